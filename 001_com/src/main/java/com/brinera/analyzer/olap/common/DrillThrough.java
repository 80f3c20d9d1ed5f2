/*
 * Keeps one drill-through result: a name, report ID, row and time governor strings, a Vector of
 * row Vectors and a Vector of column names. It persists itself to XML as one Java-serialized byte
 * array and restores itself by deserializing a temporary copy and taking over its fields. For
 * display and export, createTableModel wraps the two Vectors in a DataTableModel, and
 * toDelimitedText walks that model. Equality and hashing depend on the row data alone.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.gui.table.DataTableModel;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Vector;

import javax.swing.table.TableModel;

public class DrillThrough extends AbstractOlapObject {

    protected String m_strName;
    protected String m_strReportID;
    protected String m_strRowGovernor;
    protected String m_strTimeGovernor;
    protected Vector m_objData;
    protected Vector m_objColumnNames;
    // Classes a serialized drill-through holds: its String fields and Vectors (an Object array
    // inside) of String column names and row Vectors; any other class in the bytes is refused
    protected static final String SERIAL_CLASSES = "com.brinera.analyzer.olap.common.DrillThrough;"
            + "com.brinera.analyzer.olap.common.AbstractOlapObject;com.brinera.analyzer.utils.xml.HYAXMLBase;"
            + "java.util.Vector;java.lang.Object;java.lang.String;!*";

    public DrillThrough() {
        // Passes the node name to the base class, which uses it to write and locate this object's
        // XML node.
        super("HYAOLAPDrillThrough");
    }

    public DrillThrough(String sName, String rid, String rowGov, String timeGov) {
        this();
        m_strName = sName;
        m_strReportID = rid;
        m_strRowGovernor = rowGov;
        m_strTimeGovernor = timeGov;
    }

    public String getName() {
        return m_strName;
    }
    public void setName(String name) {
        m_strName = name;
    }

    public String getReportID() {
        return m_strReportID;
    }
    public String getRowGovernor() {
        return m_strRowGovernor;
    }
    public String getTimeGovernor() {
        return m_strTimeGovernor;
    }

    public Vector getData() {
        return m_objData;
    }

    public void setData(Vector data) {
        m_objData = data;
    }

    public Vector getColumnNames() {
        return m_objColumnNames;
    }

    public void setColumnNames(Vector columnNames) {
        m_objColumnNames = columnNames;
    }


    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
        boolean rVal = false;
        DrillThrough tmp = null;
        IHYAXMLNodeGen xml = findXMLNode(xmlNode);

        if ((xml != null) && (super.objectFromXML(xml))) {
            try {
                // A deserialized object cannot replace this instance, so its fields are copied
                // over one by one; any exception here, including a failed cast or an unusable byte
                // array, is logged and the result stays false.
                tmp = (DrillThrough)HYAUtil.deserialize(xml.getByteArray("DrillThrough", (byte[])null),true,SERIAL_CLASSES);
                m_strName = tmp.getName();
                m_strReportID = tmp.getReportID();
                m_strRowGovernor = tmp.getRowGovernor();
                m_strTimeGovernor = tmp.getTimeGovernor();
                m_objData = tmp.getData();
                m_objColumnNames = tmp.getColumnNames();

                rVal = true;

            } catch (Exception e) {
                HYAUtil.logException(e);
            }
        }

        return new Boolean(rVal);
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode) {
        IHYAXMLNodeGen xml = super.objectToXMLNode(xmlNode);

        if (xml != null) {
            try {
                // Serializes the whole object, base-class state included, into a single byte array
                // under the key that objectFromXML reads. A failure is only logged, and the node
                // is still returned without that entry.
                xml.setByteArray("DrillThrough",HYAUtil.serialize(this, true));
            } catch (Exception e) {
                HYAUtil.logException(e);
            }
        }
        return xml;
    }

    public String toDelimitedText(String colSep, String rowSep) {
        TableModel model = createTableModel();
        StringBuffer tab = new StringBuffer();
        // Separators go only between columns, but rowSep follows every row, the last included. For
        // columns A and B, one row 1,2, "," and "\n", the result is "A,B\n1,2\n".
        for (int col = 0; col < model.getColumnCount(); col++) {
            tab.append(model.getColumnName(col));
            if (col < (model.getColumnCount()-1)) {
                tab.append(colSep);
            }
        }
        tab.append(rowSep);
        for (int row = 0; row < model.getRowCount(); row++) {
            for (int col = 0; col < model.getColumnCount(); col++) {
                Object obj = model.getValueAt(row,col);
                // StringBuffer.append(Object) writes a null cell as the text "null".
                tab.append(obj);
                if (col < (model.getColumnCount()-1)) tab.append(colSep);
            }
            tab.append(rowSep);
        }
        return tab.toString();
    }

    public TableModel createTableModel() {
        // Builds a new model on each call over the current vectors, so later calls to setData or
        // setColumnNames affect only models created afterwards.
        TableModel model = new DataTableModel(m_objData,m_objColumnNames);
        return model;
    }
    
    public boolean equals(Object obj)
    {
        // Only the data rows are compared, so drill-throughs that differ only in name, report ID,
        // governors or column names are equal, and two with null data are equal.
        if (!(obj instanceof DrillThrough)) return false;
        Vector other = ((DrillThrough)obj).getData();
        return (getData() == null) ? (other == null) : getData().equals(other);
    }

    public int hashCode()
    {
        // Derived from the data vector alone, like equals, so objects that are equal get the same
        // hash.
        return (getData() == null) ? 0 : getData().hashCode();
    }
}
