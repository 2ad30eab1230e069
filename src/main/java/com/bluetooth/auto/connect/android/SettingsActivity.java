/*
 * Settings screen for Bluetooth auto-connect. onCreate picks one of three modes from the launch
 * action: plugin editing (setting or event), home-screen shortcut creation, or the normal settings
 * list. Plugin and shortcut modes seed a separate preference store named tasker from the incoming
 * bundle, let the user edit it through the same widgets, and on back or home pack the edited
 * values into the activity result in finishActivity. postProcess wires click handlers that open
 * pickers for devices, apps, ringtones and tasks; their answers return through onActivityResult,
 * are committed to mSettings, and updateInfo or initSummary then refresh the summaries.
 * Subscription state, rebuilt in onGetHistorySubscribe from the billing history, decides which
 * features open, whether purchase flows start and whether ads, offers and banners appear; onResume
 * registers the preference listener and a Bluetooth state receiver, and onPause removes them and
 * reschedules the periodic connect.
 */
package com.bluetooth.auto.connect.android;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.android.billingclient.api.Purchase;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.bluetooth.auto.connect.android.billing.BillingHistory;
import com.bluetooth.auto.connect.android.pro.OfferActivity;
import com.facebook.lib.ui.Widgets;
import com.gen.rxbilling.client.RxBillingImpl;
import com.gen.rxbilling.connection.BillingClientFactory;
import com.gen.rxbilling.connection.RepeatConnectionTransformer;
import com.gen.rxbilling.lifecycle.BillingConnectionManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.twofortyfouram.locale.TaskerIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.valrimex.library.ActionBarPreferenceActivity;
import org.valrimex.library.FeedbackClass;
import org.valrimex.library.PreferenceWrapper;
import org.valrimex.library.Serializer;
import org.valrimex.library.StringClass;

/**
 * The deprecated android.preference classes this activity is built on would otherwise raise
 * warnings throughout.
 */
