/*
 * Draws a square, circular timer dial made of three parts: a full ring of short tick marks, a
 * second ring of coloured ticks covering the elapsed share of the total, and the remaining time
 * with a caption in the middle. The host calls start, then tick repeatedly, then end. Each call
 * goes through an internal CountDownListener that updates mTotalSec, mRemainSec or mTimingDuration
 * and requests a redraw. setFullFG switches to the count-up display, where the coloured ring is
 * drawn full.
 */
package com.dorvalia.habitcheckin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.utils.datetime.TimeFormatter;

/**
 * 计时的进度条控件
 */
public class FocusProgressView extends View {

    private static final String TAG = "FocusProgressView";
    /**
     * Angle step in degrees between scale ticks.
     */
    private static final int DEGREE = 2;
    /**
     * Integer arithmetic gives 5 * 72 = 360, so the background loop covers a full turn. i runs 0,
     * 2, ..., 360, drawing 181 ticks, with the first and last on the same spot.
     */
    private static final int SCALE_CNT = 100 / 20 * 72;
    private static final int PROGRESS_MIN_SIZE = 284;

    private int mProgressSize;

    private Paint mBgScalePaint;
    private Paint mFgScalePaint;
    private Paint mTimePaint;
    private Paint mDescPaint;

    private long mTotalSec;
    private long mRemainSec;
    private boolean mIsFullFG;
    /**
     * Seconds timed so far; tick updates it and getTimingDuration reads it.
     */
    private long mTimingDuration = 0;

    public interface CountDownListener {
        void onStart(long total);
        void onTick(long total, long remain);
        void onEnd(long total, long remain);
        void onPause(long total, long remain);
        void onResume(long total, long remain);
    }

    private CountDownListener mListener;

    public FocusProgressView(Context context) {
        super(context);
        init();
    }

    public FocusProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FocusProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // bg paint
        mBgScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgScalePaint.setColor(getContext().getResources().getColor(R.color.progress_view_bg_scale_color));
        mBgScalePaint.setStrokeWidth(dp2px(2));

        // fore ground
        mFgScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFgScalePaint.setColor(getContext().getResources().getColor(R.color.dark_green));
        mFgScalePaint.setStrokeWidth(dp2px(2));

        // text
        mTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimePaint.setColor(getContext().getResources().getColor(R.color.black));
        mTimePaint.setTextSize(dp2px(52));
        mTimePaint.setTextAlign(Paint.Align.CENTER);

        // countdown desc text
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setColor(getContext().getResources().getColor(R.color.text_dark));
        mDescPaint.setTextSize(dp2px(14));
        mDescPaint.setTextAlign(Paint.Align.CENTER);

