/*
 * Japanese counterpart of the toolbar-item bundle with the same three keys, chosen for Japanese
 * locales through the _ja suffix.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDToolBarItem_ja extends ListResourceBundle {
    static final Object[][] contents= 
    {
        { "AddComponent", "コンポーネントの追加" }, 
        { "Alert_No_Views_Title", "要素エラー" }, 
        { "Alert_No_Views_Message", "要素を設定するには、'データ オブジェクト'を作成する必要があります。" }
    };
    
    public Object[][] getContents() {
        return contents;
    }

}
