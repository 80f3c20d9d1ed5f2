package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Date;

/**
 * Represents an OLAP Linked Resource Object - an URL, file, or a cell note.
 */
public class HYAOLAPLRO extends HYAOLAPBaseXML implements java.lang.Cloneable
{
	// XML Tags
	public static final String  OBJECTNAME   			= "HYAOLAPLRO";
	public static final String      XMLTAG_NAME  		= "Name";
	public static final String      XMLTAG_DESCRIPTION  = "Desc";
	public static final String      XMLTAG_CONTENTS  	= "Contents";
	public static final String      XMLTAG_USER_NAME  	= "UserName";
	public static final String      XMLTAG_ACCESS_LEVEL = "AccessLevel";
	public static final String 		XMLTAG_UPDATE_DATE	= "UpdateDate";
	public static final String 		XMLTAG_LRO_TYPE		= "LROType";

	// LRO Types
	public static final int LRO_TYPE_CELL_NOTE = 0;
	public static final int LRO_TYPE_FILE      = 1;
	public static final int LRO_TYPE_URL       = 2;
	
	// LRO Access Levels
	public static final int LRO_ACCESS_NONE    = 0;
	public static final int LRO_ACCESS_READ    = 1;
	public static final int LRO_ACCESS_WRITE   = 2;
	
	/** Value denoting an undefined value */
	protected static final int NOT_FOUND = -1;

	// Member Variables
	protected String 		m_strName;
	protected String 		m_strDescription;
	protected String 		m_strContents;
	protected String 		m_strUserName;
	protected String 		m_strFileExt; 							// File extension - not part of XML

	protected int 			m_intAccessLevel;
	protected long 			m_lUpdateDate;		// Creation Date
	protected int 			m_intLROType;

	/**
	 * Constructor
	 * @param xmlClassName class name of xml lib implementation 
	 */
	public HYAOLAPLRO(String xmlClassName)
	{
		super(OBJECTNAME, xmlClassName);
	}

	/**
	 * Constructor
	 * @param xmlClassName class name of xml lib implementation 
	 * @param name          lro name
	 * @param descrip       lro description
	 * @param contents      string that represents the contents
	 * @param userName      user of candidate
	 * @param updateDate    creatiom date
	 */
	public HYAOLAPLRO(
			String xmlClassName,
		   		   String name,
		   		   String descrip,
		   		   String contents,
		   		   String userName,
		   		   Long   updateDate)
	{
		// This constructor leaves access level and type at the int default of 0, which is
		// LRO_ACCESS_NONE and LRO_TYPE_CELL_NOTE.
		this(xmlClassName);
		setName(name);
		setDescription(descrip);
		setContents(contents);
		setUserName(userName);
		// updateDate must not be null, since unboxing a null Long throws NullPointerException.
		setUpdateDate(updateDate);
	}
	
	/**
	 * Constructor
	 * @param xmlClassName class name of xml lib implementation 
	 * @param name          lro name
	 * @param descrip       lro description
	 * @param contents      string that represents the contents
	 * @param userName      user of candidate
	 * @param accessLevel   access level
	 * @param updateDate    creatiom date
	 * @param lroType       lro type
	 */
	public HYAOLAPLRO(
				String xmlClassName,
		   		   String name, 
		   		   String descrip, 
		   		   String contents, 
		   		   String userName,
		   		   Integer accessLevel,
		   		   Long updateDate,
		   		   Integer lroType)
	{
		this(xmlClassName, name, descrip, contents, userName, updateDate);
		setAccessLevel(accessLevel);
		setLROType(lroType);
	}

	public Object clone()
	{
		// Rebuilt through the full constructor from the getters. The file extension is not a
		// constructor argument, so it is copied separately below.
		HYAOLAPLRO result = new HYAOLAPLRO(
				  getXMLParserClass(),
				  this.getName(),
				  this.getDescription(),
				  this.getContents(),
				  this.getUserName(),
				  this.getAccessLevel(),
				  this.getUpdateDate(),
				  this.getLROType());
		// The file extension is never written to XML, so this is the only copy path that keeps it.
		// An XML round trip drops it.
		result.setFileExt(getFileExt());
		return result;
	}

