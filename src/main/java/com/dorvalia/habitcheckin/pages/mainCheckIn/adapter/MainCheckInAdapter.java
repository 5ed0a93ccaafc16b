/*
 * Binds each CheckInEntity to a row of the main check-in list: icon, title, done or undone mark, a
 * progress count and a period label. Icons come from a mipmap looked up by name when a name is
 * set, otherwise from IconUtils by numeric id. For day-based habits the period label needs the
 * habit's weekday selection, which is read on a new background thread and posted back to the row
 * view. A tag on that view stops the result from being written after the row has been rebound to
 * another item. Week-based and month-based items get fixed labels immediately.
 */
package com.dorvalia.habitcheckin.pages.mainCheckIn.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;
import com.dorvalia.habitcheckin.utils.IconUtils;

public class MainCheckInAdapter extends BaseQuickAdapter<CheckInEntity, BaseViewHolder> {
    /**
     * Uses item_main_checkin; a layout passed to the other constructor must still contain every
     * view id read in convert.
     */
    public MainCheckInAdapter() {
        this(R.layout.item_main_checkin);
    }

    public MainCheckInAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CheckInEntity item) {
        ImageView ivIcon = holder.getView(R.id.iv_imc_icon);
        TextView tvTitle = holder.getView(R.id.tv_imc_title);
        ImageView ivCheck = holder.getView(R.id.iv_imc_check);
        TextView tvPeriod = holder.getView(R.id.tv_imc_period);
        TextView tvNum = holder.getView(R.id.tv_num);
        RelativeLayout rlContainer = holder.getView(R.id.rl_imc_container);
        // A non-empty iconResName takes priority over the numeric iconRes; TextUtils.isEmpty
        // treats null and "" alike, so both fall back to IconUtils.
        if (TextUtils.isEmpty(item.iconResName)) {
            ivIcon.setImageResource(IconUtils.getAppIconId(item.iconRes));
        } else {
            ivIcon.setImageResource(ResourceUtils.getMipmapIdByName(item.iconResName));
        }
        tvTitle.setText(item.name);
        // The done mark appears only when every required check is made, e.g. checkCnt 2 of
        // totalCnt 3 still shows the uncheck image; the done image is chosen by name or by id, the
        // same way as the icon.
        if (item.checkCnt == item.totalCnt) {
            if (TextUtils.isEmpty(item.checkResName)) {
                ivCheck.setImageResource(IconUtils.getAppIconId(item.checkRes));
            } else {
                ivCheck.setImageResource(ResourceUtils.getMipmapIdByName(item.checkResName));
            }
        } else {
            ivCheck.setImageResource(R.mipmap.ic_main_checkin_uncheck);
        }
        // Only items needing several checks show progress: checkCnt 1 and totalCnt 3 gives
        // "(1/3)"; a single-check item clears any text left over from a recycled row.
        if (item.totalCnt > 1) {
            tvNum.setText("(" + item.checkCnt + "/" + item.totalCnt + ")");
        } else {
            tvNum.setText("");
        }

        // Marks the item this row now shows, so a late lookup for an earlier item is dropped.
        tvPeriod.setTag(item);
        if (item.byDay) {
            // The database read runs on a new thread, and its result is applied through
            // tvPeriod.post because views may only be changed on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HabitWithCheckIns habitWithCheckIns = BaseApp.getAppDataBase().habitWithCheckInDao().queryItemByHabitId(item.habitId);
                    Log.e("aaaaaa", "convert: " + habitWithCheckIns);
                    tvPeriod.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tvPeriod.getTag() != item) {
                                return;
                            }
                            // A missing habit row, or a habit with no weekday info, is labelled as
                            // every day.
                            HabitEntity.WeekDaySelectedInfo info = habitWithCheckIns == null ? null : habitWithCheckIns.habitEntity.info;
                            StringBuffer sb = new StringBuffer();
                            if (habitWithCheckIns == null || info == null) {
                                tvPeriod.setText("每天");
                            } else {
                                // All seven days selected collapses to 每天; otherwise each selected
                                // day is appended with a trailing 、, e.g. Monday and Wednesday
                                // give 周一、三、 before trimming.
                                if (info.monSelected && info.tueSelected && info.wedSelected && info.thuSelected && info.friSelected && info.satSelected && info.sunSelected) {
                                    sb.append("每天");
                                } else {
                                    sb.append("周");
                                    if (info.monSelected) {
                                        sb.append("一");
                                        sb.append("、");
                                    }
                                    if (info.tueSelected) {
                                        sb.append("二");
                                        sb.append("、");
                                    }
                                    if (info.wedSelected) {
                                        sb.append("三");
                                        sb.append("、");
                                    }
                                    if (info.thuSelected) {
                                        sb.append("四");
                                        sb.append("、");
                                    }
                                    if (info.friSelected) {
                                        sb.append("五");
                                        sb.append("、");
                                    }
                                    if (info.satSelected) {
                                        sb.append("六");
                                        sb.append("、");
                                    }
                                    if (info.sunSelected) {
                                        sb.append("日");
                                        sb.append("、");
                                    }
                                }
                                String content = sb.toString();
                                // Removes the separator left by the last appended day, giving
                                // 周一、三; 每天, and a bare 周 when no day is selected, end in another
                                // character and are kept as they are.
                                if (content.charAt(content.length() -1) == '、') {
                                    content = content.substring(0, content.length() - 1);
                                }
                                tvPeriod.setText(content);
                            }
                        }
                    });
                }
            }).start();
        } else if (item.byWeek){
            // Non-daily labels need no database read, so they are set right away; the tag set
            // above already makes any lookup still pending for a previous daily item skip its
            // write.
            tvPeriod.setText("每周");
        } else {
            tvPeriod.setText("每月");
        }
    }
}
