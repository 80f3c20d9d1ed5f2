/*
 * Represents one row or column position as a header of members plus a data line of cells, with a
 * type flag that separates OLAP tuples from calculated ones. Its XML form nests the header under
 * "TH" and the data under "DL" inside a "TP" node. Reading from XML replaces both parts. The
 * display string and toString both come from the header's unique header.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;
import java.util.Vector;

public class HYAOLAPTuple extends HYAOLAPPropertiedObject {
    public static final String OBJECTNAME = "TP";
    public static final int TUPLE_UNKNOWN = -1;
    public static final int TUPLE_OLAP = 0;
    public static final int TUPLE_CALC = 1;
    protected HYAOLAPTupleHeader m_Header;
    protected HYAOLAPDataLine m_Data;
    /**
     * Excluded from Java serialization, and it holds only TUPLE_OLAP, TUPLE_CALC or TUPLE_UNKNOWN.
     */
    protected transient int m_iTupleType = 0;

    public HYAOLAPTuple()
    {
        super("TP");
        this.m_Header = new HYAOLAPTupleHeader();
    }

    public Integer getType() {
        return new Integer(this.m_iTupleType);
    }

    /**
     * A null argument leaves the type unchanged. Any value other than 0 or 1 becomes
     * TUPLE_UNKNOWN, so 5 is stored as -1.
     */
    public void setType(Integer type) {
        if (type == null) {
            return;
        }
        if (type != 0 && type != 1) {
            this.m_iTupleType = TUPLE_UNKNOWN;
        }
        else {
            this.m_iTupleType = type.intValue();
        }
    }

    public HYAOLAPTupleHeader getTupleHeader() {
        return this.m_Header;
    }

    public Vector getTupleMembers() {
        return this.m_Header.getTupleMembers();
    }

    public Vector getTupleMembersWithoutPages() {
        return this.m_Header.getTupleMembersWithoutPages();
    }

    public String getUniqueHeader() {
        return this.m_Header.getUniqueHeader();
    }

    public String toString() {
        return this.getUniqueHeader();
    }

    public void setData(HYAOLAPDataLine data) {
        this.m_Data = data;
    }

    public HYAOLAPDataLine getData() {
        return this.m_Data;
    }

    public Object clone() {
        HYAOLAPTuple clone = new HYAOLAPTuple();
        if (this.m_Header != null) {
            HYAOLAPTupleHeader origHdr = this.m_Header;
            List origMembers = origHdr.getTupleMembers();
            // The header clone is paired with the originals by index, and each member then
            // receives the original member's properties. This relies on both member lists having
            // the same size and order.
            HYAOLAPTupleHeader cloneHdr = (HYAOLAPTupleHeader) origHdr.clone();
            List cloneMembers = cloneHdr.getTupleMembers();
            HYAOLAPMember origMem;
            for (int i = 0; i < origMembers.size(); i++) {
                origMem = (HYAOLAPMember) origMembers.get(i);
                HYAOLAPMember clonedMem = (HYAOLAPMember) cloneMembers.get(i);
                clonedMem.setAllProperties(origMem.getAllProperties());
            }
            // The cloned header, with its page count, becomes the new tuple's header.
            clone.m_Header = cloneHdr;
        }
        // The copy always gets a data line, empty when the source has none, whose cell vector
        // receives every cell of the source.
        HYAOLAPDataLine clonedData = new HYAOLAPDataLine();
        if (this.getData() != null) {
            Vector dataCells = this.getData().getDataCells();
            clonedData.getDataCells().addAll(dataCells);
        }
        clone.setType(this.getType());
        clone.setData(clonedData);
        clone.addPropertyList(this.getAllProperties());
        return clone;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlnode) {
        xmlnode = this.findXMLNode(xmlnode);
        if (xmlnode == null) {
            return Boolean.FALSE;
        }
        // The header and data are always rebuilt as new objects from the "TH" and "DL" children
        // rather than merged into the existing ones.
        if (super.objectFromXML(xmlnode)) {
            this.m_Header = new HYAOLAPTupleHeader();
            this.m_Header.objectFromXML(xmlnode.getChild("TH"));
            this.m_Data = new HYAOLAPDataLine();
            this.m_Data.objectFromXML(xmlnode.getChild("DL"));
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xml) {
        IHYAXMLNodeGen root = super.objectToXMLNode(xml);
        if (root != null) {
            if (this.m_Header != null) {
                this.m_Header.objectToXMLNode(root);
            }

            if (this.m_Data != null) {
                this.m_Data.objectToXMLNode(root);
            }
        }
        return root;
    }
}
