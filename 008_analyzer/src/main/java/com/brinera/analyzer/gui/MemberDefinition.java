/*
 * Describes one member choice: either a Member or a personal variable name, plus a display name, a
 * static or dynamic type, a dimension and a user-defined-name flag. toXMLString writes these as
 * space-separated NAME="value" pairs, Base64-encoding the member XML and the UTF-8 display name.
 * parseFromString reads that form back. The included flag is not part of the string.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PointOfView;
import com.brinera.analyzer.utils.general.Base64;

import java.util.StringTokenizer;

public class MemberDefinition {	
	/**
	 * These are the values for dynamicType; a new instance starts as DYNAMIC_TYPE.
	 */
	static public int STATIC_TYPE = 0;
	static public int DYNAMIC_TYPE = 1;
	
	private String displayName;
	private int dynamicType = DYNAMIC_TYPE;
	private Member member;	
	private String personalVariable;
	private String dimension;
    private boolean userDefinedName = false;
	private boolean included = true;
	
	public MemberDefinition() {
		
	}
	/**
	 * The point-of-view name serves as both the personal variable and the display name.
	 */
	public MemberDefinition(PointOfView pov) {
		this(pov.getName());
	}
	public MemberDefinition(String personalVariable) {
		setPersonalVariable(personalVariable);
		setDisplayName(personalVariable);
	}
	public MemberDefinition(Member member, String displayName, int dynamicType) {
		setMember(member);
		setDisplayName(displayName);
		setDynamicType(dynamicType);
		// The member must be non-null, because its dimension name is copied here.
		setDimension(member.getDimName());
	}
		
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}
	public int getDynamicType() {
		return dynamicType;
	}
	
	public void setMember(Member config) {
		// Stores the result of config.clone() rather than the passed object; a null argument
		// throws NullPointerException.
		this.member = (Member)config.clone();
	}
	public Member getMember() {
		return member;
	}
	public String toString() {
		return getDisplayName();
	}
	
	public void setPersonalVariable(String personalVariable) {
		this.personalVariable = personalVariable;
	}
	public String getPersonalVariable() {
		return personalVariable;
	}
	
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	public String getDimension() {
		return dimension;
	}
    
    public boolean isIncluded() {
		return included;
	}
	public void setIncluded(boolean included) {
		this.included = included;
	}
    
	public void parseFromString(String in) {
		try {
			String varname, value, test;
			// Splitting on double quotes makes names and values alternate. For example,
			// MEMBER="QQ==" DYNAMIC="1" yields "MEMBER=", "QQ==", " DYNAMIC=", "1", and trimming
			// then dropping the last character gives the key. Because StringTokenizer skips empty
			// tokens, an empty value such as DIMENSION="" would shift every later pair;
			// toXMLString never writes empty values.
			StringTokenizer tok = new StringTokenizer(in, "\"");
			String encodedMember = null;
			
			while (tok.hasMoreTokens()) {
				varname = tok.nextToken().trim();
				value = tok.nextToken().trim();
				
				// Keys match without regard to case, and unknown keys are skipped.
				test = varname.substring(0, varname.length()-1);
				
				if (test.equalsIgnoreCase("MEMBER")) {
					encodedMember = value;
				}
				else if (test.equalsIgnoreCase("DISPLAYNAME")) {
					displayName = value;
				}
				else if (test.equalsIgnoreCase("DYNAMIC")) {
					dynamicType = Integer.parseInt(value);
				}
				else if (test.equalsIgnoreCase("DIMENSION")) {
					dimension = value;
				}					
				else if (test.equalsIgnoreCase("PERSONALVARIABLE")) {
					personalVariable = value;
				}	
                else if (test.equalsIgnoreCase("ISUSERDEFINEDNAME")) {
                    setUserDefinedName(Boolean.valueOf(value).booleanValue());
                }
			}

			// The display name is decoded only after the loop, so it holds Base64 text while the
			// loop runs.
			if (displayName != null) displayName = new String(Base64.decodeBase64(displayName),"UTF8");
			
			// The member is replaced only when a MEMBER key was present; otherwise the existing
			// one is kept.
			if (encodedMember != null) { // there is an encoded member string
				String configStr = new String(Base64.decodeBase64(encodedMember),"UTF8");
				member = new Member();
				member.objectFromXML(configStr);					
			}				
			
		} catch(Exception ex) { }
	}
	
	/**
	 * DYNAMIC and ISUSERDEFINEDNAME are always written; the other keys appear only when non-empty.
	 * An encoding failure simply drops that key.
	 */
	public String toXMLString() {
		StringBuffer out = new StringBuffer();
        String encodedStr=null;

		if (getMember() != null) {	
			encodedStr=null;			
			try {
				encodedStr = Base64.encodeBase64(getMember().objectToXMLString().getBytes("UTF8"));
			}catch(Exception ex){}

			if(encodedStr != null && !encodedStr.equalsIgnoreCase("")) {
				out.append("MEMBER=");
				out.append("\"");
				out.append(encodedStr);
				out.append("\"");
			}	
		}		
			
		if (getDisplayName() != null && !getDisplayName().equalsIgnoreCase("")) {
			encodedStr=null;			
			try {
				encodedStr = Base64.encodeBase64(getDisplayName().getBytes("UTF8"));
			}catch(Exception ex){}
			
			if(encodedStr != null && !encodedStr.equalsIgnoreCase("")) {
				out.append(" DISPLAYNAME=");
				out.append("\"");
				out.append(encodedStr);
				out.append("\"");
			}
		}
		
		// When MEMBER is absent the output starts with a space; the parser trims it away.
		out.append(" DYNAMIC=");
		out.append("\"");
		out.append(getDynamicType());
		out.append("\"");		
				
		if (getDimension() != null && !getDimension().equalsIgnoreCase("")) {
			// The dimension and personal variable are written raw, so they must not contain a
			// double quote or the parser's pairing breaks.
			out.append(" DIMENSION=");
			out.append("\"");
			out.append(getDimension());
			out.append("\"");		
		}		
		if (getPersonalVariable() != null && !getPersonalVariable().equalsIgnoreCase("")) {
			out.append(" PERSONALVARIABLE=");
			out.append("\"");
			out.append(getPersonalVariable());
			out.append("\"");		
		}
        out.append(" ISUSERDEFINEDNAME=");
        out.append("\"");
        // Appends true or false, which the parser reads with Boolean.valueOf.
        out.append(isUserDefinedName());
        out.append("\"");        
		return out.toString();

	}    

    public boolean isUserDefinedName() {
        return userDefinedName;
    }
 
    public void setUserDefinedName(boolean b) {
        userDefinedName = b;
    }
}
