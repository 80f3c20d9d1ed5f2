/*
 * Japanese counterpart of the toolbar-and-design-panel container bundle, with the same six keys,
 * chosen for Japanese locales through the _ja suffix.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolbarAndDesignPanelContainer_ja extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "normalViewBtnToolTip", "標準ビューへ切替え" }, 
        { "Normal_ViewBtnText", "標準ビュー" }, 
        { "Show_Tree_ViewToggleToolTip", "ツリー ビューの表示" }, 
        { "HelpCboText", "ヘルプ" }, 
        { "HelpToolTip", "ヘルプ" }, 
        { "Show_Tree_ViewToggleText", "ツリー ビューの表示" }
    };
    
    public Object[][] getContents() {
        return contents;
    }

}
