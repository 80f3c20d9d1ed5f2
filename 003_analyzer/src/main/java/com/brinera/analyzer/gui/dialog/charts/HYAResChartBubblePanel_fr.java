/*
 * Holds the French texts of the bubble chart panel, chosen by ResourceBundle.getBundle for a
 * French locale, with the English base bundle as parent.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartBubblePanel_fr extends ListResourceBundle {
	/**
	 * ListResourceBundle turns these rows into its lookup map on first use and throws
	 * NullPointerException if any key or text is null.
	 */
	static final Object[][] contents = new String[][] {
			{"Effects_Title", "Effets"},
			{"Scaling_Title", "Mise à l'échelle"},
			{"Values_Title", "Valeurs"},
			{"MarkerStyle_Label", "Style de marqueur :"},
			{"MaxSize_Label", "Taille maximum :"},
			{"Minimum_Label", "Mise à l'échelle minimum :"},
			{"Maximum_Label", "Mise à l'échelle maximum :"},
			{"Border_Title", "Bordures"},
			{"UseLights_Label", "Utiliser les signaux lumineux pour les couleurs"},
			{"Color_Label", "Couleur..."},
			{"ShowBorder_Label", "Afficher les bordures"},
			{"BorderWidth_Label", "Largeur de bordure :"},
			{"SelectLights_Label", "Sélectionner les signaux lumineux..."},
			{"ShowPoints_Label", "Afficher les points"},
			{"PointColor_Label", "Couleur des points..."},
			{"ScaleOn_Label", "Mettre à l'échelle sur :"},
			{"XMem_Label", "Valeurs des membres X :"},
			{"YMem_Label", "Valeurs des membres Y :"},
			{"ZValue_Label", "Valeurs Z :"},
			{"Constant_Label", "Constante :"},
			{"Select_ColorDialog_Title", "Sélectionner une couleur"},
			{"ZMem_Label", "Valeurs des membres Z :"}
	};
	/**
	 * Returns the static table, which all French bubble lookups share.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