	public void destroy()
	{
	}

	/**
	 * @return lro name
	 */
	public String getName()
	{
		return m_strName;
	}

	/**
	 * @param name lro name
	 */
	public void setName(String name)
	{
		m_strName = name;
	}

	/**
	 * @return lro description
	 */
	public String getDescription()
	{
		return m_strDescription;
	}

	/**
	 * @param desc lro description
	 */
	public void setDescription(String desc)
	{
		m_strDescription = desc;
	}

	/**
	 * @return lro contents as string
	 */
	public String getContents()
	{
		return m_strContents;
	}

	/**
	 * @param contents lro contents as string
	 */
	public void setContents(String contents)
	{
		m_strContents = contents;
	}

	/**
	 * @return user name associated with candidate
	 */
	public String getUserName()
	{
		return m_strUserName;
	}

	/**
	 * @param name user name associated with candidate
	 */
	public void setUserName(String name)
	{
		m_strUserName = name;
	}

	/**
	 * @return file extension
	 */
	public String getFileExt()
	{
		return m_strFileExt;
	}

	/**
	 * @param ext file extension
	 */
	public void setFileExt(String ext)
	{
		m_strFileExt = ext;
	}

	/**
	 * @return access level
	 */
	public Integer getAccessLevel()
	{
		// Each call returns a new boxed value, so compare with intValue() or equals(), not ==.
		return new Integer(m_intAccessLevel);
	}

	/**
	 * @param accessLevel access level
	 */
	public void setAccessLevel(Integer accessLevel)
	{
		// accessLevel must not be null, since unboxing throws NullPointerException.
		m_intAccessLevel = accessLevel.intValue();
	}

	/**
	 * @param accessLevel access level
	 */
	public void setAccessLevel(int accessLevel)
	{
		m_intAccessLevel = accessLevel;
	}

	/**
	 * Set access to none
	 */
	public void setAccessLevelNone()
	{
		m_intAccessLevel = LRO_ACCESS_NONE;
	}

	/**
	 * Set access to read
	 */
	public void setAccessLevelRead()
	{
		m_intAccessLevel = LRO_ACCESS_READ;
	}

	/**
	 * Set access to write
	 */
	public void setAccessLevelWrite()
	{
		m_intAccessLevel = LRO_ACCESS_WRITE;
	}

	/**
	 * @return creation (update date) date
	 */
	public Long getUpdateDate()
	{
		return new Long(m_lUpdateDate);
	}

	/**
	 * @param updateDate creation (update date) date
	 */
	public void setUpdateDate(Long updateDate)
	{
		m_lUpdateDate = updateDate.longValue();
	}
	

	/**
	 * @param updateDate creation (update date) date
	 */
	public void setUpdateDate(long updateDate)
	{
		m_lUpdateDate = updateDate;
	}

	/**
	 * @return LRO type
	 */
	public Integer getLROType()
	{
		return new Integer(m_intLROType);
	}

	/**
	 * @param type LRO type
	 */
	public void setLROType(Integer type)
	{
		m_intLROType = type.intValue();
	}
	
	/**
	 * @param type LRO type
	 */
	public void setLROType(int type)
	{
		m_intLROType = type;
	}


	/**
	 * Set type to cell note
	 */
	public void setLROTypeCellNote()
	{
		m_intLROType = LRO_TYPE_CELL_NOTE;
	}

	/**
	 * Set type to URL
	 */
	public void setLROTypeURL()
	{
		m_intLROType = LRO_TYPE_URL;
	}

	/**
	 * Set type to FILE
	 */
	public void setLROTypeFile()
	{
		m_intLROType = LRO_TYPE_FILE;
	}

