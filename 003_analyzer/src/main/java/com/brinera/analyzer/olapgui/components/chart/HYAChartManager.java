/*
 * Turns chart settings plus the OLAP data of a data source into configured BranoRel chart applets,
 * either for on-screen use or drawn to an image. The static entry points set up security and
 * licensing, pick a chart class and a matching parameter builder by chart type, and pass the data
 * filling to a per-call manager instance bound to the source. That instance first makes sure the
 * page manager's row and column layout fits the chart type. It then reads the page's data cells
 * and member headers to build value labels, series labels and drill strings. Charts are then
 * initialised, started, given parameters or a no-data marker, and wired to the caller's listener.
 */
package com.brinera.analyzer.olapgui.components.chart;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.chart.HYABarChartParam;
import com.brinera.analyzer.gui.chart.HYABoxChartParam;
import com.brinera.analyzer.gui.chart.HYABubbleChartParam;
import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.chart.HYAChartParamBuilder;
import com.brinera.analyzer.gui.chart.HYAComboChartParam;
import com.brinera.analyzer.gui.chart.HYALineChartParam;
import com.brinera.analyzer.gui.chart.HYAMultiPieChartParam;
import com.brinera.analyzer.gui.chart.HYAParetoChartParam;
import com.brinera.analyzer.gui.chart.HYAPieChartParam;
import com.brinera.analyzer.gui.chart.HYAQuadChartParam;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.util.HYASecurity;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.olapgui.components.HYAPageManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseMotionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import branorel.apps.JBarchartApp;
import branorel.apps.JBoxchartApp;
import branorel.apps.JBubbleChartApp;
import branorel.apps.JComboChartApp;
import branorel.apps.JLineChartApp;
import branorel.apps.JMultiChartApp;
import branorel.apps.JPiechartApp;
import branorel.apps.JXYChartApp;
import branorel.chart.JChart;
import branorel.graphics.NFDwellObserver;
import branorel.graphics.NFLabel;
import branorel.graphics.NFLicense2;
import branorel.graphics.NFRegion;


/**
 * Builds BranoRel charts from chart settings and the OLAP data of a data source. Type 1 is a bar
 * chart; 2, 5, 8, 12 and 13 are line charts; 3, 10 and 11 are pie charts; 4 is a quadrant XY
 * chart; 7 is a combo chart; 14 is a Pareto chart; 17 is a bubble chart; 23 is a box chart; any
 * other type becomes a bar chart.
 */
public class HYAChartManager{

    /**
     * Dialog titles and messages shown when a quadrant or bubble chart cannot be built from the
     * current layout.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olapgui.components.HYAResChartManager");
    /**
     * Supplies the action labels inserted into those messages and the axis and header title
     * templates for quadrant charts.
     */
    static ResourceBundle analyzerRes = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
	
	public static final int PERCENT_COMPLETE = 6;
	public static final int TIME_NOW = 7;
	
    /**
     * Source of data cells and axis members for the instance data methods; sample charts pass null
     * here and read none of it.
     */
    protected HYACSDataSource mSource;
	protected String mMissingText;
	
	/**
	 * Set once keys have been registered; with the false override that both chart builders pass,
	 * registration still runs on each call.
	 */
	public static boolean mInitLicense = false;
	public static boolean isOptSet = false;
	
	public static int LMTHack = 0;
	
	public HYAChartManager(HYACSDataSource source){
		mSource = source;
		setOptions(mSource);
    }
	
    /**
     * Registers the BranoRel keys when no registration has happened yet or when override is false,
     * so only a true override after a first call skips the work.
     */
    public static void initLicense(boolean override) {
        if (!mInitLicense || !override) {
			Vector keys = new Vector();
            keys.addElement("BranoRel4.0 KEY=<LICENSE_KEY>");
            keys.addElement("BranoRel3.7 KEY=<LICENSE_KEY>");
            keys.addElement("BranoRel3.6 KEY=<LICENSE_KEY>");
            keys.addElement("BranoRel3.5 KEY=<LICENSE_KEY>");
			
			NFLicense2.setKey(keys);
            mInitLicense = true;
		}
	}
	
	/**
	 * Only flips the shared flag on first use; the source argument is not read.
	 */
	public static void setOptions(HYACSDataSource source){
		if(!isOptSet){
			isOptSet = true;
		}
	}
	
