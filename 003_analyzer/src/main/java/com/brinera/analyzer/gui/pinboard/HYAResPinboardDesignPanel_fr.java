/*
 * French texts for the pinboard design panel, chosen by ResourceBundle.getBundle for French
 * locales by the _fr suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardDesignPanel_fr extends ListResourceBundle {
	//******* Internationalisation: Do not add extra spaces before and after strings *******//

	static final Object[][] contents = new String[][] {
		{"Next_PinboardMenuItem", "Fond de carte suivant"},
		{"Previous_PinboardMenuItem", "Fond de carte pr\u00E9c\u00E9dent"},
		{"Starting_PinboardMenuItem", "Fond de carte de d\u00E9part"},
		{"Delete_PinboardMenuItem", "Suppression du fond de carte"},
		{"Delete_PinMenuItem", "Supprimer la punaise"},
		{"DeletingMsg", "Si vous supprimez le fond de carte de d\u00E9part, vous allez revenir \u00E0 un affichage de type feuille de calcul. Continuer ?"},
		{"DeleteDialog_Title", "Suppression du fond de carte"},
		{"Error_Getting_Children", "Une erreur s'est produite lors de la r\u00E9cup\u00E9ration des enfants du membre."}
	};

	/**
	 * ListResourceBundle builds its key map from this array on first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
