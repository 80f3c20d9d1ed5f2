package com.brinera.analyzer.babelfish.server;

import com.brinera.analyzer.analyzer_base.server.AnalyzerServer;
import com.brinera.analyzer.babelfish.common.AliasRegistry;
import com.brinera.analyzer.babelfish.common.RelatedAlias;
import com.brinera.analyzer.babelfish.common.RelatedServer;
import com.brinera.analyzer.babelfish.common.RelatedServerRegistry;
import com.brinera.analyzer.babelfish.common.ServerAddress;
import com.brinera.analyzer.interop.Connection2;
import com.brinera.analyzer.interop.product.Attribute;
import com.brinera.analyzer.interop.product.HubComponent;
import com.brinera.analyzer.interop.product.HubConnectionAdapter;
import com.brinera.analyzer.interop.product.HubConnectionModel;
import com.brinera.analyzer.interop.product.HubParameter;
import com.brinera.analyzer.interop.product.ProductRegistration;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.usersession_base.server.HYASSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.AbstractSequentialList;
import java.util.Iterator;

/**
 * Builds the related content server registry from the user's hub connection and the global
 * properties, applies aliases, then stores the registry on the AnalyzerServer.
 */
public class RelatedContentConfigurator {

	// protected fields
	AliasRegistry aliasRegistry = null;
	RelatedServerRegistry serverRegistry = null;
	boolean initialized = false;


	AnalyzerServer analyzerServer = null;
	HYASSUserSession userSession = null;

	// constructor
	public RelatedContentConfigurator(AnalyzerServer as, HYASSUserSession s) {
		super();
		this.configure(as, s);
	}

	// public methods
	public void configure(AnalyzerServer as, HYASSUserSession s) {

		// Runs only while the server has no registry; later calls cache nothing and load nothing.
		// Aliases must be applied after loading because they are matched against registered server
		// names. The registry stored can be null when no server was found.
		if (as.getRelatedContentServers() == null) {

			// cache the server and the session
			this.analyzerServer = as;
			this.userSession = s;
			// load content
			this.loadRelatedContent();
			// load aliases
			this.loadAliases();
			// apply aliases to content
			this.applyAliases();
			// now set the related content servers
			as.setRelatedContentServers(this.serverRegistry);
		}
	}

	// protected methods
	protected void loadRelatedContent() {
		// Hub servers are added before property servers, and both go into the same registry.
		this.loadHubConnections();
		this.loadServersFromProps();
	}

	protected void loadAliases() {
		this.loadAliasesFromProps();
	}

	protected void applyAliases() {
		if (this.aliasRegistry == null || this.serverRegistry == null) {
			return;
		}

		RelatedAlias ra = null;
		RelatedServer rs = null;

		Iterator ai = this.aliasRegistry.getNames().iterator();
		while (ai.hasNext()) {
			String aliasName = (String)ai.next();
			// get the server by alias name
			rs = (RelatedServer)this.serverRegistry.get(aliasName);
			// An alias only affects a server registered under the same name; 1.1.0 servers keep
			// their address and other versions are left unchanged.
			if (rs != null) {
				// server exists by the name of the alias
				ra = this.aliasRegistry.getAlias(aliasName);
				// apply the aliases
				if (rs.getVersion().compareTo("1.1.0") == 0) {
					// not capable of redirecting to alias server
				} else if (rs.getVersion().compareTo("1.2.0") == 0) {
					// point the server at the alias address
					rs.setAddress(ra.getAddress());
				}
			}
		}
	}

	protected void addAlias(RelatedAlias ra) {
		if (this.aliasRegistry == null) {
			this.aliasRegistry = new AliasRegistry();
		}

		int val = 0;

		// if an alias with the given name
		// already exists, replace it
		if (!this.aliasRegistry.replace(ra)) {
			// new alias can be added
			this.aliasRegistry.add(ra);
		}
	}

