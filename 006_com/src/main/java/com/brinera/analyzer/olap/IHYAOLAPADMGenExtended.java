package com.brinera.analyzer.olap;

/**
 * These are write-only settings with no getters. Port, connections per operation, cluster,
 * connection pool and report option all arrive as Strings, so parsing and range checks are left to
 * the implementation. setRemoveLink decides whether default import and export paths are dropped
 * before user paths are set, so it must be applied before those paths take effect.
 */
public interface IHYAOLAPADMGenExtended extends IHYAOLAPGenExtended {
	/**
	* Sets whether to use EES
	*
	* @param val	Boolean indicating whether or not to use EES
	*/
	public void setUseEES(boolean val);
	
	/**
	* Sets number of EES Connections Per Operation.
	*
	* @param val	String containing the number of connections
	*/
	public void setEESConnPerOp(String val);
	
	/**
	* Sets EES Domain.
	*
	* @param val	String containing the domain
	*/
	public void setEESDomain(String val);
	
	/**
	* Sets EES Driver Name.
	*
	* @param val	String containing the driver name
	*/
	public void setEESDriverName(String val);
	
	/**
	* Sets EES Locale.
	*
	* @param val	String containing the locale
	*/
	public void setEESLocale(String val);
	
	/**
	* Sets EES ORB Type.
	*
	* @param val	String containing the ORB type
	*/
	public void setEESORBType(String val);
	
	/**
	* Sets EES Port.
	*
	* @param val	String containing the port
	*/
	public void setEESPort(String val);
	
	/**
	* Sets EES Server Name.
	*
	* @param val	String containing the server name
	*/
	public void setEESServerName(String val);
	
	/**
	* Sets whether the EES Server uses Cluster.
	*
	* @param val	String containing the cluster value
	*/
	public void setEESUseCluster(String val);
	
	/**
	* Sets whether the EES Server uses Connection Pool.
	*
	* @param val	String containing the connection pool value
	*/
	public void setEESUseConnPool(String val);
	
	/**
	* Sets whether the EES Server uses Report Option.
	*
	* @param val	String containing the report option value
	*/
	public void setEESUseReportOption(String val);
	
	/**
	* Sets whether ALE files are to be written
	*
	* @param val	Boolean indicating whether or not ALE files are to be written
	*/
	public void setDumpALE(boolean val);

	/**
	* Sets whether report files are to be written
	*
	* @param val	Boolean indicating whether or not report files are to be written
	*/
	public void setDumpReport(boolean val);
	
	/**
	* Sets whether Default (Essbase-defined) Import/Export file paths are to be removed
	* before setting user-configuration file paths.
	*
	* @param val	Boolean indicating whether or not paths are to be unset
	*/
	public void setRemoveLink(boolean val);
}