	/**
	 * Overload with no background image.
	 */
	public static Image getChartImage(HYACSDataSource source, HYAChartData chartData, HYAPageManager pageMgr, boolean isColor, int width, int height) {	
		return getChartImage(source, chartData, pageMgr, isColor, width, height, null);
	}
	/**
	 * Builds the chart through getChart with no listener and image output on, optionally lays a
	 * background image under it, then draws it to an Image of the given size; returns null when no
	 * chart is produced.
	 */
	public static Image getChartImage(HYACSDataSource source, HYAChartData chartData, HYAPageManager pageMgr, boolean isColor, int width, int height, HYAImage backImage) {	
		Image img = null;
		JChart c = getChart(null, source, isColor, chartData, true, pageMgr);
		if (c != null) {			
			if(backImage != null){
				// The background style comes from the image mode in the chart settings, converted
				// to the BranoRel integer form, and start is run again after the background is
				// set.
				int style = HYAChartParamBuilder.styleToNFInt(chartData.getImage().getBackgroundMode());
				Image i = backImage.getImageIcon().getImage();
				setBackgroundImage(c, i, style);
				c.start();
			}
			
			// The chart is placed in a 1x1 frame positioned off screen and shown, giving it a
			// displayed container before drawImage renders it at the requested size; the finally
			// block disposes the frame even if drawing throws.
			Frame frame = new Frame();
			try {
				frame.add(c);
				frame.setSize(1, 1);
				frame.setLocation(0, -100);
				frame.setVisible(true);
				img = c.drawImage(width, height);
			}
			finally {
				frame.dispose();
			}
		}
		return img;
	}

	/**
	 * Builds a bar chart filled with fixed example numbers instead of cube data; every chart type
	 * ends up as a bar chart here.
	 */
	public static JChart getSampleChart(boolean isColor, HYAChartData chartData, boolean isImage){
		try{
			HYASecurity.enable().invoke(null, HYASecurity.get("UniversalConnect"));
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}
		initLicense(false);
		
		JChart theChart = null;
		// The manager has no source because setExampleData reads none.
		HYAChartManager chartMan = new HYAChartManager(null);
		boolean haveData = false;
		boolean chartOK = false;
		HYAChartParamBuilder param = null;
		
		int dt = chartData.getChartType();
		try{
			switch (dt) {
				
			case 1:
				theChart = new JBarchartApp();
				param = new HYABarChartParam(theChart, chartData, dt);
				haveData = chartMan.setExampleData(chartData, param);
				break;
				default:
				theChart = new JBarchartApp();
				param = new HYABarChartParam(theChart, chartData, dt);
				haveData = chartMan.setExampleData(chartData, param);
			}
			chartOK = true;
		}
		catch(Exception e){
			chartOK = false;	
			HYAUtil.logError("Error Building Chart Param: ", e);
		}
		
		// Parameters are applied only after init and start: full chart parameters when example
		// data was set, otherwise a no-data marker.
		if(theChart != null){
			theChart.init();
			theChart.start();
			if(param != null){
				param.setBlackAndWhite(!isColor);
				param.setImageOutput(isImage);
				if(haveData)
					param.setParams();
				else
					param.addNoDataAvailableParam();
			}
		}

		
		theChart.start();
		theChart.display();
		return theChart;		
	}
	
	/**
	 * Overload for on-screen charts, with image output off.
	 */
	public static JChart getChart(Object listener, HYACSDataSource source, boolean isColor, HYAChartData chartData, HYAPageManager pageMgr){
		return getChart(listener, source, isColor, chartData, false, pageMgr);
	}
	
