/*
 * Declares the contract for a report panel that holds a CS report and builds its layout from a
 * chart, spreadsheet or combo template. It also loads label tags, SQL view displays, services and
 * subscriptions, and carries default print parameters. It extends the image panel contract, so
 * every implementation also offers the image, background and grid settings declared there.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.IHYABeanArchiver;

import java.util.List;

/**
 * IHYAGUIReport 
 */
public interface IHYAGUIReport extends IHYAImagePanel
{
	public static final String REPORT_PROP 			= "csReport";
	public static final String CURRENT_VIEW_PROP 	= "currentView";

	/**
	 * Template codes run from 1 to 5, so 0 is not one of the template values declared here.
	 */
	public static final int TEMPLATE_SPREADSHEET = 1;
	public static final int TEMPLATE_CHART = 2;
	public static final int TEMPLATE_VERTICALCOMBO = 3;
	public static final int TEMPLATE_HORIZONTALCOMBO = 4;
	public static final int TEMPLATE_CUSTOM = 5;

	/** Gets the CS Report */
	public HYACSReport getReport();

	/** Sets the CS Report */
	public void setReport(HYACSReport csReport);

	public void reloadData();
	
	public void initChartTemplate(HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource);
	public void initSpreadsheetTemplate(HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource);
	/**
	 * Unlike the chart and spreadsheet initializers, this one takes an int template type as its
	 * first argument.
	 */
	public void initComboTemplate(int templateType,HYACSUserSession session, HYACSReport report, HYACSDataSource dataSource);
	
	/**
	 * Returns a raw List, so callers must cast each element themselves.
	 */
	public List getViewDisplays();
	
	public void loadLabelTags();
	public void loadSQLViewDisplays();
	public void loadServices();
	/**
	 * Unlike the other load methods, this one takes a reload flag.
	 */
	public void loadSubscriptions(boolean reload);
	
	public String getXMLfromObject(IHYABeanArchiver object);

	public void setDefaultPrintParams( HYAPrintParams defaultPrintParams );

	public HYAPrintParams getDefaultPrintParams();	

}
