/*
 * Wraps a FolderResource as a node in the project tree, taking its name from the resource and
 * linking to a parent ProductNode. Project and server lookups climb the parent chain: getProject
 * returns the first ancestor that is a DatasourceProvider, and getProduct asks the parent.
 * isAvailable gates delete2, and subclasses supply saveAs and refresh.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.Resource;

/*
 * Base class for a folder backed by a FolderResource
 */
public abstract class AbstractFolder implements ProductNode
{
    protected String name = null;
    protected ProductNode parent = null;
    protected FolderResource resource = null;

    public AbstractFolder() throws InteropException
    {
        this.reset();
    }
    
    /**
     * The resource must also be a Resource, since its name is read through that cast. reset runs
     * first so every field starts null before the three setters fill it.
     */
    public AbstractFolder( ProductNode oParent, FolderResource oResource ) throws InteropException
    {
        this.reset();
        this.setName(((Resource)oResource).getName());
        this.setParent( oParent );
        this.setResource(oResource);
        return;
    }

    protected void reset()
    {
        this.resource = null;
        this.parent = null;
        this.name = null;
        return;
    }
    
    protected void setParent( ProductNode oParent )
    {
        this.parent = oParent;
        return;
    }
    
    protected ProductNode getParent()
    {
        return this.parent;
    }
    
    /**
     * Delegates to the parent's getProduct, so a chain of folders resolves through each ancestor
     * until one, such as a Project, answers directly.
     */
    public Server getProduct() throws InteropException
    {
        if( this.getProject() instanceof DatasourceProvider )
        {
            return this.getParent().getProduct();
        }
        else
        {
            return this.getParent().getProduct();
        }
    }
    
    /**
     * Recurses up the parent chain. A folder directly under a Project returns that Project; a
     * folder two levels down asks its parent folder, which returns it. A null parent fails the
     * instanceof test and then throws a NullPointerException on the next line.
     */
    public DatasourceProvider getProject() throws InteropException
    {
    	if( this.getParent() instanceof DatasourceProvider )
    	{
    		return (DatasourceProvider)this.getParent();
    	}
        return this.getParent().getProject();
    }

    
    
    public FolderResource getResource()
    {
        return this.resource;
    }

    public void setResource(FolderResource oResource)
    {
        this.resource = oResource;
        return;
    }

    /**
     * Reports false instead of throwing. For example, with no parent, getProject throws and the
     * catch turns that into false.
     */
    public boolean isAvailable()
    {
        try
    	{
    		if( this.getProject() == null || this.getResource() == null )
        	{
        		return false;
        	}
        	return true;	        
        }
    	catch( Throwable e)
    	{
    		return false;
    	}
    }

    public String getName2()
    {
        return this.name;
    }

    public void setName( String strName )
    {
        this.name = strName;
        return;
    }

    public abstract void saveAs( String strName ) throws InteropException;
    public abstract void refresh() throws InteropException;
    
    public void delete2()
     throws InteropException
    {
        // Deletion is attempted only when a project and a resource are both reachable; otherwise
        // the folder is reported as not found by name.
        if( this.isAvailable() )
        {
            try
            {
                ((Resource)this.getResource()).delete();
                return;
            }
            catch (Throwable e)
            {
                // Any failure from the resource delete is rewrapped, carrying the original
                // message.
                throw new InteropException( 200,
                                                2,
                                                false, "Interoperability Error: Unable to Delete Folder: " + e.getMessage() );
            }
        }
        else
        {
            throw new InteropException( 200,
                                            2,
                                            false, "Interoperability Error: Folder:" + this.getName2() + " Not Found" );            
        }
    }

    /**
     * May return null when no name was set, as after the no-argument constructor.
     */
    public String toString()
    {
        return this.getName2();
    }

}
