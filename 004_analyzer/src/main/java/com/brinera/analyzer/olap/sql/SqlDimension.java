package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.ExpandableDimension;
import com.brinera.analyzer.olap.HierarchicalDimension;
import com.brinera.analyzer.olap.NamedObject;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
 * This class represents a Dimension from a VirtualCube based on raw SQL-only data.
 * <p>The names and values for the Members are obtained based on the Level-based schema.</p>
 */
public class SqlDimension extends HYAXMLBase implements ExpandableDimension, HierarchicalDimension, NamedObject {
    
    
    /** The VirtualCube that owns this Dimension. */
    protected VirtualCube m_olapCube;

    /** The Levels comprising this Dimension. */
    protected LinkedList m_lstLevels;

    /** The name of the Dimension. */
    protected String m_strName;
    
    /** The column that joins this Dimension to the Fact Table. */
    protected SqlColumn m_sqlFactColumn;
    
    /** The map of TableJoins between the Fact Table and this Dimension. */
    protected JoinMap m_sqlJoinMap;
    
    /** The designated TableJoin that starts the path of Joins between the Fact Table and this Dimension. */
    protected TableJoin m_sqlFactTableJoin;
    
    /**
     * Defined for polymorphism over the reference to the Dimension. Always returns <code>null</code>.
     * @return always <code>null</code>.
     */
    public String getAlias() {
        
        return null;
        
    }
    
    /**
     * Constructor. Associates the newly-constructed dimension to the given Cube.
     * @param   p_olapCube  The Cube to associate the Dimension to.
     */
    public SqlDimension(Cube p_olapCube) {

        // This is the same node name that objectFromXML requires.
        super("DIMENSION");
        
        // reset runs before setCube because reset(false) clears the cube.
        reset(false);

        setCube(p_olapCube);
        
    }
    
    /**
     * This method resets all the properties to their default values.
     * @param   p_bKeepCube Determines whether the Cube association should be preserved.
     */
    protected void reset(boolean p_bKeepCube) {
  
        m_strName = "";
        
        m_sqlFactColumn = null;
        
        m_lstLevels = new LinkedList();

        if(!p_bKeepCube) {
            
            m_olapCube = null;

        }

        m_sqlFactTableJoin = null;
        
        m_sqlJoinMap = null;
        
        /* Add by default the "ALL" level. */
        addAllLevel();
        
    }
    
    /**
     * This method returns the Members of this Dimension obtained by expanding the given Member
     * according to its axis type.
     * @param   p_mbrFrom       The Member from which to expand.
     * @param   p_bExpandParent Determines whether to prepend the Member contained by <code>p_mbrFrom</code> to the resulting set.
     * @return  The Members obtained from <code>p_mbrFrom</code>.
     */
    public List expandMembers(Member p_mbrFrom, Boolean p_bExpandParent) { 
        
        LinkedList lstResult = new LinkedList();
        
        if(p_mbrFrom == null) {

            return lstResult;

        }
        
        /* All the expanded members will be a reflection of the input member. */
        Member mbrTemplate = (Member)p_mbrFrom.clone();
        mbrTemplate.setDepth(p_mbrFrom.getDepth());
        
        // A depth-0 member whose name differs from this dimension's name, compared
        // case-insensitively, is looked up by name across the levels.
        if(p_mbrFrom.getDepth().intValue() == 0 && 

           getName().compareToIgnoreCase(p_mbrFrom.getName()) != 0){
            
            
            // Means the input Member is not really a Member but a Dimension. It can happen
            // when a Virtual CustomRollup has axis defined with Dimensions instead of Members.
            Member mbrDimension = (Member)findMemberByName(p_mbrFrom.getName());

            if(mbrDimension == null) {

                return lstResult;

            }

            mbrTemplate.setDepth(mbrDimension.getDepth());
            
            /* Patch the incoming Member so it can be consistent with the "real" Member: its
             * depth must be changed. */
            p_mbrFrom.setDepth(mbrDimension.getDepth());

        }

        int iDepth = p_mbrFrom.getDepth().intValue();

        switch(p_mbrFrom.getAxisType()) {

            case 0   :
                /* Must be the parent member only. */

               lstResult.add(mbrTemplate);
                break;

            case 1    :
                /* Must be the children of the parent member and parent as possible. */
                
                if(p_bExpandParent.booleanValue()) {
                    
                    /* Add the parent first. */
                    lstResult.add(mbrTemplate);
                    
                }

                lstResult.addAll(getChildMembers(p_mbrFrom));

                break;

            case 2    :
                /* Must be the members at or below the parent member and parent as possible. */
                
                if(p_bExpandParent.booleanValue()) {
                    
                    /* Add the parent first. */
                    lstResult.add(mbrTemplate);
                    
                }

                lstResult.addAll(getMembersAtOrBelow(p_mbrFrom));

                break;
                
            case 3 : 
                /* Must be the next member after the parent member. "Next member" would be a node or
                 * leaf at the same level. */
                lstResult.add(findMember(p_mbrFrom));
                break;

            case 4 :
                /* Must be the ancestors of the parent member. */
                lstResult.addAll(getMembersAbove(p_mbrFrom));
                break;
                
            case 5    :
                /* Must be members contained in the parent member that are at the 
                 * same level or lower. */
                if(iDepth == 0) {

                    lstResult.add(mbrTemplate);

                }
                
                lstResult.addAll(findMatching(p_mbrFrom));
                break;
                
            case 6    :
                /* All the members at the designated level from the parent member. */
                
                lstResult.addAll(getDescendants(p_mbrFrom));
                break;    
                
            case 7 :
                /* Get all the leaves indistinctly of the parent member origin.
                 * This is guaranteed to happen only if the parent Member is an "All Member". */
                lstResult.add(getAllMember());
                
                break; 
                
            case 8    :                
                /* The parent Member and its descendants including parent. */
                
                lstResult.addAll(getSubtree(p_mbrFrom));
                break;
                
            case 9    :
                /* The parent Member and its descendants including parent. */
                
                lstResult.addAll(getSubtree(p_mbrFrom));
                break;
                
            // An unknown axis type gives an empty list.
            default :                
                break;

        }
        
        return lstResult;

    }

    /**
     * This method creates the special Level which holds the "ALL" Member.
     */
    protected void addAllLevel() {
        
        SqlLevel levelAll = new SqlLevel(this);
        
        levelAll.setDimension(this);
        
        levelAll.setLevelNumber(0);
        
        levelAll.setLevelName("'ALL'");
        
        // The quoted 'ALL' is a SQL string literal, not a column name.
        levelAll.setColumnName(new SqlColumn(null, null, null, "'ALL'", Types.VARCHAR));
        
        levelAll.setColumnAlias(new SqlColumn(null, null, null, "'ALL'", Types.VARCHAR));
            
        addLevel(levelAll);

    }
    
