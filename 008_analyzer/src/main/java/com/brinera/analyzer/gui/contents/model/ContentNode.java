/*
 * Abstract base node for the related-content tree, built on DefaultMutableTreeNode. The user
 * object serves as the node's data, and the node also holds a report data source plus either a
 * data cell or a link. The two data constructors record which of these applies through the
 * cell-node flag, and subclasses read that flag when loading children. Subclasses supply the
 * capability queries and the edit, save and view actions. This base class contributes validity
 * checking, case-insensitive ordering by label, and the children-loaded and dynamic flags.
 */
package com.brinera.analyzer.gui.contents.model;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.olap.common.DataCell;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class ContentNode extends DefaultMutableTreeNode implements Comparable
{

	/**
	 * Localized string catalog fetched for each node instance; subclasses read their labels,
	 * titles and warning texts from it.
	 */
	protected com.brinera.analyzer.resource.ResourceCatalog res =
		com.brinera.analyzer.resource.ResourceBundleLoader.getBundle(com.brinera.analyzer.resource.ResourceBundleLoader.analyzerStringsBundle);

	protected DataCell mCell=null;
	protected com.brinera.analyzer.usersession_base.dto.linking.LinkedContent     mLink=null;
	protected com.brinera.analyzer.usersession_base.client.ReportDataSource       mDataSource=null;

	protected boolean           mSelected=false;
	protected boolean           mbChildrenLoaded=false;
	protected boolean           mbDynamic=false;
	protected boolean           mbDesign=false;
	/**
	 * Only stored and returned through setPathToRoot and getPathToRoot; nothing in this class
	 * computes it.
	 */
	protected TreePath          mPathtoRoot=null;


	/**
	 * True for nodes built from a data cell and false for nodes built from a link; subclasses use
	 * it to choose between getCell and getLink.
	 */
	protected boolean           mIsCell=false;

	protected RequestListener mListener=null;

	public ContentNode(Object data,
					   com.brinera.analyzer.usersession_base.client.ReportDataSource dataSource,
					   DataCell cell) {
		setData(data);
		setDataSource(dataSource);
		setCell(cell);
		setCellNode(true);
	}

	public ContentNode(Object data,
					   com.brinera.analyzer.usersession_base.client.ReportDataSource dataSource,
					   com.brinera.analyzer.usersession_base.dto.linking.LinkedContent link) {
		setData(data);
		setDataSource(dataSource);
		setLink(link);
		setCellNode(false);
	}

	/**
	 * Leaves data, data source, cell and link all null and the cell flag false, so isValid returns
	 * false until the setters fill them in.
	 */
	public ContentNode() {
		super();
	}


	public abstract int  getType();
	public abstract boolean  edit();
	public abstract boolean  save();
	public abstract boolean  view();
	public abstract boolean  editAndSave();
	public abstract boolean  isExpandable();
	public abstract Icon     getIcon();
	public abstract String   getAddLabel();
	public abstract String   getDescription();
	public abstract void     loadChildren();
	public abstract boolean  canDelete();
	public abstract boolean  canMove();
	public abstract boolean  isMultiline();
	public abstract boolean  canOpen();
	public abstract boolean  canRefresh();
	public abstract boolean  isHidden();
	public abstract boolean  canAdd();

	/**
	 * A node without a user object shows as the empty string, which also sorts it ahead of any
	 * non-empty label in compareTo.
	 */
	public String toString() {
		if (getUserObject()!=null)
			return getUserObject().toString();
		else
			return "";
	}


	/**
	 * A node counts as usable only if it has data, a data source, and a cell or a link, and is not
	 * marked dynamic. The subclass capability checks call this first, so they reach the data
	 * source only once it is known to be non-null.
	 */
	public boolean isValid() {
		if ( (getUserObject()==null) ||
			 (getDataSource()==null) ||
			 ((getCell()==null) && (getLink()==null)) ||
			 (isDynamic()) )
			return false;

		return true;
	}
	public Object getData() {
		return getUserObject();
	}

	public void setData(Object data) {
		setUserObject(data);
	}
	public RequestListener getListener() {
		return mListener;
	}

	public void setListener(RequestListener listener) {
		mListener = listener;
	}
	public DataCell getCell() {
		return mCell;
	}

	public void setCell(DataCell cell) {
		mCell = cell;
	}

	public com.brinera.analyzer.usersession_base.dto.linking.LinkedContent     getLink() {
		return mLink;
	}

	public void setLink(com.brinera.analyzer.usersession_base.dto.linking.LinkedContent link) {
		mLink = link;
	}

	public void setCellNode(boolean isCell) {
		mIsCell=isCell;
	}

	public boolean isCellNode() {
		return mIsCell;
	}

	public com.brinera.analyzer.usersession_base.client.ReportDataSource getDataSource() {
		return mDataSource;
	}

	public void setDataSource(com.brinera.analyzer.usersession_base.client.ReportDataSource dataSource) {
		mDataSource = dataSource;
	}

	/**
	 * Orders nodes by their labels, ignoring case, by upper-casing both toString results. For
	 * example, "apple" against "Banana" compares "APPLE" with "BANANA" and gives a negative value.
	 * If either string is null the result is 0.
	 */
	public int compareTo(Object object) {
		int result=0;
		String me=toString();
		String he=object.toString();

		if ( (he!=null) && (me!=null) ) {
			result=me.toUpperCase().compareTo(he.toUpperCase());
		}

		return result;
	}
	public void setPathToRoot(TreePath path) {
		mPathtoRoot = path;
	}

	public TreePath getPathToRoot() {
		return mPathtoRoot;
	}

	public void setChildrenLoaded(boolean bChildrenLoaded) {
		mbChildrenLoaded = bChildrenLoaded;
	}

	public boolean isChildrenLoaded() {
		return mbChildrenLoaded;
	}



	public void setDynamic(boolean bDynamic) {
		mbDynamic = bDynamic;
	}

	public boolean isDynamic() {
		return mbDynamic;
	}

}
