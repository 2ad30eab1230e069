/*
 * Dialog fragment asking the user to rate the app with a star bar. On the rate button, four stars
 * or more opens the app's store page and saves the already-rated flag, which makes the settings
 * screen hide its rate row. A lower rating opens an email chooser addressed to support instead.
 * The later button and the cancel icon just dismiss the dialog.
 */
package com.bluetooth.auto.connect.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bluetooth.auto.connect.android.app.App;

public class RateDialog extends DialogFragment {

    LinearLayout llRate, llLater;
    RatingBar ratingBar;
    ImageView ivCancel;

    public static RateDialog getInstance() {
        return new RateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The retained fragment instance survives configuration changes such as rotation.
        setRetainInstance(true);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        alertDialog.setView(view);

        ratingBar = view.findViewById(R.id.ratingBar);
        ivCancel = view.findViewById(R.id.ivCancel);
        llRate = view.findViewById(R.id.llRate);
        llLater = view.findViewById(R.id.llLater);

        llRate.setOnClickListener(v -> {
            // The threshold is inclusive: 4.0 opens the store, while 3.5 goes to email and leaves
            // the flag unset, so the rate row stays visible.
            if (ratingBar.getRating() >= 4) {
                final String storeUrl = "https://play.google.com/store/apps/details?id="
                        + App.getContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(storeUrl));
                getContext().startActivity(intent);

                //update check rate us
                App.getCurrentUser().setAlreadyRate(true);
                App.getCurrentUser().save();
            } else {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@developer.example"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@developer.example"});
                intent.putExtra(Intent.EXTRA_TEXT, "report");
                startActivity(Intent.createChooser(intent, "Send Email via"));
            }
        });

        llLater.setOnClickListener(v -> dismiss());

        ivCancel.setOnClickListener(v -> dismiss());

        return alertDialog.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show;
        // onCreateDialog runs before this, so getDialog is already set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public interface ConfirmListener {
        void confirmAction(boolean ok, int actionId, Bundle args);
    }
}
