package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPState;

import java.util.List;

/**
 * Product-specific cube calls are not declared here. Callers cast getExtendedInterface() to a
 * product interface such as IHYAOLAPADMCubeExtended or IHYAOLAPHFMCubeExtended. initOLAPState and
 * callPassThrough report failure through their results and declare no checked exceptions.
 */
public interface IHYAOLAPCube extends IHYAOLAPBase, IHYAOLAPNamedObject {
	/**
 	 * Returns the cube's parent database.
	 *
	 * @return - IHYAOLAPDatabase
	 */
	public IHYAOLAPDatabase getDatabase();
	
	/**
	 * Gets an IHYAOLAPDim by name
	 *
	 * @param dim - dim name to fetch
	 * @return - IHYAOLAPDim
	 */
	public IHYAOLAPDim getDimension(String dim);
	
	/**
	 * Gets List containing cube dimension names
	 *
	 * @return List containing cube dimension names
	 */
	public List getDimensionNames();
	
	/**
	 * Gets List containing cube dimensions
	 *
	 * @return List containing cube dimensions
	 */
	public List getDimensions();
	
	/**
	 * Initializes OLAP state, setting up any OLAP state-specific
     * requirements.
	 *
	 * @param olapstate - OLAP state to be initialized
	 * @return boolean for success or fail
	 */
	public Boolean initOLAPState(HYAOLAPState olapstate);
	
	/**
	 * Calls passthrough calculation function
	 *
	 * @param strMDX - calculation to be run
	 * @return Results of calculation as a String
	 */
	public String callPassThrough(String strMDX);
	
	/**
	 * Get product-specific extension interface
	 *
	 * @return - IHYAOLAPCubeExtended - product-specific interface
	 *
	 */
	public IHYAOLAPCubeExtended getExtendedInterface();
}
