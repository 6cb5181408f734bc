/*
 * Renders a chart by handing its canvas to a bound ChartDrawer on every draw and supplying a paint
 * for each layer. The layers run in a fixed order. setCanvas comes first because it sizes the
 * plotting rectangle that the later calls read. Then come the frame, the y-axis grid and labels,
 * the date labels, the quantity line and finally the amount line, each painted over the earlier
 * ones. Until a drawer is bound, only the white background shows.
 */
package net.sytador.qsm.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.sytador.qsm.R;
import net.sytador.qsm.util.QsmUtils;

public class AnalyticsView extends View {

    private ChartDrawer mChartDrawer;

    /**
     * Alpha on the 0 to 255 scale, applied to both series lines. That makes them about 62 percent
     * opaque, so the two lines stay readable where they cross.
     */
    private int ALPHA = 157;

    public AnalyticsView(Context context) {
        super(context);
        init();
    }

    public AnalyticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null drawer is ignored and the previous one keeps drawing; invalidate schedules onDraw
     * with the new drawer.
     */
    public void bindChartDrawer(ChartDrawer chartDrawer) {
        if (chartDrawer != null) {
            mChartDrawer = chartDrawer;
            invalidate();
        }
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mChartDrawer != null) {
            mChartDrawer.setCanvas(canvas);
            // Each getter returns a new Paint, so when drawYaxisPoints recolours its line paint,
            // the frame and the other layers are not affected.
            mChartDrawer.drawChartBounds(getBoundAryPaint());
            mChartDrawer.drawYaxisPoints(getBoundAryPaint(), getTextPaint());
            mChartDrawer.drawBottomText(getTextPaint());
            mChartDrawer.drawLeftChart(getQtyChartPaint());
            mChartDrawer.drawRightChart(getBpvChartPaint());
        }
    }

    /**
     * 기본 묶어주는 영역(? 이름 적절한지 모름)
     */
    public Paint getBoundAryPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Stroke widths and text size are given in dp and converted to pixels for the screen
        // density.
        paint.setStrokeWidth(QsmUtils.dipToPx(getContext(), 1.0F));
        paint.setColor(Color.parseColor("#4a4a4a"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        return paint;
    }

    /**
     * QTY 차트
     */
    public Paint getQtyChartPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(QsmUtils.dipToPx(getContext(), 2.0F));
        paint.setColor(getResources().getColor(R.color.chart_order_line));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(ALPHA);
        return paint;
    }

    /**
     * BPV 차트
     */
    public Paint getBpvChartPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(QsmUtils.dipToPx(getContext(), 2.0F));
        paint.setColor(getResources().getColor(R.color.chard_price_line));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(ALPHA);
        return paint;
    }

    public Paint getTextPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(QsmUtils.dipToPx(getContext(), 10.0F));
        paint.setColor(Color.parseColor("#666666"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return paint;
    }

}
