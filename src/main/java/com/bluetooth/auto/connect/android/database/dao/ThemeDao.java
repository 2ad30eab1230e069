/*
 * Room access to the themes table: it reads all rows in id order, inserts with replace-on-conflict
 * and deletes every row, and replaceAll chains the last two.
 */
package com.bluetooth.auto.connect.android.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.bluetooth.auto.connect.android.database.entity.Theme;

import java.util.List;

@Dao
public abstract class ThemeDao {

    /**
     * All themes in id order, so a theme's position in the list is its id.
     */
    @Query("SELECT * FROM themes ORDER BY id")
    public abstract List<Theme> getAllSingle();

    /**
     * REPLACE overwrites a row that has an existing id, and in a list with repeated ids the last
     * one wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<Theme> themes);

    @Query("DELETE FROM themes")
    public abstract void deleteAll();

    /**
     * Swaps the stored set for the given one in one transaction.
     */
    @Transaction
    public void replaceAll(List<Theme> themes) {
        // Deleting first removes ids the new list lacks; the transaction makes both steps commit
        // together or not at all.
        deleteAll();
        insertAll(themes);
    }
}
