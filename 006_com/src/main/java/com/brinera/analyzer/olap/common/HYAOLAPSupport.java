/*
 * Static helpers that decide when two HYAOLAPMember objects stand for the same member and search
 * lists for such a match. There are three equality rules: bl compares name or alias plus selection
 * mode 14, ap compares name or alias plus dimension name, and the last compares name or alias plus
 * the exact selection mode and its info. Each find method walks the list in order, skips elements
 * that are not HYAOLAPMember, tries the equality test in both argument orders and stops at the
 * first match, returning either the element or its index.
 */
package com.brinera.analyzer.olap.common;

import java.util.Iterator;
import java.util.List;

public class HYAOLAPSupport {
    public HYAOLAPSupport() {
    }

    /**
     * Matches when the names agree, or when one member's alias equals the other's name, all
     * ignoring case. The selection modes must then agree on 14: if both are 14, the selection-mode
     * info must match ignoring case; if neither is 14, the name match is enough; if exactly one is
     * 14, the result is false. Both arguments must be non-null.
     */
    public static boolean blMembersAreEqual(HYAOLAPMember m1, HYAOLAPMember m2) {
        boolean rv = false;
        if (m1.getName().equalsIgnoreCase(m2.getName())
                || m1.getAlias().equalsIgnoreCase(m2.getName())
                || m1.getName().equalsIgnoreCase(m2.getAlias())) {
            if (m1.getSelMode().intValue() == 14 && m2.getSelMode().intValue() == 14) {
                if (m1.getSelModeInfo().equalsIgnoreCase(m2.getSelModeInfo())) {
                    rv = true;
                }
            } else {
                if (m1.getSelMode().intValue() != 14 && m2.getSelMode().intValue() != 14) {
                    rv = true;
                }
            }
        }
        return rv;
    }

    /**
     * Returns the first list element that matches, or null when none does. The test runs as
     * (element, member) and then as (member, element), so a match in either argument order counts.
     */
    public static HYAOLAPMember blFindMemberInList(HYAOLAPMember member, List lst) {
        HYAOLAPMember tmp = null;
        boolean success = false;

        Iterator it = lst.iterator();
        Object obj = null;
        while (it.hasNext()) {
            obj = it.next();
            if (!(obj instanceof HYAOLAPMember)) {
                continue;
            }
            tmp = (HYAOLAPMember) obj;
            success = HYAOLAPSupport.blMembersAreEqual(tmp, member);
            if (!success) {
                success = HYAOLAPSupport.blMembersAreEqual(member, tmp);
            }
            if (success) {
                break;
            }
        }

        return (success && tmp != null) ? (HYAOLAPMember) obj : null;
    }

    /**
     * Same search as blFindMemberInList but returns the position; the loop breaks on the match, so
     * i holds that position, and -1 comes back when nothing matches, including for an empty list.
     */
    public static int blFindMemberIndexOf(HYAOLAPMember member, List lst) {
        HYAOLAPMember tmp = null;
        boolean success = false;
        Object obj = null;
        int i = 0;
        for (i = 0; i < lst.size(); ++i) {
            obj = lst.get(i);
            if (obj instanceof HYAOLAPMember) {
                tmp = (HYAOLAPMember) obj;
                success = HYAOLAPSupport.blMembersAreEqual(tmp, member);
                if (!success) {
                    success = HYAOLAPSupport.blMembersAreEqual(member, tmp);
                }
                if (success) {
                    break;
                }
            }
        }
        return (success && tmp != null) ? i : -1;
    }

    /**
     * Either argument null gives false. A match needs m1's name or alias to equal m2's name and
     * the dimension names to be equal, all ignoring case. Only m1's alias is checked, so the ap
     * find methods call it in both orders to also cover m2's alias against m1's name.
     */
    public static boolean apMembersAreEqual(HYAOLAPMember m1, HYAOLAPMember m2) {
        boolean rv = false;
        if (m1 != null && m2 != null) {
            if (m1.getName().equalsIgnoreCase(m2.getName()) || m1.getAlias().equalsIgnoreCase(m2.getName())) {
                if (m1.getDimName().equalsIgnoreCase(m2.getDimName())) {
                    rv = true;
                }
            }
        }
        return rv;
    }

    /**
     * Returns the first element that apMembersAreEqual accepts in either argument order, or null.
     * Example: an element named X in the same dimension matches a member whose alias is X and
     * whose name differs, through the swapped call (member, element).
     */
    public static HYAOLAPMember apFindMemberInList(HYAOLAPMember member, List lst) {
        HYAOLAPMember tmp = null;
        boolean success = false;

        Iterator it = lst.iterator();
        Object obj = null;
        while (it.hasNext()) {
            obj = it.next();
            if (!(obj instanceof HYAOLAPMember)) {
                continue;
            }
            tmp = (HYAOLAPMember) obj;
            success = HYAOLAPSupport.apMembersAreEqual(tmp, member);
            if (!success) {
                success = HYAOLAPSupport.apMembersAreEqual(member, tmp);
            }
            if (success) {
                break;
            }
        }

        return (success && tmp != null) ? (HYAOLAPMember) obj : null;
    }

    /**
     * Index form of apFindMemberInList: the position of the first match, or -1.
     */
    public static int apFindMemberIndexOf(HYAOLAPMember member, List lst) {
        HYAOLAPMember tmp = null;
        boolean success = false;
        Object obj = null;
        int i = 0;
        for (i = 0; i < lst.size(); ++i) {
            obj = lst.get(i);
            if (obj instanceof HYAOLAPMember) {
                tmp = (HYAOLAPMember) obj;
                success = apMembersAreEqual(tmp, member);
                if (!success) {
                    success = apMembersAreEqual(member, tmp);
                }
                if (success) {
                    break;
                }
            }
        }
        return (success && tmp != null) ? i : -1;
    }

    /**
     * Handles null arguments and the one-sided name/alias check like apMembersAreEqual, but
     * instead of the dimension it needs the same selection-mode value and selection-mode info that
     * is equal ignoring case or null on both sides; null on only one side gives false.
     */
    public static boolean membersAreEqualUsingNameAndSelectionMode(HYAOLAPMember m1, HYAOLAPMember m2) {
        boolean rv = false;
        if (m1 != null && m2 != null) {
            if (m1.getName().equalsIgnoreCase(m2.getName()) || m1.getAlias().equalsIgnoreCase(m2.getName())) {
                if (m1.getSelMode().intValue() == m2.getSelMode().intValue()) {
                    if (m1.getSelModeInfo() != null && m2.getSelModeInfo() != null) {
                        if (m1.getSelModeInfo().equalsIgnoreCase(m2.getSelModeInfo())) {
                            rv = true;
                        }
                    } else if (m1.getSelModeInfo() == null && m2.getSelModeInfo() == null) {
                        rv = true;
                    }
                }
            }
        }
        return rv;
    }
}
