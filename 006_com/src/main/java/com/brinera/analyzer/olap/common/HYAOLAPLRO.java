/*
 * Holds one named record (description, contents, user name, access level, update timestamp and
 * type code) and moves it to and from XML properties on top of the base class's XML handling.
 * Reading from XML overwrites every serialized field and then passes the result through validate,
 * which rejects only the NOT_FOUND sentinel and a null name. The file extension lives outside the
 * XML and travels only through the setter and clone. Equality and hashing depend on the name
 * alone. The main method is a self-test that round-trips XML, clones, and feeds sentinel values to
 * validate.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Date;

public class HYAOLAPLRO
   extends HYAOLAPBaseXML
   implements Cloneable
   {
   public static final String OBJECTNAME = "HYAOLAPLRO";
   
   public static final String XMLTAG_NAME           = "Name";
   public static final String XMLTAG_DESCRIPTION    = "Desc";
   public static final String XMLTAG_CONTENTS       = "Contents";
   public static final String XMLTAG_USER_NAME      = "UserName";
   public static final String XMLTAG_ACCESS_LEVEL   = "AccessLevel";
   public static final String XMLTAG_UPDATE_DATE    = "UpdateDate";
   public static final String XMLTAG_LRO_TYPE       = "LROType";
   
   public static final int LRO_TYPE_CELL_NOTE   =  0;
   public static final int LRO_TYPE_FILE        =  1;
   public static final int LRO_TYPE_URL         =  2;
   
   public static final int LRO_ACCESS_NONE   =  0;
   public static final int LRO_ACCESS_READ   =  1;
   public static final int LRO_ACCESS_WRITE  =  2;
   
   /**
    * Shared sentinel for absent values: it is the default for missing int tags, and validate also
    * compares the long update date against it after widening, which matches the -1 default used
    * when reading UpdateDate.
    */
   protected static final int NOT_FOUND      = -1;
   
   protected String m_strName;
   protected String m_strDescription;
   protected String m_strContents;
   protected String m_strUserName;
   /**
    * Has no XML tag, so only setFileExt and clone carry it.
    */
   protected String m_strFileExt;
   protected int    m_intAccessLevel;
   /**
    * Milliseconds since the epoch; dump and main pass it to and from java.util.Date.
    */
   protected long   m_lUpdateDate;
   protected int    m_intLROType;
   
   
   public HYAOLAPLRO()
      {
      super(OBJECTNAME);
      }

   public HYAOLAPLRO(String strName, 
                    String strDescription,
                    String strContents,
                    String strUserName,
                    Long lUpdateDate)
      {
      // Runs the no-arg constructor first so the base class gets OBJECTNAME before any field is
      // set. lUpdateDate must be non-null because setUpdateDate(Long) unboxes it. Access level and
      // type keep their default 0, which is LRO_ACCESS_NONE and LRO_TYPE_CELL_NOTE.
      this();
      this.setName(strName);
      this.setDescription(strDescription);
      this.setContents(strContents);
      this.setUserName(strUserName);
      this.setUpdateDate(lUpdateDate);
      }
      
   public HYAOLAPLRO(String strName, 
                    String strDescription,
                    String strContents,
                    String strUserName,
                     Integer intAccessLevel,
                     Long lUpdateDate,
                     Integer intLROType)
      {
      // intAccessLevel and intLROType must be non-null, since both setters unbox their argument.
      this(strName, strDescription, strContents, strUserName, lUpdateDate);
      this.setAccessLevel(intAccessLevel);
      this.setLROType(intLROType);
      }
      
   public Object clone()
      {
      // Builds the copy through the seven-argument constructor rather than Object.clone, so each
      // boxed getter value is unboxed again. No constructor takes the file extension, which is why
      // it is set separately afterwards.
      HYAOLAPLRO aLRO = new HYAOLAPLRO(this.getName(), 
                                     this.getDescription(),
                                     this.getContents(),
                                     this.getUserName(),
                                     this.getAccessLevel(),
                                     this.getUpdateDate(),
                                     this.getLROType());
      aLRO.setFileExt(this.getFileExt());
      return(aLRO);
      }
   
   public void destroy()
      {
      }
      
   public String getName()
      {
      return(m_strName);
      }
      
   public void setName(String strName)
      {
      m_strName = strName;
      }
      
   public String getDescription()
      {
      return(m_strDescription);
      }
   
   public void setDescription(String strDescription)
      {
      m_strDescription = strDescription;
      }
      
   public String getContents()
      {
      return(m_strContents);
      }
   
   public void setContents(String strContents)
      {
      m_strContents = strContents;
      }
      
   public String getUserName()
      {
      return(m_strUserName);
      }
   
   public void setUserName(String strUserName)
      {
      m_strUserName = strUserName;
      }
      
   public String getFileExt()
      {
      return(m_strFileExt);
      }
   
   public void setFileExt(String strFileExt)
      {
      m_strFileExt = strFileExt;
      }
      
   public Integer getAccessLevel()
      {
      // Returns a new box on each call, so callers should compare with intValue rather than with
      // ==.
      return(new Integer(m_intAccessLevel));
      }
   
   public void setAccessLevel(Integer intAccessLevel)
      {
      m_intAccessLevel = (intAccessLevel).intValue();
      }
   
   public void setAccessLevel(int intAccessLevel)
      {
      m_intAccessLevel = intAccessLevel;
      }
   
   public void setAccessLevelNone()
      {
      m_intAccessLevel = LRO_ACCESS_NONE;
      }
      
   public void setAccessLevelRead()
      {
      m_intAccessLevel = LRO_ACCESS_READ;
      }
      
   public void setAccessLevelWrite()
      {
      m_intAccessLevel = LRO_ACCESS_WRITE;
      }
   
   public Long getUpdateDate()
      {
      return(new Long(m_lUpdateDate));
      }
   
   public void setUpdateDate(Long lUpdateDate)
      {
      m_lUpdateDate = lUpdateDate.longValue();
      }
   
   public void setUpdateDate(long lUpdateDate)
      {
      m_lUpdateDate = lUpdateDate;
      }
   
   public Integer getLROType()
      {
      return(new Integer(m_intLROType));
      }
   
   public void setLROType(Integer intType)
      {
      m_intLROType = intType.intValue();
      }
   
   public void setLROType(int intType)
      {
      m_intLROType = intType;
      }
   
   public void setLROTypeCellNote()
      {
      m_intLROType = LRO_TYPE_CELL_NOTE;
      }
   
   public void setLROTypeURL()
      {
      m_intLROType = LRO_TYPE_URL;
      }
   
   public void setLROTypeFile()
      {
      m_intLROType = LRO_TYPE_FILE;
      }

