/*
 * Binds a list of icon choices to grid cells and remembers which one is selected. Each HabitIconVO
 * carries a drawable resource id and a selected flag. convert loads the icon through Glide, picks
 * the cell background from that flag, and records the selected item so callers can read it back
 * through getSelected.
 */
package com.dorvalia.habitcheckin.pages.habitCustomize.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorvalia.habitcheckin.R;

import java.util.Objects;

public class HabitCustomizeAdapter extends BaseQuickAdapter<HabitCustomizeAdapter.HabitIconVO, BaseViewHolder> {

    /**
     * Equality and hash both use the selected flag and the icon id, so flipping isSelected makes
     * an item unequal to its earlier state.
     */
    public static class HabitIconVO{
        public boolean isSelected;
        public int iconRes;

        public HabitIconVO() {
        }

        public HabitIconVO(boolean isSelected, int iconRes) {
            this.isSelected = isSelected;
            this.iconRes = iconRes;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HabitIconVO)) {
                return false;
            }
            HabitIconVO incoming = (HabitIconVO) o;
            if (isSelected() != incoming.isSelected()) {
                return false;
            }
            if (getIconRes() != incoming.getIconRes()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(isSelected(), getIconRes());
        }

    }

    /**
     * Set only inside convert, so it holds the last selected item that was actually bound to a
     * view. It is null until such a binding happens, and items that are never drawn do not update
     * it.
     */
    private HabitIconVO mSelected;

    public HabitCustomizeAdapter() {
        this(R.layout.item_habit_customize);
    }

    public HabitCustomizeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HabitIconVO item) {
        ImageView ivIcon = holder.getView(R.id.iv_ihl_icon);
        ImageView ivSelect = holder.getView(R.id.iv_ihl_select);
        ImageView ivBg = holder.getView(R.id.iv_ihl_bg);

        // Loading with the application context ties the Glide request to the app's lifetime rather
        // than to this cell's screen.
        Glide.with(Utils.getApp()).load(item.getIconRes()).into(ivIcon);

        if (item.isSelected) {
            ivBg.setImageResource(R.drawable.bg_item_habit_list_selected);
            mSelected = item;
        } else {
            ivBg.setImageResource(R.drawable.bg_item_habit_list_unselected);
        }
    }

    public HabitIconVO getSelected() {
        return mSelected;
    }
}
