/*
 * Exposes the OLAP operations of a HYASSOLAP host to XML requests. Each public method reads its
 * parameters from an IHYAXMLNodeGen request node and rebuilds typed objects such as states,
 * members, cells and queries from it. It then calls the matching host method and hands the result
 * back as a Serializable. The class keeps no state of its own: every method casts getHostObj() to
 * HYASSOLAP and delegates. In most methods a missing or unparseable required parameter skips the
 * host call and yields null, or Boolean false for yes/no operations. Some methods turn any
 * Throwable into handleException's result, while the rest let exceptions propagate.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.olap.common.HYAOLAPFileLRO;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.usersession_base.HYAConnectResult;
import com.brinera.analyzer.usersession_base.HYAOLAPMemberQueryContainer;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles unique behaviors for OLAP provider classes
 */
public class HYASSXOLAP extends HYASSX_Base {
    
    /**
     * Constructor
     */
    public HYASSXOLAP(IHYASSBaseXML hostObj, HYASSCache ssCache) {
        // Host and cache are kept by the base class. Every method below casts getHostObj() to
        // HYASSOLAP, so a host of any other type fails with a ClassCastException on the first
        // request.
        super(hostObj, ssCache);
    }
    
    /**
     * Connects through the host using the user info and database id strings, which are passed on
     * even when null. OLAPState is optional here, unlike the data methods: without it the host
     * receives null state and a false flag, e.g. connect(null, info, false, null, id).
     */
    public Serializable connect(IHYAXMLNodeGen requestNode) {
        HYAConnectResult connectResult = null;
        String strUserInfo = getParameterString(requestNode,"strUserInfo",null);
        String strDatabaseID = getParameterString(requestNode,"strDBID",null);
        
        HYAOLAPState olapState = new HYAOLAPState();
        // The freshly built state is dropped when the parameter cannot be read, so the host sees
        // null rather than a default-constructed state, and the boolean argument below becomes
        // false.
        if (!getParameterObject(requestNode,"OLAPState",olapState))
            olapState = null;
        
        try {
            connectResult =  ((HYASSOLAP)getHostObj()).connect(null,strUserInfo,olapState!=null,olapState,strDatabaseID);
            return connectResult;
        } catch (Throwable ex) {
            return handleException(ex);
        }
    }
    
    /**
     * Both Member and DimSelection must be read before the host is called; if either fails the
     * result is null. Host exceptions are not caught here and propagate as declared.
     */
    public Serializable drillUp(IHYAXMLNodeGen requestNode) throws HYAException {
        List memList = null;
        
        HYAOLAPMember olapMember = new HYAOLAPMember();
        HYAOLAPDimSelection dimSel = new HYAOLAPDimSelection();
        if (getParameterObject(requestNode,"Member",olapMember) &&
                getParameterObject(requestNode,"DimSelection",dimSel))
            memList = ((HYASSOLAP)getHostObj()).drillUp(null,olapMember,dimSel);
            
        // The host's List must itself be Serializable or this cast throws ClassCastException; a
        // null list casts without error.
        return (Serializable)memList;
    }
    
    public Serializable callOLAPPassThrough(IHYAXMLNodeGen requestNode) {
        // Unlike most methods, no parameter is required: an absent PassThroughString becomes the
        // empty string and is still forwarded.
        String passThruXML =  getParameterString(requestNode,"PassThroughString","");
        String result = ((HYASSOLAP)getHostObj()).callOLAPPassThrough(null, passThruXML);
        
        return result;
    }
        
    public Serializable initOLAPState(IHYAXMLNodeGen requestNode) {
        // The request node is ignored; the host builds the initial state on its own.
        HYAOLAPState olapState = ((HYASSOLAP)getHostObj()).initOLAPState(null);
        return olapState;
    }
    
    /**
     * Returns the host's resolved state, not the parsed input, or null when OLAPState cannot be
     * read.
     */
    public Serializable resolveOLAPState(IHYAXMLNodeGen requestNode) {
        HYAOLAPState olapState  = null;
        
        HYAOLAPState state = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",state))
            olapState = ((HYASSOLAP)getHostObj()).resolveOLAPState(null, state);
        
        return olapState;
    }
       
