/*
 * Named dimension of an OlapCubeView that gives its alias, default hierarchy, type and storage
 * codes, levels and top members, and navigates from a member to related members.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.Member;

import java.util.List;

public interface DimensionBase extends NamedOlapObject {

	public OlapCubeView getCube();

	public String getAlias();

	public String getHierarchyDefltName();

	public int getDimType();

	public int getDataStorage();

	public List getLevels();

	public List getTopMemberList();

	public Member getMemberDeflt();

	public Member getMember(String memberName);

	/**
	 * Children are looked up by member and level name, with a cap on how many are returned.
	 */
	public List getChildren(String memberName, String levelName,
			Integer maxNumberRetrieved);

	public List getAncestors(String memberName, String levelName,
			Integer levelNum);

	public List getSiblings(Member parent);

	public List getDescendants(Member mbr);

	public Member getParent(Member mbr);

	public List resolveMember(Member mbrRoot, Boolean isAlias);

	public List getValidSelectionModes();

	public IHYAOLAPDimExtended getExtendedInterface();

}
