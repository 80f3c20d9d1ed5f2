/*
 * Renders the display name of the dimension browser's current node, or null when no node is
 * current.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYABaseNode;

/**
 * Displays the name of the current tree node.
 */
public class DimBrowserCurrentMemberTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{
	public String getHTML()
	{
		HYABaseNode currentNode = htmlServer.getDimBrowser().getCurrentNode();
		if (currentNode == null)
			return null;

		// The flag passed is true exactly when the node does not allow children.
		return currentNode.getDisplayName(!currentNode.getAllowsChildren());
	}
}
