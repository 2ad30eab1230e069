/*
 * Keeps the per-device user record in memory and mirrors it to one preferences file. The
 * constructor reads every key with a default, and the getters and setters touch only the fields.
 * save, saveFirstLaunch, saveOfferShows and saveTutorialFinished each write a chosen set of keys
 * with apply. App creates one instance at start, and other classes share it through
 * App.getCurrentUser.
 */
package com.bluetooth.auto.connect.android.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.bluetooth.auto.connect.android.ThemesActivity;

/**
 * The person using the app on this device: first-run state, offer and ad counters, look, and
 * subscription flags. Values are kept in the "user" preferences file, so what a save call writes
 * is read back on the next start. Setters change only the object; a save call stores it.
 */
public class User {
    private static final String PREFS_NAME = "user";

    /**
     * These strings are the names already in the preferences file. Changing one leaves the old
     * value unread, and the field falls back to its default on the next start.
     */
    private static final String KEY_TUTORIAL_FINISHED = "tutorial_finished";
    private static final String KEY_TIME_INSTALLED = "time_installed";
    private static final String KEY_COUNT_OF_OFFER_SHOWS = "count_of_offer_shows";
    private static final String KEY_CLICKS_FOR_INTER = "clicks_for_inter";
    private static final String KEY_CURRENT_THEME = "current_theme";
    private static final String KEY_CURRENT_THEME_MODE = "current_theme_mode";
    private static final String KEY_PERSONALIZED_AD = "personalized_ad";
    private static final String KEY_ALREADY_RATE = "already_rate";
    private static final String KEY_NOTIFICATION_ALREADY_CLICKED = "notification_already_clicked";
    private static final String KEY_USB_AD_SHOWN = "usb_ad_shown";
    private static final String KEY_START_BUY = "start_buy";
    private static final String KEY_BASIC_BUY = "basic_buy";
    private static final String KEY_SUPER_BUY = "super_buy";
    private static final String KEY_OFFER_BUY = "offer_buy";
    private static final String KEY_SUPER_TRIAL_BUY = "super_trial_buy";

    /**
     * Opened in private mode, so only this app reads the file.
     */
    private final SharedPreferences prefs;

    /**
     * Read at launch to choose between the tutorial and the settings screen. saveTutorialFinished
     * writes only this key.
     */
    private boolean tutorialFinished;
    /**
     * Time of the first launch in ms. Until the tutorial stores it, it is the time this object was
     * loaded, so the offer timers never count from 1970.
     */
    private long timeInstalled;
    /**
     * Changed by setCountOfOfferShows, then stored alone by saveOfferShows or together with
     * everything else by save.
     */
    private int countOfOfferShows;
    /**
     * Only grows here: each setClicksForInter call adds one, so three calls from 0 give 3. The
     * value stays in memory until save runs.
     */
    private int clicksForInter;
    private int currentTheme;
    private int currentThemeMode;
    /**
     * Defaults to true when the key has never been written.
     */
    private boolean personalizedAd;
    private boolean alreadyRate;
    private boolean notificationAlreadyClicked;
    private boolean USBAdShown;
    /**
     * These are the five purchase flags that BillingHelper.isSubscriber combines. Any one of them
     * set makes the user a subscriber.
     */
    private boolean startBuy;
    private boolean basicBuy;
    private boolean superBuy;
    private boolean offerBuy;
    private boolean superTrialBuy;

    /**
     * Each field takes its stored value, or the default passed to the getter when the key is
     * absent.
     */
    public User(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        tutorialFinished = prefs.getBoolean(KEY_TUTORIAL_FINISHED, false);
        // This default applies on every start until saveFirstLaunch has stored a value.
        timeInstalled = prefs.getLong(KEY_TIME_INSTALLED, System.currentTimeMillis());
        countOfOfferShows = prefs.getInt(KEY_COUNT_OF_OFFER_SHOWS, 0);
        clicksForInter = prefs.getInt(KEY_CLICKS_FOR_INTER, 0);
        currentTheme = prefs.getInt(KEY_CURRENT_THEME, 0);
        // A first start uses theme 0 in light mode.
        currentThemeMode = prefs.getInt(KEY_CURRENT_THEME_MODE, ThemesActivity.LIGHT_MODE);
        personalizedAd = prefs.getBoolean(KEY_PERSONALIZED_AD, true);
        alreadyRate = prefs.getBoolean(KEY_ALREADY_RATE, false);
        notificationAlreadyClicked = prefs.getBoolean(KEY_NOTIFICATION_ALREADY_CLICKED, false);
        USBAdShown = prefs.getBoolean(KEY_USB_AD_SHOWN, false);
        startBuy = prefs.getBoolean(KEY_START_BUY, false);
        basicBuy = prefs.getBoolean(KEY_BASIC_BUY, false);
        superBuy = prefs.getBoolean(KEY_SUPER_BUY, false);
        offerBuy = prefs.getBoolean(KEY_OFFER_BUY, false);
        superTrialBuy = prefs.getBoolean(KEY_SUPER_TRIAL_BUY, false);
    }

