/*
 * Wraps one ADM named group as an OLAP level, keeping only its name and the source group. setFrom
 * or setName supplies the name, and the member accessors return fixed null results, so any member
 * list stays unset. clear destroys any members and drops the source group; destroy also discards
 * the member list.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPADMLevel extends HYAOLAPADMBase
                                 implements IHYAOLAPLevel,IHYAOLAPADMBase
{
    protected String                m_strLevelName;
    
    protected LinkedList            m_lMemberList;
    
    protected IAPMdNamedGroup       m_ADMNamedGroup;
    

    /**
     * The XML parser class is set to an empty string here, because this level is built without
     * one; the name stays empty until setFrom or setName runs.
     */
    public HYAOLAPADMLevel ( )
    {
        setXMLParserClass ( "" );
    
        m_strLevelName = "";
        m_lMemberList = null;
    }
    
    /**
     * The level name is kept, so getName still works after clear even though the source group is
     * gone.
     */
    public void clear ( )
    {
        if ( m_lMemberList != null )
        {
            Iterator    memberItr = m_lMemberList.iterator();
            while ( memberItr.hasNext() )
                ((HYAOLAPMember)memberItr.next()).destroy();
                
            m_lMemberList.clear();
        }

        m_ADMNamedGroup = null;
    }

    public void destroy ( )
    {
        clear();
            
        m_lMemberList = null;
    }

    public String getName ( )
    {
        return m_strLevelName;
    }
    
    public Integer getNumber ( )
    {
        return new Integer(0);
    }

    public HYAOLAPMember getMember ( String memberName )
    {
	    return null;
    }

    public List getMemberNames ( )
    {
        return null;
    }

    public List getMembers ( )
    {
        return null;
    }

    public List getMemberProperties ( )
    {
        return null;
    }

    public void setName ( String strLevelName )
    {
        m_strLevelName = strLevelName;
    }

    /**
     * The group must also implement IAPNamedObject, since the name is read through that cast; any
     * member list is reset to null.
     */
    public void setFrom ( IAPMdNamedGroup aNamedGroup )
    {
        m_ADMNamedGroup = aNamedGroup;
        m_strLevelName = ((IAPNamedObject)aNamedGroup).getName();
        
        m_lMemberList = null;
    }
}
