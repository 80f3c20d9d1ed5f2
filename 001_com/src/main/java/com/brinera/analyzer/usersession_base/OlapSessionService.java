/*
 * Declares the session operations a client runs against an OLAP database: connecting, pass-through
 * commands, member navigation and resolution, substitution variables, data load and write-back,
 * calc scripts, LRO entries, EIS login and drill-through. MemberTreeBuilder is one consumer. It
 * builds member trees from the navigation calls and relies on the result shapes noted at each
 * method it uses.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DrillThrough;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OLAPPackage;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.SerializedFile;
import com.brinera.analyzer.utils.exception.HYAException;

/**
 * <p>Interface OlapSessionService.</p>
 *
 */

public interface OlapSessionService {

	 /**
	  * Every call takes the caller's IHYATransmitListener first and reports failures as HYAException.
	  * Passwords travel as plain strings.
	  */
	 OlapConnection connect(IHYATransmitListener listener, String olapLoginName, 
	 	String olapPassword) throws HYAException;

	 String callOLAPPassThrough(IHYATransmitListener listener,
		String commandString) throws HYAException;

	 OlapState initOLAPState(IHYATransmitListener listener) throws HYAException;

	 /**
	  * MemberTreeBuilder calls this with applySubVars true and reads the list in order, taking the
	  * first entry as a member's first child.
	  */
	 java.util.List getMemChildren(IHYATransmitListener listener,
		Member member, boolean applySubVars) throws HYAException;

	 /**
	  * The result may include the member itself; collectSiblings checks each entry with
	  * MemberUtil.isSameMember and adds the member at its own position.
	  */
	 java.util.List getMemSiblings(IHYATransmitListener listener,
		Member member) throws HYAException;

	 /**
	  * MemberTreeBuilder appends the member to the returned list and uses its first element as the
	  * tree root, so the list is read root first and must accept additions; a null result leaves
	  * the member out of the tree.
	  */
	 java.util.List getMemAncestors(IHYATransmitListener listener,
		Member member) throws HYAException;

	 java.util.List getMemDescendants(IHYATransmitListener listener,
		Member member) throws HYAException;

	 java.util.List getSubVarsForDim(IHYATransmitListener listener,
		Member member) throws HYAException;

	 boolean isValidSubVarForDim(IHYATransmitListener listener,
		String name, String name1) throws HYAException;

	 /**
	  * MemberTreeBuilder calls this for member names beginning with "$" and copies the result's
	  * name and display name onto the selected member.
	  */
	 Member resolveSubVar(IHYATransmitListener listener,
		String subVarName, String dimName) throws HYAException;

	 boolean isOrgByPeriodEnabled(IHYATransmitListener listener) 
		throws HYAException;

	 boolean isASO(IHYATransmitListener listener) throws HYAException;

	 /**
	  * MemberTreeBuilder expands selection modes 11 and 13 with prependDim false and modes 8 and
	  * 10 with true; a null result is read as no members.
	  */
	 java.util.List resolveMember(IHYATransmitListener listener,
		Member selector, boolean prependDim) throws HYAException;

	java.util.List resolveMembers(IHYATransmitListener listener,
		java.util.List members, boolean includeDimension) throws HYAException;

	 /**
	  * Read in order with each member's indent giving its depth, since buildMemberTree and
	  * buildFlatList rebuild the hierarchy from that order alone; MemberTreeBuilder caches the
	  * list per dimension name.
	  */
	 java.util.List getAllDimensionMembers(IHYATransmitListener listener,
		String dimName) throws HYAException;

	java.util.List resolveDTOMembers(IHYATransmitListener listener,
		java.util.List members) throws HYAException;

	 java.util.List getTopMembers(IHYATransmitListener listener,
		String dimensionName) throws HYAException;

	 java.util.List resolveDimensionAliases(IHYATransmitListener listener) throws HYAException;

	 java.util.List resolveAllDimSelAliases(IHYATransmitListener listener,
		DimensionSelection dimList) throws HYAException;

	 java.util.List getValidSelectionModes(IHYATransmitListener listener,
		java.lang.String dimName) throws HYAException;

	 java.util.List getMemberListNames(IHYATransmitListener listener,
		String dimName) throws HYAException;

	 Member findMember(IHYATransmitListener listener,
		String dimName, String memberName) throws HYAException;

	 java.util.List findMembers(IHYATransmitListener listener,
		java.util.List memberList) throws HYAException;

	 java.util.List getUniqueMembers(IHYATransmitListener listener,
		java.util.List memberList, boolean prependDimName) throws HYAException;

	 java.util.List queryMembers(IHYATransmitListener listener,
		MemberQuery memberQuery) throws HYAException;

	 String getDBNote(IHYATransmitListener listener) throws HYAException;

	 void setDBNote(IHYATransmitListener listener, String dbNote) throws HYAException;

	 /**
	  * May return null; MemberTreeBuilder then uses the member itself as the dependent.
	  */
	 Member getMemParent(IHYATransmitListener listener, Member member) throws HYAException;

	 PivotGrid loadData(IHYATransmitListener listener, OlapState inputData) throws HYAException;

	 OLAPPackage loadPackage(IHYATransmitListener listener, OlapState inputData) throws HYAException;

	 boolean writeData(IHYATransmitListener listener, OlapState inputData, java.util.List updateCells) throws HYAException;

	 java.util.List listCalcScripts(IHYATransmitListener listener) throws HYAException;

	 boolean runCalcScript(IHYATransmitListener listener,
		java.lang.String calcName) throws HYAException;

	 java.util.List getLROCatalog(IHYATransmitListener listener, 
		OlapState definitions) throws HYAException;

	 SerializedFile getFileLRO(IHYATransmitListener listener, 
		OlapState definitions, String objectId) throws HYAException;

	 boolean addCellNoteLRO(IHYATransmitListener listener, 
		OlapState definitions, String note) throws HYAException;

	 boolean addURLLRO(IHYATransmitListener listener, 
		OlapState definitions, String description, String location) throws HYAException;

	 String addFileLRO(IHYATransmitListener listener, 
		OlapState definitions, String description, String fileName,
		String lroMode) throws HYAException;

	 boolean deleteLRO(IHYATransmitListener listener, OlapState definitions,
		String objectId) throws HYAException;

	 boolean setEisLogin(IHYATransmitListener listener,
		String login, String password) throws HYAException;

	 boolean setEisServer(IHYATransmitListener listener,
		String eisServerName) throws HYAException;

	 boolean setEisServerLogin(IHYATransmitListener listener,
		String login, String password,
		String eisServerName) throws HYAException;

	 java.util.List getDrillThroughReportNames(IHYATransmitListener listener, OlapState definitions) throws HYAException;

	 DrillThrough getDrillThroughReport(IHYATransmitListener listener, OlapState definitions, java.lang.String retrievalName) throws HYAException;

	 java.util.List drillUp(IHYATransmitListener listener, Member member, DimensionSelection requestNode) throws HYAException;

	 int changePassword(IHYATransmitListener listener, String userName,
		String oldPassword, String newPassword) throws HYAException;


}
