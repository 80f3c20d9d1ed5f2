/*
 * Represents the measures dimension of a cube: a dimension whose unique name is set to "Measures"
 * when it is constructed. Apart from getRoot, every override here calls the inherited method
 * unchanged. getRoot returns a new Member built from the first top member rather than the top
 * member object itself.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapBaseMarker;
import com.brinera.analyzer.olap.OlapBaseMarkerTwo;
import com.brinera.analyzer.olap.OlapCatalog;
import com.brinera.analyzer.olap.OlapListSource;
import com.brinera.analyzer.olap.common.Member;

import java.util.List;

/**
 * <code>MsolapMeasuresDimension</code> derives from MsolapDimension and
 * represent Measures dimensions.
 *
 */

public class MsolapMeasuresDimension
	extends MsolapDimension
    implements OlapCatalog, OlapBaseMarkerTwo {

	/**
     * Constructor
     */

    public MsolapMeasuresDimension() {
        // initMeasures runs after the base constructor's resetFields, which would otherwise leave
        // the unique name empty.
        super();
        initMeasures();
    }

     /**
     * Constructor
     */

    public MsolapMeasuresDimension(MsolapCube a_cube) {
        super(a_cube);
        initMeasures();
    }

    /**
     * Performing few operations common to constructor(s) of Measures.
     */

    protected void initMeasures() {
    	// This name lasts only until an inherited objectFromXML call, which resets it and reads
    	// UniqueName from the node, leaving it empty if that property is missing.
    	setUniqueName("Measures");
    }

    /**
     * Returns this measures dimension, as the base class does.
     */
    public OlapBaseMarker getHierarchy() {
        return super.getHierarchy();
    }

    public int getIndex() { //Data Storage
    	return super.getIndex();
    }

    public List getAncestors2(Member a_Member) {
    	return super.getAncestors2(a_Member);
    }

    public List selectB(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
        return super.selectB(a_strMemberCode, a_strTmpltUnique, a_Position);
    }

    public List getChildren3(Member a_Member) {
    	return super.getChildren3(a_Member);
    }

    public List selectA(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
    	return super.selectA(a_strMemberCode, a_strTmpltUnique, a_Position);
    }

    public List collapse(Member a_Member) {
    	return super.collapse(a_Member);
    }

    public List getDescendants2(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
    	return super.getDescendants2(a_strMemberCode, a_strTmpltUnique, a_Position);
    }

    public List getHierarchies() {
 		return super.getHierarchies();
    }

    public OlapListSource findHierarchy(String a_strHeirName) {
     	return super.findHierarchy(a_strHeirName);
    }

    public OlapListSource getDefaultHierarchy() {
 		return super.getDefaultHierarchy();
    }

    public String getDescription() {
		return super.getDescription();
    }

    public List getHierarchies2() {
 		return super.getHierarchies2();
    }

    public List getMemberNames(OlapListSource  a_OLAPMDTreeHier) {
    	return super.getMemberNames(a_OLAPMDTreeHier);
    }

    public List getLevels(OlapListSource a_OLAPMDTreeHier) {
		return super.getLevels(a_OLAPMDTreeHier);
    }

    public List getChildren2() {
    	return super.getChildren2();
    }

    public List getLevelsOf(String a_strHierName) {
    	return super.getLevelsOf(a_strHierName);
    }

    public Member getMember2(String a_strMemberCode, String a_strTmpltUnique) {
	 	return super.getMember2(a_strMemberCode, a_strTmpltUnique);
    }

    public Member getElement(String a_strMemberCode) {
		return super.getElement(a_strMemberCode);
    }

    /**
     * Returns a plain member copied from the first top member.
     */

    public Member getRoot() {
        // Top members come from the default hierarchy's level 0 through the inherited cache, so a
        // default hierarchy must be loaded.
        List lTopMemb = getAttributes();
        MsolapMember topMember = null;
        if (lTopMemb.size() > 0) {
            // The cast requires the top member to be an MsolapMember.
            topMember = (MsolapMember)lTopMemb.get(0);
        }
        if (topMember == null) {
            return null;
        }
        // Copies the name, caption, unique name and ordinal into a plain Member.
        return new Member(topMember.getName(), topMember.getCaption(),
                          topMember.getUniqueName(), topMember.getOrdinal());
    }

    public List getSiblings2(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
		return super.getSiblings2(a_strMemberCode, a_strTmpltUnique, a_Position);
    }

    public List expand(Member a_Member) {
		return super.expand(a_Member);
    }

    public Member getParent2(String a_strMemberCode, String a_strTmpltUnique, Integer a_Position) {
		return super.getParent2(a_strMemberCode, a_strTmpltUnique, a_Position);
    }

    public Member getParentOf(Member a_Member) {
    	return super.getParentOf(a_Member);
    }

    public List getAttributes() {
		return super.getAttributes();
    }

    public List getSelection() {
 		return super.getSelection();
    }

    /**
     * The inherited filter handles the position codes and calls the overrides above through
     * dynamic dispatch.
     */
    public List filter(Member a_Memb, Boolean a_bInclusiveSet) {
		return super.filter(a_Memb, a_bInclusiveSet);
    }

}
