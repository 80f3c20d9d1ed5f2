package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.DataListener;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DrillThrough;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OLAPPackage;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.SerializedFile;
import com.brinera.analyzer.utils.exception.AnalyzerException;

/**
 * <p>Interface OlapSessionService.</p>
 *
 */

public interface OlapSessionService {

	 /**
	  * Every call takes the caller's DataListener first and reports failures as AnalyzerException.
	  * Passwords travel as plain strings.
	  */
	 OlapConnection connect(DataListener listener, String olapLoginName, 
	 	String olapPassword) throws AnalyzerException;

	 String callOLAPPassThrough(DataListener listener,
		String commandString) throws AnalyzerException;

	 OlapState initOLAPState(DataListener listener) throws AnalyzerException;

	 /**
	  * MemberTreeBuilder calls this with applySubVars true and uses the returned list in order.
	  */
	 java.util.List getMemChildren(DataListener listener,
		Member member, boolean applySubVars) throws AnalyzerException;

	 /**
	  * MemberTreeBuilder adds the member itself when it meets it in this list.
	  */
	 java.util.List getMemSiblings(DataListener listener,
		Member member) throws AnalyzerException;

	 /**
	  * MemberTreeBuilder uses element 0 as the tree root and appends the member after it, so the
	  * list is read from the top down. Null is tolerated there.
	  */
	 java.util.List getMemAncestors(DataListener listener,
		Member member) throws AnalyzerException;

	 java.util.List getMemDescendants(DataListener listener,
		Member member) throws AnalyzerException;

	 java.util.List getSubVarsForDim(DataListener listener,
		Member member) throws AnalyzerException;

	 boolean isValidSubVarForDim(DataListener listener,
		String name, String name1) throws AnalyzerException;

	 /**
	  * The result is dereferenced directly by MemberTreeBuilder, so a resolvable name is expected.
	  */
	 Member resolveSubVar(DataListener listener,
		String subVarName, String dimName) throws AnalyzerException;

	 boolean isOrgByPeriodEnabled(DataListener listener) 
		throws AnalyzerException;

	 boolean isASO(DataListener listener) throws AnalyzerException;

	 /**
	  * MemberTreeBuilder accepts null here in one place but reads size() directly in another.
	  */
	 java.util.List resolveMember(DataListener listener,
		Member selector, boolean prependDim) throws AnalyzerException;

	java.util.List resolveMembers(DataListener listener,
		java.util.List members, boolean includeDimension) throws AnalyzerException;

	 /**
	  * MemberTreeBuilder caches this per dimension name. It reads it as an outline in order, where
	  * each child's indent is one more than its parent's.
	  */
	 java.util.List getAllDimensionMembers(DataListener listener,
		String dimName) throws AnalyzerException;

	java.util.List resolveDTOMembers(DataListener listener,
		java.util.List members) throws AnalyzerException;

	 java.util.List getTopMembers(DataListener listener,
		String dimensionName) throws AnalyzerException;

	 java.util.List resolveDimensionAliases(DataListener listener) throws AnalyzerException;

	 java.util.List resolveAllDimSelAliases(DataListener listener,
		DimensionSelection dimList) throws AnalyzerException;

	 java.util.List getValidSelectionModes(DataListener listener,
		java.lang.String dimName) throws AnalyzerException;

	 java.util.List getMemberListNames(DataListener listener,
		String dimName) throws AnalyzerException;

	 Member findMember(DataListener listener,
		String dimName, String memberName) throws AnalyzerException;

	 java.util.List findMembers(DataListener listener,
		java.util.List memberList) throws AnalyzerException;

	 java.util.List getUniqueMembers(DataListener listener,
		java.util.List memberList, boolean prependDimName) throws AnalyzerException;

	 java.util.List queryMembers(DataListener listener,
		MemberQuery memberQuery) throws AnalyzerException;

	 String getDBNote(DataListener listener) throws AnalyzerException;

	 void setDBNote(DataListener listener, String dbNote) throws AnalyzerException;

	 /**
	  * Null is accepted by MemberTreeBuilder, which then treats the member as its own parent.
	  */
	 Member getMemParent(DataListener listener, Member member) throws AnalyzerException;

	 PivotGrid loadData(DataListener listener, OlapState inputData) throws AnalyzerException;

	 OLAPPackage loadPackage(DataListener listener, OlapState inputData) throws AnalyzerException;

	 boolean writeData(DataListener listener, OlapState inputData, java.util.List updateCells) throws AnalyzerException;

	 java.util.List listCalcScripts(DataListener listener) throws AnalyzerException;

	 boolean runCalcScript(DataListener listener,
		java.lang.String calcName) throws AnalyzerException;

	 java.util.List getLROCatalog(DataListener listener, 
		OlapState definitions) throws AnalyzerException;

	 SerializedFile getFileLRO(DataListener listener, 
		OlapState definitions, String objectId) throws AnalyzerException;

	 boolean addCellNoteLRO(DataListener listener, 
		OlapState definitions, String note) throws AnalyzerException;

	 boolean addURLLRO(DataListener listener, 
		OlapState definitions, String description, String location) throws AnalyzerException;

	 String addFileLRO(DataListener listener, 
		OlapState definitions, String description, String fileName,
		String lroMode) throws AnalyzerException;

	 boolean deleteLRO(DataListener listener, OlapState definitions,
		String objectId) throws AnalyzerException;

	 boolean setEisLogin(DataListener listener,
		String login, String password) throws AnalyzerException;

	 boolean setEisServer(DataListener listener,
		String eisServerName) throws AnalyzerException;

	 boolean setEisServerLogin(DataListener listener,
		String login, String password,
		String eisServerName) throws AnalyzerException;

	 java.util.List getDrillThroughReportNames(DataListener listener, OlapState definitions) throws AnalyzerException;

	 DrillThrough getDrillThroughReport(DataListener listener, OlapState definitions, java.lang.String retrievalName) throws AnalyzerException;

	 java.util.List drillUp(DataListener listener, Member member, DimensionSelection requestNode) throws AnalyzerException;

	 int changePassword(DataListener listener, String userName,
		String oldPassword, String newPassword) throws AnalyzerException;


}
