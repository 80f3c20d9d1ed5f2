package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.List;

/** 
 *  The HYAOLAPSupport class contains support methods needed by 
 *	preface, view, opener, decoder.  Theset methods are mostly
 *	for determining two members are alias or not, ie, should be
 * 	treated as equal, context sensitive.
 *
 * <p>
 * Overview:
 * <pre>
 * Contains:         None
 * Superclass:       none
 * XML Node Name:    No xml node.. used for support methods only
 * </pre>
 * 
 * @see HYAOLAPDecoder
 */
 
public class HYAOLAPSupport
{
    // Label Modes
    public static int LABELMODE_ID = 1;
    public static int LABELMODE_DESC = 2; 
	    
	/**
	 * Neither member may be null, and getName() and getAlias() must be non-null. Only member's
	 * alias is tested against member2's name, so the result can depend on argument order.
	 */
	public static boolean blMembersAreEqual(HYAOLAPMember member, HYAOLAPMember member2)
    {
        boolean retVal = false;
        // Check member names first
        if ( member.getName().equalsIgnoreCase(member2.getName()) ||
             member.getAlias().equalsIgnoreCase( member2.getName()) )
        {
            // if both members are DTS, check the DTS type 
            if ( member.getSelMode().intValue() == IHYAOLAPTypes.msDTS &&
                 member2.getSelMode().intValue() == IHYAOLAPTypes.msDTS )
            {
               // Two DTS members with the same name still differ unless their
               // selection mode info matches. A DTS member never equals a non-DTS one.
               if ( member.getSelModeInfo().equalsIgnoreCase(member2.getSelModeInfo()) )
               {
                   retVal = true;
               }
            }
            else if ( member.getSelMode().intValue() != IHYAOLAPTypes.msDTS && 
                      member2.getSelMode().intValue() != IHYAOLAPTypes.msDTS )
            {
                // Members match and NOT DTS
                retVal = true;
            }
        }
        return (retVal);
    } // blMembersAreEqual()
            
    public static HYAOLAPMember blFindMemberInList(HYAOLAPMember newMember, List memList )
    {
        HYAOLAPMember member = null;
        boolean found = false;
        
        for (Iterator listIterator = memList.iterator(); listIterator.hasNext(); )
        {
            Object listObject = null;
            listObject = listIterator.next();
            if ( listObject instanceof HYAOLAPMember)
            {
                member = (HYAOLAPMember) listObject;
                // blMembersAreEqual is not symmetric because the alias is checked one way only, so
                // both argument orders are tried.
                found =  blMembersAreEqual(member, newMember);
                if ( found == false )
                    found = blMembersAreEqual( newMember, member );
                if ( found )
                    break;
            } 	
        }
        // Returns the matching list element, not newMember. Elements that are not HYAOLAPMember
        // are skipped, and a list with no match gives null.
        return ( found ? member : null );
    } // blFindMemberInList()
    
    public static int blFindMemberIndexOf(HYAOLAPMember newMember, List memList )
    {
        HYAOLAPMember member = null;
        boolean found = false;
        
        Object listObject = null;
        int numMembers = memList.size();
        int i;
        for ( i = 0; i < numMembers; i++ )
        {
            listObject = memList.get(i);
            if ( listObject instanceof HYAOLAPMember)
            {
                member = (HYAOLAPMember) listObject;
                found =  blMembersAreEqual(member, newMember);
                if ( found == false )
                    found = blMembersAreEqual( newMember, member );
                if ( found )
                    break;
            } 	
        }
        // When nothing matches, the loop leaves i at size, so a miss is mapped to -1 here.
        return ( found ? i : -1 );
    } // blFindMemberIndexOf()
    public static boolean apMembersAreEqual(HYAOLAPMember member, HYAOLAPMember member2)
    {
        boolean retVal = false;
        // Check member names first
        if ( member != null && member2 != null )
        {
            // Name and dimension must both match, ignoring case. Alias and selection mode play no
            // part here.
            if ( member.getName().equalsIgnoreCase(member2.getName()) &&
                 member.getDimName().equalsIgnoreCase(member2.getDimName()) )
            {
               retVal = true;
            }
        }
        return (retVal);
    } // apMembersAreEqual()
            
