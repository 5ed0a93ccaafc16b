/*
 * Wraps a SignSeekBar set to the range 5 to 180, adds three tappable marker views for 25, 60 and
 * 120 placed above those thumb positions, and adds an overlay that can block input. The marker
 * positions are computed once, after the seek bar's first layout, from its width and padding, and
 * tapping a marker jumps the bar to that value. setNoSliding shows the overlay and hides the
 * markers. The progress listener and progress value are forwarded to the inner bar.
 */
package com.dorvalia.habitcheckin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvalia.habitcheckin.R;
import com.zhouyou.view.seekbar.SignSeekBar;

/**
 * MarkSeekbar 变得比较复杂的Seekbar 外层增加一个容器Relativelayout
 */
public class MarkSeekbar extends RelativeLayout {
    private static final String TAG = "MarkSeekbar";

    private SignSeekBar mSeekbar;
    private RelativeLayout mRl25;
    private RelativeLayout mRl60;
    private RelativeLayout mRl120;

    private View mMaskView;

    /**
     * 代码里 new MarkSeekbar 时调用
     * @param context
     */
    public MarkSeekbar(Context context) {
        super(context);
        init();
    }

    /**
     * 用于在 xml 布局文件中声明 MarkSeekbar 组件
     * @param context
     * @param attrs
     */
    public MarkSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MarkSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mark_seekbar, this, true);
        mRl25 = findViewById(R.id.rl_vms_25);
        mRl60 = findViewById(R.id.rl_vms_60);
        mRl120 = findViewById(R.id.rl_vms_120);
        mSeekbar = findViewById(R.id.sb_vms);
        mMaskView = findViewById(R.id.view);
        // The empty listener makes the overlay clickable, so while it is visible, taps landing on
        // it are consumed there.
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 设置最小值，最大值
        mSeekbar.getConfigBuilder()
                .min(5f)
                .max(180)
                .progress(25f)
                .signHeight(34)
                .trackColor(ColorUtils.getColor(R.color.switch_selected_bg))
                .secondTrackColor(ColorUtils.getColor(R.color.switch_selected_bg))
                .thumbColor(ColorUtils.getColor(R.color.white))
                .trackSize(7)
                .secondTrackSize(7)
                .thumbRadius(9)
                .thumbRadiusOnDragging(6)
                .build();

        // Posted so the widths are read after layout; before layout, getWidth returns 0 for the
        // bar and the markers.
        mSeekbar.post(() -> {
            int scaleSize = mSeekbar.getWidth() - mSeekbar.getPaddingLeft() - mSeekbar.getPaddingRight();
            Log.d(TAG, "init: " + scaleSize);
            Log.d(TAG, "init: 7" );
            // Pixels per unit over the 175 units from 5 to 180, on the track that is inset by the
            // thumb's 9dp radius at each end. Each marker goes where the thumb sits for its value,
            // minus half its own width, so it is centred on that point.
            float scaleWidth = (scaleSize - 2 * SizeUtils.dp2px(9)) / 175f;
            // Example: with 600px of content width, no padding, 9dp equal to 27px and a 40px-wide
            // marker, scaleWidth is (600 - 54) / 175 = 3.12. The 25 marker then gets 3.12 * 20 +
            // 27 - 20 = 69.4, stored as leftMargin 69.
            float viewX1 = scaleWidth * (25 - 5) + mSeekbar.getPaddingLeft() + SizeUtils.dp2px(9) - mRl25.getWidth() / 2;
            Log.d(TAG, "init 25: " + viewX1);
            LayoutParams layoutParams1 = (LayoutParams) mRl25.getLayoutParams();
            layoutParams1.leftMargin = (int) viewX1;
            mRl25.setLayoutParams(layoutParams1);

            float viewX2 = scaleWidth * (60 - 5) + mSeekbar.getPaddingLeft() + SizeUtils.dp2px(9) - mRl60.getWidth() / 2;
            Log.d(TAG, "init 60: " + viewX2);
            LayoutParams layoutParams2 = (LayoutParams) mRl60.getLayoutParams();
            layoutParams2.leftMargin = (int) viewX2;
            mRl60.setLayoutParams(layoutParams2);

            float viewX3 = scaleWidth * (120 - 5) + mSeekbar.getPaddingLeft() + SizeUtils.dp2px(9) - mRl120.getWidth() / 2;
            Log.d(TAG, "init 125: " + viewX3);
            LayoutParams layoutParams3 = (LayoutParams) mRl120.getLayoutParams();
            layoutParams3.leftMargin = (int) viewX3;
            mRl120.setLayoutParams(layoutParams3);
        });

        // applySingleDebouncing ignores rapid repeat taps on the same marker.
        ClickUtils.applySingleDebouncing(mRl25, (v) -> {
            mSeekbar.setProgress(25f);
        });
        ClickUtils.applySingleDebouncing(mRl60, (v) -> {
            mSeekbar.setProgress(60f);
        });
        ClickUtils.applySingleDebouncing(mRl120, (v) -> {
            mSeekbar.setProgress(120f);
        });
    }

    /**
     * 设置是否禁止滑动：禁止时显示遮罩并隐藏刻度标记
     */
    public void setNoSliding(boolean noSliding) {
        // The overlay and the markers always have opposite visibility, so blocking input also
        // hides the shortcut markers.
        mMaskView.setVisibility(noSliding ? View.VISIBLE : GONE);
        mRl25.setVisibility(noSliding ? GONE : View.VISIBLE);
        mRl60.setVisibility(noSliding ? GONE : View.VISIBLE);
        mRl120.setVisibility(noSliding ? GONE : View.VISIBLE);
    }

    public void setSeekbarListener(SignSeekBar.OnProgressChangedListener listener) {
        mSeekbar.setOnProgressChangedListener(listener);
    }

    /**
     * Passes the value straight to the seek bar, whose configured range is 5 to 180.
     */
    public void setProgress(int min) {
        mSeekbar.setProgress(min);
    }
}
