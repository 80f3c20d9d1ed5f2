package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.utils.exception.olap.OlapException;

/**
 * Runs the query described by an OlapState against a cube view.
 */
public interface QueryService {

	/**
	 * Executes the specified query and returns the result as a PivotGrid
	 */
	public abstract PivotGrid doQuery(OlapState olapState, OlapCubeView cubeView)
			throws OlapException;
}
