/*
 * Builds a Swing panel for editing one OLAP level: a name field, an ID row and a description row
 * of table-type, table and column combo boxes, and a six-column table that pairs source columns
 * with target columns. Each ID combo is filled from the one before it (type, then table, then
 * column), and the description row follows the ID row through item listeners. Table types, tables
 * and columns come from XML pass-through requests, sent through the report data source when one is
 * given and through the cube otherwise, and the lists are kept in static caches shared by every
 * panel. validateInput writes the chosen columns, the name and every mapping row back into the
 * level and its dimension, and getResult then returns that level.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.LookupResult;
import com.brinera.analyzer.olap.sql.ColumnDescriptor;
import com.brinera.analyzer.olap.sql.ResultRow;
import com.brinera.analyzer.olap.sql.SqlColumn;
import com.brinera.analyzer.olap.sql.OlapCube;
import com.brinera.analyzer.olap.sql.Level;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.classfactory.LookupRecord;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * getResult returns the level, and that level carries the panel's edits only after validateInput
 * has run.
 */
public class LevelMappingPanel extends BaseDialogPanel {
  private static com.brinera.analyzer.resource.ResourceCatalog messages = com.brinera.analyzer.resource.ResourceBundleLoader.getBundle(com.brinera.analyzer.resource.ResourceBundleLoader.virtCubeLevelEditorBundle);
  /**
   * The first three headers describe the source column and the last three the target column,
   * matching the six cells that getMappingRows fills and validateInput reads back.
   */
  public static final String[] MAPPING_TABLE_HEADERS = { messages.getString("TableType"), messages.getString("Table"), messages.getString("Column"), messages.getString("TableType"), messages.getString("Table"), messages.getString("Column") };
  protected Level mLevel = null;
  protected ReportDataSource mDataSource = null;
  /**
   * Maps each combo box to its own DefaultComboBoxModel; the static loaders below work on those
   * models, taken back out through getModel.
   */
  protected Hashtable comboBoxModelHash = new Hashtable();
  protected MemberMappingTable mappingTable = null;
  protected JComboBox idTableTypeComboBox = null;
  protected JComboBox idTableComboBox = null;
  protected JComboBox idColumnComboBox = null;
  protected JComboBox aliasTableTypeComboBox = null;
  protected JComboBox aliasTableComboBox = null;
  protected JComboBox aliasColumnComboBox = null;
  /**
   * Static, so every panel in the JVM reuses the same list; it is filled by loadTableNames and
   * reset to a new empty list before each fetch.
   */
  protected static List tableNames = new ArrayList();
  /**
   * Keyed by database name followed by table type; this class only adds entries, so a table list
   * fetched once is reused for the rest of the run.
   */
  protected static Hashtable tableNameCache = new Hashtable();
  /**
   * Keyed by database, table type and table name joined with no separator; each value is the list
   * of formatted "name [type]" entries.
   */
  protected static Hashtable columnNameCache = new Hashtable();
  private JTextField nameTextField = null;

  /**
   * Leaves every field null and builds no components; only the two-argument constructor calls
   * buildLayout.
   */
  public LevelMappingPanel() {
  }

  /**
   * The level must be non-null and reach a cube through its dimension, because buildLayout reads
   * both at once; ds may be null, in which case the loaders call the cube's own pass-through.
   */
  public LevelMappingPanel(Level l, ReportDataSource ds) {
    this.mLevel = l;
    this.mDataSource = ds;
    buildLayout();
  }

