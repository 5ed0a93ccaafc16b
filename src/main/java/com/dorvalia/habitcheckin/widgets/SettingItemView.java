/*
 * A settings row that inflates its layout into this RelativeLayout, keeps references to the title,
 * the switch and two dividers, and lets callers change their text, visibility and switch state
 * through small setters.
 */
package com.dorvalia.habitcheckin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dorvalia.habitcheckin.R;

/**
 * One row of the settings list: title, optional switch, optional top and bottom dividers. The
 * whole row takes clicks.
 */
public class SettingItemView extends RelativeLayout {

    private View mTopDivider;
    private TextView mTvTitle;
    private SwitchCompat mSwitch;
    private View mBottomDivider;

    public SettingItemView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated with this view as its parent, so the four lookups find children of
     * this row; every setter below relies on them being non-null.
     */
    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_setting_item, this);
        mTopDivider = findViewById(R.id.v_vsi_top_divider);
        mTvTitle = findViewById(R.id.tv_vsi_title);
        mSwitch = findViewById(R.id.sw_vsi);
        mBottomDivider = findViewById(R.id.v_vsi_bottom_divider);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no room in the row.
     */
    public void showTopDivider(boolean show) {
        mTopDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void showBottomDivider(boolean show) {
        mBottomDivider.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Visibility and listener are set together, so a hidden switch still keeps whatever listener
     * was passed here.
     */
    public void showSwitch(boolean show, CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setVisibility(show ? VISIBLE : GONE);
        mSwitch.setOnCheckedChangeListener(listener);
    }

    // Fires the listener set in showSwitch when the state changes.
    public void setSwitchStatus(boolean checked) {
        mSwitch.setChecked(checked);
    }
}
