/*
 * Builds a Swing panel for choosing the members of one OLAP dimension. On the left is a tree of
 * the dimension's top members and personal variable nodes, on the right a list of chosen nodes,
 * and below are label-mode radio buttons and Remove buttons. The constructor lays out the
 * components and passes the dimension to setDimension, which saves the selection as XML, fills the
 * list and tree, and attaches the mouse handlers. A left press toggles a node in or out of the
 * list through toggleSelection. A right press opens a context menu whose items come from the
 * server's valid selection modes, and picking one sets a member's mode, often after a further
 * dialog. validateInput copies the list back into the DimensionSelection, while onClose restores
 * the saved XML.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.ComponentWrapper;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.HYADNDMemList;
import com.brinera.analyzer.gui.HYADimSourceTree;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYAPopupMenu;
import com.brinera.analyzer.olap.Dimension2;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.LookupResult;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.FilterSetManager;
import com.brinera.analyzer.usersession_base.MemberQuery;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariablesSettings;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Implements ListSelectionListener so that valueChanged keeps the Remove buttons' enabled state in
 * step with the list. The list calls it, and so do the handlers after each edit, using synthetic
 * events.
 */
public class DimensionBrowserPanel extends BaseDialogPanel implements ListSelectionListener {
	/**
	 * Static, so one value is shared by every panel; when false, createPopupMenu leaves out the
	 * separator and Search item even where isSelectionModeAllowed(15) would allow them.
	 */
	public static boolean searchMenuEnabled = true;
	
