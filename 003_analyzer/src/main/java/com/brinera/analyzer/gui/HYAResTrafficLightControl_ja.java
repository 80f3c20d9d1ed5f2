/*
 * Supplies the Japanese setpoint menu and dialog text for a Japanese locale via the _ja suffix,
 * with the same six keys as the base traffic light bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the traffic light control.
 */
public class HYAResTrafficLightControl_ja extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Add_SetpointMenuItem", "\u30BB\u30C3\u30C8\u30DD\u30A4\u30F3\u30C8\u306E\u8FFD\u52A0"},
        {"Set_Color_Item", "\u8272\u306E\u8A2D\u5B9A\u002E\u002E\u002E"},
        {"Delete_Set_Point_Item", "\u30BB\u30C3\u30C8\u30DD\u30A4\u30F3\u30C8\u306E\u524A\u9664\u002E\u002E\u002E"},
        {"Choose_Setpoint_Color_Dialog_Title", "\u30BB\u30C3\u30C8\u30DD\u30A4\u30F3\u30C8\u306E\u8272\u306E\u9078\u629E"},
        {"Confirm_DeletionMsg", "\u3053\u306E\u30BB\u30C3\u30C8\u30DD\u30A4\u30F3\u30C8\u3092\u524A\u9664\u3057\u307E\u3059\u304B?"},
        {"Confirm_DeletionDialog_Title", "\u524A\u9664\u306E\u78BA\u8A8D"}
    };
    
    /**
     * Returns the shared static array, not a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}
