/*
 * Declares a spreadsheet screen holding a SpreadsheetLookAndFeel. initScreen takes a paging model,
 * a data source and a look-and-feel, the same three types HYAmViewDisplay passes when it builds
 * HYAmSpreadSheetScreen.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.paging.PagingModel;
import com.brinera.analyzer.gui.table.SpreadsheetLookAndFeel;
import com.brinera.analyzer.usersession_base.client.DataSource2;

/**
 * Parent interface for all spreadsheet definition controller.
 *
 */

public interface IHYASpreadSheetScreen extends IHYAViewScreen {

    public abstract SpreadsheetLookAndFeel getLookAndFeel();

    public abstract void setLookAndFeel( SpreadsheetLookAndFeel grid);

    public abstract void initScreen( PagingModel aPagingModel, final DataSource2 aDataSource2, SpreadsheetLookAndFeel lnf);

    public abstract void refresh();


}//end IHYASpreadSheetScreen
