package com.brinera.analyzer.security.external.css.config;

import com.brinera.analyzer.security.external.css.HYASecCssProvider;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYASecCssConfigTest
{
	protected HYASecCssProvider provider = null;
	
	/**
	 * This class is intended to be used for testing the CSS
	 * configuration file as well as the required functions of the
	 * provider interface.
	 * @param strConfigFile Path and filename of the Css config file
	 * @throws Throwable
	 */
	public HYASecCssConfigTest(String strConfigFile)
	throws Throwable
	{
		initProvider(strConfigFile);
	}
	
	/**
	 * Loads the Css config file and initializes the shared HYASecCssProvider
	 * object
	 * @param configFile Filename and path of Css config file
	 * @throws Throwable
	 */
	protected void initProvider(String configFile)
	throws Throwable
	{
		try
		{
			provider = new HYASecCssProvider(configFile);
		}
		catch(Throwable e)
		{
			// The failure is logged with a timestamp and rethrown, so a failed constructor never
			// hands out an object with a null provider.
			System.out.println( new Date().toString() + " CSS Initialization Error: " + e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Gets the list of providers from the provider and
	 * checks that at least one was found and that the displayed
	 * count matches the returned count.
	 * @return A List containing the status lines and provider names.
	 * @exception Throwable In the event of an error
	 */
	public List listProviders()
	throws Throwable
	{
		LinkedList listRetVal = new LinkedList();
		List listProviders = null;
		try
		{
			listRetVal.add(new String("++++++++++++++++++++++++++++++++++++++++++"));
			listRetVal.add(new String("TEST: testProviderList()"));
			
			
			// The constructor rethrows on init failure, so provider is null here only if it was
			// cleared after construction.
			if(provider == null)
			{
				throw new Exception("Error: " + "Unable to Initialize CSS Provider");
			}
			
			// A null list would raise NullPointerException on the next line; the catch below
			// prints it and rethrows.
			listProviders = provider.getDirectoryServers();
			
			Iterator it = listProviders.iterator();
			int count = listProviders.size();
			String	strProviderName = null;
			
			//display the list of providers
			listRetVal.add(new String(count + " Providers found"));
			listRetVal.add(new String("The Following Providers were found in the CssConfigFile:"));
			
			// Index starts at 1, so after the loop index-1 is the number of names iterated. For
			// example, 3 names leave index at 4, and 4-1 = 3 matches size().
			int index=1;
			while(it.hasNext())
			{
				// Every element must be a String. Any other type raises ClassCastException, which
				// is printed and rethrown.
				strProviderName = (String) it.next();
				listRetVal.add(new String("Provider#" + index + " Name: " + strProviderName));
				
				index++;
			}
			
			if(count != index-1 || count <= 0)
			{
			// !!!!!!! No Providers Found, or Counts differ !!!!!!!
				throw new Exception("TEST: testProviderList() -> " +
										"NO PROVIDERS FOUND, OR " +
										"DISPLAY COUNT DIFFERS FROM " +
										"RETURNED COUNT!");
			}
			
			return listRetVal;
			
		}
		catch(Throwable e)
		{
			// The trace goes to standard output before rethrow. The caller gets the original
			// throwable, and the status lines gathered so far are lost.
			e.printStackTrace(System.out);
			throw e;
		}
	}
}