	/**
	 * Reads entries 0, 1, 2 and so on, and stops at the first index lacking a name, protocol or
	 * host; later indices are ignored. The port is optional and may be null.
	 */
	protected void loadAliasesFromProps() {
		String protocol = null;
		String host = null;
		String port = null;
		String aliasName = null;
		ServerAddress addr = null;
		RelatedAlias ra = null;
		boolean goodOnFirst = true;
		int aliasCount = 0;
		// get out if one of the required inputs to get
		// the details is missing
		while (goodOnFirst) {
			// Cleared at the top so every break ends the scan; only a fully read entry sets it
			// again.
			goodOnFirst = false;
			// are there any aliases?
			if (this.analyzerServer == null || this.analyzerServer.getGlobalProps() == null) {
				break;
			}

			aliasName = this.analyzerServer.getProperty("RelatedContent.Alias.Name." + aliasCount);
			if (aliasName == null || aliasName.length() <= 0) {
				// can't process nameless alias
				break;
			}

			protocol = this.analyzerServer.getGlobalProps().getProperty("RelatedContent.Alias.Protocol." + aliasCount);
			if (protocol == null || protocol.length() <= 0) {
				// a required item is missing
				break;
			}

			host = this.analyzerServer.getGlobalProps().getProperty("RelatedContent.Alias.HostName." + aliasCount);
			if (host == null || host.length() <= 0) {
				// a required item is missing
				break;
			}

			port = this.analyzerServer.getGlobalProps().getProperty("RelatedContent.Alias.Port." + aliasCount);

			addr = new ServerAddress(protocol,host,port);
			ra = new RelatedAlias(aliasName,addr);

			this.addAlias(ra);

			aliasCount++;
			goodOnFirst = true;
		}
	}

	protected void addServer(RelatedServer s) {
		// if the registry doesn't exist, create it
		if (this.serverRegistry == null) {
			this.serverRegistry = new RelatedServerRegistry();
		}

		this.serverRegistry.add(s);
	}

	/**
	 * An entry without a version is the 1.1.0 form and its URL is parsed into an address; "1.2.0"
	 * is kept as given with a null address. Any other version, or a missing name or URL, ends the
	 * scan.
	 */
	protected void loadServersFromProps() {

		String sName = null;
		String sVersion = null;
		String sUrl = null;
		String sDescription = null;
		RelatedServer rs = null;
		boolean bValidArgs = false;
		boolean goodOnFirst = true;
		int serverCount = 0;

		while (goodOnFirst) {
			goodOnFirst = false;
			rs = null;
			// 1.2.0 entries have the version specified in a property value
			if (this.analyzerServer == null || this.analyzerServer.getGlobalProps() == null) {
				break;
			}

			sVersion = this.analyzerServer.getGlobalProps().getProperty("RelatedContent.Server.Version." + serverCount);
			if (sVersion == null || sVersion.length() <= 0) {
				// 1.1.0 option, no server
				// version specified
				// get and parse the connect string name
				sName = this.analyzerServer.getProperty("RelatedContent.Server.Name." + serverCount);
				if (sName == null || sName.length() <= 0) {
					// a required element is missing
					break;
				}

				sUrl = this.analyzerServer.getGlobalProps().getProperty("RelatedContent.Server.URL." + serverCount);
				if (sUrl == null || sUrl.length() <= 0) {
					// a required element is missing
					break;
				}
				// now we have to parse it
				rs = new RelatedServer(sName,sName,sUrl,"1.1.0",null);
				rs = this.parseServerUrl(rs);
			} else {
				// 1.2.0 is currently the only allowed value
				if (sVersion.compareTo("1.2.0") != 0) {
					// unsupported version
					break;
				}
				// get the rest of the server properties
				sName = this.analyzerServer.getProperty("RelatedContent.Server.Name." + serverCount);
				if (sName == null || sName.length() <= 0) {
					// a required element is missing
					break;
				}

				sUrl = this.analyzerServer.getGlobalProps().getProperty("RelatedContent.Server.URL." + serverCount);
				if (sUrl == null || sUrl.length() <= 0) {
					// a required element is missing
					break;
				}

				sDescription = this.analyzerServer.getGlobalProps().getProperty("RelatedContent.Server.Description." + serverCount);
				// all the required elements are here - this is a valid entry
				rs = new RelatedServer(sName,sDescription,sUrl,sVersion,null);
			}

			// add the server if it was found
			if (rs != null) {
				this.addServer(rs);
				goodOnFirst = true;
			}
			// increment no matter what
			serverCount++;
		}

		return;
	}

