/*
 * Client-side proxy that carries out each OLAP operation by building an XML request, sending it
 * through the inherited sendRequest, and casting the reply to the type the operation returns. Each
 * operation that reaches the server first calls composeRequest, which builds the envelope and
 * returns the inner method node. Arguments are then attached to that node as string parameters, as
 * serialized objects, or as boolean properties, in a fixed order per operation. The cache and XML
 * helper given to the constructor are passed to the base class. Several operations check their
 * arguments first and return null or a converted null without sending anything.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSX_Base;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPackage;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.List;

public class HYACSXOLAP extends HYACSX_Base implements IHYAXOLAP
{
	public HYACSXOLAP(HYACSCache pCache, IHYACSBaseXML pXML)
	{
		super(pCache, pXML);
	}

	// Builds the request envelope: request -> OLAP childRequest -> the named method node
	public IHYAXMLNodeGen composeRequest(String pMthName, String pMthVersion)
	{
		// The root carries the fixed version XMLTAG_VERSION600, while the inner node's version
		// comes from pMthVersion; every caller in this class passes that same constant.
		IHYAXMLNodeGen result = null;

		try
		{
			result = HYAXMLBase.createXMLGen().createRoot("request");
			result.createPropertyString("version", XMLTAG_VERSION600);
		}
		catch (HYAClassCreateException e)
		{
			// If createXMLGen or createRoot throws HYAClassCreateException, the exception is
			// logged and null is returned instead of a node.
			HYAUtil.logException(e);
			return null;
		}

		IHYAXMLNodeGen childMethodNode = result.createChild("method");
		childMethodNode.createPropertyString("methodName", "childRequest");
		childMethodNode.createPropertyString("objectName", "OLAP");

		// The cast requires the inherited host object to be a HYACSOLAP; any other host type
		// raises ClassCastException the first time a request is built.
		String strInstance = ((HYACSOLAP) mHostObj).getProxyID();

		// When the host has no proxy ID, the instanceName property is left off the childRequest
		// node.
		if (strInstance != null)
		{
			childMethodNode.createPropertyString("instanceName", strInstance);
		}

		IHYAXMLNodeGen childMethod = childMethodNode.createChild("method");
		childMethod.createPropertyString("methodName", pMthName);
		childMethod.createPropertyString("version", pMthVersion);
		// Returns the innermost node, not the root, so parameters that callers add land on the
		// operation's own method node.
		return childMethod;
	}

	public HYAConnectResult connect(IHYATransmitListener pListener, String pUserInfo, String pDBID) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("connect", XMLTAG_VERSION600);
		// strDBID is always attached, whatever its value; strUserInfo is attached only when it is
		// non-null.
		setMethodParameterString(xmlNode, "strDBID", pDBID);

		if (pUserInfo != null)
			setMethodParameterString(xmlNode, "strUserInfo", pUserInfo);

		return (HYAConnectResult) sendRequest(pListener, xmlNode, "connect");
	}

	public HYAOLAPState initOLAPState(IHYATransmitListener pListener) throws HYAException
	{
		// Takes no parameters; the request carries only the operation name and the host's proxy ID
		// from composeRequest.
		return (HYAOLAPState) sendRequest(pListener, composeRequest("initOLAPState", XMLTAG_VERSION600),
				"initOLAPState");
	}

	public List getMemChildren(IHYATransmitListener pListener, HYAOLAPMember pMember) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getMemChildren", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		return (List) sendRequest(pListener, xmlNode, "getMemChildren");
	}

	public List drillUp(IHYATransmitListener pListener, HYAOLAPMember pMember, HYAOLAPDimSelection pDimSelection) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("drillUp", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		setMethodParameterObject(xmlNode, "DimSelection", pDimSelection);
		return (List) sendRequest(pListener, xmlNode, "drillUp");
	}

	public List getMemAncestors(IHYATransmitListener pListener, HYAOLAPMember pMember) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getMemAncestors", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		return (List) sendRequest(pListener, xmlNode, "getMemAncestors");
	}

	public List getMemSiblings(IHYATransmitListener pListener, HYAOLAPMember pMember) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getMemSiblings", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		return (List) sendRequest(pListener, xmlNode, "getMemSiblings");
	}

	public List getMemDescendants(IHYATransmitListener pListener, HYAOLAPMember pMember) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getMemDescendants", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		return (List) sendRequest(pListener, xmlNode, "getMemDescendants");
	}

	public List getSubVarsForDim(IHYATransmitListener pListener, HYAOLAPMember pMember) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getSubVarsForDim", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		return (List) sendRequest(pListener, xmlNode, "getSubVarsForDim");
	}

	public boolean isValidSubVarForDim(IHYATransmitListener pListener, String pMemberName, String pDimName) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("isValidSubVarForDim", XMLTAG_VERSION600);
		setMethodParameterString(xmlNode, "strMemName", pMemberName);
		setMethodParameterString(xmlNode, "strDimName", pDimName);
		// The raw reply goes through the inherited toBoolean instead of a direct cast.
		return toBoolean(sendRequest(pListener, xmlNode, "isValidSubVarForDim"));
	}

	public HYAOLAPMember resolveSubVar(IHYATransmitListener pListener, String pMemberName, String pDimName) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("resolveSubVar", XMLTAG_VERSION600);
		setMethodParameterString(xmlNode, "strMemName", pMemberName);
		setMethodParameterString(xmlNode, "strDimName", pDimName);
		return (HYAOLAPMember) sendRequest(pListener, xmlNode, "resolveSubVar");
	}

	public boolean isOrgByPeriodEnabled(IHYATransmitListener pListener) throws HYAException
	{
		return toBoolean(sendRequest(pListener, composeRequest("isOrgByPeriodEnabled", XMLTAG_VERSION600),
				"isOrgByPeriodEnabled"));
	}

	public List resolveMember(IHYATransmitListener pListener, HYAOLAPMember pMember, boolean bShowParent) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("resolveMember", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		// ShowParent is written directly as a boolean property on the method node, not through the
		// setMethodParameter helpers used for Member.
		xmlNode.createPropertyBool("ShowParent", bShowParent);

		return (List) sendRequest(pListener, xmlNode, "resolveMember");
	}

	public List getTopMembers(IHYATransmitListener pListener, String strDimName) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getTopMembers", XMLTAG_VERSION600);
		setMethodParameterString(xmlNode, "strDimName", strDimName);
		return (List) sendRequest(pListener, xmlNode, "getTopMembers");
	}

	public List resolveDimensionAliases(IHYATransmitListener pListener) throws HYAException
	{
		return (List) sendRequest(pListener, composeRequest("resolveDimensionAliases", XMLTAG_VERSION600),
				"resolveDimensionAliases");
	}

	public List getValidSelectionModes(IHYATransmitListener pListener, String strDimName) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getValidSelectionModes", XMLTAG_VERSION600);
		setMethodParameterString(xmlNode, "strDimName", strDimName);
		return (List) sendRequest(pListener, xmlNode, "getValidSelectionModes");
	}

	public List getMemberListNames(IHYATransmitListener pListener, String strDimName) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getMemberListNames", XMLTAG_VERSION600);
		setMethodParameterString(xmlNode, "strDimName", strDimName);
		return (List) sendRequest(pListener, xmlNode, "getMemberListNames");
	}

	public HYAOLAPMember findMember(IHYATransmitListener pListener, String strDimName, String strMemName) throws HYAException
	{
		HYAOLAPMember resultMember = null;

		// A null or empty dimension or member name returns null without sending a request; for
		// example, findMember(l, "Year", "") returns null.
		if (strDimName == null || strDimName.equals("") || strMemName == null || strMemName.equals(""))
			return resultMember;

		IHYAXMLNodeGen xmlNode = composeRequest("findMember", XMLTAG_VERSION600);
		// Both names are written as plain string properties on the method node, not through
		// setMethodParameterString.
		xmlNode.createPropertyString("strDimName", strDimName);
		xmlNode.createPropertyString("strMemName", strMemName);
		resultMember = (HYAOLAPMember) sendRequest(pListener, xmlNode, "findMember");
		return resultMember;
	}

	public List findMembers(IHYATransmitListener pListener, List pMembers) throws HYAException
	{
		// A null list returns null with no request, but an empty list still sends a request with
		// no member children.
		if (pMembers == null)
		{
			return null;
		}
		else
		{
			IHYAXMLNodeGen xmlNode = composeRequest("findMembers", XMLTAG_VERSION600);
			Iterator members = pMembers.iterator();

			while (members.hasNext())
			{
				// Each element must be a HYAOLAPMember or the cast throws ClassCastException, and
				// members are serialized onto the node in list order.
				HYAOLAPMember member = (HYAOLAPMember) members.next();
				member.objectToXMLNode(xmlNode);
			}

			return (List) sendRequest(pListener, xmlNode, "findMembers");
		}
	}

	public List queryMembers(IHYATransmitListener pListener, HYAOLAPMemberQueryContainer pQueryInfo) throws HYAException
	{
		if (pQueryInfo == null)
		{
			return null;
		}
		else
		{
			IHYAXMLNodeGen xmlNode = composeRequest("queryMembers", XMLTAG_VERSION600);
			// The query container serializes itself onto the method node; no other parameters are
			// added.
			pQueryInfo.objectToXMLNode(xmlNode);
			return (List) sendRequest(pListener, xmlNode, "queryMembers");
		}
	}

	public String getDBNote(IHYATransmitListener pListener) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getDBNote", XMLTAG_VERSION600);
		// The reply is cast to String, so any other reply type raises ClassCastException.
		return (String) sendRequest(pListener, xmlNode, "queryMembers");
	}

	public void setDBNote(IHYATransmitListener pListener, String pNote) throws HYAException
	{
		// A null note is ignored and nothing is sent; an empty string is still sent.
		if (pNote == null)
		{
			return;
		}
		else
		{
			IHYAXMLNodeGen xmlNode = composeRequest("setDBNote", XMLTAG_VERSION600);
			xmlNode.createPropertyString("dbNote", pNote);
			// The reply is discarded, so this method reports nothing back to its caller.
			sendRequest(pListener, xmlNode, "queryMembers");
			return;
		}
	}

	public HYAOLAPMember getMemParent(IHYATransmitListener pListener, HYAOLAPMember pMember) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getMemParent", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "Member", pMember);
		return (HYAOLAPMember) sendRequest(pListener, xmlNode, "getMemParent");
	}

	public HYAOLAPData loadData(IHYATransmitListener pListener, HYAOLAPState pOLAPState) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("loadData", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "OLAPState", pOLAPState);
		return (HYAOLAPData) sendRequest(pListener, xmlNode, "loadData");
	}

	public HYAOLAPPackage loadPackage(IHYATransmitListener pListener, HYAOLAPState pOLAPState) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("loadPackage", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "OLAPState", pOLAPState);
		return (HYAOLAPPackage) sendRequest(pListener, xmlNode, "loadPackage");
	}

	public List getUniqueMembers(IHYATransmitListener pListener, List pDimSelections, boolean bShowParent) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("getUniqueMembers", XMLTAG_VERSION600);
		// The loop body is empty because advancing the iterator and serializing each
		// HYAOLAPDimSelection both happen in the update clause; pDimSelections must be non-null,
		// since iterator() is called on it without a check.
		for (Iterator allDimSelect = pDimSelections.iterator(); allDimSelect.hasNext(); ((HYAOLAPDimSelection) allDimSelect.next()).objectToXMLNode(xmlNode))
			;
		// ShowParent is added after all the selections, so it follows them on the method node.
		xmlNode.createPropertyBool("ShowParent", bShowParent);

		return (List) sendRequest(pListener, xmlNode, "getUniqueMembers");
	}

	public boolean writeData(IHYATransmitListener pListener, HYAOLAPState pSate, List allCells) throws HYAException
	{
		// A null cell list returns false without contacting the server; an empty list still sends
		// a request holding only the state.
		if (allCells == null)
		{
			return false;
		}
		else
		{
			IHYAXMLNodeGen xmlNode = composeRequest("writeData", XMLTAG_VERSION600);
			// The state is attached before the cells, and pSate is not checked for null here.
			setMethodParameterObject(xmlNode, "OLAPState", pSate);

			// Uses the same empty-body loop as getUniqueMembers: each element is cast to
			// HYAOLAPCell and serialized onto the node in list order.
			for (Iterator i = allCells.iterator(); i.hasNext(); ((HYAOLAPCell) i.next()).objectToXMLNode(xmlNode))
				;

			return toBoolean(sendRequest(pListener, xmlNode, "writeData"));
		}
	}

	public List listCalcScripts(IHYATransmitListener pListener) throws HYAException
	{
		return (List) sendRequest(pListener, composeRequest("listCalcScripts", XMLTAG_VERSION600),
				"listCalcScripts");
	}

	/**
	 * The script name is sent as the calcName parameter, and the reply is converted with
	 * toBoolean.
	 */
	public boolean runCalcScript(IHYATransmitListener pListener, String calcScriptName) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("runCalcScript", XMLTAG_VERSION600);
		setMethodParameterString(xmlNode, "calcName", calcScriptName);
		return toBoolean(sendRequest(pListener, xmlNode, "runCalcScript"));
	}

	public String callOLAPPassThrough(IHYATransmitListener pListener, String passString) throws HYAException
	{
		IHYAXMLNodeGen xmlNode = composeRequest("callOLAPPassThrough", XMLTAG_VERSION600);
		// The pass-through text is sent unchanged as a string parameter, and the reply is cast to
		// String.
		setMethodParameterString(xmlNode, "PassThroughString", passString);
		return (String) sendRequest(pListener, xmlNode, "callOLAPPassThrough");
	}

	public List getLROCatalog(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell) throws HYAException
	{
		// Both the state and the cell are required; if either is null, the method returns null
		// without a request.
		if (pCell == null || pState == null)
		{
			return null;
		}
		else
		{
			IHYAXMLNodeGen xmlNode = composeRequest("getLROCatalog", XMLTAG_VERSION600);
			setMethodParameterObject(xmlNode, "OLAPState", pState);
			setMethodParameterObject(xmlNode, "OLAPCell", pCell);
			return (List) sendRequest(pListener, xmlNode, "getLROCatalog");
		}
	}

	public HYAOLAPFileLRO getFileLRO(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell, String strLROName) throws HYAException
	{
		// All three arguments are required. The LRO name is attached first, then the state and the
		// cell.
		if (pCell == null || pState == null || strLROName == null)
		{
			return null;
		}
		else
		{
			IHYAXMLNodeGen xmlNode = composeRequest("getFileLRO", XMLTAG_VERSION600);
			setMethodParameterString(xmlNode, "LROName", strLROName);
			setMethodParameterObject(xmlNode, "OLAPState", pState);
			setMethodParameterObject(xmlNode, "OLAPCell", pCell);
			return (HYAOLAPFileLRO) sendRequest(pListener, xmlNode, "getFileLRO");
		}
	}

	public boolean addCellNoteLRO(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell, String strNote) throws HYAException
	{
		// result stays null on the early exit, so a rejected call goes through the same toBoolean
		// conversion as a server reply.
		Boolean result = null;
		if (pCell == null || pState == null || strNote == null)
			return toBoolean(result);

		IHYAXMLNodeGen xmlNode = composeRequest("addCellNoteLRO", XMLTAG_VERSION600);
		setMethodParameterString(xmlNode, "LROContents", strNote);
		setMethodParameterObject(xmlNode, "OLAPState", pState);
		setMethodParameterObject(xmlNode, "OLAPCell", pCell);
		// The reply is cast to Boolean before conversion, so a non-Boolean reply raises
		// ClassCastException.
		result = (Boolean) sendRequest(pListener, xmlNode, "addCellNoteLRO");
		return toBoolean(result);
	}

	public boolean addURLLRO(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell, String strURL, String strDescription)
			throws HYAException
	{
		Boolean result = null;
		// The URL and the description must both be non-null as well as the state and cell; either
		// string missing skips the request.
		if (pCell == null || pState == null || strURL == null || strDescription == null)
			return toBoolean(result);

		IHYAXMLNodeGen xmlNode = composeRequest("addURLLRO", XMLTAG_VERSION600);
		// The URL travels under the same LROContents parameter name that addCellNoteLRO uses for
		// note text.
		setMethodParameterString(xmlNode, "LROContents", strURL);
		setMethodParameterString(xmlNode, "LRODescription", strDescription);
		setMethodParameterObject(xmlNode, "OLAPState", pState);
		setMethodParameterObject(xmlNode, "OLAPCell", pCell);
		result = (Boolean) sendRequest(pListener, xmlNode, "addURLLRO");
		return toBoolean(result);
	}

	public String addFileLRO(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell, String blob, String strDescription,
			String strFileExt) throws HYAException
	{
		// Returns the server's String reply, or null when a required argument is missing.
		String result = null;
		// strFileExt is not among the checked arguments, so it is attached as given even when the
		// others pass.
		if (pCell == null || pState == null || blob == null || strDescription == null)
			return result;

		IHYAXMLNodeGen xmlNode = composeRequest("addFileLRO", XMLTAG_VERSION600);
		// The blob string is sent as the LROContents parameter, alongside its description and file
		// extension.
		setMethodParameterString(xmlNode, "LROContents", blob);
		setMethodParameterString(xmlNode, "LRODescription", strDescription);
		setMethodParameterString(xmlNode, "LROFileExt", strFileExt);
		setMethodParameterObject(xmlNode, "OLAPState", pState);
		setMethodParameterObject(xmlNode, "OLAPCell", pCell);
		result = (String) sendRequest(pListener, xmlNode, "addFileLRO");
		return result;
	}

	public boolean deleteLRO(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell, String strLROName) throws HYAException
	{
		// Follows the same pattern as addCellNoteLRO: a null result on early exit, then a Boolean
		// cast of the reply passed through toBoolean.
		Boolean result = null;
		if (pCell == null || pState == null || strLROName == null)
			return toBoolean(result);

		IHYAXMLNodeGen xmlNode = composeRequest("deleteLRO", XMLTAG_VERSION600);
		// The LRO is named by string and addressed by the same state and cell used to list it in
		// getLROCatalog.
		setMethodParameterString(xmlNode, "LROName", strLROName);
		setMethodParameterObject(xmlNode, "OLAPState", pState);
		setMethodParameterObject(xmlNode, "OLAPCell", pCell);
		result = (Boolean) sendRequest(pListener, xmlNode, "deleteLRO");
		return toBoolean(result);
	}

	public List getDrillThroughReportNames(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell) throws HYAException
	{
		List result = null;
		// Returns null without a request when either the state or the cell is missing.
		if (pCell == null || pState == null)
			return result;

		IHYAXMLNodeGen xmlNode = composeRequest("getDrillThroughReportNames", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "OLAPState", pState);
		setMethodParameterObject(xmlNode, "OLAPCell", pCell);
		result = (List) sendRequest(pListener, xmlNode, "getDrillThroughReportNames");
		return result;
	}

	public HYAOLAPDrillThrough getDrillThroughReport(IHYATransmitListener pListener, HYAOLAPState pState, HYAOLAPCell pCell, String strReportName)
			throws HYAException
	{
		HYAOLAPDrillThrough result = null;
		// A null report name also skips the request, along with a missing state or cell.
		if (pCell == null || pState == null || strReportName == null)
			return result;

		IHYAXMLNodeGen xmlNode = composeRequest("getDrillThroughReport", XMLTAG_VERSION600);
		setMethodParameterObject(xmlNode, "OLAPState", pState);
		setMethodParameterObject(xmlNode, "OLAPCell", pCell);
		// The report name is attached after the state and cell, reversing the name-first order
		// used by getFileLRO and deleteLRO.
		setMethodParameterString(xmlNode, "dtReportName", strReportName);
		result = (HYAOLAPDrillThrough) sendRequest(pListener, xmlNode, "getDrillThroughReport");
		return result;
	}
}
