package com.renbevo.backgrounderaser.view.blend;

import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renbevo.backgrounderaser.BlendActivity;

/**
 * Touch handling for a photo layer (the invisible base image with the soft-edged copy above it).
 * A touch makes the layer the edited one; one finger drags it, two fingers scale and rotate it.
 */
public class MultiTouchListener1 implements View.OnTouchListener {

    /**
     * lastX and lastY are the dragging finger in parent coordinates; lastSpan and lastAngle are
     * the two-finger line.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] points = pointsInParent(view, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                select((ViewGroup) view);
                lastX = points[0];
                lastY = points[1];
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(points);
                lastAngle = angle(points);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 2 : 0;
                // points holds pointer 0 at [0..1] and pointer 1 at [2..3]; a third finger is
                // never read.
                lastX = points[stays];
                lastY = points[stays + 1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(points);
                    float angle = angle(points);
                    // Skipped while the previous span is zero (both fingers on one point), which
                    // would divide by zero.
                    if (lastSpan > 0) {
                        // Scaled by the span ratio; e.g. fingers 100 px apart moving to 200 px
                        // double it, and turning their line from 0 to 90 degrees rotates it 90.
                        view.setScaleX(view.getScaleX() * span / lastSpan);
                        view.setScaleY(view.getScaleY() * span / lastSpan);
                    }
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    // Deltas in parent units follow the finger exactly; e.g. down at 10,10 and
                    // move to 30,40 shift it by 20,30.
                    view.setTranslationX(view.getTranslationX() + points[0] - lastX);
                    view.setTranslationY(view.getTranslationY() + points[1] - lastY);
                    lastX = points[0];
                    lastY = points[1];
                }
                break;
        }
        // Always true, so the layer keeps every event of a gesture it received.
        return true;
    }

    /**
     * Makes this layer the one the blend bars work on, and sets the bars to its values.
     */
    private void select(ViewGroup layer) {
        // A layer must hold the base at index 0 and the soft copy at index 1; any other order
        // fails the casts or mixes them up.
        ImageView base = (ImageView) layer.getChildAt(0);
        ImageView copy = (ImageView) layer.getChildAt(1);
        BlendActivity.selectedImageView = copy;
        // The base's bitmap, not the soft copy's, so the edge is always worked out from the
        // unblurred photo.
        BlendActivity.effectBitmap = ((BitmapDrawable) base.getDrawable()).getBitmap();
        // The copy's content description holds the soft-edge radius as digits; anything else makes
        // parseInt throw.
        BlendActivity.opacitySeekbar.setProgress(Integer.parseInt(copy.getContentDescription().toString()));
        // The border bar runs opposite to the copy's alpha: progress is max minus alpha.
        BlendActivity.borderSeekbar.setProgress(BlendActivity.borderSeekbar.getMax() - copy.getImageAlpha());
    }

    /**
     * The first two pointers in the parent's coordinates, which stay put while the layer moves
     * under the fingers.
     */
    private float[] pointsInParent(View view, MotionEvent event) {
        float[] points = new float[4];
        // At most two pointers; with one finger points[2..3] stay 0.
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        return points;
    }

    private float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
