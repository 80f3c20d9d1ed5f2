/*
 * Static helpers that produce HFM query text. getDriverVersion reads the "Driver's Version"
 * property of the domain's DriverCapabilities child. buildMemberSelection turns one MemberSpec's
 * numeric selection mode into a function-call string whose arguments are wrapped in double quotes.
 * buildSelectWhere wraps one or more of those selections in a "( SELECT result FROM source WHERE
 * ...)" clause. When the selection has no member specs, it falls back to buildSelectFromMember,
 * which emits a single MEMBER clause or nothing for certain system selections.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.common.MemberSelection;
import com.brinera.analyzer.olap.common.MemberSpec;
import com.brinera.analyzer.olap.DimensionSource;
import com.brinera.analyzer.utils.exception.olap.OlapQueryException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPPropertiedInstance;

import java.util.Iterator;

/**
 * Builds the HFM member selection and select clauses of a query.
 */

class HfmMdxQueryBuilder implements DimensionSource {

  /**
   * Returns "" when any step throws. The result is null if the property itself is null. The log
   * line joins key and value with no separator.
   */
  public static String getDriverVersion(IAPDomain ownerObj) {
    String value = "";
    try {
      IAPComposite composite = (IAPComposite) ownerObj;
      IAPBase dcObj = composite.getChild( null,"DriverCapabilities", "DriverCapabilities"  );
      String key =  "Driver's Version";
      IAPPropertiedInstance ipi = (IAPPropertiedInstance)dcObj;
      value = ipi.getPropertyValue(key);
      HYAUtil.logInfo(key + value );
    }
    catch (Exception e) {
      HYAUtil.logException(e);
      value = "";
    }
    return value;
  }