	/**
	 * Reads this object from the xml node and validates the result
	 * @param xmlNode node to read from
	 * @return true if read and valid
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		// Any exception is logged and reported as false. Fields assigned before the exception keep
		// their new values.
		boolean result = false;
		try
		{
			// Validate the Node and get the XML node to use
			xmlNode = findXMLNode(xmlNode);
			if(xmlNode != null)
			{
				// The base part must read successfully first. Otherwise no field of this object is
				// touched.
				if(super.objectFromXML(xmlNode).booleanValue())
				{
					// Missing tags read as null for strings and NOT_FOUND (-1) for numbers.
					// validate() rejects a missing name, access level, date or type, but
					// description, contents and user name may be absent.
					m_strName        = xmlNode.getPropertyString(XMLTAG_NAME,  null);
					m_strDescription = xmlNode.getPropertyString(XMLTAG_DESCRIPTION,  null);
					m_strContents    = xmlNode.getPropertyString(XMLTAG_CONTENTS,  null);
					m_strUserName    = xmlNode.getPropertyString(XMLTAG_USER_NAME,  null);
					m_intAccessLevel = xmlNode.getPropertyInt(XMLTAG_ACCESS_LEVEL,  NOT_FOUND);
					// Cast so the sentinel stays -1 as a long and matches the check in validate().
					m_lUpdateDate    = xmlNode.getPropertyLong(XMLTAG_UPDATE_DATE, (long)NOT_FOUND); 
					m_intLROType     = xmlNode.getPropertyInt(XMLTAG_LRO_TYPE,  NOT_FOUND);
					// The fields stay populated even when validation fails. Only the returned flag
					// reports the failure.
					result           = validate();
				}
			}
		}
			catch (Exception exc)
		{
			HYAUtil.logException(exc);
		}
		return new Boolean(result);
	}

	/**
	 * @param xmlParentNode Object must know how to write itself
	 *   to an IHYAXMLNodeGen  object
	 * @return generic xml node back up in the xml parser hierahy
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		if(xmlNode != null)
		{
			// Every field is written unconditionally, including -1 values. The file extension is
			// not written.
			xmlNode.createPropertyString(XMLTAG_NAME, m_strName);
			xmlNode.createPropertyString(XMLTAG_DESCRIPTION, m_strDescription);
			xmlNode.createPropertyString(XMLTAG_CONTENTS, m_strContents);
			xmlNode.createPropertyString(XMLTAG_USER_NAME, m_strUserName);
			xmlNode.createPropertyInt(XMLTAG_ACCESS_LEVEL, m_intAccessLevel);
			xmlNode.createPropertyLong(XMLTAG_UPDATE_DATE, m_lUpdateDate); 
			xmlNode.createPropertyInt(XMLTAG_LRO_TYPE, m_intLROType);
		}
		return xmlNode;
	}

	/* ( non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o)
	{
		// Equality is decided by name alone. Description, contents, type, access level and date
		// are ignored.
		if (o == null)
		{
			return false;
			
		}
		if ( !(o instanceof HYAOLAPLRO))
		{
			return false;
			
		}
		HYAOLAPLRO c = (HYAOLAPLRO)o;
		if (c.getName() == null ? getName() != null : !c.getName().equals(getName()))
		{return false;}                     //names differ
		return true;
	}

	/* ( non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Consistent with equals, which compares by name alone.
		return (getName() == null) ? 0 : getName().hashCode();
	}

    /**
     * Makes sure the object is valid
     * @return true if valid
     */
    protected boolean validate()
	{
		// -1 is the sentinel objectFromXML uses for a missing tag. A -1 set through a setter fails
		// the same way.
		if(getName() == null) 		 	   return false;
		if(getAccessLevel().intValue() == NOT_FOUND) return false;
		if(getUpdateDate().longValue() == NOT_FOUND) return false;
		if(getLROType().intValue() == NOT_FOUND)     return false;
		return true;    // OK
    }

	/**
	 * Debug dump
	 */
	public void dump()
	{
		System.out.println("  LRO Name:     " + m_strName);
		System.out.println("  Description:  " + m_strDescription);
		System.out.println("  Contents:     " + m_strContents);
		System.out.println("  User Name:    " + m_strUserName);
		
		System.out.print(  "  Access Level: " + m_intAccessLevel);
		// An access level outside the three constants prints only its number.
		switch(m_intAccessLevel)
		{
			case LRO_ACCESS_NONE: System.out.println("  (None)"); break;
			case LRO_ACCESS_READ: System.out.println("  (Read)"); break;
			case LRO_ACCESS_WRITE: System.out.println("  (Write)"); break;
			default: System.out.println(); break;
		}

		// The date is treated as milliseconds since the epoch. The -1 sentinel prints as one
		// millisecond before it.
		System.out.println("  Update Date:  " + m_lUpdateDate + "  (" + new Date(m_lUpdateDate).toString() + ")");
		
		System.out.print(  "  Type:         " + m_intLROType);
		switch(m_intLROType)
		{
			case LRO_TYPE_CELL_NOTE: System.out.println("  (Cell Note)"); break;
			case LRO_TYPE_FILE: 	 System.out.println("  (File)"); break;
			case LRO_TYPE_URL: 		 System.out.println("  (URL)"); break;
			default: System.out.println(); break;
		}
		System.out.println();
	}

