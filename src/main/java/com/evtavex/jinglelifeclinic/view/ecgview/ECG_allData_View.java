/*
 * Draws a whole series of integer samples as one polyline fitted to the view's width, with no
 * scrolling or grid. setData stores the list and asks for a new layout and a redraw. onLayout
 * derives the horizontal spacing and the vertical center from the list size, and onDraw joins
 * every point from left to right.
 */
package com.evtavex.jinglelifeclinic.view.ecgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.statusbar.StatusBarUtil;

import java.util.ArrayList;

public class ECG_allData_View extends View {
    private int width, height, dataCount;
    private float pointSpacing, centerY;
    /**
     * A color resource id, not a color value; getColor resolves it on every draw.
     */
    private int lineColor = R.color.colorECOBottomLine;
    /**
     * Scales sample values to pixels and also sizes the vertical offset in valueToY.
     */
    private float amplitude = 0.5f;
    private float lineStrokeWidth = 1f;
    private ArrayList<String> dataList = new ArrayList<>();

    public ECG_allData_View(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.colorEditTextBackground));
    }

    public ECG_allData_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.colorEditTextBackground));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed || dataCount != dataList.size()) {
            width = this.getWidth();
            height = this.getHeight();
            dataCount = dataList.size();
            // Spacing comes from the list size at layout time. For example, width 1000 with 500
            // points gives 2 px, with the last point at x 998. setData lays out again, so a list
            // of another size gets its own spacing.
            pointSpacing = (float) width / dataCount; // 点之间的间隔
            centerY = height / 2f;    // 纵向中间

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipping an empty list also avoids the infinite spacing that a zero count gives in
        // onLayout.
        if (dataList.size() > 0) {
            drawWave(canvas);    // 画波形曲线
        }

    }

    /**
     * 画波形曲线
     */
    private void drawWave(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(lineColor));
        paint.setStrokeWidth(lineStrokeWidth);

        Path path = new Path();
        path.moveTo(0, valueToY(dataList.get(0)));// 一开始位置是0
        for (int i = 1; i < dataList.size(); i++) {
            path.lineTo(pointSpacing * i, valueToY(dataList.get(i)) );// 当前x坐标(pointSpacing*i) 和y坐标(valueToY(dataList.get(i)))
        }
        canvas.drawPath(path, paint);// 画线条
    }

    /**
     * 值转换成y坐标 //value越大 相应的y越小,因为高位向上
     */
    private float valueToY(String data) {
        // Larger values go higher. With amplitude 0.5 and height 400, value 100 gives -50 + 200
        // plus the dpToPx offset. A sample that is not an integer string makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(data) * -1 * amplitude + centerY + StatusBarUtil.dpToPx(getContext(), amplitude * 40);
    }


    /**
     * Keeps the caller's list itself. The size check in onLayout recomputes the spacing whenever
     * the size differs.
     */
    public void setData(ArrayList<String> dataList) {
        this.dataList = dataList;
        requestLayout();
        invalidate();
    }

    /**
     * These setters only store values; the next redraw applies them.
     */
    public void setLineColor(int colorId) {
        this.lineColor = colorId;
    }

    public void setAmplitude(float value) {
        this.amplitude = value;
    }

    public void setLineStrokeWidth(float width) {
        this.lineStrokeWidth = width;
    }
}
