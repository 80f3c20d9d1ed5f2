/*
 * Builds help page URLs from a static base path, the help folder, a localized subfolder and a
 * product-specific path, then asks HYAGUIUtil.displayURL to show them. The base path is shared
 * static state, set through setBasePath or, on the first open call, taken from the applet's code
 * base. A display failure is logged and rethrown as HyperionException carrying the URL that was
 * tried.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.HyperionException;
import com.brinera.analyzer.utils.general.HYAUtil;

public class OnlineHelp {

	protected static String	    basePath = null;
	protected static String	    helpFolder = "Help/";
	/**
	 * Read once when the class loads, from the localized resource key HelpLocal.
	 */
	protected static String		localHelpFolder = LocalizedResources.instance.getString("HelpLocal");
	protected static String		webClientHelpPath = "/JavaWebClientOnlineHelp/Output/";
	protected static String 	adminToolsHelpPath = "/AdministrationToolsOnlineHelp/Output/";
	public static int			INFO_MAP_PAGE = 0;
	public static int			ADMIN_TOOLS_PAGE = 1;
	public static int			WEB_CLIENT_PAGE = 2;
	/**
	 * Contains no base path, so it is relative to wherever the caller resolves it.
	 */
	public final static String  helpRootUrl = helpFolder + localHelpFolder + webClientHelpPath; 

	/**
	 * Adds a trailing slash unless one of either kind is already present, e.g. C:/app becomes
	 * C:/app/; the argument must not be null since endsWith is called on it.
	 */
	public static void setBasePath(String basePath) {
		if (!basePath.endsWith("\\") && !basePath.endsWith("/"))
			basePath = basePath.concat("/");
		
		OnlineHelp.basePath = basePath;
	}
	
	/**
	 * Unlike the open methods, the two prefix getters do not fill in a missing base path.
	 */
	public static String getWebClientHelpPrefix() {
		return basePath + helpFolder + localHelpFolder + webClientHelpPath;
	}

	public static String getAdminToolsHelpPrefix() {
		return basePath + helpFolder + localHelpFolder + adminToolsHelpPath;
	}

	public static void openWebClientHelp(String helpPage) throws HyperionException {
		if( null == basePath ) {
			basePath = HYABaseClient.appletRef.getCodeBase().toString();
		}
		try {
			HYAGUIUtil.displayURL(getWebClientHelpPrefix() + helpPage );
		} catch( HYAException e ) {
			HYAUtil.log("Unable to create URL: " + getWebClientHelpPrefix() + helpPage );
			throw new HyperionException(1, 100, false, 
					10032, new Object[] { getWebClientHelpPrefix() + helpPage } );
		}
	}

	public static void openAdminToolsHelp(String helpPage) throws HyperionException {
		if( null == basePath ) {
			basePath = HYABaseClient.appletRef.getCodeBase().toString();
		}
		try {
			HYAGUIUtil.displayURL(getAdminToolsHelpPrefix() + helpPage );
		} catch( HYAException e ) {
			HYAUtil.log("Unable to create URL: " + getAdminToolsHelpPrefix() + helpPage );
			throw new HyperionException(1, 100, false, 
					10032, new Object[] { getAdminToolsHelpPrefix() + helpPage } );
		}
	}

	/**
	 * page 0, 1 and 2 match INFO_MAP_PAGE, ADMIN_TOOLS_PAGE and WEB_CLIENT_PAGE; any other value
	 * opens the bare localized help folder.
	 */
	public static void openLaunchPage(int page)  throws HyperionException {
		String helpPage = helpFolder + localHelpFolder;
		
		switch (page) {
			case 0: helpPage += "/InformationMap/information_map.htm"; break;
			case 1:	helpPage += adminToolsHelpPath + "launch.htm"; break;
			case 2:	helpPage += webClientHelpPath + "launch.htm"; break;
		};
		
		if ( null == basePath)
			basePath = HYABaseClient.appletRef.getCodeBase().toString();
		
		try {
			HYAGUIUtil.displayURL(basePath+helpPage);
		} catch ( HYAException e) {
			HYAUtil.log("Unable to create URL: " + basePath + helpPage );
			throw new HyperionException(1, 100, false, 
					10032, new Object[]  { basePath + helpPage } );
		}
		
	}
}
