/*
 * Serves named method requests by running them against a hub server session and returning
 * serializable data objects to the caller. invokeMethod reads the method name and its named
 * arguments, then calls one of the public operations. Each operation calls ensureConnected and
 * then works through a TreeMap cache. The cache maps the key of every data object handed out to
 * the live server-side handle behind it: a HubComponent, HubParameter, AnalyzerProject,
 * DatasourceFolder, ReportNode or registration. Calls therefore depend on order: a product must be
 * opened before its projects are listed, and a project must be opened before its report-groups
 * folder. When a looked-up key is missing from the cache, most operations return null or do
 * nothing rather than fail. Failures are printed and surfaced as InteropException.
 */
package com.brinera.analyzer.interop.server;

import com.brinera.analyzer.interop.Connection2;
import com.brinera.analyzer.interop.data.MethodRequest;
import com.brinera.analyzer.interop.data.Persistable;
import com.brinera.analyzer.interop.data.Product;
import com.brinera.analyzer.interop.data.ProductDataImpl;
import com.brinera.analyzer.interop.data.ProductRegistration;
import com.brinera.analyzer.interop.data.ReportGroup;
import com.brinera.analyzer.interop.data.ReportGroupImpl;
import com.brinera.analyzer.interop.data.ReportGroupRecord;
import com.brinera.analyzer.interop.data.ReportGroupRoot;
import com.brinera.analyzer.interop.data.Project;
import com.brinera.analyzer.interop.data.FolderEntry;
import com.brinera.analyzer.interop.data.InteropObject;
import com.brinera.analyzer.interop.product.AnalyzerProject;
import com.brinera.analyzer.interop.product.ContentContainer;
import com.brinera.analyzer.interop.product.DatasourceFolder;
import com.brinera.analyzer.interop.product.HubParameter;
import com.brinera.analyzer.interop.product.HubComponent;
import com.brinera.analyzer.interop.product.HubConnectionAdapter;
import com.brinera.analyzer.interop.product.ProjectBase;
import com.brinera.analyzer.interop.product.ReportNode;
import com.brinera.analyzer.interop.product.ReportNodeBase;
import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

public class ProductServiceImpl implements RequestHandler {

    /**
     * Source of sessions for ensureConnected; it is set through setConnection and cleared by
     * reset, so a disconnect also drops it.
     */
    protected Connection2 connection;
    /**
     * Live adapter to the hub server. It is null until connect or ensureConnected builds one, and
     * clearCache and reset set it back to null.
     */
    protected HubConnectionAdapter session;

    /**
     * Maps data-object keys to server-side handles. TreeMap orders keys by their natural ordering,
     * so keys must be mutually comparable and non-null. Entries stay valid only for the session
     * that created them, because clearCache empties the map whenever a new session is built.
     */
    protected TreeMap cache;

    public ProductServiceImpl() {

        super();

        // Starts with no connection, no session and an empty cache, so setConnection must be
        // called before any operation can reach the server.
        reset();
    }

    /**
     * Shared by the constructor and disconnect. Besides dropping the session, it replaces the
     * cache with a new map and forgets the connection.
     */
    protected void reset() {

        connection = null;
        session = null;
        cache = new TreeMap();

        return;
    }

    /**
     * Getter for the property "connection".
     *
     * @return Value of property 'connection'.
     */
    public Connection2 getConnection() {
        return connection;
    }

    /**
     * Setter for the property "connection".
     *
     * @param conn New value of property 'connection'.
     */
    public void setConnection(final Connection2 conn) {
        this.connection = conn;
    }

