/*
 * Base for the analyzer's Swing actions: the constructor looks up the display name as key plus
 * "_LABEL" in the analyzer strings bundle.
 */
package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractAction;

public abstract class HYABaseAction extends AbstractAction
{
	private ResourceBundle res;

	public HYABaseAction(String key)
	{
		super("", null);
		res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
		putValue(NAME, res.getString( key + "_LABEL"));
	}


}
