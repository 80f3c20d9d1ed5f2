/*
 * Describes a named call with a status code, a message and an ordered list of parameters, and
 * converts it to and from XML. Parameters are stored as HYAObjectProp name/value pairs: most add
 * methods store them unnamed, getParams hands back only their values, and getParamsAsNamedArgs
 * exposes the stored list itself. objectFromXML resets every field through init before reading, so
 * a failed read never keeps values from before the call. objectToXMLNode leaves out a blank method
 * name and message and asks each parameter to write itself under the node.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPPassThru extends HYAOLAPBaseXML {
    public static final int PARAM_ERROR = -1;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_OK = 0;
    public static final String OBJECTNAME = "HYAOLAPPassThru";
    protected static final String XMLTAG_METHODNAME = "method";
    protected static final String XMLTAG_STATUS = "status";
    protected static final String XMLTAG_MESSAGE = "message";
    protected String m_strMethodName;
    /**
     * Every assignment in this class gives a non-null value, which getStatus depends on when it
     * unboxes the field.
     */
    protected Integer m_intStatus;
    protected String m_strMessage;
    /**
     * Holds HYAObjectProp entries in insertion order; the index-based methods below count
     * positions from 0.
     */
    protected LinkedList m_lstParams;

    public HYAOLAPPassThru() {
        super("HYAOLAPPassThru");
        this.init();
    }

    /**
     * Runs from the constructor and again at the start of objectFromXML, giving status 0
     * (STATUS_OK), empty strings and an empty list.
     */
    protected void init() {
        this.m_strMethodName = "";
        this.m_strMessage = "";
        this.m_intStatus = new Integer(0);
        this.m_lstParams = new LinkedList();
    }

    public String getMethodName() {
        return this.m_strMethodName;
    }

    public void setMethodName(String strMethodName) {
        this.m_strMethodName = strMethodName;
    }

    public int getStatus() {
        return this.m_intStatus;
    }

    public void setStatus(int intStatus) {
        this.m_intStatus = new Integer(intStatus);
    }

    /**
     * Only status 0 counts as success; -1 or any other code gives false.
     */
    public boolean ok() {
        return this.m_intStatus == 0;
    }

    public String getMessage() {
        return this.m_strMessage;
    }

    public void setMessage(String strMessage) {
        this.m_strMessage = strMessage;
    }

    public void addParam(String strParam, String strValue) {
        this.addParam(new HYAObjectProp(strParam, strValue));
    }

    /**
     * Unnamed parameters get an empty name, so addParam("x") stores the pair ("", "x").
     */
    public void addParam(String strValue) {
        this.addParam("", strValue);
    }

    public void addParam(HYAObjectProp param) {
        if (this.m_lstParams == null) {
            this.m_lstParams = new LinkedList();
        }
        this.m_lstParams.addLast(param);
    }

    /**
     * Each element is cast to String, so any other type throws ClassCastException after the
     * earlier elements have already been appended; a null list is ignored.
     */
    public void addParams(List aLst) {
        if (aLst == null) {
            return;
        }
        if (this.m_lstParams == null) {
            this.m_lstParams = new LinkedList();
        }
        HYAObjectProp objectProp = null;
        String strParam = null;
        Iterator iterator = aLst.iterator();
        while (iterator.hasNext()) {
            strParam = (String) iterator.next();
            objectProp = new HYAObjectProp("", strParam);
            this.m_lstParams.add(objectProp);
        }
    }

    /**
     * An index at or above the size is ignored; a negative index reaches LinkedList.remove and
     * throws IndexOutOfBoundsException.
     */
    public void removeParam(int intIndex) {
        if (this.m_lstParams == null) {
            return;
        }
        if (intIndex < this.m_lstParams.size()) {
            this.m_lstParams.remove(intIndex);
        }
    }

    public void clearParams() {
        if (this.m_lstParams == null) {
            return;
        }
        this.m_lstParams.clear();
    }

    public int getParamCount() {
        if (this.m_lstParams == null) {
            return 0;
        }
        return this.m_lstParams.size();
    }

    /**
     * Builds a new list holding only the values, in the same order, so changing it leaves the
     * stored parameters alone.
     */
    public LinkedList getParams() {
        if (this.m_lstParams == null) {
            return null;
        }
        LinkedList dstLst = new LinkedList();
        HYAObjectProp objectProp = null;
        Iterator iterator = this.m_lstParams.iterator();
        while (iterator.hasNext()) {
            objectProp = (HYAObjectProp) iterator.next();
            dstLst.addLast(objectProp.getValue());
        }
        return dstLst;
    }

    /**
     * Returns the stored list itself, names included, so edits made through it change this
     * object's parameters.
     */
    public LinkedList getParamsAsNamedArgs() {
        return this.m_lstParams;
    }

    /**
     * An index past the end gives "" rather than null; null comes back only when the list is
     * absent.
     */
    public String getParam(int intIndex) {
        if (this.m_lstParams == null) {
            return null;
        }
        if (intIndex < this.m_lstParams.size()) {
            return ((HYAObjectProp) this.m_lstParams.get(intIndex)).getValue();
        }
        return "";
    }

    /**
     * Out-of-range indexes and text that is not an integer both give -1, the same value as
     * PARAM_ERROR: a value "12" gives 12, while "abc" is logged and gives -1.
     */
    public int getIntParam(int intIndex) {
        int result = -1;
        if (intIndex < this.m_lstParams.size() && this.m_lstParams != null) {
            try {
                result = Integer.parseInt(((HYAObjectProp) this.m_lstParams.get(intIndex)).getValue());
            } catch (NumberFormatException e) {
                HYAUtil.logException(e);
            }
        }
        return result;
    }

    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen aXMLNode) {
        this.init();
        IHYAXMLNodeGen thisNode = this.findXMLNode(aXMLNode);
        if (thisNode == null || !super.objectFromXML(thisNode).booleanValue()) {
            return Boolean.FALSE;
        }
        String strTmp = thisNode.getPropertyString(XMLTAG_METHODNAME, null);
        // A missing or whitespace-only attribute becomes an empty method name.
        if (strTmp == null || strTmp.trim().length() <= 0) {
            this.m_strMethodName = "";
        } else {
            this.m_strMethodName = strTmp;
        }
        strTmp = thisNode.getPropertyString(XMLTAG_STATUS, null);
        // A missing or blank status reads as 0, and non-numeric text is logged and becomes -1
        // (STATUS_ERROR): "7" gives 7, "x" gives -1.
        if (strTmp == null || strTmp.trim().length() <= 0) {
            this.m_intStatus = new Integer(0);
        } else {
            try {
                this.m_intStatus = new Integer(strTmp);
            } catch (NumberFormatException e) {
                HYAUtil.logException(e);
                this.m_intStatus = new Integer(-1);
            }
        }
        strTmp = thisNode.getPropertyString(XMLTAG_MESSAGE, null);
        if (strTmp == null || strTmp.trim().length() <= 0) {
            this.m_strMessage = "";
        } else {
            this.m_strMessage = strTmp;
        }
        if (this.m_lstParams == null) {
            this.m_lstParams = new LinkedList();
        } else {
            this.m_lstParams.clear();
        }
        try {
            HYAObjectProp param = null;
            // Each "PROPERTY" child becomes one HYAObjectProp parameter; the first child that
            // fails to parse ends the read with FALSE, leaving the parameters already added in the
            // list.
            LinkedList childs = thisNode.getChildren("PROPERTY");
            Iterator iterator = childs.iterator();
            while (iterator.hasNext()) {
                IHYAXMLNodeGen xmlChild = (IHYAXMLNodeGen) iterator.next();
                param = new HYAObjectProp("", "");
                if (param.objectFromXML(xmlChild).booleanValue()) {
                    this.addParam(param);
                    continue;
                }
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen aXMLNode) {
        IHYAXMLNodeGen thisNode = super.objectToXMLNode(aXMLNode);
        if (thisNode != null) {
            // A blank method name or message is not written, and objectFromXML reads a missing one
            // back as an empty string; the status is written whenever it is non-null.
            if (this.m_strMethodName != null && this.m_strMethodName.trim().length() > 0) {
                thisNode.createPropertyString(XMLTAG_METHODNAME, this.m_strMethodName);
            }
            if (this.m_intStatus != null) {
                thisNode.createPropertyString(XMLTAG_STATUS, this.m_intStatus.toString());
            }
            if (this.m_strMessage != null && this.m_strMessage.trim().length() > 0) {
                thisNode.createPropertyString(XMLTAG_MESSAGE, this.m_strMessage);
            }
            if (this.m_lstParams != null) {
                HYAObjectProp objectProp = null;
                Iterator iterator = this.m_lstParams.iterator();
                while (iterator.hasNext()) {
                    objectProp = (HYAObjectProp) iterator.next();
                    // If any parameter fails to write, the method returns null instead of the
                    // node, so the caller sees the whole write as failed.
                    if (objectProp.objectToXMLNode(thisNode) != null) continue;
                    return null;
                }
            }
        }
        return thisNode;
    }

    public void dump() {
    }
}
