/*
 * Moves the tuples in a pivot grid's row and column headers so that tuples matching the data
 * source's member selections come before the non-matching tuples that lay above them.
 * applySelectedFirst reads the selections and the grid from the session's DTOManager. It runs
 * reorderMembers over each axis, writes the result back into that header's tuple list and rebuilds
 * the axis. reorderMembers uses axisHasMatch to pick the tuples to move, and sameMemberAt to keep
 * runs of adjacent tuples that share a member together. The session must be set through the
 * constructor or setSession before applySelectedFirst is called.
 */
package com.brinera.analyzer.usersession_base.dto.memberfirst;

import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.MemberUtil;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.PivotGrid;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.dto.DTOManager;
import com.brinera.analyzer.usersession_base.dto.common.DtoBase;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.exception.dto.DtoException;
import com.brinera.analyzer.utils.exception.dto.DtoValidationException;

import java.util.List;
import java.util.Vector;

import javax.swing.Icon;

public class HYADTOSelectedMemberFirst extends DtoBase
{
    /**
     * Static, so every instance reads its label from this one catalog.
     */
    static ResourceCatalog memberFirstLabel = ResourceBundleLoader.getBundle(ResourceBundleLoader.dtoCommonBundle);
    
    protected DisplayDataSettings m_displayPrefs;
    /**
     * Transient, so the manager is not kept when the object is serialized and must be supplied
     * again through setSession.
     */
    protected transient DTOManager session;

    public HYADTOSelectedMemberFirst()
    {
        super("HYADTOSelectedMemberFirst");
        
        // Calling reset here means a new instance starts with no display settings.
        reset();
    }

    /**
     * Constructor.
     *
     * @param dtoManager
     */
    public HYADTOSelectedMemberFirst(DTOManager dtoManager)
    {
        this();
        setSession(dtoManager);
    }

    public boolean validate() throws DtoValidationException
    {
        return true;
    }
    
    public boolean reset()
    {
        m_displayPrefs = null;
        
        return true;
    }
    
    public void applyResults(ReportDataSource inDataSource)
    {
    }
    
    public void setLabel(String inLabel)
    {
    }
    
    public String getTypeName()
    {
        return "HYADTOSelectedMemberFirst";        
    }
    
    public void setSession(DTOManager inManager)
    {
        session = inManager;
    }
    
    /**
     * Returns false and leaves the grid untouched when the object is disabled or when the session
     * has no data source or no cube. Otherwise it reorders both axes and returns true.
     */
    public boolean applySelectedFirst() throws DtoException
    {
        if (!this.isEnabled())
            return false;
        
        ReportDataSource dataSource = session.getAnalyzer();
        PivotGrid grid = session.getCube();
        if (dataSource != null && grid != null)
        {
            //process row headers
            List y_Axis = dataSource.getMembersByType(2);
            // reorderMembers works on a copy of the header tuples and returns a separate list, so
            // clearing the header list on the next line does not lose the tuples.
            List tuples = reorderMembers(grid.getRowHeaders().getTuples(), y_Axis);
            grid.getRowHeaders().getTuples().clear();
            grid.getRowHeaders().getTuples().addAll(tuples);

            // The axis is rebuilt after its tuple list was changed in place; selections fetched
            // with type 2 go to the row headers and those with type 1 to the columns.
            grid.rebuildAxis(1);
            
            //Process column headers
            List x_Axis = dataSource.getMembersByType(1);
            tuples = reorderMembers(grid.getColumnHeaders().getTuples(), x_Axis);
            grid.getColumnHeaders().getTuples().clear();
            grid.getColumnHeaders().getTuples().addAll(tuples);

            grid.rebuildAxis(2);
            
            return true;
        }
        return false;
    }    
    
    /**
     * Returns true as soon as any member of the tuple is found in the selections, or its name
     * equals a selection's resolved sub var name, ignoring case. A tuple with no members gives
     * false.
     */
    private boolean axisHasMatch(Tuple tuple, List selections)
    {
        List members = tuple.getMembers();
        for (int i = 0; i < members.size(); i ++)
        {
            Member m = (Member) members.get(i);
            
            if (MemberUtil.findMember(m, selections) != null)
                return true;
            
            for(int j = 0; j < selections.size(); j++)
            {
                if(((Member)selections.get(j)).hasResolvedSubVarName() && 
                   ((Member)selections.get(j)).getResolvedSubVarName().equalsIgnoreCase(m.getName()))
                    return true;
            }
            
        }
        
        return false;
    }
    
