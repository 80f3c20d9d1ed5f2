/*
 * Provides a Swing panel for moving reports between a local tree of report groups, loaded from the
 * user session, and a hub tree shown by a HubBrowser. The action type decides the layout. With 2,
 * the hub tree is on top with an Import button; any other value puts the local tree on top with an
 * Export button. One selection listener watches both trees and enables the visible button only
 * when the two selected nodes form an accepted source and target pair. Import parses each hub
 * report's file path string as XML, remaps its database connections through resolveConnections and
 * saves the embedded reports into a local group. Export writes session report definitions into hub
 * folders. Layout building and each transfer run between beforeTransmit and afterTransmit, which
 * set and reset the busy cursor.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.ConnectionMapping;
import com.brinera.analyzer.gui.interop.DataNode;
import com.brinera.analyzer.gui.interop.HubBrowser;
import com.brinera.analyzer.gui.interop.HubReportNode;
import com.brinera.analyzer.gui.interop.HubTree;
import com.brinera.analyzer.gui.interop.HubTreeListener;
import com.brinera.analyzer.gui.interop.HubTreeNode;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.interop.data.DataItem;
import com.brinera.analyzer.interop.data.ReportFolder;
import com.brinera.analyzer.interop.data.ReportFolder2;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Implements the transmit listener hooks beforeTransmit and afterTransmit, and also calls them
 * itself around layout building and each transfer.
 */
public class HubTransferPanel extends HYAAbstractDlgPanel implements IHYATransmitListener {

    /**
     * Set to true only inside createHubPanel, when the new HubBrowser reports isReady; it stays
     * false if the browser was not ready.
     */
    private boolean m_isInitalized = false;

    /**
     * Localized dialog strings: button captions, border titles, prompts and confirm messages.
     */
    private ResourceCatalog res = ResourceBundleLoader
            .getBundle(ResourceBundleLoader.dialogFactoryBundle);

    /**
     * Base resources supply the message patterns that resolveConnections formats with
     * MessageFormat for its log lines.
     */
    private ResourceCatalog baseRes = ResourceBundleLoader
            .getBundle(ResourceBundleLoader.BASE_RESOURCES);

    TitledBorder localTB;
    /**
     * Both createLocalPanel and createHubPanel assign this field, so after buildLayout it holds
     * the border of whichever of the two panels was created last.
     */
    TitledBorder hubTB;
    /**
     * Replaced with a new JPanel at the start of buildLayout, which then adds exactly one of the
     * two buttons to it.
     */
    JPanel buttonPnl = new JPanel();
    JPanel mainPnl = new JPanel();
    JPanel topPnl = new JPanel();
    JPanel botPnl = new JPanel();
    /**
     * Both buttons get action listeners in buildLayout, but only the one that matches the action
     * type is placed on screen; each starts disabled.
     */
    JButton importBtn = new JButton();
    JButton exportBtn = new JButton();
    /**
     * Its model is installed by createLocalPanel and kept in single-selection mode, so the
     * listener and the transfer methods deal with one local node at a time.
     */
    JTree m_LocalTree = new JTree();
    /**
     * The root is the ReportGroupNode built in createLocalPanel; reloadLocalTree casts the root
     * back to that type.
     */
    DefaultTreeModel mTreeModel = null;
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridbagLayout2 = new GridBagLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Handed to the HubBrowser together with the session and action type.
     */
    protected HubTreeListener mFilter = null;
    protected HYACSUserSession m_userSession = null;
    /**
     * 2 selects the import layout; any other value, including the default 0, selects export.
     */
    protected int m_iActionType = 0;
    protected ReportGroupNode m_localTreeModel = null;
    /**
     * Created in createHubPanel. getHubTree and both transfer methods dereference it, so it must
     * exist before buildLayout registers the selection listener.
     */
    protected HubBrowser mHubBrowser = null;
    /**
     * Shown by showLocalPopup on a right click over a local row that is already selected.
     */
    protected JPopupMenu mLocalPopupMenu;
    /**
     * One listener instance watches both trees, so a selection change in either tree rechecks the
     * same button.
     */
    protected TreeSelectionListener treeSelectionListener = null;

