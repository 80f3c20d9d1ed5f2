/*
 * Holds the German texts of the bubble chart panel; getBundle loads this class for a German locale
 * and takes any key it lacks from the English base bundle.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartBubblePanel_de extends ListResourceBundle {
	/**
	 * The 22 keys match the base bundle one for one, so getString("ZMem_Label") under a German
	 * locale returns "Z-Element-Werte:" without falling back.
	 */
	static final Object[][] contents = new String[][] {
			{"Effects_Title", "Effekte"},
			{"Scaling_Title", "Skalierung"},
			{"Values_Title", "Werte"},
			{"MarkerStyle_Label", "Datenpunktstil:"},
			{"MaxSize_Label", "Maximalgröße:"},
			{"Minimum_Label", "Minimale Skalierung:"},
			{"Maximum_Label", "Maximale Skalierung:"},
			{"Border_Title", "Rahmen"},
			{"UseLights_Label", "Ampelfunktion für Farben verwenden"},
			{"Color_Label", "Farbe..."},
			{"ShowBorder_Label", "Rahmen anzeigen"},
			{"BorderWidth_Label", "Rahmenbreite:"},
			{"SelectLights_Label", "Ampeln auswählen..."},
			{"ShowPoints_Label", "Punkte anzeigen"},
			{"PointColor_Label", "Punktfarbe..."},
			{"ScaleOn_Label", "Skalierung auf:"},
			{"XMem_Label", "X-Element-Werte:"},
			{"YMem_Label", "Y-Element-Werte:"},
			{"ZValue_Label", "Z-Werte:"},
			{"Constant_Label", "Konstante:"},
			{"Select_ColorDialog_Title", "Farbe auswählen"},
			{"ZMem_Label", "Z-Element-Werte:"}
	};
	/**
	 * Returns the same static array on every call.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
