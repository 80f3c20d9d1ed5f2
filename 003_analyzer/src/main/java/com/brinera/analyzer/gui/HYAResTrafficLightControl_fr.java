/*
 * Supplies the French setpoint menu and dialog text for a French locale via the _fr suffix,
 * covering the same six keys as the base traffic light bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the traffic light control.
 */
public class HYAResTrafficLightControl_fr extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Add_SetpointMenuItem", "Ajouter un point de r\u00E9glage"},
        {"Set_Color_Item", "D\u00E9finir la couleur..."},
        {"Delete_Set_Point_Item", "Supprimer le point de r\u00E9glage..."},
        {"Choose_Setpoint_Color_Dialog_Title", "S\u00E9lectionner la couleur du point de r\u00E9glage"},
        {"Confirm_DeletionMsg", "\u00CAtes vous certain de vouloir supprimer ce point de r\u00E9glage ?"},
        {"Confirm_DeletionDialog_Title", "Confirmer la suppression"}
    };
    
    /**
     * Returns the static array itself, and ListResourceBundle reads it on the first lookup.
     */
    public Object[][] getContents() {
        return contents;
    }
}
