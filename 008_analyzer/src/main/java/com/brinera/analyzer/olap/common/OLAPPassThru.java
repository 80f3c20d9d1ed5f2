package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.classfactory.XMLProperty;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Title: OLAPPassThru class
 *
 * Description: class to encapsulate Pass through calls
 */

public class OLAPPassThru extends HYAOLAPBaseXML {
  /**
   * Holds the result of a pass-through call: a method name, a status code, a message and an
   * ordered list of XMLProperty parameters.
   */
  protected String m_strMethodName;
  protected Integer m_intStatus;
  protected String m_strMessage;
  protected LinkedList m_lstParams;

  public OLAPPassThru() {
    super("HYAOLAPPassThru");
    reset();
  }

  /**
   * A fresh or reset object has status 0, which isSuccess treats as success. Strings are "" and
   * the list is empty, never null.
   */
  protected void reset() {
    m_strMethodName = "";
    m_strMessage = "";
    m_intStatus = new Integer(0);
    m_lstParams = new LinkedList();
  }

  /**
     * Returns the name of the method if applicable
     *
     * @return Method Name
     */
  public String getMethodName() {
    return m_strMethodName;
  }

  /**
   * Sets the name of the method if applicable
   *
   * @param pMethodName Method Name
   */
  public void setMethodName(String pMethodName) {
    m_strMethodName = pMethodName;
  }

  /**
   * Gets the Status code result of the Pass through call
   *
   * @return Status code result of the Pass through call
   */
  public int getStatus() {
    return m_intStatus.intValue();
  }

  /**
   * Sets the Status code result of the Pass through call
   *
   * @param intStatus Status code result of the Pass through call
   */
  public void setStatus(int intStatus) {
    m_intStatus = new Integer(intStatus);
  }

  /**
   * Convenience method that returns true if the
   * pass through call completed successfully (status 0)
   */
  public boolean isSuccess() {
    return (m_intStatus.intValue() == 0);
  }

  /**
   * Gets the message of the Pass through call
   *
   * @return Message of the Pass through call
   */
  public String getMessage() {
    return m_strMessage;
  }

  /**
   * Sets the message of the Pass through call
   *
   * @param strMessage Error message if not successful
   */
  public void setMessage(String strMessage) {
    m_strMessage = strMessage;
  }

  /**
   * Adds a Parameter to the Pass through call's result
   *
   * @param strPName Name of parameter added
   * @param strPVal  Value of parameter added
   */
  public void addParam(String strPName, String strPVal) {
    XMLProperty xProp = new XMLProperty(strPName, strPVal);
    addParam(xProp);
  }

  /**
   * Adds a single value to the Results of the Pass through call
   * Note that this is really just a special XML Property without a name
   *
   * @param strPVal  String Result of the pass through call
   */
  public void addValue(String strPVal) {
    // A bare value is stored as a property whose name is "", so it is counted and indexed like a
    // named parameter.
    addParam("", strPVal);
  }

  /**
   * Adds a Parameter to the Pass through call's result
   *
   * @param rxProp Parameter added
   */
  public void addParam(XMLProperty rxProp) {
    if (m_lstParams == null) m_lstParams = new LinkedList();
    m_lstParams.addLast(rxProp);
  }

  /**
   * Clears all Parameters from the Pass through call's result
   */
  public void clearParams() {
    if (m_lstParams == null) return;
    m_lstParams.clear();
  }

  /**
   * Get Total Number of Parameters in call's result
   *
   * @return Number of Parameters
   */
  public int getParamCount() {
    if (m_lstParams == null) return 0;
    return m_lstParams.size();
  }

  /**
   * Returns a list of the values in the result.
   * Convenience method so Properties are hidden
   *
   * @return List of parameter Values found
   */
  public LinkedList getParamValues() {
    // Returns a new list of values in parameter order; changing it does not change the parameters.
    if (m_lstParams == null) return null;
    LinkedList lValues = new LinkedList();
    XMLProperty xProp = null;

    for (Iterator i = m_lstParams.iterator();
         i.hasNext();) {
      xProp = (XMLProperty) i.next();
      lValues.addLast(xProp.getValue());
    }

    return lValues;
  }


  /**
   * Gets a list of Parameters in the Pass through call's result
   *
   * @return List of Parameters in the Pass through call's result
   */
  public LinkedList getParams() {
    // Returns the live list, so changes made through it change this object.
    return m_lstParams;
  }

