package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.chart.HYAChartData;
import com.brinera.analyzer.gui.event.IHYADataSourceListener;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.printing.HYAPrintParams;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAResult;

/**
 * IHYAViewDisplay
 */
public interface IHYAViewDisplay extends IHYAJComponent, IHYADataSourceListener
	{
	/**
	 * Display type codes from 0 to 3. Spreadsheet is 1 here but 0 in IHYASQLViewDisplay.
	 */
	public final static int dtDefault 		= 0;
	public final static int dtSpreadSheet 	= 1;
	public final static int dtChart 		= 2;
	public final static int dtPinBoard 		= 3;


	/** Gets the data source name for this display */
	public String getDataSourceName();

	/** Gets display type for this display - 0 - default, 1 - spreadsheet, 2 - chart, 3 - pinboard */
	public int getDisplayType();

	/**
	 * The sub type is a plain int with no constants in this interface; setDisplay sets it together
	 * with the type.
	 */
	public int getDisplaySubType();	

	/** Gets data source for this display */
	public HYACSDataSource getDataSource();

	/** Gets page manager for this display */
	public HYAPageManager getPageManager();

	/** Uses Pagination or not (multi-page mode) */
	public boolean getMultiPageMode();

	/** Screen manager for display */
	public HYAmViewScreen getScreenManager();

	/** Gets the Spreadsheet User Settings */
	public HYASpreadsheetData getSpreadsheetData();

	/** Gets the Chart User Settings */
	public HYAChartData getChartData();

	/** Gets the Pinboard User Settings */
	public HYAPinboardData getPinboardData();

	/** Sets the Spreadsheet User Settings */
	public void setSpreadsheetData(HYASpreadsheetData spreadsheetData);

	/** Sets the Chart User Settings */
	public void setChartData(HYAChartData chartData);

	/** Sets the Pinboard User Settings */
	public void setPinboardData(HYAPinboardData pinboardData);

	/** Display a Validation result */
	public void displayValidation(HYAResult result);

	/** Sets the data source name for this display */
	public void setDataSourceName(String dataSourceName);

	/** Sets display type for this display - 0 - default, 1 - spreadsheet, 2 - chart, 3 - pinboard */
	public void setDisplayType(int displayType);

	/** Sets display sub type for this display */
	public void setDisplaySubType(int displaySubType);

	/** Set the Display Type and Sub Type */
	public void setDisplay(int displayType, int displaySubType);

	/** Set the Display Type and Sub Type together with the Screen manager (View) for this Display */
	public void setDisplay(int displayType, int displaySubType, HYAmViewScreen screenManager);

	/**
	 * Sets data source for this display
	 * @param dataSource The Data Source Object
	 */
	public void setDataSource(HYACSDataSource dataSource);

	/** Sets page manager for this display */
	public void setPageManager(HYAPageManager pageManager);

	/** Sets if we should use pagination or not (multi-page mode) */
	public void setMultiPageMode(boolean multiPageMode);

	/** Set the initial viewport */
	public void setInitialPageViewport(HYAOLAPTupleHeader other);

	/** Set the page index of this display */
	public void setPageIndex(int newPageIndex);

	/** Set if we paint a default border around us or not */
	public void setUseDefaultBorder(boolean useDefBorder);

	/** Get if we paint a default border around us or not */
	public boolean getUseDefaultBorder();

	/** Checks if this viewDisplay has a traffic light */
	public boolean checkTrafficLight();

	/**
	 * Initialize this ViewDisplay with the given data source.
	 */
	public void init(HYACSDataSource dataSource);

	/** Clears the display */
	public void clearScreen();

	/**
	 * IHYAGUIReport declares the same pair, so one implementation serves a class that implements
	 * both interfaces.
	 */
	public void setDefaultPrintParams( HYAPrintParams defaultPrintParams );
	public HYAPrintParams getDefaultPrintParams();


	}
