package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Date;

/**
 * Description: Class to encapsulate LRO information
 */

public class HYAOLAPLRO extends BaseObject implements Cloneable {
  /**
   * The three numeric fields use -1 to mean "not set": objectFromXML stores -1 for a missing
   * attribute, and isValid rejects it. A value of 0 is accepted as a real value.
   */
  protected String m_strName;
  protected String m_strDescription;
  protected String m_strContents;
  protected String m_strUserName;
  protected String m_strFileExt;
  protected int m_intAccessLevel;
  protected long m_lUpdateDate;
  protected int m_intLROType;

  /**
   * Leaves the name null and every numeric field at 0, so isValid fails on this object until a
   * name is set.
   */
  public HYAOLAPLRO() {
    super("HYAOLAPLRO");
  }

  /**
   * Constructor. 
   * 
   * @param pName Name of LRO
   * @param pDesc Description of LRO
   * @param pContents Contents of LRO
   * @param pUserName Name of User that last updated LRO
   * @param lUpdateDate Timestamp of when LRO was last updated
   */
  public HYAOLAPLRO(String pName, String pDesc, String pContents,
                    String pUserName, Long lUpdateDate) {
    // setUpdateDate unboxes its argument, so a null lUpdateDate throws NullPointerException here.
    this();
    setName(pName);
    setDescription(pDesc);
    setContents(pContents);
    setUserName(pUserName);
    setUpdateDate(lUpdateDate);
  }

  /**
   * Constructor. 
   * 
   * @param pName Name of LRO
   * @param pDesc Description of LRO
   * @param pContents Contents of LRO
   * @param pUserName Name of User that last updated LRO
   * @param pAccessLevel Current Access Level for this user for this LRO
   * @param lUpdateDate Timestamp of when LRO was last updated
   * @param pLROType Type of LRO (Cell Note, URL, File)
   */
  public HYAOLAPLRO(String pName, String pDesc, String pContents, String pUserName,
                    Integer pAccessLevel, Long lUpdateDate, Integer pLROType) {
    // Both setters unbox their arguments, so a null pAccessLevel or pLROType throws
    // NullPointerException.
    this(pName, pDesc, pContents, pUserName, lUpdateDate);
    setAccessLevel(pAccessLevel);
    setLROType(pLROType);
  }

  /**
   * Returns a clone of the current LRO
   * 
   * @return Clone of current LRO
   */
  public Object clone() {
    // The clone is built through the full constructor rather than super.clone(). The file
    // extension is not a constructor argument, so it is copied on the next line; leave that line
    // out and the clone loses it.
    HYAOLAPLRO cloneLRO = new HYAOLAPLRO(getName(), getDescription(), getContents(),
                                         getUserName(), getAccessLevel(), getUpdateDate(),
                                         getLROType());
    cloneLRO.setFileExt(getFileExt());
    return cloneLRO;
  }

  /**
   * Gets LRO Name 
   * 
   * @return String LRO Name
   */
  public String getName() {
    return m_strName;
  }

  /**
   * Sets LRO Name 
   * 
   * @param pName New LRO Name
   */
  public void setName(String pName) {
    m_strName = pName;
  }

  /**
   * Gets LRO Description 
   * 
   * @return String LRO Description
   */
  public String getDescription() {
    return m_strDescription;
  }

  /**
   * Sets LRO Description 
   * 
   * @param pDesc New LRO Description
   */
  public void setDescription(String pDesc) {
    m_strDescription = pDesc;
  }

  /**
   * Gets LRO Contents 
   * 
   * @return String LRO Contents
   */
  public String getContents() {
    return m_strContents;
  }

  /**
   * Sets LRO Contents 
   * 
   * @param pContents New LRO Contents
   */
  public void setContents(String pContents) {
    m_strContents = pContents;
  }

  /**
   * Gets User that last updated LRO
   * 
   * @return String User Name
   */
  public String getUserName() {
    return m_strUserName;
  }

  /**
   * Sets User that last updated LRO
   * 
   * @param pUserName User Name
   */
  public void setUserName(String pUserName) {
    m_strUserName = pUserName;
  }

  /**
   * Gets File Extension of LRO
   * 
   * @return String File Extension
   */
  public String getFileExt() {
    return m_strFileExt;
  }

  /**
   * Sets File Extension of LRO
   * 
   * @param pFileExt File Extension
   */
  public void setFileExt(String pFileExt) {
    m_strFileExt = pFileExt;
  }

  /**
   * Gets Current Access Level for this LRO
   * 
   * @return Integer Current Access Level (0 = None, 1 = Read, 2 = Write)
   */
  public Integer getAccessLevel() {
    // Returns a new box on every call and never returns null. An unset level comes back as 0, or
    // as -1 after reading XML that lacks the attribute.
    return new Integer(m_intAccessLevel);
  }

