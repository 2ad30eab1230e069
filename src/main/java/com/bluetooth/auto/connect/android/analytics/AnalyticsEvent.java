/*
 * Holds analytics event names as string constants, with no methods or state. The names fall into
 * groups: ad revenue, a trial offer screen tagged 10, trial offer screens numbered 1 through 7
 * with before and after variants, an unnumbered after variant, a purchase screen and offer tagged
 * 0, and subscription purchase outcomes. Within a trial offer group the four steps are open,
 * close, clickbuy and success_buy. The string values, not the field names, are the text an event
 * carries, so editing a value changes the name recorded, while renaming a field changes only code.
 */
package com.bluetooth.auto.connect.android.analytics;

public class AnalyticsEvent {

    /**
     * This is the sole ad-related name here, and unlike the screen events it carries the
     * smart_switch prefix shared with the subscription outcome names below.
     */
    public static final String AD_REVENUE = "smart_switch_ad_revenue";


    /**
     * Screen 10 has just the four steps, with no before or after suffix, unlike screens 1 through
     * 7.
     */
    public static final String OPEN_TRIAL_OFFER_SCREEN_10 = "trial_offer_screen_open_10";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_10 = "trial_offer_screen_close_10";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_10 = "trial_offer_screen_clickbuy_10";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_10 = "trial_offer_screen_success_buy_10";


    /**
     * Screens 1 to 7 each define eight names: every step in a before and an after form, with the
     * number placed ahead of the suffix in the value.
     */
    public static final String OPEN_TRIAL_OFFER_SCREEN_1_BEFORE = "trial_offer_screen_open_1_before";
    public static final String OPEN_TRIAL_OFFER_SCREEN_1_AFTER = "trial_offer_screen_open_1_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_1_BEFORE = "trial_offer_screen_close_1_before";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_1_AFTER = "trial_offer_screen_close_1_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_1_BEFORE = "trial_offer_screen_clickbuy_1_before";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_1_AFTER = "trial_offer_screen_clickbuy_1_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_1_BEFORE = "trial_offer_screen_success_buy_1_before";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_1_AFTER = "trial_offer_screen_success_buy_1_after";


    /**
     * Field names put the step first and the screen number after SCREEN, while the values put the
     * number after the step, as in trial_offer_screen_open_2_before.
     */
    public static final String OPEN_TRIAL_OFFER_SCREEN_2_BEFORE = "trial_offer_screen_open_2_before";
    public static final String OPEN_TRIAL_OFFER_SCREEN_2_AFTER = "trial_offer_screen_open_2_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_2_BEFORE = "trial_offer_screen_close_2_before";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_2_AFTER = "trial_offer_screen_close_2_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_2_BEFORE = "trial_offer_screen_clickbuy_2_before";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_2_AFTER = "trial_offer_screen_clickbuy_2_after";
    /**
     * Here the after constant is declared ahead of the before one; declaration order has no effect
     * on the values.
     */
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_2_AFTER = "trial_offer_screen_success_buy_2_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_2_BEFORE = "trial_offer_screen_success_buy_2_before";


    /**
     * Screens 3 to 7 repeat the same eight-name pattern; only the digit in each value changes.
     */
    public static final String OPEN_TRIAL_OFFER_SCREEN_3_BEFORE = "trial_offer_screen_open_3_before";
    public static final String OPEN_TRIAL_OFFER_SCREEN_3_AFTER = "trial_offer_screen_open_3_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_3_BEFORE = "trial_offer_screen_close_3_before";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_3_AFTER = "trial_offer_screen_close_3_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_3_BEFORE = "trial_offer_screen_clickbuy_3_before";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_3_AFTER = "trial_offer_screen_clickbuy_3_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_3_BEFORE = "trial_offer_screen_success_buy_3_before";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_3_AFTER = "trial_offer_screen_success_buy_3_after";


    public static final String OPEN_TRIAL_OFFER_SCREEN_4_BEFORE = "trial_offer_screen_open_4_before";
    public static final String OPEN_TRIAL_OFFER_SCREEN_4_AFTER = "trial_offer_screen_open_4_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_4_BEFORE = "trial_offer_screen_close_4_before";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_4_AFTER = "trial_offer_screen_close_4_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_4_BEFORE = "trial_offer_screen_clickbuy_4_before";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_4_AFTER = "trial_offer_screen_clickbuy_4_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_4_BEFORE = "trial_offer_screen_success_buy_4_before";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_4_AFTER = "trial_offer_screen_success_buy_4_after";


