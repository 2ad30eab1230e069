/*
 * Shows the saved Bluetooth devices for editing: each row has a name, a profile summary and an
 * enabled checkbox, tapping a row opens a profile chooser, and dragging reorders the rows.
 * onCreate reads the intent extras and calls loadItems. loadItems merges the saved data with
 * bonded devices, then a worker thread acquires the headset helpers, optionally filters by profile
 * and hands the result to the UI thread, which installs the adapter. finish serializes the list
 * into the result intent, and onStop releases the helpers.
 */
package com.bluetooth.auto.connect.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.valrimex.library.PreferenceWrapper;
import org.valrimex.library.TouchListView;

public class DevicesActivity extends AppCompatActivity 
{
    private ListViewAdapter adapter;
	private DeviceList devices;
	private SharedPreferences mSettings;
	private TouchListView listView;
	
	private String profiles;
	private FrameLayout flBanner;

	private TouchListView.DropListener onDrop=new TouchListView.DropListener()
    {
        public void drop(int from, int to)
        {
          // For example, dragging from 0 to 2 in A,B,C removes A to give B,C, then inserts it at 2
          // to give B,C,A.
          DeviceItem item=adapter.list.get(from);
          adapter.list.remove(item);
          adapter.list.add(to, item);
          
          // Rebuilding the map from the adapter list makes the map order match the screen, and
          // finish later serializes that order.
          IndexedHashMap<String,DeviceItem> new_hash =new IndexedHashMap<String,DeviceItem>();
          for(int i=0;i<adapter.list.size();i++)
          {
              DeviceItem b=adapter.list.get(i);
              new_hash.put(b.device.getAddress(), b);
          }
          devices.hash=new_hash;
          devices.save();
          adapter.notifyDataSetChanged();
        }
    };

    private String getProfilesText(final DeviceItem d)
    {
		String p=d.profiles;
		// A device's own profiles win; an empty or null value falls back to the list-wide profiles
		// from the intent, and when both are null the row shows no profile line.
		if(p==null || p.length()==0)
			p=profiles;
		if(p!=null)
		{
			ProfilesClass pc=new ProfilesClass();
			pc.setValue(p);    		
    		return pc.getDisplayText(this);
		}
		else
			return "";    			
    }
    
