/*
 * Wraps one metadata dimension object behind the analyzer's dimension interfaces and answers
 * hierarchy, level, member and property questions from it. setFrom must run first: it stores the
 * dimension, takes its name and resets the cached hierarchy and top-member lists so they are
 * rebuilt lazily. Member lookups build a query string and pass it to getQueryMembers, which runs
 * it through a member selection created on the stored dimension. That method flattens each
 * returned hierarchy relation, with its child relations, into HYAOLAPMember objects. Hierarchies
 * are converted on first use by populateHierList, and the first one becomes the default for level
 * and member lookups.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPClassType;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPLeafObject;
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
import com.brinera.ap.essbase.EAPEssAttributeDimensionDataType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPHFMDim extends HYAOLAPBase implements IHYAOLAPDim, IHYAOLAPHFMDimExtended, IHYAOLAPTypes
{
	/**
	 * One-element array passed to every iterator item call in this class except
	 * getMemberListNames, including the recursive calls in getQueryMembersWithChildren, so all of
	 * them share it.
	 */
	protected int[] ORDINAL = new int[1];
    /**
     * Group numbers returned by getSelModeGroup; getValidSelectionModes switches on the literals 1
     * to 4, so these values must not change.
     */
    protected static final int GROUP_1 = 1;
    protected static final int GROUP_2 = 2;
    protected static final int GROUP_3 = 3;
    protected static final int GROUP_4 = 4;
    protected String m_strDimName;
    /**
     * Null means the hierarchy list is not built yet; the getters then call populateHierList.
     * setFrom and destroy set it back to null, while clear only empties it.
     */
    protected LinkedList m_lHierList;
    /**
     * Cache for getTopMemberList; null forces a new TopOfHierarchy query on the next call.
     */
    protected List m_TopMemberList = null;
    /**
     * Set to the first hierarchy converted by populateHierList and null until then, so
     * getLevel(String) and getLevels() return null until some call has built the hierarchy list.
     */
    protected HYAOLAPHFMHierarchy m_OLAPHierDeflt;
