/*
 * Common contract for named content nodes: project lookup, refresh, save-as, delete and a raw
 * LinkedList of children; Project copies published content through getChildren and setChildren.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.LinkedList;

public interface Node2
{
	public String getName2();
	public DatasourceProvider getProject() throws InteropException; 
    public void refresh() throws InteropException;
    public void saveAs(String strName) throws InteropException;
    public void delete2() throws InteropException;
    
    public LinkedList getChildren() throws InteropException;
    public void setChildren( LinkedList oChildren ) throws InteropException;

    
}
