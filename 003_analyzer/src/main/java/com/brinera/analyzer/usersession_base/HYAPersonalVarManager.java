package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Holds personal vars in one list. Names are unique ignoring case through addPV, and lookups by
 * name or database ID ignore case.
 */
public class HYAPersonalVarManager {
    List mPVs = new LinkedList();
    String mXMLClassName;

    public HYAPersonalVarManager(String xmlParserClass) {
        mXMLClassName = xmlParserClass;
    }

    public HYAPersonalVarManager(String xmlParserClass, List pvs) {
	this(xmlParserClass);
        setPVs(pvs);
    }

    /**
     * Returns a PV manager built from the personal vars in the user settings
     */
    public static HYAPersonalVarManager getManager(String xmlParserClass, HYAUserProps props) {
        // The manager stores whatever list getPersonalVars returns and does not copy it here.
        // Edits made through the manager go to that list.
        HYAPersonalVarManager mgr = new HYAPersonalVarManager(xmlParserClass, props.getUserSettings().getPersonalVars());
        return mgr;
    }
    
    /**
     * Sets the list of PVs held by the manager
     */
    public void setPVs(List pvs) {
        mPVs = pvs;
    }

    public List getPVs() {
        return mPVs;
    }

    /**
     * Returns the list of unique dbIDs
     */
    public List getUniqueDatabaseIDs(){
        List dbIDs = new LinkedList();
        boolean found = false;
        for (int i=0;i<mPVs.size();i++){
            found = false;
            HYAPersonalVar pv = (HYAPersonalVar) mPVs.get(i);
            for (int j=0;j<dbIDs.size();j++){
                if (pv.getDatabase().equalsIgnoreCase((String)dbIDs.get(j)))
                    found = true;
            }
            if (found == false)
                dbIDs.add(pv.getDatabase());
        }
        return dbIDs;
    }
    /**
     * Verifies that all PVs are still valid. If PVs are loaded from a file,
     * the database may not actually be connected
     */
    public void verifyPVs(List dbs){
        // Removals are collected first and applied after the loop. A database ID that is not an
        // integer is caught per connection, so that PV counts as not found and is removed.
        LinkedList deleteList = new LinkedList();
        boolean found = false;
        for (int i=0;i<mPVs.size();i++){
            found = false;
            HYAPersonalVar pv = (HYAPersonalVar) mPVs.get(i);
            for (int j=0;j<dbs.size();j++){
                HYAOLAPDBConnection dbConn = (HYAOLAPDBConnection)dbs.get(j);
                int dbID = dbConn.getID();
                try{
                    int pvDBID = Integer.valueOf(pv.getDatabase()).intValue();
                    if (dbID == pvDBID){
                        found = true;
                        break;
                    }
                }catch (Exception ex){}
                
            }
            if (found == false)
                deleteList.add(pv);
        }
        for (int i=0;i<deleteList.size();i++){
            deletePV((HYAPersonalVar)deleteList.get(i));
        }
    }   
    /**
     * Takes a data source (after a dimension set has been loaded into it), and
     * refreshes the PVs to reflect what is currently loaded into the temporary 
     * workspace (retrieved from OLAP)
     */
    public void refreshPVs(HYACSDataSource source){
        // For each personal var reported by OLAP for a dimension, the manager's stored definition
        // of the same name is added to that dimension. Names the manager does not know are
        // skipped, and a null PV list is skipped too.
        for (int i=0;i<source.getDimSelections().size();i++){
            HYAOLAPDimSelection dim = (HYAOLAPDimSelection)source.getDimSelections().get(i);
            List dimPVs = dim.getPVList(); //retrieved from olap
            Vector pvIncluded = new Vector();
            if (dimPVs != null)
                for (int j=0;j<dimPVs.size();j++){
                    HYAOLAPPersonalVar pv = (HYAOLAPPersonalVar)dimPVs.get(j);
                    if (namedPVExists(pv.getName())){
                        HYAPersonalVar thisPV = getPVByName(pv.getName());
                        dim.addPV(thisPV.getOLAPPV());
                    }
                }
        }
    }
    /**
     * Adds a PV to the manager, replacing one of the same name
     * @return always true
     */
    public boolean addPV(String name, String dbID, String dim, List mems) {
        HYAPersonalVar pv = new HYAPersonalVar(mXMLClassName);
        pv.setDimension(dim);
        pv.setDatabase(dbID);
        pv.setMembers(mems);
        pv.setName(name);

        return addPV(pv);
    }

