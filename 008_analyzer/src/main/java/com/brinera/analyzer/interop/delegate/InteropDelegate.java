package com.brinera.analyzer.interop.delegate;

import com.brinera.analyzer.analyzer_base.client.AbstractClientConnection;
import com.brinera.analyzer.interop.EieConnection;
import com.brinera.analyzer.interop.data.IDatabaseGroup;
import com.brinera.analyzer.interop.data.DatabaseGroup;
import com.brinera.analyzer.interop.data.Product;
import com.brinera.analyzer.interop.data.IFolder;
import com.brinera.analyzer.interop.data.IConnection;
import com.brinera.analyzer.interop.data.Connection2;
import com.brinera.analyzer.interop.data.Folder;
import com.brinera.analyzer.interop.data.ConnectionInfo;
import com.brinera.analyzer.interop.data.MethodCall;
import com.brinera.analyzer.interop.data.IProductCatalog;
import com.brinera.analyzer.interop.data.ProductDescriptor;
import com.brinera.analyzer.interop.data.IReport;
import com.brinera.analyzer.interop.data.Report;
import com.brinera.analyzer.utils.exception.interop.InteropException;

import java.util.Iterator;
import java.util.LinkedList;

/*
 * Simple implementation of the ApplicationDelegate interface that
 * forwards call through to the client connection object
 */
public class InteropDelegate implements ApplicationDelegate {

    /**
     * Every call goes through this connection. While it is null, each method fails with a
     * NullPointerException, which is caught and rethrown as an InteropException.
     */
    protected AbstractClientConnection client;

    public InteropDelegate(AbstractClientConnection client) {
	// clearClient is overridable. A subclass override therefore runs here, before the subclass's
	// own fields are initialized.
	clearClient();
	setClient(client);
    }

    /*
     * Clear delegates client
     */
    protected void clearClient() {
	client = null;
    }

    // Accessors
    public AbstractClientConnection getClient() {
	return client;
    }

    public void setClient(AbstractClientConnection client) {
	this.client = client;
    }

    /**
     * Every method follows the same steps. It builds a MethodCall with a literal method name and
     * literal parameter keys, sends it with sendQuery, and attaches this delegate to any returned
     * data objects. Any Throwable is wrapped in an InteropException. This method is not declared
     * by either delegate interface. A null reply is returned as null.
     */
    public IProductCatalog openProduct(String strProdCode) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    // Only these strings identify the call and its arguments. The keys are independent of the
	    // Java parameter names, so renaming a Java parameter does not change what is sent.
	    queryMethodCall.setMethodName("openProduct");
	    queryMethodCall.putParam("strProdCode", strProdCode);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // open product successful?
	    if (queryResults != null) {
		// refresh the delegate
		((Product) queryResults).setDelegate(this);
	    }

