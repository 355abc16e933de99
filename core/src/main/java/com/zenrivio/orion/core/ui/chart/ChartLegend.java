/*
 * Holds a chart legend's data, optional footer, size, drill-down target and header flag. It also
 * turns the number of data values into relative column widths, one for the label column plus one
 * per value. The header flag matters only when there are one or two values.
 */
package com.zenrivio.orion.core.ui.chart;

import com.zenrivio.orion.core.data.ChartElement;

public class ChartLegend {
	private String id;
	private int width;
	private int height;
	private String drillDownURI;
	private String dataSourceAttr;
	private ChartElement data;
	private ChartElement footer;
	private boolean showHeader = true;
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	public ChartElement getData() {
		return data;
	}
	
	/**
	 * Needs data to be set first, since it reads data.getValues() without a null check.
	 */
	public double[] getCellWidthPercentage() {
		int colNum = data.getValues().size();
		double[] percentage = null;
		
		switch (colNum) {
			// With no values, the single label column takes the full width.
			case 0:
				percentage = new double[1];
				percentage[0] = 1.0;
				break;
			// With a header, the label column gets less room, 0.6 instead of 0.8, leaving more for
			// the value.
			case 1:
				if (showHeader) {
					percentage = new double[2];
					percentage[0] = 0.6;
					percentage[1] = 0.4;
				} else {
					percentage = new double[2];
					percentage[0] = 0.8;
					percentage[1] = 0.2;
				}
				break;
			// Each branch sums to 1.0; for example, with a header 0.4 + 0.3 + 0.3.
			case 2:
				if (showHeader) {
					percentage = new double[3];
					percentage[0] = 0.4;
					percentage[1] = 0.3;
					percentage[2] = 0.3;
				} else {
					percentage = new double[3];
					percentage[0] = 0.6;
					percentage[1] = 0.2;
					percentage[2] = 0.2;
				}
				break;
			// From three values on, the header flag is ignored; here 0.4 + 3 × 0.2 = 1.0.
			case 3:
				percentage = new double[4];
				percentage[0] = 0.4;
				percentage[1] = percentage[2] = percentage[3] = 0.2;
				break;
			// Four value columns of 0.15 each plus 0.4 gives 1.0.
			case 4:
				percentage = new double[5];
				percentage[0] = 0.4;
				percentage[1] = percentage[2] = percentage[3] = percentage[4] = 0.15;
				break;
			// Five or more values return only two shares, the same as one value with a header, so
			// the array is shorter than the column count.
			default:
				percentage = new double[2];
				percentage[0] = 0.6;
				percentage[1] = 0.4;
		}
	
		return percentage;
	}

	public void setData(ChartElement data) {
		this.data = data;
	}
	
	public String getDrillDownURI() {
		return drillDownURI;
	}
	
	public void setDrillDownURI(String drillDownURI) {
		this.drillDownURI = drillDownURI;
	}
	
	public String getDataSourceAttr() {
		return dataSourceAttr;
	}
	
	public void setDataSourceAttr(String dataSourceAttr) {
		this.dataSourceAttr = dataSourceAttr;
	}
	
	public ChartElement getFooter() {
		return footer;
	}
	
	public void setFooter(ChartElement footer) {
		this.footer = footer;
	}
	
	public boolean isShowHeader() {
		return showHeader;
	}
	
	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
}
