/*
 * Wraps one product held in a remote repository, identified by a code and a version, and manages
 * its registration records and its associated projects. A caller supplies the connection and
 * identity first; openProduct then fetches the product resource, or creates it through
 * autoRegisterProduct when it is missing. Most public operations require isConnected, which means
 * both a product resource and a live server connection. Registration data is stored as XML model
 * resources in the product's child folder named "Published": one "<code>.Product" record and any
 * number of records whose names contain ".Instance". register writes these records, configure
 * deletes one instance record and resets the product record, and getRegistration and getFolders
 * read them back.
 */
package com.brinera.analyzer.interop.content;

import com.brinera.analyzer.interop.data.IProductCatalog;
import com.brinera.analyzer.interop.data.Product;
import com.brinera.analyzer.interop.delegate.ApplicationDelegate;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.interop.lib.FolderResource;
import com.brinera.interop.lib.ModelResource;
import com.brinera.interop.lib.Permission;
import com.brinera.interop.lib.ProductResource;
import com.brinera.interop.lib.ProjectResource;
import com.brinera.interop.lib.Resource;
import com.brinera.interop.lib.ResourceNotFoundException;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedList;

public class ProductAnalyzer implements Server{

	/**
	 * Product code and version. getName4 and getProtocol return them, and getUrl joins them as
	 * code-hyphen-version.
	 */
	protected String productCode = null;
	protected String productVersion = null;
	/**
	 * Connection used for every repository call. When it is null, isConnected2 reports false and
	 * openProduct makes no repository call.
	 */
	protected RepositoryConnection server = null;
	/**
	 * Repository resource for the product. It is set by openProduct, autoRegisterProduct or the
	 * second constructor, and isConnected tests it first.
	 */
	protected ProductResource product = null;
	
	/**
	 * Leaves all state null, so isConnected stays false until a connection and a product are
	 * supplied through the setters or openProduct.
	 */
	public ProductAnalyzer() throws InteropException {
		clearFields();
	}
	
	/**
	 * Order matters here: the code and version must be parsed and the server set before
	 * openProduct, because openProduct reads all three. A missing product is auto-registered
	 * during construction, and any failure surfaces as an InteropException from the constructor.
	 */
	public ProductAnalyzer(RepositoryConnection c, String productId) throws InteropException {
		clearFields();
		parseProductId(productId);
		setServer(c);
		openProduct();
	}
	
	/**
	 * Takes the identity from an existing resource and keeps that resource as the product. No
	 * repository lookup or registration happens.
	 */
	public ProductAnalyzer(RepositoryConnection c, ProductResource productRef) throws InteropException {
		clearFields();
		setProductCode(productRef.getProductCode());
		setProductVersion(productRef.getProductVersion());
		setServer(c);
		setProduct(productRef);
	}
	
	protected void clearFields()
	{
		this.product = null;
		this.server = null;
		this.productCode = null;
		this.productVersion = null;
	}
	
