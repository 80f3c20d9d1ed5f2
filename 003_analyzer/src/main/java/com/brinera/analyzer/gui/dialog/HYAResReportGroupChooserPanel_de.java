/*
 * German strings for the report group chooser, found by ResourceBundle.getBundle for a German
 * locale; it repeats the four keys of the default bundle, so no lookup here falls through to the
 * English parent.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGroupChooserPanel_de extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
                 {"lblGroupText", "Berichtsgruppe:"},
                 {"GroupErrorMsg", "Es muss eine Gruppe angegeben werden."},
                 {"GroupExistsErrorMsg", "Es gibt bereits eine Gruppe mit diesem Namen. Geben Sie einen anderen Gruppennamen an."},
                 {"ListRetrievalErrorMsg", "Fehler beim Abrufen der Berichtsgruppenliste."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