    /**
     * Adds a PV to the manager, replacing one of the same name
     * @return always true
     */
    public boolean addPV(HYAPersonalVar pv) {
        // A name that already exists, ignoring case, replaces the old entry. The replacement is
        // appended at the end of the list.
        if (namedPVExists(pv.getName())) {
            updatePV(pv);
        } else {
            mPVs.add(pv);
        }
        return true;
    }

    /**
     * Replaces the existing PV of the same name with the given one
     */
    private void updatePV(HYAPersonalVar pv) {
        // Deleting first makes namedPVExists false, so the addPV that follows appends instead of
        // recursing again.
        deletePV(pv.getName());
        addPV(pv);
    }
    
    /**
     * Deletes a PV from the manager 
     */
    public boolean deletePV(String pvName) {
        if (namedPVExists(pvName)) {
            mPVs.remove(getPVByName(pvName));
            return true;
        } else
            return false;
    }

    /**
     * Deletes a PV from the manager 
     */
    public boolean deletePV(HYAPersonalVar pv) {
        return deletePV(pv.getName());
    }

    /**
     * Delete all of the PVs for a particular database.
     */
    public boolean deleteAllPVsforDatabase(String dbID){
        // Returns false only when no PV has this database ID, ignoring case.
        List deleteList = getPVListforDatabase(dbID);
        if (deleteList.size() > 0){
            for (int i=0;i<deleteList.size();i++)
                mPVs.remove(deleteList.get(i));
            return true;
        }
        return false;
    }
    /**
     * Returns all PVs for a particular database
     */
    public List getPVListforDatabase(String dbID){
        List pvs = new LinkedList();
        for (int i=0;i<mPVs.size();i++){
            if (((HYAPersonalVar)mPVs.get(i)).getDatabase().equalsIgnoreCase(dbID))
                pvs.add(mPVs.get(i));
        }
        return pvs;
    }
    
    /**
     * Builds a list of nodes used to create the PV tree
     */
    public List buildSelectedPVNodes(String dbID, HYAOLAPDimSelection dim){
        // Only PVs of this database whose dimension name matches the dimension's name, ignoring
        // case, become nodes. A node is preselected when the dimension already holds a PV of the
        // same name, ignoring case.
        List returnList = new LinkedList();
        List dbPVs = getPVListforDatabase(dbID);
        
        for (int i=0;i<dbPVs.size();i++){
            HYAPersonalVar pv = (HYAPersonalVar)dbPVs.get(i);
            if (dim.getName().equalsIgnoreCase(pv.getDimension())){
                HYABaseNode node = new HYABaseNode(pv, pv.getName(), 16);
                addPVDefinition(node, pv);
                node.setSelected(false);
                //see if it is in the dim, if so set to selected
                for (int j=0;j<dim.getPVCount().intValue();j++){
                    HYAOLAPPersonalVar dimPV = (HYAOLAPPersonalVar)dim.getPVList().get(j);
                    if (pv.getName().equalsIgnoreCase(dimPV.getName())){
                        node.setSelected(true);
                        break;
                    }
                }
                returnList.add(node);
            }
        }
        return returnList;
    }
    
    /**
     * Adds the PV's members as leaf child nodes of the given node
     */
    public void addPVDefinition(HYABaseNode node, HYAPersonalVar pv){
        // One leaf node per member, in the PV's member order.
        List mems = pv.getMembers();
        for (int i=0;i<mems.size();i++){
            HYAOLAPMember mem = (HYAOLAPMember)mems.get(i);
            HYABaseNode childNode = new HYABaseNode(mem, mem.getName(), 14);
            childNode.setAllowsChildren(false);
            node.add(childNode);
        }
    }
    /**
     * Returns a PV by name
     */
    public HYAPersonalVar getPVByName(String name){
        // Returns the first match ignoring case, or null.
        HYAPersonalVar returnPV = null;
        for (int i=0;i<mPVs.size();i++)
            if (((HYAPersonalVar)mPVs.get(i)).getName().equalsIgnoreCase(name)) {
                returnPV = (HYAPersonalVar)mPVs.get(i);
                break;
            }
        return returnPV;
    }

    /**
     * Returns true if a PV with the name exists, returns false otherwise.
     */
    public boolean namedPVExists(String name) {
        return ((getPVByName(name) != null) ? true : false);
    }
}
