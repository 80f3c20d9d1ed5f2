/*
 * Holds the state of a combo box that steps down an OLAP dimension: the report and data source to
 * query, the dimension selection name, the top member and a chain of selected members, plus depth
 * and orientation settings. The plain setters only store values, and updateDisplay asks an
 * attached peer to redraw. getMembersForLevel resolves the children of the member just above a
 * given level. selectMember either rebuilds the chain below a newly chosen member or, when that
 * member fills the last slot, writes it into the data source's dimension selection and reloads
 * data.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.peers.HYApMultiLevelComboBoxSubscription;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.ArrayList;
import java.util.List;

/**
 * HYAmMultiLevelComboBoxSubscription.java
 * 
 * HYA specific implementation of a Multi level combobox headder
 * 
 *  
 ***********************************************************************************************************************
 * @see com.brinera.analyzer.gui.managers.IHYAMultiLevelComboBoxSubscription
*/

public class HYAmMultiLevelComboBoxSubscription extends HYAmImagePanel implements IHYAMultiLevelComboBoxSubscription 
{
	protected String dimensionSelectionName = null;
	protected String dataSourceName = null;
	protected HYACSReport csReport = null;
	
	/**
	 * selectMember places a member of level L at index topMember.getLevel() - L - 1 of
	 * selectedMembers. Several methods index that array without a null check, so it must be set
	 * before they run.
	 */
	protected HYAOLAPMember topMember = null;
	protected HYAOLAPMember[] selectedMembers = null;
	
	/**
	 * depth caps how many levels selectMember loads below a chosen member; -1 lifts the cap, so
	 * the member's own level is used instead.
	 */
	protected int depth = 3;
	protected int orientation = 1;
	

	public HYAmMultiLevelComboBoxSubscription()
	{
		super();
		this.peer = null;
	}
	
	public HYAmMultiLevelComboBoxSubscription(IHYAGUIPeer peer)
	{
		this();
		setGUIPeer(peer);
	}
	
	/**
	 * These values are only stored here and are never forwarded to a peer.
	 */
	@Override
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	@Override
	public int getOrientation() {
		return orientation;
	}
	
	@Override
	public void setDepth(int depth) {
		this.depth = depth;
	}
	
	@Override
	public int getDepth() {
		return depth;
	}
	
	
	@Override
	public void setDimensionSelectionName(String name) {
		dimensionSelectionName = name;
	}
	
	@Override
	public String getDimensionSelectionName() {
		return dimensionSelectionName;
	}
	
	public void setDataSourceName(String name)
	{
		dataSourceName = name;
	}
	
	public String getDataSourceName()
	{
		return dataSourceName;
	}

	public void setCSReport(HYACSReport csReport)
	{
		this.csReport = csReport;
	}
	
	@Override
	public HYACSReport getCSReport()
	{
		return csReport;
	}
	
	
	@Override
	public void setTopMember(HYAOLAPMember member) {
		topMember = member;
	}
	
	@Override
	public HYAOLAPMember getTopMember() {
		return topMember;
	}
	
	
	@Override
	public HYAOLAPMember[] getSelectedMembers() {
		return selectedMembers;
	}
	public void setSelectedMembers(HYAOLAPMember[] selectedMembers) 
	{
		this.selectedMembers = selectedMembers;
	}
	
	/**
	 * Returns the length of the selected array, so it throws NullPointerException before
	 * setSelectedMembers has been called.
	 */
	@Override
	public int getNumLevels() {
		return getSelectedMembers().length;
	}
	
	/**
	 * The peer is cast to HYApMultiLevelComboBoxSubscription; with no peer, the call does nothing.
	 */
	@Override
	public void updateDisplay() {
		if(getGUIPeer() != null)
		{
			((HYApMultiLevelComboBoxSubscription)getGUIPeer()).updateDisplay();
		}
	}

	/**
	 * Level 0 lists the children of the top member, and level n lists the children of
	 * selectedMembers[n-1]; for example, level 2 resolves under selectedMembers[1]. As a side
	 * effect, the parent's selection mode is switched to msCHILDREN and left that way. A parent at
	 * level 0 or below, or a failed resolve, gives null rather than an empty list.
	 */
	@Override
	public List getMembersForLevel(int level) {
		HYAOLAPMember parentMember = getTopMember();
		if(level == 0)
		{
			parentMember = getTopMember();
		}
		else
		{
			parentMember = getSelectedMembers()[level-1];
		}
		
		parentMember.setSelMode(IHYAOLAPTypes.msCHILDREN);
		
		if(parentMember.getLevel()>0)
		{
			try 
			{
				
				return getCSReport().getDataSource(getDataSourceName()).resolveMember(null,parentMember, Boolean.FALSE); 
				
			} 
			catch (Exception e) 
			{
				e.printStackTrace(System.err);
			}
		}
			
		return null;
	}

