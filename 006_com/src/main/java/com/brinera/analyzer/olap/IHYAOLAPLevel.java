package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.util.List;

/**
 * A level is found through IHYAOLAPDim or IHYAOLAPHierarchy. getNumber returns a boxed Integer, so
 * unboxing a null result throws NullPointerException.
 */
public interface IHYAOLAPLevel extends IHYAOLAPBase, IHYAOLAPNamedObject {
	/**
	 * Gets the member with the given name
	 *
	 * @param member - member name
	 * @return HYAOLAPMember
	 */	
	public HYAOLAPMember getMember(String member);
	
	/**
	 * Gets all member names in a level
	 *
	 * @return List of Strings containing member names
	 */
	public List getMemberNames();
	
	/**
	 * Gets all members in a level
	 *
	 * @return List containing members
	 */
	public List getMembers();
	
	/**
	 * Gets level number that the level represents
	 *
	 * @return level number
	 */
	public Integer getNumber();
	
	/**
	 * Gets any properties associated with the level
	 *
	 * @return List containing properties
	 */
	public List getMemberProperties();
}