    /**
     * Main builder, used both for display and by getChartImage. The listener is cast to
     * NFDwellObserver and to MouseMotionListener after the chart is built, so a non-null listener
     * must implement both.
     */
    public static JChart getChart(Object listener, HYACSDataSource source, boolean isColor, HYAChartData chartData, boolean isImage, HYAPageManager pageMgr) {		
		try{
			HYASecurity.enable().invoke(null, HYASecurity.get("UniversalConnect"));
		}
		catch (Exception e) {
			HYAUtil.logException(e);
		}	
		System.currentTimeMillis();
		initLicense(false);
		
		JChart theChart = null;
		HYAChartManager chartMan = new HYAChartManager(source);
		boolean haveData = false;
		boolean chartOK = false;
		boolean dataOK = true;
		HYAChartParamBuilder param = null;
		
		int dt = chartData.getChartType();
		
		// Quadrant and bubble layouts are checked first; a failed check has already shown an error
		// dialog, and the fallback writes type 1 back into chartData, so the stored settings
		// become a bar chart too.
		if(dt == 4){
			dataOK = isValidQuadrantSource(listener, chartData, source, pageMgr);
		}
		if(dt == 17){
			dataOK = isValidBubbleSource(listener, chartData, source, pageMgr);
		}
		if(!dataOK){
			chartData.setChartType(1);
			dt = 1;
		}
		
		// Exceptions while creating the builder or filling data are logged and the chart built so
		// far is still used; param may then be null, and then only init and start run on the
		// chart.
		try{
			switch (dt) {
				
			case 1:
				theChart = new JBarchartApp();
				param = new HYABarChartParam(theChart, chartData, dt);
				haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
				break;
			case 2:
			case 5:
			case 8:
			case 12:
			case 13:
				theChart = new JLineChartApp();
				param = new HYALineChartParam(theChart, chartData, dt);
				haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
				break;
			case 3:
			case 10:			
			case 11:
				if(!chartData.isMultiPie()){
					theChart = new JPiechartApp();
					param = new HYAPieChartParam(theChart, chartData, dt);
					haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
				}
				else{
					// Multi-pie mode uses a container chart that adds one pie per graph; its sub
					// charts are wired to the listener further down.
					theChart = new JMultiChartApp();
					((JMultiChartApp) theChart).setAddGraphs(true);
					param = new HYAMultiPieChartParam(theChart, chartData, dt);
					haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
				}
				break;
			case 4:
				theChart = new JXYChartApp();
				param = new HYAQuadChartParam(theChart, chartData, dt);
				haveData = chartMan.setQuadDataFromReport(listener, chartData, (HYAQuadChartParam) param, pageMgr);
				break;
			case 7:
				theChart = new JComboChartApp();
				param = new HYAComboChartParam(theChart, chartData, dt);
				haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
				break;
			case 14:
				theChart = new JComboChartApp();
				param = new HYAParetoChartParam(theChart, chartData, dt);
				haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
				break;
			case 17:
				theChart = new JBubbleChartApp();
				param = new HYABubbleChartParam(theChart, chartData, dt);
				{
					boolean found = false;
					// Traffic lights are used only when the settings ask for them and the row axis
					// has exactly one dimension; the definition is looked up by name, ignoring
					// case, among the source's traffic light DTOs.
					if(chartData.isBubbleUsingTrafficLights() && source.getData().getDimCount(2).intValue() == 1){
						java.util.LinkedList lights = source.getDTOManager().getDTOs("DTOTrafficLightDefinition");
						if(lights != null){
							for(int i=0; i<lights.size(); i++){
								HYADTOTrafficLight light = (HYADTOTrafficLight) lights.get(i);
								if(light.getDTOName().equalsIgnoreCase(chartData.getBubbleLightDefinition())){
									((HYABubbleChartParam) param).setTrafficLight(light);
									found = true;
									break;
								}
							}
						}
					}
					// When no matching definition is found, the traffic light settings are cleared
					// in chartData, so later builds do not search again.
					if(!found){
						chartData.setBubbleLightDefinition(null);
						chartData.setBubbleUseTrafficLights(false);
					}
					
					haveData = chartMan.setBubbleDataFromReport(listener, chartData, (HYABubbleChartParam) param, pageMgr);
					// The bubble builder also receives the current page members as a tuple header.
					HYAOLAPTupleHeader pageTuple = new HYAOLAPTupleHeader(pageMgr.getOLAPPage());
					((HYABubbleChartParam)param).setPage(pageTuple);
				}
				break;
			case 23:
				theChart = new JBoxchartApp();
				// Box charts reset the scale units of axes 2 and 1 to 0.0 and hide axis 3 in the
				// settings before the builder is created from them.
				chartData.setAxisScaleUnit(2, 0.0);
				chartData.setAxisScaleUnit(1, 0.0);
				chartData.setAxisVisible(3, false);
				param = new HYABoxChartParam(theChart, chartData, dt);
				haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
				break;
				default:
				theChart = new JBarchartApp();
				param = new HYABarChartParam(theChart, chartData, dt);
				haveData = chartMan.setDataFromReport(listener, chartData, param, pageMgr);
			}
			chartOK = true;
		}
		catch(Exception e){
			chartOK = false;	
			HYAUtil.logError("Error Building Chart Param: ", e);
		}
		
		if(theChart != null){
			theChart.init();
			theChart.start();
			if(param != null){
				param.setBlackAndWhite(!isColor);
				param.setImageOutput(isImage);
				if(haveData)
					param.setParams();
				else
					param.addNoDataAvailableParam();
			}


			// Mouse modifier state on the graph is reset and the chart started again before
			// listeners are attached.
			theChart.graph.mouseMetaDown = 0;
			theChart.graph.mouseShiftDown = 0;
			theChart.start();
			// A non-null listener that lacks either interface makes these casts fail with
			// ClassCastException.
			theChart.graph.addDwellObserver( (NFDwellObserver) listener );
			((Component) theChart.graph).addMouseMotionListener((MouseMotionListener) listener);


			// Each sub chart of a multi-pie container that has a graph is displayed and gets the
			// same dwell and mouse motion listener as the container.
			if(theChart instanceof JMultiChartApp){
				Enumeration charts = ((JMultiChartApp) theChart).getChartNames();
				int index = 0;
				while (charts.hasMoreElements()) {
					JChart aChart = ((JMultiChartApp) theChart).getChart((String) charts.nextElement());
					if (aChart.graph != null){
						aChart.display();
						aChart.graph.addDwellObserver( (NFDwellObserver) listener );
						((Component) aChart.graph).addMouseMotionListener((MouseMotionListener) listener);
					}
				}
			}
		}

		
		theChart.display();
		
		return theChart;		
	}	
	
