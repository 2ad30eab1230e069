/*
 * Robolectric tests that build each screen and drive it through clicks. They then check the
 * activities it started, its result, and what a newly made User reads back from storage. Started
 * activities are drained from the shadow application, so each started() call sees only those
 * opened since the last one. Each test ends by closing the database that App holds in a static
 * field.
 */
package com.bluetooth.auto.connect.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.app.User;
import com.bluetooth.auto.connect.android.pro.ProActivity;
import com.bluetooth.auto.connect.android.tutorial.FirstTutorialFragment;
import com.bluetooth.auto.connect.android.tutorial.FivethTutorialFragment;
import com.bluetooth.auto.connect.android.tutorial.TutorialActivity;
import com.bluetooth.auto.connect.android.tutorial.TutorialViewPagerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The tutorial, the app chooser, the offer and USB driver screens, more settings, the themes screen
 * and the native ad page, each run the way its user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * Robolectric's application, whose shadow records the activities started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper tasks due within ms of simulated time; idle(0) runs only what is
     * already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void closeDatabase() throws ReflectiveOperationException {
        // Reuses CoreRulesTest's cleanup, so the next test's App opens a new database.
        new CoreRulesTest().closeDatabase();
    }

    /** The class names of the activities started since the last call, in order. */
    private String started() {
        StringBuilder names = new StringBuilder();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            // Intents without a component, such as choosers, are named by their action instead.
            names.append(component == null ? intent.getAction() : component.getShortClassName()).append(' ');
        }
        return names.toString().trim();
    }

    // The trial offer first, five pages, and leaving marks the tutorial finished.
    @Test
    public void tutorialPagesThroughFivePagesAndFinishes() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Setting up the tutorial opens the trial offer at once.
        assertEquals(".pro.TrialActivity", started());
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        TutorialViewPagerAdapter adapter = (TutorialViewPagerAdapter) pager.getAdapter();
        assertEquals(5, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof FirstTutorialFragment);
        assertTrue(adapter.getItem(4) instanceof FivethTutorialFragment);

        // Four Next taps walk pages 1 to 4, each landing on the page of its index; Prev then steps
        // back to 3.
        for (int page = 1; page < 5; page++) {
            tutorial.findViewById(R.id.btnNext).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        tutorial.findViewById(R.id.btnPrev).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(App.getCurrentUser().isTutorialFinished());

        // No trial product came from the billing service, so skipping goes straight on.
        tutorial.findViewById(R.id.tvSkipTutorial).performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(".SettingsActivity", started());
        // A new User reads stored values, so this shows the finished flag was saved and not only
        // set in memory.
        assertTrue(new User(app).isTutorialFinished());
    }

    // The app chooser lists the launchable apps only and returns the tapped one.
    @Test
    public void appChooserListsLaunchableAppsAndReturnsTheTappedOne() {
        ComponentName music = new ComponentName("org.example.music", "org.example.music.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(music);
        // Only the music activity gets a launcher filter; the second activity is registered
        // without one and must be left out of the list.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(music, launcher);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("org.example.service", "org.example.service.Settings"));

        AppChooser chooser = Robolectric.buildActivity(AppChooser.class).setup().get();
        ListView list = chooser.findViewById(R.id.listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((ResolveInfo) list.getAdapter().getItem(i)).activityInfo.packageName);
        }
        assertFalse(shown.contains("org.example.service"));
        int position = shown.indexOf("org.example.music");
        assertTrue(position >= 0);
        // performItemClick with a null view still fires the list's item listener for that
        // position.
        list.performItemClick(null, position, position);

        ShadowActivity shadow = shadowOf(chooser);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chosen package comes back in the package_name extra, with RESULT_OK.
        assertEquals("org.example.music", shadow.getResultIntent().getStringExtra("package_name"));
    }

    // The offer after 24 h and the one-time USB driver screen.
    @Test
    public void settingsShowsOfferAfterADayAndUsbScreenOnce() {
        User user = App.getCurrentUser();
        // Setting the install time 25 hours back puts it past the 24-hour mark.
        user.setTimeInstalled(System.currentTimeMillis() - 25 * 3_600_000L);
        user.saveFirstLaunch();

        Robolectric.buildActivity(SettingsActivity.class).setup();
        String opened = started();
        assertTrue(opened, opened.contains(".pro.OfferActivity"));
        assertTrue(opened, opened.contains(".UsbDriverAdActivity"));
        User restarted = new User(app);
        assertEquals(1, restarted.getCountOfOfferShows());
        assertTrue(restarted.isUSBAdShown());

        // A second launch, after the count and the flag above were stored, opens neither screen.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        opened = started();
        assertFalse(opened, opened.contains("OfferActivity"));
        assertFalse(opened, opened.contains("UsbDriverAdActivity"));

        UsbDriverAdActivity usb = Robolectric.buildActivity(UsbDriverAdActivity.class).setup().get();
        usb.findViewById(R.id.llTryIt).performClick();
        // The store link carries the driver's package id as its data.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + Extensions.USB_DRIVER, store.getDataString());
        assertTrue(usb.isFinishing());

        usb = Robolectric.buildActivity(UsbDriverAdActivity.class).setup().get();
        usb.findViewById(R.id.tvSkip).performClick();
        assertTrue(usb.isFinishing());
        // Skip finishes the screen without starting anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // More settings: the personalised-ads toggle and both rating outcomes.
    @Test
    public void moreSettingsStoresAdChoiceAndRatesByStars() {
        GreatSettingsActivity screen = Robolectric.buildActivity(GreatSettingsActivity.class).setup().get();
        CompoundButton personalize = screen.findViewById(R.id.cbPersonalize);
        // Personalised ads start on, and one click turns the stored value off.
        assertTrue(personalize.isChecked());
        personalize.performClick();
        assertFalse(new User(app).isPersonalizedAd());

        // Drains earlier starts so the next one read is the rating's.
        started();
        // Three stars leads to a chooser around a mail intent and leaves the user unrated; the
        // dialog is dismissed by hand before rating again.
        RateDialog low = rate(screen, 3);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent inner = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@developer.example", inner.getDataString());
        assertFalse(new User(app).isAlreadyRate());
        low.dismiss();

        // Five stars opens the app's own store page and stores the rated flag.
        rate(screen, 5);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(new User(app).isAlreadyRate());

        // Once rated, the rate row is gone.
        screen = Robolectric.buildActivity(GreatSettingsActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.llRateUs).getVisibility());
    }

    private static RateDialog rate(FragmentActivity screen, float stars) {
        screen.findViewById(R.id.llRateUs).performClick();
        // Lets the dialog fragment's pending commit run so the tag lookup finds it.
        idle(0);
        RateDialog dialog = (RateDialog) screen.getSupportFragmentManager().findFragmentByTag("About");
        assertNotNull(dialog);
        ((RatingBar) dialog.getDialog().findViewById(R.id.ratingBar)).setRating(stars);
        // The rating bar is set first; clicking the rate row then acts on the stars given.
        dialog.getDialog().findViewById(R.id.llRate).performClick();
        return dialog;
    }

    // The 16 themes: a free one chosen and stored, a locked one opens the purchase screen.
    @Test
    public void themesScreenChoosesFreeThemesAndSellsTheOthers() {
        ThemesActivity screen = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rvItems);
        assertEquals(16, grid.getAdapter().getItemCount());

        // Theme 1 is free: it is stored and nothing is started.
        tap(grid, 1);
        assertEquals(1, new User(app).getCurrentTheme());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Theme 2 is locked: the purchase screen opens and the stored theme stays 1.
        tap(grid, 2);
        assertEquals(ProActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, new User(app).getCurrentTheme());

        screen.findViewById(R.id.llDarkMode).performClick();
        // The dark mode row stores the dark mode constant as the theme mode.
        assertEquals(ThemesActivity.DARK_MODE, new User(app).getCurrentThemeMode());
    }

    private static void tap(RecyclerView grid, int position) {
        // An exact 1080 by 4000 layout makes the grid bind view holders, which
        // findViewHolderForAdapterPosition needs; an unbound position gives null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // The native ad page closes by its icon or by a tap.
    @Test
    public void boosterPageClosesByIconOrTap() {
        Activity page = Robolectric.buildActivity(BoosterSaluteActivity.class).setup().get();
        page.findViewById(R.id.ivClosebooster).performClick();
        assertTrue(page.isFinishing());

        // A second page is closed by a tap on the first child of its content frame, the page's
        // root view.
        page = Robolectric.buildActivity(BoosterSaluteActivity.class).setup().get();
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
