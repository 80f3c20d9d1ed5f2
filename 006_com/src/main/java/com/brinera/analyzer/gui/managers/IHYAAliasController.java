/*
 * Declares a panel contract for alias settings: paired setters and getters for a user session, a
 * report, an alias table name and a database name, plus an updateDisplay call.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;

public interface IHYAAliasController
    extends IHYAJPanel {

    /**
     * Sets UserSession.
     */
    public void setUserSession( HYACSUserSession userSession );

    /**
     * Gets UserSession.
     */
    public HYACSUserSession getUserSession( );

    /**
     * Sets CSReport.
     */
    public void setCSReport( HYACSReport csReport );

    /**
     * Gets CSReport.
     */
    public HYACSReport getCSReport( );

    /**
     * Sets AliasTable.
     */
    public void setAliasTable( String aliasTable );

    /**
     * Gets AliasTable.
     */
    public String getAliasTable( );

    /**
     * Sets DBName.
     */
    public void setDBName( String dbName );

    /**
     * Gets DBName.
     */
    public String getDBName( );

    /**
     * Updates Display.
     */
    public void updateDisplay( );
}
