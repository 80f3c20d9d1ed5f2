package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 *  Resource Action is a base class providing the ability to get a string from
 *  the ResourceCatalog given a string reference.
 */
public abstract class ResourceAction extends AbstractAction {
	protected ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

	/**
	 *  constructor
	 * @param String ref - String referenced from the ResourceCatalog that is the resource bundle reference
	 */
	public ResourceAction(String ref) {
		// The empty name is a placeholder that is replaced by the catalog label below.
		super("", null);
		StringBuffer label = new StringBuffer(ref);
		// The label key is the reference plus "_LABEL"; for example "ACTION_RESTRICT" reads
		// "ACTION_RESTRICT_LABEL".
		label.append("_LABEL");
		putValue(Action.NAME, res.getString(label.toString()));
	}

}
