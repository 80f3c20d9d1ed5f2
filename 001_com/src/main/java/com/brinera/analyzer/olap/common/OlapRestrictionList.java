/*
 * Keeps an ordered list of up to nine RestrictItem objects and turns it into text, XML and
 * resolved headers. Items enter through addRestriction, which enforces the cap, so clone and
 * objectFromXML share that limit. getRestrictionSummary and getRestrictionStrings join the items
 * with each item's connector text, except after the last item. resolveRestrictionMembers sends
 * every column and target header to the data source's DTO manager in one batch and writes the
 * results back in collection order.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

public class OlapRestrictionList extends HYAOLAPBaseXML implements Cloneable {
    /**
     * Holds RestrictItem objects in the order they are combined; the initial capacity of 9 matches
     * the cap in addRestriction.
     */
    protected ArrayList m_lstRestrictions;

    public OlapRestrictionList() {
        super("HYAOLAPRestrictions");
        this.m_lstRestrictions = new ArrayList(9);
    }

    /**
     * Each item is cloned and re-added, so the copy shares no items with this list.
     */
    public Object clone() {
        final OlapRestrictionList returnVal = new OlapRestrictionList();
        for (int i = 0; i < this.m_lstRestrictions.size(); ++i) {
            returnVal.addRestriction((RestrictItem) ((RestrictItem) this.m_lstRestrictions.get(i)).clone());
        }
        return returnVal;
    }

    /**
     * True for an empty list; returns false at the first item that reports itself invalid.
     */
    public boolean isAllValid() {
        boolean valid = true;
        if (this.m_lstRestrictions != null) {
            for (int i = 0; i < this.m_lstRestrictions.size(); ++i) {
                final RestrictItem ri = (RestrictItem) this.m_lstRestrictions.get(i);
                if (!ri.isValid()) {
                    return false;
                }
            }
        }
        return valid;
    }

    /**
     * Every item is followed by ", ", the last one included: items A and B give "A, B, ".
     */
    public String toString() {
        final StringBuffer retval = new StringBuffer();
        for (int i = 0; i < this.m_lstRestrictions.size(); ++i) {
            retval.append(((RestrictItem) this.m_lstRestrictions.get(i)).toString());
            retval.append(", ");
        }
        return retval.toString();
    }

    /**
     * With items r1, r2 and r3, the result is d1 c1 d2 c2 d3: each description is followed by the
     * connector text of the same item, and the last item's connector is never shown. An empty list
     * gives an empty string.
     */
    public String getRestrictionSummary() {
        final int nLen = this.m_lstRestrictions.size();
        final StringBuffer summary = new StringBuffer();
        if (nLen > 0) {
            for (int i = 0; i < nLen - 1; ++i) {
                final RestrictItem ri = (RestrictItem) this.m_lstRestrictions.get(i);
                summary.append(ri.getDescription());
                summary.append(ri.getConnectorText());
            }
            final RestrictItem ri2 = (RestrictItem) this.m_lstRestrictions.get(nLen - 1);
            summary.append(ri2.getDescription());
        }
        return summary.toString();
    }

    /**
     * When the list is full, the item is not stored and false is returned, so callers must check
     * the result.
     */
    public boolean addRestriction(RestrictItem ri) {
        if (this.m_lstRestrictions == null) {
            this.m_lstRestrictions = new ArrayList(9);
        }
        // at most nine restrictions are kept
        final boolean bCanDo = this.m_lstRestrictions.size() < 9;
        if (bCanDo) {
            this.m_lstRestrictions.add(ri);
        }
        return bCanDo;
    }

    /**
     * An index at or past the end is ignored.
     */
    public void removeRestriction(int nRow) {
        if (this.m_lstRestrictions != null && nRow < this.m_lstRestrictions.size()) {
            this.m_lstRestrictions.remove(nRow);
        }
    }

    public void clearRestrictions() {
        if (this.m_lstRestrictions != null) {
            this.m_lstRestrictions.clear();
        }
    }

    /**
     * List.set returns the replaced element, so two sets swap the rows: on [A, B, C], swap(0, 2)
     * gives [C, B, A]. Equal rows, or rows at or past the end, leave the list unchanged.
     */
    public void swapRestrictions(final int nSrcRow, final int nTargetRow) {
        if (nSrcRow != nTargetRow && this.m_lstRestrictions != null && nSrcRow < this.m_lstRestrictions.size() && nTargetRow < this.m_lstRestrictions.size()) {
            final Object objSrc = this.m_lstRestrictions.get(nSrcRow);
            final Object objTarget = this.m_lstRestrictions.set(nTargetRow, objSrc);
            this.m_lstRestrictions.set(nSrcRow, objTarget);
        }
    }

    public int getRestrictionCount() {
        return this.m_lstRestrictions.size();
    }

    /**
     * Every item but the last uses its text with connector; the last uses plain toString, so no
     * trailing connector appears.
     */
    public Vector getRestrictionStrings() {
        final Vector vResults = new Vector(9);
        if (this.m_lstRestrictions != null && this.m_lstRestrictions.size() > 0) {
            for (int nLen = this.m_lstRestrictions.size(), i = 0; i < nLen - 1; ++i) {
                vResults.add(((RestrictItem) this.m_lstRestrictions.get(i)).getTextWithConnector());
            }
            vResults.add(((RestrictItem) this.m_lstRestrictions.get(this.m_lstRestrictions.size() - 1)).toString());
        }
        return vResults;
    }

    /**
     * Returns null for an index at or past the end.
     */
    public RestrictItem getRestriction(int nRow) {
        RestrictItem result = null;
        if (this.m_lstRestrictions != null && nRow < this.m_lstRestrictions.size()) {
            result = (RestrictItem) this.m_lstRestrictions.get(nRow);
        }
        return result;
    }

    /**
     * Existing items are cleared before reading. addRestriction drops HYAOLAPRestrictItem children
     * beyond the ninth, and TRUE is returned whatever each child read reports.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen nodeGen) {
        nodeGen = super.findOwnNode(nodeGen);
        if (nodeGen != null && super.objectFromXML(nodeGen)) {
            this.m_lstRestrictions.clear();
            LinkedList nodes = nodeGen.getChildren("HYAOLAPRestrictItem");
            for (int i = 0; i < nodes.size(); ++i) {
                final IHYAXMLNodeGen childNode = (IHYAXMLNodeGen) nodes.get(i);
                final RestrictItem ri = new RestrictItem();
                ri.objectFromXML(childNode);
                this.addRestriction(ri);
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Collects each item's headers, column before target and skipping nulls, then resolves all of
     * them in one call to the DTO manager.
     */
    public void resolveRestrictionMembers(final ReportDataSource rds) {
        final LinkedList vCacheList = new LinkedList();
        LinkedList vResolved = null;
        if (this.getRestrictionCount() > 0) {
            for (int i = 0; this.getRestrictionCount() > i; ++i) {
                TupleHeaders theHeader = this.getRestriction(i).getColumnHeader();
                if (theHeader != null) {
                    vCacheList.add(theHeader);
                }
                theHeader = this.getRestriction(i).getTargetHeader();
                if (theHeader != null) {
                    vCacheList.add(theHeader);
                }
            }
            vResolved = rds.getDTOManager().resolveObjects(vCacheList);
            // resolved headers come back in the order they were collected above
            int nResolveIndex = 0;
            for (int j = 0; this.getRestrictionCount() > j; ++j) {
                if (this.getRestriction(j).getColumnHeader() != null && nResolveIndex < vResolved.size()) {
                    this.getRestriction(j).setColumnHeader((TupleHeaders) vResolved.get(nResolveIndex++));
                }
                if (this.getRestriction(j).getTargetHeader() != null && nResolveIndex < vResolved.size()) {
                    this.getRestriction(j).setTargetHeader((TupleHeaders) vResolved.get(nResolveIndex++));
                }
            }
        }
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeGen) {
        nodeGen = super.objectToXMLNode(nodeGen);
        if (nodeGen != null && this.m_lstRestrictions != null) {
            for (int i = 0; i < this.m_lstRestrictions.size(); ++i) {
                final IHYAXMLTranslator tdo = (IHYAXMLTranslator) this.m_lstRestrictions.get(i);
                tdo.objectToXMLNode(nodeGen);
            }
            return nodeGen;
        }
        return nodeGen;
    }

    /**
     * Equal when both hold the same number of items and each pair at the same index is equal, so
     * order matters.
     */
    public boolean equals(final Object objToTest) {
        if (objToTest == null) {
            return false;
        }
        if (!(objToTest instanceof OlapRestrictionList)) {
            return false;
        }
        final OlapRestrictionList obj = (OlapRestrictionList) objToTest;
        if (obj.getRestrictionCount() != this.getRestrictionCount()) {
            return false;
        }
        for (int i = 0; i < this.getRestrictionCount(); ++i) {
            if (!this.getRestriction(i).equals(obj.getRestriction(i))) {
                return false;
            }
        }
        return true;
    }
}
