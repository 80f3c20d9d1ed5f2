/*
 * Builds localized display text for OLAP members and dimension selections. The message patterns
 * come from one bundle that is loaded into a shared static field. A member's selection description
 * looks up a pattern keyed by its selection mode and fills it with the member's display name. Mode
 * 14 is the exception: it returns the display name on its own. The ID-and-alias helpers start from
 * the name and append the bundle's alias pattern only when the alias adds something.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class HYAGUIOLAPSupport
  extends HYAOLAPSupport
{
  /**
   * Loaded once at class initialization and read by every method here; getString throws
   * MissingResourceException if a key such as Alias_Format_Str is missing.
   */
  static ResourceBundle analyzerRes = 
    HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
  
  public static String getMemberSelectionDescription(HYAOLAPMember member, boolean useID)
  {
    return getMemberSelectionDescription(member, useID, true);
  }
  
  public static String getMemberSelectionDescription(HYAOLAPMember member, boolean useID, boolean checkForSubVar)
  {
    // The display name is computed before the mode check so it can fill argument {0} of the mode's
    // pattern. In mode 14 it is discarded and the shorter getDisplayName overload, without
    // checkForSubVar, is used instead.
    Object[] arg = { HYAOLAPSupport.getDisplayName(useID, true, member, checkForSubVar) };
    if (member.getSelMode().intValue() != 14) {
      return getMemberSelectionDescription(member, arg);
    }
    return HYAOLAPSupport.getDisplayName(useID, true, member);
  }
  
  public static String getMemberSelectionDescription(HYAOLAPMember member, Object[] arg)
  {
    // The key is the prefix joined with the mode's string form, e.g. a selection mode of 3 looks
    // up SELECTION_3.
    return HYAResourceFactory.formatMsg(analyzerRes, "SELECTION_" + member.getSelMode(), arg);
  }
  
  public static String getIDAndAliasDisplayName(HYAOLAPMember mbr, String defName)
  {
    boolean isDTS = false;
    
    String s = defName;
    if (mbr.getSelMode().intValue() == 14) {
      isDTS = true;
    }
    s = isDTS ? HYAOLAPSupport.getDTSVarName(mbr, false) : mbr.getName();
    // The alias is appended only when it is non-null, not blank and different from the name
    // ignoring case, e.g. name Sales with alias SALES shows just Sales.
    if ((mbr.getAlias() != null) && (mbr.getAlias().trim().length() != 0) && (!mbr.getAlias().equalsIgnoreCase(mbr.getName())))
    {
      // In mode 14 both the base text and the alias come from getDTSVarName, and the boolean picks
      // the alias form.
      String alias = isDTS ? HYAOLAPSupport.getDTSVarName(mbr, true) : mbr.getAlias();
      
      s = s + MessageFormat.format(analyzerRes.getString("Alias_Format_Str"), new Object[] { alias });
    }
    return s;
  }
  
  public static String getIDAndAliasDisplayName(HYAOLAPDimSelection dim, String defName)
  {
    String s = defName;
    s = dim.getName();
    // Same alias rule as for members, but without the mode 14 case.
    if ((dim.getAlias() != null) && (dim.getAlias().trim().length() != 0) && (!dim.getAlias().equalsIgnoreCase(dim.getName())))
    {
      String alias = dim.getAlias();
      
      s = s + MessageFormat.format(analyzerRes.getString("Alias_Format_Str"), new Object[] { alias });
    }
    return s;
  }
}