    /**
     * Same shape as the children, siblings and descendants lookups below: parse Member, forward
     * it, and return null when parsing fails.
     */
    public Serializable getMemAncestors(IHYAXMLNodeGen requestNode) {
        List memList = null;
        
        HYAOLAPMember olapMember = new HYAOLAPMember();
        if (getParameterObject(requestNode,"Member",olapMember))
            memList = ((HYASSOLAP)getHostObj()).getMemAncestors(null,olapMember);
        
        return (Serializable)memList;
    }
    
    /**
     * Returns null without calling the host when Member cannot be read.
     */
    public Serializable getMemChildren(IHYAXMLNodeGen requestNode) {
        List memList = null;
        
        HYAOLAPMember olapMember = new HYAOLAPMember();
        if (getParameterObject(requestNode,"Member",olapMember))
            memList = ((HYASSOLAP)getHostObj()).getMemChildren(null,olapMember);
        
        return (Serializable)memList;
    }
    
    /**
     * Returns null without calling the host when Member cannot be read.
     */
    public Serializable getMemSiblings(IHYAXMLNodeGen requestNode) {
        List memList = null;
        
        HYAOLAPMember olapMember = new HYAOLAPMember();
        if (getParameterObject(requestNode,"Member",olapMember))
            memList = ((HYASSOLAP)getHostObj()).getMemSiblings(null,olapMember);
        
        return (Serializable)memList;
    }
    
    /**
     * Returns null without calling the host when Member cannot be read.
     */
    public Serializable getMemDescendants(IHYAXMLNodeGen requestNode) {
        List memList = null;
        
        HYAOLAPMember olapMember = new HYAOLAPMember();
        if (getParameterObject(requestNode,"Member",olapMember))
            memList = ((HYASSOLAP)getHostObj()).getMemDescendants(null,olapMember);
        
        return (Serializable)memList;
    }
    
    /**
     * The dimension is identified by a whole member object rather than a dimension name string.
     */
    public Serializable getSubVarsForDim(IHYAXMLNodeGen requestNode) {
        List subVarList = null;
        
        HYAOLAPMember olapMember = new HYAOLAPMember();
        if (getParameterObject(requestNode,"Member",olapMember))
            subVarList = ((HYASSOLAP)getHostObj()).getSubVarsForDim(null,olapMember);
        
        return (Serializable)subVarList;
    }
    
    /**
     * Both names are required; if either is null the answer is false without a host call. The
     * primitive result is boxed so it can be returned as Serializable.
     */
    public Serializable isValidSubVarForDim(IHYAXMLNodeGen requestNode) {
        boolean result = false;
        
        String subVar = getParameterString(requestNode,"strMemName",null);
        String dimName = getParameterString(requestNode,"strDimName",null);
        if (subVar != null && dimName != null)
            result = ((HYASSOLAP)getHostObj()).isValidSubVarForDim(null,subVar,dimName);
        
        return new Boolean(result);
    }
    
    /**
     * No null checks here: missing names are forwarded to the host as null, so the host decides
     * how to handle them.
     */
    public Serializable resolveSubVar(IHYAXMLNodeGen requestNode) {
        String subVar = getParameterString(requestNode,"strMemName",null);
        String dimName = getParameterString(requestNode,"strDimName",null);
        HYAOLAPMember result = ((HYASSOLAP)getHostObj()).resolveSubVar(null,subVar,dimName);
        
        return result;
    }
      
    /**
     * Takes no parameters; the host's boolean is boxed for the reply.
     */
    public Serializable isOrgByPeriodEnabled(IHYAXMLNodeGen requestNode) {
        boolean result = ((HYASSOLAP)getHostObj()).isOrgByPeriodEnabled(null);
        return new Boolean(result);
    }
    
