/*
 * Keeps a set of drill links keyed by name and converts them to and from XML. Links live in a
 * Hashtable, and a null or empty name is filed under the default key "DRILLONDATA", so put, get
 * and remove agree on that key. Reading XML rebuilds the table from child items, and writing emits
 * the manager node followed by one child per stored link.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

public class DrillLinkManager
extends HYAXMLBase
implements IHYAXMLTranslator {
    /**
     * Map from drill-link name to DrillLink; a second link with the same name replaces the first.
     */
    protected Hashtable mDrillLinkList = new Hashtable();

    public DrillLinkManager() {
        super("SQLDrillLinkMgr");
    }

    public void putDrillLink(DrillLink link) {
        if (link != null) {
            String sDL = link.getDrillLinkName();
            if (sDL == null || sDL.equals("")) {
                sDL = "DRILLONDATA";
            }
            this.mDrillLinkList.put(sDL, link);
        }
    }

    public void clearDrillLinks() {
        this.mDrillLinkList.clear();
    }

    public void removeDrillLink(String sDL) {
        if (sDL == null || sDL.equals("")) {
            sDL = "DRILLONDATA";
        }
        this.mDrillLinkList.remove(sDL);
    }

    public DrillLink getDrillLink(String sDL) {
        DrillLink retLink = null;
        if (sDL == null || sDL.equals("")) {
            sDL = "DRILLONDATA";
        }
        retLink = (DrillLink)this.mDrillLinkList.get(sDL);
        return retLink;
    }

    @Override
    public Boolean objectFromXML(IHYAXMLNodeGen aXMLNode) {
        // Cleared before parsing, so a missing node or a failed base parse leaves the manager
        // empty rather than holding earlier links.
        this.mDrillLinkList.clear();
        aXMLNode = this.findNode(aXMLNode);
        if (aXMLNode == null || !super.objectFromXML(aXMLNode).booleanValue()) {
            return Boolean.FALSE;
        }
        LinkedList linkList = aXMLNode.getChildNodes("SQLDrillLinkItem");
        int i = 0;
        while (i < linkList.size()) {
            IHYAXMLNodeGen aDrillNode = (IHYAXMLNodeGen)linkList.get(i);
            DrillLink aDrillLink = new DrillLink();
            // Items that fail to parse are skipped; the rest are still loaded and the method
            // returns TRUE.
            if (aDrillLink.objectFromXML(aDrillNode).booleanValue()) {
                this.putDrillLink(aDrillLink);
            }
            ++i;
        }
        return Boolean.TRUE;
    }

    @Override
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen pDrillManager = super.objectToXMLNode(parent);
        // Hashtable enumeration order is unspecified, so children may be written in a different
        // order than they were read.
        Enumeration e = this.mDrillLinkList.elements();
        while (e.hasMoreElements()) {
            ((IHYAXMLTranslator)e.nextElement()).objectToXMLNode(pDrillManager);
        }
        return pDrillManager;
    }
}