	    // A non-null result must be a Product. Anything else raises a ClassCastException, which
	    // the catch below turns into an InteropException.
	    return (IProductCatalog) queryResults;

	} catch (Throwable t) {
	    // Catching Throwable also converts Errors, runtime exceptions and failed casts of
	    // unexpected replies into InteropException. The trace is printed here, and the original is
	    // kept as the cause.
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public LinkedList listProductInstances(IProductCatalog iopProduct) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("getProductInstances");
	    queryMethodCall.putParam("iopProduct", iopProduct);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any results?
	    if (queryResults == null)
		return null;

	    // for each result update the delegate
	    LinkedList resultsList = null;
	    // The returned list is the reply object itself, with its elements updated in place. A null
	    // reply is passed through as null, not as an empty list.
	    resultsList = (LinkedList) queryResults;
	    ConnectionInfo connInfo;
	    for (Iterator i = resultsList.iterator(); i.hasNext();) {
		// Every element must be a ConnectionInfo. A wrong element aborts the loop, and elements
		// already visited stay updated.
		connInfo = (ConnectionInfo) i.next();
		// refresh the delegate
		connInfo.setDelegate(this);
	    }
	    return resultsList;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public ProductDescriptor getProductRegistration(IProductCatalog iopProduct) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("getProductRegistration");
	    queryMethodCall.putParam("iopProduct", iopProduct);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any result?
	    if (queryResults != null) {
		// refresh the delegate
		((ProductDescriptor) queryResults).setDelegate(this);
	    }

	    return (ProductDescriptor) queryResults;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public IConnection newProject(IProductCatalog iopProduct, String strProjName) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("newProject");
	    queryMethodCall.putParam("iopProduct", iopProduct);
	    queryMethodCall.putParam("strProjName", strProjName);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any result?
	    if (queryResults != null) {
		// refresh the delegate
		((Connection2) queryResults).setDelegate(this);
	    }

	    // Returned through IConnection, but the reply must be a Connection2 so that setDelegate
	    // can be called on it.
	    return (Connection2) queryResults;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public LinkedList listProjects(IProductCatalog iopProduct) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("listProjects");
	    queryMethodCall.putParam("iopProduct", iopProduct);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any results?
	    if (queryResults == null)
		return null;

	    // for each result update the delegate
	    LinkedList resultsList = null;
	    resultsList = (LinkedList) queryResults;
	    Connection2 project;
	    for (Iterator i = resultsList.iterator(); i.hasNext();) {
		project = (Connection2) i.next();
		// refresh the delegate
		project.setDelegate(this);
	    }
	    return resultsList;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    /**
     * The reply is discarded, so only a thrown failure reports an error.
     */
    @Override
    public void registerInstance(IProductCatalog iopProduct, String connProtocol, String connPort, String connWebApp,
	    String connServerName, String instanceName, boolean isCompMode, String compVersion)
	    throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("registerInstance");
	    queryMethodCall.putParam("iopProduct", iopProduct);
	    queryMethodCall.putParam("connProtocol", connProtocol);
	    queryMethodCall.putParam("connPort", connPort);
	    queryMethodCall.putParam("connWebApp", connWebApp);
	    queryMethodCall.putParam("connServerName", connServerName);
	    queryMethodCall.putParam("instanceName", instanceName);
	    // The primitive flag is boxed as a Boolean to be stored as a parameter value.
	    queryMethodCall.putParam("isCompMode", new Boolean(isCompMode));
	    queryMethodCall.putParam("compVersion", compVersion);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void deleteInstance(IProductCatalog iopProduct, String connServerName, String connPort, String instanceName)
	    throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("deleteInstance");
	    queryMethodCall.putParam("iopProduct", iopProduct);
	    queryMethodCall.putParam("connPort", connPort);
	    queryMethodCall.putParam("connServerName", connServerName);
	    queryMethodCall.putParam("instanceName", instanceName);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public IDatabaseGroup openReportGroupsFolder(IConnection iopProject, String strFolderType) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("openReportGroupsFolder");
	    queryMethodCall.putParam("iopProject", iopProject);
	    queryMethodCall.putParam("strFolderType", strFolderType);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any result?
	    if (queryResults != null) {
		// refresh the delegate
		((DatabaseGroup) queryResults).setDelegate(this);
	    }

	    return (DatabaseGroup) queryResults;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    /**
     * Not declared by either delegate interface, so callers need an InteropDelegate reference. A
     * null reply counts as a failed connect. A reply that is not a Boolean becomes an
     * InteropException.
     */
    public boolean connect(EieConnection iopConn) throws InteropException {

	try {

	    // Setup the method call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("connect");
	    queryMethodCall.putParam("iopConn", iopConn);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    if (queryResults == null)
		return false;
	    else
		return ((Boolean) queryResults).booleanValue();

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    /**
     * Sends no parameters and handles the reply the same way as connect.
     */
    public boolean disconnect() throws InteropException {

	try {

	    // Setup the method call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("disconnect");

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    if (queryResults == null)
		return false;
	    else
		return ((Boolean) queryResults).booleanValue();

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    /**
     * Both listContents overloads send the same method name. Only the parameter key tells them
     * apart: "iopRptGrpRoot" here, "iopRptGrp" in the other. Elements of this reply must be
     * Folder.
     */
    @Override
    public LinkedList listContents(IDatabaseGroup iopRptGrpRoot) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("listContents");
	    queryMethodCall.putParam("iopRptGrpRoot", iopRptGrpRoot);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any results?
	    if (queryResults == null)
		return null;

	    // for each result update the delegate
	    LinkedList resultsList = null;
	    resultsList = (LinkedList) queryResults;
	    Folder item;
	    for (Iterator i = resultsList.iterator(); i.hasNext();) {
		item = (Folder) i.next();
		// refresh the delegate
		item.setDelegate(this);
	    }
	    return resultsList;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    /**
     * Elements of this reply must be Report. As above, a null reply is returned as null.
     */
    @Override
    public LinkedList listContents(IFolder iopRptGrp) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("listContents");
	    queryMethodCall.putParam("iopRptGrp", iopRptGrp);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any results?
	    if (queryResults == null)
		return null;

	    // for each result update the delegate
	    LinkedList resultsList = null;
	    resultsList = (LinkedList) queryResults;
	    Report item;
	    for (Iterator i = resultsList.iterator(); i.hasNext();) {
		item = (Report) i.next();
		// refresh the delegate
		item.setDelegate(this);
	    }
	    return resultsList;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public IFolder newReportGroup(IDatabaseGroup iopRptGrpRoot, String strRptGrpName) throws InteropException {

	try {

	    // Setup the method call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("newReportGroup");
	    queryMethodCall.putParam("iopRptGrpRoot", iopRptGrpRoot);
	    queryMethodCall.putParam("strRptGrpName", strRptGrpName);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any result?
	    if (queryResults != null) {
		// refresh the delegate
		((Folder) queryResults).setDelegate(this);
	    }

	    return (Folder) queryResults;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public IFolder openReportGroup(IDatabaseGroup iopRptGrpRoot, String strRptName) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    // The group name is sent under the key "strRptName".
	    queryMethodCall.setMethodName("openReportGroup");
	    queryMethodCall.putParam("iopRptGrpRoot", iopRptGrpRoot);
	    queryMethodCall.putParam("strRptName", strRptName);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any result?
	    if (queryResults != null) {
		// update the folder delegate
		((Folder) queryResults).setDelegate(this);
	    }

	    return (Folder) queryResults;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    /**
     * The three delete overloads share the method name "delete". The key "iopProject", "iopRptGrp"
     * or "iopReport" is what distinguishes the target. The save and saveAs overloads use the same
     * scheme.
     */
    @Override
    public void delete(IConnection iopProject) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("delete");
	    queryMethodCall.putParam("iopProject", iopProject);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void delete(IFolder iopRptGrp) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("delete");
	    queryMethodCall.putParam("iopRptGrp", iopRptGrp);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void delete(IReport iopReport) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("delete");
	    queryMethodCall.putParam("iopReport", iopReport);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void save(IConnection iopProject) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("save");
	    queryMethodCall.putParam("iopProject", iopProject);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void save(IReport iopReport) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("save");
	    queryMethodCall.putParam("iopReport", iopReport);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void saveAs(IConnection iopProject, String strNewName) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("saveAs");
	    queryMethodCall.putParam("iopProject", iopProject);
	    queryMethodCall.putParam("strNewName", strNewName);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void saveAs(IFolder iopRptGrp, String strNewName) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("saveAs");
	    queryMethodCall.putParam("iopRptGrp", iopRptGrp);
	    queryMethodCall.putParam("strNewName", strNewName);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public void saveAs(IReport iopReport, String strNewName) throws InteropException {

	try {

	    // Setup the method the call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("saveAs");
	    queryMethodCall.putParam("iopReport", iopReport);
	    queryMethodCall.putParam("strNewName", strNewName);

	    // send the query to the server
	    this.getClient().sendQuery(queryMethodCall);

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }

    @Override
    public IReport newReport(IFolder iopRptGrp, String reportName) throws InteropException {

	try {

	    // Setup the method call
	    MethodCall queryMethodCall = new MethodCall();
	    queryMethodCall.setMethodName("newReport");
	    queryMethodCall.putParam("iopRptGrp", iopRptGrp);
	    // Sent under "strRptName", not under the Java name reportName or the interface's
	    // strNewName.
	    queryMethodCall.putParam("strRptName", reportName);

	    // send the query to the server
	    Object queryResults = this.getClient().sendQuery(queryMethodCall);

	    // any result?
	    if (queryResults != null) {
		// refresh the delegate
		((Report) queryResults).setDelegate(this);
	    }

	    return (Report) queryResults;

	} catch (Throwable t) {
	    t.printStackTrace();
	    throw new InteropException(t.getMessage(), t);
	}

    }
}
