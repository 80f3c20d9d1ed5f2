/*
 * Builds a dialog panel for editing one link: its label, the content text of each of its entries,
 * and which entries are enabled. initComponents lays out five grid rows: a label caption, the
 * label field, a two-column table backed by LinkTableModel, a tab pane with one text area per
 * entry, and a read-only summary of the tuples the link applies to. Selecting a table row flips
 * that entry's enabled flag when its server is not read-only, then refreshes the table and the
 * matching tab. validateInput copies the label and each tab's text back into the link, which
 * getResult returns. initComponents reads mCurrentLink throughout, so the link has to be assigned
 * before it runs, as the one-argument constructor does.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.table.TableColumnSizer;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkEntry;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class LinkEditPanel extends BaseDialogPanel implements ChangeListener
{
   // *****************************************************************************************
   // Members
   // *****************************************************************************************
   protected LinkInfo mCurrentLink;
   /**
    * Resource bundle for every caption here; LinkTableModel also reads it through its owner to
    * title the columns.
    */
   protected ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.relatedContentPropsPanelBundle);
   JTextField labelTextField;
   JTabbedPane tabPane;
   /**
    * This first instance is replaced by a new area for each entry in addUrlTabs, so after setup it
    * refers to the last tab's area; tab contents are read back through tabPane, not this field.
    */
   JTextArea textArea = new JTextArea();
	JTextArea selectionTextArea = new JTextArea();
	TitledBorder selectionTB = 
				 new TitledBorder(BorderFactory.createEtchedBorder(Color.white, 
					  new Color(148, 145, 140)), res.getString("Apply_To"));
	
   /**
    * appliedScroller holds the entry table; appliedToScroller holds the read-only apply-to
    * summary.
    */
   JScrollPane appliedScroller = new JScrollPane();
   JScrollPane appliedToScroller = new JScrollPane(); 
   JTable appliedTable;

   // *****************************************************************************************
   // Constructors and Destructor
   // *****************************************************************************************
   public LinkEditPanel()
   {
      initComponents();
   }

   public LinkEditPanel(LinkInfo linkToEdit)
   {
      // Assigned before initComponents because the layout code reads the link's entries, label and
      // linked content.
      mCurrentLink = linkToEdit;
      initComponents();
   }

   // *****************************************************************************************
   // Protected methods
   // *****************************************************************************************

   /**
    * Adds a URL tab for each link entry
    */
   protected void addUrlTabs()
   {
		// An empty entry list adds no tabs.
		LinkedList entries = mCurrentLink.getEntries();
		
		for( Iterator iEntries = entries.iterator(); iEntries.hasNext(); )
		{
			// Create tab for each entry
         LinkEntry entry = (LinkEntry) iEntries.next();
         // Each entry gets its own text area, so editing one tab never changes another entry's
         // content.
         textArea = new JTextArea();
         Dimension dim = new Dimension(375, 125);
			// The URL is passed as the single MessageFormat argument to the URL_To pattern, and
			// the result becomes the tab title.
			Object urlObject[] = { entry.getUrl() };

			textArea.setMinimumSize(dim);
			textArea.setLineWrap(true);
			textArea.setText(entry.getContent());
         // Tabs are added in entry order; saveUrlTabs and updateTabStates match each tab to its
         // entry by that position.
         tabPane.addTab(
          MessageFormat.format(res.getString("URL_To"),urlObject),
          textArea);
		}
   }

   protected void saveUrlTabs()
   {
      // Starts at -1 so the first increment inside the loop yields tab 0 for the first entry.
      int indexOfTab = -1;
      LinkedList entries = mCurrentLink.getEntries();

      for (Iterator iEntries = entries.iterator(); iEntries.hasNext(); )
      {
         // Store the tab text in each entry
         LinkEntry entry = (LinkEntry) iEntries.next();

         // get index
         indexOfTab++;
         // The tab at this position belongs to this entry, as addUrlTabs created them in order. The
         // cast requires the tab component to be the JTextArea itself, not a wrapper.
         entry.setContent(((JTextArea) tabPane.getComponentAt(indexOfTab)).getText());
      }
   }

   protected void setLabelText(String newLabel)
   {
      labelTextField.setText(newLabel);
   }

   protected String getLabelText()
   {
      return labelTextField.getText();
   }

   // *****************************************************************************************
   // Control creation
   // *****************************************************************************************

   /**
    * Standard Initialisation
    */
   public void initComponents()
   {
      // Components are placed in grid rows 0 to 4 in the order they are added below.
      this.setLayout(new GridBagLayout());
      this.setMinimumSize(new Dimension(400, 550));

	   // LABEL (1 x 1, stretchy)
	   JLabel labelTxt = new JLabel();
	   labelTxt.setText(res.getString("Labeltxt"));
	   labelTextField = new JTextField();
	   labelTextField.setHorizontalAlignment(JTextField.LEFT);
	   this.add(labelTxt, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.5,
		 GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
		 new Insets(5, 27, 0, 5), 0, 0));
	   // Row 1; the internal padding of 404 pixels widens the field, as fill NONE keeps it from
	   // stretching.
	   this.add(labelTextField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.5,
		 GridBagConstraints.NORTH, GridBagConstraints.NONE,
		 new Insets(5, 26, 3, 23), 404, 3));

		// CLIENTS TABLE
		appliedTable = new JTable(new LinkTableModel(this, this.mCurrentLink));
		appliedTable.setName("name_RelatedContentActionTable");
		appliedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Setup renderer
		appliedTable.getColumnModel().getColumn(1).setCellRenderer(
												  new DefaultTableCellRenderer()
			{
				// Column 1 holds each entry's URL, so the value is cast to String and shown as the
				// cell text.
				public Component getTableCellRendererComponent(JTable table,
															 Object value, boolean isSelected, boolean hasFocus, int row, int column)
				{
					Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					((JLabel)c).setText((String)value);
					return c;
				}
			});

		// Column 0 gets its computed width plus 4 pixels as both preferred and minimum; column 1's
		// preferred width of 1000 lets it take the rest.
		int minWidth = TableColumnSizer.computeColumnWidth(appliedTable, 0);

		// Setup column widths
		appliedTable.getColumnModel().getColumn(0).setPreferredWidth(minWidth + 4);
		appliedTable.getColumnModel().getColumn(0).setMinWidth(minWidth + 4);
		appliedTable.getColumnModel().getColumn(1).setPreferredWidth(1000);

		// Refresh table data
		refreshTable();

		// Place in scroller
		TitledBorder appliedTB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("ClientOptions"));
		appliedScroller.setBorder(appliedTB);
		appliedScroller.getViewport().add(appliedTable, null);

		// Position in dialog
		Dimension newDim = new Dimension(386, 39);
		// The table scroller spans two grid columns in row 2 and is padded by 386 by 39 pixels.
		this.add(appliedScroller, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 24, 11, 23), newDim.width, newDim.height));

	   // TAB PANE (1 x 1, stretchy)
      tabPane = new JTabbedPane();
      // Tab switches reach stateChanged below, which takes no action.
      tabPane.addChangeListener(this);
      Dimension newDim1 = new Dimension(448, 41);
	   this.add(tabPane, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,  GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 24, 13, 21), newDim1.width, newDim1.height));

		// SELECTED ITEM (1 x 1, stretchy)
		// set applyToString
		String applyToString = "";

		// The summary text is built from the tuples the link applies to.
		LinkedContent linkedContent = mCurrentLink.getDto().getLinkedContent();
		LinkedList applyTo = linkedContent.getApplyToTuples();
		// populate textarea
		if(linkedContent.isDataCell())
		{
			// custom format for data cell
			Object pov = applyTo.get(0);
			// A data cell's first two tuples are read as point of view and member, so the list
			// needs at least two items; "A" and "B" give "A || B".
			Object member = applyTo.get(1);
			applyToString =  pov + " || " + member;
		}
		else
		{
			try {

				// Items are joined with ", " and none follows the last: three headers a, b, c give
				// "a, b, c".
				for( Iterator it = applyTo.iterator(); it.hasNext(); )
				{
					TupleHeaders dmName = (TupleHeaders) it.next();
					String nameString = dmName.toString();
					if(it.hasNext())
						nameString += ", ";
					applyToString += nameString;
				}
			}
			catch(Exception ex)
			{
				// Any failure, such as an item that is not a TupleHeaders, leaves the summary
				// empty.
				applyToString = "";
			}
		}

		TitledBorder applyToScrollerTB = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), res.getString("Apply_To"));
		appliedToScroller.setBorder(applyToScrollerTB);
		appliedToScroller.setViewportView(selectionTextArea);
		selectionTextArea.setToolTipText(applyToString);
		selectionTextArea.setText(applyToString);
		// Width grows one pixel per character, so a 40-character summary gives 640; the height of
		// 17 keeps it to one line scrolled horizontally.
		selectionTextArea.setMinimumSize(new Dimension(600 + applyToString.length(), 17));
		selectionTextArea.setPreferredSize(new Dimension(600 + applyToString.length(), 17));
		selectionTextArea.setEditable(false);
		selectionTextArea.setCaretPosition(0); // scroll to first char
		appliedToScroller.revalidate();
		Dimension newDim2 = new Dimension(368, 15);
		this.add(appliedToScroller, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 26, 11, 21), newDim2.width, newDim2.height));

		// LISTENERS
		labelTextField.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onLabelAction(e);
				}
			});

		appliedTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					onSelectionChanged(e);
				}
			});

	   // Initialise
		setLabelText(mCurrentLink.getLabel());
		// Tabs are added only after tabPane exists, and updateTabStates must follow addUrlTabs
		// because it reads the tab titles by index.
		addUrlTabs();
		updateTabStates();
   }

	/**
	 * The row count is fixed at model construction; this only makes the table reread the cell
	 * values from the entries.
	 */
	protected void refreshTable()
	{
		// Notify the table that its data changed
		((LinkTableModel)appliedTable.getModel()).fireTableDataChanged();
   }

	protected void updateTabStates()
	{
		LinkedList entries = mCurrentLink.getEntries();

		for(int i=0; i<entries.size(); i++)
		{
			LinkEntry entry = (LinkEntry)entries.get(i);
			// A tab is switched only when its title equals the title built from the entry at the
			// same index, as addUrlTabs creates it.
			if( tabPane.getTitleAt(i).compareTo(MessageFormat.format(res.getString("URL_To"), new Object[] { entry.getUrl() })) == 0 )
			{
				tabPane.setEnabledAt(i, entry.isEnabled());
				// Match the tab's component state to the entry
				tabPane.getComponentAt(i).setEnabled(entry.isEnabled());
			}
		}
   }

	protected void onSelectionChanged(ListSelectionEvent e)
	{
		LinkTableModel model = (LinkTableModel)this.appliedTable.getModel();
		// -1 when no row is selected, which skips the toggle.
		int selectedItem = appliedTable.getSelectedRow();
				
		if( selectedItem >= 0 )
		{
			// Table row and entry share an index, since the model has one row per entry in list
			// order.
			LinkEntry entry = (LinkEntry)mCurrentLink.getEntries().get(selectedItem);
			if(!entry.getServer().isReadOnly())
			{
					// Each selection change flips the flag, then the checkbox column and the tab
					// are brought in line with it.
					entry.setEnabled(!entry.isEnabled());
					refreshTable();
					updateTabStates();
			}
		}
	}

	protected void onLabelAction(ActionEvent e)
	{
		applyLabel();
	}

   protected void applyLabel()
   {
      String newLabel = getLabelText();

		// A null or empty label is ignored, so the link keeps its previous label.
		if( newLabel != null && newLabel.length() > 0 )
      {
			mCurrentLink.setLabel( newLabel );
		}
   }

   // *****************************************************************************************
   // Interface implementation: BaseDialogPanel
   // *****************************************************************************************

   /**
    * Gets the selected object
    */
   public Object getResult()
   {
      // The same link object passed in, edited in place by validateInput.
      return this.mCurrentLink;
   }

   /**
    * Notifies panel that it is about to commit
    */
   public boolean validateInput()
   {
		// Copies the label and all tab texts into the link; it never rejects input.
		applyLabel();
		saveUrlTabs();
      return true;
   }

   public void stateChanged(ChangeEvent e)
   {

   }
}