	/**
	 * True only for combo, line and XY chart instances.
	 */
	private static boolean chartUsesLineSymbols(JChart theChart){
		if(theChart instanceof JComboChartApp ||
			theChart instanceof JLineChartApp ||
			theChart instanceof JXYChartApp)
			return true;
		return false;
	}
	
	/**
	 * A quadrant chart needs at least one column dimension and at least two row dimensions. After
	 * the page is re-laid out, the outer column level must also hold at least two members to plot
	 * as X and Y. Each failure shows an error dialog; a source with no data returns false with no
	 * dialog.
	 */
	public static boolean isValidQuadrantSource(Object listener, HYAChartData chartData, HYACSDataSource source, HYAPageManager pageMgr){
		boolean dataOK = false;
		if(source.hasData()){
			HYAChartManager chartMan = new HYAChartManager(source);
			HYAOLAPData data = source.getData();
			dataOK = data.getDimCount(1).intValue() >= 1
					&& data.getDimCount(2).intValue() >= 2; 
			 
			if(!dataOK){
				String message = res.getString("CHART_DIMENSIONALITY");
				String title = res.getString("INCORRECT_DIMENSIONALITY");
				HYADialogFactory.showErrorDialog(null, null, message, title);
			}
			if(dataOK){
				dataOK = false;
				// getDataFromSource is run here to set the page layout for the chart type before
				// the column members are counted.
				chartMan.getDataFromSource(listener, chartData, pageMgr);
				Object[][] acrossMembers = source.getMems(1, pageMgr.getOLAPPage());
				dataOK = acrossMembers[0].length >= 2;
				if(!dataOK){
					String message = res.getString("INCORRECT_MEMSINCOLDIMENSION");
					message = MessageFormat.format(message, new Object[]{ analyzerRes.getString("ACTION_QUAD_LABEL")});
					String title = res.getString("INCORRECT_DIMENSIONALITY");
					HYADialogFactory.showErrorDialog(null, null, message, title);
				}	
			}
		}
		return dataOK;
	}
	
	/**
	 * Bubble charts need two outer column members for X and Y, plus a third for Z unless the Z
	 * origin is constant. With only two members and a non-constant Z, the settings are changed to
	 * Z origin 0 and Z number 100.0 and the check passes. Otherwise an error dialog is shown; a
	 * source with no data returns false silently.
	 */
	public static boolean isValidBubbleSource(Object listener, HYAChartData chartData, HYACSDataSource source, HYAPageManager pageMgr){
		boolean dataOK = false;
		if(source.hasData()){
			new HYAChartManager(source);
			source.getData();
			Object[][] acrossMembers = source.getMems(1, pageMgr.getOLAPPage());
			if(chartData.isBubbleZOriginConstant()){
				dataOK = acrossMembers[0].length >= 2;
			}
			else{
				dataOK = acrossMembers[0].length >= 3;
				if(!dataOK){
					dataOK = acrossMembers[0].length >= 2;
					if(dataOK){
						chartData.setBubbleZOrigin(0);
						chartData.setBubbleZNum(100.0);
					}	
				}
			}
			
			if(!dataOK){
				String message = res.getString("INCORRECT_MEMSINCOLDIMENSION");
				message = MessageFormat.format(message, new Object[]{ analyzerRes.getString("ACTION_BUBBLE_LABEL")});
				String title = res.getString("INCORRECT_DIMENSIONALITY");
				HYADialogFactory.showErrorDialog(null, null, message, title);	
			}
		}
		return dataOK;
	}

	/**
	 * Creates chart settings and fills them from the XML text; the parser class argument is not
	 * read.
	 */
	public static HYAChartData getChartData(String xmlParserClass, String xmlData) {
		HYAChartData chartData = new HYAChartData();
		((HYAXMLBase) chartData).objectFromXML(xmlData);
		return chartData;
	}
	
	/**
	 * Fills the builder with a 5x4 grid of cells whose values rise by 5 in row order, from 50+5=55
	 * up to 50+20*5=150. The grid is labelled Value0 to Value3 and Series0 to Series4, and five
	 * series are built.
	 */
	boolean setExampleData(HYAChartData chartData, HYAChartParamBuilder param){
		final double low = 50.0;
		double val = low;
		int i,j;

		HYAOLAPDataCell[][] dData = new HYAOLAPDataCell[5][4];

		for (i=0; i<dData.length; i++) { 
			for (j=0; j<dData[j].length; j++){
				val += 5.0;
				dData[i][j] = new HYAOLAPDataCell(new HYAOLAPCell(), null, null);
				dData[i][j].getCell().setValue(new Double(val));
			}
		}

		if(dData ==null ||dData.length == 0){
			param.setData(new Object[0][0],
											new String[0],
											new String[0],
											new String[0],
											new String[0]);
			return false;
		}
		
		boolean haveData = true;
		
		int rowCount = dData.length;
		int colCount = dData[0].length;

		String[] valLabels = new String[colCount];
		String[] valDrill = new String[colCount];
		String[] seriesLabels = new String[rowCount];
		String[] seriesDrill = new String[rowCount];

		for(i=0; i<colCount; i++){
			valLabels[i] = "Value"+String.valueOf(i);
			valDrill[i] = "Value"+String.valueOf(i);
		}
		for(i=0; i<rowCount; i++){
			seriesLabels[i] = "Series"+String.valueOf(i);
			seriesDrill[i] = "Series"+String.valueOf(i);
		}										

		param.setData(dData,
									seriesLabels,
   									seriesDrill,
   									valLabels,
		 							valDrill);
		
		chartData.buildSeries(rowCount);
		
		return true;
	}
	
