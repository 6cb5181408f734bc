/*
 * Draws mSize circles evenly spaced along the view's horizontal centre line, painting the one at
 * mPosition dark gray and the rest light gray. onMeasure asks for one step of diameter plus gap
 * per dot and a height of one diameter, both in dp scaled by the screen density, and onDraw
 * centres the row in whatever width the view gets.
 */
package net.sytador.qsm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the current page's filled.
 */
public class GalleryNavigator extends View {

    /**
     * The radius and gap are in dp and are turned into pixels with the screen density in both
     * onMeasure and onDraw.
     */
    private static final float RADIUS_DP = 3f;
    private static final float GAP_DP = 8f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSize;
    private int mPosition;

    public GalleryNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Neither requests a new layout nor a redraw; the count takes effect at the next measure and
     * draw.
     */
    public void setSize(int size) {
        mSize = size;
    }

    public void setPosition(int position) {
        mPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 with 5 dots, each step is (6 + 8) × 2 = 28 px, so the width is 140 px.
        int width = (int) (mSize * (2 * RADIUS_DP + GAP_DP) * density);
        // At density 2 this is 12 + 1 = 13 px; the extra pixel keeps the circle's bottom edge from
        // being clipped by the integer cast.
        int height = (int) (2 * RADIUS_DP * density) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float radius = RADIUS_DP * density;
        float step = (2 * RADIUS_DP + GAP_DP) * density;
        // With a width of 140 and a step of 28, start = 0 + 14, giving centres at 14, 42, 70 and
        // so on; a wider view shifts them all right equally.
        float start = (getWidth() - mSize * step) / 2 + step / 2;
        for (int i = 0; i < mSize; i++) {
            // A position outside 0 to mSize - 1 leaves every dot light gray.
            mPaint.setColor(i == mPosition ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, mPaint);
        }
    }
}
