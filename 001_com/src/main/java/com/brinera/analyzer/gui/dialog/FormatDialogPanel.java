/*
 * Lets the user attach number formats, alignment and fonts to the members of one dimension, shown
 * as a tree on the left with a format editor on the right. The constructor builds the layout and
 * calls loadMember, which fills the tree and selects its first row. Mouse presses load the pressed
 * node's format into the editor, and the Apply and Remove buttons write the editor's values into,
 * or take them out of, the working FormatSet and the tree nodes. The tree, the editor panel and
 * mFormats are shared by all these steps, and getResult hands back mFormats when the dialog
 * finishes.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.OlapTree;
import com.brinera.analyzer.gui.table.SpreadsheetStyle;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.DBFormat;
import com.brinera.analyzer.usersession_base.FormatSet;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Format values live in the working FormatSet and in the tree nodes themselves, so the two must be
 * changed together when formats are applied or removed.
 */
public class FormatDialogPanel extends BaseDialogPanel {

  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.dbFormattingBundle);
 
  JPanel pnlBaseFormat = new JPanel(new GridBagLayout());
  JButton btnApplyFormat = new JButton();
  JButton btnRemoveFormat = new JButton();
  FormatDialogResult pnlFormat = null;
  JScrollPane formatScrollPane = new JScrollPane();
  OlapTree mTree = new OlapTree();
  JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  
  /**
   * The datasource for the Tree;
   */
  protected ReportDataSource mDataSource = null;
  /**
   * Working set edited by the dialog: a clone of the set given to the constructor, or a new empty
   * set when none was given.
   */
  protected FormatSet mFormats = null;
  protected String mXMLClassName = null;
  protected DecimalFormat mDefaultFormat = null;
  /**
   * Top member of the loaded dimension, compared against each member in applyFormats to mark its
   * format as top level.
   */
  protected Member mTopMember = null;
  
  
  public FormatDialogPanel(HYACSUserSession userSession, DimensionSelection topMember, ReportDataSource dataSource, FormatSet formats) {

    mDataSource = dataSource;
    
    // The default is cloned before use, so the editor can change it without touching the user's
    // number preferences.
    DecimalFormat uf = (DecimalFormat)userSession.getApplication().getPreferences().getNumberPreferences().getDefaultFormat().clone();
    if ( uf != null )
    	mDefaultFormat = uf;
    else
    	mDefaultFormat = (DecimalFormat)NumberFormat.getInstance(LocalizedResources.getCurrentLocale()).clone();
    
    if ( formats != null )
    	mFormats = (FormatSet)formats.clone();
    else
    	mFormats = new FormatSet();
    
    setLayout(new BorderLayout(5,5));
    
    // The editor takes its spreadsheet style from the currently active report's view.
    SpreadsheetStyle ts = userSession.getReportManager().getActiveReport().getView().getSpreadsheetStyle();   
    pnlFormat = new FormatDialogResult (ts, mDefaultFormat, true);
    
    pnlBaseFormat.setName("name_pnlBaseFormat");
    btnApplyFormat.setName("name_btnApplyFormat");
    btnRemoveFormat.setName("name_btnRemoveFormat");
    pnlFormat.setName("name_pnlFormat");
    formatScrollPane.setName("name_formatScrollPane");
    mTree.setName("name_mTree");
    splitPane.setName("name_splitPane");
            
    pnlBaseFormat.add(pnlFormat, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 10, 5, 0), 30, 100));
    
    JPanel btnPanel = new JPanel(new GridLayout(2,1));
    btnPanel.setName("name_buttonPanel");
    btnPanel.add(btnApplyFormat);
    btnPanel.add(btnRemoveFormat);
    
    // Grid row 8 puts the buttons below the editor at row 0; the empty rows between take no space
    // in a GridBagLayout.
    pnlBaseFormat.add(btnPanel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 24, 5, 26), 0, 0));

    // A resize weight of 1 gives all extra width to the left component, the tree, when the dialog
    // grows.
    splitPane.setResizeWeight(1);
    splitPane.add(formatScrollPane,JSplitPane.LEFT);    
    splitPane.add(pnlBaseFormat,JSplitPane.RIGHT);    
    add(splitPane, BorderLayout.CENTER);
    
    formatScrollPane.getViewport().add(mTree, null);
    
    // The tree is filled before the actions exist, so the buttons only get their text when
    // initActions runs.
    loadMember(topMember);
    initActions();
  }

  
  
  /**
   * Each action's instance initializer sets its NAME from the resource bundle, and setAction
   * copies that name onto the button as its text.
   */
  public void initActions() {

  	btnApplyFormat.setAction(new AbstractAction(){
      { putValue( Action.NAME, res.getString("Apply_Formatting") ); }
      public void actionPerformed(ActionEvent ev) {
        
        List nodes = getSelectedNodes();
        applyFormats(nodes);
        // The nodes are reloaded so the tree model redraws their new labels and icons.
        mTree.reloadNodes(nodes);
      }
    });
      
    btnRemoveFormat.setAction(new AbstractAction(){
      { putValue( Action.NAME, res.getString("Remove_Formatting") ); }
      public void actionPerformed(ActionEvent ev) {
        
        List nodes = getSelectedNodes();
        for ( int i = 0; i < nodes.size(); i++ ) {
          
          // Nodes without a format are skipped; a formatted node is turned back into a plain
          // member node and its format leaves the working set, then the editor is reset to the
          // default format with alignment 0 and no fonts.
          HYABaseNode cn = (HYABaseNode)nodes.get(i);
          // node type 19 holds a DBFormat, node type 14 a plain member
          DBFormat cf = (cn.getNodeType() == 19) ?
                          (DBFormat)cn.getUserObject() : null;
          if ( cf != null ) {
            
            cn.setNodeType(14);
            cn.setUserObject(cf.getMember());
            cn.refresh();
            mFormats.removeFormat(cf);
            if ( mDefaultFormat != null )
              pnlFormat.setFormatValues(mDefaultFormat, 0, null, null);
          }
        }
        mTree.reloadNodes(nodes);
      }
    });
  }
  
  
  
  public Object getResult()
  {
    return mFormats;   
  }
  
  /**
   * Accepts any object, but only a DimensionSelection fills the tree; anything else, including
   * null, leaves just an empty root.
   */
  public void loadMember ( Object selection )
  {
    DimensionSelection topMember = null;
    if ( selection instanceof DimensionSelection )
    	topMember = (DimensionSelection)selection;
    
    HYABaseNode root = new HYABaseNode();
    if ( topMember != null ) {
     
      try {
        
        // If any step here throws, the exception is only logged and the tree keeps whatever nodes
        // were added before the failure.
        mFormats.setDimension(topMember);
        mTopMember = topMember.getMemberTop();
        List members = mDataSource.getOlapSource()
            .getTopMembers(this, topMember.getName());
        
        Iterator it = members.iterator();
        while ( it.hasNext() ){
          
          Member m = (Member)it.next();
          // createNodeFor is given the working set, so members that already have a format there
          // can come out as formatted nodes.
          HYABaseNode cn = OlapTree.createNodeFor(mFormats, m);
          root.add(cn);
        }
      } catch ( Exception e) {
        HYAUtil.logException(e);
      }
    }
    
    mTree.setDataSource(mDataSource);
    // With asksAllowsChildren set to true, leaf status comes from each node's allowsChildren flag
    // rather than from its current child count.
    mTree.setModel(new DefaultTreeModel(root, true));
    mTree.setCellRenderer(new DefaultTreeCellRenderer() {

      { setOpenIcon(null);  setClosedIcon(null); setLeafIcon(null);  }

      // Formatted nodes show the member's display name with the node's icon; every other node
      // shows its label with no icon.
      public Component getTreeCellRendererComponent(JTree tree, Object value,
          boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      
        String sName = "";
        super.getTreeCellRendererComponent(
              tree, value, sel, expanded, leaf, row, hasFocus);
        setEnabled(tree.isEnabled());

        if ( value instanceof HYABaseNode ) {
          
          HYABaseNode cn = (HYABaseNode)value;
          if (cn.getUserObject() instanceof DBFormat) {

            sName = ((DBFormat)cn.getUserObject()).getMember().getDisplayName(false);
            setIcon(cn.getNodeIcon());
          } else {

            sName = cn.getLabel(false);
            setIcon(null);
          }
          setText(sName);
        }
        return this;
      }
    }); 
    
    mTree.setFormats(mFormats);
    mTree.collapseRow(0);

    TreePath rootPath = mTree.getPathForRow(0);
    mTree.getSelectionModel().setSelectionPath(rootPath);
      
    // Every press resets the editor. The pressed node's values are loaded only when exactly one
    // node is selected and the node under the pointer is formatted; otherwise the editor shows a
    // copy of the default format with alignment 0 and no fonts.
    mTree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {

        int align = 0;
        Font font = null;
        Font altfont = null;
        DecimalFormat fmt = (DecimalFormat)mDefaultFormat.clone();
        if ( mTree.getSelectionCount() == 1 ) {

          HYABaseNode cn = getNodeAt(e.getX(), e.getY());
          if ( cn != null && cn.getNodeType() == 19 ) {

            fmt = ((DBFormat)cn.getUserObject()).getDecimalFormat();
            align = ((DBFormat)cn.getUserObject()).getMember().getAlignment().intValue();
            font = ((DBFormat)cn.getUserObject()).getFont();
            altfont = ((DBFormat)cn.getUserObject()).getAlternateFont();
          }
        }
        
        pnlFormat.setFormatValues(fmt, align, font, altfont);
      }
    });
    
    // The editor starts with the values of the row-0 node when it is formatted, else with the
    // default format.
    HYABaseNode rootNode = (HYABaseNode)rootPath.getLastPathComponent();
    if ( rootNode.getUserObject() instanceof DBFormat )
      pnlFormat.setFormatValues(
        ((DBFormat)rootNode.getUserObject()).getDecimalFormat(),
        ((DBFormat)rootNode.getUserObject()).getMember().getAlignment().intValue(),
        ((DBFormat)rootNode.getUserObject()).getFont(),
        ((DBFormat)rootNode.getUserObject()).getAlternateFont());
    else if ( mDefaultFormat != null )
      pnlFormat.setFormatValues(mDefaultFormat, 0, null, null);
  }
  
  /**
   * With no selection the row-0 node is returned, so the buttons and validateInput still act on
   * one node.
   */
  public List getSelectedNodes ()
  { 
    ArrayList nodes = new ArrayList();
    if ( !mTree.isSelectionEmpty() ) {
      
      TreePath[] paths = mTree.getSelectionModel().getSelectionPaths();
      for ( int i = 0; i < paths.length; i++ ) {
       
        nodes.add(paths[i].getLastPathComponent());
      }
    } else
      nodes.add(mTree.getPathForRow(0).getLastPathComponent());
    
    return nodes;
  }
  
  public HYABaseNode getNodeAt( int x, int y ) {
    
    HYABaseNode cn = null;
    // Outside any row getRowForLocation gives -1, getPathForRow then gives null, and the method
    // returns null.
    int selRow = mTree.getRowForLocation(x, y);
    TreePath selPath = mTree.getPathForRow(selRow);
    
    if (selPath != null) {
      
      cn = (HYABaseNode)selPath.getLastPathComponent();
    }
    
    return cn;
  }
  
  /**
   * Unapplied editor changes are offered once for the current selection; the answer never blocks
   * the dialog, since true is always returned.
   */
  public boolean validateInput() {

    if ( pnlFormat.isDirty() ) {

      int nResult = DialogFactory.showApplyChangesDialog((IHYADialogOnShowListener)null,
      	(java.awt.Component)this.getParent());
      if ( nResult == JOptionPane.YES_OPTION )
        applyFormats(getSelectedNodes());
    }
    return true;
  }
  
  public void onClose() {
  }
  
  /**
   * Each node gets its own clone of the editor's format, so no two DBFormat objects share one
   * DecimalFormat. For example, applying to two plain member nodes creates two new DBFormat
   * entries, each with its own copy of the format.
   */
  public void applyFormats( List selNodes ) {
    
    DecimalFormat format = (DecimalFormat)pnlFormat.getResult();
    
    for (int i = 0; i < selNodes.size(); i++) {
      
      HYABaseNode cn = (HYABaseNode)selNodes.get(i);
      DBFormat cf = (cn.getNodeType() == 19) ?
                       (DBFormat)cn.getUserObject() : new DBFormat((Member)cn.getUserObject());
      cf.setDecimalFormat((DecimalFormat)format.clone());
      
      Member m = cf.getMember();
      if ( MemberUtil.isSameMember(m, mTopMember) ){
        cf.setTopLevel(true);
      }
      
      // Alignment is stored on the Member itself, not on the DBFormat.
      m.setAlignment(pnlFormat.getAlignment());
      
      // Only modify font if we have a modified one
      if ( pnlFormat.getChangedFont() != null )
        cf.setFont(pnlFormat.getChangedFont());
        
      // Only update alternate font if we have a modified one
      if ( pnlFormat.getChangedAlternateFont() != null )
        cf.setAlternateFont(pnlFormat.getChangedAlternateFont());       
      
      // The node is then turned into a formatted node holding cf, so the renderer and the Remove
      // action treat it as formatted.
      mFormats.addFormat(cf);
      
      cn.setNodeType(19);
      cn.setUserObject(cf);
      cn.refresh();
      // The dirty flag is cleared inside the loop, so an empty node list leaves the editor dirty.
      pnlFormat.setDirty(false);
    }
  }
}
