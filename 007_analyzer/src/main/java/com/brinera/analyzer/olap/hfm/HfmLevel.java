package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.DimSelQueryBuilder;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A level bound to one named group of a hierarchy and named after it.
 */
public class HfmLevel extends OlapCubeBase implements DimSelQueryBuilder {

    protected String            name;
    protected LinkedList        members;
    protected IAPMdNamedGroup                group;
    
    //==~ Constructors ==========================================================

    /**
     * Creates a new HfmLevel object.
     */
    public HfmLevel() {
        super();
        resetFields();
    }

    //==~ Methods ===============================================================
    
    /**
     * Release all the fields managed by this object
     *  
     */
    public void release() {
        // members is null after resetFields and after bind, so it is checked before disposal.
        if ( null != members ) {
            for ( Iterator itr = members.iterator(); itr.hasNext(); ) {
                Member member = (Member) itr.next();
                member.dispose() ;
            }
            members.clear();
        }   
        group       = null;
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
        members     = null;
        group       = null;
    }
    
    /**
     * Replaces members with null without disposing the previous members. Call reset first when
     * they must be disposed.
     */
    public void bind(IAPMdNamedGroup newGroup) {
        group       = newGroup;
        // The group must also implement IAPNamedObject, or this cast throws.
        name        = ((IAPNamedObject)newGroup).getName();
        members     = null;
    }
    
    
    /**
     *
     * @return the level name
     */
    public String getName() {
        return name;
    }


}
