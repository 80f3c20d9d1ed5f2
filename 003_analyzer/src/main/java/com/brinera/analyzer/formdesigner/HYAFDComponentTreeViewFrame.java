/*
 * Shows a form designer's component hierarchy as a JTree and keeps the tree and the designer's
 * selection in step. setupTree builds the tree recursively through createNodes, with ComponentInfo
 * as each node's user object and label. The frame listens for adds and removes on the design
 * panel's content pane and on the content panes of all nested design panels, and componentAdded
 * and componentRemoved edit the tree model to match. Selecting a node, or pressing a non-left
 * button on it, turns design mode on for one enclosing design panel and selects the matching
 * handle on its glass panel. Closing the window removes the listeners.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.HYAImage;
import com.brinera.analyzer.gui.HYAImagePanel;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * A frame with a JTree that lists the components in the Report.<br>
 */

public class HYAFDComponentTreeViewFrame extends JFrame implements ContainerListener, MouseListener {

	/**
	 * Supplies the localized base names for componentNames and the Top/Bottom/Left/Right labels
	 * for split pane sides.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.formdesigner.HYAResFDComponentTreeViewFrame");	
	/**
	 * When true, the constructor sets the tree's "JTree.lineStyle" client property to lineStyle.
	 */
	private boolean playWithLineStyle = true;
	private String lineStyle = "Angled";
	/**
	 * Assigned in the constructor from the value setupTree returns, so the selection listener and
	 * the change handlers read it only after the tree has been built.
	 */
	JTree tree = null;	
	/**
	 * Root of the tree model, set by setupTree; componentRemoved and componentAdded search the
	 * tree from here breadth-first.
	 */
	DefaultMutableTreeNode top = null;	
	/**
	 * Next numeric suffix per exact component class, shared by every ComponentInfo and never
	 * reset; for example, the first unnamed JLabel gets suffix 0 and the count becomes 1, so the
	 * next one gets suffix 1.
	 */
	public Hashtable componentCount=new Hashtable();
	/**
	 * Maps exact classes to display base names; a subclass is not matched and falls back to its
	 * simple class name in ComponentInfo.
	 */
	public Hashtable componentNames=new Hashtable();
	HYAFDDesignPanel designPanel = null;
	JScrollPane treeView = null;

/**
 * This method is called when components are removed.
 * @param	ContainerEvent	e
 */
	public void componentRemoved(ContainerEvent e) {		
		// Listeners are taken off the whole hierarchy for the duration and put back at the end,
		// where parseForListeners registers again on every design panel still present.
		designPanel.getContentPane().removeContainerListener(this);
		removeListeners(designPanel,this);
		Enumeration enumeration = top.breadthFirstEnumeration(); 		
		while( enumeration.hasMoreElements() ) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumeration.nextElement();			
			if(node.getUserObject() instanceof ComponentInfo) {
				// Image panels, other than service dispatchers, are removed when the removed child
				// is the design panel that encloses them, not only when they are the child
				// themselves.
				if((((ComponentInfo)node.getUserObject()).c instanceof HYAImagePanel) && 
					!((((ComponentInfo)node.getUserObject()).c instanceof HYApFDServiceDispatcher))) {
					Container parent = ((ComponentInfo)node.getUserObject()).c.getParent();
					Container tmpParent = parent;
					while(tmpParent != null) {
						parent = tmpParent;				
						tmpParent = tmpParent.getParent();
						// Stops at the nearest enclosing design panel; if there is none, parent
						// ends as the topmost ancestor.
						if(parent instanceof HYAFDDesignPanel) {                    
							break;
						}
					}	
					if(parent != null) {
						if(((HYAFDDesignPanel)parent) == e.getChild()) {
							DefaultTreeModel model = (DefaultTreeModel)tree.getModel();						
							model.removeNodeFromParent(node);		
							// The enumeration restarts from the root after each removal, so every
							// image panel under the removed design panel is removed, one pass per
							// node.
							enumeration = top.breadthFirstEnumeration();
						}
					}
				} else {
					// Any other node is matched by identity with the removed child; the first
					// match is removed and the search ends.
					if(((ComponentInfo)node.getUserObject()).c == e.getChild()) {
						DefaultTreeModel model = (DefaultTreeModel)tree.getModel();						
						model.removeNodeFromParent(node);	
						break;
					}
				}
			}	  
		}
		designPanel.getContentPane().addContainerListener(this);
		parseForListeners(designPanel,this);
	}
