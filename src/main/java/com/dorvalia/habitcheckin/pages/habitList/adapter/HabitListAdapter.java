/*
 * Builds a sectioned habit list in which each row is either a header showing a title and an
 * English title, or a habit item showing an icon, a name and a period label. Each HabitListVO
 * reports its own row type from its isHeader flag. The section adapter uses that type to choose
 * one of the two layouts registered in the constructor, then binds the row through convertHeader
 * or convert. The item icon comes from one of three sources, chosen by the habit's isCustomize
 * flag and whether it has an icon resource name.
 */
package com.dorvalia.habitcheckin.pages.habitList.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.utils.IconUtils;

import java.util.List;

/**
 * 习惯列表Adapter
 */
public class HabitListAdapter extends BaseSectionQuickAdapter<HabitListAdapter.HabitListVO, BaseViewHolder> {

    /**
     * sectionHeadResId is handed to the base class and also registered for the header type, while
     * layoutResId is registered only for the normal type, so both row kinds have a layout.
     */
    public HabitListAdapter(int sectionHeadResId, int layoutResId, List<HabitListVO> data) {
        super(sectionHeadResId, data);

        // -99: 分组头, -100: 普通条目
        addItemType(SectionEntity.HEADER_TYPE, sectionHeadResId);
        addItemType(SectionEntity.NORMAL_TYPE, layoutResId);
    }

    @Override
    protected void convertHeader(@NonNull BaseViewHolder holder, HabitListVO entity) {
        TextView tvTitle = holder.getView(R.id.tv_ihlh_title);
        TextView tvEnTitle = holder.getView(R.id.tv_ihlh_en);

        // Header rows read only headerName and headerEnName and never touch habitEntity.
        tvTitle.setText(entity.headerName);
        tvEnTitle.setText(entity.headerEnName);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HabitListVO vo) {
        ImageView ivIcon = holder.getView(R.id.iv_ihl_icon);
        TextView tvTitle = holder.getView(R.id.tv_ihl_text);
        TextView tvPeriod = holder.getView(R.id.tv_ihl_period);

        // For customized habits, an empty iconResName falls back to the numeric iconRes mapped
        // through IconUtils; otherwise the name is looked up as a mipmap id. Non-customized habits
        // instead load iconRes through Glide.
        if (vo.habitEntity.isCustomize) {
            if (TextUtils.isEmpty(vo.habitEntity.iconResName)) {
                // 自定义图标
                ivIcon.setImageResource(IconUtils.getAppIconId(vo.habitEntity.iconRes));
            } else {
                // 图标资源名称
                ivIcon.setImageResource(ResourceUtils.getMipmapIdByName(vo.habitEntity.iconResName));
            }
        } else {
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than a screen's.
            Glide.with(Utils.getApp()).load(vo.habitEntity.iconRes).into(ivIcon);
        }

        tvTitle.setText(vo.habitEntity.name);

        // byDay is checked before byWeek, and if neither is set the label is monthly; a habit with
        // both flags set shows the daily label.
        if (vo.habitEntity.byDay) {
            tvPeriod.setText("每天");
        } else if (vo.habitEntity.byWeek) {
            tvPeriod.setText("每周");
        } else {
            tvPeriod.setText("每月");
        }
    }


    /**
     * One row of the list. Normal rows must carry a non-null habitEntity because convert
     * dereferences it, while header rows only need the two header strings.
     */
    public static class HabitListVO extends JSectionEntity {
        public HabitEntity habitEntity;
        public boolean isHeader;
        public String headerName;
        public String headerEnName;


        public HabitListVO(HabitEntity habitEntity, boolean isHeader, String headerName, String enName) {
            this.habitEntity = habitEntity;
            this.isHeader = isHeader;
            this.headerName = headerName;
            this.headerEnName = enName;
        }

        @Override
        public boolean isHeader() {
            return this.isHeader;
        }

        @Override
        public int getItemType() {
            // The returned type must match one registered in the adapter's constructor, or the
            // adapter has no layout for the row.
            if (isHeader()) {
                return SectionEntity.HEADER_TYPE;
            } else {
                return SectionEntity.NORMAL_TYPE;
            }
        }
    }

}
