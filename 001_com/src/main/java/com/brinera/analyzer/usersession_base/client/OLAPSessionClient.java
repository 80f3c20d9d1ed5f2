/*
 * Turns each IOLAPSession call into an XML request, sends it through the inherited base-proxy
 * machinery and casts the reply to the interface's return type. Each interface method takes the
 * same path: composeRequest builds a request root at version 600, nests a childRequest aimed at
 * the OLAP object (tagged with the session's proxy id when there is one), and returns the inner
 * method node. The calling method attaches its parameters to that node and passes it to
 * sendRequest. Many methods check their arguments first and return null, false or -1 without
 * building a request when a required one is null or blank. List inputs are written one element at
 * a time as children of the method node.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.DimSelection;
import com.brinera.analyzer.olap.common.DrillThroughReport;
import com.brinera.analyzer.olap.common.FileLRO;
import com.brinera.analyzer.olap.common.MemberDTO;
import com.brinera.analyzer.olap.common.OLAPData;
import com.brinera.analyzer.olap.common.OLAPPackage;
import com.brinera.analyzer.olap.common.PropertySet;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.IOLAPSession;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.List;

/**
 * The client side proxy for a com.brinera.analyzer.usersession_base.IOLAPSession object.
 */

public class OLAPSessionClient extends com.brinera.analyzer.analyzer_base.client.BaseClientProxy implements IOLAPSession
{
	/**
	 * Constructor
	 */
	public OLAPSessionClient(com.brinera.analyzer.analyzer_base.client.ClientConfig config, com.brinera.analyzer.analyzer_base.client.ClientSession aSession)
	{
		// Hands both objects to BaseClientProxy; composeRequest later casts the inherited session
		// field to OlapSession, so every remote call here needs that field to hold an OlapSession
		// or it throws ClassCastException.
		super(config, aSession);
	}
	/**
	 * Compose the request: the named method is nested in a childRequest to the OLAP object
	 */
	public IHYAXMLNodeGen composeRequest(String aMethodName, String aSessionVersion)
	{
		// Builds three levels: a request root with version 600, a method node calling childRequest
		// on object OLAP, and inside it a method node named aMethodName with aSessionVersion; the
		// innermost node is returned so callers attach their parameters to it.
		IHYAXMLNodeGen root = null;
		try
		{
			root = HYAXMLBase.getInstance().createRootNode("request");
			root.createPropertyString("version", "600");
		}
		catch(com.brinera.analyzer.utils.exception.XMLException exc)
		{
			// When creating the root fails with an XMLException, the error goes to
			// HYAUtil.handleException and null is returned in place of a node.
			HYAUtil.handleException(exc);
			return null;
		}
		IHYAXMLNodeGen requestNode = root.addChild("method");
		requestNode.createPropertyString("methodName", "childRequest");
		requestNode.createPropertyString("objectName", "OLAP");
		// The session's proxy id is written as instanceName only when it is non-null; with null
		// the property is left off entirely.
		String proxyId = ((OlapSession)session).getProxyID();
		if(proxyId != null)
			requestNode.createPropertyString("instanceName", proxyId);
		// Parameters added by callers land under this nested node, not under the childRequest
		// wrapper.
		IHYAXMLNodeGen req = requestNode.addChild("method");
		req.createPropertyString("methodName", aMethodName);
		req.createPropertyString("version", aSessionVersion);
		return req;
	}
	/** 
	 * Connect to server session
	 */
	public ConnectResult connect(com.brinera.analyzer.analyzer_base.RequestContext context, String anOLAPServer, String anAppDBName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		// Every method below sends the same version string as the root request, 600.
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("connect", version);
		// The database id is always sent; the server string goes out as strUserInfo only when
		// non-null, so null omits the parameter rather than sending an empty value.
		addStringParam(req, "strDBID", anAppDBName);
		if(anOLAPServer != null)
			addStringParam(req, "strUserInfo", anOLAPServer);
		// The reply is cast to ConnectResult, so a reply of another type throws ClassCastException
		// here.
		return (ConnectResult)sendRequest(context, req, "connect");
	}
	/** 
	 * initOLAPState
	 */
	public PropertySet initOLAPState(com.brinera.analyzer.analyzer_base.RequestContext context) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("initOLAPState", version);
		return (PropertySet)sendRequest(context, req, "initOLAPState");
	}
	/** 
	 * getMemChildren
	 */
	public List getMemChildren(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMemDTO, boolean aPassThrough) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getMemChildren", version);
		addParam(req, "Member", aMemDTO);
		// addParam takes a boolean here, so the pass-through flag travels as its own named
		// parameter beside the serialized member.
		addParam(req, "callOLAPPassThrough", aPassThrough);
		return (List)sendRequest(context, req, "getMemChildren");
	}
	/** 
	 * drillUp
	 */
	public List drillUp(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMemDTO, DimSelection aDimSel) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("drillUp", version);
		// The member and the dimension selection are sent as two separate named parameters.
		addParam(req, "Member", aMemDTO);
		addParam(req, "DimSelection", aDimSel);
		return (List)sendRequest(context, req, "drillUp");
	}
	/** 
	 * getMemAncestors
	 */
	public List getMemAncestors(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMemDTO) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		// getMemAncestors, getMemSiblings, getMemDescendants and getSubVarsForDim differ only in
		// method name; each sends the member as Member and casts the reply to List.
		IHYAXMLNodeGen req = composeRequest("getMemAncestors", version);
		addParam(req, "Member", aMemDTO);
		return (List)sendRequest(context, req, "getMemAncestors");
	}
	/** 
	 * getMemSiblings
	 */
	public List getMemSiblings(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMemDTO) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getMemSiblings", version);
		addParam(req, "Member", aMemDTO);
		return (List)sendRequest(context, req, "getMemSiblings");
	}
	/** 
	 * getMemDescendants
	 */
	public List getMemDescendants(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMemDTO) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getMemDescendants", version);
		addParam(req, "Member", aMemDTO);
		return (List)sendRequest(context, req, "getMemDescendants");
	}
	/** 
	 * getSubVarsForDim
	 */
	public List getSubVarsForDim(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMemDTO) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getSubVarsForDim", version);
		addParam(req, "Member", aMemDTO);
		return (List)sendRequest(context, req, "getSubVarsForDim");
	}
	/** 
	 * isValidSubVarForDim
	 */
	public boolean isValidSubVarForDim(com.brinera.analyzer.analyzer_base.RequestContext context, String aSubVarName, String aDimName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("isValidSubVarForDim", version);
		// The substitution variable name travels under strMemName, the same key resolveSubVar
		// uses.
		addStringParam(req, "strMemName", aSubVarName);
		addStringParam(req, "strDimName", aDimName);
		// The raw reply goes through toBoolean rather than a cast, so this method returns a
		// primitive boolean; isOrgByPeriodEnabled, isASO, writeData and runCalcScript do the same.
		return toBoolean(sendRequest(context, req, "isValidSubVarForDim"));
	}
	/** 
	 * resolveSubVar
	 */
	public MemberDTO resolveSubVar(com.brinera.analyzer.analyzer_base.RequestContext context, String aSubVarName, String aDimName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("resolveSubVar", version);
		addStringParam(req, "strMemName", aSubVarName);
		addStringParam(req, "strDimName", aDimName);
		return (MemberDTO)sendRequest(context, req, "resolveSubVar");
	}
	/** 
	 * isOrgByPeriodEnabled
	 */
	public boolean isOrgByPeriodEnabled(com.brinera.analyzer.analyzer_base.RequestContext context) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("isOrgByPeriodEnabled", version);
		return toBoolean(sendRequest(context, req, "isOrgByPeriodEnabled"));
	}
	/** 
	 * isASO
	 */
	public boolean isASO(com.brinera.analyzer.analyzer_base.RequestContext context) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("isASO", version);
		return toBoolean(sendRequest(context, req, "isASO"));
	}
	/** 
	 * resolveMember
	 */
	public List resolveMember(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMember, boolean aDoParentOf) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("resolveMember", version);
		addParam(req, "Member", aMember);
		// ShowParent is set straight on the method node with createPropertyBool rather than
		// through addParam.
		req.createPropertyBool("ShowParent", aDoParentOf);
		return (List)sendRequest(context, req, "resolveMember");
	}
	/** 
	 * resolveMembers
	 */
	@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
	public List resolveMembers(com.brinera.analyzer.analyzer_base.RequestContext context, List aPartialMemberList, boolean aDoParentOf) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("resolveMembers", version);
		// Unlike resolveMember, no Member parameter is added; each MemberDTO writes itself as a
		// child of the method node, in list order.
		req.createPropertyBool("ShowParent", aDoParentOf);
		// The list must not be null and every element must be a MemberDTO, or iterator() throws
		// NullPointerException or the cast throws ClassCastException; an empty list still sends a
		// request with no members.
		Iterator iterMembs = aPartialMemberList.iterator();
		while(iterMembs.hasNext())
		{
			MemberDTO aMember = (MemberDTO)iterMembs.next();
			aMember.objectToXMLNode(req);
		}
		return (List)sendRequest(context, req, "resolveMembers");
	}
	/** 
	 * getAllDimensionMembers
	 */
	public List getAllDimensionMembers(com.brinera.analyzer.analyzer_base.RequestContext context, String aDimName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getAllDimensionMembers", version);
		// The dimension name is set as a plain property named DimName, not through addStringParam
		// under strDimName as getTopMembers does.
		req.createPropertyString("DimName", aDimName);
		return (List)sendRequest(context, req, "getAllDimensionMembers");
	}
	/** 
	 * resolveDTOMembers
	 */
	@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
	public List resolveDTOMembers(com.brinera.analyzer.analyzer_base.RequestContext context, List aPOVMemberList) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("resolveDTOMembers", version);
		// Same serialization as resolveMembers but without a ShowParent flag; a null list throws
		// NullPointerException.
		Iterator iterMembs = aPOVMemberList.iterator();
		while(iterMembs.hasNext())
		{
			MemberDTO aMember = (MemberDTO)iterMembs.next();
			aMember.objectToXMLNode(req);
		}
		return (List)sendRequest(context, req, "resolveDTOMembers");
	}
	/** 
	 * getTopMembers
	 */
	public List getTopMembers(com.brinera.analyzer.analyzer_base.RequestContext context, String aDimName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		// The dimension name goes under strDimName; getValidSelectionModes and getMemberListNames
		// send the same single parameter.
		IHYAXMLNodeGen req = composeRequest("getTopMembers", version);
		addStringParam(req, "strDimName", aDimName);
		return (List)sendRequest(context, req, "getTopMembers");
	}
	/** 
	 * resolveDimensionAliases
	 */
	public List resolveDimensionAliases(com.brinera.analyzer.analyzer_base.RequestContext context) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("resolveDimensionAliases", version);
		return (List)sendRequest(context, req, "resolveDimensionAliases");
	}
	/** 
	 * resolveAllDimSelAliases
	 */
	public List resolveAllDimSelAliases(com.brinera.analyzer.analyzer_base.RequestContext context, DimSelection aDimSel) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("resolveAllDimSelAliases", version);
		addParam(req, "DimSelection", aDimSel);
		return (List)sendRequest(context, req, "resolveAllDimSelAliases");
	}
	/** 
	 * getValidSelectionModes
	 */
	public List getValidSelectionModes(com.brinera.analyzer.analyzer_base.RequestContext context, String aDimName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getValidSelectionModes", version);
		addStringParam(req, "strDimName", aDimName);
		return (List)sendRequest(context, req, "getValidSelectionModes");
	}
	/** 
	 * getMemberListNames
	 */
	public List getMemberListNames(com.brinera.analyzer.analyzer_base.RequestContext context, String aDimName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getMemberListNames", version);
		addStringParam(req, "strDimName", aDimName);
		return (List)sendRequest(context, req, "getMemberListNames");
	}
	/** 
	 * findMember
	 */
	public MemberDTO findMember(com.brinera.analyzer.analyzer_base.RequestContext context, String aDimName, String aMemName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		MemberDTO aResult = null;
		// Both names must be non-null and non-empty; for example a dimension of Year with a member
		// name of "" returns null without any server call.
		if(aDimName == null)
			return null;
		if(aDimName.equals(""))
			return null;
		if(aMemName == null)
			return null;
		if(aMemName.equals(""))
			return null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("findMember", version);
		// Both names are set as plain properties with createPropertyString rather than through
		// addStringParam.
		req.createPropertyString("strDimName", aDimName);
		req.createPropertyString("strMemName", aMemName);
		aResult = (MemberDTO)sendRequest(context, req, "findMember");
		return aResult;
	}
	/** 
	 * findMembers
	 */
	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	public List findMembers(com.brinera.analyzer.analyzer_base.RequestContext context, List aKeyList) throws com.brinera.analyzer.utils.exception.HYAException
	{
		List listToRet = null;
		// A null key list returns null without contacting the server; an empty list still sends a
		// findMembers request with no member children.
		if(aKeyList == null)
			return null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("findMembers", version);
		
		Iterator it = aKeyList.iterator();
		while(it.hasNext())
		{
			MemberDTO aMember = (MemberDTO)it.next();
			aMember.objectToXMLNode(req);
		}
		listToRet = (List)sendRequest(context, req, "findMembers");
		return listToRet;
	}
	/** 
	 * queryMembers
	 */
	public List queryMembers(com.brinera.analyzer.analyzer_base.RequestContext context, MemberQuery aQuery) throws com.brinera.analyzer.utils.exception.HYAException

	{
		List listToRet = null;
		// A null query returns null; otherwise the query serializes itself onto the method node.
		if(aQuery == null)
			return null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("queryMembers", version);
		aQuery.objectToXMLNode(req);
		listToRet = (List)sendRequest(context, req, "queryMembers");
		return listToRet;
	}

	public String getDBNote(com.brinera.analyzer.analyzer_base.RequestContext context) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		// Sends getDBNote with no parameters and casts the reply to String.
		IHYAXMLNodeGen req = composeRequest("getDBNote", version);
		return (String)sendRequest(context, req, "queryMembers");
	}

	public void setDBNote(com.brinera.analyzer.analyzer_base.RequestContext context, String theNote) throws com.brinera.analyzer.utils.exception.HYAException
	{

		// Only null stops the call here; an empty note is still sent.
		if(theNote == null)
			return;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("setDBNote", version);
		req.createPropertyString("dbNote", theNote);
		// The reply is not read, so the method gives no result to its caller.
		sendRequest(context, req, "queryMembers");
	}

	public MemberDTO getMemParent(com.brinera.analyzer.analyzer_base.RequestContext context, MemberDTO aMemDTO) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getMemParent", version);
		addParam(req, "Member", aMemDTO);
		return (MemberDTO)sendRequest(context, req, "getMemParent");
	}
	/** loadData
	 */
	public OLAPData loadData(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("loadData", version);
		// The OLAP state PropertySet is the only parameter; loadPackage sends the same parameter
		// but casts the reply to OLAPPackage.
		addParam(req, "PropertySet", anOLAPState);
		return (OLAPData)sendRequest(context, req, "loadData");
	}
	/** loadPackage
	 */
	public OLAPPackage loadPackage(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("loadPackage", version);
		addParam(req, "PropertySet", anOLAPState);
		return (OLAPPackage)sendRequest(context, req, "loadPackage");
	}
	/** getUniqueMembers
	 */
	@SuppressWarnings({ "rawtypes", "unused", "unchecked" })
	public List getUniqueMembers(com.brinera.analyzer.analyzer_base.RequestContext context, List aDimSelList, boolean aDoParentOf) throws com.brinera.analyzer.utils.exception.HYAException
	{
		List listToRet = null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getUniqueMembers", version);
		
		// Each DimSelection serializes itself as a child of the method node before ShowParent is
		// set; a null list throws NullPointerException.
		Iterator it = aDimSelList.iterator();
		while(it.hasNext())
		{
			DimSelection aDimSel = (DimSelection)it.next();
			aDimSel.objectToXMLNode(req);
		}
		req.createPropertyBool("ShowParent", aDoParentOf);
		listToRet = (List)sendRequest(context, req, "getUniqueMembers");
		return listToRet;
	}
	/** writeData
	 */
	@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
	public boolean writeData(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState, List aDimSelList) throws com.brinera.analyzer.utils.exception.HYAException
	{
		boolean bResult = false;
		// A null list returns false without a server call; the PropertySet is attached before the
		// cells.
		if(aDimSelList == null)
			return false;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("writeData", version);
		addParam(req, "PropertySet", anOLAPState);
		// Each element of aDimSelList is cast to DataCell and serialized in list order; an element
		// of any other type throws ClassCastException.
		Iterator it = aDimSelList.iterator();
		while(it.hasNext())
		{
			DataCell aCell = (DataCell)it.next();
			aCell.objectToXMLNode(req);
		}
		return toBoolean(sendRequest(context, req, "writeData"));
	}
	/** 
	 * listCalcScripts
	 */
	public List listCalcScripts(com.brinera.analyzer.analyzer_base.RequestContext context) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("listCalcScripts", version);
		return (List)sendRequest(context, req, "listCalcScripts");
	}
	/** runCalcScript
	 */
	public boolean runCalcScript(com.brinera.analyzer.analyzer_base.RequestContext context, String aCalcName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("runCalcScript", version);
		// The script name is the only parameter, sent as calcName.
		addStringParam(req, "calcName", aCalcName);
		return toBoolean(sendRequest(context, req, "runCalcScript"));
	}
	/** callOLAPPassThrough
	 */
	public String callOLAPPassThrough(com.brinera.analyzer.analyzer_base.RequestContext context, String aPassThroughString) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("callOLAPPassThrough", version);
		// The pass-through string is sent as given and the reply is cast to String.
		addStringParam(req, "PassThroughString", aPassThroughString);
		return (String)sendRequest(context, req, "callOLAPPassThrough");
	}
	/** getLROCatalog
	 */
	public List getLROCatalog(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState) throws com.brinera.analyzer.utils.exception.HYAException
	{
		// Without an OLAP state the method returns null and sends nothing; the LRO and
		// drill-through methods below apply the same check first.
		if(anOLAPState == null)
			return null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getLROCatalog", version);
		addParam(req, "PropertySet", anOLAPState);
		return (List)sendRequest(context, req, "getLROCatalog");
	}
	/** 
	 * getFileLRO
	 */
	public FileLRO getFileLRO(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState, String aLROName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		if(anOLAPState == null)
			return null;
		if(aLROName == null)
			return null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getFileLRO", version);
		// The LRO name is added before the PropertySet; deleteLRO uses the same keys in the same
		// order.
		addStringParam(req, "LROName", aLROName);
		addParam(req, "PropertySet", anOLAPState);
		return (FileLRO)sendRequest(context, req, "getFileLRO");
	}
	/** 
	 * addCellNoteLRO
	 */
	public boolean addCellNoteLRO(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState, String aNoteContents) throws com.brinera.analyzer.utils.exception.HYAException
	{
		Boolean boolResult = null;
		// Early exits return toBoolean of a null Boolean, the same conversion applied to the
		// server reply.
		if(anOLAPState == null)
			return toBoolean(boolResult);
		if(aNoteContents == null)
			return toBoolean(boolResult);
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("addCellNoteLRO", version);
		addStringParam(req, "LROContents", aNoteContents);
		addParam(req, "PropertySet", anOLAPState);
		// The reply is cast to Boolean before toBoolean, so a non-Boolean reply throws
		// ClassCastException here.
		boolResult = (Boolean)sendRequest(context, req, "addCellNoteLRO");
		return toBoolean(boolResult); 
	}
	/** 
	 * addURLLRO
	 */
	public boolean addURLLRO(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState, String aURLName, String aDescription) throws com.brinera.analyzer.utils.exception.HYAException
	{
		Boolean boolResult = null;
		if(anOLAPState == null)
			return toBoolean(boolResult);
		if(aURLName == null)
			return toBoolean(boolResult);
		if(aDescription == null)
			return toBoolean(boolResult);
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("addURLLRO", version);
		// The URL goes under LROContents and the description under LRODescription; addFileLRO
		// reuses these keys for the file name and the LRO name.
		addStringParam(req, "LROContents", aURLName);
		addStringParam(req, "LRODescription", aDescription);
		addParam(req, "PropertySet", anOLAPState);
		boolResult = (Boolean)sendRequest(context, req, "addURLLRO");
		return toBoolean(boolResult);
	}
	/** 
	 * addFileLRO
	 */
	public String addFileLRO(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState, String aFileName, String aLROName, String aLROFileExt) throws com.brinera.analyzer.utils.exception.HYAException
	{
		String sResult = null;
		if(anOLAPState == null)
			return sResult;
		if(aFileName == null)
			return sResult;
		if(aLROName == null)
			return sResult;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("addFileLRO", version);
		addStringParam(req, "LROContents", aFileName);
		addStringParam(req, "LRODescription", aLROName);
		// The file extension is not checked for null and is passed to addStringParam as given.
		addStringParam(req, "LROFileExt", aLROFileExt);
		addParam(req, "PropertySet", anOLAPState);
		sResult = (String)sendRequest(context, req, "addFileLRO");
		return sResult;
	}
	/** 
	 * deleteLRO
	 */
	public boolean deleteLRO(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState, String aLROName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		Boolean boolResult = null;
		if(anOLAPState == null)
			return toBoolean(boolResult);
		if(aLROName == null)
			return toBoolean(boolResult);
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("deleteLRO", version);
		addStringParam(req, "LROName", aLROName);
		addParam(req, "PropertySet", anOLAPState);
		boolResult = (Boolean)sendRequest(context, req, "deleteLRO");
		return toBoolean(boolResult);
	}
	/** 
	 * setEisLogin
	 */
	public boolean setEisLogin(com.brinera.analyzer.analyzer_base.RequestContext context, String aUser, String aPass) throws com.brinera.analyzer.utils.exception.HYAException
	{
		Boolean result = null;
		if(aUser == null)
			return toBoolean(result);
		if(aPass == null)
			return toBoolean(result);
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("setEisLogin", version);
		// User name and password are sent as separate string parameters; setEisServerLogin sends
		// the same keys plus eisServerName.
		addStringParam(req, "eisUserName", aUser);
		addStringParam(req, "eisPassword", aPass);
		result = (Boolean)sendRequest(context, req, "setEisLogin");
		return toBoolean(result);
	}
	/** 
	 * setEisServer
	 */
	public boolean setEisServer(com.brinera.analyzer.analyzer_base.RequestContext context, String aServer) throws com.brinera.analyzer.utils.exception.HYAException
	{
		Boolean result = null;
		if(aServer == null)
			return toBoolean(result);
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("setEisServer", version);
		addStringParam(req, "eisServerName", aServer);
		result = (Boolean)sendRequest(context, req, "setEisServer");
		return toBoolean(result);
	}
	/** 
	 * setEisServerLogin
	 */
	public boolean setEisServerLogin(com.brinera.analyzer.analyzer_base.RequestContext context, String aServer, String aUser, String aPass) throws com.brinera.analyzer.utils.exception.HYAException
	{
		Boolean result = null;
		// User, password and server must all be non-null, checked in that order; the first null
		// ends the call before any request is built.
		if(aUser == null)
			return toBoolean(result);
		if(aPass == null)
			return toBoolean(result);
		if(aServer == null)
			return toBoolean(result);
		String version = "600";
			IHYAXMLNodeGen req = composeRequest("setEisServerLogin", version);
		addStringParam(req, "eisServerName", aServer);
		addStringParam(req, "eisUserName", aUser);
		addStringParam(req, "eisPassword", aPass);
		result = (Boolean)sendRequest(context, req, "setEisServerLogin");
		return toBoolean(result);
	}
	/** 
	 * getDrillThroughReportNames
	 */
	public List getDrillThroughReportNames(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState) throws com.brinera.analyzer.utils.exception.HYAException
	{
		if(anOLAPState == null)
			return null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getDrillThroughReportNames", version);
		addParam(req, "PropertySet", anOLAPState);
		return (List)sendRequest(context, req, "getDrillThroughReportNames");
	}
	/** 
	 * getDrillThroughReport
	 */
	public DrillThroughReport getDrillThroughReport(com.brinera.analyzer.analyzer_base.RequestContext context, PropertySet anOLAPState, String aReportName) throws com.brinera.analyzer.utils.exception.HYAException
	{
		if(anOLAPState == null)
			return null;
		if(aReportName == null)
			return null;
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("getDrillThroughReport", version);
		addParam(req, "PropertySet", anOLAPState);
		// Unlike getFileLRO, the PropertySet is added before the report name.
		addStringParam(req, "dtReportName", aReportName);
		return (DrillThroughReport)sendRequest(context, req, "getDrillThroughReport");
	}
	/** 
	 * changePassword
	 */
	public int changePassword(com.brinera.analyzer.analyzer_base.RequestContext context, String userName, String oldPwd, String newPwd) throws com.brinera.analyzer.utils.exception.HYAException
	{
		// Starts at -1, which is returned for any rejected input and for a null reply.
		Integer intResult = -1;
		if(userName == null)
			return intResult;
		// Blank values count as missing: a user name of three spaces trims to length 0 and returns
		// -1, and the same rule applies to both passwords.
		if(userName.trim().length() <= 0)
			return intResult;
		if(oldPwd == null)
			return intResult;
		if(oldPwd.trim().length() <= 0)
			return intResult;
		if(newPwd == null)
			return intResult;
		if(newPwd.trim().length() <= 0)
			return intResult;
			
		String version = "600";
		IHYAXMLNodeGen req = composeRequest("changePassword", version);
		addStringParam(req, "userName", userName);
		addStringParam(req, "oldPwd", oldPwd);
		// Values are sent untrimmed; trim() above serves only the blank check.
		addStringParam(req, "newPwd", newPwd);
		intResult = (Integer)sendRequest(context, req, "changePassword");
		// The reply is cast to Integer and a null reply maps to -1, so -1 can mean either rejected
		// input or no answer.
		if(intResult != null)
			return intResult;
		else
			return -1;
	}
	
}
