// Stand-in for AChartEngine's DefaultRenderer (not served by a registry): only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * Chart-wide drawing settings: background, axes, text sizes, margins, grid, pan and zoom.
 */
public class DefaultRenderer {

    private int mBackgroundColor = Color.BLACK;
    private boolean mApplyBackgroundColor;
    private int mAxesColor = Color.LTGRAY;
    private float mLabelsTextSize = 10;
    private float mLegendTextSize = 12;
    /** top, left, bottom, right */
    private int[] mMargins = new int[]{20, 30, 10, 20};
    private boolean mShowGridX;
    private boolean mShowGridY;

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public int getAxesColor() {
        return mAxesColor;
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLegendTextSize(float textSize) {
        mLegendTextSize = textSize;
    }

    public float getLegendTextSize() {
        return mLegendTextSize;
    }

    /** Margins around the plot area in pixels: top, left, bottom, right. */
    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    /** Both grids: lines along the Y labels (X grid) and along the X labels (Y grid). */
    public void setShowGrid(boolean showGrid) {
        mShowGridX = showGrid;
        mShowGridY = showGrid;
    }

    /** Horizontal grid lines at the Y labels. */
    public void setShowGridX(boolean showGrid) {
        mShowGridX = showGrid;
    }

    public boolean isShowGridX() {
        return mShowGridX;
    }

    public boolean isShowGridY() {
        return mShowGridY;
    }

    /** The chart view here has no touch panning (the callers turn it off); nothing to set. */
    public void setPanEnabled(boolean enabled) {
    }
}
