/*
 * Lays out and paints a two-series line chart: quantities on a left integer scale and amounts on a
 * right double scale, sharing one horizontal axis of horAxisCount date points. Configuration comes
 * first, and setHorAxisCount must precede the graph data setters because they reject lists of any
 * other size. On each frame, setCanvas builds the Chart rectangle from the canvas size, and every
 * draw method reads that rectangle. A value is placed by offsetting it by its scale's minimum and
 * multiplying by the plot height over count - 1. X positions divide the width the same way, so
 * each series spans the plot from border to border.
 */
package net.sytador.qsm.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import java.util.ArrayList;

import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.view.chart.data.SalesBpvData;
import net.sytador.qsm.view.chart.data.SalesQtyData;

public class ChartDrawer {
    private Context mContext;
    
    /**
     * Inset in pixels: the plotting rectangle is padded by this amount on the left, right and
     * bottom, and by half of it on top.
     */
    private int padding = 0;
    private int horAxisCount = 0;
    private int leftVerAxisCount = 0;
    private int rightVerAxisCount = 0;

    private Chart mChart;

    /**
     * Index of the date point labelled under the middle tick; 0 means there is no middle label.
     */
    private int horAxiasCenterPosition = 0;
    private int mMinLeftVerPoint, mMaxLeftVerPoint;
    private double mMinRightVerPoint, mMaxRightVerPoint;


    private Canvas canvas;

    private Path qtyChartPath, bpvChartPath;


    /**
     * 모델클래스
     */
    private ArrayList<SalesQtyData> salesOrderDatas;// 실판매 주문수
    private ArrayList<SalesBpvData> salesBpvDatas;// 실판매 금액
    
    public ChartDrawer(Context context) {
        this.mContext = context;
    }

    public void setPadding(int paddingValue) {
        this.padding = paddingValue;
    }

    public void setHorAxisCount(int axisCount) {
        this.horAxisCount = axisCount;
        // Only odd counts have a true middle point: 7 gives index 3, while 6 or 1 give 0 and
        // therefore no middle label.
        if (axisCount % 2 == 1) {
            horAxiasCenterPosition = axisCount / 2;
        } else {
            horAxiasCenterPosition = 0;
        }

    }

    public void setLeftVerAxisValues(int maxValue, int minValue) {
        // Values are stored only when min does not exceed max; otherwise the previous bounds and
        // count stay. For example, max 10 and min -2 give a count of 13.
        if (!(minValue > maxValue || maxValue < minValue)) {
            mMaxLeftVerPoint = maxValue;
            mMinLeftVerPoint = minValue;
            leftVerAxisCount = getCountBetween(maxValue, minValue);
        }

    }

    public void setRightVerAxisValues(double maxValue, double minValue) {
        if (!(minValue > maxValue || maxValue < minValue)) {
            mMaxRightVerPoint = maxValue;
            mMinRightVerPoint = minValue;
            // The count uses the bounds truncated toward zero, while the stored doubles keep their
            // fractions for labels and offsets. For example, max 12.7 and min 0.4 give a count of
            // 13.
            rightVerAxisCount = getCountBetween((int) maxValue, (int) minValue);
        }
    }

    /**
     * 사이의 개수를 구한다. 예로, -4~4 사이의 개수는 9개이다.
     */
    private int getCountBetween(int maxPoint, int minPoint) {
        // Both branches compute max minus min, so the result is max - min + 1; for example, 3 to 7
        // gives 5. The one exception is when both bounds are zero, which gives 0.
        int tempPoint = 0;
        int countBetween = 0;
        if (maxPoint == 0 && minPoint == 0)
            return tempPoint = 0;
        else {
            if(minPoint >= 0) {
                tempPoint = maxPoint - minPoint;

            } else {
                tempPoint = maxPoint + Math.abs(minPoint);

            }
            countBetween = tempPoint + 1;
        }
        return countBetween;
    }

    public void setCanvas(Canvas canvas) {
        if (canvas != null) {
            this.canvas = canvas;
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            
            // For example, a 400 by 300 canvas with padding 60 gives left 60, right 340, top 30
            // and bottom 240, so the plot is 280 wide and 210 high. The rectangle is rebuilt on
            // each call, so it follows size changes.
            mChart = new Chart(padding, width - padding, padding/2, height - padding);
        }
    }

