package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.usersettings.UserSetting;

import java.util.LinkedList;
import java.util.List;

public class UserSettingsManager
{
  /**
   * Names are unique ignoring case, because addSetting replaces any setting with the same name.
   */
  List settings = new LinkedList();

  public UserSettingsManager()
  {
    ;
  }

  public UserSettingsManager(List newSettings)
  {
    this();
    setItems(newSettings);
  }

  public void setItems(List newList)
  {
    // Stores the given list itself; later changes to it affect this manager.
    settings = newList;
  }

  public List getItems()
  {
    return settings;
  }

  public boolean addSetting(UserSetting setting)
  {
    // An existing name is replaced rather than duplicated. The result is always true.
    if (hasSetting(setting.getName()))
    {
      replaceSetting(setting);
    }
    else
    {
      settings.add(setting);
    }
    return true;
  }

  /**
   * Removes items from the collection of settings that do not exist in the passed list of valid
   * databaseInfo items.
   * 
   * @param physicalDatabaseInfos List of valid databaseInfo items.
   */
  public void removeMissingSettings(List physicalDatabaseInfos)
  {
    // Items are collected first so settings is not modified while it is being indexed.
    List problemItems = new LinkedList();

    UserSetting setting;
    DatabaseInfo oltpConnectInfo;
    boolean remove = false;

    for (int i = 0; i < settings.size(); i++)
    {
      remove = true;
      setting = (UserSetting) settings.get(i);

      // determine if the setting is linked to any known databaseInfo instance.

      for (int j = 0; j < physicalDatabaseInfos.size(); j++)
      {
        oltpConnectInfo = (DatabaseInfo) physicalDatabaseInfos.get(j);
        // The setting's database id is parsed on every comparison, so a non-numeric id throws
        // NumberFormatException.
        if (oltpConnectInfo.getId().intValue() == Integer.parseInt(setting.getDatabaseId()))
        {
          remove = false;
          break;
        }
      }

      if (remove)
      {
        // Add the setting to a list of things we need to remove.
        problemItems.add(setting);
      }
    }

    // Remove the setting.

    for (int y = 0; y < problemItems.size(); y++)
    {
      // Removal is by name, which is unique under addSetting.
      removeSettingEntry((UserSetting) problemItems.get(y));
    }
  }

  public boolean addSettingValue(String settingName, String settingValue, boolean enabled,
                                 String dbId)
  {
    UserSetting mySetting = new UserSetting();
    mySetting.setEnabled(enabled);
    mySetting.setValue(settingValue);
    mySetting.setDatabaseId(dbId);
    mySetting.setName(settingName);
    return (addSetting(mySetting));
  }

  /**
   * Sets the dimension states within a cell to their saved states. The passed cell's dimension
   * instances will be updated.
   * 
   * @param settingName String
   * @param myCell Cell
   * @param copyOptions True to also restore the saved dimension options.
   */
  public void applySavedState(String settingName, Cell myCell, boolean copyOptions)
  {
    List memberFilters;
    HYAOLAPPersonalVar filter;
    Dimension2 dim;
    List dimList = myCell.getDimensions();

    Cell s = new Cell();
    // The cell is left unchanged when the saved value cannot be read into a Cell.
    if (s.objectFromXML(getValue(settingName)) == false) { return; }

    for (int i = 0; i < dimList.size(); i++)
    {
      dim = (Dimension2) dimList.get(i);
      Dimension2 sDim = s.findDimension(dim.getName());
      if (sDim != null)
      {
        // Only dimensions with a positive saved selection state have their selections and filters
        // cleared and replaced. Dimensions missing from the saved cell are untouched.
        if (sDim.getSelectionState().intValue() > 0)
        {
          // Reset the dimension.

          dim.clearSelections();
          dim.clearFilters();

          // Restore member selections (if exist).

          List selections = sDim.getSelections();
          for (int j = 0; j < selections.size(); j++)
          {
            dim.addSelection((Member) selections.get(j));
          }

          // Restore the member filters.

          memberFilters = sDim.getFilters();
          for (int j = 0; j < memberFilters.size(); j++)
          {
            filter = (HYAOLAPPersonalVar) memberFilters.get(j);
            dim.addFilter(filter);
          }
        }
        
        // Options are copied whenever a saved dimension matches, whatever its selection state.
        if (copyOptions)
          dim.setOptions(sDim.getOptions());
      }
    }

  }