  public void buildLayout() {
    setLayout(new BorderLayout());

    Container topPanel = new JPanel(new BorderLayout());

    // The 2x2 grid puts the label and the text field in the left column and empty filler panels in
    // the right column, which keeps the field at half width.
    JPanel namePanel = new JPanel(new GridLayout(2, 2));
    namePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 15, 5)));

    JLabel nameLabel = new JLabel(messages.getString("GenerationName"));
    this.nameTextField = new JTextField(this.mLevel.getName());

    namePanel.add(nameLabel);
    namePanel.add(new JPanel());
    namePanel.add(this.nameTextField);

    namePanel.add(new JPanel());

    topPanel.add(namePanel, "North");

    // Three rows of four cells: a header row, the ID row and the description row, each row
    // beginning with a label cell.
    JPanel idPanel = new JPanel(new GridLayout(3, 4, 5, 5));
    idPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(messages.getString("SelectMemberID")), BorderFactory.createEmptyBorder(10, 10, 20, 10)));

    JLabel idLabel = new JLabel(messages.getString("ID"), 0);

    JLabel idTypeLabel = new JLabel(messages.getString("Description"), 0);
    this.idTableTypeComboBox = new JComboBox();

    this.comboBoxModelHash.put(this.idTableTypeComboBox, new DefaultComboBoxModel());

    this.idTableTypeComboBox.setModel((DefaultComboBoxModel)this.comboBoxModelHash.get(this.idTableTypeComboBox));

    // The loader adds "NULL" first, and DefaultComboBoxModel selects the first element added to an
    // empty model, so "NULL" is the selection until a match is found below.
    loadTableNames(this.mLevel, this.mDataSource, (DefaultComboBoxModel)this.idTableTypeComboBox.getModel());

    // JComboBox.setSelectedItem ignores a value that is not in an uneditable list, so a table type
    // the server did not return leaves the "NULL" selection in place.
    if (this.mLevel.getIdColumn() != null) {
      this.idTableTypeComboBox.setSelectedItem(this.mLevel.getIdColumn().getTableType());
    } else {
      String dbName = ((OlapCube)this.mLevel.getDimension().getCube()).getFactTable().getTableType();
      this.idTableTypeComboBox.setSelectedItem(dbName);
    }

    this.idTableComboBox = new JComboBox();

    this.comboBoxModelHash.put(this.idTableComboBox, new DefaultComboBoxModel());

    this.idTableComboBox.setModel((DefaultComboBoxModel)this.comboBoxModelHash.get(this.idTableComboBox));

    // This reads the type combo's current selection, so the type must be selected before the call;
    // the first table returned becomes selected automatically.
    loadTableNamesForType(this.mLevel, this.mDataSource, (DefaultComboBoxModel)this.idTableComboBox.getModel(), (DefaultComboBoxModel)this.idTableTypeComboBox.getModel());

    if (this.mLevel.getIdColumn() != null)
      this.idTableComboBox.setSelectedItem(this.mLevel.getIdColumn().getTable());
    else {
      String table = ((OlapCube)this.mLevel.getDimension().getCube()).getFactTable().getTable();
      this.idTableComboBox.setSelectedItem(table);
    }

    this.idColumnComboBox = new JComboBox();

    this.comboBoxModelHash.put(this.idColumnComboBox, new DefaultComboBoxModel());

    this.idColumnComboBox.setModel((DefaultComboBoxModel)this.comboBoxModelHash.get(this.idColumnComboBox));

    // This needs both the type and the table selection set above; it reads them from the two
    // models.
    loadColumnNamesForSelection(this.mLevel, this.mDataSource, (DefaultComboBoxModel)this.idColumnComboBox.getModel(), (DefaultComboBoxModel)this.idTableTypeComboBox.getModel(), (DefaultComboBoxModel)this.idTableComboBox.getModel());

    // Entries carry a " [type]" suffix, so the stored column name is matched by prefix rather than
    // by equality.
    if (this.mLevel.getIdColumn() != null)
      selectItemStartingWith(this.idColumnComboBox, this.mLevel.getIdColumn().getColumn());
    else if (this.idColumnComboBox.getModel().getSize() > 0) {
      this.idColumnComboBox.setSelectedIndex(0);
    }

    this.aliasTableTypeComboBox = new JComboBox();

    this.comboBoxModelHash.put(this.aliasTableTypeComboBox, new DefaultComboBoxModel());

    this.aliasTableTypeComboBox.setModel((DefaultComboBoxModel)this.comboBoxModelHash.get(this.aliasTableTypeComboBox));

    loadTableNames(this.mLevel, this.mDataSource, (DefaultComboBoxModel)this.aliasTableTypeComboBox.getModel());

    // The description type and table combos are disabled; the ID listeners below set their
    // selection to match the ID row.
    this.aliasTableTypeComboBox.setEnabled(false);

    if (this.mLevel.getAliasColumn() != null) {
      this.aliasTableTypeComboBox.setSelectedItem(this.mLevel.getAliasColumn().getTableType());
    } else {
      String dbName = ((OlapCube)this.mLevel.getDimension().getCube()).getFactTable().getTableType();
      this.aliasTableTypeComboBox.setSelectedItem(dbName);
    }

    this.aliasTableComboBox = new JComboBox();

    this.comboBoxModelHash.put(this.aliasTableComboBox, new DefaultComboBoxModel());

    this.aliasTableComboBox.setModel((DefaultComboBoxModel)this.comboBoxModelHash.get(this.aliasTableComboBox));

    loadTableNamesForType(this.mLevel, this.mDataSource, (DefaultComboBoxModel)this.aliasTableComboBox.getModel(), (DefaultComboBoxModel)this.aliasTableTypeComboBox.getModel());

    this.aliasTableComboBox.setEnabled(false);

    if (this.mLevel.getAliasColumn() != null)
      this.aliasTableComboBox.setSelectedItem(this.mLevel.getAliasColumn().getTable());
    else {
      String table = ((OlapCube)this.mLevel.getDimension().getCube()).getFactTable().getTable();
      this.aliasTableComboBox.setSelectedItem(table);
    }

    this.aliasColumnComboBox = new JComboBox();

    this.comboBoxModelHash.put(this.aliasColumnComboBox, new DefaultComboBoxModel());

    this.aliasColumnComboBox.setModel((DefaultComboBoxModel)this.comboBoxModelHash.get(this.aliasColumnComboBox));

    loadColumnNamesForSelection(this.mLevel, this.mDataSource, (DefaultComboBoxModel)this.aliasColumnComboBox.getModel(), (DefaultComboBoxModel)this.aliasTableTypeComboBox.getModel(), (DefaultComboBoxModel)this.aliasTableComboBox.getModel());

    if (this.mLevel.getAliasColumn() != null) {
      selectItemStartingWith(this.aliasColumnComboBox, this.mLevel.getAliasColumn().getColumn());
    }
    else if (this.aliasColumnComboBox.getModel().getSize() > 0) {
      this.aliasColumnComboBox.setSelectedIndex(0);
    }

    // Listeners are attached only after the initial selections, so filling the combos above does
    // not trigger reloads. Refilling a combo's model changes its selection and can fire that
    // combo's own listener, so a type change can cascade into table, column and mapping-table
    // reloads.
    this.idTableTypeComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ee) {
        // State 1 is ItemEvent.SELECTED; the DESELECTED event that accompanies every change is
        // ignored, so each change reloads only once.
        if (ee.getStateChange() == 1) {
          LevelMappingPanel.loadTableNamesForType(LevelMappingPanel.this.mLevel, LevelMappingPanel.this.mDataSource, (DefaultComboBoxModel)LevelMappingPanel.this.idTableComboBox.getModel(), (DefaultComboBoxModel)LevelMappingPanel.this.idTableTypeComboBox.getModel());
          // The description table list is also loaded with the ID type, not the description type,
          // so both rows list the tables of the same type.
          LevelMappingPanel.loadTableNamesForType(LevelMappingPanel.this.mLevel, LevelMappingPanel.this.mDataSource, (DefaultComboBoxModel)LevelMappingPanel.this.aliasTableComboBox.getModel(), (DefaultComboBoxModel)LevelMappingPanel.this.idTableTypeComboBox.getModel());

          LevelMappingPanel.this.aliasTableTypeComboBox.setSelectedItem(ee.getItem());
        }
      }
    });
    // Reloads both column lists from the ID type and ID table, then makes the description table
    // follow the new ID table.
    this.idTableComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ee) {
        if (ee.getStateChange() == 1) {
          LevelMappingPanel.loadColumnNamesForSelection(LevelMappingPanel.this.mLevel, LevelMappingPanel.this.mDataSource, (DefaultComboBoxModel)LevelMappingPanel.this.idColumnComboBox.getModel(), (DefaultComboBoxModel)LevelMappingPanel.this.idTableTypeComboBox.getModel(), (DefaultComboBoxModel)LevelMappingPanel.this.idTableComboBox.getModel());

          LevelMappingPanel.loadColumnNamesForSelection(LevelMappingPanel.this.mLevel, LevelMappingPanel.this.mDataSource, (DefaultComboBoxModel)LevelMappingPanel.this.aliasColumnComboBox.getModel(), (DefaultComboBoxModel)LevelMappingPanel.this.idTableTypeComboBox.getModel(), (DefaultComboBoxModel)LevelMappingPanel.this.idTableComboBox.getModel());

          LevelMappingPanel.this.aliasTableComboBox.setSelectedItem(ee.getItem());
        }
      }
    });
    // Rebuilds the mapping rows for the newly chosen ID column. configureMappingColumns runs again
    // so that the columns built for the new model get the same editors and renderers.
    this.idColumnComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ee) {
        if (ee.getStateChange() == 1) {
          LevelMappingPanel.this.mappingTable.setModel(new DefaultTableModel(LevelMappingPanel.this.getMappingRows(), LevelMappingPanel.MAPPING_TABLE_HEADERS));

          LevelMappingPanel.this.configureMappingColumns(LevelMappingPanel.this.mappingTable);
        }
      }
    });
    this.aliasColumnComboBox.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ee) {
        if (ee.getStateChange() == 1)
          return;
      }
    });
    JLabel ownerLabel = new JLabel(messages.getString("TableType"), 0);
    JLabel dataSourceLabel = new JLabel(messages.getString("Table"), 0);
    JLabel instanceLabel = new JLabel(messages.getString("Column"), 0);

    // The empty panel fills the header row's first cell, above the row labels.
    idPanel.add(new JPanel());
    idPanel.add(ownerLabel);
    idPanel.add(dataSourceLabel);
    idPanel.add(instanceLabel);

    idPanel.add(idLabel);
    idPanel.add(this.idTableTypeComboBox);
    idPanel.add(this.idTableComboBox);
    idPanel.add(this.idColumnComboBox);

    idPanel.add(idTypeLabel);
    idPanel.add(this.aliasTableTypeComboBox);
    idPanel.add(this.aliasTableComboBox);
    idPanel.add(this.aliasColumnComboBox);

    topPanel.add(idPanel, "Center");

    JPanel centerPanel = new JPanel();
    centerPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("DefineFactTableMappings")));
    centerPanel.setLayout(new BorderLayout());
    // Created only after the listeners are attached; the ID column listener dereferences
    // mappingTable, and no selection change happens between those two points in this method.
    this.mappingTable = new MemberMappingTable(new DefaultTableModel(getMappingRows(), MAPPING_TABLE_HEADERS));

    this.mappingTable.setLevel(this.mLevel);

    // A 25-pixel row height leaves room for the combo box cell editors.
    this.mappingTable.setRowHeight(25);
    this.mappingTable.getTableHeader().setReorderingAllowed(false);
    this.mappingTable.setBorder(BorderFactory.createEtchedBorder());
    configureMappingColumns(this.mappingTable);

    JScrollPane jsp = new JScrollPane(this.mappingTable);
    jsp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory.createEtchedBorder()));

    centerPanel.add(jsp, "Center");

    add(topPanel, "North");
    add(centerPanel, "Center");

    setPreferredSize(new Dimension(800, 400));
  }

  /**
   * Builds the mapping table's rows from the current ID selection: the dimension's stored mappings
   * for that column, one row each, or else a single suggested row.
   */
  public Object[][] getMappingRows() {
    String[][] values = (String[][])null;

    OlapCube oc = (OlapCube)this.mLevel.getDimension().getCube();
    String db = oc.getFactTable().getDatabase();
    // With any of the three ID combos unselected, for example after a failed lookup left a list
    // empty, the table gets zero rows but keeps its six columns.
    if ((this.idTableTypeComboBox.getSelectedItem() == null) || (this.idTableComboBox.getSelectedItem() == null) || (this.idColumnComboBox.getSelectedItem() == null)) {
      return new String[0][6];
    }
    String idTableType = this.idTableTypeComboBox.getSelectedItem().toString();
    String idTable = this.idTableComboBox.getSelectedItem().toString();
    String idColumn = this.idColumnComboBox.getSelectedItem().toString();
    // column entries have the form "name [type]"
    String idColumnType = idColumn.substring(idColumn.lastIndexOf(91) + 1, idColumn.lastIndexOf(93));

    // Worked example: "CUST_ID [int]" gives type "int" and name "CUST_ID", because the cut ends
    // one character before the bracket and so drops the space. In quoting mode 1 the entry
    // "[CUST_ID] [int]" still parses, because lastIndexOf finds the type's bracket and the name
    // keeps its own brackets.
    if (idColumn.lastIndexOf(91) > 0) {
      idColumn = idColumn.substring(0, idColumn.lastIndexOf(91) - 1);
    }
    // The database comes from the cube's fact table rather than from any combo.
    SqlColumn idCol = new SqlColumn(db, idTableType, idTable, idColumn, sqlTypeFor(idColumnType));

    // The lookup is by the SqlColumn built here, so it only finds mappings whose source column
    // matches this database, type, table, name and parsed type code.
    List resultrows = this.mLevel.getDimension().getMappings(idCol);

    if ((resultrows != null) && (resultrows.size() > 0)) {
      values = new String[resultrows.size()][6];
      for (int i = 0; i < resultrows.size(); i++) {
        ResultRow rr = (ResultRow)resultrows.get(i);

        values[i][0] = rr.getSourceColumn().getTableType();
        values[i][1] = rr.getSourceColumn().getTable();
        // Rebuilds the same "name [type]" text that the column combos show, so the cell editors
        // and validateInput can parse it back.
        values[i][2] = (rr.getSourceColumn().getColumn() + " [" + sqlTypeName(rr.getSourceColumn().getSqlType()) + "]");
        values[i][3] = rr.getTargetColumn().getTableType();
        values[i][4] = rr.getTargetColumn().getTable();
        values[i][5] = (rr.getTargetColumn().getColumn() + " [" + sqlTypeName(rr.getTargetColumn().getSqlType()) + "]");
      }

      return values;
    }

    // With no stored mapping, a single suggested row maps the ID column to the cube's fact table.
    if (idCol != null) {
      values = new String[1][6];
      String idDb = idCol.getTableType();
      String idTbl = idCol.getTable();
      String idCl = idCol.getColumn();
      values[0][0] = idDb;
      values[0][1] = idTbl;
      values[0][2] = new StringBuffer().append(idCl).append(" [").append(sqlTypeName(idCol.getSqlType())).append("]").toString();

      String aliasDb = oc.getFactTable().getTableType();
      String aliasTbl = oc.getFactTable().getTable();
      // "?" marks an unmapped target; validateInput rejects the row until the user picks a column.
      String aliasCl = "?";

      // When the ID table is the fact table itself (the comparison ignores case), the same column
      // is proposed as the target, for example "ORDERS"/"orders" gives "CUST_ID [int]" on both
      // sides.
      if (idTable.compareToIgnoreCase(aliasTbl) == 0) {
        aliasCl = new StringBuffer().append(idColumn).append(" [").append(sqlTypeName(idCol.getSqlType())).append("]").toString();
      }

      values[0][3] = aliasDb;
      values[0][4] = aliasTbl;
      values[0][5] = aliasCl;
    }

    return values;
  }

  /**
   * Turns a type name from a "name [type]" entry into a numeric type code, ignoring case, as the
   * inverse of sqlTypeName. Both "varbinary" and "varbin" give -3, which sqlTypeName turns back
   * into "varbin"; a null name gives 0, the same as "NULL".
   */
  public static int sqlTypeFor(String colType)
  {
    if (colType == null) {
      return 0;
    }
    if (colType.equalsIgnoreCase("array")) {
      return 2003;
    }
    if (colType.equalsIgnoreCase("bigint")) {
      return -5;
    }
    if (colType.equalsIgnoreCase("bin")) {
      return -2;
    }
    if (colType.equalsIgnoreCase("bit")) {
      return -7;
    }
    if (colType.equalsIgnoreCase("blob")) {
      return 2004;
    }
    if (colType.equalsIgnoreCase("char")) {
      return 1;
    }
    if (colType.equalsIgnoreCase("clob")) {
      return 2005;
    }
    if (colType.equalsIgnoreCase("date")) {
      return 91;
    }
    if (colType.equalsIgnoreCase("decimal")) {
      return 3;
    }
    if (colType.equalsIgnoreCase("distinct")) {
      return 2001;
    }
    if (colType.equalsIgnoreCase("double")) {
      return 8;
    }
    if (colType.equalsIgnoreCase("float")) {
      return 6;
    }
    if (colType.equalsIgnoreCase("int")) {
      return 4;
    }
    if (colType.equalsIgnoreCase("java_object")) {
      return 2000;
    }
    if (colType.equalsIgnoreCase("longvarbin")) {
      return -4;
    }
    if (colType.equalsIgnoreCase("longvarchar")) {
      return -1;
    }
    if (colType.equalsIgnoreCase("NULL")) {
      return 0;
    }
    if (colType.equalsIgnoreCase("NUMERIC")) {
      return 2;
    }
    if (colType.equalsIgnoreCase("OTHER")) {
      return 1111;
    }
    if (colType.equalsIgnoreCase("REAL")) {
      return 7;
    }
    if (colType.equalsIgnoreCase("REF")) {
      return 2006;
    }
    if (colType.equalsIgnoreCase("SMALLINT")) {
      return 5;
    }
    if (colType.equalsIgnoreCase("STRUCT")) {
      return 2002;
    }
    if (colType.equalsIgnoreCase("TIME")) {
      return 92;
    }
    if (colType.equalsIgnoreCase("TIMESTAMP")) {
      return 93;
    }
    if (colType.equalsIgnoreCase("TINYINT")) {
      return -6;
    }
    if ((colType.equalsIgnoreCase("VARBINARY")) || (colType.equalsIgnoreCase("varbin"))) {
      return -3;
    }
    if (colType.equalsIgnoreCase("VARCHAR")) {
      return 12;
    }
    // Any unrecognised name falls back to 4, the code sqlTypeName calls "int"; for example
    // "integer" becomes 4 and is shown again as "int".
    return 4;
  }

  /**
   * Gives the lower-case name used inside the " [type]" suffix of column entries; codes not listed
   * give "unknown", which sqlTypeFor would map to 4.
   */
  public static String sqlTypeName(int typeNr) {
    switch (typeNr) {
    case -7:
      return "bit";
    case -6:
      return "tinyint";
    case -5:
      return "bigint";
    case -4:
      return "longvarbin";
    case -3:
      return "varbin";
    case -2:
      return "bin";
    case -1:
      return "longvarchar";
    case 0:
      return "null";
    case 1:
      return "char";
    case 2:
      return "numeric";
    case 3:
      return "decimal";
    case 4:
      return "int";
    case 5:
      return "smallint";
    case 6:
      return "float";
    case 7:
      return "real";
    case 8:
      return "double";
    case 12:
      return "varchar";
    case 91:
      return "date";
    case 92:
      return "time";
    case 93:
      return "timestamp";
    case 1111:
      return "other";
    case 2000:
      return "java_object";
    case 2001:
      return "distinct";
    case 2002:
      return "struct";
    case 2003:
      return "array";
    case 2004:
      return "blob";
    case 2005:
      return "clob";
    case 2006:
      return "ref";
    }

    return "unknown";
  }

  /**
   * Selects the first entry whose text begins with the name followed by " [", so "ID" matches "ID
   * [int]" but not "ID2 [int]". When nothing matches, the current selection stays as it is.
   */
  public void selectItemStartingWith(JComboBox cb, String start)
  {
    for (int i = 0; i < cb.getItemCount(); i++) {
      String v = cb.getItemAt(i).toString();

      if (v.startsWith(new StringBuffer().append(start).append(" [").toString())) {
        cb.setSelectedIndex(i);
        break;
      }
    }
  }

  /**
   * Fills a table-type combo model, always with "NULL" first. A failed fetch shows an error dialog
   * and leaves "NULL" as the only entry.
   */
  public static void loadTableNames(Level l, ReportDataSource ds, DefaultComboBoxModel model) {
    model.removeAllElements();

    // Added before the cache check, so the "NULL" entry heads the list on both the cached path and
    // the fetched path.
    model.addElement("NULL");

    // the list is fetched once and shared by all panels
    if ((tableNames != null) && (tableNames.size() > 0)) {
      for (int i = 0; i < tableNames.size(); i++) {
        model.addElement(tableNames.get(i));
      }

      return;
    }

    // Replacing the list before the request means that a failed fetch leaves it empty, so the next
    // panel tries the request again.
    tableNames = new ArrayList();

    String resultXML = null;

    OlapCube oc = (OlapCube)l.getDimension().getCube();

    try {
      // The boolean passed to the request builder differs between the data-source route and the
      // cube route.
      resultXML = ds == null ? oc.callPassThrough(oc.buildTableTypesRequest(false)) : ds.executePassThrough(null, oc.buildTableTypesRequest(true));
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
      HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, messages.getString("ptf"), e);
    }

    // Also reached after the exception dialog above, so a thrown request shows two dialogs.
    if (resultXML == null) {
      HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, messages.getString("ptf"), messages.getString("ErrorTitle"));
      return;
    }

    LookupResult result = new LookupResult();

    if (!result.objectFromXML(resultXML)) {
      HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, messages.getString("ptf"), messages.getString("ErrorTitle"));
      return;
    }
    // A parsed reply with a non-zero status is an error; its status message is appended to the
    // text.
    if (result.getStatusCode() != 0) {
      DialogFactory.showError((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append(result.getStatusMessage()).toString(), messages.getString("ErrorTitle"));

      return;
    }

    List values = result.getRecords();

    LookupRecord lr = null;

    // Only records whose type is exactly "TABLE" are kept; each name goes both to this model and
    // to the shared list.
    for (LookupRecord lookupRecord : (List<LookupRecord>)values)
      if (((LookupRecord)(lr = lookupRecord)).getType().equals("TABLE")) {
        model.addElement(lr.getName());
        tableNames.add(lr.getName());
      }
  }

  /**
   * If no type is selected the target model is left untouched, keeping whatever it held before.
   */
  public static void loadTableNamesForType(Level l, ReportDataSource ds, DefaultComboBoxModel model, DefaultComboBoxModel typemodel)
  {
    if (typemodel.getSelectedItem() == null) {
      return;
    }

    loadTableNamesOfType(l, ds, model, typemodel.getSelectedItem().toString());
  }

  /**
   * Fills a table combo model with the tables of one type in the fact table's database, from the
   * cache when it can.
   */
  public static void loadTableNamesOfType(Level l, ReportDataSource ds, DefaultComboBoxModel model, String type) {
    model.removeAllElements();

    String resultXML = null;

    OlapCube oc = (OlapCube)l.getDimension().getCube();
    String db = oc.getFactTable().getDatabase();

    // A null database is replaced by the string "NULL" for both the request and the cache key.
    if (db == null) db = "NULL";

    // Example key: database "SALES" with type "TABLE" gives "SALESTABLE".
    if ((tableNameCache != null) && (tableNameCache.containsKey(new StringBuffer().append(db).append(type).toString())))
    {
      List data = (List)tableNameCache.get(new StringBuffer().append(db).append(type).toString());
      for (int q = 0; q < data.size(); q++) {
        model.addElement(data.get(q));
      }

      return;
    }

    try
    {
      resultXML = ds == null ? oc.callPassThrough(oc.buildTablesRequest(false, "NULL", db, type)) : ds.executePassThrough(null, oc.buildTablesRequest(true, "NULL", db, type));
    } catch (Exception e) {
      // The digit appended to the message text (1 to 7 across the two loaders) tells which step
      // failed.
      HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append("1").toString(), e);
    }

    if (resultXML == null) {
      HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append("2").toString(), messages.getString("ErrorTitle"));
      return;
    }

    LookupResult result = new LookupResult();

    if (!result.objectFromXML(resultXML)) {
      HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append("3").toString(), messages.getString("ErrorTitle"));

      return;
    }

    Iterator it = null;

    // Results are cached only on a zero status, so a failed lookup is requested again the next
    // time.
    if (result.getStatusCode() == 0) {
      List ds2 = result.getValues();

      it = ds2.iterator();

      List data = new ArrayList();
      String tn = null;

      // The loop's update clause adds each name to the model after the body has finished with it,
      // so the model and the cached list get the same, possibly bracketed, text.
      for (; it.hasNext(); 
        model.addElement(tn)) {
        tn = (String)it.next();

        // mode 1 wraps identifiers in brackets
        if (oc.getQuotingMode() == 1) {
          // The cache stores the bracketed form as well, so later reads from the cache need no
          // rewrapping.
          tn = new StringBuffer().append("[").append(tn).append("]").toString();
        }

        data.add(tn);
      }

      tableNameCache.put(new StringBuffer().append(db).append(type).toString(), data);
    } else {
      DialogFactory.showError((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append("4").append(result.getStatusMessage()).toString(), messages.getString("ErrorTitle"));
    }
  }

  /**
   * Does nothing unless both a type and a table are selected; the column model then keeps its old
   * entries.
   */
  public static void loadColumnNamesForSelection(Level l, ReportDataSource ds, DefaultComboBoxModel model, DefaultComboBoxModel typemodel, DefaultComboBoxModel tablemodel)
  {
    if (typemodel.getSelectedItem() == null)
      return;
    if (tablemodel.getSelectedItem() == null) {
      return;
    }
    loadColumnNames(l, ds, model, typemodel.getSelectedItem().toString(), tablemodel.getSelectedItem().toString());
  }

  /**
   * Fills a column combo model with "name [type]" entries for one table, using the column cache
   * first.
   */
  public static void loadColumnNames(Level l, ReportDataSource ds, DefaultComboBoxModel model, String tableType, String tableName) {
    model.removeAllElements();

    String resultXML = null;

    OlapCube oc = (OlapCube)l.getDimension().getCube();
    String db = oc.getFactTable().getDatabase();

    // Unlike the table loader, a null database is not replaced here; StringBuffer.append writes it
    // as "null" in the key.
    if ((columnNameCache != null) && (columnNameCache.containsKey(new StringBuffer().append(db).append(tableType).append(tableName).toString())))
    {
      List data = (List)columnNameCache.get(new StringBuffer().append(db).append(tableType).append(tableName).toString());
      for (int q = 0; q < data.size(); q++) {
        model.addElement(data.get(q));
      }

      return;
    }

    try
    {
      // Without a database name the request names the table alone; otherwise it is qualified as
      // "database.table".
      if ((db == null) || (db.equalsIgnoreCase("")))
      {
        resultXML = ds == null ? oc.callPassThrough(oc.buildColumnsRequest(false, tableName)) : ds.executePassThrough(null, oc.buildColumnsRequest(true, tableName));
      }
      else
      {
        resultXML = ds == null ? oc.callPassThrough(oc.buildColumnsRequest(false, new StringBuffer().append(db).append(".").append(tableName).toString())) : ds.executePassThrough(null, oc.buildColumnsRequest(true, new StringBuffer().append(db).append(".").append(tableName).toString()));
      }

    }
    catch (Exception localException)
    {
    }

    // Exceptions from the request are caught without a dialog; they leave resultXML null, so the
    // user sees only message 5.
    if (resultXML == null) {
      HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append("5").toString(), messages.getString("ErrorTitle"));
      return;
    }
    LookupResult result = new LookupResult();

    if (!result.objectFromXML(resultXML)) {
      HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append("6").toString(), messages.getString("ErrorTitle"));

      return;
    }
    if (result.getStatusCode() != 0) {
      DialogFactory.showError((IHYADialogOnShowListener)null, (Frame)null, new StringBuffer().append(messages.getString("ptf")).append("7").append(result.getStatusMessage()).toString(), messages.getString("ErrorTitle"));

      return;
    }

    Iterator it = result.getValues().iterator();

    List data = new ArrayList();
    ColumnDescriptor cd = null;
    String columnInfo = null;

    // Each value is an XML column descriptor; values that fail to parse are skipped, so the list
    // can be shorter than the reply.
    while (it.hasNext()) {
      cd = new ColumnDescriptor();

      String descriptor = (String)it.next();

      if (!cd.objectFromXML(descriptor))
        continue;
      String tn = null;

      // In quoting mode 1 the name is bracketed before the type suffix, for example "[CUST_ID]
      // [int]".
      if (oc.getQuotingMode() == 1) {
        tn = new StringBuffer().append("[").append(cd.toString()).append("]").append(" [").append(sqlTypeName(cd.getSqlType())).append("]").toString();
      }
      else {
        tn = new StringBuffer().append(cd.toString()).append(" [").append(sqlTypeName(cd.getSqlType())).append("]").toString();
      }

      model.addElement(tn);
      data.add(tn);
    }

    // Stored even when no descriptor parsed, so an empty column list is cached for that key as
    // well.
    columnNameCache.put(new StringBuffer().append(db).append(tableType).append(tableName).toString(), data);
  }

  /**
   * Gives all six mapping columns a LevelCellEditor, each with its own new JComboBox, and a
   * renderer with a single blank option. It must run after every setModel call, as the ID column
   * listener does.
   */
  public void configureMappingColumns(JTable mappingTable) {
    mappingTable.getColumnModel().getColumn(0).setCellEditor(new LevelCellEditor(this.mLevel, this.mDataSource, new JComboBox()));

    mappingTable.getColumnModel().getColumn(0).setCellRenderer(new ComboBoxCellRenderer(new String[] { "" }));

    mappingTable.getColumnModel().getColumn(1).setCellEditor(new LevelCellEditor(this.mLevel, this.mDataSource, new JComboBox()));

    mappingTable.getColumnModel().getColumn(1).setCellRenderer(new ComboBoxCellRenderer(new String[] { "" }));

    mappingTable.getColumnModel().getColumn(2).setCellEditor(new LevelCellEditor(this.mLevel, this.mDataSource, new JComboBox()));

    mappingTable.getColumnModel().getColumn(2).setCellRenderer(new ComboBoxCellRenderer(new String[] { "" }));

    mappingTable.getColumnModel().getColumn(3).setCellEditor(new LevelCellEditor(this.mLevel, this.mDataSource, new JComboBox()));

    mappingTable.getColumnModel().getColumn(3).setCellRenderer(new ComboBoxCellRenderer(new String[] { "" }));

    mappingTable.getColumnModel().getColumn(4).setCellEditor(new LevelCellEditor(this.mLevel, this.mDataSource, new JComboBox()));

    mappingTable.getColumnModel().getColumn(4).setCellRenderer(new ComboBoxCellRenderer(new String[] { "" }));

    mappingTable.getColumnModel().getColumn(5).setCellEditor(new LevelCellEditor(this.mLevel, this.mDataSource, new JComboBox()));

    mappingTable.getColumnModel().getColumn(5).setCellRenderer(new ComboBoxCellRenderer(new String[] { "" }));
  }

  /**
   * Returns the text field's current content without trimming.
   */
  public String getGenerationName() {
    return this.nameTextField.getText();
  }

  public Object getResult() {
    return this.mLevel;
  }

  /**
   * Copies the panel's choices into the level and the dimension, returning false when a mapping
   * row still holds "?".
   */
  public boolean validateInput() {
    // Removes any active cell editor before the table model is read.
    this.mappingTable.removeEditor();

    String db = ((OlapCube)this.mLevel.getDimension().getCube()).getFactTable().getDatabase();
    String idTableType = this.idTableTypeComboBox.getSelectedItem().toString();
    String idTable = this.idTableComboBox.getSelectedItem().toString();
    String idColumn = this.idColumnComboBox.getSelectedItem().toString();
    // Every combo entry is expected to carry a " [type]" suffix; the type parsed here is not used
    // for the ID column, which is stored with code 12 below.
    String idColumnType = idColumn.substring(idColumn.lastIndexOf(91) + 1, idColumn.lastIndexOf(93));

    if (idColumn.lastIndexOf(91) > 0) {
      idColumn = idColumn.substring(0, idColumn.lastIndexOf(91) - 1);
    }

    // Code 12 is the one sqlTypeName calls "varchar", and the level's ID and description columns
    // both get it whatever their listed type.
    SqlColumn idCol = new SqlColumn(db, idTableType, idTable, idColumn, 12);

    this.mLevel.setIdColumn(idCol);

    String aliasTableType = this.aliasTableTypeComboBox.getSelectedItem().toString();
    String aliasTable = this.aliasTableComboBox.getSelectedItem().toString();
    String aliasColumn = this.aliasColumnComboBox.getSelectedItem().toString();
    String aliasColumnType = aliasColumn.substring(aliasColumn.lastIndexOf(91) + 1, aliasColumn.lastIndexOf(93));

    // Unlike the ID parse, there is no check here that a bracket exists before cutting the name.
    aliasColumn = aliasColumn.substring(0, aliasColumn.lastIndexOf(91) - 1);

    SqlColumn aliasCol = new SqlColumn(db, aliasTableType, aliasTable, aliasColumn, 12);

    this.mLevel.setAliasColumn(aliasCol);

    // The ID column, the description column and the name are set on the level before any row is
    // checked, so they stay changed even when this method returns false.
    this.mLevel.setGenerationName(getGenerationName());

    DefaultTableModel model = (DefaultTableModel)this.mappingTable.getModel();

    // Rows are processed from last to first, and each valid row is added to the dimension
    // immediately, so rows after a "?" row are already added when the check fails.
    for (int i = model.getRowCount() - 1; i >= 0; i--) {
      idTableType = model.getValueAt(i, 0).toString();
      idTable = model.getValueAt(i, 1).toString();
      idColumn = model.getValueAt(i, 2).toString();

      // "?" marks a cell that has not been mapped yet
      if ((idColumn.equals("?")) || (idTable.equals("?")) || (idTableType.equals("?"))) {
        // The first incomplete row, counting from the bottom, stops validation with this dialog.
        HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, messages.getString("MappingsNotDefined"), messages.getString("ErrorTitle"));

        return false;
      }

      idColumnType = idColumn.substring(idColumn.lastIndexOf(91) + 1, idColumn.lastIndexOf(93));

      if (idColumn.lastIndexOf(91) > 0) {
        idColumn = idColumn.substring(0, idColumn.lastIndexOf(91) - 1);
      }

      // Unlike the level's own columns, mapping columns keep the type code parsed from their "
      // [type]" suffix.
      idCol = new SqlColumn(db, idTableType, idTable, idColumn, sqlTypeFor(idColumnType));

      aliasTableType = model.getValueAt(i, 3).toString();
      aliasTable = model.getValueAt(i, 4).toString();
      aliasColumn = model.getValueAt(i, 5).toString();
      String innerAliasColumn;
      if ((aliasColumn.equals("?")) || (aliasTable.equals("?")) || (aliasTableType.equals("?"))) {
        HYADialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null, messages.getString("MappingsNotDefined"), messages.getString("ErrorTitle"));

        return false;
      }

      aliasColumnType = aliasColumn.substring(aliasColumn.lastIndexOf(91) + 1, aliasColumn.lastIndexOf(93));

      if (aliasColumn.lastIndexOf(91) > 0) {
        innerAliasColumn = aliasColumn.substring(0, aliasColumn.lastIndexOf(91) - 1);
        aliasColumn = innerAliasColumn;
      }

      aliasCol = new SqlColumn(db, aliasTableType, aliasTable, aliasColumn, sqlTypeFor(aliasColumnType));

      // Pairs the source column (cells 0 to 2) with the target column (cells 3 to 5).
      ResultRow rr = new ResultRow(idCol, aliasCol, 1);

      // Each call adds a mapping for every row, so validating the same rows more than once passes
      // each of them to addMapping again.
      this.mLevel.getDimension().addMapping(rr);
    }

    // Reached only when every row had all six cells filled with something other than "?".
    return true;
  }
}
