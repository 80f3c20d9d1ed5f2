/*
 * Supplies the French values for the keys of HYAResVirtCubeLookup, which acts as the parent
 * bundle. A key left out here falls back to the English text when getBundle resolves the French
 * locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResVirtCubeLookup_fr extends ListResourceBundle {
    /**
     * The apostrophe in "n'y" would be dropped if this value were run through MessageFormat. Only
     * LookupRecordsMsg carries a {0} slot, for the record count. "_n" keeps its newline value in
     * every locale.
     */
    static final Object[][] contents = new String[][] {
		{"Relational_LookupDialog_Title", "Recherche relationnelle"},
		{"NoTextMsg", "Etes-vous certain de vouloir poursuivre sans tester la recherche ?"},
		{"NoLookupErrorMsg", "Il n'y a pas de SQL à tester.  "},
		{"LookupErrorMsg", "Echec de la vérification de la recherche.  "},
		{"Lookup_SuccededMsg", "Succès de la recherche.  "},
		{"LookupRecordsMsg", "{0} premiers enregistrements :"},
		{"TypeBorderTitle", "Type"},
		{"SQLBorderTitle", "SQL"},
		{"TestBorderTitle", "Essai"},
		{"DisableRBtnText", "Désactiver"},
		{"DefaultRBtnText", "Par défaut"},
		{"CustomRBtnText", "Avancé"},
		{"Test_LookupBtnText", "Tester la recherche"},
		{"RetrieveVirtCubeLookupErrorMsg", "Une erreur s'est produite lors de la récupération d'une recherche de connexion de base de données relationnelle sur le serveur."},
		{"_n", "\n"}
    };

    /**
     * Returns the shared static array, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
