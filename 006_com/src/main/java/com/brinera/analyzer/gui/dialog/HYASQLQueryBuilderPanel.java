/*
 * Builds a six-tab Swing editor (tables, columns, filters, groups, sorting, mappings) over an
 * HYACSSQLDataSource, which holds the query state while this panel only shows and edits it. The
 * list buttons call the data source at once and then call updateLists, which reloads every list,
 * the two filter-table combo editors and the mapping table from the data source. Filter rows and
 * mapping edits stay in their Swing tables until onOK, which copies the mappings into the data
 * source map and rebuilds its where-clause list from the filter rows. getContent and getQuery ask
 * the data source to generate the SQL text. The constructor that takes a data source must be used,
 * since init, updateLists, onOK and every handler read dataSource.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.table.HYATableUtilities;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The panel is a view over dataSource: after each change the table, column, group and sort lists
 * are rebuilt from the data source, so the data source, not the Swing list models, decides what
 * those lists contain.
 */
public class HYASQLQueryBuilderPanel extends HYAAbstractDlgPanel {
    /**
     * Shared by all instances; every label, tooltip, column header and error text goes through
     * res.getString, which throws MissingResourceException for an absent key, and inside init that
     * exception lands in its catch block.
     */
    static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResSQLQueryBuilder");

    /**
     * Taken from ds.getQuery() in the data-source constructor; init declares a local JTabbedPane
     * also named query that hides this field inside that method.
     */
    protected HYASQLQuery query;

    /**
     * Holds the where-clause rows being edited; its model is a DefaultTableModel, which the Add
     * and Remove handlers cast to, and onOK reads its cells back into the data source.
     */
    protected JTable filterTable;

    /**
     * Left-hand list of the tables tab, refilled by updateLists; the single-table add button reads
     * its selected values.
     */
    protected JList availableTablesJList;

    protected JList selectedTablesJList;

    /**
     * Right-hand list of the columns tab; besides the add, remove and move buttons it carries the
     * right-click popup that rebuilds a column through the advanced dialog.
     */
    protected JList selectedColumnsJList;

    protected JList availableColumnsJList;

    protected JList availableGroupByJList;

    protected JList selectedGroupByJList;

    protected JList availableSortingJList;

    protected JList selectedSortingJList;

    /**
     * Cell editor for filter column 2; filled with the available columns in init and emptied and
     * refilled by updateLists, so its choices follow the current table selection.
     */
    protected JComboBox columnComboBox;

    /**
     * Editable editor for filter column 4: it offers the available column names but accepts typed
     * text, and onOK treats a value that matches an available column as a bare column reference
     * instead of a quoted literal.
     */
    protected JComboBox whereValueComboBox;

    /**
     * Kept as a field so updateLists can show a rebuilt mapping table through setViewportView
     * without rebuilding the mapping tab.
     */
    protected JScrollPane mappingScroller;

    /**
     * Replaced by a fresh JTable on every updateLists call; onOK reads whichever instance this
     * field holds at that moment.
     */
    protected JTable mappingTable;

    /**
     * Owner of all query state; each data-source call passes this panel, or null in the popup
     * handler, as its first argument.
     */
    protected HYACSSQLDataSource dataSource;

    /**
     * Creates the panel without a data source and without calling init, so no widgets exist;
     * updateLists, onOK, getContent and getQuery all read dataSource and need the other
     * constructor.
     */
    public HYASQLQueryBuilderPanel() {
        super();
    }

    /**
     * The data source is stored before init runs because init reads every list, where clause and
     * mapping from it while building the widgets.
     */
    public HYASQLQueryBuilderPanel(HYACSSQLDataSource ds) {
        super();
        query = ds.getQuery();
        dataSource = ds;
        init();
    }

    /**
     * Reloads every list, both filter combo editors and the mapping table from dataSource; button
     * handlers call it after changing the data source because the JLists hold data set through
     * setListData rather than live views. Any exception is printed and stops the remaining steps,
     * so lists after the failing call keep their old contents.
     */
    public void updateLists() {
        try {
            Vector availableColumns;

            availableTablesJList.setListData(dataSource.getAvailableTables(this));
            availableTablesJList.repaint();
            selectedTablesJList.setListData(dataSource.getSelectedTables(this));
            selectedTablesJList.repaint();
            selectedColumnsJList.setListData(dataSource.getSelectedColumns(this));
            selectedColumnsJList.repaint();
            // The available columns are fetched once and reused for the two combo editors and the
            // mapping rows, so all three show the same column set.
            availableColumnsJList.setListData((availableColumns = dataSource.getAvailableColumns(this)));
            availableColumnsJList.repaint();

            selectedGroupByJList.setListData(dataSource.getSelectedGroupByColumns(this));
            selectedGroupByJList.repaint();
            availableGroupByJList.setListData(dataSource.getAvailableGroupByColumns(this));
            availableGroupByJList.repaint();

            selectedSortingJList.setListData(dataSource.getSelectedSortColumns(this));
            selectedSortingJList.repaint();
            availableSortingJList.setListData(dataSource.getAvailableSortColumns(this));
            availableSortingJList.repaint();

            // Refilling the editor of filter column 2 changes the choices for cells edited from
            // now on; values already in the filter table stay as they are.
            columnComboBox.removeAllItems();
            for (int x = 0; x < availableColumns.size(); x++) {
                columnComboBox.addItem(availableColumns.get(x));
            }

            whereValueComboBox.removeAllItems();
            // Editable is set again so a typed value, not only a listed column, can still be
            // entered.
            whereValueComboBox.setEditable(true);
            for (int x = 0; x < availableColumns.size(); x++) {
                whereValueComboBox.addItem(availableColumns.get(x));
            }

            // Create mapper
            Object dimensions[] = availableColumns.toArray();
            String mappings[] = new String[dimensions.length];
            // Keep mapping edits not yet saved
            Map editedMappings = new HashMap();
            // Finishing an open edit first writes the typed text into the current table's model;
            // otherwise it would be lost when the table is replaced below.
            if (mappingTable.isEditing()) {
                mappingTable.getCellEditor().stopCellEditing();
            }
            // Captures the displayed column-to-dimension pairs keyed by column name, including
            // edits not yet copied into dataSource, which only onOK does.
            for (int r = 0; r < mappingTable.getRowCount(); r++) {
                editedMappings.put(mappingTable.getValueAt(r, 0), mappingTable.getValueAt(r, 1));
            }

            for (int z = 0; z < mappings.length; z++) {
            	// Prefers the edited value, then the data source mapping, then empty text.
            	// Example: edited {A:x}, mapping {A:y, B:z}, available [A, B, C] gives rows A:x,
            	// B:z and C with empty text. A column no longer available drops out of the table,
            	// and containsKey lets an edited empty string win over a stored value.
            	Object tempString = editedMappings.containsKey(dimensions[z]) ? editedMappings.get(dimensions[z]) : dataSource.getMapping().get(dimensions[z]);
                if (tempString == null) {
                    mappings[z] = "";
                } else {
                    mappings[z] = (String)tempString;
                }
            }
            // Two cells per row: the column name and its dimension text, in the order of the
            // available columns.
            String data[][] = new String[dimensions.length][2];
            for (int z = 0; z < data.length; z++) {
                data[z][0] = (String)dimensions[z];
                data[z][1] = mappings[z];
            }
            String colNames[] = {res.getString("Column"), res.getString("Dimension")};
            // A new JTable replaces the field instead of updating the old model, and
            // mappingScroller is pointed at it so the tab shows the rebuilt rows.
            mappingTable = new JTable(data, colNames);

            mappingScroller.setViewportView(mappingTable);
        } catch (Exception exc) {
            exc.printStackTrace(System.err);
        }
    }

