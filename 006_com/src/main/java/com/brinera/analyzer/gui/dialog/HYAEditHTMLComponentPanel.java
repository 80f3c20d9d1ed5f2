/*
 * Edits the URL of an HTML component. The constructor stores the component through setContent and
 * then builds a help label above a text field prefilled with the component's URL. The edited text
 * is not written to the component here; it is only available through getText. onOK always accepts.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.formdesigner.HYAHTMLComponent;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

//=======================================================================================
public class HYAEditHTMLComponentPanel extends HYAAbstractDlgPanel {

	private ResourceBundle res = HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResEditHTMLComponentPanel" );
	
	HYAHTMLComponent htmlComponent;

	JTextField textField;


	//=======================================================================================
	// CONSTRUCTOR
	//=======================================================================================
	public HYAEditHTMLComponentPanel( HYAHTMLComponent component ) {
		
		super();
		
		// This must run before init, which reads htmlComponent to fill the text field.
		setContent( component );

		init();
	}
	
	//=======================================================================================
	// METHODS
	//=======================================================================================
	
	protected void init() {
		
		setLayout( new BorderLayout() );
		
		JLabel label = new JLabel( res.getString( "help_label" ) );
		
		add( label, BorderLayout.NORTH );
		
		textField = new JTextField( htmlComponent.getURLString() );
		
		add( textField, BorderLayout.CENTER );
		
		label.setName( "name_label" );
		textField.setName( "name_textField" );
	}
	
	//=======================================================================================
	
	public void setContent( Object content ) {
		
		// The content must be an HYAHTMLComponent, or the cast throws ClassCastException.
		htmlComponent = ( HYAHTMLComponent ) content;
	}
	
	//=======================================================================================
	
	public String getText() {
		
		// This works only after init has created the field.
		return textField.getText();
	}
	
	//=======================================================================================
	
	public Object getContent() {

		return htmlComponent;
	}
	
	//=======================================================================================
	
	public boolean onOK() {

		return true;
	}
}
