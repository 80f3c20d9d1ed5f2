/*
 * Holds one login to an application on an Essbase server through an HssAdm domain, plus a cache of
 * cubes opened over that login. connect stores the server, application and credentials, builds a
 * thin or native connection URL from the server's config, opens the domain and marks the object
 * connected. getCube and loadCubeFromXml then reuse cached CubeAdapter wrappers before asking the
 * domain for a cube. disconnect closes the domain, releaseCubes releases every cached cube and
 * then disconnects, and dispose also drops the cache and the server reference.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.Connectable;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.OlapComponent;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.OlapObject;
import com.brinera.analyzer.olap.common.CubeSpec;
import com.brinera.analyzer.olap.common.LoginRequest;
import com.brinera.analyzer.utils.exception.olap.OlapQueryException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.adm.HssAdm;

import java.util.Iterator;
import java.util.LinkedList;

public class EssbaseConnection extends EssbaseBase implements OlapConnection, Connectable, OlapComponent {
	protected int state[] = new int[1];
	protected String applicationName;
	protected String userName;
	protected String password;
	/**
	 * CubeAdapter instances opened by getCube. The list is created lazily on the first successful
	 * open, emptied by releaseCubes and set to null by dispose.
	 */
	protected LinkedList cubes;
	/**
	 * Set by connect and cleared by disconnect or by a failed connect; getCube needs it to be
	 * non-null to open new cubes.
	 */
	protected IAPDomain domain;
	protected AdmServerConnection server;
	/**
	 * Guards connect: while true, connect returns at once without reopening.
	 */
	protected boolean connected;  
	/**
	 * Read from the domain's IsASO property only on native connections; in thin mode it keeps its
	 * prior value.
	 */
	protected boolean aso = false;
 
	public EssbaseConnection() {  
		this.applicationName ="";
		this.userName ="";
		this.password ="";
		this.connected = false;
	} 

	public void releaseCubes() {
		if ( this.cubes != null ) {
			for ( Iterator it = this.cubes.iterator(); it.hasNext();) {
				CubeAdapter cube = (CubeAdapter)it.next();
				cube.release();
			}
			this.cubes.clear();
		}
		
		// If disconnect reports failure, the domain is still dropped and the flag cleared so the
		// object reads as disconnected either way.
		if (!this.disconnect()) {
			this.domain = null;
			this.connected = false;
		}
	}
	
	/**
	 * Call order matters: cubes are released while the list still exists, and only then are the
	 * cache and server references dropped.
	 */
	public void dispose() {
		this.releaseCubes();
		this.cubes = null; 
		this.server = null;	
	}

	public String getApplicationName() {
		return this.applicationName;
	}

	public Boolean setUserName(String userNm) {
		this.userName = userNm;
		return new Boolean(true);
	}

	public Boolean setPassword(String pwd) {
		this.password = pwd;
		return new Boolean(true);
	}

	/**
	 * Returns true when already connected or when the domain opened. It returns false without
	 * error when server is null or applicationName is null or empty, and also when a
	 * non-APException failure is logged and swallowed. An APException becomes an
	 * OlapQueryException after the domain is closed and dropped.
	 */
	Boolean connect(
		AdmServerConnection server,
		String applicationName,
		String userName,
		String password,
		String css_token,
		String css_config_url)
		throws OlapQueryException {

		if (!this.connected){
		    try {
		    	boolean userPwdExists = false;
		    	// Credentials count as present only if both are non-blank after trimming; " " as a
		    	// password counts as absent.
		    	if((userName != null && userName.trim().length() > 0)&&
		    			(password != null && password.trim().length() > 0)){
		    		userPwdExists = true;
		    	}
		    	// The setters run before the domain exists, so a later failure still leaves the
		    	// new server, application and credentials stored.
		    	if(server != null && applicationName != null && !applicationName.equals("")) {
					this.setServer(server);
					this.setApplicationName(applicationName);
					this.setUserName(userName);
					this.setPassword(password);
		
					String opaqueConnInfo = "[" + this.server.getServerName() + "].["
							+ applicationName +"].[" + userName + "].[" + password + "]";
		                
					AdmServerConnection.initLicense();
		
					this.domain = new HssAdm(opaqueConnInfo, 7
	                        			    ,2);
					if (this.domain != null) {
		
						// build connection info
						IAPConnectionURL connURL = this.domain.createURL();
						// Thin mode copies every endpoint setting from the server config into the
						// URL; native mode needs only the driver name and the server name.
						if (this.server.config.isThinMode() )
						{
							String driver = this.server.config.getDriver();
							String serverName = this.server.config.getProviderServer();
							String locale = this.server.config.getLocale();
							String domain = this.server.config.getDomain();
							String olapServer = this.server.getServerName();
							String orbType = this.server.config.getOrbType();
							String port = this.server.config.getPort();
							String useConnPool = this.server.config.getUseConnPool();
							String connPerOp = this.server.config.getConnPerOp();
							String useCluster = this.server.config.getUseCluster();	
							String useReportOption = this.server.config.getUseReportOption();					
		
							connURL.setType("thin");
		                    connURL.setDriver(driver);
		                    connURL.setServer(serverName);
		                    connURL.setLocale(locale);
		                    connURL.addParameter("domain", domain);
		                    connURL.addParameter("olapServer", olapServer);
		                    connURL.addParameter("orbType", orbType);
		                    connURL.addParameter("port", port);
		                    connURL.addParameter("useConnPool",useConnPool);
		                    connURL.addParameter("connPerOp",connPerOp);
		                    connURL.addParameter("useCluster",useCluster);
		                    connURL.addParameter("useReportOption",useReportOption);		
						}
						else
						{
							// Native connection info
		                    connURL.setType("native");
							connURL.setDriver("HssEssDriver");
							connURL.setServer(this.server.getServerName());
						}
		                connURL.setApplication(applicationName);
		                
						// User name and password can be null because of CSS
						boolean useCSSProperty = this.server.config.isUseCss();
						// CSS token login is used only when the config allows it and the user name
						// or password is blank; otherwise user and password go into the URL, even
						// if one of them is empty.
						boolean isCssNeeded = (!userPwdExists && useCSSProperty);

						if (isCssNeeded) {
							connURL.setCSSToken(css_token);
							connURL.setCSSConfigFileURL(css_config_url);
							if (HYAUtil.isDebugEnabled()) {
								System.out.println("Using CSS to connect to Essbase");
							}
						} else {
								connURL.setUser(userName);
								connURL.setPassword(password);
						}

		                if (this.server.config.isRemoveLink()) {
		                    connURL.addParameter("removeLink", "true");
		                }
		            
		
						// Open Connection
		                if (this.server.config.debug) {
		                	System.out.println("Connecting to Essbase with " + connURL);
		                }
						this.domain.openConnection(connURL);
						this.domain.setDebugLevel(4);
						// The ASO flag is queried after the connection opens, since the property
						// comes from the live domain.
						if (!(this.server.config.isThinMode())) 
						{
							IAPPropertiedInstance pi = (IAPPropertiedInstance) this.domain;
							String isASOstr = pi.getPropertyValue("IsASO");
							this.aso = new Boolean(isASOstr).booleanValue();
						}
						// Set last, so any exception before this point leaves the object
						// disconnected.
						this.connected = true;
					}
				}
	     }catch (APException e) {
	     	HYAUtil.logException(e);
			this.disconnect();
			this.domain = null;   
			throw new OlapQueryException(100, 1, false, e.getMessage(), e);
	     }catch (Exception e) {
	     	// Non-API failures are logged and not rethrown; the caller sees only the false result.
	     	HYAUtil.logException(e);
			this.disconnect();
			this.domain = null;
	     }
		}
		return new Boolean(connected);
	}

	/**
	 * Returns false if closeConnection throws. In that case domain and connected keep their old
	 * values, because the assignments after the close are skipped.
	 */
	public Boolean disconnect() { 
		boolean b = true;
		try {
	    	if (this.domain != null) {
	    		this.domain.closeConnection();
	      	}
	    	this.domain = null;
	    	this.connected = false;  
	 	} catch (APException e) {
	 		HYAUtil.logException(e);
	 		b = false;
	 	} catch (Throwable th){
	 		HYAUtil.logException(th);
	 		b = false;
	 	}
		return new Boolean(b);   
	}

	/**
	 * Only the cube name is taken from the request's XML spec; the lookup itself is done by
	 * getCube.
	 */
	public Cube loadCubeFromXml(LoginRequest loginRequest){
		String cubeNm = loginRequest.getCubeXml();
		CubeSpec spec = new CubeSpec();
		spec.objectFromXML(cubeNm);
		cubeNm = spec.getCubeName();
		return this.getCube(cubeNm);
	}	
	
	/**
	 * Returns null if the cube is neither cached nor found in the domain, or if any step throws. A
	 * null domain, for example, ends in a caught exception and a null result.
	 */
	public Cube getCube(String cubeNm){
		CubeAdapter cube = null;

		try { 
			// Is it already open?
			if ( this.cubes != null && this.cubes.size() > 0 ) {
				for ( Iterator it = this.cubes.iterator();
						it.hasNext() && cube == null;
						) {
					CubeAdapter tmp = (CubeAdapter)it.next();
					// Names compare case-insensitively, so "Sample" and "SAMPLE" reuse the same
					// cached adapter.
					if (tmp.getCubeName().equalsIgnoreCase(cubeNm)) {
						cube = tmp;
					}
				}
			}
			// Open it.
			if ( cube == null ) {
				// A cube missing from the domain gives null here and is not cached, so the next
				// call asks the domain again.
				IAPMdCube iapCube = (IAPMdCube)((IAPComposite)this.domain).getChild(null, cubeNm, "Cube");
				if ( iapCube != null ) {
					cube = (CubeAdapter) this.wrapCube(iapCube);
					// Back-links the adapter to this connection before it is cached and returned.
					cube.setDatabase(this);
					if ( this.cubes == null ) {
						this.cubes = new LinkedList();
					}
					this.cubes.add(cube);
				}
			}
		}catch (Exception e) {
			HYAUtil.logException(e);
			cube = null;
		}
		
		return cube;
	}

	public AdmServerConnection getServer() {
		return this.server;
	}
	
	/**
	 * Returns false instead of throwing when the object is not an AdmServerConnection.
	 */
	public Boolean setServer(OlapObject olapServer) {
		try {
			this.server = (AdmServerConnection)olapServer;
			return new Boolean(true);
		}catch (Exception e) {
			HYAUtil.logException(e);
			return new Boolean(false);
		}
	}
	
	public IAPDomain getDomain() {
		return this.domain;
	}
	
	// Protected methods
		
	protected void setApplicationName(String applicationName){
		this.applicationName = applicationName;
	}

	/*
	Essbase instances match if the application name, user name and password match.
	 */
	public boolean matches(String applicationName, String userName, String password){
		// Application and user names compare case-insensitively, while the password must match
		// exactly; a null stored user name or password matches only a null argument.
		return this.applicationName.equalsIgnoreCase(applicationName)
			&& (this.userName == null ? userName == null : this.userName.equalsIgnoreCase(userName))
			&& (this.password == null ? password == null : this.password.equals(password));
	}

	
	/**
	 * Only wraps the API cube; setDatabase and caching are done by getCube.
	 */
	protected Cube wrapCube(IAPMdCube iapCube){
		CubeAdapter cube = null;
		cube = new CubeAdapter();
		cube.setCube( iapCube );
		
		return cube;
	}
	/**
	 * Meaningful only after a native connect; otherwise it reports the initial false.
	 */
	boolean isAso() {
		return this.aso;
	}	
    
}