    /**
     * Stores every value the user holds except the first-launch time, which only saveFirstLaunch
     * writes.
     */
    public void save() {
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a value read right afterwards is already the new one.
        prefs.edit()
                .putBoolean(KEY_TUTORIAL_FINISHED, tutorialFinished)
                .putInt(KEY_COUNT_OF_OFFER_SHOWS, countOfOfferShows)
                .putInt(KEY_CLICKS_FOR_INTER, clicksForInter)
                .putInt(KEY_CURRENT_THEME, currentTheme)
                .putInt(KEY_CURRENT_THEME_MODE, currentThemeMode)
                .putBoolean(KEY_PERSONALIZED_AD, personalizedAd)
                .putBoolean(KEY_ALREADY_RATE, alreadyRate)
                .putBoolean(KEY_NOTIFICATION_ALREADY_CLICKED, notificationAlreadyClicked)
                .putBoolean(KEY_USB_AD_SHOWN, USBAdShown)
                .putBoolean(KEY_START_BUY, startBuy)
                .putBoolean(KEY_BASIC_BUY, basicBuy)
                .putBoolean(KEY_SUPER_BUY, superBuy)
                .putBoolean(KEY_OFFER_BUY, offerBuy)
                .putBoolean(KEY_SUPER_TRIAL_BUY, superTrialBuy)
                .apply();
    }

    /**
     * Stores the first-launch time.
     */
    public void saveFirstLaunch() {
        // Kept separate from save, so repeated save calls never move the stored install time.
        prefs.edit().putLong(KEY_TIME_INSTALLED, timeInstalled).apply();
    }

    /**
     * Writes only the offer count. Other changed fields stay unsaved until save runs.
     */
    public void saveOfferShows() {
        prefs.edit().putInt(KEY_COUNT_OF_OFFER_SHOWS, countOfOfferShows).apply();
    }

    /**
     * Writes only this key, leaving other pending changes unsaved.
     */
    public void saveTutorialFinished() {
        prefs.edit().putBoolean(KEY_TUTORIAL_FINISHED, tutorialFinished).apply();
    }

    public boolean isTutorialFinished() {
        return tutorialFinished;
    }

    /**
     * Changes memory only. Call saveTutorialFinished or save to keep the value.
     */
    public void setTutorialFinished(boolean tutorialFinished) {
        this.tutorialFinished = tutorialFinished;
    }

    public long getTimeInstalled() {
        return timeInstalled;
    }

    /**
     * Reaches the file only after saveFirstLaunch.
     */
    public void setTimeInstalled(long timeInstalled) {
        this.timeInstalled = timeInstalled;
    }

    public int getCountOfOfferShows() {
        return countOfOfferShows;
    }

    public void setCountOfOfferShows(int countOfOfferShows) {
        this.countOfOfferShows = countOfOfferShows;
    }

    public int getClicksForInter() {
        return clicksForInter;
    }

    /**
     * Counts one more click toward the next interstitial.
     */
    public void setClicksForInter() {
        clicksForInter++;
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Any int is accepted, and theme ids get their meaning from the screens that read them.
     */
    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
    }

    public int getCurrentThemeMode() {
        return currentThemeMode;
    }

    /**
     * Defaults to ThemesActivity.LIGHT_MODE when never saved.
     */
    public void setCurrentThemeMode(int currentThemeMode) {
        this.currentThemeMode = currentThemeMode;
    }

    public boolean isPersonalizedAd() {
        return personalizedAd;
    }

    public void setPersonalizedAd(boolean personalizedAd) {
        this.personalizedAd = personalizedAd;
    }

    public boolean isAlreadyRate() {
        return alreadyRate;
    }

    public void setAlreadyRate(boolean alreadyRate) {
        this.alreadyRate = alreadyRate;
    }

    public boolean isNotificationAlreadyClicked() {
        return notificationAlreadyClicked;
    }

    public void setNotificationAlreadyClicked(boolean notificationAlreadyClicked) {
        this.notificationAlreadyClicked = notificationAlreadyClicked;
    }

    public boolean isUSBAdShown() {
        return USBAdShown;
    }

    public void setUSBAdShown(boolean USBAdShown) {
        this.USBAdShown = USBAdShown;
    }

    public boolean isStartBuy() {
        return startBuy;
    }

    public void setStartBuy(boolean startBuy) {
        this.startBuy = startBuy;
    }

    public boolean isBasicBuy() {
        return basicBuy;
    }

    public void setBasicBuy(boolean basicBuy) {
        this.basicBuy = basicBuy;
    }

    public boolean isSuperBuy() {
        return superBuy;
    }

    public void setSuperBuy(boolean superBuy) {
        this.superBuy = superBuy;
    }

    public boolean isOfferBuy() {
        return offerBuy;
    }

    public void setOfferBuy(boolean offerBuy) {
        this.offerBuy = offerBuy;
    }

    public boolean isSuperTrialBuy() {
        return superTrialBuy;
    }

    public void setSuperTrialBuy(boolean superTrialBuy) {
        this.superTrialBuy = superTrialBuy;
    }
}
