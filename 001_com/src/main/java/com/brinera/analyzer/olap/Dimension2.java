/*
 * Named dimension, also an IHYAXMLTranslator, that gives its members and sub-members, one member
 * by name, its default member, its type and storage codes, and its selection mode; only the type
 * has a setter.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

public interface Dimension2 extends NamedOlapObject,IHYAXMLTranslator{

    public List getMembers();

    public Member getMemberByName(String mbrName);

    public List getSubMembers();

    public Integer getDimensionType();

    public Integer getDataStorageType();

    public void setDimensionType(Integer iDimensionType);

    public Member getDefaultMember();

    public String getDimensionName();

	public Integer getSelectionMode();
}
