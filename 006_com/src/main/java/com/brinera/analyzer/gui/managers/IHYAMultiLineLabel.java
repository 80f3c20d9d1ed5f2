/*
 * Declares a panel contract for a label that holds both raw text and display text, each with its
 * own property key, plus a call to load its label tag.
 */
package com.brinera.analyzer.gui.managers;

/**
 * IHYAMultiLineLabel
 */
public interface IHYAMultiLineLabel extends IHYAJPanel
{

	public static final String TEXT_AREA_PROP 		= "textArea";
	public static final String RAW_TEXT_AREA_PROP 	= "rawTextArea";

	public String getRawText();

	public String getText();

	public void setRawText(String rawText);

	public void setText(String text);

	public void loadLabelTag();

}
