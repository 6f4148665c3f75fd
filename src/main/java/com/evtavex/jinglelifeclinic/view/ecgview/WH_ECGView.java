/*
 * Draws a scrollable waveform of integer samples over a grid, with a scrollbar thumb in a band
 * below the grid. onLayout sizes the grid, the spacing, the scroll limit and the thumb from the
 * view size and the list length, and it resets scrolling. Dragging records horizontal movement in
 * onTouchEvent and calls invalidate. drawWaveform then adds that movement to the offset, clamps
 * it, and draws only the samples near the visible width.
 */
package com.evtavex.jinglelifeclinic.view.ecgview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evtavex.jinglelifeclinic.R;
import com.evtavex.jinglelifeclinic.statusbar.StatusBarUtil;

import java.util.ArrayList;

public class WH_ECGView extends View {
    /**
     * onLayout always sets this to 0. It is the left edge for the wave and the upper clamp for the
     * offset.
     */
    private int originX;
    private float gridSize;
    /**
     * bottomMargin starts at 80, but onLayout replaces it with dpToPx of 40.
     */
    private int viewWidth, viewHeight, rowCount, columnCount, dataCount, bottomMargin = 80;
    private float pointSpacing, centerY;
    /**
     * Samples per grid cell: pointSpacing is gridSize divided by 18, so a 54 px cell puts points 3
     * px apart.
     */
    private int sampleDivisor = 18;
    /**
     * touchDownX is where the last touch event was; scrollDelta is the distance moved since the
     * last draw.
     */
    private float touchDownX;
    /**
     * minOffset is the most negative offset allowed. contentWidth is the thumb width, and
     * scaleFactor is the ratio of view width to it.
     */
    private float scrollDelta, minOffset, stepWidth, contentWidth, scaleFactor;
    /**
     * Horizontal shift of the wave, clamped on each draw to originX above and minOffset below.
     */
    private float scrollOffset;
    private ArrayList<String> dataList = new ArrayList<>();

    public WH_ECGView(Context context) {
        super(context);
        this.setBackgroundColor(this.getResources().getColor(R.color.colorEditTextBackground));

    }

