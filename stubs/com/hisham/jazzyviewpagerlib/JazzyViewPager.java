// Stand-in for the JazzyViewPager library: a ViewPager with a cube-out page turn that keeps its
// page objects by position.
package com.hisham.jazzyviewpagerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect { CubeOut }

    private final Map<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CubeOut is the only effect: each page turns about its edge next to the neighbouring page,
     * as the faces of a cube seen from outside.
     */
    public void setTransitionEffect(TransitionEffect effect) {
        // The effect argument is ignored here; the library's pager applies whichever of its
        // effects is passed.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position >= -1 && position <= 1) {
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() * 0.5f);
                    page.setRotationY(90f * position);
                } else {
                    page.setRotationY(0);
                }
            }
        });
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    /**
     * Returns the child the adapter recognises as the object kept for this position, or null.
     */
    public View findViewFromObject(int position) {
        Object object = objects.get(position);
        PagerAdapter adapter = getAdapter();
        if (object == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }
}
