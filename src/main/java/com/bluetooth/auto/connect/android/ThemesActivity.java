/*
 * Shows the theme picker: a four-column grid of themes from the database plus toggles for a dark
 * or light screen background. Each choice is saved on the current user record with save() right
 * away, then the screen is repainted from that record. A theme is applied only for subscribers or
 * for ids in the free list; any other pick opens the purchase flow. checkColors tints the toolbar,
 * title, back icon and status bar from the saved theme on every resume and after every applied
 * pick. Non-subscribers also get a banner ad.
 */
package com.bluetooth.auto.connect.android;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bluetooth.auto.connect.android.adapter.ThemeAdapter;
import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.bluetooth.auto.connect.android.database.entity.Theme;
import com.bluetooth.auto.connect.android.databinding.ActivityThemesBinding;
import com.bluetooth.auto.connect.android.helper.Constants;

import java.util.List;
import java.util.Random;

public class ThemesActivity extends AppCompatActivity {

    /**
     * Values stored through setCurrentThemeMode. setupThemeMode only tests for DARK_MODE, so any
     * other stored value is drawn as light.
     */
    public static final int DARK_MODE = 1;
    public static final int LIGHT_MODE = 0;

    private List<Theme> themesList;
    private ThemeAdapter themeAdapter;
    private ActivityThemesBinding viewItem;

    /**
     * Id of the selected theme. It is seeded from the user record in onCreate and replaced on each
     * applied pick, and it is what the adapter uses to mark the selected cell.
     */
    private int currentTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewItem = DataBindingUtil.setContentView(this, R.layout.activity_themes);
        // Must be read before init(), because initRecyclerView passes it to the adapter
        // constructor.
        currentTheme = App.getCurrentUser().getCurrentTheme();
        setupThemeMode();
        init();
        initListeners();

