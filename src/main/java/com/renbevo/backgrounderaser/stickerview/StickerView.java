/*
 * Draws one bitmap through a single Matrix and turns touches into changes of that matrix.
 * ACTION_DOWN picks a mode from where the finger lands: on the delete handle it calls the listener
 * and stops, on the bottom-right handle it starts ZOOM_ROTATE about the picture's centre, on the
 * picture it starts DRAG and raises the view, and anywhere else it refuses the gesture.
 * ACTION_MOVE then applies deltas against the stored point, distance and angle, and onDraw redraws
 * through the same matrix. Handles exist only while isInEdit is set from outside.
 */
package com.renbevo.backgrounderaser.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * A movable picture over the canvas. In edit it shows a frame with two handles: the top-left one
 * deletes the sticker, the bottom-right one scales and rotates it; dragging the picture moves it.
 * Touches outside the picture are not taken, so the views below it get them.
 */
public class StickerView extends View {

    /**
     * Callbacks for the owner: this view only reports a delete or an edit request and never
     * removes itself or changes isInEdit. The listener must be set before the picture is first
     * touched, since ACTION_DOWN calls it directly.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Gesture state chosen on ACTION_DOWN and reset on UP or CANCEL; a MOVE in NONE only redraws.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM_ROTATE = 2;

    private Bitmap mBitmap;
    /**
     * Maps bitmap pixels to view coordinates; drags, scales and rotations all accumulate here
     * through post* calls, so each step applies in view space on top of the earlier ones.
     */
    private final Matrix matrix = new Matrix();
    private boolean isInEdit;
    private OperationListener operationListener;
    /**
     * 16 dp in pixels, used both as the drawn size of each handle and as its touch radius.
     */
    private final float handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode = NONE;
    /**
     * lastX/lastY hold the previous event's point for DRAG deltas; centerX/centerY stay fixed for
     * one ZOOM_ROTATE gesture, and lastDistance/lastAngle are the finger's distance and angle in
     * degrees from that centre at the previous event.
     */
    private float lastX, lastY, centerX, centerY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 16 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    /**
     * onDraw, corners and onPicture all read this bitmap, so it is needed before the view is drawn
     * or touched, and before its first sizing for the picture to be centred.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * Shows or hides the frame and handles; the handles are hit-tested only while this is true.
     */
    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The picture starts centred, scaled down when it is larger than the view.
        if (oldw == 0 && mBitmap != null) {
            // Runs only on the first sizing (oldw 0), so later size changes keep the user's
            // transform. Example: an 800x200 bitmap in a 400x300 view gives scale min(1, 0.5, 1.5)
            // = 0.5, a 400x100 picture, moved by (0, 100) to centre it; a smaller bitmap keeps
            // scale 1.
            float scale = Math.min(1f, Math.min((float) w / mBitmap.getWidth(), (float) h / mBitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
        }
    }

    /** The picture's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // mapPoints rewrites the array in place, so after a rotation these are the real turned
        // corners, not an axis-aligned box.
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onPicture(float x, float y) {
        // Maps the touch back into bitmap pixels with the inverse matrix, so the test follows
        // rotation and scale; points on the edge count as inside.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // A circle of handleRadius around the corner, so part of each handle lies outside the
        // picture.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] p = corners();
            // A closed path through the four mapped corners, so the frame turns with the picture.
            Path frame = new Path();
            frame.moveTo(p[0], p[1]);
            frame.lineTo(p[2], p[3]);
            frame.lineTo(p[4], p[5]);
            frame.lineTo(p[6], p[7]);
            frame.close();
            canvas.drawPath(frame, framePaint);
            // Delete circle on the top-left corner and scale/rotate circle on the bottom-right,
            // the same corners onTouchEvent tests.
            canvas.drawCircle(p[0], p[1], handleRadius, deletePaint);
            canvas.drawCircle(p[4], p[5], handleRadius, resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested before the resize handle, so where the circles overlap on a
                // small sticker the delete handle wins; out of edit a corner counts only as a
                // touch on the picture.
                float[] p = corners();
                if (isInEdit && onHandle(x, y, p[0], p[1])) {
                    operationListener.onDeleteClick();
                    return true;
                } else if (isInEdit && onHandle(x, y, p[4], p[5])) {
                    mode = ZOOM_ROTATE;
                    // Midpoint of the top-left to bottom-right diagonal, which is the picture's
                    // centre under any rotation.
                    centerX = (p[0] + p[4]) / 2;
                    centerY = (p[1] + p[5]) / 2;
                    lastDistance = (float) Math.hypot(x - centerX, y - centerY);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                } else if (onPicture(x, y)) {
                    mode = DRAG;
                    // Raising the view makes it the first to get later touches where stickers
                    // overlap; onEdit is sent only when not already in edit, onTop on every touch
                    // on the picture.
                    bringToFront();
                    if (!isInEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                } else {
                    // Returning false refuses the whole gesture, so its later events go to the
                    // views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Delta since the previous event, because lastX/lastY are updated after every
                    // event.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM_ROTATE) {
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    // Example: the finger going from 100 px to 50 px from the centre in the same
                    // direction gives ratio 0.5 and an angle change of 0, so the picture halves
                    // about its centre without turning.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, centerX, centerY);
                    matrix.postRotate(angle - lastAngle, centerX, centerY);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Stored after every handled event, the DOWN included, so the first MOVE measures from the
        // touch-down point; the delete branch returns before this.
        lastX = x;
        lastY = y;
        return true;
    }
}
