/*
 * Holds a user record (ID, name, type, preferences, description) that round-trips through XML
 * properties on a fixed root element and is stored as content in its parent folder. save requires
 * the parent to be a UserFolder. It serializes through a ContentParser given the parent, this user
 * and the server protocol reached via parent, project and product, then stores the text under the
 * user name and keeps the returned model. delete removes whatever model is held, and rename is a
 * name change followed by save.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

/*
 * A user item, persisted as XML content inside a user folder.
 */
public class User extends com.brinera.analyzer.utils.xml.HYAXMLBase 
                               implements com.brinera.analyzer.interop.content.UserItem
{
    /**
     * Set by reset to the same name passed to the base constructor.
     */
    protected String m_strXMLNodeName = null;
    /**
     * Only a UserFolder parent allows save; any other ReportFolder makes it fail.
     */
    protected com.brinera.analyzer.interop.content.ReportFolder m_Parent = null;
    /**
     * Resource for the stored content. delete needs it, and each successful save replaces it.
     */
    protected com.brinera.interop.lib.ModelResource m_Model = null;

    protected String m_strUserID = null;
    protected String m_strUserName = null;
    protected String m_strUserDescription = null;
    protected String m_strUserType = null;
    protected String m_strUserPrefs = null;

    /**
     * Parent and model stay null, so save and delete fail until they are set.
     */
    public User() throws InteropException
    {
        super("AnalyzerIopUser");
        this.reset();
    }

    /**
     * Parent and model are set as given; the user fields stay null until objectFromXML or the
     * setters fill them.
     */
    public User( com.brinera.analyzer.interop.content.ReportFolder oParent, ModelResource oModel ) throws InteropException
    {
        super("AnalyzerIopUser");
        this.reset();
        this.setParent(oParent);
        this.setModel(oModel);
        return;
    }

    /**
     * Clears only the user fields; parent and model are left as they are.
     */
    protected void reset()
    {
        // Set the logical XML name
        this.m_strXMLNodeName = "AnalyzerIopUser";
        this.m_strUserID = null;
        this.m_strUserName = null;
        this.m_strUserDescription = null;
        this.m_strUserType = null;
        this.m_strUserPrefs = null;

        return;
    }
    

    
    public com.brinera.interop.lib.ModelResource getModel()
    {
        return this.m_Model;
    }

    public void setModel(com.brinera.interop.lib.ModelResource oModel)
    {
    	this.m_Model = oModel;
        return;
    }

    public Node2 getParent()
    {
    	return this.m_Parent;
    }

    public void setParent(com.brinera.analyzer.interop.content.ReportFolder oParentFolder)
    {
    	this.m_Parent = oParentFolder;
        return;
    }

    protected String getUserId()
    {
        return this.m_strUserID;
    }

    protected void setUserId(String strID)
    {
        this.m_strUserID = strID;
        return;
    }

    /**
     * Also passed as the name to setContent when saving; null before a name is set.
     */
    public String getName()
    {
        return this.m_strUserName;
    }

    protected void setUserName(String strName)
    {
        this.m_strUserName = strName;
        return;
    }

    protected String getUserType()
    {
        return this.m_strUserType;
    }

    protected void setUserType(String strType)
    {
        this.m_strUserType = strType;
        return;
    }

    protected String getUserDescription()
    {
        return m_strUserDescription;
    }

    public void setUserDescription(String strName)
    {
        this.m_strUserDescription = strName;
        return;
    }

    protected String getUserPrefs()
    {
        return this.m_strUserPrefs;
    }

    public void setUserPrefs(String strPrefs)
    {
        this.m_strUserPrefs = strPrefs;
        return;
    }

    /*
     * User Item Persistance Methods
     */
    public void save()
            throws InteropException
    {
        try
        {
            // A null parent also fails this instanceof check. The throw below is caught by the
            // outer handler and rewrapped with its message appended.
            if (this.getParent() instanceof UserFolder)
            {
                // Serialize this user as XML content
                com.brinera.analyzer.interop.eie.util.ContentParser oParser = null;
                // The protocol comes from the parent, then its project, then that project's
                // server; any null along the way fails the save.
                oParser = new com.brinera.analyzer.interop.eie.util.ContentParser(this.getParent(),this,this.getParent().getProject().getProduct().getProtocol());
                String strXML = oParser.objectToXMLString();
                String strName = this.getName();

				// The content is stored under the user name. The returned model replaces the
				// current one, so a later delete removes this stored content.
				this.setModel( ((UserFolder)this.getParent()).getResource().setContent(null, strName, strXML) );

                return;
            }
            else
            {
                throw new InteropException( 200,
                                            2, 
                                            false, "Interoperability Error: Unable to Save User: " +
                                            this.getName() + " User not in Content Folder");
            }

        }
        catch (Throwable e)
        {
            throw new InteropException( 200,
                                        2, 
                                        false, "Interoperability Error: Unable to Save User: " +
                                        this.getName() + ": " +
                                        e.getMessage() );
        }
    }

    /**
     * The new name is set before saving, so the content is stored under it and the model then
     * refers to that new content. A failed save leaves the new name in place.
     */
    public void rename( String strName )
      throws InteropException
    {
        this.setUserName( strName );
        this.save();
        return;
    }


    /**
     * Needs a model from the two-argument constructor, setModel or an earlier save; the model is
     * not cleared afterwards.
     */
    public void delete()
        throws InteropException
    {

        try
        {
            if( this.getModel() != null )
            {
                        ((Resource)this.getModel()).delete();
                        return;
            }
            else
            {
                // Thrown inside the try, so the handler below rewraps it with its message
                // appended.
                throw new InteropException( 200,
                                            2, 
                                            false, "Interoperability Error: Unable to Delete User: " + this.getName() + " No Model Resource found for User");
            }
        }
        catch (Throwable e)
        {
            throw new InteropException( 200,
                                        2, 
                                        false, "Interoperability Error: Unable to Delete User: " + this.getName() + ": " + e.getMessage() );
        }
    }

    /***********************************************************
     * Content Parsing and Serialization
     *
     * object -> xml
     * xml -> object
     */
    public Boolean objectFromXML(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oRoot)
    {
        // Returns TRUE only when the base class accepts the root and the root carries the user
        // element name. Missing properties become null through the null fallback.
        try
        {
            if (super.objectFromXML(oRoot) == true)
            {
                if (oRoot.getName().compareTo("AnalyzerIopUser") == 0)
                {
                    this.setUserId( oRoot.getPropertyString("UserID", null) );
                    this.setUserName( oRoot.getPropertyString("UserName", null) );
                    this.setUserType( oRoot.getPropertyString("UserType", null) );
                    this.setUserPrefs( oRoot.getPropertyString("UserPrefs", null) );
                    this.setUserDescription(oRoot.getPropertyString("UserDescrip", null) );
                    return Boolean.TRUE;
                }
                else
                {
                    return Boolean.FALSE;
                }
            }
            else
            {
                return Boolean.FALSE;
            }
        }
        catch (Exception e)
        {
            return Boolean.FALSE;
        }
    }

    public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen objectToXMLNode(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oParent)
    {
        com.brinera.analyzer.utils.xml.IHYAXMLNodeGen oDocument = null;

        try
        {
            // See if the super class can make a default root
            oDocument = super.objectToXMLNode(oParent);
            if (oDocument == null)
            {
                return null;
            }

           
            // Property names match those read in objectFromXML, so writing then reading restores
            // all five fields; the description is stored as UserDescrip.
            oDocument.createPropertyString( "UserID", this.getUserId() );
            oDocument.createPropertyString( "UserName", this.getName() );
            oDocument.createPropertyString( "UserType", this.getUserType() );
            oDocument.createPropertyString( "UserPrefs", this.getUserPrefs() );
            oDocument.createPropertyString( "UserDescrip", this.getUserDescription() );

            return oDocument;

        }
        catch (Exception e)
        {
            // Any exception discards the partial node and returns null.
            return null;
        }

    }

    /**
     * May return null, as after the no-argument constructor.
     */
    public String toString()
    {
        return this.getName();
    }

}