    public static HYAOLAPMember apFindMemberInList(HYAOLAPMember newMember, List memList )
    {
        HYAOLAPMember member = null;
        boolean found = false;
        
        for (Iterator listIterator = memList.iterator(); listIterator.hasNext(); )
        {
            Object listObject = null;
            listObject = listIterator.next();
            if ( listObject instanceof HYAOLAPMember)
            {
                member = (HYAOLAPMember) listObject;
                found =  apMembersAreEqual(member, newMember);
                if ( found )
                    break;
            } 	
        }
        return ( found ? member : null );
    } // apFindMemberInList()
    
    public static int apFindMemberIndexOf(HYAOLAPMember newMember, List memList )
    {
        HYAOLAPMember member = null;
        boolean found = false;
        
        Object listObject = null;
        int numMembers = memList.size();
        int i;
        for ( i = 0; i < numMembers; i++ )
        {
            listObject = memList.get(i);
            if ( listObject instanceof HYAOLAPMember)
            {
                member = (HYAOLAPMember) listObject;
                found =  apMembersAreEqual(member, newMember);
                if ( found == false )
                    found = apMembersAreEqual( newMember, member );
                if ( found )
                    break;
            } 	
        }
        return ( found ? i : -1 );
    } // apFindMemberIndexOf()

    /**
	 * Check if two members have the same name using selection mode criterion.
	 * @param member
	 * @param member2
	 * @return true if member and member2 have the same name and selection mode,
	 * false otherwise.
	 */
	public static boolean membersAreEqualUsingNameAndSelectionMode(HYAOLAPMember member,
			HYAOLAPMember member2) {
		boolean returnValue = false;
		// A null on either side always gives false. Otherwise the name (or member's alias), the
		// selection mode and the selection mode info must all match.
		if (member != null && member2 != null) {
			// Check names first.
			if (member.getName().equalsIgnoreCase(member2.getName()) || 
					member.getAlias().equalsIgnoreCase(member2.getName())) {
				// Members have the same name, now check for the same sel mode.
				if (member.getSelMode().intValue() == member2.getSelMode()
						.intValue()) {
					// Members have the same name and selection mode,
					// check selection mode info
					if (member.getSelModeInfo().equalsIgnoreCase(
							member2.getSelModeInfo())) {
						returnValue = true;
					}
				}
			}
		} else
			returnValue = false;

		return returnValue;
	} // membersAreEqualUsingNameAndSelectionMode

	/**
	 * Returns a string that's either the member's alias name or member name,
	 * depending on the setting.
	 * 
	 * @param aliasLabelMode
	 *            indicates whether we are in alias mode or not.
	 * @param checkForDTS
	 *            indicates whether we should check for DTS member or not.
	 * @param mem
	 *            the member whose name we are interested in
	 * @param checkForSubVar
	 *            indicates whether we should check for SUBVAR member or not.
	 */
	public static String getDisplayName(boolean aliasLabelMode,
			boolean checkForDTS, HYAOLAPMember mem, boolean checkForSubVar) {
		String s = "";
		String strLabelDerivative = aliasLabelMode ? mem.getAlias() : mem
				.getName();

     	if (checkForSubVar) {
			// A substitution variable shows its resolved name. This replaces the alias or name
			// chosen above.
			strLabelDerivative = mem.isSubVar() ? mem.getResolvedName()
					: strLabelDerivative;

		}

		// Check whether we should treat it as a DTS member
		if ((checkForDTS) && (mem.getSelMode().intValue() == IHYAOLAPTypes.msDTS)) {
			String strDTSVarName = getDTSVarName(mem, aliasLabelMode,
					checkForSubVar);
			// A DTS member falls back to the plain label when getDTSVarName() returns blank, for
			// example after a parse failure.
			s = strDTSVarName.trim().length() > 0 ? strDTSVarName
					: strLabelDerivative;
		} else {
			s = strLabelDerivative;
		}
		// Display code 1 keeps only the text after the first '.': "Year.Jan" becomes "Jan". With
		// no '.', indexOf gives -1 and the whole string is kept.
		if (mem.getDisplayCode() == 1) 
			s = parseToPeriod(s);
		
		return s;
	} // getDisplayName

