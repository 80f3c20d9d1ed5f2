/*
 * Dimension extension that gives attribute dimension names, the parent dimension and a member's
 * descendants as one string, and resolves members with an addUDA flag.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.Member;

import java.util.List;

public interface EssbaseDimension extends IHYAOLAPDimExtended {

	public List getAttrDimNames();
	
	public String getParentDim();
	
	public String getDescendantsString(Member selectedMember);
	public List resolveEssbaseMember(Member mbrRoot, Boolean addUDA);
	
}
