package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.usersession_base.usersettings.SettingsItem;

/**
 * List of user/database settings
 */
public class UserSettingsList {

	/**
	 * List to hold all element's of the list
	 */
	java.util.List entries;

/**
 * Starts with an empty linked list; the second constructor swaps it for the caller's list.
 */
public UserSettingsList() {
	super();
	entries = new java.util.LinkedList();


}

/**
 * The given list is stored, not copied, so later adds and removes change the caller's list.
 */
public UserSettingsList( java.util.List entries ) {
	this();
	setEntries(entries);
}
	/**
	 * Takes a SettingsItem and adds the User Setting to the list of default
	 * User settings, replacing a setting with the same key
	 * @return boolean
	 * @param entry SettingsItem
	 */
	public boolean addSetting( SettingsItem entry ) {

		// Keys are matched ignoring case. A replaced setting is removed and appended again, so it
		// moves to the end of the list.
		if ( hasSetting( entry.getKey() ) )
			replaceSetting( entry );
		else
			entries.add( entry ) ;
		
		// Always returns true, whether the setting was added or replaced.
		return true;
	}
	/**
	 * Removes every setting whose database index is not found in the given list
	 * @param list java.util.List of DatabaseInfo
	 */
	public void removeUnlisted( java.util.List list ){

		// Matches are gathered first and removed afterwards, so the index walk over entries is not
		// shifted by removals.
		java.util.LinkedList removeList = new java.util.LinkedList();
		for ( int i = 0; i < entries.size(); i++ ){
			SettingsItem si = (SettingsItem)entries.get( i );
			boolean found = false;
			for ( int j = 0; j < list.size(); j++ ){
				int dbIndex = ( ( DatabaseInfo )list.get( j ) ).getIndex() .intValue(); 
				// The setting's database index is compared as text with the index. An empty
				// database list removes every setting.
				if ( Integer.toString( dbIndex ).equals( si.getDatabaseIndex() ) ){
					found = true;
					break;
				}
			}
			if ( !found ) removeList.add( si );
		}
		for ( int i = 0; i < removeList.size(); i++ ){
			removeSettingEntry( ( SettingsItem )removeList.get( i ) );
		}
	}
	/**
	 * Builds a SettingsItem from the values and adds or replaces it by key. Always returns true.
	 */
	public boolean addSettingValues( 
		String name,
		String value,
		boolean active,
		String databaseIndex ) {

		SettingsItem si = new SettingsItem();
		si.setActive( active );
		si.setValue( value );
		si.setDatabaseIndex( databaseIndex );
		si.setName( name );
		addSetting( si );	
			
		return true;
	}
	/**
	 * Removes the setting with the same key, then adds the given setting
	 * @param entry SettingsItem
	 */
	private void replaceSetting( SettingsItem entry ) {

		removeSetting( entry.getKey() );
		addSetting( entry );

	}
	/**
	 * Takes a name of the setting, first searches for the setting, then will removing the
	 * setting from the list
	 * @param name java.lang.String
	 */
	public boolean removeSetting( String name ) {
	
		if ( hasSetting( name ) ) {
			// Removes only the first entry whose key matches, ignoring case.
			entries.remove( findSettingByKey( name ) );
			return true;
		}

		return false;
	}
	/**
	 * Removes the setting that has the key of the given entry
	 * @param si SettingsItem
	 */
	public boolean removeSettingEntry( SettingsItem si) {

		return removeSetting(si.getKey());
	}
	/**
	 * Looks for all settings with the given name in the user setting list
	 * @return java.util.List
	 * @param name java.lang.String
	 */
	public java.util.List findAllByName( String name ) {
	
		// Returns a new list, empty when no name matches. The comparison ignores case.
		java.util.List entriesList = new java.util.LinkedList();

		for (int i=0; i < entries.size(); i++) {
			if (((com.brinera.analyzer.usersession_base.usersettings.SettingsItem)entries.get(i)).getName().equalsIgnoreCase(name))
				entriesList.add(entries.get(i));
		}

		return entriesList;
	}
	/**
	 * Searches the settings with the given name for the first active one
	 * @return SettingsItem
	 * @param name java.lang.String
	 */
	public SettingsItem findActiveSetting ( String name ) {

		SettingsItem result = null;
		java.util.List entryList = findAllByName( name );

		// Returns the first active match in list order, or null when no match is active.
		if ( entryList.size() == 0) return null;

		for ( int i = 0; i < entryList.size(); i++ )
			if (((SettingsItem)entryList.get( i )).isActive() ){
				result = (SettingsItem)entryList.get( i );
				break;
			}
		return result;

	}
	/**
	 * Searches to see if the setting exists, returning the value of the setting
	 * @return String
	 * @param name java.lang.String
	 */
	public String getSettingValue( String name ) {

		// Null when the setting is absent or no match is active, since inactive settings are
		// skipped.
		String result = null;

		SettingsItem setting = findActiveSetting( name ); 

		if ( setting != null )
			result = setting.getValue(); 

		return result;
	}
	/**
	 * Applies the settings of the Member Selections to the Dimension Selections list.
	 * Searches the custom members lists and applies each custom member list to the 
	 * Dimension Selection.
	 * @param settingName java.lang.String
	 * @param dimSet DimensionSet
	 * @param doTitle boolean
	 */
	public void applyMemberSettings( String settingName, com.brinera.analyzer.olap.common.DimensionSet dimSet, boolean doTitle) {


		java.util.List list = dimSet.getDimensionSelections();
		com.brinera.analyzer.olap.common.DimensionSet dimSet2 = new com.brinera.analyzer.olap.common.DimensionSet();
		// If the stored XML cannot be read, the selections are left unchanged.
		if (!dimSet2.objectFromXML(getSettingValue(settingName)))return;

		for (int i=0;i<list.size();i++) {
			com.brinera.analyzer.olap.common.DimensionSelection dimSel = (com.brinera.analyzer.olap.common.DimensionSelection)list.get(i);
			com.brinera.analyzer.olap.common.DimensionSelection dimSel2 = dimSet2.findDimensionSelection(dimSel.getName());
			if (dimSel2!=null) {

				// Members and filter values are replaced only when the stored selection has a
				// count above zero. The title is copied whenever doTitle is set.
				if (dimSel2.getSelectionCount().intValue() > 0) {

					dimSel.clearMembers();
					dimSel.clearFilterValues();
					java.util.List dimSelList2 = dimSel2.getMembers();
					for (int j=0; j < dimSelList2.size(); j++)
						dimSel.addMember((com.brinera.analyzer.olap.common.Member)dimSelList2.get(j));
					java.util.List dimSelSubVarList2 = dimSel2.getFilterValues();
					for (int j=0; j < dimSelSubVarList2.size(); j++)
						dimSel.addFilterValue((com.brinera.analyzer.olap.common.FilterValue)dimSelSubVarList2.get(j));
				}
				if (doTitle)
					dimSel.setTitle(dimSel2.getTitle());
			}


		}
	}
	
	/**
	 * Search for the named setting key
	 * @return SettingsItem
	 * @param name java.lang.String
	 */
	public SettingsItem findSettingByKey( String name ) {
	
		SettingsItem result = null;

		for (int i=0; i < entries.size(); i++) {
			// First match wins, and keys are compared ignoring case.
			if ( ((SettingsItem) entries.get( i ) ).getKey().equalsIgnoreCase(name)) {
				result = (SettingsItem)entries.get( i );
				break;
			}
		}

		return result;
	}

	public void setEntries(java.util.List newEntries) {
		entries = newEntries;
	}

	public java.util.List getEntries() {
		return entries;
	}

	public boolean hasSetting(String keyName) {
		return (findSettingByKey(keyName) != null);
	}

	public boolean hasActiveSetting(String settingName) {
		return (findActiveSetting(settingName) != null);
	}

}
