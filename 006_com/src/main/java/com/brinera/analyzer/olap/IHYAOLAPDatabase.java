package com.brinera.analyzer.olap;

/**
 * There are two lookups by cube name. getCube is documented only for cubes that exist, so what
 * either lookup returns for an unknown name is left to the implementation. closeConnection reports
 * its outcome as a Boolean.
 */
public interface IHYAOLAPDatabase extends IHYAOLAPBase, IHYAOLAPNamedObject {
	/**
	 * Gets server name for this database
	 *
	 * @return String containing server name
	 */
	public String getServerName();
	
	/**
   * Gets IHYAOLAPCube by name, if cube exists.
   */
  public IHYAOLAPCube getCube(String cube);
  
  /**
   * Gets IHYAOLAPCube by name
   *
   */
	public IHYAOLAPCube getCubeByName(String cube);
	
	/**
	 * Get product-specific extension interface
	 *
	 * @return - IHYAOLAPDatabaseExtended - product-specific interface
	 */
	public IHYAOLAPDatabaseExtended getExtendedInterface();
	
	/**
   * Closes the HYAOLAPDatabase connection.
	 *
	 */
	public Boolean closeConnection();
}
