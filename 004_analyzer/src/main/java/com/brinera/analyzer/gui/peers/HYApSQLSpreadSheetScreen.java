/*
 * Displays a SQL query result as a read-only spreadsheet: a data JTable beside a one-column JTable
 * of row numbers, placed in a ScrollableTableContainer inside a JScrollPane. The constructor
 * stores the view display and the result, then rebuildTables builds both tables, attaches mouse
 * listeners for drilling and for the right-click menu, and calls applyScreenStyle to push the
 * HYASpreadsheetData colors, fonts, gridlines, row height and frozen headers onto the components.
 * The look-and-feel settings live in sqlViewDisplay rather than in this screen, so menu actions
 * change them there and then call rebuildTables to replace both tables. exportData turns the table
 * model into delimited text, and three nested actions send that text to the clipboard, to a file
 * or to an external spreadsheet program. fireDrillAction turns a clicked column or a rectangular
 * cell selection into a drill-link event on the data source.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.OfficeExecutablePaths;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.dialog.HYAFormatChooserPanel;
import com.brinera.analyzer.gui.dialog.HYASQLQueryPanel;
import com.brinera.analyzer.gui.managers.HYAmComponent;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSQLSpreadSheetScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASQLBaseScreen;
import com.brinera.analyzer.gui.managers.IHYASQLViewDisplay;
import com.brinera.analyzer.gui.table.HYASQLCellRenderer;
import com.brinera.analyzer.gui.table.HYASQLTableHeaderRenderer;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.table.HYAReadOnlyTableModel;
import com.brinera.analyzer.gui.table.ScrollableTableContainer;
import com.brinera.analyzer.gui.table.TableColumnSizer;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYASQLDrillLinkItem;
import com.brinera.analyzer.usersession_base.HYASQLDrillLinkMgr;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.HYASQLGridFormat;
import com.brinera.analyzer.usersession_base.client.HYASQLDrillLinkEvent;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * HYApSQLSpreadSheetScreen is the main SQL screen.  The SQL screen is a
 * HYApSQLBaseScreen.  The difference between the basic and the SpreadSheet
 * based SQL screen is that the report screen also has a row header in
 * addition to the column header, and all the cells are read-only.
**/

