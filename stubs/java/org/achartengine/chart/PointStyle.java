// Stand-in for AChartEngine's PointStyle (not served by a registry): only the members this app calls.
package org.achartengine.chart;

/**
 * How the points of a line series are marked: a small dot or a circle.
 */
public enum PointStyle {
    POINT, CIRCLE
}
