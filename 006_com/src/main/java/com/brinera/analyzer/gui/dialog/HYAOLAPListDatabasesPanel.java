/*
 * Lets the user pick databases: a tree of available entries on the left, a list of chosen ones on
 * the right, and arrow buttons between them that copy tree selections into the list or drop list
 * selections. A subclass fills the hidden root through buildTree, and initTree must be called
 * after construction to install the model, renderer and list listener. Add, Remove and list
 * selection changes all call setState, so the buttons follow the current selections. On OK every
 * list entry, in list order, is turned into a connection by buildNewDBConnection and collected in
 * mNewConnections, which getContent returns.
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

public abstract class HYAOLAPListDatabasesPanel extends HYAAbstractDlgPanel
{

	/**
	 * Supplies the two heading labels and the names given to the Add and Remove actions.
	 */
	private ResourceBundle res=HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPListDatabasesPanel");

	//GUI Components
	JTree treeDatabases = new JTree();
	/**
	 * Backing model of the chosen list; the add action's duplicate check and the remove action
	 * both match entries through its equals-based contains and removeElement.
	 */
	DefaultListModel listModel = new DefaultListModel();
    JList lstSelectedDatabases = new JList(listModel);
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel("  ");
	JButton btnAdd = new JButton();
	JButton btnRemove = new JButton();

    //Data
    protected HYAOLAPDBConnection mBaseDBConn = null;
    protected DefaultTreeModel mModel = null;
    /**
     * Hidden root, since initTree calls setRootVisible(false); buildTree hangs the real entries
     * beneath it, so its children become the first visible rows.
     */
    protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0);
    /**
     * Rebuilt by onOK on every call; getContent hands out this same instance, so a caller holding
     * it sees the latest rebuild.
     */
    protected LinkedList mNewConnections = null;

    GridBagLayout gridBagLayout1 = new GridBagLayout();


    /**
     * Any exception from layout setup is logged and swallowed, so construction never fails but the
     * panel may be only partly laid out.
     */
    public HYAOLAPListDatabasesPanel(HYAOLAPDBConnection pDBConnObj)
	{
		try
		{
            mBaseDBConn=pDBConnObj;


            mNewConnections= new LinkedList();
            jbInit();
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
        }
    }


    void jbInit() throws Exception
    {
        //Set layout
        this.setLayout(gridBagLayout1);

        //Init components
        jLabel1.setText(res.getString("Available_DatabasesLabel"));
        jLabel2.setText(res.getString("Selected_DatabasesLabel"));
        btnAdd.setIcon(AnalyzerResource.res.getIcon("RIGHTARROW"));
		// The actions are static nested classes, so each is given this panel to reach its tree,
		// list and setState.
		btnAdd.addActionListener(new AddSelectionAction(this, res.getString("AddBtnText")));
        btnRemove.setIcon(AnalyzerResource.res.getIcon("LEFTARROW"));
		btnRemove.addActionListener(new RemoveSelectionAction(this, res.getString("RemoveBtnText")));

        //Add components
        JScrollPane s1 = new JScrollPane(treeDatabases);
        JScrollPane s2 = new JScrollPane(lstSelectedDatabases);
        // Three-column grid: tree in column 0 and list in column 2, each spanning rows 1 to 4 with
        // weightx 0.4, while the labels sit in row 0 and the spacer and arrow buttons stack in
        // column 1 with weightx 0.2; the ipady of -120 shrinks both scroll panes below their
        // preferred height.
        this.add(s1,      new GridBagConstraints(0, 1, 1, 4, 0.4, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 22, 21, 5), 100, -120));
        this.add(s2, new GridBagConstraints(2, 1, 1, 4, 0.4, 0.00
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 21, 20), -40, -120));

        this.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 22, 0, 0), 0, 0));
        this.add(jLabel2,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 5, 0, 0), 0, 0));

        this.add(jLabel3,     new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
        this.add(btnAdd,      new GridBagConstraints(1, 2, 1, 1, 0.2, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
        this.add(btnRemove, new GridBagConstraints(1, 3, 1, 1, 0.2, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
    }


    /**
     * Order matters: buildTree must fill mRoot before the model wraps it, and expandAll only sees
     * rows once the model is set. The true flag makes the model judge leaves by whether a node
     * allows children rather than by whether it has any.
     */
    public void initTree(Object pData)
    {
        buildTree( pData);
        mModel = new DefaultTreeModel( mRoot, true);
        treeDatabases.setModel( mModel);
        //Allow multiple selection
        TreeSelectionModel selectionModel = treeDatabases.getSelectionModel();
        selectionModel = treeDatabases.getSelectionModel();
        // Discontiguous mode lets several unrelated rows be chosen at once, which the add action
        // copies together.
        selectionModel.setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        //Make invisible the tree root
        treeDatabases.setRootVisible( false);
        //Set the custom cell renderer.
        MyTreeCellRenderer renderer = new MyTreeCellRenderer(this);
        treeDatabases.setCellRenderer( renderer);
        treeDatabases.setScrollsOnExpand(true);

        //Add list selection listener
        ListSelectionListener listSelListener = new MyListSelectionListener();
        lstSelectedDatabases.addListSelectionListener(listSelListener);
        //Expand all
        this.expandAll();
        //Set GUI components state
        this.setState();
    }


    /**
     * Empty hook; subclasses override it to turn pData into HYABaseNode children under mRoot, and
     * left as is the tree shows nothing.
     */
    public void buildTree(Object pData)
    {
    }


    private void expandAll()
    {
        // getRowCount is re-read on every pass and expanding a row inserts its children right
        // after it, so nested levels are reached too: two collapsed rows become five once row 0
        // opens three children, and the loop goes on through them.
        for (int row=0;row<treeDatabases.getRowCount();row++)
            treeDatabases.expandRow(row);
    }


    protected void setState()
    {
            // Add is enabled only while some tree row is selected, Remove only while some list
            // entry is.
            btnAdd.setEnabled( treeDatabases.getSelectionCount()>0);
            btnRemove.setEnabled(!lstSelectedDatabases.getSelectionModel().isSelectionEmpty());
    }


    static class MyTreeCellRenderer extends DefaultTreeCellRenderer
    {
        private final HYAOLAPListDatabasesPanel panel;
        MyTreeCellRenderer( HYAOLAPListDatabasesPanel panel)
        {
                this.panel = panel;
        }

        public Component getTreeCellRendererComponent(
                JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus)
        {
                // The super call applies the standard selection colours and focus border; text and
                // icon are then replaced from the node, which assumes every node in the tree is a
                // HYABaseNode.
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                //Get the node
                HYABaseNode curNode = (HYABaseNode) value;

                //Set label
                String nodeText = curNode.getLabel();
                this.setText( nodeText);

                this.setIcon( curNode.getIcon());
                return this;
        }
        
    }

	static class AddSelectionAction extends AbstractAction
	{
	    private final HYAOLAPListDatabasesPanel panel;
	    public AddSelectionAction(HYAOLAPListDatabasesPanel panel, String name)
	    {
	        super(name);
	        this.panel = panel;
	    }

	    public void actionPerformed(ActionEvent e)
		{
			Object selectedObj = null;

            int[] selRows = panel.treeDatabases.getSelectionRows();
            // Returns at once on an empty selection array.
            if( selRows.length ==0) return;

            boolean found = false;
            int selRow;
            // Rows are walked in ascending order up to the highest selected one and matched
            // against selRows, so entries enter the list in tree order rather than click order:
            // selecting row 4 and then row 1 adds row 1 first, then row 4.
            for( int i = 0; i <= panel.treeDatabases.getMaxSelectionRow(); i++)
            {
                found = false;
                for( int j = 0; j < selRows.length; j++)
                    if( selRows[j] == i) found = true;

                if(found)
                {
                    selRow = i;
                    // A node equal to one already in the list is skipped, so repeated adds never
                    // duplicate entries.
                    HYABaseNode curNode =  (HYABaseNode)( panel.treeDatabases.getPathForRow(selRow)).getLastPathComponent();
                    //If there's already the item, don't add it
                    if(!(((DefaultListModel)(panel.lstSelectedDatabases.getModel()))).contains(curNode))
                        ((DefaultListModel)(panel.lstSelectedDatabases.getModel())).addElement(curNode);
                }
            }
            // Clearing the tree selection before setState leaves Add disabled until the user
            // selects again.
            panel.treeDatabases.clearSelection();
            panel.setState();
		}
   }

	static class RemoveSelectionAction extends AbstractAction
	{
	    private final HYAOLAPListDatabasesPanel panel;
    	public RemoveSelectionAction(HYAOLAPListDatabasesPanel panel, String name)
	    {
	        super(name);
	        this.panel = panel;
		}

		public void actionPerformed(ActionEvent e)
        {
            if(!panel.lstSelectedDatabases.isSelectionEmpty())
            {
                int sz=panel.lstSelectedDatabases.getSelectedValues().length;
                Object[] indices = new Object[sz];
                // Removes by value from a snapshot of the selected values, so index shifts caused
                // by earlier removals cannot change which entries go; removeElement drops the
                // first equal entry.
                Object[] indicesToRemove = panel.lstSelectedDatabases.getSelectedValues();
                for(int i=0; i<indicesToRemove.length;i++)
                    ((DefaultListModel)(panel.lstSelectedDatabases.getModel())).removeElement(indicesToRemove[i]);
            }
            // With nothing selected, the following setState disables Remove.
            panel.lstSelectedDatabases.clearSelection();
            panel.setState();
		}
    }


    /**
     * Inner rather than static so it can call the enclosing panel's setState whenever the list
     * selection changes.
     */
    class MyListSelectionListener implements ListSelectionListener
    {
        public void valueChanged( javax.swing.event.ListSelectionEvent event)
        {
            HYAOLAPListDatabasesPanel.this.setState();
        }
    }


    /**
     * Hook for subclasses to build the connection for one chosen node; the default ignores pNode
     * and returns a blank connection.
     */
    protected HYAOLAPDBConnection buildNewDBConnection( HYABaseNode pNode)
    {
        return new HYAOLAPDBConnection();
    }


    public Object getContent()
    {
       return(Object) mNewConnections;
    }


    /**
     * Always returns true with no validation; an empty list simply yields an empty
     * mNewConnections.
     */
    public boolean onOK()
    {
        //Clear the collection and rebuild it
        mNewConnections.clear();

        HYAOLAPDBConnection newDB = null;
        HYABaseNode selNode;
        DefaultListModel selModel = (DefaultListModel)lstSelectedDatabases.getModel();
        int sz =  selModel.size();

        for( int i =0; i< sz; i++)
        {
            selNode = (HYABaseNode)selModel.get(i);
            newDB = this.buildNewDBConnection( selNode);
            mNewConnections.add( newDB);
        }
      return true;
    }

}
