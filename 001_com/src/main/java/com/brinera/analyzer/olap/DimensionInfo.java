/*
 * Dimension extension that gives sub-dimensions, the dimension alias and member names.
 */
package com.brinera.analyzer.olap;

import java.util.List;

public interface DimensionInfo extends IHYAOLAPDimExtended {

	List getSubDimensions();
	String getDimensionAlias();
	List getMemberNames();
	
}
