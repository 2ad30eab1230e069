/*
 * Shows a screen with a native ad placed in boosterflAds; tapping the close icon or anywhere on
 * the parent layout finishes the activity.
 */
package com.bluetooth.auto.connect.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bluetooth.auto.connect.android.databinding.BoosterSaluteBinding;
import com.facebook.lib.ui.Widgets;
import com.facebook.lib.utils.NativeListener;

public class BoosterSaluteActivity extends Activity {

private BoosterSaluteBinding binding;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BoosterSaluteBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

NativeListener listener = new NativeListener() {


    @Override
    public void onError() {
    }

    @Override
    public void onLoad() {
    }
};
        // The listener does nothing on load or error, so the screen stays as it is whichever one
        // happens.
        Widgets.Native.INSTANCE.show(this, binding.boosterflAds, 0, listener);

        binding.ivClosebooster.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        finish();
        }
        });

        binding.boosterParent.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        finish();
        }
        });
        }
        }