  /**
   * Example: mode 1, member "Sales", dimension "Account", flatSpec true and qualifier Q produce
   * CHILDREN( "Sales", "Account", true, "Q" ). Every mode calls getQualifier().toString(), so the
   * qualifier must be non-null. An unknown mode is logged and yields "".
   */
  protected static String buildMemberSelection(MemberSpec mSpec, Boolean flatSpec, Dimension2 host ) throws OlapQueryException {
    StringBuffer sb = new StringBuffer("");
    switch ( mSpec.getSelectionMode().intValue() ) {
      case 0 :  //  Member
        // In MEMBER form the dimension name fills both the second and the third argument.
        sb.append("MEMBER( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 1 :  // Children
        sb.append("CHILDREN( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", " + flatSpec + ", \"" + mSpec.getQualifier().toString() + "\" )" );
      break;
      case 2 :  // Descendants
        sb.append("DESCENDANTS( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", " + flatSpec + ", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 3 :  // Parent
        // PARENT always passes false as the third argument, whatever flatSpec holds.
        sb.append("PARENT( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", " + false + ", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 29 :  // baseMembers
        sb.append("BASE( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", " + flatSpec + ", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 6 :  // BottomOfHierarchy
        // BOTTOMOFHIERARCHY, TOPOFHIERARCHY and ALLMEMBERS ignore the member name and repeat the
        // dimension name in their first three arguments.
        sb.append("BOTTOMOFHIERARCHY( \"" + mSpec.getDimensionName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 7 :  // TopOfHierarchy
        sb.append("TOPOFHIERARCHY( \"" + mSpec.getDimensionName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 22 :  // AllMembers
        sb.append("ALLMEMBERS( \"" + mSpec.getDimensionName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 23 : //system member lists
        sb.append("SYSTEMMEMBERLIST( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 24 :  // relative member
           // the depth is conveyed through the individual name
          String szDepth = mSpec.getIndividualName();
          // A null or blank depth fails with code 16024. Text that does not parse, including text
          // with surrounding spaces, fails with 16025. "03" parses and is rendered as "3".
          if ( (szDepth == null) || (szDepth.trim().length() == 0 ) ) {
            throw  new OlapQueryException( 100, 1 , false, 16024 );
          }
          int iDepth = -1;
          try{
            iDepth = Integer.parseInt( szDepth );
          }
          catch ( java.lang.NumberFormatException nfe ) {
            Object[] args ={ szDepth };
            throw new OlapQueryException ( 100, 1, false, 16025, args );
          }
          catch ( Throwable tw ) {
            Object[] args = { szDepth };
            throw new OlapQueryException( 100, 1, false, 16025, tw );
          }
          Integer ROD = new Integer( iDepth );
          sb.append("RelativeMember( \"" + mSpec.getMemberName() +"\", \"" + ROD.toString() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
      break;
      case 30:
          String power = mSpec.getIndividualName();
          // An empty string still counts as present and becomes the first argument. Only null
          // falls back to the plain MEMBER form. Modes 31 and 32 below follow the same rule.
          if ( power != null ) {
            sb.append("USERDEFINED1( \"" + power +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
          }
          else {
            sb.append("MEMBER( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
          }
      break;
      case 31:
          power = mSpec.getIndividualName();
          if ( power != null ) {
            sb.append("USERDEFINED2( \"" + power +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
          }
          else {
            sb.append("MEMBER( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
          }
      break;
      case 32:
          power = mSpec.getIndividualName();
          if ( power != null ) {
            sb.append("USERDEFINED3( \"" + power +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
          }
          else {
            sb.append("MEMBER( \"" + mSpec.getMemberName() +"\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getDimensionName() + "\", \"" + mSpec.getQualifier().toString() + "\"" + " )" );
          }
      break;
      case 25:
          String commonAnc = mSpec.getIndividualName();
          // Common children need a non-blank ancestor name in the individual name, else code
          // 16026. It becomes the second argument, and the flat argument is always false.
          if ( (commonAnc == null) || (commonAnc.trim().length() == 0 ) ) {
            throw  new OlapQueryException( 100, 1 , false, 16026 );
          }
          sb.append("CommonChildren( \"" + mSpec.getMemberName() +"\", \"" + commonAnc + "\", \"" + mSpec.getDimensionName() + "\", false " + ", "
                            + "\"" + mSpec.getQualifier().toString() + "\"" +  " )" );
      break;
      default :
        HYAUtil.logInfo("Unknown Member Selection Mode: " + mSpec.getSelectionMode().intValue());
    }
    return sb.toString();
  }

  /**
   * For any selection that is not kind 4 with sub-selection 5 or 6, emits one clause. For example,
   * result "Rev", source "S", member "M" and dimension "D" give ( SELECT "Rev" FROM "S" WHERE
   * MEMBER( "M", "D" )) on a new indented line.
   */
  protected static StringBuffer buildSelectFromMember(MemberSelection ms, String result ) {
    int sMode = ms.getSubSelection() ;
    StringBuffer sb;
    // these system selections produce no select clause
    if ( (ms.getSelectionKind().intValue() == 4)  && ( ( sMode == 5 ) ||
           ( sMode == 6 )) ) {
      sb = new StringBuffer("");
    }
    else
      sb = new StringBuffer( "\n       ( SELECT " +  "\"" + result +"\"" + " FROM " + "\"" + ms.getSourceName() +"\"" + " WHERE MEMBER( \"" +
                               ms.getMemberSpec().getMemberName() +"\", \"" + ms.getDimensionName()+"\"" + " ))" );
    return sb;
  }

  /**
   * Specs are joined in iteration order with ", " and the last one closes the parenthesis. Specs A
   * and B with result "r" and source "s" give ( SELECT "r" FROM "s" WHERE A, B). A spec with an
   * unknown mode adds "" but still gets its separator.
   */
  protected static StringBuffer buildSelectWhere(MemberSelection ms,Boolean flatSpec, String result, Dimension2 host ) throws OlapQueryException {
    StringBuffer sb;
    int counter = 0;
    // getMemberSpecs must return a non-null collection. An empty one selects the single-member or
    // empty form instead.
    Iterator iter = ms.getMemberSpecs().iterator();
    if ( ! iter.hasNext() ) {
      sb = buildSelectFromMember(ms, result);
    }
    else {
      sb = new StringBuffer("");
      sb.append( "\n       ( SELECT " +  "\"" + result +"\"" + " FROM " + "\"" + ms.getSourceName() +"\"" + " WHERE " );
      while( iter.hasNext() ) {
        MemberSpec mSpec = (MemberSpec) iter.next();
        sb.append( buildMemberSelection( mSpec, flatSpec, host ) );
        counter++;
        // append "," for all except the last member spec
        if ( iter.hasNext() )
          sb.append(", ");
        else
          sb.append(")");
      } // while
    }
    return sb;
  }

}
