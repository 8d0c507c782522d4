// Stand-in for AChartEngine's GraphicalView (not served by a registry): only the members this app calls; draws a line chart.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Draws a line chart: backgrounds, grid, axes, X/Y labels (numeric or text), each series as a
 * line with point marks and value texts, and a legend under the chart.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mFormat = new DecimalFormat("#.##");

    /**
     * Takes the dataset and renderer directly, while AChartEngine's GraphicalView wraps a chart
     * object and also pans and zooms on touch when the renderer allows it; this view never reacts
     * to touch.
     */
    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = mRenderer;
        int[] m = r.getMargins();
        float left = m[1];
        float top = m[0];
        float right = getWidth() - m[3];
        float bottom = getHeight() - m[2];
        if (right <= left || bottom <= top) {
            return;
        }

        if (r.isApplyBackgroundColor()) {
            canvas.drawColor(r.getMarginsColor());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(r.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // Axis ranges: set ones are used, the others come from the data.
        double xMin = r.getXAxisMin(), xMax = r.getXAxisMax();
        double yMin = r.getYAxisMin(), yMax = r.getYAxisMax();
        double dxMin = Double.MAX_VALUE, dxMax = -Double.MAX_VALUE, dyMin = Double.MAX_VALUE, dyMax = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                dxMin = Math.min(dxMin, series.getX(i));
                dxMax = Math.max(dxMax, series.getX(i));
                dyMin = Math.min(dyMin, series.getY(i));
                dyMax = Math.max(dyMax, series.getY(i));
            }
        }
        if (Double.isNaN(xMin)) xMin = dxMin == Double.MAX_VALUE ? 0 : dxMin;
        if (Double.isNaN(xMax)) xMax = dxMax == -Double.MAX_VALUE ? 1 : dxMax;
        if (Double.isNaN(yMin)) yMin = dyMin == Double.MAX_VALUE ? 0 : dyMin;
        if (Double.isNaN(yMax)) yMax = dyMax == -Double.MAX_VALUE ? 1 : dyMax;
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        float xScale = (float) ((right - left) / (xMax - xMin));
        float yScale = (float) ((bottom - top) / (yMax - yMin));

        // Y labels (numeric and text) with their horizontal grid lines.
        mPaint.setTextSize(r.getLabelsTextSize());
        mPaint.setTextAlign(r.getYLabelsAlign());
        float labelX = r.getYLabelsAlign() == Paint.Align.RIGHT ? left - r.getYLabelsPadding()
                : r.getYLabelsAlign() == Paint.Align.LEFT ? left + r.getYLabelsPadding() : left;
        int yLabels = r.getYLabels();
        for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
            double value = yMin + i * (yMax - yMin) / yLabels;
            float y = bottom - (float) (value - yMin) * yScale;
            drawYLabel(canvas, mFormat.format(value), labelX, y, left, right, r.isShowGridX());
        }
        for (Map.Entry<Double, String> label : r.getYTextLabels().entrySet()) {
            if (label.getKey() < yMin || label.getKey() > yMax) continue;
            float y = bottom - (float) (label.getKey() - yMin) * yScale;
            drawYLabel(canvas, label.getValue(), labelX, y, left, right, r.isShowCustomTextGridY());
        }

        // X labels: the text labels when there are any, else evenly spaced numbers.
        mPaint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom + r.getLabelsTextSize() * 4 / 3;
        // Numeric X labels are left out whenever any text label exists, unlike AChartEngine, which
        // draws both unless the X label count is set to 0.
        if (!r.getXTextLabels().isEmpty()) {
            for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
                if (label.getKey() < xMin || label.getKey() > xMax) continue;
                drawXLabel(canvas, label.getValue(), left + (float) (label.getKey() - xMin) * xScale, labelY, top, bottom);
            }
        } else {
            int xLabels = r.getXLabels();
            for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
                double value = xMin + i * (xMax - xMin) / xLabels;
                drawXLabel(canvas, mFormat.format(value), left + (float) (value - xMin) * xScale, labelY, top, bottom);
            }
        }

        // Axes.
        mPaint.setStrokeWidth(1);
        mPaint.setColor(r.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, mPaint);
        canvas.drawLine(left, top, left, bottom, mPaint);

        // Series: line, point marks, value texts.
        int count = Math.min(mDataset.getSeriesCount(), r.getSeriesRendererCount());
        for (int s = 0; s < count; s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.getSeriesRendererAt(s);
            int n = series.getItemCount();
            float[] px = new float[n];
            float[] py = new float[n];
            boolean[] shown = new boolean[n];
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < n; i++) {
                double x = series.getX(i);
                shown[i] = sr.isDisplayBoundingPoints() || (x >= xMin && x <= xMax);
                px[i] = left + (float) (x - xMin) * xScale;
                py[i] = bottom - (float) (series.getY(i) - yMin) * yScale;
                if (!shown[i]) continue;
                if (started) {
                    path.lineTo(px[i], py[i]);
                } else {
                    path.moveTo(px[i], py[i]);
                    started = true;
                }
            }
            canvas.save();
            canvas.clipRect(left, top - r.getPointSize() - sr.getPointStrokeWidth(), right, bottom);
            mPaint.setColor(sr.getColor());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(sr.getLineWidth());
            canvas.drawPath(path, mPaint);
            for (int i = 0; i < n; i++) {
                if (!shown[i]) continue;
                if (sr.getPointStyle() == PointStyle.CIRCLE) {
                    mPaint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                    mPaint.setStrokeWidth(sr.getPointStrokeWidth());
                    canvas.drawCircle(px[i], py[i], r.getPointSize(), mPaint);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(px[i], py[i], Math.max(1, sr.getLineWidth()), mPaint);
                }
            }
            canvas.restore();
            if (sr.isDisplayChartValues()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(sr.getChartValuesTextSize());
                mPaint.setTextAlign(Paint.Align.CENTER);
                float lastX = -Float.MAX_VALUE;
                for (int i = 0; i < n; i++) {
                    if (!shown[i] || px[i] < left || px[i] > right) continue;
                    if (px[i] - lastX < sr.getDisplayChartValuesDistance()) continue;
                    canvas.drawText(mFormat.format(series.getY(i)), px[i], py[i] - sr.getChartValuesSpacing(), mPaint);
                    lastX = px[i];
                }
            }
        }

        // Legend: a short line in the series colour and its title, along the bottom.
        float legendSize = r.getLegendTextSize();
        if (legendSize > 0 && count > 0) {
            mPaint.setTextSize(legendSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            float y = getHeight() - legendSize / 2;
            for (int s = 0; s < count; s++) {
                XYSeriesRenderer sr = r.getSeriesRendererAt(s);
                String title = mDataset.getSeriesAt(s).getTitle();
                mPaint.setColor(sr.getColor());
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(sr.getLineWidth());
                canvas.drawLine(x, y - legendSize / 3, x + legendSize * 1.5f, y - legendSize / 3, mPaint);
                x += legendSize * 2;
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(title == null ? "" : title, x, y, mPaint);
                x += mPaint.measureText(title == null ? "" : title) + legendSize * 1.5f;
            }
        }
    }

    private void drawYLabel(Canvas canvas, String text, float labelX, float y, float left, float right, boolean grid) {
        if (grid) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mRenderer.getGridColor());
            canvas.drawLine(left, y, right, y, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRenderer.getYLabelsColor());
        canvas.drawText(text, labelX, y - mRenderer.getYLabelsVerticalPadding(), mPaint);
    }

    private void drawXLabel(Canvas canvas, String text, float x, float labelY, float top, float bottom) {
        if (mRenderer.isShowGridY()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(mRenderer.getGridColor());
            canvas.drawLine(x, top, x, bottom, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRenderer.getXLabelsColor());
        canvas.drawText(text, x, labelY, mPaint);
    }
}
