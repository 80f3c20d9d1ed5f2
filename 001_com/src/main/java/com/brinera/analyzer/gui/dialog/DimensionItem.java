package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.TupleMember;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A dimension shown in the dimension selector, with its members.
 */
class DimensionItem {
	
//=============================================================================
	
	/**
	 * members of the dimension
	 */
	LinkedList members;
	
	/**
	 * for dimension name
	 */
	String name;
	
	/**
	 * flag if selected from UI
	 */
	boolean selected;
	
	/** reference to the owning dialog */
	private final DimensionSelectorDialog owner;

	//=========================================================================

	/**
	 * creates an instance with the given name and no members
	 */
	public DimensionItem(final DimensionSelectorDialog owner, String name) {
		this.owner = owner;
		members = null;
		this.name = null;
		selected = false;
		// reset installs a new empty member list and clears the flag before the name is set.
		reset();
		setName(name);
	}
	
	//=========================================================================
	
	protected void reset() {
		members = new LinkedList();
		name = "";
		selected = false;
	}
	
	//=========================================================================

	/**
	 * @return the member list itself, not a copy
	 */
	public LinkedList getMembers() {
		// Returns the live list, so changes made through it affect this item.
		return members;
	}

	//=========================================================================

	/**
	 * adds the member unless an equal one is already present
	 * @param member member to add
	 */
	public void addMember(TupleMember member) {
		// Duplicates are judged by equal data headers, not identity, so loadDimensions can pass
		// equal members found under several axis headers.
		if (!containsMember(member)) {
			members.add(member);	
		}
	}
	
	//=========================================================================
	 
	/**
		 * @param member member to look for
		 * @return true if a member with equal data headers is present
		 */
		protected boolean containsMember(TupleMember member) {
			Iterator it = members.iterator();
			while (it.hasNext()) {
				TupleMember compared = (TupleMember)it.next();
				if (member.getDataHeaders().equals(
					compared.getDataHeaders())) {
						return true;		
				}
			}
			return false;
		}

	//=========================================================================

	public void setName(String name) {
			this.name = name;
	}
	
	//=========================================================================

	public String getName() {
		return name;
	}

	//=========================================================================

	public String toString() {
		// The dialog's renderers show this text as the row label.
		return name;
	}

	//=========================================================================

	public void setSelected(boolean status) {
		// The dialog toggles this on a single click, and combineRelations uses the checked items.
		selected = status;		
	}

	//=========================================================================

	/**
	 * @return Returns the selected.
	 */
	public boolean isSelected() {
		return selected;
	}
    
//=============================================================================
	
} // end of class
