/*
 * French strings for the split pane editor's eleven keys, chosen for a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to JSplitPane editor panel (<i>fr</i> locality, i.e.
 * French).
 */
public class HYAResJSplitPaneEditorPanel_fr extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        {"OrientationBorderTitle", "Orientation"},
        {"HorizontalRBtnText", "Horizontale"},
        {"VerticalRBtnText", "Verticale"},
        {"One_TouchCbxText", "Extensible d'une seule touche"},
        {"Set_current_sizesCbxText", "D\u00e9finir les tailles actuelles comme pr\u00e9f\u00e9rences"},
        {"MiscellaneousBorderTitle", "Redimensionnement"},
        {"LeftBtnText", "Gauche..."},
        {"TopBtnText", "Haut..."},
        {"RightBtnText", "Droit..."},
        {"BottomBtnText", "Bas..."},
        {"Background_ImagesBorderTitle", "Images d'arri\u00e8re-plan"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
