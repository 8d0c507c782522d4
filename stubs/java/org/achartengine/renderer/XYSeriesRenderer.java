// Stand-in for AChartEngine's XYSeriesRenderer (not served by a registry): only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * How one line series is drawn: colour, line width, point marks and value texts.
 */
public class XYSeriesRenderer {

    /**
     * Colour is held in this class itself because it extends nothing here; in AChartEngine,
     * XYSeriesRenderer extends SimpleSeriesRenderer and takes colour and the other shared settings
     * from it, so this stub cannot stand where a SimpleSeriesRenderer is expected.
     */
    private int mColor = Color.BLUE;
    private float mLineWidth = 1;
    private float mChartValuesTextSize = 10;
    private int mDisplayChartValuesDistance = 100;
    private boolean mDisplayChartValues;
    private PointStyle mPointStyle = PointStyle.POINT;
    private float mChartValuesSpacing = 5;
    private boolean mFillPoints;
    private float mPointStrokeWidth = 1;
    private boolean mDisplayBoundingPoints = true;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setChartValuesTextSize(float textSize) {
        mChartValuesTextSize = textSize;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    /** Minimum distance in pixels between two value texts; closer ones are left out. */
    public void setDisplayChartValuesDistance(int distance) {
        mDisplayChartValuesDistance = distance;
    }

    public int getDisplayChartValuesDistance() {
        return mDisplayChartValuesDistance;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    /** Gap in pixels between a point and its value text above it. */
    public void setChartValuesSpacing(float spacing) {
        mChartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return mChartValuesSpacing;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public boolean isFillPoints() {
        return mFillPoints;
    }

    public void setPointStrokeWidth(float width) {
        mPointStrokeWidth = width;
    }

    public float getPointStrokeWidth() {
        return mPointStrokeWidth;
    }

    /** Whether points outside the X range are still drawn (the line then runs to the edge). */
    public void setDisplayBoundingPoints(boolean display) {
        mDisplayBoundingPoints = display;
    }

    public boolean isDisplayBoundingPoints() {
        return mDisplayBoundingPoints;
    }
}
