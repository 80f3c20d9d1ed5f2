/*
 * Holds one selectable item that is either an OLAP member, stored as a clone with its dimension
 * name, or a personal variable name, together with a display name and a type flag (DYNAMIC 0,
 * STATIC 1). toXML writes the fields that are set as NAME="value" attributes. The member is
 * written as Base64 of its UTF-8 XML, plus its parser class. fromXML reads that form back and
 * rebuilds the member with the stored parser class.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.StringTokenizer;

public class HYAOLAPMemberWrapper{
	public static int DYNAMIC = 0;
	public static int STATIC = 1;
	
	private String displayName;
	/**
	 * Stays STATIC unless a constructor or fromXML sets it.
	 */
	private int memberType = STATIC;
	private HYAOLAPMember member;
	private String personalVariable;
	private String dimName;
	
	public HYAOLAPMemberWrapper(){
	}
	
	public HYAOLAPMemberWrapper(HYAOLAPPersonalVar pv){
		this(pv.getName());
	}

	/**
	 * Makes a personal-variable wrapper: the name serves as both variable and display name, and
	 * member stays null.
	 */
	public HYAOLAPMemberWrapper(String pv){
		this.setPersonalVariable(pv);
		this.setDisplayName(pv);
	}

	/**
	 * member must be non-null, because it is cloned and its dimension name is read.
	 */
	public HYAOLAPMemberWrapper(HYAOLAPMember member, String displayName, int memberType){
		this.setMember(member);
		this.setDisplayName(displayName); 
		this.setMemberType(memberType);
		this.setDimName(member.getDimName());
	}
	
	public void setDisplayName(String newDisplayName){
		this.displayName = newDisplayName;
	}
	
	public String getDisplayName(){
		return this.displayName;
	}

	public void setMemberType(int newMemberType){
		this.memberType = newMemberType;
	}
	
	public int getMemberType(){
		return this.memberType;
	}

	public void setMember(HYAOLAPMember newMember){
		// Keeps a clone rather than the caller's object; a null member throws.
		this.member = (HYAOLAPMember) newMember.clone();
	}
	
	public HYAOLAPMember getMember(){
		return this.member;
	}

	/**
	 * Anything that renders this wrapper through toString shows its display name.
	 */
	public String toString(){
		return this.getDisplayName();
	}

	public void setPersonalVariable(String newPersonalVariable){
		this.personalVariable = newPersonalVariable;
	}
	
	public String getPersonalVariable(){
		return this.personalVariable;
	}

	public void setDimName(String newDimName){
		this.dimName = newDimName;
	}
	
	public String getDimName(){
		return this.dimName;
	}
	
	
	/**
	 * Splits on double quotes, so tokens alternate between a name ending in "=" and its value. For
	 * example, ' DISPLAYNAME="Q1"' gives "DISPLAYNAME" and "Q1". Values must be non-empty and
	 * quote-free for the pairs to line up. Any exception, such as an odd token count, stops
	 * parsing silently and keeps the fields read so far.
	 */
	public void fromXML(String xml){
		try{
			StringTokenizer st = new StringTokenizer(xml,"\"");
			String propertyName;
			String propertyValue;
			String memberString = null;
			String parserClass = null;
			while (st.hasMoreTokens()){
				propertyName = st.nextToken().trim();
				propertyValue = st.nextToken().trim();
				propertyName = propertyName.substring(0,propertyName.length()-1);
				
				if (propertyName.equalsIgnoreCase("MEMBER")) 
					memberString = propertyValue;				
				else if (propertyName.equalsIgnoreCase("XMLPARSERCLASS")) 
					parserClass = propertyValue;
				else if (propertyName.equalsIgnoreCase("DISPLAYNAME")) 
					displayName = propertyValue;
				else if (propertyName.equalsIgnoreCase("DYNAMIC")) 
					memberType = Integer.parseInt(propertyValue);
				else if (propertyName.equalsIgnoreCase("DIMENSION")) 
					dimName = propertyValue;
				else if (propertyName.equalsIgnoreCase("PERSONALVARIABLE")) 
					personalVariable = propertyValue;

			}
			if (memberString != null){
				// If no MEMBER attribute appears, member keeps its previous value.
				member = new HYAOLAPMember(parserClass);
				((HYAXMLBase)member).objectFromXML(new String(HYABase64Encoder.decode(memberString),"UTF8"));
			}
		}catch(Exception e){
		}
	}

	/**
	 * MEMBER and XMLPARSERCLASS are written only when there is a member, and empty display,
	 * dimension and variable names are left out, while DYNAMIC is always written. The first two
	 * attributes have no leading space; fromXML still reads them because it trims each name.
	 */
	public String toXML(){
		StringBuffer sb = new StringBuffer();

		if(this.getMember() != null){
			sb.append("MEMBER");
			sb.append("=");
			sb.append("\"");
			try{
				sb.append(HYABase64Encoder.encode(((HYAXMLBase)this.getMember()).objectToXMLString().getBytes("UTF8")));
			}
			catch(Exception e){
			}
			sb.append("\"");
		}
		
		if(this.getMember() !=null){
			sb.append("XMLPARSERCLASS");
			sb.append("=");
			sb.append("\"");
			sb.append(((HYAXMLBase)this.getMember()).getXMLParserClass());
			sb.append("\"");
		}

		if (this.getDisplayName()!=null && !this.getDisplayName().equalsIgnoreCase("")){
			sb.append(" DISPLAYNAME");
			sb.append("=");
			sb.append("\"");
			sb.append(this.getDisplayName());
			sb.append("\"");
		}

		sb.append(" DYNAMIC");
		sb.append("=");
		sb.append("\"");
		sb.append(this.getMemberType());
		sb.append("\"");

		if (this.getDimName()!=null && !this.getDimName().equalsIgnoreCase("")){
			sb.append(" DIMENSION");
			sb.append("=");
			sb.append("\"");
			sb.append(this.getDimName());
			sb.append("\"");
		}

		if (this.getPersonalVariable()!=null && !this.getPersonalVariable().equalsIgnoreCase("")){
			sb.append(" PERSONALVARIABLE");
			sb.append("=");
			sb.append("\"");
			sb.append(this.getPersonalVariable());
			sb.append("\"");
		}
		
		return sb.toString();
	}
	
}