	/**
	 * Fills a standard chart from the current page: each data row becomes a series and each column
	 * a value. Returns false when the source has no data, or when getDataFromSource finds no valid
	 * number, in which case the builder is first given empty arrays.
	 */
	boolean setDataFromReport(Object listener, HYAChartData chartData, HYAChartParamBuilder param, HYAPageManager pageMgr){
		if(mSource.getData() == null){
			return false;
		}
		HYAOLAPMember member = null;	
		Object[][] dData = getDataFromSource(listener, chartData, pageMgr);
		if(dData ==null ||dData.length == 0){
			param.setData(new Object[0][0],
											new String[0],
											new String[0],
											new String[0],
											new String[0]);
			return false;
		}
		
		boolean haveData = true;
		// Member arrays are indexed [level][position]; labels come from the last, innermost level
		// of each axis.
		Object[][] acrossMembers = mSource.getMems(1, pageMgr.getOLAPPage());
		Object[][] downMembers = mSource.getMems(2, pageMgr.getOLAPPage());
		
		int i;
		int rowCount = dData.length;
		int colCount = dData[0].length;
		int down = downMembers.length;
		int across = acrossMembers.length;

		String[] valLabels = new String[colCount];
		String[] valDrill = new String[colCount];
		String[] seriesLabels = new String[rowCount];
		String[] seriesDrill = new String[rowCount];
		// A non-zero label mode is passed to getDisplayName as true.
		boolean mode = (mSource.getLabelMode() != 0);
		
		for(i=0; i<colCount; i++){
			member = (HYAOLAPMember)acrossMembers[across-1][i];
			String yLabel = member.getName();
			valLabels[i] = HYAOLAPSupport.getDisplayName(mode, true, member);
			// The drill string joins with colons the member's XML, its dimension name and the axis
			// number, 1 for columns and 2 for rows.
			valDrill[i] = ((HYAXMLBase) member).objectToXMLString() + ":" + member.getDimName() + ":" + String.valueOf(1);
		}
		for(i=0; i<rowCount; i++){
			member = (HYAOLAPMember)downMembers[down -1][i];
			String sName = member.getName();
			seriesLabels[i] = HYAOLAPSupport.getDisplayName(mode, true, member);
			seriesDrill[i] = ((HYAXMLBase) member).objectToXMLString() + ":" + member.getDimName() + ":" + String.valueOf(2);
		}										

		param.setData(dData,
									seriesLabels,
   									seriesDrill,
   									valLabels,
		 							valDrill);
		
		// One series per data row.
		chartData.buildSeries(rowCount);
		
		return true;
	}
	
