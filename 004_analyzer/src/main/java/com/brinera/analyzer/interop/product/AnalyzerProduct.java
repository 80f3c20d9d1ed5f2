/*
 * Represents one product entry on the interoperability server. The entry holds its code and
 * version, the connection used to reach the server, and the resolved ProductResource. Constructors
 * either parse a key and open the product, looking it up or creating it, or adopt a resource
 * already in hand. The definition, instance and project methods first require isRegistered, which
 * needs both a resolved resource and a live connection, and they wrap failures in
 * InteropException. Definition and instance data are stored as XML model entries in the product's
 * "Published" child folder, which each method finds again by scanning the children.
 */
package com.brinera.analyzer.interop.product;

import com.brinera.analyzer.interop.data.DataObject;
import com.brinera.analyzer.interop.data.ProductDataRecord;
import com.brinera.analyzer.interop.delegate.InteropDelegate2;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.general.Version;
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

/**
 * Handle to one product entry on the interoperability server, identified by a code and version
 * joined as "<code>-<version>". Most operations need a live connection and a resolved
 * ProductResource (see isRegistered) and throw InteropException otherwise.
 */
public class AnalyzerProduct implements ProductHandle {

	/**
	 * Code and version together form the product key. Both are null until a constructor,
	 * parseProductKey or registerDefaultProduct sets them, and until then getProductKey yields
	 * "null-null".
	 */
	protected String productCode = null;
    protected String productVersion = null;
    
    /**
     * A null connection is treated as disconnected by isConnected, so every registration check
     * fails until one is set.
     */
    protected ServerConnection connection = null;
    /**
     * Non-null once the product has been looked up, created or adopted. This alone is not enough
     * for isRegistered, which also needs a live connection.
     */
    protected ProductResource productResource = null;
    
    /**
     * Opens nothing. All fields stay null until set through registerDefaultProduct,
     * parseProductKey or setProductResource.
     */
    public AnalyzerProduct() throws InteropException {
        resetFields();
    }

    /**
     * The order matters: openProduct needs the code, version and connection already in place. If
     * the connection is down, openProduct returns false and the object is still built, just
     * unregistered.
     */
    public AnalyzerProduct(ServerConnection connection, String productKey) throws InteropException {
    	resetFields();
        parseProductKey(productKey);
        setConnection(connection);
        openProduct();
    }

    /**
     * Adopts an existing resource without a server call. Code and version are copied from the
     * resource, so the key always matches it, and the product counts as registered as soon as the
     * connection is live.
     */
    public AnalyzerProduct(ServerConnection connection, ProductResource productResource) throws InteropException {
    	resetFields();
        setProductCode(productResource.getProductCode());
        setProductVersion(productResource.getProductVersion());
        setConnection(connection);
        setProductResource(productResource);
    }
    
    protected void resetFields() {    
        this.productResource = null;
        this.connection = null;
        this.productCode = null;
        this.productVersion = null;
   }	
    

    /**
     * Builds a detached record with a null delegate that carries only the key, code and version.
     * Any Throwable is printed and null is returned, so callers must handle a null result.
     */
    public DataObject toDataObject() {
        String productKey = this.getProductKey();
        ProductDataRecord dataRecord;
        try { 
            dataRecord = new ProductDataRecord((InteropDelegate2)null, productKey);
            dataRecord.setProductCode(this.getProductCode());
            dataRecord.setProductVersion(this.getProductVersion());
        } catch (Throwable t) { 
            t.printStackTrace();
            dataRecord = null;
        }
        return dataRecord;
    }
    
    /**
     * Sets only fields and does not contact the server. Afterwards getProductKey returns
     * "Analyzer-7.0".
     */
    public void registerDefaultProduct() {
        setProductCode("Analyzer");
        setProductVersion("7.0");
    }
    
    protected void setConnection(ServerConnection connection) {
        this.connection = connection;
    }
    
    protected ServerConnection getConnection() {
        return this.connection;
    }
    
