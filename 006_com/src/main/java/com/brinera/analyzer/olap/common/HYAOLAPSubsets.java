/*
 * Holds an ordered list of at most MAX_NUM_SUBSETS subset conditions and treats them as one
 * expression. Callers build it with add, reorder it with swap and remove, and check it with
 * validate before use. The list is rendered as display text, as connector-joined text or as ALE
 * text for a member, and is read from and written to XML one child node per subset. Parentheses
 * are balanced across the whole list, not within each subset, so one subset may open a group that
 * a later one closes. After destroy the list is null; add and objectFromXML recreate it, and the
 * other methods treat null as empty.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMember;
import com.brinera.analyzer.utils.exception.subset.HYASubsetValidationException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class HYAOLAPSubsets extends HYAOLAPBaseXML implements Cloneable {
    /**
     * Upper bound enforced by add; it is also used as the initial capacity of the list and of the
     * Vector returned by getDisplayStrings.
     */
    public static final int MAX_NUM_SUBSETS = 50;
    public static final String OBJECTNAME = "HYAOLAPSubsets";
    /**
     * Raw list of HYAOLAPSubset objects in expression order; it is null only after destroy.
     */
    protected ArrayList m_lstSubsets;

    public HYAOLAPSubsets()
    {
        super("HYAOLAPSubsets");
        m_lstSubsets = new ArrayList(MAX_NUM_SUBSETS);
    }

    public void destroy()
    {
        if (m_lstSubsets != null) {
            m_lstSubsets.clear();
            m_lstSubsets = null;
        }
    }

    /**
     * Copies each subset with its own clone and adds the copies through add, so the copy keeps the
     * same order and the same cap.
     */
    public Object clone()
    {
        int i = 0;
        HYAOLAPSubsets clone = new HYAOLAPSubsets();
        for(i = 0; i<m_lstSubsets.size(); i++)
        {
            clone.add((HYAOLAPSubset)((HYAOLAPSubset)m_lstSubsets.get(i)).clone());
        }
        return clone;
    }

    /**
     * Sums opens minus closes over all subsets. For example, subsets with (open 2, close 0) and
     * (open 0, close 1) give a total of 1 and throw 22002, while a negative total throws 22001.
     * The method returns true only when the total is zero, so a false return never happens.
     */
    public boolean validateParens() throws HYASubsetValidationException {
        int parenCount = 0;
        HYAOLAPSubset subset = null;
        for (int i = 0; i < this.getCount(); ++i) {
            subset = this.getSubset(i);
            parenCount += subset.getOpenParenCount() - subset.getCloseParenCount();
        }
        if (parenCount < 0) {
            throw new HYASubsetValidationException(100, 1, false, 22001);
        }
        if (parenCount > 0) {
            throw new HYASubsetValidationException(100, 1, false, 22002);
        }
        return true;
    }

    /**
     * Stops at the first subset whose own validate returns false.
     */
    public boolean validate() throws HYASubsetValidationException {
        boolean blValidate = true;
        if (this.m_lstSubsets != null) {
            for (int i = 0; i < this.m_lstSubsets.size(); ++i) {
                if (!(blValidate = ((HYAOLAPSubset)this.m_lstSubsets.get(i)).validate())) {
                    blValidate = false;
                    break;
                }
            }
        }
        // validateParens is the left operand, so it runs even when a subset already failed, and an
        // unbalanced list throws instead of returning false.
        return this.validateParens() && blValidate;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        if (this.m_lstSubsets != null && this.m_lstSubsets.size() > 0) {
            // Appends every subset but the last followed by ", ", then the last on its own, so the
            // result has no trailing separator. An empty or null list gives "".
            for (int i = 0; i < this.m_lstSubsets.size() - 1; ++i) {
                buffer.append(((HYAOLAPSubset)this.m_lstSubsets.get(i)).toString());
                buffer.append(", ");
            }
            buffer.append(((HYAOLAPSubset)this.m_lstSubsets.get(this.m_lstSubsets.size() - 1)).toString());
        }
        return buffer.toString();
    }

    /**
     * Every subset but the last is rendered with its connector, and the last with plain toString,
     * so no connector dangles at the end.
     */
    public String toStringWithConnectors() {
        StringBuffer buffer = new StringBuffer();
        if (this.m_lstSubsets != null && this.m_lstSubsets.size() > 0) {
            for (int i = 0; i < this.m_lstSubsets.size() - 1; ++i) {
                buffer.append(((HYAOLAPSubset)this.m_lstSubsets.get(i)).toStringWithConnector());
            }
            buffer.append(((HYAOLAPSubset)this.m_lstSubsets.get(this.m_lstSubsets.size() - 1)).toString());
        }
        return buffer.toString();
    }

    /**
     * Gives one line per subset. Each line except the last ends with that subset's connector, so
     * two subsets A and B give "A'" + connector + "\n" + "B'\n", where A' and B' are their ALE
     * forms.
     */
    public String toALE(IHYAOLAPMember member) {
        int i = 0;
        int nCount = 0;
        if (this.m_lstSubsets != null) {
            nCount = this.m_lstSubsets.size();
        }
        StringBuffer buffer = new StringBuffer();
        if (nCount > 0) {
            for (i = 0; i < nCount - 1; ++i) {
                HYAOLAPSubset currentSubset = (HYAOLAPSubset)this.m_lstSubsets.get(i);
                buffer.append(currentSubset.toALE(member));
                buffer.append(currentSubset.getConnectorString());
                buffer.append("\n");
            }
            buffer.append(((HYAOLAPSubset)this.m_lstSubsets.get(nCount - 1)).toALE(member));
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Recreates the list if destroy nulled it. Once 50 subsets are held, the new one is dropped
     * and false is returned.
     */
    public boolean add(HYAOLAPSubset subset) {
        if (this.m_lstSubsets == null) {
            this.m_lstSubsets = new ArrayList(MAX_NUM_SUBSETS);
        }
        boolean result = this.m_lstSubsets.size() < MAX_NUM_SUBSETS;
        if (result) {
            this.m_lstSubsets.add(subset);
        }
        return result;
    }

    /**
     * A null argument counts as contained only when the list is null or empty. Any other value
     * matches by equals against each stored subset.
     */
    public boolean contains(Object member) {
        if (member == null) {
            return this.m_lstSubsets == null || this.m_lstSubsets.size() == 0;
        }
        if (!(member instanceof HYAOLAPSubset)) {
            return false;
        }
        HYAOLAPSubset subset = (HYAOLAPSubset)member;
        if (this.m_lstSubsets != null) {
            for (int i = 0; i < this.m_lstSubsets.size(); ++i) {
                if (subset.equals(this.m_lstSubsets.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * An index at or beyond the size is ignored rather than raising an error.
     */
    public void remove(int index) {
        if (this.m_lstSubsets != null && index < this.m_lstSubsets.size()) {
            this.m_lstSubsets.remove(index);
        }
    }

    public void removeAll() {
        if (this.m_lstSubsets != null) {
            this.m_lstSubsets.clear();
        }
    }

    /**
     * Clears the parentheses inside each subset, which leaves validateParens with a total of zero.
     */
    public void removeAllParens() {
        int i = 0;
        if (this.m_lstSubsets != null) {
            for (i = 0; i < getCount(); ++i) {
                HYAOLAPSubset subset = getSubset(i);
                subset.removeAllParen();
            }
            return;
        }
    }

    /**
     * Does nothing when the indices are equal or either one is past the end.
     */
    public void swap(int index1, int index2) {
        if (index1 != index2 && this.m_lstSubsets != null && index1 < this.m_lstSubsets.size()) {
            if (index2 < this.m_lstSubsets.size()) {
                Object obj1 = this.m_lstSubsets.get(index1);
                // set returns the element it replaced, so obj2 is the old value at index2 and the
                // two elements trade places without a temporary copy.
                Object obj2 = this.m_lstSubsets.set(index2, obj1);
                this.m_lstSubsets.set(index1, obj2);
            }
        }
    }

    public int getCount() {
        int count = 0;
        if (this.m_lstSubsets != null) {
            count = this.m_lstSubsets.size();
        }
        return count;
    }

    /**
     * Builds the same texts as toStringWithConnectors, one entry per subset, with the connector
     * left off the last entry.
     */
    public Vector getDisplayStrings() {
        int i = 0;
        Vector rv = new Vector(MAX_NUM_SUBSETS);
        if (this.m_lstSubsets != null && this.m_lstSubsets.size() > 0) {
            int nCount = this.m_lstSubsets.size();
            for (i = 0; i < nCount - 1; ++i) {
                HYAOLAPSubset currentSubset = (HYAOLAPSubset)this.m_lstSubsets.get(i);
                rv.add(currentSubset.toStringWithConnector());
            }
            rv.add(((HYAOLAPSubset)this.m_lstSubsets.get(nCount - 1)).toString());
            return rv;
        }
        return rv;
    }

    /**
     * Returns null for an index at or past the end rather than throwing.
     */
    public HYAOLAPSubset getSubset(int index) {
        HYAOLAPSubset rv = null;
        if (this.m_lstSubsets != null) {
            if (index < this.m_lstSubsets.size()) {
                rv = (HYAOLAPSubset)this.m_lstSubsets.get(index);
            }
        }
        return rv;
    }

    /**
     * Replaces the current contents with one subset per "HYAOLAPSubset" child, in document order.
     * Because each is added through add, children beyond the 50th are silently dropped.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlnode) {
        xmlnode = this.findXMLNode(xmlnode);
        if (xmlnode == null) {
            return Boolean.FALSE;
        }
        if (super.objectFromXML(xmlnode)) {
            int i = 0;
            if (this.m_lstSubsets != null) {
                this.m_lstSubsets.clear();
            }
            else {
                this.m_lstSubsets = new ArrayList();
            }
            LinkedList nds = xmlnode.getChildren("HYAOLAPSubset");
            for (i = 0; i < nds.size(); ++i) {
                IHYAXMLNodeGen nd = (IHYAXMLNodeGen)nds.get(i);
                HYAOLAPSubset subset = new HYAOLAPSubset();
                subset.objectFromXML(nd);
                this.add(subset);
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xml) {
        // Each subset writes its own child node under the root built by the base class, in list
        // order, which is the order objectFromXML reads them back.
        IHYAXMLNodeGen root = super.objectToXMLNode(xml);
        if(root != null)
        {
            if(this.m_lstSubsets != null)
            {
                for (int i = 0; i < this.m_lstSubsets.size(); ++i)
                {
                    ((IHYAXMLTranslator)this.m_lstSubsets.get(i)).objectToXMLNode(root);
                }
                return root;
            }
            return root;
        }
        return root;
    }

    /**
     * Two lists are equal only when they hold equal subsets in the same positions, so the same
     * subsets in a different order compare unequal.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof HYAOLAPSubsets)) {
            return false;
        }
        HYAOLAPSubsets rhs = (HYAOLAPSubsets)other;
        if (rhs.getCount() != this.getCount()) {
            return false;
        }
        HYAOLAPSubset subset1 = null;
        HYAOLAPSubset subset2 = null;
        for (int i = 0; i < this.getCount(); ++i) {
            subset1 = this.getSubset(i);
            subset2 = rhs.getSubset(i);
            if (subset1 == null && subset2 == null) {
                continue;
            }
            if (subset1 == null && subset2 != null) {
                return false;
            }
            if (subset1 != null && subset2 == null) {
                return false;
            }
            if (!subset1.equals(subset2)) {
                return false;
            }
        }
        return true;
    }

    public void dump() {
        if (this.m_lstSubsets != null) {
            for (int i = 0; i < this.m_lstSubsets.size(); ++i) {
                HYAOLAPSubset sub = (HYAOLAPSubset)this.m_lstSubsets.get(i);
                sub.dump();
            }
            return;
        }
    }
}