    /**
     * Adds the given level to the list of levels.
     * @param   p_levelInput    The Level to add.
     * @return  <code>Boolean.TRUE</code> if the level was added or replaced an existing one. 
     */
    public Boolean addLevel(SqlLevel p_levelInput) {
       
        SqlLevel levelSaved = null;
        
        SqlLevel levelCurrent = null;
        
        boolean bInsertedNewLevel = false;
        
        Iterator itrLevels = m_lstLevels.iterator();
        
        // The flag ends the loop right after the list is changed, before next() is called again.
        // Calling next() at that point would throw ConcurrentModificationException.
        while(itrLevels.hasNext() && !bInsertedNewLevel) {

            levelCurrent = (SqlLevel)itrLevels.next();
            
            /* Check if name matches to determine the insertion. */
            if(levelCurrent.getDisplayName().compareTo(p_levelInput.getDisplayName()) != 0 &&
               levelCurrent.getLevelNumber().intValue() != p_levelInput.getLevelNumber().intValue()) {
                
                /* We have a non-match... next level please! */
                continue;
                
            }
            
            /* If we landed here, then we have a match. */
            bInsertedNewLevel = true;
                        
            /* If names match, then we are not adding a new Level but replacing an existing one 
             * that can and happens to be somewhere else. The number of the found level overrides 
             * the number of the new level. */
            if((levelCurrent.getDisplayName().compareTo(p_levelInput.getDisplayName()) == 0 &&
                levelCurrent.getLevelNumber().intValue() == p_levelInput.getLevelNumber().intValue()) ||

                ("'ALL'".compareTo(levelCurrent.getDisplayName()) == 0 &&levelCurrent.getLevelNumber().intValue() == p_levelInput.getLevelNumber().intValue())) {

                    
                /* Add the new level. */
                p_levelInput.setDimension(this);
                
                // Replacement happens only when both name and number match, or when the existing
                // level has the display name 'ALL' (with quotes) and the same number. A level that
                // matches on only one of the two is not added at all, and the method returns
                // FALSE. The new level is appended at the end, not in the replaced level's
                // position.
                m_lstLevels.add(p_levelInput);
                
                levelSaved = levelCurrent;

            }

        }
        
        /* Add the new level if necessary. */
        if(!bInsertedNewLevel) {
                                
            p_levelInput.setDimension(this);

            m_lstLevels.add(p_levelInput);
            
        }
        
        /* Auto-clean the replaced Level. */
        if(levelSaved != null) {

            // The replaced level is removed only after the scan has stopped. Resetting the flag
            // makes a replacement return TRUE, the same as a plain addition.
            m_lstLevels.remove(levelSaved);

            bInsertedNewLevel = false;

        }
        
        return new Boolean(!bInsertedNewLevel);
    }
    
    /**
     * This method resolves a Level belonging to this Dimension by its order.
     * @param   p_iLevelDepth   The hierarchical position (level) the Member should be in.
     * @return  The Level at the position indicated by <code>p_iLevelDepth</code>.
     */
    public SqlLevel getLevelAt(int p_iLevelDepth) {

        Iterator itrLevels = null;
        
        SqlLevel levelCurrent = null;
        
        itrLevels = m_lstLevels.iterator();
        
        // The scan is by level number, not by position. List order does not follow level numbers
        // after replacements, moves or removals. The first level with the number wins, or null if
        // none has it.
        while(itrLevels.hasNext()) {

            levelCurrent = (SqlLevel)itrLevels.next();

            if(levelCurrent.getLevelNumber().intValue() == p_iLevelDepth) {

                return levelCurrent;

            }

        }

        return null;

    }
    
    /**
     * This method returns all the Levels contained in this Dimension.
     * @return All the Levels defined for this Dimension.
     */
    public List getLevels() {
        
        // This returns the live list. Changes made through it skip the matching and renumbering
        // done by addLevel and removeLevel.
        return m_lstLevels;

    }
    
    /**
     * This method removes the given Level from the list of Levels. The levels underneath are 'bumped'.
     * @param   p_levelRemove   The Level to remove.
     */
    public void removeLevel(SqlLevel p_levelRemove) {
        
        // Level 0, the ALL level, can never be removed.
        if(p_levelRemove == null || p_levelRemove.getLevelNumber().intValue() == 0) {
            
            return;
            
        }
        
        /* Attempt to remove the Level. */
        if(!m_lstLevels.remove(p_levelRemove)) {
            
            return;
            
        }
        
        // Example: with levels 0, 1, 2, 3 and level 1 removed, the maximum is 3. Level 2 becomes
        // 1, level 3 becomes 2, and the probe for 4 finds nothing. This keeps numbers contiguous,
        // which getMembersBelow and getAncestorsAt depend on because they stop at the first gap.
        // The removed level keeps its old number.
        int iLevelNumber = p_levelRemove.getLevelNumber();
        int iMaxNumber = 0;
        
        SqlLevel levelCurrent = null;

        /* Sanity: find what is the highest level number. */
        Iterator itrLevels = m_lstLevels.iterator();
        
        while(itrLevels.hasNext()) {

            levelCurrent = (SqlLevel)itrLevels.next();
            
            if(iMaxNumber < levelCurrent.getLevelNumber().intValue()) {

                iMaxNumber = levelCurrent.getLevelNumber();

            }

        }
        
        /* Decrementing each upper Level. */
        while(iLevelNumber <= iMaxNumber) {
            
            // The increment comes first, so the removed number itself is never looked up. Numbers
            // are lowered in ascending order, so each lookup finds a level that has not yet been
            // renumbered.
            iLevelNumber++;
            
            levelCurrent = getLevelAt(iLevelNumber);

            if(levelCurrent == null) {
                
                continue;
                
            }
            
            levelCurrent.setLevelNumber(levelCurrent.getLevelNumber().intValue() - 1);
            
        }

    }
    
    /**
     * This method moves the given Level to a different hierarchical position, i.e. it
     * swaps a given Level with the one physically above or below.
     * @param   p_levelMove The Level to change position.
     * @param   p_bMoveDown A <code>boolean</code> dictating whether to "descend" or "ascend".
     */
    public void moveLevel(SqlLevel p_levelMove, boolean p_bMoveDown) {
        
        if(p_levelMove == null || 

           p_levelMove.getLevelNumber().intValue() == 0) {
            
            return;
            
        }
        
        /* Attempt to move the Level. */
        if(!m_lstLevels.contains(p_levelMove)) {
            
            return;
            
        }
        
        // Only the level numbers change, never the list order. Level 0 can neither move nor be
        // swapped into, and a move past the last level does nothing.
        int iNumberOrigin = p_levelMove.getLevelNumber();
        int iNumberTarget = p_levelMove.getLevelNumber();
        
        SqlLevel levelSwap = null;

        /* Adjust the target number based on direction of move. */
        if(p_bMoveDown) {

            iNumberTarget++;

        } else {

            iNumberTarget--;

        }

        /* If the target is the "All" level, ignore the move. */
        if(iNumberTarget == 0) {
            
            return;
            
        }

        /* Retrieve the Level to swap levels with. */
        levelSwap = (SqlLevel)getLevelAt(iNumberTarget);

        /* If there is no Level at the target position, ignore the move. */
        if(levelSwap == null) {

            return;

        }

        /* Actually swap the numbers. */
        levelSwap.setLevelNumber(iNumberOrigin);

        p_levelMove.setLevelNumber(iNumberTarget);

    }

    /**
     * This method resolves the name of this Dimension.
     * @return  The name of this Dimension.
     */
    public String getDimensionName() {
        
        return m_strName;
        
    }
    
    /**
     * This method returns the "All" special Member contained in the "All" Level.
     * @return  The "All" Member.
     */
    public Member getAllMember() {
        
        // A new instance is built on each call. All three string arguments are the dimension name
        // and the depth is 0. findMemberByNames recognizes the All member by comparing its name
        // with the requested name.
        Member mbrAll = new Member(getDimensionName(), getDimensionName(), getName(), new Integer(0));

        mbrAll.setProperty("isVirtCube", true);
        
        mbrAll.setAxisType(0);
        
        return mbrAll;
        
    }
    
    /**
     * This method returns a List holding all the Members contained in this Dimension.
     * @return  A List holding the flat set of possible Members from this Dimension.
     */
    public List getAllMembers() { 

        List lstMembers = new LinkedList();

        lstMembers.add(getAllMember());
        
        return lstMembers;

    }

