/*
 * French strings for the report group chooser, chosen by getBundle for a French locale; the label
 * keeps a space before its colon, and getString returns every value exactly as written.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGroupChooserPanel_fr extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
                 {"lblGroupText", "Groupe de rapports :"},
                 {"GroupErrorMsg", "Un groupe doit être spécifié."},
                 {"GroupExistsErrorMsg", "Un groupe du même nom existe déjà. Veuillez spécifier un autre nom de groupe."},
                 {"ListRetrievalErrorMsg", "Une erreur s'est produite lors de la récupération de la liste de groupes de rapports."},
    };
    public Object[][] getContents() {
        return contents;
    }
}
