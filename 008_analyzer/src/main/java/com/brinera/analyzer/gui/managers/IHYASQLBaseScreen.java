/*
 * Declares a screen holding a two-dimensional Object array of items and a String array of column
 * names.
 */
package com.brinera.analyzer.gui.managers;

public interface IHYASQLBaseScreen extends IHYAImagePanel {

    public abstract void setItems( Object items[][]);

    public abstract Object[][] getItems();

    public abstract void setColumns( String columns[]);

    public abstract String[] getColumns();

}//end IHYASQLBaseScreen
