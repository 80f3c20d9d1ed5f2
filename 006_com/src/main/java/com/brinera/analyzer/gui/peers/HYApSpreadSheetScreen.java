package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmSpreadSheetScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASpreadSheetScreen;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

public class HYApSpreadSheetScreen extends HYApViewScreen implements IHYASpreadSheetScreen
{
    public HYApSpreadSheetScreen(HYAPageManager pageManager, HYACSDataSource dataSource, HYASpreadsheetData userSettings, IHYAGUIManager guiManager)
    {
        super(pageManager, dataSource, guiManager);
    }
    public HYASpreadsheetData getUserSettings() { return null; }
    public void setUserSettings(HYASpreadsheetData userSettings) { }
    public void init(HYAPageManager pageManager, HYACSDataSource dataSource, HYASpreadsheetData spreadsheetData) { }
}
