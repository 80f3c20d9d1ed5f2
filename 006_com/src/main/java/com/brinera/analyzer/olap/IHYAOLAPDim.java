package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

import java.util.List;

/**
 * Each navigation call comes in two forms: one taking (dim, hier, memberProps), the other taking
 * an HYAOLAPMember. In the first form, hier is null for a dimension that is not hierarchy-aware,
 * and memberProps is a boxed Integer. getParent returns a single member, while children,
 * ancestors, siblings and descendants come back as raw Lists of HYAOLAPMember. getDimType and
 * getDataStorage return int codes whose meanings are not defined here. getValidSelectionModes
 * returns selection IDs as Strings, but IHYAOLAPMember.getSelMode uses Integer, so the two must be
 * converted before they are compared. setCube lets the owning cube be replaced after creation. The
 * product-specific calls are reached by casting getExtendedInterface().
 */
public interface IHYAOLAPDim extends IHYAOLAPBase, IHYAOLAPNamedObject {
	/**
	 * Gets the IHYAOLAPCube that this IHYAOLAPDim belongs to.
	 *
	 * @return - IHYAOLAPCube
	 */
	public IHYAOLAPCube getCube();
	
	/**
	 * Sets the IHYAOLAPCube that this IHYAOLAPDim belongs to.
	 *
	 * @param cube - the cube to be set
	 */
	public void setCube(IHYAOLAPCube cube);
	
	/**
	 * Gets this IHYAOLAPDim's alias.
	 *
	 * @return - String representing alias name
	 */
	public String getAlias();
	
	/**
	 * Gets IHYAOLAPHierarchy with a given name.
	 *
	 * @param hierarchy - the name of the hierarchy to fetch
	 * @return - IHYAOLAPHierarchy
	 */
	public IHYAOLAPHierarchy getHierarchy(String hierarchy);
	
	/**
	 * Gets IHYAOLAPHierarchy that represents the default hierarchy for the IHYAOLAPDim.
	 *
	 * @return - IHYAOLAPHierarchy
	 */
	public IHYAOLAPHierarchy getHierarchyDeflt();
	
	/**
	 * Gets the name of the default hierarchy for the IHYAOLAPDim
	 *
	 * @return - String containing default name
	 */
	public String getHierarchyDefltName();
  
	/**
	 * Gets List containing names of all hierarchies present on the IHYAOLAPDim.
	 *
	 * @return List of Strings containing hierarchy names.
 	 */
	public List getHierarchyNames();
  
	/**
	 * Gets List containing all hierarchies present on the IHYAOLAPDim.
	 *
 	 * @return List containing all hierarchies.
	 */
	public List getHierarchies();
  
	/**
	 * Gets IHYAOLAPDim type
	 *
	 * @return - IHYAOLAPDim type cast as an integer
	 */
	public int getDimType();
	
	/**
	 * Gets data storage type
	 *
	 * @return - data storage type cast as an integer
	 */
	public int getDataStorage();
  
	/**
	 * Gets IHYAOLAPLevel with given name
	 *
	 * @return - IHYAOLAPLevel
	 */
	public IHYAOLAPLevel getLevel(String level);
  
	/**
	 * Gets names of all levels in this dimension.
     * 
	 * @return List of Strings containing names of all levels
 	 */
	public List getLevelNames();
  
	/**
	 * Gets all levels in this dimension.
     * 
	 * @return List containing all levels
	 */
	public List getLevels();
  
	/**
	 * Gets top members for all levels as a List.
     * 
 	 * @return List containing top member names
	 */
	public List getTopMemberList();
  
	/**
	 * Gets the default member name
     * 
   * @return Name of IHYAOLAPDim's default member
	 */
	public String getMemberDefltName();
  
	/**
   * Gets the default member
	 *
   * @return HYAOLAPMember default member
	 *
   * @see com.brinera.analyzer.olap.common.HYAOLAPMember
	 */
	public HYAOLAPMember getMemberDeflt();
	
