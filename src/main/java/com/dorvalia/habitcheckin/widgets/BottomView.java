/*
 * Builds a five-tab bottom navigation bar from the view_bottom layout, where each tab has a
 * container, an icon and a label. Clicks on a container are debounced. select(index) then repaints
 * every tab so only the chosen one shows its active icon and black text, and afterwards the
 * optional listener is told the tab index. The first tab is shown as selected on creation without
 * notifying any listener.
 */
package com.dorvalia.habitcheckin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dorvalia.habitcheckin.R;

public class BottomView extends RelativeLayout {
    private static final String TAG = "BottomView";

    /**
     * Containers, icons and labels share the suffix of their layout ids, rl_vb_index0 to
     * rl_vb_index4. That suffix is the tab index passed to select and to the listener.
     */
    private RelativeLayout mRlItem0;
    private RelativeLayout mRlItem1;
    private RelativeLayout mRlItem2;
    private RelativeLayout mRlItem3;
    private RelativeLayout mRlItem4;
    private ImageView mIvItem0;
    private ImageView mIvItem1;
    private ImageView mIvItem2;
    private ImageView mIvItem3;
    private ImageView mIvItem4;
    private TextView mTvItem0;
    private TextView mTvItem1;
    private TextView mTvItem2;
    private TextView mTvItem3;
    private TextView mTvItem4;

    /**
     * Optional: every click handler checks it for null, so tabs still switch visually when no
     * listener is set.
     */
    private ItemClickListener mListener;

    public BottomView(Context context) {
        super(context);
        init(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as the parent attaches the layout's children here, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_bottom, this);

        mRlItem0 = findViewById(R.id.rl_vb_index0);
        mRlItem1 = findViewById(R.id.rl_vb_index1);
        mRlItem2 = findViewById(R.id.rl_vb_index2);
        mRlItem3 = findViewById(R.id.rl_vb_index3);
        mRlItem4 = findViewById(R.id.rl_vb_index4);

        mIvItem0 = findViewById(R.id.iv_vb_index0);
        mIvItem1 = findViewById(R.id.iv_vb_index1);
        mIvItem2 = findViewById(R.id.iv_vb_index2);
        mIvItem3 = findViewById(R.id.iv_vb_index3);
        mIvItem4 = findViewById(R.id.iv_vb_index4);

        mTvItem0 = findViewById(R.id.tv_vb_index0);
        mTvItem1 = findViewById(R.id.tv_vb_index1);
        mTvItem2 = findViewById(R.id.tv_vb_index2);
        mTvItem3 = findViewById(R.id.tv_vb_index3);
        mTvItem4 = findViewById(R.id.tv_vb_index4);

        // Handlers are attached before the initial select(0). That call only sets the look of tab
        // 0 and fires no callback, since no listener can be set yet.
        initClicks();
        select(0);
    }

    private void initClicks(){
        // applySingleDebouncing drops repeat clicks on this container that arrive within the
        // library's debounce interval, so one tap switches tabs once.
        ClickUtils.applySingleDebouncing(mRlItem0, v -> {
            // The tab is repainted before the listener runs, so the new selection is already shown
            // when the listener is called.
            select(0);

            if( mListener != null){
                mListener.onClickItem(0);
            }
        });

        ClickUtils.applySingleDebouncing(mRlItem1, v -> {
            select(1);
            if( mListener != null){
                mListener.onClickItem(1);
            }
        });

        ClickUtils.applySingleDebouncing(mRlItem2, v -> {
            select(2);
            if( mListener != null){
                mListener.onClickItem(2);
            }
        });

        ClickUtils.applySingleDebouncing(mRlItem3, v -> {
            select(3);
            if( mListener != null){
                mListener.onClickItem(3);
            }
        });

        ClickUtils.applySingleDebouncing(mRlItem4, v -> {
            select(4);
            if( mListener != null){
                mListener.onClickItem(4);
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks but not the tab switching.
     */
    public void setItemClickListener(ItemClickListener listener){
        mListener = listener;
    }

    /**
     * Every case sets all five icons and all five label colours, so the result never depends on
     * the previous selection. The chosen tab gets the icon ending in _1 and the others the one
     * ending in _0.
     */
    private void select(int index){

        switch (index){
            case 0:
            // default shares case 0, so an index outside 0 to 4 shows the first tab as selected.
            default:
                mIvItem0.setImageResource(R.mipmap.ic_main_check_1);
                mIvItem1.setImageResource(R.mipmap.ic_main_diary_0);
                mIvItem2.setImageResource(R.mipmap.ic_main_focus_0);
                mIvItem3.setImageResource(R.mipmap.ic_main_days_0);
                mIvItem4.setImageResource(R.mipmap.ic_main_setting_0);

                mTvItem0.setTextColor(ColorUtils.getColor(R.color.black));
                mTvItem1.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem2.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem3.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem4.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                break;
            case 1:
                mIvItem0.setImageResource(R.mipmap.ic_main_check_0);
                mIvItem1.setImageResource(R.mipmap.ic_main_diary_1);
                mIvItem2.setImageResource(R.mipmap.ic_main_focus_0);
                mIvItem3.setImageResource(R.mipmap.ic_main_days_0);
                mIvItem4.setImageResource(R.mipmap.ic_main_setting_0);

                mTvItem0.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem1.setTextColor(ColorUtils.getColor(R.color.black));
                mTvItem2.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem3.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem4.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                break;
            case 2:
                mIvItem0.setImageResource(R.mipmap.ic_main_check_0);
                mIvItem1.setImageResource(R.mipmap.ic_main_diary_0);
                mIvItem2.setImageResource(R.mipmap.ic_main_focus_1);
                mIvItem3.setImageResource(R.mipmap.ic_main_days_0);
                mIvItem4.setImageResource(R.mipmap.ic_main_setting_0);

                mTvItem0.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem1.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem2.setTextColor(ColorUtils.getColor(R.color.black));
                mTvItem3.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem4.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                break;
            case 3:
                mIvItem0.setImageResource(R.mipmap.ic_main_check_0);
                mIvItem1.setImageResource(R.mipmap.ic_main_diary_0);
                mIvItem2.setImageResource(R.mipmap.ic_main_focus_0);
                mIvItem3.setImageResource(R.mipmap.ic_main_days_1);
                mIvItem4.setImageResource(R.mipmap.ic_main_setting_0);

                mTvItem0.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem1.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem2.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem3.setTextColor(ColorUtils.getColor(R.color.black));
                mTvItem4.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                break;
            case 4:
                mIvItem0.setImageResource(R.mipmap.ic_main_check_0);
                mIvItem1.setImageResource(R.mipmap.ic_main_diary_0);
                mIvItem2.setImageResource(R.mipmap.ic_main_focus_0);
                mIvItem3.setImageResource(R.mipmap.ic_main_days_0);
                mIvItem4.setImageResource(R.mipmap.ic_main_setting_1);

                mTvItem0.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem1.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem2.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem3.setTextColor(ColorUtils.getColor(R.color.text_unselected));
                mTvItem4.setTextColor(ColorUtils.getColor(R.color.black));
                break;
        }

    }

    /**
     * Receives the tab index 0 to 4 after the bar has repainted that tab as selected. It is not
     * called for the initial selection.
     */
    public interface ItemClickListener {
        void onClickItem(int index);
    }

}
