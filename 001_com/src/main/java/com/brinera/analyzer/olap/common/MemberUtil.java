/*
 * Static helpers that compare Member objects and find the first match in a list. Matching compares
 * names, display names and resolved sub-var names with case, or, for members flagged isVirtCube,
 * name, level and dimension. Equivalence compares names ignoring case plus the dimension, and its
 * searches try both argument orders. Both treat selection mode 14 specially: 14 on both sides
 * needs equal mode info, and 14 on one side never matches.
 */
package com.brinera.analyzer.olap.common;

import java.util.Iterator;
import java.util.List;

public class MemberUtil {

    /**
     * There is no null guard here. Only m1's isVirtCube flag picks the branch, so swapping the
     * arguments can change the result.
     */
    public static boolean isMatchingMember(Member m1, Member m2){
        boolean isMatch = false;
        if (!m1.getBooleanProperty("isVirtCube",false)){
            // Case-sensitive and one-sided: m1's display name is tried against m2's name, but not
            // the reverse. Example: m1 named Jan and shown as January matches m2 named January.
            if (m1.getName().equals(m2.getName()) || m1.getDisplayName().equals(m2.getName())
                    || m1.getName().equals(m2.getDisplayName())
                    || m1.getName().equals(m2.getResolvedSubVarName()) 
                    || m2.getName().equals(m1.getResolvedSubVarName())){
                // Mode 14 carries mode info that must also be equal; if only one side is 14,
                // isMatch stays false.
                if (m1.getSelMode().intValue() == 14 && m2.getSelMode().intValue() == 14){
                    if (m1.getSelModeInfo().equals(m2.getSelModeInfo())){
                        isMatch = true;
                    }                    
                }else if (m1.getSelMode().intValue() != 14 && m2.getSelMode().intValue() != 14){
                    isMatch = true;
                }
            }   
        }else{
            // Under isVirtCube only an exact name, level and dimension name count; display and
            // sub-var names are ignored.
            if (m1.getName().equals(m2.getName())
                    && m1.getLevel().equals(m2.getLevel()) && m1.getDimName().equals(m2.getDimName())){
                if (m1.getSelMode().intValue() == 14 && m2.getSelMode().intValue() == 14){
                    if (m1.getSelModeInfo().equals(m2.getSelModeInfo())){
                        isMatch = true;
                    }
                }else if (m1.getSelMode().intValue() != 14 && m2.getSelMode().intValue() != 14){
                    isMatch = true;
                }
            }
        }
        return isMatch;

    }

    /**
     * Returns the first Member element e with isMatchingMember(e, m), skipping non-Member entries,
     * or null for an empty or unmatched list; e's isVirtCube flag decides.
     */
    public static Member findMatchingMember(Member m, List list){
        Member member = null;
        boolean isMatch = false;
        Object obj = null;
        for (Iterator iterator = list.iterator(); iterator.hasNext();){
            obj = iterator.next();
            if (obj instanceof Member){
                member = (Member)obj;
                isMatch = isMatchingMember(member, m);
                if (isMatch){
                    break;
                }
            }
        }
        // obj is returned only when the loop broke on a match, and then it is the same object as
        // member.
        return isMatch && member != null ? (Member)obj : null;
    }

    /**
     * Uses the same test as findMatchingMember but returns the position, counting non-Member
     * entries; for ["x", a, b] with b matching, the result is 2.
     */
    public static int indexOfMatchingMember(Member m, List list){
        Member member = null;
        boolean isMatch = false;
        Object obj = null;
        int i = 0;
        while (i < list.size()){
            obj = list.get(i);
            if (obj instanceof Member){
                member = (Member)obj;
                isMatch = isMatchingMember(member, m);
                if (isMatch){
                    break;
                }
            }
            i++;
        }
        return isMatch && member != null ? i : -1;
    }

    /**
     * A null on either side gives false. Names and dimension compare ignoring case. Example: Sales
     * and SALES in one dimension, both in mode 3, are equivalent; in modes 14 and 3 they are not.
     */
    public static boolean isEquivalentMember(Member m1, Member m2){
        boolean isMatch = false;
        if (m1 != null && m2 != null){
            if ((m1.getName().equalsIgnoreCase(m2.getName()) 
                    || m1.getDisplayName().equalsIgnoreCase(m2.getName()) 
                    || m1.getName().equalsIgnoreCase(m2.getDisplayName())) 
                    && m1.getDimName().equalsIgnoreCase(m2.getDimName())){
                if (m1.getSelMode().intValue() == 14 && m2.getSelMode().intValue() == 14){
                    if (m1.getSelModeInfo().equals(m2.getSelModeInfo())){
                        isMatch = true;
                    }
                }else if (m1.getSelMode().intValue() != 14 && m2.getSelMode().intValue() != 14){
                    isMatch = true;
                }
            }
        }
        return isMatch;
    }

    public static Member findEquivalentMember(Member m, List list){
        Member member = null;
        boolean isMatch = false;
        Object obj = null;
        for (Iterator iterator = list.iterator(); iterator.hasNext();){
            obj = iterator.next();
            if (obj instanceof Member){
                member = (Member)obj;
                isMatch = isEquivalentMember(member, m);
                // The swapped call compares m's display name with the element's name, which the
                // first call skips.
                if (!isMatch)
                    isMatch = isEquivalentMember(m, member);
                if (isMatch){
                    break;
                }
            }
        }
        return isMatch && member != null ? (Member)obj : null;
    }

    public static int indexOfEquivalentMember(Member m, List list){
        Member member = null;
        boolean isMatch = false;
        Object obj = null;
        int i = 0;
        while (i < list.size()){
            obj = list.get(i);
            if (obj instanceof Member){
                member = (Member)obj;
                isMatch = isEquivalentMember(member, m);
                if (!isMatch)
                    isMatch = isEquivalentMember(m, member);
                if (isMatch){
                    break;
                }
            }
            i++;
        }
        return isMatch && member != null ? i : -1;
    }

    /**
     * Stricter than matching: the mode values must be equal, and mode info is compared for every
     * mode, counting only when it is equal or null on both sides. Names are compared with case;
     * dimension and level are not checked.
     */
    public static boolean isSameIdentity(Member m1, Member m2){
        boolean b = false;
        if (m1 != null && m2 != null){
            if ((m1.getName().equals(m2.getName()) || m1.getDisplayName().equals(m2.getName()))
                    && m1.getSelMode().intValue() == m2.getSelMode().intValue()){
                if (m1.getSelModeInfo() != null && m2.getSelModeInfo() != null){
                    if (m1.getSelModeInfo().equals(m2.getSelModeInfo())){
                        b = true;
                    }                    
                }else if (m1.getSelModeInfo() == null && m2.getSelModeInfo() == null){
                    b = true;
                }
            }
        }else{
            b = false;
        }
        return b;
    }
}