	/**
	 * Builds X/Y point pairs for a quadrant chart, with one series per run of consecutive rows
	 * that share an outer row member. Point labels come from row level 1, so two row levels are
	 * read.
	 */
	boolean setQuadDataFromReport(Object listener, HYAChartData chartData, HYAQuadChartParam param, HYAPageManager pageMgr){
		
		if(mSource.getData() == null){
			return false;
		}
		
		Object[][] dData = getDataFromSource(listener, chartData, pageMgr);
		if(dData ==null ||dData.length == 0){
			param.setData(new Object[0][0],
											new String[0],
											new String[0],
											new String[0],
											new String[0]);
			return false;
		}
		
		boolean haveData = true;
		Object[][] acrossMembers = mSource.getMems(1, pageMgr.getOLAPPage());
		Object[][] downMembers = mSource.getMems(2, pageMgr.getOLAPPage());
		
		int i;
		int rowCount = dData.length;
		int colCount = dData[0].length;
		int down = downMembers.length;
		int across = acrossMembers.length;
		
		// X defaults to column 1 and Y to column 0, and stored names in the settings override them
		// when they match a display name on the outer column level. Example: columns Sales, Cost
		// and Units with stored X Units and Y Sales give x=2 and y=0. A stored pair naming the
		// same column falls back to 1 and 0.
		int x = 1, y = 0;
		boolean mode = (mSource.getLabelMode() != 0);
		for(i=0; i<acrossMembers[0].length; i++){
			String name = HYAOLAPSupport.getDisplayName(mode, true, (HYAOLAPMember) acrossMembers[0][i]);	
			if(name.equals(chartData.getQuadXMem())) x = i;
			if(name.equals(chartData.getQuadYMem())) y = i;	
		}
		if(x == y){
			x = 1;
			y = 0;
		}
			
		
		// The chosen names are written back into the settings, then used in the left, footer and
		// header titles.
		chartData.setQuadXMem(HYAOLAPSupport.getDisplayName(mode, true, (HYAOLAPMember)acrossMembers[0][x]));
		chartData.setQuadYMem(HYAOLAPSupport.getDisplayName(mode, true, (HYAOLAPMember)acrossMembers[0][y]));
		
		String xMem = chartData.getQuadXMem();
		String yMem = chartData.getQuadYMem();
		
		chartData.getLeftLabel().setTitle(HYAResourceFactory.formatMsg(analyzerRes, "cm_DBLCLICK", yMem, null));
		chartData.getFooterLabel().setTitle(HYAResourceFactory.formatMsg(analyzerRes, "cm_DBLCLICK", xMem, null));
		chartData.getHeaderLabel().setTitle(HYAResourceFactory.formatMsg(analyzerRes, "cm_HEADER", yMem, xMem));

		// group consecutive rows with the same outer row member into one series
		int[] pointCount = new int[rowCount];
		// Example: outer row members E, E, W, W, W give pointCount {2, 3} and seriesCount 2;
		// pointCount is sized by row count, the largest possible number of series.
		int seriesCount = 1;
		int dataPoints = 1;
		
		for(i=0; i<downMembers[0].length-1; i++){
			HYAOLAPMember mem = (HYAOLAPMember)downMembers[0][i];
			HYAOLAPMember mem2 = (HYAOLAPMember)downMembers[0][i+1];
			if(HYAOLAPSupport.blMembersAreEqual(mem, mem2)){
				dataPoints++;
			}
			else{
				pointCount[seriesCount-1] = dataPoints;
				seriesCount++;
				dataPoints = 1;
			}
		}
		// The last run is recorded after the loop, since the loop records a run only when the
		// member changes.
		pointCount[seriesCount-1] = dataPoints;
		
		
		String[] seriesLabels = new String[seriesCount];
		String[] seriesDrill = new String[seriesCount];
		String[][] valLabels = new String[seriesCount][];
		// For each series, eData holds the X and Y cells interleaved, so point d sits at indexes
		// 2d and 2d+1.
		Object[][] eData = new Object[seriesCount][];

		// dataRow counts through the data rows without restarting per series, matching the running
		// position in the row members.
		int dataRow = 0;
		int s, d;
		int seriesPosition = 0;
		HYAOLAPDataCell v = null;
		for(s=0; s<seriesCount; s++){
			HYAOLAPMember member = (HYAOLAPMember)downMembers[0][seriesPosition];
			String name = HYAOLAPSupport.getDisplayName(mode, true, member);
			seriesLabels[s] = name;
			seriesDrill[s] = ((HYAXMLBase) member).objectToXMLString() + ":" + member.getDimName() 
							+ ":" + String.valueOf(2);
			valLabels[s] = new String[pointCount[s]];
			eData[s] = new Object[pointCount[s]*2];
			
			for(d=0; d<pointCount[s]; d++){
				member = (HYAOLAPMember)downMembers[1][seriesPosition+d];				
				valLabels[s][d] = HYAOLAPSupport.getDisplayName(mode, true, member);
				
				eData[s][d*2] = null;
				// getDataCell yields null for entries that are not data cells, leaving that
				// coordinate empty.
				v = getDataCell(dData, dataRow, x);
				eData[s][d*2] = v;
				
				eData[s][(d*2)+1] = null;
				v = getDataCell(dData, dataRow, y);
				eData[s][(d*2)+1] = v;
				
				dataRow++;	
			}
			seriesPosition += pointCount[s];
		}

		if(!haveData){
			param.setData(new Object[0][0],
											new String[0],
											new String[0],
											new String[0],
											new String[0]);
			return false;
		}
		else{
			// This setData form takes per-series value labels and no column drill strings.
			param.setData(eData,
										seriesLabels,
   										seriesDrill,
   										valLabels);
		
			chartData.buildSeries(seriesCount);
		
			return true;
		}
	}
	
