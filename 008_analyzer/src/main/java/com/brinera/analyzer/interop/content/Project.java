/*
 * Represents one project of a server, backed by a ProjectResource, and gives access to the folders
 * under its Published child folder. getDatasource("Published") returns the cached report-groups
 * folder or calls loadPublishedContents. That method locates Published through getPublishedFolder,
 * wraps its ReportGroups, Users and UserGroups subfolders, and caches each in a field.
 * createPublishedFolder builds the folder instead of finding it. Delete and save-as first require
 * a connected server and a resource; save-as copies the published children into another project
 * fetched from the same server.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.ProjectResource;
import com.brinera.interop.lib.Resource;

import java.util.LinkedList;

/*
 * 
 * Project:
 * 
 * IOP API Object Model.
 * 
 * Class Heirarchy: 
 * 
 * Product
 *   Project
 *     Content Folder <- ProjectRoot
 *     User Folder
 *     UserGroup Folder
 */
public class Project implements com.brinera.analyzer.interop.content.DatasourceProvider
{
    protected String projectName = null;
    protected Server server = null;
    protected ProjectResource resource = null;
    /**
     * Cached result of getDatasource. It stays null until loadPublishedContents or
     * createPublishedFolder fills it.
     */
    protected com.brinera.analyzer.interop.content.Folder reportGroups = null;
    /**
     * Set only when a child folder named Users, ignoring case, is found under Published.
     */
    protected com.brinera.analyzer.interop.content.ReportFolder users = null;
    /**
     * Set only when a child folder named UserGroups, ignoring case, is found under Published.
     */
    protected com.brinera.analyzer.interop.content.ProductAnalyzerRef userGroups = null;

    /**
     * Leaves every field null; setServer and setResource must be called before the validity checks
     * can run.
     */
    public Project() throws InteropException
    {
        this.reset();
    }    
    
    /**
     * Takes the project name from the resource, which must also be a Resource for that cast.
     */
    public Project( com.brinera.analyzer.interop.content.Server oParent, ProjectResource oResource )
        throws InteropException
    {
        this.reset();
        this.setName(((Resource)oResource).getName());
        this.setServer( oParent );
        this.setResource(oResource);
        return;
    }

    protected void reset()
    {
        this.resource = null;
        this.server = null;
        this.projectName = null;
        this.reportGroups = null;
        this.users = null;
        this.userGroups = null;
        return;
    }
    
    public com.brinera.analyzer.interop.data.IConnection getDataModel()
    {
    	try
    	{
	    	// The project name is appended with no separator, so the server URL must already end
	    	// where the name belongs. Any failure prints the stack trace and yields null.
	    	String strURL = this.server.getUrl() + getName3();
	    	com.brinera.analyzer.interop.data.Connection2 oBean = new com.brinera.analyzer.interop.data.Connection2(null,strURL);
	    	oBean.setName(this.getName3());
	    	return oBean;
    	}
    	catch( Throwable e )
    	{
    		e.printStackTrace();
    		return null;
    	}
    }

    protected void setServer(com.brinera.analyzer.interop.content.Server oServer)
    {
        this.server = oServer;
        return;
    }

    public com.brinera.analyzer.interop.content.Server getProduct()
    {
        return this.server;
    }

    public com.brinera.analyzer.interop.content.DatasourceProvider getProject()
    {
        return this;
    }
    public ProjectResource getResource()
    {
        return this.resource;
    }

    public void setResource(ProjectResource oResource)
    {
        this.resource = oResource;
        return;
    }

