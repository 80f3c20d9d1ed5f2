/*
 * Wraps one hierarchy from the OLAP library and exposes its levels as HYAOLAPADMLevel objects.
 * setFrom stores the library hierarchy and its name and resets both lists to null. The level list
 * is then built on first use by getLevels, getLevelNames or getLevel through populateLevelList,
 * which converts each named group of the hierarchy into a level. setFrom must therefore run before
 * any level getter. clear and destroy release the cached levels and members.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPADMHierarchy extends HYAOLAPADMBase
                                     implements IHYAOLAPHierarchy,IHYAOLAPADMBase
{
    protected String                m_strHierName;

    /**
     * Null means the list has not been built yet; each level getter calls populateLevelList when
     * it finds null.
     */
    protected LinkedList            m_lLevelList;
    protected LinkedList            m_lMemberList;

    protected IAPMdHierarchy        m_ADMHier;
    protected HYAOLAPADMDim         m_Dim;
	

	public HYAOLAPADMHierarchy ( String strXMLClassName )
	{
		setXMLParserClass ( strXMLClassName );

        m_strHierName = "";
    }
    
    public void clear ( )
    {
        // After clear the lists are empty but not null, so the getters return no levels instead of
        // rebuilding them.
        if ( m_lLevelList != null )
        {
            Iterator    levelItr = m_lLevelList.iterator();
            while ( levelItr.hasNext() )
                ((HYAOLAPADMLevel)levelItr.next()).destroy();
                
            m_lLevelList.clear();
        }

        if ( m_lMemberList != null )
        {
            Iterator    memberItr = m_lMemberList.iterator();
            while ( memberItr.hasNext() )
                ((HYAOLAPMember)memberItr.next()).destroy();
                
            m_lMemberList.clear();
        }

        m_ADMHier = null;
    }

    public void destroy ( )
    {
        clear();
            
        m_lLevelList = null;
        m_lMemberList = null;

        m_Dim = null;
    }

    public String getName ( )
    {
        return m_strHierName;
    }

    public List getMemberNames ( )
    {
        return null;
    }

    public List getMembers ( )
    {
        return null;
    }

    public List getLevelNames ( )
    {
        try
        {
	        // Names come out in the order the library iterator gave the levels; if building the
	        // list fails, the error is logged and null is returned.
	        if ( m_lLevelList == null )
		        populateLevelList ( );
	
	        LinkedList	                lLevelNames = new LinkedList ( );
            Iterator                    levelIterator = m_lLevelList.iterator ( );
	        HYAOLAPADMLevel              olapLevel;
	
	        while ( levelIterator.hasNext ( ) )
	        {
		        olapLevel = (HYAOLAPADMLevel)levelIterator.next ( );
		        String  strLevelName = olapLevel.getName ( );
		
		        lLevelNames.add ( strLevelName );
	        }

            return lLevelNames;
        }
        catch ( Exception e )
        {
            HYAUtil.logException ( e );
        }
        
        return null;
    }

    public List getLevels ( )
    {
        try
        {
	        if ( m_lLevelList == null )
		        populateLevelList ( );

            // Returns the cached list itself, so changes a caller makes to it are seen by this
            // hierarchy.
            return m_lLevelList;
        }
        catch ( Exception e )
        {
            HYAUtil.logException ( e );
        }
        
        return null;
    }

    public IHYAOLAPLevel getLevel ( String strLevelName )
    {
        try
        {
	        if ( m_lLevelList == null )
		        populateLevelList ( );

            Iterator                    levelIterator = m_lLevelList.iterator();
	        HYAOLAPADMLevel              olapLevel;
	
	        while ( levelIterator.hasNext ( ) )
	        {
		        olapLevel = (HYAOLAPADMLevel)levelIterator.next ( );

		        // The first level whose name matches, ignoring case, is returned; the result is
		        // null if none matches or if building the list fails.
		        if ( olapLevel.getName().equalsIgnoreCase ( strLevelName ) )
		            return olapLevel;
	        }

            return null;
        }
        catch ( Exception e )
        {
            HYAUtil.logException ( e );
        }
        
        return null;
    }

    public IHYAOLAPDim getMember ( String memberName )
    {
	    return null;
    }

    public Boolean setDim ( IHYAOLAPDim dim )
    {
        try
        {
            // A dimension of another IHYAOLAPDim type fails the cast and gives false.
            m_Dim = (HYAOLAPADMDim)dim;
            return new Boolean ( true );
        }
        catch ( Exception e )
        {
            HYAUtil.logException ( e );
            
            return new Boolean ( false );
        }
    }
    
    public void setName ( String strHierName )
    {
        m_strHierName = strHierName;
    }
    
    public void setFrom ( IAPMdHierarchy aHier )
    {
        m_ADMHier = aHier;
        m_strHierName = ((IAPNamedObject)aHier).getName();
        
        // Resetting the lists to null makes the next level getter rebuild them from the new
        // hierarchy.
        m_lLevelList = null;

        m_lMemberList = null;
    }

    protected IHYAOLAPLevel convertLevel ( IAPMdNamedGroup aLevel )
    {
        HYAOLAPADMLevel   olapLevel = new HYAOLAPADMLevel();
        olapLevel.setFrom ( aLevel );
        
        return olapLevel;
    }
    
    /**
     * The list is assigned before iterating. If iteration throws, the levels added so far are
     * destroyed and m_lLevelList is reset to null, so the lazy getters retry on the next call.
     */
    public void populateLevelList ( ) throws Exception
    {
        int[]                   ORDINAL = new int[1];
        m_lLevelList = new LinkedList ( );

        try
        {
	        // The library iterator is walked with first, done and next, and item takes the
	        // one-element ORDINAL array as its argument.
	        IAPIterator	                    groupIterator = m_ADMHier.getNamedGroups ( );
	        IAPMdNamedGroup                 group;

    	    for ( groupIterator.first ( ); !groupIterator.done ( ); groupIterator.next ( ) )
    	    {
    	        group = (IAPMdNamedGroup)groupIterator.item ( ORDINAL );
     
                // Each named group becomes a new HYAOLAPADMLevel through convertLevel, which calls
                // setFrom on it, and the levels keep the iterator's order.
                m_lLevelList.add ( convertLevel ( group ) );
            }
        }
        catch ( Exception e )
        {
            HYAUtil.logException ( e );
            
            Iterator    levelItr = m_lLevelList.iterator();
            while ( levelItr.hasNext() )
                ((HYAOLAPADMLevel)levelItr.next()).destroy();
            m_lLevelList = null;

            throw e;
        }
    }
}
