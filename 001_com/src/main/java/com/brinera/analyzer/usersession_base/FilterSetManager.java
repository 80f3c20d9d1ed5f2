/*
 * Manages a list of named personal-variable settings, each tied to a database ID and a dimension
 * and holding selected members. Names are matched ignoring case, and addOrReplace keeps at most
 * one entry per name among those it adds. The list can be filtered to known databases, applied to
 * a report's data source so its dimension selections pick up stored variables and members, and
 * turned into checkable tree nodes for display.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.FilterValue;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.usersettings.PersonalVariablesSettings;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FilterSetManager {
    /**
     * Holds PersonalVariablesSettings; setItems stores the caller's list itself, so changes made
     * here are seen by whoever passed it in.
     */
    List items;

    public FilterSetManager() {
        this.items = new LinkedList();
    }

    public FilterSetManager(List list) {
        this();
        this.setItems(list);
    }

    public static FilterSetManager fromSettings(UserProperties uProperties) {
        return new FilterSetManager(uProperties.getPersonalVariableSets().getItems());
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return this.items;
    }

    /**
     * Drops every setting whose database ID does not equal the ID of some entry in databases. The
     * ID is parsed as an integer and a parse failure is swallowed, so that entry counts as
     * unmatched; for example, with databases of IDs 3 and 7, settings with IDs "7", "12" and "x"
     * leave only "7". Removal happens after the scan so the list is not changed while it is being
     * indexed.
     */
    public void removeItemsNotIn(List databases) {
        LinkedList<PersonalVariablesSettings> itemsToBeRemoved = new LinkedList();
        int databaseIDToCompare = 0;
        int i = 0;
        while (i < this.items.size()) {
            boolean isValid = false;
            PersonalVariablesSettings var = (PersonalVariablesSettings)this.items.get(i);
            int j = 0;
            while (j < databases.size()) {
                int value = ((DatabaseInfo)databases.get(j)).getId();
                try {
                    if (value == Integer.valueOf(var.getDatabaseID())) {
                        isValid = true;
                        break;
                    }
                }
                catch (Exception e) {
                    // empty catch block
                }
                ++j;
            }
            if (!isValid) {
                itemsToBeRemoved.add(var);
            }
            ++i;
        }
        int i2 = 0;
        while (i2 < itemsToBeRemoved.size()) {
            // Removes by name, so the first entry whose name matches ignoring case is the one
            // taken out.
            this.removeItem((PersonalVariablesSettings)itemsToBeRemoved.get(i2));
            ++i2;
        }
    }

    public void applyToQuery(ReportDataSource ds) {
        // Only settings whose database ID string equals the session's database ID are considered
        // for member binding.
        List matches = this.getItemsByGroup(String.valueOf(ds.getServerSession().getDatabaseId().intValue()));
        String dimension = null;
        String name = null;
        String value = null;
        int gen = 0;
        int i = 0;
        while (i < ds.getSelectedMembers().size()) {
            int j;
            DimensionSelection ds2 = (DimensionSelection)ds.getSelectedMembers().get(i);
            List personalVariables = ds2.getPersonalVariables();
            if (personalVariables != null) {
                j = 0;
                while (j < personalVariables.size()) {
                    FilterValue fv = (FilterValue)personalVariables.get(j);
                    // Each personal variable on the selection that has a stored setting of the
                    // same name is put back using that setting's OLAP form.
                    if (this.containsName(fv.getVariableName())) {
                        ds2.putPersonalVariable(this.findByName(fv.getVariableName()).getOLAPPV());
                    }
                    ++j;
                }
            }
            if (matches != null) {
                j = 0;
                while (j < matches.size()) {
                    PersonalVariablesSettings var = (PersonalVariablesSettings)matches.get(j);
                    // Settings whose dimension matches the selection name, ignoring case, bind
                    // each of their members to this selection.
                    if (var.getDimension().equalsIgnoreCase(ds2.getName())) {
                        Iterator iter = var.getSelections().iterator();
                        while (iter.hasNext()) {
                            ((Member)iter.next()).setDimSelection(ds2);
                        }
                    }
                    ++j;
                }
            }
            ++i;
        }
    }

    public boolean addItem(String alias, String databaseID, String dimension, List items) {
        PersonalVariablesSettings pvSetting = new PersonalVariablesSettings();
        pvSetting.setDimension(dimension);
        pvSetting.setDatabaseID(databaseID);
        pvSetting.addSelections(items);
        pvSetting.setName(alias);
        return this.addOrReplace(pvSetting);
    }

    /**
     * Always returns true; a name already present is replaced, otherwise the setting is appended.
     */
    public boolean addOrReplace(PersonalVariablesSettings pvSetting) {
        if (this.containsName(pvSetting.getName())) {
            this.replaceItem(pvSetting);
        } else {
            this.items.add(pvSetting);
        }
        return true;
    }

    /**
     * Removing first makes the recursive addOrReplace take the append branch, so the replacement
     * lands at the end of the list rather than at the old position.
     */
    private void replaceItem(PersonalVariablesSettings pvSetting) {
        this.removeByName(pvSetting.getName());
        this.addOrReplace(pvSetting);
    }

    public boolean removeByName(String name) {
        if (this.containsName(name)) {
            this.items.remove(this.findByName(name));
            return true;
        }
        return false;
    }

    public boolean removeItem(PersonalVariablesSettings pvSetting) {
        return this.removeByName(pvSetting.getName());
    }

    /**
     * Returns a new list, empty when nothing matches; the ID comparison ignores case.
     */
    public List getItemsByGroup(String guid) {
        List list = new LinkedList();
        int i = 0;
        while (i < this.items.size()) {
            if (((PersonalVariablesSettings)this.items.get(i)).getDatabaseID().equalsIgnoreCase(guid)) {
                list.add(this.items.get(i));
            }
            ++i;
        }
        return list;
    }

    /**
     * Builds one node per setting of the given database whose dimension matches the selection,
     * with its members as children; the node starts unchecked and is checked when the selection
     * already has a personal variable of the same name.
     */
    public List buildTreeNodes(String databaseID, DimensionSelection dimSelection) {
        List list = new LinkedList();
        List items = this.getItemsByGroup(databaseID);
        int i = 0;
        while (i < items.size()) {
            HYABaseNode dbTreeNode;
            PersonalVariablesSettings var = (PersonalVariablesSettings)items.get(i);
            if (dimSelection.getName().equalsIgnoreCase(var.getDimension())) {
                dbTreeNode = new HYABaseNode(var, var.getName(), 16);
                this.addChildNodes(dbTreeNode, var);
                dbTreeNode.setChecked(false);
                int j = 0;
                while (j < dimSelection.getPersonalVariableCount()) {
                    FilterValue fv = (FilterValue)dimSelection.getPersonalVariables().get(j);
                    if (var.getName().equalsIgnoreCase(fv.getVariableName())) {
                        dbTreeNode.setChecked(true);
                        break;
                    }
                    ++j;
                }
                list.add(dbTreeNode);
            }
            ++i;
        }
        return list;
    }

    /**
     * Child nodes are leaves that can be neither checked nor selected.
     */
    public void addChildNodes(HYABaseNode parent, PersonalVariablesSettings file) {
        List list = file.getSelections();
        int i = 0;
        while (i < list.size()) {
            Member mem = (Member)list.get(i);
            HYABaseNode fileParentNode = new HYABaseNode(mem, mem.getName(), 14);
            fileParentNode.setCheckable(false);
            fileParentNode.setAllowsChildren(false);
            fileParentNode.setSelectable(false);
            parent.add(fileParentNode);
            ++i;
        }
    }

    /**
     * Returns the first setting whose name equals the argument ignoring case, or null when none
     * does.
     */
    public PersonalVariablesSettings findByName(String name) {
        PersonalVariablesSettings match = null;
        int i = 0;
        while (i < this.items.size()) {
            if (((PersonalVariablesSettings)this.items.get(i)).getName().equalsIgnoreCase(name)) {
                match = (PersonalVariablesSettings)this.items.get(i);
                break;
            }
            ++i;
        }
        return match;
    }

    public boolean containsName(String name) {
        PersonalVariablesSettings pvSetting = this.findByName(name);
        return pvSetting != null;
    }
}
