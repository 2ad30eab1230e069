/*
 * Opens the Room database that holds the colour themes and seeds it when needed. create builds the
 * database, then compares a version number kept in SharedPreferences with
 * Constants.Theme.LAST_THEME_VERSION. When the stored number is behind, it writes the list from
 * defaultThemes through ThemeDao.replaceAll and then stores the new number. defaultThemes turns
 * each colour resource in THEME_COLORS into a one-colour Theme whose id is its array index, and
 * Converters packs that colour list into one column.
 */
package com.bluetooth.auto.connect.android.database;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.database.dao.ThemeDao;
import com.bluetooth.auto.connect.android.database.entity.Theme;
import com.bluetooth.auto.connect.android.helper.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's database. It holds the colour themes; the screens read them on the main thread.
 */
@Database(entities = {Theme.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    // The seeded flag lives in PREFS_NAME, not in this database file, so renaming the file opens
    // an empty table while the stored theme_version still says the themes were written.
    private static final String DATABASE_NAME = "app_database";
    private static final String PREFS_NAME = "database";
    private static final String KEY_THEME_VERSION = "theme_version";

    /**
     * First colour of each theme, by id.
     */
    private static final int[] THEME_COLORS = {
            R.color.theme_1_1, R.color.theme_2_1, R.color.theme_3_1, R.color.theme_4_1,
            R.color.theme_5_1, R.color.theme_6_1, R.color.theme_7_1, R.color.theme_8_1,
            R.color.theme_9_1, R.color.theme_10_1, R.color.theme_11_1, R.color.theme_12_1,
            R.color.theme_13_1, R.color.theme_14_1, R.color.theme_15_1, R.color.theme_16_1
    };

    public abstract ThemeDao themeDao();

    /**
     * Opens the database and stores the current theme set when the stored one is older than
     * Constants.Theme.LAST_THEME_VERSION (or there is none yet).
     */
    public static AppDatabase create(Context context) {
        AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install takes this branch whenever
        // LAST_THEME_VERSION is above 0, and raising that constant reseeds existing installs on
        // their next create.
        if (prefs.getInt(KEY_THEME_VERSION, 0) < Constants.Theme.LAST_THEME_VERSION) {
            database.themeDao().replaceAll(defaultThemes(context));
            // apply writes the number in the background after the rows are in; if that write is
            // lost, the next create just replaces the same rows again.
            prefs.edit().putInt(KEY_THEME_VERSION, Constants.Theme.LAST_THEME_VERSION).apply();
        }
        return database;
    }

    static List<Theme> defaultThemes(Context context) {
        List<Theme> themes = new ArrayList<>();
        for (int id = 0; id < THEME_COLORS.length; id++) {
            int color = ContextCompat.getColor(context, THEME_COLORS[id]);
            // The mask drops the alpha byte so %06X prints exactly six digits: 0xFF3366CC becomes
            // "#3366CC", while the unmasked negative ARGB int would print eight.
            String hex = String.format("#%06X", 0xFFFFFF & color);
            // The id is the loop index, so ids follow the order of THEME_COLORS starting at 0,
            // which is the order getAllSingle returns them in.
            themes.add(new Theme(id, Collections.singletonList(hex)));
        }
        return themes;
    }
}
