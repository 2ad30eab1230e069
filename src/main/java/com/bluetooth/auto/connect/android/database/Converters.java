/*
 * Converts a theme's colour list to and from one comma-joined string for Room: ["#112233",
 * "#445566"] becomes "#112233,#445566" and back, and an empty list becomes "", which reads back as
 * an empty list.
 */
package com.bluetooth.auto.connect.android.database;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of colour strings in one column, joined by commas ("#RRGGBB" holds none).
 */
public class Converters {

    @TypeConverter
    public static String fromColorList(List<String> colors) {
        if (colors == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String color : colors) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(color);
        }
        return builder.toString();
    }

    @TypeConverter
    public static List<String> toColorList(String value) {
        // Null and "" both give a new empty list, never null, so Theme's @NonNull list is always
        // filled.
        if (value == null || value.isEmpty()) {
            return new ArrayList<>();
        }
        // split drops trailing empty parts, so "#112233," reads back as one colour; copying into
        // an ArrayList lets callers add to the result.
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