    /**
     * This method resolves the Members that are children from the given Member.
     * @param   p_mbrParent The parent Member to get the children for.
     * @return  All the children Members for the given parent Member.
     */
    public List getChildren(Member p_mbrParent) {

        if(m_lstLevels.isEmpty() || p_mbrParent == null || p_mbrParent.getDepth() == null) {

            return null;

        }

        /* Resolve to the Sql Level. */
        SqlLevel levelChildren = getLevelAt(p_mbrParent.getDepth().intValue());
        
        if(levelChildren == null) {
            
            return null;
            
        }
        
        /* Filter delegated to the Level. */
        return levelChildren.buildMemberFilter(p_mbrParent.getName(), true);
        
    }
    
    /**
     * This method returns the SQL Member that yields the same result as the given Member.
     * @param   p_mbrFind   The Member to find in the Dimension.
     * @return  The SQL Member that resolves to the same value. <code>null</code> if the Member cannot be found.
     */
    public Member findMember(Member p_mbrFind) { 

        if(p_mbrFind == null) {

            return null;

        }
        
        return findMemberByKey(p_mbrFind.getName(), p_mbrFind.getGeneration(), p_mbrFind.getDepth());
        
    }
    
    /**
     * This method looks for a Member in this Dimension by its name and depth.
     * @param   p_strName   The name of the Member sought.
     * @param   p_strGeneration    The Generation name of the Member sought.
     * @param   p_iDepth    The 0-based level at which to look for the Member.
     * @return  The Member found, <code>null</code> otherwise.
     */
    public Member findMemberByKey(String p_strName, String p_strGeneration, Integer p_iDepth) {

        if(p_iDepth == null || 

            p_iDepth.intValue() < 1) {

            return null;

        }

        SqlLevel levelSearch = getLevelAt(p_iDepth.intValue());

        if(levelSearch == null) {

            return null;

        }

        SqlLevel levelAbove = getLevelAt(p_iDepth.intValue() - 1);

        if(levelAbove == null) {

            return null;

        }

        StringBuffer bufWhereBuilder = new StringBuffer();

        String strColumnX = "";

        strColumnX = levelSearch.getColumnName().getQualifiedName();

        bufWhereBuilder.append(strColumnX + " = ");

        boolean bValidLiteral = appendLiteral(bufWhereBuilder, levelSearch, p_strName);
        
        // For a depth-1 member, the All member is returned whatever the name is, before the
        // literal is checked.
        if(levelAbove.getLevelNumber().intValue() == 0) {
        
            return (Member)getAllMember();
            
        }

        if(!bValidLiteral) {

            return null;

        }

        // The query runs on the level above, with a filter on the sought level's column. Only the
        // first row is kept.
        List lstResult = levelAbove.queryMembers(bufWhereBuilder.toString());

        if(lstResult == null || lstResult.isEmpty()) {

            return null;

        }

        Member mbrFound = (Member)lstResult.get(0);

        return mbrFound;

    }
    
    
    /**
     * This method returns all the Members matching the specified height.
     * @param   p_mbrFind   The Member for which the sub-tree should be found.
     * @return  All the Members in the sub-tree, including the given Member.
     */
    public List findMatching(Member p_mbrFind) { 

        return findMatchingMembers(p_mbrFind, true);
        
    }
    
    /**
     * This method looks for Members in this Dimension by name and depth.
     * @param   p_mbrFind   The Member for which the sub-tree should be found.
     * @param   p_bIncludeOriginal  Determines whether to include the given Member to the list.
     * @return  All the Members in the sub-tree, including the given Member if necessary.
     */
    public List findMatchingMembers(Member p_mbrFind, boolean p_bIncludeOriginal) { 

        /* Delegated. */

        if(p_mbrFind == null) {

            return new LinkedList();

        }

        return findMatchingMembersAt(p_mbrFind.getName(), p_mbrFind.getGeneration(), p_mbrFind.getDepth(), p_bIncludeOriginal);

    }
    
    /**
     * This method looks for Members in this Dimension by name and depth.
     * @param   p_strName   The name of the Member sought.
     * @param   p_strGen    The Generation name of the Member sought.
     * @param   p_iDepth    The 0-based level at which to look for the Member.
     * @param   p_bIncludeOriginal  Determines whether to include the given Member to the list.
     * @return  All the Members in the sub-tree.
     */
    public List findMatchingMembersAt(String p_strName, String p_strGen, Integer p_iDepth, boolean p_bIncludeOriginal) { 
        
        if(p_iDepth == null || 

           p_iDepth.intValue() < 1) {

            return new LinkedList();

        }
        
        /* Check if level exists. */
        SqlLevel levelSearch = getLevelAt(p_iDepth.intValue());

        if(levelSearch == null) {

            return new LinkedList();

        }
        
        /* Now make sure the Member exists. */
        Member mbrFind = findMemberByKey(p_strName, p_strGen, p_iDepth);
        
        if(mbrFind == null) {
            
            // A name that is not found at that depth yields every member at that depth instead of
            // nothing, or an empty list when the flag is false.
            return getSubtreeAt(p_strName, p_strGen, p_iDepth, p_bIncludeOriginal);
            
        }

        /* Must match to fetch the "sub-tree". */
        StringBuffer bufWhereBuilder = new StringBuffer();
        
        SqlLevel levelMeta = getLevelAt(mbrFind.getDepth().intValue());

        String strColumnX = levelMeta.getColumnName().getQualifiedName();

        bufWhereBuilder.append(strColumnX + " = ");

        if(!appendLiteral(bufWhereBuilder, levelMeta, mbrFind.getName())) {

            return new LinkedList();

        }
        
        /* Are we fetching the children Members only? */
        if(!p_bIncludeOriginal) {
            
            List lstContainer = new LinkedList();
            
            lstContainer.add(new ClauseEntry(bufWhereBuilder.toString(), levelMeta.getLevelNumber().intValue()));

            return lstContainer;

        }
    
        List lstResult = levelSearch.queryMembers(bufWhereBuilder.toString());

        return lstResult;

    }
    
    /**
     * This method returns all the Members at the next level from the given Member.
     * @param   p_mbrParent The Member to get the children for.
     * @return  All the the Members at the next level from the input Member.
     */
    public List getChildMembers(Member p_mbrParent) { 

        return getChildMembersOf(p_mbrParent, true);
        
    }
    
    /**
     * This method returns all the Members at the next level from the given Member.
     * @param   p_mbrParent The Member to get the children for.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the the Members at the next level from the input Member.
     */
    public List getChildMembersOf(Member p_mbrParent, boolean p_bIncludeParent) { 

        if(p_mbrParent == null) {
            
            // A null member gives null, not an empty list.
            return null;
            
        }
        
        return getChildMembersAt(p_mbrParent.getName(), p_mbrParent.getGeneration(), p_mbrParent.getDepth(), p_bIncludeParent);
        
    }
    
    /**
     * This method returns all the children of a specified Member.
     * @param   p_strName The Member Name to get the children for.
     * @param   p_strGeneration The Generation Name of the Member to get the children for.
     * @param   p_iDepth The depth of the specified Member to get the children for.
     * @return  All the children of the given Member.
     */
    public List getChildMembersByKey(String p_strName, String p_strGeneration, Integer p_iDepth) { 

        return getChildMembersAt(p_strName, p_strGeneration, p_iDepth, true);
        
    }

