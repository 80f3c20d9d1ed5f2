/*
 * Builds a six-tab editor for a query held by a ClientDataSource, covering tables, columns,
 * where-clause filters, grouping, sorting and a column-to-dimension mapping. The list buttons call
 * the matching data-source method and then refreshLists, which reloads every list, both filter
 * combo boxes and the mapping table from the data source, so the Swing lists are replaced rather
 * than edited in place. Filter rows and mapping entries are edited only in their Swing tables.
 * validateInput writes them back after clearing the old where clauses and mapping, and Remove also
 * trims where clauses directly. getResult and getSqlQuery ask the data source for the SQL text.
 * Only the ClientDataSource constructor builds the components that the other methods read.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.Query;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class QueryBuilderPanel
    extends BaseDialogPanel {

    /**
     * Shared by all instances. Every tab title, border title, tooltip, table header and error
     * message text is looked up here by key.
     */
    static ResourceCatalog labels = ResourceBundleLoader.getBundle(ResourceBundleLoader.sqlQueryBuilderBundle);

    protected Query query;
    /**
     * Shows one where clause per row in six cells: operator, left parenthesis, table.column,
     * comparator, value, right parenthesis. Its model is a DefaultTableModel so Add and Remove can
     * change rows directly.
     */
    protected JTable filterTable;
    /**
     * Available and selected lists for tables, columns, grouping and sorting. refreshLists
     * replaces their contents wholesale from the data source, so no list keeps edits of its own
     * between refreshes.
     */
    protected JList availableTablesJList,
     selectedTablesJList,
     selectedColumnsJList,
     availableColumnsJList,
     availableGroupByJList,
     selectedGroupByJList,
     availableSortingJList,
     selectedSortingJList;
    /**
     * Cell editors for the filter table's column and value cells, kept as fields so refreshLists
     * can clear and refill them with the current available columns.
     */
    protected JComboBox columnComboBox, whereValueComboBox;
    /**
     * Kept so refreshLists can put a freshly built mapping table into the same scroll pane.
     */
    protected JScrollPane mappingScroller;
    /**
     * Replaced by a new JTable on each refreshLists. validateInput reads its rows as
     * column-to-dimension pairs.
     */
    protected JTable mappingTable;
    /**
     * Every list, combo box and table is loaded from here. Its methods take the panel as their
     * first argument, while the popup listener passes null instead.
     */
    protected ClientDataSource dataSource;

    /**
     * Builds no components and sets no data source. Only the other constructor calls buildUi.
     */
    public QueryBuilderPanel() {

    }

    public QueryBuilderPanel(ClientDataSource dataSource) {
        this.query = dataSource.getQuery();
        this.dataSource = dataSource;

        // dataSource has to be assigned before this call because buildUi reads every collection
        // from it.
        buildUi();
    }

    /**
     * Re-reads every collection from the data source into its list, refills both filter combo
     * boxes and rebuilds the mapping table. All steps run in order inside one try, so an exception
     * from the data source is printed to stderr and every later step is skipped, leaving those
     * views as they were.
     */
    public void refreshLists() {
        try {
            availableTablesJList.setListData(this.dataSource.getAvailableTables(this));
            availableTablesJList.repaint();

            selectedTablesJList.setListData(this.dataSource.getSelectedTables(this));
            selectedTablesJList.repaint();

            selectedColumnsJList.setListData(this.dataSource.getSelectedColumns(this));
            selectedColumnsJList.repaint();

            // The available columns feed three views: this list, both filter combo boxes and the
            // mapping table rows.
            Vector allSelectedColumnsList = dataSource.getAvailableColumns(this);
            availableColumnsJList.setListData(allSelectedColumnsList);
            availableColumnsJList.repaint();

            selectedGroupByJList.setListData(this.dataSource.getSelectedGroupByColumns(this));
            selectedGroupByJList.repaint();

            availableGroupByJList.setListData(this.dataSource.getAvailableGroupByColumns(this));
            availableGroupByJList.repaint();

            selectedSortingJList.setListData(this.dataSource.getSelectedSortColumns(this));
            selectedSortingJList.repaint();

            availableSortingJList.setListData(this.dataSource.getAvailableSortColumns(this));
            availableSortingJList.repaint();

            // This box is also the cell editor of the filter table's column cell, so the choices
            // offered there follow the current table selection.
            columnComboBox.removeAllItems();
            for (int i = 0; i < allSelectedColumnsList.size(); i++) {
                columnComboBox.addItem(allSelectedColumnsList.get(i));
            }

            whereValueComboBox.removeAllItems();
            // Editable so a value cell accepts typed text as well as a column name picked from the
            // list.
            whereValueComboBox.setEditable(true);
            for (int i = 0; i < allSelectedColumnsList.size(); i++) {
                whereValueComboBox.addItem(allSelectedColumnsList.get(i));
            }

            // Mapping table
            if (mappingTable.getCellEditor() != null) {
                // Commits a value still in the editor so the loop below can read it. Otherwise the
                // dimension being typed would be lost when the table is replaced.
                mappingTable.getCellEditor().stopCellEditing();
            }
            // Snapshot of the dimensions currently shown, keyed by column name and taken before
            // the table is replaced.
            Map typedMapping = new HashMap();
            for (int i = 0; i < mappingTable.getRowCount(); i++) {
                typedMapping.put(mappingTable.getValueAt(i, 0), mappingTable.getValueAt(i, 1));
            }
            Object[] columnArray = allSelectedColumnsList.toArray();
            String[] dimensionArray = new String[columnArray.length];
            for (int i = 0; i < dimensionArray.length; i++) {
                // A column already in the table keeps its shown dimension, even a blank one, and
                // other columns fall back to the data source's mapping. Example: old rows A=x and
                // B blank, available columns now A and C, mapping C=y, so the new rows are A=x and
                // C=y, and B's row is dropped.
                Object dimension = typedMapping.containsKey(columnArray[i]) ? typedMapping.get(columnArray[i]) : dataSource.getMapping().get(columnArray[i]);
                // A missing mapping shows as an empty cell rather than null, which validateInput
                // later stores as an empty dimension.
                if (dimension == null) {
                    dimensionArray[i] = "";
                }
                else {
                    dimensionArray[i] = (String) dimension;
                }
            }

            // Convert to an array and make correct size fields
            String[][] mappingTableArray = new String[columnArray.length][2];

            // Row i pairs available column i with the dimension chosen above, so row order follows
            // getAvailableColumns.
            for (int i = 0; i < mappingTableArray.length; i++) {
                mappingTableArray[i][0] = (String) columnArray[i];
                mappingTableArray[i][1] = dimensionArray[i];
            }
            // This is a new table. Columns already shown keep the dimensions typed in the old
            // table, and other columns take theirs from getMapping().
            mappingTable = new JTable(mappingTableArray, new String[] {labels.getString("Column"), labels.getString("Dimension")});
            // Making the new table the viewport view replaces the old one on screen. The old table
            // and its editor are not read after this.
            mappingScroller.setViewportView(mappingTable);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
        }
    }

    /**
     * Fetches all eight collections, creates the lists from them and assembles the six tabs.
     * Everything runs in one try: on any exception an error dialog with the exception message is
     * shown, the exception is logged, and the method returns before naming components or setting
     * the preferred size. Because the constructor calls it, the panel has no window ancestor yet
     * at that point, and the dialog gets a null parent.
     */
    public void buildUi() {
        try {
            setLayout(new HYAVerticalFlowLayout());

            // All eight collections are read before any component exists, so a data-source failure
            // here leaves every component field null.
            Vector availableTables = dataSource.getAvailableTables(this);
            Vector selectedTables = dataSource.getSelectedTables(this);
            Vector availableColumns = dataSource.getAvailableColumns(this);
            Vector selectedColumns = dataSource.getSelectedColumns(this);
            Vector availableGroupByColumns = dataSource.getAvailableGroupByColumns(this);
            Vector selectedGroupByColumns = dataSource.getSelectedGroupByColumns(this);
            Vector availableSortColumns = dataSource.getAvailableSortColumns(this);
            Vector selectedSortColumns = dataSource.getSelectedSortColumns(this);

            availableTablesJList = new JList(availableTables);
            selectedTablesJList = new JList(selectedTables);
            selectedColumnsJList = new JList(selectedColumns);
            availableColumnsJList = new JList(availableColumns);
            availableGroupByJList = new JList(availableGroupByColumns);
            selectedGroupByJList = new JList(selectedGroupByColumns);
            availableSortingJList = new JList(availableSortColumns);
            selectedSortingJList = new JList(selectedSortColumns);
            // A right press on a selected column opens the advanced-selection popup, which reads
            // this panel's package fields.
            selectedColumnsJList.addMouseListener(new ColumnListMouseListener(this));

            // ------------------------------------------------------------------
            // --------------------------- TABLES PANEL -------------------------
            // ------------------------------------------------------------------

            JPanel tablesPanel = new JPanel();
            tablesPanel.setName("name_tablesPanel");
            tablesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("Select_Tables")));
            JScrollPane availableTablesJListPane = new JScrollPane(availableTablesJList);
            availableTablesJListPane.setName("name_availableTablesScrollPane");
            availableTablesJListPane.setPreferredSize(new Dimension(220, 160));
            availableTablesJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Available_Tables")));
            tablesPanel.add(availableTablesJListPane);

            JPanel tableControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton tableMoveRightBtn = new JButton();
            tableControlArrowsPanel.setName("name_tableControlArrowsPanel");
            tableMoveRightBtn.setName("name_tableMoveRight");
            tableMoveRightBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_add.gif"));
            tableMoveRightBtn.setToolTipText(labels.getString("Add_Table"));
            tableMoveRightBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Each selected table is added by name. A failure for one name is ignored and
                    // the loop goes on to the next, then all lists are reloaded once.
                    Object[] tables = availableTablesJList.getSelectedValues();
                    for (int i = 0; i < tables.length; i++) {
                        try {
                            dataSource.selectTable(QueryBuilderPanel.this, (String) tables[i]);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            JButton tableMoveAllRightBtn = new JButton();
            tableMoveAllRightBtn.setName("name_tableMoveAllRight");
            tableMoveAllRightBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addAll.gif"));
            tableMoveAllRightBtn.setToolTipText(labels.getString("Add_All_Tables"));
            tableMoveAllRightBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.selectAllTables(QueryBuilderPanel.this);
                        // The reload is inside the try here, so if selectAllTables throws, the
                        // lists are not reloaded.
                        refreshLists();
                    }
                    catch (Exception e) {
                    }
                }
            });
            JButton tableMoveAllLeftBtn = new JButton();
            tableMoveAllLeftBtn.setName("name_tableMoveAllLeft");
            tableMoveAllLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));
            tableMoveAllLeftBtn.setToolTipText(labels.getString("Remove_All_Tables"));
            tableMoveAllLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.deselectAllTables(QueryBuilderPanel.this);
                    }
                    catch (Exception e) {
                    }
                    refreshLists();
                }
            });
            JButton tableMoveLeftBtn = new JButton();
            tableMoveLeftBtn.setName("name_tableMoveLeft");
            tableMoveLeftBtn.setToolTipText(labels.getString("Remove_Table"));
            tableMoveLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            tableMoveLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] tables = selectedTablesJList.getSelectedValues();
                    // Removal goes from the last selected name to the first. Since it is by name,
                    // the captured values stay valid however the data source reorders its list.
                    for (int i = tables.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectTable(QueryBuilderPanel.this, (String) tables[i]);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            tableControlArrowsPanel.add(tableMoveRightBtn);
            tableControlArrowsPanel.add(tableMoveLeftBtn);
            tableControlArrowsPanel.add(tableMoveAllRightBtn);
            tableControlArrowsPanel.add(tableMoveAllLeftBtn);
            tablesPanel.add(tableControlArrowsPanel);

            JScrollPane selectedTablesJListPane = new JScrollPane(selectedTablesJList);
            selectedTablesJListPane.setName("name_selectedTablesScrollPane");
            selectedTablesJListPane.setPreferredSize(new Dimension(220, 160));
            selectedTablesJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Selected_Tables")));
            tablesPanel.add(selectedTablesJListPane);

            JPanel tablesSortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton tableMoveUpBtn = new JButton();
            tablesSortArrowsPanel.setName("name_tablesSortArrowsPanel");
            tableMoveUpBtn.setName("name_tableMoveUp");
            tableMoveUpBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Names are captured before moving. Processing them top to bottom means the
                    // upper of two adjacent selected tables moves before the one beneath it; true
                    // requests the up direction.
                    Object[] tables = selectedTablesJList.getSelectedValues();
                    for (int i = 0; i < tables.length; i++) {
                        try {
                            dataSource.moveSelectedTableByName(QueryBuilderPanel.this, (String) tables[i], true);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    // After reloading, finds each moved name's new index so the same tables stay
                    // selected. A name no longer present leaves its slot at 0, which selects the
                    // first row, and if a name appears twice the last match wins because the inner
                    // loop does not stop.
                    int[] sel = new int[tables.length];
                    for (int i = tables.length - 1; i >= 0; i--) {
                        try {
                            for (int j = 0; j < selectedTablesJList.getModel().getSize(); j++) {
                                if (selectedTablesJList.getModel().getElementAt(j).equals(tables[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedTablesJList.setSelectedIndices(sel);
                }
            });
            tableMoveUpBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));
            JButton tableMoveDownBtn = new JButton();
            tableMoveDownBtn.setName("name_tableMoveDown");
            tableMoveDownBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] tables = selectedTablesJList.getSelectedValues();
                    // Processed bottom to top with false, so the lower of two adjacent selected
                    // tables moves before the one above it.
                    for (int i = tables.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedTableByName(QueryBuilderPanel.this, (String) tables[i], false);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    int[] sel = new int[tables.length];
                    for (int i = 0; i < tables.length; i++) {
                        try {
                            for (int j = 0; j < selectedTablesJList.getModel().getSize(); j++) {
                                if (selectedTablesJList.getModel().getElementAt(j).equals(tables[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedTablesJList.setSelectedIndices(sel);
                }
            });
            tableMoveDownBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));
            tablesSortArrowsPanel.add(tableMoveUpBtn);
            tablesSortArrowsPanel.add(tableMoveDownBtn);
            tablesPanel.add(tablesSortArrowsPanel);

            // ------------------------------------------------------------------
            // --------------------------- COLUMNS PANEL ------------------------
            // ------------------------------------------------------------------

            JPanel columnsPanel = new JPanel();
            columnsPanel.setName("name_columnsPanel");
            columnsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("Select_Columns")));
            JScrollPane availableColumnsJListPane = new JScrollPane(availableColumnsJList);
            availableColumnsJListPane.setName("name_availableColumnsScrollPane");
            availableColumnsJListPane.setPreferredSize(new Dimension(220, 160));
            availableColumnsJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Available_Columns")));
            columnsPanel.add(availableColumnsJListPane);

            JPanel columnControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton columnMoveRightBtn = new JButton();
            columnControlArrowsPanel.setName("name_columnControlArrowsPanel");
            columnMoveRightBtn.setName("name_columnMoveRight");
            columnMoveRightBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_add.gif"));
            columnMoveRightBtn.setToolTipText(labels.getString("Add_Column"));
            columnMoveRightBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Only names in the available list are added, each through selectColumn.
                    // Per-name failures are ignored and the lists are reloaded once at the end.
                    Object[] columns = availableColumnsJList.getSelectedValues();
                    for (int i = 0; i < columns.length; i++) {
                        try {
                            dataSource.selectColumn(QueryBuilderPanel.this, (String) columns[i]);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            JButton columnMoveAllRightBtn = new JButton();
            columnMoveAllRightBtn.setName("name_columnMoveAllRight");
            columnMoveAllRightBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addAll.gif"));
            columnMoveAllRightBtn.setToolTipText(labels.getString("Add_All_Columns"));
            columnMoveAllRightBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.selectAllColumns(QueryBuilderPanel.this);
                    }
                    catch (Exception e) {
                    }
                    refreshLists();
                }
            });
            JButton columnMoveAdvancedRightBtn = new JButton();
            columnMoveAdvancedRightBtn.setName("name_columnMoveAdvancedRight");
            columnMoveAdvancedRightBtn.setToolTipText(labels.getString("Add_Column_Advanced"));

            columnMoveAdvancedRightBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addColAdv.gif"));
            columnMoveAdvancedRightBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Opens the advanced-selection dialog once per selected available column, in
                    // list order. Only a successful dialog adds its column expression, a cancelled
                    // one adds nothing, and each dialog is disposed before the next opens. The
                    // lists are reloaded once after the last dialog.
                    Object[] columns = availableColumnsJList.getSelectedValues();
                    HYAGenericAppDialog dialog;

                    for (int i = 0; i < columns.length; i++) {
                        dialog = DialogFactory.createSelectColumnAdvancedDialog(SwingUtilities.getWindowAncestor(QueryBuilderPanel.this), (String) columns[i]);
                        dialog.show();

                        if (dialog.wasSuccessful()) {

                            ColumnFunctionPanel panel = (ColumnFunctionPanel) dialog.getContent();
                            try {
                                dataSource.selectColumn(QueryBuilderPanel.this, panel.getColumnExpression());
                            }
                            catch (Exception e) {
                            }
                        }
                        dialog.dispose();
                    }

                    refreshLists();
                }
            });

            JButton columnMoveAllLeftBtn = new JButton();
            columnMoveAllLeftBtn.setName("name_columnMoveAllLeft");
            columnMoveAllLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));
            columnMoveAllLeftBtn.setToolTipText(labels.getString("Remove_All_Columns"));
            columnMoveAllLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.deselectAllColumns(QueryBuilderPanel.this);
                    }
                    catch (Exception e) {
                    }
                    refreshLists();
                }
            });
            JButton columnMoveLeftBtn = new JButton();
            columnMoveLeftBtn.setName("name_columnMoveLeft");
            columnMoveLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            columnMoveLeftBtn.setToolTipText(labels.getString("Remove_Column"));
            columnMoveLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    int[] columns = selectedColumnsJList.getSelectedIndices();
                    // Indices are removed from the highest down because each removal shifts later
                    // columns. With indices 1 and 3 selected, removing 3 first leaves column 1
                    // where it was, whereas removing 1 first would make index 3 point at the
                    // column that had been 4.
                    for (int i = columns.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectColumnByIndex(QueryBuilderPanel.this, new Integer(columns[i]));
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });

            columnControlArrowsPanel.add(columnMoveRightBtn);
            columnControlArrowsPanel.add(columnMoveLeftBtn);
            columnControlArrowsPanel.add(columnMoveAdvancedRightBtn);
            columnControlArrowsPanel.add(columnMoveAllRightBtn);
            columnControlArrowsPanel.add(columnMoveAllLeftBtn);
            columnsPanel.add(columnControlArrowsPanel);

            JScrollPane selectedColumnsJListPane = new JScrollPane(selectedColumnsJList);
            selectedColumnsJListPane.setName("name_selectedColumnsScrollPane");
            selectedColumnsJListPane.setPreferredSize(new Dimension(220, 160));
            selectedColumnsJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Selected_Columns")));
            columnsPanel.add(selectedColumnsJListPane);

            JPanel columnSortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton columnMoveUpBtn = new JButton();
            columnMoveUpBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));
            columnMoveUpBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Names are taken as well as indices because the indices change after the move
                    // and the selection is restored by name.
                    Object[] selectedColumnNames = selectedColumnsJList.getSelectedValues();
                    int[] columns = selectedColumnsJList.getSelectedIndices();
                    // Uses the indices captured before any move, top to bottom, so the upper of
                    // two adjacent selected columns moves first.
                    for (int i = 0; i < columns.length; i++) {
                        try {
                            dataSource.moveSelectedColumnByIndex(QueryBuilderPanel.this, columns[i], true);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    // Same reselection as for tables: a missing name selects row 0, and a
                    // duplicated name takes its last position.
                    int[] sel = new int[selectedColumnNames.length];
                    for (int i = 0; i < selectedColumnNames.length; i++) {
                        try {
                            for (int j = 0; j < selectedColumnsJList.getModel().getSize(); j++) {
                                if (selectedColumnsJList.getModel().getElementAt(j).equals(selectedColumnNames[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedColumnsJList.setSelectedIndices(sel);
                }
            });
            JButton columnMoveDownBtn = new JButton();
            columnSortArrowsPanel.setName("name_columnSortArrowsPanel");
            columnMoveUpBtn.setName("name_columnMoveUp");
            columnMoveDownBtn.setName("name_columnMoveDown");
            columnMoveDownBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));
            columnMoveDownBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] selectedColumnNames = selectedColumnsJList.getSelectedValues();
                    int[] columns = selectedColumnsJList.getSelectedIndices();
                    // Bottom to top, so the lower of two adjacent selected columns moves before
                    // the one above it.
                    for (int i = columns.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedColumnByIndex(QueryBuilderPanel.this, columns[i], false);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    int[] sel = new int[selectedColumnNames.length];
                    for (int i = 0; i < selectedColumnNames.length; i++) {
                        try {
                            for (int j = 0; j < selectedColumnsJList.getModel().getSize(); j++) {
                                if (selectedColumnsJList.getModel().getElementAt(j).equals(selectedColumnNames[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedColumnsJList.setSelectedIndices(sel);
                }
            });
            columnSortArrowsPanel.add(columnMoveUpBtn);
            columnSortArrowsPanel.add(columnMoveDownBtn);
            columnsPanel.add(columnSortArrowsPanel);

            // ------------------------------------------------------------------
            // ---------------------------- FILTER PANEL ------------------------
            // ------------------------------------------------------------------

            JPanel filtersPanel = new JPanel(new HYAVerticalFlowLayout());
            filtersPanel.setName("name_filtersPanel");
            filtersPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("Define_Where_Clauses")));
            // Each entry is a seven-element list: operator, left parenthesis, table name, column
            // name, comparator, value, right parenthesis. The table and column names are merged
            // into one table.column cell, giving six table cells per row.
            List whereClauseList = dataSource.getWhereClauseList(this);
            String[][] tableContents = new String[whereClauseList.size()][6];
            for (int i = 0; i < whereClauseList.size(); i++) {
                List eachClause = (List) whereClauseList.get(i);
                String operator = (String) eachClause.get(0);
                String leftParenthesis = (String) eachClause.get(1);
                String tablename = (String) eachClause.get(2);
                String columname = (String) eachClause.get(3);
                String comparator = (String) eachClause.get(4);
                String right = (String) eachClause.get(5);
                String rightParenthesis = (String) eachClause.get(6);

                // Operator and comparator are upper-cased, so a stored "and" shows as AND, the
                // form the operator combo box offers.
                tableContents[i][0] = operator.toUpperCase();
                tableContents[i][1] = leftParenthesis;
                tableContents[i][2] = tablename + "." + columname;
                tableContents[i][3] = comparator.toUpperCase();
                // Quoted values are shown without their quotes
                if (right.indexOf("'") != -1) {
                    // Takes the text between the first and last quote and turns doubled quotes
                    // into one. Example: 'it''s' has quotes at 0 and 6, so substring(1, 6) gives
                    // it''s, which becomes it's.
                    tableContents[i][4] = right.substring(right.indexOf("'") + 1, right.lastIndexOf("'")).replaceAll("''", "'");
                }
                else {
                    // Unquoted values such as numbers or column names are upper-cased, so
                    // orders.total shows as ORDERS.TOTAL.
                    tableContents[i][4] = right.toUpperCase();
                }
                tableContents[i][5] = rightParenthesis;
            }

            String[] tableHeaders = new String[] {labels.getString("Operator"),
                                     labels.getString("("),
                                     labels.getString("Column"),
                                     labels.getString("Comparator"),
                                     labels.getString("Value"),
                                     labels.getString(")")};

            // Rows live only in this model until validateInput copies them back. Add and Remove
            // change the model directly.
            DefaultTableModel tableModel = new DefaultTableModel(tableContents, tableHeaders);
            filterTable = new JTable(tableModel);
            // Row height is the font height but at least 14 pixels: a 12-pixel font height gives
            // 14, a 17-pixel one gives 17.
            final int HEIGHT = Math.max(getFontMetrics(filterTable.getFont()).getHeight(), 14);
            filterTable.setRowHeight(HEIGHT);

            TableColumn col;

            // First column - operator
            col = filterTable.getColumnModel().getColumn(0);
            // The blank entry is the operator the Add button gives a first row. The other entries
            // are the connectives offered for later rows.
            JComboBox combo1 = new JComboBox();
            combo1.addItem("");
            combo1.addItem("NOT");
            combo1.addItem("OR");
            combo1.addItem("AND");
            combo1.addItem("AND NOT");
            combo1.addItem("OR NOT");
            col.setCellEditor(new DefaultCellEditor(combo1));

            // Third column - first item
            col = filterTable.getColumnModel().getColumn(2);
            col.setPreferredWidth(200);
            col.setMinWidth(200);
            // Filled here with the available columns. refreshLists clears and refills this same
            // box when the table selection changes.
            columnComboBox = new JComboBox();
            for (int i = 0; i < availableColumns.size(); i++) {
                columnComboBox.addItem(availableColumns.get(i));
            }

            col.setCellEditor(new DefaultCellEditor(columnComboBox));

            // Fourth column - comparator
            col = filterTable.getColumnModel().getColumn(3);
            JComboBox combo2 = new JComboBox();
            combo2.setName("name_comparatorComboBox");
            combo2.addItem("=");
            combo2.addItem("<>");
            combo2.addItem("<");
            combo2.addItem(">");
            combo2.addItem("<=");
            combo2.addItem(">=");
            combo2.addItem("IN");
            combo2.addItem("NOT IN");
            combo2.addItem("LIKE");
            combo2.addItem("NOT LIKE");
            combo2.addItem("BETWEEN");
            combo2.addItem("NOT BETWEEN");
            combo2.addItem("IS NULL");
            combo2.addItem("IS NOT NULL");
            col.setCellEditor(new DefaultCellEditor(combo2));
            col.setPreferredWidth(120);
            col.setMinWidth(120);
            col.setMaxWidth(150);

            // Fifth column - value
            col = filterTable.getColumnModel().getColumn(4);
            col.setPreferredWidth(200);
            col.setMinWidth(200);
            // Editable so the user may type a literal or pick a column name. validateInput quotes
            // typed literals but leaves numbers and available column names bare, so picking a
            // column compares against that column.
            whereValueComboBox = new JComboBox();
            whereValueComboBox.setEditable(true);
            for (int i = 0; i < availableColumns.size(); i++) {
                whereValueComboBox.addItem(availableColumns.get(i));
            }

            col.setCellEditor(new DefaultCellEditor(whereValueComboBox));

            JPanel filterTablePanel = new JPanel();
            filterTablePanel.setName("name_filterTablePanel");
            filterTable.setAutoCreateColumnsFromModel(true);
            filterTable.setColumnSelectionAllowed(false);
            // JTable.getValueAt takes view column indexes. With reordering off, the indexes 0 to 5
            // used by validateInput keep matching the model's column order.
            filterTable.getTableHeader().setReorderingAllowed(false);
            JScrollPane tableScroll = new JScrollPane(filterTable);
            tableScroll.setName("name_filterTableScrollPane");
            tableScroll.setPreferredSize(new Dimension(680, 120));
            filterTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            filterTablePanel.add(tableScroll);
            com.brinera.analyzer.gui.table.TableColumnSizer.sizeColumns(filterTable, new Insets(0,
                4, 0, 4), false, false);

            JCheckBox selectDistinctCheckBox = new JCheckBox(labels.getString("Select_Distinct"));
            try {
                // The initial state comes from the data source. If that read fails, the box starts
                // unchecked.
                selectDistinctCheckBox.setSelected(dataSource.isSelectDistinct(QueryBuilderPanel.this));
            }
            catch (Exception e) {
            }
            // Unlike the filter rows, the distinct flag is written to the data source on every
            // click, not in validateInput.
            selectDistinctCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.setSelectDistinct(QueryBuilderPanel.this, new Boolean(selectDistinctCheckBox.isSelected()));
                    }
                    catch (Exception e) {
                    }
                }
            });

            JPanel addRemoveButtonPanel = new JPanel();
            JButton addButton = new JButton(labels.getString("Add"));
            addRemoveButtonPanel.setName("name_addRemoveButtonPanel");
            addButton.setName("name_addWhereButton");
            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // The first row gets no operator and later rows default to AND. Every new row
                    // starts with the = comparator and empty column and value cells.
                    if (filterTable.getRowCount() == 0) {
                        ((DefaultTableModel) filterTable.getModel()).addRow(new String[] {
                            "", "", "", "=", "", ""});
                    }
                    else {
                        ((DefaultTableModel) filterTable.getModel()).addRow(new String[] {
                            "AND", "", "", "=", "", ""});
                    }
                }
            });
            JButton removeButton = new JButton(labels.getString("Remove"));
            removeButton.setName("name_removeWhereButton");
            removeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    int[] rows = filterTable.getSelectedRows();
                    // Rows are removed from the highest index down so the remaining indices stay
                    // correct. With rows 1 and 3 selected, row 3 goes first and row 1 is still row
                    // 1.
                    for (int i = rows.length - 1; i >= 0; i--) {
                        // Ends any edit before removing a row so the editor is not left on a row
                        // that no longer exists. removeEditor drops the editor even if
                        // stopCellEditing refused.
                        if (filterTable.getCellEditor() != null) {
                            filterTable.getCellEditor().stopCellEditing();
                        }
                        filterTable.removeEditor();
                        ((DefaultTableModel) filterTable.getModel()).removeRow(rows[i]);
                        try {
                            // The data source's where list is trimmed by the same index.
                            // validateInput later clears and rebuilds that list from the table
                            // rows.
                            dataSource.removeWhereClauseByIndex(QueryBuilderPanel.this, new Integer(rows[i]));
                        }
                        catch (Exception e) {
                        }
                    }
                }
            });
            addRemoveButtonPanel.add(addButton);
            addRemoveButtonPanel.add(removeButton);

            filtersPanel.add(selectDistinctCheckBox);
            filtersPanel.add(filterTablePanel);
            filtersPanel.add(addRemoveButtonPanel);

            // ------------------------------------------------------------------
            // --------------------------- GROUPING PANEL -----------------------
            // ------------------------------------------------------------------

            JPanel groupPanel = new JPanel();
            groupPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("Select_Grouping")));
            JScrollPane availableGroupByJListPane = new JScrollPane(availableGroupByJList);
            groupPanel.setName("name_groupsPanel");
            availableGroupByJListPane.setName("name_availableGroupByScrollPane");
            availableGroupByJListPane.setPreferredSize(new Dimension(220, 160));
            availableGroupByJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Available_Group_By_Columns")));
            groupPanel.add(availableGroupByJListPane);

            JPanel groupByControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton groupByMoveRightBtn = new JButton();
            groupByControlArrowsPanel.setName("name_groupByControlArrowsPanel");
            groupByMoveRightBtn.setName("name_groupByMoveRight");
            groupByMoveRightBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_add.gif"));
            groupByMoveRightBtn.setToolTipText(labels.getString("Add_Grouping"));
            groupByMoveRightBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Each selected column is added to the grouping by name. Failures are ignored
                    // per name and the lists are reloaded once.
                    Object[] grouping = availableGroupByJList.getSelectedValues();
                    for (int i = 0; i < grouping.length; i++) {
                        try {
                            dataSource.selectGroupColumn(QueryBuilderPanel.this, (String) grouping[i]);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            JButton groupByMoveAllRightBtn = new JButton();
            groupByMoveAllRightBtn.setName("name_groupByMoveAllRight");
            groupByMoveAllRightBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addAll.gif"));
            groupByMoveAllRightBtn.setToolTipText(labels.getString("Add_All_Groupings"));
            groupByMoveAllRightBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.selectAllGroupColumns(QueryBuilderPanel.this);
                    }
                    catch (Exception e) {
                    }
                    // Unlike the add-all table button, the reload here runs even when
                    // selectAllGroupColumns throws.
                    refreshLists();
                }
            });
            JButton groupByMoveAllLeftBtn = new JButton();
            groupByMoveAllLeftBtn.setName("name_groupByMoveAllLeft");
            groupByMoveAllLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));
            groupByMoveAllLeftBtn.setToolTipText(labels.getString("Remove_All_Groupings"));
            groupByMoveAllLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.deselectAllGroupColumns(QueryBuilderPanel.this);
                    }
                    catch (Exception e) {
                    }
                    refreshLists();
                }
            });
            JButton groupByMoveLeftBtn = new JButton();
            groupByMoveLeftBtn.setName("name_groupByMoveLeft");
            groupByMoveLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            groupByMoveLeftBtn.setToolTipText(labels.getString("Remove_Grouping"));
            groupByMoveLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Removes from the last selected name to the first, by name, so the captured
                    // values stay valid.
                    Object[] grouping = selectedGroupByJList.getSelectedValues();
                    for (int i = grouping.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectGroupColumn(QueryBuilderPanel.this, (String) grouping[i]);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            groupByControlArrowsPanel.add(groupByMoveRightBtn);
            groupByControlArrowsPanel.add(groupByMoveLeftBtn);
            groupByControlArrowsPanel.add(groupByMoveAllRightBtn);
            groupByControlArrowsPanel.add(groupByMoveAllLeftBtn);
            groupPanel.add(groupByControlArrowsPanel);

            JScrollPane selectedGroupByJListPane = new JScrollPane(selectedGroupByJList);
            selectedGroupByJListPane.setName("name_selectedGroupByScrollPane");
            selectedGroupByJListPane.setPreferredSize(new Dimension(220, 160));
            selectedGroupByJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Selected_Group_By_Columns")));
            groupPanel.add(selectedGroupByJListPane);

            JPanel groupBySortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton groupByMoveUpBtn = new JButton();
            groupByMoveUpBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));
            groupByMoveUpBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] tables = selectedGroupByJList.getSelectedValues();
                    // Top to bottom with true, so adjacent selected groupings move up in their
                    // current order.
                    for (int i = 0; i < tables.length; i++) {
                        try {
                            dataSource.moveSelectedGroupingByName(QueryBuilderPanel.this, (String) tables[i], true);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    // Restores the selection by name. A name not found leaves index 0, and a
                    // duplicate takes its last position.
                    int[] sel = new int[tables.length];
                    for (int i = 0; i < tables.length; i++) {
                        try {
                            for (int j = 0; j < selectedGroupByJList.getModel().getSize(); j++) {
                                if (selectedGroupByJList.getModel().getElementAt(j).equals(tables[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedGroupByJList.setSelectedIndices(sel);
                }
            });
            JButton groupByMoveDownBtn = new JButton();
            groupBySortArrowsPanel.setName("name_groupBySortArrowsPanel");
            groupByMoveUpBtn.setName("name_groupByMoveUp");
            groupByMoveDownBtn.setName("name_groupByMoveDown");
            groupByMoveDownBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));
            groupByMoveDownBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] tables = selectedGroupByJList.getSelectedValues();
                    // Bottom to top with false, mirroring the up button so the lower of two
                    // adjacent groupings moves first.
                    for (int i = tables.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedGroupingByName(QueryBuilderPanel.this, (String) tables[i], false);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    int[] sel = new int[tables.length];
                    for (int i = 0; i < tables.length; i++) {
                        try {
                            for (int j = 0; j < selectedGroupByJList.getModel().getSize(); j++) {
                                if (selectedGroupByJList.getModel().getElementAt(j).equals(tables[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedGroupByJList.setSelectedIndices(sel);
                }
            });
            groupBySortArrowsPanel.add(groupByMoveUpBtn);
            groupBySortArrowsPanel.add(groupByMoveDownBtn);
            groupPanel.add(groupBySortArrowsPanel);

            // ------------------------------------------------------------------
            // ---------------------------- SORTING PANEL -----------------------
            // ------------------------------------------------------------------

            JPanel sortPanel = new JPanel();
            sortPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("Select_Sorting")));
            JScrollPane availableSortingJListPane = new JScrollPane(availableSortingJList);
            sortPanel.setName("name_sortPanel");
            availableSortingJListPane.setName("name_availableSortingScrollPane");
            availableSortingJListPane.setPreferredSize(new Dimension(220, 160));
            availableSortingJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Available_Sort_Columns")));
            sortPanel.add(availableSortingJListPane);

            JPanel sortingControlArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton sortingMoveRightAscBtn = new JButton();
            sortingControlArrowsPanel.setName("name_sortingControlArrowsPanel");
            sortingMoveRightAscBtn.setName("name_sortingMoveAscRight");
            sortingMoveRightAscBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addSortAsc.gif"));
            sortingMoveRightAscBtn.setToolTipText(labels.getString("Add_Sort_Asc"));
            sortingMoveRightAscBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] sorting = availableSortingJList.getSelectedValues();
                    for (int i = 0; i < sorting.length; i++) {
                        try {
                            // Each chosen column is added with the literal direction ASC, while
                            // the descending button below passes DESC.
                            dataSource.selectSortColumn(QueryBuilderPanel.this, (String) sorting[i], "ASC");
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            JButton sortingMoveRightDescBtn = new JButton();
            sortingMoveRightDescBtn.setName("name_sortingMoveDescRight");
            sortingMoveRightDescBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_addSortDesc.gif"));
            sortingMoveRightDescBtn.setToolTipText(labels.getString("Add_Sort_Desc"));
            sortingMoveRightDescBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] sorting = availableSortingJList.getSelectedValues();
                    for (int i = 0; i < sorting.length; i++) {
                        try {
                            dataSource.selectSortColumn(QueryBuilderPanel.this, (String) sorting[i], "DESC");
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            JButton sortingMoveAllLeftBtn = new JButton();
            sortingMoveAllLeftBtn.setName("name_sortingMoveAllLeft");
            sortingMoveAllLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_removeAll.gif"));
            sortingMoveAllLeftBtn.setToolTipText(labels.getString("Remove_All_Sorts"));
            sortingMoveAllLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    try {
                        dataSource.deselectAllSortColumns(QueryBuilderPanel.this);
                    }
                    catch (Exception e) {
                    }
                    refreshLists();
                }
            });
            JButton sortingMoveLeftBtn = new JButton();
            sortingMoveLeftBtn.setName("name_sortingMoveLeft");
            sortingMoveLeftBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_remove.gif"));
            sortingMoveLeftBtn.setToolTipText(labels.getString("Remove_Sort"));
            sortingMoveLeftBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] sorting = selectedSortingJList.getSelectedValues();
                    // Removes selected sort entries by the names shown in the selected list, last
                    // to first.
                    for (int i = sorting.length - 1; i >= 0; i--) {
                        try {
                            dataSource.deselectSortColumn(QueryBuilderPanel.this, (String) sorting[i]);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                }
            });
            sortingControlArrowsPanel.add(sortingMoveRightAscBtn);
            sortingControlArrowsPanel.add(sortingMoveRightDescBtn);
            sortingControlArrowsPanel.add(sortingMoveLeftBtn);
            sortingControlArrowsPanel.add(sortingMoveAllLeftBtn);
            sortPanel.add(sortingControlArrowsPanel);

            JScrollPane selectedSortingJListPane = new JScrollPane(selectedSortingJList);
            selectedSortingJListPane.setName("name_selectedSortingScrollPane");
            selectedSortingJListPane.setPreferredSize(new Dimension(220, 160));
            selectedSortingJListPane.setBorder(BorderFactory.createTitledBorder(labels.getString("Selected_Sort_Columns")));
            sortPanel.add(selectedSortingJListPane);

            JPanel sortingSortArrowsPanel = new JPanel(new HYAVerticalFlowLayout());
            JButton sortingMoveUpBtn = new JButton();
            sortingMoveUpBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveUp.gif"));
            sortingMoveUpBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] sorting = selectedSortingJList.getSelectedValues();
                    // Top to bottom with true, and the selection is restored by name after the
                    // reload, as for the other lists.
                    for (int i = 0; i < sorting.length; i++) {
                        try {
                            dataSource.moveSelectedSortByName(QueryBuilderPanel.this, (String) sorting[i], true);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    int[] sel = new int[sorting.length];
                    for (int i = 0; i < sorting.length; i++) {
                        try {
                            for (int j = 0; j < selectedSortingJList.getModel().getSize(); j++) {
                                if (selectedSortingJList.getModel().getElementAt(j).equals(sorting[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedSortingJList.setSelectedIndices(sel);
                }
            });
            JButton sortingMoveDownBtn = new JButton();
            sortingSortArrowsPanel.setName("name_sortingSortArrowsPanel");
            sortingMoveUpBtn.setName("name_sortingMoveUp");
            sortingMoveDownBtn.setName("name_sortingMoveDown");
            sortingMoveDownBtn.setIcon(HYAUtil.loadIcon("com/brinera/analyzer/images/analyzerclient/sql_moveDown.gif"));
            sortingMoveDownBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    Object[] sorting = selectedSortingJList.getSelectedValues();
                    // Bottom to top with false, so the lower of two adjacent sort entries moves
                    // before the one above it.
                    for (int i = sorting.length - 1; i >= 0; i--) {
                        try {
                            dataSource.moveSelectedSortByName(QueryBuilderPanel.this, (String) sorting[i], false);
                        }
                        catch (Exception e) {
                        }
                    }
                    refreshLists();
                    int[] sel = new int[sorting.length];
                    for (int i = 0; i < sorting.length; i++) {
                        try {
                            for (int j = 0; j < selectedSortingJList.getModel().getSize(); j++) {
                                if (selectedSortingJList.getModel().getElementAt(j).equals(sorting[i])) {
                                    sel[i] = j;
                                }
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    selectedSortingJList.setSelectedIndices(sel);
                }
            });
            sortingSortArrowsPanel.add(sortingMoveUpBtn);
            sortingSortArrowsPanel.add(sortingMoveDownBtn);
            sortPanel.add(sortingSortArrowsPanel);

            // ------------------------------------------------------------------
            // --------------------------- MAPPING PANEL ------------------------
            // ------------------------------------------------------------------

            JPanel mappingPanel = new JPanel();
            mappingPanel.setName("name_mappingPanel");
            mappingPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("Mapping")));

            // Initial mapping rows hold every available column with its dimension from the data
            // source's mapping, or an empty string. refreshLists rebuilds these rows the same way
            // but prefers dimensions already shown in the table.
            Object[] columnArray = dataSource.getAvailableColumns(this).toArray();
            String[] dimensionArray = new String[columnArray.length];
            for (int i = 0; i < dimensionArray.length; i++) {
                Object dimension = dataSource.getMapping().get(columnArray[i]);
                if (dimension == null) {
                    dimensionArray[i] = "";
                }
                else {
                    dimensionArray[i] = (String) dimension;
                }
            }

            // Convert to an array and make correct size fields
            String[][] mappingTableArray = new String[columnArray.length][2];

            for (int i = 0; i < mappingTableArray.length; i++) {
                mappingTableArray[i][0] = (String) columnArray[i];
                mappingTableArray[i][1] = dimensionArray[i];
            }

            mappingTable = new JTable(mappingTableArray, new String[] {labels.getString("Column"), labels.getString("Dimension")});
            // The scroll pane outlives the table, because refreshLists swaps a new table into it.
            mappingScroller = new JScrollPane(mappingTable);
            mappingScroller.setPreferredSize(new Dimension(600, 200));
            mappingPanel.add(mappingScroller);

            // Tab order is Tables, Columns, Filters, Groups, Sorting, Mappings, each tab being the
            // panel built above.
            JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
            tabbedPane.addTab(labels.getString("Tables"), tablesPanel);
            tabbedPane.addTab(labels.getString("Columns"), columnsPanel);
            tabbedPane.addTab(labels.getString("Filters"), filtersPanel);
            tabbedPane.addTab(labels.getString("Groups"), groupPanel);
            tabbedPane.addTab(labels.getString("Sorting"), sortPanel);
            tabbedPane.addTab(labels.getString("Mappings"), mappingPanel);

            add(tabbedPane);
        }
        catch (Exception e) {
            // The message is the localized prefix followed by the exception's own message text.
            DialogFactory.showErrorDialog(this.dataSource.getCSCache().getContext(), (Frame)SwingUtilities.getWindowAncestor(this), labels.getString("Invalid_SQL_Query") + e.getMessage(), labels.getString("Error"));
            HYAUtil.logException(e);
            return;
        }

        // Reached only when the whole build succeeded. After a failure, these names and the
        // preferred size are never set.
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

        setPreferredSize(new Dimension(720, 285));
    }

    /**
     * Returns the SQL text the data source generates for this panel, or null after printing the
     * stack trace if generation fails. In this panel, filter rows and mappings reach the data
     * source only through validateInput, plus Remove for where clauses.
     */
    public Object getResult() {
        try {
            return dataSource.generateSqlQuery(this);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }

    /**
     * Same text and failure handling as getResult, typed as String.
     */
    public String getSqlQuery() {
        try {
            return dataSource.generateSqlQuery(this);
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }

    /**
     * Copies the mapping table and then the filter table back into the data source, and returns
     * whether the filter part succeeded. Mapping errors are ignored. A filter error shows an error
     * dialog and returns false, leaving in place the where clauses added before the failing row.
     */
    public boolean validateInput() {

        // Copy the mapping table back into the data source
        try {

            // The old mapping is cleared before the rows are read, so a column no longer in the
            // table loses its entry.
            this.dataSource.getMapping().clear();

            try {
                // Stop editor
                mappingTable.getCellEditor().stopCellEditing();
                // Runs after stopCellEditing has committed the typed dimension, so the loop below
                // reads it.
                mappingTable.removeEditor();
            }
            catch (Exception e) {
                // no cell is being edited
            }

            for (int i = 0; i < mappingTable.getRowCount(); i++) {
                String column = (String) mappingTable.getValueAt(i, 0);
                String dimension = (String) mappingTable.getValueAt(i, 1);
                // Rows with a null cell are skipped. Empty strings are kept, so a column with a
                // blank dimension is still stored, mapped to an empty string.
                if (column != null && dimension != null) {
                    this.dataSource.getMapping().put(column, dimension);
                }
            }
        }
        catch (Exception e) {
        }

        try {
            if (filterTable.getCellEditor() != null) {
                // Commits the cell being edited so the loop reads its latest value.
                filterTable.getCellEditor().stopCellEditing();
            }
            // The where list is rebuilt from scratch, one clause per table row, in row order.
            dataSource.clearWhereClauseList(this);
            for (int i = 0; i < filterTable.getRowCount(); i++) {
                String operator = (String) filterTable.getValueAt(i, 0);
                String leftParenthesis = (String) filterTable.getValueAt(i, 1);
                // The column cell is split at dots, so orders.total gives table orders and column
                // total, and any third part is ignored. A cell with no dot, such as the empty cell
                // of a newly added row, throws on nextToken and ends the save with the error
                // dialog.
                StringTokenizer tableTokenizer = new StringTokenizer((String) filterTable.getValueAt(i, 2), ".");
                String tablename = tableTokenizer.nextToken();
                String columname = tableTokenizer.nextToken();
                String comparator = (String) filterTable.getValueAt(i, 3);

                // Assume type is a string
                String right = "'" + String.valueOf(filterTable.getValueAt(i, 4)).replaceAll("'", "''") + "'";
                try {
                    // Oops, it's a number
                    Float.parseFloat((String) filterTable.getValueAt(i, 4));
                    // Float.parseFloat accepts forms such as 3.5, -2 and 1e3, and such values are
                    // written bare. A non-number throws, which keeps the quoted form.
                    right = (String) filterTable.getValueAt(i, 4);
                }
                catch (Exception e) {
                }

                // A value equal to an available column name is also written bare, so the clause
                // compares two columns.
                if (dataSource.getAvailableColumns(this).contains((String) filterTable.getValueAt(i, 4))) {
                    right = (String) filterTable.getValueAt(i, 4);
                }

                String rightParenthesis = (String) filterTable.getValueAt(i, 5);

                // Passes the cells in the same order buildUi read them, with the column cell split
                // back into table and column.
                dataSource.addWhereClause(QueryBuilderPanel.this, operator, leftParenthesis, tablename, columname, comparator, right, rightParenthesis);
            }
            return true;
        }
        catch (Exception e) {
            // Any failure in the filter part lands here, including a malformed column cell or a
            // value cell that is not a String.
            DialogFactory.showErrorDialog(null, this, labels.getString("Could_not_generate_query"), labels.getString("Error"));
            return false;
        }
    }
}