    /**
     * Pixel gap between neighbouring date points; with a width of 280 and 7 points it is 280 / 6,
     * about 46.7. setCanvas must have run first.
     */
    private float getHorSpace() {
        return divideSpace(mChart.width, horAxisCount);
    }

    private float getVerSpaceLeft() {
        return divideSpace(mChart.height, leftVerAxisCount);
    }

    private float getVerSpaceRight() {
        return divideSpace(mChart.height, rightVerAxisCount);
    }

    /**
     * 전체 보여줄 선을 그린다.
     */
    public void drawChartBounds(Paint paint) {
        // Draws the baseline extending 10 dp past both borders, 5 dp ticks below it at the left
        // border, the middle and the right border, and the two vertical borders.
        if (canvas != null) {
         // 가로축
            canvas.drawLine(mChart.left - getPx(10), mChart.bottom, mChart.right + getPx(10), mChart.bottom, paint);
            // 가로축 예외처리
            canvas.drawLine(mChart.left, mChart.bottom, mChart.left, mChart.bottom + getPx(5), paint);
            // padding + width / 2 is the plot's midpoint because the left edge equals padding.
            canvas.drawLine(mChart.width / 2 + padding, mChart.bottom, mChart.width / 2 + padding, mChart.bottom + getPx(5), paint);
            canvas.drawLine(mChart.right, mChart.bottom, mChart.right, mChart.bottom + getPx(5), paint);


            // 세로축
            canvas.drawLine(mChart.left, mChart.top, mChart.left, mChart.bottom, paint);
            canvas.drawLine(mChart.right, mChart.top, mChart.right, mChart.bottom, paint);

        }
    }

    public void drawBottomText(Paint paint) {
        // no date labels without data
        if (salesOrderDatas == null || salesOrderDatas.isEmpty())
            return;
        // Each of the first, last and middle labels is centred on its tick by shifting it left by
        // half its measured width, and is placed 20 dp below the baseline. This uses canvas
        // directly, so setCanvas must have run.
        String startPoint = salesOrderDatas.get(0).getDate(mContext);
        String endPoint = salesOrderDatas.get(salesOrderDatas.size() - 1).getDate(mContext);
        String centerPoint = null;
        if (horAxiasCenterPosition != 0)
            centerPoint = salesOrderDatas.get(horAxiasCenterPosition).getDate(mContext);

        int startTextLength = getMeasuredTextWidth(paint, startPoint);
        int startTextHalfLength = startTextLength / 2;
        canvas.drawText(startPoint, mChart.left - startTextHalfLength, mChart.bottom + getPx(20), paint);

        int endTextLength = getMeasuredTextWidth(paint, endPoint);
        int endTextHalfLength = endTextLength / 2;
        canvas.drawText(endPoint, mChart.right - endTextHalfLength, mChart.bottom + getPx(20), paint);

        if (!TextUtils.isEmpty(centerPoint)) {
            int centerTextLength = getMeasuredTextWidth(paint, centerPoint);
            int centerTextHalfLength = centerTextLength / 2;
            canvas.drawText(centerPoint, mChart.width / 2 + padding - centerTextHalfLength, mChart.bottom + getPx(20), paint);
        }

    }

    private int getMeasuredTextWidth(Paint paint, String text) {
        float textLength = paint.measureText(text);
        // Rounded up so that centring and the margin checks never underestimate a label's width.
        return (int) Math.ceil(textLength);
    }

    private int getPx(int dp) {
        return QsmUtils.dipToPx(mContext, dp);
    }

