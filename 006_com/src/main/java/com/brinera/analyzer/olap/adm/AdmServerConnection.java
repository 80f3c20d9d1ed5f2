/*
 * Holds one connection to an OLAP server and serves database connections, application catalogs,
 * user lists, credential validation and password changes. Request-based entry points parse XML
 * into credentials, then open an HssServer through openServer in either thin or native mode,
 * depending on the configuration. setConfiguration must run with a non-null configuration before
 * any method that reaches openServer, because openServer reads the config for CSS and debug
 * settings. Database connections are cached in a shared list until closeConnections or dispose.
 * Each other operation opens its own server session and closes it in a finally block.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.OlapCatalogProvider;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.OlapConnectionFactory;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.OlapUserManager;
import com.brinera.analyzer.olap.common.ApplicationCatalog;
import com.brinera.analyzer.olap.common.ApplicationInfo;
import com.brinera.analyzer.olap.common.Credentials;
import com.brinera.analyzer.olap.common.DatabaseSpec;
import com.brinera.analyzer.olap.common.OlapRequest;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.adm.HssAdm;
import com.brinera.ap.adm.HssAppWrapper;
import com.brinera.ap.adm.HssCompositeObject;
import com.brinera.ap.adm.HssNamedObject;
import com.brinera.ap.adm.HssServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Acts as the connection factory, the user manager and the catalog provider at once, so getServer
 * returns this same object.
 */
public class AdmServerConnection extends AdmServerBase implements OlapConnectionFactory, OlapUserManager, OlapCatalogProvider {

	/**
	 * Passed as the status argument to every iterator item call in this class, so concurrent
	 * catalog or user listings share this one array.
	 */
	int[] itemStatus = new int[1];
	protected AdmConfiguration config;
	protected String serverName = "";
	protected Boolean active;
	/**
	 * Cache of opened AdmConnection objects that getConnection reuses; it becomes null after
	 * dispose, so getConnection must not be called after disposal.
	 */
	protected LinkedList connections;
	/**
	 * Chooses between thin mode (the provider server plus URL parameters) and native mode (a
	 * direct server name) in openServer and changePassword.
	 */
	protected boolean useThinClient;
	protected String driverName;
	protected String providerServerName;
	protected String locale;
	protected String domain;
	protected String orbType;
	protected String port;
	protected String useConnPool;
	protected String connPerOp;
	protected String useCluster;
	protected String useReportOption;

	public AdmServerConnection() {
		config = null;
		active = new Boolean(false);
		connections = new LinkedList();
	}

	/**
	 * Releases every cached connection and then empties the list, so the object can still hand out
	 * new connections afterwards.
	 */
	public void closeConnections() {
		if (connections != null) {
			Iterator iterator = connections.iterator();
			while (iterator.hasNext()) {
				((AdmConnection) iterator.next()).release();
			}
			connections.clear();
		}
	}