    /**
     * Matches the request's method name case-insensitively, so "LISTPRODUCTS" also reaches
     * listProducts. It then pulls the arguments that branch needs by their fixed names. A null
     * request, an empty name or an unknown name raises "Invalid Method Call". A failure while
     * reading or casting arguments raises "Invalid Method Arguments". Any other failure is
     * rethrown as InteropException carrying the original message.
     */
    public Serializable invokeMethod(MethodRequest method)
            throws InteropException {

        if (method == null)
            throw new InteropException("Invalid Method Call");

        try {

            String methodName = method.getMethodName();
            if ((methodName == null) || (methodName.length() <= 0))
                throw new InteropException("Invalid Method Call");

            else if (methodName.equalsIgnoreCase("connect")) {
                // Replies true without contacting the server; the session is opened lazily by the
                // first operation that calls ensureConnected.
                return new Boolean(true);
            } else if (methodName.equalsIgnoreCase("delete")) {
                Project project = null;
                ReportGroup reportgroup = null;
                Persistable report = null;
                try {
                    project = (Project) method.getArgument("iopProject");
                    reportgroup = (ReportGroup) method.getArgument("iopRptGrp");
                    report = (Persistable) method.getArgument("iopReport");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                // FALSE is returned only when all three targets are absent. Otherwise every
                // supplied target is deleted in the order project, group, report, and the result
                // is TRUE. For example, passing only iopReport runs deleteReport alone.
                if ((project == null) && (report == null)
                        && (reportgroup == null))
                    return Boolean.FALSE;
                else {
                    // Uses deleteProject, which leaves the project's cache entry in place, unlike
                    // the deleteProject method name below, which routes to removeProject.
                    if (project != null)
                        deleteProject(project);
                    if (reportgroup != null)
                        removeReportGroup(reportgroup);
                    if (report != null)
                        deleteReport(report);
                    return Boolean.TRUE;
                }
            } else if (methodName.equalsIgnoreCase("deleteAllProjects")) {
                Product product = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                deleteAllProjects(product);
                return Boolean.TRUE;
            } else if (methodName.equalsIgnoreCase("deleteInstance")) {
                Product product = null;
                String connPort = null;
                String connServer = null;
                String instanceName = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                    connPort = (String) method.getArgument("connPort");
                    connServer = (String) method.getArgument("connServerName");
                    instanceName = (String) method.getArgument("instanceName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                deleteInstance(product, connServer, connPort, instanceName);
                return Boolean.TRUE;
            } else if (methodName.equalsIgnoreCase("deleteProject")) {
                Product product = null;
                Project project = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                    project = (Project) method.getArgument("project");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                removeProject(product, project);
                return Boolean.TRUE;
            } else if (methodName.equalsIgnoreCase("deleteReport")) {
                ReportGroup reportgroup = null;
                String reportName = null;
                try {
                    reportgroup = (ReportGroup) method.getArgument("iopRptGrp");
                    reportName = (String) method.getArgument("strRptName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                // Deletes by name inside the group folder rather than through a cached report
                // handle, so the report need not have been opened first.
                deleteReportInGroup(reportgroup, reportName);
                return Boolean.TRUE;
            } else if (methodName.equalsIgnoreCase("deleteReportGroup")) {
                ReportGroupRoot reportgroup_root = null;
                String reportGrpTitle = null;
                try {
                    reportgroup_root = (ReportGroupRoot) method
                            .getArgument("iopRptGrpRoot");
                    // The group title for this branch is read from the argument named strRptName.
                    reportGrpTitle = (String) method.getArgument("strRptName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                deleteReportGroup(reportgroup_root, reportGrpTitle);
                return Boolean.TRUE;
            } else if (methodName.equalsIgnoreCase("disconnect")) {
                disconnect();
                return Boolean.TRUE;
            } else if (methodName.equalsIgnoreCase("getProductInstances")) {
                Product product = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return listProductInstances(product);
            } else if (methodName.equalsIgnoreCase("getProductRegistration")) {
                Product product = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return getProductRegistration(product);
            } else if (methodName.equalsIgnoreCase("listContents")) {
                ReportGroupRoot reportgroup_root = null;
                ReportGroup reportgroup = null;
                try {
                    reportgroup_root = (ReportGroupRoot) method
                            .getArgument("iopRptGrpRoot");
                    reportgroup = (ReportGroup) method.getArgument("iopRptGrp");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                // The root argument wins when both are given. With neither, an empty list is
                // returned instead of null.
                if (reportgroup_root != null)
                    return listRootReportGroups(reportgroup_root);
                else if (reportgroup != null)
                    return listReportGroupContents(reportgroup);
                return new LinkedList();
            } else if (methodName.equalsIgnoreCase("listProducts")) {
                return listProducts();
            } else if (methodName.equalsIgnoreCase("listProjects")) {
                Product product = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return listProjects(product);
            } else if (methodName.equalsIgnoreCase("newProject")) {
                Product product = null;
                String projectName = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                    projectName = (String) method.getArgument("strProjName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return createProject(product, projectName);
            } else if (methodName.equalsIgnoreCase("newReport")) {
                ReportGroup reportgroup = null;
                String reportName = null;
                try {
                    reportgroup = (ReportGroup) method.getArgument("iopRptGrp");
                    reportName = (String) method.getArgument("strRptName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return createReport(reportgroup, reportName);
            } else if (methodName.equalsIgnoreCase("newReportGroup")) {
                ReportGroupRoot reportgroup_root = null;
                String reportGrpTitle = null;
                try {
                    reportgroup_root = (ReportGroupRoot) method
                            .getArgument("iopRptGrpRoot");
                    // Unlike deleteReportGroup and openReportGroup, this branch reads the title
                    // from strRptGrpName.
                    reportGrpTitle = (String) method.getArgument("strRptGrpName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return createReportGroup(reportgroup_root, reportGrpTitle);
            } else if (methodName.equalsIgnoreCase("openProduct")) {
                String productCode = null;
                try {
                    productCode = (String) method.getArgument("strProdCode");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return openProduct(productCode);
            } else if (methodName.equalsIgnoreCase("openProject")) {
                Product product = null;
                String projectName = null;
                try {
                    product = (Product) method.getArgument("iopProduct");
                    projectName = (String) method.getArgument("strProjName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return openProject(product, projectName);
            } else if (methodName.equalsIgnoreCase("openReport")) {
                ReportGroup reportgroup = null;
                String reportName = null;
                try {
                    reportgroup = (ReportGroup) method.getArgument("iopRptGrp");
                    reportName = (String) method.getArgument("strRptName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return openReport(reportgroup, reportName);
            } else if (methodName.equalsIgnoreCase("openReportGroup")) {
                ReportGroupRoot reportgroup_root = null;
                String reportGrpTitle = null;
                try {
                    reportgroup_root = (ReportGroupRoot) method
                            .getArgument("iopRptGrpRoot");
                    reportGrpTitle = (String) method.getArgument("strRptName");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return openReportGroup(reportgroup_root, reportGrpTitle);
            } else if (methodName.equalsIgnoreCase("openReportGroupsFolder")) {
                Project project = null;
                String folderType = null;
                try {
                    project = (Project) method.getArgument("iopProject");
                    folderType = (String) method.getArgument("strFolderType");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                return openReportGroupsFolder(project, folderType);
            } else if (methodName.equalsIgnoreCase("registerInstance")) {
                Product product = null;
                String connProtocol = null;
                String connPort = null;
                String connServer = null;
                String instanceName = null;
                String webXmlApp = null;
                boolean isCompMode = false;
                String instanceVersion = null;

                try {
                    product = (Product) method.getArgument("iopProduct");
                    connProtocol = (String) method.getArgument("connProtocol");
                    connPort = (String) method.getArgument("connPort");
                    connServer = (String) method.getArgument("connServerName");
                    instanceName = (String) method.getArgument("instanceName");
                    webXmlApp = (String) method.getArgument("connWebApp");
                    // Auto-unboxing the Boolean means an absent isCompMode argument throws
                    // NullPointerException, which the catch turns into "Invalid Method Arguments".
                    isCompMode = (Boolean) method.getArgument("isCompMode");
                    instanceVersion = (String) method.getArgument("compVersion");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                registerInstance(product, connProtocol, connPort, webXmlApp,
                        connServer, instanceName, isCompMode, instanceVersion);
                return Boolean.TRUE;
            } else if (methodName.equalsIgnoreCase("save")) {
                Project project = null;
                ReportGroup reportgroup = null;
                Persistable report = null;
                try {
                    project = (Project) method.getArgument("iopProject");
                    reportgroup = (ReportGroup) method.getArgument("iopRptGrp");
                    report = (Persistable) method.getArgument("iopReport");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                // Same shape as delete: every non-null target is saved in the order project,
                // group, report, and FALSE is returned only when none was supplied.
                if ((project == null) && (report == null)
                        && (reportgroup == null))
                    return Boolean.FALSE;
                else {
                    if (project != null)
                        saveProject(project);
                    if (reportgroup != null)
                        saveReportGroup(reportgroup);
                    if (report != null)
                        saveReport(report);

                    return Boolean.TRUE;
                }

            } else if (methodName.equalsIgnoreCase("saveAs")) {
                Project project = null;
                ReportGroup reportgroup = null;
                Persistable report = null;
                String newName = null;
                try {
                    newName = (String) method.getArgument("strNewName");
                    project = (Project) method.getArgument("iopProject");
                    reportgroup = (ReportGroup) method.getArgument("iopRptGrp");
                    report = (Persistable) method.getArgument("iopReport");
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw new InteropException("Invalid Method Arguments");
                }

                // All supplied targets receive the same strNewName, so saving a project and a
                // report together gives both the same new name.
                if ((project == null) && (report == null)
                        && (reportgroup == null))
                    return Boolean.FALSE;
                else {
                    if (project != null)
                        saveProjectAs(project, newName);
                    if (reportgroup != null)
                        saveReportGroupAs(reportgroup, newName);
                    if (report != null)
                        saveReportAs(report, newName);

                    return Boolean.TRUE;
                }
            } else {
                throw new InteropException("Invalid Method Call");
            }

        } catch (InteropException e) {
            e.printStackTrace();
            // InteropExceptions raised above are passed on unchanged so their messages survive;
            // the next catch wraps everything else.
            throw e;
        } catch (Throwable t) {
            t.printStackTrace();
            // The new exception carries only the message text, which may be null for exceptions
            // created without one.
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Builds a session from the argument, not from the connection field, and does not store the
     * argument. An existing connected session is kept as is, with its cache.
     */
    public boolean connect(Connection2 connection) throws InteropException {

        if ((session != null) && session.isConnected())
            return true;

        // Empties the cache and nulls the session, so with a null argument the method returns
        // false and leaves no session.
        clearCache();

        if (connection != null)
            session = new HubConnectionAdapter(connection);

        if (session == null)
            return false;

        return session.isConnected();
    }

    /**
     * Every operation's precondition. A live session is reused and the cache is kept. Otherwise
     * the cache is cleared and a new session is built from the connection field, and an
     * InteropException is thrown if that is impossible. For example, if the session drops after
     * openProduct, the next listProjects builds a fresh session, finds no product handle in the
     * now-empty cache and returns null.
     */
    protected void ensureConnected() throws InteropException {

        if ((session != null) && session.isConnected())
            return;

        // Clearing before rebuilding keeps handles from an old session out of the new one; as a
        // side effect the session is nulled here.
        clearCache();

        Connection2 conn = getConnection();
        if (conn != null)
            session = new HubConnectionAdapter(conn);

        // Reached when the connection field is null, for example after disconnect without a new
        // setConnection.
        if (session == null)
            throw new InteropException("Unable to Open Connection to the HUB Server");
        if (!session.isConnected())
            throw new InteropException("Unable to Open Connection to the HUB Server");

        return;
    }

    /**
     * Always returns true; after this call a new connection must be set before operations can
     * work.
     */
    public boolean disconnect() throws InteropException {

        reset();
        return true;
    }

    /**
     * Also nulls the session, which connect and ensureConnected rely on before they build a fresh
     * adapter. Recreates the map if it is missing and always returns true.
     */
    protected boolean clearCache() throws InteropException {

        if (cache == null)
            cache = new TreeMap();
        cache.clear();
        session = null;
        return true;
    }

    /**
     * Entry point for product work. The returned product's key is what listProjects,
     * createProject, registerInstance and the other product operations later look up.
     */
    public Product openProduct(String productCode) throws InteropException {

        try {

            ensureConnected();

            // Open the Product
            HubComponent comp = session.openProduct(productCode);
            if (comp == null)
                throw new InteropException("PRODUCT NOT FOUND");

            // Create the Product Data Object
            ProductDataImpl product = new ProductDataImpl(comp.getProductCode(), comp.getProductName());
            product.setDescription(comp.getDescription());

            // Caches the HubComponent under the new data object's key; without this entry every
            // later product call would find nothing.
            cache.put(product.getKey(), comp);

            return product;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Returns folder entries for the products the server lists and caches each one's HubComponent
     * under the entry's key. Products without a folder entry are left out. A null listing from the
     * server gives an empty list.
     */
    public LinkedList listProducts() throws InteropException {

        try {

            ensureConnected();

            // Get the Products Folder Contents
            LinkedList list = new LinkedList();
            AbstractSequentialList list2 = session.listProducts();
            if (list2 == null)
                return list;

            // Cache the Contents;
            HubComponent comp = null;
            FolderEntry fle = null;
            Iterator itr = list2.iterator();
            while (itr.hasNext()) {

                comp = (HubComponent) itr.next();
                fle = comp.getFolderEntry();
                if (fle == null)
                    continue;

                list.add(fle);
                cache.put(fle.getKey(), comp);
            }

            return list;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Returns null when the product has not been opened in this session and an empty list when the
     * server has no instance listing. Otherwise it returns the instance data objects and caches
     * each HubParameter under the object's key.
     */
    public LinkedList listProductInstances(Product product)
            throws InteropException {

        try {

            ensureConnected();

            // Find Product
            String productKey = ((ProductDataImpl) product).getKey();
            HubComponent comp = (HubComponent) cache.get(productKey);
            if (comp == null)
                return null;

            // Open the Instances
            LinkedList list = new LinkedList();
            AbstractSequentialList list2 = comp.listInstances();
            if (list2 == null)
                return list;

            // Iterate the Instances
            InteropObject data = null;
            HubParameter instance = null;
            Iterator itr = list2.iterator();
            while (itr.hasNext()) {

                instance = (HubParameter) itr.next();
                data = instance.getInstanceData();
                if (data == null)
                    continue;
                else {
                    list.add(data);
                    cache.put(data.getKey(), instance);
                }
            }

            return list;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Returns null if the product is not cached, has no registration, or the registration yields
     * no data object.
     */
    public ProductRegistration getProductRegistration(Product product)
            throws InteropException {

        try {

            ensureConnected();

            // Find Product
            HubComponent comp = (HubComponent) cache.get(product.getKey());
            if (comp == null)
                return null;

            // This is the server-side registration type from the product package; the return type
            // is the data-package ProductRegistration produced from it.
            com.brinera.analyzer.interop.product.ProductRegistration reg = comp.getRegistration();
            if (reg == null)
                return null;

            // The server-side registration is cached under the data object's key.
            ProductRegistration reg2 = reg.getRegistrationData();
            if (reg2 == null)
                return null;
            else
                cache.put(reg2.getKey(), reg);

            return reg2;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * A product missing from the cache gives null, but a server that fails to create the project
     * or yields no project data raises an exception.
     */
    public Project createProject(Product product, String projectTitle)
            throws InteropException {

        try {

            ensureConnected();

            // Find Product
            HubComponent comp = (HubComponent) cache.get(((ProductDataImpl) product).getKey());
            if (comp == null)
                return null;

            // Create Project
            AnalyzerProject fle = comp.createProject(projectTitle);
            if (fle == null)
                throw new InteropException("Unable to create object");
            Project project = fle.getProjectData();
            if (project == null)
                throw new InteropException("Unable to create object");

            // Caching the project handle is what lets openReportGroupsFolder, saveProject and the
            // delete paths find this project later.
            cache.put(project.getKey(), fle);

            return project;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Removes the handle from the cache before deleting it, so later calls with this project's key
     * find nothing and do nothing. An uncached project is ignored silently.
     */
    public void removeProject(Product product, Project project)
            throws InteropException {

        try {

            ensureConnected();

            ProjectBase fle = (AnalyzerProject) cache.remove(project.getKey());
            if (fle != null)
                fle.delete();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Acts only when the product was opened in this session; otherwise it returns without effect.
     */
    public void deleteAllProjects(Product product) throws InteropException {

        try {

            ensureConnected();

            HubComponent fle = (HubComponent) cache.get(product.getKey());
            if (fle != null)
                fle.deleteAllProjects();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Unlike createProject, every failure to find or open the project gives null rather than an
     * exception.
     */
    public Project openProject(Product product, String projectTitle)
            throws InteropException {

        try {

            ensureConnected();

            // Find Product
            HubComponent comp = (HubComponent) cache.get(product.getKey());
            if (comp == null)
                return null;

            // Open Project
            AnalyzerProject fle = comp.openProject(projectTitle);
            if (fle == null)
                return null;
            Project project = fle.getProjectData();
            if (project == null)
                return null;

            cache.put(project.getKey(), fle);

            return project;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Returns null for a product not opened in this session and an empty list when the server
     * lists nothing. Otherwise each AnalyzerProject with project data is added and cached, so any
     * listed project can be used directly in later calls.
     */
    public LinkedList listProjects(Product product) throws InteropException {

        try {

            ensureConnected();

            // Find Product
            HubComponent comp = (HubComponent) cache.get(product.getKey());
            if (comp == null)
                return null;

            // Open Projects Folder
            LinkedList list = new LinkedList();
            AbstractSequentialList list2 = comp.listProjects();
            if (list2 == null)
                return list;

            // Cache Projects
            AnalyzerProject fle = null;
            FolderEntry project = null;
            Iterator itr = list2.iterator();
            while (itr.hasNext()) {

                // Every listed element is cast to AnalyzerProject; any other type would end the
                // call with an InteropException.
                fle = (AnalyzerProject) itr.next();
                project = fle.getProjectData();
                if (project == null)
                    continue;

                list.add(project);
                cache.put(project.getKey(), fle);
            }

            return list;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Passes the connection details straight to the product's HubComponent. An unopened product
     * makes this a silent no-op.
     */
    public void registerInstance(Product product, String connProtocol,
            String connPort, String webXmlApp, String connServer,
            String instanceName, boolean isCompModeOn, String instanceVersion)
            throws InteropException {

        try {

            ensureConnected();

            HubComponent fle = (HubComponent) cache.get(((ProductDataImpl) product).getKey());
            if (fle == null)
                return;

            fle.registerInstance(connProtocol, connPort, webXmlApp, connServer,
                    instanceName, isCompModeOn, instanceVersion);

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Like registerInstance, it needs the product cached by openProduct and otherwise does
     * nothing.
     */
    public void deleteInstance(Product product, String connServer,
            String connPort, String instanceName) throws InteropException {

        try {

            ensureConnected();

            HubComponent fle = (HubComponent) cache.get(((ProductDataImpl) product).getKey());
            if (fle != null)
                fle.deleteInstance(connServer, connPort, instanceName);

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Bridges from a project to its report groups. The returned root's key maps to the folder
     * handle that listRootReportGroups, createReportGroup, openReportGroup and deleteReportGroup
     * look up. Each step that yields nothing gives null.
     */
    public ReportGroupRoot openReportGroupsFolder(Project project,
            String folderType) throws InteropException {

        try {

            ensureConnected();

            // Open the Project
            AnalyzerProject proj = (AnalyzerProject) cache.get(project.getKey());
            if (proj == null)
                return null;

            // Open Report Groups Folder
            DatasourceFolder fle = proj.openReportGroupsFolder(folderType);
            if (fle == null)
                return null;
            ReportGroupRoot rec = fle.getGroupRecord();
            if (rec == null)
                return null;

            // Caches the folder under the root record's own key, which is the key root-level calls
            // expect.
            cache.put(rec.getKey(), fle);

            return rec;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Returns null for an uncached root and an empty list when the folder has no child listing.
     * Otherwise each child folder's record is wrapped as a ReportGroupImpl and the folder is
     * cached under the wrapper's key.
     */
    public LinkedList listRootReportGroups(ReportGroupRoot reportgroup_root)
            throws InteropException {

        try {

            ensureConnected();

            // Open Report Group Root
            ContentContainer container = (DatasourceFolder) cache.get(reportgroup_root.getKey());
            if (container == null)
                return null;

            // Open Contents
            LinkedList list = new LinkedList();
            AbstractSequentialList children = container.listChildren();
            if (children == null)
                return list;

            // Iterate Records
            DatasourceFolder sub = null;
            ReportGroupRoot record = null;
            InteropObject rptGrp = null;
            Iterator itr = children.iterator();
            while (itr.hasNext()) {

                // Each child is cast to DatasourceFolder, so a child of another type aborts the
                // whole listing with an InteropException.
                sub = (DatasourceFolder) itr.next();
                record = sub.getGroupRecord();
                if (record == null)
                    continue;
                // The record is cast to ReportGroupRecord; the wrapper's key, not the record's,
                // becomes the cache key for group-level calls.
                rptGrp = new ReportGroupImpl((ReportGroupRecord) record);

                // Cache Groups
                list.add(rptGrp);
                cache.put(rptGrp.getKey(), sub);
            }

            return list;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Children are filtered by type: only ReportNode children with report data are returned and
     * cached, and other children are skipped.
     */
    public LinkedList listReportGroupContents(ReportGroup reportgroup)
            throws InteropException {

        try {

            ensureConnected();

            // Open Report Group
            ContentContainer fle = (DatasourceFolder) cache.get(reportgroup.getKey());
            if (fle == null)
                return null;

            // Open the Contents
            LinkedList list = new LinkedList();
            AbstractSequentialList children = fle.listChildren();
            if (children == null)
                return list;

            // Iterate the Records, keeping only reports
            Object obj = null;
            ReportNode node = null;
            FolderEntry record = null;
            Iterator itr = children.iterator();
            while (itr.hasNext()) {

                obj = itr.next();
                if (!(obj instanceof ReportNode))
                    continue;
                node = (ReportNode) obj;
                record = node.getReportData();
                if (record == null)
                    continue;

                // Cache Reports
                list.add(record);
                // Caching each node lets saveReport, deleteReport and saveReportAs work on any
                // report returned here.
                cache.put(record.getKey(), node);
            }

            return list;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Needs the root folder cached by openReportGroupsFolder. Each missing step gives null rather
     * than an exception.
     */
    public ReportGroup createReportGroup(ReportGroupRoot reportgroup_root,
            String reportGrpTitle) throws InteropException {

        try {

            ensureConnected();

            // Find the Report Group Root
            DatasourceFolder folder = (DatasourceFolder) cache.get(reportgroup_root.getKey());
            if (folder == null)
                return null;

            // Create the Report Group
            DatasourceFolder fle = folder.createReportGroup(reportGrpTitle);
            if (fle == null)
                return null;

            // Open the Report Group
            ReportGroupRoot record = fle.getGroupRecord();
            if (record == null)
                return null;
            // Wrapped and cached the same way as in listRootReportGroups, so the new group can be
            // used at once with createReport or listReportGroupContents.
            ReportGroupImpl rptGrp = new ReportGroupImpl((ReportGroupRecord) record);
            cache.put(rptGrp.getKey(), fle);

            return rptGrp;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Deletes the named child through the root folder, so the group itself need not be cached. An
     * uncached root is ignored.
     */
    public void deleteReportGroup(ReportGroupRoot reportgroup_root,
            String reportGrpTitle) throws InteropException {

        try {

            ensureConnected();

            DatasourceFolder folder = (DatasourceFolder) cache.get(reportgroup_root.getKey());
            if (folder != null)
                folder.deleteChild(reportGrpTitle);

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Mirrors createReportGroup but opens an existing group by title; the result is cached under
     * the wrapper's key.
     */
    public ReportGroup openReportGroup(ReportGroupRoot reportgroup_root,
            String reportGrpTitle) throws InteropException {

        try {

            ensureConnected();

            // Find the Report Group Root
            DatasourceFolder folder = (DatasourceFolder) cache.get(reportgroup_root.getKey());
            if (folder == null)
                return null;

            // Open the Report Groups Folder
            DatasourceFolder fle = folder.openReportGroup(reportGrpTitle);
            if (fle == null)
                return null;

            // Open the Report Group
            ReportGroupRoot record = fle.getGroupRecord();
            if (record == null)
                return null;
            ReportGroupImpl rptGrp = new ReportGroupImpl((ReportGroupRecord) record);
            cache.put(rptGrp.getKey(), fle);

            return rptGrp;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Deletes through the cached handle but keeps the cache entry, unlike removeProject, which
     * removes it first.
     */
    public void deleteProject(Project project) throws InteropException {

        try {

            ensureConnected();

            // The entry must be an AnalyzerProject; any other value cached under this key raises
            // ClassCastException, which is reported as InteropException.
            ProjectBase fle = (AnalyzerProject) cache.get(project.getKey());
            if (fle != null)
                fle.delete();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Takes the group's folder out of the cache and then deletes it; an uncached group is ignored.
     */
    public void removeReportGroup(ReportGroup reportgroup)
            throws InteropException {

        try {

            ensureConnected();

            ContentContainer fle = (DatasourceFolder) cache.remove(reportgroup.getKey());
            if (fle != null)
                fle.delete();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Needs the report's node cached by openReport, createReport or listReportGroupContents;
     * otherwise nothing happens.
     */
    public void deleteReport(Persistable report) throws InteropException {

        try {

            ensureConnected();

            ReportNodeBase node = (ReportNode) cache.get(report.getKey());
            if (node != null)
                node.delete();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Saves only a project cached in this session; otherwise the call returns with no effect and
     * no error.
     */
    public void saveProject(Project project) throws InteropException {

        try {

            ensureConnected();

            ProjectBase fle = (AnalyzerProject) cache.get(project.getKey());
            if (fle != null)
                fle.save();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Saves the cached group folder, if any.
     */
    public void saveReportGroup(ReportGroup reportgroup) throws InteropException {

        try {

            ensureConnected();

            ContentContainer fle = (DatasourceFolder) cache.get(reportgroup.getKey());
            if (fle != null)
                fle.save();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Writes the caller's report object into the cached node before saving, so edits made on the
     * client side are what gets persisted.
     */
    public void saveReport(Persistable report) throws InteropException {

        try {

            ensureConnected();

            ReportNode node = (ReportNode) cache.get(report.getKey());
            if ((node == null) || (report == null))
                return;
            // Without this step the node would save its own state instead of the data the caller
            // sent.
            node.setReport(report);

            node.save();

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * The project's cache entry keeps its old key after saving under the new name.
     */
    public void saveProjectAs(Project project, String newFileName)
            throws InteropException {

        try {

            ensureConnected();

            ProjectBase fle = (AnalyzerProject) cache.get(project.getKey());
            if (fle != null)
                fle.saveAs(newFileName);

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Saves the cached group folder under the new name, if the group is cached.
     */
    public void saveReportGroupAs(ReportGroup reportgroup, String newName)
            throws InteropException {

        try {

            ensureConnected();

            ContentContainer fle = (DatasourceFolder) cache.get(reportgroup.getKey());
            if (fle != null)
                fle.saveAs(newName);

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Needs the group folder cached by openReportGroup, createReportGroup or listRootReportGroups.
     * Each missing step gives null.
     */
    public Persistable createReport(ReportGroup reportgroup, String reportName)
            throws InteropException {

        try {

            ensureConnected();

            // Find the Report Group
            DatasourceFolder folder = (DatasourceFolder) cache.get(reportgroup.getKey());
            if (folder == null)
                return null;

            // Create the Report
            ReportNode fle = folder.createReport(reportName);
            if (fle == null)
                return null;
            Persistable rpt = fle.getReportData();
            if (rpt == null)
                return null;

            // The new report's node is cached so saveReport and saveReportAs can find it by the
            // returned object's key.
            cache.put(rpt.getKey(), fle);

            return rpt;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Deletes by name through the group folder; any cached node for that report stays in the
     * cache.
     */
    public void deleteReportInGroup(ReportGroup reportgroup, String reportName)
            throws InteropException {

        try {

            ensureConnected();

            DatasourceFolder fle = (DatasourceFolder) cache.get(reportgroup.getKey());
            if (fle != null)
                fle.deleteChild(reportName);

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Opens an existing report by name inside a cached group and returns null when the group, node
     * or report data is missing.
     */
    public Persistable openReport(ReportGroup reportgroup, String reportName)
            throws InteropException {

        try {

            ensureConnected();

            // Find the Report Group
            DatasourceFolder folder = (DatasourceFolder) cache.get(reportgroup.getKey());
            if (folder == null)
                return null;

            // Open the Report
            ReportNode fle = folder.openReport(reportName);
            if (fle == null)
                return null;
            Persistable rpt = fle.getReportData();
            if (rpt == null)
                return null;

            cache.put(rpt.getKey(), fle);

            return rpt;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

    /**
     * Like saveReport, it pushes the caller's report data into the node first, then saves it under
     * the new name.
     */
    public void saveReportAs(Persistable report, String newName)
            throws InteropException {

        try {

            ensureConnected();

            ReportNode node = (ReportNode) cache.get(report.getKey());
            if ((node == null) || (report == null))
                return;
            node.setReport(report);

            node.saveAs(newName);

            return;

        } catch (Throwable t) {
            t.printStackTrace();
            throw new InteropException(t.getMessage());
        }
    }

}