  /**
   * Sets Current Access Level for this LRO
   * 
   * @param pAccessLevel Current Access Level (0 = None, 1 = Read, 2 = Write)
   */
  public void setAccessLevel(Integer pAccessLevel) {
    // Throws NullPointerException when pAccessLevel is null.
    m_intAccessLevel = pAccessLevel.intValue();
  }

  /**
   * Sets Current Access Level for this LRO
   * 
   * @param pAccessLevel Current Access Level (0 = None, 1 = Read, 2 = Write)
   */
  public void setAccessLevel(int pAccessLevel) {
    m_intAccessLevel = pAccessLevel;
  }

  /**
   * Sets Current Access Level for this LRO to None
   * 
   */
  public void setAccessNone() {
    m_intAccessLevel = 0;
  }

  /**
   * Sets Current Access Level for this LRO to Read
   * 
   */
  public void setAccessRead() {
    m_intAccessLevel = 1;
  }

  /**
   * Sets Current Access Level for this LRO to Write
   * 
   */
  public void setAccessWrite() {
    m_intAccessLevel = 2;
  }

  /**
   * Gets Timestamp of when LRO was last updated
   * 
   * @return Long Timestamp
   */
  public Long getUpdateDate() {
    return new Long(m_lUpdateDate);
  }

  /**
   * Sets Timestamp of when LRO was last updated
   * 
   * @param lUpdateDate Timestamp
   */
  public void setUpdateDate(Long lUpdateDate) {
    m_lUpdateDate = lUpdateDate.longValue();
  }

  /**
   * Gets Type of LRO (Cell Note, URL, File)
   * 
   * @return Integer LRO Type (0 = Cell Note, 1 = File, 2 = URL)
   */
  public Integer getLROType() {
    return new Integer(m_intLROType);
  }

  /**
   * Sets Type of LRO (Cell Note, URL, File)
   * 
   * @param pLROType LRO Type (0 = Cell Note, 1 = File, 2 = URL)
   */
  public void setLROType(Integer pLROType) {
    m_intLROType = pLROType.intValue();
  }

  /**
   * Sets Type of LRO (Cell Note, URL, File)
   * 
   * @param pLROType LRO Type (0 = Cell Note, 1 = File, 2 = URL)
   */
  public void setLROType(int pLROType) {
    m_intLROType = pLROType;
  }

  /**
   * Sets Type of LRO to Cell Note
   * 
   */
  public void setTypeCellNote() {
    m_intLROType = 0;
  }

  /**
   * Sets Type of LRO to URL
   * 
   */
  public void setTypeURL() {
    // URL is 2 and File is 1, the codes that dump prints. These methods are not listed in numeric
    // order.
    m_intLROType = 2;
  }

  /**
   * Sets Type of LRO to File
   * 
   */
  public void setTypeFile() {
    m_intLROType = 1;
  }

