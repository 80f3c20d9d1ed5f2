/*
 * Japanese-locale table with the same thirteen keys as the default tree-view bundle, chosen by
 * ResourceBundle when the locale's language is ja. Every value is written as Unicode escapes, so
 * the source stays ASCII.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDComponentTreeViewFrame_ja extends ListResourceBundle
{

    public HYAResFDComponentTreeViewFrame_ja()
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
            "View_DisplayCNLabel", "\u30EC\u30DD\u30FC\u30C8\u8868\u793A"
        }, {
            "LabelCNLabel", "\u30E9\u30D9\u30EB"
        }, {
            "Text_AreaCNLabel", "\u30C6\u30AD\u30B9\u30C8\u9818\u57DF"
        }, {
            "SubscriptionCNLabel", "\u8981\u7D20"
        }, {
            "HotspotCNLabel", "\u30DB\u30C3\u30C8\u30B9\u30DD\u30C3\u30C8"
        }, {
            "ServiceCNLabel", "\u30B5\u30FC\u30D3\u30B9"
        }, {
            "ImageCNLabel", "\u753B\u50CF"
        }, {
            "PanelCNLabel", "\u30D1\u30CD\u30EB"
        }, {
            "Split_PanelCNLabel", "\u5206\u5272\u30D1\u30CD\u30EB"
        }, {
            "Top_ContainerLabel", "\u4E0A\u30B3\u30F3\u30C6\u30CA"
        }, {
            "Left_ContainerLabel", "\u5DE6\u30B3\u30F3\u30C6\u30CA"
        }, {
            "Bottom_ContainerLabel", "\u4E0B\u30B3\u30F3\u30C6\u30CA"
        }, {
            "Right_ContainerLabel", "\u53F3\u30B3\u30F3\u30C6\u30CA"
        }
    };

}