// ------------------------------------------------------------
//   XML support
// ------------------------------------------------------------
   public Boolean objectFromXML(IHYAXMLNodeGen baseNode)
      {
      boolean success = false;
      IHYAXMLNodeGen     node;
      
      try {
         node = this.findXMLNode(baseNode);
         // When no node is found, the fields stay untouched and the result is false.
         if (node != null)
            {
            if (super.objectFromXML(node))
               {
               // Missing tags leave the strings null and the numbers at NOT_FOUND or -1. The
               // fields are overwritten even when validate then fails, and the file extension is
               // not read.
               m_strName       = node.getPropertyString(XMLTAG_NAME, null);
               m_strDescription= node.getPropertyString(XMLTAG_DESCRIPTION, null);
               m_strContents   = node.getPropertyString(XMLTAG_CONTENTS, null);
               m_strUserName   = node.getPropertyString(XMLTAG_USER_NAME, null);
               m_intAccessLevel= node.getPropertyInt(XMLTAG_ACCESS_LEVEL, NOT_FOUND);
               m_lUpdateDate   = node.getPropertyLong(XMLTAG_UPDATE_DATE, -1);
               m_intLROType    = node.getPropertyInt(XMLTAG_LRO_TYPE, NOT_FOUND);
               
               // The outcome rests on validate alone; for example, XML without an LROType tag sets
               // m_intLROType to -1 and yields false.
               success = validate();
               }
            }
         }
      catch (Exception e)
         {
         // Any exception is logged and reported as false, and fields assigned before the throw
         // keep their new values.
         HYAUtil.logException(e);
         }
         
      return(new Boolean(success));
      }
      
   
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen baseNode)
      {
      IHYAXMLNodeGen objNode = super.objectToXMLNode(baseNode);
      if (objNode != null)
         {
         // The file extension is not written here, so it is lost in an XML round trip.
         objNode.createPropertyString(XMLTAG_NAME, m_strName);
         objNode.createPropertyString(XMLTAG_DESCRIPTION, m_strDescription);
         objNode.createPropertyString(XMLTAG_CONTENTS, m_strContents);
         objNode.createPropertyString(XMLTAG_USER_NAME, m_strUserName);
         objNode.createPropertyInt(XMLTAG_ACCESS_LEVEL, m_intAccessLevel);
         objNode.createPropertyLong(XMLTAG_UPDATE_DATE, m_lUpdateDate);
         objNode.createPropertyInt(XMLTAG_LRO_TYPE, m_intLROType);
         }
      
      return(objNode);
      }
      
// ------------------------------------------------------------
//   Object support
// ------------------------------------------------------------
   public boolean equals(Object obj)
      {
      // Equality looks at the name alone; either name may be null.
      if (obj == null) return(false);
      if (!(obj instanceof HYAOLAPLRO)) return(false);
      String name = ((HYAOLAPLRO)obj).getName();
      if (name == null ? this.getName() != null : !name.equals(this.getName())) return(false);
      
      return(true);
      }

   public int hashCode()
      {
      // Consistent with equals, which compares by name alone.
      return((this.getName() == null) ? 0 : this.getName().hashCode());
      }
      
   public String toString()
      {
      // Returns the description, which may be null.
      return(this.getDescription());
      }
   
