/*
 * Builds achartengine line-chart views from lists of per-point values. Each getLineChartView
 * method stores its list in a static field, sets up a renderer (white background, gray axes, fixed
 * x range, and a y maximum rounded up to a multiple of 6), then calls the matching dataset
 * builder. The builder reads that static field rather than a parameter, so it only sees the list
 * from the latest chart call. Each name in sub selects one series, and one series renderer is
 * added per sub entry, colored by color at the same index.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.valmezo.android.ggsj.ui.MonthAverageNV;
import com.valmezo.android.ggsj.ui.NameAndValue;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 经历报表工具
 */
public class GraphUtils {

	/**
	 * Created lazily by getInstance; the chart methods are static and never use it.
	 */
	private static GraphUtils graph = null;
	/**
	 * Holds the list last passed to getLineChartViewOfNum, which getXYMultipleSeriesDatasetOfNum
	 * reads.
	 */
	private static  ArrayList<NameAndValue> valueList = new ArrayList<NameAndValue>();
	/**
	 * Holds the list last passed to getLineChartViewOfMouthAverage, which
	 * getXYMultipleSeriesMouthOfAverage reads.
	 */
	private static  ArrayList<MonthAverageNV> mouthValueList = new ArrayList<MonthAverageNV>();
	public static GraphUtils getInstance(){
		if(graph==null){
			graph = new GraphUtils();
		}
		return graph;
	}

	/**
	 *  报表曲线，   最大绘制6 格
	 * @param context
	 * @param nameAndValueList
	 * @param sub
	 * @param color
	 * @param maxData
	 * @return
	 */
	public static View getLineChartViewOfNum(Context context, List<NameAndValue> nameAndValueList,String[] sub,Integer[] color,int maxData){

		// The cast needs the caller's list to be an ArrayList; any other List type throws
		// ClassCastException.
		valueList = (ArrayList<NameAndValue>) nameAndValueList;
		int yMax = 0;
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);

		renderer.setMarginsColor(Color.WHITE);

		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		renderer.setLabelsTextSize(ScreenUtils.dip2px(context, 10));
		renderer.setMargins(new int[]{
				ScreenUtils.dip2px(context, 30), ScreenUtils.dip2px(context, 30), ScreenUtils.dip2px(context, 40), ScreenUtils.dip2px(context, 40)});

		renderer.setGridColor(Color.parseColor("#b5b5b5"));

		renderer.setLegendTextSize(ScreenUtils.dip2px(context, 12));
		renderer.setPointSize(5f);
		Paint.Align align = renderer.getYAxisAlign(0);

		//Y轴标签与Y轴对齐方式一致
		renderer.setYLabelsAlign(align);

		renderer.setYLabelsPadding(ScreenUtils.dip2px(context, 2));
		renderer.setYLabelsVerticalPadding(-ScreenUtils.dip2px(context, 2));
		renderer.setYLabelsColor(0, Color.parseColor("#b5b5b5"));

		//设置X轴标签字体颜色
		renderer.setXLabelsColor(Color.parseColor("#b5b5b5"));

		renderer.setYLabels(6);
		renderer.setXLabels(6);

		//宫格背景色--不显示
		renderer.setShowGrid(false);
		//x轴的对应的格子的线
		renderer.setShowGridX(true);


		renderer.setYAxisMin(0);

		// yMax is always a multiple of 6, so the 6 y labels fall on whole steps. For example,
		// maxData 20 gives 20%6=2, so (3+1)*6=24; 35 gives remainder 5 and 35/6=5, so (5+2)*6=42;
		// 100 gives remainder 4 and 100/6=16, so (16+2)*6+(100/50)*6=120; 0 gives 6.
		int a = 6;//单份数值
		if(maxData == 0){
			//没有数据
			yMax = a;
		}else if(maxData%a>3){
			if(maxData/a>10){
				yMax = (maxData/a+2)*a+(maxData/50)*a;//maxData/50*a 当第几份很大时，需增加份数
			}else{
				yMax = (maxData/a+2)*a;
			}
		}else{
			yMax = (maxData/a+1)*a+(maxData/50)*a;
		}
		renderer.setYAxisMax(yMax);
		// With x indices starting at 0, this range shows points 0 through 6 with a small margin on
		// each side.
		renderer.setXAxisMin(-0.2);
		renderer.setXAxisMax(6.4);

		renderer.setPanEnabled(false);
		renderer.setAxesColor(Color.parseColor("#b5b5b5"));// Y,X轴线颜色
		renderer.setYLabelsAlign(Paint.Align.RIGHT);//标签 右对齐
		// Each entry's name labels the x position equal to its index, which is the x value the
		// dataset builder uses for that entry.
		for (int i = 0,max=valueList.size(); i < max; i++) {
			//X周坐标
			String name = valueList.get(i).getName();
			renderer.addTextLabel(i, name);
		}

