/*
 * German-locale table with the same thirteen keys as the default tree-view bundle, chosen by
 * ResourceBundle when the locale's language is de. getContents returns the static array directly.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDComponentTreeViewFrame_de extends ListResourceBundle
{

    public HYAResFDComponentTreeViewFrame_de()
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
            "View_DisplayCNLabel", "Berichtsanzeige"
        }, {
            "LabelCNLabel", "Beschriftung"
        }, {
            "Text_AreaCNLabel", "Textbereich"
        }, {
            "SubscriptionCNLabel", "Abonnement"
        }, {
            "HotspotCNLabel", "Hotspot"
        }, {
            "ServiceCNLabel", "Dienst"
        }, {
            "ImageCNLabel", "Bild"
        }, {
            "PanelCNLabel", "Fenster"
        }, {
            "Split_PanelCNLabel", "Geteiltes Fenster"
        }, {
            "Top_ContainerLabel", "Oberer Container"
        }, {
            "Left_ContainerLabel", "Linker Container"
        }, {
            "Bottom_ContainerLabel", "Unterer Container"
        }, {
            "Right_ContainerLabel", "Rechter Container"
        }
    };

}