	/**
	 * Builds bubble points the same way as the quadrant method, plus a Z value for every data row.
	 * Unlike that method, a single row level is allowed, and point labels are then empty strings.
	 */
	boolean setBubbleDataFromReport(Object listener, HYAChartData chartData, HYABubbleChartParam param, HYAPageManager pageMgr){
	if(mSource.getData() == null){
			return false;
		}
		
		Object[][] dData = getDataFromSource(listener, chartData, pageMgr);
		if(dData ==null ||dData.length == 0){
			param.setData(new Object[0][0],
											new String[0],
											new String[0],
											new String[0],
											new String[0]);
			return false;
		}
		
		boolean haveData = true;
		Object[][] acrossMembers = mSource.getMems(1, pageMgr.getOLAPPage());
		Object[][] downMembers = mSource.getMems(2, pageMgr.getOLAPPage());
		
		int i;
		int rowCount = dData.length;
		int colCount = dData[0].length;
		int down = downMembers.length;
		int across = acrossMembers.length;
		
		// X, Y and Z default to columns 0, 1 and 2 and are overridden by stored names that match
		// the outer column level; any two equal indexes reset all three to the defaults. The Z
		// name is written back only when Z is read from a column.
		int z = 2, x = 0, y = 1;
		boolean mode = (mSource.getLabelMode() != 0);
		for(i=0; i<acrossMembers[0].length; i++){
			String name = HYAOLAPSupport.getDisplayName(mode, true, (HYAOLAPMember) acrossMembers[0][i]);	
			if(name.equals(chartData.getBubbleXMem())) x = i;
			if(name.equals(chartData.getBubbleYMem())) y = i;	
			if(name.equals(chartData.getBubbleZMem())) z = i;	
		}
		if(x == y || y == z || x == z ){
			x = 0;
			y = 1;
			z = 2;
		}
		
		chartData.setBubbleXMem(HYAOLAPSupport.getDisplayName(mode, true, (HYAOLAPMember)acrossMembers[0][x]));
		chartData.setBubbleYMem(HYAOLAPSupport.getDisplayName(mode, true, (HYAOLAPMember)acrossMembers[0][y]));
		if(!chartData.isBubbleZOriginConstant()){
			chartData.setBubbleZMem(HYAOLAPSupport.getDisplayName(mode, true, (HYAOLAPMember)acrossMembers[0][z]));
		}

		String xMem = chartData.getBubbleXMem();
		String yMem = chartData.getBubbleYMem();
		String zMem = chartData.getBubbleZMem();
		

		// group consecutive rows with the same outer row member into one series
		int[] pointCount = new int[rowCount];
		int seriesCount = 1;
		int dataPoints = 1;
		
		for(i=0; i<downMembers[0].length-1; i++){
			HYAOLAPMember mem = (HYAOLAPMember)downMembers[0][i];
			HYAOLAPMember mem2 = (HYAOLAPMember)downMembers[0][i+1];
			if(HYAOLAPSupport.blMembersAreEqual(mem, mem2)){
				dataPoints++;
			}
			else{
				pointCount[seriesCount-1] = dataPoints;
				seriesCount++;
				dataPoints = 1;
			}
		}
		pointCount[seriesCount-1] = dataPoints;
		
		
		String[] seriesLabels = new String[seriesCount];
		String[] seriesDrill = new String[seriesCount];
		String[][] valLabels = new String[seriesCount][];
		Object[][] eData = new Object[seriesCount][];
		// zData is flat, with one entry per data row across all series rather than one array per
		// series.
		Object zData[] = new Object[rowCount];

		int dataRow = 0;
		int s, d;
		int seriesPosition = 0;
		HYAOLAPDataCell v = null;
		for(s=0; s<seriesCount; s++){
			HYAOLAPMember member = (HYAOLAPMember)downMembers[0][seriesPosition];
			String name = HYAOLAPSupport.getDisplayName(mode, true, member);
			seriesLabels[s] = name;
			seriesDrill[s] = ((HYAXMLBase) member).objectToXMLString() + ":" + member.getDimName() 
							+ ":" + String.valueOf(2);
			valLabels[s] = new String[pointCount[s]];
			eData[s] = new Object[pointCount[s]*2];
			
			for(d=0; d<pointCount[s]; d++){
				member = null;
				if(down > 1){
					member = (HYAOLAPMember)downMembers[1][seriesPosition+d];	
				}			
				if(member != null){
					valLabels[s][d] = HYAOLAPSupport.getDisplayName(mode, true, member);
				}
				else{
					valLabels[s][d] = "";
				}
				
				eData[s][d*2] = null;
				v = getDataCell(dData, dataRow, x);
				eData[s][d*2] = v;
				
				eData[s][(d*2)+1] = null;
				v = getDataCell(dData, dataRow, y);
				eData[s][(d*2)+1] = v;

				zData[dataRow] = null;
				// A constant Z origin gives every bubble a new cell holding the stored Z number;
				// otherwise the cell in column z is cast directly, unlike X and Y, which go
				// through getDataCell.
				if(chartData.isBubbleZOriginConstant()){
					v = new HYAOLAPDataCell(new HYAOLAPCell(), null, null);
					v.getCell().setValue(chartData.getBubbleZNum());
				}
				else{
					v = (HYAOLAPDataCell) dData[dataRow][z];
				}
				zData[dataRow] = v;
				
				dataRow++;	
			}
			seriesPosition += pointCount[s];
		}

		if(!haveData){
			param.setData(new Object[0][0],
											new String[0],
											new String[0],
											new String[0],
											new String[0]);
			return false;
		}
		else{
			param.setData(eData,
										seriesLabels,
   										seriesDrill,
   										valLabels);
			param.setZData(zData);
			
			chartData.buildSeries(seriesCount);
		
			return true;
		}
	}
	
