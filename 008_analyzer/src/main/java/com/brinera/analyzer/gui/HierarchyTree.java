/*
 * Shows members of a hierarchy as a tree whose children are fetched only when a node is first
 * expanded. The expansion listener hands each will-expand event to onTreeWillExpand, which asks
 * the data source for the child members. It wraps each one through createNodeFor, which uses the
 * format list to choose between a plain member node and a formatted one. setDataSource, and
 * setFormats if formatting is wanted, must be called before nodes are expanded. The
 * RequestListener callbacks only switch the tree's cursor around requests.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.DialogHandler;
import com.brinera.analyzer.gui.dialog.DialogFactory;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.usersession_base.DBFormatList;
import com.brinera.analyzer.usersession_base.MemberFormat;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Frame;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class HierarchyTree extends JTree implements RequestListener
{
	protected ReportDataSource mDataSource = null;
	protected DBFormatList mFormats = null;
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dbFormattingBundle);

	public HierarchyTree()
	{
		super();

		setShowsRootHandles(true);
		setRootVisible(false);

		// Angled connector lines; this client property is read by the Metal look and feel.
		putClientProperty("JTree.lineStyle", "Angled");

		// Lets users select several nodes that are not next to each other.
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		try
		{
			addExpansionListener();
		}
		catch(Exception te)
		{
			HYAUtil.logException(te);
		}
	}

	public void setDataSource(ReportDataSource value)
	{
		this.mDataSource = value;
	}

	public void setFormats(DBFormatList value)
	{
		this.mFormats = value;
	}

	/**
	 * Each entry must be a TreeNode and the model a DefaultTreeModel, or the casts throw
	 * ClassCastException.
	 */
	public void reloadNodes(List nodeList)
	{
		for(int i = 0; i < nodeList.size(); i++)
			((DefaultTreeModel)getModel()).reload((TreeNode)nodeList.get(i));
	}

	private void addExpansionListener() throws Exception
	{
		addTreeWillExpandListener(new TreeWillExpandListener()
		{
			public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
			{
				onTreeWillExpand(event);
			}

			public void treeWillCollapse(TreeExpansionEvent event)
			{
			}
		});
	}

	void onTreeWillExpand(TreeExpansionEvent evt) throws ExpandVetoException
	{
		DefaultMutableTreeNode parentTreeNode = (DefaultMutableTreeNode)(evt.getPath()).getLastPathComponent();
		// Only an empty node that allows children is loaded, so a node filled once is not fetched
		// again. A parent whose fetch returned no members stays empty and is fetched again on
		// every expansion.
		if(parentTreeNode.getChildCount() == 0 && parentTreeNode.getAllowsChildren())
		{
			Member parentMember;
			AnalyzerTreeNode atn = (AnalyzerTreeNode)parentTreeNode;

			// node type 19 holds a MemberFormat, otherwise the user object is the Member itself
			if(atn.getNodeType() == 19)
				parentMember = ((MemberFormat)atn.getUserObject()).getMember();
			else
				parentMember = (Member)(((AnalyzerTreeNode)parentTreeNode).getUserObject());

			try
			{
				// Passes this tree as the request listener for the fetch.
				List childSet = mDataSource.getChildMembers(this, parentMember, true);
				for(Iterator i = childSet.iterator(); i.hasNext(); )
				{
					Member member = (Member)i.next();
					AnalyzerTreeNode treeNode = createNode(member);
					parentTreeNode.add(treeNode);
					((DefaultTreeModel)getModel()).reload(treeNode);
				}
				((DefaultTreeModel)getModel()).reload(parentTreeNode);
			}
			catch(HyperionException e)
			{
				// A failed fetch does not veto the expansion; the node stays empty, so the next
				// expansion retries the fetch.
				DialogFactory.showErrorDialog((DialogHandler)null, (Frame)null, res.getString("Error_Retrieving_Children"), (Exception)e);
			}
		}
	}

	protected AnalyzerTreeNode createNode(Member child)
	{
		return createNodeFor(mFormats, child);
	}

	/**
	 * Type 19 nodes carry the MemberFormat and type 14 nodes the bare Member, which is the pairing
	 * onTreeWillExpand relies on when unwrapping. With a null format list, every node is type 14.
	 */
	public static AnalyzerTreeNode createNodeFor(DBFormatList formats, Member child)
	{
		AnalyzerTreeNode ret;

		Object obj = null;
		MemberFormat fmt = null;
		if (formats != null)
			fmt = formats.findFormat(child);

		if (fmt == null)
		{
			ret = new AnalyzerTreeNode(child, child.getName(), 14);
			ret.setImageIcon((ImageIcon) null);
		}
		else
		{
			ret = new AnalyzerTreeNode(fmt, fmt.getMember().getName(), 19);
		}
		return ret;
	}

	public void beforeTransmit()
	{
		GuiUtilities.applyTransmitCursor(this);
	}

	public void afterTransmit()
	{
		GuiUtilities.resetCursor(this);
	}

	public void onSessionEvent()
	{
		GuiUtilities.setWaitCursor(this);
	}

	public void onSessionReset()
	{
		GuiUtilities.clearCursor((java.awt.Component) this);
	}
}
