/*
 * Dialog panel that shows a localized help label above a text field prefilled with the HTML view
 * component's URL string. The component is stored before the layout is built, because buildUI
 * reads its URL. getResult returns that component unchanged, while the edited text is read
 * separately through getInputText.
 */
package com.brinera.analyzer.gui.dialog;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import com.brinera.analyzer.formdesigner.HtmlViewPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

public class HtmlNameInputPanel extends BaseDialogPanel
{
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.editHtmlComponentPanelBundle);
	HtmlViewPanel htmlComponent;
	JTextField textField;
	
	public HtmlNameInputPanel( HtmlViewPanel htmlComponent )
	{
		setHtmlComponent(htmlComponent);
		buildUI();
	}//HtmlNameInputPanel()
	
	protected void buildUI()
	{
		setLayout (new BorderLayout());
		JLabel lblMsg = new JLabel(res.getString("help_label"));
		add (lblMsg,BorderLayout.NORTH);
		textField = new JTextField (htmlComponent.getURLString());
		add (textField,BorderLayout.CENTER);
		lblMsg.setName("name_label");
		textField.setName("name_textField");
	}//buildUI()
	
	public void setHtmlComponent(Object htmlComponent)
	{
		// Callers must pass an HtmlViewPanel; any other type fails this cast with
		// ClassCastException.
		this.htmlComponent = (HtmlViewPanel)htmlComponent;
	}//setHtmlComponent()
	
	public String getInputText()
	{
		return(textField.getText());
	}//getInputText()
	
	public Object getResult ()
	{
		return (htmlComponent);
	}//getResult()
	
	public boolean validateInput()
	{
		return(true);
	}//validateInput()
}//HtmlNameInputPanel
