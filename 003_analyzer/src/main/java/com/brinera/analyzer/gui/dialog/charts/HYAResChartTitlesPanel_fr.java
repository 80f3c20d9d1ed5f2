/*
 * French labels for the chart titles panel, used for French locales; getContents hands
 * ListResourceBundle the static array, which it loads once into its lookup map.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartTitlesPanel_fr extends ListResourceBundle
{
	static final Object[][] contents = new String[][] {
		{ "FontBtnText", "Police..." },
		{ "Right_Title_Label", "Titre de droite :" },
		{ "Left_Title_Label", "Titre de gauche :" },
		{ "Footer_Title_Label", "Titre du bas de page :" },
		{ "Header_Title_Label", "Titre de l'en-t\u00eate :" }
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
