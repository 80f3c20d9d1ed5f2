package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseCubeList;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Allows for importing of Selected Databases from an Essbase Cube
 *
 */
public class HYAEssbaseListDatabasesPanel extends HYAOLAPListDatabasesPanel
{
	/**
	 * List passed to the constructor. The renderer and buildNewDBConnection read the server name
	 * from it, so it must be set before either runs.
	 */
	protected HYAOLAPDatabaseList mDatabaseListObj;


    /**
     * Constructor HYAEssbaseListDatabasesPanel
     *
     * @param    connections         an  HYAOLAPDatabaseList
     * @param    baseDBConn          an  HYAOLAPDBConnection
     * @param    xmlParserClass      a   String
     *
     */
    public HYAEssbaseListDatabasesPanel(HYAOLAPDatabaseList connections, HYAOLAPDBConnection baseDBConn, String xmlParserClass){
        super( baseDBConn, xmlParserClass );
		try{
			// Assigned before the renderer is installed, because the renderer reads the server
			// name through this field.
			mDatabaseListObj = connections;
			initTree(connections, xmlParserClass);
			
			lstSelectedDatabases.setCellRenderer(new MyCellRenderer(this));
			treeDatabases.addTreeSelectionListener(new MyTreeSelectionListener());
        
        	setState();			
		}
		catch(Exception ex){
			// Setup failures are only logged, so the panel can be left without its renderer,
			// listener or state.
			HYAUtil.logException(ex);
		}
		
    }

	//Start the template methods
	public void buildTree(Object connections, String xmlParserClass){
		// connections must be an HYAOLAPDatabaseList or this cast throws ClassCastException.
		List dbList = ((HYAOLAPDatabaseList)connections).getDBList();
        Iterator dbItr = dbList.iterator();

        while(dbItr.hasNext())
        {
            HYAOLAPDatabaseCubeList cubeList = (HYAOLAPDatabaseCubeList) dbItr.next();
           	// Type 15 marks a database node, which MyTreeSelectionListener refuses to keep
           	// selected.
           	HYABaseNode parentNode = new HYABaseNode(cubeList.getDBName(), 15);

            Iterator cubeItr = cubeList.getCubeNames().iterator();

            while(cubeItr.hasNext())
            {
                String cubeName = (String) cubeItr.next();
                HYABaseNode childNode = new HYABaseNode(cubeList.getDBName(), cubeName, 8);
                parentNode.add(childNode);

            }
            mRoot.add(parentNode);

        }
	}
	//End the template methods
	
	
	private String buildDisplayName(String serverName, String appName, String cubeName){
		// For example, ("srv", "Sample", "Basic") gives "srv:Sample:Basic". A null part appears as
		// "null".
		return new StringBuffer().append(serverName).append(":").append(appName).append(":").append(cubeName).toString();
	}


	

	/**
	 * Need to build the proper connection info.
	 *
	 * @param node an <code>HYABaseNode</code>
	 * @return The newly built <code>HYAOLAPDBConnection</code> Object.
	 */
	protected HYAOLAPDBConnection buildNewDBConnection(HYABaseNode node) {
		// The base connection from super gets its connect info, user info, type and name replaced
		// here.
		HYAOLAPDBConnection db = super.buildNewDBConnection(node);

		HYAOLAPADMConnectInfo admConnect = new HYAOLAPADMConnectInfo();
		admConnect.setServerName(mDatabaseListObj.getServerName());
		admConnect.setAppName((String)node.getUserObject());
		admConnect.setCubeName(node.getLabel());
		// The server, app and cube are stored as an XML string built with mXMLClassName.
		db.setConnectInfo(admConnect.objectToXMLString());
		db.setUserInfo(mBaseDBConn.getUserInfo());
		db.setType(mBaseDBConn.getType());
		// Uses the same format as the selected-list renderer, so the name matches what the user
		// saw.
		db.setName(buildDisplayName(mDatabaseListObj.getServerName(), admConnect.getAppName(), admConnect.getCubeName()));
		
		return db;
	}
	class MyTreeSelectionListener implements TreeSelectionListener{
		public void valueChanged(TreeSelectionEvent e) {
			TreePath paths[] = e.getPaths();
			HYABaseNode node = null;
			// Only newly added paths are checked. Paths leaving the selection are ignored.
			for(int i = 0; i < paths.length; i++){
				if(e.isAddedPath(paths[i])){
					node = (HYABaseNode) paths[i].getLastPathComponent();
					// database (parent) nodes cannot be selected, only cubes
					if(node.getNodeType() == 15)
						treeDatabases.removeSelectionPath(paths[i]);
				}
			}
			// Runs after database nodes are dropped, so the state reflects cube selections only.
			setState();
		}
	}
	static class MyCellRenderer extends JLabel implements ListCellRenderer {
		private final HYAEssbaseListDatabasesPanel panel;

		public MyCellRenderer(HYAEssbaseListDatabasesPanel panel) {
			this.panel = panel;
			// Without opacity, the JLabel would not paint the selection background.
			setOpaque(true);
		}

		// This is the only method defined by ListCellRenderer.
		// We just reconfigure the JLabel each time we're called.
		public Component getListCellRendererComponent(
				JList list,
				Object value, 			// value to display
				int index, 				// cell index
				boolean isSelected,		// is the cell selected
				boolean cellHasFocus)	// the list and the cell have the focus
		{
			HYABaseNode conn = (HYABaseNode)value;

			// Same text as the connection name from buildNewDBConnection.
			setText(panel.buildDisplayName(panel.mDatabaseListObj.getServerName(), (String)conn.getUserObject(), conn.getLabel()));
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// One label is reused for every cell, so each call must reset both text and colors.
			return this;
		}

	}
}