/**
 * This method is called when a component is added.
 * @param	ContainerEvent	e
 */
	public void componentAdded(ContainerEvent e) {		
		// Detaches listeners the same way as componentRemoved; re-registering at the end also
		// picks up the content panes of any design panels just added.
		designPanel.getContentPane().removeContainerListener(this);
		removeListeners(designPanel,this);
		Enumeration enumeration = top.breadthFirstEnumeration(); 
		// The label lets the inner loop leave both loops once the child has been inserted, so it
		// is inserted only once.
		outerloop:		
		while( enumeration.hasMoreElements() ) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)enumeration.nextElement();			
			if(!(node.getUserObject() instanceof ComponentInfo)) {
				continue;
			}
			if(!(((ComponentInfo)node.getUserObject()).c instanceof Container)) {
				continue;
			}
			// A node is the insertion point when the added child is one of its component's direct
			// children; the new node always goes in at index 0.
			Component[] components = ((Container)((ComponentInfo)node.getUserObject()).c).getComponents();
			for(int i = 0; i < components.length; i++) {			
				if(components[i] == e.getChild()) {	
					DefaultTreeModel model = (DefaultTreeModel)tree.getModel();				
					if(e.getChild() instanceof HYAFDDesignPanel) {
						// A design panel is listed through its content pane, and createNodes fills
						// in its current contents.
						DefaultMutableTreeNode tmpTop = new DefaultMutableTreeNode(new ComponentInfo(((HYAFDDesignPanel)e.getChild()).getContentPane()));								
						createNodes(tmpTop,(Container)e.getChild());								
						model.insertNodeInto(tmpTop,node,0);
						break outerloop;
					} else if(e.getChild() instanceof JSplitPane) {
						// A split pane gets a base node with a labelled node for each side, and
						// each side is treated as a design panel listed through its content pane.
						DefaultMutableTreeNode baseNode = new DefaultMutableTreeNode(new ComponentInfo(e.getChild()));												
						model.insertNodeInto(baseNode,node,0);
						ComponentInfo topInfo = new ComponentInfo(((HYAFDDesignPanel)(((JSplitPane)e.getChild()).getTopComponent())).getContentPane());
						topInfo.setName(((JSplitPane)e.getChild()).getOrientation()==JSplitPane.VERTICAL_SPLIT?res.getString("Top_ContainerLabel"):res.getString("Left_ContainerLabel"));
						ComponentInfo bottomInfo = new ComponentInfo(((HYAFDDesignPanel)(((JSplitPane)e.getChild()).getBottomComponent())).getContentPane());
						bottomInfo.setName(((JSplitPane)e.getChild()).getOrientation()==JSplitPane.VERTICAL_SPLIT?res.getString("Bottom_ContainerLabel"):res.getString("Right_ContainerLabel"));
						DefaultMutableTreeNode myTop = new DefaultMutableTreeNode(topInfo);
						DefaultMutableTreeNode myBottom = new DefaultMutableTreeNode(bottomInfo);
						createNodes(myTop,(Container)(((JSplitPane)e.getChild()).getTopComponent()));								
						createNodes(myBottom,(Container)(((JSplitPane)e.getChild()).getBottomComponent()));								
						model.insertNodeInto(myTop,baseNode,0);
						// Both sides are inserted at index 0, so the Bottom/Right node ends up
						// before the Top/Left node, while createNodes adds Top/Left first.
						model.insertNodeInto(myBottom,baseNode,0);
						break outerloop;
					} else {						
						// Any other component is added as a single node without looking at its
						// children.
						DefaultMutableTreeNode tmpTop = new DefaultMutableTreeNode(new ComponentInfo(e.getChild()));												
						model.insertNodeInto(tmpTop,node,0);
						break outerloop;
					}
				}
			}
		}
		designPanel.getContentPane().addContainerListener(this);
		parseForListeners(designPanel,this);
	}

