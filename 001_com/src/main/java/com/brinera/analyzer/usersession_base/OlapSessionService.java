package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.DataListener;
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
	  * Every call takes the caller's DataListener first and reports failures as HYAException.
	  * Passwords travel as plain strings.
	  */
	 OlapConnection connect(DataListener listener, String olapLoginName, 
	 	String olapPassword) throws HYAException;

	 String callOLAPPassThrough(DataListener listener,
		String commandString) throws HYAException;

	 OlapState initOLAPState(DataListener listener) throws HYAException;

	 /**
	  * MemberTreeBuilder calls this with applySubVars true and uses the returned list in order.
	  */
	 java.util.List getMemChildren(DataListener listener,
		Member member, boolean applySubVars) throws HYAException;

	 /**
	  * MemberTreeBuilder adds the member itself when it meets it in this list.
	  */
	 java.util.List getMemSiblings(DataListener listener,
		Member member) throws HYAException;

	 /**
	  * MemberTreeBuilder uses element 0 as the tree root and appends the member after it, so the
	  * list is read from the top down. Null is tolerated there.
	  */
	 java.util.List getMemAncestors(DataListener listener,
		Member member) throws HYAException;

	 java.util.List getMemDescendants(DataListener listener,
		Member member) throws HYAException;

	 java.util.List getSubVarsForDim(DataListener listener,
		Member member) throws HYAException;

	 boolean isValidSubVarForDim(DataListener listener,
		String name, String name1) throws HYAException;

	 /**
	  * The result is dereferenced directly by MemberTreeBuilder, so a resolvable name is expected.
	  */
	 Member resolveSubVar(DataListener listener,
		String subVarName, String dimName) throws HYAException;

	 boolean isOrgByPeriodEnabled(DataListener listener) 
		throws HYAException;

	 boolean isASO(DataListener listener) throws HYAException;

	 /**
	  * MemberTreeBuilder accepts null here in one place but reads size() directly in another.
	  */
	 java.util.List resolveMember(DataListener listener,
		Member selector, boolean prependDim) throws HYAException;

	java.util.List resolveMembers(DataListener listener,
		java.util.List members, boolean includeDimension) throws HYAException;

	 /**
	  * MemberTreeBuilder caches this per dimension name. It reads it as an outline in order, where
	  * each child's indent is one more than its parent's.
	  */
	 java.util.List getAllDimensionMembers(DataListener listener,
		String dimName) throws HYAException;

	java.util.List resolveDTOMembers(DataListener listener,
		java.util.List members) throws HYAException;

	 java.util.List getTopMembers(DataListener listener,
		String dimensionName) throws HYAException;

	 java.util.List resolveDimensionAliases(DataListener listener) throws HYAException;

	 java.util.List resolveAllDimSelAliases(DataListener listener,
		DimensionSelection dimList) throws HYAException;

	 java.util.List getValidSelectionModes(DataListener listener,
		java.lang.String dimName) throws HYAException;

	 java.util.List getMemberListNames(DataListener listener,
		String dimName) throws HYAException;

	 Member findMember(DataListener listener,
		String dimName, String memberName) throws HYAException;

	 java.util.List findMembers(DataListener listener,
		java.util.List memberList) throws HYAException;

	 java.util.List getUniqueMembers(DataListener listener,
		java.util.List memberList, boolean prependDimName) throws HYAException;

	 java.util.List queryMembers(DataListener listener,
		MemberQuery memberQuery) throws HYAException;

	 String getDBNote(DataListener listener) throws HYAException;

	 void setDBNote(DataListener listener, String dbNote) throws HYAException;

	 /**
	  * Null is accepted by MemberTreeBuilder, which then treats the member as its own parent.
	  */
	 Member getMemParent(DataListener listener, Member member) throws HYAException;

	 PivotGrid loadData(DataListener listener, OlapState inputData) throws HYAException;

	 OLAPPackage loadPackage(DataListener listener, OlapState inputData) throws HYAException;

	 boolean writeData(DataListener listener, OlapState inputData, java.util.List updateCells) throws HYAException;

	 java.util.List listCalcScripts(DataListener listener) throws HYAException;

	 boolean runCalcScript(DataListener listener,
		java.lang.String calcName) throws HYAException;

	 java.util.List getLROCatalog(DataListener listener, 
		OlapState definitions) throws HYAException;

	 SerializedFile getFileLRO(DataListener listener, 
		OlapState definitions, String objectId) throws HYAException;

	 boolean addCellNoteLRO(DataListener listener, 
		OlapState definitions, String note) throws HYAException;

	 boolean addURLLRO(DataListener listener, 
		OlapState definitions, String description, String location) throws HYAException;

	 String addFileLRO(DataListener listener, 
		OlapState definitions, String description, String fileName,
		String lroMode) throws HYAException;

	 boolean deleteLRO(DataListener listener, OlapState definitions,
		String objectId) throws HYAException;

	 boolean setEisLogin(DataListener listener,
		String login, String password) throws HYAException;

	 boolean setEisServer(DataListener listener,
		String eisServerName) throws HYAException;

	 boolean setEisServerLogin(DataListener listener,
		String login, String password,
		String eisServerName) throws HYAException;

	 java.util.List getDrillThroughReportNames(DataListener listener, OlapState definitions) throws HYAException;

	 DrillThrough getDrillThroughReport(DataListener listener, OlapState definitions, java.lang.String retrievalName) throws HYAException;

	 java.util.List drillUp(DataListener listener, Member member, DimensionSelection requestNode) throws HYAException;

	 int changePassword(DataListener listener, String userName,
		String oldPassword, String newPassword) throws HYAException;


}
