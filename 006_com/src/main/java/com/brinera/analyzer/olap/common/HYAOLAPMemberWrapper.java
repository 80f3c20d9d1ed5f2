/*
 * Pairs one member with a growing list of data-line wrappers collected for it. Two wrappers are
 * equal when HYAOLAPSupport.blMembersAreEqual matches their members; the data lines play no part.
 */
package com.brinera.analyzer.olap.common;

import java.util.Vector;

class HYAOLAPMemberWrapper {
    HYAOLAPMember m_Member;
    Vector m_DataLines;

    public HYAOLAPMemberWrapper(HYAOLAPMember member) {
        m_Member = member;
        m_DataLines = new Vector();
    }

    public HYAOLAPMember getMember() {
        return m_Member;
    }

    public String getName() {
        return getMember().getName();
    }

    public void addDataLine(HYAOLAPDataWrapper line) {
        m_DataLines.add(line);
    }

    /**
     * Returns the live vector, so lines a caller adds to it belong to this wrapper.
     */
    public Vector getDataLines() {
        return m_DataLines;
    }

    public boolean equals(Object aBusO) {
        if (aBusO == null) {
            return false;
        }
        if (!(aBusO instanceof HYAOLAPMemberWrapper)) {
            return false;
        }
        // Argument order is the other wrapper's member first, then this one's.
        if (!HYAOLAPSupport.blMembersAreEqual(((HYAOLAPMemberWrapper) aBusO).getMember(), getMember())) {
            return false;
        }
        return true;
    }
}