    /**
     * This method returns all the children of a specified Member.
     * @param   p_strName The Member Name to get the children for.
     * @param   p_strGen The Generation Name of the Member to get the children for.
     * @param   p_iDepth The depth of the specified Member to get the children for.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the children of the given Member.
     */
    public List getChildMembersAt(String p_strName, String p_strGen, Integer p_iDepth, boolean p_bIncludeParent) { 

        // levelPrev is the level one below the member (number + 1). Without such a level, even the
        // ALL level has no children.
        SqlLevel levelPrev = getLevelAt(p_iDepth.intValue() + 1);

        if(levelPrev == null) {

            return new LinkedList();
            
        }
        
        /* "ALL" level does not have children, it has the entire domain members as them. */
        if(p_iDepth.intValue() == 0) {
            
            // The children of the ALL level are all the members of level 1.
            return getSubtreeAt(null, null, new Integer(1), p_bIncludeParent);
            
        }
        
        SqlLevel levelSearch = getLevelAt(p_iDepth.intValue());

        if(levelSearch == null) {

            return new LinkedList();

        }
        
        String strColumnX = levelSearch.getColumnName().getQualifiedName();

        StringBuffer bufWhereBuilder = new StringBuffer();

        bufWhereBuilder.append(strColumnX + " = ");

        if(!appendLiteral(bufWhereBuilder, levelSearch, p_strName)) {

            return new LinkedList();

        }
        
        // With the flag false, the result is a one-element list holding a ClauseEntry for the
        // parent's level, not Members.
        if(!p_bIncludeParent) {
            
            List lstContainer = new LinkedList();
            
            lstContainer.add(new ClauseEntry(bufWhereBuilder.toString(), levelSearch.getLevelNumber().intValue()));

            return lstContainer;

        }

        // The query runs on the child level, with a filter on the parent's column.
        List lstResult = levelPrev.queryMembers(bufWhereBuilder.toString());
        
        return lstResult;

    }
    
    /**
     * This method returns the last generation of Members from the given Member.
     * @param   p_mbrParent The Member to get the descendants for.
     * @return  All the the Members at the very bottom (deepest level) from the given Member.
     */
    public List getDescendants(Member p_mbrParent) { 
        
        /* Delegated. */
        return getDescendantsOf(p_mbrParent, true);
        
    }
    
    /**
     * This method returns the last generation of Members from the given Member.
     * @param   p_mbrParent The Member to get the descendants for.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the the Members at the very bottom (deepest level) from the given Member.
     */
    public List getDescendantsOf(Member p_mbrParent, boolean p_bIncludeParent) { 
        
        /* Delegated. */
        return getDeepestMembers(p_mbrParent.getName(), p_mbrParent.getGeneration(), p_mbrParent.getDepth(), p_bIncludeParent);

    }
    
    /**
     * This method returns the last generation of Members from the given Member.
     * @param   p_strName   The Name of the Member to get the descendants for.
     * @param   p_strGen The Generation Name of the Member to get the descendants for.
     * @param   p_iDepth    The depth of the Member to get the descendants for.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the the Members at the very bottom (deepest level) from the given Member.
     */
    public List getDeepestMembers(String p_strName, String p_strGen, Integer p_iDepth, boolean p_bIncludeParent) { 
        
        // Name and generation are ignored. The result is every member of the highest-numbered
        // level, found by number because list order is not level order. With only the ALL level
        // present, it is the All member.
        SqlLevel levelDeep = null;
        
        Iterator itrLevels = getLevels().iterator();
        
        while(itrLevels.hasNext()) {

            SqlLevel levelTemp = (SqlLevel)itrLevels.next();

            if(levelDeep == null) {
                
                levelDeep = levelTemp;
                
                continue;
                
            }
            
            if(levelTemp.getLevelNumber().intValue() > levelDeep.getLevelNumber().intValue()) {

                  levelDeep = levelTemp;

            }

        }

        if(levelDeep == null) {

            return new LinkedList();

        }

        return getSubtreeAt(null, null, levelDeep.getLevelNumber(), p_bIncludeParent);

    }
    
    /**
     * This method returns all the Members at the level of the specified Member.
     * @param   p_mbrParent The Member to get the subtree for.
     * @return  All the the Members at the level of <code>p_mbrParent</code>.
     */
    public List getSubtree(Member p_mbrParent) { 
        
        /* Delegated. */
        return getSubtreeOf(p_mbrParent, true);
        
    }
    
    /**
     * This method returns all the Members at the level of the specified Member, as requested.
     * @param   p_mbrParent The Member to get the subtree for.
     * @param   p_bIncludeParent    Determines whether any Member is returned.
     * @return  All the the Members at the level of <code>p_mbrParent</code> if requested.
     */
    public List getSubtreeOf(Member p_mbrParent, boolean p_bIncludeParent) { 
        
        /* Delegated. */
        return getSubtreeAt(p_mbrParent.getName(), p_mbrParent.getGeneration(), p_mbrParent.getDepth(), p_bIncludeParent);
        
    }
    
    /**
     * This method returns all the Members at the specified depth, as requested.
     * @param   p_strName   The Name of the Member to get the subtree for.
     * @param   p_strGen The Generation Name of the Member to get the subtree for.
     * @param   p_iDepth    The depth of the specified Member to get the subtree for.
     * @param   p_bIncludeParent    Determines whether any Member is returned.
     * @return  All the the Members at the level <code>p_iDepth</code> if requested.
     */
    public List getSubtreeAt(String p_strName, String p_strGen, Integer p_iDepth, boolean p_bIncludeParent) { 
        
        /* The level detected will hold all the descendants. */
        SqlLevel levelSearch = getLevelAt(p_iDepth.intValue());
    
        // Name and generation are ignored; the result depends only on the depth.
        if(levelSearch == null) {

            return new LinkedList();

        }
        
        /* Should we include the original Member in the resulting set? */
        if(!p_bIncludeParent) {
                    
            // A false flag gives an empty list here, not a clause.
            return new LinkedList();
            
        }
        
        if(p_iDepth.intValue() == 0) {
                
            List lstReturn = new LinkedList();

            lstReturn.add(getAllMember());

            return lstReturn;

        }
            
        /* A null filter means "return all". */
        List lstResult = levelSearch.queryMembers((String)null);
        
        return lstResult;

    }
    
    /**
     * This method returns the Members at or below the level of the given Member that match it.
     * @param   p_mbrParent The Member to get the Members for.
     * @return  All the the Members at or below the level of the input Member.
     */
    public List getMembersAtOrBelow(Member p_mbrParent) { 

        /* Delegated. */
        return getMembersAtOrBelowOf(p_mbrParent, true);
        
    }
    
    /**
     * This method returns the Members at or below the level of the given Member that match it.
     * @param   p_mbrParent The Member to get the Members for.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the the Members at or below the level of the input Member.
     */
    public List getMembersAtOrBelowOf(Member p_mbrParent, boolean p_bIncludeParent) { 

        /* Delegated. */
        return getMembersBelow(p_mbrParent.getName(), p_mbrParent.getGeneration(), p_mbrParent.getDepth(), p_bIncludeParent);
        
    }
    
