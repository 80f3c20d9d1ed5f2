package com.brinera.analyzer.olap;

import java.util.List;

/**
 * This is like IHYAOLAPADMDimExtended without getDescendantsString and with member list names
 * added. getDimType() and getLevelNames() have the same signatures as in IHYAOLAPDim.
 */
public interface IHYAOLAPHFMDimExtended extends IHYAOLAPDimExtended {
	/**
	 * Gets the dimension type
	 *
	 * @return Dimension Type cast as an integer
	 */
	public int getDimType();
	
	/**
	 * Gets the attribute dimension type.
	 *
	 * @return Attribute dimension type cast as an integer
	 */
	public int getAttrDimType();
	
	/**
	 * Gets the names of all attribute dimensions associated with a dimension
	 *
	 * @return List containing dimension names
	 */
	public List getAttrDimNames();
	
	/**
	 * Gets the parent dimension name for attribute dimension
	 * or the dimension name for a regular dimension
	 *
	 * @return    A String containing the dimension name.
	 */
	public String getParentDim();
	
	/**
	 * Gets the generation names for an attribute dimension
	 *
	 * @return    List containing generation names
	 */
	public List getGenerationNames();
	
	/**
	 * Gets the level names for a dimension
	 *
	 * @return    List containing level names
	 */
	public List getLevelNames();
	
	/**
	 * Gets the member list names for a dimension
	 *
	 * @return List containing member list names
	 */
	public List getMemberListNames();
}