	/**
	 * Returns the entry at [index1][index2] when it is a data cell, else null; indexes out of
	 * range still throw.
	 */
	private HYAOLAPDataCell getDataCell(Object[][] data, int index1, int index2){
		if(data[index1][index2] instanceof HYAOLAPDataCell)
			return (HYAOLAPDataCell) data[index1][index2];
		else
			return null;
	}
	
	/**
	 * Re-lays out the page for the chart type when the source reports new data or the current
	 * layout does not fit. It then reads the data cells, limited to the current page members when
	 * a page is set. Returns null when no cell holds a valid number, which callers treat as no
	 * data.
	 */
	protected Object[][] getDataFromSource(Object listener, HYAChartData chartData, HYAPageManager pageMgr){
		boolean dataAvailable = false;
		if(mSource.isNewData() || !isDataChartReady(chartData, pageMgr)){
			// These layouts match the checks in isDataChartReady, where the second argument pairs
			// with getX and the third with getY: 1 and 1 for standard and multi-pie charts, 1 and
			// 0 for single pies, 1 and 2 for 1X2 types.
			if(HYAChartData.isStandard(chartData.getChartType()))
				pageMgr.setDimensionality(listener, 1, 1);
			
			if(HYAChartData.isPieLike(chartData.getChartType())){
				if(chartData.isMultiPie())
					pageMgr.setDimensionality(listener, 1, 1);
				else
					pageMgr.setDimensionality(listener, 1, 0);
			}
			if(HYAChartData.is1X2(chartData.getChartType())){
				pageMgr.setDimensionality(listener, 1, 2);
			}
		}
		
		Object[][] data;
		if (pageMgr.getOLAPPage() != null) {
			String strXMLParserClass = ((HYAXMLBase)mSource.getConnection()).getXMLParserClass();
			HYAOLAPTupleHeader pageTuple = new HYAOLAPTupleHeader();
			pageTuple.getTupleMembers().addAll(pageMgr.getOLAPPage());
			data = mSource.getData().getDataCells(pageTuple);
		}
		else {
			data = mSource.getData().getDataCells();
		}
		int i,j;
		// A single valid double anywhere is enough for the data to count as available.
		for(i=0; i<data.length; i++){
			for(j=0; j<data[i].length; j++){
				if(HYAChartParamBuilder.isValidDoubleValue(getDataCell(data, i, j))){
					dataAvailable = true;
					break;
				}
			}
		}
		if(!dataAvailable) return null;
		return data;
	}
	
	/**
	 * True when the page manager's current layout already fits the chart type, which lets
	 * getDataFromSource skip the re-layout; any other type or layout gives false.
	 */
	public static boolean isDataChartReady(HYAChartData chartData, HYAPageManager pageMgr){
			
            if(HYAChartData.isStandard(chartData.getChartType()) && pageMgr.getDimensionality().getY() == 1.0 && pageMgr.getDimensionality().getX() == 1.0){
				return true;
            }
			if(HYAChartData.isPieLike(chartData.getChartType())){
				if(chartData.isMultiPie()){
					if(pageMgr.getDimensionality().getY() == 1.0 && pageMgr.getDimensionality().getX() == 1.0){
						return true;
					}
				}
				else{
					if(pageMgr.getDimensionality().getY() == 0.0 && pageMgr.getDimensionality().getX() == 1.0){
						return true;
					}	
				}			
			}
			if(HYAChartData.is1X2(chartData.getChartType())){
				if(pageMgr.getDimensionality().getY() == 2.0 && pageMgr.getDimensionality().getX() == 1.0){
					return true;
				}
			}
		return false;
	}
	
	/**
	 * Puts the image in the chart footer as an unbordered region behind an empty label; returns
	 * false when chart, graph or image is missing.
	 */
	protected boolean setFooterImage(JChart chart, Image img){
		if(chart == null || chart.graph == null || img==null) return false;
		
		NFRegion footerFooter = new NFRegion();
		footerFooter.setImage(img);
		footerFooter.setBorderType(0);
		NFLabel footerLabel = new NFLabel();
		footerLabel.setLabel("");
		footerLabel.setRegion(footerFooter);
		chart.graph.setFooter(footerLabel);
		return true;
	}
	
	/**
	 * Sets the chart background to a white region holding the image, drawn in the given image mode
	 * and sized to the image; returns false when chart, graph or image is missing.
	 */
	protected static boolean setBackgroundImage(JChart chart, Image img, int style){
		if(chart == null || chart.graph == null || img==null) return false;
		
		NFRegion backReg = new NFRegion();
		backReg.setColor(Color.white);
		backReg.setImage(img);
		backReg.setBorderType(0);
		backReg.setBorderWidth(2);
		backReg.setImageMode(style);
		backReg.setSize(img.getWidth(null), img.getHeight(null));
		chart.graph.setBackground(backReg);
		return true;
	}
	
}