        mListener = new CountDownListener(){

            @Override
            public void onStart(long total) {
                mTotalSec = total;
                mRemainSec = total;
                invalidate();
            }

            @Override
            public void onTick(long total, long remain) {

                // When total is 0 the caller is counting up and passes elapsed seconds as remain.
                // Otherwise elapsed is total minus remain, e.g. 1500 and 1200 give 300.
                if (total == 0) { // 计时
                    mTimingDuration = remain;
                } else {
                    mTimingDuration = total - remain;
                }

                Log.d(TAG, "onTick: remain " + remain + "---计时时长" + mTimingDuration);
                mRemainSec = remain;
                invalidate();
            }

            @Override
            public void onEnd(long total, long remain) {
                // Forces the readout to 0, which in countdown mode also fills the ring.
                mRemainSec = 0;
                invalidate();
            }

            @Override
            public void onPause(long total, long remain) {

            }

            @Override
            public void onResume(long total, long remain) {

            }
        };
    }

    /**
     * Makes the view square, with a side equal to the offered width but never smaller than 284dp;
     * the height spec is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (dp2px(PROGRESS_MIN_SIZE) > widthSize) {
            mProgressSize = dp2px(PROGRESS_MIN_SIZE);
        } else {
            mProgressSize = widthSize;
        }
        setMeasuredDimension(mProgressSize, mProgressSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 这里是要用到视图的中心点
        canvas.translate(mProgressSize / 2, mProgressSize / 2);
        // Background ticks are drawn before foreground ones so the coloured ticks cover them.
        drawBGScale(canvas);
        drawFGScale(canvas);
        drawTimeText(canvas);
    }

    /**
     * 开始计时
     * @param totalSec 总秒数
     */
    public void start(long totalSec) {
        mListener.onStart(totalSec);
    }

    /**
     * 计时中
     * @param total 总秒数
     * @param remain 剩余秒数
     */
    public void tick(long total, long remain) {
        mListener.onTick(total, remain);
    }

    public void end(long total, long remain) {
        mListener.onEnd(total, remain);
    }

    /**
     * 设置为正计时：前景刻度全部填满
     * @param isFullFG
     */
    public void setFullFG(boolean isFullFG) {
        // Takes effect on the next draw; no redraw is requested here.
        this.mIsFullFG = isFullFG;
    }

    private void drawBGScale(Canvas canvas) {
        canvas.save();
        // Each tick runs from the outer edge at radius inward by 10dp. After the translation it
        // starts pointing straight down, and the canvas turns 2 degrees after each tick.
        int radius = mProgressSize / 2;
        int startY = radius - dp2px(10);
        for (int i = 0; i <= SCALE_CNT; i += DEGREE) {
            canvas.drawLine(0, radius, 0, startY, mBgScalePaint);
            canvas.rotate(DEGREE);
        }
        canvas.restore();
    }

    private void drawFGScale(Canvas canvas) {
        canvas.save();
        int radius = mProgressSize / 2;
        int startY = radius - dp2px(10);
        int degree;
        if (mIsFullFG) {
            degree = 360;
        } else {
            // Elapsed share of a full turn, computed in long before the cast; a zero total gives 0
            // instead of dividing by zero. Example: total 1500 and remain 1125 give 375 * 360 /
            // 1500 = 90 degrees, drawn as 46 ticks.
            degree = mTotalSec == 0 ? 0 : (int) ((mTotalSec - mRemainSec) * 360 / mTotalSec);
        }
        Log.d(TAG, "drawFGScale: " + degree);

        // 画布进行一个180度的旋转
        canvas.rotate(180);

        // After the 180 degree turn the first tick sits at the top, and positive rotation steps
        // clockwise on screen, so progress grows clockwise from 12 o'clock.
        for (int i = 0; i <= degree; i += DEGREE) {
            canvas.drawLine(0, radius, 0, startY, mFgScalePaint);
            canvas.rotate(DEGREE);
        }

        canvas.restore();
    }

    private void drawTimeText(Canvas canvas) {
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        mTimePaint.getFontMetrics(fontMetrics);
        // Ascent is negative, so -distance is the baseline that centres the digits vertically on
        // the origin. 2 * distance is the digits' full ascent plus descent, passed on as the
        // caption's offset.
        float distance = (fontMetrics.descent + fontMetrics.ascent) / 2;
        String remain = TimeFormatter.secToTimeLong(mRemainSec);
        canvas.drawText(remain, 0, remain.length(), 0, -distance, mTimePaint);
        drawDescText(canvas, 2 * distance);
    }

    /**
     * 绘制描述文字：正计时，或倒计时N分钟
     * @param canvas
     * @param offsetVertical
     */
    private void drawDescText(Canvas canvas, float offsetVertical) {
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        mDescPaint.getFontMetrics(fontMetrics);
        float distance = (fontMetrics.descent + fontMetrics.ascent);
        // Both offsets are negative font-metric sums, so y comes out positive and the caption
        // baseline sits below the digits.
        float y = - offsetVertical - distance;
        // Minutes come from integer division, e.g. a total of 1500 seconds shows 25 and 90 seconds
        // shows 1.
        String desc = mIsFullFG ? "正计时" : "倒计时" + mTotalSec / 60 + "分钟";
        canvas.drawText(desc, 0, desc.length(), 0, y, mDescPaint);
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics());
    }

    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.getResources().getDisplayMetrics());
    }

    public long getTimingDuration() {
        return mTimingDuration;
    }

}
