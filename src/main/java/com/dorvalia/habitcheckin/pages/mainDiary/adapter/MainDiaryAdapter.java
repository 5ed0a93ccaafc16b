/*
 * Binds each CheckInEntity to one diary row of a RecyclerView through BaseQuickAdapter, whose
 * convert callback fills the row every time a holder is bound or recycled. For the habit icon,
 * check mark and mood, it prefers a mipmap looked up by resource name and falls back to a numeric
 * id mapped through IconUtils. The mood id and the diary text together pick one of four display
 * states. A layout listener sizes the vertical divider from the right-hand column once that column
 * has been measured.
 */
package com.dorvalia.habitcheckin.pages.mainDiary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.utils.IconUtils;
import com.dorvalia.habitcheckin.utils.habit.MoodManager;

public class MainDiaryAdapter extends BaseQuickAdapter<CheckInEntity, BaseViewHolder> {

    private static final String TAG = "MainDiaryAdapter";


    /**
     * Uses the default diary row layout; a layout passed to the other constructor must contain
     * every view id that convert looks up.
     */
    public MainDiaryAdapter() {
        this(R.layout.item_main_diary);
    }

    public MainDiaryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Each view is set again on every bind, so a recycled holder does not keep the icon, text or
     * mood visibility of the entity it showed before.
     */
    @Override
    protected void convert(BaseViewHolder holder, CheckInEntity entity) {

        ImageView ivIcon = holder.getView(R.id.iv_imd_icon);
        TextView tvTime = holder.getView(R.id.tv_imd_time);
        ImageView ivCheck = holder.getView(R.id.iv_imd_check);
        TextView tvName = holder.getView(R.id.tv_imd_name);
        TextView tvInsist = holder.getView(R.id.tv_imd_insist);
        ImageView ivMood = holder.getView(R.id.iv_imd_mood);
        TextView tvDiary = holder.getView(R.id.tv_imd_diary);
        // 画分割线
        ImageView ivVDecor = holder.getView(R.id.iv_imd_vdecor);
        RelativeLayout rlContainer = holder.getView(R.id.rl_imd_container);
        RelativeLayout rlRight = holder.getView(R.id.rl_imd_right);


        // A non-empty resource name wins over the numeric field; an empty or null name falls back
        // to IconUtils, so rows that store only a number still get an icon.
        if (TextUtils.isEmpty(entity.iconResName)) {
            ivIcon.setImageResource(IconUtils.getAppIconId(entity.iconRes));
        } else {
            ivIcon.setImageResource(ResourceUtils.getMipmapIdByName(entity.iconResName));
        }
        if (TextUtils.isEmpty(entity.checkResName)) {
            ivCheck.setImageResource(IconUtils.getAppIconId(entity.checkRes));
        } else {
            ivCheck.setImageResource(ResourceUtils.getMipmapIdByName(entity.checkResName));
        }
        if (entity.totalCnt > 1) {
            tvName.setText(entity.name + "(" + entity.totalCnt + "/" + entity.totalCnt + ")");
        } else {
            tvName.setText(entity.name);
        }

        final RelativeLayout.LayoutParams ivVDecorParams = (RelativeLayout.LayoutParams) ivVDecor.getLayoutParams();

        // The right column's height is only known after layout, so the divider height is copied
        // from its measured height inside a global layout callback rather than at bind time.
        rlRight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivVDecorParams.height = rlRight.getMeasuredHeight();
                ivVDecor.setLayoutParams(ivVDecorParams);
                rlContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        tvInsist.setText("已坚持" + "1" + "天");

        // Formats the check-in timestamp as 24-hour hours and minutes with the date dropped, e.g.
        // a check-in at 1:05 pm shows "13:05".
        tvTime.setText(TimeUtils.millis2String(entity.checkTime, "HH:mm"));

        // A mood id of 0 means no mood in the branches below, whichever of the two lookups
        // produced it.
        int moodId;
        if (TextUtils.isEmpty(entity.moodIconResName)) {
            moodId = IconUtils.getAppIconId(entity.moodIconRes);
        } else {
            moodId = ResourceUtils.getMipmapIdByName(entity.moodIconResName);
        }

        // Exactly one branch runs. With no mood and no diary, the text is cleared. With a mood but
        // no diary, only the mood label shows. With both, the label is followed by two spaces and
        // the diary, e.g. the label then "ran 5k". Each branch sets the mood icon's visibility, so
        // recycled rows never keep a stale icon.
        if (moodId == 0 && !TextUtils.isEmpty(entity.diary)) {   // 无心情, 有日记
            tvDiary.setText(entity.diary);
            holder.setGone(R.id.iv_imd_mood, true);
        } else if (moodId != 0 && TextUtils.isEmpty(entity.diary)) {   // 有心情, 无日记
            tvDiary.setText(MoodManager.INSTANCE.parseMood(moodId));
            holder.setGone(R.id.iv_imd_mood, false);
            ivMood.setImageResource(moodId);
        } else if (moodId != 0 && !TextUtils.isEmpty(entity.diary)) {   // 有心情, 有日记
            tvDiary.setText(MoodManager.INSTANCE.parseMood(moodId) + "  " + entity.diary);
            holder.setGone(R.id.iv_imd_mood, false);
            ivMood.setImageResource(moodId);
        } else {
            tvDiary.setText("");
            holder.setGone(R.id.iv_imd_mood, true);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    private static class VH extends BaseViewHolder {

        public VH(View v) {
            super(v);
        }
    }
}