/**
 * Creates a new HYAFDComponentTreeViewFrame.
 * @param	Container	container
 * @param	HYAFDDesignPanel	designPanel
 */	
	public HYAFDComponentTreeViewFrame(Container container, HYAFDDesignPanel designPanel) {
		super("Report Components");
		super.setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
		// Must be filled before setupTree, because each ComponentInfo looks up its base name here
		// while the tree is built.
		componentNames.put(HYApViewDisplay.class,res.getString("View_DisplayCNLabel"));
		componentNames.put(JLabel.class,res.getString("LabelCNLabel"));
		componentNames.put(HYAJTextArea.class,res.getString("Text_AreaCNLabel"));
		componentNames.put(HYApFDSubscriptionController.class,res.getString("SubscriptionCNLabel"));
		componentNames.put(HYApFDServiceDispatcher.class,res.getString("ServiceCNLabel"));
		componentNames.put(HYAImage.class,res.getString("ImageCNLabel"));
		componentNames.put(HYAImagePanel.class,res.getString("PanelCNLabel"));
		componentNames.put(JSplitPane.class,res.getString("Split_PanelCNLabel"));		
		
		this.designPanel = designPanel;		
		final HYAFDComponentTreeViewFrame thisRef = this;
		// Climbs to the topmost ancestor of the design panel so the frame can be placed beside it.
		Container parent = designPanel.getParent();
		Container tmpParent = parent;
		while(tmpParent != null) {
			parent = tmpParent;
			tmpParent = tmpParent.getParent();
		}	
		// Places the frame 200 pixels to the left of that window; if the window is at x=150 this
		// gives -50, so the check below moves the frame to x=150 instead.
		setLocation(parent.getLocation().x-200,parent.getLocation().y);
		if(this.getLocation().x < 0) {
			setLocation(parent.getLocation().x,parent.getLocation().y);
		}
		// The width of 200 matches the left offset, so the frame ends at the window's left edge
		// when it fits.
		setSize(200,parent.getSize().height);
		tree = setupTree(container);
		// Overrides the editable setting that setupTree applies.
		tree.setEditable(false);
		if(playWithLineStyle) {
			tree.putClientProperty("JTree.lineStyle",lineStyle);
		}
		
		treeView = new JScrollPane(tree);
		getContentPane().add(treeView, BorderLayout.CENTER);
		// thisRef is needed because this inside the adapter is the adapter itself; closing
		// detaches the listener from the root content pane and, recursively, from every container
		// under the design panel.
		addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
			thisRef.designPanel.getContentPane().removeContainerListener(thisRef);
			removeListeners(thisRef.designPanel,thisRef);
         }
      });
		setVisible(true);
   }

/**
 * Recursively removes container listeners from child container objects.
 * @param	Container	c
 * @param	ContainerListener	listener
 */	
public void removeListeners(Container c, ContainerListener listener) {
		// Removes the listener from c itself and from every container beneath it, including the
		// content panes of nested design panels.
		c.removeContainerListener(listener);	
		Component[] components = c.getComponents();
		for(int i = 0; i < components.length; i++) {			
			if(components[i] instanceof Container ) {						
				removeListeners((Container)components[i],listener);
			}
		}
	}

