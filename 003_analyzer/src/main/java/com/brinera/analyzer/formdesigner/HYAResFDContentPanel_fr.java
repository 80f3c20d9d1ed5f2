/*
 * French captions for the Cut, Delete and Paste commands, served by ResourceBundle lookups when
 * the requested locale is French.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDContentPanel_fr extends ListResourceBundle {

	static final Object[][] contents = new String[][]{		
		{"Cut", "Couper"},	
		{"Delete", "Supprimer"},	
		{"Paste", "Coller"},		
	};

	public Object[][] getContents()
	{
		return contents;
	}
	
}
