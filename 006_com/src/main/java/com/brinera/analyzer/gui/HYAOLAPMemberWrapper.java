package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.StringTokenizer;

/**
 * Wraps either an OLAP member or a personal variable name with a display name. It round-trips
 * through the attribute string built by toXML.
 */
public class HYAOLAPMemberWrapper {

  public static int DYNAMIC = 0;
  public static int STATIC = 1;

  private String displayName = null;
  /**
   * New wrappers are STATIC unless a member type is given.
   */
  private int memberType = HYAOLAPMemberWrapper.STATIC;
  private HYAOLAPMember member = null;
  private String personalVariable = null;
  private String dimName = null;
  private boolean userDefinedName = false;
  
	public HYAOLAPMemberWrapper() {
  
  } // HYAOLAPMemberWrapper()

	public HYAOLAPMemberWrapper(HYAOLAPPersonalVar newPersonalVariable) {
  
    // The variable's name serves as both the personal variable and the display name. A null
    // argument throws.
    this(newPersonalVariable.getName());

  } // HYAOLAPMemberWrapper(HYAOLAPPersonalVar)

	public HYAOLAPMemberWrapper(String newPersonalVariable) {

    super();
    
    setPersonalVariable(newPersonalVariable);
    setDisplayName(newPersonalVariable);
  
  } // HYAOLAPMemberWrapper(String)

	public HYAOLAPMemberWrapper(HYAOLAPMember mbr, String dispName, int dyn) {
  
    super();
    
    setMember(mbr); // The setter stores a clone of the member.
    setDisplayName(dispName);
    setMemberType(dyn);
    // mbr must not be null. The dimension name is taken from the member rather than passed in.
    setDimName(mbr.getDimName());
  
  } // HYAOLAPMemberWrapper(HYAOLAPMember, String, int)

	public void setDisplayName(String newDisplayName) {
  
		// Set the new value.
		this.displayName = newDisplayName;
  
  } // setDisplayName(String)

	public String getDisplayName() {
  
		return(this.displayName);
  
  } // getDisplayName()

	public void setMemberType(int newType) {
  
		this.memberType = newType;
  
  } // setMemberType()

	public int getMemberType() {
  
		return(this.memberType);
  
  } // getMemberType()

	public void setMember(HYAOLAPMember mbr) {

		// Keep a copy of the given member.
		this.member = (HYAOLAPMember)mbr.clone();
  
  } // setMember(HYAOLAPMember)

	public HYAOLAPMember getMember() {
  
		// Returns the stored copy itself, so changes made through it affect this wrapper.
		return(this.member);
  
  } // getMember()

	public String toString() {
  
    return(getDisplayName());
  
  } // toString()

  /**
   * Set the instance variable personalVariable.
   *
   * @param personalVariable String. The value to set.
   * @see #getPersonalVariable()
   */
  public void setPersonalVariable(String personalVariable) {

    // Set the new value.
  	this.personalVariable = personalVariable;

  } // setPersonalVariable(String)

  /**
   * Get the instance variable personalVariable.
   *
   * @return String. The value currently held.
   * @see #setPersonalVariable(String)
   */
  public String getPersonalVariable() {

    return(this.personalVariable);

  } // getPersonalVariable()

  /**
   * Set the instance variable dimName.
   *
   * @param dimName String. The value to set.
   * @see #getDimName()
   */
  public void setDimName(String dimName) {

    // Set the new value.
  	this.dimName = dimName;

  } // setDimName(String)

  /**
   * Get the instance variable dimName.
   *
   * @return String. The value currently held.
   * @see #setDimName(String)
   */
  public String getDimName() {

    return(this.dimName);

  } // getDimName()

