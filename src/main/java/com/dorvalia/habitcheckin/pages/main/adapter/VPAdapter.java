/*
 * Supplies the five main tabs to ViewPager2 in a fixed order: check-in, diary, focus, days and
 * user. Page index i, as passed from the BottomView, selects fragments.get(i). All fragments are
 * created once in the constructor, and createFragment hands back those same instances instead of
 * building new ones.
 */
package com.dorvalia.habitcheckin.pages.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dorvalia.habitcheckin.pages.mainCheckIn.MainCheckInFragment;
import com.dorvalia.habitcheckin.pages.mainDays.MainDaysFragment;
import com.dorvalia.habitcheckin.pages.mainDiary.MainDiaryFragment;
import com.dorvalia.habitcheckin.pages.mainFocus.MainFocusFragment;
import com.dorvalia.habitcheckin.pages.mainUser.MainUserFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页5个Tab的Adapter
 */
public class VPAdapter extends FragmentStateAdapter {

    private static final String TAG = "VPAdapter";

    private List<Fragment> fragments = new ArrayList<>();

    public VPAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);

        Collections.addAll(fragments,
                MainCheckInFragment.newInstance(),
                MainDiaryFragment.newInstance(),
                MainFocusFragment.newInstance(),
                MainDaysFragment.newInstance(),
                MainUserFragment.newInstance()
        );
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only positions 0 to 4 exist; any other index throws IndexOutOfBoundsException from the
        // list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
