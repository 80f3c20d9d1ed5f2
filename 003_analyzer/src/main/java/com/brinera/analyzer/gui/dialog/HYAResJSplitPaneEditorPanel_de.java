/*
 * German strings for the split pane editor's eleven keys, chosen for a German locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to JSplitPane editor panel (<i>de</i> locality, i.e.
 * German).
 */
public class HYAResJSplitPaneEditorPanel_de extends ListResourceBundle {

    /**
     * Literal ß and ö rely on a matching source encoding. HorizontalRBtnText repeats the English
     * word but is still defined here, so that lookup stays in this bundle.
     */
    static final Object[][] contents = new String[][]{
        {"OrientationBorderTitle", "Ausrichtung"},
        {"HorizontalRBtnText", "Horizontal"},
        {"VerticalRBtnText", "Vertikal"},
        {"One_TouchCbxText", "Schnellerweiterung"},
        {"Set_current_sizesCbxText", "Aktuelle Größe als bevorzugte Größe festlegen"},
        {"MiscellaneousBorderTitle", "Größe anpassen"},
        {"LeftBtnText", "Links..."},
        {"TopBtnText", "Oben..."},
        {"RightBtnText", "Rechts..."},
        {"BottomBtnText", "Unten..."},
        {"Background_ImagesBorderTitle", "Hintergrundbilder"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