    /**
     * Builds all six tabs in one pass and wires every button, reading the eight list vectors, the
     * where clauses and the mapping from dataSource as it goes. Any exception shows an error
     * dialog, logs it and returns before the naming block and preferred size at the end, since the
     * fields those lines touch may still be null.
     */
    public void init() {
        try {
            DefaultTableModel model;
            Vector availableTablesVect, selectedTablesVect, selectedColumnsVect, availableColumnsVect, availableGroupByVect, selectedGroupByVect, availableSortVect, selectedSortVect;

            // Layout is vertical
            this.setLayout(new HYAVerticalFlowLayout());

            // These vectors go straight to the JList constructors; later refreshes go through
            // updateLists, which asks the data source again instead of reusing them.
            availableTablesVect = dataSource.getAvailableTables(this);
            selectedTablesVect = dataSource.getSelectedTables(this);
            availableColumnsVect = dataSource.getAvailableColumns(this);
            selectedColumnsVect = dataSource.getSelectedColumns(this);
            availableGroupByVect = dataSource.getAvailableGroupByColumns(this);
            selectedGroupByVect = dataSource.getSelectedGroupByColumns(this);
            availableSortVect = dataSource.getAvailableSortColumns(this);
            selectedSortVect = dataSource.getSelectedSortColumns(this);

            // Build lists
            availableTablesJList = new JList(availableTablesVect);
            selectedTablesJList = new JList(selectedTablesVect);
            selectedColumnsJList = new JList(selectedColumnsVect);
            availableColumnsJList = new JList(availableColumnsVect);
            availableGroupByJList = new JList(availableGroupByVect);
            selectedGroupByJList = new JList(selectedGroupByVect);
            availableSortingJList = new JList(availableSortVect);
            selectedSortingJList = new JList(selectedSortVect);

            // Right-clicking a column in the selected list opens a one-item menu that rebuilds
            // that column through the advanced-column dialog; only mousePressed does anything.
            selectedColumnsJList.addMouseListener(new MouseListener() {

                public void mouseClicked(MouseEvent e) {
                    // Here just to handle abstract method
                }

                public void mouseReleased(MouseEvent e) {
                    // Here just to handle abstract method
                }

                public void mouseEntered(MouseEvent e) {
                    // Here just to handle abstract method
                }

                public void mouseExited(MouseEvent e) {
                    // Here just to handle abstract method
                }

                // Processes the item selected
                public void mousePressed(MouseEvent e) {
                    // BUTTON3_MASK marks the right button; other presses are left to the list's
                    // own handling.
                    if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
                        // The row under the pointer is selected first so the menu acts on the
                        // clicked row rather than on an earlier selection; on an empty list
                        // nothing can be selected, so the null check returns without a menu.
                        selectedColumnsJList.setSelectedIndex(selectedColumnsJList.locationToIndex(e.getPoint()));
                        if (selectedColumnsJList.getSelectedValue() == null) {
                            return;
                        } else {
                            // Construct popup menu
                            JPopupMenu popup = new JPopupMenu();
                            // Add menu items
                            JMenuItem menuItem1 = new JMenuItem("Advanced Selection..");
                            menuItem1.addActionListener(new ActionListener() {

                                public void actionPerformed(ActionEvent e) {
                                    // Read when the menu item fires and reused both as the
                                    // position the rebuilt column returns to and as the row
                                    // reselected afterwards.
                                    int selectedIndex = selectedColumnsJList.getSelectedIndex();
                                    HYAGenericAppDialog dialog;
                                    // The dialog starts from the current column text and is
                                    // parented to this panel's window; its outcome is read as soon
                                    // as show returns.
                                    dialog = HYADialogFactory.MakeSQLAddColumnAdvancedDialog(SwingUtilities.getWindowAncestor(HYASQLQueryBuilderPanel.this), (String)selectedColumnsJList.getSelectedValue());
                                    dialog.show();
                                    if (dialog.wasSuccessful()) {
                                        HYASQLAddColumnAdvancedPanel panel = (HYASQLAddColumnAdvancedPanel)dialog.getContentPanel();
                                        try {
                                            // Removes the old entry by position and adds the
                                            // advanced form; null is passed where other handlers
                                            // pass this panel.
                                            dataSource.deselectColumnByIndex(null, new Integer(selectedIndex));
                                            dataSource.selectColumn(null, panel.getAdvancedColumn());
                                            // Now move back to the index
                                            for (int i = dataSource.getSelectedColumns(null).size() - 1; i > selectedIndex; i--) {
                                                dataSource.moveSelectedColumnByIndex(null, i, true);
                                            }
                                        } catch (Exception ex) {
                                            // Shows the localized invalid-query text followed by
                                            // the exception message; the deselect may already have
                                            // happened, and updateLists below shows whatever state
                                            // the data source then holds.
                                            HYADialogFactory.showErrorDialog(null, HYASQLQueryBuilderPanel.this, new StringBuffer().append(res.getString("Invalid_SQL_Query")).append(ex.getMessage()).toString(), res.getString("Error"));
                                        }
                                    }
                                    // Dispose, refresh and reselect run whether the dialog was
                                    // confirmed or cancelled.
                                    dialog.dispose();
                                    updateLists();
                                    selectedColumnsJList.setSelectedIndex(selectedIndex);

                                }
                            });
                            popup.add(menuItem1);
                            // The menu opens at the press point, relative to the list that was
                            // clicked.
                            popup.show((Component)e.getSource(), e.getX(), e.getY());
                        }
                    }
                }
            });

            // SELECT TABLES PANEL
            JPanel tablesPanel = new JPanel();
            // The setName calls here and below label components by name; nothing in this class
            // reads those names back.
            tablesPanel.setName("name_tablesPanel");
            tablesPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Select_Tables")));
            // Available Tables
            JScrollPane availableTablesScrollPane = new JScrollPane(availableTablesJList);
            availableTablesScrollPane.setName("name_availableTablesScrollPane");
            // Each of the four list scroll panes in the list tabs uses the same 220 by 160
            // preferred size, so the available and selected lists line up side by side.
            availableTablesScrollPane.setPreferredSize(new Dimension(220, 160));
            availableTablesScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("Available_Tables")));
            tablesPanel.add(availableTablesScrollPane);

            // Add control buttons for adding and removing tables
            JPanel tableControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton moveRightButton = new JButton();
            tableControlArrowsPanel.setName("name_tableControlArrowsPanel");
            moveRightButton.setName("name_tableMoveRight");

            moveRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_add.gif"));
            moveRightButton.setToolTipText(res.getString("Add_Table"));
            // Each selected table is added on its own; a failure on one is swallowed so the rest
            // are still tried, and the single updateLists afterwards shows the result.
            moveRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the left to the right
                    // panel
                    Object selectedTables[] = availableTablesJList.getSelectedValues();
                    for (int i = 0; i < selectedTables.length; i++) {
                        try {
                            dataSource.selectTable(HYASQLQueryBuilderPanel.this, (String)selectedTables[i]);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            JButton moveAllRightButton = new JButton();
            moveAllRightButton.setName("name_tableMoveAllRight");
            moveAllRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addAll.gif"));
            moveAllRightButton.setToolTipText(res.getString("Add_All_Tables"));
            moveAllRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move all items from the left to the right panel
                    try {
                        // updateLists sits inside the try, so when selectAllTables throws the
                        // lists are not refreshed, unlike the remove-all handler below, which
                        // refreshes either way.
                        dataSource.selectAllTables(HYASQLQueryBuilderPanel.this);
                        updateLists();
                    } catch (Exception exc) {
                    }
                }
            });

            JButton moveAllLeftButton = new JButton();
            moveAllLeftButton.setName("name_tableMoveAllLeft");
            moveAllLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));
            moveAllLeftButton.setToolTipText(res.getString("Remove_All_Tables"));
            moveAllLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Remove all items from the right panel
                    try {
                        dataSource.deselectAllTables(HYASQLQueryBuilderPanel.this);
                    } catch (Exception exc) {
                    }
                    updateLists();
                }
            });

            JButton moveLeftButton = new JButton();
            moveLeftButton.setName("name_tableMoveLeft");
            moveLeftButton.setToolTipText(res.getString("Remove_Table"));
            moveLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            moveLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the right to the left
                    // panel
                    Object selectedTables[] = selectedTablesJList.getSelectedValues();

                    // Selected tables are removed by name, last to first; each failure is ignored
                    // and the refresh runs once at the end.
                    for (int i = selectedTables.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectTable(HYASQLQueryBuilderPanel.this, (String)selectedTables[i]);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            // Add these tab components
            tableControlArrowsPanel.add(moveRightButton);
            tableControlArrowsPanel.add(moveLeftButton);
            tableControlArrowsPanel.add(moveAllRightButton);
            tableControlArrowsPanel.add(moveAllLeftButton);

            tablesPanel.add(tableControlArrowsPanel);

            // Selected Tables
            JScrollPane selectedTablesScrollPane = new JScrollPane(selectedTablesJList);
            selectedTablesScrollPane.setName("name_selectedTablesScrollPane");
            selectedTablesScrollPane.setPreferredSize(new Dimension(220, 160));
            selectedTablesScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("Selected_Tables")));
            tablesPanel.add(selectedTablesScrollPane);

            JButton moveDownButton;
            JButton moveUpButton;
            JPanel tablesSortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            moveUpButton = new JButton();
            tablesSortArrowsPanel.setName("name_tablesSortArrowsPanel");
            moveUpButton.setName("name_tableMoveUp");
            // Moves each selected table one step up by name, then restores the selection, which
            // setListData inside updateLists clears.
            moveUpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int indices[];
                    Object selectedTables[] = selectedTablesJList.getSelectedValues();
                    // Top-down order keeps a block of adjacent selections in order: with tables at
                    // 2 and 3 selected, 2 moves to 1 first and then 3 moves to 2, so 3 never swaps
                    // with its selected neighbour.
                    for (int i = 0; i < selectedTables.length; i++) {
                        try {
                            dataSource.moveSelectedTableByName(HYASQLQueryBuilderPanel.this, (String)selectedTables[i], true);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedTables.length];
                    // Now, restore the JList selection
                    for (int i = selectedTables.length - 1; i >= 0; i--) {
                        try {
                            // Finds each old value's new position with equals; with duplicates the
                            // last match wins, and a value not found leaves its slot at 0, which
                            // selects the first row.
                            for (int j = 0; j < ((selectedTablesJList.getModel())).getSize(); j++) {
                                if (((selectedTablesJList.getModel()).getElementAt(j)).equals(selectedTables[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedTablesJList.setSelectedIndices(indices);
                }
            });
            moveUpButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));

            moveDownButton = new JButton();
            moveDownButton.setName("name_tableMoveDown");
            moveDownButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object selectedTables[] = selectedTablesJList.getSelectedValues();
                    int indices[];

                    // Bottom-up order for moving down mirrors the move-up order: with 2 and 3
                    // selected, 3 moves to 4 before 2 moves to 3.
                    for (int i = selectedTables.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedTableByName(HYASQLQueryBuilderPanel.this, (String)selectedTables[i], false);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedTables.length];
                    // Now, restore the JList selection
                    for (int i = 0; i < selectedTables.length; i++) {
                        try {
                            for (int j = 0; j < ((selectedTablesJList.getModel())).getSize(); j++) {
                                if (((selectedTablesJList.getModel()).getElementAt(j)).equals(selectedTables[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedTablesJList.setSelectedIndices(indices);
                }
            });
            moveDownButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));

            tablesSortArrowsPanel.add(moveUpButton);
            tablesSortArrowsPanel.add(moveDownButton);
            tablesPanel.add(tablesSortArrowsPanel);

            // SELECT COLUMNS PANEL
            JPanel columnsPanel = new JPanel();
            columnsPanel.setName("name_columnsPanel");
            columnsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Select_Columns")));
            // Available Columns
            JScrollPane availableColumnsScrollPane = new JScrollPane(availableColumnsJList);
            availableColumnsScrollPane.setName("name_availableColumnsScrollPane");
            availableColumnsScrollPane.setPreferredSize(new Dimension(220, 160));
            availableColumnsScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("Available_Columns")));
            columnsPanel.add(availableColumnsScrollPane);

            // Add control buttons for adding and removing columns
            JPanel columnControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton columnMoveLeftButton;
            JButton columnMoveRightButton;
            JButton moveAdvancedRightButton;
            JButton columnMoveAllLeftButton;
            JButton columnMoveAllRightButton;
            columnMoveRightButton = new JButton();
            columnControlArrowsPanel.setName("name_columnControlArrowsPanel");
            columnMoveRightButton.setName("name_columnMoveRight");

            columnMoveRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_add.gif"));
            columnMoveRightButton.setToolTipText(res.getString("Add_Column"));
            // One selectColumn call per selected available column, by name; a failure on one
            // column does not stop the others.
            columnMoveRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the left to the right
                    // panel
                    Object selectedColumns[] = availableColumnsJList.getSelectedValues();
                    for (int i = 0; i < selectedColumns.length; i++) {
                        try {
                            dataSource.selectColumn(HYASQLQueryBuilderPanel.this, (String)selectedColumns[i]);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            columnMoveAllRightButton = new JButton();
            columnMoveAllRightButton.setName("name_columnMoveAllRight");
            columnMoveAllRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addAll.gif"));
            columnMoveAllRightButton.setToolTipText(res.getString("Add_All_Columns"));
            columnMoveAllRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move all items from the left to the right panel
                    try {
                        // Adds every available column in one data-source call; the refresh runs
                        // even when that call throws.
                        dataSource.selectAllColumns(HYASQLQueryBuilderPanel.this);
                    } catch (Exception exc) {
                    }
                    updateLists();
                }
            });

            moveAdvancedRightButton = new JButton();
            moveAdvancedRightButton.setName("name_columnMoveAdvancedRight");
            moveAdvancedRightButton.setToolTipText(res.getString("Add_Column_Advanced"));
            moveAdvancedRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addColAdv.gif"));
            // Opens one advanced-column dialog per selected available column, in list order,
            // adding each confirmed result; cancelling one dialog skips only that column, and the
            // lists refresh once after the last dialog.
            moveAdvancedRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the left to the right
                    // panel
                    Object selectedColumns[] = availableColumnsJList.getSelectedValues();
                    for (int i = 0; i < selectedColumns.length; i++) {
                        HYAGenericAppDialog dialog;
                        dialog = HYADialogFactory.MakeSQLAddColumnAdvancedDialog(SwingUtilities.getWindowAncestor(HYASQLQueryBuilderPanel.this),
                                (String)selectedColumns[i]);
                        dialog.show();
                        if (dialog.wasSuccessful()) {
                            HYASQLAddColumnAdvancedPanel panel = (HYASQLAddColumnAdvancedPanel)dialog.getContentPanel();
                            try {
                                dataSource.selectColumn(HYASQLQueryBuilderPanel.this, panel.getAdvancedColumn());
                            } catch (Exception exc) {
                            }
                        }
                        dialog.dispose();
                    }
                    updateLists();
                }
            });

            columnMoveAllLeftButton = new JButton();
            columnMoveAllLeftButton.setName("name_columnMoveAllLeft");
            columnMoveAllLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));
            columnMoveAllLeftButton.setToolTipText(res.getString("Remove_All_Columns"));
            columnMoveAllLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Remove all items from the right panel
                    try {
                        // Clears all selected columns in one call; the refresh runs whether or not
                        // it throws.
                        dataSource.deselectAllColumns(HYASQLQueryBuilderPanel.this);
                    } catch (Exception exc) {
                    }
                    updateLists();
                }
            });

            columnMoveLeftButton = new JButton();
            columnMoveLeftButton.setName("name_columnMoveLeft");
            columnMoveLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            columnMoveLeftButton.setToolTipText(res.getString("Remove_Column"));
            columnMoveLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the right to the left
                    // panel
                    int selectedColumns[] = selectedColumnsJList.getSelectedIndices();

                    for (int i = selectedColumns.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectColumnByIndex(HYASQLQueryBuilderPanel.this, new Integer(selectedColumns[i]));
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            // Add these used buttons
            columnControlArrowsPanel.add(columnMoveRightButton);
            columnControlArrowsPanel.add(columnMoveLeftButton);
            columnControlArrowsPanel.add(moveAdvancedRightButton);
            columnControlArrowsPanel.add(columnMoveAllRightButton);
            columnControlArrowsPanel.add(columnMoveAllLeftButton);

            columnsPanel.add(columnControlArrowsPanel);

            // Selected Columns
            JScrollPane selectedColumnsScrollPane = new JScrollPane(selectedColumnsJList);
            selectedColumnsScrollPane.setName("name_selectedColumnsScrollPane");
            selectedColumnsScrollPane.setPreferredSize(new Dimension(220, 160));
            selectedColumnsScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("Selected_Columns")));
            columnsPanel.add(selectedColumnsScrollPane);

            JPanel columnSortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton moveDownButton3;
            JButton moveUpButton3;
            moveUpButton3 = new JButton();
            moveUpButton3.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));
            moveUpButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object selectedColumns[] = selectedColumnsJList.getSelectedValues();
                    int indices[];
                    // Column moves go by index rather than by name, using the indices read before
                    // any move; ascending order keeps adjacent selections from swapping with each
                    // other, as in the tables tab.
                    int selectedIndices[] = selectedColumnsJList.getSelectedIndices();
                    for (int i = 0; i < selectedIndices.length; i++) {
                        try {
                            dataSource.moveSelectedColumnByIndex(HYASQLQueryBuilderPanel.this, selectedIndices[i], true);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedColumns.length];
                    // Now, restore the JList selection
                    for (int i = 0; i < selectedColumns.length; i++) {
                        try {
                            // Restoring by value finds each moved column at its new index after
                            // the refresh; a value missing from the new list leaves its slot at 0.
                            for (int j = 0; j < ((selectedColumnsJList.getModel())).getSize(); j++) {
                                if (((selectedColumnsJList.getModel()).getElementAt(j)).equals(selectedColumns[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedColumnsJList.setSelectedIndices(indices);
                }
            });

            moveDownButton3 = new JButton();
            columnSortArrowsPanel.setName("name_columnSortArrowsPanel");
            moveUpButton3.setName("name_columnMoveUp");
            moveDownButton3.setName("name_columnMoveDown");
            moveDownButton3.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));
            moveDownButton3.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object selectedColumns[] = selectedColumnsJList.getSelectedValues();
                    int indices[];
                    int selectedIndices[] = selectedColumnsJList.getSelectedIndices();

                    // Descending order for moving down: with rows 2 and 3 selected, row 3 moves
                    // first so row 2 does not jump over it.
                    for (int i = selectedIndices.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedColumnByIndex(HYASQLQueryBuilderPanel.this, selectedIndices[i], false);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedColumns.length];
                    // Now, restore the JList selection
                    for (int i = 0; i < selectedColumns.length; i++) {
                        try {
                            for (int j = 0; j < ((selectedColumnsJList.getModel())).getSize(); j++) {
                                if (((selectedColumnsJList.getModel()).getElementAt(j)).equals(selectedColumns[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedColumnsJList.setSelectedIndices(indices);
                }
            });

            columnSortArrowsPanel.add(moveUpButton3);
            columnSortArrowsPanel.add(moveDownButton3);

            columnsPanel.add(columnSortArrowsPanel);

            // SELECT FILTERS PANEL
            JPanel filtersPanel = new JPanel((new HYAVerticalFlowLayout()));
            filtersPanel.setName("name_filtersPanel");
            filtersPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Define_Where_Clauses")));

            // First, get vector of where clauses from the data source
            List whereClauseList = dataSource.getWhereClauseList(this);

            // Set up table data from where clause list
            String data[][] = new String[whereClauseList.size()][6];

            for (int i = 0; i < whereClauseList.size(); i++) {
                List vect = (List)whereClauseList.get(i);
                String group = (String)vect.get(0);
                String tableName = (String)vect.get(1);
                String column = (String)vect.get(2);
                String columnName = (String)vect.get(3);
                String comparator = (String)vect.get(4);
                String value = (String)vect.get(5);
                String operator = (String)vect.get(6);

                // group fills the cell headed by the Operator key and is upper-cased, so a stored
                // and shows as AND, matching the operator editor's choices.
                data[i][0] = group.toUpperCase();
                data[i][1] = tableName;
                // The column cell is column, a dot, then columnName, so EMP and NAME give
                // EMP.NAME; onOK splits it on the dot again.
                data[i][2] = column + "." + columnName;
                data[i][3] = comparator.toUpperCase();
                // A quoted value is shown without its quotes and keeps its case, so 'Smith' shows
                // as Smith, while an unquoted value such as a number or column reference is
                // upper-cased; onOK adds the quotes back unless the text parses as a float or
                // names an available column.
                if (value.indexOf("'") != -1) {
                    data[i][4] = value.substring(value.indexOf("'") + 1, value.lastIndexOf("'"));
                } else {
                    data[i][4] = value.toUpperCase();
                }
                data[i][5] = operator;
            }

            // Header order must match the cell order built above and read in onOK; the second and
            // last headers come from the ( and ) keys and hold the tableName and operator entries.
            String colNames[] = {res.getString("Operator"), res.getString("("), res.getString("Column"), res.getString("Comparator"), res.getString("Value"), res.getString(")")};

            // A DefaultTableModel is used because the Add and Remove handlers need its addRow and
            // removeRow.
            model = new DefaultTableModel(data, colNames);
            filterTable = new JTable(model);

            // Set table row height based on the font height
            int prefHeight = Math.max(getFontMetrics(filterTable.getFont()).getHeight(), 14);
            filterTable.setRowHeight(prefHeight);

            // Set up first column operator combo box
            TableColumn operatorColumn = filterTable.getColumnModel().getColumn(0);
            // The empty choice is what the Add button puts on the first row; later rows start with
            // AND.
            JComboBox operatorComboBox = new JComboBox();
            operatorComboBox.addItem("");
            operatorComboBox.addItem("NOT");
            operatorComboBox.addItem("OR");
            operatorComboBox.addItem("AND");
            operatorComboBox.addItem("AND NOT");
            operatorComboBox.addItem("OR NOT");
            operatorColumn.setCellEditor(new DefaultCellEditor(operatorComboBox));

            // Set up column combo box
            TableColumn columnColumn = filterTable.getColumnModel().getColumn(2);
            columnColumn.setPreferredWidth(200);
            columnColumn.setMinWidth(200);
            // Kept in a field rather than a local because updateLists empties and refills this
            // editor when the available columns change.
            columnComboBox = new JComboBox();
            for (int x = 0; x < availableColumnsVect.size(); x++) {
                columnComboBox.addItem(availableColumnsVect.get(x));
            }
            columnColumn.setCellEditor(new DefaultCellEditor(columnComboBox));

            TableColumn equalsSignColumn = filterTable.getColumnModel().getColumn(3);
            JComboBox equalsSignComboBox = new JComboBox();
            equalsSignComboBox.setName("name_comparatorComboBox");

            // The comparator text chosen here goes unchanged into the where clause built by onOK.
            equalsSignComboBox.addItem("=");
            equalsSignComboBox.addItem("<>");
            equalsSignComboBox.addItem("<");
            equalsSignComboBox.addItem(">");
            equalsSignComboBox.addItem("<=");
            equalsSignComboBox.addItem(">=");
            equalsSignComboBox.addItem("IN");
            equalsSignComboBox.addItem("NOT IN");
            equalsSignComboBox.addItem("LIKE");
            equalsSignComboBox.addItem("NOT LIKE");
            equalsSignComboBox.addItem("BETWEEN");
            equalsSignComboBox.addItem("NOT BETWEEN");
            equalsSignComboBox.addItem("IS NULL");
            equalsSignComboBox.addItem("IS NOT NULL");
            equalsSignColumn.setCellEditor(new DefaultCellEditor(equalsSignComboBox));
            equalsSignColumn.setPreferredWidth(120);
            equalsSignColumn.setMinWidth(120);
            equalsSignColumn.setMaxWidth(150);

            // Set up list of possible values for WHERE x = value

            TableColumn valueColumn = filterTable.getColumnModel().getColumn(4);
            valueColumn.setPreferredWidth(200);
            valueColumn.setMinWidth(200);
            // Editable so a literal can be typed; listing the column names lets a filter compare
            // one column with another.
            whereValueComboBox = new JComboBox();
            whereValueComboBox.setEditable(true);
            for (int x = 0; x < availableColumnsVect.size(); x++) {
                whereValueComboBox.addItem(availableColumnsVect.get(x));
            }
            valueColumn.setCellEditor(new DefaultCellEditor(whereValueComboBox));

            JPanel tablePanel = new JPanel();
            tablePanel.setName("name_filterTablePanel");
            filterTable.setAutoCreateColumnsFromModel(true);
            filterTable.setColumnSelectionAllowed(false);
            // Fixed column order keeps view positions equal to model positions, which matters
            // because onOK reads cells by position through getValueAt on the table.
            filterTable.getTableHeader().setReorderingAllowed(false);
            JScrollPane filterScrollPane = new JScrollPane(filterTable);

            filterScrollPane.setName("name_filterTableScrollPane");

            filterScrollPane.setPreferredSize(new Dimension(680, 120));

            // Set multiple cell selection available for this table
            filterTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            tablePanel.add(filterScrollPane);
            HYATableUtilities.setColumnWidths(filterTable, new Insets(0, 4, 0, 4), false, false);

            final JCheckBox selectDistinctCheckBox = new JCheckBox(res.getString("Select_Distinct"));
            try {
                // The checkbox starts from the data source; if that read fails it stays unchecked.
                selectDistinctCheckBox.setSelected(dataSource.isSelectDistinct(this));
            } catch (Exception exc) {
                // Ignore exceptions
            }

            selectDistinctCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Pressing the select distinct check box calls the dataSource method to set it
                    try {
                        // Unlike filters and mappings, the distinct flag reaches the data source
                        // on every click rather than in onOK.
                        dataSource.setSelectDistinct(HYASQLQueryBuilderPanel.this, new Boolean(selectDistinctCheckBox.isSelected()));
                    } catch (Exception exc) {
                        // Ignore any exceptions
                    }
                }
            });

            // Add add and remove buttons
            JPanel addRemoveButtonPanel = new JPanel();

            JButton addButton = new JButton(res.getString("Add"));
            addRemoveButtonPanel.setName("name_addRemoveButtonPanel");
            addButton.setName("name_addWhereButton");

            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The first row starts with an empty operator and later rows with AND, each
                    // with the = comparator and empty cells; new rows reach the data source only
                    // when onOK rebuilds the where clauses.
                    if (filterTable.getRowCount() == 0) {
                        ((DefaultTableModel)filterTable.getModel()).addRow(new String[] {"", "", "", "=", "", ""});
                    } else {
                        ((DefaultTableModel)filterTable.getModel()).addRow(new String[] {"AND", "", "", "=", "", ""});
                    }
                }
            });

            JButton removeButton = new JButton(res.getString("Remove"));
            removeButton.setName("name_removeWhereButton");
            removeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Rows are removed from the model and from the data source by the same index,
                    // highest first, so earlier indices stay valid on both sides; init fills rows
                    // in where-clause order and onOK rebuilds the list in row order, so a row
                    // index and a clause index name the same filter.
                    int[] indices = filterTable.getSelectedRows();
                    for (int x = indices.length - 1; x >= 0; x--) {
                        ((DefaultTableModel)filterTable.getModel()).removeRow(indices[x]);

                        // Remove item in query object
                        try {
                            dataSource.removeWhereClauseByIndex(HYASQLQueryBuilderPanel.this, new Integer(indices[x]));
                        } catch (Exception exc) {
                        }
                    }
                }
            });

            addRemoveButtonPanel.add(addButton);
            addRemoveButtonPanel.add(removeButton);

            filtersPanel.add(selectDistinctCheckBox);
            filtersPanel.add(tablePanel);
            filtersPanel.add(addRemoveButtonPanel);

            // SELECT GROUPINGS PANEL
            JPanel groupsPanel = new JPanel();
            groupsPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Select_Grouping")));
            // Available Group by Columns
            JScrollPane availableGroupByList = new JScrollPane(availableGroupByJList);
            groupsPanel.setName("name_groupsPanel");
            availableGroupByList.setName("name_availableGroupByScrollPane");

            availableGroupByList.setPreferredSize(new Dimension(220, 160));
            availableGroupByList.setBorder(BorderFactory.createTitledBorder(res.getString("Available_Group_By_Columns")));
            groupsPanel.add(availableGroupByList);

            // Add control buttons for adding and removing columns
            JPanel groupByControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());

            JButton groupByMoveRightButton = new JButton();
            groupByControlArrowsPanel.setName("name_groupByControlArrowsPanel");
            groupByMoveRightButton.setName("name_groupByMoveRight");
            groupByMoveRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_add.gif"));
            groupByMoveRightButton.setToolTipText(res.getString("Add_Grouping"));
            // The groups tab follows the tables-tab pattern: add by name in list order, remove by
            // name in reverse, one refresh after each batch.
            groupByMoveRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the left to the right
                    // panel
                    Object selectedGroupings[] = availableGroupByJList.getSelectedValues();
                    for (int i = 0; i < selectedGroupings.length; i++) {
                        try {
                            dataSource.selectGroupColumn(HYASQLQueryBuilderPanel.this, (String)selectedGroupings[i]);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            JButton groupByMoveAllRightButton = new JButton();
            groupByMoveAllRightButton.setName("name_groupByMoveAllRight");
            groupByMoveAllRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addAll.gif"));
            groupByMoveAllRightButton.setToolTipText(res.getString("Add_All_Groupings"));
            groupByMoveAllRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move all items from the left to the right panel
                    try {
                        // Adds every available group column in one data-source call; the refresh
                        // runs even if that call throws.
                        dataSource.selectAllGroupColumns(HYASQLQueryBuilderPanel.this);
                    } catch (Exception exc) {
                    }
                    updateLists();
                }
            });

            JButton groupByMoveAllLeftButton = new JButton();
            groupByMoveAllLeftButton.setName("name_groupByMoveAllLeft");
            groupByMoveAllLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));

            groupByMoveAllLeftButton.setToolTipText(res.getString("Remove_All_Groupings"));
            groupByMoveAllLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Remove all items from the right panel
                    try {
                        dataSource.deselectAllGroupColumns(HYASQLQueryBuilderPanel.this);
                    } catch (Exception exc) {
                    }
                    updateLists();
                }
            });

            JButton groupByMoveLeftButton = new JButton();
            groupByMoveLeftButton.setName("name_groupByMoveLeft");

            groupByMoveLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            groupByMoveLeftButton.setToolTipText(res.getString("Remove_Grouping"));
            groupByMoveLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the right to the left
                    // panel
                    Object selectedGroups[] = selectedGroupByJList.getSelectedValues();

                    // Groupings are removed by name, last to first, with each failure ignored.
                    for (int i = selectedGroups.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectGroupColumn(HYASQLQueryBuilderPanel.this, (String)selectedGroups[i]);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            // Add these used buttons
            groupByControlArrowsPanel.add(groupByMoveRightButton);
            groupByControlArrowsPanel.add(groupByMoveLeftButton);
            groupByControlArrowsPanel.add(groupByMoveAllRightButton);
            groupByControlArrowsPanel.add(groupByMoveAllLeftButton);

            groupsPanel.add(groupByControlArrowsPanel);

            // Selected GroupBy Columns
            JScrollPane selectedGroupByScrollPane = new JScrollPane(selectedGroupByJList);
            selectedGroupByScrollPane.setName("name_selectedGroupByScrollPane");
            selectedGroupByScrollPane.setPreferredSize(new Dimension(220, 160));
            selectedGroupByScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("Selected_Group_By_Columns")));
            groupsPanel.add(selectedGroupByScrollPane);

            JPanel groupBySortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton groupByMoveDownButton;
            JButton groupByMoveUpButton;
            groupByMoveUpButton = new JButton();
            groupByMoveUpButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));
            groupByMoveUpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object selectedGroupings[] = selectedGroupByJList.getSelectedValues();
                    int indices[];
                    // Top-down order for moving up keeps adjacent selected groupings in order, as
                    // in the tables tab.
                    for (int i = 0; i < selectedGroupings.length; i++) {
                        try {
                            dataSource.moveSelectedGroupingByName(HYASQLQueryBuilderPanel.this, (String)selectedGroupings[i], true);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedGroupings.length];
                    // Now, restore the JList selection
                    for (int i = 0; i < selectedGroupings.length; i++) {
                        try {
                            for (int j = 0; j < ((selectedGroupByJList.getModel())).getSize(); j++) {
                                if (((selectedGroupByJList.getModel()).getElementAt(j)).equals(selectedGroupings[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedGroupByJList.setSelectedIndices(indices);
                }
            });
            groupByMoveDownButton = new JButton();
            groupBySortArrowsPanel.setName("name_groupBySortArrowsPanel");
            groupByMoveUpButton.setName("name_groupByMoveUp");
            groupByMoveDownButton.setName("name_groupByMoveDown");
            groupByMoveDownButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));
            groupByMoveDownButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object selectedGroupings[] = selectedGroupByJList.getSelectedValues();
                    int indices[];
                    // Bottom-up order for moving down, so a lower selected grouping moves before
                    // the one above it.
                    for (int i = selectedGroupings.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedGroupingByName(HYASQLQueryBuilderPanel.this, (String)selectedGroupings[i], false);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedGroupings.length];
                    // Now, restore the JList selection
                    for (int i = 0; i < selectedGroupings.length; i++) {
                        try {
                            for (int j = 0; j < ((selectedGroupByJList.getModel())).getSize(); j++) {
                                if (((selectedGroupByJList.getModel()).getElementAt(j)).equals(selectedGroupings[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedGroupByJList.setSelectedIndices(indices);
                }
            });

            groupBySortArrowsPanel.add(groupByMoveUpButton);
            groupBySortArrowsPanel.add(groupByMoveDownButton);

            groupsPanel.add(groupBySortArrowsPanel);

            // SELECT SORTS PANEL
            JPanel sortPanel = new JPanel();
            sortPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Select_Sorting")));
            // Available Sort Columns
            JScrollPane availableSortingJListScrollPane = new JScrollPane(availableSortingJList);
            sortPanel.setName("name_sortPanel");
            availableSortingJListScrollPane.setName("name_availableSortingScrollPane");

            availableSortingJListScrollPane.setPreferredSize(new Dimension(220, 160));
            availableSortingJListScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("Available_Sort_Columns")));
            sortPanel.add(availableSortingJListScrollPane);

            // Add control buttons for adding and removing columns
            JPanel sortingControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());

            JButton sortingMoveAscRightButton = new JButton();
            sortingControlArrowsPanel.setName("name_sortingControlArrowsPanel");
            sortingMoveAscRightButton.setName("name_sortingMoveAscRight");
            sortingMoveAscRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addSortAsc.gif"));
            sortingMoveAscRightButton.setToolTipText(res.getString("Add_Sort_Asc"));
            // Adds each selected sort column with the direction ASC; the descending button below
            // differs only in passing DESC.
            sortingMoveAscRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the left to the right
                    // panel
                    Object selectedGroupings[] = availableSortingJList.getSelectedValues();
                    for (int i = 0; i < selectedGroupings.length; i++) {
                        try {
                            dataSource.selectSortColumn(HYASQLQueryBuilderPanel.this, (String)selectedGroupings[i], "ASC");
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            JButton sortingMoveDescRightButton = new JButton();
            sortingMoveDescRightButton.setName("name_sortingMoveDescRight");
            sortingMoveDescRightButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addSortDesc.gif"));
            sortingMoveDescRightButton.setToolTipText(res.getString("Add_Sort_Desc"));
            sortingMoveDescRightButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the left to the right
                    // panel
                    Object selectedGroupings[] = availableSortingJList.getSelectedValues();
                    for (int i = 0; i < selectedGroupings.length; i++) {
                        try {
                            dataSource.selectSortColumn(HYASQLQueryBuilderPanel.this, (String)selectedGroupings[i], "DESC");
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            JButton sortingMoveAllLeftButton = new JButton();
            sortingMoveAllLeftButton.setName("name_sortingMoveAllLeft");
            sortingMoveAllLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));

            sortingMoveAllLeftButton.setToolTipText(res.getString("Remove_All_Sorts"));
            // The sorting tab has no add-all button; removing all sorts is one data-source call
            // followed by a refresh.
            sortingMoveAllLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Remove all items from the right panel
                    try {
                        dataSource.deselectAllSortColumns(HYASQLQueryBuilderPanel.this);
                    } catch (Exception exc) {
                    }
                    updateLists();
                }
            });

            JButton sortingMoveLeftButton = new JButton();
            sortingMoveLeftButton.setName("name_sortingMoveLeft");

            sortingMoveLeftButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            sortingMoveLeftButton.setToolTipText(res.getString("Remove_Sort"));
            sortingMoveLeftButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Move items that are selected on the right to the left
                    // panel
                    Object selectedGroups[] = selectedSortingJList.getSelectedValues();

                    // Sorts are removed by name, last to first, with each failure ignored.
                    for (int i = selectedGroups.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectSortColumn(HYASQLQueryBuilderPanel.this, (String)selectedGroups[i]);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                }
            });

            // Add these used buttons
            sortingControlArrowsPanel.add(sortingMoveAscRightButton);
            sortingControlArrowsPanel.add(sortingMoveDescRightButton);

            sortingControlArrowsPanel.add(sortingMoveLeftButton);
            sortingControlArrowsPanel.add(sortingMoveAllLeftButton);

            sortPanel.add(sortingControlArrowsPanel);

            // Selected Sort Columns
            JScrollPane selectedSortingJListScrollPane = new JScrollPane(selectedSortingJList);
            selectedSortingJListScrollPane.setName("name_selectedSortingScrollPane");
            selectedSortingJListScrollPane.setPreferredSize(new Dimension(220, 160));
            selectedSortingJListScrollPane.setBorder(BorderFactory.createTitledBorder(res.getString("Selected_Sort_Columns")));
            sortPanel.add(selectedSortingJListScrollPane);

            JPanel sortingSortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton sortingMoveDownButton;
            JButton sortingMoveUpButton;
            sortingMoveUpButton = new JButton();
            sortingMoveUpButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));
            sortingMoveUpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object selectedSorts[] = selectedSortingJList.getSelectedValues();
                    int indices[];
                    // Top-down order for moving up keeps adjacent selected sorts in order.
                    for (int i = 0; i < selectedSorts.length; i++) {
                        try {
                            dataSource.moveSelectedSortByName(HYASQLQueryBuilderPanel.this, (String)selectedSorts[i], true);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedSorts.length];
                    // Now, restore the JList selection
                    for (int i = 0; i < selectedSorts.length; i++) {
                        try {
                            for (int j = 0; j < ((selectedSortingJList.getModel())).getSize(); j++) {
                                if (((selectedSortingJList.getModel()).getElementAt(j)).equals(selectedSorts[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedSortingJList.setSelectedIndices(indices);
                }
            });
            sortingMoveDownButton = new JButton();
            sortingSortArrowsPanel.setName("name_sortingSortArrowsPanel");
            sortingMoveUpButton.setName("name_sortingMoveUp");
            sortingMoveDownButton.setName("name_sortingMoveDown");
            sortingMoveDownButton.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));
            sortingMoveDownButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Object selectedSorts[] = selectedSortingJList.getSelectedValues();
                    int indices[];
                    // Bottom-up order for moving down, mirroring the move-up handler.
                    for (int i = selectedSorts.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedSortByName(HYASQLQueryBuilderPanel.this, (String)selectedSorts[i], false);
                        } catch (Exception exc) {
                        }
                    }
                    updateLists();
                    indices = new int[selectedSorts.length];
                    // Now, restore the JList selection
                    for (int i = 0; i < selectedSorts.length; i++) {
                        try {
                            for (int j = 0; j < ((selectedSortingJList.getModel())).getSize(); j++) {
                                if (((selectedSortingJList.getModel()).getElementAt(j)).equals(selectedSorts[i])) {
                                    indices[i] = j;
                                }
                            }
                        } catch (Exception exc) {
                        }
                    }
                    selectedSortingJList.setSelectedIndices(indices);
                }
            });

            sortingSortArrowsPanel.add(sortingMoveUpButton);
            sortingSortArrowsPanel.add(sortingMoveDownButton);

            sortPanel.add(sortingSortArrowsPanel);

            // SELECT MAPPING PANEL
            JPanel mappingPanel = new JPanel();
            mappingPanel.setName("name_mappingPanel");
            mappingPanel.setBorder(BorderFactory.createTitledBorder(res.getString("Mapping")));
            // Create mapper
            Object dimensions[] = dataSource.getAvailableColumns(this).toArray();
            String mappings[] = new String[dimensions.length];

            for (int z = 0; z < mappings.length; z++) {
            	Object tempString = dataSource.getMapping().get(dimensions[z]);
                if (tempString == null) {
                    mappings[z] = "";
                } else {
                    mappings[z] = (String)tempString;
                }
            }
            String data2[][] = new String[dimensions.length][2];
            for (int z = 0; z < data2.length; z++) {
                data2[z][0] = (String)dimensions[z];
                data2[z][1] = mappings[z];
            }
            String colNames2[] = {res.getString("Column"), res.getString("Dimension")};
            mappingTable = new JTable(data2, colNames2);
            // Stored in a field so later refreshes can swap the table shown in its viewport.
            mappingScroller = new JScrollPane(mappingTable);
            mappingScroller.setPreferredSize(new Dimension(600, 200));
            mappingPanel.add(mappingScroller);

            JTabbedPane query = new JTabbedPane(SwingConstants.TOP);

            query.addTab(res.getString("Tables"), tablesPanel);

            query.addTab(res.getString("Columns"), columnsPanel);

            query.addTab(res.getString("Filters"), filtersPanel);

            query.addTab(res.getString("Groups"), groupsPanel);

            query.addTab(res.getString("Sorting"), sortPanel);

            query.addTab(res.getString("Mappings"), mappingPanel);

            // The tabbed pane is the panel's only child; its tabs follow the order tables,
            // columns, filters, groups, sorting, mappings.
            add(query); // Add the tabbed panes to the this query panel
        } catch (Exception exc) {
            // The error dialog takes its show listener from the data source's cache and a Frame
            // cast of the window ancestor; the return then skips the naming block below, whose
            // fields may be unset when init failed partway.
            HYADialogFactory.showErrorDialog(dataSource.getCSCache().getDialogOnShowListener(), (Frame) SwingUtilities.getWindowAncestor(this), new StringBuffer().append(res.getString("Invalid_SQL_Query")).append(exc.getMessage()).toString(), res.getString("Error"));
            HYAUtil.logException(exc);
            return;
        }
        // Set component names
        filterTable.setName("name_filterTable");
        availableTablesJList.setName("name_availableTablesJList");
        selectedTablesJList.setName("name_selectedTablesJList");
        selectedColumnsJList.setName("name_selectedColumnsJList");
        availableColumnsJList.setName("name_availableColumnsJList");
        availableGroupByJList.setName("name_availableGroupByJList");
        selectedGroupByJList.setName("name_selectedGroupByJList");
        availableSortingJList.setName("name_availableSortingJList");
        selectedSortingJList.setName("name_selectedSortingJList");
        mappingScroller.setName("name_mappingScroller");
        mappingTable.setName("name_mappingTable");

        // Preferred size of the whole panel, 720 by 285 pixels.
        setPreferredSize(new Dimension(720, 285));

    }

    /**
     * Returns the SQL text the data source generates for its current state, which includes the
     * filter rows and mappings only after onOK has pushed them; on failure the stack trace goes to
     * standard error and null is returned.
     */
    public Object getContent() {
        try {
            return dataSource.generateSqlQuery(this);
        } catch (Exception exc) {
            exc.printStackTrace(System.err);
        }
        return null;
    }

    // Returns the generated SQL query
    public String getQuery() {
        // Same generation and null-on-failure path as getContent, but typed as String.
        try {
            return dataSource.generateSqlQuery(this);
        } catch (Exception exc) {
            exc.printStackTrace(System.err);
        }
        return null;

    }

    /**
     * Commits the two tables edited locally: mapping rows into dataSource.getMapping(), then
     * filter rows into the where-clause list. Returns false, after an error dialog, only when the
     * filter step fails; mapping failures are ignored.
     */
    public boolean onOK() {
        // Transfer any items in the mappingTable into the data source mapping
        // table
        try {
            // The map is cleared before copying, so a column missing from the table loses its
            // mapping, and a failure midway leaves only the rows copied so far.
            dataSource.getMapping().clear();
            try {
                mappingTable.getCellEditor().stopCellEditing();
                mappingTable.removeEditor();
            } catch (Exception exc) {
                // ignore - table was not being edited
            }
            // Rows with empty dimension text are stored as empty strings; only rows with a null
            // cell are skipped.
            for (int x = 0; x < mappingTable.getRowCount(); x++) {
                String dimensionName = (String)mappingTable.getValueAt(x, 0);
                String dimensionNick = (String)mappingTable.getValueAt(x, 1);

                if (dimensionName != null && dimensionNick != null) {
                    dataSource.getMapping().put(dimensionName, dimensionNick);
                }
            }
        } catch (Exception exc) {
            // Ignore any errors in transferring the mappings
        }

        try {
            // Parse the table and add in all the filters
            if (filterTable.isEditing()) {
                filterTable.getCellEditor().stopCellEditing();
            }
            // All rows are parsed into this list before the data source is touched, so a row that
            // fails to parse leaves the stored where clauses unchanged.
            List clauses = new java.util.ArrayList();

            for (int x = 0; x < filterTable.getRowCount(); x++) {
                String group = (String)filterTable.getValueAt(x, 0);
                String tableName = (String)filterTable.getValueAt(x, 1);

                // A cell like EMP.NAME gives column EMP and columnName NAME; parts after the
                // second are ignored, and a cell without two parts, such as the empty text of a
                // newly added row, makes nextToken throw and ends in the error dialog below.
                StringTokenizer tokenizer = new StringTokenizer((String)filterTable.getValueAt(x, 2), ".");

                String column = tokenizer.nextToken();
                String columnName = tokenizer.nextToken();

                String comparator = (String)filterTable.getValueAt(x, 3);

                // Values default to quoted literals, so abc becomes 'abc'.
                String value = "'" + (String)filterTable.getValueAt(x, 4) + "'";
                // If value is a number remove the single quotes and use the number

                try {
                    // Float.parseFloat accepts forms such as 42, -3.5 or 1e3, and such a value is
                    // stored without quotes; empty text does not parse and stays as a pair of
                    // quotes.
                    Float.parseFloat((String)filterTable.getValueAt(x, 4));
                    value = (String)filterTable.getValueAt(x, 4);
                } catch (Exception exc) {
                    // not a number,ignore
                }
                // Or if the value is a column in the list, then treat it as a column name
                if (dataSource.getAvailableColumns(this).contains((String)filterTable.getValueAt(x, 4))) {
                    value = (String)filterTable.getValueAt(x, 4);
                }

                String operator = (String)filterTable.getValueAt(x, 5);

                // The array keeps the argument order addWhereClause takes below: group, tableName,
                // column, columnName, comparator, value, operator.
                clauses.add(new String[] {group, tableName, column, columnName, comparator, value, operator});
            }
            // The stored list is replaced as a whole rather than merged, so removed, edited and
            // reordered rows are all reflected.
            dataSource.clearWhereClauseList(this);
            for (int x = 0; x < clauses.size(); x++) {
                String c[] = (String[])clauses.get(x);
                dataSource.addWhereClause(this, c[0], c[1], c[2], c[3], c[4], c[5], c[6]);
            }
        } catch (Exception exc) {
            // Any failure in parsing or rebuilding shows the could-not-generate message; if
            // addWhereClause fails after the clear, the list holds only the clauses added before
            // the failure.
            HYADialogFactory.showErrorDialog(null, this, res.getString("Could_not_generate_query"), res.getString("Error"));
            return false;
        }

        // Success
        return true;
    }
}
