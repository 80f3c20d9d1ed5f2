/*
 * Contract for the selection made on one dimension. It is a named object that holds chosen
 * HYAOLAPMember entries and personal variables, a default member, the dimension and hierarchy
 * names, and a position and axis. It also extends IHYAXMLTranslator.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

public interface IHYAOLAPDimSelection extends IHYAOLAPBase, IHYAOLAPNamedObject, IHYAXMLTranslator{
	public void clearMembers();
	public void addMember(HYAOLAPMember member);
	public Integer getMemberCount();
	public void removeMember(HYAOLAPMember member);
	public List getMembers();
	public HYAOLAPMember getMember(String name);
	public Integer getPos();
	public List getPVList();
	public Integer getPVCount();
	public HYAOLAPPersonalVar getPV(String name);
	public void clearPVList();
	public void addPV(HYAOLAPPersonalVar pv);
		
	public List getAllMembers();
	public Integer getAllMemberCount();
	/**
	 * Position and axis are boxed Integers here, so they can be null. IHYAOLAPDimSet.doMoveDim
	 * takes the same pair as primitive ints.
	 */
	public void setPos(Integer pos);
	public Integer getAxis();
	public void setAxis(Integer axis);
	public HYAOLAPMember getDefaultMember();
	public void setDefaultMember(HYAOLAPMember defaultMember);
	public String getDimName();
	public void setDimName(String newDimName);
	public String getHierName();
	public void setHierName(String hierName);
}
