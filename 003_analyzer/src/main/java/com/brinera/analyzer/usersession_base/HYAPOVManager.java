package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.usersettings.HYAPointOfView;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds point-of-view entries in one list. Lookups by name and by database ID ignore case. addPOV
 * keeps names unique under that rule.
 */
public class HYAPOVManager {
    List mPOVs = new LinkedList();
    String mXMLClassName;

    public HYAPOVManager(String xmlParserClass) {
        mXMLClassName = xmlParserClass;
    }

    public HYAPOVManager(String xmlParserClass, List povs) {
	// Whatever list setPOVs receives is stored itself, not a copy. Later adds and deletes change
	// the caller's list.
	this(xmlParserClass);
        setPOVs(povs);
    }

    /**
     * Sets the list of POVs held by the manager
     */
    public void setPOVs(List povs) {
        mPOVs = povs;
    }

    /**
     * Returns all of the POVs
     */
    public List getPOVs() {
        return mPOVs;
    }

    /**
     * Adds a POV to the manager 
     */
    public boolean addPOV(HYAPointOfView pov) {
        // A name that already exists, ignoring case, replaces the old entry. updatePOV deletes it
        // first, so the recursive addPOV then appends the new one at the end of the list.
        if (namedPOVExists(pov.getName())) {
            updatePOV(pov);
        } else {
            mPOVs.add(pov);
        }
        return true;
    }
    /**
     * Returns the list of unique dbIDs
     */
    public List getUniqueDatabaseIDs(){
        // Keeps the first spelling of each ID in order of first appearance. Example: "a", "A", "2"
        // gives ["a", "2"].
        List dbIDs = new LinkedList();
        boolean found = false;
        for (int i=0;i<mPOVs.size();i++){
            found = false;
            HYAPointOfView pov = (HYAPointOfView) mPOVs.get(i);
            for (int j=0;j<dbIDs.size();j++){
                if (pov.getDatabase().equalsIgnoreCase((String)dbIDs.get(j)))
                    found = true;
            }
            if (found == false)
                dbIDs.add(pov.getDatabase());
        }
        return dbIDs;
    }
    /**
     * Verifies that all POVS are still valid. If POVS are loaded from a file,
     * the database may not actually be connected
     */
    public void verifyPOVs(List dbs){
        // Removals are collected first and applied after the loop, so the list is not changed
        // while it is being indexed. With an empty dbs list, every POV is removed. A database ID
        // that is not an integer throws NumberFormatException out of this method.
        LinkedList deleteList = new LinkedList();
        boolean found = false;
        for (int i=0;i<mPOVs.size();i++){
            found = false;
            HYAPointOfView pov = (HYAPointOfView) mPOVs.get(i);
            for (int j=0;j<dbs.size();j++){
                if (((HYAOLAPDBConnection)dbs.get(j)).getID().intValue() == Integer.parseInt(pov.getDatabase())){
                    found = true;
                    break;
                }
            }
            if (found == false)
                deleteList.add(pov);
        }
        for (int i=0;i<deleteList.size();i++){
            deletePOV((HYAPointOfView)deleteList.get(i));
        }
    }
    /**
     * Adds a POV to the manager 
     */
    public boolean addPOV(String name, String dbID, boolean isActive, String xmlDefinition) {
        HYAPointOfView pov = new HYAPointOfView(mXMLClassName);
        pov.setActive(isActive);
        pov.setDatabase(dbID);
        pov.setDefinition(xmlDefinition);
        pov.setName(name);

        return addPOV(pov);
    }

    /**
     * Replaces the existing POV of the same name with the given one
     */
    private void updatePOV(HYAPointOfView pov) {
        // Deleting first makes namedPOVExists false, so the addPOV that follows appends instead of
        // recursing again.
        deletePOV(pov.getName());
        addPOV(pov);
    }
    
    /**
     * Deletes a POV from the manager 
     */
    public boolean deletePOV(String povName) {
        if (namedPOVExists(povName)) {
            mPOVs.remove(getPOVByName(povName));
            return true;
        } else
            return false;
    }

    /**
     * Deletes a POV from the manager 
     */
    public boolean deletePOV(HYAPointOfView pov) {
        return deletePOV(pov.getName());
    }