  /**
   * Sets object member values from the specified XML node
   */
  public Boolean objectFromXML(IHYAXMLNodeGen pool) {
    // Returns false when no node is found, when the base class rejects the node, when an exception
    // is caught and logged, or when isValid fails. Fields read before a failure keep their new
    // values, and the file extension is never read.
    boolean mbReturn = false;

    try {
      IHYAXMLNodeGen pNode = findNode(pool);
      if (pNode != null) {
        if (super.objectFromXML(pNode) == true) {
          m_strName = pNode.getString("Name", (String) null);
          m_strDescription = pNode.getString("Desc", (String) null);
          m_strContents = pNode.getString("Contents",
    								  (String) null);
          m_strUserName = pNode.getString("UserName", (String) null);
          m_intAccessLevel = pNode.getInt("AccessLevel", -1);
          // For example, XML with no UpdateDate attribute leaves m_lUpdateDate at -1, and isValid
          // then returns false.
          m_lUpdateDate = pNode.getLong("UpdateDate", -1l);
          m_intLROType = pNode.getInt("LROType", -1);
          mbReturn = isValid();
        }
      }
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return new Boolean(mbReturn);
  }

  /**
   * Writes the object members into an XML node and returns it
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pool) {
    // The file extension is not written, so it does not survive an XML round trip.
    IHYAXMLNodeGen pNode = super.objectToXMLNode(pool);
    if (pNode != null) {
      pNode.setString("Name", m_strName);
      pNode.setString("Desc", m_strDescription);
      pNode.setString("Contents", m_strContents);
      pNode.setString("UserName", m_strUserName);
      pNode.setInt("AccessLevel", m_intAccessLevel);
      pNode.setLong("UpdateDate", m_lUpdateDate);
      pNode.setInt("LROType", m_intLROType);
    }
    return (pNode);
  }

  /**
   * Two LROs are equal when their names are equal; every other field is ignored. The other
   * object's name must not be null.
   */
  public boolean equals(Object pObj) {
    if (pObj == null) {
      return false;
    }

    if (! (pObj instanceof HYAOLAPLRO)) {
      return false;
    }

    if (!((HYAOLAPLRO) pObj).getName().equals(getName())) {
      return false;
    }

    return true;
  }

  /**
   * Hash code based on the name only, consistent with equals.
   */
  public int hashCode() {
    return (getName() == null) ? 0 : getName().hashCode();
  }

  /**
   * Returns the description of the LRO
   * 
   * @return LRO as a string
   */
  public String toString() {
    // Returns null when no description has been set.
    return getDescription();
  }

  /**
   * Verifies that LRO is valid
   * 
   * @return Boolean whether LRO is valid (name set and no field left at -1) 
   */
  protected boolean isValid() {
    // Checks only the -1 sentinels and the null name. Any other number, including values outside 0
    // to 2, passes.
    if (getName() == null) return false;
    if (getAccessLevel().intValue() == -1) return false;
    if (getUpdateDate().longValue() == -1l) return false;
    if (getLROType().intValue() == -1) return false;

    return true;
  }

  /**
   * Dumps LRO Details to System.out
   */
  public void dump() {
    System.out.println("  LRO Name:     " + m_strName);
    System.out.println("  Description:  " + m_strDescription);
    System.out.println("  Contents:     " + m_strContents);
    System.out.println("  User Name:    " + m_strUserName);

    System.out.print("  Access Level: " + m_intAccessLevel);
    switch (m_intAccessLevel) {
      case 0:
        System.out.println("  (None)");
        break;

      case 1:
        System.out.println("  (Read)");
        break;

      case 2:
        System.out.println("  (Write)");
        break;

      default:
        System.out.println();
    }

    // The timestamp is treated as milliseconds since the epoch.
    System.out.println("  Update Date:  " + m_lUpdateDate + "  (" + new Date(m_lUpdateDate).toString() + ")");

    System.out.print("  Type:         " + m_intLROType);
    switch (m_intLROType) {
      case 0:
        System.out.println("  (Cell Note)");
        break;

      case 1:
        System.out.println("  (File)");
        break;

      case 2:
        System.out.println("  (URL)");
        break;

      default:
        System.out.println();
    }
    System.out.println();
  }


  /**
   * Serializes an LRO, parses it back and compares the XML, then compares a clone's XML. It then
   * switches type and access and sets each checked field to its invalid value in turn, printing a
   * pass or fail line for each step.
   */
  public static void main(String[] ScriptArgs) {
    HYAOLAPLRO lro = new HYAOLAPLRO("LRO_Name", "This is the LRO Description",
                               "These are the LRO Contents", "User Name",
                               new Long((new Date()).getTime()));
    lro.setTypeCellNote();
    lro.setAccessWrite();
    lro.validate();

    String beforeXML = lro.objectToXMLString();
    System.out.println(beforeXML);

    HYAOLAPLRO lro2 = new HYAOLAPLRO();
    lro2.objectFromXML(beforeXML);
    String afterXML = lro2.objectToXMLString();

    if (beforeXML.equals(afterXML)) {
      System.out.println("LROs Match !!");
    }
    else {
      System.out.println("NO MATCH ---------");
      System.out.println(afterXML);
    }

    HYAOLAPLRO clonedLRO = (HYAOLAPLRO) lro2.clone();
    String cloneXML = clonedLRO.objectToXMLString();

    if (afterXML.equals(cloneXML)) {
      System.out.println("LRO Clones Match !!");
    }
    else {
      System.out.println("NO CLONE MATCH ---------");
      System.out.println(cloneXML);
    }


    System.out.println("\n\nSetting to URL...");
    clonedLRO.setTypeURL();
    clonedLRO.setAccessNone();
    clonedLRO.validate();

    System.out.println("\n\nSetting to File...");
    clonedLRO.setTypeFile();
    clonedLRO.setAccessRead();
    clonedLRO.validate();

    System.out.println("\n\nSetting to Cell Note...");
    clonedLRO.setTypeCellNote();
    clonedLRO.setAccessWrite();
    clonedLRO.validate();

    // Each invalid value is restored before the next one is set, so every later failure comes from
    // one field only.
    clonedLRO.setLROType(new Integer(-1));
    clonedLRO.validate();
    clonedLRO.setTypeCellNote();

    clonedLRO.setAccessLevel(new Integer(-1));
    clonedLRO.validate();
    clonedLRO.setAccessWrite();

    clonedLRO.setName(null);
    clonedLRO.validate();

    clonedLRO.setName("LRO_Name");
    clonedLRO.setUpdateDate(new Long(-1l));
    clonedLRO.validate();

    clonedLRO.setUpdateDate(new Long((new Date()).getTime()));
    clonedLRO.validate();
  }

  /**
   * Only prints the result; a failed check throws nothing and changes no state.
   */
  protected void validate() {
    dump();
    if (isValid() == false) {
      System.out.println("Failed Validation !!!");
    }
    else {
      System.out.println("Passed Validation !!!");
    }
    System.out.println();
  }

}
