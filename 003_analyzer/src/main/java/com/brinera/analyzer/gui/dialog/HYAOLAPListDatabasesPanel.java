/*
 * Lets the user pick databases from a tree of available ones into a list of chosen ones, then
 * turns each chosen entry into a connection object. initTree must run first: it asks buildTree to
 * fill the hidden root node, wraps that root in a tree model, installs the renderer and the list
 * listener, expands every row and sets the buttons. The Add and Remove actions move nodes between
 * the tree selection and the list model, and every change goes back through setState, which
 * enables each button only when its side has a selection. onOK then rebuilds mNewConnections from
 * the list, in list order, and getContent hands that list out.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Abstract, yet it declares no abstract method; the tree contents come from buildTree and the
 * connection for each pick from buildNewDBConnection.
 */
public abstract class HYAOLAPListDatabasesPanel extends HYAAbstractDlgPanel 
{
    private ResourceBundle res =
           HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPListDatabasesPanel");

    /**
     * Left side, the available databases; its model is only set in initTree, so until then it
     * shows the JTree default contents.
     */
    JTree treeDatabases = new JTree();
    /**
     * Backing store of the right-hand list; the actions cast the list's model back to
     * DefaultListModel, so the list must keep this model type.
     */
    DefaultListModel listModel = new DefaultListModel();
    JList lstSelectedDatabases = new JList(listModel);
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    /**
     * Blank spacer that fills row 1 of the middle column, so the two buttons sit below the top of
     * the scroll panes.
     */
    JLabel jLabel3 = new JLabel("  ");
    JButton btnAdd = new JButton();
    JButton btnRemove = new JButton();
    protected String         mXMLClassName;
    protected HYAOLAPDBConnection mBaseDBConn = null;