  /**
   * Removes the passed settings name from list of settings.
   * 
   * @param name Name of setting.
   * @return boolean True if the setting was found and removed.
   */
  public boolean removeSetting(String name)
  {
    if (hasSetting(name))
    {
      settings.remove(findSetting(name));
      return true;
    }
    return false;
  }

  /**
   * Method removes a setting from the collection of settings.
   * 
   * @param setting UserSetting instance to remove.
   * @return boolean Value indicating success.
   */
  public boolean removeSettingEntry(UserSetting setting)
  {
    return (removeSetting(setting.getName()));
  }

  /**
   * Returns all instances of the passed in setting.
   * 
   * @param name Value to match.
   * @return List
   */
  public List findSettings(String name)
  {
    // Matches the argument against each setting's database id, ignoring case, and keeps list
    // order.
    List items = new LinkedList();
    for (int i = 0; i < settings.size(); i++)
    {
      if (((UserSetting) settings.get(i)).getDatabaseId().equalsIgnoreCase(name))
      {
        items.add(settings.get(i));
      }
    }
    return items;
  }

  /**
   * Returns the first enabled setting among the matching settings.
   * 
   * @param name Name of setting.
   * 
   * @return Enabled setting.
   */
  public UserSetting findEnabledSetting(String name)
  {
    List settingList = findSettings(name);

    UserSetting myReturnValue = null;

    if (settingList.size() == 0) { return null; }

    // Returns the first enabled match in list order, or null when none is enabled.
    for (int i = 0; i < settingList.size(); i++)
    {
      if (((UserSetting) settingList.get(i)).isEnabled())
      {
        myReturnValue = (UserSetting) settingList.get(i);
        break;
      }
    }

    return myReturnValue;

  }

  /**
   * Returns the value of the passed setting.
   * 
   * @param name Name of setting.
   * @return String Value of setting or null if no setting is enabled.
   */
  public String getValue(String name)
  {
    UserSetting setting = findEnabledSetting(name);
    if (setting != null) { return setting.getValue(); }
    return null;
  }

  /**
   * Replaces existing setting with the passed setting (which must have the same key).
   * 
   * @param setting Replacing setting.
   */
  private void replaceSetting(UserSetting setting)
  {
    // After removal, addSetting takes the plain add branch, so the replacement moves to the end of
    // the list.
    removeSetting(setting.getName());
    addSetting(setting);
  }

  /**
   * Method determines if the passed setting name is enabled.
   * 
   * @param name String
   * @return boolean
   */
  public boolean hasEnabledSetting(String name)
  {
    return (findEnabledSetting(name) != null ? true : false);
  }

  /**
   * Method returns a setting given the passed in name. This method will return a setting regardless
   * of the states of the setting.
   * 
   * @param name Name of setting.
   * @return UserSetting instance or null if the passed in is not defined.
   */
  public UserSetting findSetting(String name)
  {
    int i = 0;
    UserSetting myReturnValue = null;
    for (i=0 ;i<settings.size(); i++)
    {
      // The comparison ignores case. A null name matches nothing, so null is returned.
      if (((UserSetting)settings.get(i)).getName().equalsIgnoreCase(name))
      {
        myReturnValue = (UserSetting) settings.get(i);
        break;
      }
    }
    return myReturnValue;
  }

  /**
   * Method returns a boolean value indicating if the passed setting is defined
   * 
   * @param name Name of setting.
   * @return boolean
   */
  public boolean hasSetting(String name)
  {
    return (findSetting(name) != null ? true : false);
  }

}
