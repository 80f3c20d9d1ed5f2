package com.brinera.analyzer.olap.common;

import java.util.Iterator;
import java.util.List;

/**
 * CubeMatcher holds static helpers for matching Member objects
 * by their names, type and key.
 */
public class CubeMatcher {
  /**
   * Returns true if the two members match by name and type, false otherwise.
   * For virtual cubes the cube and hierarchy names have to match as well.
   * Members of type 14 match only if their keys are equal.
   * 
   * @param pMember1 The first member.
   * @param pMember2 The second member.
   * @return Returns true if the two members are matched, false otherwise.
   */
  public static boolean isMatch(Member pMember1, Member pMember2) {
    boolean mbKeyMatch = false;

    // Only pMember1's isVirtCube flag picks the branch, so swapping the arguments can change the
    // result. Name, alias, unique name, type and key getters must not return null, or this throws
    // NullPointerException.
    if (!pMember1.getBooleanProperty("isVirtCube", false)) {
      // check by name
      if (pMember1.getName().equals(pMember2.getName()) ||
        pMember1.getAlias().equals(pMember2.getName()) ||
        pMember1.getName().equals(pMember2.getAlias()) ||
        pMember1.getName().equals(pMember2.getUniqueName()) ||
        pMember2.getName().equals(pMember1.getUniqueName())) {
        // the names match, let's check the member type
        if (pMember1.getMemberType().intValue() != 14
          && pMember2.getMemberType().intValue() != 14) {
          mbKeyMatch = true;
        }
        // both members are of type 14
        else if (pMember1.getMemberType().intValue() == 14
          && pMember2.getMemberType().intValue() == 14) {
          // then check their keys
          if (pMember1.getKey().equals(pMember2.getKey())) {
            mbKeyMatch = true;
          }
        }
      }
    } else {
      // virtual cube
      if (pMember1.getName().equals(pMember2.getName()) &&
        pMember1.getCubeName().equals(pMember2.getCubeName())) {
        if (pMember1.getHierarchyName().equals(pMember2.getHierarchyName())) {
          // the names match, let's check the member type
          if (pMember1.getMemberType().intValue() != 14
            && pMember2.getMemberType().intValue() != 14) {
            mbKeyMatch = true;
          }
          // both members are of type 14
          else if (pMember1.getMemberType().intValue() == 14
            && pMember2.getMemberType().intValue() == 14) {
            // then check their keys
            if (pMember1.getKey().equals(pMember2.getKey())) {
              mbKeyMatch = true;
            }
          }
        }
      }
    }

    return (mbKeyMatch);
  }

  /**
   * Finds the first member in the list that matches the given one (see isMatch).
   * 
   * @param pMember The member that will be matched with one in the list.
   * @param pMembers A list containing the Members to match with.
   * @return The matching member in the list if found, or null if no matching member is found.
   */
  public static Member findMatch(Member pMember, List pMembers) {
    Member mMatched = null;
    boolean mbMatchFound = false;

    // A null list throws NullPointerException. Entries that are not Members are skipped.
    Iterator iter = pMembers.iterator();
    Object obj = null;

    while (iter.hasNext()) {
      obj = iter.next();

      if (obj instanceof Member) {
        mMatched = (Member) obj;
        // The list entry is passed first, so its isVirtCube flag, not pMember's, decides which
        // rules apply.
        mbMatchFound = isMatch(mMatched, pMember);

        if (mbMatchFound == true)
          break;
      }
    }

    if (mbMatchFound == true && mMatched != null)
      return (Member) obj;
    else
      return null;
  }

  /**
   * Finds the index of the first member in the list that matches the given one (see isMatch).
   * 
   * @param pMember The member that will be matched with one in the list.
   * @param pMembers A list containing the Members to match with.
   * @return The matching member index in the list if found, or
   * -1 if no matching member index is found.
   */
  public static int indexOfMatch(Member pMember, List pMembers) {
    Member mMatched = null;
    boolean mbMatchFound = false;
    Object obj = null;
    int i = 0;

    // The returned index counts every entry, including entries that are not Members, so it is a
    // position in the list as given.
    for (i = 0; i < pMembers.size(); i++) {
      obj = pMembers.get(i);

      if (obj instanceof Member) {
        mMatched = (Member) obj;
        mbMatchFound = isMatch(mMatched, pMember);

        if (mbMatchFound == true)
          break;
      }
    }

    if (mbMatchFound == true && mMatched != null)
      return i;
    else
      return -1;
  }

