/*
 * Draws the parent round image and then, when the thickness is above zero, strokes a circle of
 * borderPaint's colour inside the view's shorter side. Both setters store their value on the
 * shared paint and invalidate, so the ring is redrawn with the new value on the next draw.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 圆形头像, 可在外圈画一道边框 (颜色和粗细由代码设置, 粗细为 0 时不画)。
 */
public class RoundImageView extends jiguang.chat.view.RoundImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderThickness;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE makes drawCircle paint only a ring instead of a filled disc over the image.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderOutsideColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderThickness(int thickness) {
        borderThickness = thickness;
        borderPaint.setStrokeWidth(thickness);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderThickness > 0) {
            // The stroke is centred on the circle's path, so the radius is reduced by half the
            // thickness to keep the whole ring inside the view. For example, a 100x80 view with
            // thickness 4 gives radius 40 and a path of 38, so the ring covers 36 to 40.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - borderThickness / 2f, borderPaint);
        }
    }
}
