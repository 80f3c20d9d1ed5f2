/*
 * English strings for the text area editor panel: font button and dialog title, an Insert label,
 * insertable items such as page, filter, report name, date/time, user and cell reference, and a
 * caption border title. Locale variants fall back to this base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAJTextAreaEditorPanel</code> (<i>default</i>
 * locality, i.e. English).
 */
public class HYAResJTextAreaEditorPanel extends ListResourceBundle {

    /**
     * Some keys contain spaces or a slash, which ResourceBundle keys allow. getString must be
     * given such a key exactly, as in "Date/Time" or "Report Name". The blank line before the
     * closing brace adds no row.
     */
    static final Object[][] contents = new String[][]{
        {"FontBtnText", "Font..."},
        {"Font_AttributesDialog_Title", "Font Properties"},
        {"Insert", "Insert"},
        {"Database Note", "Database Note"},
        {"Page", "Page"},
        {"Filter", "Filter"},
        {"Report Description", "Report Description"},
        {"Report Name", "Report Name"},
        {"Date/Time", "Date/Time"},
        {"Connection Name", "Connection Name"},
        {"Username", "Username"},
        {"Userid", "Userid"},
        {"Cell Reference", "Cell Reference"},
        {"CaptionBorderTitle", "Caption"},

    };

    public Object[][] getContents() {
        return contents;
    }
}
