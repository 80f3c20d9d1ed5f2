/*
 * French-locale table with the same thirteen keys as the default tree-view bundle, chosen by
 * ResourceBundle when the locale's language is fr. Several values use octal escapes for non-ASCII
 * characters.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDComponentTreeViewFrame_fr extends ListResourceBundle
{

    public HYAResFDComponentTreeViewFrame_fr()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys must match the default table exactly; a mistyped key would not override it, and the
     * default text would appear instead.
     */
    static final Object contents[][] = new String[][] {
        {
            "View_DisplayCNLabel", "Affichage du rapport"
        }, {
            "LabelCNLabel", "Description"
        }, {
            "Text_AreaCNLabel", "Zone de texte"
        }, {
            "SubscriptionCNLabel", "Inscription"
        }, {
            "HotspotCNLabel", "Zone sensible"
        }, {
            "ServiceCNLabel", "Service"
        }, {
            "ImageCNLabel", "Image"
        }, {
            "PanelCNLabel", "Panneau"
        }, {
            "Split_PanelCNLabel", "Panneau fractionn\351"
        }, {
            "Top_ContainerLabel", "Conteneur sup\351rieur"
        }, {
            "Left_ContainerLabel", "Conteneur de gauche"
        }, {
            "Bottom_ContainerLabel", "Conteneur inf\351rieur"
        }, {
            "Right_ContainerLabel", "Conteneur de droite"
        }
    };

}
