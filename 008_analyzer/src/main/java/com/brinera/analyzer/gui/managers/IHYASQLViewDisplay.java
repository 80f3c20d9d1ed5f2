/*
 * Declares a component around one SQL query: a DataInstance query, a DataModel, a
 * SpreadsheetLookAndFeel grid, both session types and four two-dimensional String tables. Its
 * actions are runQuery, setQueryResult and refreshDisplay.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.table.SpreadsheetLookAndFeel;
import com.brinera.analyzer.usersession_base.client.ClientSession;
import com.brinera.analyzer.usersession_base.client.ClientSession2;
import com.brinera.analyzer.usersession_base.client.DataInstance;
import com.brinera.analyzer.usersession_base.QueryResult2;
import com.brinera.analyzer.usersession_base.DataModel;

public interface IHYASQLViewDisplay extends IHYAJComponent {

    /**
     * Returns a query name for a query id string.
     */
    public abstract String getQueryName( String sQueryId);

    public abstract SpreadsheetLookAndFeel getGrid();

    public abstract void setGrid( SpreadsheetLookAndFeel grid);

    public abstract void refreshDisplay();

    public abstract void setDataModel( DataModel dtmodel);

    public abstract DataModel getDataModel();

    public abstract void setGUIReport( HYAmGUIReport guic);

    public abstract void setClientSession( ClientSession2 jssess);

    public abstract ClientSession2 getClientSession();

    /**
     * ClientSession is set through setSession, apart from the ClientSession2 accessor pair.
     */
    public abstract void setSession( ClientSession jsession);

    public abstract int getRowCount();

    public abstract String getSelectList();

    public abstract void setSelectList( String sSL);

    public abstract void setQuery( DataInstance query);

    public abstract DataInstance getQuery();

    /**
     * Each table is passed and returned as a String[][], and the interface fixes no row or column
     * layout.
     */
    public abstract String[][] getEntityNames();

    public abstract void setEntityNames( String oEN[][]);

    public abstract String[][] getHeaderStrings();

    public abstract void setHeaderStrings( String ae_strs[][]);

    public abstract String[][] getSQLNames();

    public abstract void setSQLNames( String aeySQLNames[][]);

    public abstract String[][] getValueStrings();

    public abstract void setValueStrings( String ae_strs[][]);

    public abstract void runQuery();

    public abstract void setQueryResult( QueryResult2 qr);

    /**
     * Prompt and I18N are plain boolean flags with a setter and a getter each.
     */
    public abstract boolean isPrompt();

    public abstract void setPrompt( boolean blnPrompt);

    public abstract void setI18N( boolean bI18N);

    public abstract boolean isI18N();

}//end IHYASQLViewDisplay
