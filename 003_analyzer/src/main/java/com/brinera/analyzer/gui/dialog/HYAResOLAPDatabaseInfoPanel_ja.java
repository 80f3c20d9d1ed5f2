/*
 * Japanese labels for the database connection information panel, selected by getBundle for
 * Japanese locales through the _ja suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabaseInfoPanel_ja</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseInfoPanel class </p>
 */
public class HYAResOLAPDatabaseInfoPanel_ja extends ListResourceBundle {

    /**
     * Strings are kept exactly as written, so the space after the DatabaseLabel colon is part of
     * the returned label, unlike the other labels here.
     */
    static final Object[][] contents = new String[][] {
         {"Datasource_NameLabel", "データベース接続名:"},
         {"ServerLabel", "サーバ:"},
         {"ApplicationLabel", "アプリケーション:"},
         {"ModifyRelationalDrillConnection", "リレーショナル ドリルスルー接続の修正"},
         {"DefineRelationalDrillConnection", "リレーショナル ドリルスルー接続の定義"},
         {"RemoveRelationalDrillThroughConnection", "リレーショナル ドリルスルー接続の削除"},
         {"DatabaseLabel", "データベース: "}
    };


    public Object[][] getContents(){
        return contents;
     }
}
