/*
 * Presents a LinkInfo's entries as table rows with an enabled checkbox column and a URL column,
 * reading and writing the entries themselves instead of the inherited data vector. The row count
 * is set once from the entry count at construction. Column headers come from the owning panel's
 * resource bundle. Cells are editable only in column 0 and only while the link is unlocked.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.usersession_base.dto.linking.links.LinkEntry;
import com.brinera.analyzer.usersession_base.dto.linking.links.LinkInfo;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * LinkTableModel.java
 * A table model that displays related content actions in
 * terms of their URL and their enabled/disabled state.
 */
public class LinkTableModel extends DefaultTableModel
{
   // *****************************************************************************************
   // Members
   // *****************************************************************************************
   LinkInfo mLink;
   /**
    * Class objects for the column types, resolved on first use by getColumnClass and shared by all
    * instances.
    */
   static Class booleanClass;
   static Class stringClass;
   static Class objectClass;
	private final LinkEditPanel owner;

   // *****************************************************************************************
   // Constructors
   // *****************************************************************************************
   public LinkTableModel(LinkEditPanel newOwner, LinkInfo newLink)
   {
	   super();

		// Initialise
		this.owner = newOwner;
      this.mLink = null;
      mLink = newLink;

      // Setup view
      initColumnIdentifiers();
      // Fixes two columns and one row per entry; later changes to the entry list do not change the
      // row count.
      this.setColumnCount(2);
      this.setRowCount(mLink.getEntries().size());
   }

   // *****************************************************************************************
   // Object update (Model implementation)
   // *****************************************************************************************

   public Object getValueAt(int row, int column)
   {
         // The row number indexes the entry list directly.
         LinkEntry entry = (LinkEntry)this.mLink.getEntries().get(row);

		   switch(column)
		   {
			   // A Boolean here matches getColumnClass for column 0, so JTable draws a checkbox.
			   case 0: return new Boolean( entry.isEnabled() );
			   case 1: return (Object)entry.getUrl();
			   default: return null;
		   }
   }

   public void setValueAt(Object value, int row, int column)
   {
	   // Only the checkbox column writes back; the value must be a Boolean.
	   if( column == 0 )
		   ((LinkEntry)this.mLink.getEntries().get(row)).setEnabled(((Boolean)value).booleanValue());
   }

   public boolean isCellEditable(int row, int col)
   {
		// A locked link makes every cell read-only. Otherwise only the enabled column is editable.
		if ( mLink.isLocked() )
			return false;
		else
			return col == 0;
   }

   // *****************************************************************************************
   // Format and layout
   // *****************************************************************************************

   public void initColumnIdentifiers()
   {
		Vector v = new Vector();
		v.add(0, owner.res.getString("SelectedColumnName"));
		v.add(1, owner.res.getString("ActionLinkColumnName"));

		setColumnIdentifiers( v );
   }

   // *****************************************************************************************
   // Interface implementation: TableModel
   // *****************************************************************************************
   public Class getColumnClass(int columnIndex)
   {
	   switch(columnIndex)
	   {
		   // The first call for a column resolves the class and stores it; later calls return the
		   // stored value.
		   case 0: return booleanClass==null ? (booleanClass= classForName("java.lang.Boolean")) : booleanClass;
		   case 1: return stringClass==null ? (stringClass= classForName("java.lang.String")) : stringClass;
		   default: return objectClass==null ? (objectClass= classForName("java.lang.Object")) : objectClass;
	   }
   }

   static Class classForName(String name)
   {
	   try
	   {
		   return Class.forName(name);
	   }
	   catch(ClassNotFoundException ex)
	   {
		   // The checked exception is rethrown as an error, so callers need no catch.
		   throw new NoClassDefFoundError(ex.getMessage());
	   }
   }

}
