package com.brinera.analyzer.olap;

import java.util.List;

/**
 * A dimension reaches this through getHierarchy or getHierarchyDeflt. It exposes the levels and
 * members listed under that one hierarchy.
 */
public interface IHYAOLAPHierarchy extends IHYAOLAPBase, IHYAOLAPNamedObject {
	/**
	 * Gets level with given name
	 *
	 * @param level - name
	 * @return IHYAOLAPLevel
	 */
	public IHYAOLAPLevel getLevel(String level);
	
	/**
	 * Gets all level names of a hierarchy
	 *
	 * @return List containing level names
	 */
	public List getLevelNames();
	
	/**
	 * Gets all levels of a hierarchy
	 *
	 * @return List containing levels
	 */
	public List getLevels();
	
	/**
	 * Gets member with given name
	 *
	 * @param member - name
	 * @return IHYAOLAPDim
	 */
	public IHYAOLAPDim getMember(String member);
	
	/**
	 * Gets all member names in hierarchy
	 *
	 * @return List containing member names
	 */
	public List getMemberNames();
	
	/**
	 * Gets all members in hierarchy
	 *
	 * @return List containing members
	 */
	public List getMembers();
}
