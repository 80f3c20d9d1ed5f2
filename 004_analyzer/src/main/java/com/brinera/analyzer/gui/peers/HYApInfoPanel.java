/*
 * Shows the settings of the current report as a read-only tree in a side panel with a background
 * image. A report event (onItemAdded, onItemChanged) or a dataLoaded callback calls loadReport,
 * which throws away the old tree model and the listener on the old data source, binds the report's
 * OLAP data source, and calls buildTree. buildTree then appends section nodes under a hidden root,
 * in a fixed order. The integer type passed to each HYABaseNode decides how the cell renderer
 * draws it and which popup actions it offers. expandAll carries the last expand or collapse choice
 * across reloads.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.event.DataListener;
import com.brinera.analyzer.gui.event.ReportEvent;
import com.brinera.analyzer.gui.event.ReportListener;
import com.brinera.analyzer.gui.paging.PageState;
import com.brinera.analyzer.gui.util.PopupMenu;
import com.brinera.analyzer.olap.common.ConnectionSettings;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.RestrictFormula;
import com.brinera.analyzer.olap.common.RestrictionTerm;
import com.brinera.analyzer.olapgui.components.HYAInfoTree;
import com.brinera.analyzer.olapgui.components.TrafficLightPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.DrillLinkInfo;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.DrillLinkManager;
import com.brinera.analyzer.usersession_base.UserSettingsManager;
import com.brinera.analyzer.usersession_base.client.DrillEvent;
import com.brinera.analyzer.usersession_base.client.DrillLinkEvent2;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.dto.common.DTOUtils;
import com.brinera.analyzer.usersession_base.dto.showhide.HYADTOShowHide;
import com.brinera.analyzer.usersession_base.dto.sorting.HYADTOSort;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.usersettings.UserSetting;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class HYApInfoPanel
        extends HYApBaseScreen
        implements ReportListener, DataListener
{
    /**
     * Localized strings for section titles, top/bottom and sort labels, and popup menu entries,
     * looked up by key, for example "Filters" or "Expand_All".
     */
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.infoPanelBundle);
    /**
     * Holds the tree on its WEST side and paints the background image behind it; mScroller shows
     * it.
     */
    public HYApImagePanel mPanel;
    /**
     * Not part of this container until a report has been loaded: loadReport removes it at the
     * start of a rebuild and adds it back at CENTER at the end.
     */
    protected JScrollPane mScroller;
    protected HYAInfoTree mInfoTree = null;
    protected DefaultTreeModel mModel = null;
    /**
     * Hidden root whose children are the sections. It is replaced on every load, so any reference
     * kept from an earlier load points at a detached tree.
     */
    protected HYABaseNode mRoot;
    /**
     * Section nodes filled by the build methods. loadReport sets them to null on every reload.
     * mTopBottom, mRestrict and mUser stay null when their conditions skip the section.
     */
    protected HYABaseNode mReportNote;
    protected HYABaseNode mTrafficLight;
    protected HYABaseNode mShowOnly;
    protected HYABaseNode mRestrict;
    protected HYABaseNode mSorting;
    protected HYABaseNode mPointofView;
    protected HYABaseNode mPages;
    protected HYABaseNode mFilters;
    protected HYABaseNode mColumns;
    protected HYABaseNode mRows;
    protected HYABaseNode mLinks;
    protected HYABaseNode mDatabase;
    protected HYABaseNode mUser;
    protected HYABaseNode mDatabaseUser;
    protected HYABaseNode mTopBottom;
    protected HYApGUIReport mCurrentReport;
    protected com.brinera.analyzer.usersession_base.client.HYACSUserSession mUserSession;
    /**
     * Background bitmap, loaded once in the constructor and wrapped in an icon for mPanel.
     */
    Image bImage;
    /**
     * Starts as true. expandRows and collapseRows update it, and loadReport reads it after each
     * rebuild to restore the last expanded or collapsed state.
     */
    protected boolean expandAll = true;

    /**
     * Sets up an empty tree, its renderer, the popup mouse listener, the background panel and the
     * scroller. No report content appears until loadReport runs.
     */
    public HYApInfoPanel()
    {
        mRoot = new HYABaseNode("ROOT", "Root", -1);
        mModel = new DefaultTreeModel(mRoot);
        mInfoTree = new HYAInfoTree(this);
        mInfoTree.setModel(mModel);
        // A JTree shows tooltips only after it is registered with the ToolTipManager. Without
        // this, the tooltips the renderer sets would never show.
        ToolTipManager.sharedInstance().registerComponent(mInfoTree);
        // The Metal look and feel reads this client property. "Horizontal" draws separator lines
        // between top-level groups instead of angled lines.
        mInfoTree.putClientProperty("JTree.lineStyle", "Horizontal");
        // The root is hidden, so each section shows as a top-level row.
        mInfoTree.setRootVisible(false);
        // Returns a transparent panel that holds a label, plus a traffic-light widget for
        // traffic-light leaves, so the background image shows through every row.
        mInfoTree.setCellRenderer(new DefaultTreeCellRenderer()
        {
            private JPanel panel;
            private JLabel lbl;

            {
                // The initializer runs once per renderer, so this one panel and label are reused
                // for every cell painted.
                panel = new JPanel();
                lbl = new JLabel();
                setOpaque(false);
                lbl.setOpaque(false);
                lbl.setBackground(null);
                panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
                panel.setOpaque(false);
            }

            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                          boolean leaf, int row, boolean hasFocus)
            {
                super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                // The panel is shared across rows, so old children are cleared first. Otherwise
                // traffic-light widgets from rows painted earlier would pile up in this row.
                panel.removeAll();
                panel.add(lbl);
                HYABaseNode p = (HYABaseNode) value;
                // Type 2 is used by the section header, the group nodes and the leaves in
                // buildTrafficLights. Only the leaves carry a HYADTOTrafficLight user object; the
                // others carry an Integer, so only leaves get the widget.
                if (p.getNodeType() == 2 && p.getUserObject() instanceof com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight)
                {
                    // A new widget is built on every paint of that row, from the definition stored
                    // in the node.
                    JComponent tlp = new TrafficLightPanel((com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight) p.getUserObject());
                    tlp.setOpaque(false);
                    panel.add(tlp);
                    panel.setToolTipText(p.getToolTip());
                } else
                    panel.setToolTipText(p.getToolTip());

                lbl.setText(p.getDisplayText());
                lbl.setIcon(p.getImageIcon());

                return panel;
            }
        });
        mInfoTree.setScrollsOnExpand(true);
        mInfoTree.setEditable(false);

        // Which of press, release or click is the popup trigger depends on the platform. All three
        // are therefore checked so the menu opens everywhere.
        mInfoTree.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                handlePopupTrigger(e);
            }

            public void mousePressed(MouseEvent e)
            {
                handlePopupTrigger(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                handlePopupTrigger(e);
            }

            private void handlePopupTrigger(MouseEvent e)
            {
                if (e.isPopupTrigger())
                {
                    // The event source is the tree, so x and y are in tree coordinates, which is
                    // what getPathForLocation in showPopupMenu expects.
                    showPopupMenu((Component) e.getSource(), e.getX(), e.getY());
                }
            }
        });
        mInfoTree.setOpaque(false);

        // Loaded from a classpath resource through HYAUtil.
        bImage = HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/bg_info.gif").getImage();

        ImageIcon mBackgroundIcon = new ImageIcon(bImage);
        mPanel = new HYApImagePanel();

        mPanel.setImagePersistable(false);
        mPanel.setImageIcon(mBackgroundIcon);
        mPanel.setBackgroundMode(3);
        mPanel.setLayout(new BorderLayout());
        // Placing the tree at WEST keeps it at its preferred width instead of stretching it across
        // the panel.
        mPanel.add(mInfoTree, BorderLayout.WEST);

        mScroller = new JScrollPane();
        mScroller.getViewport().add(mPanel);
        mScroller.setOpaque(false);
        setOpaque(false);
    }

    /**
     * Rebuilds the whole panel for a session and report pair. The order is: drop the old tree and
     * data-source listener, bind the new source and page state, hand both to the base screen,
     * build and reload the model, show the scroller, then restore the expand state.
     */
    private void loadReport(HYACSUserSession pSession, HYApGUIReport pCurrentReport)
    {
        // The scroller stays off screen while the tree is rebuilt. Removing a component that is
        // not a child does nothing, so the first load is fine.
        this.remove(mScroller);
        mUserSession = pSession;
        this.mCurrentReport = pCurrentReport;
        HYACSDataSource olapDataSource = null;
        mReportNote = null;
        mTrafficLight = null;
        mShowOnly = null;
        mRestrict = null;
        mSorting = null;
        mPointofView = null;
        mPages = null;
        mFilters = null;
        mColumns = null;
        mRows = null;
        mLinks = null;
        mDatabase = null;
        mUser = null;
        mDatabaseUser = null;
        mTopBottom = null;
        // The old children are detached before the root is dropped, so the discarded nodes no
        // longer reference each other.
        mRoot.removeAllChildren();
        mRoot = null;
        mModel = null;
        // The selection is cleared and the model taken off before the new model is set, so no
        // selection path points into the discarded tree.
        mInfoTree.clearSelection();
        mInfoTree.setModel(null);
        mInfoTree.setSelectedNode(null);

        mRoot = new HYABaseNode("ROOT", "Root", -1);
        mModel = new DefaultTreeModel(mRoot);
        mInfoTree.setModel(mModel);
        // detach from the previous data source before binding the new report
        if (getDataSource() != null)
        {
            // This listener must go. Otherwise a later dataLoaded from the old source would call
            // loadReport again and rebuild the new report from stale events.
            getDataSource().removeDataListener((DataListener) this);
            setDataSource((HYACSDataSource) null);
        }
        // olapDataSource stays null when there is no report or no OLAP report. The page state is
        // then cleared, and no data-source listener is added.
        if (mCurrentReport != null)
        {
            if (mCurrentReport.getOlapReport() != null)
                olapDataSource = mCurrentReport.getOlapReport().getOlapDataSource();
        }
        if (olapDataSource != null)
        {
            olapDataSource.addDataListener((DataListener) this);
            setPageState(this.mCurrentReport.getOlapReport().getPageState());
        } else
        {
            setPageState((PageState) null);
        }

        // The data source was set to null above, and every data-dependent builder checks
        // getDataSource(). The sources must therefore be set before buildTree runs.
        super.setSources(getReportView(), olapDataSource);
        buildTree();
        // Tells the tree that the whole structure under the new root changed, so the rows match
        // the nodes just built.
        mModel.reload();
        this.add(mScroller, BorderLayout.CENTER);
        // New nodes start collapsed, so expandRows always runs. In the collapsed case,
        // collapseRows then folds each top-level section, leaving the nested rows expanded inside.
        if (expandAll)
            expandRows();
        else
        {
            expandRows();
            collapseRows();
        }
    }

    /**
     * Each builder appends to mRoot, so the call order is the order of the sections on screen.
     * Without a data source, only the user section is built.
     */
    public void buildTree()
    {
        if (getDataSource() != null)
        {
            // Every call in this block assumes a report with an OLAP data source. Some builders
            // reach it through mCurrentReport instead of getDataSource().
            buildTrafficLights();
            buildShowOnly();
            buildTopBottom();
            buildRestrictions();
            buildSorting();
            buildPointOfView();
            // Each call pairs an axis index (4, 3, 2, 1), used to fetch that axis's dimensions,
            // with a banner node type (10, 11, 13, 12) and a title.
            addSection(4, 10, res.getString("Filters"), mFilters);
            addSection(3, 11, res.getString("Pages"), mPages);
            addSection(2, 13, res.getString("Rows"), mRows);
            addSection(1, 12, res.getString("Columns"), mColumns);
            buildDrillLinks();
            buildDatabase();
            buildDatabaseUser();
        }
        buildUser();
    }

    /**
     * Each enabled definition becomes a group node named after it, holding one leaf that carries
     * the definition itself. The renderer draws that leaf as a traffic-light panel. The section is
     * added even when the list is null or has no enabled entries.
     */
    private void buildTrafficLights()
    {
        mTrafficLight = new HYABaseNode(new Integer(2), res.getString("Traffic_Lights"), 2);
        List trafficLights = getDataSource().getDTOManager().getDTOList("DTOTrafficLightDefinition");
        if (trafficLights != null)
        {
            for (int i = 0; i < trafficLights.size(); i++)
            {
                com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight traLight = (com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight) trafficLights.get(i);
                if (traLight.isEnabled())
                {
                    DefaultMutableTreeNode groupNode = new HYABaseNode(new Integer(2), traLight.getName(), 2, "", null);
                    groupNode.add(new HYABaseNode(traLight, "", 2, traLight.getName(), null));
                    mTrafficLight.add(groupNode);
                }
            }
        }
        mRoot.add(mTrafficLight);
    }


    /**
     * Reads top/bottom settings from the OLAP state properties. Example: TopRowCount "10" with no
     * BotRowCount gives top 10 and bottom -1, so the section holds the "Show_top" text followed by
     * 10. If neither count is positive, the method returns before the section is created, and
     * mTopBottom stays null.
     */
    private void buildTopBottom()
    {
        OlapState OLAPState = mCurrentReport.getOlapReport().getOlapDataSource().getOLAPState();
        String tmpBoolean = null;
        Boolean sortDescending = null;
        tmpBoolean = OLAPState.getProperty("SortDescending", (String) null);
        if (tmpBoolean != null)
            sortDescending = Boolean.valueOf(tmpBoolean);

        // A missing property falls back to "-1", which fails both positive checks below.
        int topRowCount = OLAPState.getIntProperty("TopRowCount", "-1");
        int botRowCount = OLAPState.getIntProperty("BotRowCount", "-1");
        String topBotTuple = OLAPState.getProperty("TopBotTuple", "");
        if (topRowCount <= 0 && botRowCount <= 0)
            return;
        mTopBottom =
                new HYABaseNode(
                        new Integer(17),
                        res.getString("Top_Bottom"),
                        17);
        // A blank tuple string is skipped. A tuple whose XML fails to parse adds no "applied to"
        // node, and the counts are still shown.
        if (topBotTuple != null && topBotTuple.trim().length() > 0)
        {
            Hierarchy tupleHie = new Hierarchy();
            boolean sucess = tupleHie.objectFromXML(topBotTuple);
            if (sucess)
            {
                // The tuple's members are resolved against the report's data source before its
                // description is put into the "AppliedTo" message.
                DTOUtils.resolveMembers(mCurrentReport.getOlapReport().getOlapDataSource(), tupleHie);
                String applied = MessageFormat.format(res.getString("AppliedTo"), tupleHie.getDescription());
                HYABaseNode appliedNode =
                        new HYABaseNode(tupleHie, applied, 17, "", null);
                mTopBottom.add(appliedNode);
            }
        }
        if (topRowCount > 0)
        {
            // The count is appended directly to the resource text; any spacing has to come from
            // the resource string.
            String showTop = res.getString("Show_top") + String.valueOf(topRowCount);
            HYABaseNode topNode = new HYABaseNode(showTop, showTop, 17, "", null);
            mTopBottom.add(topNode);
        }
        if (botRowCount > 0)
        {
            String showBot = res.getString("Show_bottom") + String.valueOf(botRowCount);
            HYABaseNode botNode = new HYABaseNode(showBot, showBot, 17, "", null);
            mTopBottom.add(botNode);
        }
        // The sort direction line appears only when the SortDescending property exists. Its text
        // is parsed with Boolean.valueOf, so any value other than "true" (ignoring case) counts as
        // ascending.
        if (sortDescending != null)
        {
            String tmp;
            if (sortDescending.booleanValue())
                tmp = res.getString("Descending");
            else
                tmp = res.getString("Ascending");
            String sorted = res.getString("Sorted") + tmp;
            HYABaseNode sortedNode =
                    new HYABaseNode(sorted, sorted, 17, "", null);
            mTopBottom.add(sortedNode);
        }
        mRoot.add(mTopBottom);
    }

    /**
     * Built only when the RestrictFormula property holds non-blank XML. Each term's left and right
     * tuples are resolved against the data source first, and then each display string of the
     * formula becomes one leaf.
     */
    private void buildRestrictions()
    {

        String restricFormulaXml = mCurrentReport.getOlapReport().getOlapDataSource().getOLAPState().getProperty("RestrictFormula", (String) null);
        if (restricFormulaXml != null && restricFormulaXml.trim().length() > 0)
        {
            mRestrict =
                    new HYABaseNode(new Integer(18), res.getString("Essbase_Restriction"), 18);

            RestrictFormula restrictFormula = new RestrictFormula();
            restrictFormula.objectFromXML(restricFormulaXml);

            Hierarchy dataHie = null;
            for (int i = 0; restrictFormula.getTermCount() > i; i++)
            {
                RestrictionTerm term = restrictFormula.getTerm(i);
                if (term.getLeftTuple() != null)
                {
                    DTOUtils.resolveMembers(mCurrentReport.getOlapReport().getOlapDataSource(), term.getLeftTuple());
                }
                if (term.getRightTuple() != null)
                {
                    DTOUtils.resolveMembers(mCurrentReport.getOlapReport().getOlapDataSource(), term.getRightTuple());
                }
            }
            Vector restrictVector = restrictFormula.getDisplayStrings();
            for (int i = 0; i < restrictVector.size(); i++)
            {
                HYABaseNode restrictNode =
                        new HYABaseNode((String) restrictVector.get(i), (String) restrictVector.get(i), 18, "", null);
                mRestrict.add(restrictNode);
            }
            mRoot.add(mRestrict);
        }
    }

    /**
     * One node per enabled show/hide definition, using its toString() as both text and tooltip.
     * The section is added even when it is empty.
     */
    private void buildShowOnly()
    {
        mShowOnly =
                new HYABaseNode(new Integer(3), res.getString("Show_Hide_Only"), 3);
        List showHideList = getDataSource().getDTOManager().getDTOList("DTOShowHideDefinition");
        if (showHideList != null)
        {
            for (int i = 0; i < showHideList.size(); i++)
            {
                HYADTOShowHide sh = (HYADTOShowHide) showHideList.get(i);
                if (sh.isEnabled())
                {
                    HYABaseNode shNode =
                            new HYABaseNode(
                                    new Integer(3),
                                    sh.toString(),
                                    3,
                                    sh.toString(),
                                    null);
                    mShowOnly.add(shNode);
                }
            }
        }
        mRoot.add(mShowOnly);
    }

    /**
     * Works like buildShowOnly, but uses each enabled sort definition's description for the text
     * and tooltip.
     */
    private void buildSorting()
    {
        mSorting =
                new HYABaseNode(new Integer(4), res.getString("Sorting"), 4);
        List sortList = getDataSource().getDTOManager().getDTOList("DTOSortDefinition");
        if (sortList != null)
        {
            for (int i = 0; i < sortList.size(); i++)
            {
                HYADTOSort sort = (HYADTOSort) sortList.get(i);
                if (sort.isEnabled())
                {
                    HYABaseNode shNode =
                            new HYABaseNode(
                                    new Integer(4),
                                    sort.getDescription(),
                                    4,
                                    sort.getDescription(),
                                    null);
                    mSorting.add(shNode);
                }
            }
        }
        mRoot.add(mSorting);
    }

    /**
     * The user setting is looked up with the database id as a string. For example, id 42 gives the
     * key "42". A node appears only when that setting exists and the data source has POV enabled;
     * otherwise the section stays empty but is still added.
     */
    private void buildPointOfView()
    {
        mPointofView =
                new HYABaseNode(new Integer(5), res.getString("Point_of_View"), 5);

        List staffSessionSettings = mUserSession.getSessionInfo().getUserPreferences().getSettings();
        if (staffSessionSettings != null && staffSessionSettings.size() > 0)
        {
            DatabaseInfo databaseInfo = getDataSource().getDatabaseInfo();
            UserSettingsManager userSettingsManager = new UserSettingsManager(staffSessionSettings);

            if (userSettingsManager.hasSetting(String.valueOf(databaseInfo.getId())) &&
                    getDataSource().isPOVEnabled())
            {
                UserSetting setting = userSettingsManager.getSetting(String.valueOf(databaseInfo.getId()));
                HYABaseNode povNode =
                        new HYABaseNode(
                                setting,
                                setting.getName(),
                                5,
                                "",
                                null);
                mPointofView.add(povNode);
            }
        }
        mRoot.add(mPointofView);
    }

    /**
     * Adds one node per dimension that has a drill link value, shown as "dimension - value". Then
     * it adds the link stored under a null name with the "Data_" prefix. With no drill link
     * manager, the section is added empty.
     */
    private void buildDrillLinks()
    {
        mLinks = new HYABaseNode(new Integer(7), res.getString("Drill_Links"), 7);
        HYACSDataSource olapDataSource = mCurrentReport.getOlapReport().getOlapDataSource();
        DrillLinkManager drillLinkManager = olapDataSource.getDrillLinkManager();
        if (drillLinkManager != null)
        {
            List dimensions = olapDataSource.getDimensions();
            // getDimensions() must not return null here, because an iterator is taken from it
            // directly.
            for (Iterator iter = dimensions.iterator(); iter.hasNext();)
            {
                Dimension2 dim = (Dimension2) iter.next();
                DrillLinkInfo drillLinkInfo = drillLinkManager.getDrillLinkInfo(dim.getName());
                if (drillLinkInfo != null
                        && drillLinkInfo.getValue() != null)
                {
                    DrillLinkValue drillLinkValue = drillLinkInfo.getValue();
                    HYABaseNode drillLinkNode =
                            new HYABaseNode(
                                    null,
                                    dim.getName() + " - " + drillLinkValue.toString(),
                                    7,
                                    "",
                                    null);
                    mLinks.add(drillLinkNode);
                }
            } //for

            DrillLinkInfo drillLinkInfo = drillLinkManager.getDrillLinkInfo((String) null);
            if (drillLinkInfo != null
                    && drillLinkInfo.getValue() != null)
            {
                DrillLinkValue drillLinkValue = drillLinkInfo.getValue();
                HYABaseNode drillLinkNode =
                        new HYABaseNode(
                                null,
                                res.getString("Data_") + drillLinkValue.toString(),
                                7,
                                "",
                                null);
                mLinks.add(drillLinkNode);
            }
        }  //end if

        mRoot.add(mLinks);
    }

    /**
     * Adds a banner node for one axis, with a dimension node (type 6) for each dimension on it.
     * The dimensions come from the report view when the data source uses one, and otherwise from
     * the data source. Whichever list is used must not be null.
     */
    public void addSection(int sec, int type, String nodeName, HYABaseNode node)
    {
        if (getDataSource() != null)
        {
            HYABaseNode memberNode;
            List collection = null;
            List memberList = null;
            DefaultMutableTreeNode bannerNode = null;
            if (getDataSource().usesReportView())
            {
                collection = getReportView().getViewAxisDimensions(sec);
            } else
            {
                collection = getDataSource().getAxisDimensions(sec);
            }
            bannerNode = new HYABaseNode(new Integer(sec), nodeName, type);
            for (int i = 0; i < collection.size(); i++)
            {
                Dimension2 dim = (Dimension2) collection.get(i);
                // Type 6 is the type showPopupMenu checks to offer the details action for a
                // dimension.
                memberNode = new HYABaseNode(dim, dim.getDisplayName(), 6);
                addMemberNodes(dim, memberNode);
                bannerNode.add(memberNode);
            }
            mRoot.add(bannerNode);
        }
    }

    /**
     * Adds each member as a type 14 node, then each data filter as a type 16 node, under the
     * dimension node. Both lists must be non-null.
     */
    public void addMemberNodes(Dimension2 pDim, HYABaseNode pDimNode)
    {
        HYABaseNode memberNode;
        List collection = null;
        List filterList = null;
        collection = pDim.getMembers();
        for (int i = 0; i < collection.size(); i++)
        {
            Member mem = (Member) collection.get(i);
            memberNode = new HYABaseNode(mem, mem.getDisplayName(), 14);
            pDimNode.add(memberNode);
        }

        filterList = pDim.getDataFilters();
        for (int i = 0; i < filterList.size(); i++)
        {
            HYAOLAPPersonalVar dFilter = (HYAOLAPPersonalVar) filterList.get(i);
            memberNode = new HYABaseNode(dFilter, dFilter.getDisplayName(), 16);
            pDimNode.add(memberNode);
        }
    }

    /**
     * The database node uses type 8, which gives it a details action in showPopupMenu.
     */
    private void buildDatabase()
    {
        if (getDataSource() != null)
        {
            mDatabase =
                    new HYABaseNode(new Integer(8), res.getString("Database"), 8);
            DatabaseInfo databaseInfo = getDataSource().getDatabaseInfo();
            HYABaseNode databaseNode =
                    new HYABaseNode(databaseInfo, databaseInfo.getName(), 8, "", null);
            mDatabase.add(databaseNode);
            mRoot.add(mDatabase);
        }
    }

    /**
     * The only section built without a data source. It is skipped when there is no session or the
     * session has no user.
     */
    private void buildUser()
    {
        if (mUserSession != null && mUserSession.getUser() != null)
        {
            mUser =
                    new HYABaseNode(new Integer(9), res.getString("Analyzer_User_Name"), 9);
            HYASecUser aUser = mUserSession.getUser();
            HYABaseNode memberNode =
                    new HYABaseNode(aUser, aUser.getUserName(), 9, "", null);
            mUser.add(memberNode);
            mRoot.add(mUser);
        }
    }

    /**
     * Parses the database's connection XML into ConnectionSettings to show the database login
     * name. It uses the same node type 9 as the analyzer user section.
     */
    private void buildDatabaseUser()
    {
        mDatabaseUser =
                new HYABaseNode(new Integer(9), res.getString("Database_User_Name"), 9);
        DatabaseInfo databaseInfo = getDataSource().getDatabaseInfo();
        ConnectionSettings aConSettings = new ConnectionSettings();
        aConSettings.objectFromXML(databaseInfo.getConnectionXML());
        HYABaseNode memberNode =
                new HYABaseNode(aConSettings, aConSettings.getUserName(), 9, "", null);
        mDatabaseUser.add(memberNode);
        mRoot.add(mDatabaseUser);
    }

    /**
     * getRowCount() is read again on each pass, and expanding row i adds its children just after
     * it, so every level ends up expanded. Example: A holding B holding C gives rows A, then A B,
     * then A B C.
     */
    private void expandRows()
    {
        for (int i = 0; i < mInfoTree.getRowCount(); i++)
        {
            mInfoTree.expandRow(i);
        }
        expandAll = true;
    }

    /**
     * Collapsing row i removes its descendants from the row list, so the next index lands on the
     * next section. The result is that all top-level sections are collapsed.
     */
    private void collapseRows()
    {
        for (int i = 0; i < mInfoTree.getRowCount(); i++)
        {
            mInfoTree.collapseRow(i);
        }
        expandAll = false;
    }

    public HYApGUIReport getCurrentReport()
    {
        return mCurrentReport;
    }

    /**
     * Returns null when no report is loaded.
     */
    public HYACSReport getReportSession()
    {
        if (mCurrentReport != null)
            return mCurrentReport.getReport();
        return null;
    }

    public void refresh()
    {

    }

    public void cleanup()
    {
        super.cleanup();
    }

    /**
     * This and the next three permission checks return false when there is no report or no session
     * report. Otherwise they pass through the report's permission flag.
     */
    public boolean isReadOnly()
    {
        return mCurrentReport != null
                && mCurrentReport.getReport() != null
                && mCurrentReport.getReport().getPermissions().isReadOnly();
    }

    public boolean isSortable()
    {
        return mCurrentReport != null
                && mCurrentReport.getReport() != null
                && mCurrentReport.getReport().getPermissions().isSortable();
    }

    public boolean isPrintable()
    {
        return mCurrentReport != null
                && mCurrentReport.getReport() != null
                && mCurrentReport.getReport().getPermissions().isPrintable();
    }

    public boolean isOlapEnabled()
    {
        return mCurrentReport != null
                && mCurrentReport.getReport() != null
                && mCurrentReport.getReport().getPermissions().isOlapEnabled();
    }

    /**
     * Both report events rebuild the panel with the session and report carried by the event.
     */
    public void onItemAdded(ReportEvent event)
    {
        loadReport(event.getUserSession(), event.getReport());
    }

    public void onItemChanged(ReportEvent event)
    {
        loadReport(event.getUserSession(), event.getReport());
    }

    /**
     * Rebuilds with the current session and report before the base screen handles the event.
     */
    public void dataLoaded(DataEvent e)
    {
        loadReport(mUserSession, mCurrentReport);
        super.dataLoaded(e);
    }

    public void dataChanged(DataEvent e)
    {

    }

    public void drillLinked(DrillEvent e)
    {

    }

    public void drillLinked(DrillLinkEvent2 e)
    {

    }

    /**
     * Builds a new menu on every trigger and shows nothing unless the point is over a node.
     * Dimension nodes get a details action, enabled only when the data source is editable.
     * Database nodes get a details action that is always enabled. Expand All and Collapse All are
     * always added.
     */
    public void showPopupMenu(Component invoker, int x, int y)
    {
        Action action = null;
        JPopupMenu pMenu = new PopupMenu();
        // Returns null when the point is not over any row.
        TreePath p = mInfoTree.getPathForLocation(x, y);
        if (p != null)
        {
            HYABaseNode node = (HYABaseNode) p.getLastPathComponent();
            if (node.getNodeType() == 6)
            {
                action = new AbstractAction(node.getLabel())
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        getDataSource().showDetails();
                    }
                };
                pMenu.add(action);
                // A menu item built from an Action follows the Action's enabled state, so setting
                // it after adding still takes effect.
                action.setEnabled(getDataSource().isEditable());
                pMenu.addSeparator();
            }
            if (node.getNodeType() == 8)
            {
                action = new AbstractAction(node.getLabel()
                )
                {
                    public void actionPerformed(ActionEvent evt)
                    {
                        getDataSource().showDetails();
                    }
                };
                pMenu.add(action);
                pMenu.addSeparator();
            }
            action = new AbstractAction(res.getString("Expand_All"))
            {
                public void actionPerformed(ActionEvent evt)
                {
                    expandRows();
                }
            };
            pMenu.add(action);

            action = new AbstractAction(res.getString("Collapse_All"))
            {
                public void actionPerformed(ActionEvent evt)
                {
                    collapseRows();
                }
            };
            pMenu.add(action);

            showPopup(invoker, pMenu, x, y);
        }
    }
}
