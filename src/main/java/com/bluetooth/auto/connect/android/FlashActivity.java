/*
 * Marks the current user's notification as clicked, saves that, and closes at once without showing
 * any layout.
 */
package com.bluetooth.auto.connect.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.auto.connect.android.app.App;

public class FlashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getCurrentUser().setNotificationAlreadyClicked(true);
        App.getCurrentUser().save();
        finish();
    }
}
