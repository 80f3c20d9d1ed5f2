package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.CubeMatcher;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.resource.ResourceBundleLoader;

import java.text.MessageFormat;

/**
 *  This class provides common formatting for labels for cube members and
 *  dimension selections.
 */
public class MemberLabelFormatter extends CubeMatcher {
	/**
	 * Shared catalog that supplies the selection formats and the alias format for every label
	 * built here.
	 */
	static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.analyzerStringsBundle);

	/** 
	 * This method prepares a human readable description for this selection based 
	 * on the information in the member object.
     * @return A formatted string
     */
    public static String getSelectionText(Member member_i) {
        return getSelectionTextWithValue(member_i, true);
    }


    /**
     * Members of type 14 return their display text unchanged; every other type is formatted with
     * its value text as argument {0}.
     */
    public static String getSelectionTextWithValue(Member member_i, boolean bShowValues) {
		Object aObjects[] = {member_i.getValueText(true, bShowValues)};
        
        if (member_i.getMemberType().intValue() != 14) {
        	return formatSelectionText(member_i, aObjects);
        }

        return member_i.getDisplayText();
        
    }

	/**
	 * The resource key is "SELECTION_" plus the type's string form, so a type that prints as 5
	 * reads key "SELECTION_5".
	 */
	public static String formatSelectionText(Member member_i, Object[] aObjects_i) {
		return ResourceBundleLoader.formatArgs(resources, "SELECTION_" + member_i.getMemberType(), aObjects_i);
	}

	/**
	 * This method returns the member's label, followed by its alias when the
	 * alias differs from the name.
	 * @param aMember_i - The member to label
	 * @param sLabel_i - Not used; the label is built from the member
	 * @return the label
	 */
	public static String getAliasedLabel(Member aMember_i, String sLabel_i) {		
		String sLabel = sLabel_i;
		
		// Type 14 members label both parts with value labels instead of the name and alias.
		boolean bUseValueLabel = (aMember_i.getMemberType().intValue() == 14);
		
		String sUnAliasedLabel = bUseValueLabel ? aMember_i.getValueLabel(false) : aMember_i.getName();		
		String sAlias = null;
		
		// The alias is appended only when it is non-null, not blank and not equal to the name
		// ignoring case; name "Sales" with alias "SALES" gives just "Sales".
		if (aMember_i.getAlias() != null && aMember_i.getAlias().trim().length() != 0 && !aMember_i.getAlias().equalsIgnoreCase(aMember_i.getName())) {
			sAlias = bUseValueLabel ? aMember_i.getValueLabel(true) : aMember_i.getAlias();
			sLabel = sUnAliasedLabel + MessageFormat.format(resources.getString("Alias_Format_Str"),sAlias);
		} else {
			sLabel = sUnAliasedLabel;
		}
				
		return sLabel;
	}

	/**
	 * This method returns the dimension selection's label, followed by its alias
	 * when the alias differs from the name.
	 * @param aDimension_i - The dimension selection to label
	 * @param sLabel_i - Not used; the label is built from the dimension selection
	 * @return the label
	 */
	public static String getAliasedLabel(DimensionSelection aDimension_i, String sLabel_i) {		
		String sLabel = sLabel_i;
		
		String sUnAliasedLabel = aDimension_i.getName();		
		String sAlias = null;
		
		// Same alias rule as for members: a null, blank or case-insensitively equal alias leaves
		// the bare name.
		if (aDimension_i.getAlias() != null && aDimension_i.getAlias().trim().length() != 0 && !aDimension_i.getAlias().equalsIgnoreCase(aDimension_i.getName())) {
			sAlias = aDimension_i.getAlias();
			sLabel = sUnAliasedLabel + MessageFormat.format(resources.getString("Alias_Format_Str"),sAlias);
		} else {
			sLabel = sUnAliasedLabel;
		}
				
		return sLabel;
	}
}