	/**
	 * Field initializers run in declaration order, so res is loaded before DTS_NAMES below reads
	 * from it.
	 */
	protected ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dimBrowserPanelBundle);
	/**
	 * Labels for the date/time series submenu, indexed by a selection mode minus 14 in
	 * populateDateTimeSeriesMenu; for example mode 15 gives index 1, the Year_To_Date label. With
	 * eight entries, only modes 14 to 21 get a menu item.
	 */
	protected String[] DTS_NAMES = { 
			res.getString("History_To_Date"),
			res.getString("Year_To_Date"), 
			res.getString("Season_To_Date"), 
			res.getString("Period_To_Date"), 
			res.getString("Quarter_To_Date"), 
			res.getString("Month_To_Date"), 
			res.getString("Week_To_Date"),
	        res.getString("Day_To_Date") };	
	/**
	 * MessageFormat pattern for an attribute dimension menu item; the dimension's display text
	 * replaces {0}, so a dimension shown as Color becomes the item text Color...
	 */
	protected String ATTRIBUTE_DIMENSION_MENU_ITEM = "{0}...";

	//-----------------------------Members----------------------------	
	
	//Panels
	JPanel pnlLabels = new JPanel(new GridBagLayout());
	JPanel pnlButtons = new JPanel(new GridBagLayout());
	JPanel pnlBottom = new JPanel(new GridBagLayout());
	/**
	 * Tree on the left, selections list on the right; continuous layout is off, so the panes are
	 * laid out again only when a divider drag ends.
	 */
	JSplitPane splitBase = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false);	
	
	//Display mode radio buttons
	JRadioButton btnID;
	/**
	 * The four label-mode buttons share one ButtonGroup and one HYAComponentGroup; btnBoth is
	 * placed in the layout only when the data source reports isServerTypeThree.
	 */
	JRadioButton btnDesc;
	JRadioButton btnDefault;
	JRadioButton btnBoth;
	
	//Buttons
	JButton btnRemove = new JButton();
	/**
	 * Both start disabled; valueChanged, addSelectedMembers and addSelectedNode turn them on as
	 * the list fills.
	 */
	JButton btnRemoveAll = new JButton();

	//Data
	HYABaseNode mNodeLastSelected = null;
	/**
	 * mNodeLastSelected above is the node last pressed in the tree or list, and every context menu
	 * action works on it, so the mouse handlers set it before a popup is shown. mDimNode wraps the
	 * DimensionSelection being edited; setDimension assigns it and getResult returns it.
	 */
	HYABaseNode mDimNode = null;
	/**
	 * Filled by getOlapDBType from the server session type on first use and null until then.
	 */
	protected Integer mOlapDBType = null;
	/**
	 * Source of all server calls; the constructor reads its label mode at once, so it must not be
	 * null.
	 */
	protected ReportDataSource mDataSource = null;
	boolean success = true;
	
	/**
	 * Filled lazily by getSubVarList and then reused for the panel's lifetime.
	 */
	List mCachedSubVarList = null;
	/**
	 * Valid selection modes, fetched by createPopupMenu for the dimension of the first member it
	 * is given and reused for later menus.
	 */
	protected List mMemSelModeList = null;
	/**
	 * Renderer that setDimension installs on the tree; a new one is created on each call.
	 */
	protected ComponentWrapper mTreeRenderer;
	
	// stored for preservation and restoration:
	private String mPreservedDim = "";
	/**
	 * Created only when the constructor receives a non-null filters list; while null, setDimension
	 * adds no personal variable nodes. mPreservedDim above holds the XML that setDimension saves
	 * and that onClose replays.
	 */
	protected FilterSetManager mPVMgr = null;
	
	//Browser
	JScrollPane dimSourceScrollPane = new JScrollPane();
	/**
	 * Left pane; its model and root are rebuilt by setDimension.
	 */
	HYADimSourceTree dimSourceTree = new HYADimSourceTree();

	//Dimension Selections
	JScrollPane dimSelectionsScrollPane = new JScrollPane();
	/**
	 * Right pane; its model is a DefaultListModel, which toggleSelection, validateInput and the
	 * menu actions cast to directly.
	 */
	HYADNDMemList dimSelectionsList = new HYADNDMemList();

	//Menu	
	JMenu menuAttribute;
	/**
	 * The menu fields are reassigned each time addSelectionMenuItem builds a popup, so they refer
	 * to the items of the most recent menu only.
	 */
	JMenuItem menuSearch;
    JMenuItem menuSubVar;
    JMenuItem menuUDF1;
    JMenuItem menuUDF2;
    JMenuItem menuUDF3;
    JMenu menuDTS;

	IHYATransmitListener tmListener = null;		

	/**
	 * Create a DimensionBrowserPanel object to display a dimension.
	 * 
	 * @param dimension		A <code>HYABaseNode</code> or a <code>DimensionSelection</code>
	 * @param mDataSource	The <code>ReportDataSource</code> that is the originator of this dimension 
	 * @param filters		A list used to build the personal variable nodes, or <code>null</code>
	 * @param isFrontTier	Enables or disables the label mode radio buttons
	 */
	public DimensionBrowserPanel(Object dimension, ReportDataSource mDataSource, List filters, boolean isFrontTier) {
		// The panel itself is the IHYATransmitListener passed to every OLAP call. Inner classes use this
		// field instead of an outer-class reference.
		tmListener = this;
		this.mDataSource = mDataSource;
		// The data source's label mode sets the text of the Default button: 0, 1 and 3 map to the
		// ID, description and both labels, and any other value leaves modeLabel empty.
		int x = mDataSource.getLabelMode2();
		String modeLabel = "";
		switch (x){
		case 0:
			modeLabel = res.getString("Show_ID");
			break;
		case 1:
			modeLabel = res.getString("Show_Desc");
			break;
		case 3:
			modeLabel = res.getString("Show_Both");
			break;
		}
		// For example, with label mode 1 the Show_Default pattern is filled with the Show_Desc
		// text.
		String defaultLabel = MessageFormat.format(res.getString("Show_Default"), new String[]{modeLabel});

		// Set Names on all major components
		pnlButtons.setName("name_pnlButtons");
		btnRemove.setName("name_btnRemove");
		btnRemoveAll.setName("name_btnRemoveAll");
		splitBase.setName("name_pnlBase");
		pnlLabels.setName("name_pnlLabels");
		dimSourceScrollPane.setName("name_dimSourceScrollPane");
		dimSourceTree.setName("name_dimSourceTree");
		dimSelectionsScrollPane.setName("name_dimSelectionsScrollPane");
		dimSelectionsList.setName("name_dimSelectionsList");
		pnlBottom.setName("name_pnlBottom");
		
		// Register the dimSourceTree and dimSelectionsList so that tooltips can be displayed for full text
		ToolTipManager.sharedInstance().registerComponent(dimSourceTree);
		ToolTipManager.sharedInstance().registerComponent(dimSelectionsList);
		
		//Label mode radio buttons
		btnID = new JRadioButton();
		btnID.setName("name_btnID");
		// Each label-mode action stores its mode under the MODE key. The four action bodies are
		// identical and branch on MODE, so only the branch matching the button runs.
		btnID.setAction(new AbstractAction(res.getString("Show_ID")) {
			{
				putValue("MODE", "ID");
			}
			public void actionPerformed(ActionEvent e) {
				// Read at click time, so the Default button applies the data source's current
				// label mode even if it differs from the one used for the button text.
				int x = mDataSource.getLabelMode2();
				// Needs setDimension to have run, since mDimNode's user object is cast to
				// DimensionSelection here.
				DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
				// Explicit modes pass false as the second argument of setNameType, while Default
				// passes true with the data source mode x; selectDisplayMode later checks
				// isUseDefaultNameType to choose the button.
				if (((String)getValue("MODE")).equals("ID"))
					dimSel.setNameType(0, false);
				if (((String)getValue("MODE")).equals("DESC"))
					dimSel.setNameType(1, false);
				if (((String)getValue("MODE")).equals("BOTH"))
					dimSel.setNameType(3, false);
				if (((String)getValue("MODE")).equals("DEF"))
					dimSel.setNameType(x, true);
				// Both views are redrawn so node labels reflect the new name type.
				dimSelectionsList.updateUI();
				dimSourceTree.updateUI();
				// The dialog title is rebuilt from the dimension's display text after the change.
				String dimName = dimSel.getDisplayText();
				String theTitle = res.getString("Dimension_BrowserDialog_Title");
				Object[] args = new Object[] { dimName }; 
		        // getParentDialog walks up the component tree; when the panel is not inside an
		        // HYAGenericAppDialog, the title is left as it is.
		        Dialog parent = getParentDialog();
				if (parent != null) {
					parent.setTitle(MessageFormat.format(theTitle, args));
				}
			}
		});
		btnDesc = new JRadioButton();
		btnDesc.setName("name_btnDesc");
		// Same body as the ID action; MODE is DESC here, so setNameType(1, false) is applied.
		btnDesc.setAction(new AbstractAction(res.getString("Show_Desc")) {
			{
				putValue("MODE", "DESC");
			}
			public void actionPerformed(ActionEvent e) {
				int x = mDataSource.getLabelMode2();
				DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
				if (((String)getValue("MODE")).equals("ID"))
					dimSel.setNameType(0, false);
				if (((String)getValue("MODE")).equals("DESC"))
					dimSel.setNameType(1, false);
				if (((String)getValue("MODE")).equals("BOTH"))
					dimSel.setNameType(3, false);
				if (((String)getValue("MODE")).equals("DEF")){
					dimSel.setNameType(x, true);
				}
				dimSelectionsList.updateUI();
				dimSourceTree.updateUI();
				String dimName = dimSel.getDisplayText();
				String theTitle = res.getString("Dimension_BrowserDialog_Title");
				Object[] args = new Object[] { dimName }; 
		        Dialog parent = getParentDialog();
				if (parent != null) {
					parent.setTitle(MessageFormat.format(theTitle, args));
				}
			}
		});
		//set default
		btnDefault = new JRadioButton();
		btnDefault.setName("name_btnDefault");
		// Labelled with defaultLabel; MODE DEF applies the data source's current label mode with
		// the default flag set.
		btnDefault.setAction(new AbstractAction(defaultLabel) {
			{
				putValue("MODE", "DEF");
			}
			public void actionPerformed(ActionEvent e) {
				int x = mDataSource.getLabelMode2();
				DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
				if (((String)getValue("MODE")).equals("ID"))
					dimSel.setNameType(0, false);
				if (((String)getValue("MODE")).equals("DESC"))
					dimSel.setNameType(1, false);
				if (((String)getValue("MODE")).equals("BOTH"))
					dimSel.setNameType(3, false);
				if (((String)getValue("MODE")).equals("DEF"))
					dimSel.setNameType(x, true);
				dimSelectionsList.updateUI();
				dimSourceTree.updateUI();
				String dimName = dimSel.getDisplayText();
				String theTitle = res.getString("Dimension_BrowserDialog_Title");
				Object[] args = new Object[] { dimName }; 
		        Dialog parent = getParentDialog();
				if (parent != null) {
					parent.setTitle(MessageFormat.format(theTitle, args));
				}
			}
		});
		//both
		btnBoth = new JRadioButton();
		btnBoth.setName("name_btnBoth");
		// Same body again; MODE BOTH applies name type 3 with the default flag cleared.
		btnBoth.setAction(new AbstractAction(res.getString("Show_Both")) {
			{
				putValue("MODE", "BOTH");
			}
			public void actionPerformed(ActionEvent e) {
				int x = mDataSource.getLabelMode2();
				DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
				if (((String)getValue("MODE")).equals("ID"))
					dimSel.setNameType(0, false);
				if (((String)getValue("MODE")).equals("DESC"))
					dimSel.setNameType(1, false);
				if (((String)getValue("MODE")).equals("BOTH"))
					dimSel.setNameType(3, false);
				if (((String)getValue("MODE")).equals("DEF"))
					dimSel.setNameType(x, true);
				dimSelectionsList.updateUI();
				dimSourceTree.updateUI();
				String dimName = dimSel.getDisplayText();
				String theTitle = res.getString("Dimension_BrowserDialog_Title");
				Object[] args = new Object[] { dimName }; 
		        Dialog parent = getParentDialog();
				if (parent != null) {
					parent.setTitle(MessageFormat.format(theTitle, args));
				}
			}
		});
		
		// Selection List
		dimSelectionsList.setCellRenderer(new SelectionCellRenderer());
		// The panel listens to list selection changes to update the Remove buttons.
		dimSelectionsList.addListSelectionListener(this);

		// Group the label radio buttons so they can be enabled together
		HYAComponentGroup cg = new HYAComponentGroup(null);
		cg.addComponent(btnDesc);
		cg.addComponent(btnID);
		cg.addComponent(btnDefault);
		cg.addComponent(btnBoth);

		// Group the label mode radio buttons to enforce mutual exclusivity of selections
		ButtonGroup group = new ButtonGroup();
		group.add(btnDesc);
		group.add(btnID);
		group.add(btnDefault);
		group.add(btnBoth);

		// Remove starts disabled; valueChanged enables it once the list has a selected row.
		btnRemove.setText(res.getString("RemoveBtnText"));
		btnRemove.setToolTipText(res.getString("RemoveBtnText"));
		btnRemove.setEnabled(false);
		btnRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected entries are collected before removeNodes, so the loop below still
				// has them after they leave the list.
				Object oNodes[] = dimSelectionsList.getSelectedValues();
				dimSelectionsList.removeNodes(oNodes);

				//Set all selected objects to unselected
				boolean isDts = false;				
				// For each removed node, a Member's selection mode is reset to 0 and its mode info
				// cleared. Nodes whose member had mode 14, a date/time series entry, are not
				// toggled or repainted in the tree.
				for (int i = 0; i < oNodes.length; i++) {
					HYABaseNode node = (HYABaseNode)oNodes[i];

					isDts = false;
					// Reset per node so one node's mode does not carry over to the next.
					if (node.getUserObject() instanceof Member) {
						Member mem = (Member)node.getUserObject();
						// Read before setSelMode overwrites it with 0.
						isDts = (mem.getSelMode().intValue() == 14);
						mem.setSelMode(new Integer(0));
						mem.setSelModeInfo("");
					}

					// toggleSelection with false clears the node's selected flag, removes any
					// equal entry from the list and resets the mode again; nodeChanged then
					// repaints the tree row.
					if (!isDts) {
						toggleSelection(node, false);

						((DefaultTreeModel)dimSourceTree.getModel()).nodeChanged((HYABaseNode)oNodes[i]);
					}
				}				
			
				// A synthetic event recomputes the Remove button states after the list shrank.
				valueChanged(new ListSelectionEvent(this, 0, 0, true));
			}
		});

		btnRemoveAll.setText(res.getString("Remove_AllBtnText"));
		btnRemoveAll.setEnabled(false);		
		btnRemoveAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selects every row and reuses the Remove handler, so both buttons share one
				// removal path. setSelectionInterval notifies this panel's valueChanged, which
				// enables btnRemove first; doClick on a disabled button would not fire its
				// listener.
				dimSelectionsList.setSelectionInterval(0, dimSelectionsList.getModel().getSize()-1);
				// doClick runs btnRemove's listener synchronously, before this handler returns.
				btnRemove.doClick();
			}
		});

		this.setLayout(new BorderLayout());
		// Preferred size is 600 by 400; the left pane asks for 270 pixels wide and the divider
		// starts at 290.
		this.setPreferredSize(new Dimension(600, 400));

		//create panel borders	
		pnlLabels.setBorder(BorderFactory.createTitledBorder(res.getString("Dimension_Labels")));		
		pnlButtons.setBorder(BorderFactory.createTitledBorder(res.getString("Selection_Options")));		

		//Add components to the label mode panel
		pnlLabels.add(btnDefault, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlLabels.add(btnDesc, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), 0, 0));
		pnlLabels.add(btnID, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 0, 5), 0, 0));
		// The Both button is laid out only for data sources reporting isServerTypeThree, yet it
		// belongs to both button groups either way.
		if (mDataSource.isServerTypeThree()) {
			pnlLabels.add(btnBoth, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
		}     
		
		//Add components to the buttons panel
		pnlButtons.add(btnRemove, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
		pnlButtons.add(btnRemoveAll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));		

		//Add pnlLabels and pnlButtons to the bottom panel
		pnlBottom.add(pnlLabels, new GridBagConstraints(0, 0, 1, 1, 0.6, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
		pnlBottom.add(pnlButtons, new GridBagConstraints(1, 0, 1, 1, 0.4, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 0, 5, 5), 0, 0));

		dimSourceScrollPane.getViewport().add(dimSourceTree);
		dimSourceScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("BrowseBorderTitle")));		
		// Preferred width of 270 for the tree pane; the divider location set below decides where
		// the split starts.
		dimSourceScrollPane.setPreferredSize(new Dimension(270, 0));		

		dimSelectionsScrollPane.getViewport().add(dimSelectionsList);		
		dimSelectionsScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("SelectionsBorderTitle")));		

		splitBase.setLeftComponent(dimSourceScrollPane);
		splitBase.setRightComponent(dimSelectionsScrollPane);
		splitBase.setDividerLocation(290);

		this.add(splitBase, BorderLayout.CENTER);
		this.add(pnlBottom, BorderLayout.SOUTH);

		// set up the Personal Variable support
		if (filters != null)
			mPVMgr = new FilterSetManager(filters);

		// initialize the dimension data
		setDimension(dimension);
		
		// enable or disable the label mode radio buttons
		cg.setEnabled(isFrontTier);		
	}

	/**
	 * Returns the <code>HYABaseNode</code> object holding the
	 * dimension being browsed.
	 */ 	
	public Object getResult() {
		// Returns the node, not the DimensionSelection; validateInput rewrites the
		// DimensionSelection inside this node from the list.
		return mDimNode;
	}

	/**
	 * Chooses the radio button for the stored name type: the default flag wins, then 1, 0 and 3
	 * map to Desc, ID and Both, and any other value falls back to Default. setSelected does not
	 * fire the buttons' actions, so the selection itself is not changed here.
	 */
	private void selectDisplayMode(DimensionSelection dimSel) {
		if (dimSel.isUseDefaultNameType())
			btnDefault.setSelected(true);
		else {
			switch (dimSel.getNameType()) {
				case 1:
					btnDesc.setSelected(true);
					break;
				case 0:
					btnID.setSelected(true);
					break;
				case 3:
					btnBoth.setSelected(true);
					break;
				default:
					btnDefault.setSelected(true);
			
			}
		}
	}
	
	/**
	 * Writes the mode into the node's Member, so the caller must pass a node whose user object is
	 * a Member; the tree then redraws that node's state.
	 */
	private void setMemberSelectionMode(HYABaseNode node, Integer mode) {
		((Member)node.getUserObject()).setSelMode(mode);

		dimSourceTree.refreshNodeState(node);
	}
	
	/**
	 * Marks a node selected or unselected, mirrors that in the list, and returns the node it
	 * actually used. When an equal node is already in the list, that list node replaces the
	 * argument, so no duplicate is added. Callers that store the return value, such as the menu
	 * actions assigning mNodeLastSelected, then work on the listed copy. Deselecting a node
	 * holding a Member also resets its mode to 0.
	 */
	private HYABaseNode toggleSelection(HYABaseNode node, boolean isSelection) {
		// toggle the "saved" selection flag and update the list accordingly
		
		// search for this node in the list, since it may or may not already be in the
		// list of selected nodes.  If found, return a reference to the node the list
		// was already using.
		HYABaseNode otherNode = HYABaseNode.findNodeFor(node.getUserObject(), Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray()));
		if (otherNode != null)
			node = otherNode;
		
		node.setSelected(isSelection);
		// addNode or removeNode is chosen by the flag just set on the node.
		if (node.isSelected()) 
			dimSelectionsList.addNode(node);
		else 
			dimSelectionsList.removeNode(node);

		// reset the member selection mode as necessary
		if (!isSelection && node.getUserObject() instanceof Member) {
			setMemberSelectionMode(node, new Integer(0));
		}
		
		// update the icons
		((DefaultTreeModel)dimSourceTree.getModel()).nodeChanged(node);
		dimSourceTree.refreshNodeState(node);
		node.updateState();
		dimSelectionsList.updateUI();
			
		return node;
	}
	 
	/**
	 * Assigns the dimension selection parameters.
	 *
	 * @param dimension		A <code>HYABaseNode</code> or a <code>DimensionSelection</code>
	 */ 	
	public void setDimension(Object dimension) {
		// A HYABaseNode is used as given, and a DimensionSelection is wrapped in a new node of
		// type 6 named after it. Any other argument, including null, leaves mDimNode unchanged.
		if (dimension instanceof HYABaseNode) {
				mDimNode = (HYABaseNode)dimension;
		}
		else if (dimension instanceof DimensionSelection) {
			mDimNode = new HYABaseNode(dimension, ((DimensionSelection)dimension).getName(), 6);
		}

		// The user object is cast here to DimensionSelection and in addSelectedMembers to
		// Dimension2, so it must be both.
		DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
		// Saved before any editing; onClose replays it with objectFromXML to undo changes made
		// while the dialog was open.
		mPreservedDim = dimSel.objectToXMLString();
		// Only sets the radio button state and does not change dimSel.
		selectDisplayMode(dimSel);		
		
		// create & populate selections list
		DefaultListModel selectionsListModel = new DefaultListModel();
		dimSelectionsList.setModel(selectionsListModel);
		// Members already selected in the dimension are added as type 14 nodes, enabling Remove
		// All if there was at least one.
		addSelectedMembers(mDimNode);
		
		// create root node
		DefaultMutableTreeNode rootNode = new HYABaseNode(mDataSource.getServerSession(), mDataSource.getServerSession().getName(), 8);
		// The root row is visible but has no expand handle; row 0 is the root.
		dimSourceTree.setShowsRootHandles(false);
		dimSourceTree.setRootVisible(true);

		// add the dimension's top members under the root node
		String dimName = dimSel.getName();
		try {	
			// Top members come from the server, and a clone of each, not the returned object,
			// becomes the tree node under the root.
			List topMems = mDataSource.getOLAP().getTopMembers(tmListener, dimName);
						
			for (Iterator iter = topMems.iterator(); iter.hasNext(); ) {
				Member mem = (Member)iter.next();
				mem = (Member)mem.clone();
				rootNode.add(dimSourceTree.createTreeNode(selectionsListModel, mem));
			}					
		}
		catch (Exception ex) {
			// A failure is only logged; the tree then shows the root with any personal variable
			// nodes and no members.
			HYAUtil.logException(ex);
		}

		// add the personal variable nodes at the end of the root node		
		if (mPVMgr != null) {
			// Personal variable nodes are built for the session id and this dimension. Selected
			// ones go into the list through addSelectedNode, and a tree node created from each,
			// flagged as a personal variable, is appended after the members.
			List pvList = mPVMgr.buildTreeNodes(String.valueOf(mDataSource.getServerSession().getId()), dimSel);

			for (int pnv = 0; pnv < pvList.size(); pnv++) {
				addSelectedNode((HYABaseNode)pvList.get(pnv));
				
				HYABaseNode myNode = dimSourceTree.createTreeNode((HYABaseNode)pvList.get(pnv));
				myNode.setPersonalVariable(true);
				rootNode.add(myNode);
			}
		}

		// hook up the members root node to the dimension tree
		dimSourceTree.setDataSource(mDataSource);
		// asksAllowsChildren is true, so whether a row is drawn as a leaf follows each node's
		// allowsChildren flag rather than its child count.
		dimSourceTree.setModel(new DefaultTreeModel(rootNode, true));				

		// A new renderer on every call, used by the tree for each cell.
		mTreeRenderer = new ComponentWrapper();
		dimSourceTree.setCellRenderer(mTreeRenderer);
		dimSourceTree.bindSelectionModel(selectionsListModel);
		// Row 1, the first child, is collapsed and row 0, the root, is expanded, so the top
		// members show without their children.
		dimSourceTree.collapseRow(1);
		dimSourceTree.expandRow(0);

		// Tree press handler: presses off a node or on a DatabaseInfo node are ignored. Otherwise
		// the node is remembered for the context menu, and a selectable node either gets the
		// member menu on a right press or is toggled on any other press.
		dimSourceTree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				HYABaseNode node = getNodeAt(e.getX(), e.getY());

				if (node == null)					
					return;

				//If it is a database info node then it's not selectable:
				if (node.getUserObject() instanceof DatabaseInfo) {
					return;
				}
								
				//Remember the node for the context menu actions
				mNodeLastSelected = node;

				// A right press on a selectable node that does not hold a Member shows no menu and
				// only updates the buttons.
				if (node.isSelectable()) {
					//Check and see if the correct mouse button is pressed
					if (e.isMetaDown()) {
						if (node.getUserObject() instanceof Member) {
							Member mem = (Member)node.getUserObject();
							HYAPopupMenu popup = createPopupMenu(mem);
							popup.show((Component)e.getSource(), e.getX(), e.getY());
						}
					}
					else {
						// Flips the node's selection; the node returned by toggleSelection is not
						// kept here.
						toggleSelection(node, !node.isSelected());
					}

					// Runs for right and left presses alike, refreshing the Remove buttons.
					valueChanged(new ListSelectionEvent(this, 0, 0, true));
				} 
			}
		});	

		// List press handler: remembers the pressed entry and opens the member menu on a right
		// press; a left press only refreshes the buttons and leaves row selection to the list.
		dimSelectionsList.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				HYABaseNode node = null; 
				// Get position of pressed item.
				int index = dimSelectionsList.locationToIndex(e.getPoint());		
				if (index>=0)
					node = (HYABaseNode) (dimSelectionsList.getModel().getElementAt(index));

				if (node != null) {
					//Remember the node for the context menu actions
					mNodeLastSelected = node;

					//Check and see if the correct mouse button is pressed
					if (e.isMetaDown()) {
						if (node.getUserObject() instanceof Member) {								
							Member mem = (Member)node.getUserObject();
							HYAPopupMenu popup = createPopupMenu(mem);								
							popup.show((Component)e.getSource(), e.getX(), e.getY());
						}
					}				
					valueChanged(new ListSelectionEvent(this, 0, 0, true));	        			        
				}
			}
		});	
	}

	/**
	 * Get a <code>HYABaseNode</code> at a coordinate.
	 * 
	 * @param x				A <code>int</code> x Location
	 * @param y				A <code>int</code> y Location
	 * @return				A <code>HYABaseNode</code> object
	 */ 	
	public HYABaseNode getNodeAt(int x, int y) {
		//get the dimension
		int row = dimSourceTree.getRowForLocation(x, y);
		// getRowForLocation gives -1 when the point is on no row, getPathForRow then returns null,
		// and so does this method.
		TreePath path = dimSourceTree.getPathForRow(row);
		if (path != null)		
			return (HYABaseNode)(path.getLastPathComponent());

		return null;
	}

	/**
	 * Adds the dimension's selected members to the selections list.
	 * 
	 * @param root			A <code>HYABaseNode</code> object
	 */ 	
	public void addSelectedMembers(HYABaseNode root) {		
		// The root's user object must be a Dimension2; each of its selected members is wrapped in
		// a type 14 node named after the member.
		Dimension2 d2 = (Dimension2)root.getUserObject();
		List selectedMems = d2.getSelectedMembers();

		boolean bToggle = false;
		for (Iterator iter = selectedMems.iterator(); iter.hasNext(); ) {
			Member mem = (Member)iter.next();
			dimSelectionsList.addNode(new HYABaseNode(mem, mem.getName(), 14));
			bToggle = true;
		}

		// Remove All ends up enabled when at least one member was added and disabled when none
		// were.
		btnRemoveAll.setEnabled(bToggle);
	}
	
	/**
	 * Adds a node to the list of selected items if the node is selected.
	 * 
	 * @param node			New HYABaseNode to be added
	 */ 	
	public void addSelectedNode(HYABaseNode node) {
		
		// Unselected nodes are ignored; this method can enable Remove All but never disables it.
		if (node.isSelected()) {
			dimSelectionsList.addNode(node);

			btnRemoveAll.setEnabled(true);
		}

	}
		
	/**
	 * Stores the current selections in the dimension selection.  Always returns <code>true</code>.
	 */ 	
	public boolean validateInput() {
	    //recreate the list of selections
	    DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
	    Enumeration elements = ((DefaultListModel)dimSelectionsList.getModel()).elements();
	    // Members and personal variables are cleared on the selection, then rebuilt from the list
	    // in list order.
	    dimSel.clearSelectedMembers();
		dimSel.clearPersonalVariables();
	    while (elements.hasMoreElements()) {
	        HYABaseNode node = (HYABaseNode) elements.nextElement();
	        Object nodeObj = node.getUserObject();
	        if(nodeObj instanceof Member) {//Handle members only here not DatabaseObjects
	            Member mem = (Member)nodeObj;
	            // Each member is written with its own current selection mode, so the modes chosen
	            // through the menus reach the DimensionSelection here.
	            mDataSource.setMemberSelection(dimSel, mem, mem.getSelMode());
	        }
			
			// Personal variable entries add their OLAP form; entries of other types are skipped.
			if (nodeObj instanceof PersonalVariablesSettings) {
				dimSel.putPersonalVariable(((PersonalVariablesSettings)nodeObj).getOLAPPV());
			}
	    }
	    return true;
	}

	/**
	 * Restores the user's selections from before entering the <code>Dimension Browser</code> dialog.
	 */ 	
	public void onClose() {
		// Replays the XML saved by setDimension, so changes written by validateInput are undone as
		// well if onClose runs after it.
		DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
		dimSel.objectFromXML(mPreservedDim);
	}

	/**
	 * Add a selection item to the menu.
	 * 
	 * @param menu 			A <code>HYAPopupMenu</code> object
	 * @param selMode		A <code>int</code> selection mode code
	 * @param member		A <code>Member</code> Object
	 */
	private void addSelectionMenuItem(HYAPopupMenu menu, int selMode, Member member) {
        // Only the default branch uses menuItem; the special modes store their items in fields.
        JMenuItem menuItem = null;
        
        // setAction replaces the text given to the JMenuItem constructor with the action's name,
        // so the visible label comes from createSelectAction. Modes 12 and 23 build an action for
        // their own mode, 13 and 14 become submenus filled from the server, 30 to 32 get plain
        // items, and any other mode becomes a check box item.
        switch(selMode) {           
        case 12:
        case 23: 
            menuSubVar = new JMenuItem(res.getString("SubstitutionMenuItem"));
            menuSubVar.setName("name_menuSubVar");
            AbstractAction subVarAction = createSelectAction(selMode);
            menuSubVar.setAction(subVarAction);
            updateItemSelected(menuSubVar, member, subVarAction);
            updateItemEnabled(menuSubVar, member);
            menu.add(menuSubVar);
            break;
        case 13:
            // Filled by populateAttributeMenu, which leaves it disabled when the dimension has no
            // attribute dimensions.
            menuAttribute = new JMenu(res.getString("Attribute_MenuItem"));
            menuAttribute.setName("name_menuAttribute");
            populateAttributeMenu(menuAttribute);
            menu.add(menuAttribute);
            break;
        case 14:
            // populateDateTimeSeriesMenu enables this submenu only when the server reports
            // dimension type 2.
            menuDTS = new JMenu(res.getString("Date_Time_SeriesMenuItem"));
            menuDTS.setName("name_menuDTS");
            populateDateTimeSeriesMenu(menuDTS);  
            menu.add(menuDTS);
            break;
        case 30:
            menuUDF1 = new JMenuItem(res.getString("UserDefinedField1"));
            menuUDF1.setName("name_menuUDF1");
            AbstractAction udf1Action = createSelectAction(selMode);
            menuUDF1.setAction(udf1Action);
            updateItemSelected(menuUDF1, member, udf1Action);
            updateItemEnabled(menuUDF1, member);
            menu.add(menuUDF1);
            break;
        case 31:
            menuUDF2 = new JMenuItem(res.getString("UserDefinedField2"));
            menuUDF2.setName("name_menuUDF2");
            AbstractAction udf2Action = createSelectAction(selMode);
            menuUDF2.setAction(udf2Action);
            updateItemSelected(menuUDF2, member, udf2Action);
            updateItemEnabled(menuUDF2, member);
            menu.add(menuUDF2);
            break;
        case 32:
            menuUDF3 = new JMenuItem(res.getString("UserDefinedField3"));
            menuUDF3.setName("name_menuUDF3");
            AbstractAction udf3Action = createSelectAction(selMode);
            menuUDF3.setAction(udf3Action);
            updateItemSelected(menuUDF3, member, udf3Action);
            updateItemEnabled(menuUDF3, member);
            menu.add(menuUDF3);
            break;
        default:
            // A check box item, so updateItemSelected can show a tick when the member already has
            // this mode.
            menuItem = new JCheckBoxMenuItem();
            menuItem.setName("name_menuItem");
            AbstractAction tempAction = createSelectAction(selMode);
            menuItem.setAction(tempAction);
            
            updateItemSelected(menuItem, member, tempAction);
            updateItemEnabled(menuItem, member);             
            menu.add(menuItem);
            break;
        }
   
	}
	
	/**
	 * Builds the action behind one context menu item for a selection mode. The name comes from a
	 * resource for each known mode, falling back to a fixed English text, and the mode is stored
	 * under SELECTIONMODE for updateItemSelected. When triggered, the action works on
	 * mNodeLastSelected: many modes open a dialog first, and if bShowProperties is still true at
	 * the end, the chosen mode is written to the node's member.
	 */
	private AbstractAction createSelectAction(final int PARAM_SEL_MODE) {
		AbstractAction action = null;
		String sActionName = null;		

		switch (PARAM_SEL_MODE) {
			case 22: 
				sActionName = res.getString("Sel_All_Members");
				break;				
			case 23:
				sActionName = res.getString("Sel_MemberList");
				break;
			case 24:
				sActionName = res.getString("Sel_RelativeMember");
				break;
			case 25:
				sActionName = res.getString("Sel_CommonChildren");
				break;
			case 1: 
				sActionName = res.getString("Also_Select_ChildrenMenuItem");
				break;
			case 2: 
				sActionName = res.getString("Also_SelectMenuItem");
				break;
			case 4: 
				sActionName = res.getString("Also_Select_AncestorsMenuItem");
				break;
			case 3: 
				sActionName = res.getString("Select_ParentMenuItem");
				break;
			case 11:
				sActionName = res.getString("Also_Select_Subset_MenuItem"); 
				break;
            case 12:
                sActionName = res.getString("SubstitutionMenuItem");
                break;
			case 7: 
				sActionName = res.getString("Select_Dim_TopMenuItem");
				break;
			case 6:
				sActionName = res.getString("Select_Dim_BottomMenuItem"); 
				break;
			case 8:
				sActionName = res.getString("Also_SelectLevelMenuItem"); 
				break;
			case 9:
				sActionName = res.getString("Also_SelectGenerationMenuItem"); 
				break;
			case 10:
				sActionName = res.getString("Also_Select_Previous_MenuItem"); 
				break;
			case 5: 
				sActionName = res.getString("Also_Select_SiblingsMenuItem");
				break;
            case 30:
                sActionName = res.getString("UserDefinedField1");
                break;
            case 31:
                sActionName = res.getString("UserDefinedField2");
                break;
            case 32:
                sActionName = res.getString("UserDefinedField3");
                break;
			default: 			
				sActionName = "Action Name Not Found";
		}
		
		action = new AbstractAction(sActionName, null) {
			Integer mSelectMode;
			
			{
				// The initializer runs when the action is built, storing the mode where
				// updateItemSelected reads it.
				mSelectMode = new Integer(PARAM_SEL_MODE);
				putValue("SELECTIONMODE", mSelectMode);
			}

			public void actionPerformed(ActionEvent e) {
				// Decides whether the shared step after the switch applies selMode to the pressed
				// node; branches that add their own list entries set it false.
				boolean bShowProperties = true;

				if (mNodeLastSelected != null) {
					if (mNodeLastSelected.getUserObject() instanceof Member) {
						// Starts at 0, so a branch that keeps bShowProperties true without setting
						// selMode clears the pressed member's mode.
						Integer selMode = new Integer(0);
						Member mem = (Member)mNodeLastSelected.getUserObject();
                        // Starting number for the relative member and previous dialogs when the
                        // member has no stored number.
                        int num=1;
                                         
						switch(mSelectMode.intValue()){
                            // Common children: the descendants of every top member are gathered
                            // and offered in a list dialog. On OK the pressed member gets mode 25
                            // with the chosen member's formatted name as its mode info.
                            case 25:
                                {
                                    try {
                                        List topMems = mDataSource.getOLAP()
                                                .getTopMembers(tmListener,mem.getDimName());
                                        List completeChildren = new LinkedList();
                                        for(int i=0; i<topMems.size(); i++) {
                                            List children = null;
                                            try {
                                                // A failure for one top member just leaves its
                                                // descendants out of the choice list.
                                                children = mDataSource.getMemberDescendants(null,(Member)topMems.get(i));
                                            } catch (Exception ex) {}
                                            if(children != null) {
                                                completeChildren.addAll(children);
                                            }       
                                        }
                                        
                                        HYAGenericAppDialog dlg = DialogFactory.createMemberListChoiceDialog(null,completeChildren,
                                                0,
                                                res.getString("Common_Children_Title"),
                                                res.getString("Common_Children_Desc"));
    									
                                        if(dlg != null){
                                            dlg.show();                                        
                                            // Cancelling sets bShowProperties false, so the shared
                                            // step leaves the mode alone.
                                            bShowProperties = dlg.wasSuccessful();                                        
                                            if (bShowProperties) {
                                                
                                                Member retMem= null;
                                                Object obj  = ((ListValueDialog)dlg.getContent()).getSelectedValue();
                                                if(obj instanceof Member) {
                                                    retMem= (Member)obj;
                                                    
                                                }
                                                // The shared step writes mode 25 again through
                                                // setMemberSelectionMode, which also refreshes the
                                                // tree node.
                                                mem.setSelMode(new Integer(25));
                                                mem.setSelModeInfo(retMem.formatName(false, false));
                                                // Keeps the node toggleSelection returns, which is
                                                // the existing list entry when the member was
                                                // already listed.
                                                mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
                                                selMode = new Integer(mSelectMode.intValue());                                                
                                            }                               
                                        }                            
                                    } catch (HYAException se1) {
                                        // After an error raised before the dialog is shown,
                                        // bShowProperties is still true and selMode 0, so the
                                        // shared step sets the member's mode to 0.
                                        HYADialogFactory.showErrorDialog(null, null,
                                        res.getString("Error_Retrieving_Members"), "");
                                    }
                                    break;
                                }
							// Member list: a named list is picked and added as a separate clone of
							// the member, named after the list with mode 23, unless an equal node
							// is already listed. The pressed member itself is not changed when OK
							// is chosen.
							case 23:
							{
								List memName = getMemberNames();
								HYAGenericAppDialog dlg = null;
								// getMemberNames returns null after a server error, which leads to
								// the info dialog below just like an empty list.
								if (memName != null && memName.size() > 0) {
									dlg = DialogFactory.createMemberListChoiceDialog(null,memName,0,
															  res.getString("Choose_MemberList"),
															  res.getString("Sel_MemberList_Desc"));
									dlg.show();
									
									if (dlg.wasSuccessful()) {
										String memberListName = (String) ((ListValueDialog) dlg.getContent()).getSelectedValue();
										
										if (memberListName != null && memberListName.length() > 0) {
                                            Member retMem= (Member)mem.clone();
											retMem.setName(memberListName);
                                            retMem.setAlias(memberListName);
                                            retMem.setSelMode(new Integer(23));
                                            retMem.setSelModeInfo(null);
                                             
		                                    // findNodeFor checks the list for an equal node so the
		                                    // same member list is not added twice.
		                                    if (HYABaseNode.findNodeFor(retMem, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {
		                                        HYABaseNode node = new HYABaseNode(retMem, retMem.getName(), 14);
		                                        toggleSelection(node, true);
		                                    }
										}
										// Set only on OK; on cancel bShowProperties stays true
										// with selMode 0, so the shared step resets the pressed
										// member's mode to 0.
										bShowProperties = false;
									}
								}
								else {
									HYADialogFactory.showInfoDialog((IHYADialogOnShowListener)null, (Component)null, res.getString("Error_MemberList"), res.getString("Choose_MemberList"));									
								}
								
								break;
							} 
							// Date/time series modes: a clone of the member with mode 6 is
							// resolved on the server and offered with the substitution variables
							// in a choice dialog. A chosen member is used as it is, while a chosen
							// string becomes a $-prefixed variable name whose resolved name is
							// looked up. A copy with mode 14 and the series mode as its info is
							// then added to the list model unless an equal node is listed.
							case 14:
							case 15:
							case 16:
							case 17:
							case 18:
							case 19:
							case 20:
							case 21:
							{

								List dimensionsList = getSubVarList();
								Member retMem= null;
								retMem = (Member)mem.clone();
								retMem.setSelMode(new Integer(6));
								
								try {									
									// resolveMember2 runs before the dialog is built, so a resolve
									// failure goes to the catch below and no dialog is shown.
									HYAGenericAppDialog dlg = DialogFactory.createChoiceWithMemberDialog((Frame)null, dimensionsList, mDataSource.resolveMember2(null, retMem, Boolean.FALSE));
									
									if (dlg != null) {
										dlg.show();
									}
									
									if (dlg.wasSuccessful()) {
										Object obj  = ((ChoicePanel2)dlg.getContent()).getChoice();
										if(obj instanceof Member) {
											retMem= (Member)obj;
										} else {
                                            // For example, a chosen variable CurMonth becomes the
                                            // name and alias $CurMonth; a failed lookup leaves its
                                            // resolved name null.
                                            retMem.setName("$"+(String) obj);
                                            retMem.setAlias("$"+(String) obj);
											
											String resolvedName = null;
                                            try {
                                                resolvedName = mDataSource.resolveSubVar2(tmListener,retMem.getName(), retMem.getDimName()).getFormattedName();
                                            }
                                            catch (HYAException ex) {                                        
                                            }
                                            retMem.setSubVarResolvedName(resolvedName);
										}
									
										HYABaseNode tempNode = null;
										Member tempMem= new Member();
										retMem.copyTo(tempMem);
										// A server session type of 2 is recorded on the copy as
										// the isVirtCube flag.
										boolean isVirtCube = mDataSource.getServerSession().getType().intValue()==2;
										tempMem.setFlag("isVirtCube", isVirtCube);
										tempMem.setSelMode(new Integer(14));
										tempMem.setSelModeInfo((mSelectMode).toString());
										//Need to check if this member was already selected, then don't add it again.
										if (HYABaseNode.findNodeFor(tempMem, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {							
											tempNode = new HYABaseNode(tempMem, tempMem.getName(), 14);
											// Added straight to the model, bypassing
											// toggleSelection, so the pressed tree node's own
											// state is not changed.
											tempNode.setSelected(true);
											((DefaultListModel)dimSelectionsList.getModel()).addElement(tempNode);
										}

									}
									// Set whether or not the dialog was confirmed, leaving the
									// pressed member's mode alone; an HYAException skips this
									// line, and the shared step then resets that mode to 0.
									bShowProperties = false;
								} catch (HYAException expt) {	
									HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("Error_Resolving_Member"), expt);
								}
								
								break;
							}
							// Substitution variable: the chosen variable must be valid for the
							// member's dimension. A clone named $ plus the variable, with mode 0,
							// is added through toggleSelection, and its resolved name is looked up
							// afterwards.
							case 12:
							{
								List subvars = getSubVarList();
								
								HYABaseNode tempNode = null;
								Member retMem= null;
								
								// With no variables, an info dialog is shown and bShowProperties
								// stays true, so the shared step resets the pressed member's mode
								// to 0.
								if(subvars.size()>0){									
									HYAGenericAppDialog dlg = DialogFactory.createSubstitutionVariableDialog(null, subvars, 0);
									boolean isValidSubVar = false;
									String subvarName = "";
									// The choice dialog is shown again until the variable is valid
									// for this dimension or the user cancels. An HYAException
									// is reported and leaves the variable invalid, so the dialog reappears.
									while (!isValidSubVar){	
										if (dlg != null) {
											dlg.show();
		                                }
		                                       
		                                // Cancel sets bShowProperties false and leaves the loop
		                                // through the break below.
		                                bShowProperties = dlg.wasSuccessful();

		                                if (bShowProperties){
		                                	subvarName = (String) ((ChoicePanel)dlg.getContent()).getDefaultItem();
		
											try {
												isValidSubVar = mDataSource.isValidSubVarForDim2(tmListener,subvarName,mem.getDimName());
												if(!isValidSubVar){
													HYADialogFactory.showErrorDialog(null, null,
                                                            MessageFormat.format(res.getString("Invalid_SubVar"), subvarName, mem.getDimName()),
															"");
												}
											} catch (HYAException ex) {
												HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null,
														MessageFormat.format(res.getString("Invalid_SubVar"), subvarName, mem.getDimName()), ex);
											}
		                                } else
		                                	break;
	                                }
									// Both flags are true only after OK on a variable the server
									// accepted for this dimension.
									if(isValidSubVar && bShowProperties){
										retMem = (Member)mem.clone();
	                                	retMem.setName("$"+subvarName);
	                                    retMem.setAlias(retMem.getName());
	                                    retMem.setSelMode(new Integer(0));
	                                    retMem.setSelModeInfo(null);
	                                     
			                            if (HYABaseNode.findNodeFor(retMem, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {
			                                tempNode = new HYABaseNode(retMem, retMem.getName(), 14);
			                                // The resolved name set below is stored on retMem
			                                // itself, which is the listed object when this clone
			                                // was added.
			                                toggleSelection(tempNode, true);
			                            }
		                                
		                                //query cube for sub var
		                                String resolvedName = null;
		                                try {
		                                    // A resolve failure leaves the resolved name null
		                                    // rather than aborting the selection.
		                                    resolvedName = mDataSource.resolveSubVar2(tmListener,retMem.getName(), retMem.getDimName()).getFormattedName();
		                                }
		                                catch (HYAException ex) {                                        
		                                }
		                                retMem.setSubVarResolvedName(resolvedName);
									}
									
				                    // The pressed member's own mode is not touched in this branch,
				                    // whatever the outcome.
				                    bShowProperties = false;
								} else{
									HYADialogFactory.showInfoDialog((IHYADialogOnShowListener)null, (Component)null, res.getString("No_SubVars_Defined"), "");
								}
								
								break;
                            }
                            // User-defined fields: a clone carrying the field mode as its UDF mode
                            // is edited in a dialog. On OK the dialog's result member is added
                            // unless an equal node is listed, and the pressed member is left
                            // unchanged either way.
                            case 30:
                            case 31:
                            case 32:
                            {
                                Member retMem= (Member)mem.clone();
                                retMem.setUdfSelMode(mSelectMode.intValue());
                                {
                                    HYAGenericAppDialog dlg = DialogFactory.createUdfDialog(null, retMem);
                                    dlg.show();
                                    if (dlg.wasSuccessful()) // OK was clicked
                                    {
                                        Member o = (Member)
                                            ((UserDefinedFieldDialog)dlg.getContent()).getResult();
          
                                         
                                        if (HYABaseNode.findNodeFor(o, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {
                                            HYABaseNode tempNode = new HYABaseNode(o, o.getName(), 14);
                                            toggleSelection(tempNode, true);
                                        }
                                    }
                                }
                                bShowProperties = false;
                                break;
                            }
                            // Numeric modes: when the member already has mode 10 or 24, its stored
                            // info is parsed as the starting number, so info 3 opens the dialog at
                            // 3; otherwise it starts at 1. Mode 10 opens
                            // createRelativeMemberDialog and mode 24 opens
                            // createSelectPreviousDialog.
                            case 10:
                            case 24:
							{
                                HYAGenericAppDialog dlg = null;
								NumberInputDialog nDlg = null;
                                if (mem.getSelMode().intValue() == 10 || mem.getSelMode().intValue() == 24) {
									String lastNum = mem.getSelModeInfo();
									try {
										// Non-numeric stored info is logged and the starting
										// number stays 1.
										num = Integer.parseInt(lastNum);
									} catch (NumberFormatException ex) {
										HYAUtil.logException(ex);
									}
								}
                                
								if (mSelectMode.intValue() == 10) 
					                dlg = DialogFactory.createRelativeMemberDialog(null, num);
                                else
                                    dlg = DialogFactory.createSelectPreviousDialog(null, num);
                                
								if (dlg != null) {
									dlg.show();
								}
								
								bShowProperties = dlg.wasSuccessful();								
								
		                        if (bShowProperties) {
									nDlg = (NumberInputDialog)dlg.getContent();
									num = nDlg.getNumber();
									// The number is stored as text in the mode info, so 5 becomes
									// "5", and the shared step then sets the mode to 10 or 24.
									mem.setSelModeInfo(new Integer(num).toString());
									mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
									selMode = new Integer(mSelectMode.intValue());
								}
								
								break;
							}
                            // Subset: the dialog receives the pressed member itself. selMode is
                            // read from the member after the dialog closes, so on OK the shared
                            // step keeps the mode the member has at that point.
                            case 11:
							{
                                HYAGenericAppDialog dlg = null;
                                Frame parentFrame = (Frame)null;
                                dlg = DialogFactory.createSubsetDialog(parentFrame, mDataSource, mem);
                                if (dlg != null) {
                                    dlg.show();
                                }
              
                                selMode = new Integer(mem.getSelMode().intValue());
                                bShowProperties = dlg.wasSuccessful();

                                if (bShowProperties) {
                                    mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
                                }
                                
								break;
							}
                            // Plain modes toggle: choosing the mode the member already has clears
                            // it to 0, so picking mode 5 twice turns it off. The node is listed in
                            // both cases, even when its mode becomes 0.
                            default:
                                if (mem.getSelMode().intValue() == mSelectMode.intValue()) {
                                    selMode = new Integer(0);
                                } else {
                                    selMode = mSelectMode;
                                }
                                mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
							 
                            break;
							
						}

						// Shared step: applies selMode to the pressed node's member and redraws;
						// branches that set bShowProperties false skip it.
						if (bShowProperties) {
							setMemberSelectionMode(mNodeLastSelected, selMode);
							mNodeLastSelected.updateState();
							dimSelectionsList.updateUI();
						}

						// Refreshes the Remove buttons after every branch, including cancelled
						// ones.
						valueChanged(new ListSelectionEvent(this, 0, 0, true));
					}
				}
			}

		};
		
		return action;
	}
	
	/**
	 * Determine whether a selection item should be displayed in the context menu.
	 * 
	 * @param selMode 		A selection mode code
	 * @return boolean		<code>true</code> indicates that the context menu item should be displayed; <code>
	 * 							false</code> indicates that the menu item should not be displayed
	 */
	private boolean isSelectionModeAllowed(int selMode) {		
		// Database type 1 allows every mode. For types 2 and 3 only mode 15 can be allowed: type 3
		// allows it, type 2 does not, and any other mode is refused. Any other database type
		// refuses all modes.
		boolean allowed = false;
        // getOlapDBType caches the session type in mOlapDBType on first use.
        if ( (getOlapDBType() == 1) ) {
			return true;
		} else if ((getOlapDBType() == 2)) {
			switch (selMode) {
				
					case 15:
						allowed = false;
						break;
				default:
					return allowed;
			}
		} else if ((getOlapDBType() == 3)) {
			switch (selMode) {
				
					case 15:
						allowed = true;
						break;
						
				default:
					return allowed;
			}
		}
		return allowed;
	}
	
	/**
	 * Creates the context menu with the selection items for a member.
	 * 
	 * @param member 		A member to be used for processing.
	 */	
	public HYAPopupMenu createPopupMenu(Member member) {
		// A fresh popup on every call; for a null member it is returned empty.
		HYAPopupMenu popup = new HYAPopupMenu();

		//Retrieve from DataSource the valid selection modes available to the member 
		if (member != null) {
			try {
				// Fetched once using the dimension of the member passed; a failure is logged and
				// the field stays null, so the next popup asks the server again.
				if (mMemSelModeList == null)
					mMemSelModeList = mDataSource.getOLAP().getValidSelectionModes(tmListener,member.getDimName());
			}
			catch (Exception ex) {
				HYAUtil.logException(ex);
			}

			if (mMemSelModeList != null) {
				for (Iterator iter = mMemSelModeList.iterator(); iter.hasNext(); ) {
					Integer mode = (Integer)iter.next();
                    // Null entries and mode 0 get no menu item.
                    if ((mode != null) && (mode.intValue() != 0)) {
						addSelectionMenuItem(popup, mode.intValue(), member);
					}
				}
			}	        
			
			// Search appears only when mode 15 is allowed for the database type and the static
			// switch is on.
			if (isSelectionModeAllowed(15) && searchMenuEnabled) {
				popup.addSeparator();			
				menuSearch = new JMenuItem();
				menuSearch.setName("name_menuSearch");
		
				// The search dialog is built around the member of mNodeLastSelected at the moment
				// the item is chosen.
				menuSearch.setAction(new AbstractAction(res.getString("Search"), null){
					public void actionPerformed(ActionEvent e) {
						HYAGenericAppDialog dlg = DialogFactory.createSearchDialog(SwingUtilities.windowForComponent
								(DimensionBrowserPanel.this),
								(Member)mNodeLastSelected.getUserObject(), mDataSource.isServerTypeThree());

						dlg.show();

						if (dlg.wasSuccessful()) {
							MemberQuery query = (MemberQuery)dlg.getContent().getResult();

							List results = null;
							//Get the search results and add them to the selections list
							try {
								// Query errors are logged and leave results null, which shows the
								// same search failed dialog as an empty result.
								results = mDataSource.queryMembers2(DimensionBrowserPanel.this, query);
							}
							catch (Exception ex) {
								HYAUtil.logException(ex);
							}

							if (results != null) {
								if (results.size() == 0)
									HYADialogFactory.showErrorDialog(null, DimensionBrowserPanel.this, res.getString("search_failed_desc"), res.getString("search_failed_title"));
								else {
									// Every Member tree node whose name matches a result, ignoring
									// case, is toggled on and replaced in allNodes by the node
									// toggleSelection returns. Results with no match in the tree
									// are appended to the list as type 14 nodes.
									List allNodes = dimSourceTree.getAllNodes();
									// A copy of the list taken once before the loop and used for
									// the duplicate checks below.
									List sels = Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray());

									for (int i=0; i<results.size(); i++) {
										Member mem = (Member)results.get(i);
										boolean found = false;
										for (int j=0; j<allNodes.size(); j++) {
											HYABaseNode node = (HYABaseNode)allNodes.get(j);
											if (!(node.getUserObject() instanceof Member))
												continue;
											
											if (((Member)node.getUserObject()).getName().equalsIgnoreCase(mem.getName())) {
												allNodes.set(j, toggleSelection(node, true));
												found = true;
											}
										}
										
										if (!found) {											
											// A result is skipped when findNodeFor finds an equal
											// node in the copy or the copy contains the member
											// itself.
											if (HYABaseNode.findNodeFor(mem, sels) == null && !sels.contains(mem)) {	
												HYABaseNode node = new HYABaseNode(mem, mem.getName(), 14);
												((DefaultListModel)dimSelectionsList.getModel()).addElement(node);
											}
										}
									}
								}
							}
							else
								HYADialogFactory.showErrorDialog(null, DimensionBrowserPanel.this, res.getString("search_failed_desc"), res.getString("search_failed_title"));
						}
					}
				});
		
				popup.add(menuSearch);
			}
		}

		return popup;
	}

	/**
	 * Checks the menu item if the member's selection mode is the one of the action.
	 * 
	 * @param item 		A JMenuItem object.
	 * @param member 		A <code>Member</code> object
	 * @param action 		A <code>Action</code> object to be executed by the user
	 * 
	 */		
	private  void updateItemSelected(JMenuItem item, Member member, Action action) {
		// Ticks the item when the member's current mode equals the action's SELECTIONMODE, so a
		// member in mode 5 ticks the mode 5 item. The action must carry an Integer under
		// SELECTIONMODE, as createSelectAction sets.
		if (item != null) {
			AbstractAction baseAction = (AbstractAction)action;
			boolean selected = false;

			if (member != null) {
				selected = (member.getSelMode().intValue() == ((Integer)baseAction.getValue("SELECTIONMODE")).intValue());
			}

			item.setSelected(selected);
		}
	}

	/**
	 * Determine whether a menu item should be available for selection.
	 * 
	 * @param item
	 * @param member 		A <code>Member</code> object to be used to determine whether
	 * 							the item should be available for selection
	 */		
	private void updateItemEnabled(JMenuItem item, Member member) {		
		//Disabled for members selected by date/time series, attribute value, member list or user-defined field
         boolean enabled = (member != null) &&
						  (member.getSelMode().intValue() != 14) &&
						  (member.getSelMode().intValue() != 13) &&
						  (member.getSelMode().intValue() != 23)&&
                          (member.getSelMode().intValue() != 30) &&
                          (member.getSelMode().intValue() != 31) &&
                          (member.getSelMode().intValue() != 32);
         
		// A null member disables the item, and a member already in mode 13, 14, 23, 30, 31 or 32
		// gets its menu items disabled as well.
		if (item != null) {
			item.setEnabled(enabled);
		}
	}

	/**
	 * Populate the date/time series submenu.
	 * 
	 * @param menu		A <code>JMenu</code> object
	 */	
	public void populateDateTimeSeriesMenu(JMenu menu) {
		// Disabled until the server confirms the dimension type, so a failed or non-matching reply
		// leaves the submenu disabled.
		menu.setEnabled(false);

		// Server requests here are LookupResult objects sent as XML through callPassThrough, with
		// the reply parsed back into a new LookupResult.
		LookupResult request = new LookupResult();
		request.setMethod("getDimType");
		request.setDimName(((DimensionSelection) mDimNode.getUserObject()).getDimName());
		String sRequest = request.objectToXMLString();
		
		try {
			String sResponse = mDataSource.callPassThrough(null, sRequest);
			LookupResult response = new LookupResult();
			response.objectFromXML(sResponse);
		
			// Series items are offered only when the reply is valid and its first integer result
			// is 2.
			if (response.isValid() && response.getIntResult(0) == 2) {				
				menu.setEnabled(true);
				menu.removeAll();

				// The first request object is reused for a second call, whose reply lists the
				// enabled series types as strings.
				request.setMethod("getEnabledDTSTypes");
				request.resetParameters();
				sRequest = request.objectToXMLString();

				sResponse = mDataSource.callPassThrough(null, sRequest);
				LookupResult dtsResponse = new LookupResult();
				dtsResponse.objectFromXML(sResponse);
				if (dtsResponse.isValid()) {
					
					for (Iterator iter = dtsResponse.getStringList().iterator(); iter.hasNext(); ) {
						String s = (String)iter.next();
						// Each string is a selection mode number; for example 17 gives index 3,
						// the Period_To_Date label. Values outside 14 to 21 are skipped, and
						// non-numeric ones are logged.
						try {
							final int DTS_OFFSET = 14;
							final int MEMBER_SEL_MODE = Integer.parseInt(s);
							
							int dtsIdx = MEMBER_SEL_MODE - DTS_OFFSET;
							if (dtsIdx >= 0 && dtsIdx < DTS_NAMES.length) {
								String dtsName = DTS_NAMES[dtsIdx];
	
								//Menu item selecting the member by this date/time series
								JMenuItem menuItem = new JMenuItem();
								// The item's action repeats the mode handling of
								// createSelectAction for its own mode; the modes created here fall
								// into the 14 to 21 branch.
								menuItem.setAction(new AbstractAction(dtsName, null){
									Integer mSelectMode;
									{
										mSelectMode = new Integer(MEMBER_SEL_MODE);
										putValue("SELECTIONMODE", mSelectMode);
									}
									public void actionPerformed(ActionEvent e) {
										boolean bShowProperties = true;
		
										if (mNodeLastSelected != null) {
											if (mNodeLastSelected.getUserObject() instanceof Member) {
												Integer selMode = new Integer(0);
												Member mem = (Member)mNodeLastSelected.getUserObject();
							                    int num=1;
							                                     
												switch(mSelectMode.intValue()){
												case 14:
												case 15:
												case 16:
												case 17:
												case 18:
												case 19:
												case 20:
												case 21:
												{

													List dimensionsList = getSubVarList();
													Member retMem= null;
													retMem = (Member)mem.clone();
													retMem.setSelMode(new Integer(6));
													
													try {									
														HYAGenericAppDialog dlg = DialogFactory.createChoiceWithMemberDialog((Frame)null, dimensionsList, mDataSource.resolveMember2(null, retMem, Boolean.FALSE));
														
														if (dlg != null) {
															dlg.show();
														}
														
														if (dlg.wasSuccessful()) {
															Object obj  = ((ChoicePanel2)dlg.getContent()).getChoice();
															if(obj instanceof Member) {
																retMem= (Member)obj;
															} else {
					                                            retMem.setName("$"+(String) obj);
					                                            retMem.setAlias("$"+(String) obj);
																
																String resolvedName = null;
					                                            try {
					                                                resolvedName = mDataSource.resolveSubVar2(tmListener,retMem.getName(), retMem.getDimName()).getFormattedName();
					                                            }
					                                            catch (HYAException ex) {                                        
					                                            }
					                                            retMem.setSubVarResolvedName(resolvedName);
															}
														
															HYABaseNode tempNode = null;
															Member tempMem= new Member();
															retMem.copyTo(tempMem);
															boolean isVirtCube = mDataSource.getServerSession().getType().intValue()==2;
															tempMem.setFlag("isVirtCube", isVirtCube);
															tempMem.setSelMode(new Integer(14));
															// For example the Year_To_Date item, mode 15, stores
															// mode 14 with info "15", so all series entries
															// share mode 14 and differ by their info.
															tempMem.setSelModeInfo((mSelectMode).toString());
															//Need to check if this member was already selected, then don't add it again.
															if (HYABaseNode.findNodeFor(tempMem, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {							
																tempNode = new HYABaseNode(tempMem, tempMem.getName(), 14);
																// Listed directly in the model with the selected
																// flag set; the pressed node is not toggled.
																tempNode.setSelected(true);
																((DefaultListModel)dimSelectionsList.getModel()).addElement(tempNode);
															}

														}
														// Reached only without an exception, so the shared
														// step does not change the pressed member.
														bShowProperties = false;
													} catch (HYAException expt) {	
														HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("Error_Resolving_Member"), expt);
													}
													
													break;
												}
												case 10:
												case 24:{
							                                            if (mem.getSelMode().intValue() == 10 || 
							                                                    mem.getSelMode().intValue() == 24) {
							                                                String lastNum = mem.getSelModeInfo();
							                                                try {
							                                                    num = Integer.parseInt(lastNum);
							                                                }
							                                                catch (NumberFormatException ex) {
							                                                	HYAUtil.logException(ex);
							                                                }
							                                            }
												 
							                                            HYAGenericAppDialog dlg = null;
							                                            
																		if (mSelectMode.intValue() == 10) {
																			dlg = DialogFactory.createRelativeMemberDialog(null, num);
																		}
																		else {
																			dlg = DialogFactory.createSelectPreviousDialog(null, num);
																		}
																				
							                                            if (dlg != null) {
							                                                dlg.show();
							                                            }
							                                            bShowProperties = dlg.wasSuccessful();
							                                            if (bShowProperties) {
							                                                NumberInputDialog nDlg = (NumberInputDialog)dlg.getContent();
							                                                num = nDlg.getNumber();
							                                                mem.setSelModeInfo(new Integer(num).toString());
							                                                mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
							                                                selMode = new Integer(mSelectMode.intValue());
							                                            }
							                                         break;
							                                    }
							                                    case 11:
							                                    {
							                                         Frame parentFrame = null;
							                                         HYAGenericAppDialog dlg = DialogFactory.createSubsetDialog(parentFrame, mDataSource, mem);
												 
							                                         if (dlg != null) {
							                                        	 dlg.show();
							                                         }
												 
							                                         selMode = new Integer(mem.getSelMode().intValue());
							                                         bShowProperties = dlg.wasSuccessful();
							                                         if (bShowProperties) {
							                                        	 mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
							                                         }
							                                         break;
							                                    }
							                                    case 12:
							                                    {
							                                        List subvars = getSubVarList();
												                                                                        
							                                        HYABaseNode tempNode = null;
							                                        Member retMem= null;
												                                                                        
							                                        if(subvars.size()>0){
							                                            HYAGenericAppDialog dlg = DialogFactory.createSubstitutionVariableDialog(null, subvars, 0);
							                                            boolean isValidSubVar = false;
							                                            String subvarName = "";
							                                            
							                                            while (!isValidSubVar){
							                                                if (dlg != null) {
							                                                	dlg.show();
							                                                }																				
							                                                
							                                                bShowProperties = dlg.wasSuccessful();
																				
								                                            if (bShowProperties){
								                                                subvarName = (String) ((ChoicePanel)dlg.getContent()).getDefaultItem();
	
								                                                try {
																					isValidSubVar = mDataSource.isValidSubVarForDim2(tmListener,subvarName,mem.getDimName());
																					if(!isValidSubVar){
																						HYADialogFactory.showErrorDialog(null, null,
											                                                            MessageFormat.format(res.getString("Invalid_SubVar"), subvarName, mem.getDimName()),
																									"");
																					}
																				} catch (HYAException ex) {
																				}
								                                            } else
							                                                	break;
							                                            }
							                                            if(isValidSubVar && bShowProperties){
							                                            	retMem = (Member)mem.clone();
								                                            retMem.setName("$"+subvarName);
								                                            retMem.setAlias(retMem.getName());
								                                            retMem.setSelMode(new Integer(0));
								                                            retMem.setSelModeInfo(null);
								                                             
										                                    if (HYABaseNode.findNodeFor(retMem, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {
										                                        tempNode = new HYABaseNode(retMem, retMem.getName(), 14);
										                                        toggleSelection(tempNode, true);
										                                    }
												                                
												                                //query cube for sub var
												                                String resolvedName = null;
												                                try {
												                                    resolvedName = mDataSource.resolveSubVar2(tmListener,retMem.getName(), retMem.getDimName()).getFormattedName();
												                                }
												                                catch (HYAException ex) {                                        
												                                }
												                                retMem.setSubVarResolvedName(resolvedName);
							                                            }
												                                
										                                    bShowProperties = false;
							                                        } else{
							                                        	HYADialogFactory.showInfoDialog((IHYADialogOnShowListener)null, (Component)null, res.getString("No_SubVars_Defined"), "");
							                                        	
							                                        }
												                            
							                                        break;
							                                    }
												                                
							                                    case 30:
							                                    case 31:
							                                    case 32:
							                                    {
							                                    	Member retMem= (Member)mem.clone();
							                                        retMem.setUdfSelMode(mSelectMode.intValue());
							                                        {
							                                            HYAGenericAppDialog dlg = DialogFactory.createUdfDialog(null, retMem);
							                                            dlg.show();
							                                            if (dlg.wasSuccessful()) // OK was clicked
							                                            {
							                                                Member o = (Member)
							                                                    ((UserDefinedFieldDialog)dlg.getContent()).getResult();
							
							                                                 
							                                                if (HYABaseNode.findNodeFor(o, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {
							                                                    HYABaseNode tempNode = new HYABaseNode(o, o.getName(), 14);
							                                                    toggleSelection(tempNode, true);
							                                                }
							                                            }
							                                        }
							                                        bShowProperties = false;
							                                        break;
							                                    }
							                                    case 23:
							                                    {
							                                    	List memName = getMemberNames();
							                                    	HYAGenericAppDialog dlg = null;
							                                    	if (memName.size() > 0) {
							                                    		dlg = DialogFactory.createMemberListChoiceDialog(null,memName,0,
							                                    				res.getString("Choose_MemberList"),
							                                    				res.getString("Sel_MemberList_Desc"));
							                                    		dlg.show();
							                                    		
							                                    		if (dlg.wasSuccessful()) {
							                                    			String memberListName = (String) ((ListValueDialog) dlg.getContent()).getSelectedValue();
							                                    			
							                                    			if (memberListName != null && memberListName.length() > 0) {
							                                    				Member retMem= (Member)mem.clone();
							                                    				retMem.setName(memberListName);
							                                    				retMem.setAlias(memberListName);
							                                    				retMem.setSelMode(new Integer(23));
							                                    				retMem.setSelModeInfo(null);
							                                    				
							                                    				if (HYABaseNode.findNodeFor(retMem, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {
							                                    					HYABaseNode node = new HYABaseNode(retMem, retMem.getName(), 14);
							                                    					toggleSelection(node, true);
							                                    				}
							                                    			}
							                                    			bShowProperties = false;
							                                    		}
							                                    	}
							                                    	else {
							                                    		HYADialogFactory.showInfoDialog((IHYADialogOnShowListener)null, (Component)null, res.getString("Error_MemberList"), res.getString("Choose_MemberList"));
							                                    	}
							                                    	
							                                    	break;
							                                    }
							                                    case 25:
							                                    {
							                                    	try {
							                                    		List topMems = mDataSource.getOLAP()
							                                    				.getTopMembers(tmListener,mem.getDimName());
							                                    		List completeChildren = new LinkedList();
							                                    		for(int i=0; i<topMems.size(); i++) {
							                                    			List children = null;
							                                    			try {
							                                    				children = mDataSource.getMemberDescendants(null,(Member)topMems.get(i));
							                                    			} catch (Exception ex) {}
							                                    			if(children != null) {
							                                    				completeChildren.addAll(children);
							                                    			}
							                                    		}
							                                    		
							                                    		HYAGenericAppDialog dlg = DialogFactory.createMemberListChoiceDialog(null,completeChildren,
							                                    				0,
							                                    				res.getString("Common_Children_Title"),
							                                    				res.getString("Common_Children_Desc"));
							                                    		
							                                    		if(dlg != null){
							                                    			dlg.show();
							                                    			bShowProperties = dlg.wasSuccessful();
							                                    			if (bShowProperties) {
							                                    				Member retMem= null;
							                                    				Object obj  = ((ListValueDialog)dlg.getContent()).getSelectedValue();
							                                    				if(obj instanceof Member) {
							                                    					retMem= (Member)obj;
							                                    				}
							                                    				mem.setSelMode(new Integer(25));
							                                    				mem.setSelModeInfo(retMem.formatName(false, false));
							                                    				mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
							                                    				selMode = new Integer(mSelectMode.intValue());
							                                    			}
							                                    		}
							                                    	} catch (HYAException se1) {
							                                    		HYADialogFactory.showErrorDialog(null, null,
							                                    				res.getString("Error_Retrieving_Members"), "");
							                                    	}
							                                    	break;
							                                    }
							                                    default:   
											                            if (mem.getSelMode().intValue() == mSelectMode.intValue()) {
											                                selMode = new Integer(0);
											                            } else {
											                                selMode = mSelectMode;
											                            }
											                            mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
											                         
							                                        break;
												}
		
												// Shared step, as in createSelectAction's handler:
												// applies selMode to the pressed node when
												// bShowProperties is still true.
												if (bShowProperties) {
													setMemberSelectionMode(mNodeLastSelected, selMode);
													mNodeLastSelected.updateState();
													dimSelectionsList.updateUI();
												}
		
												valueChanged(new ListSelectionEvent(this, 0, 0, true));
											}
										}
									}
		
								});

								menu.add(menuItem);
							}
						}
						catch (NumberFormatException ex) {
							HYAUtil.logException(ex);
						}
					}
				}	

				return;
			}
		}
		catch (HYAException ex) {
			// An error from the first call leaves the submenu disabled, while one from the second
			// leaves it enabled but empty.
			HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("Error_Dynamic_Time_Series"), ex);
		}
	}
	
	/**
	 * Populate the attribute submenu.
	 * 
	 * @param menu		A <code>JMenu</code> object
	 */
	public void populateAttributeMenu(JMenu menu) {
		// Disabled first so a dimension without attribute dimensions shows a disabled submenu.
		menu.setEnabled(false);
		//names of the attribute dimensions
		List attrNames = ((DimensionSelection) mDimNode.getUserObject()).getAttrDimNames();
		
		if (attrNames == null || attrNames.size() == 0){
			return;
		}

		//enable the menu item and remove anything thats already there
		menuAttribute.setEnabled(true);
		menuAttribute.removeAll();

			// Every item uses attribute mode 13, and each action keeps its attribute dimension
			// under the DIMENSION key.
			final int MEMBER_SEL_MODE = 13; 
			
			for(int i=0;i<attrNames.size(); i++){
				// Names the data source cannot resolve to a DimensionSelection get no item.
				DimensionSelection attrDim = mDataSource.getMemberByName((String)attrNames.get(i));
				if(attrDim==null){
					continue;
				}
				JMenuItem menuItem = new JMenuItem();
				// Labelled through ATTRIBUTE_DIMENSION_MENU_ITEM with the attribute dimension's
				// display text.
				menuItem.setAction(new AbstractAction(MessageFormat.format(ATTRIBUTE_DIMENSION_MENU_ITEM, new String[]{attrDim.getDisplayText()}), null){
					Integer mSelectMode;
                    DimensionSelection attributeDim=null;
					{
						mSelectMode = new Integer(MEMBER_SEL_MODE);
						putValue("SELECTIONMODE", mSelectMode);
                        // attrDim is assigned once per loop pass, so each item captures its own
                        // dimension.
                        putValue("DIMENSION", attrDim);
                        
					}
					public void actionPerformed(ActionEvent e) {
						boolean bShowProperties = true;

						if (mNodeLastSelected != null) {
							if (mNodeLastSelected.getUserObject() instanceof Member) {
								Integer selMode = new Integer(0);
								Member mem = (Member)mNodeLastSelected.getUserObject();
			                    
								switch(mSelectMode.intValue()){
								// Offers the descendants of the attribute dimension's top member.
								// On OK, a deep copy of the pressed member gets mode 13, the
								// chosen member's dimension name as info, and its name and display
								// name. It is listed under a node labelled with that info unless
								// an equal node exists.
								case 13:
					                try {                
										HYAGenericAppDialog dlg=DialogFactory.createMemberListChoiceDialog(null, mDataSource.getMemberDescendants(null,
												((DimensionSelection)getValue("DIMENSION")).getMemberTop()), 0, 
												res.getString("Attribute_MenuItem"),
												res.getString("Attribute_dlg_desc"));
										Member retMem = null;
										if(dlg != null){
											dlg.show();
	                                    
											if(dlg.wasSuccessful()) {
												Object obj  = ((ListValueDialog)dlg.getContent()).getSelectedValue();
											
												if(obj instanceof Member) {
													retMem= (Member)obj;
													
												}
												
												Member tempMem= mem.deepCopy();
													                            
												tempMem.setSelMode(new Integer(13));
												tempMem.setSelModeInfo(retMem.getDimName());
												tempMem.setName(retMem.getName());
	                                            tempMem.setAlias(retMem.getDisplayName());
												
												if (HYABaseNode.findNodeFor(tempMem, Arrays.asList(((DefaultListModel)dimSelectionsList.getModel()).toArray())) == null) {
													HYABaseNode node = new HYABaseNode(tempMem, tempMem.getSelModeInfo(), 14);
													node.setSelected(true);
													((DefaultListModel)dimSelectionsList.getModel()).addElement(node);
												}
											}
										} 
										// Set even on cancel, leaving the pressed member as it
										// was; an exception skips it, and the shared step then
										// resets the mode to 0.
										bShowProperties = false;
									}
									catch (HYAException expt) {	
										HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("Error_Resolving_Member"), expt);
									}	
									break;

								default:   
									mNodeLastSelected = toggleSelection(mNodeLastSelected, true);
									if (mem.getSelMode().intValue() == mSelectMode.intValue()) {
										selMode = new Integer(0);
									} else {
										selMode = mSelectMode;
									}
                                
								}

								if (bShowProperties) {
									setMemberSelectionMode(mNodeLastSelected, selMode);
									mNodeLastSelected.updateState();
									dimSelectionsList.updateUI();
								}

								valueChanged(new ListSelectionEvent(this, 0, 0, true));
							}
						}
					}

				});

				menu.add(menuItem);
			}

		return;
	}
	
	/**
	 * Returns the cached substitution variables of the dimension.
	 * 
	 * @return A <code>List</code> of substitution variables
	 */
	protected List getSubVarList() {

  		// The first result is cached for the panel's lifetime. On HYAException an empty list
  		// is cached, so later calls do not ask the server again.
  		if (mCachedSubVarList == null) {
			mCachedSubVarList = new LinkedList();			
	
			DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
			try {
				// The server call is keyed by the dimension's top member rather than its name.
				mCachedSubVarList = mDataSource.getSubVarsForDim2(null, dimSel.getMemberTop());
			}
			catch (HYAException ex) {
				mCachedSubVarList  = new LinkedList();  
			}
		}
 
		return mCachedSubVarList;
	}

	/**
	 * Retrieves the member list names defined for the dimension.
	 */
	protected List getMemberNames() {
		List memberNames = null;
		DimensionSelection dimSel = (DimensionSelection)mDimNode.getUserObject();
		// On HYAException the error is logged and null is returned.
		try {
			// Fetched from the server on every call, unlike the cached substitution variables.
			memberNames = mDataSource.getOLAP().getMemberListNames(tmListener, dimSel.getName());		
		} catch (HYAException ex) {
			HYAUtil.logException(ex);
		}

		return memberNames;
	}	

	/**
	 * Enables the <code>Remove</code> and <code>Remove All</code> buttons.
	 */
	public void valueChanged(ListSelectionEvent e) {		
		// Remove needs a selected row, while Remove All needs only a non-empty list.
		btnRemove.setEnabled(!dimSelectionsList.isSelectionEmpty());
		btnRemoveAll.setEnabled(dimSelectionsList.getModel().getSize() > 0);
	}

	private HYAGenericAppDialog getParentDialog() {
		// Walks the parent chain to the nearest HYAGenericAppDialog and returns null when the
		// panel is not inside one.
		Component parent = getParent();		
		while (parent != null && !(parent instanceof HYAGenericAppDialog))
			parent = parent.getParent();

		if (parent instanceof HYAGenericAppDialog)
			return (HYAGenericAppDialog)parent;
		
		return null;
    }

	/**
	 * Reads the server session type once and caches it for later calls.
	 */
	private int getOlapDBType() {
		if (mOlapDBType == null) {
			mOlapDBType = mDataSource.getServerSession().getType();
		}

		return mOlapDBType.intValue();
	}
	
	
	/**
	 * Customized cell renderer for the Selections List.
	 */
	class SelectionCellRenderer extends JLabel implements ListCellRenderer {
		/**
		 * Opaque so the backgrounds set for each row are painted.
		 */
		public SelectionCellRenderer() {
			setOpaque(true);
		}

		/**
		 * One label is reused for every row, so colours, text and icon are all set on each call.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			HYABaseNode node = (HYABaseNode)value;
			setText(node.getDisplayText(false));

			// The icon is cleared when the node has none; otherwise the reused label would keep
			// the icon of the previous row it drew.
			if (node.getIcon() != null)
				setIcon(node.getIcon());
			else
				setIcon(null);

			return this;
		}
	}

}