	/**
	 * Returns a string that's either the member's alias name or member name,
	 * depending on the setting.
	 * 
	 * @param aliasLabelMode
	 *            indicates whether we are in alias mode or not.
	 * @param checkForDTS
	 *            indicates whether we should check for DTS member or not.
	 * @param mem
	 *            the member whose name we are interested in
	 */
	public static String getDisplayName(boolean aliasLabelMode,
			boolean checkForDTS, HYAOLAPMember mem) {
		// Substitution variables are resolved by default.
		return getDisplayName(aliasLabelMode, checkForDTS, mem, true);

	}

	/**
	 * Returns a string that's either the member's alias name or member name,
	 * depending on the setting.
	 * 
	 * @param aliasLabelMode
	 *            indicates whether we are in alias mode or not.
	 * @param dim
	 *            the HYAOLAPDimSelection whose name we are interested in
	 */
	public static String getDisplayName(boolean aliasLabelMode,
			HYAOLAPDimSelection dim) {
		return aliasLabelMode ? dim.getAlias() : dim.getDimName();
	} // getDisplayName()

	/**
	 * Returns a string for the given member that represents how the member
	 * would look like in an ALE DTS statement.
	 * 
	 * @param mbr
	 *            The member in question
	 * @param aliasLabelMode
	 *            should the alias value be used instead of the member name
	 * @param checkForSubVar
	 *            if subvar should be checked on.
	 */
	public static String getDTSVarName(HYAOLAPMember mbr, boolean aliasLabelMode,
			boolean checkForSubVar) {
		String result = "";
		if (mbr != null) {

			// Check to see whether we need to swap a token for
			// the actual DTS variable name
			if (mbr.getSelMode().intValue() == IHYAOLAPTypes.msDTS) {
				int dtsIx = 0;

				try {
					String strDTSSelMode = mbr.getSelModeInfo();

					// Now map the DTS seg mode to its corresponding DTS
					// variable name
					dtsIx = Integer.parseInt(strDTSSelMode)
							- 14;
					String strDTSName = IHYAOLAPTypes.DTS_TYPE_STRINGS[dtsIx];

					// Get the member's label
					String strLabel = aliasLabelMode ? mbr.getAlias() : mbr
							.getName();

					if (checkForSubVar) {
						strLabel = mbr.isSubVar() ? mbr.getResolvedName()
								: strLabel;

					}

					// Output form: NAME( "label" ), with the label in double quotes.
					result = strDTSName + "( \"" + strLabel + "\" )";
				} catch (Exception ex) {
					// Log and swallow the exception
					HYAUtil.logException(ex);
				}
			}
		}
		// Empty for a null member or any selection mode other than 14.
		return result;
	} // getDTSVarName()

	/**
	 * Returns a string for the given member that represents how the member
	 * would look like in an ALE DTS statement.
	 * 
	 * @param mbr
	 *            The member in question
	 */
	public static String getDTSVarName(HYAOLAPMember mbr, boolean aliasLabelMode) {
		return getDTSVarName(mbr, aliasLabelMode, true);
	} // getDTSVarName()

	
	private static String parseToPeriod(String s) {
		return s.substring(s.indexOf(".") + 1,s.length());
	}
}
