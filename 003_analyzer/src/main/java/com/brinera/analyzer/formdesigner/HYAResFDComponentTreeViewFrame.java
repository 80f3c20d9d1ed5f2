/*
 * Default string table for the component tree view, mapping each component and container key to
 * its display label. getContents hands the shared static array to ListResourceBundle, which looks
 * values up by key.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDComponentTreeViewFrame extends ListResourceBundle
{

    public HYAResFDComponentTreeViewFrame()
    {
    }

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The locale variants supply the same thirteen keys; ResourceBundle falls back to this table
     * for any key a variant lacks.
     */
    static final Object contents[][] = new String[][] {
        {
            "View_DisplayCNLabel", "Report Display"
        }, {
            "LabelCNLabel", "Label"
        }, {
            "Text_AreaCNLabel", "Text Area"
        }, {
            "SubscriptionCNLabel", "Subscription"
        }, {
            "HotspotCNLabel", "Hotspot"
        }, {
            "ServiceCNLabel", "Service"
        }, {
            "ImageCNLabel", "Image"
        }, {
            "PanelCNLabel", "Panel"
        }, {
            "Split_PanelCNLabel", "Split Panel"
        }, {
            "Top_ContainerLabel", "Top Container"
        }, {
            "Left_ContainerLabel", "Left Container"
        }, {
            "Bottom_ContainerLabel", "Bottom Container"
        }, {
            "Right_ContainerLabel", "Right Container"
        }
    };

}
