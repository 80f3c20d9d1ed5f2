/*
 * The Japanese version of the member formatting texts, picked by its _ja suffix and keyed the
 * same.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResDBFormatting_ja extends ListResourceBundle
{
    static final Object[][] contents = new String[][]
    {
        {"Error_Retrieving_Children","メンバの子の取得中にエラーが発生しました。"},
        {"Apply_Formatting","メンバへの書式の適用"},
        {"Remove_Formatting","メンバからの書式の削除"}
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
