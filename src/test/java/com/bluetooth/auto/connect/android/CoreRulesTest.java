/*
 * Robolectric tests of the rules beneath the screens. They cover the launcher's wait for an ad,
 * which User values survive being read back, the themes seeded into the database and when they are
 * stored again, and the lock shown on paid themes. Each test leaves App's static database closed
 * and cleared so the next one opens its own.
 */
package com.bluetooth.auto.connect.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.app.User;
import com.bluetooth.auto.connect.android.database.AppDatabase;
import com.bluetooth.auto.connect.android.database.entity.Theme;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The rules the core jobs rest on: where the launcher goes, what the user keeps across a restart,
 * the stored theme list and which themes are free.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Each test has a new App, but App keeps the database in a static field: close and forget it. */
    @After
    public void closeDatabase() throws ReflectiveOperationException {
        // Reads the private field by reflection; get(null) works because the field is static.
        Field database = App.class.getDeclaredField("database");
        database.setAccessible(true);
        if (database.get(null) != null)
            ((AppDatabase) database.get(null)).close();
        // The field is set to null after closing, so no closed database is left in it.
        database.set(null, null);
    }

    /** The app's own screens started since the last call, in order. */
    private String started() {
        StringBuilder names = new StringBuilder();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // Unlike CoreJobsTest's helper, intents without a component are skipped, so only the
            // app's own screens are named.
            if (intent.getComponent() != null) {
                names.append(intent.getComponent().getShortClassName()).append(' ');
            }
        }
        return names.toString().trim();
    }

    @Test
    public void launcherWaitsForTheAdOnlyWhenOneMayShowAndGoesOnAfterIt() {
        App.getCurrentUser().setTutorialFinished(true);

        // An ad over the launcher when the wait ends: the settings screen opens once it is closed.
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class).setup();
        // Pausing before the wait runs out stands for an ad covering the launcher: the wait passes
        // and nothing opens until resume.
        root.pause();
        idle(RootActivity.AD_WAIT_MS);
        assertEquals("", started());
        root.resume();
        assertEquals(".SettingsActivity", started());
        assertTrue(root.get().isFinishing());

        // Subscribers never get the ad, so they don't wait.
        App.getCurrentUser().setSuperBuy(true);
        // A subscribed user's launcher finishes during setup and opens settings without any
        // idling.
        RootActivity subscriber = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertTrue(subscriber.isFinishing());
        assertEquals(".SettingsActivity", started());
    }

    @Test
    public void userKeepsWhatWasSavedAcrossARestart() {
        User user = App.getCurrentUser();
        user.setCurrentTheme(5);
        user.setCurrentThemeMode(ThemesActivity.DARK_MODE);
        user.setPersonalizedAd(false);
        user.setAlreadyRate(true);
        user.setNotificationAlreadyClicked(true);
        user.setUSBAdShown(true);
        user.setOfferBuy(true);
        // Two calls store a count of 2.
        user.setClicksForInter();
        user.setClicksForInter();
        // save covers the fields set above; the first launch, the offer shows and the tutorial
        // flag each have their own save call.
        user.save();
        user.setTimeInstalled(1234L);
        user.saveFirstLaunch();
        user.setCountOfOfferShows(2);
        user.saveOfferShows();
        user.setTutorialFinished(true);
        user.saveTutorialFinished();
        // Not saved: lost on restart.
        user.setSuperTrialBuy(true);

        // A new User reads from storage, standing for the app's next start.
        User restarted = new User(app);
        assertEquals(5, restarted.getCurrentTheme());
        assertEquals(ThemesActivity.DARK_MODE, restarted.getCurrentThemeMode());
        assertFalse(restarted.isPersonalizedAd());
        assertTrue(restarted.isAlreadyRate());
        assertTrue(restarted.isNotificationAlreadyClicked());
        assertTrue(restarted.isUSBAdShown());
        assertTrue(restarted.isOfferBuy());
        assertEquals(2, restarted.getClicksForInter());
        assertEquals(1234L, restarted.getTimeInstalled());
        assertEquals(2, restarted.getCountOfOfferShows());
        assertTrue(restarted.isTutorialFinished());
        assertFalse(restarted.isSuperTrialBuy());
    }

    @Test
    public void noOfferBeforeADayFromTheFirstLaunchNorForSubscribers() {
        // A user whose first launch was never stored counts from now.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // With no stored first launch only the USB screen opens, so no offer is due yet.
        assertEquals(".UsbDriverAdActivity", started());

        // Eight days since install would pass the one-day limit, but a subscriber gets no screens
        // and the offer count stays 0.
        App.getCurrentUser().setTimeInstalled(System.currentTimeMillis() - 8 * 86_400_000L);
        App.getCurrentUser().setSuperBuy(true);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals("", started());
        assertEquals(0, App.getCurrentUser().getCountOfOfferShows());
    }

    @Test
    public void databaseHoldsTheSixteenThemesInIdOrderWithTheirFirstColours() {
        int[] colors = {R.color.theme_1_1, R.color.theme_2_1, R.color.theme_3_1, R.color.theme_4_1,
                R.color.theme_5_1, R.color.theme_6_1, R.color.theme_7_1, R.color.theme_8_1,
                R.color.theme_9_1, R.color.theme_10_1, R.color.theme_11_1, R.color.theme_12_1,
                R.color.theme_13_1, R.color.theme_14_1, R.color.theme_15_1, R.color.theme_16_1};
        // getAllSingle returns the themes in id order 0 to 15, each checked against the first
        // colour of its background.
        List<Theme> themes = App.getDatabase().themeDao().getAllSingle();
        assertEquals(16, themes.size());
        for (int i = 0; i < 16; i++) {
            assertEquals(i, themes.get(i).getId());
            // The resource colour is ORed with 0xFF000000 to force full alpha before comparing it
            // with the parsed stored colour.
            assertEquals(ContextCompat.getColor(app, colors[i]) | 0xFF000000,
                    Color.parseColor(themes.get(i).getBackgroundColors().get(0)));
        }
    }

    @Test
    public void themesAreStoredAgainOnlyWhenTheStoredSetIsOlder() {
        // With an empty table and a current stored version, creating the database adds nothing
        // back.
        App.getDatabase().themeDao().deleteAll();
        // The stored set is the current one: nothing is added back.
        AppDatabase current = AppDatabase.create(app);
        assertEquals(0, current.themeDao().getAllSingle().size());
        current.close();

        // Setting the stored theme_version to 0 makes it older, so the next create puts all 16
        // themes back.
        app.getSharedPreferences("database", Context.MODE_PRIVATE).edit().putInt("theme_version", 0).commit();
        AppDatabase reseeded = AppDatabase.create(app);
        assertEquals(16, reseeded.themeDao().getAllSingle().size());
        reseeded.close();
    }

    @Test
    public void onlyThemesZeroAndOneAreFreeUntilTheUserSubscribes() {
        ThemesActivity screen = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvItems);
        layout(grid);
        // The ivIcon view on each cell is the lock: gone for theme 1, visible for themes 2 to 15.
        assertEquals(View.GONE, lock(grid, 1));
        for (int i = 2; i < 16; i++) {
            assertEquals("theme " + i, View.VISIBLE, lock(grid, i));
        }

        // After a basic purchase theme 9 is unlocked, and tapping it stores it without starting
        // the purchase screen.
        App.getCurrentUser().setBasicBuy(true);
        screen = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        grid = screen.findViewById(R.id.rvItems);
        layout(grid);
        assertEquals(View.GONE, lock(grid, 9));
        grid.findViewHolderForAdapterPosition(9).itemView.performClick();
        assertEquals(9, new User(app).getCurrentTheme());
        assertEquals("", started());
    }

    private static void layout(RecyclerView grid) {
        // An 8000-pixel height lays out all 16 cells, so every view holder checked below exists.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
    }

    private static int lock(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivIcon).getVisibility();
    }
}
