package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.classfactory.LookupRecord;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Result of a pass-through lookup, written under the HYAOLAPPassThru tag. Status 0 means success.
 * Params keep their insertion order, and names may be empty.
 */
public class LookupResult extends HYAOLAPBaseXML {
    
    protected String m_strMethodName; // name of the method to map
    // results to
    protected Integer m_intStatus; // return status
    protected String m_strMessage; // return message

    protected LinkedList m_lstParams; // list of LookupRecord name/value
    // parameters

    public LookupResult() {
        super("HYAOLAPPassThru");
        reset();
    }

    /**
     * Defaults are an empty method and message, status 0 and no params, so a fresh result reports
     * success.
     */
    protected void reset() {
        m_strMethodName = "";
        m_strMessage = "";
        m_intStatus = new Integer(0);
        m_lstParams = new LinkedList();
    }

    /**
     * Retrieves the name of the method this lookup should be mapped to
     */
    public String getMethodName() {
        return m_strMethodName;
    }

    /**
     * Sets the name of the method this lookup should be mapped to
     */
    public void setMethodName(String strMethodName) {
        m_strMethodName = strMethodName;
    }

    /**
     * Retrieves the lookup status
     */
    public int getStatus() {
        return m_intStatus.intValue();
    }

    /**
     * Sets the lookup status
     */
    public void setStatus(int intStatus) {
        m_intStatus = new Integer(intStatus);
    }

    /**
     * Checks if the lookup succeeded
     */
    public boolean isSuccess() {
        return m_intStatus.intValue() == 0;
    }

    /**
     * Retrieves the lookup message
     */
    public String getMessage() {
        return m_strMessage;
    }

    /**
     * Sets the lookup message
     */
    public void setMessage(String strMessage) {
        m_strMessage = strMessage;
    }

    /**
     * Adds a name/value param to the lookups
     */
    public void addParam(String strName, String strValue) {
        addParam(new LookupRecord(strName, strValue));
    }

    /**
     * Adds only a value param to the lookup
     */
    public void addParamValue(String strValue) {
        // Stored under an empty name, so it can only be read back by position.
        addParam("", strValue);
    }

    /**
     * Adds a name/value parameter to the lookup
     */
    public void addParam(LookupRecord pair) {
        if (m_lstParams == null) {
            m_lstParams = new LinkedList();
        }
        m_lstParams.addLast(pair);
    }

    /**
     * Clears all parameters
     */
    public void clearParams() {
        if (m_lstParams == null)
            return;
        m_lstParams.clear();
    }

    /**
     * Retrieves the number of parameters
     */
    public int getParamCount() {
        if (m_lstParams == null) {
            return 0;
        }
        return m_lstParams.size();
    }

    /**
     * Retrieves the parameters as a list of values only
     */
    public LinkedList getParamValues() {
        // Builds a new list of values in parameter order. Changing it leaves the stored parameters
        // untouched.
        if (m_lstParams == null)
            return null;
        LinkedList lstParams = new LinkedList();
        LookupRecord pair = null;
        Iterator i = m_lstParams.iterator();
        while (i.hasNext()) {
            pair = (LookupRecord) i.next();
            lstParams.addLast(pair.getValue());
        }
        return lstParams;
    }

    /**
     * Retrieves the list of parameters
     */
    public LinkedList getParams() {
        // Returns the live list, not a copy, so changes made through it change this result.
        return m_lstParams;
    }

    /**
     * Retrieves the value of the parameter at the specified position in the
     * parameter list
     */
    public String getParamValue(int i) {
        if (m_lstParams == null)
            return null;
        // An index past the end gives "" instead of throwing; a negative index still throws. With
        // two params, getParamValue(5) returns "".
        if (i < m_lstParams.size()) {
            return ((LookupRecord) m_lstParams.get(i)).getValue();
        } else {
            return "";
        }
    }

    /**
     * Retrieves the value of the parameter at the specified position as an
     * integer
     */
    public int getParamInt(int i) {
        // Returns -1 for an index past the end and for an unparsable value. "12" gives 12; "abc"
        // gives -1 and is logged. A stored "-1" cannot be told apart.
        int nValue = -1;
        if (i < m_lstParams.size() && m_lstParams != null) {
            try {
                nValue = Integer.parseInt(((LookupRecord) m_lstParams.get(i)).getValue());
            } catch (NumberFormatException e) {
                HYAUtil.logException(e);
            }
        }
        return nValue;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        // Reset first so nothing from an earlier read survives, even when parsing stops part way.
        reset();
        
        node = findXMLNode(node);
        
        if (node == null || super.objectFromXML(node) == false)
            return Boolean.FALSE;

        String strTemp = null;
        LookupRecord pair = null;

        strTemp = node.getPropertyString("method", (String) null);
        if (strTemp != null && strTemp.trim().length() > 0)
            m_strMethodName = strTemp;
        else
            m_strMethodName = "";

        strTemp = node.getPropertyString("status", (String) null);
        // A missing or blank status counts as success (0). An unparsable one becomes -1, so
        // isSuccess is false.
        if (strTemp != null && strTemp.trim().length() > 0) {
            try {
                m_intStatus = new Integer(strTemp);
            } catch (NumberFormatException nfe) {
                HYAUtil.logException(nfe);
                m_intStatus = new Integer(-1);
            }
        } else {
            m_intStatus = new Integer(0);
        }

        strTemp = node.getPropertyString("message", (String) null);
        if (strTemp != null && strTemp.trim().length() > 0)
            m_strMessage = strTemp;
        else
            m_strMessage = "";

        if (m_lstParams == null)
            m_lstParams = new LinkedList();
        else
            m_lstParams.clear();

        try {
            pair = null;
            // addParam runs in the loop update, so a record that fails to parse is never added.
            // FALSE is returned, and params read before it are kept.
            for (Iterator iNode = node.getChildren("PROPERTY").iterator(); iNode.hasNext(); addParam(pair)) {
                pair = new LookupRecord("", "");
                if (!pair.objectFromXML((IHYAXMLNodeGen) iNode.next())) {
                    return Boolean.FALSE;
                }
            }

        } catch (Exception ex) {
            HYAUtil.logException(ex);
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);
        if (node == null)
            return node;

        if (m_strMethodName != null && m_strMethodName.trim().length() > 0)
            node.createPropertyString("method", m_strMethodName);
        // Status is always written, even 0. A blank method or message is left out and reads back
        // as "".
        if (m_intStatus != null)
            node.createPropertyString("status", m_intStatus.toString());
        if (m_strMessage != null && m_strMessage.trim().length() > 0)
            node.createPropertyString("message", m_strMessage);

        if (m_lstParams != null) {
            LookupRecord pair = null;
            IHYAXMLNodeGen nodeOnly = null;
            for (Iterator iParams = m_lstParams.iterator(); iParams.hasNext();) {
                pair = (LookupRecord) iParams.next();
                nodeOnly = pair.objectToXMLNode(node);
                // If any parameter fails to serialize, null is returned for the whole result.
                if (nodeOnly == null) {
                    node = null;
                    break;
                }
            }

        }
        return node;
    }

}
