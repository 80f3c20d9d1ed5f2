/*
 * Supplies the French spreadsheet-screen strings. ResourceBundle.getBundle chooses this class for
 * a French locale through the _fr suffix and serves the key/value pairs that getContents returns.
 * It has the same twenty keys as the German spreadsheet bundle, entry for entry.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the spreadsheet screen.
 */
public class HYAResSpreadSheetScreen_fr extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Close_and_DisableTooltiptext", "Fermer et d\u00E9sactiver le mode Modifier les donn\u00E9es"},
        {"editDataApplyBtnText", "Envoyer/Associer les changements au serveur de base de donn\u00E9es"},
        {"editDataCalcBtnText", "Calculer la base de donn\u00E9es"},
        {"editDataReloadBtnText", "Rafra\u00EEchissement des donn\u00E9es"},
        {"EditDataErrorMsg", "Impossible de modifier les donn\u00E9es dans une base de donn\u00E9es contenant des dimensions d'attribut."},
        {"EditDataErrorMsg2", "Impossible de modifier les donn\u00E9es lorsqu'une dimension des filtres contient des s\u00E9lections de membre multiples."},
        {"EditDataErrorMsg3", "Impossible de modifier les donn\u00E9es lorsqu'une dimension Dynamic Calc ou Label Only est impliqu\u00E9e."},
        {"ErrorDialog_Title", "Erreur"},
        {"ChangesAppliedMsg", "Les modifications ont \u00E9t\u00E9 appliqu\u00E9es."},
        {"Apply_ChangesDialog_Title", "Application des modifications"},
        {"DataWritingErrorMsg", "Une erreur s'est produite lors l'\u00E9criture de donn\u00E9es dans la base de donn\u00E9es olap."},
        {"NoDataValuesInfoMsg", "Impossible d'appliquer les modifications car aucune valeur de donn\u00E9es n'a \u00E9t\u00E9 modifi\u00E9e."},
        {"CalcScriptErrorMsg", "Une erreur s'est produite lors de la r\u00E9cup\u00E9ration de noms de script de calcul."},
        {"Calculation_ScriptDialog_Title", "Script de calcul"},
        {"Select_CalculationDialog_title", "S\u00E9lectionner le script de calcul"},
        {"Calculation_ScriptMsg", "Le script de calcul {0} a \u00E9t\u00E9 ex\u00E9cut\u00E9."},
        {"Calculation_ScriptErrorMsg", "Le script de calcul {0} n''a pas pu \u00EAtre ex\u00E9cut\u00E9."},
        {"ExecutingCalcScriptErrorMsg", "Une erreur s'est produite lors de l'ex\u00E9cution du script de calcul : "},
        {"ChangesLostMsg", "Toutes les modifications apport\u00E9es aux valeurs de donn\u00E9es seront perdues quand les donn\u00E9es seront rafra\u00EEchies. Voulez-vous rafra\u00EEchir les donn\u00E9es\u00A0?"},
        {"Refresh_DataDialog_Title", "Rafra\u00EEchissement des donn\u00E9es"}
    };
	
	/**
	 * Returns the same static array on every call.
	 */
	public Object[][] getContents() {
        return contents;
    } 
}
