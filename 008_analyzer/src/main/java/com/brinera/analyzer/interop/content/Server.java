/*
 * Contract for a server connection that lists and looks up projects, reports its URL, protocol and
 * connection state, and produces registration and catalog data objects.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.LinkedList;

/*
 * A connected product server holding projects.
 */
public interface Server
{
    public String getUrl();
    public String getName4();

    public String getProtocol();
    
    
    public LinkedList getProjects() throws InteropException;
    /**
     * Project.saveAs uses this to obtain the destination project it copies published content into.
     */
    public com.brinera.analyzer.interop.content.DatasourceProvider getProject2(String strProjectName)
                                                          throws InteropException;

    public com.brinera.analyzer.interop.content.DatasourceProvider findProject(String strProjectName) 
    											throws InteropException;                                                        
      
    public void reload()
                throws InteropException;
    /**
     * Project checks this through isServerAvailable before delete and save-as.
     */
    public boolean isConnected();
    public String toString();
    
    public com.brinera.analyzer.interop.content.ProductRegistration getRegistration() throws InteropException;
   
    public LinkedList getFolders() throws InteropException;
 
    /**
     * Parameters line up one for one, in order, with Registration's full constructor after its
     * Server argument.
     */
    public void register(String strProtocol, String strMachine, String strPort, String strWebApp, String strInstance, boolean bCompMode, String strCompVersion )
                throws InteropException;
    
    public void configure(String strName, String strDescription, String strType)
                    throws InteropException;
    
    public com.brinera.analyzer.interop.data.IProductCatalog toDataObject();

}
