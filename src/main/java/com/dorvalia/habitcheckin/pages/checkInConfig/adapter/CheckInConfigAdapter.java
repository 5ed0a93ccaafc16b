/*
 * Binds each HabitEntity to a row in a list of habits, showing its icon, name, schedule text and a
 * switch for its popAfterCheck flag. convert fills the row. Toggling the switch writes the new
 * value straight into the bound entity and then hands that entity to the registered
 * CheckChangeListener, which is the only way the change leaves the adapter. The listener is held
 * in a single field, so registering again replaces the earlier one.
 */
package com.dorvalia.habitcheckin.pages.checkInConfig.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.utils.IconUtils;

public class CheckInConfigAdapter extends BaseQuickAdapter<HabitEntity, BaseViewHolder> {

    private static final String TAG = "CheckInConfigAdapter";

    /**
     * Called after popAfterCheck on the entity has already been updated, so the receiver sees the
     * new value and can persist it.
     */
    public interface CheckChangeListener {
        void onCheckChange(HabitEntity entity);
    }

    private CheckChangeListener mCheckChangeListener;


    /**
     * Only one listener is kept. Passing null stops notifications, since the switch callback
     * checks for null before calling it.
     */
    public void regCheckChangeListener(CheckChangeListener listener) {
        this.mCheckChangeListener = listener;
    }

    /**
     * Uses the item_checkin_pop row layout, which must contain the four view ids looked up in
     * convert.
     */
    public CheckInConfigAdapter() {
        this(R.layout.item_checkin_pop);
    }

    public CheckInConfigAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder holder, HabitEntity entity) {

        final ImageView ivIcon = holder.getView(R.id.iv_imc_icon);
        final TextView tvTitle = holder.getView(R.id.tv_imc_title);
        final TextView tvPeriod = holder.getView(R.id.tv_imc_period);
        final SwitchCompat swVis = holder.getView(R.id.sw_vis);

        /**
         * set habit icons
         * 1. app icon [default]
         * 2. user custom icon
         */
        if (TextUtils.isEmpty(entity.iconResName)) {
            // With no custom name set, iconRes is mapped to a built-in app icon id by IconUtils.
            ivIcon.setImageResource(IconUtils.getAppIconId(entity.iconRes));
        } else {
            // A custom icon is looked up among the mipmap resources by its name.
            ivIcon.setImageResource(ResourceUtils.getMipmapIdByName(entity.iconResName));
        }

        tvTitle.setText(entity.name);

        if (entity.byDay) {
            // Each weekday label is appended with a "、" separator after it, and the trailing
            // separator is trimmed below.
            StringBuffer buffer = new StringBuffer();
            // A null info and all seven days selected both give "每天".
            if (entity.info == null) {
                buffer.append("每天");
            } else if (entity.info.monSelected && entity.info.tueSelected && entity.info.wedSelected
                    && entity.info.thuSelected && entity.info.friSelected && entity.info.satSelected
                    && entity.info.sunSelected) {

                buffer.append("每天");

            } else {
                // Days are added in Monday-to-Sunday order, whatever order they were picked in.
                // With only Monday and Wednesday selected, the buffer becomes "周一、三、".
                buffer.append("周");
                if (entity.info.monSelected) {
                    buffer.append("一");
                    buffer.append("、");
                }
                if (entity.info.tueSelected) {
                    buffer.append("二");
                    buffer.append("、");
                }
                if (entity.info.wedSelected) {
                    buffer.append("三");
                    buffer.append("、");
                }
                if (entity.info.thuSelected) {
                    buffer.append("四");
                    buffer.append("、");
                }
                if (entity.info.friSelected) {
                    buffer.append("五");
                    buffer.append("、");
                }
                if (entity.info.satSelected) {
                    buffer.append("六");
                    buffer.append("、");
                }
                if (entity.info.sunSelected) {
                    buffer.append("日");
                    buffer.append("、");
                }
            }

            String words = buffer.toString();
            // Drops the final separator, so "周一、三、" becomes "周一、三". If info is present but no day
            // is selected, the text is just "周" and nothing is trimmed. The buffer is never empty
            // here, so charAt stays in range.
            if (words.charAt(words.length() - 1) == '、') {
                words = words.substring(0, words.length() - 1);
            }
            tvPeriod.setText(words);

        } else if (entity.byWeek) {
            // byDay takes precedence over byWeek, and an entity with neither flag is shown as
            // monthly.
            tvPeriod.setText("每周");
        } else {
            tvPeriod.setText("每月");
        }

        // A recycled switch still carries the previous row's listener, so it is removed before
        // the state is set.
        swVis.setOnCheckedChangeListener(null);
        if (entity.popAfterCheck) {
            swVis.setChecked(true);
        } else {
            swVis.setChecked(false);
        }

        // The callback captures this row's entity, so a later rebind to another entity installs a
        // new listener instead of reusing this one.
        swVis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: " + isChecked);
                // Mutates the list item in place. Nothing notifies the adapter, because the switch
                // already shows the new state.
                entity.popAfterCheck = isChecked;
                if (mCheckChangeListener != null) {
                    mCheckChangeListener.onCheckChange(entity);
                }
            }
        });

    }
}
