/*
 * Gives German text for the show/hide-only dialog under the same keys as the English base, and
 * ResourceBundle.getBundle chooses it for a German locale. Keys present here override the base
 * values, while any absent key would return the English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This class maintains the resources for all HYAResShowHideDlgPanel_des.
 */
public class HYAResShowHideDlgPanel_de extends ListResourceBundle
{		
    /**
     * The escaped \" sequences put literal double quotes into the values, so "ShowHide_Error"
     * displays as "Ein-/Ausblenden"-Fehler with the quotes visible. The six operator symbols are
     * copied unchanged from the English bundle, and both member border-title keys map to
     * "Elemente".
     */
    static final Object[][] contents = new String[][]
	{	
	{"ConfirmRemoveMsg","\"Ein-/Ausblenden\" wird für eine andere Achse verwendet. Entfernen?"},
	{"ShowHideErrorDialog_Title","\"Ein-/Ausblenden\"-Fehler"},
	{"Choose_MethodBorderTitle","Methode auswählen"},
	{"Create_CriteriaBorderTitle","Kriterien erstellen"},
	{"WhereBorderTitle","Wobei"},
	{"Dimension_AttributesBorderTitle","Elemente"},
	{"ForBorderTitle","Für"},
	{"Set_ConditionBorderTitle","Bedingung festlegen"},
	{"AppliedBorderTitle","Übernommen"},
	{"MemberRBText","Element"},
	{"Any_ValuesRBText","Beliebige Werte"},
	{"All_ValuesRBText","Alle Werte"},
	{"Any_ColorsRBText","Beliebige Farben"},
	{"All_ColorsRBText","Alle Farben"},
	{"AddBtnText","Hinzufügen"},
	{"RemoveBtnText","Entfernen"},
	{"Remove_AllBtnText","Alle entfernen"},
	{"ShowRBText","Einblenden"},
	{"HideRBText","Ausblenden"},
	{"Dimensions_AttributesBorderTitle","Elemente"},
	{"ColorBtnText","Farbe..."},
	{"UpdateBtnText","Übernehmen"},
	{"AdvancedCBxText","Erweitert"},
	{"Greater_ThanText",">"},
	{"GreaterThanEqualText",">="},
	{"Equal_ToText","="},
	{"LessThanEqualText","<="},
	{"Less_ThanText","<"},
	{"Not_EqualText","<>"},
	{"Nothing_Selected","Keine Elemente ausgewählt."},
	{"ShowHide_Error","\"Ein-/Ausblenden\"-Fehler"},
	{"Add_Error","Definitionsfehler für \"Ein-/Ausblenden\" hinzufügen"}};	
	
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// ListResourceBundle builds its key map from this array on the first lookup.
		return contents;
	}
}
