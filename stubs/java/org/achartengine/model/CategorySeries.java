// Stand-in for AChartEngine's CategorySeries (not served by a registry): the app only declares fields and parameters of this type.
package org.achartengine.model;

/**
 * A titled category series (e.g. for a pie chart). The app holds it only as a type.
 */
public class CategorySeries {

    private final String mTitle;

    public CategorySeries(String title) {
        mTitle = title;
    }
}
