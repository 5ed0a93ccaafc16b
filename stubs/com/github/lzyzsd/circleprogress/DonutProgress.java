// Stand-in for CircleProgress's DonutProgress (1.2.x is on no registry; the served 1.1.0 lacks
// setStartingDegree and setDonut_progress): a ring whose finished arc covers progress/100 of it,
// starting at the starting degree, with the percentage text in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DonutProgress extends View {
    private final Paint mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mStartingDegree;

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only View here, so donut_* layout attributes such as colors, stroke widths
     * and text size have no effect, unlike the library, which reads them; styling has to go
     * through the setters below.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mFinishedPaint.setColor(0xFF42A5F5);
        mFinishedPaint.setStrokeWidth(10 * density);
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint.setColor(0xFFCCCCCC);
        mUnfinishedPaint.setStrokeWidth(10 * density);
        mTextPaint.setColor(0xFF42A5F5);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setTextSize(float textSize) {
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedPaint.setColor(color);
        invalidate();
    }

    public void setStartingDegree(int degree) {
        mStartingDegree = degree;
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        mFinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        mUnfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    // The percentage as text, e.g. "42".
    public void setDonut_progress(String percent) {
        mProgress = Math.max(0, Math.min(100, Integer.parseInt(percent)));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = Math.round(100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec), resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = Math.max(mFinishedPaint.getStrokeWidth(), mUnfinishedPaint.getStrokeWidth()) / 2;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = mProgress * 360f / 100;
        canvas.drawArc(mRect, mStartingDegree + sweep, 360 - sweep, false, mUnfinishedPaint);
        canvas.drawArc(mRect, mStartingDegree, sweep, false, mFinishedPaint);
        if (mTextPaint.getTextSize() > 0) {
            float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
        }
    }
}
