/*
 * Carries the settings one chart is built from: who asks, where the data comes from, how it is
 * coloured and formatted, where clicks drill down, and its size, which defaults to 900 by 400
 * pixels with the legend shown. Callers fill it through setters and pass it to chart factories and
 * exporters, which read it back through the getters.
 */
package com.zenrivio.orion.core.ui.chart;

import com.zenrivio.orion.core.auth.OrionUser;
import com.zenrivio.orion.core.data.ChartDataSource;

import java.awt.Font;

public class ChartContext {
	protected OrionUser user;
	protected ChartDataSource dataSource;
	protected String dataSourceAttr = null;
	protected String target = null;
	protected ChartPostFormatter postFormatter = null;
	protected String drillDownURI = null;
	protected ColoringScheme coloringScheme = null;
	protected int width = 900;
	protected int height = 400;
	protected boolean showLegend = true;
	
	public OrionUser getUser() {
		return user;
	}
	
	public void setUser(OrionUser user) {
		this.user = user;
	}
	
	public ChartDataSource getDataSource() {
		return dataSource;
	}
	
	public void setDataSource(ChartDataSource dataSource) {
		this.dataSource = dataSource;
	}
	
	public String getDataSourceAttr() {
		return dataSourceAttr;
	}
	
	public void setDataSourceAttr(String dataSourceAttr) {
		this.dataSourceAttr = dataSourceAttr;
	}
	
	public ChartPostFormatter getPostFormatter() {
		return postFormatter;
	}
	
	public void setPostFormatter(ChartPostFormatter postFormatter) {
		this.postFormatter = postFormatter;
	}
	
	public String getDrillDownURI() {
		return drillDownURI;
	}
	
	public void setDrillDownURI(String drillDownURI) {
		this.drillDownURI = drillDownURI;
	}
	
	public ColoringScheme getColoringScheme() {
		return coloringScheme;
	}
	
	public void setColoringScheme(ColoringScheme coloringScheme) {
		this.coloringScheme = coloringScheme;
	}
	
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
	
	/**
	 * A null target is replaced by "query" and stored, so the default sticks after the first read.
	 */
	public String getTarget() {
		if (target == null) {
			target = "query";
		}
		return target;
	}
	
	public void setTarget(String target) {
		this.target = target;
	}
	
	/**
	 * Reads the field directly rather than through getTarget, so an unset target gives false, the
	 * same as "query".
	 */
	public boolean isForDashboard() {
		return "dashboard".equals(target);
	}
	
	public boolean isShowLegend() {
		return showLegend;
	}
	
	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}
	
	/**
	 * The size is one twentieth of the smaller side, using integer division, then clamped to 8
	 * through 10; for example, the default 900 by 400 gives 400/20 = 20, clamped to 10, and 300 by
	 * 120 gives 6, raised to 8.
	 */
	public Font getFont() {
		int size = width > height ? height/20 : width/20;
		
		if (size > 10) {
			size = 10;
		}
		
		if (size < 8) {
			size = 8;
		}
		
		return new Font("Default", Font.PLAIN, size);
	}
}
