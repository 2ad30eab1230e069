/*
 * Helpers around SharedPreferences: getting the default or named sets, saving edits, dumping
 * contents as JSON for logging, and checking whether the default file exists. The file-name
 * helpers build the path "<parent of files dir>/shared_prefs/<package>_preferences.xml", which
 * defaultSharedPreferencesExist and logSettings read directly.
 */
package org.valrimex.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.File;

import org.json.JSONObject;

public class PreferenceWrapper {

/**
 * These are the same values as Context.MODE_PRIVATE and Context.MODE_MULTI_PROCESS, for use as the
 * mode argument.
 */
public static final int MODE_PRIVATE = 0x0000;
public static final int MODE_MULTI_PROCESS = 0x0004;


public static SharedPreferences getDefaultSharedPreferences(Context c) {
	return PreferenceManager.getDefaultSharedPreferences(c);
}

/**
 * Returns "" when the settings map can't be turned into JSON, so this call never fails.
 */
public static String getSettingsContent(SharedPreferences settings) {
	String text = "";
	try { 
		JSONObject jsonObject = new JSONObject(settings.getAll());
		text = jsonObject.toString();
	} catch (Exception e1) { 
	}
    return text;
}



public static void logSettings(Context c, SharedPreferences settings, String message) {
		LogClass.d(PreferenceWrapper.class.getName(), message
			+ "\n" + StringClass.fileToString(getSharedPreferencesFileName(c,getDefaultSharedPreferencesFileName(c)))
			+ "\n" + PreferenceWrapper.getSettingsContent(settings)
			+ "\n");
}

public static void apply(SharedPreferences.Editor editor) {
	// Below GINGERBREAD_MR1 the synchronous commit is used; later versions use apply, which writes
	// to disk in the background.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
		editor.commit();
	} else {
		editor.apply();
	}
}

public static boolean defaultSharedPreferencesExist(Context c) {
	boolean exists = false;
	try {
		String prefsName = PreferenceWrapper.getDefaultSharedPreferencesFileName(c);
		String prefsFile = PreferenceWrapper.getSharedPreferencesFileName(c, prefsName);
		// Any exception while building the path counts as the file not existing.
		exists = (new File(prefsFile)).exists();

	} catch (Exception e) {
	}
	return exists;
}

public static String getDefaultSharedPreferencesFileName(Context c) {
	return c.getPackageName() + "_preferences";
}

public static String getSharedPreferencesFileName(Context c, String tag) {
	// The path is built from the parent of getFilesDir, where the shared_prefs folder sits next to
	// files.
	return c.getFilesDir().getParent()+"/shared_prefs/"+tag+".xml";
}


public static SharedPreferences getSharedPreferences(Context c, String tag, int mode) {
	return c.getSharedPreferences(tag,mode);
}

public static SharedPreferences getSharedPreferences(Context c, int mode) {
	return getSharedPreferences(c,c.getPackageName() + "_preferences",mode);
}



}
