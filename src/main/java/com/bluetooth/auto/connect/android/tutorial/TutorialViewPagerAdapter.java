/*
 * Supplies the tutorial pager with five fragments, one new fragment class per position.
 */
package com.bluetooth.auto.connect.android.tutorial;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The five tutorial pages, in order.
 */
public class TutorialViewPagerAdapter extends FragmentPagerAdapter {
    private static final int PAGE_COUNT = 5;

    public TutorialViewPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the page on screen is resumed; pages the pager keeps alongside
        // it stop at the started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FirstTutorialFragment();
            case 1:
                return new SecondTutorialFragment();
            case 2:
                return new ThreethTutorialFragment();
            case 3:
                return new FourthTutorialFragment();
            // Position 4, and any position outside 0 to 3, gives the fifth page; getCount keeps
            // the pager to positions 0 through 4.
            default:
                return new FivethTutorialFragment();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
