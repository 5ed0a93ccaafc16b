// Stand-in for the SignSeekBar library (com.zhouyou:signseekbar), which no registry serves: a
// horizontal track from min to max with the progress part and a round thumb; dragging moves the
// progress. Sizes given to the config builder are in dp.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignSeekBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SignConfigBuilder mConfig = new SignConfigBuilder(this);
    private float mMin;
    private float mMax;
    private float mProgress;
    private int mSignHeight;
    private int mTrackColor;
    private int mSecondTrackColor;
    private int mThumbColor;
    private int mTrackSize;
    private int mSecondTrackSize;
    private int mThumbRadius;
    private int mThumbRadiusOnDragging;
    private boolean mDragging;
    private OnProgressChangedListener mListener;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        config(mConfig);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public SignConfigBuilder getConfigBuilder() {
        mConfig.progress = mProgress;
        return mConfig;
    }

    void config(SignConfigBuilder b) {
        mMin = b.min;
        mMax = b.max;
        mProgress = b.progress;
        mSignHeight = dp(b.signHeight);
        mTrackColor = b.trackColor;
        mSecondTrackColor = b.secondTrackColor;
        mThumbColor = b.thumbColor;
        mTrackSize = dp(b.trackSize);
        mSecondTrackSize = dp(b.secondTrackSize);
        mThumbRadius = dp(b.thumbRadius);
        mThumbRadiusOnDragging = dp(b.thumbRadiusOnDragging);
        requestLayout();
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        if (mListener != null) {
            mListener.onProgressChanged(this, getProgress(), mProgress, false);
            mListener.getProgressOnFinally(this, getProgress(), mProgress, false);
        }
        invalidate();
    }

    private int getProgress() {
        return Math.round(mProgress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    private int maxRadius() {
        return Math.max(mThumbRadius, mThumbRadiusOnDragging);
    }

    private float trackLeft() {
        return getPaddingLeft() + maxRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - maxRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mSignHeight + 2 * maxRadius() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Only the track, its progress part and the thumb are drawn, and the sign height merely
     * reserves empty space above them in this stub, unlike the SignSeekBar library, which draws
     * its sign showing the progress above the thumb.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = mMax > mMin ? (mProgress - mMin) / (mMax - mMin) : 0f;
        float thumbX = left + (right - left) * Math.max(0f, Math.min(1f, fraction));
        float cy = getHeight() - getPaddingBottom() - maxRadius();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mTrackSize);
        canvas.drawLine(thumbX, cy, right, cy, mPaint);
        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mSecondTrackSize);
        canvas.drawLine(left, cy, thumbX, cy, mPaint);
        mPaint.setColor(mThumbColor);
        canvas.drawCircle(thumbX, cy, mDragging ? mThumbRadiusOnDragging : mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                disallowParentIntercept(true);
                dragTo(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                disallowParentIntercept(false);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (mListener != null) {
                    mListener.getProgressOnActionUp(this, getProgress(), mProgress);
                    mListener.getProgressOnFinally(this, getProgress(), mProgress, true);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void dragTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        float fraction = right > left ? Math.max(0f, Math.min(1f, (x - left) / (right - left))) : 0f;
        float progress = mMin + fraction * (mMax - mMin);
        if (progress != mProgress) {
            mProgress = progress;
            if (mListener != null) {
                mListener.onProgressChanged(this, getProgress(), mProgress, true);
            }
        }
        invalidate();
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