    /**
     * This method returns the Members at or below the level of the given Member that match it.
     * @param   p_strName   The Name of the Member to get the Members for.
     * @param   p_strGen The Generation Name of the Member to get the Members for.
     * @param   p_iDepth    The depth of the specified Member.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the the Members at or below the level of the input Member.
     */
    public List getMembersBelow(String p_strName, String p_strGen, Integer p_iDepth, boolean p_bIncludeParent) { 

        int iDepth = p_iDepth.intValue();
        
        LinkedList lstMembers = new LinkedList();

        /* Starting at the level of the searched Member. */
        SqlLevel levelSearch = getLevelAt(iDepth);
        
        SqlLevel levelTemp = null;
        
        List lstResults = null;

        if(levelSearch == null) {

             return lstMembers;

         }
        
        StringBuffer strWhereFilter = new StringBuffer();

        /* Get the column name of the current searched level. */
        String strColumnX = levelSearch.getColumnName().getQualifiedName();

        /* Create the match filter. */
        strWhereFilter.append(strColumnX + " = ");

        if(!appendLiteral(strWhereFilter, levelSearch, p_strName)) {

            return lstMembers;

        }
    
        String strFilter = strWhereFilter.toString();
        
        /* Add the specified Member to the list if requested. */
        if(!p_bIncludeParent) {

            List lstSearch = new LinkedList();
            
            if(levelSearch.getLevelNumber().intValue() != 0) {
            
                lstSearch.add(new ClauseEntry(strWhereFilter.toString(), levelSearch.getLevelNumber().intValue()));
        
            }
            
            return lstSearch;
            
        }
        
        /* Uses the below level as the filter for match is always lower than or equal to the starting Member. */
        while((levelTemp = getLevelAt(iDepth++)) != null) {

            /* Level "All" is a special case. */
            if(levelTemp.getLevelNumber().intValue() == 0) {

                lstResults = getSubtreeAt(null, null, new Integer(0), true);

            } else {
                                
                lstResults = levelTemp.queryMembers(strFilter);
                
            }

            if(lstResults != null && !lstResults.isEmpty()) {
                
                lstMembers.addAll(lstResults);
                
            }

        }
        
        return lstMembers;

    }
    
    /**
     * This method returns all the Members from the specified Member to the very top of the Dimension.
     * @param   p_mbrParent The Member to get the ancestors for.
     * @return  All the the Members from the given Member to its root.
     */
    public List getMembersAbove(Member p_mbrParent) { 
        
        /* Delegated. */
        return getMembersAboveOf(p_mbrParent, true);
        
    }
    
    /**
     * This method returns all the Members from the specified Member to the very top of the Dimension.
     * @param   p_mbrParent The Member to get the ancestors for.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the the Members from the given Member to its root.
     */
    public List getMembersAboveOf(Member p_mbrParent, boolean p_bIncludeParent) { 
        
        /* Delegated. */
        return getAncestorsAt(p_mbrParent.getName(), p_mbrParent.getGeneration(), p_mbrParent.getDepth(), p_bIncludeParent);
        
    }
    
    /**
     * This method returns all the Members from the specified Member to the very top of the Dimension.
     * @param   p_strName   The Name of the Member to get the ancestors for.
     * @param   p_strGen The Generation Name of the Member to get the ancestors for.
     * @param   p_iDepth    The depth of the specified Member to get the ancestors for.
     * @return  All the the Members from the given Member to its root.
     */
    public List getAncestors(String p_strName, String p_strGen, Integer p_iDepth) { 
        
        /* Delegated. */
        return getAncestorsAt(p_strName, p_strGen, p_iDepth, true);
        
    }
    
    /**
     * This method returns all the Members from the specified Member to the very top of the Dimension.
     * @param   p_strName   The Name of the Member to get the ancestors for.
     * @param   p_strGen The Generation Name of the Member to get the ancestors for.
     * @param   p_iDepth    The depth of the specified Member to get the ancestors for.
     * @param   p_bIncludeParent    Determines whether to include the input Member to the resulting list.
     * @return  All the the Members from the given Member to its root.
     */
    public List getAncestorsAt(String p_strName, String p_strGen, Integer p_iDepth, boolean p_bIncludeParent) { 

        int iDepth = p_iDepth.intValue();

        LinkedList lstMembers = new LinkedList();

        /* Do not move above the top level. */
        if(iDepth == 0) {

            return lstMembers;

        }

        int iLevelDepth = iDepth - 1;
        
        SqlLevel levelSearch = getLevelAt(iDepth);
        
        SqlLevel levelTemp = null;
        
        List lstResults = null;

        if(levelSearch == null) {

            return lstMembers;

        }
 
        StringBuffer strWhereFilter = new StringBuffer();
        
        String strColumnX = "";

        strColumnX = levelSearch.getColumnName().getQualifiedName();

        strWhereFilter.append(strColumnX + " = ");

        if(!appendLiteral(strWhereFilter, levelSearch, p_strName)) {

            return lstMembers;

        }

        
        String strFilter = strWhereFilter.toString();

        /* Add the specified Member to the list if requested. */
        if(!p_bIncludeParent) {

            List lstSearch = new LinkedList();
            
            lstSearch.add(new ClauseEntry(strWhereFilter.toString(), levelSearch.getLevelNumber().intValue()));

            return lstSearch;

        }
        
        // The walk starts at the level just above the member and climbs. Reaching level 0 adds the
        // All member, and getLevelAt(-1) then ends the loop. Each level is queried with the filter
        // on the member's own column, and the member's own level is not queried.
        while((levelTemp = getLevelAt(iLevelDepth--)) != null) {

            /* Level "All" is a special case. */
            if(levelTemp.getLevelNumber().intValue() == 0) {

                lstResults = getSubtreeAt(null, null, new Integer(0), true);

            } else {
                
                lstResults = levelTemp.queryMembers(strFilter);
                
            }

            if(lstResults != null && !lstResults.isEmpty()) {
            
                lstMembers.addAll(lstResults);
                
            }

        }
        
        return lstMembers;

    }    
    
    /**
     * Appends the given value as a SQL literal matching the type of the Level's column.
     * @param   p_bufTarget The buffer to append the literal to.
     * @param   p_level     The Level whose column type determines the literal form.
     * @param   p_strValue  The value to append.
     * @return  <code>false</code> if the value is not a valid number for a numeric column.
     */
    private static boolean appendLiteral(StringBuffer p_bufTarget, SqlLevel p_level, String p_strValue) {

        // Non-numeric columns get a quoted literal passed through SqlUtil.escape. Numeric columns
        // accept only text that BigDecimal can parse after trimming, written in plain notation: "
        // 1.5E3 " becomes 1500 and "1E-2" becomes 0.01. A null value or "abc" returns false, and
        // the caller then skips the query.
        if(!p_level.isColumnNumeric()) {

            p_bufTarget.append("'").append(SqlUtil.escape(p_strValue)).append("'");

            return true;

        }

        if(p_strValue == null) {

            return false;

        }

        try {

            p_bufTarget.append(new BigDecimal(p_strValue.trim()).toPlainString());

            return true;

        } catch(NumberFormatException e) {

            return false;

        }

    }

    /**
     * This method resolves this object as a Dimension.
     * @return This object as a <code>Dimension</code>.
     */
    public Dimension getDimension() {
        
        return this;
        
    }
    
    /**
     * This method resolves the Type for this Dimension.
     * <br>Always returns 0.
     * @return the type of this Dimension.
     */
    public int getDimensionType() {
        
        return 0;
        
    }
    
    /**
     * This method resolves the maximum degree of a custom-built hierarchy. Always returns -1.
     * @return  The maximum number of levels.
     */
    public int getDepthLimit() {

        return -1;

    }
    
    /**
     * This method resolves back the Cube this Dimension belongs to.
     * @return The parent Cube.
     */
    public Cube getCube() {
        
        return m_olapCube;
        
    }
    
    /**
     * This method sets the parent Cube the Dimension belongs to.
     * @param   p_olapCube  The parent Cube to set.
     */
    public void setCube(Cube p_olapCube) {
        
        try {
            
            // A cube that is not a VirtualCube is stored as null instead of failing; the catch
            // covers the ClassCastException.
            m_olapCube = (VirtualCube)p_olapCube;
            
        } catch(Throwable th) {
            
            m_olapCube = null; 
            
        }
        
    }
    
    /**
     * This method returns the display name as <code>String</code>.
     * @return The display name of the Dimension.
     */
    public String toString() {
      
        return getName();
    
    }
    
    /**
     * Method inherited from the <code>NamedObject</code> Interface.
     * @return The name of the Dimension.
     */
    public String getName() {
        
        return m_strName;
        
    }

