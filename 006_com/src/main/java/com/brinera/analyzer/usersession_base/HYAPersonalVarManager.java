package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.gui.HYABaseNode;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPersonalVar;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYAPersonalVar;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAPersonalVarManager {

    /**
     * setPVs stores the caller's list itself, so changes here show up in that list.
     */
    List mPVs = new LinkedList();
    String mXMLClassName;

    /**
     * creates and inits a manager (empty) object
     */
    public HYAPersonalVarManager() {
    }

    /**
     * creates and inits a manager (filled) object
     * 
     */
    public HYAPersonalVarManager(List pvList) {
        this();
        setPVs(pvList);
    }

    /**
     * The manager works directly on whatever list getPersonalVars returns. It is not a detached
     * copy.
     */
    public static HYAPersonalVarManager getManager(HYAUserProps props) {
        return new HYAPersonalVarManager(props.getUserSettings()
                .getPersonalVars());
    }

    /**
     * @param pvList
     *            The mPVs to set.
     */
    public void setPVs(List pvList) {
        this.mPVs = pvList;
    }

    /**
     * @return Returns the mPVs.
     */
    public List getPVs() {
        return mPVs;
    }

    public List getUniqueDatabaseIDs() {
        List uniqueDBs = new LinkedList();
        HYAPersonalVar currPV;
        boolean celladded = false;
        // Same case-insensitive deduplication as for POVs: first spelling kept, in order of first
        // appearance.
        for (int g = 0; g < mPVs.size(); g++) {
            currPV = (HYAPersonalVar) mPVs.get(g);
            celladded = false;
            for (int i = 0; i < uniqueDBs.size(); i++) {
                if (currPV.getDatabase().equalsIgnoreCase(
                        (String) uniqueDBs.get(i))) {
                    celladded = true;
                }
            }
            if (!celladded) {
                uniqueDBs.add(currPV.getDatabase());
            }
        }
        return (uniqueDBs);
    }

    public void verifyPVs(List olapConnectionList) {
        List pvsToDelete = new LinkedList();
        boolean found;
        HYAPersonalVar currPV;
        for (int i = 0; i < mPVs.size(); i++) {
            found = false;
            currPV = (HYAPersonalVar) mPVs.get(i);
            for (int h = 0; h < olapConnectionList.size(); h++) {
                int connectionID = ((HYAOLAPDBConnection) olapConnectionList.get(h))
                        .getID().intValue();
                // A database value that is not a number, or is null, throws here. The throw is
                // caught and counts as no match, so such a PV is deleted below.
                try {
                    if (connectionID == Integer.valueOf(
                            currPV.getDatabase()).intValue()) {
                        found = true;
                        break;
                    }
                } catch (Exception e) {
                    // $PMD-IGNORE
                }// if DB reference invalid just continue
            }
            if (!found)
                pvsToDelete.add(currPV);
        }
        // Removal is deferred until the scan ends so the index loop over mPVs stays valid.
        for (int i = 0; i < pvsToDelete.size(); i++) {
            deletePV((HYAPersonalVar) pvsToDelete.get(i));
        }
    }

    /**
     * Update all PV definiton from the OLAP Model PV list and apply them to the
     * associated dimension selection.
     * 
     * @param ds
     *            the data source to do the update for
     */
    public void refreshPVs(HYACSDataSource ds) {
        // The connection ID is matched as its decimal string, e.g. ID 7 gives "7", against each
        // PV's database string.
        List userPVsForDB = getPVListforDatabase(String.valueOf(ds
                .getConnection().getID().intValue()));
        HYAOLAPDimSelection currDimSel;
        HYAPersonalVar currPV;
        HYAOLAPPersonalVar olapPV;
        HYAOLAPMember currMember;
        List olapPVs;

        for (int j = 0; j < ds.getDimSelections().size(); j++) {
            currDimSel = (HYAOLAPDimSelection) ds.getDimSelections().get(j);
            // add the user's definition for each olap PV that exists as a user PV
            olapPVs = currDimSel.getPVList();
            if (olapPVs != null) {
                // olapPVs.size() is re-read on every pass, so entries appended by addPV during
                // this loop are also visited.
                for (int i = 0; i < olapPVs.size(); i++) {
                    olapPV = (HYAOLAPPersonalVar) olapPVs.get(i);
                    if (namedPVExists(olapPV.getName())) {
                            // Adds the user's own definition, looked up by the case-insensitive
                            // name of the OLAP PV.
                            currDimSel.addPV(this.getPVByName(
                                    olapPV.getName()).getOLAPPV());
                    }
                }
            }

            // set member references correctly
            if (userPVsForDB != null) {
                for (int i = 0; i < userPVsForDB.size(); i++) {
                    currPV = (HYAPersonalVar) userPVsForDB.get(i);
                    // Points every member of a user PV at the dimension selection whose name
                    // matches, case-insensitively.
                    if (currPV.getDimension().equalsIgnoreCase(
                            currDimSel.getName())) {
                        for (Iterator i2 = currPV.getMembers().iterator(); i2
                                .hasNext();) {
                            currMember = (HYAOLAPMember) i2.next();
                            currMember.setDimSelection(currDimSel);
                        }
                    }
                }
            }
        }

    }

    //
    // PV (Personal Vars) specifics
    //

    /**
     * Will add a personal variable to the configuration. If the variable
     * already exists, it will be replaced
     * 
     * @param name
     *            the variable
     * @param dbID
     *            the database the variable belongs to
     * @param dim
     *            the dimension the variable belongs to
     * @param members
     *            the content of the variable
     */
    public boolean addPV(String name, String dbID, String dim, List members) {
        // Goes through addPV(HYAPersonalVar), so an existing PV with the same name is replaced.
        HYAPersonalVar pv = new HYAPersonalVar();
        pv.setDimension(dim);
        pv.setDatabase(dbID);
        pv.setMembers(members);
        pv.setName(name);
        return (addPV(pv));
    }

    /**
     * Adds a PV to the internal PV-list
     * 
     * @param aPV
     * @return always true
     */
    public boolean addPV(HYAPersonalVar aPV) {
        // Replacing moves the PV to the end of the list.
        if (namedPVExists(aPV.getName())) {
            updatePV(aPV);
        } else {
            mPVs.add(aPV);
        }
        return (true);
    }

    /**
     * Updates an existing PV
     * 
     * @param aPV
     */
    private void updatePV(HYAPersonalVar aPV) {
        // Deleting first makes the following addPV append instead of recursing again.
        deletePV(aPV.getName());
        addPV(aPV);
    }

    /**
     * The PV with name pvName (if it exists) will be removed from internal
     * list
     * 
     * @return success-flag
     */
    public boolean deletePV(String pvName) {
        if (namedPVExists(pvName)) {
            mPVs.remove(getPVByName(pvName));
            return (true);
        }
        return (false);
    }

    /**
     * The PV with the name of aPV (if it exists) will be removed from internal
     * list
     * 
     * @return success-flag
     */
    public boolean deletePV(HYAPersonalVar aPV) {
        return (deletePV(aPV.getName()));
    }

    /**
     * Removes all PVs from collection that belong to a database
     * 
     * @param databaseID
     * @return true if any PV was removed
     */
    public boolean deleteAllPVsforDatabase(String databaseID) {
        // Empty result means nothing is removed and false is returned.
        List povsToDelete = getPVListforDatabase(databaseID);
        int numberOfPovs = povsToDelete.size();
        if (numberOfPovs > 0) {
            for (int i = 0; i < povsToDelete.size(); i++) {
                mPVs.remove(povsToDelete.get(i));
            }
            return (true);
        }
        return (false);
    }

    /**
     * Returns all PVs that exist for a given databaseID
     * 
     * @param databaseID
     * @return List of HYAPersonalVar objects
     */
    public List getPVListforDatabase(String databaseID) {
        List resultPVList = new LinkedList();
        for (int i = 0; i < mPVs.size(); i++) {
            if (((HYAPersonalVar) mPVs.get(i)).getDatabase().equalsIgnoreCase(
                    databaseID)) {
                resultPVList.add(mPVs.get(i));
            }
        }
        return (resultPVList);
    }

    /**
     * Builds a list of nodes for the PVs of the given database that belong to
     * the dimension of ds, each with its members as children. A node is
     * selected if its PV is contained in the PV list of ds.
     * 
     * @param aDatabaseID
     *            the database ID
     * @param ds
     *            the dimension selection
     * 
     * @return List of PV nodes
     */
    public List buildSelectedPVNodes(String aDatabaseID, HYAOLAPDimSelection ds) {
        List dimNodes = new LinkedList();
        HYAPersonalVar currentPV;
        HYABaseNode currentNode;
        List currPVs = getPVListforDatabase(aDatabaseID);

        for (int z = 0; z < currPVs.size(); z++) {
            currentPV = (HYAPersonalVar) currPVs.get(z);
            // Only PVs whose dimension matches ds by name, ignoring case, get a node.
            if (ds.getName().equalsIgnoreCase(currentPV.getDimension())) {
                currentNode = new HYABaseNode(currentPV, currentPV.getName(),
                        16);
                addPVDefinition(currentNode, currentPV);
                // A node starts unselected. It is selected only if ds already holds a PV of the
                // same name, ignoring case.
                currentNode.setSelected(false);
                // Bounded by getPVCount while indexing getPVList, so the two must agree in size.
                for (int h = 0; h < ds.getPVCount().intValue(); h++) {
                    HYAOLAPPersonalVar olapVar = (HYAOLAPPersonalVar) ds
                            .getPVList().get(h);
                    if (currentPV.getName().equalsIgnoreCase(olapVar.getName())) {
                        currentNode.setSelected(true);
                        break;
                    }
                }
                dimNodes.add(currentNode);
            }
        }
        return (dimNodes);
    }

    /**
     * Subroutine of "buildSelectedPVNodes" adds the members of the PV as
     * children to the given parent.
     * 
     * @param parent
     * @param userPV
     */
    public void addPVDefinition(HYABaseNode parent, HYAPersonalVar userPV) {
        HYABaseNode pvDefinitionNode;
        HYAOLAPMember pvElement;
        List currentMembers = userPV.getMembers();
        for (int y = 0; y < currentMembers.size(); y++) {
            pvElement = (HYAOLAPMember) currentMembers.get(y);
            pvDefinitionNode = new HYABaseNode(pvElement, pvElement.getName(),
                    14);
            // Member nodes are display-only leaves without an icon. Only the PV node itself can be
            // selected.
            pvDefinitionNode.setSelectable(false);
            pvDefinitionNode.setAllowsChildren(false);
            pvDefinitionNode.setIconAllowed(false);
            parent.add(pvDefinitionNode);
        }
    }

    /**
     * Returns the PV by name
     * 
     * @param name
     * @return the PV, or null if not found
     */
    public HYAPersonalVar getPVByName(String name) {
        HYAPersonalVar aPV = null;
        for (int i = 0; i < mPVs.size(); i++) {
            if (((HYAPersonalVar) mPVs.get(i)).getName().equalsIgnoreCase(name)) {
                aPV = (HYAPersonalVar) mPVs.get(i);
                break;
            }
        }
        return (aPV);
    }

    /**
     * check if a PV with name pvName is already defines
     * 
     * @param pvName
     * @return true if yes, false if not
     */
    public boolean namedPVExists(String pvName) {
        if (getPVByName(pvName) != null) {
            return (true);
        } else {
            return (false);
        }
    }

}
