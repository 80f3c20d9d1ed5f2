/*
 * Declares a panel whose only members are a text setter and getter.
 */
package com.brinera.analyzer.gui.managers;

public interface IHYAHTMLContainer extends IHYAJPanel{

    public abstract void setText( String text);

    public abstract String getText();


}//end IHYAHTMLContainer
