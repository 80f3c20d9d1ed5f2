package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * A dimension member with name, alias, hierarchy, selection mode and display settings, serialized
 * under the short tags below. Renaming a tag stops XML written with the old tag from being read.
 */
public class HYAOLAPMember 
   extends HYAOLAPPropertiedObject
   implements IHYAOLAPMember, Cloneable
   {
   public static final String OBJECTNAME = "Mbr";
   
   public static final String XMLTAG_MEMBERNAME     = "n";
   public static final String XMLTAG_RESOLVEDNAME   = "rn";
   public static final String XMLTAG_ALIAS          = "a";
   public static final String XMLTAG_DIMNAME        = "d";
   public static final String XMLTAG_HIERNAME       = "h";
   public static final String XMLTAG_SELMODE        = "s";
   public static final String XMLTAG_LEVELNO        = "l";
   public static final String XMLTAG_INDENT         = "i";
   public static final String XMLTAG_SELMODEINFO    = "smi";
   public static final String XMLTAG_TYPE           = "t";
   public static final String XMLTAG_DISPLAYCODE    = "dc";
   public static final String XMLTAG_HAS_CHILDREN   = "hc";
   
   /** Display code for members without special display handling */
   public static final int DISPLAY_CODE_NONE = 0;
   
   /** Display code for HFM entity members; their display names get period formatting */
   public static final int DISPLAY_CODE_HFM_ENTITY = 1;
   
   protected HYAOLAPDimSelection dimSelection;
   protected String              dimName;
   protected String              hierName;
   protected String              name;
   protected String              alias;
   protected int                 selMode;
   protected String              selModeInfo;
   protected int                 level;
   protected int                 indent;
   protected int                 memberType;
   protected int                 displayCode = DISPLAY_CODE_NONE;
   protected boolean             bHasChildren = true;
   
   // we need a place to hold a possible new name for sub vars (which have no 
   // real name until instantiated against a live connection - for display only)
   protected String              subVarResolvedName = null;
   
   /**
    * dimName stays null; getHierName falls back to getDimName when hierName is blank.
    */
   public HYAOLAPMember()
      {
      super(OBJECTNAME);
      dimSelection = null;
      hierName     = "";
      name         = "";
      alias        = "";
      level        = 0;
      indent       = 0;
      selMode      = 0;
      selModeInfo = null;
      memberType = 0;
      }
   
   public HYAOLAPMember(String strName, String strAlias, 
      HYAOLAPDimSelection newDimSelection, Integer intLevel)
      {
      this();
      // alias is assigned directly rather than through setAlias, so a blank alias stays blank in
      // the field. getAlias still falls back to the name.
      dimSelection = newDimSelection;
      if (dimSelection != null) dimName = dimSelection.getName();
      name = strName;
      alias = strAlias;
      // A null level means 0.
      level = (intLevel == null) ? 0 : intLevel.intValue();
      indent = 0;
      selMode = 0;
      selModeInfo = null;
      }
      
   public HYAOLAPMember(String strName, String strAlias, 
      String newDimName, Integer intLevel)
      {
      this();
      dimName = newDimName;
      name = strName;
      alias = strAlias;
      level = (intLevel == null) ? 0 : intLevel.intValue();
      indent = 0;
      selMode = 0;
      selModeInfo = null;
      }
   
   public void destroy()
      {
      }
   
   /**
    * Copies this object's fields into <code>copy</code>.  The object
    * <code>copy</code> is not reinitialized before copying.
    *
    * @param copy The object to copy into.
    * @return true if the copy succeeded; false if <code>copy</code> is null.
    */
   public boolean copyInto(HYAOLAPMember copy)
      {
      // Copies only the fields below and nothing held by HYAOLAPPropertiedObject. dimSelection is
      // shared by reference, not duplicated.
      boolean success = false;
      
      if (copy != null)
         {
         copy.setDimName(this.dimName);
         // setDimSelection overwrites dimName with the selection's name when the selection is
         // non-null, so it has to follow setDimName.
         copy.setDimSelection(this.dimSelection);
         copy.setHierName(this.hierName);
         // The name must be set before the alias, because setAlias replaces a blank alias with the
         // target's current name. A blank source alias therefore becomes this member's name on the
         // copy.
         copy.setName(this.name);
         copy.setAlias(this.alias);
         copy.setSelMode(this.selMode);
         copy.setSelModeInfo(this.selModeInfo);
         copy.setLevel(new Integer(this.level));
         copy.setIndent(this.indent);
         
         // The raw field is copied, because getResolvedName returns null for names not starting
         // with "$".
         copy.setResolvedName(this.subVarResolvedName);
         copy.setDisplayCode(this.displayCode);
         copy.setHasChildren(this.bHasChildren);
         
         copy.setType(memberType);
         
         success = true;
         }
         
      return(success);
      }
   
   /**
    * Determines if the member has an advanced selection mode.
    *
    * @param newMember - the member to be tested.
    * @return <code>true</code> if the member's selection mode is one of
    * the advanced modes (msCHILDREN, msPARENT, msSIBLING, msDIMBOTTOM, msLEVEL or msGENERATION).
    */
   public static boolean hasAdvancedSelectionMode(HYAOLAPMember newMember)
      {
      // newMember must be non-null.
      boolean result = false;
      
      switch (newMember.getSelMode().intValue())
         {
         case IHYAOLAPTypes.msCHILDREN:
         case IHYAOLAPTypes.msPARENT:
         case IHYAOLAPTypes.msSIBLING:
         case IHYAOLAPTypes.msDIMBOTTOM:
         case IHYAOLAPTypes.msLEVEL:
         case IHYAOLAPTypes.msGENERATION:
            result = true;
            break;
         default:
            break;
         }
      
      return(result);
      }
   
   public Object clone()
      {
      // Shallow copy through copyInto, which sets out what is shared and what is left out.
      HYAOLAPMember aMember = new HYAOLAPMember();
      this.copyInto(aMember);
      return(aMember);
      }
   
   /**
    * Converts object to XML, then creates a new object
    * from scratch based on the XML that was just generated.  This
    * method returns a completely separate object.
    *
    * @return A deep clone of <code>this</code>, or <code>null</code> if
    * the XML round trip failed.
    */
   public HYAOLAPMember deepClone()
      {
      // dimSelection is not written to XML, so the copy has none and keeps only the dimension name
      // taken from getDimName. A blank alias is not written either and comes back as null.
      HYAOLAPMember newMem = null;
      String strXML = this.objectToXMLString();
      
      if (strXML != null)
         {
         HYAOLAPMember tmpMem = new HYAOLAPMember();
         
         if (tmpMem.objectFromXML(strXML)) newMem = tmpMem;
         }
      
      return(newMem);
      }
   
   public Integer getLevel()
      {
      return(new Integer(level));
      }
   
   public void setLevel(Integer intLevel)
      {
      // Unlike setSelMode, setIndent and setType, a null level is not mapped to 0 and throws
      // NullPointerException.
      level = intLevel.intValue();
      }
   
   public String getName()
      {
      return(name);
      }
   
   public void setName(String strName)
      {
      name = strName;
      }
   
   public String getAlias()
      {
      // Falls back to the name, so the result is blank only when the name is.
      if ((alias == null) || (alias.trim().length() == 0)) return(name);
      return(alias);
      }
   
   public void setAlias(String strAlias)
      {
      // Takes a snapshot of the current name. After setName("A"), setAlias(""), setName("B"),
      // getAlias() still returns "A".
      if ((strAlias == null) || (strAlias.trim().length() <= 0))
         alias = name;
         else
         alias = strAlias;
      }
   
   public String getDimName()
      {
      // A set selection wins over the stored dimName, even if the selection was renamed after
      // dimName was copied.
      if (dimSelection != null) 
         return(dimSelection.getName());
         else
         return(dimName);
      }
   
   public void setDimName(String newDimName)
      {
      dimName = newDimName;
      }
   
   public void setDimSelection(HYAOLAPDimSelection newDimSelection)
      {
      dimSelection = newDimSelection;
      if (dimSelection != null) dimName = dimSelection.getName();
      }
   
   public HYAOLAPDimSelection getDimSelection()
      {
      return(dimSelection);
      }
   
   public String getHierName()
      {
      if ((hierName == null) || (hierName.trim().length() == 0)) return(this.getDimName());
      return(hierName);
      }
   
   public void setHierName(String newHierName)
      {
      hierName = newHierName;
      }
   
   public Integer getSelMode()
      {
      return(new Integer(selMode));
      }
   
   public void setSelMode(Integer intSelMode)
      {
      if (intSelMode != null)
         this.setSelMode(intSelMode.intValue());
         else
         this.setSelMode(IHYAOLAPTypes.msMEMBER);
      }
   
   public void setSelMode(int newMode)
      {
      selMode = newMode;
      }

   public void setSelModeInfo(String modeInfo)
      {
      selModeInfo = modeInfo;
      }
   
   public String getSelModeInfo()
      {
      return(selModeInfo);
      }
   
   public Integer getIndent()
      {
      return(new Integer(indent));
      }
      
   public void setIndent(int newIndent)
      {
      indent = newIndent;
      }
      
   public void setIndent(Integer newIndent)
      {
      if (newIndent != null)
         setIndent(newIndent.intValue());
         else
         setIndent(0);
      }
   
   /**
    * Get the member type.
    *
    * @return The type of the member.
    */
   public Integer getType()
      {
      return(new Integer(memberType));
      }
      
   /**
    * Set the member's type.
    *
    * @param newType Type of the member.
    */
   public void setType(int newType)
      {
      memberType = newType;
      }
   
   /**
    * Set the member's type; <code>null</code> sets type 0.
    *
    * @param newType Type of the member.
    */
   public void setType(Integer newType)
      {
      if (newType != null)
         setType(newType.intValue());
      else
         setType(0);
      }
   
   public void setResolvedName(String newString)
      {
      subVarResolvedName = newString;
      }
   
   public String getResolvedName()
      {
      // name must be non-null here. The no-arg constructor and objectFromXML give "", but the
      // other constructors and setName accept null.
      if (name.startsWith("$"))
         return(subVarResolvedName);
         else
         return(null);
      }
   
   public boolean isSubVar()
      {
      // A "$" name alone is not enough; the resolved name must also be non-blank.
      return(name.startsWith("$") &&
             (subVarResolvedName != null) &&
             (subVarResolvedName.trim().length() > 0));
      }
   /**
    * Get the Display Code for the member.  Used for getDisplayName()
    *
    * @see HYAOLAPMember#getDisplayName
    */
   public int getDisplayCode()
      {
      return(displayCode);
      }
      
   public void setDisplayCode(int newCode)
      {
      displayCode = newCode;
      }

   public void setHasChildren(boolean bChildren)
      {
      bHasChildren = bChildren;
      }

   public boolean hasChildren()
      {
      return(bHasChildren);
      }
   
   /**
    * Get the member's name as it should be displayed in the UI.
    * Depending on the dimension selection's name type this is the name,
    * the alias, or the name followed by the alias.  A member with the DTS
    * selection mode may be shown as its DTS function call instead, and
    * HFM entity members get their display name run through
    * <code>HYAUtil.parseToPeriod</code>.
    * @param ignoreAliases Whether a DTS member should be shown as its
    * DTS function call.
    * @param resolveSubVar Whether any SubVar node should be resolved to its
    * "real time" member name.
    * @return The member's name.
    */
   public String getDisplayName(boolean ignoreAliases, boolean resolveSubVar)
      {
      // Name type 0 gives the name, 3 gives name and alias (e.g. "100" and "Cola" give "100
      // Cola"), and any other type gives the alias. Without a selection the name is used and
      // selectionMode stays 0, so HFM formatting still applies.
      int selectionMode = 0;
      StringBuffer sbDisplay = new StringBuffer();
      
      String strResult = "";
      
      if (this.getDimSelection() != null)
         {
         selectionMode = this.getDimSelection().getNameType();
         switch (selectionMode)
            {
            case 0:
               // just member names
               sbDisplay.append(this.getName().trim());
               break;
            case 3:
               // member name and member alias
               sbDisplay.append(this.getName().trim()).append(" ").append(this.getAlias().trim());
               break;
            default:
               // fall back to aliases 
               sbDisplay.append(this.getAlias().trim());
               break;
            }
         
         }
         else 
         {
         sbDisplay.append(this.getName().trim());
         }
      
      // For a resolved sub var, the resolved name replaces the whole text, alias included.
      if (resolveSubVar)
         sbDisplay = (this.isSubVar()) ? new StringBuffer(this.getResolvedName()) : sbDisplay;
         
      // process DTS
      if ((ignoreAliases) && (this.getSelMode().intValue() == IHYAOLAPTypes.msDTS))
         {
         // getDTSVarName never returns null, so trim is safe. An empty result falls back to the
         // normal display text.
         String strDTS = getDTSVarName(resolveSubVar);
         strResult = (strDTS.trim().length() > 0) ? strDTS : sbDisplay.toString();
         }
         else
         {
         strResult = sbDisplay.toString();
         }
      
      // fix up HFM periods
      if ((this.getDisplayCode() == HYAOLAPMember.DISPLAY_CODE_HFM_ENTITY) &&
          (selectionMode != 1))
         {
         // Skipped only for name type 1.
         strResult = HYAUtil.stripFirstSegment(strResult);
         }
      
      return(strResult);
      }
   
   public String getDisplayName(boolean ignoreAliases)
      {
      return(this.getDisplayName(ignoreAliases, true));
      }
   
   /**
    * Get the member's name as it should be displayed in the UI.
    *
    * @return The member's name.
    */
   public String getDisplayName()
      {
      return(this.getDisplayName(true, true));
      }
      
   /**
    * Returns the IHYAOLAPTypes-defined DTS string for the member, chosen
    * by its selection mode info, followed by the member's name, in the form
    * <code>DTS( "name" )</code>.
    * @param resolveSubVar Whether any SubVar node should be resolved to its
    * "real time" member name.
    * @return The DTS variable name of the member, or an empty string if the
    * member is not a DTS member or an error occurs.
    */
   public String getDTSVarName(boolean resolveSubVar)
      {
      String strDTSResult = "";
      
      if (this.getSelMode().intValue() == IHYAOLAPTypes.msDTS)
         try {
            // selModeInfo holds the table index plus msDTS, so "15" selects DTS_TYPE_STRINGS[1].
            // Null, non-numeric or out-of-range values throw, are caught below, and leave the
            // result as "".
            int intMode = Integer.parseInt(this.getSelModeInfo()) - IHYAOLAPTypes.msDTS;
            String strDTSMode = IHYAOLAPTypes.DTS_TYPE_STRINGS[intMode];
            String strMemberName;
            StringBuffer sbMemberName = new StringBuffer();
            int selectionMode = 0;
      
            // This name switch mirrors the one in getDisplayName, so change both together.
            if (this.getDimSelection() != null)
               {
               selectionMode = this.getDimSelection().getNameType();
               switch (selectionMode)
                  {
                  case 0:
                     // just member names
                     sbMemberName.append(this.getName().trim());
                     break;
                  case 3:
                     // member name and member alias
                     sbMemberName.append(this.getName().trim()).append(" ").append(this.getAlias().trim());
                     break;
                  default:
                     // fall back to aliases 
                     sbMemberName.append(this.getAlias().trim());
                     break;
                  }
               }
               else
               {
               sbMemberName.append(this.getName().trim());
               }
            strMemberName = sbMemberName.toString();
            if (resolveSubVar)
               strMemberName = (this.isSubVar()) ? this.getResolvedName() : sbMemberName.toString();
         
            strDTSResult = (new StringBuffer(strDTSMode)).append(
                              "( \"").append(strMemberName).append("\" )").toString();
            }
            catch (Exception e)
            {
            HYAUtil.logException(e);
            }
         
      return(strDTSResult);
      }
   
   /**
    * Returns the DTS variable name of the member with SubVars resolved.
    * @return the DTS variable name, or an empty string if the member is
    * not a DTS member or an error occurs.
    */
   public String getDTSVarName()
      {
      return(getDTSVarName(true));
      }
   
// -----------------------------------------------------------
//  XML Support 
// -----------------------------------------------------------
   public Boolean objectFromXML(IHYAXMLNodeGen baseNode)
      {
      // Unlike HYAOLAPLRO, exceptions are not caught here. dimSelection is never restored from
      // XML, only dimName.
      boolean success = false;
      IHYAXMLNodeGen aNode = this.findXMLNode(baseNode);
      
      if (aNode != null)
         if (super.objectFromXML(aNode))
            {
            // name defaults to "" so the "$" checks never see null after reading. alias and
            // hierName default to null, which their getters turn into fallbacks.
            name       = aNode.getPropertyString(XMLTAG_MEMBERNAME, "");
            subVarResolvedName = aNode.getPropertyString(XMLTAG_RESOLVEDNAME, "");
            alias      = aNode.getPropertyString(XMLTAG_ALIAS, null);
            dimName    = aNode.getPropertyString(XMLTAG_DIMNAME, null);
            hierName   = aNode.getPropertyString(XMLTAG_HIERNAME, null);
            level      = aNode.getPropertyInt(XMLTAG_LEVELNO, 0);
            indent     = aNode.getPropertyInt(XMLTAG_INDENT, 0);
            selMode    = aNode.getPropertyInt(XMLTAG_SELMODE, 0);
            selModeInfo= aNode.getPropertyString(XMLTAG_SELMODEINFO, null);
            memberType = aNode.getPropertyInt(XMLTAG_TYPE, 0);
            displayCode = aNode.getPropertyInt(XMLTAG_DISPLAYCODE, DISPLAY_CODE_NONE);
            bHasChildren = aNode.getPropertyBool(XMLTAG_HAS_CHILDREN, true);
            
            success = true;
            }
         
      return(success ? Boolean.TRUE : Boolean.FALSE);
      }
   
   public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen baseNode)
      {
      IHYAXMLNodeGen parentNode = super.objectToXMLNode(baseNode);
      
      if (parentNode != null)
         {
         parentNode.createPropertyString(XMLTAG_MEMBERNAME, name);
         parentNode.createPropertyString(XMLTAG_RESOLVEDNAME, subVarResolvedName);
         // only store a non-empty alias
         if ((alias != null) && (alias.trim().length() > 0))
            parentNode.createPropertyString(XMLTAG_ALIAS, alias);
         // Writes getDimName(), so a set selection's name is stored instead of the field.
         parentNode.createPropertyString(XMLTAG_DIMNAME, this.getDimName());
         if ((hierName != null) && (hierName.trim().length() > 0))
            parentNode.createPropertyString(XMLTAG_HIERNAME, hierName);
         // Zero and blank values are omitted, and objectFromXML reads them back as the same 0 or
         // null defaults.
         if (level != 0) parentNode.createPropertyInt(XMLTAG_LEVELNO, level);
         if (indent != 0) parentNode.createPropertyInt(XMLTAG_INDENT, indent);
         if (selMode != 0) parentNode.createPropertyInt(XMLTAG_SELMODE, selMode);
         if ((selModeInfo != null) && (selModeInfo.trim().length() > 0)) parentNode.createPropertyString(XMLTAG_SELMODEINFO, selModeInfo);
         // Type, display code and hasChildren are always written; hasChildren defaults to true
         // when absent on read.
         parentNode.createPropertyInt(XMLTAG_TYPE, memberType);
         parentNode.createPropertyInt(XMLTAG_DISPLAYCODE, displayCode);
         parentNode.createPropertyBool(XMLTAG_HAS_CHILDREN, bHasChildren );
         }
      
      return(parentNode);
      }
   
// -----------------------------------------------------------
//  miscellaneous support 
// -----------------------------------------------------------
   public void dump()
      {
      // Uses the getters, so the alias and hierarchy fallbacks are shown rather than the raw
      // fields.
      System.out.println("      member Name:        " + this.getName());
      System.out.println("      member Alias:       " + this.getAlias());
      System.out.println("      member Dim Name:    " + this.getDimName());
      System.out.println("      member Hier Name:   " + this.getHierName());
      System.out.println("      member Sel Mode:    " + this.getSelMode());
      System.out.println("      member SelModeInfo: " + this.getSelModeInfo());
      System.out.println("      member Indent:      " + this.getIndent());
      System.out.println("      member HasChildren: " + this.hasChildren());
      System.out.println();
      }
   
   }
