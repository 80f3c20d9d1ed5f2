/*
 * Client-side proxy for a remote OLAP session: each method builds an XML request with
 * composeRequest, attaches its arguments, calls sendRequest and casts the reply to the type the
 * method returns. Every request passes the same "600" argument to composeRequest, and each
 * sendRequest gets the same operation name that was given to composeRequest. Some methods check
 * their arguments first and, if a check fails, return null or false without sending anything. The
 * class keeps no fields of its own; the cache and host object go to the base class, which does the
 * actual transport.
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
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.List;

/**
 * Each public method follows the same fixed order: compose the request node, add parameters, then
 * send. Parameters added after sendRequest would never reach the server.
 */
public class HYACSXOLAP extends HYACSX_Base
        implements IHYAXOLAP
{
    /**
     * Both collaborators go straight to the base class; this class does nothing else when
     * constructed.
     */
    public HYACSXOLAP(HYACSCache csCache, IHYACSBaseXML hostObj)
    {
        super(csCache, hostObj);
    }

    /**
     * strDBID is always set, even when null, while the other two parameters are optional. For
     * example, tryLoadData=true with a null olapState sends no OLAPState, the same as
     * tryLoadData=false, so the server only gets the user info and database id.
     */
    public HYAConnectResult connect(
            IHYATransmitListener tmListener,
            String strUserInfo,
            boolean tryLoadData,
            HYAOLAPState olapState,
            String strDatabaseID)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("connect", "600");
        setMethodParameterString(requestNode, "strDBID", strDatabaseID);
        if( strUserInfo != null )
        {
            setMethodParameterString(requestNode, "strUserInfo", strUserInfo);
        }
        if( tryLoadData && olapState != null )
        {
            setMethodParameterObject(requestNode, "OLAPState", olapState);
        }
        //至此，所有的parameter都設置完成
        HYAConnectResult connectResult = (HYAConnectResult)sendRequest(tmListener, requestNode, "connect");
        return connectResult;
    }
    
    /**
     * Takes no arguments, so the request carries only the operation header, and the state comes
     * entirely from the server's reply.
     */
    public HYAOLAPState initOLAPState(IHYATransmitListener tmListener) 
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("initOLAPState", "600");
        HYAOLAPState olapState = (HYAOLAPState)sendRequest(tmListener, requestNode, "initOLAPState");
        return olapState;
    }
    
    /**
     * The passed state is serialized into the request and the server returns a separate
     * HYAOLAPState object, which callers should use in place of the argument.
     */
    public HYAOLAPState resolveOLAPState(
            IHYATransmitListener tmListener,
            HYAOLAPState state)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("resolveOLAPState", "600");
        setMethodParameterObject(requestNode, "OLAPState", state);
        HYAOLAPState result = (HYAOLAPState)sendRequest(tmListener, requestNode, "resolveOLAPState");
        return result;
    }

    /**
     * The reply is cast to a raw List, so the element type is decided by the server reply and is
     * not checked here; a reply of any other type throws ClassCastException.
     */
    public List getMemChildren(IHYATransmitListener tmListener, HYAOLAPMember olapMember) 
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getMemChildren", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        List result = (List)sendRequest(tmListener, requestNode, "getMemChildren");
        return result;
    }
    
    /**
     * Sends both the member and the dimension selection; unlike the single-member navigation calls
     * below, the result can depend on the current selection.
     */
    public List drillUp(
            IHYATransmitListener tmListener,
            HYAOLAPMember olapMember,
            HYAOLAPDimSelection dimSel)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("drillUp", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        setMethodParameterObject(requestNode, "DimSelection", dimSel);
        List result = (List)sendRequest(tmListener, requestNode, "drillUp");
        return result;
    }

    /**
     * Same request shape as getMemChildren and getMemSiblings: one "Member" object parameter and a
     * raw List reply. Only the operation name differs.
     */
    public List getMemAncestors(IHYATransmitListener tmListener, HYAOLAPMember olapMember)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getMemAncestors", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        List result = (List)sendRequest(tmListener, requestNode, "getMemAncestors");
        return result;
    }
    
    public List getMemSiblings(IHYATransmitListener tmListener, HYAOLAPMember olapMember)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getMemSiblings", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        List result = (List)sendRequest(tmListener, requestNode, "getMemSiblings");
        return result;
    }
    
    public List getMemDescendants(IHYATransmitListener tmListener, HYAOLAPMember olapMember)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getMemDescendants", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        List result = (List)sendRequest(tmListener, requestNode, "getMemDescendants");
        return result;
    }
    
    /**
     * Despite taking a member, this sends it under the same "Member" key the navigation calls use,
     * so the server reads the dimension from that member.
     */
    public List getSubVarsForDim(IHYATransmitListener tmListener, HYAOLAPMember olapMember)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getSubVarsForDim", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        List result = (List)sendRequest(tmListener, requestNode, "getSubVarsForDim");
        return result;
    }
    
    /**
     * The server reply is converted with toBoolean rather than cast, so this method does not
     * depend on the reply being a Boolean instance.
     */
    public boolean isValidSubVarForDim(IHYATransmitListener tmListener, String subVar, String dimName)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("isValidSubVarForDim", "600");
        setMethodParameterString(requestNode, "strMemName", subVar);
        setMethodParameterString(requestNode, "strDimName", dimName);
        boolean result = toBoolean(sendRequest(tmListener, requestNode, "isValidSubVarForDim"));
        return result;
    }
    
    /**
     * Uses the same parameter keys as isValidSubVarForDim, so a caller can validate and then
     * resolve with identical arguments.
     */
    public HYAOLAPMember resolveSubVar(IHYATransmitListener tmListener, String subVar, String dimName)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("resolveSubVar", "600");
        setMethodParameterString(requestNode, "strMemName", subVar);
        setMethodParameterString(requestNode, "strDimName", dimName);
        HYAOLAPMember result = (HYAOLAPMember)sendRequest(tmListener, requestNode, "resolveSubVar");
        return result;
    }
    
    public boolean isOrgByPeriodEnabled(IHYATransmitListener tmListener)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("isOrgByPeriodEnabled", "600");
        boolean result = toBoolean(sendRequest(tmListener, requestNode, "isOrgByPeriodEnabled"));
        return result;
    }

    /**
     * ShowParent is written with createPropertyBool directly on the request node instead of
     * through setMethodParameterString/Object, so it is encoded differently from the Member
     * parameter beside it.
     */
    public List resolveMember(IHYATransmitListener tmListener, HYAOLAPMember olapMember, boolean showParent)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("resolveMember", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        requestNode.createPropertyBool("ShowParent", showParent);
        List result = (List)sendRequest(tmListener, requestNode, "resolveMember"); 
        return result;
    }
    
    /**
     * A null dimName is still passed on, because this method does no argument checking.
     */
    public List getTopMembers(IHYATransmitListener tmListener, String dimName) 
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getTopMembers", "600");
        setMethodParameterString(requestNode, "strDimName", dimName);
        List result = (List)sendRequest(tmListener, requestNode, "getTopMembers");
        return result;
    }

    public List getValidSelectionModes(IHYATransmitListener tmListener, String dimName)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getValidSelectionModes", "600");
        setMethodParameterString(requestNode, "strDimName", dimName);
        List result = (List)sendRequest(tmListener, requestNode, "getValidSelectionModes");
        return result;
    }
    
    public List getMemberListNames(IHYATransmitListener tmListener, String dimName)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getMemberListNames", "600");
        setMethodParameterString(requestNode, "strDimName", dimName);
        List result = (List)sendRequest(tmListener, requestNode, "getMemberListNames");
        return result;
    }
    
    /**
     * Returns null without any round trip when either name is null or empty; for example
     * findMember(l, "Year", "") yields null at once. The names are written with
     * createPropertyString directly rather than setMethodParameterString, unlike the other
     * name-based lookups here.
     */
    public HYAOLAPMember findMember(
            IHYATransmitListener tmListener,
            String dimName,
            String memName)
            throws HYAException
    {
        HYAOLAPMember result = null;
        if( dimName != null && !dimName.equals("") && memName != null && !memName.equals("") )
        {
            IHYAXMLNodeGen requestNode = composeRequest("findMember", "600");
            requestNode.createPropertyString("strDimName", dimName);
            requestNode.createPropertyString("strMemName", memName);
            result = (HYAOLAPMember)sendRequest(tmListener, requestNode, "findMember");
        }
        return result;
    }
    
    /**
     * Each member is serialized straight onto the request node in list order via objectToXMLNode,
     * with no wrapping parameter name. A null list returns null with no request, but an empty list
     * still sends a request with no members. An element that is not an HYAOLAPMember throws
     * ClassCastException before anything is sent.
     */
    public List findMembers(IHYATransmitListener tmListener, List memList)
            throws HYAException
    {
        List result = null;
        if (memList != null)
        {
            IHYAXMLNodeGen requestNode = composeRequest("findMembers", "600");
            Iterator itr = memList.iterator();
            while (itr.hasNext())
            {
                HYAOLAPMember olapMember = (HYAOLAPMember)itr.next();
                olapMember.objectToXMLNode(requestNode);
            }
            result = (List)sendRequest(tmListener, requestNode, "findMembers");        
        }
        return result;
    }

    /**
     * The query container writes itself onto the request node; a null query returns null without
     * contacting the server.
     */
    public List queryMembers(
            IHYATransmitListener tmListener,
            HYAOLAPMemberQueryContainer query)
            throws HYAException
    {
        List result = null;
        if (query != null)
        {
            IHYAXMLNodeGen requestNode = composeRequest("queryMembers", "600");
            query.objectToXMLNode(requestNode);
            result = (List)sendRequest(tmListener, requestNode, "queryMembers");        
        }
        return result;
    }
    
    public String getDBNote(IHYATransmitListener tmListener) 
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getDBNote", "600");
        return (String)sendRequest(tmListener, requestNode, "getDBNote");
    }
    
    /**
     * A null note is skipped silently: no request is sent and nothing signals the skip. The server
     * reply is discarded.
     */
    public void setDBNote(IHYATransmitListener tmListener, String dbNote) 
            throws HYAException
    {
        if (dbNote != null)
        {
            IHYAXMLNodeGen requestNode = composeRequest("setDBNote", "600");
            requestNode.createPropertyString("dbNote", dbNote);        
            sendRequest(tmListener, requestNode, "setDBNote");
        }
    }
    
    /**
     * Unlike the other navigation calls, the reply is cast to a single member, not a List.
     */
    public HYAOLAPMember getMemParent(IHYATransmitListener tmListener, HYAOLAPMember olapMember)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("getMemParent", "600");
        setMethodParameterObject(requestNode, "Member", olapMember);
        HYAOLAPMember result = (HYAOLAPMember)sendRequest(tmListener, requestNode, "getMemParent");
        return result;
    }
    
    /**
     * Only the state is sent; the data grid comes back as one HYAOLAPData object.
     */
    public HYAOLAPData loadData(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("loadData", "600");
        setMethodParameterObject(requestNode, "OLAPState", olapState);
        HYAOLAPData olapData = (HYAOLAPData)sendRequest(tmListener, requestNode, "loadData");
        return olapData;
    }

    /**
     * The state goes in as a named parameter, followed by each cell serialized directly onto the
     * node in list order. A null cellList returns false without a request, while an empty list
     * still sends one. olapState is not checked for null here.
     */
    public boolean writeData(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            List cellList)
            throws HYAException
    {
        boolean result = false;
        if (cellList != null)
        {
            IHYAXMLNodeGen requestNode = composeRequest("writeData", "600");
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            Iterator itr = cellList.iterator();
            while (itr.hasNext())
            {
                HYAOLAPCell olapCell = (HYAOLAPCell)itr.next();
                olapCell.objectToXMLNode(requestNode);
            }
            result = toBoolean(sendRequest(tmListener, requestNode, "writeData"));
        }
        return result;
    }

    public List listCalcScripts(IHYATransmitListener tmListener)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("listCalcScripts", "600");
        List result = (List)sendRequest(tmListener, requestNode, "listCalcScripts");
        return result;
    }

    /**
     * The script is identified only by name, so a name from listCalcScripts can be passed through
     * unchanged.
     */
    public boolean runCalcScript(
            IHYATransmitListener tmListener,
            String calcScriptName)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("runCalcScript", "600");
        setMethodParameterString(requestNode, "calcName", calcScriptName);
        boolean result = toBoolean(sendRequest(tmListener, requestNode, "runCalcScript"));
        return result;
    }
    
    /**
     * The xml text travels as an ordinary string parameter inside the request XML, and the
     * server's raw string reply is returned without parsing.
     */
    public String callOLAPPassThrough(IHYATransmitListener tmListener, String xml)
            throws HYAException
    {
        IHYAXMLNodeGen requestNode = composeRequest("callOLAPPassThrough", "600");
        setMethodParameterString(requestNode, "PassThroughString", xml);
        String result = (String)sendRequest(tmListener, requestNode, "callOLAPPassThrough");
        return result;
    }

    /**
     * Both state and cell are required; if either is null the method returns null and sends
     * nothing.
     */
    public List getLROCatalog(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell) throws HYAException
    {
        List result = null;
        if( olapCell != null && olapState != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("getLROCatalog", "600");
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            result = (List)sendRequest(tmListener, requestNode, "getLROCatalog");
        }
        return result;
    }

    /**
     * All three arguments must be non-null, or the method returns null without a request.
     */
    public HYAOLAPFileLRO getFileLRO(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell,
            String lroName)
            throws HYAException
    {
        HYAOLAPFileLRO result = null;
        if( olapCell != null && olapState != null && lroName != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("getFileLRO", "600");
            setMethodParameterString(requestNode, "LROName", lroName);
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            result = (HYAOLAPFileLRO)sendRequest(tmListener, requestNode, "getFileLRO");
        }
        return result;
    }

    /**
     * The reply is cast to Boolean before toBoolean converts it, so a non-Boolean reply throws
     * ClassCastException. When the guard fails, result stays null and that null is what gets
     * passed to toBoolean.
     */
    public boolean addCellNoteLRO(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell,
            String contents)
            throws HYAException
    {
        Boolean result = null;
        if( olapCell != null && olapState != null && contents != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("addCellNoteLRO", "600");
            setMethodParameterString(requestNode, "LROContents", contents);
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            result = (Boolean)sendRequest(tmListener, requestNode, "addCellNoteLRO");
        }
        return toBoolean(result);
    }

    public boolean addURLLRO(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell,
            String contents,
            String description)
            throws HYAException
    {
        Boolean result = null;
        if( olapCell != null && olapState != null && contents != null && description != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("addURLLRO", "600");
            setMethodParameterString(requestNode, "LROContents", contents);
            setMethodParameterString(requestNode, "LRODescription", description);
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            result = (Boolean)sendRequest(tmListener, requestNode, "addURLLRO");
        }
        return toBoolean(result);
    }

    /**
     * fileExt is not part of the null check, so it is forwarded as LROFileExt even when null,
     * while null contents or description stop the request.
     */
    public boolean addFileLRO(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell,
            String contents,
            String description,
            String fileExt)
            throws HYAException
    {
        Boolean result = null;
        if( olapCell != null && olapState != null && contents != null && description != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("addFileLRO", "600");
            setMethodParameterString(requestNode, "LROContents", contents);
            setMethodParameterString(requestNode, "LRODescription", description);
            setMethodParameterString(requestNode, "LROFileExt", fileExt);
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            result = (Boolean)sendRequest(tmListener, requestNode, "addFileLRO");
        }
        return toBoolean(result);
    }

    /**
     * Uses the same LROName key as getFileLRO, so a name taken from getLROCatalog results is meant
     * to identify the LRO in both calls.
     */
    public boolean deleteLRO(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell,
            String lroName)
            throws HYAException
    {
        Boolean result = null;
        if( olapCell != null && olapState != null && lroName != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("deleteLRO", "600");
            setMethodParameterString(requestNode, "LROName", lroName);
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            result = (Boolean)sendRequest(tmListener, requestNode, "deleteLRO");
        }
        return toBoolean(result);
    }

    /**
     * Same guard and parameters as getLROCatalog: null state or cell gives null without a request.
     */
    public List getDrillThroughReportNames(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell)
            throws HYAException
    {
        List result = null;
        if( olapCell != null && olapState != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("getDrillThroughReportNames", "600");
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            result = (List)sendRequest(tmListener, requestNode, "getDrillThroughReportNames");
        }
        return result;
    }

    /**
     * Requires state, cell and report name; if any is null the method returns null and sends no
     * request.
     */
    public HYAOLAPDrillThrough getDrillThroughReport(
            IHYATransmitListener tmListener,
            HYAOLAPState olapState,
            HYAOLAPCell olapCell,
            String rptName)
            throws HYAException
    {
        HYAOLAPDrillThrough result = null;
        if( olapCell != null && olapState != null && rptName != null )
        {
            IHYAXMLNodeGen requestNode = composeRequest("getDrillThroughReport", "600");
            setMethodParameterObject(requestNode, "OLAPState", olapState);
            setMethodParameterObject(requestNode, "OLAPCell", olapCell);
            setMethodParameterString(requestNode, "dtReportName", rptName);
            result = (HYAOLAPDrillThrough)sendRequest(tmListener, requestNode, "getDrillThroughReport");
        }
        return result;
    }

}