		XYMultipleSeriesDataset dataset =
				(XYMultipleSeriesDataset) getXYMultipleSeriesDatasetOfNum(sub);

		// Renderers pair with series by position in sub, so color needs at least sub.length
		// entries.
		for (int i = 0; i < sub.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(color[i]);
			r.setLineWidth(ScreenUtils.dip2px(context, 1.5f));
			r.setChartValuesTextSize(ScreenUtils.dip2px(context, 12));
			r.setDisplayChartValuesDistance(30);

			// The index is a position in sub, so the third name passed gets unfilled points and no
			// value labels.
			if (i == 2) {// 历史这条折线折点为图钉
				r.setDisplayChartValues(false);
				r.setPointStyle(PointStyle.POINT);
			} else {
				r.setDisplayChartValues(true);
				r.setPointStyle(PointStyle.CIRCLE);
				r.setChartValuesSpacing(ScreenUtils.dip2px(context, 7));
				r.setFillPoints(true);
				r.setPointStrokeWidth(ScreenUtils.dip2px(context, 3));// 锚点圆圈的大小
			}
			renderer.addSeriesRenderer(r);
		}
		GraphicalView graphView = ChartFactory.getLineChartView(context,
				dataset, renderer);
		return graphView;
	}

	/**
	 * 获取报表数据
	 */
	public static XYMultipleSeriesDataset getXYMultipleSeriesDatasetOfNum(String[] sub) {
		XYSeries series = null;
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// Every series gets one point per list entry, with the list index as its x value.
		int weekX = valueList.size();

		for (int k = 0; k < sub.length; k++) {

			// The first entry's last-week and this-week names act as series names for the whole
			// list, so an empty list throws IndexOutOfBoundsException here. A sub name matching
			// none of the three cases adds no series, and series are added in sub order.
			if (valueList.get(0).getLastweekTime()
					.equals(sub[k])) {
				series = new XYSeries(valueList.get(0)
						.getLastweekTime());
				for (int i = 0; i < weekX; i++) {
					series.add(Double.valueOf("" + i).doubleValue(),
							Double.valueOf(
									valueList.get(i)
											.getLastWeekValue()).doubleValue());
				}
				dataset.addSeries(series);
			} else if (valueList.get(0).getThisweekTime().equals(sub[k])) {
				series = new XYSeries(valueList.get(0)
						.getThisweekTime());

				for (int i = 0; i < weekX; i++) {
					series.add(Double.valueOf("" + i).doubleValue(),
							Double.valueOf(
									valueList.get(i)
											.getThisWeekValue()).doubleValue());
				}
				dataset.addSeries(series);
			} else if ("历史".equals(sub[k])) {

				series = new XYSeries("历史");
				for (int i = 0; i < weekX; i++) {
					series.add(Double.valueOf("" + i).doubleValue(),
							Double.valueOf(
									valueList.get(i).getHistoryValue())
									.doubleValue());
				}
				dataset.addSeries(series);
			}
		}
		return dataset;

	}

	/**
	 * 获取月平均走势数据
	 */
	public static XYMultipleSeriesDataset getXYMultipleSeriesMouthOfAverage(String[] sub,String historyValue) {
		XYSeries series = null;
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		// Each series gets one point per month entry, with the index as x. The first entry's
		// status names the status series.
		int weekX = mouthValueList.size();
		for (int k = 0; k < sub.length; k++) {
			if (mouthValueList.get(0).getStatus()
					.equals(sub[k])) {
				series = new XYSeries(mouthValueList.get(0)
						.getStatus());
				for (int i = 0; i < weekX; i++) {
					series.add(Double.valueOf("" + i).doubleValue(),
							Double.valueOf(
									mouthValueList.get(i)
											.getMouthAverage()).doubleValue());
				}
				dataset.addSeries(series);
			}else if(("历史验券率("+historyValue+"%)").equals(sub[k])){
				series = new XYSeries("历史验券率("+historyValue+"%)");
				for (int i = 0; i < weekX; i++) {
					series.add(Double.valueOf("" + i).doubleValue(),
							Double.valueOf(
									mouthValueList.get(i).getHistoryValue())
									.doubleValue());
				}
				dataset.addSeries(series);
			}

		}
		return dataset;

	}

	/**
	 * 绘制 月平均走势
	 * @param context
	 * @param nameAndValueList
	 * @param sub
	 * @param color
	 * @param maxData
	 * @return
	 */
	public static View getLineChartViewOfMouthAverage(Context context, List<MonthAverageNV> nameAndValueList,String[] sub,Integer[] color,int maxData,String historyValue){

		// Needs an ArrayList, the same as the cast in getLineChartViewOfNum.
		mouthValueList = (ArrayList<MonthAverageNV>) nameAndValueList;

		int yMax = 0;
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);

		renderer.setMarginsColor(Color.WHITE);

		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		renderer.setLabelsTextSize(ScreenUtils.dip2px(context, 10));
		renderer.setMargins(new int[]{
				ScreenUtils.dip2px(context, 30), ScreenUtils.dip2px(context, 30), ScreenUtils.dip2px(context, 40), ScreenUtils.dip2px(context, 40)});

		renderer.setGridColor(Color.parseColor("#b5b5b5"));

		renderer.setLegendTextSize(ScreenUtils.dip2px(context, 12));
		renderer.setPointSize(5f);
		Paint.Align align = renderer.getYAxisAlign(0);

		//Y轴标签与Y轴对齐方式一致
		renderer.setYLabelsAlign(align);
		renderer.setYLabelsColor(0, Color.parseColor("#b5b5b5"));

		//设置X轴标签字体颜色
		renderer.setXLabelsColor(Color.parseColor("#b5b5b5"));

		renderer.setYLabels(6);
		// Asks for 12 x labels, matching the 0 to 11.5 x range set below.
		renderer.setXLabels(12);

		//宫格背景色--不显示
		renderer.setShowGrid(false);
		//x轴的对应的格子的线
		renderer.setShowGridX(true);

		renderer.setYAxisMin(0);

		int a = 6;

		if(maxData == 0){
			yMax = a;
		}else if(maxData%a>3){
			if(maxData/a>10){
				yMax = (maxData/a+2)*a+(maxData/50)*a;//maxData/50*a 当第几份很大时，需增加份数
			}else{
				yMax = (maxData/a+2)*a;
			}
		}else{
			yMax = (maxData/a+1)*a+(maxData/50)*a;
		}

		renderer.setYAxisMax(yMax);

		// yMax is a multiple of 6, so this divides exactly. For yMax 24 the step is 4, and the
		// loop adds the seven labels 0%, 4%, … 24% at y 0, 4, … 24.
		int AFrame = yMax/a; //每份数值
		//YLabels 不显示 Y轴刻度值，此处利用文本标签方式显示刻度值 设定标签值
		for(int j = 0;j<=a;j++){
			renderer.addYTextLabel(j*AFrame, j*AFrame+"%");
		}
		//隐藏Y默认刻度值
		renderer.setYLabels(0);
		renderer.setShowCustomTextGridY(true);
		renderer.setXAxisMin(-0.2);
		renderer.setXAxisMax(11.5);
		renderer.setYLabelsPadding(ScreenUtils.dip2px(context, 2));
		renderer.setYLabelsVerticalPadding(-ScreenUtils.dip2px(context, 2));

		renderer.setPanEnabled(false);
		renderer.setAxesColor(Color.parseColor("#b5b5b5"));// Y,X轴线颜色
		renderer.setYLabelsAlign(Paint.Align.RIGHT);//标签 右对齐
		for (int i = 0,max=mouthValueList.size(); i < max; i++) {
			String name = mouthValueList.get(i).getxName();
			renderer.addTextLabel(i, name);
		}

		XYMultipleSeriesDataset dataset =
				(XYMultipleSeriesDataset) getXYMultipleSeriesMouthOfAverage(sub,historyValue);

		for (int i = 0; i < sub.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(color[i]);
			r.setLineWidth(ScreenUtils.dip2px(context, 1.5f));
			r.setChartValuesTextSize(ScreenUtils.dip2px(context, 12));
			r.setDisplayChartValuesDistance(30);

			// The second name in sub gets plain points without value labels, and its first and
			// last points are still drawn.
			if (i == 1) {// 历史这条折线折点为图钉
				r.setDisplayChartValues(false);
				r.setPointStyle(PointStyle.POINT);
				r.setDisplayBoundingPoints(true);
			} else {
				r.setDisplayChartValues(true);
				r.setPointStyle(PointStyle.CIRCLE);
				r.setChartValuesSpacing(ScreenUtils.dip2px(context, 7));
				r.setFillPoints(true);
				r.setPointStrokeWidth(ScreenUtils.dip2px(context, 3));// 锚点圆圈的大小
			}
			renderer.addSeriesRenderer(r);
		}

		GraphicalView graphView = ChartFactory.getLineChartView(context,
				dataset, renderer);
		return graphView;
	}
}
