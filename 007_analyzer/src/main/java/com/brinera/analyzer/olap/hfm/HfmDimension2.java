package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.DimSelQueryBuilder;
import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdNamedGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A dimension is a view of a hierarchy.
 *
 * It consists of one or more levels.
 */
public class HfmDimension2 extends OlapCubeBase implements Hierarchy {
    // attributes
    protected String                  name;
    protected LinkedList              levels;
    protected LinkedList              members;
 
    protected IAPMdHierarchy hierarchy;

    /**
     * Cleared only by resetFields. release leaves it in place.
     */
    protected HfmDimension   state;
    

    //==~ Constructors ==========================================================

    /**
     * Creates new dimension.
     */
    public HfmDimension2() {
        super();
        resetFields();
    }

    //==~ Methods ===============================================================
    
    
    /**
     * Release all the fields managed by this object
     *  
     */
    public void release() {
        // Levels are reset rather than dropped, so each level disposes its own members.
        if ( null != levels ) {
            for ( Iterator itr = levels.iterator(); itr.hasNext(); ) {
                HfmLevel level = (HfmLevel) itr.next();
                level.reset();
            }
            levels.clear();
        }
        
        if ( null != members ) {
            for ( Iterator itr = members.iterator(); itr.hasNext(); ) {
                Member member = (Member) itr.next();
                member.dispose() ;
            }
            members.clear();
        }
        
        // release keeps name and state. reset also sets the lists to null, so getLevels loads the
        // levels again.
        hierarchy     = null;

    }


    /**
     * Release and reset all the fields managed by this object
     *  
     */
    public void reset() {
        release();
        resetFields();
    }
    
    /**
     * Reset all the fields managed by this object
     *  
     */
    protected void resetFields() {
        name        = "";
        levels      = null;
        members     = null;

        state       = null;
        hierarchy   = null;

    }
        
    
	/**
	 * Level factory used by loadLevels for every named group. Subclasses can return another level
	 * type.
	 */
	protected DimSelQueryBuilder createLevel(IAPMdNamedGroup group) {
		HfmLevel l = new HfmLevel();
        l.bind(group);
        return l;
	}

    //==~ Accessors/mutators ====================================================
    
    /**
     *
     * @return the dimension name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the levels, loading them on first use; null if loading failed.
     */
    public List getLevels() {    	 	
    	// Levels are loaded once. The stored list, even an empty one, is returned afterwards
    	// without reloading.
    	LinkedList 		_levels = null; 
        try {
           if (null == levels)
                loadLevels();
            _levels = levels;
        }
        catch ( Throwable ex ) {
            HYAUtil.logException(ex);
        }
        
        return _levels;
    }

    
    public List getLevelNames() {
        try {
            List levelList = getLevels();
            // Null means the levels could not be loaded. An empty level list gives an empty name
            // list.
            if (null == levelList)
                return null;
            
            LinkedList levelNames = new LinkedList();
            for (Iterator itr = levelList.iterator(); itr.hasNext(); )
                levelNames.add(((HfmLevel)itr.next()).getName());
            return levelNames;
        } catch ( Throwable ex ) {
            HYAUtil.logException(ex);
        }
        
        return null;
    }


    /**
     *
     * @param name
     */
    public DimSelQueryBuilder getLevel( String name ) {
        // Names are matched ignoring case. A null name matches nothing and returns null.
        try {
            List levelList = getLevels();
            if (null == levelList)
                return null;
            
            for (Iterator itr = levelList.iterator(); itr.hasNext(); ) {
                HfmLevel level = (HfmLevel)itr.next();
                if (level.getName().equalsIgnoreCase(name))
                    return level;
            }
        }
        catch ( Throwable ex ) {
            HYAUtil.logException(ex);
        }
        return null;
    }

    
    /**
     * Builds the levels from the named groups of the hierarchy.
     */
    public void loadLevels() throws Exception {        
        // Builds one level per named group of the bound hierarchy, in iterator order. The
        // hierarchy must be set before this call.
        IAPIterator apIter;
        int[] indexHolder = new int[1];

        // Assigned before the loop and set back to null if the loop throws, so a later call loads again.
        levels = new LinkedList();

        try {   
            apIter = hierarchy.getNamedGroups();
            IAPMdNamedGroup group;
            apIter.first();
            while (!apIter.done()) {
                group = (IAPMdNamedGroup)apIter.item(indexHolder);
                levels.add(createLevel(group));
                apIter.next();
            }
        } catch (Throwable t) {
            HYAUtil.logException(t);
            levels = null;
            // The failure is logged here and logged again by getLevels, which catches it.
            throw (Exception)t ;
        } 
    }
    
}