    public ProductResource getProductResource() {
        return productResource;
    }

    public void setProductResource(ProductResource productResource) {
        // Nothing checks that the given resource matches productCode and productVersion, so key
        // and resource can drift apart if this is called directly.
        this.productResource = productResource;
    }

    public boolean isRegistered() {
        // A resource kept after the connection drops counts as not registered, so every guarded
        // method then throws.
        return ((this.productResource == null) || !isConnected()) ? false : true; 
    }
    
    public boolean isConnected() {
        return (this.connection == null) ? false : this.connection.isConnected();
    }
    
    public String getProductKey() {
        // For example, code "Analyzer" and version "7.0" give "Analyzer-7.0", the same form
        // parseProductKey splits.
        return (getProductCode() + '-' + getProductVersion());
    }
    
    public void parseProductKey(String productKey) {
        // Only the exact bare string "Analyzer" maps to the default code and version. Any other
        // key must contain '-'.
        if (productKey.equals("Analyzer")) {
            registerDefaultProduct();
        } else {
            // Splits at the first '-'. "Sales-7.0" gives code "Sales" and version "7.0", and
            // "A-B-C" gives "A" and "B-C". A key with no '-' gives divider -1, and substring then
            // throws StringIndexOutOfBoundsException.
            int divider = productKey.indexOf('-');
            setProductCode(productKey.substring(0,divider));
            setProductVersion(productKey.substring(divider + 1, productKey.length()));
        }
    }
    
    public String getProductCode() {
        return productCode;
    }
    
    protected void setProductCode(String productCode) {
        this.productCode = productCode;
    }
    
    public String getProductVersion() {
        return productVersion;
    }
    