// ------------------------------------------------------------
//   miscellaneous
// ------------------------------------------------------------
   protected boolean validate()
      {
      if (this.getName() == null) return(false);
      // Only the sentinel is rejected, with no range check, so an access level of 7 or a type of 5
      // still passes. The update date is compared with -1 widened to long, so a real timestamp of
      // -1 ms fails as well.
      if (this.getAccessLevel().intValue() == NOT_FOUND) return(false);
      if (this.getUpdateDate().longValue() == NOT_FOUND) return(false);
      if (this.getLROType().intValue() == NOT_FOUND) return(false);
      
      return(true);
      }
   
   public void dump()
      {
      System.out.println("  LRO Name:     " + m_strName);
      System.out.println("  Description:  " + m_strDescription);
      System.out.println("  Contents:     " + m_strContents);
      System.out.println("  User Name:    " + m_strUserName);
      System.out.print("  Access Level: " + m_intAccessLevel);
      // For codes outside the three constants, only the number and a line break are printed.
      switch (m_intAccessLevel)
         {
         case LRO_ACCESS_NONE: System.out.println("  (None)"); break;
         case LRO_ACCESS_READ: System.out.println("  (Read)"); break;
         case LRO_ACCESS_WRITE: System.out.println("  (Write)"); break;
         default: System.out.println(); break;
         }
      // The stored value is read as epoch milliseconds; -1 shows as one millisecond before the
      // epoch.
      System.out.println("  Update Date:  " + m_lUpdateDate + "  (" + (new Date(m_lUpdateDate).toString()) + ")");
      System.out.print("  Type:         " + m_intLROType);
      switch (m_intLROType)
         {
         case LRO_TYPE_CELL_NOTE: System.out.println("  (Cell Note)"); break;
         case LRO_TYPE_FILE: System.out.println("  (File)"); break;
         case LRO_TYPE_URL: System.out.println("  (URL)"); break;
         default: System.out.println(); break;
         }
      System.out.println();
   
      }

   public static void main(String[] args)
      {
      HYAOLAPLRO aLRO;
      
      // The self-test builds a record, serializes it, parses it into a new object and
      // re-serializes it, treating identical XML strings as proof that every serialized field
      // survived.
      aLRO = new HYAOLAPLRO("LRO_Name", "This is the LRO Description", "These are the LRO Contents", "User Name", new Long((new Date()).getTime()));
      aLRO.setLROTypeCellNote();
      aLRO.setAccessLevelWrite();
      aLRO.checkValid();
      
      String strXML0 = aLRO.objectToXMLString();
      System.out.println(strXML0);
      
      HYAOLAPLRO newLRO = new HYAOLAPLRO();
      newLRO.objectFromXML(strXML0);
      String strXML1 = newLRO.objectToXMLString();
      
      if (strXML0.equals(strXML1))
         System.out.println("LROs Match !!");
         else
         {
         System.out.println("NO MATCH ---------");
         System.out.println(strXML1);
         }
         
      // The clone is taken from the parsed object, so matching strXML1 and strXML2 shows that
      // clone preserves all serialized fields.
      HYAOLAPLRO cloneLRO = (HYAOLAPLRO)newLRO.clone();
      String strXML2 = cloneLRO.objectToXMLString();
      
      if (strXML1.equals(strXML2))
         System.out.println("LRO Clones Match !!");
         else
         {
         System.out.println("NO CLONE MATCH ---------");
         System.out.println(strXML2);
         }
      
      System.out.println("\n\nSetting to URL...");
      cloneLRO.setLROTypeURL();
      cloneLRO.setAccessLevelNone();
      cloneLRO.checkValid();
      
      System.out.println("\n\nSetting to File...");
      cloneLRO.setLROTypeFile();
      cloneLRO.setAccessLevelRead();
      cloneLRO.checkValid();
      
      System.out.println("\n\nSetting to Cell Note...");
      cloneLRO.setLROTypeCellNote();
      cloneLRO.setAccessLevelWrite();
      cloneLRO.checkValid();
      
      // valid data, now check for bogus data
      cloneLRO.setLROType(new Integer(NOT_FOUND));
      // Each bogus step sets one field to the sentinel, expects a failure, and restores that field
      // before the next step, so every failure has a single cause. The final check with a fresh
      // date should pass.
      cloneLRO.checkValid();
      cloneLRO.setLROTypeCellNote();
      cloneLRO.setAccessLevel(new Integer(NOT_FOUND));
      cloneLRO.checkValid();
      cloneLRO.setAccessLevelWrite();
      cloneLRO.setName(null);
      cloneLRO.checkValid();
      cloneLRO.setName("LRO_Name");
      cloneLRO.setUpdateDate(new Long(NOT_FOUND));
      cloneLRO.checkValid();
      cloneLRO.setUpdateDate(new Long((new Date()).getTime()));
      cloneLRO.checkValid();
      }
   
   protected void checkValid()
      {
      // The state is dumped before it is judged, so the printed values are the ones that passed or
      // failed validation.
      this.dump();
      if (!this.validate()) 
         System.out.println("Failed Validation !!!");
         else
         System.out.println("Passed Validation !!!");
      System.out.println();
      }
   }
