package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resource strings for the Cube Navigator axes panel.
 *  
 */
public class HYAResCubeNavPanel_ja extends ListResourceBundle
{
  /**
     * Override getContents and provide an array, where each
     * item in the array is a pair of objects.
	 * The first element of each pair is the key, which must be
     * a String, and the second element is the value associated
     * with that key.
     */
    public Object [][] getContents()
    {
      return contents;
    }
	
	/**
	 * Japanese bundle with the same thirteen keys as the base class. Any key dropped here is shown
	 * in English from the parent bundle instead.
	 */
	static final Object[][] contents = new String[][]
	  {      
	   	   {"btnRemoveText", "すべてリセット"},
		   {"OptionsBtnText", "オプション..."},
		   {"OptionsText", "オプション"},
		   {"Reset_AllText", "すべてリセット"},
		   {"Use_POV", "データの視点の使用"},
		   {"FiltersLblText","フィルタ"}, 
		   {"ColumnsLblText","列"},
		   {"RowsLblText", "行"},
		   {"PagesLblText", "ページ"},
		   {"SpecifyRowsMsg", "行(縦)軸の次元を指定する必要があります。"},
		   {"SpecifyBothMsg", "行(縦)軸と列(横)軸の両方に、少なくとも1つの次元を指定する必要があります。"},
		   {"ErrorDialog_Title", "エラー"},
		   {"SpecifyColumnsMsg", "列(横)軸の次元を指定する必要があります。"}
		   
	  };
}