    /**
     * Builds the export layout with no session and no filter, because resetState leaves the action
     * type at 0; construction failures are only logged.
     */
    public HubTransferPanel() {
        try {

            resetState();
            buildLayout();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * The session and action type must be stored before buildLayout runs, because buildLayout
     * reads the action type to arrange the panels and hands the session to the local root node and
     * to the HubBrowser.
     */
    public HubTransferPanel(HubTreeListener pFilter,
                            HYACSUserSession pUserSession, int pActionType) {
        try {

            resetState();
            setUserSession(pUserSession);
            mFilter = pFilter;
            setActionType(pActionType);
            buildLayout();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }
    /**
     * Tells whether the hub side could be set up, as judged by HubBrowser.isReady when the hub
     * panel was created.
     */
    public boolean isInitialized() {
        return m_isInitalized;
    }
    private void resetState() {

        m_userSession = null;
        m_iActionType = 0;
    }

    /**
     * Throws NullPointerException if called before createHubPanel has run.
     */
    private JTree getHubTree() {

        return mHubBrowser.getTree();
    }

    private void setUserSession(HYACSUserSession value) {

        m_userSession = value;
    }

    private void setActionType(final int value) {

        m_iActionType = value;
    }

    private int getActionType() {

        return m_iActionType;
    }

    /**
     * Places the two tree panels above and below a one-button row, then wires the button actions
     * and the shared selection listener; any exception is logged and the cursor is restored in
     * finally.
     */
    public void buildLayout() {
        try {
            beforeTransmit();
            // A fresh panel, so the button row holds only the single button added below.
            buttonPnl = new JPanel();

            this.setLayout(borderLayout1);
            this.setMinimumSize(new Dimension(800, 600));
            this.setPreferredSize(new Dimension(800, 600));
            mainPnl.setName("name_mainPnl");
            mainPnl.setLayout(gridbagLayout2);
            mainPnl.setMinimumSize(new Dimension(800, 600));
            mainPnl.setPreferredSize(new Dimension(800, 600));

            GridBagConstraints gridBagConstraints;

            // For import, the hub tree is the source on top and the local tree is the target
            // below; for export the order is reversed. The local popup menu is built with the
            // multi-select flag only in the export layout.
            if (getActionType() == 2) {
                topPnl = createHubPanel(mFilter, 2);
                botPnl = createLocalPanel(mFilter, false);
                importBtn.setText(res.getString("Import"));
                // Starts disabled; only updateImportEnabled turns it on, once a valid pair is
                // selected.
                importBtn.setEnabled(false);
                buttonPnl.add(importBtn);
            } else {
                topPnl = createLocalPanel(mFilter, true);
                botPnl = createHubPanel(mFilter, 1);
                exportBtn.setText(res.getString("Export"));
                exportBtn.setEnabled(false);
                buttonPnl.add(exportBtn);
            }

            // The top and bottom panels get the same 350 by 135 minimum and preferred size; the
            // button row gets 350 by 20.
            botPnl.setMinimumSize(new Dimension(350, 135));
            botPnl.setPreferredSize(new Dimension(350, 135));
            buttonPnl.setMinimumSize(new Dimension(350, 20));
            buttonPnl.setPreferredSize(new Dimension(350, 20));
            topPnl.setMinimumSize(new Dimension(350, 135));
            topPnl.setPreferredSize(new Dimension(350, 135));
            // The top panel spans both grid columns in row 0; the last two arguments add 350 by
            // 135 pixels of internal padding to the component's minimum size.
            gridBagConstraints = new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                    GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 350, 135);
            mainPnl.add(topPnl, gridBagConstraints);

            // The button row goes in column 1 of row 1, with a 3 pixel top inset.
            gridBagConstraints = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER,GridBagConstraints.NONE,
                    new Insets(3, 0, 0, 0), 350, 20);

            mainPnl.add(buttonPnl, gridBagConstraints);
            // The bottom panel starts at row 2, spans two columns and ten rows, and is anchored
            // west with a 5 pixel left inset.
            gridBagConstraints = new GridBagConstraints(0, 2, 2, 10, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new Insets(0, 5, 0, 0), 350, 135);
            mainPnl.add(botPnl, gridBagConstraints);

            add(mainPnl, BorderLayout.CENTER);
            // Listeners are attached to both buttons, even though only one button is on screen.
            importBtn.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event) {
                    doImport(event);
                }
            });
            exportBtn.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent event) {
                    doExport(event);
                }
            });

            // Reads the lead path of each tree and passes both paths to the import or export rule.
            // The path of the tree that changed comes from the event, so it reflects the new
            // selection.
            treeSelectionListener = new TreeSelectionListener(){
                public void valueChanged(TreeSelectionEvent e) {

                    TreePath localTreePath     = null;
                    TreePath selectedTreePath  = null;
                    JTree selectedTree         = getHubTree();

			// Example: clicking a local group takes the local path from the event and the hub path
			// from the hub tree's current lead selection; a click in the hub tree does the
			// reverse.
			if (e.getSource() == m_LocalTree) {
                        localTreePath    = e.getNewLeadSelectionPath();
                        selectedTreePath = selectedTree.getLeadSelectionPath();
                    } else {
                        localTreePath    = m_LocalTree.getLeadSelectionPath();
                        selectedTreePath = e.getNewLeadSelectionPath();
                    }

                    // If either tree has no lead selection, the button keeps whatever enabled
                    // state it had before.
                    if (localTreePath != null && selectedTreePath != null) {

                        if (getActionType() == 2) {
                            updateImportEnabled(localTreePath, selectedTreePath);
                        } else {
                            updateExportEnabled(localTreePath, selectedTreePath);
                        }
                    }
                }
            };

            // Both trees share the listener, so selecting in either order ends with the same
            // check.
            m_LocalTree.addTreeSelectionListener(treeSelectionListener);
            getHubTree().addTreeSelectionListener(treeSelectionListener);

        } catch (Exception e) {
            HYAUtil.logException(e);
        } finally {
            // Runs even after a logged exception, so the cursor set by beforeTransmit is always
            // reset.
            afterTransmit();
        }
    }

    /**
     * Builds the local tree from the session's report groups and adds mouse handling, a renderer
     * driven by user object type and the popup menu. It then wraps the tree in a titled scroll
     * panel; on exception the panel is returned only partly built.
     */
    protected JPanel createLocalPanel(HubTreeListener pFilter,
                                      boolean pIsMultiSelect) {
        JPanel      localPnl            = new JPanel();
        Container   childHolder         = null;

        localPnl.setName("name_hubPnl");
        localPnl.setLayout(borderLayout3);
        localPnl.setToolTipText("");
        try {
            childHolder = new JPanel();
            childHolder.setLayout(new BorderLayout());
            // The root loads its children from the session right away, so the tree is filled
            // before it is first shown.
            m_localTreeModel = new ReportGroupNode("Local Tree Model",this,
                    m_userSession);
            m_localTreeModel.loadChildren();
            // Giving the root a String user object makes the renderer draw it as the groups
            // folder. It is also the String that updateImportEnabled and doImport test for when a
            // whole hub folder is imported.
            m_localTreeModel.setUserObject(res.getString("Local_Tree"));
            mTreeModel = new DefaultTreeModel(m_localTreeModel);
            m_LocalTree.setModel(mTreeModel);
            m_LocalTree.addMouseListener(new MouseAdapter(){
                public void mousePressed(MouseEvent event) {

			// Mouse presses are ignored while a cell is being edited.
			if (!m_LocalTree.isEditing()) {
				// For AWT mouse events, isMetaDown is true when the right button is involved, so
				// this branch handles the popup click.
				if (event.isMetaDown()) // meta is right click
                            {
                                // show the popup only for a right click on a
                                // selected row
				    int nRow = m_LocalTree.getRowForLocation(
					event.getPoint().x, event.getPoint().y);

				    // getRowForLocation gives -1 when the click misses every row, so the menu
				    // opens only over a row that is already selected.
				    if ( nRow >= 0 && m_LocalTree.isRowSelected(nRow)) {
                                    showLocalPopup(m_LocalTree, event.getX(),
                                            event.getY());
                                }

                                // Returning here keeps a right click from changing the selection.
                                return;
                            } // end if

                            // A single click selects the row under the pointer. A click on empty
                            // space gives a null path, which clears the selection; the listener
                            // then sees no local path and leaves the button as it was.
                            if (event.getClickCount() != 2) {
                                TreePath eventPath = m_LocalTree
                                        .getPathForLocation(event.getPoint().x,
                                                event.getPoint().y);

                                if (eventPath != null) {
                                    eventPath.getLastPathComponent();
                                }

                                m_LocalTree.setSelectionPath(eventPath);
                            }
                        }
                }
            });
            // Picks icon and text from the user object type: a String gets the groups folder icon,
            // a HYAReportGroup gets the folder icon and the group name, and a HYAReportProps gets
            // the leaf icon and the report name. Any other type keeps the default look.
            m_LocalTree.setCellRenderer(new DefaultTreeCellRenderer() {
                public Component getTreeCellRendererComponent(JTree tree,
                                                              Object value, boolean sel, boolean expanded, boolean leaf,
                                                              int row, boolean hasFocus) {
                    JLabel jlabel = (JLabel) super.getTreeCellRendererComponent(
                            tree, value, sel, expanded, leaf, row, hasFocus);

                    // For the three known user object types these selection colors are overwritten
                    // with black below.
                    if (!sel) {
                        jlabel.setForeground(getTextNonSelectionColor());
                    } else {
                        jlabel.setForeground(getTextSelectionColor());
                    }

                    DefaultMutableTreeNode node =
                            (DefaultMutableTreeNode) value;

                    if (node.getUserObject() instanceof String) {
                        jlabel.setIcon(LocalizedResources.instance
                                .getIcon("HUB_REPORT_GROUPS_FOLDER_IMG"));
                        jlabel.setForeground(Color.black);
                        jlabel.setText((String) node.getUserObject());
                    }

                    if (node.getUserObject() instanceof HYAReportGroup) {
                        jlabel.setIcon(LocalizedResources.instance
                                .getIcon("HUB_REPORT_FOLDER_IMG"));
                        jlabel.setForeground(Color.black);
                        jlabel.setText(((HYAReportGroup) node.getUserObject())
                                .getName());
                    }

                    if (node.getUserObject() instanceof HYAReportProps) {
                        jlabel.setIcon(MetalIconFactory.getTreeLeafIcon());
                        jlabel.setForeground(Color.black);
                        jlabel.setText(((HYAReportProps) node.getUserObject())
                                .getName());
                    }

                    return jlabel;
                }
            });
            this.putClientProperty("JTree.lineStyle", "Angled");
            // Single selection gives exactly one lead path per tree, which the enable checks and
            // the transfer methods read.
            m_LocalTree.getSelectionModel().setSelectionMode(
                    TreeSelectionModel.SINGLE_TREE_SELECTION);

            // setup pop up menu
            mLocalPopupMenu = new LocalTreePopupMenu(m_LocalTree, mTreeModel,
                    pIsMultiSelect);
            childHolder.add(new JScrollPane(m_LocalTree), BorderLayout.CENTER);
            // The local border is stored in hubTB as well; createHubPanel also assigns that field.
            hubTB = new TitledBorder(BorderFactory.createEtchedBorder(
                    Color.white, new Color(148, 145, 140)),
                    res.getString("Local_File_System_BorderTitle"));

            localPnl.setBorder(BorderFactory.createTitledBorder(hubTB));

            localPnl.add(childHolder, BorderLayout.CENTER);
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        return localPnl;
    }

    /**
     * Creates the HubBrowser for the session, filter and action type, records its readiness in
     * m_isInitalized and wraps the browser in a titled panel.
     */
    protected JPanel createHubPanel(HubTreeListener pFilter, int pActionType) {

        // This assignment must happen before buildLayout calls getHubTree to register the
        // selection listener.
        mHubBrowser = new HubBrowser(m_userSession, pFilter, pActionType);

	// A browser that is not ready is still placed in the panel; only the flag records the
	// difference.
	if (mHubBrowser.isReady()) {
            m_isInitalized = true;
        }

        JPanel hubPnl = new JPanel();
        hubPnl.setName("name_localPnl");
        hubPnl.setLayout(borderLayout4);
        hubPnl.setToolTipText("");
        hubTB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(148, 145, 140)),res.getString("Hub_File_System_BorderTitle"));

        hubPnl.setBorder(BorderFactory.createTitledBorder(hubTB));

        hubPnl.add(mHubBrowser, BorderLayout.CENTER);

        return hubPnl;
    }

    /**
     * Sets the transmit cursor on this panel. afterTransmit restores it, and callers pair the two
     * through try and finally.
     */
    public void beforeTransmit() {
        GuiUtilities.applyTransmitCursor(this);
    }

    public void afterTransmit() {

        GuiUtilities.resetCursor(this);
    }

    /**
     * Enables Import for two pairs: a hub Report onto a local HYAReportGroup, or a hub
     * ReportFolder2 onto a local node whose user object is a String. It returns the decision and
     * mirrors it on the button.
     */
    public boolean updateImportEnabled(TreePath localTreePath,
                                       TreePath selectedTreePath) {

        boolean del = false;

        DefaultMutableTreeNode localTreeNode =
                (DefaultMutableTreeNode) localTreePath.getLastPathComponent();

        HubTreeNode selectedTreeNode = (HubTreeNode) selectedTreePath
                .getLastPathComponent();
        DataItem dataItem = null;

        if (selectedTreeNode != null) {

            if (selectedTreeNode instanceof DataNode) {
                dataItem = ((DataNode) selectedTreeNode).getDataItem();
            } else if (selectedTreeNode instanceof HubReportNode) {
                dataItem = ((HubReportNode) selectedTreeNode).getDataItem();
            } else {
                // Any other hub node type returns false without touching the button, so the button
                // keeps its earlier state.
                return del;
            }
        }

        // A null local node, or a hub node with no data item, disables the button.
        if (localTreeNode == null || dataItem == null) {
            importBtn.setEnabled(false);
            return false;
        }

        // Example: a hub Report with a local group selected gives true; the same Report with the
        // local root selected gives false.
        if (dataItem instanceof com.brinera.analyzer.interop.data.Report &&
                localTreeNode.getUserObject() instanceof HYAReportGroup) {
            del = true;
        } else if (dataItem instanceof ReportFolder2 &&
                localTreeNode.getUserObject() instanceof String) {
            del = true;
        }

        importBtn.setEnabled(del);
        return del;
    }

    /**
     * Enables Export for two pairs: a local HYAReportProps onto a hub ReportFolder2, or a local
     * HYAReportGroup onto a hub ReportFolder. Other pairs disable the button, and an unsupported
     * hub node type leaves it unchanged.
     */
    public boolean updateExportEnabled(TreePath localTreePath,
                                       TreePath selectedTreePath) {

        boolean del = false;

        DefaultMutableTreeNode localTreeNode =
                (DefaultMutableTreeNode) localTreePath.getLastPathComponent();

        HubTreeNode selectedTreeNode =
                (HubTreeNode) selectedTreePath.getLastPathComponent();
        DataItem dataItem = null;

        if (selectedTreeNode != null) {

            if (selectedTreeNode instanceof DataNode) {
                dataItem = ((DataNode) selectedTreeNode).getDataItem();
            } else if (selectedTreeNode instanceof HubReportNode) {
                dataItem = ((HubReportNode) selectedTreeNode).getDataItem();
            } else {
                return del;
            }
        }

        if (localTreeNode == null || dataItem == null) {
            exportBtn.setEnabled(false);
            return false;
        }

        // Example: a local report selected together with a hub folder of type ReportFolder2 gives
        // true.
        if (localTreeNode.getUserObject() instanceof HYAReportProps &&
                dataItem instanceof ReportFolder2) {
            del = true;
        } else if (localTreeNode.getUserObject() instanceof HYAReportGroup &&
                dataItem instanceof ReportFolder) {
            del = true;
        }

        exportBtn.setEnabled(del);
        return del;
    }

    /**
     * Copies the selected hub item into the local tree: a ReportFolder2 becomes a new local group,
     * and a Report goes into the selected local group. On a name clash the user is asked for a new
     * name until it is unique, and then the local tree is reloaded.
     */
    protected void doImport(final ActionEvent event) {
        try {
            beforeTransmit();

            DefaultMutableTreeNode localTreePath =
                    (DefaultMutableTreeNode) m_LocalTree.getSelectionPath()
			.getLastPathComponent();

            if (localTreePath == null) {
                return;
            }

            // The hub node is read from the HubBrowser's tree at click time, not taken from the
            // selection listener.
            HubTree selectedTree = mHubBrowser.getTree();
            DefaultMutableTreeNode selectedTreeNode = selectedTree.getSelectedNode();

            DataItem dataItem = null;

            if (selectedTreeNode != null) {

                if (selectedTreeNode instanceof DataNode) {
                    dataItem = ((DataNode) selectedTreeNode).getDataItem();
                } else if (selectedTreeNode instanceof HubReportNode) {
                    dataItem = ((HubReportNode) selectedTreeNode).getDataItem();
                }
            }

            // Hub nodes other than DataNode and HubReportNode give no data item and end the
            // import.
            if (dataItem == null) {
                return;
            }

            // Importing a whole folder needs the local node with a String user object; the new
            // group's name starts as the hub node's text.
            if (dataItem instanceof ReportFolder2 &&
                    localTreePath.getUserObject() instanceof String) {
                // Are we Overwriting ??
                String nodeName = selectedTreeNode.toString();

                // hasChildNamed compares without regard to case against the selected local node's
                // direct children, so a hub folder "Sales" clashes with a local group "sales".
                while (hasChildNamed(nodeName, localTreePath)) {

                    // An answer of 0 goes on to the rename prompt; any other answer cancels the
                    // whole import.
                    if (DialogFactory.showConfirmDialogDefault(
                            null,
                            this,
                            res
                                    .getString("rptgrp_name_exists"),
                            res
                                    .getString("rptgrp_name_exists_DLG_Title"),
                            0) != 0) {

                        return;
                    }

                    // Ask for another name
				    HYAGenericAppDialog genericAppDialog = DialogFactory.createImportExportNameChooserDialog(
                            (Frame) null, res.getString("new_name"),
                            res.getString("new_rptgrp"));

                    // Once the name chooser closes, wasSuccessful separates a confirmed entry from
                    // a cancel.
                    genericAppDialog.show();


                    // In case they tried to get away with no name...
                    if (genericAppDialog.wasSuccessful()) {
                        // A null or empty entry leaves nodeName unchanged, so the loop finds the
                        // same clash and asks again.
                        String newName = (String) genericAppDialog.getContentPanel().getContent();
                        if (newName != null && newName.length() != 0) {
                            nodeName = newName;
                        }
                        // Go back into while to make sure, and if not, we have a good nodeName
                    } else {
                        // dialog was cancelled, so quit
                        return;
                    }

                }

                // Saves every report of the hub folder into the local group named nodeName.
                exportGroupReports((ReportFolder2) dataItem, nodeName);

                // The whole local tree is rebuilt from the session so that the new group appears.
                reloadLocalTree(localTreePath);
            } else if (dataItem instanceof com.brinera.analyzer.interop.data.Report &&
                    localTreePath.getUserObject() instanceof HYAReportGroup) {
                            // Are we Overwriting ??
                String nodeName = ((com.brinera.analyzer.interop.data.Report) dataItem).getName();

                // The same clash check for a single report: the hub report's name is compared with
                // the reports already in the selected local group.
                while (hasChildNamed(nodeName, localTreePath)) {

                    // As above, only an answer of 0 goes on to the rename prompt.
                    if (DialogFactory.showConfirmDialogDefault(
                            null, this,
                            res.getString("rpt_name_exists"),
                            res.getString("rpt_name_exists_DLG_Title"),
                            0) != 0) {

                        return;
                    }

                    // Ask for another name
				HYAGenericAppDialog genericAppDialog = DialogFactory.createImportExportNameChooserDialog(
                            (Frame) null, res.getString("new_name"),
                            res.getString("new_rpt_name"));

                    genericAppDialog.show();


                    // In case they tried to get away with no name...
                    if (genericAppDialog.wasSuccessful()) {
                        String newName = (String) genericAppDialog.getContentPanel().getContent();
                        if (newName != null && newName.length() != 0) {
                            nodeName = newName;
                        }
                        // Go Back into while to make sure, and nodename should be valid here
                    } else {
                        return;
                    }

                }

                // The target group is looked up by the selected local group's name; nodeName
                // becomes the saved report's name when it differs from the hub name.
                exportReportGroup(
                        ((HYAReportGroup) localTreePath.getUserObject()).getName(),
                        (com.brinera.analyzer.interop.data.Report) dataItem, nodeName);

                reloadLocalTree(localTreePath);
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        } finally {
            afterTransmit();
        }
    }

    /**
     * Clears the root and reloads its children from the session, then fires a structure change on
     * the root so the view shows the new data.
     */
    protected void reloadLocalTree(final DefaultMutableTreeNode node) {

        try {

            ReportGroupNode root = (ReportGroupNode)mTreeModel.getRoot();
            root.removeAllChildren();
            root.loadChildren();
            mTreeModel.reload(root);

        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Returns true as soon as a direct child's toString text equals nodeName, ignoring case.
     * Grandchildren are not checked, and a node with no children gives false.
     */
    protected boolean hasChildNamed(String nodeName,
                                    DefaultMutableTreeNode node) {
        Enumeration enumNode = node.children();

        for (; enumNode.hasMoreElements(); ) {
            DefaultMutableTreeNode childNode =
                    (DefaultMutableTreeNode) enumNode.nextElement();

            if (childNode.toString().equalsIgnoreCase(nodeName)) {
                return true;
            }
        } // End For

        return false;
    }

    /**
     * Imports one hub report file into a local group. It parses the report's file path string as
     * XML, remaps its connections, then saves each embedded HYACSReport into the group named
     * localGroup.
     */
    protected void exportReportGroup(String localGroup,
                                     com.brinera.analyzer.interop.data.
	        Report item, String nodeName) {
        try {
            String filePath = item.getFilePath();

            // A fresh XML generator per call holds this report file's document.
            IHYAXMLGen xml = HYAXMLBase.createGenerator();
            HYAReportGroup selectedGroup = null;
            Integer groupId = null;
            boolean renamed = false;

            // A rename happens only when the names differ ignoring case; "Q1" and "q1" count as
            // the same name, so no rename is made.
            if (!item.getName().equalsIgnoreCase(nodeName)) {
                renamed = true;
            }

            // If the session has no group by this name, groupId stays null and the first save is
            // made with only the group name.
            selectedGroup = m_userSession.getReportGroup(this, localGroup);

            if (selectedGroup != null) {
                groupId = selectedGroup.getID();
            }

            // createFromString is given the report's file path value; if it does not parse,
            // nothing is imported.
            if (xml.createFromString(filePath)) {
                // The document element is the first child of the generator's root, and
                // EXTERNAL_REFERENCES and EXPORT_REPORTS are looked up under it.
                IHYAXMLNodeGen docNode = xml.getRoot().getFirstChild();

                // Passing false shows the connection mapping dialog; a false result stops the
                // import before any report is saved.
                if (!resolveConnections(docNode, false, null)) {
                    return;
                }

                // The reports to import are HYACSReport children of EXPORT_REPORTS; a file without
                // that element imports nothing.
                IHYAXMLNodeGen exportNode = docNode
                        .getChild("EXPORT_REPORTS");
                if (exportNode != null) {
					for (Iterator itNodeList = exportNode.getChildren ("HYACSReport").iterator (); itNodeList.hasNext ();) {
					    // Each HYACSReport child is turned into text and handed to a session HYACSReport.
					    // Every child is saved as its own report.
					    HYACSReport report = new HYACSReport(m_userSession, itNodeList.next().toString());

					    // When renamed, every report in the file receives the same new name.
					    if (renamed) {
						report.getReportProps().setName(nodeName);
					    }

					    // After the first save, the owner group id of the saved report is reused,
					    // so later reports in the file go to that same group by id.
					    if (groupId == null) {
						report.saveReportAs2(this, null, localGroup);
						groupId = report.getReportProps().getReportId().getOwnerGroupId();
					    } else {
						report.saveReportAs2(this, groupId, localGroup);
					    }
					}
                } // End IF
            } // End If
        } // End Try
        catch (Exception e) {
            HYAUtil.logException(e);
        } // End Catch
    }

    /**
     * Imports all reports of a hub folder into one local group. Each report file is parsed and its
     * connections mapped separately, so the mapping dialog can appear once per report.
     */
    protected void exportGroupReports(ReportFolder2 item,
                                      String localGroup) {
        try {
            // The folder's report list is walked in its own order, and each element is cast to the
            // interop Report type.
            Iterator iterList = item.getReports().iterator();

            HYAReportGroup selectedGroup = null;
            Integer groupId = null;

            // A null or empty group name falls back to the hub folder's own name.
            if (localGroup == null || localGroup.length() == 0) {
                localGroup = item.getName();
	        selectedGroup = m_userSession.getReportGroup(this, localGroup);
            } else {
                selectedGroup = m_userSession.getReportGroup(this, localGroup);
            }

            if (selectedGroup != null) {
                groupId = selectedGroup.getID();
            }

            while (iterList.hasNext()) {
                com.brinera.analyzer.interop.data.Report rptItem =
                        (com.brinera.analyzer.interop.data.Report) iterList
			    .next();
                String filePath = rptItem.getFilePath();
                IHYAXMLGen xml = HYAXMLBase.createGenerator();

                if (xml.createFromString(filePath)) {
                    IHYAXMLNodeGen docNode = xml.getRoot().getFirstChild();

                    // A refused mapping stops the loop; reports already saved from earlier files
                    // stay saved.
                    if (!resolveConnections(docNode, false, null)) {
                        return;
                    }

                    IHYAXMLNodeGen exportNode = docNode
                            .getChild("EXPORT_REPORTS");
                    if (exportNode != null) {
				for (Iterator itNodeList = exportNode.getChildren ("HYACSReport").iterator (); itNodeList.hasNext ();) {

					// Each HYACSReport child's text is built into a session report as in
					// exportReportGroup, but no rename is applied.
					HYACSReport report = new HYACSReport(m_userSession, itNodeList.next().toString());

					// The group id learnt from the first save is used for every later save, across
					// all report files.
					if (groupId == null) {
					    report.saveReportAs2(this, null, localGroup);
					    groupId = report.getReportProps().getReportId().getOwnerGroupId();
					} else {
					    report.saveReportAs2(this, groupId, localGroup);
					}
				    }
                    } // End IF
                } // End If
            } // End While
        } // End Try
        catch (Exception e) {
            HYAUtil.logException(e);
        } // End Catch
    } // End

    /**
     * Replaces every '/' and '\' in the report's name with '_' and writes the props back; for
     * example "Q1/West\East" becomes "Q1_West_East". A null report or a null name leaves
     * everything unchanged.
     */
    protected void sanitizeFileName(HYACSReport report) {
        HYAReportProps reportDef = null;
        String reportName = null;

        if (report == null) {
            return;
        }

        reportDef   = report.getReportProps();
        reportName  = reportDef.getName();

        if (reportName == null) {
            return;
        }

        reportName = (reportName.replace('/', '_'))
                .replace('\\', '_');
        reportDef.setName(reportName);
        report.setReportProps(reportDef);
    }

    /**
     * Creates a hub report entry in the folder under the report's raw name, attaches the session
     * report loaded by id with its name sanitized, and saves it. Returns null if any step throws.
     */
    protected com.brinera.analyzer.interop.data.Report createReportInGroup(
            HYAReportProps repInfo, ReportFolder2 folder) {

        try {
            com.brinera.analyzer.interop.data.Report dataReport =
                    folder.createReport(repInfo.getName());
            HYACSReport report = new HYACSReport(this, m_userSession, repInfo
			    .getReportId());
            // Only the attached report's props are sanitized; the folder entry keeps the name
            // given to createReport.
            sanitizeFileName(report);
            dataReport.setReport(report);
            dataReport.save();

            return dataReport;
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        return null;
    }

    /**
     * Refreshes an existing hub report from the session copy, but only when the names match
     * ignoring case; otherwise, or on an exception, it returns null.
     */
    protected com.brinera.analyzer.interop.data.Report updateReport(
            HYAReportProps repInfo,
            com.brinera.analyzer.interop.data.Report dataReport) {

        try {
            // Rule here is you only overwrite reports with the same name
            if (dataReport.getName().equalsIgnoreCase(repInfo.getName())) {
                HYACSReport report = new HYACSReport(this, m_userSession,
                        repInfo.getReportId());
                sanitizeFileName(report);
                dataReport.setReport(report);
                dataReport.save();

                return dataReport;
            } else {
                return null;
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        return null;
    }

    /**
     * Overwrite replaces the folder found by the raw group name. A new folder gets the name with
     * separators replaced, for example "A/B" becomes "A_B". Every child must hold a
     * HYAReportProps, and each is saved as its own report.
     */
    protected ReportFolder2 createGroupFromNode(DefaultMutableTreeNode groupNode,
                                                ReportFolder rptFolder, boolean overWrite) {

        try {
            ReportFolder2 folder2 = null;

            if (overWrite) {
                folder2 = rptFolder.replaceFolder(groupNode.toString());
            } else {
                folder2 = rptFolder.addFolder((groupNode.toString()
                        .replace('/', '_'))
                        .replace('\\', '_'));
            }

            // Each direct child of the local group becomes one report; grandchildren are not
            // visited.
            Enumeration kids = groupNode.children();

            while (kids.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) kids
                        .nextElement();
                // A child without HYAReportProps throws ClassCastException here. It is logged and
                // null is returned, while the folder and any reports saved before it remain.
                HYAReportProps repInfo = (HYAReportProps) node
                        .getUserObject();
                HYACSReport report = new HYACSReport(this, m_userSession, repInfo
			.getReportId());
                // The stored report's name is sanitized, while createReport below receives the raw
                // name.
                sanitizeFileName(report);
                com.brinera.analyzer.interop.data.Report dataReport =
                        folder2.createReport(repInfo.getName());
                dataReport.setReport(report);
                dataReport.save();
            } // End WHile
            // doExport wraps the returned folder in a DataNode for the hub tree.
            return folder2;
        } catch (Exception e) {
            HYAUtil.logException(e);
        }

        return null;
    } // EndMethod

    /**
     * Copies the selected local item to the hub. Pairs are tested in order: a group into a
     * ReportFolder, a report into a ReportFolder through a group node from addReportGroup, a
     * report into a ReportFolder2, and a report over an existing hub Report.
     */
    protected void doExport(ActionEvent event) {
        try {
            beforeTransmit();

            DefaultMutableTreeNode localTreePath =
                    (DefaultMutableTreeNode) m_LocalTree.getSelectionPath()
			.getLastPathComponent();

            if (localTreePath == null) {
                return;
            }

            HubTree selectedTree =
                    mHubBrowser.getTree();

            HubTreeNode selectedTreeNode =
                    selectedTree.getSelectedNode();

            DataItem dataItem = null;

            if (selectedTreeNode != null) {
                if (selectedTreeNode instanceof DataNode) {
                    dataItem = ((DataNode) selectedTreeNode).getDataItem();
                } else if (selectedTreeNode instanceof HubReportNode) {
                    dataItem = ((HubReportNode) selectedTreeNode)
                            .getDataItem();
                }
            }

            if (dataItem == null) {
                return;
            }

	    // hasChildNamedInHub checks the selected hub node's direct children for the local group's
	    // name, ignoring case.
	    if (localTreePath.getUserObject() instanceof HYAReportGroup
                    && dataItem instanceof ReportFolder) {
                // Are we Overwriting ?
                boolean overWrite = hasChildNamedInHub(localTreePath
			.toString(), selectedTreeNode);

                if (overWrite) {

                    // Here only an answer of 1 cancels and any other result goes ahead, unlike
                    // doImport, where any answer other than 0 cancels.
                    if (DialogFactory.showConfirmDialogDefault(
                            null, this,
                            res
                                    .getString("rptgrp_name_overwrite"),
                            res
                                    .getString("rptgrp_name_exists_DLG_Title"),
                            0) == 1) {
                        return;
                    }
                }

                // With overWrite the existing hub folder is replaced; otherwise a new folder is
                // added under a sanitized name.
                ReportFolder2 folder2 = createGroupFromNode(
		    localTreePath,
		    (ReportFolder) dataItem, overWrite);

		// A DataNode for the returned folder is added under the selected hub node, and that node
		// is reloaded so the folder appears.
		DataNode nodeFolder = new DataNode(selectedTreeNode, folder2);
                selectedTreeNode.add(nodeFolder);
                selectedTree.reloadNode(selectedTreeNode);
            } else if (localTreePath.getUserObject() instanceof HYAReportProps &&
                    dataItem instanceof ReportFolder) {
                // addReportGroup returns the hub node that will receive the report; a null result
                // skips the export.
                selectedTreeNode = selectedTree.addReportGroup(
                        selectedTreeNode);

		if (selectedTreeNode != null) {

		    // The returned node is cast to DataNode, and its item is then used as a ReportFolder2.
		    dataItem = ((DataNode) selectedTreeNode)
                            .getDataItem();

		    com.brinera.analyzer.interop.data.Report dataReport
                            = createReportInGroup((HYAReportProps) localTreePath
                            .getUserObject(), (ReportFolder2) dataItem);

                    selectedTreeNode.add(new HubReportNode(selectedTreeNode,
                            dataReport));

            selectedTree.reloadNode(selectedTreeNode);
		}
            } else if (localTreePath.getUserObject() instanceof HYAReportProps &&
                    dataItem instanceof ReportFolder2) {
                // Are we Overwriting ?
                boolean overWrite = hasChildNamedInHub(localTreePath
			    .toString(), selectedTreeNode);

                // Overwrite prompt for a single report; as above, an answer of 1 cancels.
                if (overWrite) {

                    if (DialogFactory.showConfirmDialogDefault(null,
                        this,
                        res.getString("rpt_name_overwrite"),
                        res.getString("rpt_name_exists_DLG_Title"),
                        0) == 1) {
                        return;
                    }
                }

                ReportFolder2 folder2 =
                        (ReportFolder2) dataItem;

                com.brinera.analyzer.interop.data.Report dataReport =
                        createReportInGroup(
				(HYAReportProps) localTreePath.getUserObject(),
				folder2);

            // A HubReportNode for the created report is added under the selected folder node
            // before that node is reloaded.
            selectedTreeNode.add(new HubReportNode(selectedTreeNode,
                    dataReport));

            selectedTree.reloadNode(selectedTreeNode);
            } else if (localTreePath.getUserObject() instanceof HYAReportProps &&
                    dataItem instanceof
			com.brinera.analyzer.interop.data.Report) {

                // updateReport overwrites only when the names match ignoring case; whatever it
                // returns, null included, is wrapped in a new HubReportNode under the selected hub
                // node.
                com.brinera.analyzer.interop.data.Report dataReport =
                        updateReport((HYAReportProps)
			    localTreePath.getUserObject(),
			    (com.brinera.analyzer.interop.data.Report) dataItem);
                selectedTreeNode.add(new HubReportNode(
                        selectedTreeNode, dataReport));

                selectedTree.reloadNode(selectedTreeNode);
            }
        } catch (Exception e) {
            HYAUtil.logException(e);
        } finally {
            afterTransmit();
        }
    }

    /**
     * Compares nodeName, ignoring case, with getNodeName of each direct child; every child must be
     * a HubTreeNode or the cast throws.
     */
    protected boolean hasChildNamedInHub(String nodeName,
					 DefaultMutableTreeNode node) {
        Enumeration enumNode = node.children();

        for (; enumNode.hasMoreElements();) {
            HubTreeNode childNode = (HubTreeNode) enumNode.nextElement();

            if (childNode.getNodeName().equalsIgnoreCase(nodeName)) {
                return true;
            }
        } // End For

        return false;
    }

    /**
     * Applies pending changes if the panel is dirty, and reports success when the dirty flag is
     * clear afterwards.
     */
    public boolean onOK() {
        if (isDirty()) {
            onApply();
        }

        return !isDirty();
    }

    /**
     * Transfers are saved at once on the button clicks, so applying only clears the dirty flag.
     */
    public void onApply() {
        setDirty(false);
    }

    /**
     * Cancel does not undo transfers already made; it only clears the dirty flag.
     */
    public void onCancel() {
        setDirty(false);
    }

    /**
     * Returns a new plain Object on each call; the panel carries no result value.
     */
    public Object getContent() {

        return new Object();
    }

    /**
     * Does nothing until createLocalPanel has built the menu.
     */
    public void showLocalPopup(Component component, int x, int y) {

        if (mLocalPopupMenu != null) {
            mLocalPopupMenu.show(component, x, y);
        }
    }

	/**
	 *  Maps the connections referenced by an exported document to connections
	 *  of the current session and rewrites the connection nodes of the
	 *  exported reports with the mapped connections.
	 *
	 *@param  doc           Root node of the document being parsed
	 *@param  fPopupDialog  true to skip the connection mapping dialog
	 *@param  rptGrpPath    Path to a report group mapping file, or null
	 *@return               false if the import should not go on
	 */
    private boolean resolveConnections(final IHYAXMLNodeGen doc,
                                       boolean fPopupDialog, String rptGrpPath) {

        // get the connection nodes
		IHYAXMLNodeGen externalReferences = doc.getChild("EXTERNAL_REFERENCES");
		// Stays null or empty when the document lists no connections; then neither the dialog nor
		// the rewrite runs, and true is returned.
		LinkedList connectionList = null;
		List nodeList = null;
        if (externalReferences != null) {
		    nodeList = externalReferences.getChildren("HYAOLAPDBConnection");
            if (nodeList != null) {
		        connectionList = new LinkedList ();
		        for (Iterator itNodeList = nodeList.iterator (); itNodeList.hasNext ();) {
		            DatabaseInfo dbInfo = new DatabaseInfo();
		            IHYAXMLNodeGen currNode = (IHYAXMLNodeGen) itNodeList.next ();

		            // Only connection nodes that objectFromXML can read are kept.
		            if (dbInfo.objectFromXML(currNode)) {
                        connectionList.add(dbInfo);
                    }
                }
            }
        }

        Hashtable replaceTable = null;

        // This mapping-file step runs only when a path is given; any exception in it is logged and
        // resolution goes on to the dialog.
        try {
            /*
             * Read the group mapping file and match the old connection names
             * against the connections of the session.
             */
            if (rptGrpPath != null) {

                replaceTable = new Hashtable();
                // The candidate targets are the session's connections for its server key.
                List connNameList = m_userSession.getConnections(this, m_userSession.getSessionInfo().getServerKey());
                DatabaseInfo currInfo = null;

			IHYAXMLNodeGen currNode = null;

			File groupFile = new File(rptGrpPath);
			// A missing mapping file is logged and returns false, which stops the import.
			if (!groupFile.isFile()) {
				Object arguments[] = {rptGrpPath};

				HYAUtil.log(MessageFormat.format(baseRes.getString("IMPORTREPORTGROUPFILEERROR"),
							arguments));
			    return false;
			}
			FileInputStream nGroupInputStream = new FileInputStream(rptGrpPath);
			// The file is read as UTF-8 and normalized before parsing; a parse failure returns
			// false.
			String xmlStream = HYAUtil.readStream(nGroupInputStream, "UTF8");
                    nGroupInputStream.close();

			IHYAXMLGen nGroupXml = HYAXMLBase.createGenerator();
			if (!nGroupXml.createFromString(HYAUtil.normalizeUtf8(xmlStream))) {
                        return false;
                    }

			IHYAXMLNodeGen nGroupDoc = nGroupXml.getRoot();
			// Each DBMapping node names a document connection in Old and a session connection in
			// New.
			nodeList = nGroupDoc.getChildren("DBMapping");

			for (Iterator itNodeList = nodeList.iterator (); itNodeList.hasNext ();) {
			    currNode = (IHYAXMLNodeGen) itNodeList.next ();

			    String oldValue = currNode.getPropertyString("Old", "");
                        String newValue = currNode.getPropertyString("New", "");

                        Integer oldKey = null;
                        DatabaseInfo newConnInfo = null;

                        // while we're at it, check valid connections to prevent trouble
			    for (Iterator itConnList =
				     connectionList.iterator();itConnList.hasNext();) {
				currInfo = (DatabaseInfo) itConnList.next ();

				Object arguments []= {oldValue, currInfo.getConnectionName()};
				HYAUtil.log(MessageFormat.format(baseRes.getString("IMPORTREPORTGROUPCOMPAREMSG"),
							arguments));
                            if (currInfo.getConnectionName()
                                    .equalsIgnoreCase(oldValue)) {
                                oldKey = currInfo.getConnectionId();

                                break;
                            } // End If
                        } // End While

				// The first session connection whose name equals New, ignoring case, becomes the
				// target.
				for (Iterator itTestList =
					 connNameList.iterator();itTestList.hasNext();) {
				    currInfo = (DatabaseInfo) itTestList.next ();

				    Object arguments []= {newValue, currInfo.getConnectionName()};

					    HYAUtil.log( MessageFormat.format(baseRes.getString("IMPORTREPORTGROUPCOMPAREMSG"),
								arguments ));
                            if (currInfo.getConnectionName()
                                    .equalsIgnoreCase(newValue)) {
                                newConnInfo = currInfo;

					break;
                            } // End If
                        } // End While
                        // Example: Old "Sales" matching document connection id 7 and New
                        // "SalesProd" found in the session gives an entry 7 to SalesProd. If
                        // either lookup fails, the pair is logged and skipped.
                        if ((oldKey != null) && (newConnInfo != null)) {
                            replaceTable.put(oldKey, newConnInfo);
                        } // End If
				else {
				    Object arguments []= {oldValue, newValue};
				    HYAUtil.log(MessageFormat.format(baseRes.getString("IMPORTREPORTGROUPMAPERROR"),
							arguments));
                        } // End else
                    } // End While
                } // End If
            } catch (Exception e) { // Bail anywhere in here just go to normal
            // connection name resolution
                HYAUtil.logException(e);
            }

            // Ask them what connection to map it to
            if ((connectionList != null) && (connectionList.size() > 0)) {

                // if not already got connections mapped, show the dialog
                if (!fPopupDialog) {
				 // Lists the document's connections so the user can pick a session connection for
				 // each; this is skipped when fPopupDialog is true.
				 HYAGenericAppDialog locEditDialog = DialogFactory.createConnectionMapperDialog (
                            (Frame)null,
                                    m_userSession, connectionList);
                    locEditDialog.show();

                    // Get the reply out
                    if (locEditDialog.wasSuccessful()) {
                    ConnectionSelection connList = (ConnectionSelection) locEditDialog.getContentPanel();
                    // A table built from the mapping file takes precedence: dialog selections are
                    // read only when no table exists yet.
                    if ((connList != null) && (replaceTable == null)) {

                        // use the selections in the connection edit grid to map the old node
                        // to the new one
                        replaceTable = new Hashtable();

                        for (Iterator itSelList =
					 connList.getSelections().iterator();
					 itSelList.hasNext();) {
				ConnectionMapping currSel =(ConnectionMapping)itSelList.next();
                            // Keys are source connection ids and values are the chosen target
                            // DatabaseInfo, the same shape the mapping file produces.
                            replaceTable.put(currSel.getSourceConnection().getConnectionId(),
                                    currSel.getTargetConnection());
                        } // End For
                    } // End If List != null
                    } else {
                        // When the mapping dialog did not succeed, a confirm dialog asks whether
                        // to go on. Any answer but 0 stops the import; 0 continues with whatever
                        // table exists.
                        if (0 != DialogFactory.showConfirmDialogCount(null, null,
                        res
                                .getString("NoConnectionMsg"),
                                DialogFactory.messages
                                .getString("MapConnectionsDialog_Title"),
                                0,
                                2)) {
                            return false;
                        }
                    }
                } // end if on not already set up connections

                // Without a table the document is left unchanged and the import still goes ahead.
                if (replaceTable != null) {

					LinkedList connList = new LinkedList ();
                    IHYAXMLNodeGen nodeExport = doc.getChild("EXPORT_REPORTS");
                    // A document without EXPORT_REPORTS has nothing to rewrite.
                    if (nodeExport == null) { // not an export file
                        return true;
                    }

				// get all current database connection nodes so we
                    // can correct them
                    collectNodesNamed(nodeExport, "HYAOLAPDBConnection", connList);

                    // One DatabaseInfo is reused and read again from each node by objectFromXML.
                    DatabaseInfo currInfo = new DatabaseInfo();

                    for (Iterator itConnList = connList.iterator();itConnList.hasNext();) {
				IHYAXMLNodeGen connNode = (IHYAXMLNodeGen)itConnList.next();

                        // make sure we've got a valid connection
                        if (!currInfo.objectFromXML(connNode)) {
                            continue;
                        }

                        // Get the current connection id
                        Integer oldId       = currInfo.getConnectionId();
                    // A connection with no entry in the table keeps its original node.
                    DatabaseInfo newConnInfo = (DatabaseInfo) replaceTable.get(oldId);

                        if (newConnInfo != null) { // New one gives us something
                            // create a node item and edit it in place
                            IHYAXMLNodeGen newNode = connNode.createNode();
                            newNode.replaceNode(connNode);
                            newConnInfo.objectToXMLNode(newNode);
                        } // End If
                    } // End While
            }
        }

        // Reached whenever no step refused, including when the document lists no connections.
        return true;
    }

    /**
     * Searches depth-first from node. A node with the wanted name is added and its own children
     * are not searched, so a match nested inside another match is not collected.
     */
    private void collectNodesNamed(IHYAXMLNodeGen node, String name,
				   List list) {
        if (!node.getName().equals(name)) {

            for (IHYAXMLNodeGen child = node.getFirstChild();
                    child != null;
                    child = child.getNextSibling()) {
                collectNodesNamed(child, name, list);
            }
        } else {
            list.add(node);
        } // End else
    } // End Method
}
