/*
 * Shows the USB driver promotion and closes itself after either button, without setting a result.
 */
package com.bluetooth.auto.connect.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bluetooth.auto.connect.android.databinding.ActivityUsbDriverAdBinding;

/**
 * One-time screen that presents the USB driver app. The settings screen marks it shown before it
 * starts it. "Try it" opens the app's store page, "skip" closes the screen.
 */
public class UsbDriverAdActivity extends AppCompatActivity {

    private ActivityUsbDriverAdBinding viewItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call both sets the layout and returns the binding that reaches the two click
        // targets.
        viewItem = DataBindingUtil.setContentView(this, R.layout.activity_usb_driver_ad);

        viewItem.llTryIt.setOnClickListener(v -> {
            // The store page opens from this activity, so no new task flag is added, and then the
            // screen closes.
            Extensions.openUSBAd(this);
            finish();
        });
        viewItem.tvSkip.setOnClickListener(v -> finish());
    }
}
