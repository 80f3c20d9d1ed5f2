package com.brinera.analyzer.interop.product;

import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.interop.eie.util.InteropXmlSerializer;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

/**
 * A user group with its id, name, type, description and preferences, stored as XML
 * in a content folder.
 *
 */


public class UserGroup extends HYAXMLBase implements UserGroupItem {
	// user group node name
	protected String m_strXMLNodeName = null;
	
	// this user group's parent container
	protected UserGroupFolder m_Parent = null;

	// reference to the model tree resource for this user group
	protected ModelResource m_Model = null;
	
	// user group ID, name, description, type and preferences
	protected String m_strUserGrpID = null;
	protected String m_strUserGrpName = null;
	protected String m_strUserGrpDescription = null;
	protected String m_strUserGrpType = null;
	protected String m_strUserGrpPrefs = null;
	
	public UserGroup()
		throws InteropException
	{
		super("AnalyzerIopUserGroup");
		
		// initialize fields
		initFields();
	}
	
	/**
	 * The parent type here is UserGroupFolder, but save succeeds only when the parent is a
	 * UserGroupContentFolder.
	 */
	public UserGroup(UserGroupFolder usergrpFolder, ModelResource modelResource)
		throws InteropException
	{
		super("AnalyzerIopUserGroup");
		
		// initialize fields
		initFields();
		
		// set object fields
		setParent(usergrpFolder);
		setModel(modelResource);
	}
	
	protected void initFields() {
		m_strXMLNodeName = "AnalyzerIopUserGroup";
		m_strUserGrpID = null;
		m_strUserGrpName = null;
		m_strUserGrpDescription = null;
		m_strUserGrpType = null;
		m_strUserGrpPrefs = null;
	}

	public ModelResource getModel()
	{
		return this.m_Model;
	}

	public void setModel(ModelResource modelResource)
	{
		this.m_Model = modelResource;
		return;
	}
	
	public ContentContainer	getParent()
	{
		return this.m_Parent;
	}
	
	public void setParent(UserGroupFolder usergrpFolder) {
		this.m_Parent = usergrpFolder;
	}
	
	protected String getId() {
		return this.m_strUserGrpID;
	}
	
	protected void setId(String strUserGrpID) {
		this.m_strUserGrpID = strUserGrpID;
	}
	
	public String getName() {
		return this.m_strUserGrpName;
	}
 	protected void setName(String strUserGrpName) {
	    this.m_strUserGrpName = strUserGrpName;
	}
 	
	protected String getType() {
		return this.m_strUserGrpType;
	}
	
	protected void setType(String strUserGrpType) {
	    this.m_strUserGrpType = strUserGrpType;
	}
	
	protected String getDescription() {
		return this.m_strUserGrpDescription;
	}
	
	public void setDescription(String strUserGrpDescription) {
	    this.m_strUserGrpDescription = strUserGrpDescription;
	}
	
	protected String getPrefs() {
		return this.m_strUserGrpPrefs;
	}
	
	public void setPrefs(String strUserGrpPrefs) {
	    this.m_strUserGrpPrefs = strUserGrpPrefs;
	}
	
	/**
	 * Saves the UserGroup into its content folder
	 * 
	 *  @exception InteropException if unable to save UserGroup
	 */
	