/**
 * Recursively adds container listeners to child container objects.
 * @param	Container	c
 * @param	ContainerListener	listener
 */
	public void parseForListeners(Container c, ContainerListener listener) {
		// Registers only on the content panes of nested design panels, at any depth, and never on
		// c itself, so callers register the root content pane separately.
		Component[] components = c.getComponents();
		for(int i = 0; i < components.length; i++) {			
			if(components[i] instanceof Container ) {				
				parseForListeners((Container)components[i],listener);
				if(components[i] instanceof HYAFDDesignPanel) {
					((HYAFDDesignPanel)components[i]).getContentPane().addContainerListener(listener);
				}
			}
		}		
	}

/**
 * Recursively sets the design mode for child container objects.
 * @param	Container	c
 * @param	boolean	designMode
 */
	public void recurseSetDesignModes(Container c, boolean designMode) {
		// Sets the mode on c when c is a design panel and on every design panel beneath it.
		if(c instanceof HYAFDDesignPanel) {
			((HYAFDDesignPanel)c).setDesignMode(designMode);
		} 
		Component[] components = c.getComponents();
		for(int i = 0; i < components.length; i++) {			
			if(components[i] instanceof Container ) {						
				recurseSetDesignModes((Container)components[i],designMode);	
				if(components[i] instanceof HYAFDDesignPanel) {
					((HYAFDDesignPanel)components[i]).setDesignMode(designMode);
				}
			}
		}
	}

/**
 * This method sets up the component tree based on the specified container.
 * @param	Container	container
 */
		public JTree setupTree(Container container) {
			// Listeners are registered before the nodes are built, on the root content pane and on
			// every nested design panel's content pane.
			designPanel.getContentPane().addContainerListener(this);
			parseForListeners(designPanel,this);
			final HYAFDComponentTreeViewFrame thisRef = this;
			final DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();		
			top = null;
			// A design panel is represented by its content pane, matching how createNodes lists
			// nested design panels.
			if(container instanceof HYAFDDesignPanel) {
				top = new DefaultMutableTreeNode(new ComponentInfo(((HYAFDDesignPanel)container).getContentPane()));
				createNodes(top,((HYAFDDesignPanel)container).getContentPane());
			} else {
				top = new DefaultMutableTreeNode(new ComponentInfo(container));
				createNodes(top,container);
			}			
			final DefaultTreeModel treeModel = new DefaultTreeModel(top);
			final JTree tree = new JTree(treeModel);		
			tree.setEditable(true);
			tree.setCellRenderer(renderer);
			// Single selection means getLastSelectedPathComponent identifies the one chosen node.
			tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);			
			tree.addMouseListener(this);

		
			tree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					// Reads the field, not the local tree, because the frame stores the returned
					// tree before any selection can happen.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode)thisRef.tree.getLastSelectedPathComponent();
					if(node == null) {
						return;
					}					
					// First turns design mode off for every design panel in the selected
					// component's window, then turns it on for a single one.
					if(node.getUserObject() instanceof ComponentInfo) {
						ComponentInfo ci = (ComponentInfo)node.getUserObject();
						Container parent = ci.c.getParent();
						Container tmpParent = parent;
						while(tmpParent != null) {
							parent = tmpParent;				
							tmpParent = tmpParent.getParent();
						}
						recurseSetDesignModes(parent,false);
						parent = ci.c.getParent();
						tmpParent = parent;						
						// For an image panel that is not a service dispatcher or view display, the
						// climb passes the design panel that holds it and stops below the next
						// enclosing one, so that outer panel is the one activated.
						if((ci.c instanceof HYAImagePanel) && !(((ComponentInfo)node.getUserObject()).c instanceof HYApFDServiceDispatcher) &&
							!(((ComponentInfo)node.getUserObject()).c instanceof HYApViewDisplay)) {
							while(tmpParent != null) {
								if(tmpParent instanceof HYAFDDesignPanel) {
									break;
								}
								parent = tmpParent;			
								tmpParent = tmpParent.getParent();
							}
							// Continues from the parent of the first design panel found above.
							tmpParent = tmpParent.getParent();
							while(tmpParent != null) {
								if(tmpParent instanceof HYAFDDesignPanel) {
									break;
								}
								parent = tmpParent;			
								tmpParent = tmpParent.getParent();
							}	
							tmpParent = parent;
						}
						// Walk up parent chain setting design modes								
						while(tmpParent != null) {							
							if(parent instanceof HYAFDDesignPanel) {
								((HYAFDDesignPanel)parent).setDesignMode(true);
								// A handle is selected if it is bound to the chosen component or
								// to a design panel whose content pane is that component; all
								// others are deselected.
								Component[] components = ((HYAFDDesignPanel)parent).getMyGlassPane().getGlassPanel().getComponents();								
								for(int i = 0; i < components.length; i++) {
									if(components[i] instanceof HYAFDJHandle) {
										if(ci.c == ((HYAFDJHandle)components[i]).getBoundComponent()) {
											((HYAFDJHandle)components[i]).setSelected(true);
										} else if(((HYAFDJHandle)components[i]).getBoundComponent() instanceof HYAFDDesignPanel) {
											if(((HYAFDDesignPanel)((HYAFDJHandle)components[i]).getBoundComponent()).getContentPane() == ci.c) {												
												((HYAFDJHandle)components[i]).setSelected(true);
											} else {												
												((HYAFDJHandle)components[i]).setSelected(false);
											}
										} else  {											
											((HYAFDJHandle)components[i]).setSelected(false);
										}
									}
								}
								// Only the first design panel found is activated.
								break;
							}
							parent = tmpParent;							
							tmpParent = tmpParent.getParent();
						}
						// Starts from the activated panel's parent, so that panel stays active
						// while every design panel further out loses design mode and handle
						// selection.
						while(parent != null) {
							parent = parent.getParent();
							if(parent instanceof HYAFDDesignPanel) {
								((HYAFDDesignPanel)parent).setDesignMode(false);
								Component[] components = ((HYAFDDesignPanel)parent).getMyGlassPane().getGlassPanel().getComponents();								
								for(int i = 0; i < components.length; i++) {
									if(components[i] instanceof HYAFDJHandle) {
										((HYAFDJHandle)components[i]).setSelected(false);
									}
								}
							}
					   }										
					}					
				}
			});
			return tree;
		}

