/*
 * Japanese button labels and save-failure message for properties panels, chosen by
 * ResourceBundle.getBundle for Japanese locales.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese common resource strings for properties panels.
 */
public class HYAResAdminPropertiesPanel_ja extends ListResourceBundle 
{
	/**
	 * The keys are the same four used by every locale variant.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Apply", "適用" },
		{ "Cancel", "キャンセル" },
		{ "Save", "保存" },
		{ "CantSaveChanges", "変更を保存できません。詳細はメッセージ ログを参照してください。" },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