    /**
     * Y축의 포인트를 그려준다.
     */
    public void drawYaxisPoints(Paint linePaint, Paint textPaint) {
        // spacing of the 5 horizontal grid lines
        int tempLeftVerSplitted = mChart.height / 4;
        int textPadding = getPx(5);
        if (canvas != null) {
            // The five rows sit at quarters of the plot height, independent of the axis counts.
            // Row 0 is the baseline already drawn by drawChartBounds, and rows 1 to 4 get light
            // grey lines. Only the minimum and maximum of each scale get a label.
            for (int i = 0; i < 5; i++) {
                if (i == 0) { // first
                    int textWidth = getMeasuredTextWidth(textPaint, String.valueOf(mMinLeftVerPoint));
                    // If the label does not fit in the left margin, it is pinned 5 dp from the
                    // canvas edge; otherwise it is right-aligned 5 dp left of the plot. The
                    // minimum sits 5 dp above the baseline and the maximum 5 dp below the top.
                    if (textWidth >= mChart.left - textPadding)
                        canvas.drawText(String.valueOf(mMinLeftVerPoint), textPadding, mChart.bottom - textPadding, textPaint);
                    else
                        canvas.drawText(String.valueOf(mMinLeftVerPoint), mChart.left - textWidth - textPadding, mChart.bottom - textPadding, textPaint);

                } else if (i == 4) { // last
                    int textWidth = getMeasuredTextWidth(textPaint, String.valueOf(mMaxLeftVerPoint));
                    if (textWidth >= mChart.left - textPadding)
                        canvas.drawText(String.valueOf(mMaxLeftVerPoint), textPadding, mChart.top + textPadding, textPaint);
                    else
                        canvas.drawText(String.valueOf(mMaxLeftVerPoint), mChart.left - textWidth - textPadding, mChart.top + textPadding, textPaint);
                    // This recolours the caller's paint, which AnalyticsView creates fresh for
                    // each call.
                    linePaint.setColor(Color.parseColor("#e8e8e8"));
                    canvas.drawLine(mChart.left, mChart.bottom - (tempLeftVerSplitted * i), mChart.right, mChart.bottom - (tempLeftVerSplitted * i), linePaint);
                } else {
                    linePaint.setColor(Color.parseColor("#e8e8e8"));
                    canvas.drawLine(mChart.left, mChart.bottom - (tempLeftVerSplitted * i), mChart.right, mChart.bottom - (tempLeftVerSplitted * i), linePaint);
                }
            }
            // Right labels print the doubles as String.valueOf formats them, such as 12.5 or 0.0.
            // They are placed 5 dp right of the plot, or pulled in from the canvas's right edge
            // when they are wider than the margin.
            for (int i = 0; i < 5; i++) {
                if (i == 0) { // first
                    int textWidth = getMeasuredTextWidth(textPaint, String.valueOf(mMinRightVerPoint));
                    if (textWidth > canvas.getWidth() - (mChart.right + textPadding))
                        canvas.drawText(String.valueOf(mMinRightVerPoint), canvas.getWidth() - (textWidth + textPadding), mChart.bottom - textPadding, textPaint);
                    else
                        canvas.drawText(String.valueOf(mMinRightVerPoint), mChart.right + textPadding, mChart.bottom - textPadding, textPaint);
                } else if (i == 4) { // last
                    int textWidth = getMeasuredTextWidth(textPaint, String.valueOf(mMaxRightVerPoint));
                    if (textWidth > canvas.getWidth() - (mChart.right + textPadding))
                        canvas.drawText(String.valueOf(mMaxRightVerPoint), canvas.getWidth() - (textWidth + textPadding), mChart.top + textPadding, textPaint);
                    else
                        canvas.drawText(String.valueOf(mMaxRightVerPoint), mChart.right + textPadding, mChart.top + textPadding, textPaint);
                }
            }
        }

    }
    
    /**
     * 그래프에서 왼쪽 X 좌표 구해줌
     */
    private float getHorXPos(int siblingXpos) {
        // Before setCanvas there is no rectangle, so every point collapses to x 0.
        if(mChart == null) {
            return 0;
        } else {
            return mChart.left + (getHorSpace() * siblingXpos);
        }
    }
    
    private int getIndexOfLeft(int SiblingYpos) {
        // Both branches reduce to the value minus the minimum, turning a value into steps above
        // the baseline. For example, minimum -5 and qty 3 give 8, and minimum 10 and qty 15 give
        // 5.
        if(mMinLeftVerPoint < 0) {
            int value = Math.abs(mMinLeftVerPoint);
            return SiblingYpos + value;
        }
        else if(mMinLeftVerPoint > 0){
            int value = mMinLeftVerPoint;
            return SiblingYpos - value;
        }
        return  SiblingYpos;
    }
    