//  Start of instance variables specific to this Object to support objects dependencies
    protected IAPMdDimension m_ADMDim;
    protected HYAOLAPHFMCube m_OLAPCube;
    protected int m_intDimType;
    /**
     * -1 after clear, matching the default returned by getEssDataStorage.
     */
    protected int m_intDataStorage;
	
	public HYAOLAPHFMDim()
	{
        m_strDimName = "";
	}
	
	/**
	 * Destroys every cached hierarchy before emptying the list but keeps the list object and the
	 * cube link; destroy also drops those two.
	 */
	public void clear()
    {
        m_strDimName = null;
        m_TopMemberList = null;
        m_OLAPHierDeflt = null;
        m_ADMDim = null;
        m_intDimType = 0;
        m_intDataStorage = -1;        
        if(m_lHierList != null)
        {
            Iterator itr = m_lHierList.iterator();
            while(itr.hasNext())
            {
                HYAOLAPHFMHierarchy hyae = (HYAOLAPHFMHierarchy)itr.next();
                hyae.destroy();
            }
            m_lHierList.clear();
        }
    }
	
	 public void destroy()
    {
        clear();
        m_OLAPCube = null;
        m_lHierList = null;
    }
	
	public String getName()
    {
        return m_strDimName;
    }
    
    public String getAlias()
    {
    	return getName();
    }
    
    public IHYAOLAPHierarchy getHierarchyDeflt()
    {
        return m_OLAPHierDeflt;
    }
    
    /**
     * Falls back to the dimension's own name while no default hierarchy exists, for example before
     * populateHierList has run.
     */
    public String getHierarchyDefltName()
    {
        if(getHierarchyDeflt() != null)
        {
            return getHierarchyDeflt().getName();
        }
        return this.getName();
    }
    
    /**
     * Builds the hierarchy list on demand; if conversion throws, the exception is logged and null
     * is returned rather than an empty list.
     */
    public List getHierarchyNames()
    {
        try
        {
            if(m_lHierList == null)
            	populateHierList();
            
            LinkedList llName = new LinkedList();
            for(Iterator itr = m_lHierList.iterator(); itr.hasNext();)
            {
                HYAOLAPHFMHierarchy ohie = (HYAOLAPHFMHierarchy)itr.next();
                llName.add(ohie.getName());
            }
            return llName;
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
        return null;
    }
    
    /**
     * Returns the cached list itself, not a copy, so a caller that changes it changes this
     * dimension's hierarchy list.
     */
    public List getHierarchies()
    {
        try
        {
            if(m_lHierList == null)
            	populateHierList();
            
            return m_lHierList;
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
        return null;
    }
    
    /**
     * Case-sensitive exact name match; the first matching hierarchy wins, and null is returned
     * when none matches or building the list fails.
     */
    public IHYAOLAPHierarchy getHierarchy(String strHierName)
    {
        try
        {
            if(m_lHierList == null)
            	populateHierList();
            
            for(Iterator itr = m_lHierList.iterator(); itr.hasNext();)
            {
                HYAOLAPHFMHierarchy ohie = (HYAOLAPHFMHierarchy)itr.next();
                if(ohie.getName().equals(strHierName))
                    return ohie;
            }
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
        return null;
    }
    
    /**
     * Uses the default hierarchy only if it already exists; unlike the overload that takes a
     * hierarchy name, this one does not trigger populateHierList.
     */
    public IHYAOLAPLevel getLevel(String strLevelName)
    {
        if(m_OLAPHierDeflt != null)
            return getLevel(strLevelName, m_OLAPHierDeflt);
        return null;
    }
    
    public IHYAOLAPLevel getLevel(String strLevelName, String strHierName)
    {
        HYAOLAPHFMHierarchy objHier = (HYAOLAPHFMHierarchy)getHierarchy(strHierName);
        if(objHier != null)
            return getLevel(strLevelName, objHier);
        return null;
    }
    
    public IHYAOLAPLevel getLevel(String strLevelName, IHYAOLAPHierarchy objHier)
    {
        return objHier.getLevel(strLevelName);
    }
    
    public List getLevelNames(String strHierName)
    {
        HYAOLAPHFMHierarchy objHier = (HYAOLAPHFMHierarchy)getHierarchy(strHierName);
        if(objHier != null)
            return getLevelNames(objHier);
        return null;
    }
    
    public List getLevelNames(IHYAOLAPHierarchy objHier)
    {
        return objHier.getLevelNames();
    }
    
    public List getLevels()
    {
        if(m_OLAPHierDeflt != null)
            return getLevels(m_OLAPHierDeflt);
        return null;
    }
    
    public List getLevels(String strHierName)
    {
        HYAOLAPHFMHierarchy objHier = (HYAOLAPHFMHierarchy)getHierarchy(strHierName);
        if (objHier != null)
            return getLevels(objHier);
        return null;
    }
    
    public List getLevels(IHYAOLAPHierarchy objHier)
    {
        return objHier.getLevels();
    }
    
    /**
     * Queries once and keeps the result; later calls return the same list until setFrom or clear
     * resets the cache to null.
     */
    public List getTopMemberList()
    {
        if (m_TopMemberList == null)
        {
            m_TopMemberList = findTopMembers(getHierarchyDefltName());
        }
        return m_TopMemberList;
    }
    
    /**
     * The first top member is taken as the default; an empty top-member list gives null.
     */
    public HYAOLAPMember getMemberDeflt()
    {
        List lstMember = getTopMemberList();
        if(lstMember.size() > 0)
        {
            return (HYAOLAPMember)lstMember.get(0);
        }
        return null;
    }
    
    public String getMemberDefltName()
    {
        return getMemberDeflt().getName();
    }
    
    /**
     * An empty member name is a root request and returns a one-element list holding the default
     * member; the hierarchy name and Mode arguments are not used in the query.
     */
    public List getChildren(String strMemberName, String strHierName, Integer Mode)
    {
    	LinkedList llRet;
        String strQry;
        if(strMemberName.equals(""))
        {
            llRet = new LinkedList();
            llRet.add(getMemberDeflt());
        } else
        {
            // For dimension "Entity" and member "East" this gives  Select * From "Entity" Where
            // Children("East", "Entity"), with the dimension name repeated as the second argument.
            strQry = " Select * From \"" + this.getName() + "\" Where Children(\"" + strMemberName + "\", \"" + this.getName() + "\")";
            try
            {
                llRet = (LinkedList)getQueryMembers(strQry);
            }
            catch(Exception e)
            {
            	HYAUtil.logException(e);
                return null;
            }
        }
        return llRet;
    }
    
    public List getChildren(HYAOLAPMember objMember)
    {
        return getChildren(objMember.getName(), objMember.getHierName(), new Integer(1));
    }
    
    public List getAncestors(String strMemberName, String strHierName, Integer Mode)
    {
        LinkedList llRet = new LinkedList();
        return llRet;
    }
    
    public List getAncestors(HYAOLAPMember objMember)
    {
        return getAncestors(objMember.getName(), objMember.getHierName(), new Integer(1));
    }
    
    public HYAOLAPMember getMember(String strMemberName)
    {
        return getMember(strMemberName, getHierarchyDefltName());
    }
    
    /**
     * Tries two queries in order: first a match on the property named by the cube's current alias
     * table, then a match on the member name within the given hierarchy. Returns null for a null
     * or empty name, when neither query finds rows, or on any exception.
     */
    public HYAOLAPMember getMember(String strMember, String strHierName)
    {
        HYAOLAPMember objItem = null;
        if(strMember == null || strMember.equals(""))
        	return null;
        try
        {
        	// Requires the cube set through setCube to expose an IHYAOLAPHFMCubeExtended from
        	// getExtendedInterface; otherwise the cast throws and the exception is logged.
        	String memQueryBy = ((IHYAOLAPHFMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();
            String strQry = " Select * From \"" + this.getName() + "\" Where Property(\"" + memQueryBy + "\", \"" + strMember + "\")";
            
            LinkedList llItems = (LinkedList)getQueryMembers(strQry);
            if(llItems.size() == 0)
            {
	             // The fallback runs only when the alias lookup returned nothing, so a name that
	             // matches an alias never reaches the plain member lookup.
	             strQry = " Select * From \"" + this.getName() + "\" Where Member(\"" + strMember + "\" , \"" + strHierName + "\")";
	             llItems = (LinkedList)getQueryMembers(strQry);
            }
            
            if(llItems.size() > 0)
            {
	            // Probe member carrying only the requested name and this dimension;
	            // apFindMemberInList picks the matching entry out of the query results.
	            objItem = new HYAOLAPMember(strMember, "", this.getName(), new Integer(0));
	            objItem = HYAOLAPSupport.apFindMemberInList(objItem, llItems);
            }
            
        }
        catch(Exception e)
        {
        	HYAUtil.logException(e);
        }
        
        return objItem;
    }
    
    public List getSiblings(HYAOLAPMember objMember)
    {
    	List lstRet;
        if(objMember != null)
        {
            lstRet = getSiblings(objMember.getName(), objMember.getHierName(), new Integer(1));
        } else
        {
            lstRet = new LinkedList();
        }
        return lstRet;
    }
    
     public List getSiblings(String strMember, String strHierName, Integer Mode)
    {
        LinkedList llRet = new LinkedList();
        return llRet;
    }
     
     public HYAOLAPMember getParent(HYAOLAPMember objMember)
     {
    	 HYAOLAPMember objMemRet = null;
    	 if(objMember != null)
    		objMemRet = getParent(objMember.getName(), objMember.getHierName(), new Integer(1));
    	 
    	 return objMemRet;
     }
    
     public HYAOLAPMember getParent(String strMbr, String strHierName, Integer Mode)
    {
         return null;
    }
    
    public List getDescendants(HYAOLAPMember objMember)
    {
        List lstRet;
	    if(objMember != null)
	    {
	        lstRet = getDescendants(objMember.getName(), objMember.getHierName(), new Integer(1));
	    } else
	    {
	        lstRet = new LinkedList();
	    }
	    return lstRet;
    }
    
    /**
     * Selects the alias-table column and passes true as the third Descendants argument. Never
     * returns null: an empty or null name, or a failure, yields an empty list.
     */
    public List getDescendants(String strMemberName, String strHierName, Integer Mode)
    {
        LinkedList llRet = null;
        if (strMemberName != null && !strMemberName.equals(""))
        {
            try
            {
            	String memQueryBy = ((IHYAOLAPHFMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();
            	String strQry = " Select \"" + memQueryBy + "\" From \"" + this.getName() + "\" Where Descendants(\"" + strMemberName + "\", \"" + strHierName + "\", true )";
	            llRet = (LinkedList)getQueryMembers(strQry);
            }
            catch(Exception e)
            {
            	HYAUtil.logException(e);
            }
        } 
        else
        {
            llRet = new LinkedList();
        }
        if(llRet == null)
        {
            llRet = new LinkedList();
        }
        return llRet;
    }
    
    /**
     * msMEMBER resolves a single member by name through the default hierarchy. Every other
     * selection mode gets its Where clause from HYAOLAPHFMUtil.getMemberQueryString, with bSel
     * passed through. Any error is logged and an empty list is returned.
     */
    public List resolveMember(HYAOLAPMember objMember, Boolean bSel)
    {
        LinkedList llItems = new LinkedList();
        if(objMember != null)
        {
            try
            {
                // A null selection mode makes intValue throw; that exception is caught below and
                // an empty list is returned.
                if(objMember.getSelMode().intValue() == msMEMBER)
                {
                    HYAOLAPMember memOne = getMember(objMember.getName());
                    if(memOne != null)
                    	llItems.add(memOne);
                }
                else
                {
                	String strQryRet = HYAOLAPHFMUtil.getMemberQueryString(objMember, bSel, this);
                    String strQry = " Select * From \"" + getName() + "\" Where " + strQryRet;
                    llItems = (LinkedList)getQueryMembers(strQry);
                }
            }
            catch(Exception e)
            {
            	HYAUtil.logException(e);
            }
        }
        return llItems;
    }
    
   /**
    * Protected hook called by setFrom to fill m_intDataStorage; a subclass override decides the
    * stored value.
    */
   protected int getEssDataStorage()
    {
    	return -1;
    }
   
    /**
     * Protected hook called by setFrom to fill m_intDimType; getAttrDimType, getUDAs and
     * getUDAValue all branch on the value it gives.
     */
    protected int getEssDimType()
    {
    	return 0;
    }
    
    public int getDimType()
    {
        return m_intDimType;
    }
    
    public int getDataStorage()
    {
        return m_intDataStorage;
    }
    
    /**
     * Reads the DataType property only when the dimension type is 5 and maps it to datetime 0,
     * number 1, text 2 or boolean 3. Any other type, an unlisted value or an APException gives -1.
     */
    public int getAttrDimType()
    {
    	int intType = -1;
    	try
    	{
	    	if(this.getDimType() == 5)
	    	{
		    	String strAttrDimType = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue("DataType");
		    	if(strAttrDimType.equals(EAPEssAttributeDimensionDataType.DATETIME))
		    	{
		    		intType = 0;
		    	}
		    	else if(strAttrDimType.equals(EAPEssAttributeDimensionDataType.NUMBER))
		    	{
		    		intType = 1;
		    	}
		    	else if(strAttrDimType.equals(EAPEssAttributeDimensionDataType.TEXT))
		    	{
		    		intType = 2;
		    	}
		    	else if(strAttrDimType.equals(EAPEssAttributeDimensionDataType.BOOLEAN))
		    	{
		    		intType = 3;
		    	}
	    	}
    	}
    	catch(APException e)
    	{
    		HYAUtil.logException(e);
    	}
    	return intType;
    }
    
    /**
     * Returns the raw property value, or null when reading it throws an APException.
     */
    public String getParentDim()
    {
    	String strParentDim = null;
    	try
    	{
	    	strParentDim = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue("The name of the base dimension");
    	}
    	catch(APException e)
    	{
    		HYAUtil.logException(e);
    	}
    	return strParentDim;
    }
    
    /**
     * Scans the dimension's metaclass property types for "Associated Attribute Dimensions",
     * compared case-insensitively. Values are read by index only when that property type is
     * readable and multi-valued. A class with at most one property type returns an empty list at
     * once.
     */
    public List getAttrDimNames()
    {
    	ArrayList lstAttrDims = new ArrayList();
    	try
    	{
	    	IAPClassType ctDim = ((IAPLeafObject)m_ADMDim).getMetaClassType();
	    	if(ctDim.getPropertyTypeCount() <= 1)
	    		return lstAttrDims;
	    	String strPropName = "Associated Attribute Dimensions";
	    	for(int x = 0; x < ctDim.getPropertyTypeCount(); x ++)
	    	{
	    		IAPPropertyType ctProp = ctDim.getPropertyType(x);
	    		if(ctProp.getName().equalsIgnoreCase(strPropName))
	    		{
	    			if(ctProp.isReadable() && ctProp.isMultiValue())
	    			{
	    				// Reading uses the exact spelling in strPropName, although the search
	    				// above matched it ignoring case.
	    				int intNumVal = ((IAPPropertiedInstance)m_ADMDim).getPropertyValueCount(strPropName);
	    				for(int i = 0; i < intNumVal; i++)
	    				{
	    					String strVal = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue(strPropName, i);
	    					lstAttrDims.add(strVal);
	    				}
	    			}
	    		}
	    	}
    	}
    	catch(APException e)
    	{
            com.brinera.analyzer.utils.general.HYAUtil.logException(e);
    	}
    	return lstAttrDims;
    }
    
    /**
     * Both methods pass the exact type string that getNamedGroups compares against; the
     * no-argument getLevelNames reads named groups, unlike the overloads that ask a hierarchy for
     * its levels.
     */
    public List getGenerationNames()
    {
    	return getNamedGroups("Generation");
    }

    public List getLevelNames()
    {
    	return getNamedGroups("Level");
    }

    /**
     * Walks every hierarchy and each of its named groups and keeps the names whose type equals the
     * argument exactly. Names collected before an APException are still returned.
     */
    protected List getNamedGroups(String strMemberListType)
    {
    	LinkedList lstRet = new LinkedList();
    	try
    	{
	    	IAPIterator itrHier = m_ADMDim.getHierarchies();
	    	itrHier.first();
	    	while(!itrHier.done())
	    	{
	    		IAPMdHierarchy hier = (IAPMdHierarchy)itrHier.item(ORDINAL);
	    		IAPIterator itrML = hier.getNamedGroups();
	    		itrML.first();
	    		while(!itrML.done())
	    		{
	    			IAPMdNamedGroup mdCollection = (IAPMdNamedGroup)itrML.item(ORDINAL);
						if(mdCollection.getType().equals(strMemberListType))
						{
							lstRet.add(((IAPNamedObject)mdCollection).getName());
						}
	    			itrML.next();
	    		}
	    		itrHier.next();
	    	}
    	}
    	catch(APException e)
    	{
    		com.brinera.analyzer.utils.general.HYAUtil.logException(e);
    	}
    	return lstRet;
    }
    
    /**
     * Lists the enum names of the "UDA" property type on the class contained in the dimension's
     * "Mem" association. On an APException the list is cleared, so a failure never yields a
     * partial result.
     */
    public LinkedList getUDAs()
    {
    	LinkedList lstAttrs = new LinkedList();
    	try
    	{
	    	IAPClassType ctMem = ((IAPLeafObject)m_ADMDim).getMetaClassType().getAssociationType("Mem").getContainedClassType();
	    	
	    	int intType = getDimType();
	    	// UDAs are not available for dimension types 5 and 6
	    	if(intType != 5 && intType != 6)
	    	{
	    		IAPPropertyType sysEnum = ctMem.getPropertyType("UDA");
	    		for(int i = 0; i < sysEnum.getEnumCount(); i++)
	    		{
	    			lstAttrs.add(sysEnum.getEnumName(i));
	    		}
	    	}
    	}
    	catch(APException e)
    	{
    		com.brinera.analyzer.utils.general.HYAUtil.logException(e);
    		lstAttrs.clear();
    	}
    	return lstAttrs;
    }
    
    /**
     * Uses the same "UDA" enum lookup and returns the value of the first name equal to strUDA.
     * Returns -1 when the name is absent, the dimension type is 5 or 6, or an APException occurs.
     */
    public int getUDAValue(String strUDA)
    {
    	int intUDAV = -1;
    	try
    	{
	    	IAPClassType ctMem = ((IAPLeafObject)m_ADMDim).getMetaClassType().getAssociationType("Mem").getContainedClassType();
	    	
	    	int intType = getDimType();
	    	if(intType != 5 && intType != 6)
	    	{
	    		IAPPropertyType sysEnum = ctMem.getPropertyType("UDA");
	    		for(int i = 0; i < sysEnum.getEnumCount(); i++)
	    		{
	    			String sEnumName = sysEnum.getEnumName(i);
	    			if(sEnumName.equals(strUDA))
	    			{
	    				intUDAV = sysEnum.getEnum(sEnumName);
	    				break;
	    			}
	    		}
	    	}
    	}
    	catch(APException e)
    	{
    		HYAUtil.logException(e);
    	}
    	return intUDAV;
    }
    
    /**
     * Unlike getNamedGroups this keeps every named group whatever its type and uses its own
     * ordinal array. It catches any Exception and returns the names gathered so far.
     */
    public List getMemberListNames()
    {
    	int[] ordinal = new int[1];
    	ArrayList lstRet = new ArrayList();
    	try
    	{
	    	IAPIterator itrHier = m_ADMDim.getHierarchies();
	    	itrHier.first();
	    	while(!itrHier.done())
	    	{
	    		IAPMdHierarchy hier = (IAPMdHierarchy)itrHier.item(ordinal);
	    		IAPIterator itrML = hier.getNamedGroups();
	    		itrML.first();
	    		while(!itrML.done())
	    		{
    				lstRet.add(((IAPNamedObject)(IAPMdNamedGroup)itrML.item(ordinal)).getName());
    				itrML.next();
	    		}
	    		itrHier.next();
	    	}
    	}
    	catch(Exception e)
    	{
    		com.brinera.analyzer.utils.general.HYAUtil.logException(e);
    	}
    	return lstRet;
    }
    
    /**
     * Case-sensitive name comparison; any name not listed here, such as "ICP" or a custom
     * dimension, falls into GROUP_4.
     */
    protected int getSelModeGroup()
    {
        int intGroup = HYAOLAPHFMDim.GROUP_4;
        if(m_strDimName.equals("Scenario") || m_strDimName.equals("Year") || m_strDimName.equals("View") || m_strDimName.equals("Value"))
        {
            intGroup = HYAOLAPHFMDim.GROUP_1;
        } else
        if(m_strDimName.equals("Period"))
        {
            intGroup = HYAOLAPHFMDim.GROUP_2;
        } else
        if(m_strDimName.equals("Entity"))
        {
            intGroup = HYAOLAPHFMDim.GROUP_3;
        }
        return intGroup;
    }
    
    public boolean isEntityDimension()
    {
    	return getSelModeGroup() == HYAOLAPHFMDim.GROUP_3 ? true : false;
    }
    
    /**
     * Modes 0, 22, 7, 6 and 2 always come first and 23 always last, with the group adding modes in
     * between. For example, "Period" gives [0, 22, 7, 6, 2, 1, 23] and "Scenario" gives [0, 22, 7,
     * 6, 2, 30, 31, 32, 23]. "Year" gives just the base modes plus 23, and "ICP" gives [0, 22, 7,
     * 6, 2, 1, 23].
     */
    public List getValidSelectionModes()
    {
    	List lstRet = new ArrayList();
        lstRet.add(new Integer(0));
        lstRet.add(new Integer(22));
        lstRet.add(new Integer(7));
        lstRet.add(new Integer(6));
        lstRet.add(new Integer(2));
        
        int intGroup = getSelModeGroup();
        switch(intGroup)
        {

        case 1:
            if(m_strDimName.equals("Scenario"))
            {
                lstRet.add(new Integer(30));
                lstRet.add(new Integer(31));
                lstRet.add(new Integer(32));
            }
            break;

        case 2:
            lstRet.add(new Integer(1));
            break;

        case 4:
            lstRet.add(new Integer(1));
            if(!m_strDimName.equals("ICP"))
            {
                lstRet.add(new Integer(30));
                lstRet.add(new Integer(31));
                lstRet.add(new Integer(32));
            }
            break;

        case 3:
        	lstRet.add(new Integer(1));
            lstRet.add(new Integer(25));
            lstRet.add(new Integer(30));
            lstRet.add(new Integer(31));
            lstRet.add(new Integer(32));
            break;
        }
        lstRet.add(new Integer(23));
        
        return lstRet;
    }
	
    public IHYAOLAPDimExtended getExtendedInterface()
    {
    	return this;    	
    }
    
    /**
     * The cast means a cube of any other class throws ClassCastException here.
     */
    public void setCube(IHYAOLAPCube objCube)
    {
    	m_OLAPCube = (HYAOLAPHFMCube)objCube;
    }
    
    public IHYAOLAPCube getCube()
    {
        return m_OLAPCube;
    }
    
    public void setName(String strName)
    {
        m_strDimName = strName;
    }
    
    /**
     * Swapping the dimension resets every cache, so hierarchies and top members are rebuilt from
     * the new object on next use.
     */
    public void setFrom(IAPMdDimension ADMDim)
    {
    	m_ADMDim = ADMDim;
        m_strDimName = ((IAPNamedObject)m_ADMDim).getName();
        m_TopMemberList = null;
        m_lHierList = null;
        m_OLAPHierDeflt = null;
        m_intDimType =  getEssDimType();
        m_intDataStorage = getEssDataStorage();        
    }
    
    /**
     * Fills each hierarchy's level list right away, so level lookups never have to populate it.
     */
    protected IHYAOLAPHierarchy convertHier(IAPMdHierarchy objADMHier)
        throws Exception
    {
        HYAOLAPHFMHierarchy objHier = new HYAOLAPHFMHierarchy();
        objHier.setFrom(objADMHier);
        objHier.populateLevelList();
        
        return objHier;
    }
    
    /**
     * The new list is assigned before iterating, so if a conversion fails the partly filled list
     * stays and later getters, seeing a non-null list, do not rebuild it. The exception is logged
     * and rethrown, and the getters catch it.
     */
    protected void populateHierList()
        throws Exception
    {
        m_lHierList = new LinkedList();
        {
            try
            {
                IAPIterator itrHier = m_ADMDim.getHierarchies();
                for(itrHier.first(); !itrHier.done(); itrHier.next())
                {
                    HYAOLAPHFMHierarchy objOLAPHier = (HYAOLAPHFMHierarchy)convertHier((IAPMdHierarchy)itrHier.item(ORDINAL));
                    // Only the first converted hierarchy becomes the default, because setFrom has
                    // just reset the field to null.
                    if(m_OLAPHierDeflt == null)
                        m_OLAPHierDeflt = objOLAPHier;
                    m_lHierList.add(objOLAPHier);
                }
            }
            catch(Exception e)
            {
            	HYAUtil.logException(e);
            	throw e;
            }
        }
    }
    
     /**
      * The query depends only on the dimension name; strHier does not appear in it.
      */
     protected List findTopMembers(String strHier)
    {
        String strQry=" Select * From \"" + this.getName() + "\" Where TopOfHierarchy()";
        return getQueryMembers(strQry);
    }
    
    /**
     * Builds a pre-order, depth-first list: the relation's own member comes first, then each
     * child's flattened subtree in iterator order. For example, root A with children B (which has
     * child C) and D gives [A, B, C, D]. Every member is marked as having children, and its alias
     * comes from the "Description" property.
     */
    protected List getQueryMembersWithChildren(IAPMdHierarchyRelation iHR)
        throws com.brinera.ap.APException
    {
        LinkedList llMbrs = new LinkedList();
        if (iHR != null)
        {
            IAPNamedObject iAPObj = (IAPNamedObject) iHR;
            IAPPropertiedInstance iPI = (IAPPropertiedInstance) iHR;

            HYAOLAPMember objMember = new HYAOLAPMember();
            objMember.setName(iAPObj.getName());
            objMember.setDimName(this.getName());
            objMember.setAlias(iPI.getPropertyValue("Description"));
            objMember.setHasChildren(true);
	        llMbrs.add(objMember);

	        // In the Entity group, display code 1 is set on this member and again on every member
	        // returned from each child subtree.
	        if(isEntityDimension())
	        {
	        	objMember.setDisplayCode(1);	
	        }

            IAPComposite iCom = (IAPComposite) iHR;
            // The child iterator is opened only when the composite reports at least one "HR"
            // child, so leaf relations end the recursion.
            if (iCom.getChildCount("HR") > 0)
            {
	            IAPIterator iIterCHR = iHR.getChildHierarchyRelations();
	            iIterCHR.first();
	            while (!iIterCHR.done())
	            {
	            	List lItems = this.getQueryMembersWithChildren((IAPMdHierarchyRelation) iIterCHR.item(this.ORDINAL));
	            	if(isEntityDimension())
	            	{
		            	for(int i=0; i<lItems.size(); i++)
		            	{
		            		HYAOLAPMember objMem = (HYAOLAPMember)lItems.get(i);
		            		objMem.setDisplayCode(1);
		            	}
	            	}
		            llMbrs.addAll(lItems);
		            iIterCHR.next();
	            }
            }
        }
        return llMbrs;
    }

    /**
     * Sets the query as expression 0, runs the selection, and expands each returned relation
     * through getQueryMembersWithChildren. Any child relations those carry are therefore added
     * after their parent. On any exception, partial results are discarded and an empty list is
     * returned.
     */
    protected List getQueryMembers(String strQry)
    {
        LinkedList llItems = new LinkedList();
        try
        {
        	IAPQryMemberSelection iHRS = m_ADMDim.createMemberSelection();
        	((IAPQrySupportExpressions)iHRS).setExpressionString(0,strQry);
        	
        	((IAPQryBase)iHRS).performOp( false);
            IAPIterator iIterHRM = iHRS.getHierarchyRelations();

            iIterHRM.first();
            while (!iIterHRM.done())
            {
               IAPMdHierarchyRelation iHR = (IAPMdHierarchyRelation) iIterHRM.item(this.ORDINAL);
               List lItems = this.getQueryMembersWithChildren(iHR);
               llItems.addAll(lItems);
               iIterHRM.next();
            }
        }
        catch (Exception e)
        {
        	HYAUtil.logException(e);
        	llItems = new LinkedList();
        }
        
        return llItems;
    }
}
