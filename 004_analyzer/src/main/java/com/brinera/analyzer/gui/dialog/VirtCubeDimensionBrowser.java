/*
 * Shows the members of one virtual-cube dimension as a tree that loads its children only when a
 * node is expanded. The constructor stores the data source, cube and dimension, then initTree
 * builds a root node named after the dimension. Expanding a node calls loadChildren, which sends a
 * children request through the cube's passThrough or, when a data source is set, through
 * callOLAPPassThrough. It turns the XML reply into Member2 objects with parseMembers and adds them
 * under that node. A right-click popup switches m_iDisplayMode between ID (0) and alias (1);
 * MemberNode.toString reads that mode, so the model is reloaded to relabel the nodes.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.common.Member2;
import com.brinera.analyzer.olap.sql.SqlMeasures;
import com.brinera.analyzer.olap.sql.VirtualCube;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.WaitCursor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class VirtCubeDimensionBrowser extends HYAAbstractDlgPanel implements ActionListener {

	//STRINGS
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.VIRT_CUBE_BROWSER_BUNDLE); 
	/**
	 * LblId and LblAlias serve as both the menu text and the menu item names; actionPerformed
	 * tells the items apart by comparing names against these strings.
	 */
	protected String LblId = res.getString("ID");
	protected String LblAlias = res.getString("ALIAS");
	/**
	 * The error dialog title uses the same resource key as the error message.
	 */
	private String DLGTITLE = res.getString("VirtCubeBrowseErrorMsg");
	//OBJECTS
	protected HYACSDataSource m_csDataSource = null;
	protected VirtualCube m_sqlCube = null;
	/**
	 * initTree reads the dimension's name and loadChildren needs both the cube and the dimension,
	 * so both must be set before initTree runs.
	 */
	protected Dimension2  m_sqlDim =  null;

	/**
	 * 1 shows aliases and 0 shows IDs, matching actionPerformed; labels therefore start in alias
	 * mode.
	 */
	protected int m_iDisplayMode = 1;
	
	/**COMPONENTS*/
	private JTree jTree = null;
	private JScrollPane jScrollPane = null;
	private JPopupMenu jPopupMenu = null;
	protected JMenuItem mnuItmID = null;
	protected JMenuItem mnuItmAlias = null;		

	/**
	 * Method VirtCubeDimensionBrowser
	 */
	public VirtCubeDimensionBrowser(HYACSDataSource csDataSource, VirtualCube sqlCube, Dimension2 sqlDim) {
		// initLayout must come first: it reaches getTree through getScrollPane and so creates
		// jTree, which initTree later uses directly.
		initLayout();
		super.setOkEnabled(true);
		setDataSource(csDataSource);
		setCube(sqlCube);
		setDimension(sqlDim);
		initTree();			
	}
	
	private void initLayout() {
		this.setLayout(new java.awt.BorderLayout());
		this.add(getScrollPane(), java.awt.BorderLayout.CENTER);
		this.setSize(280, 420);
		this.setPreferredSize(new Dimension(280, 420));
	}
	
	/**
	 * Method getTree
	 */
	private JTree getTree() {

		if (jTree == null) {
			
			jTree = new JTree();
			jTree.setShowsRootHandles(true);
			// Labels come from each node's user object, a MemberNode whose toString follows the
			// display mode; icons and tooltips are cleared for every row.
			jTree.setCellRenderer(new DefaultTreeCellRenderer() {
				public Component getTreeCellRendererComponent(JTree tree, Object val, boolean sel, boolean exp, boolean leaf, int row, boolean hasFocus){
				    super.getTreeCellRendererComponent(tree, val, sel, exp, leaf, row, hasFocus);
				    setIcon(null);	
				    setToolTipText(null);				    
				    return this;
				}
			});
			jTree.setName("m_mbrTree");
			jTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			// add expand method listeners and mouse listeners
			jTree.addTreeExpansionListener(new TreeExpansionListener() {
				// Each expansion calls loadChildren, which returns at once for a node that already
				// has children, so the server is asked once per node.
				public void treeExpanded(TreeExpansionEvent event) {
					DefaultMutableTreeNode targetNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
					loadChildren(targetNode);
				}
				public void treeCollapsed(TreeExpansionEvent event) {}
			});

			jTree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent event) {
				}
			});
			
			jTree.addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {
                	// In AWT isMetaDown is true for a right-button click, so the popup opens at
                	// the click point.
                	if (e.isMetaDown()) {
                		getPopupMenu().show(getTree(), e.getX(), e.getY());                		
                	}
                }
                public void mousePressed(MouseEvent e) {
                }
                public void mouseReleased(MouseEvent e) {
                }
                public void mouseEntered(MouseEvent e) {
                }
                public void mouseExited(MouseEvent e) {
                }
            });			
		}

		return jTree;
	}


	/**
	 * Method getDisplayMode
	 */
	public int getDisplayMode() {
		return m_iDisplayMode;
	}
	
	/**
	 * Method setDisplayMode
	 */
	public void setDisplayMode(int iMode) {
		m_iDisplayMode = iMode;
	}
	
	/**
	 * Method loadChildren
	 */
	protected void loadChildren(DefaultMutableTreeNode root) {
		
		if (root == null)
			return;
		
		//check if this node is already loaded
		if (root.getChildCount() > 0)
			return;

		//Get the member from the user object
		Object objSelected = root.getUserObject();
		Member2 mbrToBrowse = null;
		boolean flgInvalidMbr = false;
		// A MemberNode supplies the member to browse; a String user object stops loading.
		if (objSelected instanceof MemberNode)
			mbrToBrowse = ((MemberNode) objSelected).getMember();
		else if (objSelected instanceof String)
			flgInvalidMbr = true;
		if (flgInvalidMbr)
			return;
				
		//Kick off an activity monitor
		WaitCursor wait = null;			
				
		// The outer catch prints any Throwable, and the finally block restores the cursor only if
		// a fetch was started.
		try {
			
			//Check the cube is valid
			if ((getCube() == null) || (getDimension() == null)) {
				System.out.println((new Date()).toString() + " - HYAVirtCubeDimBrowser::getChildren() - Cube or Dimension is not valid.");
				DialogFactory.showQuestionDialog(null, this, res.getString("VirtCubeBrowseErrorMsg"), DLGTITLE);
				return;
			}
			
			String strXML = null;
			
			// iNumSibs holds the dimension's level count, or 0 when getLevels returns null.
			List ppcMembers = getDimension().getLevels();
			int iNumSibs = 0;
			if (ppcMembers != null) 
				iNumSibs = ppcMembers.size();
			
			//Request that the server execute the dimension children
			//request and get the result set returned...
			if ((iNumSibs > (mbrToBrowse.getLevelNumber().intValue() + 1)) || (getDimension() instanceof SqlMeasures)) {
				
				// A fetch happens only when the level count exceeds the member's level number plus
				// one, or the dimension is SqlMeasures. For example, with 3 levels a member at
				// level 1 loads (3 > 2), but one at level 2 does not (3 > 3 is false).
				wait = new WaitCursor(this);
				
				try {
					
					// Without a data source the request is built with false and sent through the
					// cube; with one it is built with true and sent through callOLAPPassThrough.
					if (getDataSource() == null) {
						String passThruRequest = getCube().buildDimChildrenRequest(false, mbrToBrowse.getUniqueName(), 
								mbrToBrowse.getDimensionName(), mbrToBrowse.getLevelNumber().intValue());
						strXML = getCube().passThrough(passThruRequest);
					}
					else {
						String passThruRequest = getCube().buildDimChildrenRequest(true, mbrToBrowse.getUniqueName(), 
								mbrToBrowse.getDimensionName(), mbrToBrowse.getLevelNumber().intValue());
						strXML = getDataSource().callOLAPPassThrough(this, passThruRequest);
					}
					
				} catch (HYAException ae) {
					// After this error dialog strXML is still null, so the check below also shows
					// the question dialog and returns.
					DialogFactory.showErrorDialog((IHYADialogOnShowListener) null,
							(Frame) null, res.getString("VirtCubeBrowseErrorMsg"), (Exception) ae);
				}
				
				if (strXML == null) {
					wait.restoreCursor();
					DialogFactory.showQuestionDialog(null, this, res.getString("VirtCubeBrowseErrorMsg"), DLGTITLE);
					return;
				} 
				else {
					HYAOLAPPassThru metaResp = new HYAOLAPPassThru();
					// If the reply cannot be read as XML, the message is shown and the finally
					// block restores the cursor.
					boolean bSerial = metaResp.objectFromXML(strXML);
					if (!bSerial) {
						DialogFactory.showQuestionDialog(null, this, res.getString("VirtCubeBrowseErrorMsg"), DLGTITLE);
						return;
					}
					
					// A non-zero status is treated as failure, and the server's message is
					// appended to the shown text.
					int iStatus = metaResp.getStatus();
					if (iStatus != 0) {						
						wait.restoreCursor();
						DialogFactory.showQuestionDialog(null, this, res.getString("VirtCubeBrowseErrorMsg") + metaResp.getMessage(), DLGTITLE);
						return;
					}
					
					List childMembers = parseMembers(metaResp);
					DefaultMutableTreeNode mbrTreeNode = null;
					MemberNode mbrNode = null;
					Member2 mbr = null;
					
					//Section to add the child members to the tree
					for (Iterator it = childMembers.iterator(); it.hasNext(); ) {
						mbr = (Member2) it.next();
						
						//Create a node and set its user object
						mbrNode = new MemberNode(mbr);
						// Children follow the same rule as the fetch test above, so nodes at the
						// last level are created with setAllowsChildren(false) and show no expand
						// handle.
						mbrTreeNode = new DefaultMutableTreeNode(mbrNode);
						mbrTreeNode.setUserObject(mbrNode);
						
						//Check the sibling count against the level ordinal to determine
						//if the child nodes should be loaded
						if ((iNumSibs > (mbr.getLevelNumber().intValue() + 1)) || (getDimension() instanceof SqlMeasures))
							mbrTreeNode.setAllowsChildren(true);
						else
							mbrTreeNode.setAllowsChildren(false);
						
						//Add the node to the tree
						root.add(mbrTreeNode);
					}
					
					//If all went well reload the children (instead of the whole tree)
					getTree().setScrollsOnExpand(true);
					DefaultTreeModel treeModel = (DefaultTreeModel)(getTree().getModel());
					// root.add does not notify the model, so reload(root) is needed to make the
					// tree show the new children of this node.
					treeModel.reload(root);

									
				}
				
			}
			
		} catch (Throwable t) {
			t.printStackTrace();			
		} finally {
			if (wait != null)
				wait.restoreCursor();
		}
		
	}
	
	/**
	 * Method initTree
	 */
	protected void initTree() {

		// create the topmost root node for this dimension
		String strDimName = getDimension().getName();
		// The root member uses the dimension name for all three name arguments at level 0, and is
		// flagged as a virtual cube member.
		Member2 rootMbr = new Member2(strDimName, strDimName, strDimName, new Integer(0));
		rootMbr.setProperty("isVirtCube", true);
		Object objExistRoot = getTree().getModel().getRoot();
		// Returns early only when the current root node already carries a Member2 user object.
		if (objExistRoot != null && objExistRoot instanceof DefaultMutableTreeNode) {
			Object objUserObj = ((DefaultMutableTreeNode)objExistRoot).getUserObject();
			if (objUserObj instanceof Member2)
				return;
		}
		Object rootObj = new MemberNode(rootMbr);
		DefaultMutableTreeNode metaRoot = new DefaultMutableTreeNode(rootObj);
		metaRoot.setUserObject(rootObj);
		DefaultTreeModel treeModel = new DefaultTreeModel(metaRoot);
		
		// register the root node with the tree model. ask for leaves...
		jTree.setModel(treeModel);
		jTree.putClientProperty("JTree.lineStyle", "Angled");
		// With asksAllowsChildren on, the tree judges leaves by getAllowsChildren rather than by
		// child count, so unloaded nodes still show an expand handle that triggers loadChildren.
		treeModel.setAsksAllowsChildren(true);
		metaRoot.setAllowsChildren(true);
	}

	
	/**
	 * Method parseMembers
	 */
	protected List parseMembers(HYAOLAPPassThru metaResp) {
		
		// A null reply gives a null list, not an empty one.
		if (metaResp == null)
			return null;
		
		List pcReturn = (List) new LinkedList();
		Member2 newMbr = null;
		
		//iterate over the XML strings returned and add the resulting
		//member to the return list
		LinkedList listXML = metaResp.getXmlResults();
		boolean bSerial;
		// Each XML string becomes one Member2; strings that fail to parse are left out, so three
		// strings with the second failing give a two-member list.
		for (Iterator it = listXML.iterator(); it.hasNext(); ) {
			newMbr = new Member2();
			bSerial = newMbr.objectFromXML((String)it.next());
			if (bSerial)
				pcReturn.add(newMbr);
			//mbr is a virtual cube member
			newMbr.setProperty("isVirtCube", true);
		}				

		return pcReturn;
	}
	
	
	/**
	 * Wraps a Member2 and keeps a reference to the enclosing browser, so its label follows that
	 * browser's display mode.
	 */
	class MemberNode {
		/**
		 * Method MemberNode
		 */
		MemberNode(Member2 mbr) {
			setMember(mbr);
			setBrowser(VirtCubeDimensionBrowser.this);			
		}
	
		/**
		 * Method toString 
		 */
		public String toString() {
			return getMember().getDisplayName(false, false, getBrowser().getDisplayMode());
		}
		
		Member2 member = null;
		VirtCubeDimensionBrowser browser = null;
	
		public VirtCubeDimensionBrowser getBrowser() {
			return browser;
		}

		/**
		 * @param browser
		 */
		public void setBrowser(VirtCubeDimensionBrowser browser) {
			this.browser = browser;
		}

		public Member2 getMember() {
			return member;
		}

		/**
		 * @param member
		 */
		public void setMember(Member2 member) {
			this.member = member;
		}

	}
		
	/**
	 * Method getCube
	 * 
	 * @return VirtualCube
	 */
	protected VirtualCube getCube() {
		return m_sqlCube;
	}
	/**
	 * Method setCube
	 * 
	 * @param sqlCube
	 */
	protected void setCube(VirtualCube sqlCube) {
		m_sqlCube = sqlCube;
	}
	/**
	 * Method getDimension
	 * 
	 * @return Dimension2
	 */
	protected Dimension2 getDimension() {
		return m_sqlDim;
	}
	/**
	 * Method setDimension
	 * 
	 * @param sqlDim
	 */
	protected void setDimension(Dimension2 sqlDim) {
		m_sqlDim = sqlDim;
	}
	
	/**
	 * Method getDataSource
	 * 
	 * @return HYACSDataSource
	 */
	protected HYACSDataSource getDataSource() {
		return m_csDataSource;
	}
	/**
	 * Method setDataSource
	 * 
	 * @param csDataSource
	 */
	protected void setDataSource(HYACSDataSource csDataSource) {
		m_csDataSource = csDataSource;
	}

	/**
	 * Always accepts OK; the panel returns no selection through getContent.
	 */
	public boolean onOK() {
		return true;
	}

	public Object getContent() {
		return null;
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getTree());
			jScrollPane.setPreferredSize(new java.awt.Dimension(240,400));
		}
		return jScrollPane;
	}
	/**
	 * This method initializes jPopupMenu	
	 * 	
	 * @return javax.swing.JPopupMenu	
	 */
	private JPopupMenu getPopupMenu() {
		// Built on the first right-click; this panel listens to both items and handles them in
		// actionPerformed.
		if (jPopupMenu == null) {
			jPopupMenu = new JPopupMenu();
			jPopupMenu.setName("m_popup");
			
			mnuItmID = new JMenuItem(LblId);
			mnuItmID.setName(LblId);
			mnuItmAlias = new JMenuItem(LblAlias);
			mnuItmAlias.setName(LblAlias);	
			
			jPopupMenu.add((JMenuItem) mnuItmID);
			jPopupMenu.add((JMenuItem) mnuItmAlias);					
			
			mnuItmID.addActionListener(this);
			mnuItmAlias.addActionListener(this);	
			
		}
		return jPopupMenu;
	}
	/**
	 * @param arg0
	 */
	public void actionPerformed(ActionEvent arg0) {		
						
		Object obj = arg0.getSource();
		JMenuItem mnuItm = null;
		// Events from anything other than a menu item are ignored.
		if (obj instanceof JMenuItem) {
			mnuItm = (JMenuItem)arg0.getSource();		
		}
		
		if (mnuItm == null)
			return;
			
		String strSource = mnuItm.getName();
		
		boolean flgChanged = false;
		
		// Picking the mode already in use leaves flgChanged false and skips the reload. For
		// example, in mode 1 choosing ID sets mode 0 and reloads.
		if (LblAlias.compareTo(strSource) == 0) {
			if (getDisplayMode() == 1) {
				flgChanged = false;
			} else {
				flgChanged = true;
			}
				
			setDisplayMode(1);
		}
		else if (LblId.compareTo(strSource) == 0) {
			if (getDisplayMode() == 0) {	
				flgChanged = false;			
			} else {	
				flgChanged = true;			
			}			
						
			setDisplayMode(0);
		}
		
		if (flgChanged) {				
			DefaultTreeModel treeModel = (DefaultTreeModel)(getTree().getModel());
			// A full reload makes the tree redraw every node label from MemberNode.toString under
			// the new mode.
			treeModel.reload(); 
		}	
	}
}
