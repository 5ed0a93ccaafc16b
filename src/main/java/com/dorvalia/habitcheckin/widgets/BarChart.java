/*
 * Draws a fixed weekly chart of seven bars labelled Monday to Sunday over five horizontal grid
 * lines labelled in minutes. onDraw runs drawAxis, which lays out the grid, stores the usable
 * size, calls drawBar and then records the chart bounds. drawEmptyNotice then centres a notice
 * bitmap inside those bounds when the hint flag is set. Bar heights come from calcBarHeight, which
 * maps each item's value in minutes onto the grid bands. setData and setShowEmptyDataHint both
 * invalidate, so their changes appear on the next draw.
 */
package com.dorvalia.habitcheckin.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvalia.habitcheckin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarChart extends View {
    private static final String TAG = "BarChart";

    /**
     * Read by position only, get(0) through get(6) for Monday to Sunday, so the list needs at
     * least seven items. Extra items are not drawn and the index field is not read.
     */
    private List<ChartItem> data;

    private int xRightOffset;
    private int xOffset;
    private int yOffset;
    /**
     * Chart rectangle recorded at the end of each drawAxis pass and read by drawEmptyNotice in the
     * same onDraw.
     */
    private int chartTop;
    private int chartBottom;
    private int chartLeft;
    private int chartRight;

    private Paint mYAxisTextPaint;
    private Paint mXAxisTextPaint;
    private Paint mLinePaint;
    private Paint mBarPaint;
    private Paint mBarShaderPaint;
    /**
     * Computed in drawAxis and read by drawBar, so both use the values from the current draw pass.
     */
    private int useableHeight;
    private int useableWidth;
    private boolean showEmptyDataHint;

    public BarChart(Context context) {
        super(context);

        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init(){


        ChartItem item1 = new ChartItem();
        item1.index = 0;

        // Seven zero-valued items, so the chart draws only background tracks until setData is
        // called.
        data = generateDefaultData();

        mYAxisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mXAxisTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mYAxisTextPaint.setColor(Color.BLACK);
        mYAxisTextPaint.setTextSize(SizeUtils.dp2px(12));
        mYAxisTextPaint.setTextAlign(Paint.Align.RIGHT);

        mXAxisTextPaint.setColor(getContext().getResources().getColor(R.color.black));
        mXAxisTextPaint.setTextSize(SizeUtils.dp2px(11));
        mXAxisTextPaint.setFakeBoldText(true);
        mXAxisTextPaint.setTextAlign(Paint.Align.CENTER);


        mLinePaint.setColor(getContext().getResources().getColor(R.color.bar_chart_line_color));
        mLinePaint.setStrokeWidth(SizeUtils.dp2px(1));

        mBarPaint.setColor(getContext().getResources().getColor(R.color.bar_chart_bar_color));

        mBarShaderPaint.setColor(getContext().getResources().getColor(R.color.bar_chart_shader_color));

    }

    public boolean isShowEmptyDataHint() {
        return showEmptyDataHint;
    }

    public void setShowEmptyDataHint(boolean showEmptyDataHint) {
        this.showEmptyDataHint = showEmptyDataHint;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawAxis must come first because it sets the chart bounds that drawEmptyNotice uses to
        // centre the bitmap; the notice is then painted over the bars.
        drawAxis(canvas);

        drawEmptyNotice(canvas);
    }

    private void drawEmptyNotice(Canvas canvas){
        if( isShowEmptyDataHint() ){

            // The bitmap is decoded again on every draw while the hint is shown.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_barchart_empty_notice);

            int bmpWidth = bmp.getWidth();
            Log.d(TAG, "drawEmptyNotice: w: " + (chartRight - chartLeft) + " bmp w: " + bmpWidth);
            // Centred in the chart bounds stored by the latest drawAxis pass.
            canvas.drawBitmap(bmp, (chartLeft + chartRight - bmpWidth)/2, (chartTop + chartBottom - bmp.getHeight())/2, mBarPaint);
        }
    }

    private void drawAxis(Canvas canvas){

        // Margins are converted from dp to pixels on each pass: 60dp on the left for the Y labels
        // and 30dp at the bottom for the X labels. xRightOffset is later subtracted from the
        // usable width.
        xOffset = SizeUtils.dp2px(60);
        yOffset = SizeUtils.dp2px(30);
        xRightOffset = SizeUtils.dp2px(30);

        int startX = xOffset;
        int startY = getHeight() - yOffset;
        // Grid lines stop half the left margin, 30dp, short of the right edge.
        int endX = getWidth() - xOffset / 2;

        int endY = startY;


        //底部线
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        //底部 Y 标题
        drawYAxisText(canvas, 0, startY, " 5分钟");

        int h = getHeight() - yOffset;
        int w = getWidth() - xOffset;

        //用于计算用
        //最顶的空白部分留出高度div 10
        //可用高
        useableHeight = h - h / 10;
        //可用宽
        useableWidth = w - xRightOffset;

        //15minute
        canvas.drawLine(startX, startY - (useableHeight / 5), endX, endY - (useableHeight / 5), mLinePaint);
        //Y 标题
        drawYAxisText(canvas, 0, startY - (useableHeight / 5), " 15分钟");
        //25minute
        canvas.drawLine(startX, startY - (useableHeight / 5)*2, endX, endY - (useableHeight / 5)*2, mLinePaint);
        //Y 标题
        drawYAxisText(canvas, 0, startY - (useableHeight / 5)*2, "25分钟");
        //35minute
        canvas.drawLine(startX, startY - (useableHeight / 5)*3, endX, endY - (useableHeight / 5)*3, mLinePaint);
        //Y 标题
        drawYAxisText(canvas, 0, startY - (useableHeight / 5)*3, "35分钟");
        //45minute
        canvas.drawLine(startX, startY - (useableHeight / 5)*4, endX, endY - (useableHeight / 5)*4, mLinePaint);
        //Y 标题
        drawYAxisText(canvas, 0, startY - (useableHeight / 5)*4, "45分钟");


        // Reduces to (useableHeight / 5) * 4, the distance from the baseline to the top 45-minute
        // line, which is 364 in the example above.
        int barH = startY - (startY - (useableHeight / 5)*4);

        drawBar(canvas, barH);

        chartLeft = xOffset;
        chartRight = endX;
        chartTop = startY - (useableHeight / 5)*4;
        chartBottom = startY;
    }

    private void drawYAxisText(Canvas canvas, int sx, int sy, String text){
        // sx is ignored: with the right-aligned paint, every label ends at xOffset where the grid
        // lines start, and sy is the text baseline on its line.
        canvas.drawText(text, xOffset, sy, mYAxisTextPaint);
    }

    private void drawXAxisText(Canvas canvas, int sx, int sy, String text){
        canvas.drawText(text, sx, sy, mXAxisTextPaint);
    }

    private void drawBar(Canvas canvas, int maxHeight){

        //remove gap, a bar need the witth is 3/35
        int barWidth = useableWidth * 3 / 35;
        //a gap need the width is 2/35
        int gapWidth = barWidth * 2 / 3;

        int sy;

        int startX = xOffset;
        int startY = getHeight() - yOffset;

        // Paint.getTextBounds会测量text
        Rect bound = new Rect();
        // Only the first character is measured. Its height places the label baseline half a text
        // height above the bottom of the view.
        mXAxisTextPaint.getTextBounds("周一", 0, 1, bound);

        //见 drawXAxisText
        sy = getHeight() - bound.height() / 2;

        float l0 = (startX + gapWidth);
        float t0, b0, r0;
        float bottom;
        float left;

        bottom = startY;
        // t0 is the top of the value bar, and b0 is the top of the full-height background track
        // behind it.
        t0 = startY - calcBarHeight(data.get(0).value, maxHeight);
        left = startX + gapWidth;
        b0 = startY - maxHeight;
        //这是画背景
        canvas.drawRect(left, b0, left + barWidth, bottom, mBarShaderPaint);
        
        r0 = ( l0 + barWidth );
        // Drawn after the background so the value bar covers the lower part of the track.
        canvas.drawRect(left, t0, left + barWidth, bottom, mBarPaint);
        // The label paint is centre-aligned, so passing the bar's midpoint centres the day name
        // under the bar.
        drawXAxisText(canvas, ( (int) (l0 + (r0 - l0 ) / 2) ), sy, "周一");



        bottom = startY;
        // Each following bar starts one gap after the previous bar's right edge, which is carried
        // in r0.
        l0 = r0 + gapWidth;
        left = l0;
        r0 = l0 + barWidth;
        t0 = startY - calcBarHeight(data.get(1).value, maxHeight);
        b0 = startY - maxHeight;
        //这是画背景
        canvas.drawRect(left, b0, r0, bottom, mBarShaderPaint);
        
        canvas.drawRect(l0, t0, r0, bottom, mBarPaint);
        drawXAxisText(canvas, (int) (l0 + ( (r0 - l0 ) / 2) ), sy, "周二");



        bottom = startY;
        l0 = r0 + gapWidth;
        left = l0;
        r0 = l0 + barWidth;
        t0 = startY - calcBarHeight(data.get(2).value, maxHeight);
        b0 = startY - maxHeight;
        //这是画背景
        canvas.drawRect(left, b0, r0, bottom, mBarShaderPaint);
        
        canvas.drawRect(l0, t0, r0, bottom, mBarPaint);
        drawXAxisText(canvas, (int) (l0 + ( (r0 - l0 ) / 2) ), sy, "周三");



        bottom = startY;
        l0 = r0 + gapWidth;
        left = l0;
        r0 = l0 + barWidth;
        t0 = startY - calcBarHeight(data.get(3).value, maxHeight);
        b0 = startY - maxHeight;
        //这是画背景
        canvas.drawRect(left, b0, r0, bottom, mBarShaderPaint);
        
        canvas.drawRect(l0, t0, r0, bottom, mBarPaint);
        drawXAxisText(canvas, (int) (l0 + ( (r0 - l0 ) / 2) ), sy, "周四");


        bottom = startY;
        l0 = r0 + gapWidth;
        left = l0;
        r0 = l0 + barWidth;
        t0 = startY - calcBarHeight(data.get(4).value, maxHeight);
        b0 = startY - maxHeight;
        //这是画背景
        canvas.drawRect(left, b0, r0, bottom, mBarShaderPaint);
        
        canvas.drawRect(l0, t0, r0, bottom, mBarPaint);
        drawXAxisText(canvas, (int) (l0 + ( (r0 - l0 ) / 2) ), sy, "周五");


        bottom = startY;
        l0 = r0 + gapWidth;
        left = l0;
        r0 = l0 + barWidth;
        t0 = startY - calcBarHeight(data.get(5).value, maxHeight);
        b0 = startY - maxHeight;
        //这是画背景
        canvas.drawRect(left, b0, r0, bottom, mBarShaderPaint);
        
        canvas.drawRect(l0, t0, r0, bottom, mBarPaint);
        drawXAxisText(canvas, (int) (l0 + ( (r0 - l0 ) / 2) ), sy, "周六");


        bottom = startY;
        l0 = r0 + gapWidth;
        left = l0;
        r0 = l0 + barWidth;
        t0 = startY - calcBarHeight(data.get(6).value, maxHeight);
        b0 = startY - maxHeight;
        //这是画背景
        canvas.drawRect(left, b0, r0, bottom, mBarShaderPaint);
        
        canvas.drawRect(l0, t0, r0, bottom, mBarPaint);
        drawXAxisText(canvas, (int) (l0 + ( (r0 - l0 ) / 2) ), sy, "周日");



    }

    public void setData(List<ChartItem> data){
        this.data = data;
        invalidate();
    }

    public List<ChartItem> getData(){
        return data;
    }

    /**
     * Builds seven items with indices 0 to 6 and value 0. calcBarHeight returns 0 for these, so
     * only the tracks show.
     */
    public List<ChartItem> generateDefaultData(){

        List<ChartItem> list = new ArrayList<>(7);

        ChartItem item0 = new ChartItem();
        item0.index = 0;
        item0.value = 0;

        ChartItem item1 = new ChartItem();
        item1.index = 1;
        item1.value = 0;

        ChartItem item2 = new ChartItem();
        item2.index = 2;
        item2.value = 0;

        ChartItem item3 = new ChartItem();
        item3.index = 3;
        item3.value = 0;

        ChartItem item4 = new ChartItem();
        item4.index = 4;
        item4.value = 0;

        ChartItem item5 = new ChartItem();
        item5.index = 5;
        item5.value = 0;

        ChartItem item6 = new ChartItem();
        item6.index = 6;
        item6.value = 0;

        Collections.addAll(list, item0, item1, item2, item3, item4, item5, item6);

        return list;
    }

    // Maps minutes to a bar height: each grid band is a quarter of maxHeight,
    // the first band covers up to 15 minutes, the following ones 10 minutes each.
    private float calcBarHeight(float score, float maxHeight){
        // unit equals one grid band, since maxHeight spans four bands. For example, maxHeight 364
        // gives unit 91, and a value of 20 lands in the 15 to 25 band and yields 91 + 9.1 × 5 =
        // 136.5.
        float unit = maxHeight/4;

        // A value of one minute or less, including negative values, draws no bar; anything above
        // 45 is clamped to the full height.
        if( score <= 1 ){
            return 0;
        } else if( score > 45 ){
            return 1 * maxHeight;
        } else if( score > 1 && score <= 15 ){
            return ( unit / 15 ) * score;
        } else if( score > 15 && score <= 25 ){
            return 1 * unit + ( unit / 10 ) * (score - 15);
        } else if( score > 25 && score <= 35 ){
            return 2 * unit + ( unit / 10 ) * (score - 25);
        } else if( score > 35 && score <= 45 ){
            return 3 * unit + ( unit / 10 ) * (score - 35);
        }

        // Reached only when no comparison holds, as for NaN, which then draws no bar.
        return 0;
    }

    /**
     * One chart entry, whose value is in minutes as mapped by calcBarHeight.
     */
    public static class ChartItem {
        public int index;
        public float value;

        public ChartItem(){

        }

        public ChartItem(int index, float value){
            this.index = index;
            this.value = value;
        }


    }
}