    protected boolean isServerAvailable()
    {
        // Requires server to be set; a null server throws here rather than reporting false.
        if (this.server.isConnected() == true)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    protected boolean isValid()
    {
        if (this.isServerAvailable() == true && this.getResource() != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getName3()
    {
        return this.projectName;
    }

    public void setName(String strName)
    {
        this.projectName = strName;
        return;
    }

    protected void ensurePublishedFolder()
        throws InteropException
    {

        this.createPublishedFolder();
        return;
    }

    /**
     * Returns the first direct child folder of the project resource whose name equals Published
     * ignoring case, so published and PUBLISHED also match.
     */
    protected FolderResource getPublishedFolder()
        throws InteropException
    {
        try
        {
            // The project resource is cast to FolderResource to list its children; non-folder
            // children are skipped by the instanceof check.
            Object[] list = ((FolderResource)this.getResource()).getChildResources();
            if (list != null)
            {
                for (int nCount = 0; nCount < list.length; nCount++)
                {
                    if (list[nCount] instanceof FolderResource)
                    {
                        if (((Resource)list[nCount]).getName().compareToIgnoreCase("Published") == 0)
                        {
                            return (FolderResource)list[nCount];
                        }
                    }
                }
                // These throws sit inside the try, so the catch below rewraps them and the caller
                // sees the outer message with the inner message appended.
                throw new InteropException( 200,
                                                2,
                                                false, "Interoperability Error: Unable to Retrive List of Published Folders For Project: No Published Folders Found");
            }
            else
            {
                throw new InteropException( 200,
                                                2,
                                                false, "Interoperability Error: Unable to Retrive List of Published Folders For Project: No Published Folders Found");
            }
        }
        catch (Throwable e)
        {
            throw new InteropException( 200,
                                      2, 
                                      false, "Interoperability Error: Unable to Retrive List of Published Folders For Project:" + e.getMessage() );
        }


    }

    /**
     * Each of the three names is checked independently. A child matching none of them is ignored,
     * and if two children match the same name ignoring case, the later one in the list replaces
     * the earlier. If no ReportGroups child exists, reportGroups stays null.
     */
    protected void loadPublishedContents()
            throws InteropException
    {
        try
        {
            // Failures from getPublishedFolder, including a missing Published folder, land in the
            // catch below and are rewrapped a second time.
            Object[] list = getPublishedFolder().getChildResources();
            if (list != null)
            {
                for (int nCount = 0; nCount < list.length; nCount++)
                {
                    if (list[nCount] instanceof FolderResource)
                    {
                        if (((Resource)list[nCount]).getName().compareToIgnoreCase("ReportGroups") == 0)
                        {
                            this.reportGroups = new ContentFolder2( this, (FolderResource)list[nCount] );
                        }
                        if (((Resource)list[nCount]).getName().compareToIgnoreCase("Users") == 0)
                        {
                            this.users = new UserFolder( this, (FolderResource)list[nCount] );
                        }
                        if (((Resource)list[nCount]).getName().compareToIgnoreCase("UserGroups") == 0)
                        {
                            this.userGroups = new ContentFolder( this, (FolderResource)list[nCount] );
                        }
                    }
                }
            }
            else
            {
                throw new InteropException( 200,
                                                2,
                                                false, "Interoperability Error: Unable to Retrieve List of Published Folders For Project: No Published Folders Found");
            }
        }
        catch (Throwable e)
        {
            throw new InteropException( 200,
                                          2,
                                          false, "Interoperability Error: Unable to Retrieve List of Published Folders For Project: " + e.getMessage() );
        }

    }

    /**
     * Passes Published and ReportGroups to the resource's createSubFolder and caches the returned
     * folder as reportGroups, leaving users and userGroups as they were.
     */
    protected void createPublishedFolder()
        throws InteropException
    {
        try
        {
            FolderResource oResult = ((FolderResource)this.getResource()).createSubFolder("Published", "ReportGroups");
            this.reportGroups = new ContentFolder2( this, oResult );

            return;
        }
        catch (Throwable e)
        {
            throw new InteropException( 200,
                                        2,
                                        false, "Interoperability Error: Unable to Create Published Root Content Folder: " + e.getMessage() );
        }

    }

    /**
     * Only the name Published, ignoring case, is recognized; any other name returns null, and the
     * name must be non-null. The first call loads and caches, and later calls reuse the cached
     * folder. A load that finds no ReportGroups folder still returns null and is retried on the
     * next call.
     */
    public com.brinera.analyzer.interop.content.Folder getDatasource(String strDatasourceName) throws InteropException
    {
        if( strDatasourceName.compareToIgnoreCase( "Published") == 0 )
        {
            if(this.reportGroups != null )
            {
                return this.reportGroups;
            }
            this.loadPublishedContents();
            return this.reportGroups;
        }
        return null;
    }

    public void delete2()
     throws InteropException
    {
        // isValid runs outside the try, so its own exceptions reach the caller unwrapped.
        if (this.isValid() == true)
        {
            try
            {
                ((Resource)this.getResource()).delete();
                return;
            }
            catch (Throwable e)
            {
                throw new InteropException( 200,
                                            2,
                                            false, "Interoperability Error: Unable to Delete Project: " + e.getMessage() );
            }
        }
        else
        {
            throw new InteropException( 200,
            							2,
            							false, "Interoperability Error: Project:" + this.getName3() + " Not Found" );            
        }
    }

    /**
     * Does nothing, so the cached folder fields persist until reset is called or the object is
     * replaced.
     */
    public void refresh()
    	throws InteropException
    {
    	return;
    }

    /**
     * The source is this project and the destination comes from getProject2 on the same server. If
     * getProject2 returns null, copyPublishedContent fails and the error arrives here rewrapped.
     */
    public void saveAs(String strProjectName)
                throws InteropException
    {
        if (this.isValid() == true)
        {
            try
            {
                DatasourceProvider oTarget = this.getProduct().getProject2(strProjectName);
                this.copyPublishedContent(oTarget, this);
                return;
            }
            catch (Throwable e)
            {
                throw new InteropException( 200,
                                            2,
                                            false, "Interoperability Error: Unable to Save As Project: " + e.getMessage() );
            }
        }
        else
        {
        	throw new InteropException( 200,
                    2,
                    false, "Interoperability Error: Project:" + this.getName3() + " Not Found" );
        }
    }

    /**
     * May be null before a name is set.
     */
    public String toString()
    {
        return this.getName3();
    }

//   ********************************************************* 
//   *                                                     ***
//   * Content Publication / Project Save As / Copy Methods...*
//   *                                                     ***
//   ********************************************************* 

    public void copyPublishedContent(com.brinera.analyzer.interop.content.DatasourceProvider oDestinationProject,
                                     com.brinera.analyzer.interop.content.DatasourceProvider oSourceProject)
        throws InteropException
    {
        // Uses only its two arguments, not this object's fields. Both projects must return a
        // non-null folder for Published. The source's children list is passed directly to the
        // destination's setChildren, and any failure is rewrapped with the original message
        // appended.
        try
        {
        	// Triggers a load
        	LinkedList oChildren = oSourceProject.getDatasource("Published").getChildren();
        	oDestinationProject.getDatasource("Published").setChildren( oChildren );

            return;
        }
        catch (Throwable e)
        {
            throw new InteropException( 200,
                                        2,  
                                        false, "Interoperability Error: Unable to Delete Project: " + e.getMessage() );
        }
    }

}
