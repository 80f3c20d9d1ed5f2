/*
 * Declares a panel controller for a named SQL query, with total columns, ellipses index, max rows
 * and prompts all held as strings. It also holds a ClientSession2, an HYAmGUIReport and a text
 * value, and offers executeQuery and updateEllipsesIndex as actions.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.usersession_base.client.ClientSession2;

public interface IHYASQLSubscriptionController extends IHYAJPanel {

    public abstract String[] getColumnNames();

    public abstract void setTotalColumns( String totColumns);

    public abstract String getTotalColumns();

    public abstract String getEllipsesIndex();

    public abstract void setEllipsesIndex( String ellipsesIndex);

    public abstract void setSqlName( String sqlName);

    public abstract String getSqlName();

    /**
     * Max rows is a String, not a number, so any parsing is up to the implementation.
     */
    public abstract void setMaxRows( String maxRows);

    public abstract String getMaxRows();

    public abstract void setPrompts( String prompts);

    public abstract String getPrompts();

    public abstract void setClientSession( ClientSession2 jssess);

    public abstract ClientSession2 getClientSession();

    public abstract void setGUIReport( HYAmGUIReport gui);

    public abstract void setText( String text);

    public abstract String getText();

    public abstract void executeQuery();

    public abstract void updateEllipsesIndex( String ellipsesIndex);

}//end IHYASQLSubscriptionController
