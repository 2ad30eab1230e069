/*
 * Binds a list of Theme rows to RecyclerView tiles, each sized to half the display width.
 * onCreateViewHolder inflates a tile and recomputes that width. onBindViewHolder passes the theme,
 * the width and the selected position to the holder, which tints the tile with the theme's first
 * background color and picks its badge. setItems copies a new list in and setCurrentTheme moves
 * the selection, and both redraw every tile through notifyDataSetChanged. A tap hands the tapped
 * Theme to the ThemesListener given at construction.
 */
package com.bluetooth.auto.connect.android.adapter;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bluetooth.auto.connect.android.R;
import com.bluetooth.auto.connect.android.ThemesActivity;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.bluetooth.auto.connect.android.database.entity.Theme;
import com.bluetooth.auto.connect.android.helper.Constants;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeItemViewHolder> {
    /**
     * The adapter's own copy: setItems clears and refills it rather than keeping the caller's
     * list.
     */
    private ArrayList<Theme> list = new ArrayList<>();
    private final ThemesActivity activity;
    private final ThemesListener listener;
    private double itemSize;
    /**
     * Compared with the adapter position in bind, so it holds a list index, not a theme id.
     */
    private int currentTheme;

    public ThemeAdapter(int currentTheme, ThemesActivity activity, ThemesListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.currentTheme = currentTheme;
    }

    @NonNull
    @Override
    public ThemeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ThemeItemViewHolder holder;
        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false);
        holder = new ThemeItemViewHolder(view);

        ThemeAdapter.this.calcItemSize();

        return holder;
    }

    // Each item takes half of the screen width
    private void calcItemSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Integer division happens before widening to double: a 1081 px wide display gives 540,
        // not 540.5.
        itemSize = size.x / 2;
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeItemViewHolder holder, final int position) {
        holder.bind(list.get(position), itemSize, currentTheme);
        // The listener captures position at bind time; setItems and setCurrentTheme rebind every
        // tile, so the captured index follows the refreshed list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSuccessChoose(list.get(position));
            }
        });
    }


    public void setItems(List<Theme> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setCurrentTheme(int id) {
        this.currentTheme = id;
        notifyDataSetChanged();
    }

    public interface ThemesListener {
        void onSuccessChoose(Theme theme);
    }

    public class ThemeItemViewHolder extends RecyclerView.ViewHolder {

        protected FrameLayout flBackground;

        protected ImageView ivIcon;


        public ThemeItemViewHolder(View itemView) {
            super(itemView);

            flBackground = (FrameLayout) itemView.findViewById(R.id.flBackground);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);

        }

        public void bind(Theme theme, double itemSize, int currentTheme) {
            // Holders are reused, so width and icon visibility are set again on every bind instead
            // of relying on earlier state.
            itemView.getLayoutParams().width = (int) itemSize;
            itemView.invalidate();

            // Needs a non-empty color list whose first entry Color.parseColor accepts; otherwise
            // this line throws.
            flBackground.getBackground().setTint(Color.parseColor(theme.getBackgroundColors().get(0)));

            ivIcon.setImageResource(R.drawable.pro_bt);
            ivIcon.setVisibility(View.VISIBLE);
            // The pro badge is hidden for free theme ids and for subscribers.
            if (Constants.Theme.FREE_THEMES.contains(theme.getId()) || BillingHelper.isSubscriber()) {
                ivIcon.setVisibility(View.GONE);
            }
            // On API 21 and up the selected tile drops to zero elevation and swaps the badge for a
            // check mark; below 21 it keeps the pro badge logic and gets no check mark.
            if (getAdapterPosition() == currentTheme) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    flBackground.setElevation(0);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.ic_baseline_check_circle_24);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    flBackground.setElevation(4);
                }
            }

        }
    }
}