    /**
     * This method sets the name for the current Dimension.
     * @param   p_strName   The name to set.
     */
    public void setName(String p_strName) {

        this.m_strName = p_strName;

        /* Also reassign to the "ALL Level". */
        SqlLevel levelAll = getLevelAt(0);

        if(levelAll == null) {

            return;

        }

        // This runs only when a level 0 exists. m_strName already holds the new name when it is
        // called.
        levelAll.resolveLevelZero();

    }

    /**
     * Method inherited from the <code>NamedObject</code> Interface.
     * @return The alternate label for the Dimension.
     */
    public String getLabel() {
        
        return getName();
        
    }    

    /**
     * This method returns the columns involved in the Joins from the SqlLevels comprising the 
     * Dimension.  
     * @return  A collection with all the Join Columns found in this Dimension's SqlColumn.
     */
    public Collection getJoinColumns() {
        
        return getJoinMap().getColumnMap().values();
        
    }
    
    /**
     * This method returns the columns names involved in the Joins from the SqlLevels comprising the 
     * Dimension.  
     * @return  The comma-separated Join Column names, <code>null</code> if there are none.
     */
    public String getJoinColumnNames() {
        
        Collection lstJoinCols = getJoinColumns();
        
        if(lstJoinCols.isEmpty()) {
            
            return null;
            
        }
        
        StringBuffer bufClauses = new StringBuffer();
        
        Iterator itrColumns = null;
        
        SqlColumn sqlColCurrent = null;
        
        boolean bNoComma = false;
        
        itrColumns = lstJoinCols.iterator();
        
        while(itrColumns.hasNext()) {
                        
            if(bNoComma) {
                
                bufClauses.append(", ");
                
            } else {
                
                // The output has a leading and a trailing space: columns X and Y give " X, Y ".
                // With no join columns the method returns null, not an empty string.
                bufClauses.append(" ");
                
                bNoComma = true;
                
            }
            
            sqlColCurrent = (SqlColumn)itrColumns.next();
            
            bufClauses.append(sqlColCurrent.getUniqueName());
            
        }
        
        bufClauses.append(" ");
                
        return bufClauses.toString();
        
    }
    
    /**
     * This method returns the Joins of this Dimension.  
     * @return  A TreeMap with all the Joins found for this dimension, ordered by their condition.
     */
    public TreeMap getJoinsByName() {
        
        List lstTableJoins = getJoinMap().getJoins();
        
        TreeMap mapJoins = new TreeMap();

        TableJoin joinCurrent = null;
        
        Iterator itrTableJoins = lstTableJoins.iterator();
                
        while(itrTableJoins.hasNext()) {

            joinCurrent = (TableJoin)itrTableJoins.next();
            
            // Joins with identical condition text collapse into one entry, and the last one wins.
            mapJoins.put(joinCurrent.getCondition(), joinCurrent);
            
        }
    
        return mapJoins;
        
    }
    
    /**
     * This method returns the TableJoins of this Dimension.  
     * @return  A collection with all the TableJoins of this Dimension.
     */
    public Collection getJoins() {
        
        return getJoinMap().getJoins();
        
    }
    
    /**
     * This method returns the conditions of the Joins comprising the Dimension.  
     * @return  The Join conditions combined with AND, <code>null</code> if there are none.
     */
    public String getJoinCondition() {
        
        Collection lstJoins = getJoins();
        
        if(lstJoins.isEmpty()) {
            
            return null;
            
        }
        
        StringBuffer bufClauses = new StringBuffer();
        
        Iterator itrJoins = null;
        
        TableJoin joinCurrent = null;
        
        boolean bNoComma = false;
        
        itrJoins = lstJoins.iterator();
        
        while(itrJoins.hasNext()) {
                        
            if(bNoComma) {
                
                bufClauses.append(" AND ");
                
            } else {
                
                bufClauses.append(" ");
                
                bNoComma = true;
                
            }
            
            joinCurrent = (TableJoin)itrJoins.next();
            
            // Conditions c1 and c2 give " c1 AND c2 ", padded the same way as getJoinColumnNames.
            bufClauses.append(joinCurrent.getCondition());
            
        }
        
        bufClauses.append(" ");
                
        return bufClauses.toString();
        
    }
    
    /**
     * This method returns the Join Map, creating it from the Fact Column if needed.
     * @return The Join Map of this Dimension. 
     */
    protected JoinMap getJoinMap() {
        
        if(m_sqlJoinMap == null) {

            // The map is built once, from the fact column current at that moment. Setting a
            // different fact column later does not rebuild it; only reset clears it.
            m_sqlJoinMap = new JoinMap(getFactColumn());

        }
        
        return m_sqlJoinMap;
        
    }
    
    /**
     * This method adds a TableJoin to the List of TableJoins for this Dimension.
     * @param   p_tjJoin    The Table Join to be added.
     */
    public void addJoin(TableJoin p_tjJoin) {
        
        if(p_tjJoin == null) {
            
            return;
            
        }
        
        getJoinMap().addJoin(p_tjJoin);
        
    }
    
    /**
     * This method adds all the input TableJoins into the List of JoinMaps.
     * @param   p_lstTableJoins  The TableJoins to be added.
     * @return  <code>true</code> if every TableJoin found in <code>p_lstTableJoins</code> is used.
     */
    public boolean resolveJoins(List p_lstTableJoins) {
        
        if(p_lstTableJoins == null || p_lstTableJoins.isEmpty()) {
            
            // Null or empty input counts as fully resolved. Without a fact column or its unique
            // name, nothing can be reached and the result is false.
            return true;
            
        }
        
        SqlColumn sqlColCurrent = getFactColumn();

        if(sqlColCurrent == null) {
         
            return false;
            
        }
        
        String strCurrentColName = sqlColCurrent.getUniqueName();

        if(strCurrentColName == null) {

            return false;

        }
              
        /* As we are calculating, save off every column. */
        LinkedList lstCalculatedColumns = new LinkedList();
        
        lstCalculatedColumns.add(strCurrentColName);
        
        // This is a breadth-first walk. lstCalculatedColumns is a queue of column unique names
        // reachable from the fact column. Each step takes the head and uses up every candidate
        // join with that column on either side. Example: with fact column F.k and joins (F.k, D.k)
        // and (D.k, E.k), step one takes F.k and uses the first join. Step two takes D.k and uses
        // the second. No candidates then remain and the result is true. The caller's list loses
        // the joins that were used, so anything left over is a join that cannot be reached.
        while(!p_lstTableJoins.isEmpty() && !lstCalculatedColumns.isEmpty()) {
                        
            if(!resolveJoinStep(lstCalculatedColumns, p_lstTableJoins)) {
                
                return false;
                
            }
            
        }

        if(p_lstTableJoins.isEmpty()) {
            
            return true;
            
        }
        
        return false;
        
    }
    