@SuppressWarnings("deprecation")
public class SettingsActivity extends ActionBarPreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener,
		AdHelper.AdCompleteListener, BillingHistory.BillingHistoryView {

	/**
	 * Request codes for startActivityForResult: 0 task, 1 ringtone, 2 devices, 3 app.
	 * onActivityResult tells the answers apart only by these, so each must stay distinct.
	 */
	public static final int INTENT_DEVICES_RESULT = 2;
    public static final int RING_SELECT = 1;
    public static final int APP_SELECT = 3;

	public static final int TASK_SELECT = 0;
    /**
     * Context menu item ids, starting at Menu.FIRST. onContextItemSelected switches on them, and
     * both app preferences share the two app items, told apart by MENU_LAST_APP.
     */
    public static final int MENU_CLEAR_TASKER = Menu.FIRST;
    public static final int MENU_CLEAR_APP = Menu.FIRST+1;
    public static final int MENU_EDIT_APP = Menu.FIRST+2;

    /**
     * The A2DP profile constant written as a decimal string. It is used wherever no profile list
     * is stored, including plugin and shortcut seeding when no bundle arrives.
     */
    public static String DEFAULT_BT_PROFILES = String.valueOf(BluetoothProfile.A2DP);

	/**
	 * Preference keys. Several are looked up with findPreference, so they must match the keys in
	 * the preference XML. Renaming one leaves values already stored under the old key unread.
	 */
	public static String PREFS_DEVICES_LIST = "devices_list";
    public static String PREFS_TOGGLE_BLUETOOTH = "toggle_bluetooth";
	public static String PREFS_ALL_DEVICES_TIMEOUT = "all_devices_timeout";
	public static String PREFS_PROFILES_LIST = "profiles_list";
	public static String PREFS_AUTODEVICE = "auto_device";
	public static String PREFS_TASKER_METHOD = "tasker_method";
	public static String PREFS_SMART_CONNECT = "smart_connect";
	public static String PREFS_NOTIFICATION_ICON = "notification_icon";
	public static String PREFS_SCREEN_MODE = "screen_mode";
	public static String PREFS_CONNECT_EVERY = "connect_every";
	public static String TASKER_TASK = "tasker_task";
	public static String APP_RUN = "app_run";
	public static String APP_DISCONNECT_RUN = "app_disconnect_run";
	public static String AUDIO_NOTIFICATION = "audio_notification";
	public static String PREFS_POWER_EVENT = "power_event";
	public static String PREFS_BT_OFF_TIMEOUT = "bt_off_timeout";
	public static String PREFS_DEVICE_DISCONNECTED = "device_disconnected";
	public static String PREFS_DEVICE_CONNECTED = "device_connected";
	public static String PREFS_BLUETOOTH_ON = "bluetooth_on";
	public static String PREFS_DOCK_CONTROL = "dock_control";
	public static String PREFS_POWER_CONTROL = "power_control";
	public static String PREFS_RING_CONTROL = "ring_control";
	public static String PREFS_RECONNET_AFTER = "reconnect_after";
	public static String PREFS_SHORTCUT_TITLE = "shortcut_title";
	public static String PREFS_SHORTCUT_DEFAULT = "shortcut_default";
	public static String PREFS_PRIORITY_RETRY = "priority_retry";
	public static String PREFS_PROFILE_DEVICES = "profile_devices";
    public static String PREFS_USE_BT_PRIORITY = "use_bt_priority";
    public static String PREFS_BT_RETRY_COUNT = "bt_retry_count";
    public static String PREFS_TASKER_ACTIONS = "tasker_actions";
    public static String PREFS_LAST_PHONE_STATE = "last_phone_state";
	
	/**
	 * Values stored under PREFS_TASKER_METHOD. CONNECT is the fallback both when seeding the
	 * plugin or shortcut store and when finishActivity reads the value back.
	 */
	public static String TASKER_METHOD_CONNECT = "CONNECT";
	public static String TASKER_METHOD_DISCONNECT = "DISCONNECT";

	public static String DEFAULT_DEVICES_TIMEOUT = "5";
	public static String DEFAULT_RETRY_COUNT = "1";
	public static String DEFAULT_RECONNECT_AFTER = "10";

	/**
	 * Key that the next app pick or app edit writes to, either APP_RUN or APP_DISCONNECT_RUN. The
	 * app click handlers and onCreateContextMenu set it; onActivityResult and
	 * onContextItemSelected read it, so it must be set before either of them runs.
	 */
	private String MENU_LAST_APP;

	/**
	 * Preferences found in postProcess. Each stays null when the loaded XML has no item with that
	 * key, which is why later uses test for null first.
	 */
	private Preference devicePref;
	private Preference taskPref;
	private Preference appPref;
	private Preference appDisconnectPref;
	private Preference audioPref;
	private Preference connectPref;
	private Preference pairedSettings;
	private Preference profilePref;
	private CheckBoxPreference setLastDevice;
	/**
	 * Store that every read and write here goes through. It starts as the default store and is
	 * switched to the store named tasker in plugin and shortcut modes.
	 */
	private SharedPreferences mSettings;
	private CheckBoxPreference shortcutDefault;
	private PreferenceScreen preferenceScreenAdvanced;

	/**
	 * Null when the device has no Bluetooth adapter, since getDefaultAdapter returns null then.
	 */
	private BluetoothAdapter ba;
	private BillingHistory billingHistory;
	/** The banner onComplete last added; a newer one takes its place. */
	private FrameLayout banner;
	/**
	 * Screen mode read from PREFS_SCREEN_MODE in onCreate. In postProcess, "0" asks the user to
	 * turn Bluetooth on through the system dialog, "1" turns it on directly, and any other value
	 * leaves it off.
	 */
	private String enable_bt = "0";
	/**
	 * updateInfo refreshes these on each call. The task click handler reads them to choose between
	 * the access screen and the task picker.
	 */
	private boolean TaskerExists = false;
	private boolean TaskerOK = false;
	/**
	 * Mode flags, set only in onCreate from the launch action. finishActivity and the device
	 * picker read them.
	 */
	private boolean isTaskerActivity = false;
	private boolean isTaskerEvent = false;
	private boolean isShortcutActivity = false;


    /**
     * Set in onCreateOptionsMenu and null until the menu exists. This is why onResume guards their
     * use with a catch and checkMenuIcons tests for null.
     */
    private MenuItem getProCrown;
    private MenuItem getPrize;
	private MenuItem settingsMenuItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		// A launch from the notification carries FROM_NOTIF; the user record is then marked and
		// saved at once.
		if (intent != null) {
			if(getIntent().getExtras() != null) {
				if (getIntent().getExtras().getBoolean(Utils.FROM_NOTIF, false)) {
					App.getCurrentUser().setNotificationAlreadyClicked(true);
					App.getCurrentUser().save();
				}
			}
		}
		final Intent launchIntent = getIntent();
		final String action = launchIntent.getAction();

		// Billing setup. The connection manager is added as an observer of this activity's
		// lifecycle. BillingHistory reports back to this activity, and the history request made
		// through getBillingHistory is answered in onGetHistorySubscribe.
		BillingConnectionManager<RxBillingImpl> manager;
		RxBillingImpl rxBilling = new RxBillingImpl(
				new BillingClientFactory(getApplicationContext(), new RepeatConnectionTransformer()));

		manager = new BillingConnectionManager<RxBillingImpl>(rxBilling);
		this.getLifecycle().addObserver(manager);

		billingHistory = new BillingHistory(this, rxBilling);
		billingHistory.onCreate();
		getBillingHistory();

		// Screen mode is read here from the default store, before plugin or shortcut mode may
		// switch mSettings. It therefore always comes from the default store.
		mSettings = PreferenceWrapper.getDefaultSharedPreferences(this);
		enable_bt = mSettings.getString(PREFS_SCREEN_MODE, enable_bt);
		ba = BluetoothAdapter.getDefaultAdapter();

        // The whole PERMISSIONS array is requested when any single one is not granted.
        // PERMISSION_ALL is the request code.
        if (!hasPermissions(this, PERMISSIONS))
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);


		// Plugin edit mode, for both the setting action and the event action; the event action
		// loads tasker_event instead of tasker_edit. The tasker store is overwritten from the
		// incoming bundle, so the screen opens on the values being edited.
		if(action != null && (action.equals("com.twofortyfouram.locale.intent.action.EDIT_SETTING") || action
				.equals("net.dinglisch.android.tasker.ACTION_EDIT_EVENT"))) {
			this.isTaskerEvent = action.equals("net.dinglisch.android.tasker.ACTION_EDIT_EVENT");
			this.isTaskerActivity = true;
			// Points the preference widgets at the same store as mSettings, so what the user edits
			// lands in the tasker store rather than the default one.
			this.setSharedPreferencesName("tasker");
			mSettings = PreferenceWrapper.getSharedPreferences(this, "tasker", Context.MODE_PRIVATE);

			String paired_devices = null;
			String bt_profiles = DEFAULT_BT_PROFILES;
			String tasker_method = TASKER_METHOD_CONNECT;
			boolean shortcut_default = true;
			Bundle localeBundle = launchIntent.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE");
			// Without a bundle the defaults stand: no devices, the A2DP profile, CONNECT, and
			// shortcut default on. A bundle that lacks a key makes getString return null, and
			// putString with null removes that key. A bundle holding only devices therefore leaves
			// profiles and method unset rather than defaulted.
			if(localeBundle != null) {
				paired_devices = localeBundle.getString(PREFS_DEVICES_LIST);
				bt_profiles = localeBundle.getString(PREFS_PROFILES_LIST);
				tasker_method = localeBundle.getString(PREFS_TASKER_METHOD);
				shortcut_default = localeBundle.getBoolean(PREFS_SHORTCUT_DEFAULT, true);
			}
			
			// commit writes synchronously, so the seeded values are stored before the XML below is
			// added and its widgets read them.
			SharedPreferences.Editor edit = mSettings.edit();
			edit.putString(PREFS_DEVICES_LIST, paired_devices);
			edit.putString(PREFS_PROFILES_LIST, bt_profiles);
			edit.putString(PREFS_TASKER_METHOD, tasker_method);
			edit.putBoolean(PREFS_SHORTCUT_DEFAULT, shortcut_default);
			edit.commit();

			addPreferencesFromResource(this.isTaskerEvent ? R.xml.tasker_event : R.xml.tasker_edit);
		} else if(action != null && action.equals(Intent.ACTION_CREATE_SHORTCUT)) {
			this.isShortcutActivity = true;
			this.setSharedPreferencesName("tasker");
			mSettings = PreferenceWrapper.getSharedPreferences(this, "tasker", Context.MODE_PRIVATE);

			String paired_devices = null;
			String bt_profiles = DEFAULT_BT_PROFILES;
			String tasker_method = TASKER_METHOD_CONNECT;
			boolean shortcut_default = true;
			boolean toggle_bluetooth = false;
			Bundle shortcutBundle = launchIntent.getBundleExtra(ShortcutActivity.SHORTCUT_BUNDLE_EXTRAS);
			if(shortcutBundle != null) {
				paired_devices = shortcutBundle.getString(PREFS_DEVICES_LIST);
				bt_profiles = shortcutBundle.getString(PREFS_PROFILES_LIST);
				shortcut_default = shortcutBundle.getBoolean(PREFS_SHORTCUT_DEFAULT, true);
				toggle_bluetooth = shortcutBundle.getBoolean(PREFS_TOGGLE_BLUETOOTH, false);
				tasker_method = shortcutBundle.getString(PREFS_TASKER_METHOD);
			}
			SharedPreferences.Editor edit = mSettings.edit();
			edit.putString(PREFS_DEVICES_LIST, paired_devices);
			edit.putString(PREFS_PROFILES_LIST, bt_profiles);
			edit.putBoolean(PREFS_SHORTCUT_DEFAULT, shortcut_default);
			edit.putBoolean(PREFS_TOGGLE_BLUETOOTH, toggle_bluetooth);
			edit.putString(PREFS_TASKER_METHOD, tasker_method);
			edit.commit();

			addPreferencesFromResource(R.xml.shortcut);
		} else {
			// A normal launch keeps the default store.
			addPreferencesFromResource(R.xml.preferences);
		}

		// These run in every mode, including plugin and shortcut editing.
		checkTimeToShowOffer();
		verifyInstallerId(SettingsActivity.this);

        // Shown at most once, and only to non-subscribers. The flag is saved before the activity
        // starts.
        if(!BillingHelper.isSubscriber() && !App.getCurrentUser().isUSBAdShown()) {
            App.getCurrentUser().setUSBAdShown(true);
            App.getCurrentUser().save();
            startActivity(new Intent(this, UsbDriverAdActivity.class));
        }
	}

	/**
	 * Only starts the request; the purchases arrive in onGetHistorySubscribe.
	 */
	private void getBillingHistory() {
		billingHistory.getHistorySubscribe();
	}

	/**
	 * Returns true only when PackageManager reports an installer and its package name is one of
	 * the two listed. A null installer gives false.
	 */
	private boolean verifyInstallerId(Context context) {
		// A list with valid installers package name
		List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
		// The package name of the app that has installed your app
		final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// true if your app has been downloaded from Play Store
		return (installer!= null) && validInstallers.contains(installer);
	}

	/**
	 * For non-subscribers, builds a bottom-aligned banner container and ad view, then asks
	 * AdHelper to fill them. This activity is passed as the AdCompleteListener, and its onComplete
	 * adds the banner to the layout. Nothing happens when root is null.
	 */
	private void checkBanner() {
		if(root != null) {
			if(!BillingHelper.isSubscriber()) {
				AdView adLayout = new AdView(this);
				final FrameLayout flBanner = new FrameLayout(this);
				FrameLayout.LayoutParams insertedLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				insertedLayoutParams.gravity = Gravity.BOTTOM;
				flBanner.setLayoutParams(insertedLayoutParams);
				adLayout.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				adLayout.setAdSize(AdSize.BANNER);
				adLayout.setLayoutParams(insertedLayoutParams);

				ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
				// Stops before any ad loads when root's params are not FrameLayout params, which
				// is the same condition onComplete checks.
				if(!(layoutParams instanceof FrameLayout.LayoutParams)) return;
				((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
				if (!BillingHelper.isSubscriber()) {

					// nextInt(10) gives 0 to 9, so about one load in ten shows the pro banner. The
					// rest show the native widget banner with the user's personalised-ad choice.
					if (new Random().nextInt(10) == 0)
						AdHelper.loadProBanner(flBanner, this);
					else
					AdHelper.addNativeWidgetFacebookBannerBottom(this, flBanner, adLayout, App.getCurrentUser().isPersonalizedAd(), this);
				} else
					flBanner.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the offer screen in up to three stages, measured from install time at 86,400,000 ms,
	 * 172,800,000 ms and 604,800,000 ms; each stage needs the count left by the stage before. The
	 * else-if chain moves at most one stage per call. A first launch on day eight shows the offer
	 * and sets the count to 1, the next launch shows it with count 2, the one after with count 3,
	 * and after that nothing shows.
	 */
	private void checkTimeToShowOffer() {
		if(!BillingHelper.isSubscriber()) {
			Long tsLong = System.currentTimeMillis();


			if (System.currentTimeMillis() - App.getCurrentUser().getTimeInstalled() > 86_400_000
					&& App.getCurrentUser().getCountOfOfferShows() == 0) {
				startActivity(new Intent(this, OfferActivity.class));
				App.getCurrentUser().setCountOfOfferShows(1);
				App.getCurrentUser().saveOfferShows();
			} else if (System.currentTimeMillis() - App.getCurrentUser().getTimeInstalled() > 172_800_000
					&& App.getCurrentUser().getCountOfOfferShows() == 1) {
				startActivity(new Intent(this, OfferActivity.class));
				App.getCurrentUser().setCountOfOfferShows(2);
				App.getCurrentUser().saveOfferShows();
			} else if (System.currentTimeMillis() - App.getCurrentUser().getTimeInstalled() > 604_800_000
					&& App.getCurrentUser().getCountOfOfferShows() == 2) {

				startActivity(new Intent(this, OfferActivity.class));
				App.getCurrentUser().setCountOfOfferShows(3);
				App.getCurrentUser().saveOfferShows();
			}
			// Offer shows, counted from first install:
			// 24H - 1
			// 48H - 2
			// 7d - 3
			// AFTER - STOP
		}
	}

	/**
	 * Binds click and change handlers to whichever preferences the loaded XML contains. Bluetooth
	 * is first switched on according to enable_bt, and any exception from that is swallowed so the
	 * handler setup below still runs.
	 */
	@Override
	public void postProcess() {
		try {
			if(this.ba != null) {
				if(!this.ba.isEnabled()) {
					if(enable_bt.equals("0"))
						startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
					else if(enable_bt.equals("1"))
						this.ba.enable();
				}
			}
		} catch(Exception ignored) {}

		this.setLastDevice = (CheckBoxPreference) findPreference(PREFS_AUTODEVICE);

		// The title becomes the app name plus a space and versionName. If the package lookup
		// fails, the title is the app name alone.
		Preference aboutPref = findPreference("aboutItem");
		if(aboutPref != null) {
			PackageInfo pInfo = null;
			try {
				pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException ignored) {}
			String ver = pInfo != null ? " "+pInfo.versionName : "";
			aboutPref.setTitle(getResources().getString(R.string.app_name)+ver);

			// For non-subscribers the interstitial logic runs once here whenever the about item
			// exists, not on a click.
			if(!BillingHelper.isSubscriber())
			AdHelper.interLogic(this);
		}

		Preference feedbackPref = findPreference("sendFeedback");
		if(feedbackPref != null) {
			feedbackPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Reads the about item's title at click time, so the app name and version set
					// above are passed along with the feedback.
					FeedbackClass.sendFeedback(SettingsActivity.this,findPreference("aboutItem").getTitle().toString(),"");
					return true;
				}
			});
		}

		// Returning false leaves the click unhandled, so the list dialog still opens as usual.
		ListPreference powerControlPref = (ListPreference) findPreference(PREFS_POWER_CONTROL);
		if(powerControlPref != null)
			powerControlPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					return false;
				}
			});

		// Pro-only checkbox, shown unchecked to non-subscribers. Returning false from the change
		// listener rejects the new value, so the box stays unchecked while the purchase flow
		// starts.
		CheckBoxPreference cbpProOrNo = (CheckBoxPreference) findPreference("pro_or_no");
		if(cbpProOrNo != null) {
			if(!BillingHelper.isSubscriber())
				cbpProOrNo.setChecked(false);
			cbpProOrNo.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);

					if(BillingHelper.isSubscriber())
						return true;
					else {
						cbpProOrNo.setChecked(false);
						BillingHelper.makePurchase(SettingsActivity.this);
						return false;
					}
				}
			});
		}

		// Same pro gating as above. The title gets its suffix once per postProcess call, and the
		// interstitial logic runs when the item exists rather than on a click.
		CheckBoxPreference cbpPowerEvent = (CheckBoxPreference) findPreference(PREFS_POWER_EVENT);
		if(cbpPowerEvent != null) {

			if(!BillingHelper.isSubscriber())
			AdHelper.interLogic(SettingsActivity.this);

			if(!BillingHelper.isSubscriber()) {
				cbpPowerEvent.setChecked(false);
				cbpPowerEvent.setTitle(cbpPowerEvent.getTitle()+"(Only for PRO)");
			}
			cbpPowerEvent.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {

					if(BillingHelper.isSubscriber())
						return true;
					else {
						cbpPowerEvent.setChecked(false);
						BillingHelper.makePurchase(SettingsActivity.this);
						return false;
					}
				}
			});
		}

		// Same gating, suffix and interstitial timing as the power event checkbox.
		CheckBoxPreference cbpDeviceDisc = (CheckBoxPreference) findPreference(PREFS_DEVICE_DISCONNECTED);
		if(cbpDeviceDisc != null) {

			if(!BillingHelper.isSubscriber())
			AdHelper.interLogic(SettingsActivity.this);

			if(!BillingHelper.isSubscriber()) {
				cbpDeviceDisc.setChecked(false);
				cbpDeviceDisc.setTitle(cbpDeviceDisc.getTitle()+"(Only for PRO)");
			}
			cbpDeviceDisc.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				public boolean onPreferenceChange(Preference preference, Object newValue) {

					if(BillingHelper.isSubscriber())
						return true;
					else {
						cbpDeviceDisc.setChecked(false);
						BillingHelper.makePurchase(SettingsActivity.this);
						return false;
					}
				}
			});
		}

		// Opens the FAQ page in a viewer. A failure to start it, such as no app handling the
		// intent, is ignored.
		Preference faqPref = findPreference("faq");
		if(faqPref != null)
			faqPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://app-site.example/faq/"));
						startActivity(intent);
					} catch(Exception e) {}
					return true;
				}
			});

		// Does nothing when Tasker is absent. Without granted access it opens the external access
		// settings; with access it opens the task picker, whose answer onActivityResult stores
		// under TASKER_TASK as the returned data URI string.
		taskPref = findPreference("taskerItem");
		if(taskPref != null)
			taskPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					try {
						if(TaskerExists) {
							if(!TaskerOK) {
								Intent intent = TaskerIntent.getExternalAccessPrefsIntent();
								startActivity(intent);
							} else {
								Intent intent = TaskerIntent.getTaskSelectIntent();
								startActivityForResult(intent, TASK_SELECT);
							}
						}
					} catch(Exception e) {}

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);
					return true;
				}
			});
		
		// Subscribers pick an app to run on disconnect. MENU_LAST_APP is set first so that
		// onActivityResult stores the package under APP_DISCONNECT_RUN. Others get the purchase
		// flow, and the click reports unhandled.
		appDisconnectPref = findPreference("appDisconnectItem");
		if(appDisconnectPref != null)
			appDisconnectPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					if(BillingHelper.isSubscriber()) {
						MENU_LAST_APP = APP_DISCONNECT_RUN;
						Intent intent=new Intent(SettingsActivity.this, AppChooser.class);
						startActivityForResult(intent, APP_SELECT);
					} else {
						BillingHelper.makePurchase(SettingsActivity.this);
						return false;
					}
					return true;
				}
			});
		
		// Works like the disconnect app item but stores under APP_RUN.
		appPref = findPreference("appItem");
		if(appPref != null)
			appPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					if(BillingHelper.isSubscriber()) {
						MENU_LAST_APP = APP_RUN;
						Intent intent=new Intent(SettingsActivity.this, AppChooser.class);
						startActivityForResult(intent, APP_SELECT);

						if(!BillingHelper.isSubscriber())
						AdHelper.interLogic(SettingsActivity.this);

					} else {
						BillingHelper.makePurchase(SettingsActivity.this);
						return false;
					}
					return true;
				}
			});
		
		// Opens the system notification-sound picker with the stored sound preselected, or none
		// when unset. The answer returns under RING_SELECT, and a null picked URI clears the
		// setting.
		audioPref = findPreference("audioItem");
		if(audioPref != null) 
			audioPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					try {
						Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
						String audio = mSettings.getString(AUDIO_NOTIFICATION, null);
						intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, audio != null ? Uri.parse(audio) : null);
						startActivityForResult(intent, RING_SELECT);
					} catch(Exception ignored) {}

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);

					return true;
				}
			});

		Preference policy= findPreference("privacy_policy");
		if(policy != null)
			policy.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://app-site.example/PP.html"));
						startActivity(intent);
					} catch(Exception ignored) {}

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);

					return true;
				}
			});

	
		// Turns the adapter on if it is off, then starts ServiceIntent with ACTION_CONNECT right
		// away.
		connectPref = findPreference("connectDevice");
		if(connectPref != null)
			connectPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					if(!ba.isEnabled()) ba.enable();

					Intent connect_intent = new Intent(SettingsActivity.this,ServiceIntent.class);
					connect_intent.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
					startService(connect_intent);

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);

					return true;
				}
			});
		
		// Opens the system Bluetooth settings; any Throwable from starting them is ignored.
		pairedSettings = findPreference("btSettings");
		if(pairedSettings != null)
			pairedSettings.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					if(!ba.isEnabled()) ba.enable();

					Intent intent = null;
					try {
						intent = new Intent();
						intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
						startActivity(intent);
					} catch (Throwable t) {
					}

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);

					return true;
				}
			});
		
		// Read by updateDevices: while this box is checked, the device picker is disabled.
		shortcutDefault = (CheckBoxPreference)findPreference(PREFS_SHORTCUT_DEFAULT);
		
		// After the advanced screen opens, getActionBarStyle runs again once a 2000 ms delay
		// posted to the UI handler has passed.
		preferenceScreenAdvanced = (PreferenceScreen)findPreference("advanced_options");
		if(preferenceScreenAdvanced != null) {
			preferenceScreenAdvanced.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {

					App.getUIHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getActionBarStyle();
						}
					}, 2000);
					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);
					return true;
				}
			});
		}
		
		// Opens DevicesActivity with the stored device list and profiles. The enable-unknown flag
		// is "1" in the normal screen or when no list is stored, and "0" otherwise: shortcut mode
		// with a saved list sends "0", and shortcut mode with none sends "1". The chosen list
		// returns under INTENT_DEVICES_RESULT.
		devicePref = findPreference(PREFS_DEVICES_LIST);
		if(devicePref != null) {
			devicePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(SettingsActivity.this,DevicesActivity.class);
					String deviceList = mSettings.getString(PREFS_DEVICES_LIST, null);
					intent.putExtra(DevicesActivity.INTENT_DEVICES_DATA, deviceList);
					intent.putExtra(DevicesActivity.INTENT_DEVICES_PROFILES, mSettings.getString(PREFS_PROFILES_LIST, DEFAULT_BT_PROFILES));
					intent.putExtra(DevicesActivity.INTENT_DEVICES_ENABLE_UNKNOWN, (!isShortcutActivity && !isTaskerActivity) || deviceList == null ? "1" : "0");
					startActivityForResult(intent, INTENT_DEVICES_RESULT);

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);

					return true;
				}
			});
		}
		
		profilePref = findPreference(PREFS_PROFILES_LIST);
		if(profilePref != null) {
			profilePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				public boolean onPreferenceClick(Preference preference) {
					// ProfilesClass shows the profile choice seeded with the stored list. The
					// Runnable copies its value back into PREFS_PROFILES_LIST when ProfilesClass
					// runs it.
					final ProfilesClass profile = new ProfilesClass();
					profile.selectProfiles(SettingsActivity.this,
							mSettings.getString(PREFS_PROFILES_LIST, DEFAULT_BT_PROFILES), new Runnable() {
						public void run() {
							SharedPreferences.Editor edit = mSettings.edit();
							edit.putString(PREFS_PROFILES_LIST, profile.getValue());
							edit.commit();
						}
					});

					if(!BillingHelper.isSubscriber())
					AdHelper.interLogic(SettingsActivity.this);

					return true;
				}
			});
		}
		// Sets the first summaries for every preference, walking categories and nested screens.
		for(int i=0; i < this.getPreferenceScreen().getPreferenceCount(); i++)
			initSummary(this.getPreferenceScreen().getPreference(i));
	}
	
	/**
	 * lastRes comes from the base activity. When it names the main preferences XML, that XML is
	 * added again on each resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(lastRes != -1 && lastRes == R.xml.preferences) {
			addPreferencesFromResource(R.xml.preferences);
		}
		// Registered here and removed in onPause, so summaries follow changes only while the
		// screen is in front. The receiver does the same for Bluetooth state, enabling or
		// disabling the device picker.
		this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		updateDevices();
		updateInfo();
	    IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
	    this.registerReceiver(receiver, filter);
	    this.registerForContextMenu(getListView());

		// If the menu does not exist yet, the items are null; the exception that causes is caught
		// and printed.
		try {
			if(BillingHelper.isSubscriber()) {
				getProCrown.setVisible(false);
				getPrize.setVisible(false);
			}
		} catch(Throwable ex) {
			ex.printStackTrace();
		}

		getActionBarStyle();

		// Every resume asks the service to connect. Failures to start it are ignored.
		Intent connect_intent = new Intent(SettingsActivity.this,ServiceIntent.class);
		connect_intent.putExtra(ServiceIntent.ACTION, ServiceIntent.ACTION_CONNECT);
		try {
			startService(connect_intent);
		} catch(Exception e) {
		}

		// Runs on every resume. onComplete replaces the previous banner, so repeated calls do not
		// stack banners.
		checkBanner();
	}

	/**
	 * Colours the action bar from the user's theme index, 0 to 15. Indexes 4 and 8 set
	 * isThemeDark, which turns the title, up arrow, settings icon and prize icon black; every
	 * other index turns them white. An index outside 0 to 15 leaves the colour at 0, a fully
	 * transparent background.
	 */
	private void getActionBarStyle() {
		boolean isThemeDark = false;
		int currentThemeColor = 0;
		switch (App.getCurrentUser().getCurrentTheme()) {
			case 0:
				currentThemeColor = getResources().getColor(R.color.theme_1_1);
				break;
			case 1:
				currentThemeColor = getResources().getColor(R.color.theme_2_1);
				break;
			case 2:
				currentThemeColor = getResources().getColor(R.color.theme_3_1);
				break;
			case 3:
				currentThemeColor = getResources().getColor(R.color.theme_4_1);
				break;
			case 4:
				currentThemeColor = getResources().getColor(R.color.theme_5_1);
				isThemeDark = true;
				break;
			case 5:
				currentThemeColor = getResources().getColor(R.color.theme_6_1);
				break;
			case 6:
				currentThemeColor = getResources().getColor(R.color.theme_7_1);
				break;
			case 7:
				currentThemeColor = getResources().getColor(R.color.theme_8_1);
				break;
			case 8:
				currentThemeColor = getResources().getColor(R.color.theme_9_1);
				isThemeDark = true;
				break;
			case 9:
				currentThemeColor = getResources().getColor(R.color.theme_10_1);
				break;
			case 10:
				currentThemeColor = getResources().getColor(R.color.theme_11_1);
				break;
			case 11:
				currentThemeColor = getResources().getColor(R.color.theme_12_1);
				break;
			case 12:
				currentThemeColor = getResources().getColor(R.color.theme_13_1);
				break;
			case 13:
				currentThemeColor = getResources().getColor(R.color.theme_14_1);
				break;
			case 14:
				currentThemeColor = getResources().getColor(R.color.theme_15_1);
				break;
			case 15:
				currentThemeColor = getResources().getColor(R.color.theme_16_1);
				break;
		}


		// The span covers the whole title, so the colour applies to all of it.
		Spannable text = new SpannableString(getSupportActionBar().getTitle());
		Drawable upArrow = getResources().getDrawable( R.drawable.ic_arrow_back_black_24dp );

		if(isThemeDark) {

			if(settingsMenuItem != null)
				settingsMenuItem.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
			if(getPrize != null)
				getPrize.getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

			text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

		} else {
			if(settingsMenuItem != null)
				settingsMenuItem.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
			if(getPrize != null)
			getPrize.getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

			text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

		}
		getSupportActionBar().setHomeAsUpIndicator(upArrow);
		getSupportActionBar().setTitle(text);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(currentThemeColor));



		// Light and dark modes set root's background and the theme; any other mode value changes
		// neither.
		int currentThemeMode = App.getCurrentUser().getCurrentThemeMode();

		switch (currentThemeMode) {
			case ThemesActivity.LIGHT_MODE:
				root.setBackgroundColor(getResources().getColor(R.color.white));
				setTheme(R.style.ThemeLight);
				break;
			case ThemesActivity.DARK_MODE:
				root.setBackgroundColor(getResources().getColor(R.color.dark));
				setTheme(R.style.ThemeDark);
				break;
		}
	}

	/**
	 * Puts the edited values into the activity result; the normal screen sets no result. Plugin
	 * mode returns the bundle plus the fixed blurb "Data". Shortcut mode serialises the bundle
	 * into a SHORTCUT action intent and replies with that intent, the typed title and the launcher
	 * icon. Back and home both call this before finishing.
	 */
	public void finishActivity() {
		Intent intent = null;
		if(this.isTaskerActivity) {
			intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(PREFS_DEVICES_LIST, mSettings.getString(PREFS_DEVICES_LIST, null));
			bundle.putString(PREFS_PROFILES_LIST, mSettings.getString(PREFS_PROFILES_LIST, null));
			bundle.putString(PREFS_TASKER_METHOD, mSettings.getString(PREFS_TASKER_METHOD, TASKER_METHOD_CONNECT));
			bundle.putBoolean(PREFS_SHORTCUT_DEFAULT, mSettings.getBoolean(PREFS_SHORTCUT_DEFAULT, true));
			intent.putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundle);
			String blurb = "Data";
			intent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB", blurb);
			this.setResult(RESULT_OK, intent);
		} else if(this.isShortcutActivity) {
			Bundle bundle = new Bundle();
			bundle.putString(PREFS_DEVICES_LIST, mSettings.getString(PREFS_DEVICES_LIST, null));
			bundle.putString(PREFS_PROFILES_LIST, mSettings.getString(PREFS_PROFILES_LIST, null));
			bundle.putString(PREFS_TASKER_METHOD, mSettings.getString(PREFS_TASKER_METHOD, TASKER_METHOD_CONNECT));
			bundle.putBoolean(PREFS_SHORTCUT_DEFAULT, mSettings.getBoolean(PREFS_SHORTCUT_DEFAULT, true));
			bundle.putBoolean(PREFS_TOGGLE_BLUETOOTH, mSettings.getBoolean(PREFS_TOGGLE_BLUETOOTH, false));
			intent = new Intent("com.bluetooth.auto.connect.android.SHORTCUT");
			intent.putExtra(ShortcutActivity.SHORTCUT_BUNDLE_EXTRAS, Serializer.serializeBundle(bundle));
			String shortcutTitle = ((EditTextPreference) findPreference(PREFS_SHORTCUT_TITLE)).getText();
			// An unset title gives an empty shortcut name rather than null.
			if(shortcutTitle == null) shortcutTitle = "";
			Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this,
					R.mipmap.ic_launcher);
			Intent replyIntent = new Intent();
			replyIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			replyIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutTitle);
			replyIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			this.setResult(RESULT_OK, replyIntent);
		}
	}
	
	/**
	 * The result must be set before super handles back and finishes, so finishActivity runs first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The crown starts the purchase flow for non-subscribers and opens the advanced settings for
	 * subscribers. Any unknown item is reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
	    switch(item.getItemId()) {
	    case R.id.action_pro:
	    	if(!BillingHelper.isSubscriber())
	    		BillingHelper.makePurchase(SettingsActivity.this);
	    	else
				startActivity(new Intent(SettingsActivity.this, GreatSettingsActivity.class));
	        return true;

		    	case R.id.action_prize:

		    		// The prize dialog appears only for non-subscribers.
		    		if(!BillingHelper.isSubscriber())
					Widgets.Prize.INSTANCE.show(this);

		    		return true;

	    case R.id.action_settings:
			startActivity(new Intent(SettingsActivity.this, GreatSettingsActivity.class));

			if(!BillingHelper.isSubscriber())
			AdHelper.interLogic(SettingsActivity.this);

			return true;

		case android.R.id.home:
			finishActivity();
            finish();
            return true;
	    default:
	        return true;
	    }
	}
	
	/**
	 * Keeps the three items for later styling and visibility changes. The prize item is hidden in
	 * both branches; only the crown depends on the subscription.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main, menu);
		getProCrown = menu.findItem(R.id.action_pro);
	    	getPrize =  menu.findItem(R.id.action_prize);
   	    settingsMenuItem =  menu.findItem(R.id.action_settings);

		getActionBarStyle();
	    if(BillingHelper.isSubscriber()) {
	    	getProCrown.setVisible(false);
	    	getPrize.setVisible(false);
	    } else {
	    	getProCrown.setVisible(true);
	    	getPrize.setVisible(false);
	    }
	    return true;
	}



	/**
	 * unregisterReceiver throws when the receiver isn't registered, so the catch keeps onPause
	 * from failing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			this.unregisterReceiver(receiver);
		} catch(Exception ignored) {}

		// Reschedules the periodic connect from PREFS_CONNECT_EVERY, read as an integer with "0"
		// as the fallback.
		ServiceIntent.scheduleEvery(this, ServiceIntent.getInteger(mSettings.getString(PREFS_CONNECT_EVERY, "0"), "0"));

	}

	@Override
	protected void onDestroy() {
		billingHistory.onDestroy();
		super.onDestroy();
	}

	/**
	 * A null data intent returns at once, skipping every branch and the super call. Task picks
	 * store the returned URI, app picks store the package under MENU_LAST_APP, and ringtone picks
	 * store or clear the sound; each branch catches its own exceptions.
	 */
	@Override
	public synchronized void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		if(data == null) return;
		if(resultCode == RESULT_OK && requestCode == TASK_SELECT) {
			try {
				setTasker(data.getData().toString());
			} catch (Exception ignored) {}
		}
		if(resultCode == RESULT_OK && requestCode == APP_SELECT) {
			try {			
			    Bundle bundle = data.getExtras();
			    String packageName = bundle.getString(AppChooser.EXTRA_PACKAGE_NAME);
			    setApp(MENU_LAST_APP, packageName);
			} catch (Exception ignored) {}
		}
		if(resultCode == RESULT_OK && requestCode == RING_SELECT) {
			try {
				Uri uri = data.getParcelableExtra( RingtoneManager.EXTRA_RINGTONE_PICKED_URI );
				if(uri != null) {
					this.setAudio(uri.toString());
				} else {
					this.setAudio(null);
				}		
			} catch(Exception ignored) {}
		}
		// Unlike the other branches, this one doesn't test resultCode. A missing result extra
		// makes getString return null, and putString with null removes the stored list.
		if(requestCode == INTENT_DEVICES_RESULT) {
			try {
				SharedPreferences.Editor edit = mSettings.edit();
				String deviceList = data.getExtras().getString(DevicesActivity.INTENT_DEVICES_RESULT_DATA);
				edit.putString(PREFS_DEVICES_LIST, deviceList);
				edit.commit();
			} catch(Exception ignored) {}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Enables the device picker only when the adapter exists and is on, and shortcut default is
	 * unchecked or absent. With the adapter on and shortcut default checked, the picker is
	 * disabled; with the adapter off it is disabled either way.
	 */
	private void updateDevices() {
	    if(devicePref != null) {
	    	try {
		    	boolean enable = this.ba != null ? this.ba.isEnabled() : false;
		    	if(enable && this.shortcutDefault != null)
		    		enable = !this.shortcutDefault.isChecked();
		    	devicePref.setEnabled(enable);
	    	} catch(Exception ignored) {}
			initSummary(devicePref);
	    }
	}
	
	/**
	 * Each summary shows the stored value or, when the value is unset, its descriptive string.
	 */
	private void updateInfo() {
	    if(appPref != null) {
	    	String app = mSettings.getString(APP_RUN, null);
	    	if(app != null) {
	    		appPref.setSummary(app);
	    	} else {
	    		appPref.setSummary(R.string.run_app_desc);
	    	}
	    }
	    if(appDisconnectPref != null) {
	    	String app = mSettings.getString(APP_DISCONNECT_RUN, null);
	    	if(app != null) {
	    		appDisconnectPref.setSummary(app);
	    	} else {
	    		appDisconnectPref.setSummary(R.string.run_disconnect_app_desc);
	    	}
	    }
	    if(audioPref != null) {
	    	String audio = mSettings.getString(AUDIO_NOTIFICATION, null);
	    	String title = null;
	    	if (audio != null) {
		    	try {
		    		Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(audio));
		    		if(ringtone != null) title = ringtone.getTitle(this);
		    	} catch(Exception e) {
		    		e.printStackTrace();
		    	}
	    	}
	    	if(title != null) {
	    		audioPref.setSummary(title);
	    	} else {
	    		audioPref.setSummary(R.string.audio_notification_summary);
	    	}
	    }

	    // Re-checked on every refresh. Without Tasker the install message shows, as access can't be
	    // allowed then.
	    TaskerExists = TaskerIntent.taskerInstalled(this);
	    TaskerOK = TaskerIntent.havePermission(this);
	    // A missing install takes precedence over missing access. Without Tasker the install text
	    // shows; installed without access, the access text shows; only with both does the stored
	    // task or the description appear.
	    boolean bError = false;
	    if(taskPref != null) {
		    if(!TaskerExists) {
		    	bError = true;
		    	taskPref.setSummary(R.string.tasker_install);
		    }
		    else if(!TaskerOK) {
		    	bError = true;
		    	taskPref.setSummary(R.string.tasker_access);
		    }
	    	if(!bError) {
	    		String task = mSettings.getString(TASKER_TASK, null);
	    		if(task != null) {
	    			taskPref.setSummary(task);
	    		} else {
	    			taskPref.setSummary(R.string.tasker_desc);
	    		}
	    	}	
	    }
	}
	
	/**
	 * A null value removes the key, while an empty string is stored as is. commit is synchronous,
	 * so updateInfo below reads the new value.
	 */
	private void setApp(String key, String value) {
		SharedPreferences.Editor edit = mSettings.edit();
		if(value != null) {
			edit.putString(key, value);
		} else {
			edit.remove(key);
		}
		edit.commit();	
	    updateInfo();
	}
	
	/**
	 * Same pattern for the task; the clear menu item passes null.
	 */
	private void setTasker(String value) {
		SharedPreferences.Editor edit = mSettings.edit();
		if(value != null) {
			edit.putString(TASKER_TASK, value);
		} else {
			edit.remove(TASKER_TASK);
		}
		edit.commit();	
	    updateInfo();
	}
	
	/**
	 * Same pattern for the notification sound; a null from the picker clears it.
	 */
	private void setAudio(String value) {
		SharedPreferences.Editor edit = mSettings.edit();
		if(value != null) {
			edit.putString(AUDIO_NOTIFICATION, value);
		} else {
			edit.remove(AUDIO_NOTIFICATION);
		}
		edit.commit();	
	    updateInfo();	
	}
	
	/**
	 * Recurses through categories and screens, so every leaf preference reaches updatePrefSummary
	 * however deeply it is nested.
	 */
	private void initSummary(Preference p) {
		if(p instanceof PreferenceCategory) {
			PreferenceCategory pCat = (PreferenceCategory) p;
			for(int i=0; i<pCat.getPreferenceCount(); i++)
				initSummary(pCat.getPreference(i));
		} else if(p instanceof PreferenceScreen) {
			PreferenceScreen pScreen = (PreferenceScreen) p;
			for(int i=0; i<pScreen.getPreferenceCount(); i++)
				initSummary(pScreen.getPreference(i));
		} else {
			updatePrefSummary(p);
		}
	}
	
	/**
	 * Sets a preference's summary by its type and lets UpdateService start or stop for the
	 * settings it depends on. initSummary calls this for every preference, so the service is also
	 * brought in line when the screen is built. A null preference matches no instanceof test and
	 * is ignored.
	 */
	private void updatePrefSummary(Preference p) {
		
		if(p instanceof ListPreference) {
			ListPreference listPref = (ListPreference)p;
			p.setSummary(listPref.getEntry());


			// A change to any of these three lists lets UpdateService decide from mSettings
			// whether to run.
			if(listPref.getKey().equalsIgnoreCase(PREFS_DOCK_CONTROL)
					||listPref.getKey().equalsIgnoreCase(PREFS_POWER_CONTROL)
					|| listPref.getKey().equalsIgnoreCase(PREFS_RING_CONTROL)) {
								UpdateService.startStopService(this, mSettings);
							}

		}
		if(p instanceof CheckBoxPreference) {
			CheckBoxPreference checkboxPref = (CheckBoxPreference) p;
			// Smart connect and power event also drive UpdateService; shortcut default instead
			// refreshes whether the device picker is enabled.
			if(checkboxPref.getKey().equalsIgnoreCase(PREFS_SMART_CONNECT)
					|| checkboxPref.getKey().equalsIgnoreCase(PREFS_POWER_EVENT))
				UpdateService.startStopService(this, mSettings);
			else if(checkboxPref.getKey().equalsIgnoreCase(PREFS_SHORTCUT_DEFAULT))
				updateDevices();
		}
		if(p instanceof EditTextPreference) {
			EditTextPreference editTextPref = (EditTextPreference) p;
			String value = editTextPref.getText();
			boolean isEmpty = (value == null || value.length() == 0);
			// The password field shows one star per character, so "abc" reads "***" and an empty
			// value reads blank. The four keys after it show fixed help text instead of their
			// value, and any other key shows the typed text.
			if(p.getKey().equalsIgnoreCase("pass_field")) {
				p.setSummary( !isEmpty ? StringClass.leftPad("", value.length(),"*") : "");
			} else if(p.getKey().equalsIgnoreCase(PREFS_RECONNET_AFTER)) {
				p.setSummary(getResources().getString(R.string.reconnect_after_summary));
			} else if(p.getKey().equalsIgnoreCase(PREFS_ALL_DEVICES_TIMEOUT)) {
				p.setSummary(getResources().getString(R.string.all_devices_timeout_summary));
			} else if(p.getKey().equalsIgnoreCase(PREFS_BT_RETRY_COUNT)) {
				p.setSummary(getResources().getString(R.string.bt_retry_count_summary));
			} else if(p.getKey().equalsIgnoreCase(PREFS_BT_OFF_TIMEOUT)) {
				p.setSummary(getResources().getString(R.string.bt_off_timeout_summary));
			} else {
				p.setSummary(value);
			}
		}
	}
	
	/**
	 * findPreference gives null for a key with no widget on this screen, and updatePrefSummary
	 * then does nothing.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		updatePrefSummary(findPreference(key));
	}
	
	/**
	 * On a long press, the task item offers clear, and each app item offers edit and clear.
	 * MENU_LAST_APP is set here because both app items share the same menu ids.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    if(getListViewObjectByIndex(info.position).equals(taskPref)) {
	    	menu.add( Menu.NONE, MENU_CLEAR_TASKER, Menu.NONE, getResources().getString(R.string.tasker_clear));
	    }
	    if(getListViewObjectByIndex(info.position).equals(appPref)) {
	    	MENU_LAST_APP = APP_RUN;
	    	menu.add( Menu.NONE, MENU_EDIT_APP, Menu.NONE, getResources().getString(R.string.app_edit));
	    	menu.add( Menu.NONE, MENU_CLEAR_APP, Menu.NONE, getResources().getString(R.string.app_clear));
	    }
	    if(getListViewObjectByIndex(info.position).equals(appDisconnectPref)) {
	    	MENU_LAST_APP = APP_DISCONNECT_RUN;
	    	menu.add( Menu.NONE, MENU_EDIT_APP, Menu.NONE, getResources().getString(R.string.app_edit));
	    	menu.add( Menu.NONE, MENU_CLEAR_APP, Menu.NONE, getResources().getString(R.string.app_clear));
	    }
	}
	
	/**
	 * Clear removes the stored value for the task or the last app. Edit opens a dialog preloaded
	 * with the stored package, or empty. OK stores the text as typed, so an emptied field stores
	 * an empty string rather than removing the key. Every item reports handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_CLEAR_TASKER:
			 setTasker(null);
			 break;
		case MENU_CLEAR_APP:
			 setApp(MENU_LAST_APP, null);
			 break;
		case MENU_EDIT_APP:
			final EditText input = new EditText(this);
			// Keeps the existing input type and adds autocorrect and sentence capitalisation.
			input.setInputType(input.getInputType() | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
			input.setSingleLine(true);
			input.setText(mSettings.getString(MENU_LAST_APP,""));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(input);
			builder.setTitle(getString(R.string.app_edit));
			builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					setApp(MENU_LAST_APP, input.getText().toString());
				}
			});
	
			builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
	    		  public void onClick(DialogInterface dialog, int whichButton) {
	    			  // Canceled.
	    		  }
			});
			builder.show();
			 break;
		}
		return true;
	}

	/**
	 * Called once a banner is ready. Lifts the content 52 dp and adds the banner to root's parent
	 * in place of the last one, coloured for the current theme mode. Stops without change if
	 * either view lacks FrameLayout params.
	 */
	@Override
	public void onComplete(FrameLayout adLayout, int heightBanner)
	{
		ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
		ViewGroup.LayoutParams layoutParamsBanner = adLayout.getLayoutParams();
		if(!(layoutParams instanceof FrameLayout.LayoutParams)) return;
		if(!(layoutParamsBanner instanceof FrameLayout.LayoutParams)) return;
		((FrameLayout.LayoutParams) layoutParamsBanner).gravity = Gravity.BOTTOM;
		((FrameLayout.LayoutParams) layoutParams).bottomMargin = (int)pxFromDp(this, 52);
		// The bottom margin set above is pxFromDp(52): 104 px at density 2.0, and 136 px at
		// density 2.625 once the int cast drops the half.
		adLayout.setLayoutParams((FrameLayout.LayoutParams) layoutParamsBanner);
		root.setLayoutParams((FrameLayout.LayoutParams) layoutParams);
		ViewGroup mainLayout = (ViewGroup) root.getParent();

		int currentThemeMode = App.getCurrentUser().getCurrentThemeMode();

		switch (currentThemeMode) {
			case ThemesActivity.LIGHT_MODE:
				adLayout.setBackgroundColor(getResources().getColor(R.color.white));
				setTheme(R.style.ThemeLight);
				break;
			case ThemesActivity.DARK_MODE:
				adLayout.setBackgroundColor(getResources().getColor(R.color.dark));
				setTheme(R.style.ThemeDark);
				break;
		}

		if(banner != null)
			mainLayout.removeView(banner);
		banner = adLayout;
		mainLayout.addView(adLayout);

	}

	@Override
	public void onErrorBilling(Throwable exc) {

	}

	/**
	 * Acknowledges each purchase, then rebuilds the five purchase flags from the product ids. The
	 * four plain flags are overwritten by isActive anyway. The reset matters for the trial flag,
	 * which ORs its own current value across TRIAL_PRO_IDS; one active id sets it, and without the
	 * reset a stale true would survive.
	 */
	@Override
	public void onGetHistorySubscribe(List<Purchase> purchases) {

		for(Purchase p: purchases)
		{
			if(billingHistory != null) {
				billingHistory.acknowledge(p.getPurchaseToken());
				Log.d("d", "d");
			}
		}

		App.getCurrentUser().setStartBuy(false);
		App.getCurrentUser().setBasicBuy(false);
		App.getCurrentUser().setSuperBuy(false);
		App.getCurrentUser().setOfferBuy(false);
		App.getCurrentUser().setSuperTrialBuy(false);

		App.getCurrentUser().setStartBuy(BillingHelper.isActive("subscribe_week", purchases));
		App.getCurrentUser().setBasicBuy(BillingHelper.isActive("subscribe_month", purchases));
		App.getCurrentUser().setSuperBuy(BillingHelper.isActive("subscribe_year", purchases));
		App.getCurrentUser().setOfferBuy(BillingHelper.isActive("subscribe_offer", purchases));
		for(String super_trial: BillingHelper.TRIAL_PRO_IDS)
			App.getCurrentUser().setSuperTrialBuy(App.getCurrentUser().isSuperTrialBuy() || BillingHelper.isActive(super_trial, purchases));

		App.getCurrentUser().save();

		checkMenuIcons();

		checkBanner();
	}

	/**
	 * Acknowledges each purchase in the purchase history without touching any flag.
	 */
	@Override
	public void onGetHistoryPurchase(List<Purchase> purchases) {

		for(Purchase p: purchases)
		{
			if(billingHistory != null) {
				billingHistory.acknowledge(p.getPurchaseToken());
				Log.d("d", "d");
			}
		}
	}

    /**
     * Applies the same visibility rule as onCreateOptionsMenu, and does nothing until the menu
     * exists.
     */
    private void checkMenuIcons() {
		try {
			if (getProCrown != null && getPrize != null) {
				if (BillingHelper.isSubscriber()) {
					getProCrown.setVisible(false);
					getPrize.setVisible(false);
				} else {
					getProCrown.setVisible(true);
					getPrize.setVisible(false);
				}
			}
		} catch(Throwable ex) {
			ex.printStackTrace();
		}
    }

	/**
	 * Converts dp to pixels by the display density, so 52 dp at density 3.0 is 156 px. The result
	 * is a float, and callers cast it.
	 */
	public static float pxFromDp(final Context context, final float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	private void openTestScreens() {
	}


	/**
	 * Request code for the permission request in onCreate, followed by the permissions asked for
	 * together there.
	 */
	int PERMISSION_ALL = 1;
	String[] PERMISSIONS = {
			android.Manifest.permission.BLUETOOTH,
			android.Manifest.permission.BLUETOOTH_ADMIN,
			android.Manifest.permission.BLUETOOTH_CONNECT,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.WAKE_LOCK,
			android.Manifest.permission.RECEIVE_BOOT_COMPLETED,

			android.Manifest.permission.READ_PHONE_STATE,

	};

	/**
	 * Returns false at the first permission not granted. A null context, a null array or an empty
	 * array all give true.
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		if (context != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	
	/**
	 * Refreshes the device picker on each adapter state change while the receiver is registered,
	 * between onResume and onPause.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	updateDevices();
	    }
	};

	@Override
	public void onAcknowledgeErrorBilling(Throwable thr) {

	}

	@Override
	public void onAcknowledgeSuccess() {

	}
}