    public Serializable resolveMember(IHYAXMLNodeGen requestNode) {
        List memList = null;
        
        // ShowParent is read directly as a node property with a default of false, not through
        // getParameterString.
        boolean showParent = requestNode.getPropertyBool("ShowParent", false);
        HYAOLAPMember olapMember = new HYAOLAPMember();
        if (getParameterObject(requestNode,"Member",olapMember))
            memList = ((HYASSOLAP)getHostObj()).resolveMember(null,olapMember,showParent);
        
        return (Serializable)memList;
    }
    
    /**
     * The dimension name is required; without it the result is null and the host is not called.
     */
    public Serializable getTopMembers(IHYAXMLNodeGen requestNode) {
        List memList = null;
        
        String dimName = getParameterString(requestNode,"strDimName",null);
        if (dimName != null)
            memList = ((HYASSOLAP)getHostObj()).getTopMembers(null,dimName);
        
        return (Serializable)memList;
    }
    
    /**
     * The dimension name is required; without it the result is null.
     */
    public Serializable getValidSelectionModes(IHYAXMLNodeGen requestNode) {
        List selModeList = null;
        
        String dimName = getParameterString(requestNode,"strDimName",null);
        if (dimName != null)
            selModeList = ((HYASSOLAP)getHostObj()).getValidSelectionModes(null,dimName);
        
        return (Serializable)selModeList;
    }
    
    /**
     * The dimension name is required; without it the result is null.
     */
    public Serializable getMemberListNames(IHYAXMLNodeGen requestNode) {
        List selModeList = null;
        
        String dimName = getParameterString(requestNode,"strDimName",null);
        if (dimName != null)
            selModeList = ((HYASSOLAP)getHostObj()).getMemberListNames(null,dimName);
        
        return (Serializable)selModeList;
    }
    
    public Serializable findMember(IHYAXMLNodeGen requestNode) {
        // Unlike the other lookups, both names come straight from node properties and are
        // forwarded even when null.
        String dimName = requestNode.getPropertyString("strDimName",null);
        String memName = requestNode.getPropertyString("strMemName",null);
        HYAOLAPMember olapMember = ((HYASSOLAP)getHostObj()).findMember(null,dimName,memName);
        return olapMember;
    }
                   
    /**
     * Builds the member list from every "Mbr" child. Children that fail to parse are skipped
     * silently, and the host is called even when the list ends up empty. Example: three Mbr
     * children where the second does not parse gives a two-member list.
     */
    public Serializable findMembers(IHYAXMLNodeGen requestNode) throws HYAClassCreateException {
        List result = null;

        LinkedList memList = new LinkedList();
        List memNodeList = requestNode.getChildren("Mbr");
        Iterator itr = memNodeList.iterator();
        while (itr.hasNext()) {
            IHYAXMLNodeGen memNode = (IHYAXMLNodeGen)itr.next();
        
            HYAOLAPMember olapMember = new HYAOLAPMember();
            if (olapMember.objectFromXML(memNode))
                memList.add(olapMember);
        }
        result = ((HYASSOLAP)getHostObj()).findMembers(null,memList);
        return (Serializable)result;
    }

    /**
     * The query is forwarded to the host only when the container child is present and parses;
     * otherwise null is returned.
     */
    public Serializable queryMembers(IHYAXMLNodeGen requestNode) throws HYAClassCreateException {
        IHYAXMLNodeGen queryNode = (IHYAXMLNodeGen)requestNode.getChild("HYAOLAPMemberQueryContainer");
        // The container is constructed with the base class's XML class name before it is filled
        // from the child node.
        HYAOLAPMemberQueryContainer query = new HYAOLAPMemberQueryContainer(getXMLClassName());
        List result = null;
        if (query.objectFromXML(queryNode))
            result = ((HYASSOLAP)getHostObj()).queryMembers(null,query);
        return (Serializable)result;
    }
    
    /**
     * Takes no parameters; host exceptions propagate as declared.
     */
    public Serializable getDBNote(IHYAXMLNodeGen requestNode) throws HYAException {
        String result = ((HYASSOLAP)getHostObj()).getDBNote(null);
        return result;
    }
                
    /**
     * Writes the note only when a dbNote property is present. The property is read twice, once to
     * test and once to pass, and nothing is returned either way.
     */
    public void setDBNote(IHYAXMLNodeGen requestNode) throws HYAException {
        if (requestNode.getPropertyString("dbNote", null) != null)
            ((HYASSOLAP)getHostObj()).setDBNote(null, requestNode.getPropertyString("dbNote", null));
    }
    
