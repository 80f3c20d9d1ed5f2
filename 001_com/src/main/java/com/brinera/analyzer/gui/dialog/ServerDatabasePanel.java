/*
 * Database selection panel for an Analyzer Server connection. The server name is read from the
 * base connection's XML, and databases appear as tree nodes. Each selected database becomes a
 * DatabaseInfo whose connection XML names the server and the database. Names show as
 * server:database in the selected list, and button states follow the tree selection.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.ConnectInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Panel to select databases from server (Analyzer Server) connection
 *
 */
public class ServerDatabasePanel extends DatabaseSelectionPanel3
{
    protected java.util.List mApplications;
    protected String mServerName = null;
    
    public ServerDatabasePanel(java.util.List applications, DatabaseInfo baseDBConn)
    {
        super(baseDBConn);

        // Any failure, such as connection XML that cannot be read, is logged and leaves the panel
        // partly set up, possibly with a null server name.
        try
        {
            mApplications = applications;
            
            ConnectInfo cinfo = new ConnectInfo();
            cinfo.objectFromXML(baseDBConn.getConnectionXml());
            
            mServerName = cinfo.getServerName();
            
            setupTree(applications);
            lstSelectedDatabases.setCellRenderer(new DatabaseListCellRenderer());
    
            treeDatabases.addTreeSelectionListener(new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent e)
                {
                    updateButtonStates();
                }
            });
    
            updateButtonStates();
        }
        catch(Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }

    public void onInit(Object data)
    {
        // Expects a List of String database names; each is added as a child of mRoot.
        List dbList = (List)data;
        Iterator dbNames = dbList.iterator();
        String appName = "";

        while (dbNames.hasNext())
        {
            String dbname = (String)dbNames.next();
            HYABaseNode dbnode = new HYABaseNode(dbname, 15);
            mRoot.add(dbnode);
        }
    }
    
    /**
     * Prefixes the server name: server "srv" and database "Sales" give "srv:Sales". A null server
     * name is appended as "null".
     */
    private String qualifyName(String origName)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(mServerName);
        sb.append(":");
        sb.append(origName);
        
        return sb.toString();
    }
    
    protected DatabaseInfo createConnection(HYABaseNode selectedNode)
    {
        // Starts from the superclass connection and replaces its connection XML with one naming
        // only the server and the node's database. The node's user object must be a String. User
        // name and password come from the base connection.
        DatabaseInfo conn = super.createConnection(selectedNode);        

        // More data for analyzer server connection: the database connection 
        // contains pointer to the objects
        
        ConnectInfo cinfo = new ConnectInfo();
        cinfo.setServerName(mServerName);
        cinfo.setDatabaseName((String)selectedNode.getUserObject());
        
        conn.setConnectionXml(cinfo.objectToXMLString());
        conn.setUserName(mBaseDBConn.getUserName());
        conn.setPassword(mBaseDBConn.getPassword());
        
        // Display name
        conn.setDisplayName(qualifyName(cinfo.getDatabaseName()));
        
        return conn;
    }
        
    /**
     * List renderer that expects HYABaseNode values holding String names; being opaque lets the
     * selection colours it sets show.
     */
    class DatabaseListCellRenderer extends JLabel implements ListCellRenderer
    {
        public DatabaseListCellRenderer()
        {
            setOpaque(true);
        }
        
        public Component getListCellRendererComponent(JList list, 
                                    Object value, 
                                    int index, 
                                    boolean isSelected, 
                                    boolean cellHasFocus)
        {
            HYABaseNode selectedNode = (HYABaseNode)value;
            String dbName = (String)selectedNode.getUserObject();
            
            setText(qualifyName(dbName));
            
            if (isSelected)            
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            } 
            
            return this;
        }
    }
}