  /**
   * Gets the value of a Parameter in the Pass through call's result
   *
   * @param nIndex Index (zero-based) of the Parameter
   * @return Value of the Parameter, or "" if the index is past the end
   */
  public String getParamValue(int nIndex) {
    // A null list gives null and an index past the end gives "". A negative index throws
    // IndexOutOfBoundsException from LinkedList.get.
    if (m_lstParams == null) return null;
    if (nIndex < m_lstParams.size()) {
      return (((XMLProperty) m_lstParams.get(nIndex)).getValue());
    }
    else {
      return "";
    }
  }

  /**
     * Gets an Integer value of an entry in the Passthru call's result sets
     *
     * @param  nIndex Index (zero-based) of the entry to retrieve
     * @return Integer Value of the entry in the Passthru call's result sets
     */
    public int getParamInt(int nIndex) {
      // -1 is returned both for an index past the end and for a value that is not a number, so a
      // stored "-1" cannot be told apart from either. For example, a value of "abc" is logged and
      // returns -1.
      int nReturn = -1;
      if (nIndex >= m_lstParams.size() || m_lstParams == null) {
          return nReturn;
      }

      try {
          nReturn = Integer.parseInt(((XMLProperty) m_lstParams.get(nIndex)).getValue());
      }
      catch (NumberFormatException e) {
        HYAUtil.logException(e);
      }

      return nReturn;
    }


  /**
   * Sets object member values from the specified XML node
   */
  public Boolean objectFromXML(IHYAXMLNodeGen pool) {
    // reset runs first, so any attribute missing from the node falls back to its default value.
    reset();
    IHYAXMLNodeGen pNode = findXMLNode(pool);

    if (pNode != null) {
      if (super.objectFromXML(pNode) == true) {
        // Method Name
        String strMethodName = pNode.getPropertyString("method", (String) null);
        if (strMethodName != null && strMethodName.trim().length() > 0) {
          m_strMethodName = strMethodName;
        }
        else {
          m_strMethodName = "";
        }

        // Status
        String strStatus = pNode.getPropertyString("status", (String) null);
        // An absent or blank status means 0 (success). A non-numeric status such as "x" is logged
        // and becomes -1, so isSuccess is false.
        if (strStatus != null && strStatus.trim().length() > 0) {
          try {
            m_intStatus = new Integer(strStatus);
          }
          catch (NumberFormatException e) {
            HYAUtil.logException(e);
            m_intStatus = new Integer(-1);
          }
        }
        else {
          m_intStatus = new Integer(0);
        }

        // Message
        String strMessage = pNode.getPropertyString("message", (String) null);
        if (strMessage != null && strMessage.trim().length() > 0) {
          m_strMessage = strMessage;
        }
        else {
          m_strMessage = "";
        }

        // Parameters
        if (m_lstParams == null) {
          m_lstParams = new LinkedList();
        }
        else {
          m_lstParams.clear();
        }

        try {
          LinkedList lNodes = null;
          IHYAXMLNodeGen pChild = null;
          XMLProperty xProp = null;
            
          // The first property that fails to parse returns FALSE at once; properties parsed before
          // it stay in the list.
          lNodes = pNode.getChildren("PROPERTY");

          for (Iterator i = lNodes.iterator(); i.hasNext();) {
            pChild = (IHYAXMLNodeGen) i.next();
            xProp = new XMLProperty("", "");
            if (xProp.objectFromXML(pChild) == false) return Boolean.FALSE;
            addParam(xProp);
          }
        }
        catch (Exception e) {
          HYAUtil.logException(e);
          return Boolean.FALSE;

        }
        return Boolean.TRUE;
      }
    }

    return Boolean.FALSE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pool) {
    IHYAXMLNodeGen pNode = super.objectToXMLNode(pool);
    if (pNode != null) {
      if (m_strMethodName != null && m_strMethodName.trim().length() > 0) {
        pNode.createPropertyString("method", m_strMethodName);
      }

      if (m_intStatus != null) {
        // The status is always written, including "0".
        pNode.createPropertyString("status", m_intStatus.toString());
      }

      if (m_strMessage != null && m_strMessage.trim().length() > 0) {
        pNode.createPropertyString("message", m_strMessage);
      }

      XMLProperty xProp = null;
        
      if (m_lstParams != null) {
        for (Iterator i = m_lstParams.iterator();
             i.hasNext();) {
          xProp = (XMLProperty) i.next();
    			// One property that fails to serialize makes the whole call return null.
    			// Attributes already set on pNode are left in place.
    			if (xProp.objectToXMLNode(pNode) == null) return null;
        }
      }
    }

    return pNode;
  }
}
