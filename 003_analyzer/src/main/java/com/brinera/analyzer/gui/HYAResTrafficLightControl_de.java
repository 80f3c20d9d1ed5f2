/*
 * Supplies the German setpoint menu and dialog text for a German locale via the _de suffix, with
 * the same six keys as the base traffic light bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the traffic light control.
 */
public class HYAResTrafficLightControl_de extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Add_SetpointMenuItem", "Setpoint hinzuf\u00FCgen"},
        {"Set_Color_Item", "Farbe einstellen..."},
        {"Delete_Set_Point_Item", "Setpoint l\u00F6schen..."},
        {"Choose_Setpoint_Color_Dialog_Title", "Setpointfarbe ausw\u00E4hlen"},
        {"Confirm_DeletionMsg", "M\u00F6chten Sie diesen Setpoint wirklich l\u00F6schen?"},
        {"Confirm_DeletionDialog_Title", "L\u00F6schen best\u00E4tigen"}
    };
    
    public Object[][] getContents() {
        return contents;
    }
}
