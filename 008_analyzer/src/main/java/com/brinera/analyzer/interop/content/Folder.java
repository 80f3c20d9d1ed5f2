package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;

/*
 * A folder of content inside a project.
 * It can look up, find and remove items, and get or create subfolders.
 */
public interface Folder extends com.brinera.analyzer.interop.content.Node2
{
	public com.brinera.analyzer.interop.data.IDatabaseGroup toDataObject();
	
	/**
	 * Project.getDatasource("Published") returns its report groups through this interface.
	 */
	public com.brinera.analyzer.interop.content.ContentItem getItem(String strName) throws InteropException;
	public com.brinera.analyzer.interop.content.ContentItem findItem(String strName) throws InteropException;
	public void removeItem( String strName ) throws InteropException;
	
	public com.brinera.analyzer.interop.content.Folder getSubFolder(String strName) throws InteropException;
	public com.brinera.analyzer.interop.content.Folder createSubFolder2(String strName) throws InteropException;
	
}
