// Stand-in for AChartEngine's XYMultipleSeriesRenderer (not served by a registry): only the members this app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Settings of an XY chart: axis ranges, labels, grid and one XYSeriesRenderer per series.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private int mMarginsColor = Color.TRANSPARENT;
    private int mGridColor = Color.argb(75, 200, 200, 200);
    private float mPointSize = 3;
    private Paint.Align mYAxisAlign = Paint.Align.LEFT;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private float mYLabelsPadding;
    private float mYLabelsVerticalPadding;
    private int mYLabelsColor = Color.LTGRAY;
    private int mXLabelsColor = Color.LTGRAY;
    private int mXLabels = 5;
    private int mYLabels = 5;
    private boolean mShowCustomTextGridY;
    private double mXAxisMin = Double.NaN;
    private double mXAxisMax = Double.NaN;
    private double mYAxisMin = Double.NaN;
    private double mYAxisMax = Double.NaN;
    private final Map<Double, String> mXTextLabels = new TreeMap<>();
    private final Map<Double, String> mYTextLabels = new TreeMap<>();
    private final List<XYSeriesRenderer> mSeriesRenderers = new ArrayList<>();

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** The chart view here has no touch panning (the callers turn it off); nothing to set. */
    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    /** The chart view here has no zooming (the callers turn it off); nothing to set. */
    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
    }

    /** Radius of the circle point marks in pixels. */
    public void setPointSize(float size) {
        mPointSize = size;
    }

    public float getPointSize() {
        return mPointSize;
    }

    /** Side the Y axis of the given scale is on (one scale here: always the left side). */
    public Paint.Align getYAxisAlign(int scale) {
        // The scale argument is ignored and there is no setter, so this is always LEFT;
        // AChartEngine keeps one alignment per scale.
        return mYAxisAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    public void setYLabelsPadding(float padding) {
        mYLabelsPadding = padding;
    }

    public float getYLabelsPadding() {
        return mYLabelsPadding;
    }

    /** Moves the Y label texts up by this many pixels (down when negative). */
    public void setYLabelsVerticalPadding(float padding) {
        mYLabelsVerticalPadding = padding;
    }

    public float getYLabelsVerticalPadding() {
        return mYLabelsVerticalPadding;
    }

    public void setYLabelsColor(int scale, int color) {
        // The scale argument is ignored and one colour serves every scale, unlike AChartEngine,
        // which keeps a Y label colour per scale.
        mYLabelsColor = color;
    }

    public int getYLabelsColor() {
        return mYLabelsColor;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    public int getXLabelsColor() {
        return mXLabelsColor;
    }

    /** Number of numeric X labels (used when no text labels are added); 0 hides them. */
    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public int getXLabels() {
        return mXLabels;
    }

    /** Number of numeric Y labels; 0 hides them. */
    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public int getYLabels() {
        return mYLabels;
    }

    /** Horizontal grid lines at the custom Y text labels. */
    public void setShowCustomTextGridY(boolean show) {
        mShowCustomTextGridY = show;
    }

    public boolean isShowCustomTextGridY() {
        return mShowCustomTextGridY;
    }

    public void setXAxisMin(double min) {
        mXAxisMin = min;
    }

    public double getXAxisMin() {
        return mXAxisMin;
    }

    public void setXAxisMax(double max) {
        mXAxisMax = max;
    }

    public double getXAxisMax() {
        return mXAxisMax;
    }

    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    public double getYAxisMin() {
        return mYAxisMin;
    }

    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    public double getYAxisMax() {
        return mYAxisMax;
    }

    /** A text shown under the X axis at x. */
    public void addTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return mXTextLabels;
    }

    /** A text shown beside the Y axis at y. */
    public void addYTextLabel(double y, String text) {
        mYTextLabels.put(y, text);
    }

    public Map<Double, String> getYTextLabels() {
        return mYTextLabels;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        mSeriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mSeriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return mSeriesRenderers.get(index);
    }
}
