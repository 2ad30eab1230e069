/*
 * Holds a set of profile ids parsed from a comma-separated string and lets the user edit it in a
 * multi-choice dialog. setValue fills the profiles map, getDisplayText turns it into a readable
 * name list, and selectProfiles opens the dialog. When that dialog is cancelled, the checked ids
 * are joined into a new string, read through getValue, and then the callback runs.
 */
package com.bluetooth.auto.connect.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class ProfilesClass {
	public IndexedHashMap<String, String> profiles;

	/**
	 * Comma-separated ids built by the cancel handler; stays null until a dialog has been
	 * cancelled once.
	 */
	private String profiles_result;

	public void setValue(String value) {
		setValue(value, false);
	}

	public boolean exists(String profile) {
		if (profiles != null) {
			return profiles.containsKey(profile);
		}
		return false;
	}
	
	public boolean exists(int profile) {
		return exists(String.valueOf(profile));
	}

	public void setValue(String value, boolean update) {
		String[] parts;
		int j;
		// Equivalent to !update || profiles == null: the map is replaced unless an update merges
		// into an existing one; for example update with "1,2" on {3} gives {3,1,2}, and repeated
		// ids collapse into one key.
		if ((update && (profiles == null)) || !update) {
			profiles = new IndexedHashMap<String, String>();
		}
		// A null value is treated as holding no ids.
		if (value == null) {
			value = "";
		}
		if (value.length() > 0) {
			parts = value.split(",");
			j = 0;
			while (j<parts.length) {
				profiles.put(parts[j], parts[j]);
				j++;
			}
		}
		return;
	}

	public String getValue() {
		return profiles_result;
	}

	public String getDisplayText(Context context) {
		String text, profileNames[], profileIds[];

		text = "";
		profileNames = context.getResources().getStringArray(
				R.array.profiles_list);
		profileIds = context.getResources().getStringArray(
				R.array.profiles_value);
		// Names and ids are paired by index, so both resource arrays must be the same length and
		// in the same order; the output follows resource order, not the stored order, and profiles
		// must already be set.
		for (int j = 0; j < profileNames.length; j++) {
			if (profiles.containsKey(profileIds[j])) {
				if (text.length() > 0) {
					text = text + ", ";
				}
				text = text + profileNames[j];
			}
		}
		return text;
	}

	public void selectProfiles(final Context context, String values,
			final Runnable run) {
		final String[] profileNames = context.getResources().getStringArray(
				R.array.profiles_list);
		final String[] profileIds = context.getResources().getStringArray(
				R.array.profiles_value);
		setValue(values);
		List<String> current = new ArrayList<String>();
		for (String profile : profiles.values()) {
			current.add(profile);
		}
		// Pre-ticks each entry whose id is stored; the dialog's click listener then updates this
		// array in place.
		final boolean[] checked = new boolean[profileNames.length];
		for (int j = 0; j < profileNames.length; j++) {
			checked[j] = (current.indexOf(profileIds[j]) != -1);
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.profiles)
				.setMultiChoiceItems(profileNames, checked,
						new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
								checked[which] = isChecked;
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					// The result is rebuilt only on cancel; for example ids "1" and "3" checked
					// give "1,3," which the trim below turns into "1,3".
					public void onCancel(DialogInterface dialog) {
						profiles_result = "";
						for (int j = 0; j < profileNames.length; j++) {
							if (checked[j]) {
								profiles_result += profileIds[j] + ",";
							}
						}
						int i = profiles_result.length();
						// Drops the trailing comma; with nothing checked the result stays empty.
						if (i > 0) {
							profiles_result = profiles_result.substring(0, i
									- 1);
						}
						if (run != null) {
							run.run();
						}
						dialog.dismiss();
					}
				}).create().show();
	}
}