    public WH_ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(this.getResources().getColor(R.color.colorEditTextBackground));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Also when setData brought a list of another size after the last layout.
        if (changed || dataCount != dataList.size()) {
            originX = 0;
            gridSize = StatusBarUtil.dpToPx(getContext(), 20);
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();

            bottomMargin = StatusBarUtil.dpToPx(getContext(), 40);
            // The cell size is cut to an int before dividing, so partial rows and columns are
            // dropped.
            rowCount = viewHeight / (int) gridSize;// 有多少行
            columnCount = viewWidth / (int) gridSize;// 有多少列
            // Integer division: the center of the area above the scrollbar band, rounded down.
            centerY = (viewHeight - bottomMargin) / 2;// 确定波形图的纵向中心位置
            pointSpacing = gridSize / sampleDivisor; // 每个数据点之间的像素距离
            dataCount = dataList.size();   // 数据有多少个
            scrollDelta = 0;
            scrollOffset = 0;
                                            //图像滑动最大位置：viewWidth：右下角X轴  /  dataCount:数据多少个 / pointSpacing:数据的密度  / 也就是数据长度对应的像数距离就是滑出的最大数据范围
            minOffset = viewWidth - pointSpacing * dataCount;// 图像滑动时最大距离
            stepWidth = (float) viewWidth / dataCount;  //每个点之间的距离
            // Same example: 1080*1080/3000 gives a 388.8 px thumb, and scaleFactor 1080/388.8 =
            // 2.78, the data width over the view width.
            contentWidth = ((float) viewWidth * viewWidth) / (pointSpacing * dataCount);  //底部滑块的宽度
            scaleFactor = viewWidth / contentWidth;
            Log.e("json", "本页面宽： " + viewWidth + "  高:" + viewHeight);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);// 画网格
        drawWaveform(canvas);// 画波形图
    }

    /**
     * 画网格
     */
    private void drawGrid(Canvas canvas) {
        // Draws rowCount + 1 horizontal lines, centred vertically by half the leftover height.
        // Every fifth line is solid and the rest are dotted.
        for (int i = 1; i < rowCount + 2; i++) {
            Paint gridPaint = new Paint();
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setColor(getResources().getColor(R.color.colorSplitLine));
            gridPaint.setStrokeWidth(StatusBarUtil.dpToPx(getContext(), 1));
            Path path = new Path();
            // Lines that would fall in the bottom band get an empty path, so nothing is drawn for
            // them.
            if ((gridSize * (i - 1)) + (viewHeight - rowCount * gridSize) / 2f < viewHeight - bottomMargin) {
                path.moveTo(originX, (gridSize * (i - 1)) + (viewHeight - rowCount * gridSize) / 2f); //出现网格的起始x位置和y位置
                path.lineTo(viewWidth, (gridSize * (i - 1)) + (viewHeight - rowCount * gridSize) / 2f);//网格的结束位置
            }
            if (i % 5 != 0) {
                gridPaint.setPathEffect(new DashPathEffect(new float[]{1, 5}, 1f));
            }
            canvas.drawPath(path, gridPaint);
        }
        for (int i = 1; i < columnCount + 2; i++) {
            Paint gridPaint = new Paint();
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setColor(getResources().getColor(R.color.colorSplitLine));
            gridPaint.setStrokeWidth(StatusBarUtil.dpToPx(getContext(), 1));
            Path path = new Path();
            path.moveTo(gridSize * (i - 1) + (viewWidth - columnCount * gridSize) / 2f, 0f);// 出现网格的起始x位置和y位置
            path.lineTo((gridSize) * (i - 1) + (viewWidth - columnCount * gridSize) / 2f, viewHeight - bottomMargin);// 网格的结束位置
            if (i % 5 != 0) {
                gridPaint.setPathEffect(new DashPathEffect(new float[]{1, 5}, 1f));
            }
            canvas.drawPath(path, gridPaint);
        }
    }

    /**
     * 画波形图
     */
    private void drawWaveform(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.colorDeepRed));
        paint.setStrokeWidth(StatusBarUtil.dpToPx(getContext(), 2));

        Path path = new Path();
        // Movement since the last draw is applied once here and then cleared, so each drag
        // distance counts only once.
        scrollOffset += scrollDelta;   // 累加滑动偏移
        scrollDelta = 0;
        if (scrollOffset > originX) {
            scrollOffset = originX;//向右滑动到零就不再滑动
        } else if (scrollOffset < minOffset) {
            scrollOffset = minOffset;//向左滑动到最大距离就不再滑动
        }

        // Finds the first sample at or to the right of x 0, searching from index 1; the path
        // starts there.
        int start = 1;
        for (int i = 1; i < dataList.size(); i++) {//当前x坐标(originX + pointSpacing * i + scrollOffset)
            if ((originX + pointSpacing * i + scrollOffset) >= 0) {// 纠正滑动起始位置(刚进来默认为1)
                path.moveTo(originX + pointSpacing * i + scrollOffset, valueToY(dataList.get(i)));// 第一个可见的点
                start = i;
                break;
            }
        }
        for (int i = start; i < dataList.size(); i++) {
            // Samples with x up to viewWidth + pointSpacing are still joined, so the line reaches
            // the right edge. The loop stops at the first sample beyond that.
            if ((originX + pointSpacing * i + scrollOffset) < viewWidth + pointSpacing) {// 不画出界的数据，纠正终点
                path.lineTo(originX + pointSpacing * i + scrollOffset, valueToY(dataList.get(i)));// 当前x坐标(pointSpacing*i) 和y坐标(valueToY(dataList.get(i)))
            } else {
                break;
            }
        }

        canvas.drawPath(path, paint);// 画线条

        /* 画底部的滑块 */
        Paint scrollbarPaint = new Paint();
        scrollbarPaint.setStyle(Paint.Style.STROKE);
        scrollbarPaint.setColor(getResources().getColor(R.color.colorTextSelect));
        scrollbarPaint.setStrokeWidth(StatusBarUtil.dpToPx(getContext(), 2));

        Path thumbPath = new Path();
        // The thumb mirrors the scroll. In the example above, offset -1920 gives 1920/2.78 =
        // 691.2, so the thumb ends at 1080, the right edge.
        float thumbLeft = (0 - scrollOffset)/scaleFactor;
        thumbPath.moveTo(thumbLeft, viewHeight - bottomMargin);//起点
        thumbPath.lineTo(thumbLeft+contentWidth, viewHeight - bottomMargin);//横线
        thumbPath.lineTo(thumbLeft+contentWidth, viewHeight);//竖线
        thumbPath.lineTo(thumbLeft, viewHeight);//横线
        thumbPath.lineTo(thumbLeft, viewHeight - bottomMargin);//竖线
        canvas.drawPath(thumbPath, scrollbarPaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions are ignored. Returning true for every event keeps the move events coming
        // after a down.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();  //获取点下屏幕时的x位置
                break;
            case MotionEvent.ACTION_MOVE:
                scrollDelta += event.getX() - touchDownX;//滑动时X轴上的滑动距离
                touchDownX = event.getX();
                invalidate();
                break;
        }
        return true;// 此处true,对该事件进行消费
    }

    /**
     * 值转换成y坐标
     */
    private float valueToY(String value) {
        // The maths is done in integers before the float cast: value 101 gives -505 / 2 = -252,
        // and then centerY and dpToPx of 100 are added.
        return (float) (((Integer.parseInt(value)) * -1 * 5 / 2) + centerY + StatusBarUtil.dpToPx(getContext(), 100));
    }

    /**
     * The layout resets spacing and scroll only when the size differs from the last layout or the
     * view's bounds changed.
     */
    public void setData(ArrayList<String> dataList) {
        this.dataList = dataList;
        requestLayout();
        invalidate();
    }
}