	public void dispose() {
		closeConnections();
		connections = null;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * The thin-client fields are copied only when the config is thin; a native config leaves any
	 * earlier thin values in place, but they go unused because useThinClient is false.
	 */
	public void setConfiguration(AdmConfiguration config) {
		this.config = config;
		if (this.config != null) {
			useThinClient = this.config.isThinClient();
			if (useThinClient) {
				driverName = this.config.getDriverName();
				providerServerName = this.config.getProviderServer();
				locale = this.config.getLocale();
				domain = this.config.getDomain();
				orbType = this.config.getOrbType();
				port = this.config.getPort();
				useConnPool = this.config.getUseConnPool();
				connPerOp = this.config.getConnPerOp();
				useCluster = this.config.getUseCluster();
				useReportOption = this.config.getUseReportOption();
			}
		} else {
			useThinClient = false;
		}
	}

	public AdmConfiguration getConfiguration() {
		return config;
	}

	/**
	 * Parses the database and credential XML from the request and delegates to the five-argument
	 * overload, carrying the CSS token and config URL along.
	 */
	public OlapConnection getConnection(OlapRequest request) throws OlapException {
		String databaseXml = request.getDatabaseXml();
		DatabaseSpec database = new DatabaseSpec();
		database.objectFromXML(databaseXml);
		String credentialsXml = request.getCredentialsXml();
		Credentials credentials = new Credentials();
		credentials.objectFromXML(credentialsXml);
		return getConnection(database.getDatabaseName(), credentials.getUser(), credentials.getPassword(),
				credentials.getCssToken(), credentials.getCssConfigUrl());
	}

	public OlapConnection getConnection(String database, String user, String password) throws OlapException {
		return getConnection(database, user, password, null, null);
	}

	/**
	 * Reuses the first cached connection that matches on database, user and password; the CSS
	 * token and URL play no part in that match. Otherwise it opens a new connection and caches it
	 * only if open succeeds. A failed open returns null rather than throwing, and any exception is
	 * logged and rethrown as an OlapException with codes 100 and 1.
	 */
	protected OlapConnection getConnection(String database, String user, String password, String cssToken,
			String cssConfigUrl) throws OlapException {
		try {
			Iterator iterator = connections.iterator();
			while (iterator.hasNext()) {
				AdmConnection existing = (AdmConnection) iterator.next();
				if (existing.matches(database, user, password)) {
					return existing;
				}
			}
			AdmConnection connection = new AdmConnection();
			if (connection != null) {
				if (connection.open(this, database, user, password, cssToken, cssConfigUrl)) {
					connections.add(connection);
					return connection;
				}
				// A connection whose open returned false is dropped, so the caller receives null
				// and the cache is unchanged.
				connection = null;
			}
			return connection;
		} catch (OlapException e) {
			HYAUtil.logException(e);
			throw new OlapException(100, 1, false, e.getMessage(), e);
		} catch (Exception e) {
			HYAUtil.logException(e);
			throw new OlapException(100, 1, false, e.getMessage(), e);
		}
	}

	/**
	 * Reads only the credentials from the request XML; the catalog always covers the whole server
	 * named by serverName.
	 */
	public ApplicationCatalog getApplications(String requestXml) throws OlapException {
		OlapRequest request = new OlapRequest();
		request.objectFromXML(requestXml);
		String credentialsXml = request.getCredentialsXml();
		Credentials credentials = new Credentials();
		credentials.objectFromXML(credentialsXml);
		return getApplications(credentials.getUser(), credentials.getPassword(), credentials.getCssToken(),
				credentials.getCssConfigUrl());
	}

	protected HssServer openServer(String user, String password) throws APException {
		return openServer(user, password, null, null);
	}

	/**
	 * Credentials count only when both user and password have non-blank text. For example, user
	 * "admin" with password "  " falls back to the CSS token if CSS is enabled, and otherwise
	 * still sends the blank password. The connection is already open when this returns, and the
	 * caller must close it.
	 */
	protected HssServer openServer(String user, String password, String cssToken, String cssConfigUrl)
			throws APException {
		boolean hasCredentials = user != null && user.trim().length() > 0 && password != null
				&& password.trim().length() > 0;
		initAdm();
		IAPConnectionURL url = null;
		HssServer server;
		if (useThinClient) {
			server = new HssServer(providerServerName);
			if (server != null) {
				// The thin session class and the URL driver both come from the configuration's
				// driver name; changePassword instead hard-codes the session class.
				String driverClassName = config.getDriverName();
				server.setConnSessionClassName(driverClassName);
				url = server.createURL();
				url.setType("thin");
				url.setDriver(driverClassName);
				url.setLocale(locale);
				url.addParameter("domain", domain);
				// In thin mode the real OLAP server name travels as a URL parameter, while the
				// HssServer itself is built on the provider server name.
				url.addParameter("olapServer", getServerName());
				url.addParameter("orbType", orbType);
				url.addParameter("port", port);
				url.addParameter("useConnPool", useConnPool);
				url.addParameter("connPerOp", connPerOp);
				url.addParameter("useCluster", useCluster);
				url.addParameter("useReportOption", useReportOption);
			}
		} else {
			server = new HssServer(getServerName());
			if (server != null) {
				url = server.createURL();
				url.setType("native");
				url.setDriver("HssEssDriver");
			}
		}
		if (server != null) {
			boolean cssEnabled = config.isCssEnabled();
			// Without explicit credentials, fall back to the CSS token when enabled
			if (!hasCredentials && cssEnabled) {
				url.setCSSToken(cssToken);
				url.setCSSConfigFileURL(cssConfigUrl);
				if (HYAUtil.isDebugEnabled()) {
					System.out.println("Using CSS to connect to Essbase");
				}
			} else {
				url.setUser(user);
				url.setPassword(password);
			}
			if (config.debug) {
				System.out.println("getting HssServer with URL : " + url.toString());
			}
			// Opening the connection authenticates with whichever of token or user/password was
			// set above, and throws APException on failure.
			server.openConnection(url);
		}
		return server;
	}

	/**
	 * Walks the server's AppWrapper children and records each application name with its
	 * DatabaseNames property values. The server session is always closed in finally, and a failing
	 * close is only logged, so it cannot hide the result or the original error.
	 */
	protected ApplicationCatalog getApplications(String user, String password, String cssToken,
			String cssConfigUrl) throws OlapException {
		ApplicationCatalog catalog = new ApplicationCatalog(serverName);
		HssServer server = null;
		try {
			server = openServer(user, password, cssToken, cssConfigUrl);
			IAPIterator childIterator = ((HssCompositeObject) server).getChildIterator("AppWrapper");
			ArrayList databaseNames = new ArrayList();
			childIterator.first();
			while (!childIterator.done()) {
				HssAppWrapper wrapper = (HssAppWrapper) childIterator.item(itemStatus);
				String name = ((HssNamedObject) wrapper).getName();
				// The same list object is cleared and refilled for each application, so
				// ApplicationInfo must keep its own copy for the catalog to stay correct.
				databaseNames.clear();
				int propertyValueCount = ((IAPPropertiedInstance) wrapper).getPropertyValueCount("DatabaseNames");
				for (int index = 0; index < propertyValueCount; index++) {
					databaseNames.add(((IAPPropertiedInstance) wrapper).getPropertyValue("DatabaseNames", index));
				}
				catalog.addApplication(new ApplicationInfo(name, databaseNames));
				childIterator.next();
			}
		} catch (APException e) {
			HYAUtil.logException(e);
			throw new OlapException(100, 1, false, e.getMessage(), e);
		} catch (Throwable e) {
			HYAUtil.logException(e);
			throw new OlapException(100, 1, false, e.getMessage(), e);
		} finally {
			if (server != null) {
				try {
					server.closeConnection();
					server = null;
				} catch (Exception e) {
					HYAUtil.logException(e);
					server = null;
				}
			}
		}
		return catalog;
	}

	public OlapServer getServer() {
		return this;
	}

	/**
	 * Passes on only the user and password, so CSS token login is not available through this path.
	 */
	public List getUsers(String requestXml) throws OlapException {
		OlapRequest request = new OlapRequest();
		request.objectFromXML(requestXml);
		String credentialsXml = request.getCredentialsXml();
		Credentials credentials = new Credentials();
		credentials.objectFromXML(credentialsXml);
		return getUsers(credentials.getUser(), credentials.getPassword());
	}

	/**
	 * Collects the names of the server's User children, skipping null and blank names. Any
	 * failure, including one from openServer, is logged and wrapped in an OlapException with codes
	 * 100 and 1.
	 */
	public List getUsers(String user, String password) throws OlapException {
		LinkedList users = new LinkedList();
		HssServer server = null;
		try {
			server = openServer(user, password);
			IAPIterator childIterator = ((IAPComposite) server).getChildIterator("User");
			while (!childIterator.done()) {
				String name = ((IAPNamedObject) childIterator.item(itemStatus)).getName();
				if (name != null && name.trim().length() > 0) {
					users.add(name);
				}
				childIterator.next();
			}
		} catch (Exception e) {
			HYAUtil.logException(e);
			throw new OlapException(100, 1, false, e.getMessage(), e);
		} finally {
			if (server != null) {
				try {
					server.closeConnection();
					server = null;
				} catch (APException e) {
					HYAUtil.logException(e);
				}
			}
		}
		return users;
	}

	/**
	 * Validates the same credentials that are used to log in.
	 */
	public Integer validateUser(String user, String password) {
		return validateUser(user, password, user, password);
	}

	/**
	 * Logs in as user/password and runs the ValidateUser action on the second pair. The result is
	 * the integer parsed from the action's first result value, -1 if that is not a number, or the
	 * native APException code on failure. It never throws APException to the caller.
	 */
	public Integer validateUser(String user, String password, String userToValidate, String passwordToValidate) {
		HssServer server = null;
		boolean opened = false;
		int result;
		try {
			server = openServer(user, password);
			// Set only after openServer returns, so closeConnection runs only on a session that
			// actually opened.
			opened = true;
			IAPTransaction transaction = server.createTransaction();
			IAPActionInstance instance = ((IAPAction) server).createActionInstance("ValidateUser");
			instance.setParameterValue("User name", userToValidate);
			instance.setParameterValue("Password", passwordToValidate);
			transaction.begin();
			((IAPAction) server).execute(instance);
			transaction.commit();
			result = Integer.parseInt(instance.getResultValue(0));
		} catch (NumberFormatException e) {
			result = -1;
		} catch (APException e) {
			// The native code of the first error item becomes the result; for example, a native
			// code of 1003 in native mode is returned as-is.
			result = e.item().getNativeCode();
			if (useThinClient && result == 1003) {
				// The thin provider wraps the real error code (1051xxx) in its message
				try {
					// For example, the message "error 1051293 occurred" matches, and getParen(0)
					// yields the whole match "1051293", which becomes the result. If nothing
					// matches, the result stays 1003.
					RE re = new RE("(1051\\d\\d\\d)");
					if (re.match(e.item().getErrorMessage())) {
						String paren = re.getParen(0);
						try {
							result = Integer.parseInt(paren);
						} catch (NumberFormatException e1) {
							result = -1;
						}
					}
				} catch (RESyntaxException e1) {
					result = -1;
				}
			}
		} finally {
			if (server != null) {
				try {
					if (opened) {
						server.closeConnection();
					}
					server = null;
				} catch (Exception e) {
					HYAUtil.logException(e);
				}
			}
		}
		return new Integer(result);
	}

	/**
	 * Changes the password by opening a session whose URL carries a newPassword parameter, then
	 * closing it. It returns 0 on success or the native code of an APException. It does not use
	 * CSS or the configured session class.
	 */
	public Integer changePassword(String user, String password, String newPassword) {
		int result = 0;
		HssServer server = null;
		try {
			initAdm();
			if (useThinClient) {
				server = new HssServer(providerServerName);
				if (server != null) {
					server.setConnSessionClassName("com.brinera.ap.ees.EESHssDriver");
					IAPConnectionURL url = server.createURL();
					url.setType("thin");
					url.setDriver(driverName);
					url.setLocale(locale);
					url.addParameter("domain", domain);
					url.addParameter("olapServer", getServerName());
					url.addParameter("orbType", orbType);
					url.addParameter("port", port);
					url.addParameter("useConnPool", useConnPool);
					url.addParameter("connPerOp", connPerOp);
					url.addParameter("useCluster", useCluster);
					url.addParameter("useReportOption", useReportOption);
					url.setUser(user);
					url.setPassword(password);
					// The password change is requested through this URL parameter during login; no
					// separate action is executed.
					url.addParameter("newPassword", newPassword);
					server.openConnection(url);
				}
			} else {
				server = new HssServer(serverName);
				if (server != null) {
					IAPConnectionURL url = server.createURL();
					url.setType("native");
					url.setDriver("HssEssDriver");
					url.setUser(user);
					url.setPassword(password);
					url.addParameter("newPassword", newPassword);
					server.openConnection(url);
				}
			}
		} catch (APException e) {
			// The connection may not have opened when this is reached, yet finally still calls
			// closeConnection on the non-null server, and a failure there is only logged.
			result = e.item().getNativeCode();
		} finally {
			if (server != null) {
				try {
					server.closeConnection();
					server = null;
				} catch (APException e) {
					HYAUtil.logException(e);
				}
			}
		}
		return new Integer(result);
	}

	/**
	 * Runs before every server creation in openServer and changePassword to register the license
	 * key with the ADM layer; any failure while setting it is ignored.
	 */
	static void initAdm() {
		if (HYAUtil.isDebugEnabled()) {
			System.out.println("ADM Version = 7.0.2.21.11.1");
		}
		try {
			HssAdm.setLicenseKey("YOUR_ADM_LICENSE_KEY");
		} catch (Exception e) {
		}
	}

}
