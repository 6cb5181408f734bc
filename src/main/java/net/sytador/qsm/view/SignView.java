/*
 * Builds a signature from touch events as one Path and draws it as a round-capped black stroke. A
 * pad counts as signed once a move or lift has added a line. getScreenShotBitmap paints the
 * current path onto white, and reset clears the path and the signed flag.
 */
package net.sytador.qsm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pad that records a finger signature.
 */
public class SignView extends View {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by any move or lift, so even a plain tap counts as signed.
     */
    private boolean mSigned = false;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new subpath, so separate strokes are not joined by a
                // line.
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A lift also adds a segment, so a tap without movement leaves a zero-length
                // segment; with round caps that draws as a dot.
                mPath.lineTo(event.getX(), event.getY());
                mSigned = true;
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed and cause no redraw.
                return false;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the moves that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    /** The signature on a white background. */
    public Bitmap getScreenShotBitmap() {
        // The size is at least 1x1, because Bitmap.createBitmap throws on a zero width or height,
        // such as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // draw runs onDraw, so the path lands on top of the white fill.
        draw(canvas);
        return bitmap;
    }

    public void reset() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    public boolean isSigned() {
        return mSigned;
    }
}
