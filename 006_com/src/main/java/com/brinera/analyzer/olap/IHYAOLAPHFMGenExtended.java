package com.brinera.analyzer.olap;

/**
 * Unlike the ADM settings, the RMI server name can be read back. The javadoc says it applies to
 * all connections. The dump flags mirror the ADM ones.
 */
public interface IHYAOLAPHFMGenExtended extends IHYAOLAPGenExtended {
	/**
   * Sets RMI Server name to be used for all connections
	 *
	 * @param rmiServerName - name of RMI server
	 */
	public void setRMIServerName(String rmiServerName);
	
	/**
	 * Gets RMI Server name used for all connections
	 *
	 * @return rmiServerName - name of RMI server
	 */
	public String getRMIServerName();
	
	/**
	* Sets whether ALE files are to be written
	*
	* @param bDumpALE	Boolean indicating whether or not ALE files are to be written
	*/
	public void setDumpALE(boolean bDumpALE);
	
	/**
	* Sets whether client-side report files are to be written
	*
	* @param bDumpReport	Boolean indicating whether or not report files are to be written
	*/
	public void setDumpReport(boolean bDumpReport);
}
