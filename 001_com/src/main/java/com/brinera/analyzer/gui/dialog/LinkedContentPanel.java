package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.babelfish.client.LinkDescriptor;
import com.brinera.analyzer.babelfish.client.LinkResolver;
import com.brinera.analyzer.babelfish.client.ServerItem;
import com.brinera.analyzer.gui.contents.ContentPanel;
import com.brinera.analyzer.gui.contents.ContentTree;
import com.brinera.analyzer.gui.contents.model.ContentNode;
import com.brinera.analyzer.gui.contents.model.content.ContentItem;
import com.brinera.analyzer.gui.contents.model.content.LinkContent;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.linking.HYADTOBabelLink;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.BabelContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkDefinition;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkEntry;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;
import com.brinera.analyzer.usersession_base.dto.linking.servers.BabelContentServer;
import com.brinera.analyzer.usersession_base.dto.linking.servers.ContentServer;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

/**
 * Panel with the Content link and Content definitino trees
 */
public class LinkedContentPanel extends BaseDialogPanel implements IHYATransmitListener{

  /**
   * Shared by every instance; supplies the titles, tooltips and labels used in layoutComponents.
   */
  protected  static ResourceCatalog messages = ResourceBundleLoader.getBundle(ResourceBundleLoader.linkDlgPanelBundle);

  /**
   * Handed to ContentPanel and, through LinkTree, to ServerItem.fetchChildren, so child fetches
   * report back to this panel.
   */
  protected IHYATransmitListener tmListener = this;
  protected ReportDataSource mDataSource = null;
  protected  HYADTOBabelLink mCurrentLink = null;
  protected  String mOldLink = null;

  /**
   * A null item makes this the root: LinkTreeNode then allows children and prints "Root". LinkTree
   * hides it.
   */
  protected DefaultMutableTreeNode rootNode = new LinkTreeNode(this, null);
  protected DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

  protected LinkTree tree = new LinkTree(this);

  protected JPanel treePanel    = new JPanel();
  protected JPanel buttonPanel  = new JPanel();
  protected JPanel cbPanel      = new JPanel();
  protected JPanel listPanel    = new JPanel();

  protected JPanel propsPanel = new JPanel();
  protected ContentPanel contentPanel = null;
  protected ContentTree viewer = null;
  protected  JButton btnLeft  = new JButton();
  protected  JButton btnRight = new JButton();
  protected  JButton btnProperties = new JButton();
  protected  JCheckBox cbShowProps    = new JCheckBox();

  protected TreeSelectionListener treeSelectionListener = null;

