/*
 * Draws nothing until spin() is called. After that, each onDraw strokes a 90-degree arc inside the
 * view, moves the start angle on by 6 degrees and asks for the next animation frame, so the arc
 * keeps turning for as long as the view is drawn.
 */
package com.example.jawad.khateblab.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.jawad.khateblab.R;

/**
 * Wait indicator. Once spin() is called it draws a quarter arc that turns a little on every frame.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is 4dp converted to pixels, for example 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!spinning)
            return;
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps it
        // inside the view's bounds.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 90, false, paint);
        // At 6 degrees a frame the arc makes a full turn every 60 frames; the modulo keeps angle
        // among 0, 6, … 354.
        angle = (angle + 6) % 360;
        postInvalidateOnAnimation();
    }
}
