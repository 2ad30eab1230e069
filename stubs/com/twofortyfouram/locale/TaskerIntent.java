// Stand-in for the TaskerIntent helper of Tasker's public third-party API: it asks the package manager
// whether Tasker is installed and this app may run its tasks, and builds Tasker's public intents (task
// selection, external access settings, and the broadcast that runs a task).
package com.twofortyfouram.locale;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import java.util.Random;

public class TaskerIntent extends Intent {
    public static final String TASKER_PACKAGE = "net.dinglisch.android.tasker";
    public static final String TASKER_PACKAGE_MARKET = TASKER_PACKAGE + "m";

    public static final String ACTION_TASK = TASKER_PACKAGE + ".ACTION_TASK";
    public static final String ACTION_TASK_SELECT = TASKER_PACKAGE + ".ACTION_TASK_SELECT";
    public static final String ACTION_OPEN_PREFS = TASKER_PACKAGE + ".ACTION_OPEN_PREFS";

    public static final String PERMISSION_RUN_TASKS = TASKER_PACKAGE + ".PERMISSION_RUN_TASKS";

    public static final String EXTRA_TASK_NAME = "task_name";
    public static final String EXTRA_VERSION_NUMBER = "version_number";
    public static final String EXTRA_OPEN_PREFS_TAB_NO = "tno";

    /** The preferences tab that holds "Allow External Access". */
    public static final int MISC_PREFS_TAB_NO = 5;
    public static final String INTENT_VERSION_NUMBER = "1.1";

    private static final Random random = new Random();

    /** The broadcast that asks Tasker to run the named task. */
    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        // A unique data URI keeps two task broadcasts from being taken as the same intent.
        setData(Uri.parse("id:" + Long.toHexString(random.nextLong())));
        putExtra(EXTRA_VERSION_NUMBER, INTENT_VERSION_NUMBER);
        putExtra(EXTRA_TASK_NAME, taskName);
    }

    public static boolean taskerInstalled(Context context) {
        try {
            // Looks only for the package name ending in m; the library's own helper also accepts
            // the base package name.
            context.getPackageManager().getPackageInfo(TASKER_PACKAGE_MARKET, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether this app holds Tasker's permission to run tasks (granted once Tasker is installed). */
    public static boolean havePermission(Context context) {
        return context.checkPermission(PERMISSION_RUN_TASKS, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens Tasker's preferences on the tab where the user allows external access. */
    public static Intent getExternalAccessPrefsIntent() {
        return new Intent(ACTION_OPEN_PREFS).putExtra(EXTRA_OPEN_PREFS_TAB_NO, MISC_PREFS_TAB_NO);
    }

    /** Asks Tasker to let the user pick a task; the result's data holds the task name. */
    public static Intent getTaskSelectIntent() {
        return new Intent(ACTION_TASK_SELECT)
                .setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_NO_HISTORY);
    }
}