    /**
     * This method attempts to define the next step in the Join path.
     * @param   p_lstCalculated The List of Column names where the first element is considered the next
     *                          column from where to advance to the following tables.
     * @param   p_lstCandidates The List of Table Joins candidates to be constructed.
     * @return  <code>false</code> if no column could be picked from the first parameter while candidates
     *          remain, <code>true</code> otherwise.
     */
    protected boolean resolveJoinStep(List p_lstCalculated, List p_lstCandidates) {
        
        if(p_lstCandidates == null || p_lstCandidates.isEmpty()) {
            
            return true;
            
        }
        
        if(p_lstCalculated.isEmpty()) {
            
            return false;
            
        }

        /* Picks the current column to look for, removing it from this list too. */
        String strCurrentColName = (String)p_lstCalculated.remove(0);
        
        if(strCurrentColName == null) {

            return false;

        }
        
        /* Advance the new join stage. */
        TableJoin joinCurrent = null;

        // The scan runs backwards so that removing a candidate by index does not shift the ones
        // still to be checked. Each join is removed once used, so a cycle of joins cannot make the
        // walk repeat.
        for(int iCurrent = p_lstCandidates.size() - 1; iCurrent >= 0; iCurrent--) {
            
            joinCurrent = (TableJoin)p_lstCandidates.get(iCurrent);

            // Columns are matched by exact equality of their unique-name strings.
            if(strCurrentColName.compareTo(joinCurrent.getLeftColumn().getUniqueName()) == 0) {

                /* If the left side matches, add the right side. */
                p_lstCalculated.add(joinCurrent.getRightColumn().getUniqueName());
                
                p_lstCandidates.remove(iCurrent);
                
                addJoin(joinCurrent);
                
            } else if(strCurrentColName.compareTo(joinCurrent.getRightColumn().getUniqueName()) == 0) {

                /* If the right side matches, add the left side. */
                p_lstCalculated.add(joinCurrent.getLeftColumn().getUniqueName());

                p_lstCandidates.remove(iCurrent);
                
                addJoin(joinCurrent);
                
            }
        
        }
       
        return true;
        
    }

    /**
     * This method resolves the chain of TableJoins that link the given column with the Fact Column.
     * @param   p_sqlColumn The column to build the list from. This column must be contained in the MapJoin.
     * @return  The chain of TableJoins linking the specified Column with the Fact Table column.
     *          <code>null</code> if <code>p_sqlColumn</code> cannot be linked with the Fact Table.
     */
    public List getJoinPath(SqlColumn p_sqlColumn) {
        
        // This reads m_sqlJoinMap directly, so asking for a path never creates an empty map.
        // Before any join has been added, the result is null.
        if(p_sqlColumn == null || getFactColumn() == null || m_sqlJoinMap == null) { 
            
            return null;
            
        }
        
        JoinMap colMapping = getJoinMap().findNode(p_sqlColumn);
        
        if(colMapping == null) {
            
            return null;
            
        }
        
        LinkedList lstPath = new LinkedList();
        
        while(colMapping != null) {
            
            if(colMapping.getJoin() != null) {
                
                lstPath.add(colMapping.getJoin());
                
            }

            colMapping = colMapping.getParent();
            
        }
        
        return lstPath;
        
    }
    
    /**
     * This method scans the Join map, repeatedly trimming the leaf nodes whose column is not used
     * by any Level of this Dimension.
     */
    public void pruneJoins() {
        
        
        // The unique names of both the column and the alias of every level except 0 form the set
        // of columns that keep a join leaf. The ALL pseudo-column never keeps one.
        TreeMap mapColumns = new TreeMap();
        
        List lstLevels = getLevels();
        
        Iterator itrLevels = lstLevels.iterator();

        SqlLevel levelCurrent = null;
        
        SqlColumn sqlColCurrent = null;

        /* We want to match the list of active columns against the Join's leaf elements. */
        while(itrLevels.hasNext()) {

            levelCurrent = (SqlLevel)itrLevels.next();
            
            /* Level 0 is a dummy and superseded by the "ALL" description. */
            if(levelCurrent.getLevelNumber().intValue() == 0) {

                continue;

            }
            
            sqlColCurrent = levelCurrent.getColumnName();
            
            /* Snip off repeated columns. */
            mapColumns.put(sqlColCurrent.getUniqueName(), sqlColCurrent);

            sqlColCurrent = levelCurrent.getColumnAlias();
            
            mapColumns.put(sqlColCurrent.getUniqueName(), sqlColCurrent);
            
        }

        /* Now scan across the Joins detecting 'inactive' nodes. An inactive node is one
         * whose column is not found in the list of column names.
         */
        JoinMap mapCurrent = null;
        
        List lstClipping = new LinkedList();
        
        boolean bTrimOccured = false;

        // This repeats until a pass trims nothing, because removing a leaf can turn its parent
        // into a new leaf. Example: a chain fact–A–B where no level uses A or B takes three
        // passes: B is cut, then A, then nothing. A node without a parent is never removed.
        do {
            
            /* Pick all the dangling nodes. */
            bTrimOccured = false;
            
            lstClipping = new LinkedList();

            getJoinMap().collectLeaves(lstClipping);
            
            JoinMap mapTrim = null;
            
            itrLevels = lstClipping.iterator();
            
            /* Scan the list looking for pendant nodes. Trim inmediately if found. */
            while(itrLevels.hasNext()) {

                mapCurrent = (JoinMap)itrLevels.next();

                /* Do not trim active leaves. */
                if(mapColumns.get(mapCurrent.getColumn().getUniqueName()) != null) {

                    continue;

                }

                mapTrim = mapCurrent.getParent();

                if(mapTrim == null) {

                    continue;

                }

                mapTrim.removeChild(mapCurrent);
                
                /* Signal every time we reach a pendant node. This is so we can process inner pendant
                 * branches before outer pendant branches.
                 */
                bTrimOccured = true;
            
            }

        } while(bTrimOccured);

    }
    
    /**
     * This method resolves the column that joins the Fact Table to this Dimension.
     * @return The Fact Table column.
     */
    public SqlColumn getFactColumn() {
        
        return m_sqlFactColumn;
        
    }
    
    /**
     * This method sets the column linking the Fact Table to this Dimension's system of Joins.
     * @param   p_sqlFactColumn  The Fact Table column to set.
     */
    public void setFactColumn(SqlColumn p_sqlFactColumn) {
        
        m_sqlFactColumn = p_sqlFactColumn;
        
    }     
    
    /**
     * This method resolves the Members that are at the same hierarchical level as the given Member (relatives).
     * @param   p_mbrParent The parent Member to get the "relatives" from.
     * @return  All the "relative" Members for the specified Member. <code>null</code> if there are no Levels,
     *          the Member is missing or its Level cannot be found.
     */
    public List getRelatives(Member p_mbrParent) {
        
        if(m_lstLevels.isEmpty() || p_mbrParent == null || p_mbrParent.getDepth() == null) {

            return null;

        }

        /* Resolve to the Sql Level. */
        SqlLevel levelSearch = getLevelAt(p_mbrParent.getDepth().intValue());
        
        if(levelSearch == null) {
            
            return null;
            
        }
        
        // The ALL level gets an empty list here, while getChildren passes it on to the level's
        // filter builder.
        if(p_mbrParent.getDepth().intValue() == 0) {
            
            return new LinkedList();
            
        }
        
        /* Filter delegated to the Level. */

        return levelSearch.buildMemberFilter(p_mbrParent.getName(), true);
        
    }

    
    /**
     *  Looks for the <code>Member</code> matching the name indicated.
     *  @param  p_strName   The name of the Member to search for.
     *  @return The Member which name matches the input string if found. Otherwise <code>null</code>.
     *
     */
    public Member findMemberByName(String p_strName) {
    
        return findMemberByNames(p_strName, p_strName);
    
    }
  /**
     *  Looks for the <code>Member</code> matching the name indicated.
     *  @param  p_strName   The name of the Member to search for.
     *  @param  p_strFullGen    The Generation Name the Member to search for.
     *  @return The Member which name matches the input string if found. Otherwise <code>null</code>.
     */
    public Member findMemberByNames(String p_strName, String p_strFullGen) {

        Member mbrTemp = null;
    
        SqlLevel levelTemp = null;

        List lstLevelCurr = getLevels();
    
        if(lstLevelCurr.isEmpty()) {
    
            return null;
    
        }
    
        Iterator itrLevels = lstLevelCurr.iterator();
                
        // Levels are searched in list order, not level-number order, and the first level that
        // knows the name wins. The All member is only a fallback and needs an exact,
        // case-sensitive name match.
        while(itrLevels.hasNext()) {
    
            levelTemp = (SqlLevel)itrLevels.next();
            
            mbrTemp = levelTemp.findMember(p_strName);
            
            if(mbrTemp != null) {
                
                return mbrTemp;
                
            }
            
        }
        
        /* If "All" is passed, create it. */
        mbrTemp = getAllMember();
        
        if(mbrTemp.getName().compareTo(p_strName) == 0) {
        
            return mbrTemp;
        
        }
        
        return null;
        
    }