    public static final String OPEN_TRIAL_OFFER_SCREEN_5_BEFORE = "trial_offer_screen_open_5_before";
    public static final String OPEN_TRIAL_OFFER_SCREEN_5_AFTER = "trial_offer_screen_open_5_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_5_BEFORE = "trial_offer_screen_close_5_before";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_5_AFTER = "trial_offer_screen_close_5_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_5_BEFORE = "trial_offer_screen_clickbuy_5_before";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_5_AFTER = "trial_offer_screen_clickbuy_5_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_5_BEFORE = "trial_offer_screen_success_buy_5_before";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_5_AFTER = "trial_offer_screen_success_buy_5_after";


    public static final String OPEN_TRIAL_OFFER_SCREEN_6_BEFORE = "trial_offer_screen_open_6_before";
    public static final String OPEN_TRIAL_OFFER_SCREEN_6_AFTER = "trial_offer_screen_open_6_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_6_BEFORE = "trial_offer_screen_close_6_before";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_6_AFTER = "trial_offer_screen_close_6_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_6_BEFORE = "trial_offer_screen_clickbuy_6_before";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_6_AFTER = "trial_offer_screen_clickbuy_6_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_6_BEFORE = "trial_offer_screen_success_buy_6_before";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_6_AFTER = "trial_offer_screen_success_buy_6_after";

    /**
     * Screen 7 is the highest numbered group; a further screen would need all eight names to keep
     * the pattern.
     */
    public static final String OPEN_TRIAL_OFFER_SCREEN_7_BEFORE = "trial_offer_screen_open_7_before";
    public static final String OPEN_TRIAL_OFFER_SCREEN_7_AFTER = "trial_offer_screen_open_7_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_7_BEFORE = "trial_offer_screen_close_7_before";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_7_AFTER = "trial_offer_screen_close_7_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_7_BEFORE = "trial_offer_screen_clickbuy_7_before";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_7_AFTER = "trial_offer_screen_clickbuy_7_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_7_BEFORE = "trial_offer_screen_success_buy_7_before";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_7_AFTER = "trial_offer_screen_success_buy_7_after";


    /**
     * This is an unnumbered after variant: the same four steps, without a screen number or a
     * before form.
     */
    public static final String OPEN_TRIAL_OFFER_SCREEN_AFTER = "trial_offer_screen_open_after";
    public static final String CLOSE_TRIAL_OFFER_SCREEN_AFTER = "trial_offer_screen_close_after";
    public static final String CLICK_BUY_TRIAL_OFFER_SCREEN_AFTER = "trial_offer_screen_clickbuy_after";
    public static final String SUCCESS_BUY_TRIAL_OFFER_SCREEN_AFTER = "trial_offer_screen_success_buy_after";

    /**
     * Purchase screen names end in _0 and use purchase_screen as a prefix rather than
     * trial_offer_screen.
     */
    public static final String PURCHASE_OPEN_0 = "purchase_screen_open_0";
    public static final String PURCHASE_CLOSE_0 = "purchase_screen_close_0";

    /**
     * Buy names exist for week, month and year but, unlike the success names below, none for a
     * trial.
     */
    public static final String PURCHASE_BUY_MONTH_0 = "purchase_buy_month_0";
    public static final String PURCHASE_BUY_WEEK_0 = "purchase_buy_week_0";
    public static final String PURCHASE_BUY_YEAR_0 = "purchase_buy_year_0";

    /**
     * Only show and success buy are named for the offer; there is no close or click name for it.
     */
    public static final String OFFER_SHOW_0 = "offer_show_0";
    public static final String OFFER_SUCCESSBUY_0 = "offer_successbuy_0";


    /**
     * The subscription success names share the smart_switch_sub_success_buy_ prefix and differ
     * only in the last word.
     */
    public static final String SUCCESS_BUY_ANYWAY = "smart_switch_sub_success_buy_anyway";


    /**
     * Before and after mirror the suffixes used on the trial offer screens, here without a screen
     * number.
     */
    public static final String SUCCESS_BUY_BEFORE = "smart_switch_sub_success_buy_before";
    public static final String SUCCESS_BUY_AFTER = "smart_switch_sub_success_buy_after";

    /**
     * Offer success has two distinct names: this one under the smart_switch prefix and
     * offer_successbuy_0 above.
     */
    public static final String SUCCESS_BUY_OFFER = "smart_switch_sub_success_buy_offer";

    /**
     * These period-specific success names match the week, month and year purchase buttons above,
     * with a trial name added.
     */
    public static final String SUCCESS_BUY_WEEK = "smart_switch_sub_success_buy_week";
    public static final String SUCCESS_BUY_MONTH = "smart_switch_sub_success_buy_month";
    public static final String SUCCESS_BUY_YEAR = "smart_switch_sub_success_buy_year";
    public static final String SUCCESS_BUY_TRIAL = "smart_switch_sub_success_buy_trial";


}
