package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 Component used for prompting user with list of databases 
 to select from, that will subsequently get added to the current 
 nav panel
 */
public class HYAHFMListDatabasesPanel
    extends HYAOLAPListDatabasesPanel {

  protected List mApplications;
  protected String mServerName = null;

  public HYAHFMListDatabasesPanel(List applications, HYAOLAPDBConnection conn) {
    super(conn);
    try {
      mApplications = applications;

      // Convert the connection info back from XML...
      HYAOLAPADMConnectInfo ai = new HYAOLAPADMConnectInfo();
      // The server name is taken from the base connection's XML connect info. It is used for
      // display names and for every new connection.
      ai.objectFromXML(conn.getConnectInfo());
      mServerName = ai.getServerName();

      // Build the tree from the application list
      initTree(mApplications);

      // override the cell renderer
      lstSelectedDatabases.setCellRenderer(new MyCellRenderer(this));
      treeDatabases.addTreeSelectionListener(new MyTreeSelectionListener());

      setState();

    } catch (Exception ex) {
      // If this fails, mServerName can stay null, and names are then built as "null:Sales".
      HYAUtil.logException(ex);
    }
  }

  /** buildTree
    Called from the parent class to build a tree of the list of HFM applications.
    */
  public void buildTree(Object objAppNames) {
    // This is an unchecked cast. Any element that is not a String fails inside the loop.
    List<String> applicationsNames =  (List<String>)objAppNames;

    String devValue = "";
    for (String appName : applicationsNames) {
        // 15 is the HFM application node type
        HYABaseNode child = new HYABaseNode(appName, 15);
        mRoot.add(child);
    }
  }

   private String buildDisplayName(String appName ) {
       // For server "srv" and application "Sales" this gives "srv:Sales".
       return (new StringBuffer()).append(mServerName).append(":").append(appName).toString();
   }

  /**
   Create a new connection for the node selected ...
   super.buildNewDBConnection (HYABaseNode child) will
   already have the olapdbconnection created.
   However, need to reset connect info with application name.
   */
  protected HYAOLAPDBConnection buildNewDBConnection(HYABaseNode child) {
    // The connection built by the parent gets fresh connect info holding only the server and
    // application. User info and type are copied from the base connection.
    HYAOLAPDBConnection olapDB = super.buildNewDBConnection(child);

    // Create a new connect info obejct
    HYAOLAPADMConnectInfo cInfo = new HYAOLAPADMConnectInfo();
    cInfo.setServerName(mServerName);
    // The node's user object is the application name that buildTree stored.
    cInfo.setAppName((String) child.getUserObject());

    // Reset the connect info... 
    olapDB.setConnectInfo(cInfo.objectToXMLString());
    olapDB.setUserInfo(mBaseDBConn.getUserInfo());
    olapDB.setType(mBaseDBConn.getType());
    olapDB.setName(buildDisplayName(cInfo.getAppName()));
    return olapDB;
  }

  /**
      A Cell renderer for the list of selected databases
      Changes the label to conform to the format "Server:Database".
  */
  static class MyCellRenderer
      extends JLabel
      implements ListCellRenderer {

    /**
     * The class is static, so it reaches the panel through this field.
     */
    private final HYAHFMListDatabasesPanel panel;

    public MyCellRenderer(HYAHFMListDatabasesPanel panel) {
        this.panel = panel;
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      // List entries must be HYABaseNode objects whose user object is a String.
      HYABaseNode baseNode = (HYABaseNode) value;
      String displayValue = panel.buildDisplayName((String) baseNode.getUserObject());
      setText(displayValue);

      if (isSelected) {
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

  /**
    Changes the state based on the tree and list selections.
  */
  class MyTreeSelectionListener
      implements TreeSelectionListener {

    public void valueChanged(TreeSelectionEvent evt) {
      setState();
    }
  }
}