	protected RelatedServer parseServerUrl(RelatedServer rs) {

		String protocolToken = "://";
		String colon = ":";
		String slash = "/";
		String encodedBasePath = null;
		String protocol = null;
		String host = null;
		String port = null;
		String path = null;
		int beginPort = -1;
		int beginHost = -1;
		int beginPath = -1;

		// grab the url from the related server
		encodedBasePath = rs.getUrl();
		// extract the protocol
		beginPort = encodedBasePath.indexOf(protocolToken);
		protocol = encodedBasePath.substring(0, beginPort);
		encodedBasePath = HYAUtil.removePrefix(encodedBasePath, protocol + protocolToken);

		beginPort = encodedBasePath.indexOf(colon);
		if (beginPort > 0) {
			// also extract the server name and port number
			host = encodedBasePath.substring(0, beginPort);
			encodedBasePath = HYAUtil.removePrefix(encodedBasePath, host + colon);
			beginPath = encodedBasePath.indexOf(slash);
			if (beginPath < 0) {
				beginPath = encodedBasePath.length();
			}
			port = encodedBasePath.substring(0, beginPath);
			encodedBasePath = HYAUtil.removePrefix(encodedBasePath, port);
		} else {
			beginPort = encodedBasePath.indexOf(slash);
			if (beginPort < 0) {
				beginPort = encodedBasePath.length();
			}
			host = encodedBasePath.substring(0, beginPort);
			encodedBasePath = HYAUtil.removePrefix(encodedBasePath, host);
		}
		// what's left in 'encodedBasePath' is the 'path' part
		path = encodedBasePath;
		rs.setHost(host);

		// set the path and the server address
		rs.setPath(path);
		rs.setAddress(new ServerAddress(protocol,host,port));
		// return the 'upgraded' server object
		return rs;
	}

	protected void loadHubConnections() {
		
		try {

			// the connections string
			String connections = null;
			Connection2 connection = null;
			HYAReposSysProps sp	= null;

			// read the stored hub connection for the current user
			sp = this.analyzerServer.getRepository().getSystemProperties(analyzerServer.getCurrentUser().getUserId(),"HubConnection");
			if (sp != null && sp.getValue() != null) {
				connection = new Connection2();
				connection.objectFromXML(sp.getValue());
			}

			if (connection == null) {
				return;
			}

			// get the hub connection model
			HubConnectionModel model = new HubConnectionAdapter(connection);
			if (model == null) {
				return;
			}

			// get the components list
			AbstractSequentialList comps = model.getComponents();
			if (comps == null) {
				return;
			}
			// this goes through each product that registered with Connections 2
			for (Iterator i = comps.iterator(); i.hasNext();) {

				// check if there's a product registration
				HubComponent component = (HubComponent)i.next();
				ProductRegistration pReg = component.getProductRegistration();
				if (pReg == null) {
					continue;
				}

				// get the attributes in the Product Reg
				AbstractSequentialList atts = pReg.getAttributes();
				if (atts == null) {
					continue;
				}

				// look for any RCP services
				// this loop goes through each attribute for the component
				for (Iterator j = atts.iterator(); j.hasNext();) {

					// get the name and value
					Attribute att = (Attribute)j.next();
					String v = att.getValue();
					String p = att.getName();

					// A null value or name ends the scan of this component's remaining attributes
					// instead of skipping just one.
					if (v == null) {
						// invalid att
						break;
					}
					if (p == null) {
						// invalid att
						break;
					}
					// if the product attribute is RelatedContentProtocol and it is true,
					// it's an RCP
					if ("RelatedContentProtocol".compareTo(p) == 0) {
						// if the product HUB connection is true
						if (Boolean.TRUE.toString().compareTo(v) == 0) {
							// check each parameter of the component
							AbstractSequentialList params = component.getParameters();
							// get the name of the product; use it in the hub registration
							String productName = pReg.getProductName();
							// check if there are any parameters
							if (params == null) {
								// no parameters registered
							} else {
								// There are parameters, so look for RCP URLs
								for (Iterator k = params.iterator(); k.hasNext();) {
									// get the name and value
									HubParameter hubParameter = (HubParameter)k.next();
									String pName = hubParameter.getName();
									String pURL = null;
									// the version depends on the parameter name
									String pVer = "1.1.0";
									// Every parameter of a marked component becomes a server; only
									// RCPDirectoryURL2 is treated as 1.2.0.
									if (pName.compareTo("RCPDirectoryURL2") == 0) {
										pVer = "1.2.0";
									}
									// get the server name
									pURL = hubParameter.getServerName();
									// construct the description
									StringBuffer descBuffer = new StringBuffer().append(productName);
									descBuffer.append(" on ").append(hubParameter.getServerName());
									// get the URL value
									String url = hubParameter.getUrl();
									// The address comes straight from the hub parameter, so no URL
									// parsing is needed here.
									ServerAddress address = new ServerAddress(hubParameter.getProtocol(), hubParameter.getHost(), hubParameter.getPort());
									// here's where we create the related server and add it to the registry
									this.addServer(new RelatedServer(pURL,descBuffer.toString(),url,pVer,address));
									// continue checking the remaining parameters
									continue;
								}
							}
						}
					}
				}
			}
		}
		catch (Throwable t) {
			// Throwable is caught, so servers added before the failure stay registered and
			// loadServersFromProps still runs.
			HYAUtil.logException(t);
		}
	}
}
