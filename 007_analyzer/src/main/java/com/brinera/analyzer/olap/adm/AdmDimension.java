/*
 * Wraps one ADM dimension object and answers the analyzer's questions about its hierarchies,
 * levels, members and metadata. setFrom binds the ADM dimension and caches its name, dimension
 * type and data storage. Hierarchies are built lazily on first request, and the first one becomes
 * the default that top-member lookups use. Navigation methods resolve a member by alias or name,
 * then run a member-selection query that getQueryMembers flattens into Member objects. A second
 * path sends report commands through the dimension's "QueryMembers" action inside a transaction,
 * temporarily switching the cube's active alias table, and parses the tab- and newline-separated
 * text. The cube must be set before most queries, because the alias table name is read from it.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.AliasTableProvider;
import com.brinera.analyzer.olap.AdmDatabase;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.DimSelQueryBuilder;
import com.brinera.analyzer.olap.DimensionView;
import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.MdxBuilder;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPClassType;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
import com.brinera.ap.IAPMdAdm;
import com.brinera.ap.IAPMdDimension;
import com.brinera.ap.IAPMdHierarchy;
import com.brinera.ap.IAPMdHierarchyRelation;
import com.brinera.ap.IAPMdNamedGroup;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPPropertyType;
import com.brinera.ap.IAPQryBase;
import com.brinera.ap.IAPQryMemberSelection;
import com.brinera.ap.IAPQrySupportExpressions;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.essbase.EAPEssAttributeDimensionDataType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

public class AdmDimension extends NativeErrorSupport implements Dimension, DimensionView, CubeInfo, MdxBuilder {
	/**
	 * One-element array passed as the out parameter to every IAPIterator.item call; its content
	 * after a call is not read anywhere here.
	 */
	protected int[] ORDINAL = new int[1];
	
	protected String m_strDimName;
	protected String m_strDimAlias;
	protected IAPMdDimension	m_ADMDim;

	protected LinkedList  m_lHierList;
	protected AdmHierarchy m_OLAPHierDeflt;
	
	/**
	 * Cache of the default hierarchy's top members, filled by getTopMemberList on first use and
	 * reset to null by clear and setFrom.
	 */
	protected List m_TopMemberList = null;

	protected AdmCube 		    m_OLAPCube;	
	/**
	 * Dimension type code computed by getEssDimType in setFrom, 0 after clear; codes 5 and 6 make
	 * the UDA methods return early.
	 */
	protected int m_intDimType;
	/**
	 * Data storage code computed by getEssDataStorage in setFrom; -1 after clear or when the
	 * property cannot be read.
	 */
	protected int m_intDataStorage;
	
	/**
	 * Resets cached state and destroys each built hierarchy, but keeps the cube reference and
	 * leaves an emptied, non-null hierarchy list. The lazy getters only rebuild when the list is
	 * null, so setFrom sets it to null afterwards to force a rebuild.
	 */
	public void clear()
	{	m_strDimName		= null;
		m_strDimAlias 		= null;
		m_TopMemberList		= null;
		m_OLAPHierDeflt		= null;
		m_ADMDim				= null;
		m_intDimType		= 0;
		m_intDataStorage	= -1;
		if (m_lHierList != null)
		{	Iterator hI = m_lHierList.iterator();
			while (hI.hasNext())
			{	AdmHierarchy hier = (AdmHierarchy) hI.next();
				hier.destroy();
			}
			m_lHierList.clear();
		}
	}

	/**
	 * Unlike clear, also drops the cube and the hierarchy list, so the object needs setCube and
	 * setFrom before it is used again.
	 */
	public void destroy()
	{	clear();
		m_OLAPCube			= null;
		m_lHierList			= null;
	}

	/**
	 * The name starts as an empty string and the alias as null, so getAlias computes the alias
	 * lazily on first call.
	 */
	public AdmDimension()
	{	m_strDimName 		= "";
		m_strDimAlias		= null;
	}

	public String getName()
	{	return m_strDimName;
	}

	/**
	 * Fallback chain: the cached alias, then the alias of the default (first top) member, then the
	 * dimension name. The result is cached, so a later alias-table change has no effect until
	 * clear. Example: the top member's alias is blank, so the dimension name is stored and
	 * returned.
	 */
	public String getAlias()
	{	if(m_strDimAlias == null || m_strDimAlias.trim().length()==0)
		{	if( getMemberDeflt() != null )
				m_strDimAlias = getMemberDeflt().getAlias();
			if( m_strDimAlias == null || m_strDimAlias.trim().length()==0 )
				m_strDimAlias = getName();
		}
		return m_strDimAlias;
	}

	public Hierarchy getHierarchyDeflt()
	{	return m_OLAPHierDeflt;
	}

	/**
	 * Falls back to the dimension name when no hierarchy has been built yet, because the default
	 * hierarchy is only set by populateHierList.
	 */
	public String getHierarchyDefltName()
	{	if (getHierarchyDeflt() != null)
			return getHierarchyDeflt().getName();
		return getName();
	}

	/**
	 * Builds a fresh name list on each call. If populating fails, the exception is reported and
	 * null is returned, not an empty list.
	 */
	public List getHierarchyNames()
    {   try
        {   if (m_lHierList == null)
                populateHierList();

            LinkedList list = new LinkedList();
            for (Iterator it = m_lHierList.iterator(); it.hasNext();)
                list.add(((AdmHierarchy) it.next()).getName());

            return list;
        }
        catch(Exception ex)
        {   HYAUtil.handleException(ex);
        }

        return null;
    }

    /**
     * Returns the internal list itself, so a caller that modifies it also changes this dimension's
     * hierarchy cache.
     */
    public List getHierarchies()
    {   try
        {   if (m_lHierList == null)
                populateHierList();

            return m_lHierList;
        }
        catch(Exception ex)
        {   HYAUtil.handleException(ex);
        }

        return null;
    }

	/**
	 * Exact, case-sensitive name match; the first match wins. Null is returned when nothing
	 * matches or when populating fails.
	 */
	public Hierarchy getHierarchy(String hierarchyName)
	{	try
		{	if (m_lHierList == null)
				populateHierList();

			for (Iterator it = m_lHierList.iterator(); it.hasNext();)
			{	AdmHierarchy hier = (AdmHierarchy) it.next();
				if (hier.getName().equals(hierarchyName))
					return hier;
			}
		}
		catch(Exception ex)
		{	HYAUtil.handleException(ex);
		}

    	return null;
	}

	/**
	 * Uses the default hierarchy without populating. Until some hierarchy getter has run,
	 * m_OLAPHierDeflt is null and the result is null.
	 */
	public DimSelQueryBuilder getLevel(String levelName)
	{	if (m_OLAPHierDeflt != null)
			return getLevel(levelName, m_OLAPHierDeflt);
		else
			return null;
	}

	public DimSelQueryBuilder getLevel(String levelName, String hierarchyName)
	{
		AdmHierarchy hier = (AdmHierarchy) getHierarchy(hierarchyName);

		if (hier != null)
			return getLevel(levelName, hier);

		return null;
	}

	public DimSelQueryBuilder getLevel(String levelName, Hierarchy hier)
    {   return hier.getLevel(levelName);
    }

	public List getLevelNames(String hierarchyName)
    {   AdmHierarchy hier = (AdmHierarchy) getHierarchy(hierarchyName);

        if (hier != null)
        	return getLevelNames(hier);
       
        return null;
    }

    public List getLevelNames(Hierarchy hier)
    {   return hier.getLevelNames();
    }

	/**
	 * Same rule as getLevel: only the already-built default hierarchy is consulted, and nothing is
	 * populated here.
	 */
	public List getLevels()
	{	if (m_OLAPHierDeflt != null)
			return getLevels(m_OLAPHierDeflt);
		else
			return null;
	}

	public List getLevels(String hierarchyName)
    {   AdmHierarchy hier = (AdmHierarchy) getHierarchy(hierarchyName);

        if (hier != null)
        	return getLevels(hier);

        return null;
    }

    public List getLevels(Hierarchy hier)
    {   return hier.getLevels();
    }


	/**
	 * Runs the TopOfHierarchy query once against the default hierarchy name and caches the result.
	 * getQueryMembers returns an empty list on failure, so an empty list can also be cached.
	 */
	public List getTopMemberList()
	{	if (m_TopMemberList == null)
		{	m_TopMemberList = findTopMembers(getHierarchyDefltName());
		}
		
		return m_TopMemberList;
	}


	/**
	 * The first top member serves as the default member. getMemberDefltName dereferences it
	 * directly, so it needs at least one top member to exist.
	 */
	public Member getMemberDeflt()
	{	List MemList = getTopMemberList();
		if (MemList.size() > 0)
			return (Member) MemList.get(0);

		return null;
	}

	public String getMemberDefltName()
	{	return getMemberDeflt().getName();
	}

	/**
	 * Resolves the member through getMember, which tries the alias first and then the name in the
	 * default hierarchy. It then queries Children with the resolved real name and the given
	 * hierarchy; genLevel is not used. An unknown member gives an empty list and a failure gives
	 * null. An empty name returns a one-element list holding the default member itself, not its
	 * children.
	 */
	public List getChildren(String memberName, String hierName, Integer genLevel)
	{	LinkedList result;

		// an empty name resolves to the default top member
		if (memberName.equals(""))
		{	result = new LinkedList();
			result.add(getMemberDeflt());
		}
		else
		{	try
			{	Member member = getMember(memberName);
				if (member != null)
				{	String Query = " " + getSelectStatement() + " From \"" + getName() + "\"" +
						" Where Children(\"" + member.getName() + "\", \"" + hierName + "\")";
					// The cast holds because getQueryMembers always returns a LinkedList, an empty
					// one on failure.
					result = (LinkedList) getQueryMembers(Query);
				}
				else
					result = new LinkedList();
			}
			catch(Exception ex)
			{	HYAUtil.handleException(ex);
				return null;
			}
		}

		return result;
	}

	/**
	 * genLevel 1 is passed, but the three-argument overload ignores it.
	 */
	public List getChildren(Member member)
	{	return getChildren(member.getName(), member.getHierarchyName(), new Integer(1));
	}

	/**
	 * Mirrors getChildren with an Ancestors query, including the same empty-name, unknown-member
	 * and failure results.
	 */
	public List getAncestors(String memberName, String hierName, Integer genLevel)
	{	LinkedList result;

		// an empty name resolves to the default top member
		if (memberName.equals(""))
		{	result = new LinkedList();
			result.add(getMemberDeflt());
		}
		else
		{	try
			{	Member member = getMember(memberName);
				if (member != null)
				{	String Query = " " + getSelectStatement() + " From \"" + getName() + "\"" +
						" Where Ancestors(\"" + member.getName() + "\", \"" + hierName + "\")";
					result = (LinkedList) getQueryMembers(Query);
				}
				else
					result = new LinkedList();
			}
			catch(Exception ex)
			{	HYAUtil.handleException(ex);
				return null;
			}
		}

		return result;
	}

	public List getAncestors(Member member)
	{	return getAncestors(member.getName(), member.getHierarchyName(), new Integer(1));
	}

	public Member getMember(String name)
	{
		return getMember(name, getHierarchyDefltName());
	}

	/**
	 * Two-step lookup: the name is first matched against the current alias table's property, and
	 * only if that finds nothing is it looked up as a member name in the given hierarchy. A member
	 * is returned only when exactly one match is found, so an alias shared by two members gives
	 * null, as does a null or empty name.
	 */
	public Member getMember(String name, String hierarchyName)
	{
		Member ret = null;

		if (name != null && !name.equals(""))
		{
			try
			{
				// Requires a cube whose extended interface is an AliasTableProvider; a
				// ClassCastException or null cube ends in the catch and a null result.
				String aliasName = ((AliasTableProvider) getCube().getExtendedInterface()).getCurrentAliasTableName();
				// Stays empty unless the fallback name lookup below is needed.
				String query = "";
				LinkedList lMatch = (LinkedList) getQueryMembers(" " + getSelectStatement() + " From \"" + getName() + "\"" + " Where Property(\"" + aliasName + "\", \"" + name + "\")");

				if (lMatch.size() == 0)  // no alias match, look the member up by name
				{	query = " " + getSelectStatement() +
					" From \"" + getName()  + "\"" +
					" Where Member(\"" + name + "\" , \"" + hierarchyName + "\")";
					lMatch = (LinkedList) getQueryMembers(query);
				}

				if (lMatch.size() == 1)
					ret = (Member) lMatch.getFirst();
			}
			catch(Exception e)
            {	HYAUtil.handleException(e);
			}
		}

		return ret;
	}

	/**
	 * A null member gives an empty list rather than null.
	 */
	public List getSiblings(Member member)
	{	if (member != null)
		{	return getSiblings(member.getName(), member.getHierarchyName(), new Integer(1));
		}
		return new LinkedList();
	}

	/**
	 * Unlike getChildren, every empty, unknown or failing case ends in an empty list, never null,
	 * because result is replaced at the end while it is still null.
	 */
	public List getSiblings(String memberName, String hierName, Integer genLevel)
	{	LinkedList result = null;

		if (memberName != null && !memberName.equals(""))
		{	try
			{	Member member = getMember(memberName);
				if (member != null)
				{	String Query = " " + getSelectStatement() + " From \"" + getName() + "\"" +
						" Where Siblings(\"" + member.getName() + "\", \"" + hierName + "\", true )";
					result = (LinkedList) getQueryMembers(Query);
				}
				else
					result = new LinkedList();
			}
			catch(Exception ex)
            {	HYAUtil.handleException(ex);
			}
		}
		else
			result = new LinkedList();

		if (result == null)
			result = new LinkedList();

		return result;
	}

	public Member getParent(Member member)
	{	Member result = null;
		if (member != null)
			result = getParent(member.getName(), member.getHierarchyName(), new Integer(1));
		return result;
	}

	/**
	 * Only a null name is filtered out. An empty name reaches getMember, which returns null for
	 * it, so the result is null. The first member the Parent query returns is taken as the parent;
	 * null when the member is unknown, nothing is returned, or the query fails.
	 */
	public Member getParent(String memberName, String hierName, Integer genLevel)
	{	Member result = null;

		if (memberName != null)
		{	try
			{	Member member = getMember(memberName);
				if (member != null)
				{	String Query = " " + getSelectStatement() + " From \"" + getName() + "\"" +
						" Where Parent(\"" + member.getName() + "\", \"" + hierName + "\", false )";
					LinkedList lMatch = (LinkedList) getQueryMembers(Query);
					if (lMatch != null && lMatch.size() > 0)
						result = (Member) lMatch.get(0);
				}
			}
            catch(Exception e)
            {	HYAUtil.handleException(e);
			}
		}

		return result;
	}

	public List getDescendants(Member member)
	{	if (member != null)
		{	return getDescendants(member.getName(), member.getHierarchyName(), new Integer(1));
		}
		return new LinkedList();
	}

	/**
	 * Unlike the other navigation queries, the select list here is built from the extended
	 * interface's alias name rather than getSelectStatement. It therefore has no HasHADesc column
	 * and no fallback to Default. An unknown member leaves result null, which is then replaced by
	 * an empty list.
	 */
	public List getDescendants(String memberName, String hierName, Integer genLevel)
	{	LinkedList result = null;

		if (memberName != null && !memberName.equals(""))
		{	try
			{	Member member = getMember(memberName);
				if (member != null)
				{
				    String aliasName = ((AliasTableProvider) getCube().getExtendedInterface()).getCurrentAliasTableName();
				    String Query = " Select \"" + aliasName + "\" From \"" + getName() + "\"" +
						" Where Descendants(\"" + member.getName() + "\", \"" + hierName + "\", true )";
					result = (LinkedList) getQueryMembers(Query);
				}
			}
			catch(Exception ex)
            {	HYAUtil.handleException(ex);
			}
		}
		else
			result = new LinkedList();

		if (result == null)
			result = new LinkedList();

		return result;
	}

	/**
	 * Passes the hierarchy name as the second argument, which the two-argument overload does not
	 * use.
	 */
	public String getDescendantsString(Member parent)
	{	String result = "";
		if (parent != null)
		{	result = getDescendantsString(parent.getName(), parent.getHierarchyName());
		}
    	return result;
	}

	/**
	 * Sends a DESCENDANTSOF report command through the dimension's QueryMembers action and returns
	 * the raw text: name and alternate name tab separated, one member per line. strLevel is not
	 * used. Any failure gives an empty string.
	 */
	public String getDescendantsString(String memberName, String strLevel)
	{	String result = "";

		if (memberName != null && !memberName.equals(""))
		{	// build the command
			String cmd = "<DESCENDANTSOF " +
				"\"" + memberName + "\" " +
				"<FORMAT {MBRNAMES TABSEPARATED ALTNAMES NEWLINESEPARATED }";

			try
			{	// retrieve the Essbase alias table cached in the Essbase ADM
				String essAliasName = m_OLAPCube.getEssbaseAliasTableName();
				String aliasName = m_OLAPCube.getCachedAliasTableName();

				// The active alias table is switched to the cube's cached one only when the names
				// differ ignoring case, so ALTNAMES come from the selected table. bSwitched
				// records that a restore is needed afterwards.
				boolean bSwitched = false;
				if (!essAliasName.equalsIgnoreCase(aliasName))
				{	bSwitched = true;
					m_OLAPCube.setEssbaseAliasTableName(aliasName);
				}

				try
				{	IAPMdAdm adm = (IAPMdAdm) ((EssbaseDatabase) getCube().getDatabase()).getADM();
					IAPTransaction txn = adm.createTransaction();
					IAPAction admdim = (IAPAction) m_ADMDim;
					IAPActionInstance action = admdim.createActionInstance("QueryMembers");
					action.setParameterValue("QueryScript", cmd);
					// The action runs between begin and commit of a transaction created from the
					// database's ADM, and its result value is read after commit.
					txn.begin();
						admdim.execute(action); // QueryMembers
					txn.commit();
					result = action.getResultValue();
				}
				catch(Exception ex)
				{	HYAUtil.handleException(ex);
					result = "";
				}

				// if we have switched the active alias table, switch back
				if (bSwitched)
					m_OLAPCube.setEssbaseAliasTableName(essAliasName);
			}
            catch(Exception e)
            {	HYAUtil.handleException(e);
			}
		}

		return result;
	}

    /**
     * Runs a CHILDRENOF command that lists one name per line and splits the text on newlines. The
     * answer is true only when the split yields at least two pieces; a null or empty name, or any
     * failure, gives false.
     */
    public boolean hasChildren(String memberName)
    {	boolean result = false;
    	
    	if (memberName != null && !memberName.equals(""))
		{	// build the command
    		String cmd = "<CHILDRENOF " +
    			"\"" + memberName + "\" " +
    			"<FORMAT {MBRNAMES NEWLINESEPARATED }";

    		try
    		{	IAPMdAdm adm = (IAPMdAdm) ((EssbaseDatabase) getCube().getDatabase()).getADM();
    			IAPTransaction txn = adm.createTransaction();
	        	IAPAction admdim = (IAPAction)m_ADMDim;
	        	IAPActionInstance action = admdim.createActionInstance("QueryMembers");
	        	action.setParameterValue("QueryScript", cmd);
	        	txn.begin();
	        		admdim.execute(action); // QueryMembers
	        	txn.commit();

				String queryMembers = action.getResultValue();

				RE regex;
				String[] members = null;

				try
				{	regex = new RE("\n");
					members = regex.split(queryMembers);
				}
				catch(RESyntaxException ex)
                {	HYAUtil.handleException(ex);
				}

				result = members != null && members.length > 1;
    		}
            catch(Exception e)
            {	HYAUtil.handleException(e);
			}
    	}

		return result;
    }

    /**
     * Selection mode 0 resolves the plain member through getMember and gives at most one element.
     * Every other mode asks MdxQueryBuilder for a where-clause expression and runs it as a
     * member-selection query. An exception leaves the list as it was, empty when the failure
     * happens before the query.
     */
    public List resolveMember(Member member, Boolean doChildren)
    {	LinkedList result = new LinkedList();

    	if (member != null)
	    {	try
        	{	if (member.getSelectionMode().intValue() == 0)
	                {   Member newMember = getMember(member.getName());
	                    if (newMember != null)
	                            result.add(newMember);
	                }
	            else
	            {	String queryStatement = MdxQueryBuilder.getMemberQueryString(member, doChildren, null, this);
	            	result = (LinkedList) getQueryMembers(" " + getSelectStatement() + " From \"" + getName() + "\"" + " Where " + queryStatement);
	            }
	        }
            catch(Exception e)
            {	HYAUtil.handleException(e);
            }
    	}

    	return result;
    }

    /**
     * Reads the "Data Storage" property from the object reached by two getChild steps ("Hi", then
     * "HR", both keyed by the dimension name). It maps the text to Store Data 0, Dynamic Calc 1,
     * Dynamic Calc and Store 2, Never Shared 3, Label Only 4, Shared 5. The first four compare
     * ignoring case, the last two exactly. Unknown text or an APException gives -1 silently.
     */
    protected int getEssDataStorage()
	{	int dataStorage = -1;

	    try
	    {	IAPComposite sysObj = (IAPComposite) m_ADMDim;
		    IAPComposite asoObj = (IAPComposite) sysObj.getChild(null, m_strDimName, "Hi");
		    IAPPropertiedInstance propInst = (IAPPropertiedInstance) asoObj.getChild(null, m_strDimName, "HR");
		    String value = propInst.getPropertyValue("Data Storage");

		    if ( value.equalsIgnoreCase("Store Data"))
			    dataStorage = 0;
		    else if ( value.equalsIgnoreCase("Dynamic Calc"))
			    dataStorage = 1;
		    else if ( value.equalsIgnoreCase("Dynamic Calc and Store"))
			    dataStorage = 2;
		    else if ( value.equalsIgnoreCase("Never Shared") )
			    dataStorage = 3;
		    else if ( value.equals("Label Only") )
			    dataStorage = 4;
		    else if ( value.equals("Shared") )
			    dataStorage = 5;
	    }
	    catch (APException apEx) {}

	    return dataStorage;
	}

	/**
	 * Maps the DimensionType property text, compared exactly, to None 0, Account 1, Time 2,
	 * Country 3, Currency partition 4, Attribute 5, Attribute Calc 6. Anything else stays -1. It
	 * is called once from setFrom, and getDimType returns the cached value.
	 */
	protected int getEssDimType()
	{	int dimType = -1;
        IAPPropertiedInstance propInst;

        try
        {   propInst = (IAPPropertiedInstance) m_ADMDim;
            String value = (String) propInst.getPropertyValue("DimensionType");

            if ( value.equals("None Dimension") )
                dimType = 0;
            else if ( value.equals("Account Dimension") )
                dimType = 1;
            else if ( value.equals("Time Dimension") )
                dimType = 2;
            else if ( value.equals("Country Dimension") )
                dimType = 3;
            else if ( value.equals("Currency partition Dimension") )
                dimType = 4;
            else if ( value.equals("Attribute Dimension") )
                dimType = 5;
			else if ( value.equals("Attribute Calc Dimension") )
                dimType = 6;
        }
        catch (APException apEx)
        {   HYAUtil.handleException(apEx);
        }

        return dimType;
	}

	public int getDimType()
	{	return m_intDimType;
	}

	public int getDataStorage()
	{	return m_intDataStorage;
	}

	/**
	 * Only dimensions with type code 5 are asked for their DataType, which maps DATETIME 0, NUMBER
	 * 1, TEXT 2, BOOLEAN 3. Type 6, all other types, unknown values and errors give -1.
	 */
	public int getAttrDimType()
	{	IAPPropertiedInstance propInst;
        int result = -1;

        try
        {	if(getDimType() == 5)
    		{	propInst = (IAPPropertiedInstance) m_ADMDim;
                String value = (String) propInst.getPropertyValue("DataType");

                if ( value.equals(EAPEssAttributeDimensionDataType.DATETIME) )
				    result = 0;
			    else if ( value.equals(EAPEssAttributeDimensionDataType.NUMBER) )
				    result = 1;
			    else if ( value.equals(EAPEssAttributeDimensionDataType.TEXT) )
				    result = 2;
    			else if ( value.equals(EAPEssAttributeDimensionDataType.BOOLEAN) )
				    result = 3;
		    }
        }
        catch (APException apEx) {}

        return result;
    }

    /**
     * Returns the raw value of the base-dimension property, or null when reading it throws an
     * APException.
     */
    public String getParentDim()
    {	IAPPropertiedInstance propInst;
        String result = null;

        try
        {	propInst = (IAPPropertiedInstance) m_ADMDim;
            result = ((String) propInst.getPropertyValue("The name of the base dimension"));
        }
        catch (APException apEx) {}

        return result;
	}

	/**
	 * Scans the dimension's meta class for a readable, multi-value property type named "Associated
	 * Attribute Dimensions", matching the name ignoring case, and collects each of its values. The
	 * scan runs only when the class has more than one property type; otherwise, or on an error,
	 * the list stays empty.
	 */
	public List getAttrDimNames()
	{	IAPClassType dimClassType;
        IAPPropertyType propertyType;
        String propName = "Associated Attribute Dimensions";
        int nPropIndex, nPropsVal;
        ArrayList attrDimNamesList = new ArrayList();

        try
        {	dimClassType = ((IAPLeafObject) m_ADMDim).getMetaClassType();

            if (dimClassType.getPropertyTypeCount() > 1)
            {	for(nPropIndex = 0; nPropIndex < dimClassType.getPropertyTypeCount(); nPropIndex++)
                {	propertyType = dimClassType.getPropertyType(nPropIndex);
                    if (propertyType.getName().equalsIgnoreCase(propName)
                        && propertyType.isReadable() && propertyType.isMultiValue())
                    {	nPropsVal = ((IAPPropertiedInstance) m_ADMDim).getPropertyValueCount(propName);
                        for (int j = 0; j < nPropsVal; j++)
                            attrDimNamesList.add(((IAPPropertiedInstance) m_ADMDim).getPropertyValue(propName, j));
                    }
                }
            }
        }
        catch (APException apEx)
        {   HYAUtil.handleException(apEx);
        }

        return attrDimNamesList;
    }

    /**
     * Both name methods delegate to getNamedGroups; the only difference is the group type string
     * they filter on.
     */
    public List getGenerationNames()
    {	return getNamedGroups("Generation");
	}

    public List getLevelNames()
    {	return getNamedGroups("Level");
	}

    /**
     * Walks every ADM hierarchy of the dimension, not the built AdmHierarchy list. It collects the
     * names of named groups whose type equals typeName exactly, keeping duplicates that appear in
     * several hierarchies. On an error, the names gathered so far are returned.
     */
    protected  List getNamedGroups(String typeName)
    {	IAPMdNamedGroup namedGroup;
    	LinkedList groupNames = new LinkedList();
        IAPIterator namedGroups;
        IAPIterator hierarchies;
        IAPMdHierarchy hierarchy;

        try
        {	hierarchies = m_ADMDim.getHierarchies();

            for (hierarchies.first(); !hierarchies.done(); hierarchies.next())
            {	hierarchy = (IAPMdHierarchy) hierarchies.item(ORDINAL);
                namedGroups = hierarchy.getNamedGroups();

                for (namedGroups.first(); !namedGroups.done(); namedGroups.next())
                {	namedGroup = (IAPMdNamedGroup) namedGroups.item(ORDINAL);

                    if (namedGroup.getType().equals(typeName))
                        groupNames.add(((IAPNamedObject) namedGroup).getName());
                }
            }

            return groupNames;
        }
        catch (APException apEx)
        {   HYAUtil.handleException(apEx);
        }

        return groupNames;
    }

    /**
     * UDA names are the enum names of the "UDA" property type on the class contained in the "Mem"
     * association, so they describe the member class, not any one member. Type codes 5 and 6
     * return an empty list. An error clears the partial list.
     */
    public LinkedList getUDAs()
    {	LinkedList udaNames = new LinkedList();
        IAPClassType dimClassType;
        IAPClassType assocCT;
        IAPPropertyType propertyType;

        try
        {	dimClassType = ((IAPLeafObject) m_ADMDim).getMetaClassType();
            // UDAs are read from the member class properties
            assocCT = dimClassType.getAssociationType("Mem");
            assocCT = assocCT.getContainedClassType();

            // attribute and calculated attribute dimensions are skipped
            int dmType = getDimType();
            // The type check runs after the meta class lookups, so a lookup failure still reaches
            // the catch even for types 5 and 6.
            if(dmType == 5 || dmType == 6)
                return udaNames;
            propertyType = assocCT.getPropertyType("UDA");

            for (int i = 0; i < propertyType.getEnumCount(); i++)
                udaNames.add((String) propertyType.getEnumName(i));
        }
        catch (APException apEx)
        {   HYAUtil.handleException(apEx);
            udaNames.clear();
        }

        return udaNames;
    }

    /**
     * Does the same lookup as getUDAs, then returns the enum value of the first UDA whose name
     * matches exactly. It returns -1 when no name matches, for type codes 5 and 6, or on an error.
     */
    public int getUDAValue(String anUDAName)
    {	IAPClassType dimClassType;
        IAPClassType assocCT;
        IAPPropertyType propertyType;
        String enumName;
        int enumVal = -1;

        try
        {	dimClassType = ((IAPLeafObject) m_ADMDim).getMetaClassType();
            assocCT = dimClassType.getAssociationType("Mem");
            assocCT = assocCT.getContainedClassType();

            int dmType = getDimType();
            if(dmType == 5 || dmType == 6)
                return enumVal;

            propertyType = assocCT.getPropertyType("UDA");

            for (int i = 0; i < propertyType.getEnumCount(); i++)
            {	enumName = (String) propertyType.getEnumName(i);
                if (enumName.equals(anUDAName))
                {	enumVal = (int) propertyType.getEnum(enumName);
                    break;
                }
            }

        }
        catch (APException apEx) {}

        return enumVal;
    }

    /**
     * Modes 0 to 13 are always offered; 14 is added only when the dimension type code is 2.
     */
    public List getValidSelectionModes()
    {	ArrayList list = new ArrayList();

        list.add(new Integer(0));    // member
        list.add(new Integer(1));    // children of
        list.add(new Integer(2));    // descendants of
        list.add(new Integer(3));    // parent of
        list.add(new Integer(4));    // ancestors of
        list.add(new Integer(5));    // all siblings of
        list.add(new Integer(6));
        list.add(new Integer(7));    // dimension top
        list.add(new Integer(8));    // members at the same level
        list.add(new Integer(9));    // members at the same generation
        list.add(new Integer(10));
        list.add(new Integer(11));
        list.add(new Integer(12));
        list.add(new Integer(13));
        if (getDimType() == 2)
 		   list.add(new Integer(14));  // only for time dimensions

        return list;
    }

	public AdmDatabase getExtendedInterface()
	{	return this;
	}
	
	public void setCube(Cube cube)
	{	m_OLAPCube = (AdmCube) cube;
	}

	public Cube getCube()
	{	return m_OLAPCube;
	}
	
	public void setName(String strName)
	{
		m_strDimName = strName;
	}
	
	/**
	 * Binds this wrapper to a new ADM dimension. clear destroys the previous hierarchies, then the
	 * name, type code and data storage code are read immediately. The hierarchy list and top
	 * members are left null, so they are rebuilt lazily from the new dimension.
	 */
	public void setFrom(IAPMdDimension dimAdm)
	{	clear();
		m_ADMDim 			= dimAdm;
		m_strDimName 		= ((IAPNamedObject) m_ADMDim).getName();
		m_lHierList 		= null;
		m_TopMemberList     = null;	
		m_intDimType		= getEssDimType();
		m_intDataStorage	= getEssDataStorage();
	}

	/**
	 * Levels are loaded eagerly at conversion time, so populating the hierarchies also reads all
	 * of their levels.
	 */
	protected Hierarchy convertHier(IAPMdHierarchy HierAdm) throws Exception
	{	AdmHierarchy hier = new AdmHierarchy();
		hier.setFrom(HierAdm);
		hier.populateLevelList();
		return hier;
	}
	
	/**
	 * A fresh list is assigned before iterating. If a conversion fails, the hierarchies built so
	 * far stay in m_lHierList, and the exception is reported and rethrown. Because the list is
	 * then non-null, the lazy getters do not call this again. The default hierarchy is taken from
	 * the first item only when none is set.
	 */
	protected void populateHierList() throws Exception
	{   IAPIterator hierarchies;
		
		m_lHierList      = new LinkedList();
		
		try
		{	hierarchies = m_ADMDim.getHierarchies();
			for (hierarchies.first(); !hierarchies.done(); hierarchies.next())
			{	AdmHierarchy hier = (AdmHierarchy) convertHier((IAPMdHierarchy) hierarchies.item(ORDINAL));

				// the first hierarchy becomes the default one
				if (m_OLAPHierDeflt == null)
					m_OLAPHierDeflt = hier;

				m_lHierList.add(hier);
			}        
        }
        catch(Exception e)
		{	HYAUtil.handleException(e);
			throw e;
		}
	}

	/**
	 * Example with the Default fallback alias: ` Select Default, HasHADesc  From "Year" Where
	 * TopOfHierarchy("Year")`.
	 */
	protected List findTopMembers(String hierName)
	{	String Query = " " + getSelectStatement() + " From \"" + getName() +"\" Where TopOfHierarchy(\"" + hierName + "\")";
		List levelMembers = getQueryMembers(Query);
		return levelMembers;
	}

    /**
     * Converts one hierarchy relation into a Member, then appends members for its child relations
     * depth-first, so a parent comes before its subtree. Members above level 0 are flagged as
     * having children. At level 0, the HasHADesc property text is parsed as a boolean, where
     * "true" ignoring case gives true. Generation is stored minus one only when above 1:
     * generation 3 becomes 2, and generation 1 is left unset.
     */
    protected List getQueryMembersWithChildren(IAPMdHierarchyRelation curRel, String aliasName) throws APException
    {
        LinkedList lList = new LinkedList();

        if (curRel != null)
        {   Member memberItem = new Member();
            memberItem.setName(((IAPNamedObject) curRel).getName());
            memberItem.setDimensionName(getName());

            // The alias is the relation's property named after the current alias table.
            String hasAlias = ((IAPPropertiedInstance) curRel).getPropertyValue(aliasName);
            memberItem.setAlias(hasAlias);

            int level = ((IAPMdHierarchyRelation) curRel).getLevel();
            memberItem.setLevel(level);
            if (level > 0)
                memberItem.setHasChildren(true);
            else
            {	String hasHADesc = (String) ((IAPPropertiedInstance) curRel).getPropertyValue("HasHADesc");
            	memberItem.setHasChildren(new Boolean(hasHADesc).booleanValue());
            }
            int generation = ((IAPMdHierarchyRelation) curRel).getGeneration();
            if (generation > 1)
                memberItem.setGeneration(generation - 1);
            lList.add(memberItem);

            // Recursion into child relations happens only when the relation reports a positive
            // "HR" child count.
            if (((IAPComposite) curRel).getChildCount("HR") > 0)
            {	IAPIterator childRelations = ((IAPMdHierarchyRelation) curRel).getChildHierarchyRelations();
                for (childRelations.first(); !childRelations.done(); childRelations.next())
                    lList.addAll(getQueryMembersWithChildren((IAPMdHierarchyRelation) childRelations.item(ORDINAL), aliasName));
            }
        }

        return lList;
    }
	/**
	 * Runs a member-selection expression against the ADM dimension, then flattens every root
	 * relation of the result, including its child relations, into Members. Any exception discards
	 * partial results and yields an empty LinkedList, never null. The query is closed in finally
	 * on both paths, and errors while closing are ignored.
	 */
	protected List getQueryMembers(String Query)
    {   
    	IAPQryMemberSelection queryMemberSelection = null;
        LinkedList lList = new LinkedList();
        IAPIterator rootRelations;
        String aliasName = null;

        try
        {	queryMemberSelection = m_ADMDim.createMemberSelection();
            ((IAPQrySupportExpressions) queryMemberSelection).setExpressionString(0, Query);
            ((IAPQryBase) queryMemberSelection).performOp(false);
            rootRelations = queryMemberSelection.getHierarchyRelations();
            
            aliasName = ((AliasTableProvider) getCube().getExtendedInterface()).getCurrentAliasTableName(); 

            for (rootRelations.first(); !rootRelations.done(); rootRelations.next())
            	lList.addAll(getQueryMembersWithChildren((IAPMdHierarchyRelation) rootRelations.item(ORDINAL), aliasName));
        }
        catch(Exception e)
        {	lList = new LinkedList();
        }
        finally
        {	try
            {	if (queryMemberSelection != null)
                    ((IAPQryBase) queryMemberSelection).closeQuery();
            }
            catch (APException apEx) {}
        }

        return lList;
    }

	/**
	 * Chooses a resolution path by selection mode. Mode 0 uses getMember directly, modes 6 and 10
	 * to 14 go through resolveMember's query builder, and every other mode becomes a report
	 * command in getEssbaseMembers. Example: mode 1 (children of) falls to the default branch and
	 * is sent as CHILDRENOF.
	 */
	public List resolveEssbaseMember(Member member, Boolean doChildren)
	{	ArrayList result = new ArrayList();

		if (member != null)
		{	switch (member.getSelectionMode().intValue())
			{	case 0:
				{	Member realMember = getMember(member.getName());
					if (realMember != null)
						result.add(realMember);
					break;
				}
				
				case 6: case 10: case 11:
				case 12: case 13: case 14:
				{	result.addAll(resolveMember(member, doChildren));
					break;
				}
									
				// Covers modes 1 to 5, 7 to 9 and any unlisted value; getEssbaseQueryString turns
				// each into a report command or a plain quoted member name.
				default:
				{	result = getEssbaseMembers(member, doChildren.booleanValue());
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * Builds the command with getEssbaseQueryString and runs it through the QueryMembers action
	 * with the cube's cached alias table active. Each result line is parsed into name, alias,
	 * level and generation. Unless doChildren is set, lines whose name or alias equals the
	 * requested name, ignoring case, are dropped. The alias table is restored in finally, even if
	 * parsing fails.
	 */
	protected ArrayList getEssbaseMembers(Member member, boolean doChildren)
	{	ArrayList<Member> result = new ArrayList<Member>();
		
		String parentName = member.getName();
		String queryMembers = "";
		
		if (parentName != null && !parentName.equals(""))
		{
			String cmd = getEssbaseQueryString(member, doChildren);
			
			try
			{	// retrieve the Essbase alias table cached in the Essbase ADM
				String essAliasName = m_OLAPCube.getEssbaseAliasTableName();
				String aliasName = m_OLAPCube.getCachedAliasTableName();

				boolean bSwitched = false;
				if (!essAliasName.equalsIgnoreCase(aliasName))
				{	bSwitched = true;
					m_OLAPCube.setEssbaseAliasTableName(aliasName);
				}			

				try
				{	IAPMdAdm adm = (IAPMdAdm) ((EssbaseDatabase) getCube().getDatabase()).getADM();
					IAPTransaction txn = adm.createTransaction();
					IAPAction admdim = (IAPAction) m_ADMDim;
					IAPActionInstance action = admdim.createActionInstance("QueryMembers");
					action.setParameterValue("QueryScript", cmd);
					txn.begin();
						admdim.execute(action); // QueryMembers
					txn.commit();
					queryMembers = action.getResultValue();
				}
				catch(Exception ex)
				{	HYAUtil.handleException(ex);
					queryMembers = "";
				}

				try
				{
    			String[] members = null;

    			try
    			{	if (queryMembers != null)
    					members = new RE("\n\t|\n").split(queryMembers);
    			}
    			catch(RESyntaxException ex)
                {	HYAUtil.handleException(ex);
    			}

        		if (members != null && members.length > 0)
        		{
		            for (int i = 0; i < members.length; i ++)
                    {
            			try
            			{	Object levelObj = null, generationObj = null;
            				
	                    	// Columns follow the format from getEssbaseQueryString: index 0 is the
	                    	// name, 1 the alternate name, 2 the level number, and the generation
	                    	// is read from index 4.
	                    	String[] infoList = new RE("\t").split(members[i]);

	                		String name = infoList[0];
	                		String alias = infoList[1];
	                		
	                		// skip the member itself unless it was requested
	                		if ( !doChildren && parentName.equalsIgnoreCase(name))
	                			continue;
	                		if ( !doChildren && parentName.equalsIgnoreCase(alias))
	                			continue;
	                		
	                		try 
	                		{
	                			// A non-numeric level falls back to 0. A non-numeric generation
	                			// falls back to 1, which is then not stored because only values
	                			// above 1 are.
	                			levelObj = new Integer(infoList[2]);
							} 
	                		catch (NumberFormatException e)
							{
								levelObj = 0;
							}
	                		
	                		try
	                		{
	                			generationObj = new Integer(infoList[4]);                			
	                		}
	                		catch (NumberFormatException e)
							{
	                			generationObj = 1;
							}              	
	                		
	                		Member m1 = new Member(name, alias, this.m_strDimName, (Integer) levelObj);
	                		// Reduced by one, as in getQueryMembersWithChildren, so both paths
	                		// number generations the same way: a reported generation 3 is stored
	                		// as 2.
	                		if (((Integer) generationObj).intValue() > 1)
	                			m1.setGeneration(((Integer) generationObj).intValue() - 1);
	                		result.add(m1);
            			}
            			catch(RESyntaxException e)
            			{	HYAUtil.handleException(e);
            			}
	                }

		            // reverse the ancestors list if needed
        			if (member.getSelectionMode().intValue() == 4)
        			{	ArrayList<Member> reverseResult = new ArrayList<Member>();
        				// The reversed list is built as a copy and then replaces result.
        				for (int i = result.size() - 1; i >= 0; i --)
        					reverseResult.add(result.get(i));
        				result = reverseResult;
        			}
        		}
				}
				finally
				{
				// if we have switched the active alias table, switch back
				if (bSwitched)
					m_OLAPCube.setEssbaseAliasTableName(essAliasName);
				}
			}
            catch(Exception e)
            {	HYAUtil.handleException(e);
			}
		}

		return result;
	}

	/**
	 * The select list always ends with HasHADesc, which getQueryMembersWithChildren reads for
	 * level-0 members. The alias column is the cube's current alias table, or Default when that
	 * name is null, blank or "*". Example: table "Long Names" gives `Select "Long Names",
	 * HasHADesc `.
	 */
	protected String getSelectStatement()
    {
    	String statement = null;
    	String selectPrefix = "Select";
		String aliasName = m_OLAPCube.getCurrentAliasTableName();

		if (aliasName != null && aliasName.trim().length() != 0 && !aliasName.equals("*"))
		{	statement = selectPrefix + " \"" + aliasName + "\", HasHADesc ";
		}
		else
		{	statement = selectPrefix + " Default, HasHADesc ";
		}
    	
    	return statement;
    }
    
    /**
     * Replaces a leading "$" with "&", so "$CurMonth" becomes "&CurMonth"; other names pass
     * through unchanged.
     */
    protected String updateSubVar(String memberName)
    {
    	if (memberName.startsWith("$"))
    	{
    		memberName = "&" + memberName.substring(1);
    	}
    	return memberName;
    }

	/**
	 * Wraps the member name in the report command for its selection mode: 1 CHILDRENOF, 2
	 * DESCENDANTSOF, 3 PARENTOF, 4 ANCESTORSOF, 5 ALLSIBLINGSOF, 7 DIMTOP, 8 ONSAMELEVELAS, 9
	 * OFSAMEGENERATION, each with SORTNONE. Mode 0, mode 12 and any other mode produce just the
	 * quoted name followed by the format. Example: mode 1 with name "$Cur" gives `<CHILDRENOF
	 * <SORTNONE "&Cur" <FORMAT {...}`.
	 */
	protected String getEssbaseQueryString(Member member, boolean doChildren)
	{	String result = "";

		// Asks for name, alternate name, level number and generation, tab separated, one member
		// per line; getEssbaseMembers splits the output by this layout.
		String mbrFormatter = " <FORMAT {MBRNAMES TABSEPARATED ALTNAMES TABSEPARATED " +
		"LEVELNUMBERS TABSEPARATED GENERATIONS NEWLINESEPARATED }";
		String prefix = "<SORTNONE \"";
		String suffix = "\"";
		String query_prefix = "";
		String memberName="";

		if(doChildren)
			query_prefix="I";	
		int type = member.getSelectionMode().intValue();
		memberName = updateSubVar(member.getName());
		switch (type)
		{	case 0:
			{   result = "\"" +  memberName + "\"" + mbrFormatter;
				break;
			}
			case 1:
			{	result = new StringBuffer().append("<CHILDRENOF ").append(prefix).append(memberName).append(suffix).append(mbrFormatter)
					.toString();
				break;
			}
			case 2:
			{	result = 	new StringBuffer().append
            				("<DESCENDANTSOF ").
							append(prefix).
							append(memberName).
							append(suffix).
							append(mbrFormatter).toString();
				break;
			}

			case 3:
			{	result = new StringBuffer().append("<PARENTOF ").append(prefix).append(memberName).append(suffix).append(mbrFormatter).toString();
				break;
			}
			case 4:
			{   result = new StringBuffer().append("<ANCESTORSOF ").append(prefix).append(memberName).append(suffix).append(mbrFormatter).toString();
				break;
			}

			case 5:
			{   result = new StringBuffer().append("<ALLSIBLINGSOF ").append(prefix).append(memberName).append(suffix).append(mbrFormatter).toString();
				break;
			}
			case 7:
			{   result = new StringBuffer().append("<DIMTOP ").append(prefix).append(memberName).append(suffix).append(mbrFormatter).toString();
				break;
			}
			case 8:
			{   result = new StringBuffer().append("<ONSAMELEVELAS ").append(prefix).append(memberName).append(suffix).append(mbrFormatter).toString();
				break;
			}
			case 9:
			{   result = new StringBuffer().append("<OFSAMEGENERATION ").append(prefix).append(memberName).append(suffix).append(mbrFormatter).toString();
				break;
			}
			
			case 12:
			{   result = "\"" +  memberName + "\"" + mbrFormatter;
				break;
			}
			default:
			{   result = "\"" +  memberName + "\"" + mbrFormatter;
				break;
			}
		}

		return result;
	}
}
