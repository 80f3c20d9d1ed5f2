package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class HYAGUIOLAPSupport extends com.brinera.analyzer.olap.common.HYAOLAPSupport
{
	// Static Method to obtain descriptive string of selction of a Member
	// It uses Resource File
	 static ResourceBundle analyzerRes =
	        HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");
	/**
	 * Shows the member's alias by default; pass false to show its name instead.
	 */
	public static String getMemberSelectionDescription( HYAOLAPMember MemberObject )
		{
		return getMemberSelectionDescription( MemberObject, true );
		}
	public static String getMemberSelectionDescription( HYAOLAPMember MemberObject, boolean b_useAlias)
		{
		Object [] NameForBinding = { MemberObject.getDisplayName( true, b_useAlias) };
		if (MemberObject.getSelMode().intValue()!=IHYAOLAPTypes.msDTS)
			{
			return getMemberSelectionDescription( MemberObject, NameForBinding );
			}
		else
			{
			return MemberObject.getDisplayName();
			}
		}
	/**
	 * The key is "SELECTION_" plus the selection mode, e.g. mode 3 reads "SELECTION_3", with
	 * NameForBinding filling the pattern's arguments.
	 */
	public static String getMemberSelectionDescription( HYAOLAPMember MemberObject,
	                                             Object [] NameForBinding )
		{
    // To access appropriate resource string, append number representing selection
		//   to key string.
		return HYAResourceFactory.formatMsg(analyzerRes,
		         "SELECTION_"+MemberObject.getSelMode(), NameForBinding );
		 }
	// Returns the name of Member and its alias if any
	public static String getIDAndAliasDisplayName( HYAOLAPMember MemberObject, String DisplayName )
		{

    /**
     * Here we want to return only the member name and the alias values, not
     *   the description. To do this we have to use special fcn to get name
     */
		boolean b_isExpr=(MemberObject.getSelMode().intValue()==IHYAOLAPTypes.msDTS);
		String MemberNameStr=(b_isExpr) ? MemberObject.getDTSVarName(false)
		      :MemberObject.getName();
		// The incoming DisplayName is always overwritten, so the result depends only on the
		// member.
		DisplayName=MemberNameStr;

		// The alias is appended only when it is non-blank and differs from the name ignoring case:
		// name "East" with alias "east" yields just "East". For an expression this test still uses
		// getAlias and getName, not the expression variable names.
		if( MemberObject.getAlias()==null ||
		    0==MemberObject.getAlias().trim().length() ||
		    MemberObject.getAlias().equalsIgnoreCase(MemberObject.getName()) )
		{
		}
		else
		{
			String AliasStr = (b_isExpr) ? MemberObject.getDTSVarName(true) :MemberObject.getAlias() ;
			DisplayName += MessageFormat.format( analyzerRes.getString("Alias_Format_Str"),AliasStr );

		}
		return DisplayName;
		}
	// Returns the name of DimSelection and its alias if any
  public static String getIDAndAliasDisplayName( HYAOLAPDimSelection DimSelection, String DisplayName )
    {

  /**
   * Here we want to return only the name and the alias values, not
   *   the description.
   */
    String MemberNameStr= DimSelection.getName();
    // The incoming DisplayName is overwritten; the alias rule matches the member version above.
    DisplayName =MemberNameStr;
    if( DimSelection.getAlias()==null ||
        0==DimSelection.getAlias().trim().length() ||
        DimSelection.getAlias().equalsIgnoreCase(DimSelection.getName()) )
    {
    }
    else
    {
      String AliasStr = DimSelection.getAlias() ;
      DisplayName += MessageFormat.format( analyzerRes.getString("Alias_Format_Str"),AliasStr );

    }
    return DisplayName;
    }
	} // end of Class HYAGUIOLAPSupport
