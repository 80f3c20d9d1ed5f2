package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Wraps an HFM hierarchy and builds its level list lazily from the hierarchy's named groups.
 * Member lookups are not supported here and always return null.
 */
public class HYAOLAPHFMHierarchy extends HYAOLAPBase implements IHYAOLAPHierarchy {
	protected String m_strHierName;
	protected LinkedList	m_lLevelList;
	protected LinkedList	m_lMemberList;			// not used
	protected IAPMdHierarchy	m_ADMHier;	// HFM Hierarchy object
	protected HYAOLAPHFMDim		m_Dim;

	public HYAOLAPHFMHierarchy() {
		m_strHierName = "";
	}

	public void clear() {
		if (m_lLevelList != null)	{
			for (Iterator i = m_lLevelList.iterator(); i.hasNext();)	{
				HYAOLAPHFMLevel l = (HYAOLAPHFMLevel) i.next();
				l.destroy();
			}	// end for
			
			m_lLevelList.clear();
		}
		
		if (m_lMemberList != null)
		{
			for (Iterator i = m_lMemberList.iterator(); i.hasNext();)	{
				HYAOLAPMember mb = (HYAOLAPMember) i.next();
				mb.destroy();
			}	// end for
			
			m_lMemberList.clear();
		}
		// The emptied level list is kept, so levels are not reloaded after clear until setFrom
		// resets the list to null.
		m_ADMHier = null;
	}	// end of clear

	public void destroy() {
		clear();
		m_lLevelList = null;
		m_lMemberList = null;
		m_Dim = null;
	}	// end of destroy

	/**
	 * Returns the hierarchy name
	 * @return	String		Hierarchy name
	 */
	public String getName()	{
		return m_strHierName;
	}	// end of getName
	
	/**
	 * Builds the level list on first use. If loading fails, the error is logged and null is
	 * returned instead of a list.
	 */
	public List getLevelNames() {
		try	{
			if (m_lLevelList == null)
				populateLevelList();
			
			LinkedList l = new LinkedList();
			for (Iterator i = m_lLevelList.iterator(); i.hasNext(); ) {
				HYAOLAPHFMLevel level = (HYAOLAPHFMLevel) i.next();
				l.add(level.getName());
			}	// end for
			return l;
		}	// end try
		catch (Exception e)	{
			HYAUtil.logException(e);
		}	// end catch
		return null;
	}	// end getLevelNames

	/**
	 * Returns the cached list itself, so changes made by callers change this hierarchy's levels.
	 */
	public List getLevels() {
		try	{
			if (m_lLevelList == null)
				populateLevelList();
			return m_lLevelList;
		}	// end try
		catch (Exception e)	{
			HYAUtil.logException(e);
		}	// end catch
		return null;
	}	// end getLevels
	
	/**
	 * Level names match ignoring case, and the first match wins. Returns null when nothing matches
	 * or loading fails.
	 */
	public IHYAOLAPLevel getLevel(String levelName) {
		try	{
			if (m_lLevelList == null)
				populateLevelList();
			Iterator iter;
			for (iter = m_lLevelList.iterator(); iter.hasNext();) {
				HYAOLAPHFMLevel l = (HYAOLAPHFMLevel) iter.next();
				if (l.getName().equalsIgnoreCase(levelName))
					return l;
			}	// end for
		}	// end try
		catch (Exception e)	{
			HYAUtil.logException(e);
		}	// end catch
		return null;
	}	// end getLevel(String)
	
	public IHYAOLAPDim getMember(String strMemberName) {
		// disabled in HFM
		return null;
	}	// end getMember(String)
	
	public List getMemberNames() {
		// disabled in HFM
		return null;
	}	// end getMemberNames

	public List getMembers() {
		return null;
	}	// end getMembers
	
	/**
	 * Only an HYAOLAPHFMDim is accepted; any other type fails the cast and returns false.
	 */
	public Boolean setDim(IHYAOLAPDim dim) {
		try	{
			m_Dim = (HYAOLAPHFMDim)dim;
			return new Boolean(true);
		}	// end try
		catch (Exception e)	{
			HYAUtil.logException(e);
		}	// end catch
		return new Boolean(false);
	}	// end setDim(IHYAOLAPDim)
	
	public void setName(String strHierName)	{
		m_strHierName = strHierName;
	}	// end setName

	/**
	 * Resets both cached lists to null so levels are reloaded from the new hierarchy on the next
	 * access.
	 */
	public void setFrom (IAPMdHierarchy hier) {
		m_ADMHier = hier;
		IAPNamedObject nAdmHier = (IAPNamedObject) m_ADMHier;
		m_strHierName = nAdmHier.getName();
		m_lLevelList = null;
		m_lMemberList = null;
	}	// end setFrom

	protected IHYAOLAPLevel convertLevel(IAPMdNamedGroup ag) {
		HYAOLAPHFMLevel level = new HYAOLAPHFMLevel();
		level.setFrom (ag);
		return level;
	}	// end of convertLevel
	
	/**
	 * The new list is assigned before iterating. If iteration throws, the list is reset to null,
	 * so the getters try again instead of returning a partial list.
	 */
	public void populateLevelList() throws Exception {
		IAPMdNamedGroup ag;
		// One-element out-parameter required by item(); its value is not read here.
		int[] lpDisp = new int[1];
		m_lLevelList = new LinkedList();
		
		try	{
			IAPIterator iter = m_ADMHier.getNamedGroups();
			for (iter.first(); !iter.done(); iter.next()) {
				ag = (IAPMdNamedGroup)iter.item(lpDisp);
				m_lLevelList.add(convertLevel(ag));
			}
		}	// end try
		catch (Exception e) {
			HYAUtil.logException(e);
			m_lLevelList = null;
			throw e;
		}	// end catch
	}	// end of populateLevelList
}	// end of class definition HYAOLAPHFMHierarchy
