package com.brinera.analyzer.utils.general;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** * This class is a hashtable with key/string properties.\n
    If a key is not found in the hashtable, the default table is used.\n
    The properties are loaded either as a class resource or from a disk file.
 */
public class HYAProperties
	extends Properties
{
	/** Constructs an empty HYAProperties hashtable with no default table.
	*/
	public HYAProperties()
	{
		super();
	}
	/** Constructs an empty HYAProperties hashtable with default table.
 * @param defaultTable <code>defaultTable</code> hashtable to set as default.
	*/
	public HYAProperties(Properties defaultTable)
	{
		super(defaultTable);
	}
	/** Constructs a HYAProperties hashtable with default table and loads it
 * from a class resource.
 * @param sResource the name of the resource to load
 * @param defaultTable <code>defaultTable</code> hashtable to set as default.
	* @exception java.io.IOException
	*/
	public HYAProperties(String sResource, Properties defaultTable)
	    throws IOException
	{
		super(defaultTable);
		load(sResource);
	}
	/** Constructs a HYAProperties hashtable with no default table and loads it
 * from a class resource.
 * @param sResource the name of the resource to load
	* @exception java.io.IOException
	*/
	public HYAProperties(String sResource)
	    throws IOException
	{
		// With no default table, getProperty returns null for any key that is not loaded.
		load(sResource);
	}
	/** Constructs a HYAProperties hashtable with default table and loads it
 * from a disk file.
 * @param sDiskDir the directory where file reside eg: /hyperion/analyzer
 * that sPropsFile is in.
 * @param sPropsFile the name of file: eg for AnDenResources.properties
 *  the  value would be "AnDenResources.properties"
 * @param defaultTable <code>defaultTable</code> hashtable to set as default.
	* @exception java.io.IOException
	*/
	public HYAProperties(String sDiskDir, String sPropsFile, Properties defaultTable)
	    throws IOException
	{
		super(defaultTable);
		load(sDiskDir, sPropsFile);
	}
	/** Constructs a HYAProperties hashtable with no default table and loads it
 * from a disk file.
	 * @param sDiskDir the directory where file reside eg: /hyperion/analyzer
 * that sPropsFile is in.
 * @param sPropsFile the name of file: eg for AnDenResources.properties
 *  the  value would be "AnDenResources.properties"
	* @exception java.io.IOException
	*/
	public HYAProperties(String sDiskDir, String sPropsFile)
	    throws IOException
	{
		load(sDiskDir, sPropsFile);
	}
	/**
	 * Reads an property list (key and element pairs) from a class resource.
	 * Nothing is loaded if the resource is not found.
	*/
	public synchronized void load(String sPackageName)
	    throws IOException
	{
		// getClass() is the runtime class, so in a subclass a relative resource name resolves
		// against the subclass's package. A leading '/' makes the name absolute.
		InputStream is = null;
		is = getClass().getResourceAsStream(sPackageName);
		// A missing resource is silently ignored and the table stays as it was, so a missing
		// resource looks the same as an empty one.
		if (is != null)
			try { super.load(is); } finally { is.close(); }
	}
	/**
	 * Reads an property list (key and element pairs) from a disk based file.
	 * Nothing is loaded if the file does not exist.
	*/
	public synchronized void load(String sDiskDir, String sPropsFile)
	    throws IOException
	{
		InputStream is = null;
		// With a null sDiskDir, java.io.File uses sPropsFile on its own, relative to the working
		// directory.
		File f = new File(sDiskDir, sPropsFile);
		// A missing file loads nothing and throws nothing. A file that exists but cannot be opened
		// throws IOException. Repeated loads add to the table, and a later value replaces an
		// earlier one for the same key.
		if (f.exists())
		{
			is = new FileInputStream(f);
			if (is != null)
				try { super.load(is); } finally { is.close(); }
		}
	}
	}