    /**
     * Returns the host's parent member, or null when Member cannot be read.
     */
    public Serializable getMemParent(IHYAXMLNodeGen requestNode) {
        HYAOLAPMember resultMember = null;
        
        HYAOLAPMember olapMember = new HYAOLAPMember();
        if (getParameterObject(requestNode,"Member",olapMember))
            resultMember = ((HYASSOLAP)getHostObj()).getMemParent(null,olapMember);
        
        return resultMember;
    }
    
    /**
     * Without a readable OLAPState the result is null and no host call is made. Failures during
     * loading are caught and returned through handleException.
     */
    public Serializable loadData(IHYAXMLNodeGen requestNode) {
        HYAOLAPData olapData = null;
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState))
            try {
                olapData = ((HYASSOLAP)getHostObj()).loadData(null, olapState);
            } catch (Throwable ex) {
                return handleException(ex);
            }
            
        return olapData;
    }
    
    /**
     * Cells are gathered only after OLAPState is read. Each "C" child that fails to parse is
     * dropped, so the host may receive fewer cells than were sent, or none. The reply is false
     * when the state is missing.
     */
    public Serializable writeData(IHYAXMLNodeGen requestNode) throws HYAClassCreateException {
        boolean resultCode = false;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            String xmlClassName = getXMLClassName();
            
            LinkedList cellList = new LinkedList();
            List cellNodeList = requestNode.getChildren("C");
            Iterator itr = cellNodeList.iterator();
            while (itr.hasNext()) {
                IHYAXMLNodeGen cellNode = (IHYAXMLNodeGen)itr.next();
            
                HYAOLAPCell olapCell = new HYAOLAPCell();
                if (olapCell.objectFromXML(cellNode))
                    cellList.add(olapCell);
            }
            
            try {
                resultCode = ((HYASSOLAP)getHostObj()).writeData(null, olapState, cellList);
            } catch (Throwable ex) {
                return handleException(ex);
            }
        }
        return new Boolean(resultCode);
    }
    
    /**
     * Takes no parameters. Any failure is returned through handleException instead of the list.
     */
    public Serializable listCalcScripts(IHYAXMLNodeGen requestNode) throws HYAClassCreateException {
        List calcNames = null;
        try {
            calcNames = ((HYASSOLAP)getHostObj()).listCalcScripts(null);
        } catch (Throwable ex) {
            return handleException(ex);
        }
        return (Serializable)calcNames;
    }
    
    /**
     * A missing calcName gives false without running anything.
     */
    public Serializable runCalcScript(IHYAXMLNodeGen requestNode) throws HYAClassCreateException {
        boolean resultCode = false;
        
        String calcName = getParameterString(requestNode,"calcName",null);
        if (calcName != null)
            try {
                resultCode = ((HYASSOLAP)getHostObj()).runCalcScript(null, calcName);
            } catch (Throwable ex) {
                return handleException(ex);
            }
        return new Boolean(resultCode);
    }
    
    /**
     * The cell is parsed only after the state succeeds. Either failing gives null without a host
     * call.
     */
    public Serializable getLROCatalog(IHYAXMLNodeGen requestNode) {
        List lros = null;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell))
                try {
                    lros = ((HYASSOLAP)getHostObj()).getLROCatalog(null, olapState, olapCell);
                } catch (Throwable ex) {
                    return handleException(ex);
                }
        }
        return (Serializable)lros;
    }
    
    /**
     * Needs state, cell and LROName, checked in that order; the first one missing ends the method
     * with null.
     */
    public Serializable getFileLRO(IHYAXMLNodeGen requestNode) {
        HYAOLAPFileLRO fileLRO = null;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell)) {
                String name = getParameterString(requestNode,"LROName",null);
                if (name != null)
                    try {
                        fileLRO = ((HYASSOLAP)getHostObj()).getFileLRO(null, olapState, olapCell, name);
                    } catch (Throwable ex) {
                        return handleException(ex);
                    }
            }
        }
        return fileLRO;
    }
    
    /**
     * Needs state, cell and LROContents; any missing one gives false without a host call.
     */
    public Serializable addCellNoteLRO(IHYAXMLNodeGen requestNode) {
        boolean result = false;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell)) {
                String contents = getParameterString(requestNode,"LROContents",null);
                if (contents != null)
                    try {
                        result = ((HYASSOLAP)getHostObj()).addCellNoteLRO(null, olapState, olapCell, contents);
                    } catch (Throwable ex) {
                        return handleException(ex);
                    }
            }
        }
        return new Boolean(result);
    }
    
    /**
     * Needs state, cell, LROContents and LRODescription. Any missing one gives false without a
     * host call.
     */
    public Serializable addURLLRO(IHYAXMLNodeGen requestNode) {
        boolean result = false;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell)) {
                String contents = getParameterString(requestNode,"LROContents",null);
                if (contents != null) {
                    String description = getParameterString(requestNode,"LRODescription",null);
                    if (description != null)
                        try {
                            result = ((HYASSOLAP)getHostObj()).addURLLRO(null, olapState, olapCell, contents, description);
                        } catch (Throwable ex) {
                            return handleException(ex);
                        }
                }
            }
        }
        return new Boolean(result);
    }
    
    /**
     * The deepest chain here: state, cell, contents, description and file extension must all be
     * present. Example: a request lacking only LROFileExt returns false and never reaches the
     * host.
     */
    public Serializable addFileLRO(IHYAXMLNodeGen requestNode) {
        boolean result = false;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell)) {
                String contents = getParameterString(requestNode,"LROContents",null);
                if (contents != null) {
                    String description = getParameterString(requestNode,"LRODescription",null);
                    if (description != null) {
                        String fileExt = getParameterString(requestNode,"LROFileExt",null);
                        if (fileExt != null)
                            try {
                                result = ((HYASSOLAP)getHostObj()).addFileLRO(null, olapState, olapCell, contents, description, fileExt);
                            } catch (Throwable ex) {
                                return handleException(ex);
                            }
                    }
                }
            }
        }
        return new Boolean(result);
    }
    
    /**
     * Needs state, cell and LROName; any missing one gives false.
     */
    public Serializable deleteLRO(IHYAXMLNodeGen requestNode) {
        boolean result = false;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell)) {
                String name = getParameterString(requestNode,"LROName",null);
                if (name != null)
                    try {
                        result = ((HYASSOLAP)getHostObj()).deleteLRO(null, olapState, olapCell, name);
                    } catch (Throwable ex) {
                        return handleException(ex);
                    }
            }
        }
        return new Boolean(result);
    }
    
    /**
     * Needs state and cell; if either is missing the result is null.
     */
    public Serializable getDrillThroughReportNames(IHYAXMLNodeGen requestNode) {
        List dtReportNames = null;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell))
                try {
                    dtReportNames = ((HYASSOLAP)getHostObj()).getDrillThroughReportNames(null, olapState, olapCell);
                } catch (Throwable ex) {
                    return handleException(ex);
                }
        }
        return (Serializable)dtReportNames;
    }
    
    /**
     * Needs state, cell and dtReportName. Any missing one gives null, and failures from the host
     * go through handleException.
     */
    public Serializable getDrillThroughReport(IHYAXMLNodeGen requestNode) {
        HYAOLAPDrillThrough dtReport = null;
        
        HYAOLAPState olapState = new HYAOLAPState();
        if (getParameterObject(requestNode,"OLAPState",olapState)) {
            HYAOLAPCell olapCell = new HYAOLAPCell();
            if (getParameterObject(requestNode,"OLAPCell",olapCell)) {
                String rptName = getParameterString(requestNode,"dtReportName",null);
                if (rptName != null)
                    try {
                        dtReport = ((HYASSOLAP)getHostObj()).getDrillThroughReport(null, olapState, olapCell, rptName);
                    } catch (Throwable ex) {
                        return handleException(ex);
                    }
            }
        }
        return dtReport;
    }

}