    private int getIndexOfRight(int SiblingYpos) {
        // Same offset for the amount scale, computed in double and truncated to int afterwards, so
        // minimum 0.5 and amount 3 give 2.
        if(mMinRightVerPoint < 0) {
            double value = Math.abs(mMinRightVerPoint);
            return (int) (SiblingYpos + value);
        }
        else if(mMinRightVerPoint > 0){
            double value = mMinRightVerPoint;
            return (int) (SiblingYpos - value);
        }
        return  SiblingYpos;
    }
    
    private float getLeftYPos(int siblingYpos) {
        float leftYPos = 0;
        if(mChart != null) {
            // Step 0 sits on the baseline and step count - 1 on the top edge. With height 210 and
            // a count of 13, each step is 17.5 px, so step 8 lands at 240 - 140 = 100.
            float sudOrderYPos = getVerSpaceLeft() * siblingYpos;
             leftYPos = mChart.bottom -  sudOrderYPos;
        } else {
            leftYPos = 0;
        }
        return leftYPos;
    }

    private float getRightYPos(int siblingYpos) {
        float rightYPos = 0;
        if(mChart != null) {
            float bpvPosValue = getVerSpaceRight() * siblingYpos;
            rightYPos = mChart.bottom - bpvPosValue;
        } else {
            rightYPos = 0;
        }
        return rightYPos;
    }

    /**
     * Qty 값을 그린다.
     */
    public void drawLeftChart(Paint paint) {
        if (salesOrderDatas != null) {
            // A new path is built on each draw; it starts at the first point and joins the rest
            // with straight segments in list order, and AnalyticsView strokes it without fill.
            qtyChartPath = new Path();
            for (int i = 0; i < salesOrderDatas.size(); i++) {
                float horXpos = getHorXPos(i);
                float leftYpos = getLeftYPos(getIndexOfLeft(salesOrderDatas.get(i).getQty()));
                
                if (i == 0) { // move
                    qtyChartPath.moveTo(horXpos, leftYpos);
                } else {
                    qtyChartPath.lineTo(horXpos, leftYpos);
                }
            }
            canvas.drawPath(qtyChartPath, paint);
        }
    }

    /**
     * bpv를 그린다.
     */
    public void drawRightChart(Paint paint) {
        if (salesBpvDatas != null) {
            bpvChartPath = new Path();
            for (int i = 0; i < salesBpvDatas.size(); i++) {
                float horXPos = getHorXPos(i);
                float rightYpos = getRightYPos(getIndexOfRight(salesBpvDatas.get(i).getBpv()));
                if (i == 0) { // move
                    bpvChartPath.moveTo(horXPos, rightYpos);
                } else {
                    bpvChartPath.lineTo(horXPos, rightYpos);
                }
            }
            canvas.drawPath(bpvChartPath, paint);
        }
    }

    /**
     * QTY 데이터
     */
    public void setLeftGrahpData(ArrayList<SalesQtyData> data) {
        if (data != null) {
            // A list whose size differs from horAxisCount is dropped silently and the previous
            // data stays, so setHorAxisCount must be called first.
            if (horAxisCount == data.size()) {
                this.salesOrderDatas = data;
            }
        }
    }

    /**
     * BPV 데이터
     */
    public void setRightGrahpData(ArrayList<SalesBpvData> grahpData) {
        if(grahpData != null) {
            if(horAxisCount == grahpData.size())
                this.salesBpvDatas = grahpData;
        }
    }

    private float divideSpace(int length, int axisCount) {
        // n points leave n - 1 gaps, so the first and last points land exactly on the two borders.
        return length / (float) (axisCount - 1);
    }
    
    
    /**
     * Plotting rectangle in pixels, with width and height worked out once from the edges.
     */
    public class Chart {
        private int left;
        private int right;
        private int top;
        private int bottom;
        private int width;
        private int height;

        public Chart(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.width = this.right - this.left;
            this.height = this.bottom - this.top;
        }
    }

}
