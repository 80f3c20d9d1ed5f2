package com.brinera.analyzer.interop.delegate;

import com.brinera.analyzer.interop.data.IDatabaseGroup;
import com.brinera.analyzer.interop.data.ProductDescriptor;
import com.brinera.analyzer.interop.data.IConnection;
import com.brinera.analyzer.interop.data.IProductCatalog;
import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.LinkedList;

/**
 * Adds product, instance and project operations to the report operations inherited from
 * ReportDelegate. The list methods return raw LinkedLists, so the compiler does not check element
 * types. In InteropDelegate, listProductInstances yields ConnectionInfo elements and listProjects
 * yields Connection2 elements. A null server reply comes back as null rather than as an empty
 * list. Failures are declared as InteropException.
 */
public interface ApplicationDelegate extends ReportDelegate {

    /*
     * Used to retrieve the instances of this product.
     * 
     * @param iopProduct The instance of this product from which to retrieve.
     * 
     * @return A list of connection infos for the product instances.
     */
    public LinkedList listProductInstances(IProductCatalog iopProduct) throws InteropException;

    /*
     * Creates a new project instance.
     * 
     * @param iopProduct The instance of this product with which to create a new project
     * 
     * @param strProjName The name of the project to be created.
     * 
     * @return A project document interface for the newly created project instance.
     */
    public IConnection newProject(IProductCatalog iopProduct, String strProjName) throws InteropException;

    /*
     * Returns the list of projects specific to this product.
     * 
     * @param iopProduct The product whose projects are listed.
     * 
     * @return A collection of projects specific to this product.
     */
    public LinkedList listProjects(IProductCatalog iopProduct) throws InteropException;

    /*
     * Get the registration information for this product instance
     * 
     * @param iopProduct
     * 
     * @return registration information for this product instance
     */
    public ProductDescriptor getProductRegistration(IProductCatalog iopProduct) throws InteropException;

    /*
     * Register a product instance
     * 
     * @param iopProduct
     * 
     * @param connProtocol
     * 
     * @param connPort
     * 
     * @param connWebApp
     * 
     * @param connServerName
     * 
     * @param instanceName
     * 
     * @param isCompMode
     * 
     * @param compVersion
     */
    void registerInstance(IProductCatalog iopProduct, String connProtocol, String connPort, String connWebApp,
	    String connServerName, String instanceName, boolean isCompMode, String compVersion) throws InteropException;

    /*
     * Delete a product instance
     * 
     * @param iopProduct
     * 
     * @param connServerName
     * 
     * @param connPort
     * 
     * @param instanceName
     */
    public void deleteInstance(IProductCatalog iopProduct, String connServerName, String connPort, String instanceName)
	    throws InteropException;

    /*
     * Delete a project
     * 
     * @param iopProject
     */
    public void delete(IConnection iopProject) throws InteropException;

    /*
     * Save a project
     * 
     * @param iopProject
     */
    public void save(IConnection iopProject) throws InteropException;

    /*
     * Save a project as a new name
     * 
     * @param iopProject
     * 
     * @param strNewName
     */
    public void saveAs(IConnection iopProject, String strNewName) throws InteropException;

    /*
     * Open the report groups root folder
     * 
     * @param iopProject
     * 
     * @param strFolderType
     */
    public IDatabaseGroup openReportGroupsFolder(IConnection iopProject, String strFolderType)
	    throws InteropException;

}