  /**
   * Create an instance
   * @param dataSource data source
   * @param link HYADTO link instance
   */
  public LinkedContentPanel(ReportDataSource dataSource, LinkedContent link)
  {
    super();

    mDataSource = dataSource;

    if (link != null){
      // Any LinkedContent other than HYADTOBabelLink fails here with ClassCastException, before
      // the try below. mOldLink keeps the link's state as XML, since the edits change it in place.
      mCurrentLink = (HYADTOBabelLink)link;
      mOldLink     = mCurrentLink.objectToXMLString();
    }

    // initContents must come first, because layoutComponents uses contentPanel and viewer, which
    // are created there. A failure is printed and rethrown, so no partly built panel is returned.
    try {
      initContents();
      layoutComponents();
    }
    catch(Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

  }

  /**
   * Layout panel components
   * @throws Exception
   */
  private void layoutComponents() throws Exception {

    // Leaf status then comes from LinkTreeNode.getAllowsChildren, so unloaded servers and folders
    // show an expand handle before their children are fetched.
    treeModel.setAsksAllowsChildren(true);
    tree.setModel(treeModel);
    setLayout( new GridBagLayout());

    treePanel.setLayout(new BorderLayout());
    treePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),messages.getString("Select_Related_Content")));

    listPanel.setLayout(new BorderLayout());
    listPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),messages.getString("Selected_Related_Content")));

    buttonPanel.setLayout(new GridBagLayout());
    // add the buttons to the tab

    btnRight.setToolTipText(messages.getString("Add_ToolTip"));
    btnLeft.setToolTipText(messages.getString("Remove_ToolTip"));
    
    
    // The 30-pixel bottom inset keeps the add button apart from the remove button below it.
    buttonPanel.add(btnRight, new GridBagConstraints(0, 0, 1, 1, 0, 0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 30, 0), 0, 0));
    buttonPanel.add(btnLeft, new GridBagConstraints(0, 1, 1, 1, 0, 0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


    treePanel.add(new JScrollPane(tree),BorderLayout.CENTER);
    listPanel.add(new JScrollPane(contentPanel),BorderLayout.CENTER);

    cbShowProps.setText(messages.getString("Show_Properties"));

    cbPanel.setLayout(new GridBagLayout());
    cbPanel.add(cbShowProps,  new GridBagConstraints(0, 0, 1, 1, 0, 0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

    btnProperties.setText(messages.getString("Properties_Btn"));
    btnProperties.setEnabled(false);

    propsPanel.setLayout(new GridBagLayout());


    add(treePanel,  new GridBagConstraints(0, 0, 1, 1, 0.4, 0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    add(buttonPanel,  new GridBagConstraints(1, 0, 1, 1, 0, 1
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));

    // Spans columns 2 and 3, so btnProperties in column 3 of the next row sits under the right
    // edge of the list.
    add(listPanel,  new GridBagConstraints(2, 0, 2, 1, 0.4, 0
        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 20, 0));

    add(cbPanel,  new GridBagConstraints(0, 1, 3, 1, 0, 0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

    // add the properties panel too
    add(propsPanel,  new GridBagConstraints(0, 1, 3, 1, 0, 0
        ,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));


    add(btnProperties,   new GridBagConstraints(3, 1, 1, 1, 0, 0
        ,GridBagConstraints.NORTH	, GridBagConstraints.NONE, new Insets(4, 0, 9, 0), 22, 1));

    btnProperties.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)
      {
        onPropertiesClicked(event);
      }
    });


    // Only selections made in the viewer count. Properties is enabled just when the lead node is a
    // direct child of the viewer root. A cleared selection (null path) leaves the button as it
    // was.
    treeSelectionListener = new TreeSelectionListener(){

      public void valueChanged(TreeSelectionEvent e)
      {
        TreePath path = null;
        if (e.getSource() == viewer) {
          path = e.getNewLeadSelectionPath() ;
        }

        if (path != null){
          DefaultMutableTreeNode node  = (DefaultMutableTreeNode)path.getLastPathComponent();
          DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
          if (parent.isRoot()){
            btnProperties.setEnabled(true);
          } else {
            btnProperties.setEnabled(false);
          }
        }
      }
    }         ;

    viewer.addTreeSelectionListener(treeSelectionListener);
    updateButtons();
    updateUI();
  }

  /**
   * Drops the cached info of the selected content node and reloads it. Errors are logged, not
   * rethrown.
   */
  protected void onPropertiesClicked(ActionEvent event)
  {
    try {
      ContentNode node  = viewer.getSelectedNode();
      if (node != null){
        clearNodeAndReload(node);
      }
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }

  }
  /**
   * Create all dialog contents
   */
  private void initContents()
  {

    // A right press (meta down) opens the popup only on a row that is already selected. Double
    // presses are ignored. A plain press applies the node's path and selects it.
    MouseAdapter viewerListener = new MouseAdapter(){
      public void mousePressed(MouseEvent e){
        // if the viewer is in editing mode then ignore mouse press
        if (viewer.isEditing()) {
          return;
        }

        TreePath path  = null;
        int row = -1;
        if (e.isMetaDown()) {
          row = viewer.getRowForLocation(e.getPoint().x, e.getPoint().y);
          if (row >= 0) {
            if (viewer.isRowSelected(row)) {
              updateButtons();
              viewer.showPopup(viewer, e.getX(), e.getY(), false);
            }
          }
        } else if (e.getClickCount() == 2) {
          return;
        } else {
          Object compNode = null;
          path = viewer.getPathForLocation(e.getPoint().x, e.getPoint().y);
          if (path != null)
            compNode = (path.getLastPathComponent());
          if (compNode != null && compNode instanceof ContentNode) {
            ContentNode node = (ContentNode) compNode;
            node.applyPath(path);
            viewer.selectNode(node);
            updateButtons();
          }
        }
      }
    };

    // Right presses are ignored. A plain press on a row selects that path and refreshes the button
    // states.
    MouseAdapter treeListener = new MouseAdapter(){
      public void mousePressed(MouseEvent e){
        // if the viewer is in editing mode then ignore mouse press
        if (viewer.isEditing()) {
          return;
        }

        // if the meta key is pressed then return
        if (e.isMetaDown()) {
          return;
        }

        TreePath path  = null;
        path = tree.getPathForLocation(e.getPoint().x, e.getPoint().y);
        if (path != null)
        {
          tree.setSelectionPath(path);
          updateButtons();
        }
      }
    };

    // Folder links load lazily and only once, while isLoaded is false. Expanding a non-folder link
    // just refreshes the buttons.
    TreeWillExpandListener expandListener = new TreeWillExpandListener()
    {
      public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
      {
        DefaultMutableTreeNode compNode = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();
        if (compNode == null) {
          return;
        }
      }

      public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
      {
        DefaultMutableTreeNode compNode = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();

        if ((compNode != null) &&
            (compNode instanceof ContentNode)) {
          ContentNode node = (ContentNode) compNode;
          if ((node instanceof ContentItem)) {
            ContentItem item = (ContentItem) node;
            if (item instanceof LinkContent) {
              LinkContent content = (LinkContent) node;
              LinkInfo link = (LinkInfo) content.getInfo();
              if (link.isFolder()) {
                // if the node is not loaded
                if (content.isLoaded() == false) {
                  viewer.reloadNode(node);
                }
              } else {
                updateButtons();
              }
            }
          };
        }
      }
    };


    // create the info viewer tree
    contentPanel = new ContentPanel(mDataSource, mCurrentLink, viewerListener, tmListener, expandListener);
    viewer = contentPanel.getContentTree();

    // add the tree Listeners
    tree.addMouseListener(treeListener);

    DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
    // Servers are resolved once, at construction. Each becomes a top-level child of the hidden
    // root.
    LinkResolver resolver = new LinkResolver(mDataSource.getSession(), mDataSource.getReport());
    List servers = resolver.resolveServers();
    ServerItem sItem;
    for (Iterator s = servers.iterator(); s.hasNext(); )
    {
      sItem = (ServerItem)s.next();
      tree.addChildNode(root, sItem);
    }
    treeModel.reload(rootNode);
    updateUI();
    // Must run before layoutComponents. setAction resets the tooltip from the action, which has no
    // description, so running it later would erase the tooltips set there.
    btnRight.setAction(new AddAction(this));
    btnLeft.setAction(new RemoveAction(this));
  }

  /**
   * Return the link as result
   * @return HyaDTOBabelLink
   */
  public Object getResult()
  {
    // Add and remove change this link in place, so the result carries every edit made in the
    // dialog.
    return mCurrentLink;
  }

  /**
   * Enable/disable buttons
   */
  protected void updateButtons() {
    // left and right buttons

    if (tree != null) {
      // Add and Show Properties need at least one selected tree row. Remove needs a selection in
      // the viewer.
      btnRight.setEnabled(tree.getSelectionCount() > 0);
      cbShowProps.setEnabled(tree.getSelectionCount() > 0);
    } else {
      btnRight.setEnabled(false);
      cbShowProps.setEnabled(false);
    }

    if (viewer != null) {
      btnLeft.setEnabled(viewer.getSelectionCount() > 0);
    } else {
      btnLeft.setEnabled(false);
    }

  }

  /**
   * Get all selected tree items
   * @return  List containing selected items
   */
  private List getSelectedItems()
  {
    List list = new LinkedList();

    TreePath selectedPaths[] = tree.getSelectionPaths();
    for (int i = 0; i < selectedPaths.length; i++) {
      // The last component of each selected path is its LinkTreeNode. The list gets one tree item
      // per selected path.
      LinkTreeNode treeNode = (LinkTreeNode) selectedPaths[i].getPathComponent(selectedPaths[i].getPathCount() - 1);
      list.add(treeNode.getItem());
    }
    return list;
  }

  /**
   * Create a ContentServer from ServerItem
   * @param item ServerItem instance
   * @return HYADTOContentServer instance
   */
  protected ContentServer createServerLink(ServerItem item)
  {
    // The server's name is the key getOrCreateServerLink searches by.
    ContentServer link = new BabelContentServer(mCurrentLink, item.getName(), item.getDescription(), item.getType());
    return link;
  }

  /**
   * Create a ContentLink from ServerLink and ServerItem
   * @param server ContentServer instance
   * @param item ServerItem instance
   * @return HyADTOContentLink instance
   */
  protected LinkInfo createLink(ContentServer server, ServerItem item)
  {
    LinkInfo link = new BabelContentLink(server);
    link.setName(item.getName());
    link.setDescription(item.getDescription());
    link.setPosition(item.getPosition());
    link.setValueType(item.getType());
    link.setFolder(item.isFolder());
    link.setServer(item.isServer());
    return link;
  }

  /**
   * Create a LinkEntry from ContentLink and LinkDescriptor
   * @param link ContentLink instance
   * @param descriptor  LinkDescriptor instance
   * @return  LinkEntry instance
   */
  protected LinkEntry createLinkItem(LinkInfo link, LinkDescriptor descriptor)
  {
    // The entry takes its display name from the descriptor's description, not from a name.
    LinkEntry item = new LinkDefinition(link);
    item.setName(descriptor.getDescription());
    item.setTooltip(descriptor.getTooltip());
    item.setValueType(descriptor.getValueType());
    item.setFlags(descriptor.getFlags());
    return item;
  }


  /**
   * Walk up the parents until the server item is reached
   * @param item ServerItem instance
   * @return the server ServerItem
   */
  protected ServerItem findServerAncestor(ServerItem item)
  {
    // Recursion stops at the first item marked as a server, so every non-server item needs a chain
    // of ServerItem parents that reaches one.
    if (item.isServer()) {
      return item;
    }
    ServerItem parent = (ServerItem)item.getParent();
    return findServerAncestor(parent);
  }

  protected ServerItem findServerAncestor(LinkDescriptor descriptor)
  {
    // A descriptor's parent is the ServerItem that lists it.
    ServerItem item = (ServerItem)descriptor.getParent();
    return findServerAncestor(item);
  }

  /**
   * Return the server link corresponding to the item, if not present then
   * creates a new link
   * @param item ServerItem instance
   * @return HYADTOContentServer instance
   */
  protected ContentServer getOrCreateServerLink(ServerItem item)
  {
    ContentServer link = null;
    // Servers are reused by name, so adding several items from one server yields a single server
    // link.
    link = mCurrentLink.findContentServer(item.getName());
    if (link != null) {
      return link;
    }

    link = createServerLink(item);
    mCurrentLink.addContentServer(link);
    return link;
  }

  /**
   * Check for existing link and return it, if not present a new link is created
   * @param server ContentServer instance
   * @param item ServerItem instance
   * @return ContentItem instance
   */
  protected ContentItem getOrCreateContent(ContentServer server, ServerItem item){
    LinkInfo link = null;
    ContentItem newItem = null;

    // An existing link is mapped back to its viewer node by key. The result is null if the viewer
    // lacks that key, and callers treat null as failure.
    link = server.findContentLink(item.getName());
    if (link != null) {
      return viewer.getRootModel().findItem(link.getKey());
    }

    link = createLink(server, item);
    server.addContentLink(link);

    newItem = new LinkContent(link,mDataSource,mCurrentLink);
    viewer.getRootModel().addChild(newItem);

    return newItem;

  }

  /**
   * Add all items contained in the folder to the specified server
   * @param server ContentServer instance
   * @param sItem ServerItem instance (folder)
   * @return true if all items were added, false otherwise
   */
  protected boolean addServerContent(ContentServer server, ServerItem sItem) {

    ContentItem item = getOrCreateContent(server, sItem);
    if (item == null){
        return false;
    }

    // Only the descriptors listed directly on this item are added. Subfolders are not walked.
    List listLocal = sItem.getItems();
    if (listLocal != null) {
      for (Iterator l = listLocal.iterator(); l.hasNext(); ) {
        LinkDescriptor descriptor = (LinkDescriptor) l.next();
        addItem(item, descriptor);
      }
    }

    // With Show Properties checked, the new content drops its cached info and reloads.
    if (cbShowProps.isSelected()){
      clearNodeAndReload(item);
    }
    return true;
  }

  /**
   * Add descriptor to link item
   * @param item ContentItem instance
   * @param description LinkDescriptor instance
   * @return true if descriptor added, false otherwise
   */
  protected boolean addItem(ContentItem item, LinkDescriptor description){
    LinkInfo lnk = null;

    if (item == null) {
      return false;
    }

    lnk = (LinkInfo)item.getInfo();
    LinkEntry newEntry = createLinkItem(lnk, description);
    // An entry whose key is already present is skipped, yet the call still reports success.
    if (lnk.findEntry(newEntry.getKey()) == null){
      lnk.addEntry(newEntry);
    }

    return true;
  }

  /**
   * Add the server and all child items to the viewer
   * @return true if the server was added, false otherwise
   */
  protected boolean addServerToViewer(ServerItem item)
  {
    // For a server item this returns the item itself, so the server also becomes its own content
    // link.
    ServerItem serverItem = findServerAncestor(item);
    ContentServer server = getOrCreateServerLink(serverItem);

    return addServerContent(server, item);
  }

  /**
   * Add a LinkDescriptor item to the viewer
   * @param description  LinkDescriptor instance
   * @return true if added, false otherwise
   */
  protected boolean addItemToViewer(LinkDescriptor description) {
    ServerItem serverItem = findServerAncestor(description);

    ContentServer server = getOrCreateServerLink(serverItem);
    // A descriptor's content node is built from its parent ServerItem.
    ContentItem item = getOrCreateContent(server, (ServerItem)description.getParent());
    boolean success = addItem(item, description);
    if ( !(success)){
      return false;
    }

    if (cbShowProps.isSelected()){
      clearNodeAndReload(item);
    }

    return true;
  }

  /**
   * Process all selected items
   */
  protected void addSelected()
  {

    List selected = getSelectedItems();

    Object item = null;

    // Items are routed by type and any other type is skipped. Return values are not checked, and
    // the viewer is reloaded once after the whole batch.
    for (Iterator i = selected.iterator(); i.hasNext();){
      item = i.next();
      if ((item != null) && (item instanceof ServerItem)) {
        addServerToViewer((ServerItem)item);
      }

      if ((item != null) && (item instanceof LinkDescriptor)) {
        addItemToViewer((LinkDescriptor)item);
      }
    }

    viewer.reloadNode(viewer.getRootModel());
    updateButtons();
  }

  protected void removeSelected()
  {
    ContentNode[] nodes = viewer.getSelectedNodes();


    // Every selected node is deleted first, then the root is reloaded once.
    for (int i = 0; i < nodes.length; i++) {
      viewer.deleteNode(nodes[i]);
    }

    viewer.reloadNode(viewer.getRootModel());
    updateButtons();
  }

  /**
   * Clear cached data of a ContentNode and reload its children models
   * @param node ContentNode instance
   */
  protected void clearNodeAndReload(ContentNode node) {
    // The info is cleared before the reload so the reload fetches fresh data.
    node.clearInfo();
    viewer.reloadNode(node);
  }

  /**
   *  Cleanup
   */
  public void onClose()
  {
    // Reads the state captured in the constructor back into the link, undoing the dialog's adds
    // and removes.
    if (mOldLink != null)
      mCurrentLink.objectFromXML(mOldLink);
  }

  /**
   * Parameters are ok
   * @return true
   */
  public boolean validateInput()
  {
    return true;
  }
}
