/*
 * Adapts one administration cube object (m_ADMCube) to the analyzer cube interfaces, covering its
 * dimensions, its substitution variables (the "SV" children), its alias tables and its
 * organization-by-period setting. Dimensions are loaded lazily: the first call to getDimension,
 * getDimensions or getDimensionNames wraps each ADM dimension in an HYAOLAPHFMDim and caches the
 * list. setFrom binds a new cube and drops that cache, and clear and destroy release it.
 * callPassThrough parses an XML request, dispatches on its method name to these lookups and the
 * dimension wrappers, and serializes a status, parameter and message reply back to XML. Calc
 * scripts, data writing, database notes and alias-table selection are stubs with fixed results.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHFMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPTransaction;

import java.text.MessageFormat;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

public class HYAOLAPHFMCube extends HYAOLAPBase implements IHYAOLAPCube, IHYAOLAPHFMCubeExtended {
    /**
     * The cube property that setOrgByPeriod and isOrgByPeriodEnabled read, followed by the action
     * name and parameter names that setOrgByPeriod passes to the SetDimensionDependency action.
     */
    protected static final String STR_ORG_BY_PERIOD = "OrgByPeriod";
    protected static final String STR_SET_DIM_DEPENDENCY = "SetDimensionDependency";
    protected static final String STR_ACTION_ENABLED_PARAM = "bEnabled";
    protected static final String STR_ACTION_SCENARIO_PARAM = "sScenario";
    protected static final String STR_ACTION_YEAR_PARAM = "sYear";
    protected static final String STR_ACTION_PERIOD_PARAM = "sPeriod";

    /**
     * Supplies the localized error texts that callPassThrough places in failed responses.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olap.hfm.HYAResOLAPHFMCube");

    /**
     * A one-element array passed to each IAPIterator.item call in this class.
     */
    protected int[] ORDINAL = new int[1];
    protected String m_strCubeName = "";
    /**
     * Null means the dimensions are not loaded yet, or the last load failed. Otherwise it holds
     * HYAOLAPHFMDim objects in the order the ADM iterator returned them.
     */
    protected LinkedList m_lDimList;
    /**
     * Set by setFrom. Methods below cast it to IAPComposite, IAPPropertiedInstance, IAPAction and
     * IAPLeafObject, so each of those methods works only if the bound object implements the
     * matching interface.
     */
    protected IAPMdCube m_ADMCube;
    protected HYAOLAPHFMDatabase m_OLAPDatabase;

    /**
     * Destroys each cached dimension wrapper and empties the list, but leaves the list non-null. A
     * later getDimensions therefore returns the empty list and does not reload. The ADM cube
     * reference is dropped as well.
     */
    public void clear() {
        if (m_lDimList != null) {
            Iterator iter = m_lDimList.iterator();
            HYAOLAPHFMDim objDim;

            while (iter.hasNext()) {
                objDim = (HYAOLAPHFMDim)iter.next();
                objDim.destroy();
            }
            m_lDimList.clear();
        }

        m_ADMCube = null;
    }

    /**
     * Unlike clear, this nulls the list, so a later dimension access tries populateDimList again.
     * That needs setFrom to supply a cube first.
     */
    public void destroy() {
        clear();
        m_lDimList = null;
        m_OLAPDatabase = null;
    }

    public String getName() {
        return m_strCubeName;
    }

    /**
     * The search follows list order and takes the first dimension whose name or alias matches,
     * ignoring case. For example, "accounts" finds a dimension named "Accounts". Returns null if
     * nothing matches.
     */
    public IHYAOLAPDim getDimension(String strDimName) {
        IHYAOLAPDim objDim = null;
        try {
            // If loading fails, getDimensions logs the error and m_lDimList stays null. The
            // iterator call below then throws a NullPointerException, which is caught and logged,
            // and the method returns null.
            if (m_lDimList == null) {
                getDimensions();
            }

            HYAOLAPHFMDim obj;
            Iterator iter = m_lDimList.iterator();
            while (iter.hasNext()) {
                obj = (HYAOLAPHFMDim)iter.next();
                if (obj.getName().equalsIgnoreCase(strDimName) ||
                        obj.getAlias().equalsIgnoreCase(strDimName)) {
                    objDim = obj;
                    break;
                }
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        return objDim;
    }

    /**
     * Returns the cached list itself rather than a copy, so callers that change it change the
     * cube's dimension set. Returns null if loading fails.
     */
    public List getDimensions() {
        List lList = null;
        try {
            if (m_lDimList == null) {
                populateDimList();
            }
            lList = m_lDimList;
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        return lList;
    }

    /**
     * Builds a new list of dimension names in cache order. If loading throws, lList is never
     * assigned and the result is null. An empty cube yields an empty list.
     */
    public List getDimensionNames() {
        List lList = null;
        try {
            if (m_lDimList == null) {
                populateDimList();
            }

            lList = new LinkedList();
            HYAOLAPHFMDim obj;
            Iterator iter = m_lDimList.iterator();
            while (iter.hasNext()) {
                obj = (HYAOLAPHFMDim)iter.next();
                lList.add(obj.getName());
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        return lList;
    }

    public Boolean initOLAPState(HYAOLAPState objOLAPState) {
        // The list passed here may be null if loading failed. The method reports true in every
        // case.
        objOLAPState.getDimSet().setupDims(getDimensions());
        return new Boolean(true);
    }

    public IHYAOLAPDatabase getDatabase() {
        return m_OLAPDatabase;
    }

    public void setDatabase(IHYAOLAPDatabase objOLAPDB) {
        m_OLAPDatabase = (HYAOLAPHFMDatabase)objOLAPDB;
    }

    /**
     * Lists the names of the cube's "SV" children. Any failure is logged and the result is null.
     */
    public List getSubVarNames() {
        IAPPropertiedInstance pObj;
        ArrayList list = new ArrayList();
        try {
            IAPComposite comp = (IAPComposite)m_ADMCube;
            IAPIterator iter;

            // Walks the "SV" children from first() until done(), collecting each child's "Name"
            // property in iteration order.
            iter = comp.getChildIterator("SV");
            iter.first();
            while (!iter.done()) {
                pObj = (IAPPropertiedInstance)iter.item(ORDINAL);
                list.add(pObj.getPropertyValue("Name"));
                iter.next();
            }
        }
        catch (Exception ex) {
            HYAUtil.logException(ex);
            // Discards any partial result so that callers such as callPassThrough can tell a
            // failure apart from a cube with no variables.
            list = null;
        }
        return list;
    }

    public String getSubVar(String strVarName) {
        IAPPropertiedInstance pObj;
        IAPIterator iter;

        String strValue = null;

        try {
            // Strips one leading "$", so "$CurYear" and "CurYear" find the same variable.
            if (strVarName.startsWith("$")) {
                strVarName = strVarName.substring(1);
            }

            IAPComposite comp = (IAPComposite)m_ADMCube;
            iter = comp.getChildIterator("SV");
            iter.first();

            while (!iter.done()) {
                pObj = (IAPPropertiedInstance)iter.item(ORDINAL);
                // Names are compared ignoring case, and the "Value" of the first match is
                // returned. If nothing matches, or an APException occurs, the result is null.
                // Other exceptions propagate to the caller.
                if (pObj.getPropertyValue("Name").equalsIgnoreCase(strVarName)) {
                    strValue = pObj.getPropertyValue("Value");
                    break;
                }
                iter.next();
            }
        } catch (APException ex) {
            HYAUtil.logException(ex);
        }
        return strValue;
    }

    /**
     * Reads the multi-valued "AliasTable" property by index, from 0 to count - 1. Unlike
     * getSubVarNames, a failure returns the names collected so far rather than null.
     */
    public List getAliasTableNames() {
        ArrayList list = new ArrayList();
        try {
            IAPPropertiedInstance pObj = (IAPPropertiedInstance)m_ADMCube;
            int iCount = pObj.getPropertyValueCount("AliasTable");
            for (int i=0; i < iCount; i++) {
                list.add(pObj.getPropertyValue("AliasTable", i));
            }

        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        return list;
    }

    /**
     * The fixed "*" is not affected by the setter below, which ignores its argument.
     */
    public String getCurrentAliasTableName() {
        return "*";
    }

    public void setCurrentAliasTableName(String strAliasTableName) {
    }

    /**
     * Calc scripts are unsupported: the name list is empty and execution always reports false.
     */
    public List getCalcScriptNames() {
        return new ArrayList();
    }

    public Boolean executeCalcScript(String strCalcScriptName) {
        return new Boolean(false);
    }

    /**
     * Does nothing, so no data is written back.
     */
    public void writeData(HYAOLAPState objOLAPState, List lLinks) throws
            HYAOLAPException {
    }

    /**
     * Returns an empty list, so the getEnabledDTSTypes pass-through call replies with status 0 and
     * no parameters.
     */
    public List getEnabledDTSTypes() {
        return new LinkedList();
    }

    public String callPassThrough(String strRequest) {
        // A null request returns null rather than an XML error response.
        if (strRequest == null) {
            return null;
        }

        HYAOLAPPassThru objRequest = new HYAOLAPPassThru();
        objRequest.objectFromXML(strRequest);

        // Create the response object.
        HYAOLAPPassThru objResponse = new HYAOLAPPassThru();

        // Method names are matched ignoring case. A name that matches no branch falls through to
        // the final else, which builds an "invalid request" error.
        String strMethod = objRequest.getMethodName();
        // Status 0 carries the dimension type as a decimal string. A type of -1 from the dimension
        // is reported as a failure.
        if (strMethod.equalsIgnoreCase("getDimType")) {
            if (objRequest.getParamCount() > 0) {
                String strDimName = objRequest.getParam(0);
                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    int iDimType = objDim.getDimType();

                    if (iDimType != -1) {
                        objResponse.setStatus(0);
                        objResponse.addParam(String.valueOf(iDimType));
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(res.getString("DimTypeErrorMsg"));
                    }
                } else {
                    objResponse.setStatus(-1);
                    // The dimension name is appended directly to the localized text, whereas the
                    // substitution-variable and UDA errors below use MessageFormat patterns.
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getAttrDimType")) {
            if (objRequest.getParamCount() > 0) {
                String strDimName = objRequest.getParam(0);
                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    int iAttrDimType = objDim.getAttrDimType();

                    if (iAttrDimType != -1) {
                        objResponse.setStatus(0);
                        objResponse.addParam(String.valueOf(iAttrDimType));
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(res.getString("AttributeDimTypeErrorMsg"));
                    }
                } else {
                    objResponse.setStatus(-1);
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getAttrDimMembers")) {
            if (objRequest.getParamCount() > 0) {
                String strDimName = objRequest.getParam(0);
                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    // A member named after the dimension itself is resolved with msDESCENDANT.
                    // The name of each resolved member becomes one response param.
                    HYAOLAPMember objTmp =
                        new HYAOLAPMember(objDim.getName(), null, objDim.getName(), null);
                    objTmp.setSelMode(new Integer(IHYAOLAPTypes.msDESCENDANT));
                    // A null result is treated as failure. An empty list still gives status 0 with
                    // no parameters.
                    List lMembers = objDim.resolveMember(objTmp, Boolean.FALSE);

                    if (lMembers != null) {
                        objResponse.setStatus(0);

                        for (int i = 0; i < lMembers.size(); i++) {
                            objResponse.addParam(((HYAOLAPMember)lMembers.get(
                                    i)).getName());
                        }
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(res.getString("AttributeDimMemErrorMsg"));
                    }
                } else {
                    objResponse.setStatus(-1);
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getAttrDimNames")) {
            if (objRequest.getParamCount() > 0) {
                String strDimName = objRequest.getParam(0);

                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    // Each attribute dimension name becomes one response parameter, in list order.
                    List lAttrDimNames = objDim.getAttrDimNames();
                    if (lAttrDimNames != null) {
                        objResponse.setStatus(0);
                        for (int i = 0; i < lAttrDimNames.size(); i++) {
                            objResponse.addParam((String)lAttrDimNames.get(i));
                        }
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(res.getString("AttributeDimNamesErrorMsg"));
                    }
                } else {
                    objResponse.setStatus(-1);
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getGenerationNames")) {
            if (objRequest.getParamCount() > 0) {
                String strDimName = objRequest.getParam(0);
                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    // Generation names are copied into the response in list order. A null list
                    // yields the GenerationNamesErrorMsg error.
                    List lGenNames = objDim.getGenerationNames();
                    if (lGenNames != null) {
                        objResponse.setStatus(0);
                        for (int i = 0; i < lGenNames.size(); i++) {
                            objResponse.addParam((String)lGenNames.get(i));
                        }
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(res.getString("GenerationNamesErrorMsg"));
                    }
                } else {
                    objResponse.setStatus(-1);
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getLevelNames")) {
            if (objRequest.getParamCount() > 0) {
                String strDimName = objRequest.getParam(0);
                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    // Level names are handled like generation names, with null reported as
                    // LevelNamesErrorMsg.
                    List lLevelNames = objDim.getLevelNames();
                    if (lLevelNames != null) {
                        objResponse.setStatus(0);
                        for (int i = 0; i < lLevelNames.size(); i++) {
                            objResponse.addParam((String)lLevelNames.get(i));
                        }
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(res.getString("LevelNamesErrorMsg"));
                    }
                } else {
                    objResponse.setStatus(-1);
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getEnabledDTSTypes")) {
            List lTypes = getEnabledDTSTypes();
            if (lTypes != null) {
                objResponse.setStatus(0);
                for (int i = 0; i < lTypes.size(); i++) {
                    // Each entry must be an Integer. It is sent as its decimal string.
                    objResponse.addParam(((Integer)lTypes.get(i)).toString());
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("EnabledDTSErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getSubVarNames")) {
            // getSubVarNames returns null when reading fails, which is reported as an error.
            List lNames = getSubVarNames();
            if (lNames != null) {
                objResponse.setStatus(0);
                for (int i = 0; i < lNames.size(); i++) {
                    objResponse.addParam((String)lNames.get(i));
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("SubVarNamesErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getSubVarValue")) {
            if (objRequest.getParamCount() > 0) {
                String strVarName = objRequest.getParam(0);
                // The name is passed on as received, so a leading "$" is stripped inside getSubVar
                // but still appears in any error message.
                String strValue = getSubVar(strVarName);
                if (strValue != null) {
                    objResponse.setStatus(0);
                    objResponse.addParam(strValue);
                } else {
                    objResponse.setStatus(-1);
                    // MessageFormat fills the requested variable name into the localized pattern.
                    objResponse.setMessage(MessageFormat.format(res.getString("SubvarNotFoundErrorMsg"), strVarName));
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_SubVar_NameErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getUDAs")) {
            if (objRequest.getParamCount() > 0) {
                String strDimName = objRequest.getParam(0);
                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    // Walks the UDA list with its iterator, adding each entry as a String
                    // parameter.
                    AbstractSequentialList lUDA = objDim.getUDAs();
                    if (lUDA != null) {
                        objResponse.setStatus(0);
                        Iterator iter = lUDA.iterator();
                        while (iter.hasNext()) {
                            objResponse.addParam((String)iter.next());
                        }
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(res.getString("Error_getting_UDAsErrorMsg"));
                    }
                } else {
                    objResponse.setStatus(-1);
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else if (strMethod.equalsIgnoreCase("getUDAValue")) {
            // Needs two parameters: the dimension name and the UDA name. With only one, the reply
            // is the "no dimension name" error even though a dimension was given.
            if (objRequest.getParamCount() > 1) {
                String strDimName = objRequest.getParam(0);
                HYAOLAPHFMDim objDim = (HYAOLAPHFMDim)getDimension(strDimName);
                if (objDim != null) {
                    String strUDA = objRequest.getParam(1);
                    int iUDAValue = objDim.getUDAValue(strUDA);
                    // A value of -1 from the dimension means the UDA was not found. Any other
                    // value is returned as its decimal string.
                    if (iUDAValue != -1) {
                        objResponse.setStatus(0);
                        objResponse.addParam(String.valueOf(iUDAValue));
                    } else {
                        objResponse.setStatus(-1);
                        objResponse.setMessage(MessageFormat.format(res.getString("UDANotFoundErrorMsg"), strUDA));
                    }
                } else {
                    objResponse.setStatus(-1);
                    objResponse.setMessage(res.getString("Invalid_dimension_ErrorMsg") + strDimName);
                }
            } else {
                objResponse.setStatus(-1);
                objResponse.setMessage(res.getString("No_Dim_Name_ErrorMsg"));
            }
        } else {
            objResponse.setStatus(-1);
            objResponse.setMessage(res.getString("Invalid_request_ErrorMsg") + strMethod);
        }

        // Every branch, including error branches, reaches this line, so all non-null requests get
        // an XML reply.
        return objResponse.objectToXMLString();
    }

    public IHYAOLAPCubeExtended getExtendedInterface() {
        return (IHYAOLAPCubeExtended)this;
    }

    //----------------------------------------------
    // IHYAOLAPCubeExtended
    public String getDBNotes() throws HYAOLAPException {
        // Database notes are unsupported: reading returns null and writing does nothing.
        return null;
    }

    public void setDBNote(String strNote) throws HYAOLAPException {
    }

    /**
     * Changes only the reported name. The ADM cube and the dimension cache stay as they are.
     */
    public void setName(String strCubeName) {
        m_strCubeName = strCubeName;
    }

    /**
     * Binds the wrapper to a new ADM cube and takes its name from IAPNamedObject. It nulls the
     * cache so the next dimension access reloads from this cube. Previously cached wrappers are
     * not destroyed here.
     */
    public void setFrom(IAPMdCube objCube) {
        m_ADMCube = objCube;
        m_strCubeName = ( (IAPNamedObject) objCube).getName();
        m_lDimList = null;
    }

    /**
     * populateDimList casts the result to HYAOLAPHFMDim, so an override must return that type or a
     * subclass of it.
     */
    protected IHYAOLAPDim convertDim(IAPMdDimension objDim) {
        HYAOLAPHFMDim objMyDim = new HYAOLAPHFMDim();
        objMyDim.setFrom(objDim);
        return (IHYAOLAPDim)objMyDim;
    }

    /**
     * The field is assigned before the iteration starts. If the iteration fails partway, the field
     * is reset to null, so later calls to getDimensions, getDimension and getDimensionNames
     * will try to populate it again. The exception is logged and rethrown to the caller.
     */
    protected void populateDimList() throws Exception {
        m_lDimList = new LinkedList();

        try {
            IAPIterator iDims = m_ADMCube.getDimensions();

            iDims.first();
            while (!iDims.done()) {
                HYAOLAPHFMDim objDim =
                    (HYAOLAPHFMDim)convertDim((IAPMdDimension)iDims.item(ORDINAL));
                // Gives each wrapper a back-reference to this cube before it is added to the
                // cache.
                objDim.setCube(this);
                m_lDimList.add(objDim);
                iDims.next();
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
            m_lDimList = null;
            throw e;
        }
    }

    /**
     * Modifies the cube's dimension dependency on the period dimension (Organization by
     * period).<br>
     * Returns a Boolean <b>true</b> if the action was executed, <b>false</b> otherwise,
     * including on exception.
     */
    public Boolean setOrgByPeriod(Boolean pArg, String strScenario, String pYear,
                                  String pPeriod) {
        Boolean pRet = new Boolean(false);

        try {
            // The transaction comes from the cube's parent, which must be an IAPMdAdm. The
            // transaction is created even when the property check below skips the action.
            IAPTransaction pTr =
                ( (IAPMdAdm)( (IAPLeafObject)m_ADMCube).getParent()).createTransaction();
            IAPActionInstance pActInst;

            // The action runs only when the cube's OrgByPeriod property equals "True", ignoring
            // case. Otherwise the method returns false without changing anything.
            if ( ( (IAPPropertiedInstance)m_ADMCube).getPropertyValue(
                    STR_ORG_BY_PERIOD).equalsIgnoreCase("True")) {
                pActInst =
                    ( (IAPAction)m_ADMCube).createActionInstance(STR_SET_DIM_DEPENDENCY);

                // pArg.toString() yields "true" or "false". A null pArg throws here, the outer
                // catch logs it, and the method returns false.
                pActInst.setParameterValue(STR_ACTION_ENABLED_PARAM, pArg.toString());

                pActInst.setParameterValue(STR_ACTION_SCENARIO_PARAM, strScenario);
                pActInst.setParameterValue(STR_ACTION_YEAR_PARAM, pYear);
                pActInst.setParameterValue(STR_ACTION_PERIOD_PARAM, pPeriod);

                // Execution sits between begin and commit. If execute throws, commit is skipped,
                // the transaction is rolled back and the method returns false.
                pTr.begin();
                try {
                    ( (IAPAction)m_ADMCube).execute(pActInst);
                    pTr.commit();
                }
                catch (Throwable t) {
                    // Rolls back on any throwable. An Error is rethrown past the outer catch,
                    // which only handles Exception, and so leaves the method. An Exception is
                    // logged and turns into a false result.
                    pTr.rollback();
                    throw t;
                }
                // Reached only after commit succeeds.
                pRet = Boolean.TRUE;
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        return pRet;
    }

    /**
     * Gets settings for the cube for Organization by Period. <br>
     * Returns a Boolean <b>true</b> if enabled. <b>false</b> if not or on exception.
     */
    public Boolean isOrgByPeriodEnabled() {
        Boolean pRet = null;

        try {
            String s =
                ( (IAPPropertiedInstance)m_ADMCube).getPropertyValue(STR_ORG_BY_PERIOD);

            // The Boolean(String) constructor gives true only for "true" in any letter case. For
            // example, "TRUE" gives true, while "Yes" or a null property gives false. This matches
            // the case-insensitive "True" test in setOrgByPeriod.
            pRet = new Boolean(s);
        } catch (Exception e) {
            HYAUtil.logException(e);
            // Any failure reading the property, including an unbound cube, is logged and reported
            // as disabled.
            pRet = Boolean.FALSE;
        }

        return pRet;
    }
}