	/**
	 * Builds a catalog object whose URL is the code-version string, for example "Analyzer-7.0".
	 * Any throwable raised while building it is printed and turns into a null return.
	 */
	public IProductCatalog toDataObject()
	{
		//Get Url
		String pUrl = getUrl();
		
		//Get Version
		try {
			Product p = new Product((ApplicationDelegate) null, pUrl);
			p.setProductName(getName4());
			p.setProductVersion(getProtocol());
			
			return p;
			
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Uses the same values that parseProductId applies when the id is exactly "Analyzer".
	 */
	public void useDefaults()
	{
		setProductCode("Analyzer");
		setProductVersion("7.0");
	}
	
	protected void setServer(RepositoryConnection c)
	{
		this.server = c;
	}
	
	protected RepositoryConnection getServer()
	{
		return this.server;
	}
	
	public ProductResource getProduct2()
	{
		return this.product;
	}
	
	public void setProduct(ProductResource product)
	{
		this.product = product;
	}
	
	/**
	 * True only when a product resource is held and the server reports a connection. A product
	 * obtained earlier counts as false once the connection drops.
	 */
	public boolean isConnected()
	{
		if (this.product == null) return false;
		if (!isConnected2()) return false;
		
		return true;
	}

	/**
	 * Checks the connection alone and ignores the product. openProduct uses it to tell "already
	 * open" apart from "able to try opening".
	 */
	public boolean isConnected2(){
		if (this.server == null) return false;
		
		return this.server.isConnected();
	}
	
	/**
	 * With null fields this yields "null-null", because StringBuffer appends null as text.
	 */
	public String getUrl()
	{
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(getName4());
		strbuf.append("-");
		strbuf.append(getProtocol());
		
		return strbuf.toString();
	}
	
	/**
	 * A null productId throws NullPointerException. Any id other than "Analyzer" must contain a
	 * hyphen: the code is the text before the first hyphen and the version is everything after it.
	 * So "Reports-2.1" gives "Reports" and "2.1", and "A-B-C" gives "A" and "B-C". Without a
	 * hyphen, indexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public void parseProductId(String productId)
	{
		if (productId.equals("Analyzer"))
		{
			useDefaults();
		}
		else
		{
			int hPos = productId.indexOf("-");
			setProductCode(productId.substring(0, hPos));
			setProductVersion(productId.substring(hPos + 1, productId.length()));	
		}
	}
	
	public String getName4()
	{
		return this.productCode;
	}
	
	protected void setProductCode(String productCode)
	{
		this.productCode = productCode;
	}
	
	public String getProtocol()
	{
		return this.productVersion;
	}	
	
	protected void setProductVersion(String productVersion)
	{
		this.productVersion = productVersion;
	}
	
	
	/**
	 * Returns true at once if the product is already open, and false with no repository call if
	 * there is no connection.
	 */
	public boolean openProduct() throws InteropException {
		if (isConnected()) return true;
		if (!isConnected2()) return false;
		
		try {
			// Looks the product up by code and version. A missing product arrives as
			// ResourceNotFoundException, which leads to auto-registration.
			this.product = getServer().getRepository().getProduct(getName4(),getProtocol());			
		} catch (ResourceNotFoundException e) {
			//Product not found
			//Auto register
			autoRegisterProduct();

		} catch (Throwable t) {
			// Any other failure is wrapped with the product URL and the cause message. The message
			// is appended straight after the URL, with no separator.
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Unable to Open Product:");
			strbuf.append(getUrl());
			strbuf.append(t.getMessage());
			throw new InteropException(200, 2, false, strbuf.toString());
		}
		// After auto-registration, this reflects whether createProduct returned a resource.
		return isConnected();
	}
	
	/**
	 * Creates the product, marks every permission on it as positive and writes the permissions
	 * back, then stores a product registration record in its Published folder. If createProduct
	 * returns null, nothing more happens and openProduct returns false. If no Published folder
	 * exists, the product stays created but has no registration record. Every failure is rethrown
	 * as an InteropException.
	 */
	protected void autoRegisterProduct() throws InteropException
	{
		try {
			this.product = getServer().getRepository().createProduct(getName4(), getProtocol());
			
			if (this.product != null)
			{
				
				//Set Permissions to Be Positive Permissions
				Permission perms[] = ((Resource)this.product).getPermissions();
				
				for (int p = 0; p < perms.length; p++)
				{	
					perms[p].setNegative(false);
				}
				
				((Resource)this.product).setPermissions(perms);
				
				// Child names match "Published" ignoring case, and if several folders match, the
				// last one in the array wins. getRegistration, getFolders, register and configure
				// repeat this same lookup.
				FolderResource publishedFolder = null;
				
				//Find Published Folder
				Resource[] children = ((FolderResource)this.product).getChildResources();
				
				if (children != null)
				{
					for (int i = 0; i < children.length; i++)
					{
						if (children[i] instanceof FolderResource)
						{
							//Is this the Catalog
							if (children[i].getName().compareToIgnoreCase("Published") == 0)
							{
								publishedFolder = (FolderResource)children[i];	
							}							
						}
					}
				}				
				
				
				if (publishedFolder !=null)
				{
					//Register the Product
					ProductRegistration pr = new ProductRegistration(this,"Acme Reporter", getName4(),
														"Acme Reporter", com.brinera.analyzer.utils.general.VersionInfo.getVersion()); 

					// A UTF-8 XML declaration is prepended to the serialized record before
					// storage. The record is named "<code>.Product", the exact name that
					// getRegistration, register and configure search for.
					String xml = pr.objectToXMLString();
					
					StringBuffer strbuff = new StringBuffer();
					strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
					strbuff.append(xml);
							
					publishedFolder.setContent(null, getName4() + ".Product", strbuff.toString());					
				}
			}
		} catch (Throwable t) {
			StringBuffer strbuff = new StringBuffer();
			strbuff.append("Unable to Auto-Register ProductAnalyzer");
			strbuff.append(t.getMessage());
			
			throw new InteropException(200, 2, false, strbuff.toString());
			
		}
	}
	
	/**
	 * Returns the parsed "<code>.Product" record, or null when there is no Published folder or no
	 * matching record. The record name must match exactly and case-sensitively, unlike the folder
	 * lookup. The method throws if the product is not connected.
	 */
	public ProductRegistration getRegistration() throws InteropException
	{
		if (!isConnected())
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Get Product :");
			strbuf.append(getUrl());
			strbuf.append(": Product Not Registered with Interopability Server " +
					"or No Connection to Server");
			throw new InteropException(200, 2, false, strbuf.toString());							
		}
		
		try {
			FolderResource publishedFolder = null;
			
			//Find Published Folder
			Resource[] children = ((FolderResource)getProduct2()).getChildResources();
				
			if (children != null)
			{
				for (int i = 0; i < children.length; i++)
				{
					if (children[i] instanceof FolderResource)
					{
							//Is this the Catalog
						if (children[i].getName().compareToIgnoreCase("Published") == 0)
						{
								publishedFolder = (FolderResource)children[i];	
						}							
					}
				}
			}		
			
			//Get Product Reg
			if (publishedFolder !=null)
			{
				//Search for Product Reg	
				String pResourceName = getName4() + ".Product";
				ProductRegistration pr = null;
				// If this returns null, the loop below throws NullPointerException, which the
				// catch turns into an InteropException.
				Resource[] rList = publishedFolder.getChildResources();
				
				for (int r = 0; r < rList.length; r++)
				{
					if (rList[r] instanceof ModelResource)
					{
						ModelResource mR = (ModelResource)rList[r];
						
						if (mR != null)
						{
							//Is this the resource?
							if (mR.getName().compareTo(pResourceName) == 0)
							{
								//Get XML
								String xml = mR.getContentAsString();
								pr = new ProductRegistration(this);
								pr.objectFromXML(xml);
								
								// Returns on the first record whose name matches.
								return pr;
							}
						}
					}
				}		
			}	
			
			return null;
		} catch (Throwable t) {
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Get Product Reg:");
			strbuf.append(getUrl());
			strbuf.append(t.getMessage());
				
			throw new InteropException(200, 2, false, strbuf.toString());							
		}
	}
	
	/**
	 * Collects every model resource in Published whose name contains ".Instance" after its first
	 * character, parsing each one as a Registration. It returns null, not an empty list, when none
	 * are found or Published is missing; configure relies on that null to detect that no instances
	 * remain.
	 */
	public LinkedList getFolders() throws InteropException {
		LinkedList<Registration> lreg = null;
		
		
		if (!isConnected())
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Get Product Instance Reg:");
			strbuf.append(getUrl());
			strbuf.append(": Product Not Registered with Interopability Server " +
					"or No Connection to Server");
			throw new InteropException(200, 2, false, strbuf.toString());				
		}
		
		try {
			FolderResource publishedFolder = null;
			
			//Find Published Folder
			Resource[] children = ((FolderResource)getProduct2()).getChildResources();
				
			if (children != null)
			{
				for (int i = 0; i < children.length; i++)
				{
					if (children[i] instanceof FolderResource)
					{
							//Is this the Catalog
						if (children[i].getName().compareToIgnoreCase("Published") == 0)
						{
								publishedFolder = (FolderResource)children[i];	
						}							
					}
				}
			}		
			
			//Get Instance Regs
			if (publishedFolder !=null)
			{	
				Resource[] rList = publishedFolder.getChildResources();
				
				for (int r = 0; r < rList.length; r++)
				{
					if (rList[r] instanceof ModelResource)
					{
						ModelResource mR = (ModelResource)rList[r];
						
						if (mR != null)
						{
							//Is this the resource?
							String rName = mR.getName();
							
							// The test is greater than 0, so a name that starts with ".Instance"
							// is skipped, while "p!s!1.0.Instance" matches.
							if (rName.indexOf(".Instance") > 0)
							{
								// The list is created lazily, which is why an empty result stays
								// null.
								if (lreg == null) lreg = new LinkedList();
								
								//Get XML
								String xml = mR.getContentAsString();
								Registration pr = new Registration(this);
								pr.objectFromXML(xml);
								
								lreg.add(pr);
							}
						}
					}
				}		
			}	
			
			return lreg;
			
		} catch (Throwable t) {
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Get Product Instance Reg:");
			strbuf.append(getUrl());
			strbuf.append(t.getMessage());
				
			throw new InteropException(200, 2, false, strbuf.toString());			
		}
	}
	
