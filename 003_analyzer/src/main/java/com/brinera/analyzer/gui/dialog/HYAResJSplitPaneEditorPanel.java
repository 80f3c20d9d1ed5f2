/*
 * English strings for the split pane editor panel: orientation choices, a one-touch expandable
 * option, a keep-current-sizes option, a sizing border, four side buttons and a background images
 * border. Locale variants fall back to this base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to JSplitPane editor panel (<i>default</i> locality,
 * i.e. English).
 */
public class HYAResJSplitPaneEditorPanel extends ListResourceBundle {

    /**
     * Eleven rows; the _de, _fr and _ja variants define the same keys, so lookups in those locales
     * find these keys there first.
     */
    static final Object[][] contents = new String[][]{
        {"OrientationBorderTitle", "Orientation"},
        {"HorizontalRBtnText", "Horizontal"},
        {"VerticalRBtnText", "Vertical"},
        {"One_TouchCbxText", "One-Touch Expandable"},
        {"Set_current_sizesCbxText", "Set current sizes as preferred."},
        {"MiscellaneousBorderTitle", "Sizing"},
        {"LeftBtnText", "Left..."},
        {"TopBtnText", "Top..."},
        {"RightBtnText", "Right..."},
        {"BottomBtnText", "Bottom..."},
        {"Background_ImagesBorderTitle", "Background Images"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
