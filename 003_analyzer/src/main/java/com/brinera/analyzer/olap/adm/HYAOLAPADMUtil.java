/*
 * Builds ALE query text for OLAP dimension selections. getDimSelQueryString turns a selection into
 * one parenthesised SELECT subquery and calls getMemberQueryString once per selected member. When
 * the selection has no members, it uses the default-member subquery from
 * getDimSelDefaultQueryString instead. getMemberQueryString maps each member's selection mode to
 * one ALE function call. For the previous-members mode it also queries the dimension for
 * same-level members, and it may rename the passed member in place.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSubsets;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

class HYAOLAPADMUtil implements IHYAOLAPTypes {
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.olap.adm.HYAResOLAPADMUtil");

  /**
   * Sentinel index for "not located yet", used by the previous-members search and as the starting
   * value of the DTS index.
   */
  protected static final int NOT_FOUND = -1;

  /**
   * Returns the ALE for one member, chosen by its selection mode, and returns an empty string for
   * a mode not listed. bShowParent is written as the last argument for CHILDREN, DESCENDANTS and
   * ANCESTORS, while PARENT always gets false and SIBLINGS always gets true. dim is needed only by
   * the previous-members mode.
   */
  static String getMemberQueryString( HYAOLAPMember member, Boolean bShowParent, IHYAOLAPDim dim ) throws HYAOLAPException {
    /*
     * This method takes in member and returns the ALE for this member
     */
    StringBuffer result = new StringBuffer("");

    String selModeInfo;
    switch( member.getSelMode() )    {
      case msMEMBER:
        result.append( new StringBuffer().append("MEMBER( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\" )").toString() );
        break;
      
      case msCHILDREN:
        result.append( new StringBuffer().append("CHILDREN( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\", ").append( bShowParent ).append(" )").toString() );
        break;
      
      case msDESCENDANT:
        result.append( new StringBuffer().append("DESCENDANTS( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\", ").append( bShowParent ).append(" )").toString() );
        break;
      
      case msPARENT:
        result.append( new StringBuffer().append("PARENT( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\", false )").toString() );
        break;
      
      case msANCESTOR:
        result.append( new StringBuffer().append("ANCESTORS( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\", ").append( bShowParent ).append(" )").toString() );
        break;
      
      case msSIBLING:
        result.append( new StringBuffer().append("SIBLINGS( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\", true )").toString() );
        break;
      
      case msDIMBOTTOM:
        // The top and bottom hierarchy forms take only the hierarchy name; the member name is not
        // used.
        result.append( new StringBuffer().append("BOTTOMOFHIERARCHY( \"").append( member.getHierName() ).append("\" )").toString() );
        break;
      
      case msDIMTOP:
        result.append( new StringBuffer().append("TOPOFHIERARCHY( \"").append( member.getHierName() ).append("\" )").toString() );
        break;
      
      case msLEVEL:
        result.append( new StringBuffer().append("ONSAMELEVELAS( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\" )").toString() );
        break;
      
      case msGENERATION:
        result.append( new StringBuffer().append("OFSAMEGENERATION( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\" )").toString() );
        break;
      
      case msPREVIOUS: {
        /*
         * If the member name starts with "$", replace it with the substitution variable value.
         * selModeInfo gives how many previous members to get (prevCount).
         * The query gets all members on the same level as the member,
         * and the ALE for up to prevCount previous members and the member itself is returned.
         */
        String mbrName = member.getName();
        // A "$" name is resolved through the cube's substitution variables only when dim is given.
        // setName writes the resolved name back into the caller's member, so the same-level query
        // and any later use of that member see the value, not the variable.
        if( dim != null && mbrName.startsWith( "$" ) ) {
          mbrName = ((IHYAOLAPADMCubeExtended)dim.getCube().getExtendedInterface()).getSubVar( member.getName() );
          member.setName( mbrName );
        }
        selModeInfo = member.getSelModeInfo();
        // The count must be present and non-blank before parsing; a blank value raises its own
        // error code, separate from a non-numeric one.
        if( selModeInfo == null || selModeInfo.trim().length() == 0 ) {
          throw new HYAOLAPException( 100, 1, false, 16016 );
        }
        int prevCount;
        try {
          prevCount = Integer.parseInt( selModeInfo );
          if( prevCount < 0 ) {
            // For example, "-3" and "3" both give a count of 3.
            prevCount *= -1;        /* negative counts are treated as positive */
          }
        } catch( NumberFormatException e ) {
          Object[] arguments = { selModeInfo };
          throw new HYAOLAPException( 100, 1, false, 16017, arguments );
        }

        // This check comes after the count is validated, so a bad count is reported even when dim
        // is also missing.
        if( dim == null ) {
          String strTmpDimName = member.getDimName();
          Object[] arguments = { strTmpDimName };
          throw new HYAOLAPException( 100, 1, false, 16018, arguments );
        }
        
        /* Get members on the same level */
        String strQuery =  new StringBuffer().append(" Select name From \"").append( member.getDimName() ).append("\" Where OnSameLevelAs(\"").append( member.getName() ).append("\", \"").append( member.getDimName() ).append("\" )").toString(); 
        List mbrList    = ((HYAOLAPADMDim)dim).getQueryMembers( strQuery );

        /*
         * Get the index of the original member passed in (need for offset calcs)
         */
        int mbrIx = NOT_FOUND;
        int memberCounter = 0;
        Iterator mbrItr = mbrList.iterator();
        // The loop stops at the first case-insensitive name match. memberCounter counts the
        // entries examined, so mbrIx ends as the zero-based position of that match.
        while( mbrIx == NOT_FOUND && mbrItr.hasNext() ) {
          HYAOLAPMember mbr = (HYAOLAPMember)mbrItr.next();
          if( mbr.getName().equalsIgnoreCase( member.getName() ) ) {
            mbrIx = memberCounter;
          }
          memberCounter++;
        }

        if( mbrIx == NOT_FOUND ) {
          String memName = member.getName();
          String dimName = member.getDimName();
          Object[] arguments = { memName, dimName };
          throw new HYAOLAPException( 100, 1, false, 16019, arguments );
        }

        // For example, with mbrIx 5 and prevCount 3, startIx is 2 and members 2 through 5 are
        // emitted, which is four MEMBER calls. With mbrIx 1 and prevCount 3, startIx is clamped to
        // 0 and only members 0 and 1 are emitted.
        int startIx = mbrIx - prevCount;
        if( startIx < 0 ) {
          startIx = 0;
        }

        /*
         * Get prevCount names, and add 'em up...
         */
        for( int ix=startIx; ix<=mbrIx; ix++ ) {
          HYAOLAPMember mbr = (HYAOLAPMember)mbrList.get(ix);
          result.append ( new StringBuffer().append("MEMBER( \"").append( mbr.getName() ).append("\", \"").append( mbr.getHierName() ).append("\" )").toString() );
          // The separator goes between entries only, so the last MEMBER call (the original member)
          // has no trailing comma.
          if( ix<mbrIx )
          	{
            result.append( ",\n" );
          	}
        }
        break;
      }
      case msSUBSET: {
        String strXMLSubsets = member.getSelModeInfo();
        // Without subset XML, the mode falls back to a plain MEMBER call on the member itself.
        if( strXMLSubsets == null || strXMLSubsets.trim().length() <=0 ) {
          result.append( new StringBuffer().append("MEMBER( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\" )").toString() );
        } 
        else {
          // The subsets object is built with the member's own XML parser class and filled from the
          // XML before toALE renders it. Both casts require the objects to extend HYAXMLBase.
          HYAOLAPSubsets subsets = new HYAOLAPSubsets( ((HYAXMLBase)member).getXMLParserClass() );
          ((HYAXMLBase)subsets).objectFromXML( strXMLSubsets );
          result.append( subsets.toALE( member ) );
        }
        break;
      }
      case msSUBVAR: {
        /*
         * Same as "MEMBER"
         */
        result.append( new StringBuffer().append("MEMBER( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\" )").toString() );
        break;
      }
      case msATTRIBUTE: {
        // selModeInfo goes in the first argument and the member name in the second; the hierarchy
        // name is not used in this form.
        result.append( new StringBuffer().append("Property( \"").append( member.getSelModeInfo() ).append("\", \"").append( member.getName() ).append("\" )").toString() );
        break;
      }
      case msDTS:
        /*
         * selModeInfo minus msDTS is the index into DTS_TYPE_STRINGS.
         */
        selModeInfo = member.getSelModeInfo();
        if( selModeInfo == null || selModeInfo.trim().length() == 0 ) {
          throw new HYAOLAPException( 100, 1, false, 16020 );
        }
        int dtsType = NOT_FOUND;
        try {
          // For example, selModeInfo "15" gives index 1. Values below msDTS or past the end of
          // DTS_TYPE_STRINGS are rejected just below.
          dtsType = Integer.parseInt( selModeInfo ) - msDTS;
        } catch( NumberFormatException e ) {
          Object[] arguments = { selModeInfo };
          throw new HYAOLAPException( 100, 1, false, 16021, arguments );
        }
        // Rejecting the index before the array access turns an out-of-range value into a
        // HYAOLAPException with the original text as its argument.
        if( dtsType < 0 || dtsType >= IHYAOLAPTypes.DTS_TYPE_STRINGS.length ) {
          Object[] arguments = { selModeInfo };
          throw new HYAOLAPException( 100, 1, false, 16022, arguments );
        }

        // The table entry is written directly as the ALE function name, and it takes the member
        // and hierarchy like the other member functions.
        String strDTSType = IHYAOLAPTypes.DTS_TYPE_STRINGS[dtsType];
        result.append( new StringBuffer().append(strDTSType).append("( \"").append( member.getName() ).append("\", \"").append( member.getHierName() ).append("\" )").toString() );
        break;
      // An unrecognised mode leaves result empty, so the caller receives "".
      default:
        break;
    }
    return( result.toString() );
  }


  /**
   * Returns a new buffer with the default-member subquery. It is empty for DIMTYPE_ATTRIBUTE on
   * AXIS_FILTER and for DIMTYPE_ATTRIBUTE_CALC. The axis must not be null.
   */
  static StringBuffer getDimSelDefaultQueryString( HYAOLAPDimSelection dimSel, String mbrLabelId ) {
    StringBuffer result;

    /*
     * No default member query for DIMTYPE_ATTRIBUTE on AXIS_FILTER, or for DIMTYPE_ATTRIBUTE_CALC on any axis.
     */
    int dimType = dimSel.getDimType();
    if(   (dimSel.getAxis().intValue() == AXIS_FILTER && dimType == DIMTYPE_ATTRIBUTE) || (dimType == DIMTYPE_ATTRIBUTE_CALC) ) {
      result = new StringBuffer("");
    } 
    else {
      // The leading newline and indent match the subquery that getDimSelQueryString opens, so
      // either form drops into the same place in a larger query. The column selected is the given
      // mbrLabelId.
      result =  new StringBuffer(new StringBuffer().append("\n       ( SELECT \"").append( mbrLabelId ).append("\" FROM \"").append( dimSel.getDimName() ).append("\" WHERE Duplicate(false), MEMBER( \"").append( dimSel.getDefaultMember().getName() ).append("\", \"").append( dimSel.getHierName() ).append("\" ))").toString());
    }
    return( result );
  }


  /**
   * Joins the ALE of every selected member with ", " inside one SELECT subquery and closes it with
   * ")" after the last member. A HYAOLAPException from any member stops the whole build.
   */
  static StringBuffer getDimSelQueryString( HYAOLAPDimSelection dimSel, Boolean bShowParent, String mbrLabelId, IHYAOLAPDim dim  ) throws HYAOLAPException {
    StringBuffer result = new StringBuffer("");

    /*
     * Iterate over all of dimSel's members
     */
    boolean haveMember = false;
    List selMemberList = dimSel.getAllMembers();
    Iterator memberIterator = selMemberList.iterator();
    // The SELECT header is written only when there is at least one member, so it is always matched
    // by the ")" written after the final member.
    if( memberIterator.hasNext() ) {
      result.append( new StringBuffer().append("\n       ( SELECT \"").append( mbrLabelId ).append("\" FROM \"").append( dimSel.getDimName() ).append("\" WHERE Duplicate(false), ").toString());

      while( memberIterator.hasNext() ) {
        HYAOLAPMember member = (HYAOLAPMember)memberIterator.next();
        result.append( getMemberQueryString( member, bShowParent, dim ) );
        if( memberIterator.hasNext() ) {
          result.append( ", " );
        } 
        else {
          result.append( ")" );
        }
        haveMember = true;
      }
    }
    else {
      /*
       * No members selected: fall back to the default member query.
       */
      result = getDimSelDefaultQueryString( dimSel, mbrLabelId );
    }

    return( result );
  }
}
