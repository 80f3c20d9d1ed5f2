/*
 * Supplies English texts for the subscription controller dialogs: member relations, data source
 * and dimension selection, control types, orientation, slider settings and sorting. As the
 * base-name bundle, it is the parent that ResourceBundle.getBundle attaches under the _de and _fr
 * bundles. Those use the same keys in the same order, and it serves as the last fallback when no
 * locale class matches. ListResourceBundle reads the pairs through getContents and resolves
 * getString by exact key, throwing MissingResourceException for an unknown one.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * <B>HYAResFDSubscriptionController</B> is a ListResourceBundle for the English locale.
 */

public class HYAResFDSubscriptionController extends  ListResourceBundle 
{

/**
 * Constructs the object <b>HYAResFDSubscriptionController</b>
 */

	     public HYAResFDSubscriptionController()    
	{
	}
	     /**
		  * Returns an array containing the contents for the ResourceBundle in the form
		  *  of an array of Object valued keys of the resource bundle.
       *
		  * @return Object[][]: an Object Array of valued key elements of the ResourceBundle. 
		  */
	     public Object[][] getContents()   
		 {
		 	  // Returns the static table itself, shared by every instance. ListResourceBundle
		 	  // reads it to fill its lookup map and throws NullPointerException if a key or value
		 	  // is null.
		 	  return contents;
		 }

	     /**
	      * Keys are matched literally, so callers must write Ancestors_of MemberText with its
	      * space, and Custom Settings and Custom_Settings are two entries. The {0} in the
	      * member-relation texts is returned unfilled, so formatting Children of {0} with
	      * java.text.MessageFormat and the argument Q1 gives Children of Q1. Storing a non-String
	      * here throws ArrayStoreException, since the array is a String[][].
	      */
	     static final Object[][] contents = new String[][] 
		 {
      	     {"Ancestors_of MemberText", "Ancestors of {0}" },
      	     {"Children_of_MemberText", "Children of {0}" },
      	     {"Descendants_of_MemberText", "Descendants of {0}" },
      	     {"Dim_Bottom_of_MemberText", "Dim Bottom of {0}" },
      	     {"Dim_Top_of_MemberText", "Dim Top of {0}" },
      	     {"Parent_of_MemberText", "Parent of {0}" },
      	     {"Siblings_of_MemberText", "Siblings of {0}" },
      	     {"DynamicorStaticCbxText", "Dynamic" },
      	     {"Select_a_DataSourceDialog_Title", "Select Data Source" },
      	     {"OKButtonText", "OK" },
      	     {"CancelButtonText", "Cancel" },
      	     {"Select_a_dimensionDialog_Title", "Select Dimension" },
      	     {"ResolvingMemberErrorMsg", "Error occurred while resolving member." },
      	     {"Member_SelectionDialog_Title", "Select Member" },
      	     {"MembersBorderText", "Members" },
      	     {"Member_ActionsBorderText", "Member Actions" },
      	     {"AddButtonText", "Add" },
      	     {"RenameButtonText", "Rename" },
      	     {"RemoveButtonText", "Remove" },
      	     {"RemoveAllButtonText", "Remove All" },
      	     {"Control_TypeBorderTitle", "Control Type" },
      	     {"ComboRadioButtonText", "Combo Box" },
      	     {"Radio_ButtonText", "Radio Button" },
      	     {"Tab_GroupRadioButtonText", "Tab Group" },
      	     {"ButtonRadioButtonText", "Button" },
      	     {"Orientation", "Orientation" },
      	     {"Horizontal", "Horizontal" },
      	     {"Vertical", "Vertical" },
      	     {"Top", "Top" },
      	     {"Bottom", "Bottom" },
      	     {"Left", "Left" },
      	     {"Right", "Right" },
      	     {"Custom Settings", "Custom Settings" },
      	     {"Show Ticks", "Show Ticks" },
      	     {"Show Labels", "Show Labels" },
      	     {"Show Track", "Show Track" },
      	     {"Snap to Ticks", "Snap to Ticks" },
      	     {"Custom_Settings", "Custom Settings" },
      	     {"Sorting", "Sorting" },
      	     {"Ascending", "Ascending" },
      	     {"Descending", "Descending" },
      	     {"Enter_MemberDialog_Title", "Enter Member's Display Name" },
      	     {"LoadingErrorMsg", "Error occurred while loading data." }
		 };

}