    protected DefaultTreeModel  mModel = null;
    /**
     * Hidden root: setRootVisible(false) in initTree makes its children the top rows, and
     * buildTree is expected to hang the database nodes under it.
     */
    protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0);
    /**
     * Filled only by onOK and returned as is by getContent, so callers receive this same list
     * object each time.
     */
    protected LinkedList mNewConnections; 

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    
    public HYAOLAPListDatabasesPanel( HYAOLAPDBConnection baseDBConn, String xmlParserClass )
    {
        try
        {
            mBaseDBConn = baseDBConn;      // get the connection information
            mXMLClassName = xmlParserClass;
            mNewConnections = new LinkedList();
            jbInit();                      // inits the display

        }
        catch (Exception ex) 
        {
        	HYAUtil.logException(ex);
        }
    }
    
    /**
     * Lays out a three-column grid: tree in column 0, buttons in column 1, chosen list in column
     * 2, with the labels in row 0. A missing bundle key throws here and is only logged by the
     * constructor, leaving the panel partly built.
     */
    void jbInit() throws Exception 
    {
        setLayout(gridBagLayout1);
        jLabel1.setText(res.getString("Available_DatabasesLabel"));
        jLabel2.setText(res.getString("Selected_DatabasesLabel"));
		btnAdd.setIcon( AnalyzerResource.res.getIcon( "RIGHTARROW" ) );
        btnAdd.addActionListener(
             new AddSelectionAction(this ,res.getString("AddBtnText")));
		btnRemove.setIcon( AnalyzerResource.res.getIcon( "LEFTARROW" ) );
        btnRemove.addActionListener(
             new RemoveSelectionAction(this ,res.getString("RemoveBtnText")));
        // Each scroll pane spans rows 1 to 4 with weightx 0.4, against 0.2 for the button column,
        // so extra width splits 40/20/40; an ipady of -120 shrinks their preferred height.
        add(new JScrollPane(treeDatabases),new GridBagConstraints(0, 1, 1, 4, 0.4, 0.0                             
           ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 22, 21, 5), 100, -120));
        add(new JScrollPane(lstSelectedDatabases), new GridBagConstraints(2, 1, 1, 4, 0.4, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 21, 20), -40, -120));
        add(jLabel1,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 22, 0, 0), 0, 0));
        add(jLabel2,   new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 5, 0, 0), 0, 0));
        add(jLabel3,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
        add(btnAdd,    new GridBagConstraints(1, 2, 1, 1, 0.2, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
        add(btnRemove,   new GridBagConstraints(1, 3, 1, 1, 0.2, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
    }
    
    
    //--------------------------------------------------------------------
    //  build the tree of databases and configure its display
    //--------------------------------------------------------------------
    
    public void  initTree( Object conn, String xmlParserClass )
    {
       // buildTree must fill mRoot before the model wraps it; its body here is empty, so without
       // an override the tree stays empty. Call initTree once per panel, since each call registers
       // another list selection listener.
       buildTree( conn, xmlParserClass );                         // make a tree proper to the type of connection
       
       // With asksAllowsChildren true, a node is drawn as a leaf only when it does not allow
       // children, so a server node with no databases still shows as a folder.
       mModel = new DefaultTreeModel(mRoot, true);     // create a new model
       treeDatabases.setModel(mModel);                     // set the model into the tree
       
       TreeSelectionModel selectionModel = treeDatabases.getSelectionModel();
       
       TreeSelectionModel localTreeSelectionModel = treeDatabases.getSelectionModel();
       // Discontiguous mode allows control-click picks across several branches, which
       // AddSelectionAction then adds in one pass.
       selectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION); 
       treeDatabases.setRootVisible(false);
       MyTreeCellRenderer renderer = new MyTreeCellRenderer( this ); // use the renderer to display icons
       treeDatabases.setCellRenderer(renderer);

       treeDatabases.setScrollsOnExpand(true);
       
       lstSelectedDatabases.addListSelectionListener(new MyListSelectionListener());
       
       // Expanding must follow setModel, since the row count comes from the model's visible rows.
       expandAll();                                              // expand all rows of the tree
       
       // Nothing is selected yet on a fresh model, so both buttons start disabled.
       setState();
    }
    
    //-----------------------------------------------------------------------------------
    
    public void  buildTree( Object conn, String xmlParserClass )
    {
    }
    
    //--------------------------------------------------------------------
    //  expand all rows of the tree
    //--------------------------------------------------------------------
    
    private void  expandAll()
    {
       // getRowCount is read again on each pass and grows as rows open, so newly shown children
       // are reached too. Example: two server rows; expanding row 0 with three databases makes
       // five rows, and the loop goes on to expand the second server, now at row 4.
       for (int i = 0; i < treeDatabases.getRowCount(); i++)
       {
          treeDatabases.expandRow(i);
       }
       
    }
    
    //--------------------------------------------------------------------
    //  handle disabling the buttons
    //--------------------------------------------------------------------
    
    protected void   setState()
    {
       // configure the buttons
       
       btnAdd.setEnabled( treeDatabases.getSelectionCount() > 0 );                           
       // Add is enabled by any tree selection, Remove by any list selection; the list listener
       // calls this on every list change, and both actions call it after clearing their
       // selections.
       btnRemove.setEnabled( !lstSelectedDatabases.getSelectionModel().isSelectionEmpty() );
       
    }
    
    //--------------------------------------------------------------------
    //  create a new connection object for the given node
    //--------------------------------------------------------------------
    
    protected HYAOLAPDBConnection  buildNewDBConnection( HYABaseNode node )
    {
       // Returns a fresh connection without reading the node, so every entry in onOK gets an
       // identical blank connection unless this method is overridden.
       HYAOLAPDBConnection newConn = new HYAOLAPDBConnection();
       return newConn;
    }
 
    //--------------------------------------------------------------------
    //  RemoveSelectionAction handler for removing items
    //--------------------------------------------------------------------
    
    static class RemoveSelectionAction extends AbstractAction
    {

       /**
        * Holds the panel so this static action can reach its package-private tree, list and
        * setState.
        */
       private final  HYAOLAPListDatabasesPanel panel;

       public RemoveSelectionAction( HYAOLAPListDatabasesPanel panel, String actionName)
       {
            super( actionName); 
            this.panel = panel;
       }
       
 
       /**
        * Removes every selected entry from the list model, then clears the list selection and
        * refreshes the buttons.
        */
       public void actionPerformed( ActionEvent e )
       {
     
          if( !panel.lstSelectedDatabases.isSelectionEmpty() )
          {
             // remove the selections
             Object[] objectList = new Object[panel.lstSelectedDatabases.getSelectedValues().length];
             // Values are captured before any removal, so indices shrinking during the loop do not
             // shift which entries go; removeElement drops the first equal element, the only one,
             // since Add keeps the list free of duplicates.
             objectList = panel.lstSelectedDatabases.getSelectedValues();

             // remove the items from the list
             for (int i = 0; i < objectList.length; i++ ) 
             {
                // remove the nodes that are selected
                ((DefaultListModel)panel.lstSelectedDatabases.getModel()).removeElement(objectList[i]);
             }
          }

          // Runs even when nothing was selected, so a stray click still leaves the buttons
          // consistent.
          panel.lstSelectedDatabases.clearSelection();
          panel.setState();
       }
       
    }
    
    //--------------------------------------------------------------------
    //  AddSelectionAction for adding the databases
    //--------------------------------------------------------------------
    
    static class AddSelectionAction extends AbstractAction
    {
       
        private final  HYAOLAPListDatabasesPanel panel;
    
        public AddSelectionAction( HYAOLAPListDatabasesPanel panel, String actionName)
        {
             super( actionName); 
             this.panel = panel;
        }
        
        /**
         * Suppresses the unchecked warning from addElement on the raw DefaultListModel.
         */
        @SuppressWarnings( value = { "unchecked" } )
        public void actionPerformed( ActionEvent e )
        {
    
           HYABaseNode node = null;
           int i,j;
           Object obj = null;
           boolean found;
           // Null or empty when nothing is selected, hence the guard below.
           int[] rows = panel.treeDatabases.getSelectionRows();
           
           // this is a double check in case this button is executed with no selection
           
           if( rows == null || rows.length == 0 )
              return;
           
           found = false;
           
           
         
           // walks the rows up to the last selected one and adds the selected nodes
           
           for( i = 0; i <= panel.treeDatabases.getMaxSelectionRow(); i++)
           {
              // Scanning rows 0 through the highest selected row and testing each against rows
              // adds nodes top to bottom, whatever order they were clicked in. Example: rows {5,
              // 2} adds the node at row 2, then the one at row 5.
              found = false;             // reset the found flag

              for( j = 0; j < rows.length; j++ )         // check whether this row is selected
              {
                 if( rows[j] == i )
                    found = true;
              }
              
              if( found )                    // if it was selected then take its node
              {
                 // Every tree node must be an HYABaseNode or this cast fails; contains below
                 // matches by equals, so a node already in the list is skipped.
                 node = (HYABaseNode)panel.treeDatabases.getPathForRow(i).getLastPathComponent();

                 // make sure it is not already in list
                 // can not check for duplicates in tree selection above 
                 // as a new selection would clear prior selections.
                 if( !((DefaultListModel)panel.lstSelectedDatabases.getModel()).contains( node ) )
                 {
                    // add the node
                    ((DefaultListModel)panel.lstSelectedDatabases.getModel()).addElement(node);
                 }
              }
           }
           
           // clear the tree selections
           panel.treeDatabases.clearSelection();
           
           
           // make sure the set the buttons
           panel.setState();

           
        }
    }
    
    //--------------------------------------------------------------------
    //  listener for setting states for the UI
    //--------------------------------------------------------------------
    
    class MyListSelectionListener implements ListSelectionListener
    {
       
       /**
        * Inner rather than static, so it calls setState on its own panel whenever the list
        * selection changes, including the clearSelection calls made by the actions.
        */
       public void valueChanged(ListSelectionEvent e)
       {
          // sets buttons for the enabled/disabled states
          setState();
       }
       
    }
    
    /***********************************************************
    *
    *   getContent returns the list of connections built
    *   for the selected databases
    *
    ************************************************************/
    
    public Object  getContent()            
    {
       return mNewConnections;
    }
    /***********************************************************
    *
    *   onOK builds a connection for each selected database
    *        and returns true.
    *
    ************************************************************/
    
    public boolean  onOK()
    {
        HYABaseNode node;
        HYAOLAPDBConnection db;
        
        // Cleared first so pressing OK twice rebuilds the list instead of appending to it.
        mNewConnections.clear();
        
        DefaultListModel model = (DefaultListModel)lstSelectedDatabases.getModel();
        
        int size = model.size();
        
        // One connection per list entry, in list order; an empty list leaves mNewConnections empty
        // and still returns true.
        for( int i = 0; i < size; i++ )
        {
            node = (HYABaseNode)model.get(i);
            db = buildNewDBConnection( node );
            mNewConnections.add( db );
        }
        // No validation: OK is always accepted.
        return true;
    }
    
    
    //--------------------------------------------------------------------
    //   Renderer showing the label and icon of each node
    //--------------------------------------------------------------------
    
    static class MyTreeCellRenderer extends DefaultTreeCellRenderer
    {
       
        private final  HYAOLAPListDatabasesPanel panel;

        MyTreeCellRenderer( HYAOLAPListDatabasesPanel panel )
        {
           this.panel = panel;
        }
        
        
        /**
         * Called for each visible row; it reuses this single component and returns it.
         */
        public Component  getTreeCellRendererComponent( JTree tree, Object value, boolean selected,
                                                       boolean expanded, boolean leaf, int row,
                                                       boolean hasFocus )
        {
           
            
            // The superclass call sets selection colors, font and a default icon; the text and
            // icon set next replace the ones it derived from the value's toString and leaf state.
            super.getTreeCellRendererComponent( tree, value, selected,expanded, leaf, row,hasFocus );
            // Assumes every node is an HYABaseNode, as in the tree model built in initTree.
            HYABaseNode node = (HYABaseNode) value;
            setText(node.getLabel());
            setIcon( node.getIcon() );
            return this;
        }
        
    }
 
    
}
