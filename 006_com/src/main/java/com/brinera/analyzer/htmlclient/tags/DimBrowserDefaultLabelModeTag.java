package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

/**
 * Gets the default label mode. Specifies which type of names are created for the dimension tree
 * (i.e. description, id or both).
 */
public class DimBrowserDefaultLabelModeTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{
	protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDimBrowserPanel");

	/**
	 * Gets the default label mode.
	 *
	 * @return String the label mode. This represents which type of names are used for the dimension tree (ID, description, or both).
	 */
	public String getHTML()
	{
		int labelMode = htmlServer.getDimBrowser().getDataSource().getLabelMode();
		String permString = "";
		switch (labelMode)
		{
			case 0: permString = res.getString("Show_ID"); break;
			case 1: permString = res.getString("Show_Desc"); break;
			case 3: permString = res.getString("Show_Both"); break;
		}
		return permString;
	}
}