public class HYApSQLSpreadSheetScreen extends HYApSQLBaseScreen implements
   IHYATransmitListener, IHYAGUIPeer, IHYASQLBaseScreen
{
   /**
    * Per-instance catalog for menu labels and the invalid-selection message; the listeners reach
    * it through the static getResources accessor.
    */
   private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.spreadSheetScreenBundle);

   // The data table and the row header table.  The JTable's header is already
   // taken up by the column headings, so <i>rowHeaderTable</i> forms the row header.
   public JTable table, rowHeaderTable;
   // Scroller for the List/Table
   javax.swing.JScrollPane scrollPane;

   // The display information.  Used to get the font size/style for the
   // cells, and to determine the pattern for the numeric values.
   IHYASQLViewDisplay sqlViewDisplay;

   // The SQL Data to display in the SS screen
   QueryResult sqlData;


   /**
    * Create a new HYApSQLSpreadSheetScreen table.  The parameters
    * passed in determine the columns and data to be displayed.
    *
    * @param sqlViewDisplay The report screen definition.
    * @param sqlResultSet The result set to display.
   **/
   public HYApSQLSpreadSheetScreen (
      IHYASQLViewDisplay sqlViewDisplay,
      QueryResult sqlResultSet
   ) {
      // The data and column names go to the superclass and are set again through the setters
      // below; rebuildTables reads them back through getData and getColumnNames.
      super(sqlResultSet.getData(), sqlResultSet.getColumnNames());
      // Both fields must be set before rebuildTables runs, since it dereferences sqlViewDisplay
      // and sqlData.getColumnTypes() without null checks, so the constructor needs a non-null
      // display even though the settings accessors tolerate null.
      this.sqlViewDisplay = sqlViewDisplay;
      this.sqlData = sqlResultSet;
      setData(sqlResultSet.getData());
      setColumnNames(sqlResultSet.getColumnNames());
      // rebuildTables adds its scroll pane at BorderLayout.CENTER, so the layout must be in place
      // first.
      setLayout(new BorderLayout());

      // Builds the tables, listeners, styling and scroll pane in one pass; the same call later
      // rebuilds the whole screen after a settings change.
      rebuildTables();
   }


   /**
    * Set the screen settings.  This is done through the sqlViewDisplay object.
    * @param settings the display settings represented by the HYASpreadsheetData
    * object
   **/
   public void setScreenSettings(HYASpreadsheetData settings) {
      // Only stores the settings on the view display; nothing is redrawn, so callers rebuild the
      // tables (as the options menu does) to make the change visible.
      if(sqlViewDisplay != null)
         sqlViewDisplay.setSpreadsheetLookAndFeel(settings);
   }


   /**
    * Get the screen settings.  This is done through the sqlViewDisplay object.
    * @return HYASpreadsheetData A display settings object that contains display
    * information about the current screen
   **/
   public HYASpreadsheetData getScreenSettings() {
     // Every styling method reads its settings through this getter, so the view display's look and
     // feel is the single source for colors, fonts and row height.
     if(sqlViewDisplay != null)
        return sqlViewDisplay.getSpreadsheetLookAndFeel();
     // With no view display there are no settings; isOpaque then reports true, but
     // applyScreenStyle and updateRowHeight would fail on the null, so they need a display.
     return null;
   }

   /**
    * Applies the current HYASpreadsheetData to this panel, both tables and the scroll pane.
    * getScreenSettings() must not be null here.
    */
   protected void applyScreenStyle()
   {

      // Set the opaque background properties
      setImage(null);
      // isOpaque is overridden below to derive from the transparent flag, so this call copies the
      // setting into the component's own opaque property; for example showTransparent true gives
      // opaque false.
      setOpaque(isOpaque());
      // The viewport gets the same color so the empty area below the last row matches the panel.
      setBackground(getScreenSettings().getScreenBackgroundColor());
      if(scrollPane != null) {
         scrollPane.getViewport().setBackground(getScreenSettings().getScreenBackgroundColor());
      }


      // Check the background of the JPane.
      if(getScreenSettings().getImage() != null) {
         // A fresh image is built from the settings' icon string and background mode each time;
         // when the settings hold no image, the setImage(null) above leaves the panel without one.
         setImage(new HYApImage());
         getImage().setImageIconString(getScreenSettings().getImage().getImageIconString());
         getImage().setBackgroundMode(getScreenSettings().getImage().getBackgroundMode());
         // The panel's own background mode is set along with the image's, so both agree on how the
         // picture is laid out.
         setBackgroundMode(getScreenSettings().getImage().getBackgroundMode());
         // Reloads the image after its string and mode are set; calling it earlier would use stale
         // values.
         getImage().updateImage();
      }

      // Check the background of the JTable.
      table.setShowGrid(getScreenSettings().getShowGridlines());
      // Cell background; the per-cell colors and number patterns come from HYASQLCellRenderer,
      // installed in rebuildTables.
      table.setBackground(getScreenSettings().getCellBackColor());

      // The column header and table follow the transparency setting so a background image can show
      // through both.
      table.getTableHeader().setOpaque(isOpaque());
      table.setOpaque(isOpaque());
      if(scrollPane != null) {
         scrollPane.setOpaque(isOpaque());
         // Without a background image the viewport stays opaque and paints the screen color; with
         // one it turns transparent only when the screen is transparent.
         scrollPane.getViewport().setOpaque(
            (getScreenSettings().getImage() == null ? true : isOpaque()));
         // Simple scroll mode repaints the whole visible area on each scroll instead of copying
         // pixels, which keeps a background that shows through non-opaque tables aligned.
         scrollPane.getViewport().setScrollMode(
            javax.swing.JViewport.SIMPLE_SCROLL_MODE);
      }

      // The row header is styled like a column header (header label font and color, header
      // background), so row numbers and column titles look alike.
      if(rowHeaderTable != null) {
         rowHeaderTable.setShowGrid(getScreenSettings().getShowGridlines());
         rowHeaderTable.setOpaque(isOpaque());
         rowHeaderTable.setFont(getScreenSettings().getHeaderLabel().getFont());
         rowHeaderTable.getTableHeader().setFont(
            getScreenSettings().getHeaderLabel().getFont());
         rowHeaderTable.setForeground(getScreenSettings().getHeaderLabel().getColor());
         rowHeaderTable.getTableHeader().setForeground(
            getScreenSettings().getHeaderLabel().getColor());
         rowHeaderTable.getTableHeader().setBackground(getScreenSettings().getHeaderBackColor());
         rowHeaderTable.setBackground(getScreenSettings().getHeaderBackColor());
      }

      // The data table and its header both take the header label font and color here; the cell
      // font from the settings is used only for the row-height calculation below.
      table.getTableHeader().setFont(
         getScreenSettings().getHeaderLabel().getFont());
      table.setFont(getScreenSettings().getHeaderLabel().getFont());
      table.getTableHeader().setForeground(getScreenSettings().getHeaderLabel().getColor());
      table.setForeground(getScreenSettings().getHeaderLabel().getColor());
      table.getTableHeader().setBackground(getScreenSettings().getHeaderBackColor());

      // Row height depends on the fonts just set, so it is recomputed after them.
      updateRowHeight();
      if(rowHeaderTable != null) {
         // Widens the row-number column to fit its contents with 4 pixels of padding on the left
         // and right; this runs after the font change so the width matches the new font.
         TableColumnSizer.autoSizeColumns(rowHeaderTable, new Insets(0, 4, 0, 4), true, false);
      }

      // Apply the scroller settings when the table is scrollable.
      if(scrollPane != null && getScreenSettings().getFreezeHeaders()) {
         // Frozen headers: new viewports become the scroll pane's column and row headers, sized to
         // the table header and row-header table, so they stay fixed while the body scrolls. This
         // branch uses rowHeaderTable without a null check, so it needs a built row header. On the
         // first build scrollPane is still null during rebuildTables' first styling pass, so only
         // the second pass takes this branch; on later rebuilds the first pass still sees the
         // previous scroll pane.
         scrollPane.setColumnHeader(new javax.swing.JViewport());
         scrollPane.getColumnHeader().setPreferredSize(
            table.getTableHeader().getPreferredSize());
         scrollPane.getColumnHeader().setBackground(
            getScreenSettings().getScreenBackgroundColor());
         scrollPane.setRowHeaderView(new javax.swing.JViewport());
         scrollPane.getRowHeader().setPreferredSize(
            rowHeaderTable.getPreferredSize());
         scrollPane.getRowHeader().setBackground(
            getScreenSettings().getScreenBackgroundColor());
         // Transparent only when a background image exists and the screen is not opaque; in every
         // other case the header viewports paint the screen background color.
         boolean transparent =
            (getImage() != null && getScreenSettings() != null &&
            !isOpaque() ? true : false);
         if(transparent) {
            scrollPane.getColumnHeader().setOpaque(false);
            scrollPane.getRowHeader().setOpaque(false);
      }
      else {
         scrollPane.getColumnHeader().setOpaque(true);
         scrollPane.getRowHeader().setOpaque(true);
      }

      // The table header and the row header copy the table's opacity, so all three change
      // together.
      table.setOpaque(getScreenSettings() != null ?
         isOpaque() : true);
      table.getTableHeader().setOpaque(table.isOpaque());
      rowHeaderTable.setOpaque(table.isOpaque());
      // Replaces the scroll pane's view, which in rebuildTables is the ScrollableTableContainer,
      // with the bare table, so with frozen headers the container is no longer shown.
      scrollPane.setViewportView(table);
      // An AWT component has only one parent, so adding the header and the row header here moves
      // them out of wherever they sat before.
      scrollPane.getColumnHeader().add(table.getTableHeader());
      scrollPane.getRowHeader().add(rowHeaderTable);
      }

      // Don't scroll
      else
      {
         // No scrolling: the three parts get absolute bounds. The row header width counts only
         // when row headers are shown; the column header starts to the right of it, and the table
         // sits below the header. For example, a 30x400 row header and a 500x20 header give the
         // header (30,0,500,20), the row header (0,20,30,400) and the table (30,20,500, its
         // preferred height).
         javax.swing.table.JTableHeader columnHeader = table.getTableHeader();
         // A zero size when row headers are hidden lets the header and the table start at x = 0.
         Dimension rowHeaderSize = new Dimension(0, 0);
         if(rowHeaderTable != null && sqlViewDisplay.getShowRowHeaders())
            rowHeaderSize = rowHeaderTable.getPreferredSize();
         Dimension headerSize = columnHeader.getPreferredSize();
         columnHeader.setBounds(rowHeaderSize.width, 0,
            headerSize.width, headerSize.height);
         if(rowHeaderTable != null) {
            rowHeaderTable.setBounds(0, headerSize.height,
               rowHeaderSize.width, rowHeaderSize.height);
         }
         Dimension dataTableSize = table.getPreferredSize();
         // The width comes from columnHeader.getWidth(), which is the header's preferred width set
         // just above, so the table and the header stay the same width.
         table.setBounds(rowHeaderSize.width, headerSize.height,
            columnHeader.getWidth(), dataTableSize.height);
      }

   }

   /**
    * Gives both tables the same row height so each row number lines up with its data row. The
    * height is the taller of the cell font and the header font, with Dialog used for any missing
    * font, and a custom height from the settings overrides it. For example, fonts 15 and 18 pixels
    * tall give 18, and a custom height of 25 gives 25 whatever the fonts.
    */
   protected void updateRowHeight()
   {
      Font allFont = (getScreenSettings().getCellLabel().getFont() != null ?
         getScreenSettings().getCellLabel().getFont() :
         Font.decode("Dialog"));
      Font headerFont = (getScreenSettings().getHeaderLabel().getFont() != null ?
         getScreenSettings().getHeaderLabel().getFont() :
         Font.decode("Dialog"));

      // FontMetrics height includes leading, ascent and descent, so a row of this height fits one
      // line of the larger font.
      int useHeight = Math.max(
         getFontMetrics(allFont).getHeight(),
         getFontMetrics(headerFont).getHeight());

      // A custom height is used as it is, even when it is smaller than the fonts need.
      if(getScreenSettings().isCustomRowHeight())
         useHeight = getScreenSettings().getCustomRowHeight();

      // Update the row heights
      if(rowHeaderTable != null)
         rowHeaderTable.setRowHeight(useHeight);
      // The data table always gets the height; the row header only once it exists, since this runs
      // inside applyScreenStyle during rebuilds.
      table.setRowHeight(useHeight);

   }

   /**
    * Check if a report is opaque
   **/
   public boolean isOpaque()
   {
      // Overrides JComponent.isOpaque, which Swing consults when deciding whether to fill the
      // background, so the transparency setting drives painting directly. It is true when there
      // are no settings; otherwise it is the negation of showTransparent.
      return (getScreenSettings() != null ?
         !getScreenSettings().getShowTransparent() : true);
   }


   /**
    * Discards and rebuilds the whole screen in a fixed order: the data table with its renderer and
    * listeners, the row-number table, a first styling pass, the ScrollableTableContainer and a new
    * scroll pane, a second styling pass, then the renderer and selection settings. Every settings
    * change in the popup menu ends here, so the old tables and their listeners are thrown away
    * each time.
    */
   public void rebuildTables() {
      // Remove all components from the JPane, and start building a scrolling
      // table pane
      removeAll();

      // Get the column data.
      Vector myColumns = new Vector();
      // Column names are collected only when there is at least one data row; with null or empty
      // data the model gets no columns, so the column headings vanish too.
      if (getData() != null && getData().length != 0)
         for (int z=0; z<getColumnNames().length; z++) {
            myColumns.add(getColumnNames()[z]);
         }

      // An anonymous model subclass whose isCellEditable returns false for every cell makes the
      // grid read-only.
      DefaultTableModel defTableModel = new DefaultTableModel(getData(), myColumns.toArray())
      {
         public boolean isCellEditable(int row, int column) {
            return false;
         }
      };

      // A new table each rebuild; the Object renderer set next receives the look and feel, the
      // grid format and the column types, and objectClass caches the Class for java.lang.Object on
      // first use.
      table = new JTable(defTableModel);
      // Set the column renderers
      table.setDefaultRenderer(
         (objectClass == null ? objectClass = classForName("java.lang.Object")
         : objectClass) ,
         new HYASQLCellRenderer(
            sqlViewDisplay.getSpreadsheetLookAndFeel(),
            sqlViewDisplay.getGridFormat(),
            sqlData.getColumnTypes()));

      // The table's opacity follows the transparency setting; applyScreenStyle sets it again
      // later.
      table.setOpaque(isOpaque());
      // A final copy of this screen lets the anonymous listeners and their nested action listeners
      // reach its fields; screenOf returns its argument unchanged.
      final HYApSQLSpreadSheetScreen screen = this;

      // Listener for the data table, where componentType ends as 0. A left double click drills on
      // the current selection in mode 1; a right click builds a new popup menu each time.
      table.addMouseListener(new MouseAdapter(){

         public void mouseClicked(final MouseEvent e)
         {
            // Both a click count of at least two and the left-button mask are required, so a right
            // double click does not drill.
            if((e.getClickCount() >= 2)
              &&  ((e.getModifiers() & InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK))
            {
               try
               {
                  // The view column under the click is used as a position in the data source's
                  // column list; a click outside any column gives index -1, whose failing lookup
                  // is swallowed by the empty catch, so nothing happens.
                  String colName = (String)sqlViewDisplay.getDataSource().getColumns(
                     null,sqlViewDisplay.getDataSource().getQuery()).get(
                        table.getTableHeader().columnAtPoint(e.getPoint()));
                  // componentType picks the drill: 1 (the column header) drills in mode 0 for the
                  // column, 0 (the data table) in mode 1 for the selection, and 2 (the row header)
                  // not at all. Since pressing selects the cell under the pointer, a plain double
                  // click on the table usually drills on that single cell.
                  if(componentType == 1)
                     fireDrillAction(0,colName);
                  else if(componentType != 2)
                     fireDrillAction(1,colName);

               }
               catch( Exception ex)
               {
               }
            }
            // A separate test rather than an else, so the popup depends only on the right-button
            // mask, whatever the click count.
            if((e.getModifiers() & InputEvent.BUTTON3_MASK)== InputEvent.BUTTON3_MASK)
            {
               JPopupMenu popupMenu = new JPopupMenu();

               JMenuItem addRowItem = new JMenuItem(getResources(screen).getString("Add_Row"));
               JMenuItem addColumnItem = new JMenuItem(getResources(screen).getString("Add_Column"));
               JMenuItem insertRowItem = null;
               JMenuItem insertColumnItem = null;

               if(componentType == 2)
                  insertRowItem = new JMenuItem(getResources(screen).getString("Insert_Row"));
               if(componentType == 1)
                  insertColumnItem = new JMenuItem(getResources(screen).getString("Insert_Column"));

               // menu to edit the underlying query
               //
               JMenuItem editQueryMenuItem = new JMenuItem(getResources(screen).getString("Edit_Query"));
               // Before the dialog opens, the current query's JDBC fields are copied into wrkDef;
               // on cancel that copy is put back, so changes the dialog made to the data source's
               // query are undone. On OK the panel's query is installed instead.
               editQueryMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     HYASQLQuery def = screenOf(screen).sqlViewDisplay.getDataSource().getQuery();
                     HYASQLQuery wrkDef = new HYASQLQuery();
                     wrkDef.setJdbcQuery(def.getJdbcQuery());
                     wrkDef.setJdbcRowLimit(def.getJdbcRowLimit());
                     wrkDef.setJdbcFetchSize(def.getJdbcFetchSize());
                     wrkDef.setJdbcUserID(def.getJdbcUserID());
                     wrkDef.setJdbcDriver(def.getJdbcDriver());
                     wrkDef.setJdbcPassword(def.getJdbcPassword());
                     wrkDef.setJdbcConnectString(def.getJdbcConnectString());
                     wrkDef.setVendor(def.getVendor());

                     HYAGenericAppDialog dl = HYADialogFactory.MakeSQLQueryDialog(
                           SwingUtilities.getWindowAncestor(screenOf(screen)),screenOf(screen).sqlViewDisplay.getDataSource());
                     dl.show();
                     if(dl.wasSuccessful()) {
                        HYASQLQueryPanel pnl = (HYASQLQueryPanel)dl.getContentPanel();
                        screenOf(screen).sqlViewDisplay.getDataSource().setQuery(pnl.getQuery());
                     }
                     else
                        screenOf(screen).sqlViewDisplay.getDataSource().setQuery(wrkDef);
                     dl.dispose();

                     try {
                        // The refresh runs after both OK and cancel; a failure is shown in an
                        // error dialog owned by the screen's window rather than thrown.
                        screenOf(screen).sqlViewDisplay.refresh();
                     } catch (Exception ex) {
                           // Print out the error message.
                        HYADialogFactory.showErrorExceptionDialog(
                           screenOf(screen).sqlViewDisplay.getDataSource().getCSCache().getDialogOnShowListener(),
                           (Frame)SwingUtilities.getWindowAncestor(screenOf(screen)),
                           "Load Data Failed", ex);
                     }
                  }
               });


               // Menu item for the drill link options
               //
               JMenuItem drillLinkOptionsMenuItem =
                  new JMenuItem(getResources(screen).getString("Drill_Link_Options"));
               // Opens the drill-link options dialog for the data source and its user session; it
               // is disposed as soon as show returns.
               drillLinkOptionsMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     HYAGenericAppDialog dl = HYADialogFactory.MakeSQLDrillLinkDlg(
                        SwingUtilities.getWindowAncestor(screenOf(screen)),
                        screenOf(screen).sqlViewDisplay.getDataSource().getUserSession(), screenOf(screen).sqlViewDisplay.getDataSource());
                     dl.show();
                     dl.dispose();
                  }
               });

               JMenuItem doLinkMenuItem =
                  new JMenuItem(getResources(screen).getString("Do_Drill_Link"));
               // The click event is held in a final copy so the action can find the clicked column
               // later; the drilled cells still come from the table's current selection.
               final MouseEvent _e = e;
               doLinkMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     try
                     {
                        String colName = (String)screenOf(screen).sqlViewDisplay.getDataSource().getColumns(
                           null, screenOf(screen).sqlViewDisplay.getDataSource().getQuery()).get(
                              screenOf(screen).table.getTableHeader().columnAtPoint(_e.getPoint()));
                        // Mode 1 drills on the selection; any failure, including a click outside
                        // the columns, ends the action silently.
                        screenOf(screen).fireDrillAction(1, colName);
                     } catch(Exception e) {
                        return;
                     }
                  }
               });

               // The drill submenu holds the drill itself, then its options.
               JMenu drillMenu = new JMenu(getResources(screen).getString("Drill"));
               drillMenu.add(doLinkMenuItem);
               drillMenu.add(drillLinkOptionsMenuItem);
               popupMenu.add(drillMenu);


               // The analysis submenu ends up holding only the column-format item.
               JMenu analyzeMenu = new JMenu(getResources(screen).getString("Analysis_Tools"));
               JMenuItem trafficLighting =
                  new JMenuItem(getResources(screen).getString("Traffic_Lighting"));

               // Column format menu item
               final MouseEvent mouseEvent = e;
               // Column-format item: it edits the number format of the column that was
               // right-clicked.
               JMenuItem columnItem =
                  new JMenuItem(getResources(screen).getString("Format_Column"));
               columnItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     // The name comes from the table model's column heading, which is also the key
                     // under which column formats are stored and looked up in exportData.
                     String columnName = screenOf(screen).table.getColumnName(
                        screenOf(screen).table.getTableHeader().columnAtPoint(mouseEvent.getPoint()));
                     HYASQLGridFormat sqlFormat =
                        screenOf(screen).sqlViewDisplay.getGridFormat().getColumnFormat(columnName);

                     // With no stored format for the column, a new one named after the column is
                     // created; it joins the grid format only if the dialog is confirmed.
                     if(sqlFormat == null) {
                        sqlFormat = new HYASQLGridFormat();
                        sqlFormat.setColumnName(columnName);
                     }

                     // If no column format exists, make a copy of the report formats.
                     if(sqlFormat.getDisplayData() == null) {
                        // The XML round trip gives an independent copy of the report-wide display
                        // data, so editing the column's format leaves the default unchanged.
                        HYADisplayData displayData = new HYADisplayData();
                        displayData.objectFromXML(
                           screenOf(screen).sqlViewDisplay.getGridFormat().
                              getDisplayData().objectToXMLString());
                        sqlFormat.setDisplayData(displayData);
                     }

                     HYADisplayData displayData = sqlFormat.getDisplayData();
                     // The dialog is seeded from the column's display data and has no owner
                     // window.
                     HYAGenericAppDialog dialog = HYADialogFactory.MakeNumericFormatChooserDlg(null,
                        displayData.getFormat(),
                        displayData.getMultiplier(),
                        displayData.getReplaceWithText(),
                        displayData.getReplaceText(),
                        displayData.getNegFormatted(),
                        displayData.getNegFormatColor(),
                        true);
                     dialog.show();
                     // On OK the dialog's values are written into the column's display data, and
                     // addColumnFormat registers the format; on cancel nothing is registered.
                     if (dialog.wasSuccessful()) {
                        HYAFormatChooserPanel running = (HYAFormatChooserPanel) dialog.getContentPanel();
                        displayData.setMultiplier(running.getMultiplier());
                        displayData.setNegFormatColor(running.getNegColor());
                        displayData.setNegFormatted(running.getUseNegativeFormatting());
                        displayData.setReplaceText(running.getReplacementText());
                        displayData.setReplaceWithText(running.getUseReplacementText());
                        screenOf(screen).sqlViewDisplay.getGridFormat().addColumnFormat(sqlFormat);
                     }
                     dialog.dispose();
                     // A repaint makes HYASQLCellRenderer redraw the cells with the changed
                     // formats.
                     screenOf(screen).repaint();
                  }
               });

               analyzeMenu.add(columnItem);

               popupMenu.add(analyzeMenu);

               // Default format item: it edits the report-wide display data used by every column
               // without its own format.
               JMenuItem defaultFormatting =
                  new JMenuItem(getResources(screen).getString("Default_Format"));
               defaultFormatting.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     // The dialog works on an XML copy, so a cancel leaves the grid format's
                     // display data untouched.
                     HYADisplayData displayData = new HYADisplayData();
                     displayData.objectFromXML(
                        screenOf(screen).sqlViewDisplay.getGridFormat().
                           getDisplayData().objectToXMLString());
                     HYAGenericAppDialog dialog = HYADialogFactory.MakeNumericFormatChooserDlg(null,
                        displayData.getFormat(),
                        displayData.getMultiplier(),
                        displayData.getReplaceWithText(),
                        displayData.getReplaceText(),
                        displayData.getNegFormatted(),
                        displayData.getNegFormatColor(),
                        true);
                     dialog.show();
                     if (dialog.wasSuccessful()) {
                        HYAFormatChooserPanel running = (HYAFormatChooserPanel) dialog.getContentPanel();
                        displayData.setMultiplier(running.getMultiplier());
                        displayData.setNegFormatColor(running.getNegColor());
                        displayData.setNegFormatted(running.getUseNegativeFormatting());
                        displayData.setReplaceText(running.getReplacementText());
                        displayData.setReplaceWithText(running.getUseReplacementText());
                        // On OK the edited copy replaces the report-wide display data instead of
                        // being merged into it.
                        screenOf(screen).sqlViewDisplay.getGridFormat().setDisplayData(displayData);
                     }
                     screenOf(screen).repaint();
                  }
               });
               popupMenu.add(defaultFormatting);

               // Export data menu
               JMenu exportDataMenu = new JMenu(getResources(screen).getString("Export_Data_Menu"));
               // The export submenu shows Excel first (on Windows only), then file, then
               // clipboard.
               popupMenu.add(exportDataMenu);

               JMenuItem copyDataItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_Clipboard"));
               // setAction takes the menu text from the action's name. The invoker argument is
               // ignored, and exportData runs on the enclosing screen.
               copyDataItem.setAction( new ClipboardExportAction(this, getResources(screen).getString("Export_Data_To_Clipboard")));

               JMenuItem dataToFileItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_File_MenuItem"));
               dataToFileItem.setAction( new FileExportAction(this, getResources(screen).getString("Export_Data_To_File_MenuItem")));

               JMenuItem dataToExcelItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_Excel_MenuItem"));
               dataToExcelItem.setAction( new ExcelExportAction(this, getResources(screen).getString("Export_Data_To_Excel_MenuItem")));

               try {
                  // The Excel item is added only when os.name contains "windows" or "Windows"; any
                  // exception while checking is logged and the item is left out.
                  if(System.getProperty("os.name").indexOf("windows")!= -1 ||
                     System.getProperty("os.name").indexOf("Windows") != -1) {
                     exportDataMenu.add(dataToExcelItem);
                  }
               } catch(Exception ex) {
                  HYAUtil.logException(ex);
               }

               exportDataMenu.add(dataToFileItem);
               exportDataMenu.add(copyDataItem);


               // Menu item for printing the current report
               JMenuItem reportPrintItem =
                  new JMenuItem(getResources(screen).getString("PrintCurrentReport"));
               // Print item: the view display must be an HYApSQLViewDisplay and its report peer an
               // HYApGUIReport, or the casts throw ClassCastException.
               reportPrintItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {

                     // The view display must be an HYApSQLViewDisplay. The print panel prints both
                     // tables when its current screen is a spreadsheet; otherwise the whole view.
                     HYApSQLViewDisplay viewDisplay =
                        ((HYApSQLViewDisplay) screenOf(screen).sqlViewDisplay);

                     HYApGUIReport guiReport = (HYApGUIReport)viewDisplay.getGUIReport().getGUIPeer();

                     // and launch a print dialog
                     HYAGenericAppDialog dl = null;

                     dl = HYADialogFactory.MakePrintDlg(null, guiReport, viewDisplay, 1);

                     dl.show();
                  }
               });

               popupMenu.add(reportPrintItem);

               // A separator
               popupMenu.addSeparator();

               // Toggle the row limit warning for this screen
               JCheckBoxMenuItem showRowWarnMenuItem =
                  new JCheckBoxMenuItem(getResources(screen).getString("Show_Row_Limit_Warning"),
                  screenOf(screen).sqlViewDisplay.getShowRowLimitWarning());
               // Flips the row-limit warning flag on the view display and rebuilds; exceptions
               // from the rebuild are swallowed.
               showRowWarnMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent ae) {
                     try {
                        screenOf(screen).sqlViewDisplay.setShowRowLimitWarning(
                           !screenOf(screen).sqlViewDisplay.getShowRowLimitWarning());
                        screenOf(screen).rebuildTables();
                     }
                     catch(Exception e) {
                     }
                  }
               });
               popupMenu.add(showRowWarnMenuItem);

               // Toggle the row headers for this screen
               JCheckBoxMenuItem showRowHeaderMenuItem =
                  new JCheckBoxMenuItem(getResources(screen).getString("Show_Row_Headers"),
                  screenOf(screen).sqlViewDisplay.getShowRowHeaders());
               // Flips the row-header flag and rebuilds; the rebuild is needed because
               // ScrollableTableContainer and the unscrolled layout read the flag only while the
               // screen is being built.
               showRowHeaderMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent ae) {
                     try {
                        screenOf(screen).sqlViewDisplay.setShowRowHeaders(
                           !screenOf(screen).sqlViewDisplay.getShowRowHeaders());
                        screenOf(screen).rebuildTables();
                     }
                     catch(Exception e) {
                     }
                  }
               });
               popupMenu.add(showRowHeaderMenuItem);

               popupMenu.addSeparator();

               JMenuItem spreadSheetOptionsItem =
                  new JMenuItem(getResources(screen).getString("Spreadsheet_Options"));
               // The options dialog receives the current settings and this screen; any exception
               // from the rebuild is swallowed, and the dialog is disposed either way.
               spreadSheetOptionsItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     HYAGenericAppDialog dl = HYADialogFactory.
                        MakeSpreadSheetOptionsDlg(
                        null, screenOf(screen).getScreenSettings(),
                        screenOf(screen));
                     dl.show();
                     // On OK, the returned HYASpreadsheetData replace the current ones. The rebuild
                     // then applies them to new tables.
                     if(dl.wasSuccessful()) {
                        // User hit OK
                        screenOf(screen).sqlViewDisplay.setSpreadsheetLookAndFeel(
                           (HYASpreadsheetData) dl.getContentPanel().getContent());
                        try {
                           screenOf(screen).rebuildTables();
                        }
                        catch(Exception e) {
                        }
                     }
                     dl.dispose();
                  }
               });
               popupMenu.add(spreadSheetOptionsItem);

               // The click point is converted from the clicked component's coordinates into its
               // window's, and the popup opens there relative to the window.
               Point temppoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), SwingUtilities.getWindowAncestor(e.getComponent()));
               popupMenu.show(SwingUtilities.getWindowAncestor(e.getComponent()), (int)temppoint.getX(), (int)temppoint.getY());

            }
         }
          // Returns its argument so nested listeners can name the enclosing screen's fields
          // through one expression.
          static HYApSQLSpreadSheetScreen screenOf(HYApSQLSpreadSheetScreen screen) { return screen; }
         // The instance initializer runs after the field initializer, so componentType ends as 0
         // for the data table.
         int componentType = 0; { componentType = 0; componentType = 0; }
      });


      // .. also set a nice renderer for the column headers
      JTableHeader header = table.getTableHeader();
      // Column headings use HYASQLTableHeaderRenderer with the same look and feel as the cells.
      header.setDefaultRenderer(new HYASQLTableHeaderRenderer(sqlViewDisplay.getSpreadsheetLookAndFeel()));

      header.setOpaque(isOpaque());

      // Listener for the column header, where componentType ends as 1. It builds the same popup as
      // the data table, but a left double click drills in mode 0 for the clicked column alone.
      header.addMouseListener(new MouseAdapter(){
         public void mouseClicked(final MouseEvent e)
         {
            if((e.getClickCount() >= 2)
              &&  ((e.getModifiers() & InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK))
            {
               try
               {
                  String colName = (String)sqlViewDisplay.getDataSource().getColumns(
                     null,sqlViewDisplay.getDataSource().getQuery()).get(
                        table.getTableHeader().columnAtPoint(e.getPoint()));
                  // With componentType 1 this always takes the first branch, a mode 0 drill keyed
                  // on the column name.
                  if(componentType == 1)
                     fireDrillAction(0,colName);
                  else if(componentType != 2)
                     fireDrillAction(1,colName);

               }
               catch( Exception ex)
               {
               }
            }
            if((e.getModifiers() & InputEvent.BUTTON3_MASK)== InputEvent.BUTTON3_MASK)
            {
               JPopupMenu popupMenu = new JPopupMenu();

               JMenuItem addRowItem = new JMenuItem(getResources(screen).getString("Add_Row"));
               JMenuItem addColumnItem = new JMenuItem(getResources(screen).getString("Add_Column"));
               JMenuItem insertRowItem = null;
               JMenuItem insertColumnItem = null;

               // With componentType 1 only the insert-column branch is taken.
               if(componentType == 2)
                  insertRowItem = new JMenuItem(getResources(screen).getString("Insert_Row"));
               if(componentType == 1)
                  insertColumnItem = new JMenuItem(getResources(screen).getString("Insert_Column"));

               // menu to edit the underlying query
               //
               JMenuItem editQueryMenuItem = new JMenuItem(getResources(screen).getString("Edit_Query"));
               // Same edit-query handling as in the data table's menu: a cancel restores the
               // copied JDBC fields, and the data is refreshed either way.
               editQueryMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     HYASQLQuery def = screenOf(screen).sqlViewDisplay.getDataSource().getQuery();
                     HYASQLQuery wrkDef = new HYASQLQuery();
                     wrkDef.setJdbcQuery(def.getJdbcQuery());
                     wrkDef.setJdbcRowLimit(def.getJdbcRowLimit());
                     wrkDef.setJdbcFetchSize(def.getJdbcFetchSize());
                     wrkDef.setJdbcUserID(def.getJdbcUserID());
                     wrkDef.setJdbcDriver(def.getJdbcDriver());
                     wrkDef.setJdbcPassword(def.getJdbcPassword());
                     wrkDef.setJdbcConnectString(def.getJdbcConnectString());
                     wrkDef.setVendor(def.getVendor());

                     HYAGenericAppDialog dl = HYADialogFactory.MakeSQLQueryDialog(
                           SwingUtilities.getWindowAncestor(screenOf(screen)),screenOf(screen).sqlViewDisplay.getDataSource());
                     dl.show();
                     if(dl.wasSuccessful()) {
                        HYASQLQueryPanel pnl = (HYASQLQueryPanel)dl.getContentPanel();
                        screenOf(screen).sqlViewDisplay.getDataSource().setQuery(pnl.getQuery());
                     }
                     else
                        screenOf(screen).sqlViewDisplay.getDataSource().setQuery(wrkDef);
                     dl.dispose();

                     try {
                        screenOf(screen).sqlViewDisplay.refresh();
                     } catch (Exception ex) {
                           // Print out the error message.
                        HYADialogFactory.showErrorExceptionDialog(
                           screenOf(screen).sqlViewDisplay.getDataSource().getCSCache().getDialogOnShowListener(),
                           (Frame)SwingUtilities.getWindowAncestor(screenOf(screen)),
                           "Load Data Failed", ex);
                     }
                  }
               });


               // Menu item for the drill link options
               //
               JMenuItem drillLinkOptionsMenuItem =
                  new JMenuItem(getResources(screen).getString("Drill_Link_Options"));
               drillLinkOptionsMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     HYAGenericAppDialog dl = HYADialogFactory.MakeSQLDrillLinkDlg(
                        SwingUtilities.getWindowAncestor(screenOf(screen)),
                        screenOf(screen).sqlViewDisplay.getDataSource().getUserSession(), screenOf(screen).sqlViewDisplay.getDataSource());
                     dl.show();
                     dl.dispose();
                  }
               });

               JMenuItem doLinkMenuItem =
                  new JMenuItem(getResources(screen).getString("Do_Drill_Link"));
               final MouseEvent _e = e;
               // The drill from the header menu still uses the table's current cell selection, not
               // the header click.
               doLinkMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     try
                     {
                        String colName = (String)screenOf(screen).sqlViewDisplay.getDataSource().getColumns(
                           null, screenOf(screen).sqlViewDisplay.getDataSource().getQuery()).get(
                              screenOf(screen).table.getTableHeader().columnAtPoint(_e.getPoint()));
                        screenOf(screen).fireDrillAction(1, colName);
                     } catch(Exception e) {
                        return;
                     }
                  }
               });

               JMenu drillMenu = new JMenu(getResources(screen).getString("Drill"));
               drillMenu.add(doLinkMenuItem);
               drillMenu.add(drillLinkOptionsMenuItem);
               popupMenu.add(drillMenu);


               JMenu analyzeMenu = new JMenu(getResources(screen).getString("Analysis_Tools"));
               JMenuItem trafficLighting =
                  new JMenuItem(getResources(screen).getString("Traffic_Lighting"));

               // Column format menu item
               final MouseEvent mouseEvent = e;
               JMenuItem columnItem =
                  new JMenuItem(getResources(screen).getString("Format_Column"));
               // The header click point gives the column directly, so this item formats the column
               // whose heading was right-clicked.
               columnItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     String columnName = screenOf(screen).table.getColumnName(
                        screenOf(screen).table.getTableHeader().columnAtPoint(mouseEvent.getPoint()));
                     HYASQLGridFormat sqlFormat =
                        screenOf(screen).sqlViewDisplay.getGridFormat().getColumnFormat(columnName);

                     if(sqlFormat == null) {
                        sqlFormat = new HYASQLGridFormat();
                        sqlFormat.setColumnName(columnName);
                     }

                     // If no column format exists, make a copy of the report formats.
                     if(sqlFormat.getDisplayData() == null) {
                        HYADisplayData displayData = new HYADisplayData();
                        displayData.objectFromXML(
                           screenOf(screen).sqlViewDisplay.getGridFormat().
                              getDisplayData().objectToXMLString());
                        sqlFormat.setDisplayData(displayData);
                     }

                     HYADisplayData displayData = sqlFormat.getDisplayData();
                     HYAGenericAppDialog dialog = HYADialogFactory.MakeNumericFormatChooserDlg(null,
                        displayData.getFormat(),
                        displayData.getMultiplier(),
                        displayData.getReplaceWithText(),
                        displayData.getReplaceText(),
                        displayData.getNegFormatted(),
                        displayData.getNegFormatColor(),
                        true);
                     dialog.show();
                     if (dialog.wasSuccessful()) {
                        HYAFormatChooserPanel running = (HYAFormatChooserPanel) dialog.getContentPanel();
                        displayData.setMultiplier(running.getMultiplier());
                        displayData.setNegFormatColor(running.getNegColor());
                        displayData.setNegFormatted(running.getUseNegativeFormatting());
                        displayData.setReplaceText(running.getReplacementText());
                        displayData.setReplaceWithText(running.getUseReplacementText());
                        screenOf(screen).sqlViewDisplay.getGridFormat().addColumnFormat(sqlFormat);
                     }
                     dialog.dispose();
                     screenOf(screen).repaint();
                  }
               });

               analyzeMenu.add(columnItem);

               popupMenu.add(analyzeMenu);

               JMenuItem defaultFormatting =
                  new JMenuItem(getResources(screen).getString("Default_Format"));
               // Edits a copy of the report-wide display data and replaces the original only on
               // OK.
               defaultFormatting.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     HYADisplayData displayData = new HYADisplayData();
                     displayData.objectFromXML(
                        screenOf(screen).sqlViewDisplay.getGridFormat().
                           getDisplayData().objectToXMLString());
                     HYAGenericAppDialog dialog = HYADialogFactory.MakeNumericFormatChooserDlg(null,
                        displayData.getFormat(),
                        displayData.getMultiplier(),
                        displayData.getReplaceWithText(),
                        displayData.getReplaceText(),
                        displayData.getNegFormatted(),
                        displayData.getNegFormatColor(),
                        true);
                     dialog.show();
                     if (dialog.wasSuccessful()) {
                        HYAFormatChooserPanel running = (HYAFormatChooserPanel) dialog.getContentPanel();
                        displayData.setMultiplier(running.getMultiplier());
                        displayData.setNegFormatColor(running.getNegColor());
                        displayData.setNegFormatted(running.getUseNegativeFormatting());
                        displayData.setReplaceText(running.getReplacementText());
                        displayData.setReplaceWithText(running.getUseReplacementText());
                        screenOf(screen).sqlViewDisplay.getGridFormat().setDisplayData(displayData);
                     }
                     screenOf(screen).repaint();
                  }
               });
               popupMenu.add(defaultFormatting);

               // Export data menu
               JMenu exportDataMenu = new JMenu(getResources(screen).getString("Export_Data_Menu"));
               popupMenu.add(exportDataMenu);

               JMenuItem copyDataItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_Clipboard"));
               copyDataItem.setAction( new ClipboardExportAction(this, getResources(screen).getString("Export_Data_To_Clipboard")));

               JMenuItem dataToFileItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_File_MenuItem"));
               dataToFileItem.setAction( new FileExportAction(this, getResources(screen).getString("Export_Data_To_File_MenuItem")));

               JMenuItem dataToExcelItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_Excel_MenuItem"));
               dataToExcelItem.setAction( new ExcelExportAction(this, getResources(screen).getString("Export_Data_To_Excel_MenuItem")));

               try {
                  // Same Windows-only check for the Excel item as in the data table's menu.
                  if(System.getProperty("os.name").indexOf("windows")!= -1 ||
                     System.getProperty("os.name").indexOf("Windows") != -1) {
                     exportDataMenu.add(dataToExcelItem);
                  }
               } catch(Exception ex) {
                  HYAUtil.logException(ex);
               }

               exportDataMenu.add(dataToFileItem);
               exportDataMenu.add(copyDataItem);


               // Menu item for printing the current report
               JMenuItem reportPrintItem =
                  new JMenuItem(getResources(screen).getString("PrintCurrentReport"));
               reportPrintItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {

                     // Same cast requirements as the data table's print item.
                     HYApSQLViewDisplay viewDisplay =
                        ((HYApSQLViewDisplay) screenOf(screen).sqlViewDisplay);

                     HYApGUIReport guiReport = (HYApGUIReport)viewDisplay.getGUIReport().getGUIPeer();

                     // and launch a print dialog
                     HYAGenericAppDialog dl = null;

                     dl = HYADialogFactory.MakePrintDlg(null, guiReport, viewDisplay, 1);

                     dl.show();
                  }
               });

               popupMenu.add(reportPrintItem);

               // A separator
               popupMenu.addSeparator();

               // Toggle the row limit warning for this screen
               JCheckBoxMenuItem showRowWarnMenuItem =
                  new JCheckBoxMenuItem(getResources(screen).getString("Show_Row_Limit_Warning"),
                  screenOf(screen).sqlViewDisplay.getShowRowLimitWarning());
               showRowWarnMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent ae) {
                     try {
                        screenOf(screen).sqlViewDisplay.setShowRowLimitWarning(
                           !screenOf(screen).sqlViewDisplay.getShowRowLimitWarning());
                        screenOf(screen).rebuildTables();
                     }
                     catch(Exception e) {
                     }
                  }
               });
               popupMenu.add(showRowWarnMenuItem);

               // Toggle the row headers for this screen
               JCheckBoxMenuItem showRowHeaderMenuItem =
                  new JCheckBoxMenuItem(getResources(screen).getString("Show_Row_Headers"),
                  screenOf(screen).sqlViewDisplay.getShowRowHeaders());
               showRowHeaderMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent ae) {
                     try {
                        screenOf(screen).sqlViewDisplay.setShowRowHeaders(
                           !screenOf(screen).sqlViewDisplay.getShowRowHeaders());
                        screenOf(screen).rebuildTables();
                     }
                     catch(Exception e) {
                     }
                  }
               });
               popupMenu.add(showRowHeaderMenuItem);

               popupMenu.addSeparator();

               JMenuItem spreadSheetOptionsItem =
                  new JMenuItem(getResources(screen).getString("Spreadsheet_Options"));
               spreadSheetOptionsItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     HYAGenericAppDialog dl = HYADialogFactory.
                        MakeSpreadSheetOptionsDlg(
                        null, screenOf(screen).getScreenSettings(),
                        screenOf(screen));
                     dl.show();
                     // On OK the new settings are stored in the view display, and the rebuild
                     // shows them.
                     if(dl.wasSuccessful()) {
                        // User hit OK
                        screenOf(screen).sqlViewDisplay.setSpreadsheetLookAndFeel(
                           (HYASpreadsheetData) dl.getContentPanel().getContent());
                        try {
                           screenOf(screen).rebuildTables();
                        }
                        catch(Exception e) {
                        }
                     }
                     dl.dispose();
                  }
               });
               popupMenu.add(spreadSheetOptionsItem);

               // Placed like the data table's popup, converted to the header's window.
               Point temppoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), SwingUtilities.getWindowAncestor(e.getComponent()));
               popupMenu.show(SwingUtilities.getWindowAncestor(e.getComponent()), (int)temppoint.getX(), (int)temppoint.getY());

            }
         }
          // Returns its argument, as in the other listeners.
          static HYApSQLSpreadSheetScreen screenOf(HYApSQLSpreadSheetScreen screen) { return screen; }
         // componentType ends as 1, the value the header's drill and menu branches test for.
         int componentType = 0; { componentType = 0; componentType = 1; }
      });


      // Row-number data: one single-cell row per model row, numbered from 1, so a model of 3 rows
      // gives "1", "2", "3"; an empty model gives an empty row header.
      Vector iteratePeer = new Vector();

      // First Update The Row Header Table
      for(int i = 0; i < table.getModel().getRowCount(); i++) {
         Vector innerVector = new Vector();
         innerVector.add(String.valueOf(i + 1));
         iteratePeer.add(innerVector);
      }

      // The single row-header column has an empty name, so its heading shows blank.
      Vector rowHeaderName = new Vector();
      rowHeaderName.add(new String(""));

      // HYAReadOnlyTableModel holds the row numbers.
      HYAReadOnlyTableModel rowHeaderModel = new HYAReadOnlyTableModel(
         iteratePeer, rowHeaderName);

      rowHeaderTable = new JTable(rowHeaderModel);

      // This dereferences the settings directly, so a screen without settings cannot be rebuilt.
      rowHeaderTable.setBackground(getScreenSettings().getHeaderBackColor());


      // Listener for the row-number table, where componentType ends as 2: the double-click branch
      // still looks up a column but drills in neither mode, while a right click gives the same
      // popup as the other two listeners.
      rowHeaderTable.addMouseListener(new MouseAdapter(){
         public void mouseClicked(final MouseEvent e)
         {
            if((e.getClickCount() >= 2)
              &&  ((e.getModifiers() & InputEvent.BUTTON1_MASK)==InputEvent.BUTTON1_MASK))
            {
               try
               {
                  String colName = (String)sqlViewDisplay.getDataSource().getColumns(
                     null,sqlViewDisplay.getDataSource().getQuery()).get(
                        table.getTableHeader().columnAtPoint(e.getPoint()));
                  // With componentType 2 both branches are skipped, so a double click on a row
                  // number does nothing beyond the lookup.
                  if(componentType == 1)
                     fireDrillAction(0,colName);
                  else if(componentType != 2)
                     fireDrillAction(1,colName);

               }
               catch( Exception ex)
               {
               }
            }
            if((e.getModifiers() & InputEvent.BUTTON3_MASK)== InputEvent.BUTTON3_MASK)
            {
               JPopupMenu popupMenu = new JPopupMenu();

               JMenuItem addRowItem = new JMenuItem(getResources(screen).getString("Add_Row"));
               JMenuItem addColumnItem = new JMenuItem(getResources(screen).getString("Add_Column"));
               JMenuItem insertRowItem = null;
               JMenuItem insertColumnItem = null;

               // With componentType 2 only the insert-row branch is taken.
               if(componentType == 2)
                  insertRowItem = new JMenuItem(getResources(screen).getString("Insert_Row"));
               if(componentType == 1)
                  insertColumnItem = new JMenuItem(getResources(screen).getString("Insert_Column"));

               // menu to edit the underlying query
               //
               JMenuItem editQueryMenuItem = new JMenuItem(getResources(screen).getString("Edit_Query"));
               // Same edit-query handling as in the other menus, with the copied JDBC fields
               // restored on cancel.
               editQueryMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     HYASQLQuery def = screenOf(screen).sqlViewDisplay.getDataSource().getQuery();
                     HYASQLQuery wrkDef = new HYASQLQuery();
                     wrkDef.setJdbcQuery(def.getJdbcQuery());
                     wrkDef.setJdbcRowLimit(def.getJdbcRowLimit());
                     wrkDef.setJdbcFetchSize(def.getJdbcFetchSize());
                     wrkDef.setJdbcUserID(def.getJdbcUserID());
                     wrkDef.setJdbcDriver(def.getJdbcDriver());
                     wrkDef.setJdbcPassword(def.getJdbcPassword());
                     wrkDef.setJdbcConnectString(def.getJdbcConnectString());
                     wrkDef.setVendor(def.getVendor());

                     HYAGenericAppDialog dl = HYADialogFactory.MakeSQLQueryDialog(
                           SwingUtilities.getWindowAncestor(screenOf(screen)),screenOf(screen).sqlViewDisplay.getDataSource());
                     dl.show();
                     if(dl.wasSuccessful()) {
                        HYASQLQueryPanel pnl = (HYASQLQueryPanel)dl.getContentPanel();
                        screenOf(screen).sqlViewDisplay.getDataSource().setQuery(pnl.getQuery());
                     }
                     else
                        screenOf(screen).sqlViewDisplay.getDataSource().setQuery(wrkDef);
                     dl.dispose();

                     try {
                        screenOf(screen).sqlViewDisplay.refresh();
                     } catch (Exception ex) {
                           // Print out the error message.
                        HYADialogFactory.showErrorExceptionDialog(
                           screenOf(screen).sqlViewDisplay.getDataSource().getCSCache().getDialogOnShowListener(),
                           (Frame)SwingUtilities.getWindowAncestor(screenOf(screen)),
                           "Load Data Failed", ex);
                     }
                  }
               });


               // Menu item for the drill link options
               //
               JMenuItem drillLinkOptionsMenuItem =
                  new JMenuItem(getResources(screen).getString("Drill_Link_Options"));
               drillLinkOptionsMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     HYAGenericAppDialog dl = HYADialogFactory.MakeSQLDrillLinkDlg(
                        SwingUtilities.getWindowAncestor(screenOf(screen)),
                        screenOf(screen).sqlViewDisplay.getDataSource().getUserSession(), screenOf(screen).sqlViewDisplay.getDataSource());
                     dl.show();
                     dl.dispose();
                  }
               });

               JMenuItem doLinkMenuItem =
                  new JMenuItem(getResources(screen).getString("Do_Drill_Link"));
               final MouseEvent _e = e;
               doLinkMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt)
                  {
                     try
                     {
                        // The drill from the row header's menu also works on the data table's
                        // current selection.
                        String colName = (String)screenOf(screen).sqlViewDisplay.getDataSource().getColumns(
                           null, screenOf(screen).sqlViewDisplay.getDataSource().getQuery()).get(
                              screenOf(screen).table.getTableHeader().columnAtPoint(_e.getPoint()));
                        screenOf(screen).fireDrillAction(1, colName);
                     } catch(Exception e) {
                        return;
                     }
                  }
               });

               JMenu drillMenu = new JMenu(getResources(screen).getString("Drill"));
               drillMenu.add(doLinkMenuItem);
               drillMenu.add(drillLinkOptionsMenuItem);
               popupMenu.add(drillMenu);


               JMenu analyzeMenu = new JMenu(getResources(screen).getString("Analysis_Tools"));
               JMenuItem trafficLighting =
                  new JMenuItem(getResources(screen).getString("Traffic_Lighting"));

               // Column format menu item
               final MouseEvent mouseEvent = e;
               JMenuItem columnItem =
                  new JMenuItem(getResources(screen).getString("Format_Column"));
               columnItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     // The click point here is in row-header coordinates but is resolved against
                     // the data table's header, so only its x position decides the column.
                     String columnName = screenOf(screen).table.getColumnName(
                        screenOf(screen).table.getTableHeader().columnAtPoint(mouseEvent.getPoint()));
                     HYASQLGridFormat sqlFormat =
                        screenOf(screen).sqlViewDisplay.getGridFormat().getColumnFormat(columnName);

                     if(sqlFormat == null) {
                        sqlFormat = new HYASQLGridFormat();
                        sqlFormat.setColumnName(columnName);
                     }

                     // If no column format exists, make a copy of the report formats.
                     if(sqlFormat.getDisplayData() == null) {
                        HYADisplayData displayData = new HYADisplayData();
                        displayData.objectFromXML(
                           screenOf(screen).sqlViewDisplay.getGridFormat().
                              getDisplayData().objectToXMLString());
                        sqlFormat.setDisplayData(displayData);
                     }

                     HYADisplayData displayData = sqlFormat.getDisplayData();
                     HYAGenericAppDialog dialog = HYADialogFactory.MakeNumericFormatChooserDlg(null,
                        displayData.getFormat(),
                        displayData.getMultiplier(),
                        displayData.getReplaceWithText(),
                        displayData.getReplaceText(),
                        displayData.getNegFormatted(),
                        displayData.getNegFormatColor(),
                        true);
                     dialog.show();
                     if (dialog.wasSuccessful()) {
                        HYAFormatChooserPanel running = (HYAFormatChooserPanel) dialog.getContentPanel();
                        displayData.setMultiplier(running.getMultiplier());
                        displayData.setNegFormatColor(running.getNegColor());
                        displayData.setNegFormatted(running.getUseNegativeFormatting());
                        displayData.setReplaceText(running.getReplacementText());
                        displayData.setReplaceWithText(running.getUseReplacementText());
                        screenOf(screen).sqlViewDisplay.getGridFormat().addColumnFormat(sqlFormat);
                     }
                     dialog.dispose();
                     screenOf(screen).repaint();
                  }
               });

               analyzeMenu.add(columnItem);

               popupMenu.add(analyzeMenu);

               JMenuItem defaultFormatting =
                  new JMenuItem(getResources(screen).getString("Default_Format"));
               // Edits a copy of the report-wide display data, as in the other menus.
               defaultFormatting.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     HYADisplayData displayData = new HYADisplayData();
                     displayData.objectFromXML(
                        screenOf(screen).sqlViewDisplay.getGridFormat().
                           getDisplayData().objectToXMLString());
                     HYAGenericAppDialog dialog = HYADialogFactory.MakeNumericFormatChooserDlg(null,
                        displayData.getFormat(),
                        displayData.getMultiplier(),
                        displayData.getReplaceWithText(),
                        displayData.getReplaceText(),
                        displayData.getNegFormatted(),
                        displayData.getNegFormatColor(),
                        true);
                     dialog.show();
                     if (dialog.wasSuccessful()) {
                        HYAFormatChooserPanel running = (HYAFormatChooserPanel) dialog.getContentPanel();
                        displayData.setMultiplier(running.getMultiplier());
                        displayData.setNegFormatColor(running.getNegColor());
                        displayData.setNegFormatted(running.getUseNegativeFormatting());
                        displayData.setReplaceText(running.getReplacementText());
                        displayData.setReplaceWithText(running.getUseReplacementText());
                        screenOf(screen).sqlViewDisplay.getGridFormat().setDisplayData(displayData);
                     }
                     screenOf(screen).repaint();
                  }
               });
               popupMenu.add(defaultFormatting);

               // Export data menu
               JMenu exportDataMenu = new JMenu(getResources(screen).getString("Export_Data_Menu"));
               popupMenu.add(exportDataMenu);

               JMenuItem copyDataItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_Clipboard"));
               copyDataItem.setAction( new ClipboardExportAction(this, getResources(screen).getString("Export_Data_To_Clipboard")));

               JMenuItem dataToFileItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_File_MenuItem"));
               dataToFileItem.setAction( new FileExportAction(this, getResources(screen).getString("Export_Data_To_File_MenuItem")));

               JMenuItem dataToExcelItem
                  = new JMenuItem(getResources(screen).getString("Export_Data_To_Excel_MenuItem"));
               dataToExcelItem.setAction( new ExcelExportAction(this, getResources(screen).getString("Export_Data_To_Excel_MenuItem")));

               try {
                  // Same Windows-only check for the Excel item.
                  if(System.getProperty("os.name").indexOf("windows")!= -1 ||
                     System.getProperty("os.name").indexOf("Windows") != -1) {
                     exportDataMenu.add(dataToExcelItem);
                  }
               } catch(Exception ex) {
                  HYAUtil.logException(ex);
               }

               exportDataMenu.add(dataToFileItem);
               exportDataMenu.add(copyDataItem);


               // Menu item for printing the current report
               JMenuItem reportPrintItem =
                  new JMenuItem(getResources(screen).getString("PrintCurrentReport"));
               reportPrintItem.addActionListener(new java.awt.event.ActionListener() {
                  public void actionPerformed(ActionEvent evt) {

                     // Same cast requirements as the other print items.
                     HYApSQLViewDisplay viewDisplay =
                        ((HYApSQLViewDisplay) screenOf(screen).sqlViewDisplay);

                     HYApGUIReport guiReport = (HYApGUIReport)viewDisplay.getGUIReport().getGUIPeer();

                     // and launch a print dialog
                     HYAGenericAppDialog dl = null;

                     dl = HYADialogFactory.MakePrintDlg(null, guiReport, viewDisplay, 1);

                     dl.show();
                  }
               });

               popupMenu.add(reportPrintItem);

               // A separator
               popupMenu.addSeparator();

               // Toggle the row limit warning for this screen
               JCheckBoxMenuItem showRowWarnMenuItem =
                  new JCheckBoxMenuItem(getResources(screen).getString("Show_Row_Limit_Warning"),
                  screenOf(screen).sqlViewDisplay.getShowRowLimitWarning());
               showRowWarnMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent ae) {
                     try {
                        screenOf(screen).sqlViewDisplay.setShowRowLimitWarning(
                           !screenOf(screen).sqlViewDisplay.getShowRowLimitWarning());
                        screenOf(screen).rebuildTables();
                     }
                     catch(Exception e) {
                     }
                  }
               });
               popupMenu.add(showRowWarnMenuItem);

               // Toggle the row headers for this screen
               JCheckBoxMenuItem showRowHeaderMenuItem =
                  new JCheckBoxMenuItem(getResources(screen).getString("Show_Row_Headers"),
                  screenOf(screen).sqlViewDisplay.getShowRowHeaders());
               showRowHeaderMenuItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent ae) {
                     try {
                        screenOf(screen).sqlViewDisplay.setShowRowHeaders(
                           !screenOf(screen).sqlViewDisplay.getShowRowHeaders());
                        screenOf(screen).rebuildTables();
                     }
                     catch(Exception e) {
                     }
                  }
               });
               popupMenu.add(showRowHeaderMenuItem);

               popupMenu.addSeparator();

               JMenuItem spreadSheetOptionsItem =
                  new JMenuItem(getResources(screen).getString("Spreadsheet_Options"));
               spreadSheetOptionsItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                     HYAGenericAppDialog dl = HYADialogFactory.
                        MakeSpreadSheetOptionsDlg(
                        null, screenOf(screen).getScreenSettings(),
                        screenOf(screen));
                     dl.show();
                     // On OK the new settings replace the view display's look and feel, and the
                     // rebuild below shows them.
                     if(dl.wasSuccessful()) {
                        // User hit OK
                        screenOf(screen).sqlViewDisplay.setSpreadsheetLookAndFeel(
                           (HYASpreadsheetData) dl.getContentPanel().getContent());
                        try {
                           screenOf(screen).rebuildTables();
                        }
                        catch(Exception e) {
                        }
                     }
                     dl.dispose();
                  }
               });
               popupMenu.add(spreadSheetOptionsItem);

               // Placed like the other popups, converted from the row header's coordinates.
               Point temppoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), SwingUtilities.getWindowAncestor(e.getComponent()));
               popupMenu.show(SwingUtilities.getWindowAncestor(e.getComponent()), (int)temppoint.getX(), (int)temppoint.getY());

            }
         }
          // Returns its argument, as in the other listeners.
          static HYApSQLSpreadSheetScreen screenOf(HYApSQLSpreadSheetScreen screen) { return screen; }
         // componentType ends as 2, which turns off double-click drilling for the row header.
         int componentType = 0; { componentType = 0; componentType = 2; }
      });

      // The row header's opacity follows the transparency setting like the data table's.
      rowHeaderTable.setOpaque(isOpaque());

      // The header renderer is used for the row-number cells so they look like the column
      // headings.
      rowHeaderTable.setDefaultRenderer(
         (objectClass == null ? objectClass = classForName("java.lang.Object")
         : objectClass) ,
         new HYASQLTableHeaderRenderer(
            sqlViewDisplay.getSpreadsheetLookAndFeel()));

