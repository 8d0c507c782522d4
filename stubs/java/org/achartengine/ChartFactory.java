// Stand-in for AChartEngine's ChartFactory (not served by a registry): only the members this app calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    private ChartFactory() {
    }

    /** A view drawing the dataset as a line chart with the renderer's settings. */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        // AChartEngine's getLineChartView throws IllegalArgumentException on a null argument or
        // unequal series and renderer counts; this stub checks nothing.
        return new GraphicalView(context, dataset, renderer);
    }
}