	public void save()
		throws InteropException 
	{	
		try {
			// A null parent also fails this instanceof test.
			if(!(this.getParent() instanceof UserGroupContentFolder)) {
				String strException = "Interoperability Error: Unable to Save UserGroup: " + this.getName() + " UserGroup not in Content Folder";
				// The catch below receives this exception and rethrows a new InteropException
				// built from its message.
				throw new InteropException(200, 2, false, strException);
			}
			else {
				// XML Object -> XML String from the UserGroup object to persist
				InteropXmlSerializer XMLSerializer = new InteropXmlSerializer((ContentContainer) this.getParent(), this, 
						this.getParent().getApi().getSession().getContext());
				String strObjXMLString = XMLSerializer.objectToXMLString();
				
				// update the repository
				String strResourceName = this.getName();
				// The name returned by the content service replaces the local one, so getName may
				// differ after save.
				strResourceName = ((UserGroupContentFolder) this.getParent()).getContentService().setContent(null, strResourceName, strObjXMLString);
				// take over the name returned by the content service
				this.setName(strResourceName);
			}
		}
		catch(Throwable t) {
			// Every failure, including serializer and content-service errors, becomes
			// InteropException(200, 2, false, ...) without the original as its cause.
			String strException = "Interoperability Error: Unable to Save UserGroup: " + this.getName() + ": " + t.getMessage();
			throw new InteropException(200, 2, false, strException);
		}
	}

	
	/**
	 * Saves the current UserGroup under the provided name, replacing the UserGroup object's original name
	 * 
	 * @param strUserGrpName UserGroup's new name
	 * 
	 * @exception InteropException if unable to rename UserGroup
	 */
	public void rename(String strUserGrpName)
		throws InteropException
	{	
			// The new name is set before saving; a failed save restores the old name.
			String strOldName = this.getName();
			this.setName(strUserGrpName);
			try {
				this.save();
			}
			catch(InteropException e) {
				this.setName(strOldName);
				throw e;
			}
	}
	
	/**
	 * Deletes the user group's model resource (once this method is called
	 * the user group is no longer valid and must not be referenced)
	 * 
	 * @exception InteropException if unable to delete UserGroup the specified resource
	 */
	public void delete()
		throws InteropException
	{	
		try {
			Resource rsrcModel = null;
			
			// Delete requires a model resource. A model that is not a Resource fails the cast
			// below and is wrapped like any other failure.
			if(this.getModel() == null) {
				String strException = "Interoperability Error: Unable to Delete UserGroup: " + this.getName() + " No Model Resource found for " +
					"UserGroup";
				throw new InteropException(200, 2, false, strException);
			}
			else {
				rsrcModel = (Resource) this.getModel();
			}
			
			// The object's fields are left unchanged after the resource is deleted.
			rsrcModel.delete();
		}
		catch(Throwable t) {
			String strException = "Interoperability Error: Unable to Delete UserGroup: " + this.getName() + ": " + t.getMessage();
			throw new InteropException(200, 2, false, strException);
		}
	}
	
	 /** Instantiate from HYAXMLNode object. */
    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        // The loop body runs exactly once; break is reached only when no exception occurs.
        do
        {
            try
            {
                // The base class must accept the node first, then the node name must match
                // exactly. Missing attributes become null.
                if (!super.objectFromXML(node).booleanValue())
                    return Boolean.FALSE;
                if (node.getName().compareTo("AnalyzerIopUserGroup") != 0)
                    return Boolean.FALSE;
                
                this.setId(node.getPropertyString("UserGrpID", (String) null));
                this.setName(node.getPropertyString("UserGrpName", (String) null));
                this.setType(node.getPropertyString("UserGrpType", (String) null));
                this.setPrefs(node.getPropertyString("UserGrpPrefs", (String) null));
                // The attribute name "UserGrpDescrip" must stay identical to the one written in
                // objectToXMLNode.
                this.setDescription(node.getPropertyString("UserGrpDescrip", (String) null));
            }
            catch (Exception e1)
            {
                return Boolean.FALSE;
            }
            break;
        }
        while (true);
        return Boolean.TRUE;
    }

    /** Create a XML Node from the stored values. */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
    {
        IHYAXMLNodeGen node = null;
        do
        {
            try
            {
                node = super.objectToXMLNode(parent);
                if (node == null)
                    return null;
                // Null getters are passed straight to setAttribute.
                node.createPropertyString("UserGrpID", this.getId());
                node.createPropertyString("UserGrpName", this.getName());
                node.createPropertyString("UserGrpType", this.getType());
                node.createPropertyString("UserGrpPrefs", this.getPrefs());
                node.createPropertyString("UserGrpDescrip", this.getDescription());
            }
            catch (Exception e1)
            {
                return null;
            }
            break;
        }
        while (true);
        return node;
    }
    
    /**
     * Returns null until a name has been set.
     */
    public String toString()
    {
    	return this.getName();
    }
}