	/**
   * Gets member by name
	 *
   * @param member - member name
   * @return HYAOLAPMember with that name
	 *
   * @see com.brinera.analyzer.olap.common.HYAOLAPMember
	 */
	public HYAOLAPMember getMember(String member);
	
	/**
   * Gets child members of a given member
	 *
	 * @param dim - parent dim name
	 * @param hier - hierarchy to use, or null if dimension is not hierarchy-aware
	 * @param memberProps - member properties
	 *
   * @return List of HYAOLAPMember children.
	 */
	public List getChildren(String dim, String hier, Integer memberProps);
	
	/**
   * Gets child members of a given member
	 *
   * @param member - the parent member.
   * @return List of HYAOLAPMember children.
	 */
	public List getChildren(HYAOLAPMember member);
	
	/**
   * Gets a parent member's ancestor members
	 *
	 * @param dim - parent dim name
	 * @param hier - hierarchy to use, or null if dimension is not hierarchy-aware
	 * @param memberProps - member properties
	 *
   * @return List of HYAOLAPMember ancestors.
	 */
	public List getAncestors(String dim, String hier, Integer memberProps);
	
	/**
   * Gets a parent member's ancestor members
	 *
   * @param member - the member
   * @return List of HYAOLAPMember ancestors.
	 */
	public List getAncestors(HYAOLAPMember member);
	
	/**
	 * Gets a parent member's sibling members
	 *
	 * @param dim - parent dim name
	 * @param hier - hierarchy to use, or null if dimension is not hierarchy-aware
	 * @param memberProps - member properties
	 *
	 * @return List of HYAOLAPMember siblings
	 */
	public List getSiblings(String dim, String hier, Integer memberProps);
	
	/**
   * Gets a parent member's sibling members
	 *
	 * @param member - member use, can be hierarchy-aware
	 *
   * @return List of HYAOLAPMember siblings
	 */
	public List getSiblings(HYAOLAPMember member);
	
	/**
	 * Gets a parent member's descendant members
	 *
	 * @param dim - parent dim name
	 * @param hier - hierarchy to use, or null if dimension is not hierarchy-aware
	 * @param memberProps - member properties
	 *
	 * @return List of HYAOLAPMember descendants
	 */
	public List getDescendants(String dim, String hier, Integer memberProps);
	
	/**
   * Gets a parent member's descendant members
	 *
	 * @param member - member use, can be hierarchy-aware
	 *
   * @return List of HYAOLAPMember descendants
	 */
	public List getDescendants(HYAOLAPMember member);
	
	/**
	 * Gets a parent member's parent member
	 *
	 * @param dim - parent dim name
	 * @param hier - hierarchy to use, or null if dimension is not hierarchy-aware
	 * @param memberProps - member properties
	 *
	 * @return HYAOLAPMember parent
	 */
	public HYAOLAPMember getParent(String dim, String hier, Integer memberProps);
	
	/**
   * Gets a parent member's parent member
	 *
	 * @param member - member use, can be hierarchy-aware
	 *
   * @return HYAOLAPMember parent
	 */
	public HYAOLAPMember getParent(HYAOLAPMember member);
	
	/**
	 * Resolves member list for a dimension
	 *
	 * @param member - member use, can be hierarchy-aware
	 * @param includeIds - whether to include IDs
	 *
	 * @return List containing HYAOLAPMembers
	 */
	public List resolveMember(HYAOLAPMember member, Boolean includeIds);
	
	/**
   * Gets list of IDs for valid selections on the IHYAOLAPDim
	 *
	 * @return List containing valid selection ID Strings
	 */
	public List getValidSelectionModes();
	
	/**
	 * Get product-specific extension interface
	 *
	 * @return - IHYAOLAPDimExtended - product-specific interface
	 *
	 */
	public IHYAOLAPDimExtended getExtendedInterface();
}
