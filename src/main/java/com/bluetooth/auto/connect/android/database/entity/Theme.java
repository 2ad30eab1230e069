/*
 * Room entity for one row of the themes table; the caller sets the id rather than Room generating
 * it, and the colour list is stored as one text column through Converters.
 */
package com.bluetooth.auto.connect.android.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * A colour theme. The id is also its place in the themes grid; the first background colour is a
 * "#RRGGBB" string that Color.parseColor reads.
 */
@Entity(tableName = "themes")
public class Theme {
    @PrimaryKey
    private final int id;

    @NonNull
    private final List<String> backgroundColors;

    /**
     * Room builds rows through this constructor by matching its parameter names to the final
     * fields, since there are no setters.
     */
    public Theme(int id, @NonNull List<String> backgroundColors) {
        this.id = id;
        this.backgroundColors = backgroundColors;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public List<String> getBackgroundColors() {
        return backgroundColors;
    }
}
