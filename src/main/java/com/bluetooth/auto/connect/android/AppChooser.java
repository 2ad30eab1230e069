/*
 * Shows a picker of launchable apps and returns the chosen package name to the caller as the
 * activity result. onCreate loads the launcher activities once, sorted by label, and hands that
 * same list to both the adapter and the click listener, so a row's position always points at the
 * entry it shows. AppAdapter draws each row from the package manager's label and icon. The click
 * listener builds the result intent and finishes.
 */
package com.bluetooth.auto.connect.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.auto.connect.android.databinding.AppListBinding;
import com.bluetooth.auto.connect.android.databinding.AppRowBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the apps that have a launcher entry, by name. A tap returns RESULT_OK with the app's
 * package in the "package_name" extra; back or up returns RESULT_CANCELED.
 */
public class AppChooser extends AppCompatActivity {
    public static final String EXTRA_PACKAGE_NAME = "package_name";

    private AppListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The list loads on the main thread before the screen draws, and so does the sort, which
        // loads two labels for every comparison.
        final List<ResolveInfo> apps = loadApps();
        binding.listview.setAdapter(new AppAdapter(this, apps));
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // An app with several launcher activities gets one row per activity, and each of
                // its rows returns the same package.
                result.putExtra(EXTRA_PACKAGE_NAME, apps.get(position).activityInfo.packageName);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private List<ResolveInfo> loadApps() {
        final PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Copied into an ArrayList so the sort works on a list this class owns. Example: the
        // labels maps, Camera and alarm sort as alarm, Camera, maps, because case is ignored.
        List<ResolveInfo> apps = new ArrayList<>(pm.queryIntentActivities(launcher, 0));
        Collections.sort(apps, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                // String.valueOf turns a missing label into the text null, so compareToIgnoreCase
                // never receives null.
                return String.valueOf(a.loadLabel(pm)).compareToIgnoreCase(String.valueOf(b.loadLabel(pm)));
            }
        });
        return apps;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static class AppAdapter extends ArrayAdapter<ResolveInfo> {
        private final PackageManager pm;

        AppAdapter(Context context, List<ResolveInfo> apps) {
            super(context, R.layout.app_row, apps);
            pm = context.getPackageManager();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppRowBinding row = convertView == null
                    ? AppRowBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                    : AppRowBinding.bind(convertView);
            ResolveInfo app = getItem(position);
            row.title.setText(app.loadLabel(pm));
            row.icon.setImageDrawable(app.loadIcon(pm));
            return row.getRoot();
        }
    }
}