/**
 * Recursively adds tree nodes for the components of the specified container.
 * @param	DefaultMutableTreeNode	top
 * @param	Container	container
 */
	private void createNodes(DefaultMutableTreeNode top, Container container) {
		// Retrieve a list of components in this container.
		Component[] components = null;
		// A design panel is read through its content pane, so callers may pass either the panel or
		// its content pane.
		if(container instanceof HYAFDDesignPanel) {
			components = ((HYAFDDesignPanel)container).getContentPane().getComponents();
		} else {
			components = container.getComponents();
		}
		// Recursively parse the component list with this method
		for(int i = 0; i < components.length; i++) {
			// Every component gets a node, and this constructor call names an unnamed component
			// and advances its class counter.
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(new ComponentInfo(components[i]));
			if(components[i] instanceof HYAFDDesignPanel) {
				// For a design panel this first ComponentInfo is dropped, but it has already named
				// the panel and used a number from the counter.
				child = new DefaultMutableTreeNode(new ComponentInfo(((HYAFDDesignPanel)components[i]).getContentPane()));				
				createNodes(child,((HYAFDDesignPanel)components[i]).getContentPane());
			} else if(components[i] instanceof HYApViewDisplay) {
				// View displays are listed without their children.
			} else if(components[i] instanceof JSplitPane) {
				// A container side is cast to a design panel and listed through a labelled node
				// for its content pane; a null side fails the check.
				if(((JSplitPane)components[i]).getTopComponent() instanceof Container) {
					ComponentInfo ci = new ComponentInfo(((HYAFDDesignPanel)(((JSplitPane)components[i]).getTopComponent())).getContentPane());
					ci.setName(((JSplitPane)components[i]).getOrientation()==JSplitPane.VERTICAL_SPLIT?res.getString("Top_ContainerLabel"):res.getString("Left_ContainerLabel"));						
					DefaultMutableTreeNode myTop = new DefaultMutableTreeNode(ci);			
					createNodes(myTop,(Container)(((JSplitPane)components[i]).getTopComponent()));								
					child.add(myTop);	
				} else {					
					// When a side is not a container, the split pane's own children are listed
					// directly under its node.
					createNodes(child,(Container)components[i]);
				}
				if(((JSplitPane)components[i]).getBottomComponent() instanceof Container) {
					ComponentInfo ci = new ComponentInfo(((HYAFDDesignPanel)(((JSplitPane)components[i]).getBottomComponent())).getContentPane());
					ci.setName(((JSplitPane)components[i]).getOrientation()==JSplitPane.VERTICAL_SPLIT?res.getString("Bottom_ContainerLabel"):res.getString("Right_ContainerLabel"));
					DefaultMutableTreeNode myBottom = new DefaultMutableTreeNode(ci);
					createNodes(myBottom,(Container)(((JSplitPane)components[i]).getBottomComponent()));								
					child.add(myBottom);			
				} else {					
					createNodes(child,(Container)components[i]);
				}
			} else if(components[i] instanceof HYApFDSubscriptionController) {
				// Services/subscriptions are listed without their children.
			} else if(components[i] instanceof HYApFDServiceDispatcher) {
				// Services/subscriptions are listed without their children.
			} else if(components[i] instanceof Container) {
				// Ordinary containers are expanded recursively; view displays, subscription
				// controllers and service dispatchers get a node with no children.
				createNodes(child,(Container)components[i]);
			}
			
			top.add(child);
		}
	}

