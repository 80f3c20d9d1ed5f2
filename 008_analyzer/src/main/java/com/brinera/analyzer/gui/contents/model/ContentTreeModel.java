/*
 * Swing tree model for the related-content tree; its root must be a RelatedContentNode, and the
 * no-argument form starts from an empty one.
 */
package com.brinera.analyzer.gui.contents.model;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * <code>ContentTreeModel</code> is a TreeModel whose root is a RelatedContentNode.
 *
 */
public class ContentTreeModel extends DefaultTreeModel
{
	public ContentTreeModel() {
		this(new RelatedContentNode());
	}

	public ContentTreeModel(RelatedContentNode root) {
		super(root);
		// With this set, DefaultTreeModel decides leaf status from each node's allowsChildren
		// flag, which the note, file and line-item nodes set to false.
		super.setAsksAllowsChildren(true);
	}

	protected RelatedContentNode getRootNode() {
		return (RelatedContentNode)getRoot();
	}

	public void setRoot(TreeNode root) {
		// A null root or any other node type fails the instanceof test and throws; passing the
		// current root again does nothing.
		if (root !=getRoot()) {
			if (! (root instanceof RelatedContentNode))
				throw new ClassCastException(" Root node must be of type "+RelatedContentNode.class.getName());
			getRootNode();
			super.setRoot(root);
		}
	}

}
