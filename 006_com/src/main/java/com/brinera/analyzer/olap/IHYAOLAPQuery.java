package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

/**
 * doQuery is the one call that throws HYAOLAPException. Product query calls are reached by casting
 * getExtendedInterface().
 */
public interface IHYAOLAPQuery extends IHYAOLAPBase {
	/**
	 * Calls main query function
	 *
	 * @param state - HYAOLAPState
	 * @param cube - IHYAOLAPCube
	 * @return HYAOLAPData containing all retrieved data
	 */
	public HYAOLAPData doQuery(HYAOLAPState state, IHYAOLAPCube cube) throws HYAOLAPException;
	
	/**
	 * Get product-specific extension interface
	 *
	 * @return - IHYAOLAPQueryExtended - product-specific interface
	 */
	public IHYAOLAPQueryExtended getExtendedInterface();
}
