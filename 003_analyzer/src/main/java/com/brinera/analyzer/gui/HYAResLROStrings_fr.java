/*
 * French text for a dialog that lists linked reporting objects (cell notes, URLs and files) and
 * reports missing input when one is added. ResourceBundle.getBundle selects this class for a
 * French locale by its _fr suffix, and lookups by key resolve through the pairs below.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResLROStrings_fr extends ListResourceBundle {

	/**
	 * Each row is a key and its display text. Accented letters are written as Unicode escapes,
	 * which the compiler turns into characters, so the source stays ASCII.
	 */
	static final Object[][] contents = new String[][] {
		{ "Description", "Description :" },
		{ "FileName", "Nom de fichier :" },
		{ "URLDescription", "Description de l'URL :" },
		{ "URL", "Entrez une URL : (exemple : http://www.vendor.example) " },
		{ "URLPanelTitle", "URL" },
		{ "File", "Fichier" },
		{ "CellNote", "Note de cellule" },
		{ "Browse", "Parcourir..." },
		{ "LinkedObjects", "Objets li\u00E9s" },
		{ "Open", "Ouvrir" },
		{ "Add", "Ajouter..." },
		{ "Remove", "Enlever" },
		{ "RemoveAll", "Enlever tout" },
		{ "MissingCellNoteContents", "Impossible d'ajouter une note de cellule sans texte. Entrez le contenu de la note dans la zone de texte." },
		{ "MissingURLDescription", "Impossible d'ajouter un objet URL sans d\u00E9crire l'URL. Entrez une description." },
		{ "MissingURL", "Impossible d'ajouter un objet URL sans URL. Entrez une URL." },
		{ "MissingFileDescription", "Impossible d'ajouter un objet fichier sans d\u00E9crire le fichier. Entrez une description." },
		{ "MissingFile", "Impossible d'ajouter un objet fichier sans sp\u00E9cifier de fichier. Entrez un fichier ou parcourez le syst\u00E8me en vue de le s\u00E9lectionner." },
		{ "IncompleteLRO", "Objet de rapport li\u00E9 incomplet" },
		{ "LinkedReportingObjects", "Objets de rapport li\u00E9s" },
		{ "DialogDesc", "Les descriptions et les diff\u00E9rents types (note de cellule ou URL) des objets li\u00E9s disponibles sont pr\u00E9sent\u00E9s ci-dessous. " +
                        "S\u00E9lectionnez un objet puis cliquez sur Ouvrir ou double-cliquez sur un objet pour ouvrir celui-ci." } };

	/**
	 * ListResourceBundle calls this when it first needs its lookup table and builds that table
	 * from the returned pairs.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
