/*
 * Serves as the abstract base for an item of content attached to an OLAP data cell, holding the
 * content object and the cell. Subclasses supply the actions (add, remove, edit, execute,
 * validate) and the UI text and icon. The default can-checks depend only on which of content and
 * cell are set. Items sort case-insensitively by their toString text.
 */
package com.brinera.analyzer.gui.contents;

import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import javax.swing.Icon;

public abstract class HYABaseContent implements IHYACellContentTypes, Comparable 
{
	/**
	 * The bundle is loaded per instance and gives subclasses their localized labels and error
	 * messages.
	 */
	protected ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResCellContentStrings");
	protected Object mContent = null;
	protected HYAOLAPDataCell mCell = null;
	
	public HYABaseContent(Object content, HYAOLAPDataCell cell)
	{
		mCell = cell;
		mContent = content;
	}
	
	
	public abstract boolean add();
	public abstract boolean remove();
	public abstract boolean edit();
	public abstract boolean execute();
	public abstract boolean validateContent();

	/**
	 * Add, remove and edit need both a content object and a cell; execute needs only the content.
	 */
	public boolean canAdd()
	{
		return mContent != null && mCell != null;
	}
	
	public boolean canRemove()
	{
		return mContent != null && mCell != null;
	}
	
	public boolean canEdit()
	{
		return mContent != null && mCell != null;
	}
	
	public boolean canExecute()
	{
		return mContent != null;
	}
	
	public boolean getCloseAfterExecute()
	{
		return false;
	}
	
	public Object getContent()
	{
		return mContent;
	}
	
	public void setContent(Object content)
	{
		mContent = content;
	}
	
	/**
	 * Subclasses may override this, and compareTo orders items by whatever it returns.
	 */
	public String toString()
	{
		return mContent.toString();
	}
	
	public abstract Icon getIcon();
	public abstract String getIconTooltip();
	public abstract String getTypeAsString();
	public abstract int getContentType();
	
	/**
	 * Both strings are upper-cased before comparing, so "abc" against "ABD" compares "ABC" with
	 * "ABD" and gives a negative result. The result is 0 when either string is null.
	 */
	public int compareTo(Object o)
	{
		String mine = toString();
		String other = o.toString();
		if (other != null && mine != null)
			return mine.toUpperCase().compareTo(other.toUpperCase());
		return 0;
	}
}
