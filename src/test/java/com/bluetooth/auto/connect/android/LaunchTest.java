/*
 * Starts the app through its launch intent and builds, in turn, each activity of this package that
 * the previous one started, saving a PNG of every screen. launch() returns the class names in the
 * order they opened. The test checks which screens follow the launcher on a first run and again
 * after the tutorial is marked finished.
 */
package com.bluetooth.auto.connect.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.pro.TrialActivity;
import com.bluetooth.auto.connect.android.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: starts the app from its launcher as a user would, follows it to the
 * screens it opens and writes a picture of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Numbers the pictures across the whole test so the files sort in the order they were taken.
     */
    private int shots = 0;

    @Test
    public void launcherOpensTheTutorialOnTheFirstRunThenTheSettingsScreen() throws Exception {
        List<String> opened = launch();
        // opened.get(0) is the launcher activity; on a first run it leads to the tutorial and then
        // to TrialActivity.
        assertEquals(TutorialActivity.class.getName(), opened.get(1));
        assertEquals(TrialActivity.class.getName(), opened.get(2));

        // Marks the tutorial finished and stores it, so the next launch goes straight to settings.
        App.getCurrentUser().setTutorialFinished(true);
        App.getCurrentUser().saveTutorialFinished();
        opened = launch();
        assertEquals(SettingsActivity.class.getName(), opened.get(1));
    }

    /** Starts the launcher activity and every screen it opens in turn; returns their names. */
    private List<String> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        List<String> opened = new ArrayList<>();
        // Stops when no further screen of this app was started, or after five screens.
        while (intent != null && opened.size() < 5) {
            String name = intent.getComponent().getClassName();
            opened.add(name);
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            // The simple class name, e.g. "TutorialActivity", names the file.
            picture(activity, name.substring(name.lastIndexOf('.') + 1));
            if (activity instanceof TutorialActivity) {
                // The second page also shows the back button, which the first page hides.
                activity.findViewById(R.id.btnNext).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                picture(activity, "TutorialActivity-page2");
            }
            // Skips started intents that have no component or belong to another package, keeping
            // the first one of this app; null ends the chain.
            intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        return opened;
    }

    private void picture(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // A view that was never laid out has no size, and a bitmap needs a positive width and
        // height, so no picture is taken.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named like "2-TutorialActivity.png". The quality of 100 is ignored for PNG,
        // which is lossless.
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shots) + "-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
