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
 * <p>
 * Description: Utility class to maintain Points of View
 * 
 * </p>
 * 
 */

public class HYAPOVManager {
	
	/**
	 * setPOVs stores the caller's list itself, so the manager and the caller edit the same list.
	 */
	List 							mPOVs 		= new LinkedList();
	String 							mXMLClassName;					

	/**
	 * creates and inits a manager (empty) object
	 */
	public HYAPOVManager(){
	}
	
	/**
	 * creates and inits a manager (filled) object
	 * 
	 */
	public HYAPOVManager(List povList) {
		this();
		setPOVs(povList);
	}
	
	/**
	 * @param povList The mPOVs to set.
	 */
	public void setPOVs(List povList) {
		this.mPOVs = povList;
	}
	
	/**
	 * @return Returns the mPOVs.
	 */
	public List getPOVs() {
		return mPOVs;
	}
	
	/**
	 * Adds a POV to the internal POV-list, replacing a POV with the same name
	 * @param aPOV
	 * @return always true
	 */
	public boolean addPOV(HYAPointOfView aPOV) {
		// Names are compared case-insensitively, so "Q1" replaces "q1".
		if (namedPOVExists(aPOV.getName())) {
			// Replacing removes the old entry and appends the new one, so the POV moves to the end
			// of the list.
			updatePOV(aPOV);
		} else {
			mPOVs.add(aPOV);
		}
		return(true);
	}
	
	/**
	 * Returns all database IDs for which currently POVs exist, without duplicates
	 * @return List of database IDs
	 */
	public List getUniqueDatabaseIDs(){
		List uniqueDBs= new LinkedList();
		boolean found=false;
		// Keeps the first spelling of each database ID, in order of first appearance. "ABC" and
		// "abc" count as one.
		for (int g=0;g<mPOVs.size();g++) {
			HYAPointOfView currPOV=(HYAPointOfView)mPOVs.get(g);
			found=false;
			for (int i=0;i<uniqueDBs.size();i++) {
				if (currPOV.getDatabase().equalsIgnoreCase((String)uniqueDBs.get(i))) {
					found=true;
				}
			}
			if (!found) {
				uniqueDBs.add(currPOV.getDatabase());
			}
		}
		return(uniqueDBs);
	}
	
	/**
	 * Removes all POVs whose database is not among the given connections
	 * @param olapConnectionList List of HYAOLAPDBConnection objects
	 */
	public void verifyPOVs(List olapConnectionList){
		List povsToDelete=new LinkedList();
		boolean found;
		for (int i=0;i<mPOVs.size();i++){
			found=false;
			HYAPointOfView currPOV=(HYAPointOfView)mPOVs.get(i);
			for (int h=0;h<olapConnectionList.size();h++){
				// The stored database must be a decimal integer. Otherwise parseInt throws, and
				// the exception leaves this method with nothing deleted.
				if (((HYAOLAPDBConnection)olapConnectionList.get(h)).getID().intValue()==Integer.parseInt(currPOV.getDatabase())){
					found=true;
					break;
				}
			}
			if (!found){
				povsToDelete.add(currPOV);
			}
		}
		// Deletion happens after the scan so the index loop over mPOVs is not shifted while it
		// runs.
		for (int i=0;i<povsToDelete.size();i++){
			deletePOV((HYAPointOfView)povsToDelete.get(i));
		}
	}
	/**
	 * Used to add a POV BY argument
	 * @param name
	 * @param database
	 * @param active
	 * @param definition
	 * @return always true
	 */
	public boolean addPOV(String name, String database, boolean active, String definition) {
		HYAPointOfView apov=new HYAPointOfView();
		apov.setActive(active);
		apov.setDatabase(database);
		apov.setDefinition(definition);
		apov.setName(name);
		return(addPOV(apov));
	}
	
	/**
	 * Updates an existing POV
	 * @param aPOV
	 */
	private void updatePOV(HYAPointOfView aPOV){
		// Deleting first means the following addPOV finds no match and appends, so the recursion
		// stops after one step.
		deletePOV(aPOV.getName());
		addPOV(aPOV);
	}
	
	
	/**
	 * The POV with name pvName (if it exists) will be removed from the internal list
	 * @return	success-flag
	 */
	public boolean deletePOV(String pvName) {
		if (namedPOVExists(pvName)) {
			mPOVs.remove(getPOVByName(pvName));
			return(true);
		}
		return(false);
	}
	
	/**
	 * The POV with the name of aPOV (if it exists) will be removed from the internal list
	 * @return	success-flag
	 */
	public boolean deletePOV(HYAPointOfView aPOV) {
		return(deletePOV(aPOV.getName()));
	}
	
	/**
	 * Removes all POVs that belong to a database
	 * @param databaseID
	 * @return true if any POV was removed
	 */
	public boolean deleteAllPOVsforDatabase(String databaseID) {
		List povsToDelete=getPOVListforDatabase(databaseID);
		int numberOfPovs=povsToDelete.size();
		if (numberOfPovs>0) {
			for (int i=0;i<povsToDelete.size();i++) {
				// Removes each object found by the case-insensitive database match.
				mPOVs.remove(povsToDelete.get(i));
			}
			return(true);
		}
		return(false);
	}
	