    /**
     * Deletes all POV's related to a database. Used when the database is 
     * disconnected.
     */
    public boolean deleteAllPOVsforDatabase(String dbID){
        // Returns false only when no POV has this database ID, ignoring case.
        List deleteList = getPOVListforDatabase(dbID);
        if (deleteList.size() > 0){
            for (int i=0;i<deleteList.size();i++)
                mPOVs.remove(deleteList.get(i));
            return true;
        }
        return false;
    }

    /**
     * Returns a list of povs related to a given database
     */
    public List getPOVListforDatabase(String dbID){
        List povs = new LinkedList();
        for (int i=0;i<mPOVs.size();i++){
            if (((HYAPointOfView)mPOVs.get(i)).getDatabase().equalsIgnoreCase(dbID))
                povs.add(mPOVs.get(i));
        }
        return povs;
    }

    /**
     * Returns the active POV for a given database. Can return null.
     */
    public HYAPointOfView getActivePOVforDatabase(String dbID){
        // The first active POV in list order wins. Returns null when the database has no POVs or
        // none of them is active.
        List povs = getPOVListforDatabase(dbID);
        HYAPointOfView activePOV = null;
        if (povs.size() == 0)
            return null;
        for (int i=0;i<povs.size();i++){
            if (((HYAPointOfView)povs.get(i)).isActive()){
                activePOV = (HYAPointOfView)povs.get(i);
                break;
            }
        }
        return activePOV;
    }

    /**
     * Returns the active POV definition for a given database or null
     */
    public String getActivePOVDefinition(String dbID){
        HYAPointOfView pov = getActivePOVforDatabase(dbID);
        if (pov != null)
            return pov.getDefinition();
        else
            return null;
    }

    /**
     * Applies the current POV to a given dimSet. Used when a report is opened and the
     * POV changes.
     */
    public void applyPOVToDimSet(String dbID, HYAOLAPDimSet set, boolean keepAxes){
        List dims = set.getDimSelections();
        //construct the pov set
        HYAOLAPDimSet povSet = new HYAOLAPDimSet(mXMLClassName);
        // Returns early and leaves the set unchanged whenever the active definition does not load.
        if (!((HYAXMLBase) povSet).objectFromXML(getActivePOVDefinition(dbID))) return;
        
        for (int i=0;i<dims.size();i++){
            HYAOLAPDimSelection fromDim = (HYAOLAPDimSelection)dims.get(i);
            // Dimensions that are absent from the POV are left as they are.
            HYAOLAPDimSelection povDim = povSet.getDimSelection(fromDim.getName());
            if (povDim == null)
                continue;
            // A POV dimension with no members keeps the report's selection. Otherwise members and
            // personal vars are both cleared and replaced with the POV's.
            if (povDim.getAllMemberCount().intValue() > 0){
                fromDim.clearPVList();
                fromDim.clearMembers();
                List mems = povDim.getMembers();
                for (int j=0;j<mems.size();j++){
                    fromDim.addMember((HYAOLAPMember)mems.get(j));
                }
                List pvs = povDim.getPVList();
                for (int j=0;j<pvs.size();j++){
                    fromDim.addPV((HYAOLAPPersonalVar)pvs.get(j));
                }
            }
            // Runs even when the POV dimension had no members, so only the axis may change.
            if (keepAxes)
                fromDim.setAxis(povDim.getAxis());
        }
    }

    /**
     * Returns a POV by name
     */
    public HYAPointOfView getPOVByName(String name){
        // Returns the first match ignoring case, or null.
        HYAPointOfView returnPOV = null;
        for (int i=0;i<mPOVs.size();i++)
            if (((HYAPointOfView)mPOVs.get(i)).getName().equalsIgnoreCase(name)) {
                returnPOV = (HYAPointOfView)mPOVs.get(i);
                break;
            }
        return returnPOV;
    }

    /**
     * Returns true if a POV with the name exists, returns false otherwise.
     */
    public boolean namedPOVExists(String name) {
        return ((getPOVByName(name) != null) ? true : false);
    }
    
    public boolean activePOVExists(String dbID){
        return ((getActivePOVforDatabase(dbID) != null) ? true : false);
    }
}
