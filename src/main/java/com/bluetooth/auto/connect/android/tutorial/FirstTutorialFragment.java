/*
 * A tutorial page whose view is only the inflated tutorial_fragment_one layout.
 */
package com.bluetooth.auto.connect.android.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bluetooth.auto.connect.android.R;

public class FirstTutorialFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tutorial_fragment_one, container, false);
    }
}