	/**
	 * Returns all POVs that exist for a given databaseID
	 * @param databaseID
	 * @return List of HYAPointOfView objects
	 */
	public List getPOVListforDatabase(String databaseID) {
		List resultPOVList=new LinkedList();
		for (int i=0;i<mPOVs.size();i++) {
			if (((HYAPointOfView)mPOVs.get(i)).getDatabase().equalsIgnoreCase(databaseID)) {
				resultPOVList.add(mPOVs.get(i));
			}
		}
		return(resultPOVList);
	}
	
	/**
	 * Returns the active POV for a given databaseID
	 * @param databaseID
	 * @return the active HYAPointOfView, or null if there is none
	 */
	public HYAPointOfView getActivePOVforDatabase(String databaseID) {
		List resultPOVList=getPOVListforDatabase(databaseID);
		HYAPointOfView activePOV=null;
		if (resultPOVList.size()==0) {
			return(null);
		}
		for (int i=0;i<resultPOVList.size();i++) {
			// If several POVs for the database are active, the first in list order wins.
			if (((HYAPointOfView)resultPOVList.get(i)).isActive()) {
				activePOV=(HYAPointOfView)resultPOVList.get(i);
				break;
			}
		}
		return(activePOV);
	}

	/**
	 * Returns and XML-String that defines the active POV for the given database ID. Returns null if
	 * no POV available
	 * @param databaseID
	 * @return the POV definition or null
	 */
	public String getActivePOVDefinition(String databaseID) {
		HYAPointOfView activePOV=getActivePOVforDatabase(databaseID);
		if (activePOV!=null) {
			return(activePOV.getDefinition());
		} else {
			return(null);
		}
	}

	/**
	 * Applies the active POV to a given dimset. For each dimension that is also part of the
	 * POV, its members and PVs are replaced by those of the POV (if the POV holds any members),
	 * and its axis is set if setAxisAlso is true.
	 * @param dimSelSet Dimensionselectionset 
	 * @param setAxisAlso true if axis should be set as well
	 */
	public void applyPOVToDimSet(String databaseID, HYAOLAPDimSet dimSelSet, boolean setAxisAlso) {

		List dimsList=dimSelSet.getDimSelections();
		HYAOLAPDimSelection currDim, initialDim;
		HYAOLAPDimSet povDimSet=new HYAOLAPDimSet();
		String povDefinition=getActivePOVDefinition(databaseID);
		// Leaves dimSelSet unchanged when the active definition can't be parsed.
		boolean objectOK=povDimSet.objectFromXML(povDefinition);
		if (!objectOK) {
			return;
		}
		// Now apply the POV object (cube dimselection) to the matching dimensions of the given dimselection-set
		for (int i=0;i<dimsList.size();i++){
			initialDim=(HYAOLAPDimSelection)dimsList.get(i);
			// Only dimensions present in both sets are touched. Dimensions that exist only in the
			// POV are ignored.
			currDim=povDimSet.getDimSelection(initialDim.getName());
			if (currDim!=null) {
				// apply selection
				if (currDim.getAllMemberCount().intValue()>0){
					initialDim.clearPVList();
					initialDim.clearMembers();
					List currDimMembers=currDim.getMembers();
					for (int h=0;h<currDimMembers.size();h++) {
						initialDim.addMember((HYAOLAPMember)currDimMembers.get(h));
					}
					List pvList=currDim.getPVList();
					for (int w=0;w<pvList.size();w++) {
						initialDim.addPV((HYAOLAPPersonalVar)pvList.get(w));
					}
				}
				// apply axis
				if (setAxisAlso) {
					// The axis is applied even when the member selection was skipped.
					initialDim.setAxis(currDim.getAxis());
				}
			}
		}
	}
	

	/**
	 * Returns the Point of View by name
	 * @param name
	 * @return the POV, or null if not found
	 */
	public HYAPointOfView getPOVByName(String name) {
		HYAPointOfView aPOV=null;
		for (int i=0;i<mPOVs.size();i++) {
			// Case-insensitive, first match. Every entry must have a non-null name.
			if (((HYAPointOfView)mPOVs.get(i)).getName().equalsIgnoreCase(name)) {
				aPOV=(HYAPointOfView)mPOVs.get(i);
				break;
			}
		}
		return(aPOV);
	}
	
	/**
	 * check if a POV with name pvName is already defines
	 * @param pvName
	 * @return	true if yes, false if not
	 */
	public boolean namedPOVExists(String pvName) {
		if (getPOVByName(pvName)!=null) {
			return(true);
		} else {
			return(false);
		}
	}

	/**
	 * check if an active POV already exist for a certain database
	 * @param databaseID
	 * @return	true if yes, false if not
	 */
	public boolean activePOVExists(String databaseID) {
		if (getActivePOVforDatabase(databaseID)!=null) {
			return(true);
		} else {
			return(false);
		}
	}

	
}