/////////////////////////////////////////////////////////////////////////////////////
      applyScreenStyle();
/////////////////////////////////////////////////////////////////////////////////////

      JComponent peer = null;
      // The first styling pass just above has already styled both tables before they are placed.
      // The container receives the row-header flag once, which is why toggling the flag requires a
      // rebuild.
      peer = new ScrollableTableContainer(
            table,
            rowHeaderTable,
            sqlViewDisplay.getShowRowHeaders());
      peer.setOpaque(isOpaque());
      // The container shows the header background color wherever the tables do not cover it.
      peer.setBackground(sqlViewDisplay.getSpreadsheetLookAndFeel().getHeaderBackColor());

      // A new scroll pane each rebuild; removeAll at the start has already detached the previous
      // one.
      scrollPane = new javax.swing.JScrollPane();
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      scrollPane.setOpaque(isOpaque());
      // The container becomes the view; with frozen headers the next styling pass replaces it with
      // the bare table.
      scrollPane.setViewportView(peer);
      scrollPane.getViewport().setScrollMode(
         javax.swing.JViewport.SIMPLE_SCROLL_MODE);

      // Second styling pass, now with the new scroll pane, so the frozen-header and viewport
      // settings reach it.
      applyScreenStyle();

      // Apply and configure the modified column renderers
      header.setOpaque(isOpaque());
      // The cell renderer is installed again with the view display's current look and feel, grid
      // format and column types.
      table.setDefaultRenderer(
         (objectClass == null ? objectClass = classForName("java.lang.Object")
         : objectClass) ,
         new HYASQLCellRenderer(
            sqlViewDisplay.getSpreadsheetLookAndFeel(),
            sqlViewDisplay.getGridFormat(),
            sqlData.getColumnTypes()));

      // Multiple-interval selection with both row and column selection on lets the user select
      // blocks of cells; fireDrillAction then accepts only one contiguous rectangle.
      table.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      table.setRowSelectionAllowed(true);
      table.setColumnSelectionAllowed(true);
      table.setOpaque(isOpaque());

      // Only the scroll pane is added to the panel; validate and repaint then lay out and draw the
      // components that replaced the ones removeAll took away.
      add(scrollPane, BorderLayout.CENTER);
      scrollPane.validate();
      scrollPane.repaint();
      validate();
      repaint();
   }

   /**
    * <i>createGUIManager</i> will create the appropriate HYAm
    * object.
   **/

   public IHYAGUIManager createGUIManager() {
      // Creates this peer's manager and, when the parent is an HYApJComponent that already has a
      // manager, adds the new manager under it; the screen must already be in its parent for that
      // link to be made.
      HYAmSQLSpreadSheetScreen gui = new HYAmSQLSpreadSheetScreen(this);

      Container parent = this.getParent();
      if (parent != null && (parent instanceof HYApJComponent)) {
         IHYAGUIManager pGui = ((HYApJComponent)parent).getGUIManager();
         // Both managers are cast to HYAmJComponent, so the parent's manager must be of that type.
         if (pGui != null) {
            ((HYAmJComponent)pGui).add((HYAmJComponent)gui);
         }
      }

      // Stored on this component before it is returned, so getGUIManager works from now on.
      this.setGUIManager(gui);
      return gui;
   }


   /**
    * A Number gives its double value, a String is parsed, and anything else (including null) gives
    * 0.0; for example "3.5" gives 3.5. A non-numeric string throws NumberFormatException, so
    * callers check isNumeric first.
    */
   public double toDouble(Object value) {
      if (value instanceof Number)
         return ((Number)value).doubleValue();
      else if (value instanceof String)
         return new Double((String)value).doubleValue();
      return 0.0;
   }

   /**
    * True for any Number and for any string Double can parse; for example "1e3" and " 42 " are
    * numeric, while "abc" and null are not. The parse accepts "NaN" and "Infinity" too.
    */
   public boolean isNumeric(Object value) {
      if (value instanceof Number)
         return true;
      else if (value instanceof String) {
         try {
            new Double((String)value);
            return true;
         }
         catch (Exception e) {
            return false;
         }
      }
      return false;
   }

   /**
    * Builds delimited text from the table model: a row of column names, then one line per data
    * row, with a row delimiter after every line including the last. For example, columns A and B
    * with one row (1234.5, "x") and delimiters tab and newline give "A\tB\n", then 1234.5 in its
    * display format, then "\tx\n".
    */
   public String exportData(String colDelimiter, String rowDelimiter) {

      TableModel myModel = table.getModel();

      java.lang.StringBuffer returnBuffer = new java.lang.StringBuffer();

      HYADisplayData displayData;

      for (int z=0; z<myModel.getColumnCount(); z++) {

        returnBuffer.append(myModel.getColumnName(z));

        // A column delimiter goes between values only, so no line ends with one.
        if (z<myModel.getColumnCount()-1)
           returnBuffer.append(colDelimiter);
      }

      // Boolean.valueOf is true only for "true" in any case, so an absent or other value leaves
      // numbers formatted; only HYAException is caught, and it is logged with the default kept.
      Boolean usePrecision = Boolean.FALSE;
      try {
         usePrecision = Boolean.valueOf((String)sqlViewDisplay.getUserSession().
            getServerProps(null).get("ExportDataFullPrecision"));
      } catch (HYAException e) {
         HYAUtil.logException(e);
      }

      // Add a delimiter
      returnBuffer.append(rowDelimiter);

      for (int i = 0; i < myModel.getRowCount(); i++) {
         for (int j = 0; j < myModel.getColumnCount(); j++) {

            // Column formats are looked up by the model's column name, the same key the
            // format-column menu stores them under.
            HYASQLGridFormat sqlGridFormat = sqlViewDisplay.getGridFormat().
               getColumnFormat(myModel.getColumnName(j));

            // Numeric values are formatted unless full precision export is requested
            if (!usePrecision.booleanValue() && isNumeric(myModel.getValueAt(i,j))) {
               // The report-wide display data is the default, and a column's own display data
               // overrides it.
               displayData = sqlViewDisplay.getGridFormat().getDisplayData();
               if((sqlGridFormat != null) && (sqlGridFormat.getDisplayData() != null)) {
                  displayData = sqlGridFormat.getDisplayData();
               }
               try {
                  double val = toDouble(myModel.getValueAt(i,j));
                  // A number formatted through the display data's format; for numeric strings the
                  // value is parsed first, so "12" is written in the same pattern as 12.
                  returnBuffer.append(displayData.getFormat().format(val));
               } catch (Exception e) {
                  // If formatting fails the raw value is written instead, so export never stops on
                  // one bad cell.
                  returnBuffer.append(myModel.getValueAt(i,j));
               }
            } else {
               // Non-numeric values go out unchanged; a null cell is appended as the text "null"
               // by StringBuffer.append.
               returnBuffer.append(myModel.getValueAt(i,j));
            }

            if (j < (myModel.getColumnCount() - 1)) {
               returnBuffer.append(colDelimiter);
            }
         }
         returnBuffer.append(rowDelimiter);
      }

      return returnBuffer.toString();
   }

   /**
    * Mode 0 drills on one column name; mode 1 drills on the selected block of cells; any other
    * mode does nothing. In both modes an event is fired only when a drill link with report IDs is
    * found, and an exception while building or firing it is printed and followed by
    * fireDrillLink(null).
    */
   public void fireDrillAction(int mode, String columnName)
   {
      if(mode == 0) //(region / member select)
      {
         HYASQLDrillLinkItem drillLink = null;

        drillLink =
           sqlViewDisplay.getDataSource().getSQLDrillLinkMgr().getDrillLink(columnName);

        // A column without a drill link, or one whose link has no report IDs, produces no event
        // and no message.
        if(drillLink != null && drillLink.getReportIDwithNames() != null)
        {
           try
           {
              HYASQLDrillLinkEvent evt;
              String port = null;

              // The port is the data source's mapped name for the column, left null when there is
              // no column name.
              if(columnName != null)
                 port = (String)sqlViewDisplay.getDataSource()
                    .getMapping().get(columnName);

              evt = new HYASQLDrillLinkEvent(columnName,
                 port,
                 mode,
                 sqlViewDisplay.getDataSource());

              evt.setSQLDrillLinkItem(drillLink);


              sqlViewDisplay.getDataSource().fireDrillLink(evt);
           }
           catch(Exception e)
           {
              e.printStackTrace(System.err);
              sqlViewDisplay.getDataSource().fireDrillLink(null);
           }
        }
      }
      else if(mode == 1)
      {

         // Count and index arrays come from the same selection and are cross-checked below.
         int colSelectionCount = table.getSelectedColumnCount(),
            rowSelectionCount  = table.getSelectedRowCount();
         int[] selectedRows = table.getSelectedRows();
         int[] selectedCols = table.getSelectedColumns();

         // Nothing selected means no drill and no message.
         if(selectedCols.length == 0 || selectedRows.length == 0)
            return;

         // The selection must be one contiguous rectangle: for each axis, count minus one must
         // equal last index minus first, and the count must equal the array length. For example,
         // rows 2, 3 and 5 give count 3 but span 3, and 3 - 1 != 3, so the error dialog is shown;
         // rows 2, 3 and 4 pass.
         if(
              (rowSelectionCount - 1 != (selectedRows[selectedRows.length - 1] -
                                 selectedRows[0]))
               ||
              (rowSelectionCount != selectedRows.length)
               ||
              (colSelectionCount - 1 != (selectedCols[selectedCols.length - 1] -
                                 selectedCols[0]))
                ||
              (colSelectionCount != selectedCols.length)
         )
         {
            JOptionPane.showMessageDialog(
            null , res.getString("Invalid_Cell_Selection"),
            res.getString("Invalid_Cell_Selection"),JOptionPane.ERROR_MESSAGE);
            return;
         }

         HYASQLDrillLinkItem drillLink = null;

         // Cells are indexed [column][row], so a selection of 2 columns by 3 rows gives a 2x3
         // array.
         String[][] drillCells = new String[colSelectionCount][rowSelectionCount];
         HYASQLDrillLinkMgr drillMgr = sqlViewDisplay.getDataSource().getSQLDrillLinkMgr();


         // A column-specific link is tried only when exactly one column is selected; otherwise, or
         // when it is absent, the default link stored under the null key is used.
         drillLink = drillMgr.getDrillLink(colSelectionCount == 1 ? columnName : null);

        if(drillLink == null)
           drillLink = drillMgr.getDrillLink((String)null);

        if(drillLink != null && drillLink.getReportIDwithNames() != null)
        {
           for(int i = 0; i < rowSelectionCount; i++)
           {
              for(int z = 0; z < colSelectionCount; z++)
              {
                 // Filled before the try block, so every selected cell must hold a String for this
                 // cast.
                 drillCells[z][i] = (String) table.getValueAt(
                 selectedRows[i],
                 selectedCols[z]);
              }
           }

           try
           {
              // Column names again come from the data source list by view index, and each gets its
              // mapped name from the data source's mapping.
              List cols = sqlViewDisplay.getDataSource().getColumns(
                 null,
                 sqlViewDisplay.getDataSource().getQuery());
              if(cols != null)
              {
                 // Get the selected columns
                 //
                 String[] selectedColumns = new String[colSelectionCount];
                 String[] mappedColumns = new String[colSelectionCount];
                 for(int i = 0; i < selectedColumns.length; i++)
                 {
                    selectedColumns[i] = (String) cols.get(
                    selectedCols[i]);
                    mappedColumns[i] = (String) sqlViewDisplay.getDataSource().getMapping().get(
                       selectedColumns[i]);
                 }

                 // The event carries the selected and mapped column names with the cell grid, so
                 // the receiver can pair each column of drillCells with its names by index.
                 HYASQLDrillLinkEvent evt = new HYASQLDrillLinkEvent(
                 selectedColumns,
                 mappedColumns,
                 drillCells,
                 mode,
                 sqlViewDisplay.getDataSource());
                 evt.setSQLDrillLinkItem(drillLink);

                 sqlViewDisplay.getDataSource().fireDrillLink(evt);
              }
           }
           catch(Exception e)
           {
              e.printStackTrace(System.err);
              sqlViewDisplay.getDataSource().fireDrillLink(null);
           }
        }
      }

   }

   /**
    * Export of the data (exportData, tab separated) from the popup menus: to the system clipboard,
    * to a file the user picks, or to a temporary file opened with Excel. The invoker is the
    * listener that built the menu.
    */
   class ClipboardExportAction extends AbstractAction {
      /**
       * The invoker argument is ignored; the name becomes the menu text through setAction.
       */
      ClipboardExportAction(Object invoker, String name) {
         super(name);
      }

      public void actionPerformed(ActionEvent e) {
         try {
            // Tab-separated with newline rows; the StringSelection serves both as the contents and
            // as the clipboard owner.
            StringSelection ss = new StringSelection(exportData("\t", "\n"));
            getToolkit().getSystemClipboard().setContents(ss, ss);
         } catch (Exception ex) {
            // Any failure, including a refused system clipboard, shows the shared clipboard error
            // message.
            JOptionPane.showMessageDialog(HYApSQLSpreadSheetScreen.this, HYApBaseScreen.resource.getString("ErrorMsg_Clipboard"),
               HYApBaseScreen.resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   class FileExportAction extends AbstractAction {
      FileExportAction(Object invoker, String name) {
         super(name);
      }

      public void actionPerformed(ActionEvent e) {
         JFileChooser chooser = new JFileChooser();
         // Returns quietly if the user cancels the save dialog.
         if (chooser.showSaveDialog(HYApSQLSpreadSheetScreen.this) != JFileChooser.APPROVE_OPTION)
            return;
         try {
            FileOutputStream fos = new FileOutputStream(chooser.getSelectedFile());
            // Rows end with the platform line separator, and getBytes encodes with the platform's
            // default charset.
            fos.write(exportData("\t", System.getProperty("line.separator")).getBytes());
            fos.close();
         } catch (Exception ex) {
            JOptionPane.showMessageDialog(HYApSQLSpreadSheetScreen.this, HYApBaseScreen.resource.getString("ErrorMsg_File"),
               HYApBaseScreen.resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   class ExcelExportAction extends AbstractAction {
      ExcelExportAction(Object invoker, String name) {
         super(name);
      }

      public void actionPerformed(ActionEvent e) {
         try {
            // The current time in milliseconds makes the prefix, which is long enough for
            // createTempFile's three-character minimum; the .tsv suffix marks it as tab-separated
            // text.
            File tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".tsv");
            // Excel still reads the file after exec returns, so it goes only at exit.
            tempFile.deleteOnExit();
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(exportData("\t", System.getProperty("line.separator")).getBytes());
            fos.close();

            // The default executable path is used unless auto-detection is on and that file is
            // missing; then the first existing candidate path wins. If none exists, the default is
            // still tried and the exec failure shows the file error.
            String excel = OfficeExecutablePaths.defaultPath;
            if (OfficeExecutablePaths.autoDetect && !new File(excel).exists()) {
               for (int i = 0; i < OfficeExecutablePaths.candidatePaths.length; i++) {
                  if (new File(OfficeExecutablePaths.candidatePaths[i]).exists()) {
                     excel = OfficeExecutablePaths.candidatePaths[i];
                     break;
                  }
               }
            }
            // The array form of exec passes the program path and the file path as separate
            // arguments with no shell parsing, so spaces in either path stay intact.
            Runtime.getRuntime().exec(new String[] {excel, tempFile.getAbsolutePath()});
         } catch (Exception ex) {
            JOptionPane.showMessageDialog(HYApSQLSpreadSheetScreen.this, HYApBaseScreen.resource.getString("ErrorMsg_File"),
               HYApBaseScreen.resource.getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
         }
      }
   }

   /**
    * Shared across all screens: the Class for java.lang.Object, filled on the first renderer
    * installation and reused after.
    */
   static Class objectClass;

   /**
    * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can be
    * used inline in the setDefaultRenderer calls.
    */
   static Class classForName (String className) {
       try { return Class.forName(className); }
       catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }

   /**
    * A static accessor that gives the listeners this screen's resource catalog through the
    * captured screen reference.
    */
   static ResourceCatalog getResources(HYApSQLSpreadSheetScreen _this) {
      return _this.res;
   }

}// end: public class HYApSQLSpreadSheetScreen
