/*
 * A panel that lists the cubes of a server connection in a tree and shows the picked cubes with a
 * readable label. The constructor parses the base connection XML into an MsolapConnectInfo and
 * keeps its server name. It then sets up the tree, installs the list renderer and updates the
 * button states on every tree selection change. onInit adds one tree node per cube name, each
 * holding its own connect info with that cube set. createConnection turns a node into a
 * DatabaseInfo that carries the base credentials and a server:catalog:cube key. The renderer shows
 * the same key.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.Applications;
import com.brinera.analyzer.olap.common.Cube;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.msolap.MsolapConnectInfo;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/*
 * DatabaseSelectionPanel.java
 * Allows databases on a cube servers connection to be selected.
 */
public class DatabaseSelectionPanel extends DatabaseSelectionPanel3
{
	// Reference data
	protected Applications mApplications;
	protected String mServerName = null;
	protected MsolapConnectInfo m_dbConnect = null;
	

	public DatabaseSelectionPanel(Applications newData, DatabaseInfo newDB)
	{
		// The superclass receives the base database before any field here is set.
		super(newDB);
		
		try {
						
			mApplications = newData;
					
			m_dbConnect = new MsolapConnectInfo();
			// A parse failure jumps to the catch below, which only logs it, so m_dbConnect and
			// mServerName may be left partly set.
			m_dbConnect.objectFromXML( newDB.getConnectionXml() );
			mServerName = m_dbConnect.getServerName();
			
			// Add to TREE
			setupTree(newData);
			lstSelectedDatabases.setCellRenderer(new DatabaseCellRenderer());
	
			treeDatabases.addTreeSelectionListener(new TreeSelectionListener()
				{
					public void valueChanged(TreeSelectionEvent e) {
						updateButtonStates();
					}
				}
			);
		
			updateButtonStates();
		}
		catch(Exception ex)
		{
			HYAUtil.logException(ex);
		}
	}
	
	public void onInit(Object reference)
	{
		// Populate DATABASES
		for (Iterator iCube = ((Applications)reference).getCubes().iterator(); iCube.hasNext(); /**/)
		{
			Cube cube = (Cube) iCube.next();
			Iterator iType = cube.getCubeNames().iterator();
			String typeLabel = "";
			
			// Use names as labels
			while (iType.hasNext())
			{
				// Each cube gets a new instance, so setCubeName below changes that node's object
				// and not m_dbConnect.
				MsolapConnectInfo connectars = new MsolapConnectInfo(m_dbConnect);
				connectars.setCubeName((String)iType.next());
									
				// Create TREE node
				HYABaseNode dbNode = new HYABaseNode( 
						  connectars, 
						  connectars.getCubeName(), 15);
				// Nodes are added directly under mRoot in the order getCubes and getCubeNames
				// return them.
				mRoot.add(dbNode);
			}
				
		}
	}

	// Builds a key from the server, catalog and cube names
	private String buildKey(String catalogName, String cubeName)
	{
		// Example: server "srv", catalog "Sales", cube "Budget" gives "srv:Sales:Budget"; a null
		// part appears as the text "null".
		return mServerName + ":" + catalogName + ":" + cubeName;
   }

	protected DatabaseInfo createConnection(HYABaseNode srcUserNode)
	{
			// Create connection
			DatabaseInfo trgNode = new DatabaseInfo();

			// Configure from the node's connection info and the base connection's credentials
			MsolapConnectInfo ci = (MsolapConnectInfo) srcUserNode.getUserObject();
			// The node's connection info, with its cube name, is stored as XML in the new
			// DatabaseInfo.
			trgNode.setConnectionXml(ci.objectToXMLString());
			trgNode.setUserName(mBaseDBConn.getUserName());
			trgNode.setPassword(mBaseDBConn.getPassword());
			// The key uses the same format as the list labels, so a created connection and its
			// list entry share the same text.
			trgNode.setKey(buildKey(ci.getCatalogName(), ci.getCubeName()));
			
			// Return
			return trgNode;
	}

	static String describeKey(DatabaseSelectionPanel panel, String catalogName, String cubeName)
	{
		return panel.buildKey(catalogName, cubeName);
	}

	/**
	 * Renders the selected databases in the list
	 */
	class DatabaseCellRenderer extends JLabel implements ListCellRenderer 
	{
		public DatabaseCellRenderer() 
		{
			// A JLabel is transparent by default, so without this the selection background set
			// below would not show.
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) 
		{
			// List values must be HYABaseNode objects holding an MsolapConnectInfo, or these
			// casts throw.
			MsolapConnectInfo userObject = 
				(MsolapConnectInfo)((HYABaseNode)value).getUserObject();			
			// The label is the server:catalog:cube key.
			setText( describeKey(DatabaseSelectionPanel.this, userObject.getCatalogName(), userObject.getCubeName() ) );
						
			// Set colours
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