        if (!BillingHelper.isSubscriber()){
            // nextInt(10) yields 0 to 9, so about one launch in ten shows the pro banner instead
            // of the regular banner.
            boolean isShowProBanner = new Random().nextInt(10) == 0;
            AdHelper.AdCompleteListener listener = new AdHelper.AdCompleteListener() {
                @Override
                public void onComplete(FrameLayout layout, int height) {

                }
            };
            if (isShowProBanner){
                // flNative is made visible here only; on the other path it is handed to
                // loadAdmobBanner as an argument.
                viewItem.flNative.setVisibility(View.VISIBLE);
                AdHelper.loadProBanner(viewItem.flNative, listener);
            } else {
                AdHelper.loadAdmobBanner(viewItem.adView, ThemesActivity.this, App.getCurrentUser().isPersonalizedAd(), viewItem.flNative);
            }
        }
    }

    private void initListeners() {
        viewItem.llDarkMode.setOnClickListener(v -> {
            // The mode is set in memory and persisted before setupThemeMode, which reads it back
            // from the same user object.
            App.getCurrentUser().setCurrentThemeMode(DARK_MODE);
            App.getCurrentUser().save();
            setupThemeMode();
        });

        viewItem.llLightMode.setOnClickListener(v -> {
            App.getCurrentUser().setCurrentThemeMode(LIGHT_MODE);
            App.getCurrentUser().save();
            setupThemeMode();
        });

        viewItem.ibBack.setOnClickListener(v -> finish());
    }

    private void setupThemeMode() {
        // Besides the background, this swaps which of the two indicator views is shown, so exactly
        // one mode looks selected.
        if (App.getCurrentUser().getCurrentThemeMode() == DARK_MODE){
            viewItem.llRoot.setBackgroundColor(getResources().getColor(R.color.dark));
            viewItem.viewLightMode.setVisibility(View.GONE);
            viewItem.viewDarkMode.setVisibility(View.VISIBLE);
        } else {
            viewItem.llRoot.setBackgroundColor(getResources().getColor(R.color.white));
            viewItem.viewLightMode.setVisibility(View.VISIBLE);
            viewItem.viewDarkMode.setVisibility(View.GONE);
        }
    }

    private void init() {
        // The list is read once and given to the adapter in initRecyclerView; nothing on this
        // screen reloads it later.
        themesList = App.getDatabase().themeDao().getAllSingle();
        initRecyclerView();
    }

    private void initRecyclerView() {
        viewItem.rvItems.setLayoutManager(new GridLayoutManager(this, 4));
        themeAdapter = new ThemeAdapter(currentTheme, this, new ThemeAdapter.ThemesListener() {
            @Override
            public void onSuccessChoose(Theme theme) {
                // A locked theme starts the purchase and leaves currentTheme and the stored theme
                // unchanged; nothing here applies the theme after buying.
                if (!canBuyByPro(theme.getId())){
                    BillingHelper.makePurchase(ThemesActivity.this);
                } else {
                    // Order matters: checkColors reads the theme from the user record, not from
                    // this field, so the record must be updated first.
                    currentTheme = theme.getId();
                    App.getCurrentUser().setCurrentTheme(currentTheme);
                    App.getCurrentUser().save();
                    themeAdapter.setCurrentTheme(currentTheme);
                    checkColors();
                }
            }
        });

        themeAdapter.setItems(themesList);
        viewItem.rvItems.setAdapter(themeAdapter);
    }

    /**
     * Despite the parameter name, the caller passes the theme id. Returns true for any subscriber,
     * or when FREE_THEMES holds that id.
     */
    private boolean canBuyByPro(int themePosition) {
        return BillingHelper.isSubscriber()
                || Constants.Theme.FREE_THEMES.contains(themePosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also covers the first display after onCreate and any return from the purchase
        // screen, so the toolbar always matches the stored theme.
        checkColors();
    }

    private void checkColors() {
        // toolbar colour and title/back icon contrast for the current theme
        int color = 0;
        boolean isDarkText = true;
        // Theme id n maps to the colour theme_(n+1)_1 for ids 0 to 15. Only ids 4 and 8 keep dark
        // text; for example, id 4 gives theme_5_1 with a black title and back icon. Any other id
        // leaves color at 0, which is fully transparent, with white text.
        switch (App.getCurrentUser().getCurrentTheme()) {
            case 0:
                color = getResources().getColor(R.color.theme_1_1);
                isDarkText = false;
                break;
            case 1:
                color = getResources().getColor(R.color.theme_2_1);
                isDarkText = false;
                break;
            case 2:
                color = getResources().getColor(R.color.theme_3_1);
                isDarkText = false;
                break;
            case 3:
                color = getResources().getColor(R.color.theme_4_1);
                isDarkText = false;
                break;
            case 4:
                color = getResources().getColor(R.color.theme_5_1);
                break;
            case 5:
                color = getResources().getColor(R.color.theme_6_1);
                isDarkText = false;
                break;
            case 6:
                color = getResources().getColor(R.color.theme_7_1);
                isDarkText = false;
                break;
            case 7:
                color = getResources().getColor(R.color.theme_8_1);
                isDarkText = false;
                break;
            case 8:
                color = getResources().getColor(R.color.theme_9_1);
                break;
            case 9:
                color = getResources().getColor(R.color.theme_10_1);
                isDarkText = false;
                break;
            case 10:
                color = getResources().getColor(R.color.theme_11_1);
                isDarkText = false;
                break;
            case 11:
                color = getResources().getColor(R.color.theme_12_1);
                isDarkText = false;
                break;
            case 12:
                color = getResources().getColor(R.color.theme_13_1);
                isDarkText = false;
                break;
            case 13:
                color = getResources().getColor(R.color.theme_14_1);
                isDarkText = false;
                break;
            case 14:
                color = getResources().getColor(R.color.theme_15_1);
                isDarkText = false;
                break;
            case 15:
                color = getResources().getColor(R.color.theme_16_1);
                isDarkText = false;
                break;
            default:
                color = 0;
                isDarkText = false;
                break;
        }
        // The span covers the whole title, from 0 to its length, so every character takes the
        // contrast colour.
        String titleText = viewItem.tvTitle.getText().toString();
        Spannable WordtoSpan = new SpannableString(titleText);
        // The filter is applied to the button's current drawable. SRC_ATOP recolours only its
        // opaque pixels, keeping the icon's shape.
        Drawable backIcon = viewItem.ibBack.getDrawable();

        if (isDarkText) {  // light toolbar colour needs dark text
            WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, WordtoSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            backIcon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        } else {
            WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, WordtoSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            backIcon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
        viewItem.ibBack.setImageDrawable(backIcon);
        viewItem.tvTitle.setText(WordtoSpan);
        viewItem.llToolbar.setBackgroundColor(color);

        // The status bar gets the same colour as the toolbar. setStatusBarColor exists from API
        // 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