	/**
	 * Requires a connection and an existing product record. If Published or the "<code>.Product"
	 * record is missing, the method returns without writing anything.
	 */
	public void register(String protocol, String pivotServerName, String webApplication, 
							String instancePrefix, String protocolVersion, boolean relatedProtocol, String serverName) throws InteropException
	{
		if (!isConnected())
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Register Instance Product:");
			strbuf.append(getUrl());
			strbuf.append(": Product Not Registered with Interopability Server " +
					"or No Connection to Server");
			throw new InteropException(200, 2, false, strbuf.toString());				
		}
		
		
		
		try {
			
			FolderResource publishedFolder = null;
			
			//Find Published Folder
			Resource[] children = ((FolderResource)getProduct2()).getChildResources();
				
			if (children != null)
			{
				for (int i = 0; i < children.length; i++)
				{
					if (children[i] instanceof FolderResource)
					{
							//Is this the Catalog
						if (children[i].getName().compareToIgnoreCase("Published") == 0)
						{
								publishedFolder = (FolderResource)children[i];	
						}							
					}
				}
			}		
			
			//Get Product Reg
			if (publishedFolder !=null)
			{
				//Update Product with related content protocol Setting
				Resource[] rList = publishedFolder.getChildResources();
				ProductRegistration pr = null;
				
				// Unlike getRegistration, this loop does not stop at a match, so the last record
				// with the matching name is the one used.
				for (int r = 0; r < rList.length; r++)
				{
					if (rList[r] instanceof ModelResource)
					{
						ModelResource mR = (ModelResource)rList[r];
						
						if (mR != null)
						{
							//Is this the resource?
							if (mR.getName().compareTo(getName4() + ".Product") == 0)
							{
								//Get XML
								String xml = mR.getContentAsString();
								pr = new ProductRegistration(this);
								pr.objectFromXML(xml);
							}
						}
					}
				}	
				
				if (pr != null)
				{
					//Update Product Instance
					pr.getAttributes().clear();
					
					//Setup Product
					Attribute relatedContentAttribute = new Attribute(pr,"RelatedContentProtocol", "boolean", "true", "1.2");			
					Attribute cssEnabledAttribute = new Attribute(pr,"CSSEnabled", "boolean", "true", "2.5");
					
					pr.getAttributes().add(relatedContentAttribute);
					pr.getAttributes().add(cssEnabledAttribute);
					
					String xml = pr.objectToXMLString();
					
					StringBuffer strbuff = new StringBuffer();
					strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
					strbuff.append(xml);
							
					// Overwrites the product record under the same name it was read from.
					publishedFolder.setContent(null, getName4() + ".Product", strbuff.toString());
					
					
					//Register Instance
					//Create Instance Resource and Register It
					Registration registration = new Registration(this, protocol,
														instancePrefix,
														pivotServerName, 
														webApplication,
														protocolVersion,
														relatedProtocol,
														serverName); 
					
					String regxml = registration.objectToXMLString();
					
					StringBuffer rBuf = new StringBuffer();
					rBuf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
					rBuf.append(regxml);
					
					//Add Registration Instance
					StringBuffer sfName = new StringBuffer();
					sfName.append(instancePrefix);
					sfName.append("!");
					sfName.append(pivotServerName);
					sfName.append("!");
					sfName.append(protocolVersion);
					sfName.append(".Instance");
					
					publishedFolder.setContent(null, sfName.toString(), rBuf.toString());
					
				}				
			}				
		} catch (Throwable t) {
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Auto-Register Product");
			strbuf.append(t.getMessage());
				
			throw new InteropException(200, 2, false, strbuf.toString());										
		}
	}
	
	/**
	 * Deletes each instance record whose URL-decoded name equals protocol, pivotServerName and
	 * webApplication joined by "!" plus ".Instance". If no instance records remain afterwards, it
	 * rewrites the product record with all attributes removed. Failures are reported with messages
	 * about deleting an instance registration.
	 */
	public void configure(String protocol, String pivotServerName, String webApplication
							) throws InteropException
	{		
		if (!isConnected())
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Delete Product Instance Reg:");
			strbuf.append(getUrl());
			strbuf.append(": Product Not Registered with Interopability Server " +
					"or No Connection to Server");
			throw new InteropException(200, 2, false, strbuf.toString());				
		}
			
		try {
			
			FolderResource publishedFolder = null;
			
			//Find Published Folder
			Resource[] children = ((FolderResource)getProduct2()).getChildResources();
				
			if (children != null)
			{
				for (int i = 0; i < children.length; i++)
				{
					if (children[i] instanceof FolderResource)
					{
							//Is this the Catalog
						if (children[i].getName().compareToIgnoreCase("Published") == 0)
						{
								publishedFolder = (FolderResource)children[i];	
						}							
					}
				}
			}		
			
			//Remove Product Instance Reg
			if (publishedFolder !=null)
			{	
				Resource[] rList = publishedFolder.getChildResources();
				
				for (int r = 0; r < rList.length; r++)
				{
					if (rList[r] instanceof ModelResource)
					{
						ModelResource mR = (ModelResource)rList[r];
						
						if (mR != null)
						{
							//Is this the resource?
							String rName = URLDecoder.decode(mR.getName());
							
							StringBuffer sfName = new StringBuffer();
							sfName.append(protocol);
							sfName.append("!");
							sfName.append(pivotServerName);
							sfName.append("!");
							sfName.append(webApplication);
							sfName.append(".Instance");
							
							if (rName.compareTo(sfName.toString()) == 0)
							{
								// Every record with a matching name is deleted, not just the
								// first.
								mR.delete();
							}

						}
					}
				}	
				
				//If No More Instances Reset the Product Registration
				LinkedList remList = getFolders();
				
				// getFolders checks the connection again and rereads the folder, so the deletes
				// above are already reflected; a null result means no instance records remain.
				if (remList == null)
				{
					//There is Nothing Else Connected to the AppCatalog
					rList = publishedFolder.getChildResources();
					
					for (int r = 0; r < rList.length; r++)
					{
						if (rList[r] instanceof ModelResource)
						{
							ModelResource mR = (ModelResource)rList[r];
							
							if (mR != null)
							{
								//Is this the resource?
								if (mR.getName().compareTo(getName4() + ".Product") == 0)
								{
									//Get XML
									String xml = mR.getContentAsString();
									// The content is read before the delete, and the record is
									// then rewritten under the same name without attributes,
									// removing what register added.
									mR.delete();
									ProductRegistration pr = new ProductRegistration(this);
									pr.objectFromXML(xml);
									
									//Update Product Instance
									pr.getAttributes().clear();

									xml = pr.objectToXMLString();
									
									StringBuffer strbuff = new StringBuffer();
									strbuff.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
									strbuff.append(xml);
											
									publishedFolder.setContent(null, getName4() + ".Product", strbuff.toString());
									
								}
							}
						}
					}	
				}
			}
		} catch (Throwable t) {
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Unable to Delete Product Instance Reg:");
			strbuf.append(getUrl());
			strbuf.append(t.getMessage());
				
			throw new InteropException(200, 2, false, strbuf.toString());	
		}
	}
	
	/**
	 * Returns one Project wrapper per associated project resource. The result is an empty list,
	 * never null, when the repository returns null, because proList starts empty; reload depends
	 * on this to iterate.
	 */
	public LinkedList getProjects() throws InteropException
	{
		LinkedList<DatasourceProvider> proList = new LinkedList();
		
		if (!isConnected()) 
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Product:");
			strbuf.append(getUrl());
			strbuf.append(" Not Registered");
			throw new InteropException(200, 2, false, strbuf.toString());
		}
		
		ProjectResource[] prjList = null;
		try {
			prjList = getProduct2().getAssociatedProjects();
		} catch (Throwable t) {
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Unable to Retreive List of Projects");
			strbuf.append(t.getMessage());
			throw new InteropException(200, 2, false, strbuf.toString());
		}
		
		if (prjList != null)
		{	
			// A fresh list replaces the initial one before it is filled.
			proList = new LinkedList();
							
			//Create Project Objects
			for (int p = 0; p < prjList.length; p++)
			{
				Project pRef = new Project(this,prjList[p]);
				proList.add(pRef);
			}
		}			
		
		return proList;
	}
	
	/**
	 * Creates a new project under this product's code in the repository, wraps it and ensures it
	 * has a published folder. A null name is reported with the same "Not Registered" message as a
	 * missing connection.
	 */
	public DatasourceProvider getProject2(String projectName) throws InteropException
	{
		Project newProject = null;
		
		if (isConnected() && projectName != null)
		{
			try {
				ProjectResource pr = getServer().getRepository().createProject(projectName, getName4());
				
				newProject = new Project(this, pr);
				newProject.ensurePublishedFolder();
				
			} catch (Throwable t) {
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("Interoperability Error: Unable to Create Project: ");
				strbuf.append(projectName);
				strbuf.append(" : ");
				strbuf.append(t.getMessage());
				throw new InteropException(200, 2, false, strbuf.toString());
			}
		}
		else
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Product:");
			strbuf.append(getUrl());
			strbuf.append(" Not Registered");
			throw new InteropException(200, 2, false, strbuf.toString());
		}	
		
		return newProject;
	}
	
	/**
	 * Looks up an existing project by name under this product's code, with the same null-name
	 * handling as getProject2. Repository failures, such as a project that does not exist, come
	 * back as InteropException.
	 */
	public DatasourceProvider findProject(String projectName) throws InteropException
	{
		Project fProject = null;
		
		if (isConnected() && projectName != null)
		{
			try {
				ProjectResource pr = getServer().getRepository().getProject(projectName, getName4());
				fProject = new Project(this, pr);
			} catch (Throwable t) {
				StringBuffer strbuf = new StringBuffer();
				strbuf.append("Interoperability Error: Unable to Retrive Project");
				strbuf.append(t.getMessage());
				throw new InteropException(200, 2, false, strbuf.toString());
			}
		}
		else
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Product:");
			strbuf.append(getUrl());
			strbuf.append(" Not Registered");
			throw new InteropException(200, 2, false, strbuf.toString());
		}
		
		return fProject;
	}
	
	public void deleteProject(DatasourceProvider proj) throws InteropException
	{
		if (isConnected())
		{
			if (proj!=null)
			{
				// The provider must be a Project. Any other implementation fails here with a
				// ClassCastException, which is not wrapped.
				Project p= (Project)proj;
				p.delete2();
			}
			else
			{
				throw new InteropException(200, 2, false, "Interoperability Error: Unable to Delete Project That Is Not Specified");
			}
		}
		else
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Product:");
			strbuf.append(getUrl());
			strbuf.append(" Not Found");
			throw new InteropException(200, 2, false, strbuf.toString());
		}		
	}
	
	/**
	 * Deletes every associated project one at a time through deleteProject. If one delete throws,
	 * the remaining projects are left in place.
	 */
	public void reload() throws InteropException
	{
		//Delete Each Project
		if (isConnected())
		{
			//Get List of Projects
			LinkedList plist = getProjects();
			Iterator plistIt = plist.iterator();
			
			while (plistIt.hasNext())
			{
				DatasourceProvider oldProject = (DatasourceProvider)plistIt.next();
				
				deleteProject(oldProject);
			}
		}
		else
		{
			StringBuffer strbuf = new StringBuffer();
			strbuf.append("Interoperability Error: Product:");
			strbuf.append(getUrl());
			strbuf.append(" Not Found");
			throw new InteropException(200, 2, false, strbuf.toString());
		}	
	}
	
	/**
	 * Shows the product as its code-version string, the same value used in error messages.
	 */
	public String toString()
	{
		return getUrl();
	}

}