    @Override
	public void onCreate(final Bundle savedInstanceState) 
    {
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devices);
        flBanner = (FrameLayout)findViewById(R.id.flBanner);
        devices=new DeviceList();
        listView=(TouchListView)findViewById(R.id.listview);
        listView.setDropListener(onDrop);
        checkBanner();
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(final AdapterView<?> parent, View v, final int pos, long id) 
    		{
    			// pos indexes the map by position, which matches the row order because both the
    			// map and the adapter list are built from the same entries in the same order.
    			if(pos<devices.hash.size())
    			{
    				final DeviceItem d=devices.hash.get(pos);
    				final ProfilesClass profiles=new ProfilesClass();
    				// The callback writes into the same DeviceItem object that the adapter holds,
    				// so notifyDataSetChanged redraws the row with the new profile text.
    				profiles.selectProfiles(DevicesActivity.this,d.profiles,new Runnable(){public void run()
					{
    					d.profiles=profiles.getValue();
    					devices.save();

    					adapter.notifyDataSetChanged();
					}});
    			}
    		}
    	});

		mSettings = PreferenceWrapper.getDefaultSharedPreferences(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        Bundle extras = getIntent().getExtras();
		// Stays true only when the intent has no extras at all; with extras present, a missing or
		// non-"1" value gives false.
		boolean enableUnknownDevices=true;
        if (extras != null) 
    	{
            try
			{
				enableUnknownDevices="1".equals(extras.getString(INTENT_DEVICES_ENABLE_UNKNOWN,null));
			}
			catch(Exception ignored){}
    	}
    	// Must come after mSettings is assigned, because loadItems passes the settings to load for
    	// alias merging.
    	loadItems(enableUnknownDevices);
    }

    @Override
	public void finish()
    {
		Intent returnIntent = new Intent();
		// Serializes whatever devices.hash holds at this moment. Before the worker's hand-off that
		// is the full loaded list; afterwards it is the shown list, including drag order, checkbox
		// and profile edits.
		String s=devices.save();
		returnIntent.putExtra(INTENT_DEVICES_RESULT_DATA, s);
		setResult(RESULT_OK,returnIntent);
		super.finish();
   }

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Pairs with the acquireInstances call made on the worker thread in loadItems.
		BluetoothHeadsetClass.releaseInstances();
		
	}
    private void loadItems(final boolean enableUnknownDevices)
    {
        final List<DeviceItem> list = new ArrayList<DeviceItem>();
        
        // The default stays when there are no extras or when reading them throws.
        profiles=SettingsActivity.DEFAULT_BT_PROFILES;

        Bundle extras = getIntent().getExtras();
        if (extras != null) 
    	{
            try
			{
				profiles=extras.getString(INTENT_DEVICES_PROFILES, SettingsActivity.DEFAULT_BT_PROFILES);

        		// Passing mSettings reapplies the aliases stored there. An exception is swallowed,
        		// leaving whatever load had built before it was thrown.
        		devices.load(extras.getString(INTENT_DEVICES_DATA, null),enableUnknownDevices,true,mSettings);
			}
			catch(Exception ignored){}
    	}
    	final Context ctx=this;
        new Thread(new Runnable(){public void run()
		{
    		// Create compat instances to get device names
    	    BluetoothHeadsetClass.acquireInstances(ctx);
    	    // The filter works on a copy, which the UI thread takes over; until then finish saves
    	    // the list as loaded.
    	    final DeviceList shown = new DeviceList();
    	    // putAll copies only the map entries, so the DeviceItem objects are shared and the
    	    // filter removes entries from shown alone.
    	    shown.hash.putAll(devices.hash);
    	    if(mSettings.getBoolean(SettingsActivity.PREFS_PROFILE_DEVICES, false))
    	    	shown.filterProfileDevices(mSettings,ctx);
        	for(DeviceItem item : shown.hash.values())
        	{
    	    	list.add(item);
        	}
        	runOnUiThread(new Runnable(){public void run()
			{
				// The map swap and the adapter creation happen together on the UI thread, so row
				// positions and devices.hash agree from then on.
				devices.hash = shown.hash;
				adapter = new ListViewAdapter(DevicesActivity.this, R.layout.device_item, list);
	    	    listView.setAdapter(adapter);
			}});
		}}).start();
    }

    public static String INTENT_DEVICES_DATA="devices_data";
    public static String INTENT_DEVICES_RESULT_DATA="devices_result_data";
    public static String INTENT_DEVICES_ENABLE_UNKNOWN="enable_unknown";
    public static String INTENT_DEVICES_PROFILES="devices_profiles";
	    
    private class ListViewAdapter extends ArrayAdapter<DeviceItem>
    {
        public List<DeviceItem> list;

        public ListViewAdapter(Context context, int textViewResourceId, List<DeviceItem> objects) {
            super(context, textViewResourceId, objects);
            list = objects;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
        	View v = convertView;
            // A recycled row view is reused as is; every field is rebound below, so nothing stale
            // from its previous item remains.
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.device_item, null);
            }
            final DeviceItem item = getItem(position);
            if (item != null)
        	{
                final TextView deviceView = (TextView) v.findViewById(R.id.device);
                final TextView profilesView = (TextView) v.findViewById(R.id.profiles);
                final ImageView grab = (ImageView) v.findViewById(R.id.grab);
                final CheckBox enabled = (CheckBox) v.findViewById(R.id.enabled);
                enabled.setVisibility(View.VISIBLE);
                grab.setVisibility(View.VISIBLE);
     			enabled.setChecked(item.enabled);
     			// The listener is attached again on every bind, so a recycled row always toggles
     			// the item it currently shows.
     			enabled.setOnClickListener(new View.OnClickListener()
     	        {
     				  public void onClick(View v)
     	              {
     					  // XOR with true flips the flag, and the checkbox is set back from the
     					  // model. The change stays in memory until finish serializes it.
     					  item.enabled^=true;
     					  enabled.setChecked(item.enabled);
     	            }
     	        });
                deviceView.setText(item.getName(DevicesActivity.this));
				final String profilesText=getProfilesText(item);
				if(profilesText.length()>0)
				{
    				profilesView.setVisibility(View.VISIBLE);
    				profilesView.setText(profilesText);
				}
				else
    				profilesView.setVisibility(View.GONE);
            }
            return v;
        }
    }
    
    //menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
    	{
			case android.R.id.home:
				// The up arrow goes through finish so that the result intent is set before the
				// screen closes.
				finish();
				return true;
    	}
        return super.onOptionsItemSelected(item);
	}

	private void checkBanner() {
	}
}
