package com.brinera.analyzer.interop.product;

import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.interop.eie.util.InteropXmlSerializer;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Resource;

/**
 * The name is kept in the DatabaseInfo, not in a field of its own.
 */
public class Datasource extends HYAXMLBase implements DatasourceItem {
	
	protected DatasourceFolder m_Parent = null;
	
	// reference to the model tree resource for this datasource
	protected ModelResource m_Model = null;
	
	// Used primarily for object serialization to/from XML
    protected DatabaseInfo m_hyaDb = null;
    
    public Datasource()
    	throws InteropException
    {
        super("AnalyzerIopDatasource");
        // Runs first, so getDb and getName never meet a null DatabaseInfo.
        initDb();
    }

    public Datasource(DatasourceFolder datasourceFolder, ModelResource modelResource)
    	throws InteropException
    {
        super("AnalyzerIopDatasource");
        initDb();
        
        // reference to this datasource's parent (the datasource folder that it is found in)
        this.setParent(datasourceFolder);
       	// reference to the model tree resource for this datasource
        this.setModel(modelResource);
    }
    
    protected void initDb()
    {
		this.m_hyaDb = new DatabaseInfo();       	
        return;
    }
    
    public String toString()
    {
    	return this.getName();
    }
	
	public ModelResource getModel()
	{
		return this.m_Model;
	}

	public void setModel(ModelResource model)
	{
		this.m_Model = model;
		return;
	}
	
	public ContentContainer	getParent()
	{
		return this.m_Parent;
	}
	
	public void setParent(DatasourceFolder datasourceFolder)
	{
		this.m_Parent = datasourceFolder;
		return;
	}
	
	/**	Link to the {@link DatabaseInfo} object */    
    public DatabaseInfo getDb()
    {
        return this.m_hyaDb;
    }
    
	/**
	 * Reads through the DatabaseInfo; its null handling follows DatabaseInfo.
	 */
	public String getName() {
		return this.getDb().getName();
	}

	protected void setName(String strName) {
	    this.getDb().setName(strName);
	}
	
	/**
	 * Saves the datasource into its content folder
	 * 
	 *  @exception InteropException if unable to save Datasource
	 */
	
	public void save()
		throws InteropException
	{
		try {
			// Requires a ContentFolder parent; a null parent fails this test.
			if(!(this.getParent() instanceof ContentFolder)) {
				String strException = "Interoperability Error: Unable to Save Datasource: " + this.getName() + " Datasource not in Content Folder";
				throw new InteropException(200, 2, false, strException);
			}
			else {
				// XML Object -> XML String from the Datasource object to persist
				InteropXmlSerializer XMLSerializer = new InteropXmlSerializer((ContentContainer) this.getParent(), this, 
						this.getParent().getApi().getSession().getContext());
				String strObjXMLString = XMLSerializer.objectToXMLString();
				
				// update the repository through the content service
				String strResourceName = ((ContentFolder) this.getParent()).getContentService().setContent(null, this.getName(), strObjXMLString);
				// take over the name returned by the content service
				this.setName(strResourceName);
			}
		}
		catch(Throwable t) {
			// Every failure is rethrown as InteropException(200, 2, false, ...) with the original
			// message only.
			String strException = "Interoperability Error: Unable to Save Datasource: " + this.getName() + ": " + t.getMessage();
			throw new InteropException(200, 2, false, strException);
		}
	}


	/**
	 * Saves the current Datasource under the provided name, replacing the Datasource object's original name
	 * 
	 * @param strDatasourceName Datasource's new name
	 * 
	 * @exception InteropException if unable to save Datasource
	 */
	public void rename(String strDatasourceName)
		throws InteropException
	{
			// The DatabaseInfo name changes before saving and stays changed if the save fails.
			this.setName(strDatasourceName);
			this.save();
	}
	
	/**
	 * Deletes the Datasource's model resource (Once this method is called
	 * the Datasource object is no longer valid and must not be referenced)
	 * 
	 * @exception InteropException if unable to delete Datasource the specified resource
	 */
	public void delete()
		throws InteropException
	{	
		try {
			Resource rsrcModel = null;
			
			if(this.getModel() == null) {
				String strException = "Interoperability Error: Unable to Delete Datasource: " + this.getName() + " No Model Resource found for " +
					"Datasource";
				throw new InteropException(200, 2, false, strException);
			}
			else {
				// A model that is not a Resource fails here and is wrapped by the catch below.
				rsrcModel = (Resource) this.getModel();
			}
			
			rsrcModel.delete();
		}
		catch(Throwable t) {
			String strException = "Interoperability Error: Unable to Delete Datasource: " + this.getName() + ": " + t.getMessage();
			throw new InteropException(200, 2, false, strException);
		}
	}
	
	
	/**
     * Instantiate from {@link IHYAXMLNodeGen} object.
     * 
     * @param node See {@link IHYAXMLNodeGen}
     * @return True on success, False otherwise
     */
    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        try
        {

            // A fresh DatabaseInfo replaces the old one first, so a failed parse loses the earlier
            // values.
            this.initDb();

            if (!super.objectFromXML(node).booleanValue())
                return Boolean.FALSE;

            if (node.getName().compareTo(
                    "AnalyzerIopDatasource") != 0)
                return Boolean.FALSE;

            // The child is located by the DatabaseInfo's own tag name, and the result is
            // DatabaseInfo's parse result.
            return this.getDb().objectFromXML(node.getChild(this.getDb().getTagName()));
        }
        catch (Throwable t)
        {
            // Errors are only printed to standard output; callers see FALSE.
            System.out
                    .println("HYAIopEieDatasource::objectFromXML(): Exception while converting from XML. Message: "
                            + t.getMessage());
            return Boolean.FALSE;
        }
    }

    /**
     * Returns the {@link IHYAXMLNodeGen} representation of this object stored as a child node of the
     * input parameter {@code parent}
     * 
     * @param parent See {@link IHYAXMLNodeGen}
     * @return {@link IHYAXMLNodeGen} object representing this object
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent)
    {

        IHYAXMLNodeGen node = null;

        do
        {
            try
            {
                // A null node from the base class ends the loop and is returned as null.
                node = super.objectToXMLNode(parent);
                if (node == null)
                    break;

                // Written as a child of this node, where objectFromXML looks it up again by tag
                // name.
                this.getDb().objectToXMLNode(node);
            }
            catch (Throwable t)
            {
                System.out
                        .println("HYAIopEieDatasource::objectToXMLNode(): Exception while converting to XML. Message: "
                                + t.getMessage());
                // A partly written node is discarded, and null is returned.
                node = null;
            }
            break;
        }
        while (true);

        return node;
    }
}