    /**
     * This method resolves the supported types by this Dimension.
     * @return The list of the types supported.
     */
    public List getSupportedTypes() {
    
        ArrayList lstTypes = new ArrayList();
    
        lstTypes.add(new Integer(0));
        lstTypes.add(new Integer(1));
        lstTypes.add(new Integer(2));
        lstTypes.add(new Integer(3));
        lstTypes.add(new Integer(4));
        lstTypes.add(new Integer(5));
        lstTypes.add(new Integer(6));
        lstTypes.add(new Integer(7));
        lstTypes.add(new Integer(9));
    
        return lstTypes;
    
      }

  /**
   * This method skims through the node, extracting the information needed for the Dimension to regenerate.
   * @param   p_xmlnDimension The node that holds the attributes for this Dimension.
   * @return  <code>Boolean.TRUE</code> if the Dimension could be defined.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen p_xmlnDimension) {

      // This keeps the cube but leaves only a fresh ALL level and clears the join map. The map is
      // then rebuilt from the fact column read below, not from an earlier one. If loading returns
      // FALSE part way, the dimension keeps whatever had been read up to that point.
      reset(true);

      if(!super.objectFromXML(p_xmlnDimension)) {

          return Boolean.FALSE;

      }

      if(!"DIMENSION".equals(p_xmlnDimension.getName())) {

          return Boolean.FALSE;

      }
      
      boolean bLegacy = false;

      // A missing VERSION attribute counts as 600, so files without it take the legacy path.
      int iVersion = p_xmlnDimension.getPropertyInt("VERSION", 600);

      if(iVersion < 700) {

          bLegacy = true;

      }
      
      setName(UrlUtil.decode(p_xmlnDimension.getPropertyString("NAME", "")));
      
      IHYAXMLNodeGen xmlnLevel = null, xmlnColumn = null, xmlnFactTable = null;

      Iterator itrLevels = p_xmlnDimension.getChildren("LEVEL").iterator();
      
      SqlLevel levelCurrent = null;

      while(itrLevels.hasNext()) {

          // Each level goes through addLevel. A level that shares only a name or only a number
          // with an earlier one is therefore dropped.
          levelCurrent = new SqlLevel(this);
          
          xmlnLevel = (IHYAXMLNodeGen)itrLevels.next();

          if(!levelCurrent.objectFromXML(xmlnLevel)) {

              return Boolean.FALSE;

          }
          
          addLevel(levelCurrent);

      }
      
      SqlColumn sqlColCurrent = null, sqlColCompat = null;
      
      String strKey = null;
      
      int iLevelIDColumnType = Types.OTHER;
      
      // Legacy files carry no fact column, so one is derived. The fact table's name, catalog and
      // owner come from the cube's table, and the type and column name come from level 1. This
      // needs the LEVEL nodes to have been read first and the cube to be a VirtualCube.
      if(bLegacy) {
       
          /* Resolve ID column type from data. */
          iLevelIDColumnType = getLevelAt(1).getColumnName().getType();
          
          strKey = getLevelAt(1).getColumnName().getColumnName();
     
          VirtualCube cubeParent = (VirtualCube)getCube();

          /* Need to determine the Fact Table name and the schema it is owned by. Luckily this
           * is at the cube level.
           */
          SqlColumn sqlCube = cubeParent.getSqlTable();
          
          String strFactName = sqlCube.getTableName();     
          
          String strOwner = sqlCube.getOwner();
          
          sqlColCompat = new SqlColumn(strFactName, sqlCube.getCatalog(), strOwner, null, iLevelIDColumnType);
      
      }

      xmlnFactTable = p_xmlnDimension.getChild("FACTTABLE");
      
      /* If the Fact Table exists, assume it is a file after v7. */
      if(xmlnFactTable != null) {
        
          xmlnColumn = xmlnFactTable.getChild("TABLECOLUMN");
          
      }
      
      // A FACTTABLE/TABLECOLUMN node wins even in a legacy file. The derived legacy column is used
      // only when that node is absent, and a non-legacy file without it fails.
      if(xmlnColumn != null){
                      
        sqlColCurrent = new SqlColumn();
        
        if(!sqlColCurrent.objectFromXML(xmlnColumn)) {

          return Boolean.FALSE;

        }

        setFactColumn(sqlColCurrent);

      } else {       
          if(sqlColCompat == null) {
              
              return Boolean.FALSE;
              
          }
       
          sqlColCurrent = new SqlColumn(sqlColCompat);
          
          sqlColCurrent.setColumnName(strKey);
          
          setFactColumn(sqlColCurrent);

        }          
      
      /* From this column maps the rest of the Joins and Columns. */

      LinkedList lstLevelColumn = new LinkedList();

      Iterator itrJoinNodes = p_xmlnDimension.getChildren("TABLEJOIN").iterator();
      
      TableJoin joinCurrent = null;
      
      IHYAXMLNodeGen xmlnJoin = null;

      /* The list of Joins in the Join node are NOT ordered!  Each one cannot be resolved,
       * in any case, until the scan across the node is complete. At the end, we must tie up
       * Joins and Columns.
       */
      while(itrJoinNodes.hasNext()) {

          joinCurrent = new TableJoin();
          
          xmlnJoin = (IHYAXMLNodeGen)itrJoinNodes.next();

          if(!joinCurrent.objectFromXML(xmlnJoin)) {

              return Boolean.FALSE;

          }
          
          lstLevelColumn.add(joinCurrent);

      }
      
      // Joins come from the XML in no particular order, so they are linked only after all of them
      // are read, by walking outward from the fact column set above. Joins that no path from the
      // fact column reaches are left out of the join map, and loading still returns TRUE.
      resolveJoins(lstLevelColumn);

      return Boolean.TRUE;

  }

    /**
     * This method serializes this Object to a new child Node for the Node passed.
     * @param   p_xmlnParent    The Node the object should be serialized to.
     * @return <code>IHYAXMLNodeGen</code> object holding the attributes for the Dimension.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen p_xmlnParent) {

        IHYAXMLNodeGen xmlnThis = p_xmlnParent.createChild("DIMENSION");
        
        xmlnThis.setAttribute("NAME", UrlUtil.encode(getName()));
        
        // The version is always written as 700, so a reload never takes the legacy path. FACTTABLE
        // is written even when there is no fact column, and such a file then fails to load.
        xmlnThis.createPropertyInt("VERSION", 700);

        IHYAXMLNodeGen xmlnFactTable = xmlnThis.createChild("FACTTABLE");
        
        if(getFactColumn() != null) {

            getFactColumn().objectToXMLNode(xmlnFactTable);

        }

        Iterator itrJoins = (getJoins()).iterator();

        TableJoin joinCurrent = null;
        
        while(itrJoins.hasNext()) {

            joinCurrent = (TableJoin)itrJoins.next();

            if(joinCurrent.objectToXMLNode(xmlnThis) == null) {

                return null;

            }

        }
        
        Iterator itrLevels = (getLevels()).iterator();
        
        SqlLevel levelCurrent = null;

        while(itrLevels.hasNext()) {
            
            levelCurrent = (SqlLevel)itrLevels.next();
            
            if(levelCurrent.objectToXMLNode(xmlnThis) == null) {

                return null;

            }

        }
            
        return xmlnThis;

    }

}
