/*
 * Provides an abstract two-pane picker: a tree of available databases, a list of chosen ones, and
 * add and remove buttons between them. Subclasses fill mRoot in onInit, which setupTree calls
 * before building the tree model, and they turn each chosen node into a DatabaseInfo through
 * createConnection. setupTree must be called after construction, because it installs the model,
 * the renderer and the list listener. validateInput rebuilds mNewConnections from the list in list
 * order, and getResult returns that same list.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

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

public abstract class DatabaseSelectionPanel3 extends BaseDialogPanel
{
  private ResourceCatalog res =
    ResourceBundleLoader.getBundle(ResourceBundleLoader.olapListDatabasesPanelBundle);
  /**
   * The tree shows the children of mRoot. setupTree hides the root and allows discontiguous
   * multiple selection.
   */
  JTree treeDatabases = new JTree();
  /**
   * The list holds the HYABaseNode objects taken from the tree. The add and remove handlers cast
   * the list's model back to DefaultListModel.
   */
  DefaultListModel listModel = new DefaultListModel();
  JList lstSelectedDatabases = new JList(listModel);

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();

  JLabel jLabel3 = new JLabel("  ");
  JButton btnAdd = new JButton();
  JButton btnRemove = new JButton();

  /**
   * The base connection is stored for subclasses and is not read in this class.
   */
  protected DatabaseInfo mBaseDBConn = null;
  protected DefaultTreeModel mModel = null;
  /**
   * Hidden root: onInit hangs the database nodes under it before setupTree wraps it in a model.
   */
  protected HYABaseNode mRoot = new HYABaseNode("ROOT", "Root", 0);

  /**
   * Cleared and refilled on each validateInput call, and returned by getResult.
   */
  protected LinkedList mNewConnections;
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public DatabaseSelectionPanel3(DatabaseInfo baseDBConn)
  {
    try
    {
      mBaseDBConn = baseDBConn;
      mNewConnections = new LinkedList();

      initComponents();

    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
  }

  void initComponents() throws Exception
  {
    this.setLayout(gridBagLayout1);

    jLabel1.setText(res.getString("Available_DatabasesLabel"));
    jLabel2.setText(res.getString("Selected_DatabasesLabel"));
    btnAdd.setIcon(LocalizedResources.instance.getIcon("RIGHTARROW"));
    btnAdd.addActionListener(new AbstractAction(res.getString("AddBtnText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        HYABaseNode dbNode = null;
        // getSelectionRows returns null when nothing is selected, so both null and empty leave the
        // list unchanged.
        int[] rows = treeDatabases.getSelectionRows();

        if (rows == null || rows.length == 0)
        {
          return;
        }

        // Rows are scanned from 0 up to the highest selected row, and a row is added if it appears
        // in rows. For rows {4,1}, i runs from 0 to 4 and adds row 1 and then row 4, so nodes go
        // in tree order whatever order they were picked in.
        boolean isSelected;

        //Loop through all rows up to the last selected one.
        for (int i = 0; i <= treeDatabases.getMaxSelectionRow(); i++)
        {
          isSelected = false;

          //Does the current row match the selection ?
          for (int i2 = 0; i2 < rows.length; i2++)
          {
            if (rows[i2] == i)
            {
              isSelected = true;
            }
          }

          if (isSelected)
          {
            dbNode =
              (HYABaseNode) treeDatabases.getPathForRow(i).getLastPathComponent();

            // The contains check relies on HYABaseNode equality, so picking a node twice
            // leaves one entry.
            if (!((DefaultListModel) lstSelectedDatabases.getModel()).contains(dbNode))
            {
              //Only add them if they're not already there ! 
              ((DefaultListModel) lstSelectedDatabases.getModel()).addElement(dbNode);
            }
          }
        }

        // After the selection is cleared, updateButtonStates disables Add until the user picks
        // again.
        treeDatabases.clearSelection(); //Deselect items
        //after adding them.
        updateButtonStates();
      }
    });

    btnRemove.setIcon(LocalizedResources.instance.getIcon("LEFTARROW"));
    btnRemove.addActionListener(new AbstractAction(res.getString("RemoveBtnText"))
    {
      public void actionPerformed(ActionEvent e)
      {
        // removeElement removes the first entry equal to each selected value.
        if (lstSelectedDatabases.isSelectionEmpty() != true)
        {
          Object items[] =
            new Object[lstSelectedDatabases.getSelectedValues().length];

          items = lstSelectedDatabases.getSelectedValues();

          for (int i = 0; i < (items.length); i++)
          {
            ((DefaultListModel) lstSelectedDatabases.getModel()).removeElement(items[i]);

          }

        }

        lstSelectedDatabases.clearSelection(); //Deselect items 
        updateButtonStates();
      }
    });

    // The tree sits in column 0 and the list in column 2; both span rows 1 to 4, fill both ways
    // and have weightx 0.4. Column 1 stacks a spacer label and the two buttons. An ipady of -120
    // takes 120 pixels off the panes' height.
    add(new JScrollPane(treeDatabases),
      new GridBagConstraints(0, 1, 1, 4, 0.4, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 22, 21, 5), 100, -120));
    add(new JScrollPane(lstSelectedDatabases),
      new GridBagConstraints(2, 1, 1, 4, 0.4, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 5, 21, 20), -40, -120));
    add(jLabel1,
      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(11, 22, 0, 0), 0, 0));
    add(jLabel2,
      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(11, 5, 0, 0), 0, 0));
    add(jLabel3,
      new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
    add(btnAdd,
      new GridBagConstraints(1, 2, 1, 1, .2, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
    add(btnRemove,
      new GridBagConstraints(1, 3, 1, 1, .2, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(10, 2, 10, 2), 6, 3));
  }

  /**
   * onInit must fill mRoot before the model is built. The model is created with asksAllowsChildren
   * true, so leaf status comes from getAllowsChildren rather than from the child count.
   */
  public void setupTree(Object dsResults)
  {
    onInit(dsResults);

    mModel = new DefaultTreeModel(mRoot, true);
    treeDatabases.setModel(mModel);
    treeDatabases.getSelectionModel();

    treeDatabases.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

    treeDatabases.setRootVisible(false);

    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer()
    {
      // The label text and icon come from the node itself instead of its toString.
      public Component getTreeCellRendererComponent(JTree tree, Object val,
        boolean selected, boolean expanded, boolean leaf, int row, boolean hasfocus)
      {
        super.getTreeCellRendererComponent(tree, val, selected, expanded, leaf, row,
          hasfocus);

        // Every node, the hidden root included, must be a HYABaseNode or this cast fails.
        HYABaseNode node = (HYABaseNode) val;
        setText(node.getDisplayName());
        setIcon(node.getIcon());

        return this;
      }
    };
    treeDatabases.setCellRenderer(renderer);
    treeDatabases.setScrollsOnExpand(true);
    // Changing the list selection enables or disables Remove.
    lstSelectedDatabases.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        updateButtonStates();
      }
    });

    expandAllRows();
    updateButtonStates();
  }

  /**
   * Hook for subclasses. The default does nothing, which leaves the tree empty.
   */
  public void onInit(Object dsResults)
  { }

  /**
   * getRowCount grows as rows expand, so the loop also reaches rows revealed by earlier expansions
   * and opens the whole tree.
   */
  private void expandAllRows()
  {
    for (int i = 0; i < treeDatabases.getRowCount(); i++)
    {
      treeDatabases.expandRow(i);
    }
  }

  /**
   * Add is enabled only while tree rows are selected, and Remove only while list entries are
   * selected.
   */
  protected void updateButtonStates()
  {
    btnAdd.setEnabled(treeDatabases.getSelectionCount() > 0);
    btnRemove.setEnabled(!lstSelectedDatabases.getSelectionModel().isSelectionEmpty());
  }

  /**
   * The default returns an empty DatabaseInfo. Subclasses override this to fill it from the node.
   */
  protected DatabaseInfo createConnection(HYABaseNode node)
  {
    return new DatabaseInfo();
  }

  public Object getResult()
  {
    return mNewConnections;
  }

  /**
   * Always returns true. The list is cleared first so that repeated calls do not add duplicates,
   * then each list entry becomes one connection.
   */
  public boolean validateInput()
  {
    mNewConnections.clear();

    DefaultListModel lm = (DefaultListModel) lstSelectedDatabases.getModel();
    int holeSize = lm.size();

    for (int i = 0; i < holeSize; i++)
    {
      DatabaseInfo conn = createConnection((HYABaseNode) lm.get(i));
      mNewConnections.add(conn);
    }

    return true;
  }
}
