/*
 * Shows a tree of databases and their cubes from an HYAOLAPDatabaseList and keeps the user's
 * selection limited to cube nodes. It also turns a chosen cube node into an OLAP connection for
 * that server, application and cube. The list passed to the constructor is stored and handed to
 * initTree. The cell renderer and buildNewDBConnection later read the server name from it, and
 * each tree selection change is filtered before setState runs.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseCubeList;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class HYAEssbaseListDatabasesPanel extends HYAOLAPListDatabasesPanel {
	
	protected HYAOLAPDatabaseList mDatabaseListObj;
	
	/**
	 * The list is stored before initTree because the renderer and buildNewDBConnection read it;
	 * any exception during setup is only logged, so the panel can be left partly initialised.
	 */
	public HYAEssbaseListDatabasesPanel(HYAOLAPDatabaseList databaseList, HYAOLAPDBConnection conn) {
		super(conn);
		try {
			mDatabaseListObj = databaseList;
			initTree(mDatabaseListObj);

			lstSelectedDatabases.setCellRenderer(new MyCellRenderer(this));
			treeDatabases.addTreeSelectionListener(new MyTreeSelectionListener());
			
			setState();
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
	}
	
	/**
	 * The renderer and buildNewDBConnection read a cube node's user object as the application name
	 * and its label as the cube name.
	 */
	public void buildTree(Object databasesObj) {
		// node type 15 marks a database node, 8 a cube node
		for (HYAOLAPDatabaseCubeList e : (ArrayList<HYAOLAPDatabaseCubeList>) ((HYAOLAPDatabaseList) databasesObj).getDBList()) {
			DefaultMutableTreeNode appNode = new HYABaseNode(e.getDBName(), 15);
			for (String sdb : (ArrayList<String>) e.getCubeNames())
				appNode.add(new HYABaseNode(e.getDBName(), sdb, 8));
			mRoot.add(appNode);
		}
	}

	/**
	 * For example, server "srv", application "Sample" and database "Basic" give
	 * "srv:Sample:Basic".
	 */
	private String buildDisplayName(String serverName, String appName, String dbName) {
		return new StringBuffer().append(serverName).append(":")
				.append(appName).append(":").append(dbName).toString();
	}

	/**
	 * Starts from the superclass connection, replaces its connect info with XML naming server,
	 * application and cube, and copies user info and type from the base connection. The connection
	 * name is built with the same display string the list shows.
	 */
	protected HYAOLAPDBConnection buildNewDBConnection(HYABaseNode treeNode) {
		HYAOLAPDBConnection conn = super.buildNewDBConnection(treeNode);
		HYAOLAPADMConnectInfo esbConnInfoObj = new HYAOLAPADMConnectInfo();
		esbConnInfoObj.setServerName(mDatabaseListObj.getServerName());
		esbConnInfoObj.setAppName((String) treeNode.getUserObject());
		esbConnInfoObj.setCubeName(treeNode.getLabel());
		conn.setConnectInfo(esbConnInfoObj.objectToXMLString());
		conn.setUserInfo(mBaseDBConn.getUserInfo());
		conn.setType(mBaseDBConn.getType());
		conn.setName(buildDisplayName(mDatabaseListObj.getServerName(),
				esbConnInfoObj.getAppName(), esbConnInfoObj.getCubeName()));
		return conn;
	}

	/**
	 * Because the class is static, it reaches panel state only through owner; every list value
	 * must be an HYABaseNode, or the cast throws ClassCastException.
	 */
	static class MyCellRenderer extends JLabel implements ListCellRenderer {
		private final HYAEssbaseListDatabasesPanel owner;

		public MyCellRenderer(HYAEssbaseListDatabasesPanel owner) {
			this.owner = owner;
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			HYABaseNode node = (HYABaseNode) value;
			setText(owner.buildDisplayName(
					owner.mDatabaseListObj.getServerName(),
					(String) node.getUserObject(),
					node.getLabel()));

			// Mirrors the list's colours; the setOpaque call in the constructor is what lets the
			// background paint.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			return this;
		}
	}

	/**
	 * An inner class, so it can reach treeDatabases and setState directly.
	 */
	class MyTreeSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent e) {
			TreePath[] selPaths = e.getPaths();
			TreePath oneSelPath = null;
			int i;

			// database nodes cannot be selected, only cubes
			for (i=0; i < selPaths.length; i++) {
				// Only newly added paths are checked, so deselections are ignored; removing a path
				// here can fire a further selection event into this same listener.
				if (e.isAddedPath(selPaths[i])) {
					HYABaseNode node = (HYABaseNode) selPaths[i].getLastPathComponent();
					if (node.getNodeType() == 15)
						treeDatabases.removeSelectionPath(selPaths[i]);
				}
			}
			// Runs after the filtering, so it sees only cube selections.
			setState();
		}
	}
}
