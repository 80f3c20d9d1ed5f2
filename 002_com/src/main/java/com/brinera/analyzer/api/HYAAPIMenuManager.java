/*
 * Keeps an ordered list of menu entries under one title, which defaults to "Other". Each entry
 * pairs a display name with a function name and, optionally, an object to call it on. Entries are
 * appended in call order and looked up either by position or by name.
 */
package com.brinera.analyzer.api;

import java.util.ArrayList;

public class HYAAPIMenuManager
{
	ArrayList menuList = new ArrayList();
	String menuTitle = "Other";

	public int getCount()
	{
		return menuList.size();
	}

	public void setTitle(String newTitle)
	{
		menuTitle = newTitle;
	}

	public String getTitle()
	{
		return menuTitle;
	}

	public void addItem(String menuName, String funcName)
	{
		MenuItem menu = new MenuItem(menuName, funcName);
		menuList.add(menu);
	}

	public void addItem(String menuName, String funcName, Object callingObject)
	{
		MenuItem menu = new MenuItem(menuName, funcName, callingObject);
		menuList.add(menu);
	}
	
	public String getMenuName(int ndx) {
		// The index follows insertion order; an index outside the list throws
		// IndexOutOfBoundsException.
		return ((MenuItem)menuList.get(ndx)).getMenuName();
	}
	
	public MenuItem getMenu(String name) {
		// Case-sensitive linear search: with duplicate names the earliest added entry wins, and no
		// match gives null.
		for (int ndx = 0; ndx < menuList.size(); ndx++) {
			MenuItem item = (MenuItem)menuList.get(ndx);
			if (item.getMenuName().equals(name))
				return item;
		}
		return null;
	}

	/**
	 * Non-static inner class, so each entry holds a reference to its manager; callingObject stays
	 * null for entries added without a target.
	 */
	class MenuItem {
		String menuName;
		String funcName;
		Object callingObject = null;

		public MenuItem(String mName, String fName) {
			menuName = mName;
			funcName = fName;
		}
		public MenuItem(String mName, String fName,Object objectToCall) {
			callingObject = objectToCall;
			menuName = mName;
			funcName = fName;
		}

		public Object getCallingObject() {
			return callingObject;
		}

		public String getMenuName() {
			return menuName;
		}
		public String getFuncName() {
			return funcName;
		}
	}
		
}