    protected void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }
    
    /**
     * Returns true at once if already resolved and false with no connection. A product the server
     * reports as missing is created through registerProduct; any other failure is wrapped in
     * InteropException. The result reflects the state after the attempt.
     */
    public boolean openProduct() throws InteropException {
        if (this.isRegistered()) {
            return true;
        } else {
            // Check Connection
            if (!this.isConnected()) {
                return false;
            }            
            
            try {
                // Looks the product up by code and version. On success the later isRegistered call
                // returns true, provided the connection is still live.
                this.productResource = getConnection().getService().getProduct(getProductCode(), getProductVersion());                
            } catch (ResourceNotFoundException rnfe) {
                // Only the not-found case leads to auto-creation. Failures inside registerProduct
                // are already InteropException and propagate to the caller as they are.
                this.registerProduct();
            } catch (Throwable t) { 
                throw new InteropException(200, 2, false, "Interoperability Error: Unable to Open Product:" + this.getProductKey() + t.getMessage());
            }
        }
        // After auto-registration this is false if createProduct returned null, because
        // productResource then stays null.
        return this.isRegistered();
    }
    
    /**
     * Creates the product on the server, clears the negative flag on all of its permissions, and
     * writes "<code>.Product" into its "Published" child folder. If no such folder exists the
     * product is still created but has no definition entry. Any failure, including a product
     * resource that is not a FolderResource, becomes InteropException.
     */
    protected void registerProduct() throws InteropException {
        
        try {
            
            // If the service returns null, the whole block is skipped. productResource stays null
            // and openProduct reports false without an exception.
            this.productResource = this.getConnection().getService().createProduct(this.getProductCode(), this.getProductVersion());
            if (productResource != null) {
                
                // The resource is cast to Resource for its permissions. The modified array is
                // written back with setPermissions on the next line.
                Permission[] perms = ((Resource) productResource).getPermissions();
                for (int i = 0; i < perms.length; i++) perms[i].setNegative(false);
                ((Resource) productResource).setPermissions(perms);
                
                FolderResource folderResource = null;
                // This cast throws ClassCastException when the product is not a folder, and the
                // outer catch turns it into InteropException. The loop does not stop at the first
                // match, so if several children match "Published" case-insensitively, the last one
                // wins.
                Resource[] resources = ((FolderResource) productResource).getChildResources();
                if (resources != null) {                
                    for (int i = 0; i < resources.length; i++) {    
                        if (resources[i] instanceof FolderResource) {
                            if (resources[i].getName().compareToIgnoreCase("Published") == 0) {                
                                folderResource = (FolderResource) resources[i];
                            }
                        }
                    }
                }
                
                if (folderResource != null) {

                    // The definition uses fixed descriptive labels, the current code as its
                    // identifier, and the full version string from Version.
                    ProductDefinition productDefinition = 
                        new ProductDefinition(this, "Hyperion Analyzer", this.getProductCode(), "Hyperion Analyzer", Version.getFullVersion());
                    
                    String productContent = productDefinition.objectToXMLString();
                    // An XML declaration naming UTF-8 is prepended before storing. Every write
                    // path in this class does the same, so stored entries share one header.
                    productContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + productContent;
                    
                    // The entry name is "<code>.Product", for example "Analyzer.Product".
                    // getProductDefinition, registerInstance and deleteInstance look for exactly
                    // this name.
                    folderResource.setContent(null,this.getProductCode() + ".Product", productContent);                    
                }
                
            }
            
            
        } catch (Throwable t) {
            throw new InteropException(200, 2, false, "Unable to Auto-Register ProductAnalyzer" + t.getMessage());
        }
    }
    
    public ProductDefinition getProductDefinition() throws InteropException {
        
        if (!this.isRegistered()) throw new InteropException(200, 2, false, "Unable to Get Product :" + this.getProductKey() + ": Product Not Registered with Interopability Server or No Connection to Server");     
        
        try {
            
            FolderResource folderResource = null;
            // This is the same "Published" folder scan as in registerProduct, and the last
            // case-insensitive match wins.
            Resource[] resources = ((FolderResource) this.productResource).getChildResources();
            if (resources != null) {                
                for (int i = 0; i < resources.length; i++) {    
                    if (resources[i] instanceof FolderResource) {
                        if (resources[i].getName().compareToIgnoreCase("Published") == 0) {                
                            folderResource = (FolderResource) resources[i];
                        }
                    }
                }
            }
            
            if (folderResource != null) { 
            
               
                resources = folderResource.getChildResources();
                for (int i = 0; i < resources.length; i++) {    
                    // Only ModelResource children are considered. The entry name is then compared
                    // case-sensitively, unlike the case-insensitive folder name.
                    if (resources[i] instanceof ModelResource) {
                        ModelResource productResource = (ModelResource) resources[i];
                        if (productResource != null) {
                            // The first exact "<code>.Product" match is parsed and returned at
                            // once, and the loop ends.
                            if (productResource.getName().compareTo(this.getProductCode() + ".Product") == 0) {                                
                               String productDefinition = productResource.getContentAsString();
                               ProductDefinition p = new ProductDefinition(this);
                               p.objectFromXML(productDefinition);
                               return p;
                            }
                        }
                    }
                }
            }
            
            // Null means there is no "Published" folder or no definition entry in it. Callers must
            // tell this apart from the exception thrown when the product is not registered.
            return null;
            
        } catch (Throwable t) {
            throw new InteropException(200, 2, false, "Unable to Get Product Reg:" + this.getProductKey() + t.getMessage());
        }
 
    }
    
    
    public LinkedList getProductInstances() throws InteropException {
        
        // The list stays null until the first instance is found, so a product with no instances
        // yields null, not an empty list. deleteInstance relies on this null.
        LinkedList productInstances = null;
        
        if (!this.isRegistered()) throw new InteropException(200, 2, false, "Unable to Get Product Instance Reg:" + this.getProductKey() + ": Product Not Registered with Interopability Server or No Connection to Server");    
        
        try {

            FolderResource folderResource = null;
            Resource[] resources = ((FolderResource) this.productResource).getChildResources();
            if (resources != null) {                
                for (int i = 0; i < resources.length; i++) {    
                    if (resources[i] instanceof FolderResource) {
                        if (resources[i].getName().compareToIgnoreCase("Published") == 0) {                
                            folderResource = (FolderResource) resources[i];
                        }
                    }
                }
            }
            
            if (folderResource != null) { 
                
                resources = folderResource.getChildResources();
                for (int i = 0; i < resources.length; i++) {    
                    if (resources[i] instanceof ModelResource) {
                        ModelResource productResource = (ModelResource) resources[i];
                        if (productResource != null) {
                            // A name matches when ".Instance" occurs anywhere after position 0, so
                            // "db!host!q.Instance" matches but a name that starts with ".Instance"
                            // is skipped.
                            if (productResource.getName().indexOf(".Instance") > 0) {   
                               if (productInstances == null) productInstances = new LinkedList();
                               String productDefinition = productResource.getContentAsString();
                               InstanceDefinition d = new InstanceDefinition(this);
                               d.objectFromXML(productDefinition);
                               // Instances are added in the order the folder returns its children.
                               // Each one is parsed independently, and any parse failure aborts
                               // the whole listing through the catch.
                               productInstances.add(d);
                            }
                        }
                    }
                }
                
            }
            
        } catch (Throwable t) {
            throw new InteropException(200, 2, false, "Unable to Get Product Instance Reg:" + this.getProductKey() + t.getMessage());
        }
        
        return productInstances;
        
    }
    
    
    public void registerInstance(String instanceName, String host, String port, String databaseFile, String qualifier, boolean alt, String registrationLocation) throws InteropException { 
        
        if (!this.isRegistered()) throw new InteropException(200, 2, false, "Unable to Register Instance Product:" + this.getProductKey() + ": Product Not Registered with Interopability Server or No Connection to Server");
           
        try {
            
            FolderResource folderResource = null;
            Resource[] resources = ((FolderResource) this.productResource).getChildResources();
            if (resources != null) {                
                for (int i = 0; i < resources.length; i++) {    
                    if (resources[i] instanceof FolderResource) {
                        if (resources[i].getName().compareToIgnoreCase("Published") == 0) {                
                            folderResource = (FolderResource) resources[i];
                        }
                    }
                }
            }
            
            if (folderResource != null) { 
             
                // Keeps the last parsed "<code>.Product" entry. If none is found, p stays null.
                ProductDefinition p = null;
                resources = folderResource.getChildResources();
                for (int i = 0; i < resources.length; i++) {    
                    if (resources[i] instanceof ModelResource) {
                        ModelResource productResource = (ModelResource) resources[i];
                        if (productResource != null) {
                            if (productResource.getName().compareTo(this.getProductCode() + ".Product") == 0) {                   
                               String productDefinition = productResource.getContentAsString();
                               p = new ProductDefinition(this);
                               p.objectFromXML(productDefinition);
                            }
                        }
                    }
                }
                
                // Without a product definition entry nothing is written and the method returns
                // without error, so no instance is registered.
                if (p != null) {
                    // Any existing settings are discarded and replaced by exactly these two fixed
                    // entries every time an instance is registered.
                    p.getSettings().clear();
                    ProductSetting r = new ProductSetting(p, "RelatedContentProtocol", "boolean", "true", "1.2");
                    ProductSetting cssmode = new ProductSetting(p, "CSSEnabled", "boolean", "true", "2.5");
                    p.getSettings().add(r);
                    p.getSettings().add(cssmode);
                    String d = p.objectToXMLString();
                    d = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + d;
                    // The product entry is rewritten before the instance entry is written. A
                    // failure in between leaves the new settings stored with no matching instance.
                    folderResource.setContent(null, this.getProductCode() + ".Product", d);
                    
                    // The constructor takes databaseFile before host and port, unlike this
                    // method's own parameter order, so keep the two orders apart when editing. The
                    // port, instance name, alt flag and location are not part of the entry name,
                    // so registrations that differ only in these map to the same entry.
                    InstanceDefinition i = new InstanceDefinition(this, instanceName, databaseFile, host, port, qualifier, alt, registrationLocation);
                    d = i.objectToXMLString();
                    d = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + d;
                    // Instance entries are stored as <databaseFile>!<host>!<qualifier>.Instance
                    folderResource.setContent(null, databaseFile + '!' + host + '!' + qualifier + ".Instance", d);
                    
                }
                
            }
            
        } catch (Throwable t) {
            throw new InteropException(200, 2, false, "Unable to Auto-Register Product" + t.getMessage());
        }
        
    }
    
    /**
     * The three arguments must match the databaseFile, host and qualifier parts used by
     * registerInstance, in that order.
     */
    public void deleteInstance(String register, String host, String instanceDefinition) throws InteropException {        
        
        if (!this.isRegistered()) throw new InteropException(200, 2, false, "Unable to Delete Product Instance Reg:" + this.getProductKey() + ": Product Not Registered with Interopability Server or No Connection to Server");
        
        try  {
            
            FolderResource folderResource = null;
            Resource[] resources = ((FolderResource) this.productResource).getChildResources();
            if (resources != null) {                
                for (int i = 0; i < resources.length; i++) {    
                    if (resources[i] instanceof FolderResource) {
                        if (resources[i].getName().compareToIgnoreCase("Published") == 0) {                
                            folderResource = (FolderResource) resources[i];
                        }
                    }
                }
            }
            
            if (folderResource != null) { 
                resources = folderResource.getChildResources();
                for (int i = 0; i < resources.length; i++) {    
                    if (resources[i] instanceof ModelResource) {
                        ModelResource productResource = (ModelResource) resources[i];
                        if (productResource != null) {
                            // The stored name is URL-decoded with the platform default charset
                            // before comparing. For example, "db%21h%21q.Instance" becomes
                            // "db!h!q.Instance", and '+' becomes a space.
                            String newName = URLDecoder.decode(productResource.getName());
                            String compare = register + '!' + host + '!' + instanceDefinition + ".Instance";
                            if (newName.compareTo(compare) == 0) {         
                               // The loop keeps going after a delete, so every child whose decoded
                               // name matches is removed.
                               productResource.delete();                        
                            }
                        }
                    }
                }
                
                // Once no instances are left, the product entry is rewritten without settings
                if (this.getProductInstances() == null) {
                    
                    resources = folderResource.getChildResources();
                    for (int i = 0; i < resources.length; i++) {    
                        if (resources[i] instanceof ModelResource) {
                            ModelResource productResource = (ModelResource) resources[i];
                            if (productResource != null) {
                                if (productResource.getName().compareTo(this.getProductCode() + ".Product") == 0) {                   
                                   String productDefinition = productResource.getContentAsString();
                                   // The content is read before the entry is deleted, so it can
                                   // still be parsed and written back under the same name.
                                   productResource.delete();
                                   ProductDefinition p = new ProductDefinition(this);
                                   p.objectFromXML(productDefinition);
                                   // With no instances left, the two settings added by
                                   // registerInstance are removed. The rest of the definition is
                                   // kept.
                                   p.getSettings().clear();
                                   
                                   String d = p.objectToXMLString();
                                   d = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + d;
                                   folderResource.setContent(null, this.getProductCode() + ".Product", d);
                                   
                                }
                            }
                        }
                    }
                    
                }                
                
            }
            
        } catch (Throwable t) {
            throw new InteropException(200, 2, false, "Unable to Delete Product Instance Reg:" + this.getProductKey() + t.getMessage());
        }
        
    }
    
    /**
     * Never returns null: with no associated projects the result is an empty list. A failure while
     * listing is wrapped in InteropException.
     */
    public LinkedList getProjects() throws InteropException {
        
        // Starts as an empty list, so an unregistered product throws while a registered product
        // with no projects returns this empty list.
        LinkedList rtn = new LinkedList(); 
        
        if (!this.isRegistered()) {
            throw new InteropException(200, 2, false, "Interoperability Error: Product:" + this.getProductKey() + " Not Registered");
        }
        
        ProjectResource[] projects = null;
        try {
            // Only the listing call is wrapped here. The ProjectHandle constructions below run
            // outside the try and are not converted.
            projects = this.getProductResource().getAssociatedProjects();
        } catch (Throwable t) { 
            throw new InteropException(200, 2, false, "Interoperability Error: Unable to Retreive List of Projects" + t.getMessage());
        }
        if (projects != null) {
            rtn = new LinkedList();
            for (int i = 0; i < projects.length; i++) {
                // Each project is wrapped with this product as its owner, in the order the server
                // returned them.
                rtn.add(new ProjectHandle(this, projects[i]));
            }
            return rtn;
        } else {
        	return rtn;
        }        
        
    }
           
    public Project createProject2(String name) throws InteropException {
        Project rtn = null; 
        // A missing name is reported the same way as an unregistered product
        if (!this.isRegistered() || name == null) throw new InteropException(200, 2, false, "Interoperability Error: Product:" + this.getProductKey() + " Not Registered");
        if (name != null) {
            ProjectResource pr = null;
            try {
                // The project is created under this product's code. The new handle is then
                // initialized before it is returned, and a failure in either step becomes
                // InteropException naming the project.
                pr = getConnection().getService().createProject(name, this.getProductCode());
                rtn = new ProjectHandle(this, pr);
                ((ProjectHandle) rtn).initialize();
            } catch (Throwable t) {
                throw new InteropException(200, 2, false, "Interoperability Error: Unable to Create Project: " + name + " : " + t.getMessage());
            }
        }
        return rtn;
    }

    
    public Project getProject2(String projectName) throws InteropException {
        
        Project rtn = null; 
        
        // A missing name is reported the same way as an unregistered product
        if (!this.isRegistered() || projectName == null) throw new InteropException(200, 2, false, "Interoperability Error: Product:" + this.getProductKey() + " Not Registered");
        
        if (projectName != null) {
            ProjectResource pr = null;
            try {
                // Fetches by project name and product code. Unlike createProject2, the handle is
                // returned without calling initialize.
                pr = getConnection().getService().getProject(projectName, getProductCode());
                rtn = new ProjectHandle(this, pr);
            } catch (Throwable t) {
                throw new InteropException(200, 2, false, "Interoperability Error: Unable to Retrive Project" + t.getMessage());
            }
        }
        return rtn;
        
    }
    
    public void deleteProject(Project projectHandle) throws InteropException {
        
        if (this.isRegistered()) {
            
            // The handle is cast to ProjectHandle, so any other Project implementation throws
            // ClassCastException, which is not wrapped in InteropException.
            if (projectHandle != null) {
                ((ProjectHandle) projectHandle).delete();
            } else {
                throw new InteropException(200, 2, false, "Interoperability Error: Unable to Delete Project That Is Not Specified");
            }
            
        } else {
            throw new InteropException(200, 2, false, "Interoperability Error: Product:" + this.getProductKey() + " Not Found");
        }
         
    }
    
    public void deleteAllProjects() throws InteropException {  
        
        if (this.isRegistered()) { 
            
            // getProjects returns a new list owned by this method, so deleting server projects
            // while iterating it does not change the list. Each deleteProject call checks
            // registration again, and the first failure stops the loop, leaving the remaining
            // projects in place.
            LinkedList projectList = this.getProjects(); 
            Iterator i = projectList.iterator();
            while (i.hasNext()) {
                Project p = (Project) i.next();
                this.deleteProject(p);
            }
            
        } else {
            throw new InteropException(200, 2, false, "Interoperability Error: Product:" + this.getProductKey() + " Not Found");
        }
    
    }
    
    public String toString() {
    	// Returns the product key, for example "Analyzer-7.0", so logs and messages show the same
    	// form that parseProductKey accepts.
    	return this.getProductKey();
    }
    
}