	/**
	 * Static main to test functionality
	 * @param args - not used
	 */
	public static void main(String[] args)
	{
		String xmlParser = "com.brinera.analyzer.utils.xml.xmlsun.HYAXMLSunAdapter";
		
		// Create a LRO
		HYAOLAPLRO lro = new HYAOLAPLRO(xmlParser,
							   "LRO_Name",
						   	   "This is the LRO Description",
						   	   "These are the LRO Contents",
						   	   "User Name",
						   	   new Long(new Date().getTime()));
		// The six-argument constructor leaves type and access at 0, so both are set explicitly
		// here.
		lro.setLROTypeCellNote();
		lro.setAccessLevelWrite();
		
		lro.checkValid();
		
		// Serialize to XML
		String lroXml = lro.objectToXMLString();
		System.out.println(lroXml);
		
		// Now build a new LRO from the xml string
		HYAOLAPLRO reLro = new HYAOLAPLRO(xmlParser);
		// Round trip: XML written, read back and written again must give identical text. Otherwise
		// the differing text is printed.
		reLro.objectFromXML(lroXml);
		String reLroXml = reLro.objectToXMLString();
		if (lroXml.equals(reLroXml))
		{
			System.out.println("LROs Match !!");
		}
		else
		{
			System.out.println("NO MATCH ---------");
			System.out.println(reLroXml);
		}

		
		// Try clone
		HYAOLAPLRO newClone = (HYAOLAPLRO)reLro.clone();
		String newCloneXml = newClone.objectToXMLString();
		if (reLroXml.equals(newCloneXml))
		{
			System.out.println("LRO Clones Match !!");
		}
		else
		{
			System.out.println("NO CLONE MATCH ---------");
			System.out.println(newCloneXml);
		}

		// Validation Experiments

		// Negative tests 2 - property type
		System.out.println("\n\nSetting to URL...");
		// Each type/access pairing below is valid and should pass. The NOT_FOUND settings further
		// down are what force failures.
		newClone.setLROTypeURL();
		newClone.setAccessLevelNone();
		newClone.checkValid();

		System.out.println("\n\nSetting to File...");
		newClone.setLROTypeFile();
		newClone.setAccessLevelRead();
		newClone.checkValid();

		System.out.println("\n\nSetting to Cell Note...");
		newClone.setLROTypeCellNote();
		newClone.setAccessLevelWrite();
		newClone.checkValid();		
		
		// Setting -1 directly makes validate() fail exactly as a missing LRO type tag would.
		newClone.setLROType(new Integer(NOT_FOUND));
		newClone.checkValid();
		
		newClone.setLROTypeCellNote();
		newClone.setAccessLevel(new Integer(NOT_FOUND));
		newClone.checkValid();
		
		newClone.setAccessLevelWrite();
		newClone.setName(null);
		newClone.checkValid();
		newClone.setName("LRO_Name");

		// NOT_FOUND widened to a long -1, which validate() rejects. The next line restores a real
		// time so the last check passes.
		newClone.setUpdateDate(new Long(NOT_FOUND));
		newClone.checkValid();
		newClone.setUpdateDate(new Long(new Date().getTime()));
		newClone.checkValid();
		
	}

	/**
	 * Perform validation tests
	 */
	protected void checkValid()
	{
		// Dumps first so each pass or fail line follows the values it judged.
		dump();
		if(!validate())
			System.out.println("Failed Validation !!!");
		else
			System.out.println("Passed Validation !!!");
		System.out.println();
	}
	
}
