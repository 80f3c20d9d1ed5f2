/*
 * Declares a component contract with one text value, read and written as a String, and a property
 * key for it.
 */
package com.brinera.analyzer.gui.managers;

/**
 * IHYAJTextArea
 */
public interface IHYAJTextArea extends IHYAJComponent
{

	public static final String TEXT_AREA_PROP = "textArea";
	
	public String getText();

	public void setText(String text);

}
