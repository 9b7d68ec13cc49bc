// Stand-in for the color picker library's wheel: density rings by density steps, hue from the
// angle and saturation from the radius; a touch picks the colour of the cell under it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /**
     * Only FLOWER here; the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE { FLOWER }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Ring 0 (the centre) is white and the outer ring fully saturated; value is always 1. */
    private int colorAt(int ring, int step) {
        float saturation = ring / (float) Math.max(1, density - 1);
        return Color.HSVToColor(new float[]{step * 360f / density, saturation, 1f});
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) * 0.45f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, as wide as allowed, and no taller than allowed.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ringWidth = wheelRadius() / density;
        float sweep = 360f / density;
        paint.setStrokeWidth(ringWidth);
        for (int ring = 0; ring < density; ring++) {
            float r = (ring + 0.5f) * ringWidth;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            for (int step = 0; step < density; step++) {
                paint.setColor(colorAt(ring, step));
                canvas.drawArc(oval, step * sweep, sweep, false, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        if (distance > wheelRadius()) {
            return true;
        }
        // Same angle convention as drawArc: degrees clockwise from three o'clock.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        int step = (int) (angle / (360.0 / density)) % density;
        int ring = Math.min(density - 1, (int) (distance / (wheelRadius() / density)));
        selectedColor = colorAt(ring, step);
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