  public void fromXML(String xml) {
    try {
      // Splitting on double quotes makes tokens alternate between name and value. For example, `
      // DYNAMIC="1"` yields ` DYNAMIC=` and `1`. Member and display name are Base64 so they hold
      // no quotes.
      StringTokenizer strTok = new StringTokenizer(xml, "\"");
      String embeddedMember = null;
      String embeddedName = null;
  
      String strValue;
      String strAttName;
      while (strTok.hasMoreTokens()) {
        strAttName = strTok.nextToken().trim();
        // An odd token count makes nextToken throw. The catch below then keeps whatever fields
        // were already read.
        strValue = strTok.nextToken().trim();
    
        // Drop the trailing '=' from the attribute name.
        strAttName = strAttName.substring(0, strAttName.length() - 1);
    
        if (strAttName.equalsIgnoreCase("MEMBER")) {
          embeddedMember = strValue;
      	
        } else if (strAttName.equalsIgnoreCase("DISPLAYNAME")) {
          // Kept still Base64-encoded. It is decoded after the loop.
          embeddedName = strValue;
      	
        } else if (strAttName.equalsIgnoreCase("DYNAMIC")) {
          // A non-numeric value throws, and every attribute after it is skipped.
          memberType = Integer.parseInt(strValue);
      	
        } else if (strAttName.equalsIgnoreCase("DIMENSION")) {
          dimName = strValue;

        } else if (strAttName.equalsIgnoreCase("PERSONALVARIABLE")) {
          personalVariable = strValue;

        } else if (strAttName.equalsIgnoreCase("ISUSERDEFINEDNAME")) {
          setUserDefinedName(Boolean.valueOf(strValue).booleanValue());
        }
      } // while
  
      // If we were able to get the display name, handle it.
      if (embeddedName != null) {
        displayName = new String(HYABase64Encoder.decode(embeddedName), "UTF8");
      }
  
      // If we were able to get an embedded member, rebuild it.
      if (embeddedMember != null) {
        String strMember = new String(HYABase64Encoder.decode(embeddedMember), "UTF8");
        // The member is rebuilt as a new object rather than cloned, and it replaces any existing
        // member.
        member = new HYAOLAPMember();
        // the object must exist during fromXML:
        member.objectFromXML(strMember);
      }
    } catch (Exception e) {
      // nop
    }
  } // fromXML

  
  /**
   * Writes space-separated NAME="value" attributes in the order fromXML reads them. DYNAMIC and
   * ISUSERDEFINEDNAME are always present. Without a member, the string starts with a space, which
   * fromXML trims.
   */
  public String toXML() {

    StringBuffer strXML = new StringBuffer();
  
  	// Output the instance variable member
    // ---------------------------------------------------------------

    if (getMember() != null) {
      String strTmp = null;
      try {
        // Member XML is UTF-8 encoded and then Base64 encoded. If encoding fails, the MEMBER
        // attribute is left out.
        strTmp = HYABase64Encoder.encode(((HYAXMLBase)getMember()).objectToXMLString().getBytes("UTF8"));
      } catch (Exception e) {}

  		if (strTmp != null && !strTmp.equalsIgnoreCase("")) {
        strXML.append("MEMBER=");
        strXML.append("\"");
        strXML.append(strTmp);
        strXML.append("\"");
  		}
    }
  
  	// Output the instance variable displayName
    // ---------------------------------------------------------------

    if (getDisplayName() != null && !getDisplayName().equalsIgnoreCase("")) {
      String strTmp = null;
      try {
        // The display name is Base64-encoded so quotes inside it cannot split the attribute.
        strTmp = HYABase64Encoder.encode(getDisplayName().getBytes("UTF8"));
      } catch(Exception e) {}

      if (strTmp != null && !strTmp.equalsIgnoreCase("")) {
        strXML.append(" DISPLAYNAME=");
        strXML.append("\"");
        strXML.append(strTmp);
        strXML.append("\"");
      }
    }

  	// Output the instance variable memberType
    // ---------------------------------------------------------------

    strXML.append(" DYNAMIC=");
    strXML.append("\"");
    strXML.append(getMemberType());
    strXML.append("\"");
    
    // Output the instance variable dimName
    // ---------------------------------------------------------------

    if (getDimName() != null && !getDimName().equalsIgnoreCase("")) {
      // The dimension name is written as is, without encoding.
      strXML.append(" DIMENSION=");
      strXML.append("\"");
      strXML.append(getDimName());
      strXML.append("\"");
    }
    
  	// Output the instance variable personalVariable
    // ---------------------------------------------------------------
    if (getPersonalVariable() != null && !getPersonalVariable().equalsIgnoreCase("")) {
      strXML.append(" PERSONALVARIABLE=");
      strXML.append("\"");
      strXML.append(getPersonalVariable());
      strXML.append("\"");
    }
    
  	// Output the instance variable isUserDefinedName
    // ---------------------------------------------------------------
    strXML.append(" ISUSERDEFINEDNAME=");
    strXML.append("\"");
    // Written as "true" or "false", which Boolean.valueOf reads back.
    strXML.append(this.isUserDefinedName());
    strXML.append("\"");

    return(strXML.toString());
    
  } // toXML

  /**
   * Get the instance variable userDefinedName.
   *
   * @return boolean. The value currently held.
   * @see #setUserDefinedName(boolean)
   */
  public boolean isUserDefinedName() {
  
    return(this.userDefinedName);
  
  } // isUserDefinedName()

  /**
   * Set the instance variable userDefinedName.
   *
   * @param userDefinedName boolean. The value to set.
   * @see #isUserDefinedName()
   */
  public void setUserDefinedName(boolean userDefinedName) {
  
    // Set the new value.
  	this.userDefinedName = userDefinedName;
  
  } // setUserDefinedName(boolean)

} // HYAOLAPMemberWrapper
