/*
 * Contract for a node that yields its Server and DatasourceProvider and supports refresh, saveAs
 * and delete2, each of which may throw InteropException.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;

public interface ProductNode {
	public Server getProduct()   throws InteropException;
	public DatasourceProvider getProject() throws InteropException;
	public void refresh()        throws InteropException;
	public void saveAs(String s) throws InteropException;
	public void delete2()          throws InteropException;
	public String toString();
}