/**
 * On a press of a button other than the left one, selects the component under the cursor
 * and shows the popup menu of its handle.
 */
	public void mousePressed(java.awt.event.MouseEvent e) {
		// Presses of the left button are left to the tree's own selection handling and the
		// selection listener.
		if( (e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
			return;
		}
		// Any exception thrown in the block is caught and ignored, so no popup is shown.
		try {
			// Selecting the row under the cursor also fires the selection listener, and the code
			// below repeats its design-mode logic to find the handle for the popup.
			int row = ((JTree)e.getSource()).getRowForLocation(e.getPoint().x,e.getPoint().y);
			((JTree)e.getSource()).setSelectionRow(row);
			ComponentInfo ci = (ComponentInfo) ((DefaultMutableTreeNode)((JTree)e.getSource()).getSelectionPath().getLastPathComponent()).getUserObject();
			Container parent = ci.c.getParent();
			Container tmpParent = parent;
			while(tmpParent != null) {
				parent = tmpParent;				
				tmpParent = tmpParent.getParent();
			}
			recurseSetDesignModes(parent,false);
			parent = ci.c.getParent();
			tmpParent = parent;		
			if((ci.c instanceof HYAImagePanel) && !(ci.c instanceof HYApFDServiceDispatcher) &&
			  !(ci.c instanceof HYApViewDisplay)) {
				while(tmpParent != null) {
					if(tmpParent instanceof HYAFDDesignPanel) {
						break;
					}
					parent = tmpParent;			
					tmpParent = tmpParent.getParent();
				}
				tmpParent = tmpParent.getParent();
				while(tmpParent != null) {
					if(tmpParent instanceof HYAFDDesignPanel) {
						break;
					}
					parent = tmpParent;			
					tmpParent = tmpParent.getParent();
				}	
				tmpParent = parent;
			}
			// Holds the handle whose bound component matches the node, so its popup can be shown
			// after the design modes are updated.
			HYAFDJHandle popup = null;
			// Walk up parent chain setting design modes								
			while(tmpParent != null) {
				if(parent instanceof HYAFDDesignPanel) {
					((HYAFDDesignPanel)parent).setDesignMode(true);
					Component[] components = ((HYAFDDesignPanel)parent).getMyGlassPane().getGlassPanel().getComponents();					
					for(int i = 0; i < components.length; i++) {
						if(components[i] instanceof HYAFDJHandle) {
							if(ci.c == ((HYAFDJHandle)components[i]).getBoundComponent()) {
								((HYAFDJHandle)components[i]).setSelected(true);
								popup = ((HYAFDJHandle)components[i]);
							} else if(((HYAFDJHandle)components[i]).getBoundComponent() instanceof HYAFDDesignPanel) {
								if(((HYAFDDesignPanel)((HYAFDJHandle)components[i]).getBoundComponent()).getContentPane() == ci.c) {
									((HYAFDJHandle)components[i]).setSelected(true);
									popup = ((HYAFDJHandle)components[i]);
								} else {
									((HYAFDJHandle)components[i]).setSelected(false);
								}
							} else {
								((HYAFDJHandle)components[i]).setSelected(false);
							}
						}
					}
					break;
				}
				parent = tmpParent;							
				tmpParent = tmpParent.getParent();
			}
			while(parent != null) {
				parent = parent.getParent();
				if(parent instanceof HYAFDDesignPanel) {
					((HYAFDDesignPanel)parent).setDesignMode(false);
					Component[] components = ((HYAFDDesignPanel)parent).getMyGlassPane().getGlassPanel().getComponents();					
					for(int i = 0; i < components.length; i++) {
						if(components[i] instanceof HYAFDJHandle) {
							((HYAFDJHandle)components[i]).setSelected(false);
						}
					}
				}
			}
			// The popup appears only when a matching handle was found, at the press position in
			// the tree's coordinates.
			if(popup != null) {
				JPopupMenu popupMenu = popup.createPopupMenu();				
				popupMenu.show((Component)e.getSource(),e.getX(),e.getY());
			}
		} catch(Exception ex) {
		}
		
	}
	
	   /**
	    * The remaining mouse callbacks are required by MouseListener and do nothing.
	    */
	   public void mouseClicked(java.awt.event.MouseEvent e){
	   }
	
	   public void mouseReleased(java.awt.event.MouseEvent e){
	   }

	   public void mouseExited(java.awt.event.MouseEvent e){
	   }
   
   
   public void mouseEntered(java.awt.event.MouseEvent e){
   }

	/**
	 * Tree user object; DefaultMutableTreeNode shows its toString as the node label.
	 */
	private class ComponentInfo {
		Component c = null;
		String name = null;
		public ComponentInfo(Component c) {
			this.c = c;
			// An unnamed component gets a base name plus its class counter and keeps it through
			// setName, so a later ComponentInfo for it, as when the tree is rebuilt, reuses the
			// name without using another number.
			if(c.getName() == null || c.getName().equalsIgnoreCase("")) {
				if(componentNames.containsKey(c.getClass())) {
					name=(String)componentNames.get(c.getClass());
				} else {
					name=c.getClass().getName();
					if(name.indexOf(".") != -1) {
						// Keeps only the text after the last dot, so an unmapped class named
						// pkg.FooPanel is labelled FooPanel0 the first time.
						name=name.substring(name.lastIndexOf(".")+1,name.length());
					} 
				}
				if(componentCount.containsKey(c.getClass())) {
					name+=((Integer)componentCount.get(c.getClass())).toString();
					componentCount.put(c.getClass(),new Integer(((Integer)componentCount.get(c.getClass())).intValue()+1));
				} else {
					name+="0";
					componentCount.put(c.getClass(),new Integer(1));
				}				
				c.setName(name);
			} else {
				if(c.getName() != null && !c.getName().equalsIgnoreCase("")) {
					name = c.getName();
				}	
			}
		}
		/**
		 * Changes only the tree label; the component's own name stays as the constructor left it.
		 */
		public void setName(String name) {
			this.name = name;
		}
		public String getName() {
			return name;
		}
		public String toString() {
			return name;
		}
	}
}
