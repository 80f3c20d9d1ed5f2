/*
 * Holds the settings for one OLAP member or personal variable shown in the GUI: its display name,
 * dynamic flag, member copy, dimension, enabled state and whether the user chose the name.
 * toPersistString writes these as space-separated KEY="value" pairs, and parseTokens reads such a
 * string back into the same fields. The member's XML and the display name are stored as Base64 of
 * their UTF-8 bytes, so their values never hold the double quote used as the delimiter. The
 * enabled flag is not persisted.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.Base64;

import java.util.StringTokenizer;

public class MemberProperties {
  public static int DYNAMIC_OFF = 0;
  public static int DYNAMIC_ON = 1;

  private String displayName;
  /**
   * New objects start dynamic; the field holds DYNAMIC_ON or DYNAMIC_OFF.
   */
  private int dynamic = DYNAMIC_ON;
  private Member member;
  private String personalVariable;
  private String dimension;
  private boolean userDefinedName = false;
  private boolean enabled = true;

  public MemberProperties() {
  }

  /**
   * Uses the personal variable's name as both the variable name and the display name.
   */
  public MemberProperties(HYAOLAPPersonalVar df) {
    this(df.getName());
  }

  public MemberProperties(String pvName) {
    setPersonalVariable(pvName);
    setDisplayName(pvName);
  }

  /**
   * The dimension is taken from the member, so mbr must not be null.
   */
  public MemberProperties(Member mbr, String dispName, int dyn) {
    setMember(mbr);
    setDisplayName(dispName);
    setDynamic(dyn);
    setDimension(mbr.getDimName());
  }

  public void setDisplayName(String nm) {
    displayName = nm;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDynamic(int dyn) {
    dynamic = dyn;
  }

  public int getDynamic() {
    return dynamic;
  }

  public void setMember(Member mbr) {
    // Keeps a clone, so later changes to the caller's Member do not reach this object.
    member = (Member)mbr.clone();
  }

  public Member getMember() {
    return member;
  }

  public String toString() {
    return getDisplayName();
  }

  public void setPersonalVariable(String nm) {
    personalVariable = nm;
  }

  public String getPersonalVariable() {
    return personalVariable;
  }

  public void setDimension(String d) {
    dimension = d;
  }

  public String getDimension() {
    return dimension;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean e) {
    enabled = e;
  }

  /**
   * Splitting on double quotes gives alternating key and value tokens, for example ` MEMBER="abc"
   * DYNAMIC="1"` yields "MEMBER=", "abc", " DYNAMIC=", "1". StringTokenizer drops empty tokens, so
   * every value must be non-empty to keep keys and values paired. Unknown keys are ignored.
   */
  public void parseTokens(String inp) {
    try {
      StringTokenizer st = new StringTokenizer(inp, "\"");
      String m = null;
      String dn = null;
      while (st.hasMoreTokens()) {
        String tok = st.nextToken().trim();
        String val = st.nextToken().trim();
        // Drops the trailing '=' left on each trimmed key token.
        String key = tok.substring(0, tok.length() - 1);
        if (key.equalsIgnoreCase("MEMBER")) {
          m = val;
        }
        else if (key.equalsIgnoreCase("DISPLAYNAME")) {
          dn = val;
        }
        else if (key.equalsIgnoreCase("DYNAMIC")) {
          // A non-numeric value throws and ends parsing, leaving the keys read so far applied.
          dynamic = Integer.parseInt(val);
        }
        else if (key.equalsIgnoreCase("DIMENSION")) {
          dimension = val;
        }
        else if (key.equalsIgnoreCase("PERSONALVARIABLE")) {
          personalVariable = val;
        }
        else if (key.equalsIgnoreCase("ISUSERDEFINEDNAME")) {
          setUserDefinedName(Boolean.valueOf(val).booleanValue());
        }
      }
      // The display name and member are replaced only when their keys appear, and only after the
      // whole string is read.
      if (dn != null) {
        displayName = new String(Base64.decodeBase64(dn), "UTF8");
      }
      if (m != null) {
        String xmlp = new String(Base64.decodeBase64(m), "UTF8");
        member = new Member();
        member.objectFromXML(xmlp);
      }
    }
    catch (Exception e) {
      // just swallow it
    }
  }

  public String toPersistString() {
    StringBuffer buff = new StringBuffer();
    if (getMember() != null) {
      String xml = null;
      try {
        // If encoding fails, xml stays null and the MEMBER pair is left out.
        xml = Base64.encodeBase64(getMember().objectToXMLString().getBytes("UTF8"));
      }
      catch (Exception e) {
      }
      if (xml != null && !xml.equalsIgnoreCase("")) {
        buff.append("MEMBER=");
        buff.append("\"");
        buff.append(xml);
        buff.append("\"");
      }
    }
    if (getDisplayName() != null && !getDisplayName().equalsIgnoreCase("")) {
      String dname = null;
      try {
        dname = Base64.encodeBase64(getDisplayName().getBytes("UTF8"));
      }
      catch (Exception e) {
      }
      if (dname != null && !dname.equalsIgnoreCase("")) {
        buff.append(" DISPLAYNAME=");
        buff.append("\"");
        buff.append(dname);
        buff.append("\"");
      }
    }
    // DYNAMIC and ISUSERDEFINEDNAME are always written. Null or empty text fields are omitted, so
    // parseTokens never meets an empty value from this method.
    buff.append(" DYNAMIC=");
    buff.append("\"");
    buff.append(getDynamic());
    buff.append("\"");
    if (getDimension() != null && !getDimension().equalsIgnoreCase("")) {
      buff.append(" DIMENSION=");
      buff.append("\"");
      buff.append(getDimension());
      buff.append("\"");
    }
    if (getPersonalVariable() != null && !getPersonalVariable().equalsIgnoreCase("")) {
      buff.append(" PERSONALVARIABLE=");
      buff.append("\"");
      buff.append(getPersonalVariable());
      buff.append("\"");
    }
    buff.append(" ISUSERDEFINEDNAME=");
    buff.append("\"");
    // Appends "true" or "false", which Boolean.valueOf in parseTokens reads back.
    buff.append(isUserDefinedName());
    buff.append("\"");
    return (buff.toString());
  }

  /**
   * Getter for property userDefinedName.
   * @return Value of property userDefinedName.
   */
  public boolean isUserDefinedName() {
    return userDefinedName;
  }

  /**
   * Setter for property userDefinedName.
   * @param userDefinedName New value of property userDefinedName.
   */
  public void setUserDefinedName(boolean userDefinedName) {
    this.userDefinedName = userDefinedName;
  }

}
