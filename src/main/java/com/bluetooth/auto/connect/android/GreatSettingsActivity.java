/*
 * Settings screen that shows rows for going pro, themes, sharing, rating, help pages, support and
 * legal pages, and adapts them to subscription status and the saved theme. onCreate binds the
 * layout, collects the row labels, starts the mobile ads SDK, hides pro-only rows for subscribers,
 * picks one of three ad loaders at random for everyone else and wires each row through
 * initListeners. Most row taps end with AdHelper.interLogic for non-subscribers. onResume calls
 * getActionBarStyle every time the screen shows, which recolours the action bar, status bar,
 * background and the collected labels, so initTextViews must fill the list before the first
 * resume.
 */
package com.bluetooth.auto.connect.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.bluetooth.auto.connect.android.databinding.ActivityGreatSettingsBinding;
import com.bluetooth.auto.connect.android.helper.Constants;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GreatSettingsActivity extends AppCompatActivity {

    /**
     * Data binding for activity_great_settings; set in onCreate and used by the listeners,
     * onResume and getActionBarStyle to reach row and root views.
     */
    private ActivityGreatSettingsBinding viewItem;
    /**
     * Title and description labels recoloured on each resume to match the theme mode; filled once
     * by initTextViews.
     */
    private List<TextView> textViewList = new ArrayList<>();
    /**
     * Container that receives whichever ad onCreate picks for non-subscribers; it is also handed
     * to the AdMob loader.
     */
    protected FrameLayout nativeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view through data binding; this must come before the findViewById calls
        // below and in initTextViews, which search this layout.
        viewItem = DataBindingUtil.setContentView(this, R.layout.activity_great_settings);

        initTextViews();

        nativeBanner = (FrameLayout) findViewById(R.id.flNative);
        // Starts the ads SDK; the ad loads below are issued straight away and do not wait for this
        // callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //add arrow back
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The purchase row is offered only to users who are not subscribers.
        if (!BillingHelper.isSubscriber()) {
            viewItem.llBecomePro.setVisibility(View.VISIBLE);
        } else {
            viewItem.llBecomePro.setVisibility(View.GONE);
        }

        if (!BillingHelper.isSubscriber()) {
            // nextInt(10) yields 0 to 9, so the pro banner gets 1 roll in 10 (0), the USB banner 3
            // in 10 (1, 2, 3) and AdMob 6 in 10 (4 to 9); for example a roll of 2 loads the USB
            // banner.
            int randomoffer = new Random().nextInt(10);

            AdHelper.AdCompleteListener adCompleteListener = new AdHelper.AdCompleteListener() {
                @Override
                public void onComplete(FrameLayout flContainer, int height) {

                }
            };
            if (randomoffer == 0) {
                // Only this branch makes the container visible here before loading into it.
                nativeBanner.setVisibility(View.VISIBLE);
                AdHelper.loadProBanner(nativeBanner, adCompleteListener);
            } else if (randomoffer < 4) {
                AdHelper.loadUsbBanner(nativeBanner, adCompleteListener, this);
            } else {
                //  GoogleAdMob ads
                AdHelper.loadAdmobBanner(viewItem.adView, GreatSettingsActivity.this, App.getCurrentUser().isPersonalizedAd(), nativeBanner);
            }
        }

        // The checkbox gets its saved state before the listener is attached, so this setChecked
        // neither saves the user nor triggers an interstitial.
        viewItem.cbPersonalize.setChecked(App.getCurrentUser().isPersonalizedAd());
        viewItem.cbPersonalize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is stored on the current user and saved at once; this flag is what
                // later AdMob loads receive as the personalised setting.
                App.getCurrentUser().setPersonalizedAd(isChecked);
                App.getCurrentUser().save();
                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }
            }
        });

        initListeners();

        // Subscribers never see the USB ad row; the click handler below is still attached but
        // cannot be reached while the row is gone.
        if (BillingHelper.isSubscriber()) {
            viewItem.llUsbAd.setVisibility(View.GONE);
        }
        viewItem.llUsbAd.setOnClickListener(view -> {
            Extensions.openUSBAd(this);
        });
    }


    /**
     * Attaches a click handler to each row. Rows that open something then run AdHelper.interLogic
     * for non-subscribers; the pro row and the rate row do not.
     */
    private void initListeners() {

        viewItem.llThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the theme picker with request code CHANGE_THEME; when the user comes back,
                // onResume reapplies colours from the saved theme.
                startActivityForResult(new Intent(GreatSettingsActivity.this, ThemesActivity.class), Constants.CHANGE_THEME);
                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }
            }
        });

        viewItem.llBecomePro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingHelper.makePurchase(GreatSettingsActivity.this);
            }
        });

        viewItem.llSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start the browser is caught and ignored, so the interstitial
                // logic below still runs.
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse("https://developer.example/Bluetooth_Auto_Connect/terms.php"));
                    startActivity(webIntent);
                } catch (Throwable t) {
                }

                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }

            }
        });

        viewItem.llSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // SENDTO with a mailto URI limits the chooser to email apps; the address is
                    // also put in EXTRA_EMAIL for clients that read that extra.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@developer.example"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                    GreatSettingsActivity.this.startActivity(Intent.createChooser(intent, "Send Email via"));
                } catch (Exception e) {
                }
                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }
            }
        });

        viewItem.llSupportFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets one messaging app by package; if it is not installed, startActivity
                // throws ActivityNotFoundException and the catch opens that app's store page
                // instead.
                try {
                    String id = "000000000000000";
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setPackage("com.facebook.orca");
                    intent.setData(Uri.parse("https://m.me/" + id));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.orca"));
                    startActivity(intent);
                }
                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }
            }
        });

        viewItem.llPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse("https://developer.example/Bluetooth_Auto_Connect/PrivacyPolicy.php"));
                    startActivity(webIntent);
                } catch (Throwable t) {
                }

                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }

            }
        });

        // RateDialog sets this flag only after a rating of four stars or more, so from then on the
        // row stays hidden.
        if (App.getCurrentUser().isAlreadyRate()) {
            viewItem.llRateUs.setVisibility(View.GONE);
        }

        viewItem.llRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog fragment is created on each tap and shown under the tag About.
                RateDialog.getInstance().show(getSupportFragmentManager(), "About");
            }
        });

        viewItem.llGuides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the site row: open a web page in a browser, swallow any failure,
                // then run the interstitial logic.
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse("https://developer.example/Bluetooth_Auto_Connect/terms.php"));
                    startActivity(webIntent);
                } catch (Throwable t) {
                }

                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }


            }
        });

        viewItem.llFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page the same way as the guides row.
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse("https://developer.example/Bluetooth_Auto_Connect/terms.php"));
                    startActivity(webIntent);
                } catch (Throwable t) {
                }

                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }

            }
        });

        viewItem.llTermOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page the same way as the guides row.
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse("https://developer.example/Bluetooth_Auto_Connect/terms.php"));
                    startActivity(webIntent);
                } catch (Throwable t) {
                }
                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }


            }
        });

        viewItem.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is left to Utils.shareApp; the interstitial logic follows as with the
                // other rows.
                Utils.shareApp(GreatSettingsActivity.this);
                if (!BillingHelper.isSubscriber()) {
                    AdHelper.interLogic(GreatSettingsActivity.this);
                }
            }
        });
    }

    /**
     * Collects the 19 row labels by id so getActionBarStyle can recolour them together; called
     * once from onCreate, and a second call would add each label again.
     */
    private void initTextViews() {
        textViewList.add((TextView) findViewById(R.id.tvBecomePro));
        textViewList.add((TextView) findViewById(R.id.tvBecomeProDesc));
        textViewList.add((TextView) findViewById(R.id.tvThemes));
        textViewList.add((TextView) findViewById(R.id.tvThemesDesc));
        textViewList.add((TextView) findViewById(R.id.tvShare));
        textViewList.add((TextView) findViewById(R.id.tvShareDesc));
        textViewList.add((TextView) findViewById(R.id.tvRate));
        textViewList.add((TextView) findViewById(R.id.tvRateDesc));
        textViewList.add((TextView) findViewById(R.id.tvGuide));
        textViewList.add((TextView) findViewById(R.id.tvGuideDesc));
        textViewList.add((TextView) findViewById(R.id.tvFaq));
        textViewList.add((TextView) findViewById(R.id.tvFaqDesc));
        textViewList.add((TextView) findViewById(R.id.tvSupport));
        textViewList.add((TextView) findViewById(R.id.tvSupportDesc));
        textViewList.add((TextView) findViewById(R.id.tvSupportFb));
        textViewList.add((TextView) findViewById(R.id.tvSupportDescFb));
        textViewList.add((TextView) findViewById(R.id.tvSite));
        textViewList.add((TextView) findViewById(R.id.tvPrivacy));
        textViewList.add((TextView) findViewById(R.id.tvTerms));
    }

    /**
     * Runs on first show and on every return, so theme changes made in ThemesActivity appear
     * without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The personalised-ads row is hidden here rather than in onCreate, so subscription status
        // is checked again on every resume.
        if (BillingHelper.isSubscriber()) {
            viewItem.llPersonalizeAd.setVisibility(View.GONE);
        }
        getActionBarStyle();
    }


    /**
     * Applies the saved theme. The theme index 0 to 15 selects colour theme_(n+1)_1, and only
     * indices 4 and 8 count as light. Any other index leaves primary at 0, which as an ARGB int is
     * fully transparent, and keeps the white title and arrow.
     */
    private void getActionBarStyle() {
        int primary = 0;
        boolean ligthTheme = false;

        switch (App.getCurrentUser().getCurrentTheme()) {
            case 0:
                primary = getResources().getColor(R.color.theme_1_1);
                break;

            case 1:
                primary = getResources().getColor(R.color.theme_2_1);
                break;

            case 2:
                primary = getResources().getColor(R.color.theme_3_1);
                break;

            case 3:
                primary = getResources().getColor(R.color.theme_4_1);
                break;

            case 4:
                primary = getResources().getColor(R.color.theme_5_1);
                // Light theme colours get a black title and arrow instead of white, so they stay
                // readable on the pale bar.
                ligthTheme = true;
                break;

            case 5:
                primary = getResources().getColor(R.color.theme_6_1);
                break;

            case 6:
                primary = getResources().getColor(R.color.theme_7_1);
                break;

            case 7:
                primary = getResources().getColor(R.color.theme_8_1);
                break;

            case 8:
                primary = getResources().getColor(R.color.theme_9_1);
                ligthTheme = true;
                break;

            case 9:
                primary = getResources().getColor(R.color.theme_10_1);
                break;

            case 10:
                primary = getResources().getColor(R.color.theme_11_1);
                break;

            case 11:
                primary = getResources().getColor(R.color.theme_12_1);
                break;

            case 12:
                primary = getResources().getColor(R.color.theme_13_1);
                break;

            case 13:
                primary = getResources().getColor(R.color.theme_14_1);
                break;

            case 14:
                primary = getResources().getColor(R.color.theme_15_1);
                break;

            case 15:
                primary = getResources().getColor(R.color.theme_16_1);
                break;
        }

        // The title is wrapped in a span over its full length so its colour can be set without a
        // custom title view.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        // The back arrow is tinted with SRC_ATOP, which keeps its shape and replaces its colour.
        Drawable arrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);

        if (ligthTheme) {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            arrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        } else {
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            arrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        getSupportActionBar().setHomeAsUpIndicator(arrow);
        getSupportActionBar().setTitle(text);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primary));

        // The status bar takes the primary colour on API 21 and up; older devices keep the system
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(primary);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(primary);
        }

        // Theme mode is separate from the colour index: LIGHT_MODE gives a white root with black
        // labels, DARK_MODE a dark root with white labels, and any other value leaves both as they
        // are.
        int themeMode = App.getCurrentUser().getCurrentThemeMode();
        switch (themeMode) {
            case ThemesActivity.LIGHT_MODE:
                viewItem.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
                for (TextView tv : textViewList) {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                break;

            case ThemesActivity.DARK_MODE:
                viewItem.llRoot.setBackgroundColor(getResources().getColor(R.color.dark));
                for (TextView tv : textViewList) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }

    /**
     * The up arrow finishes the activity, returning to whatever screen started it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