    /**
     * Finds the first member of t1 whose dimension name equals n, ignoring case, and compares it
     * with t2's member at the same position, so both tuples must list dimensions in the same
     * order. Gives false when t1 has no member in that dimension.
     */
    private boolean sameMemberAt(Tuple t1, Tuple t2, String n)
    {
        List t1Members = t1.getMembers();
        int index = 0;
        for(; index < t1Members.size(); index ++)
        {
            if(((Member)t1Members.get(index)).getDimName().equalsIgnoreCase(n))
                break;
        }
        
        if(index >= t1Members.size())
            return false;
        
        Member m1 = (Member)t1Members.get(index);
        Member m2 = (Member)t2.getMembers().get(index);
        
        return MemberUtil.isSameMember(m1, m2);
    }
    
    /**
     * Example with M1 and M2 matching and not adjacent: [A, M1, B, M2] becomes [M1, A, M2, B]. If
     * M1 and M2 are adjacent and share the member, [A, M1, M2] becomes [M1, M2, A].
     */
    private List reorderMembers(List source, List selectionTracks)
    {
        //Calculate tracks
        List tuples = new Vector(source);
        
        for (int i = 0; i < selectionTracks.size(); i ++)
        {
            // Each track after the first works on the previous track's output. When that output is
            // empty, source and result stay as they are.
            if(tuples.size() > 0)
            {
                source = tuples;
                tuples = new Vector();
            }
            
            DimensionSelection sel = (DimensionSelection) selectionTracks.get(i);
            
            Tuple prevTuple = null;
            int prevTupleIndex = -1;
            List matchingList = sel.getAllMembers();
            List chainedTuples = new Vector();
            
            //run the source from bottom to top, and re-arrange if all match
            for (int t = source.size() - 1; t >=0; t--)
            {
                Tuple tuple = (Tuple) source.get(t);
                
                // A matching tuple is held in prevTuple and placed only when the next matching
                // tuple above it is met, so the non-matching tuples between them, already
                // prepended, end up below it.
                if (this.axisHasMatch(tuple, matchingList))
                {
                    if(prevTuple != null)
                    {
                        // A gap in position or a different member in the selection's dimension
                        // ends the chain. Adjacent tuples sharing that member are collected and
                        // placed together in their original order.
                        if (!sameMemberAt(tuple, prevTuple, sel.getName())
                            || prevTupleIndex - 1 != t)
                        {
                            //Non Contiguious  Cases
                            if(chainedTuples.size() > 0)
                            {
                              //add the latest matching tuple after the chain
                                chainedTuples.add(0, prevTuple);

                                tuples.addAll(0, chainedTuples);
                                chainedTuples.clear();
                            }
                            else 
                                tuples.add(0, prevTuple);
                        }
                        else
                        {
                            //add the latest matching tuple into the chain
                            chainedTuples.add(0, prevTuple);
                        }
                    }
                    prevTuple = tuple;
                    prevTupleIndex = t;
                    
                }
                else
                {
                    // tuples without a match are taken over as they come
                    tuples.add(0, tuple);
                }
            }
            
            // The sizes differ only while a matching tuple is still held. That last one from the
            // top is placed with its chain at the very front.
            if(source.size() != tuples.size())
            {
                //dirty tuple found?
                if(chainedTuples.size() > 0)
                {
                  //add the latest matching tuple after the chain
                    chainedTuples.add(0, prevTuple);

                  // end case
                    tuples.addAll(0, chainedTuples);
                }
                else 
                    tuples.add(0, prevTuple);                
            }
        }
       
        return tuples;
    }
    
    public String getSettingKey()
    {
        return "SELECTED_MEMBER_FIRST";
    }

    public Icon getIcon()
    {
        return null;
    }

    public String getLabel()
    {
        // The label comes from the shared catalog under MEMBER_FIRST, and toString returns the
        // same text.
        return memberFirstLabel.getString("MEMBER_FIRST");
    }
    
    public String toString()
    {
        return getLabel();
    }
}
