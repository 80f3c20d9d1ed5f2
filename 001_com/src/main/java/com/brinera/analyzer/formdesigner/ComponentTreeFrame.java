/*
 * Shows a side window with a JTree that mirrors the component hierarchy of a form design area and
 * keeps it in step with that hierarchy. The constructor maps component classes to localized labels
 * and builds the tree through createTree and buildTreeNodes. It also registers the frame as a
 * ContainerListener on the design panel's content pane and on the content pane of each DesignPanel
 * nested below it. componentAdded and componentRemoved detach those listeners, insert or remove
 * the matching tree node, then attach the listeners again; closing the window detaches them.
 * Selecting a node, either through the tree or with a press of a button other than the first,
 * turns edit mode off across the top-level hierarchy. It then turns edit mode on for the
 * DesignPanel that owns the component and selects the handle bound to it; the press also opens
 * that handle's context menu.
 */
package com.brinera.analyzer.formdesigner;

import com.brinera.analyzer.gui.managers.IHYAAliasController;
import com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController;
import com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.managers.IHYASQLSubscriptionController;
import com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher;
import com.brinera.analyzer.gui.peers.HYApImagePanel;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApViewDisplay;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class ComponentTreeFrame
  extends JFrame
  implements ContainerListener, MouseListener
{
  /**
   * Supplies the frame title and the localized labels; the split-pane side labels are looked up
   * again each time a split pane node is made.
   */
  private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.fdComponentTreeViewBundle);
  /**
   * When true, the constructor sets the tree's JTree.lineStyle client property to lineStyle.
   */
  private boolean playWithLineStyle = true;
  private String lineStyle = "Angled";
  JTree tree = null;
  /**
   * Root node of the tree model; both container event handlers enumerate from it, and createTree
   * replaces it.
   */
  DefaultMutableTreeNode top = null;
  public Hashtable componentCount = new Hashtable();
  /**
   * Maps a component Class to its localized display label; the constructor fills it with eight
   * entries keyed by the static Class fields below.
   */
  public Hashtable componentNames = new Hashtable();
  /**
   * The panel whose content pane and nested DesignPanel content panes this frame listens to.
   */
  DesignPanel designPanel = null;
  JScrollPane treeView = null;
  /**
   * Class objects resolved through classForName the first time a frame is built and reused by
   * later frames; they serve as keys of componentNames.
   */
  static Class viewDisplayClass;
  static Class labelClass;
  static Class textAreaClass;
  static Class subscriptionClass;
  static Class serviceDispatcherClass;
  static Class imageClass;
  static Class imagePanelClass;
  static Class splitPaneClass;
  
  /**
   * Drops the tree node of a component taken out of a watched container, matching it by identity
   * during a breadth-first walk from the root.
   */
  public void componentRemoved(ContainerEvent event)
  {
    // Listeners are detached while the tree is updated and attached again afterwards
    designPanel.getContentPane().removeContainerListener(this);
    
    // Detaches from the design panel and every nested container, not only from DesignPanel content
    // panes, so no earlier registration stays while the model changes.
    removeListenersRecursively(designPanel, this);
    Enumeration nodes = top.breadthFirstEnumeration();
    while (nodes.hasMoreElements())
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
      if (!(node.getUserObject() instanceof ComponentNode))
      {
        continue;
      }
      // The first node whose component is the removed child itself is removed, and the walk ends
      // there.
      if (((ComponentNode)node.getUserObject()).component == event.getChild())
      {
        ((DefaultTreeModel)tree.getModel()).removeNodeFromParent(node);
        break;
      }
      // Image panels other than service dispatchers are also matched by the DesignPanel that
      // contains them. Removing a design panel therefore drops every such node inside it, and the
      // scan goes on after a design panel match.
      if ((((ComponentNode)node.getUserObject()).component instanceof HYApImagePanel) && 
        (!(((ComponentNode)node.getUserObject()).component instanceof HYApFDServiceDispatcher)))
      {
        // Climbs from the panel's parent until a DesignPanel is reached; parent then holds that
        // DesignPanel, or the top-most ancestor when the chain has none, or null when the panel
        // has no parent.
        Component parent = ((ComponentNode)node.getUserObject()).component.getParent();
        
        Component ancestor = parent;
        while (ancestor != null)
        {
          parent = ancestor;
          ancestor = ancestor.getParent();
          if ((parent instanceof DesignPanel)) {
            break;
          }
        }
        if (parent != null) {
          if (((DesignPanel)parent) == event.getChild()) {
            ((DefaultTreeModel)tree.getModel()).removeNodeFromParent(node);
          }
        }
      }
    }
    // Reattaching mirrors the detach at the start: the main content pane directly, and each nested
    // DesignPanel content pane through addListenersRecursively.
    designPanel.getContentPane().addContainerListener(this);
    addListenersRecursively(designPanel, this);
  }
  
  /**
   * Adds a node for a newly added component under the node whose Container component directly
   * holds it, found by a breadth-first walk; if no node holds it, the tree is left as is and only
   * the listeners are restored.
   */
  public void componentAdded(ContainerEvent event)
  {
    designPanel.getContentPane().removeContainerListener(this);
    
    removeListenersRecursively(designPanel, this);
    Enumeration nodes = top.breadthFirstEnumeration();
    while (nodes.hasMoreElements())
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodes.nextElement();
      if ((node.getUserObject() instanceof ComponentNode) && 
        ((((ComponentNode)node.getUserObject()).component instanceof Container)))
      {
        Component[] children = ((Container)((ComponentNode)node.getUserObject()).component).getComponents();
        for (int i = 0; i < children.length; i++) {
          // tree is null until the constructor's createTree call returns, and createTree attaches
          // the listeners before that, so events fired in between find no model to update.
          if ((children[i] == event.getChild()) && (tree != null))
          {
            DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
            // A DesignPanel is shown by its content pane with its full subtree beneath it, as
            // buildTreeNodes does for panels that already exist.
            if ((event.getChild() instanceof DesignPanel))
            {
              DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(new ComponentNode(this, ((DesignPanel)event.getChild()).getContentPane()));
              
              buildTreeNodes(childNode, (Container)event.getChild());
              // Index 0 puts the new node first among its siblings, whatever its position in the
              // container.
              model.insertNodeInto(childNode, node, 0);
              
              designPanel.getContentPane().addContainerListener(this);
              addListenersRecursively(designPanel, this);
              return;
            }
            // Precondition for this branch: both sides of the split pane are JScrollPanes whose
            // views are DesignPanels; the casts below throw otherwise.
            if ((event.getChild() instanceof JSplitPane))
            {
              DefaultMutableTreeNode splitNode = new DefaultMutableTreeNode(new ComponentNode(this, event.getChild()));
              
              model.insertNodeInto(splitNode, node, 0);
              
              ComponentNode topNode = new ComponentNode(this, ((DesignPanel)((JScrollPane)((JSplitPane)event.getChild()).getTopComponent()).getViewport().getView()).getContentPane());
              
              // Orientation 0 is JSplitPane.VERTICAL_SPLIT, so a vertically split pane labels its
              // sides Top and Bottom, and a horizontal one labels them Left and Right.
              topNode.setLabel(((JSplitPane)event.getChild()).getOrientation() == 0 ? resources.getString("Top_ContainerLabel") : resources.getString("Left_ContainerLabel"));
              
              ComponentNode bottomNode = new ComponentNode(this, ((DesignPanel)((JScrollPane)((JSplitPane)event.getChild()).getBottomComponent()).getViewport().getView()).getContentPane());
              
              bottomNode.setLabel(((JSplitPane)event.getChild()).getOrientation() == 0 ? resources.getString("Bottom_ContainerLabel") : resources.getString("Right_ContainerLabel"));
              
              DefaultMutableTreeNode topTreeNode = new DefaultMutableTreeNode(topNode);
              DefaultMutableTreeNode bottomTreeNode = new DefaultMutableTreeNode(bottomNode);
              
              buildTreeNodes(topTreeNode, (Container)((JScrollPane)((JSplitPane)event.getChild()).getTopComponent()).getViewport().getView());
              
              buildTreeNodes(bottomTreeNode, (Container)((JScrollPane)((JSplitPane)event.getChild()).getBottomComponent()).getViewport().getView());
              
              model.insertNodeInto(topTreeNode, splitNode, 0);
              
              // Inserting at index 0 after the top node places the bottom node before it among the
              // split node's children.
              model.insertNodeInto(bottomTreeNode, splitNode, 0);
              
              designPanel.getContentPane().addContainerListener(this);
              addListenersRecursively(designPanel, this);
              return;
            }
            // Any other component gets a single node without descendants, even when it is a
            // container itself.
            DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(new ComponentNode(this, event.getChild()));
            model.insertNodeInto(childNode, node, 0);
            
            designPanel.getContentPane().addContainerListener(this);
            addListenersRecursively(designPanel, this);
            return;
          }
        }
      }
    }
    // Reached only when no node's container holds the child.
    designPanel.getContentPane().addContainerListener(this);
    addListenersRecursively(designPanel, this);
  }
  
  /**
   * Builds the tree for container, which is a DesignPanel or a plain container, while designPanel
   * is the panel whose content panes are watched; the constructor also places, sizes and shows the
   * frame.
   */
  public ComponentTreeFrame(Container container, DesignPanel designPanel)
  {
    setTitle(resources.getString("ReportComponents"));
    super.setIconImage(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/icon.gif").getImage());
    // Each Class is resolved once and cached in its static field; a class that cannot be loaded
    // raises NoClassDefFoundError from classForName.
    componentNames.put(viewDisplayClass == null ? (viewDisplayClass = classForName("com.brinera.analyzer.gui.peers.HYApViewDisplay")) : viewDisplayClass, resources.getString("View_DisplayCNLabel"));
    
    componentNames.put(labelClass == null ? (labelClass = classForName("javax.swing.JLabel")) : labelClass, resources.getString("LabelCNLabel"));
    
    componentNames.put(textAreaClass == null ? (textAreaClass = classForName("com.brinera.analyzer.formdesigner.TextAreaScrollPane")) : textAreaClass, resources.getString("Text_AreaCNLabel"));
    
    componentNames.put(subscriptionClass == null ? (subscriptionClass = classForName("com.brinera.analyzer.gui.managers.IHYAFDSubscriptionController")) : subscriptionClass, resources.getString("SubscriptionCNLabel"));
    
    componentNames.put(serviceDispatcherClass == null ? (serviceDispatcherClass = classForName("com.brinera.analyzer.gui.peers.HYApFDServiceDispatcher")) : serviceDispatcherClass, resources.getString("ServiceCNLabel"));
    
    componentNames.put(imageClass == null ? (imageClass = classForName("com.brinera.analyzer.gui.peers.HYApImage")) : imageClass, resources.getString("ImageCNLabel"));
    componentNames.put(imagePanelClass == null ? (imagePanelClass = classForName("com.brinera.analyzer.gui.peers.HYApImagePanel")) : imagePanelClass, resources.getString("PanelCNLabel"));
    
    componentNames.put(splitPaneClass == null ? (splitPaneClass = classForName("javax.swing.JSplitPane")) : splitPaneClass, resources.getString("Split_PanelCNLabel"));
    
    this.designPanel = designPanel;
    
    // Walks up to the top-most ancestor of designPanel, which supplies the position and height for
    // this frame.
    Component root = designPanel.getParent();
    
    Component ancestor = root;
    while (ancestor != null)
    {
      root = ancestor;
      ancestor = ancestor.getParent();
    }
    // Place the frame to the left of the top-level window when it fits on screen
    setLocation(root.getLocation().x - 200, root.getLocation().y);
    // Example: a window at x 150 would put this frame at x -50, so the frame is placed at x 150,
    // over the window, instead.
    if (getLocation().x < 0) {
      setLocation(root.getLocation().x, root.getLocation().y);
    }
    // The width of 200 matches the 200-pixel leftward offset, so in the normal case the frame ends
    // at the window's left edge.
    setSize(200, root.getSize().height);
    
    final ComponentTreeFrame frame = this;
    
    // createTree also attaches this frame as a container listener, so no separate registration is
    // needed here.
    tree = createTree(container);
    // Overrides the editable flag that createTree sets, leaving the tree cells read-only.
    tree.setEditable(false);
    if (playWithLineStyle)
    {
      tree.putClientProperty("JTree.lineStyle", lineStyle);
    }
    treeView = new JScrollPane(tree);
    getContentPane().add(treeView, "Center");
    
    // On closing, the frame detaches from the main content pane and from all nested containers, so
    // the design panel stops sending it container events.
    addWindowListener(new WindowAdapter()
    {
      private final ComponentTreeFrame self;
      private final ComponentTreeFrame outer;
      
      {
        outer = ComponentTreeFrame.this;
        self = frame;
      }
      
      public void windowClosing(WindowEvent event)
      {
        self.designPanel.getContentPane().removeContainerListener(self);
        
        outer.removeListenersRecursively(self.designPanel, self);
      }
    });
    setVisible(true);
  }
  
  /**
   * Depth-first detach from container and from every descendant Container, whether or not the
   * listener was registered there.
   */
  public void removeListenersRecursively(Container container, ContainerListener listener)
  {
    container.removeContainerListener(listener);
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if ((children[i] instanceof Container)) {
        removeListenersRecursively((Container)children[i], listener);
      }
    }
  }
  
  /**
   * Attaches only to the content panes of DesignPanels found below container, never to container
   * itself or to other containers; callers add the main content pane separately.
   */
  public void addListenersRecursively(Container container, ContainerListener listener)
  {
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if ((children[i] instanceof Container))
      {
        addListenersRecursively((Container)children[i], listener);
        if ((children[i] instanceof DesignPanel)) {
          ((DesignPanel)children[i]).getContentPane().addContainerListener(listener);
        }
      }
    }
  }
  
  /**
   * Applies editMode to container if it is a DesignPanel and to every DesignPanel below it; a
   * nested panel is set twice, once by its own call and once by its parent's loop, always with the
   * same value.
   */
  public void setEditModeRecursively(Container container, boolean editMode)
  {
    if ((container instanceof DesignPanel)) {
      ((DesignPanel)container).setEditMode(editMode);
    }
    Component[] children = container.getComponents();
    for (int i = 0; i < children.length; i++) {
      if ((children[i] instanceof Container))
      {
        setEditModeRecursively((Container)children[i], editMode);
        if ((children[i] instanceof DesignPanel)) {
          ((DesignPanel)children[i]).setEditMode(editMode);
        }
      }
    }
  }
  
  /**
   * Attaches the container listeners, builds the node hierarchy from container and returns a new
   * JTree on it; the root node is also stored in top for the container event handlers.
   */
  public JTree createTree(Container container)
  {
    designPanel.getContentPane().addContainerListener(this);
    addListenersRecursively(designPanel, this);
    
    final ComponentTreeFrame frame = this;
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    
    top = null;
    // For a DesignPanel the root stands for its content pane, matching how nested DesignPanels
    // appear as nodes.
    if ((container instanceof DesignPanel))
    {
      top = new DefaultMutableTreeNode(new ComponentNode(this, ((DesignPanel)container).getContentPane()));
      
      buildTreeNodes(top, ((DesignPanel)container).getContentPane());
    }
    else
    {
      top = new DefaultMutableTreeNode(new ComponentNode(this, container));
      
      buildTreeNodes(top, container);
    }
    DefaultTreeModel model = new DefaultTreeModel(top);
    JTree componentTree = new JTree(model);
    componentTree.setEditable(true);
    componentTree.setCellRenderer(renderer);
    // Mode 1 is TreeSelectionModel.SINGLE_TREE_SELECTION, so at most one node is selected and the
    // listener below reads a single last path component.
    componentTree.getSelectionModel().setSelectionMode(1);
    // Routes presses on the tree to mousePressed, which opens the handle context menu.
    componentTree.addMouseListener(this);
    
    componentTree.addTreeSelectionListener(new TreeSelectionListener()
    {
      private final ComponentTreeFrame self;
      private final ComponentTreeFrame outer;
      
      {
        outer = ComponentTreeFrame.this;
        self = frame;
      }
      
      // Reacts to any change of selection, including changes made by mousePressed through
      // setSelectionRow.
      public void valueChanged(TreeSelectionEvent event)
      {
        // Reads the tree field rather than the event source; once the constructor has stored it,
        // both refer to the same tree.
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)self.tree.getLastSelectedPathComponent();
        
        if (selectedNode == null) {
          return;
        }
        if ((selectedNode.getUserObject() instanceof ComponentNode))
        {
          ComponentNode componentNode = (ComponentNode)selectedNode.getUserObject();
          // Edit mode is first turned off across the whole top-level hierarchy, so only the panel
          // chosen below ends up in edit mode.
          Container root = componentNode.component.getParent();
          for (Container ancestor = root; ancestor != null; ancestor = ancestor.getParent()) {
            root = ancestor;
          }
          outer.setEditModeRecursively(root, false);
          // current trails next by one step as both climb the parents.
          Component current = componentNode.component.getParent();
          
          Component next = current;
          
          // Components inside an image panel belong to the design panel that holds the panel
          if ((componentNode.component instanceof HYApImagePanel)) {
            if ((!(((ComponentNode)selectedNode.getUserObject()).component instanceof HYApFDServiceDispatcher)) && 
              (!(((ComponentNode)selectedNode.getUserObject()).component instanceof HYApViewDisplay)) && 
              (!(((ComponentNode)selectedNode.getUserObject()).component instanceof HYApSQLViewDisplay)))
            {
              // The first climb stops at the nearest DesignPanel; the second goes past it toward
              // the next DesignPanel, and current is left on the last component before that one so
              // the search below starts there.
              while ((next != null) && (!(next instanceof DesignPanel)))
              {
                current = next;
                next = next.getParent();
              }
              next = next.getParent();
              while ((next != null) && (!(next instanceof DesignPanel)))
              {
                current = next;
                next = next.getParent();
              }
              next = current;
            }
          }
          // Finds the first DesignPanel at or above current, turns on its edit mode and selects
          // the handle bound to the component; the loop ends without action once next runs out.
          while (next != null) {
            if ((current instanceof DesignPanel))
            {
              ((DesignPanel)current).setEditMode(true);
              
              Component[] handles = ((DesignPanel)current).getLayers().getHandleLayer().getComponents();
              for (int i = 0; i < handles.length; i++)
              {
                if ((handles[i] instanceof HYAFDJHandle)) {
                  // A content pane node selects the handle bound to the DesignPanel that owns that
                  // pane, since tree nodes hold content panes rather than the panels themselves.
                  if (componentNode.component == ((HYAFDJHandle)handles[i]).getBoundComponent()) {
                    ((HYAFDJHandle)handles[i]).setSelected(true);
                  } else if (((((HYAFDJHandle)handles[i]).getBoundComponent() instanceof DesignPanel)) && 
                    (((DesignPanel)((HYAFDJHandle)handles[i]).getBoundComponent()).getContentPane() == componentNode.component))
                  {
                    ((HYAFDJHandle)handles[i]).setSelected(true);
                  } else {
                    ((HYAFDJHandle)handles[i]).setSelected(false);
                  }
                }
              }
              break;
            }
            current = next;
            next = next.getParent();
          }
          // Every DesignPanel further up keeps edit mode off and has all its handles deselected,
          // so only the chosen panel shows a selection.
          while (current != null)
          {
            current = current.getParent();
            if ((current != null) && ((current instanceof DesignPanel)))
            {
              ((DesignPanel)current).setEditMode(false);
              
              Component[] outerHandles = ((DesignPanel)current).getLayers().getHandleLayer().getComponents();
              for (int j = 0; j < outerHandles.length; j++) {
                if ((outerHandles[j] instanceof HYAFDJHandle)) {
                  ((HYAFDJHandle)outerHandles[j]).setSelected(false);
                }
              }
            }
          }
        }
      }
    });
    return componentTree;
  }
  
  /**
   * Adds one node per child of container, or of its content pane for a DesignPanel, in container
   * order, recursing into nested containers.
   */
  private void buildTreeNodes(DefaultMutableTreeNode parentNode, Container container)
  {
    Component[] children;
    if ((container instanceof DesignPanel)) {
      children = ((DesignPanel)container).getContentPane().getComponents();
    } else {
      children = container.getComponents();
    }
    for (int i = 0; i < children.length; i++)
    {
      DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(new ComponentNode(this, children[i]));
      
      // A DesignPanel gets a node for its content pane, in place of the one made above, with its
      // own subtree; HYApViewDisplay and HYApSQLViewDisplay children stay leaves.
      if ((children[i] instanceof DesignPanel))
      {
        childNode = new DefaultMutableTreeNode(new ComponentNode(this, ((DesignPanel)children[i]).getContentPane()));
        
        buildTreeNodes(childNode, ((DesignPanel)children[i]).getContentPane());
      }
      else if ((!(children[i] instanceof HYApViewDisplay)) && 
        (!(children[i] instanceof HYApSQLViewDisplay)))
      {
        if ((children[i] instanceof JSplitPane))
        {
          // Precondition: a Container on the top side is a JScrollPane, as the cast requires; a
          // DesignPanel view gets a node for its content pane, and any other view gets a node
          // whose subtree is built from the scroll pane itself.
          if ((((JSplitPane)children[i]).getTopComponent() instanceof Container))
          {
            Component view = ((JScrollPane)((JSplitPane)children[i]).getTopComponent()).getViewport().getView();
            
            ComponentNode componentNode = null;
            if ((view instanceof DesignPanel))
            {
              componentNode = new ComponentNode(this, ((DesignPanel)((JScrollPane)((JSplitPane)children[i]).getTopComponent()).getViewport().getView()).getContentPane());
              
              componentNode.setLabel(((JSplitPane)children[i]).getOrientation() == 0 ? resources.getString("Top_ContainerLabel") : resources.getString("Left_ContainerLabel"));
              
              DefaultMutableTreeNode paneNode = new DefaultMutableTreeNode(componentNode);
              
              buildTreeNodes(paneNode, (Container)view);
              
              childNode.add(paneNode);
            }
            else
            {
              componentNode = new ComponentNode(this, ((JScrollPane)((JSplitPane)children[i]).getTopComponent()).getViewport().getView());
              
              componentNode.setLabel(((JSplitPane)children[i]).getOrientation() == 0 ? resources.getString("Top_ContainerLabel") : resources.getString("Left_ContainerLabel"));
              
              DefaultMutableTreeNode paneNode = new DefaultMutableTreeNode(componentNode);
              
              buildTreeNodes(paneNode, (Container)((JSplitPane)children[i]).getTopComponent());
              
              childNode.add(paneNode);
            }
          }
          else
          {
            // Without a Container on the top side, the split pane's own children are listed under
            // its node.
            buildTreeNodes(childNode, (Container)children[i]);
          }
          // The bottom side is handled the same way, labelled Bottom or Right according to the
          // orientation.
          if ((((JSplitPane)children[i]).getBottomComponent() instanceof Container))
          {
            Component view = ((JScrollPane)((JSplitPane)children[i]).getBottomComponent()).getViewport().getView();
            
            ComponentNode componentNode = null;
            if ((view instanceof DesignPanel))
            {
              componentNode = new ComponentNode(this, ((DesignPanel)((JScrollPane)((JSplitPane)children[i]).getBottomComponent()).getViewport().getView()).getContentPane());
              
              componentNode.setLabel(((JSplitPane)children[i]).getOrientation() == 0 ? resources.getString("Bottom_ContainerLabel") : resources.getString("Right_ContainerLabel"));
              
              DefaultMutableTreeNode paneNode = new DefaultMutableTreeNode(componentNode);
              
              buildTreeNodes(paneNode, (Container)view);
              
              childNode.add(paneNode);
            }
            else
            {
              componentNode = new ComponentNode(this, ((JScrollPane)((JSplitPane)children[i]).getBottomComponent()).getViewport().getView());
              
              componentNode.setLabel(((JSplitPane)children[i]).getOrientation() == 0 ? resources.getString("Bottom_ContainerLabel") : resources.getString("Right_ContainerLabel"));
              
              DefaultMutableTreeNode paneNode = new DefaultMutableTreeNode(componentNode);
              
              buildTreeNodes(paneNode, (Container)((JSplitPane)children[i]).getBottomComponent());
              
              childNode.add(paneNode);
            }
          }
          else
          {
            buildTreeNodes(childNode, (Container)children[i]);
          }
        }
        else if ((!(children[i] instanceof IHYAAliasController)) && 
          (!(children[i] instanceof IHYASQLSubscriptionController)) && 
          (!(children[i] instanceof IHYAMultiLevelComboBoxSubscription)) && 
          (!(children[i] instanceof IHYAFDSubscriptionController)) && 
          (!(children[i] instanceof HYApFDServiceDispatcher)) && 
          ((children[i] instanceof Container)))
        {
          // IHYAAliasController, IHYASQLSubscriptionController,
          // IHYAMultiLevelComboBoxSubscription, IHYAFDSubscriptionController and
          // HYApFDServiceDispatcher instances stay leaves; any other container is expanded
          // recursively.
          buildTreeNodes(childNode, (Container)children[i]);
        }
      }
      // Appending keeps children in container order, unlike componentAdded, which inserts new
      // nodes first.
      parentNode.add(childNode);
    }
  }
  
  /**
   * Selects the row under the pointer and repeats the selection work of the tree listener, also
   * recording the handle it selects so that handle's context menu can be shown.
   */
  public void mousePressed(MouseEvent event)
  {
    // Presses with the first mouse button are ignored
    if ((event.getModifiers() & 0x10) == 16) {
      return;
    }
    try
    {
      // Changing the selection on the next line fires the tree selection listener, which makes the
      // same edit-mode switch before the code below runs.
      int row = ((JTree)event.getSource()).getRowForLocation(event.getPoint().x, event.getPoint().y);
      
      ((JTree)event.getSource()).setSelectionRow(row);
      // A node whose user object is not a ComponentNode fails this cast, and the catch below ends
      // the handler without further effect.
      ComponentNode componentNode = (ComponentNode)((DefaultMutableTreeNode)((JTree)event.getSource()).getSelectionPath().getLastPathComponent()).getUserObject();
      
      Container root = componentNode.component.getParent();
      for (Container ancestor = root; ancestor != null; ancestor = ancestor.getParent()) {
        root = ancestor;
      }
      setEditModeRecursively(root, false);
      Component current = componentNode.component.getParent();
      
      Component next = current;
      
      // Same two-step climb for image panels as in the tree selection listener.
      if ((componentNode.component instanceof HYApImagePanel))
      {
        if ((!(componentNode.component instanceof HYApFDServiceDispatcher)) && 
          (!(componentNode.component instanceof HYApViewDisplay)) && 
          (!(componentNode.component instanceof HYApSQLViewDisplay)))
        {
          while ((next != null) && (!(next instanceof DesignPanel)))
          {
            current = next;
            next = next.getParent();
          }
          next = next.getParent();
          while ((next != null) && (!(next instanceof DesignPanel)))
          {
            current = next;
            next = next.getParent();
          }
          next = current;
        }
      }
      // Holds the handle bound to the component, or the handle bound to the DesignPanel that owns
      // the selected content pane; it stays null if none matches.
      HYAFDJHandle selectedHandle = null;
      while (next != null)
      {
        if ((current instanceof DesignPanel))
        {
          ((DesignPanel)current).setEditMode(true);
          
          Component[] handles = ((DesignPanel)current).getLayers().getHandleLayer().getComponents();
          for (int k = 0; k < handles.length; k++) {
            if ((handles[k] instanceof HYAFDJHandle)) {
              if (componentNode.component == ((HYAFDJHandle)handles[k]).getBoundComponent())
              {
                ((HYAFDJHandle)handles[k]).setSelected(true);
                selectedHandle = (HYAFDJHandle)handles[k];
              }
              else if (((((HYAFDJHandle)handles[k]).getBoundComponent() instanceof DesignPanel)) && 
                (((DesignPanel)((HYAFDJHandle)handles[k]).getBoundComponent()).getContentPane() == componentNode.component))
              {
                ((HYAFDJHandle)handles[k]).setSelected(true);
                selectedHandle = (HYAFDJHandle)handles[k];
              }
              else
              {
                ((HYAFDJHandle)handles[k]).setSelected(false);
              }
            }
          }
          break;
        }
        current = next;
        next = next.getParent();
      }
      while (current != null)
      {
        current = current.getParent();
        if ((current != null) && ((current instanceof DesignPanel)))
        {
          ((DesignPanel)current).setEditMode(false);
          
          Component[] outerHandles = ((DesignPanel)current).getLayers().getHandleLayer().getComponents();
          for (int m = 0; m < outerHandles.length; m++) {
            if ((outerHandles[m] instanceof HYAFDJHandle)) {
              ((HYAFDJHandle)outerHandles[m]).setSelected(false);
            }
          }
        }
      }
      // The menu opens at the press position over the tree; when no handle matched, nothing is
      // shown.
      if (selectedHandle != null) {
        selectedHandle.getContextMenu().show((Component)event.getSource(), event.getX(), event.getY());
      }
    }
    catch (Exception exception) {}
  }
  
  public void mouseClicked(MouseEvent event) {}
  
  public void mouseReleased(MouseEvent event) {}
  
  public void mouseExited(MouseEvent event) {}
  
  public void mouseEntered(MouseEvent event) {}
  
  /**
   * Wraps Class.forName and turns the checked ClassNotFoundException into NoClassDefFoundError, so
   * the constructor can call it inside expressions without a try block.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException exception)
    {
      throw new NoClassDefFoundError(exception.getMessage());
    }
  }
}
