/*
 * Japanese texts for the data-source removal confirmation. Any key missing here falls back to the
 * base bundle's English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResConfirmRemoveDataSourcePanel_ja  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	static final Object[][] contents = new String[][] {
	
		{"NotRegisteredErrorMsg", "選択したデータソースはいずれのビューにも登録されていません。削除することができます。"},
		{"RegisteredMsg", "選択したデータソースには少なくとも1個のビューが登録されています。削除しないことお勧めします。"},
		{"Delete_DataSource_" , "データソースを削除しますか?"},
	};
}
