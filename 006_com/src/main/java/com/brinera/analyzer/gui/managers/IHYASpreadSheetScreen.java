/*
 * Declares a view screen contract for a spreadsheet, set up through init with a page manager, a
 * data source and spreadsheet settings.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

/**
 * IHYASpreadSheetScreen
 */
public interface IHYASpreadSheetScreen extends IHYAViewScreen
{

	public HYASpreadsheetData getUserSettings();

	public void setUserSettings(HYASpreadsheetData userSettings);

	/**
	 * The settings are a HYASpreadsheetData, the same type that getUserSettings and
	 * setUserSettings read and replace.
	 */
	public void init(HYAPageManager pageManager, HYACSDataSource dataSource, HYASpreadsheetData spreadsheetData);

	public void refresh();
	}
