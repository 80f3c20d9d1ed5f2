/*
 * Shows one tree node per HFM application name for a single server and turns a chosen node into an
 * HYAOLAPDBConnection. The constructor reads the server name from the base connection's XML
 * connect info before building the tree, because both the list renderer and buildNewDBConnection
 * prefix application names with it. Each new connection copies user info and type from the base
 * connection and gets new connect info holding the server and application. Both construction and
 * every tree selection change end in setState.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * <b>HYAHFMListDatabasesPanel is a special descendent of HYAOLAPListDatabasesPanel used to build a tree with HFM applications</b><br>
 *
 */
public class HYAHFMListDatabasesPanel extends HYAOLAPListDatabasesPanel {

    protected java.util.List mApplications;
    protected String mServerName=null;

    /**
     * The connections list must hold application name Strings. If any step throws, the later steps
     * are skipped and the exception goes to HYAUtil.DebugExceptionOut, so the renderer and tree
     * listener may never be installed.
     */
    public HYAHFMListDatabasesPanel(java.util.List connections,HYAOLAPDBConnection baseDBConn,String xmlParserClass) {
        super(baseDBConn,xmlParserClass);

        try {
            mApplications=connections;
            HYAOLAPADMConnectInfo admConnect=new HYAOLAPADMConnectInfo(mXMLClassName);
            ((HYAXMLBase)admConnect).objectFromXML(baseDBConn.getConnectInfo());
            mServerName=admConnect.getServerName();
            initTree(connections,xmlParserClass);
            lstSelectedDatabases.setCellRenderer(new MyCellRenderer(this));
            treeDatabases.addTreeSelectionListener(new MyTreeSelectionListener());
            setState();
        }catch(Exception ex) {
            HYAUtil.DebugExceptionOut(ex);
        }
    }

    /**
     * Adds one child of mRoot per application name, in list order; an element that is not a String
     * fails the cast with ClassCastException.
     */
    public void buildTree(Object connections,String xmlParserClass) {
        java.util.List appList=(java.util.List)connections;
        Iterator appItr=appList.iterator();
        String app="";
        HYABaseNode parentNode;
        while(appItr.hasNext()) {
            app=(String)appItr.next();
            parentNode=new HYABaseNode(app,15);
            mRoot.add(parentNode);
        }
    }

    /**
     * For server "srv1" and application "Plan" this gives "srv1:Plan"; a null server name yields
     * "null:Plan".
     */
    private String buildDisplayName(String appName) {
        return new StringBuffer().append(mServerName).append(":").append(appName).toString();
    }
    /**
     * Starts from the superclass connection, then replaces its connect info, user info, type and
     * name, so the result points at the node's application on mServerName and carries the base
     * connection's user info.
     */
    protected HYAOLAPDBConnection buildNewDBConnection(HYABaseNode node) {
        HYAOLAPDBConnection db=super.buildNewDBConnection(node);
        HYAOLAPADMConnectInfo admConnect=new HYAOLAPADMConnectInfo(mXMLClassName);
        admConnect.setServerName(mServerName);
        admConnect.setAppName((String)node.getUserObject());
        db.setConnectInfo(((HYAXMLBase)admConnect).objectToXMLString());
        db.setUserInfo(mBaseDBConn.getUserInfo());
        db.setType(mBaseDBConn.getType());
        db.setName(buildDisplayName(admConnect.getAppName()));
        return db;
    }

    class MyTreeSelectionListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            setState();
        }
    }

    /**
     * Entries in the selected list must be HYABaseNode objects whose user object is the
     * application name. One label is reused for every cell, and setOpaque(true) lets the
     * background colours show, since a JLabel is not opaque by default.
     */
    static class MyCellRenderer extends JLabel implements ListCellRenderer {
        private final HYAHFMListDatabasesPanel owner;

        public MyCellRenderer(HYAHFMListDatabasesPanel owner) {
            this.owner=owner;
            setOpaque(true);
        }
        public Component getListCellRendererComponent(
                JList list,
                Object value,   // value to display
                int index,      // cell index
                boolean isSelected, // is the cell selected
                boolean cellHasFocus)   // does the cell have focus
                {
            HYABaseNode conn=(HYABaseNode)value;
            this.setText(owner.buildDisplayName((String)conn.getUserObject()));
            if(isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            return this;
        }
    }
}
