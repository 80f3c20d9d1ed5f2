package com.brinera.analyzer.gui;

import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.text.MessageFormat;

/**
 * Contains methods used for formatting a member label.
 */
public class MemberLabels extends MemberUtil
{
	/**
	 * Filled by the static block at the end of the class from the analyzer strings bundle; every
	 * label method here reads it.
	 */
	static ResourceCatalog resources;

	/**
	 * Fetch a formatted member label, showing all parts of the name.
	 * 
	 * @param mem
	 *            member whose label will be retrieved.
	 * @return formatted member label
	 */
	public static String getLabel (Member mem) {
		return getDisplayName (mem, true);
	}

	/**
	 * Format a member for display. Members in selection mode 14 (function
	 * selections) use their formatted name instead of a selection format.
	 * 
	 * @param mem
	 *            member to be formatted.
	 * @return formatted string representing the member
	 */
	public static String getDisplayName (Member mem, boolean show_all) {
		Object[] args = { mem.formatName (true, show_all) };

		// Mode 14 skips the SELECTION_ format string and returns the member's formatted name, so
		// the argument built above goes unused for it.
		return (mem.getSelMode().intValue () != 14) ?
		        formatSelection(mem, args) : mem.getFormattedName ();
	}

	/**
	 * Format the arguments with the "SELECTION_" resource string for the
	 * member's selection mode.
	 * 
	 * @param dispName
	 *            member whose selection mode picks the format string.
	 * @param textArr
	 *            format arguments
	 * @return formatted label
	 */
	public static String formatSelection (Member dispName, Object[] textArr) {
		// The key is built from the mode's string form, so a mode of 3 reads SELECTION_3; every
		// mode that reaches here needs its own key in the bundle.
		return ResourceBundleLoader.formatArgs (resources,
		                "SELECTION_" + String.valueOf (dispName.getSelMode ()),
		                textArr);
	}

	/**
	 * Get a label for a member, with its display name appended when it
	 * differs from the member name.
	 */
	public static String getSelectionLabel (Member m, String textCurrent) {
		String textNew = textCurrent;

		// Mode 14 members are shown as function calls: without the alias for the main text, with
		// it for the alias part.
		boolean incFParams = (m.getSelMode ().intValue () == 14);

		String txt; // can be a function or just a mem
		if (incFParams)
			txt = m.formatAsFunctionCall (false);
		else
			txt = m.getName ();

		// The alias is appended only when the display name is non-null, not blank, and differs
		// from the name ignoring case; name Qtr1 with display name qtr1 gets no alias.
		if ((m.getDisplayName () != null) &&
		            m.getDisplayName ().trim ().length () != 0 &&
		            !m.getDisplayName ().equalsIgnoreCase (m.getName ())) {
			String str_a; // string for alias
			if (incFParams)
				str_a = m.formatAsFunctionCall (true);
			else
				str_a = m.getDisplayName ();
			txt = txt +
			            MessageFormat.format (
			                        resources.getString ("Alias_Format_Str"), str_a);
		}
		textNew = txt;
		return textNew;
	}


	/**
	 * Get a label for a dimension selection, with its display name appended
	 * when it differs from the name.
	 */
	public static String getMemberLabel (DimensionSelection m, String textCurrent) {
		String textNew = textCurrent;

		String txt;
		txt = m.getName ();

		// Same alias rule as getSelectionLabel, applied to a dimension selection.
		if ((m.getDisplayName () != null) &&
		            m.getDisplayName ().trim ().length () != 0 &&
		            !m.getDisplayName ().equalsIgnoreCase (m.getName ())) {
			String str_a; // string for alias
			str_a = m.getDisplayName ();
			txt = txt +
			            MessageFormat.format (
			                        resources.getString ("Alias_Format_Str"), str_a);
		}
		textNew = txt;
		return textNew;
	}

	static {
		resources = ResourceBundleLoader
		        .getBundle (ResourceBundleLoader.analyzerStringsBundle);
	}
}
