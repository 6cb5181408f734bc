/*
 * Draws a see-through dark mask over the whole view except a centred square, then outlines that
 * square in white. The square is worked out again on each draw, so it follows size changes.
 */
package net.sytador.qsm.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the camera picture around a square in the middle, where the code is to be held.
 */
public class ViewfinderView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint();
    private final Rect mFrame = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An ARGB colour whose high byte gives the mask its partial transparency.
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square's side is two thirds of the shorter side; a 1080x1920 view gives side 720 and
        // a frame of (180, 600, 900, 1320).
        int side = Math.min(width, height) * 2 / 3;
        mFrame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        // The mask is drawn as four bands: full-width top and bottom, and left and right bands
        // between them, so the square itself stays clear.
        canvas.drawRect(0, 0, width, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mMaskPaint);
        // The 4-pixel stroke is centred on the frame's edge, so it overlaps the mask by half its
        // width.
        canvas.drawRect(mFrame, mFramePaint);
    }
}