  /**
   * Returns true if the two members match by name (ignoring case),
   * hierarchy name and type, false otherwise.
   * 
   * @param pMember1 The first member.
   * @param pMember2 The second member.
   * @return Returns true if the two members are equivalent, false otherwise.
   */
  public static boolean isEquivalent(Member pMember1, Member pMember2) {
    boolean mbKeyMatch = false;

    // check validity of arguments
    if (pMember1 == null || pMember2 == null)
      return mbKeyMatch;

    // check by name
    if ((pMember1.getName().equalsIgnoreCase(pMember2.getName()) ||
      pMember1.getAlias().equalsIgnoreCase(pMember2.getName()) ||
      pMember1.getName().equalsIgnoreCase(pMember2.getAlias()))
        &&
      // the hierarchy names have to match too
      pMember1.getHierarchyName().equalsIgnoreCase(pMember2.getHierarchyName())) {
      // the names match, let's check the member type
      if (pMember1.getMemberType().intValue() != 14
        && pMember2.getMemberType().intValue() != 14) {
        mbKeyMatch = true;
      }
      // both members are of type 14
      else if (pMember1.getMemberType().intValue() == 14
        && pMember2.getMemberType().intValue() == 14) {
        // then check their keys
        if (pMember1.getKey().equals(pMember2.getKey())) {
          mbKeyMatch = true;
        }
      }
    }

    return (mbKeyMatch);
  }

  /**
   * Finds the matching member by its name and type.
   * 
   * @param pMember The member that will be matched with one in the list.
   * @param pMembers A list containing the Members to match with.
   * @return The matching member in the list if found, or null if no matching member is found.
   */
  public static Member findEquivalent(Member pMember, List pMembers) {
    Member mMatched = null;
    boolean mbMatchFound = false;

    Iterator iter = pMembers.iterator();
    Object obj = null;

    while (iter.hasNext()) {
      obj = iter.next();

      if (obj instanceof Member) {
        mMatched = (Member) obj;
        mbMatchFound = isEquivalent(mMatched, pMember);

        // A match in either argument order counts.
        if (mbMatchFound == false)
          mbMatchFound = isEquivalent(pMember, mMatched);

        if (mbMatchFound == true)
          break;
      }
    }

    if (mbMatchFound == true && mMatched != null)
      return (Member) obj;
    else
      return null;
  }

  /**
   * Finds the matching member's index by its name and type.
   * 
   * @param pMember The member that will be matched with one in the list.
   * @param pMembers A list containing the Members to match with.
   * @return The matching member index in the list if found, or -1 if no matching member is found.
   */
  public static int indexOfEquivalent(Member pMember, List pMembers) {
    Member mMatched = null;
    boolean mbMatchFound = false;
    Object obj = null;
    int i = 0;

    for (i = 0; i < pMembers.size(); i++) {
      obj = pMembers.get(i);

      if (obj instanceof Member) {
        mMatched = (Member) obj;
        mbMatchFound = isEquivalent(mMatched, pMember);

        // Tries both orders as findEquivalent does. The index counts entries that are not Members
        // as well.
        if (mbMatchFound == false)
          mbMatchFound = isEquivalent(pMember, mMatched);

        if (mbMatchFound == true)
          break;
      }
    }

    if (mbMatchFound == true && mMatched != null)
      return i;
    else
      return -1;
  }

  /**
   * Returns true if a member has the same name, key and
   * type as another member, false otherwise.
   * 
   * @param pMember1 The first member.
   * @param pMember2 The second member.
   * @return Returns true if the two members are equivalent, false otherwise.
   */
  public static boolean isSameKey(Member pMember1, Member pMember2) {
    boolean mbKeyMatch = false;

    if (pMember1 != null && pMember2 != null) {
      // Types must be exactly equal, with no special case for type 14. Only pMember1's alias is
      // compared with pMember2's name, so the arguments do not swap freely.
      if ((pMember1.getName().equals(pMember2.getName()) ||
        pMember1.getAlias().equals(pMember2.getName())) && pMember1.getMemberType().intValue() == pMember2.getMemberType().intValue()) {
        // Two null keys count as a match; one null key and one non-null key never do.
        if (pMember1.getKey() != null && pMember2.getKey() != null) {
          // check the member key
          if (pMember1.getKey().equals(pMember2.getKey())) {
            mbKeyMatch = true;
          }
        } else if (pMember1.getKey() == null && pMember2.getKey() == null) {
          mbKeyMatch = true;
        }
      }
    }

    return (mbKeyMatch);
  }
}
