/*
 * Supplies the German strings for the spreadsheet screen's data-editing buttons, error dialogs and
 * calculation-script prompts as fixed key/value pairs. ResourceBundle.getBundle selects this class
 * for a German locale by its _de suffix and reads the pairs through getContents. A key absent here
 * is then sought in the parent bundle of the same base name. A key found nowhere raises
 * MissingResourceException.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the spreadsheet screen.
 */
public class HYAResSpreadSheetScreen_de extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Close_and_DisableTooltiptext", "Datenbearbeitungsmodus schlie\u00DFen und deaktivieren"},
        {"editDataApplyBtnText", "\u00C4nderungen an Datenbankserver senden/zuweisen"},
        {"editDataCalcBtnText", "Datenbank berechnen"},
        {"editDataReloadBtnText", "Daten aktualisieren"},
        {"EditDataErrorMsg", "Daten mit Attributsdimensionen k\u00F6nnen nicht in der Datenbank ge\u00E4ndert werden."},
        {"EditDataErrorMsg2", "Daten k\u00F6nnen nicht bearbeitet werden, wenn eine Dimension in Filtern mehrere Elementauswahlen enth\u00E4lt."},
        {"EditDataErrorMsg3", "Daten k\u00F6nnen nicht bearbeitet werden, wenn eine dynamische Berechnung oder eine Dimension im Beschriftungsmodus ausgef\u00FChrt wird."},
        {"ErrorDialog_Title", "Fehler"},
        {"ChangesAppliedMsg", "Die \u00C4nderungen wurden \u00FCbernommen."},
        {"Apply_ChangesDialog_Title", "\u00C4nderungen \u00FCbernehmen"},
        {"DataWritingErrorMsg", "Fehler beim Schreiben von Daten in die OLAP Datenbank"},
        {"NoDataValuesInfoMsg", "\u00C4nderungen k\u00F6nnen nicht \u00FCbernommen werden, da keine Datenwerte ge\u00E4ndert wurden."},
        {"CalcScriptErrorMsg", "Fehler beim Abrufen von Berechnungsskriptnamen."},
        {"Calculation_ScriptDialog_Title", "Berechnungsskript"},
        {"Select_CalculationDialog_title", "Berechnungsskript ausw\u00E4hlen"},
        {"Calculation_ScriptMsg", "Berechnungsskript {0} wurde verarbeitet."},
        {"Calculation_ScriptErrorMsg", "Berechnungsskript {0} konnte nicht verarbeitet werden."},
        {"ExecutingCalcScriptErrorMsg", "Fehler beim Ausf\u00FChren des Berechnungsskripts."},
        {"ChangesLostMsg", "Alle \u00C4nderungen von Datenwerten gehen verloren, wenn die Daten aktualisiert werden. Sollen die Daten dennoch aktualisiert werden?"},
        {"Refresh_DataDialog_Title", "Daten aktualisieren"}
    };
	
	/**
	 * Returns the shared static array itself rather than a copy, and ListResourceBundle reads it
	 * to build its lookup.
	 */
	public Object[][] getContents() {
        return contents;
    } 
}
