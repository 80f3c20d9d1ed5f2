package com.brinera.analyzer.olap.common;

import java.util.Hashtable;

/**
 * An index used for matching member names.
 *
 */
class MemberIndex {

  //Data members.
  String name;
  /** Table of MemberRefs, keyed by both full name and short name. */
  Hashtable entries;

  public MemberIndex(String name) {
    this.name = name;
    this.entries = new Hashtable();
  }

  public String getName() {
    return this.name;
  }

  public String toString() {
    return getName();
  }

  public void register(MemberRef memberRef) {

    //Get the ref type.
    Member member = memberRef.getMember();

    //Register the full name.
    this.entries.put(member.getFullName(), memberRef);

    //Also register the short name.
    this.entries.put(member.getShortName(), memberRef);

  }//.. register

  /** Returns the MemberRef of the instance by searching for the instance's name.
  Returns null if no member is found. */
  public MemberRef find(Member p_objMember) {

    //Look for a member with the same full-name.
    MemberRef memberRef = (MemberRef) this.entries.get(p_objMember.getFullName());
    if (memberRef == null) { //Look for a member with the same short-name.
      memberRef = (MemberRef) this.entries.get(p_objMember.getShortName());
    }
    if (memberRef != null) {
      if (CubeMatcher.isMatch(p_objMember,memberRef.getMember())==false) {
        //Invalidate the matching member if the two names don't actually match.
        memberRef = null;
      }
    }
    return memberRef;

  }//..."find(...)"...(1 of 1).

}//..."MemberIndex"...(1 of 1).
