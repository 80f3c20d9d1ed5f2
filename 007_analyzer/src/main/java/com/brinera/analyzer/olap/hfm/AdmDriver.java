/*
 * Opens and holds one connection to a named application through an IAPDomain, and caches HfmCube
 * wrappers for the cubes read from it. connect takes the server, the application name and either a
 * user/password pair or a CSS token plus config URL. It builds the domain and a connection URL,
 * opens the connection and sets connected. findCube first checks the cube cache and then asks the
 * open domain for a "Cube" child, so it needs a successful connect first. disconnect, clearCubes
 * and reset release the cubes and close the connection, which clears the domain and connected
 * state.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.Driver;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.analyzer.olap.common.OlapXmlObject;
import com.brinera.analyzer.olap.common.ServerSpec;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.adm.HssAdm;

import java.util.Iterator;
import java.util.LinkedList;

public class AdmDriver extends OlapCubeBase implements Database, Driver {
	protected IAPDomain domain;
	protected HfmServer application;
	protected LinkedList cubes;
	protected String userName;
	protected String password;
	protected String appName;
	protected boolean connected;
	protected String remoteServer;
	protected String driverName = "HsvADMDriver";
	protected int[] indexHolder = new int[1];

	public AdmDriver() {
		initialize();
	}

	/**
	 * Each cached cube is released and the list is emptied but kept. If disconnect reports failure
	 * it leaves domain and connected untouched, so they are cleared here; after this call domain
	 * is null and connected is false either way.
	 */
	public void clearCubes() {
		if (cubes != null) {
			Iterator it = cubes.iterator();
			while (it.hasNext()) {
				HfmCube cube = (HfmCube) it.next();
				cube.release();
			}
			cubes.clear();
		}

		if (disconnect().booleanValue() == false) {
			domain = null;
			connected = false;
		}
	}

	public void reset() {
		clearCubes();
		// With cubes null, findCube creates a new list the next time it caches a cube.
		cubes = null;
		application = null;
	}

	protected void initialize() {
		// Empty strings rather than null let matches call equalsIgnoreCase on these fields before
		// any connect.
		appName = "";
		userName = "";
		password = "";
		connected = false;
		domain = null;
		application = null;
		remoteServer = null;
		cubes = new LinkedList();
	}

	protected Cube createCube(IAPMdCube cubeContents) {

		// findCube casts the result to HfmCube, so an override must still return an HfmCube.
		HfmCube cube = new HfmCube();
		cube.setCube(cubeContents);
		return cube;
	}

	public String getName() {
		return appName;
	}

	protected void setAppName(String name) {
		appName = name;
	}

	public Boolean setUserName(String name) {
		userName = name;
		return Boolean.TRUE;
	}

	public Boolean setPassword(String name) {
		password = name;
		return Boolean.TRUE;
	}

	public void setRemoteServer(String name) {
		remoteServer = name;
	}

	Boolean connect(HfmServer anApplication, String appName, String aUserName,
			String aPassword, String token, String cssUrl) throws OlapException {

		// An existing connection is reused whatever the arguments are; to switch application or
		// user, call disconnect first.
		if (connected)
			return Boolean.TRUE;

		// Login mode needs both user and password to be non-blank, and CSS mode needs both token
		// and cssUrl. For example, user "u" with password "  " and token "t" with cssUrl ""
		// matches neither, so the method returns FALSE and no state changes.
		boolean isLogin = (aUserName != null) && (aUserName.trim().length() > 0)
				&& (aPassword != null) && (aPassword.trim().length() > 0);
		boolean isCSS = (token != null) && (token.trim().length() > 0)
				&& (cssUrl != null) && (cssUrl.trim().length() > 0);
		boolean credsPresent = isLogin || isCSS;

		if (anApplication != null && appName != null && !appName.equals("")
				&& credsPresent) {
			try {
				setApplication(anApplication);
				setAppName(appName);
				// Null credentials are stored as "" so that matches can still compare them.
				setUserName(aUserName == null ? "" : aUserName);
				setPassword(aPassword == null ? "" : aPassword);

				// With server "srv", application "app", user "u" and password "p", this gives
				// "[srv].[app].[u].[p]".
				String domainName = "[" + application.getName() + "].["
						+ appName + "].[" + aUserName + "].[" + aPassword
						+ "]";

				// Any failure while setting the key is swallowed so that the connection attempt
				// goes on.
				try {
					HssAdm.setLicenseKey("YOUR_LICENSE_KEY");
				} catch (Throwable tex) {
				}

				domain = new HssAdm(domainName, 7, 2);

				IAPConnectionURL url = domain.createURL();
				// With a remote server the URL is "thin" and routes through the remote session
				// class, with driverName as the remote driver. Without one it is "native" and uses
				// driverName directly.
				if (remoteServer != null) {
					url.setType("thin");
					url.setDriver("com.brinera.ap.adm.HssConnSessionRemote");
					url.setRemoteServer(remoteServer);
					url.setRemoteDriver(driverName);
				} else {
					url.setType("native");
					url.setDriver(driverName);
				}
				// When both credential kinds are present, user/password wins over the CSS token.
				if (isLogin) {
					url.setUser(aUserName);
					url.setPassword(aPassword);
				} else {
					url.setCSSToken(token);
					url.setCSSConfigFileURL(cssUrl);
				}
				url.setServer(application.getName());
				url.setApplication(appName);

				if (HYAUtil.isDebugEnabled())
					HYAUtil.debug("opening connection with URL : "
							+ url.toString());
				domain.openConnection(url);
				domain.setDebugLevel(4);
				// connected becomes true only after openConnection returns without an exception.
				connected = true;
			} catch (APException apex) {
				HYAUtil.logException(apex);
				domain = null;
				// Only APException reaches the caller, wrapped in an OlapException. Any other
				// Throwable is logged and the method returns FALSE.
				throw new OlapException(100, 1, false, apex.getMessage(), apex);
			} catch (Throwable tex) {
				HYAUtil.logException(tex);
				domain = null;
			}

			return new Boolean(connected);
		}

		return Boolean.FALSE;
	}

	public Boolean disconnect() {
		// Returns FALSE only when closeConnection throws; it returns TRUE when there was no domain
		// at all.
		boolean rc = true;
		try {
			if (domain != null)
				domain.closeConnection();

			domain = null;
			connected = false;
		} catch (APException apex) {
			HYAUtil.logException(apex);
			rc = false;
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
			rc = false;
		}

		return new Boolean(rc);
	}

	public Cube getCube(ServerSpec spec) {
		// The cube name is parsed out of the spec's XML, and the lookup is delegated to findCube.
		String serverSpec = spec.getXml();

		OlapXmlObject desc = new OlapXmlObject();
		desc.objectFromXML(serverSpec);
		return findCube(desc.getCubeName());
	}

	public Cube findCube(String cubeName) {
		HfmCube cube = null;
		try {
			// Cached cubes are matched by name, ignoring case.
			if (cubes != null && cubes.size() > 0) {
				Iterator it = cubes.iterator();
				while (it.hasNext() && cube == null) {
					HfmCube candidate = (HfmCube) it.next();
					if (candidate.getName().equalsIgnoreCase(cubeName))
						cube = candidate;
				}
			}
			if (cube == null) {
				// If connect has not succeeded, domain is null and getChild throws; that is caught
				// below, so the result is null.
				IAPComposite connection = (IAPComposite) domain;
				IAPMdCube cubeContents = (IAPMdCube) connection.getChild(
						null, cubeName, "Cube");
				if (cubeContents != null) {
					cube = (HfmCube) createCube(cubeContents);
					// New cubes point back to this driver and are cached for later lookups.
					cube.setDatabase(this);
					if (cubes == null)
						cubes = new LinkedList();
					cubes.add(cube);
				}
			}
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
			cube = null;
		}
		return cube;
	}

	public Boolean setApplication(OlapServer anApplication) {
		boolean rc = true;

		try {
			// A server that is not an HfmServer fails the cast, which is logged; the method
			// returns FALSE and application is unchanged.
			application = (HfmServer) anApplication;
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
			rc = false;
		}

		return rc ? Boolean.TRUE : Boolean.FALSE;
	}

	public IAPDomain getDomain() {
		return domain;
	}

	public boolean matches(String anAppName, String aUserName, String aPwd) {
		// The application and user names are compared ignoring case, but the password must match
		// exactly. A null argument makes the result false.
		return appName.equalsIgnoreCase(anAppName)
				&& userName.equalsIgnoreCase(aUserName)
				&& password.equals(aPwd);
	}
}
