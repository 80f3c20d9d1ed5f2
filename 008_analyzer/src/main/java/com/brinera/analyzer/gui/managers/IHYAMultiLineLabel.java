/*
 * Declares a label panel with text and font-name accessors, plus updateLabel, which takes no
 * arguments and returns nothing.
 */
package com.brinera.analyzer.gui.managers;

public interface IHYAMultiLineLabel extends IHYAJPanel {

    public abstract String getFontName();

    public abstract String getText();

    public abstract void setFontName( String fName);

    public abstract void setText( String txt);

    public abstract void updateLabel();

}//end IHYAMultiLineLabel
