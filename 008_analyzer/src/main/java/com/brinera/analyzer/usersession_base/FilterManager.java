/*
 * Holds a list of BrowserSettings filters. Each filter is identified by a key, matched ignoring
 * case, and carries a group string and a dimension name. findFilter and hasFilter scan the list
 * linearly and take the first match, and additions go through addOrReplaceFilter, so a key appears
 * at most once. getFiltersByGroup picks the filters of one group. applyToReport uses that
 * selection to push filter state into a report's dimension selections, and buildFilterNodes uses
 * it to build tree nodes, with one child per member, for display.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.AnalyzerTreeNode;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PointOfView;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.usersettings.BrowserSettings;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FilterManager {
  
  List filters = new LinkedList();
  
  public FilterManager() {
    ;
  }
  
  public FilterManager(List f) {
    this();
    setFilters(f);
  }
  
  /**
   * Wraps the user settings filter list itself, so changes made through the manager go straight
   * into those settings.
   */
  public static FilterManager fromReport(UserProperties pp) {
    return new FilterManager(pp.getUserSettings().getFilterList());
  }
  
  /**
   * Keeps the reference, not a copy. The list must be non-null and hold only BrowserSettings,
   * since every method casts its elements.
   */
  public void setFilters(List f) {
    filters = f;
  }
  
  public List getFilters() {
    return filters;
  }
  
  /**
   * This function will iterate through the internal filter list
   * and remove every entry whose group id is not the id of one of
   * the DimensionObjects in <code>dims</code>
   * 
   * @param dims
   */
  public void removeFiltersWithIds(List dims) {
    // Filters to drop are collected first and removed afterwards, so the index loop over filters
    // is not disturbed by removals.
    List remove = new LinkedList();
    
    for (int i = 0; i < filters.size(); i++) {
      BrowserSettings bs = (BrowserSettings)filters.get(i);
      
      boolean kill = false;
      for(int j = 0; j < dims.size(); j++) {
        int id = ((DatabaseInfo)dims.get(j)).getId();
      
        // groups can be "", so catch the exception
        try {
          // A non-numeric group such as "" throws NumberFormatException, which is caught, so that
          // filter never matches and is removed. Example: dimension ids {3, 5} and filter groups
          // "3", "7" and "" remove the "7" and "" filters.
          if(id == Integer.valueOf(bs.getGroup()).intValue()) {
            kill = true;
            break;
          }
        } catch(Exception ex) { }
      }
      
      if(!kill) remove.add(bs);
    }
    
    for (int i = 0; i < remove.size(); i++) {
      // Removal goes by key, so it drops the first filter whose key matches ignoring case.
      removeFilter((BrowserSettings)remove.get(i));
    }
  }
  
  public void applyToReport(ReportDataSource ds) {
    // Only filters whose group equals the selected dimension's numeric id, written as a string,
    // are applied; that id must be non-null.
    List browserSettingsList = getFiltersByGroup(String.valueOf(ds.getSelectedDimension().getId().intValue()));                                   
    List kem = null;
    Object curObj = null,valueObj = null;
    DatabaseInfo dimObj = null;
    DimensionSelection curSelect = null;
    
    for (int i=0;i<ds.getDimensionSelections().size();i++)
    {
      curObj = ds.getDimensionSelections().get(i);
      curSelect = (DimensionSelection)curObj;
      List personalVars = curSelect.getPersonalVariables();
      if (personalVars != null)
      {
        for (int j=0;j<personalVars.size();j++)
        {
          PointOfView pov = (PointOfView)personalVars.get(j);
          // Each personal variable named after a filter key copies that filter's attribute
          // dimension names onto the selection; when several match, the last one wins.
          if ((hasFilter(pov.getName())))
          {
            curSelect.setAttrDimNames(findFilter(pov.getName()).getAttrDimNames());
          }
        }
      }
      
      if (browserSettingsList != null) 
      {
        for (int k=0;k<browserSettingsList.size();k++)
        { 
          BrowserSettings curBs = (BrowserSettings)browserSettingsList.get(k);
          // Each filter of the group whose dimension name matches this selection, ignoring case,
          // has every one of its members pointed at the selection.
          if(curBs.getDimName().equalsIgnoreCase(curSelect.getName()))
          {
            kem = curBs.getMembers();
            Iterator it = kem.iterator();
            while (it.hasNext())
            {
              Member m = (Member)it.next();
              m.setSelection(curSelect);
            }            
          }
        }
      }
    }
  }
  
  public boolean addFilter(String group, String dimension, String key, List members) {
    BrowserSettings bs = new BrowserSettings();
    
    bs.setKey(key);
    bs.setDimName(dimension);
    bs.setMembers(members);
    bs.setGroup(group);
    
    // Always returns true, because addOrReplaceFilter does.
    return addOrReplaceFilter(bs);
  }

  public boolean addOrReplaceFilter(BrowserSettings filter) {
    // A filter whose key already exists, in any case, replaces the old one and moves to the end of
    // the list instead of keeping its position.
    if(hasFilter(filter.getKey())) replaceFilter(filter);
    else filters.add(filter);
    
    return true;
  }

  private void replaceFilter(BrowserSettings filter) {
    // After the removal hasFilter no longer matches, so the recursive call appends the filter. If
    // the list held several entries with the same key, each pass removes one until none is left.
    removeFilterByKey(filter.getKey());
    addOrReplaceFilter(filter);
  }

  public boolean removeFilterByKey(String key) {
    if (hasFilter(key)) {
      filters.remove(findFilter(key));
      return true;
    }
    
    return false;
  }
  
  public boolean removeFilter(BrowserSettings filter) {
    return removeFilterByKey(filter.getKey());
  }
  
  public List getFiltersByGroup(String group) {
    List filterList = new LinkedList();
    
    for(int i = 0; i < filters.size(); ++i) {
      // Group comparison ignores case. A new list is returned, so removing from it leaves the
      // manager unchanged.
      if (((BrowserSettings)filters.get(i)).getGroup().equalsIgnoreCase(group))
        filterList.add(filters.get(i));
    }
    
    return filterList;
  }
  
  public List buildFilterNodes(String group, DimensionSelection ds) {
    List nodes = new LinkedList();
    List filterList = getFiltersByGroup(group);
    
    for (int i = 0; i < filterList.size(); i++) {
      BrowserSettings filter = (BrowserSettings)filterList.get(i);

      if(ds.getName().equalsIgnoreCase(filter.getDimName())) {
        AnalyzerTreeNode filterNode = new AnalyzerTreeNode(filter, filter.getKey(), 16);
        
        addFilterChildren(filterNode, filter);
        filterNode.setSelected(false);
        // The node is marked selected when any personal variable of the selection is named like
        // the filter key, ignoring case.
        for(int k=0; k<ds.getPersonalVariableCount().intValue(); k++){
          PointOfView lpov = (PointOfView)ds.getPersonalVariables().get(k); 
          if(filter.getKey().equalsIgnoreCase(lpov.getName())){
            filterNode.setSelected(true);
            break;
          }
        }
        nodes.add(filterNode);
      }      
    }

    return nodes;
  }
  
  public void addFilterChildren(AnalyzerTreeNode parent, BrowserSettings filter) {
    List children = filter.getMembers();
    
    // Each member becomes a leaf under the filter node that cannot be selected and shows no icon.
    for (int i = 0; i < children.size(); ++i) {
      Member member = (Member)children.get(i);
      
      AnalyzerTreeNode memberNode = new AnalyzerTreeNode(member, member.getName(), 14);
      memberNode.setSelectable(false);
      memberNode.setAllowsChildren(false);
      memberNode.setIconAllowed(false);
      parent.add(memberNode);
    }
  }
  
  public BrowserSettings findFilter(String key) {
    BrowserSettings filter = null;
    
    for (int i = 0; i < filters.size(); i++) {
      // Takes the first filter whose key equals key ignoring case; null when none does.
      if(((BrowserSettings)filters.get(i)).getKey().equalsIgnoreCase(key)) {
        filter = (BrowserSettings)filters.get(i);
        break;
      }
    }
    
    return filter;
  }
  
  public boolean hasFilter(String key) {
    return findFilter(key) != null;
  }
}
