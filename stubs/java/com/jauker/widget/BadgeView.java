// Stand-in for the BadgeView library (com.jauker.widget, not served by a registry): only the members this app calls.
package com.jauker.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge drawn over the top right corner of a target view. The target is wrapped in a
 * FrameLayout (in the target's place in its parent) that holds the target and the badge.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        // Only the layout params and padding are set here, unlike the library's BadgeView, which
        // also gives the badge a default red rounded background, bold white small text and centred
        // gravity, and starts it hidden at a count of 0.
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
        int padding = dip2px(4);
        setPadding(padding, 0, padding, 0);
    }

    /** Puts the badge over the target view. */
    public void setTargetView(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.setLayoutParams(targetParams);
            target.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(target);
            container.addView(this);
            parent.addView(container, index);
        } else {
            Log.e("BadgeView", "target view has no parent");
        }
    }

    /** Rounded solid background: corner radius in dip and fill colour. */
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = dip2px(dipRadius);
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
        background.getPaint().setColor(badgeColor);
        setBackground(background);
    }

    /** Shows the count; the badge hides itself when there is nothing to count. */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // This hides the badge for any count below 1, negative counts included; the library hides
        // it in setText, only when the text is "0" or null, so there setText("0") also hides it
        // and a negative count stays shown.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private int dip2px(float dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
