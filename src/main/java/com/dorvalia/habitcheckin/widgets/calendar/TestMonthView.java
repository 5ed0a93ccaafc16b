/*
 * Draws each cell of the calendar library's month grid. Every cell gets a thin grey border and its
 * day number near the top-left. The selected day gets a white rounded block with a solid glow, and
 * a day with schemes gets coloured dots on a 3x3 grid. The library calls onDrawSelected,
 * onDrawScheme and onDrawText for each cell, passing the cell's top-left corner. mItemWidth,
 * mItemHeight, mSelectedPaint, mSchemePaint and the text paints all come from MonthView. The
 * software layer set in the constructor is what lets the selected block's blur appear.
 */
package com.dorvalia.habitcheckin.widgets.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.List;

/**
 * <pre>
 * @ProjectName: HabitCheckIn
 * @Package: com.dorvalia.habitcheckin.widgets.calendar
 * @Description: 自定义月视图实例
 * </pre>
 */
public class TestMonthView extends MonthView {
    private static final String TAG = "TestMonthView";

    /**
     * 自定义方块画笔
     */
    private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * 标记画笔
     */
    private Paint mSchemeBasicPaint=new Paint();

    public TestMonthView(Context context) {
        super(context);

        //自定义方块外框画笔
        mRectPaint.setStyle(Paint.Style.STROKE);
        // Half a dip truncates to at least 1px from density 1 up: 0.5 * 2 + 0.5 = 1.5 gives 1 at
        // density 2, and 0.5 * 3 + 0.5 = 2.0 gives 2 at density 3.
        mRectPaint.setStrokeWidth(dipToPx(context, 0.5f));
        mRectPaint.setColor(Color.parseColor("#D3D3D3"));


        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        // The software layer covers the whole view and is needed for the BlurMaskFilter set below,
        // which hardware-accelerated drawing does not render on many API levels; without it the
        // glow around the selected day disappears.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);

        // SOLID keeps the shape fully opaque and adds a 50px blurred halo outside its edge, so the
        // white block appears to glow past the cell.
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(50.0f, BlurMaskFilter.Blur.SOLID));
        mSelectedPaint.setColor(Color.parseColor("#ffffff"));

    }

    /**
     * 绘制选中的日子
     *
     * @param canvas
     * @param calendar  日历日历calendar
     * @param x         日历的x起点坐标
     * @param y         日历的y起点坐标
     * @param hasScheme hasScheme 是否是标记的日期
     * @return true 则绘制onDrawScheme，因为这里背景色不是是互斥的，所以返回true
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The float-coordinate drawRoundRect exists only from API 21, so older devices get square
        // corners; the 12px corner radius is in raw pixels, not dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(x , y, x + mItemWidth , y + mItemHeight , 12,12,mSelectedPaint);
        }else {
            canvas.drawRect(x,y,x+mItemWidth,y+mItemHeight,mSelectedPaint);
        }
        return true;
    }


    /**
     * 绘制标记点
     *
     * @param canvas    canvas
     * @param calendar  日历calendar
     * @param x         日历的x起点坐标
     * @param y         日历的y起点坐标
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        //标记点半径
        float pointSize = 2.5f;

        //标记点的颜色
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        //每个标记点之间的间距
        int spacing = dipToPx(getContext(), 2);
        // The dot radius is pointSize in dp, and it is also the unit for dot spacing. Centres are
        // 2 * pointRadius + spacing apart. At density 2 that is 5px and 4px, giving a 14px step.
        int pointRadius =dipToPx(getContext(), pointSize);

        //标记点按3x3网格排列，第一个标记点的圆心位置
        int pointX = x + dipToPx(getContext(), 8);
        int pointY = y + dipToPx(getContext(), 27);

        List<Calendar.Scheme> schemeList = calendar.getSchemes();


        // A day whose scheme list is null or empty draws no dots.
        if (schemeList == null || schemeList.size() == 0) {
            return;
        }
        // Dot index n sits at column n % 3 and row n / 3, each step being 2 * pointRadius +
        // spacing. At density 2 the first dot is at x + 16, y + 54, and index 5 lands at x + 16 +
        // 28, y + 54 + 14. Index 0 and any index from 9 up take the default branch and draw at the
        // top-left position.
        for (int index = 0; index < schemeList.size(); index++) {
            Calendar.Scheme scheme = schemeList.get(index);
            // Each dot is coloured from its own scheme rather than from the day-level colour.
            mSchemePaint.setColor(scheme.getShcemeColor());
            switch (index) {
                case 1:
                    canvas.drawCircle(pointRadius * 2 + pointX + spacing, pointY, pointRadius, mSchemePaint);
                    break;
                case 2:
                    canvas.drawCircle(pointRadius * 4 + pointX + (spacing * 2), pointY, pointRadius, mSchemePaint);
                    break;
                case 3:
                    canvas.drawCircle(pointX, pointRadius*2 + pointY + spacing, pointRadius, mSchemePaint);
                    break;
                case 4:
                    canvas.drawCircle(pointRadius * 2 + pointX + spacing, pointRadius * 2 + pointY + spacing, pointRadius, mSchemePaint);
                    break;
                case 5:
                    canvas.drawCircle(pointRadius * 4 + pointX + (spacing * 2), pointRadius*2 + pointY + spacing, pointRadius, mSchemePaint);
                    break;
                case 6:
                    canvas.drawCircle(pointX, pointRadius * 4 + pointY + (spacing * 2), pointRadius, mSchemePaint);
                    break;
                case 7:
                    canvas.drawCircle(pointRadius * 2 + pointX + spacing, pointRadius * 4 + pointY + (spacing * 2), pointRadius, mSchemePaint);
                    break;
                case 8:
                    canvas.drawCircle(pointRadius * 4 + pointX + (spacing * 2), pointRadius * 4 + pointY + (spacing * 2), pointRadius, mSchemePaint);
                    break;
                default:
                    canvas.drawCircle(pointX, pointY, pointRadius, mSchemePaint);
                    break;
            }
        }
    }


    /**
     * 文字绘制
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历的x起点坐标
     * @param y          日历的y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        //自定义绘制事件矩形Border
        canvas.drawRect(x , y ,  mItemWidth + x, y + mItemHeight , mRectPaint);

        // The number starts 7dp in from the cell's left edge. cy lifts the library's baseline
        // mTextBaseLine by a third of the cell height, so a 120px-tall cell moves its number 40px
        // toward the top.
        int cx = x + dipToPx(getContext(), 7);
        int cy = y - mItemHeight / 3;

        boolean isInRange = isInRange(calendar);
        // A selected day always uses the current-month paint. Otherwise, a scheme day uses the
        // scheme paint only when it is in the current month and inside the calendar's selectable
        // range, else the other-month paint. A plain day checks for today first, then applies the
        // same month-and-range test.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    mCurMonthTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    /**
     * dip转为PX
     */
    private static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 2.5dp
        // at density 1.5 is 3.75 + 0.5 = 4.25, giving 4.
        return (int) (dip * density + 0.5f);
    }
}