	/**
	 * Compares the member's slot with the chain length. Example: with 3 members selected, the top
	 * at level 5 and a member at level 4, numLevelsToDelete is 3 - 1 = 2, so no earlier entries
	 * are kept, the member goes at index 0 and the levels below it are reloaded. A member at level
	 * 2 gives 3 - 3 = 0 and takes the last-slot branch instead.
	 */
	@Override
	public void selectMember(HYAOLAPMember member) 
	{
		int currNumLevels = getSelectedMembers().length;
		
		int numLevelsToDelete = currNumLevels - (getTopMember().getLevel() - member.getLevel());
		
		if(numLevelsToDelete != 0)
		{
			String dimSelectionName =  getDimensionSelectionName();
			
			// Deep copy of the data source's dimension selection via XML
			HYAOLAPDimSelection templateDimSelection = new HYAOLAPDimSelection();
			((HYAXMLBase)templateDimSelection).objectFromXML(((HYAXMLBase)getCSReport().getDataSource(getDataSourceName()).getDimSelection(dimSelectionName)).objectToXMLString());
			
			templateDimSelection.clearMembers();
						
			// Builds a fresh copy of the chosen member bound to the cleared template, so the first
			// msCHILDREN change does not touch the passed member.
			HYAOLAPMember parentMember = new HYAOLAPMember(member.getName(),
															member.getAlias(),
															templateDimSelection,
															member.getLevel());
			List newMembers = new ArrayList();
				
			// Keeps the entries above the member's slot. A negative numLevelsToDelete, which comes
			// from a member deeper than the current chain, keeps every entry and appends the
			// member after them.
			for(int i = 0; i<(currNumLevels - numLevelsToDelete -1); i++)
			{
				newMembers.add(getSelectedMembers()[i]);
			}

			newMembers.add(member);
						
			// With depth -1, Math.min would give -1 and load nothing, so the member's level is
			// used instead. For example, a level-4 member with depth 3 loads at most 3 more
			// entries.
			int maxDepthToLoad = Math.min(parentMember.getLevel(),getDepth());
			if(getDepth() == -1)
			{
				maxDepthToLoad = parentMember.getLevel();
			}
			
			for(int i = 0; i<maxDepthToLoad;i++)
			{
				try 
				{
					parentMember.setSelMode(IHYAOLAPTypes.msCHILDREN);
					//Here we need to do the resolve children s.t. we can get the members and get the member at the right depth
					if(parentMember.getLevel()>0)
					{
						List children = getCSReport().getDataSource(getDataSourceName()).resolveMember(null,parentMember, Boolean.FALSE);
						// Only the first child is followed at each step. If there are none,
						// parentMember stays the same and later iterations repeat the same query.
						if(children.size() >0)
						{
							parentMember = (HYAOLAPMember)children.get(0);
							newMembers.add(parentMember);
						}
					}
					
					
				} 
				catch (Exception e) 
				{
					e.printStackTrace(System.err);
					// The selection is left as it was rather than cut short at the failed level.
					return;
				}		
			}

			//Reset the array to the right number of members that comprize the list
			Object[] newListArray = newMembers.toArray();
			// toArray returns Object[], which cannot be cast to HYAOLAPMember[], so the elements
			// are copied into a typed array.
			HYAOLAPMember[] newArrray = new HYAOLAPMember[newListArray.length];
			System.arraycopy(newListArray, 0, newArrray, 0, newListArray.length);				
			
			// This branch replaces the selection array but neither changes the data source's
			// dimension selection nor calls loadData.
			setSelectedMembers(newArrray);
		}
		else
		{
			// The member fills the last slot: the live dimension selection is reduced to this
			// single member, and data is reloaded before the last array entry is overwritten.
			HYAOLAPDimSelection selectedDimension = getCSReport().getDataSource(getDataSourceName()).getDimSelection(getDimensionSelectionName());
			selectedDimension.clearMembers();
			// A selected member uses msMEMBER; members whose children are being resolved use msCHILDREN.
			member.setSelMode(IHYAOLAPTypes.msMEMBER);
			selectedDimension.addMember(member);
			try 
			{
				getCSReport().getDataSource(getDataSourceName()).loadData(null);
			} 
			catch (Exception e) 
			{
				// load failures are ignored
			}
			// The array is changed in place, so any caller that already holds the array from
			// getSelectedMembers sees the new member.
			getSelectedMembers()[getSelectedMembers().length-1] = member;
		}
	}
	

}
