/*
 * Wraps a dimension object from the metadata administration API and exposes its name, alias,
 * hierarchies, levels, members, UDAs and storage settings. setFrom binds the backing dimension and
 * reads its type and storage codes, and setCube supplies the cube whose current alias table and
 * database the queries need, so both must be called before member lookups. Most member navigation
 * first resolves the name through getMember, then builds a selection expression string that
 * getQueryMembers evaluates and expands into member lists. Hierarchy wrappers, the default
 * hierarchy, the top members and the alias are loaded lazily and cached until setFrom, clear or
 * destroy drops them. getDescendantsString and hasChildren instead run a "QueryMembers" action
 * inside a transaction and read its text result.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMCubeExtended;
import com.brinera.analyzer.olap.IHYAOLAPADMDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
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

public class HYAOLAPADMDim extends HYAOLAPADMBase
   implements IHYAOLAPDim, IHYAOLAPADMDimExtended, IHYAOLAPTypes, IHYAOLAPADMBase
{
   // Locals
   protected int[] ORDINAL = new int[1];

   /**
    * Dimension name; it is used both as the quoted source in every query string and as the child
    * name that getEssDataStorage looks up.
    */
   protected String m_strDimName;
   /**
    * Cached hierarchy wrappers; null means not yet loaded, and populateHierList fills it on first
    * use by getHierarchies, getHierarchyNames or getHierarchy.
    */
   protected LinkedList m_lHierList;
   /**
    * Cached result of findTopMembers for the default hierarchy; getQueryMembers never returns
    * null, so an empty result is cached too and not retried.
    */
   protected List m_TopMemberList = null;
   /**
    * Lazily filled by getAlias; once a non-blank value is stored it is returned without another
    * lookup.
    */
   protected String m_strDimAlias;
   /**
    * Set only by populateHierList to the first hierarchy in iterator order, so it stays null until
    * the hierarchy list has been loaded.
    */
   protected HYAOLAPADMHierarchy m_OLAPHierDeflt;
   /**
    * Backing dimension object; every query, property read and action in this class goes through
    * it.
    */
   protected IAPMdDimension m_ADMDim;
   protected HYAOLAPADMCube m_OLAPCube;

   /**
    * Codes from getEssDimType and getEssDataStorage, captured once in setFrom; -1 means the
    * property value was unmatched or could not be read.
    */
   protected int m_intDimType, m_intDataStorage;


   /**
    * Leaves the dimension unbound; m_ADMDim stays null until setFrom is called.
    */
   public HYAOLAPADMDim()
   {
      m_strDimName          = "";
      m_strDimAlias         = null;
   }


   /**
    * Releases cached state but keeps the cube and the hierarchy list object; after clear the
    * emptied list is not null, so getHierarchies returns it as is rather than reloading.
    */
   public void clear()
   {
      m_strDimName          = null;
      m_strDimAlias         = null;
      m_TopMemberList       = null;
      m_OLAPHierDeflt       = null;
      m_ADMDim              = null;
      m_intDimType          = 0;
      m_intDataStorage      = -1;
      if (m_lHierList != null)
      {
         Iterator iterator = m_lHierList.iterator();
         while (iterator.hasNext())
         {
            ((HYAOLAPADMHierarchy)iterator.next()).destroy();
         }
         m_lHierList.clear();
      }
   }


   /**
    * After destroy the object needs setFrom and setCube again before use; populateHierList can
    * then rebuild the list because it is null.
    */
   public void destroy()
   {
      clear();
      m_OLAPCube = null;
      m_lHierList         = null;
   }


   // IHYAOLAPBase
   public String getName()
   {
      return m_strDimName;
   }


   /**
    * Resolves the alias in order: cached value, the default member's alias, then the dimension
    * name; a blank or whitespace-only value counts as missing at each step.
    */
   public String getAlias()
   {
      if (m_strDimAlias == null || m_strDimAlias.trim().length() == 0)
      {
         // getMemberDeflt triggers the top-member query on first use, so this branch may run a
         // query against the dimension.
         if (getMemberDeflt() != null)
         {
            m_strDimAlias = getMemberDeflt().getAlias();
         }
         if (m_strDimAlias == null || m_strDimAlias.trim().length() == 0)
         {
            m_strDimAlias = getName();
         }
      }
      return m_strDimAlias;
   }


   // IHYAOLAPDim
   public IHYAOLAPHierarchy getHierarchyDeflt()
   {
      return m_OLAPHierDeflt;
  }


   /**
    * Falls back to the dimension name when the hierarchy list has not been loaded yet, because the
    * default hierarchy is only set by populateHierList.
    */
   public String getHierarchyDefltName()
   {
      if (getHierarchyDeflt() != null)
      {
         return getHierarchyDeflt().getName();
      }
      else
      {
         return getName();
      }
   }


   /**
    * Returns a new list of names in hierarchy order, or null when loading the hierarchies fails.
    */
   public List getHierarchyNames()
   {
      try
      {
         if (m_lHierList == null)
         {
            populateHierList();
         }
         LinkedList list = new LinkedList();
         Iterator iterator = m_lHierList.iterator();
         while (iterator.hasNext())
         {
            list.add(((HYAOLAPADMHierarchy)iterator.next()).getName());
         }
         return list;
      }
      catch (Exception e)
      {
         HYAUtil.logException(e);
         return null;
      }
   }


   /**
    * Returns the cached list itself, not a copy, so changes a caller makes to it change this
    * dimension's cache.
    */
   public List getHierarchies()
   {
      try
      {
         if (m_lHierList == null)
            populateHierList();
         return m_lHierList;
      }
      catch (Exception e)
      {
         HYAUtil.logException(e);
         return null;
      }
   }


   /**
    * Matches the name exactly and returns the first wrapper with that name; null means no match or
    * a failed load.
    */
   public IHYAOLAPHierarchy getHierarchy(String hier)
   {
      try
      {
         if (m_lHierList == null)
            populateHierList();
         HYAOLAPADMHierarchy olapHier;
         Iterator iterator = m_lHierList.iterator();
         while (iterator.hasNext())
         {
            olapHier = (HYAOLAPADMHierarchy)iterator.next();
            if (olapHier.getName().equals(hier))
               return olapHier;
         }
         return null;
      }
      catch (Exception e)
      {
         HYAUtil.logException(e);
      }
      return null;
   }


   /**
    * Uses the default hierarchy as already loaded; without an earlier hierarchy load this returns
    * null rather than triggering one.
    */
   public IHYAOLAPLevel getLevel(String levelName)
   {
      if (m_OLAPHierDeflt != null)
         return getLevel(levelName, m_OLAPHierDeflt);
      else
         return null;
   }


   public IHYAOLAPLevel getLevel(String levelName, String hierarchyName)
   {
      HYAOLAPADMHierarchy olapHier = (HYAOLAPADMHierarchy)getHierarchy(hierarchyName);
      if (olapHier != null)
         return getLevel(levelName, olapHier);
      else
         return null;
   }


   /**
    * Delegates without a null check, so hier must be non-null.
    */
   public IHYAOLAPLevel getLevel(String levelName, IHYAOLAPHierarchy hier)
   {
      return hier.getLevel(levelName);
   }


   public List getLevelNames(String hierarchy)
   {
      HYAOLAPADMHierarchy olapHier = (HYAOLAPADMHierarchy)getHierarchy(hierarchy);
      if (olapHier != null)
         return getLevelNames(olapHier);
      else
         return null;
   }


   public List getLevelNames(IHYAOLAPHierarchy intf)
   {
      return intf.getLevelNames();
   }


   /**
    * Like getLevel(String), this depends on the default hierarchy having been loaded and returns
    * null otherwise.
    */
   public List getLevels()
   {
      if (m_OLAPHierDeflt != null)
         return getLevels(m_OLAPHierDeflt);
      else
         return null;
   }


   public List getLevels(String hier)
   {
      HYAOLAPADMHierarchy olapHier = (HYAOLAPADMHierarchy)getHierarchy(hier);
      if (olapHier != null)
         return getLevels(olapHier);
      else
         return null;
   }


   public List getLevels(IHYAOLAPHierarchy intf)
   {
      return intf.getLevels();
   }

   // IHYAOLAPMemberGroup

   public List getTopMemberList()
   {
      // First call queries the top of the default hierarchy; if hierarchies are not loaded yet,
      // getHierarchyDefltName passes the dimension name as the hierarchy.
      if (m_TopMemberList == null)
      {
         m_TopMemberList = findTopMembers(getHierarchyDefltName());
      }
      return m_TopMemberList;
   }


   /**
    * The first top member is the default; an empty top list gives null.
    */
   public HYAOLAPMember getMemberDeflt()
   {
      List list = getTopMemberList();
      if (list.size() > 0)
      {
         return (HYAOLAPMember)list.get(0);
      }
      return null;
   }


   /**
    * Requires at least one top member, since getMemberDeflt returns null when the top list is
    * empty.
    */
   public String getMemberDefltName()
   {
      return getMemberDeflt().getName();
   }


   public List getChildren(String memberName, String hierarchy, Integer memberAction)
   {
      LinkedList list;
      // An empty name stands for the dimension root and returns a one-entry list holding the
      // default member, which may be null.
      if (memberName.equals(""))
      {
         list = new LinkedList();
         list.add(getMemberDeflt());

      }
      else
      {
         try
         {
            // The member is resolved through the default hierarchy, while the query below uses the
            // hierarchy argument; only the resolved name goes into the expression.
            HYAOLAPMember member = getMember(memberName);
            if (member != null)
            {
               String  queryString = " Select * From \"" + getName() + "\"" +
                                     " Where Children(\"" + member.getName() + "\", \"" + hierarchy + "\")";
               // getQueryMembers always builds a LinkedList, so this cast holds; a failed query
               // gives an empty list, while an exception here gives null.
               list = (LinkedList) getQueryMembers(queryString);
            }
            else
            {
               list = new LinkedList();
            }
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
            return null;
         }

      }
      return list;

   }


   /**
    * Passes 1 as the member action together with the member's own hierarchy name.
    */
   public List getChildren(HYAOLAPMember member)
   {
      return getChildren(member.getName(), member.getHierName(), new Integer(1));
   }


   /**
    * Same flow as getChildren with an Ancestors expression: an empty name gives the default
    * member, an unknown name an empty list, an exception null.
    */
   public List getAncestors(String memberName, String hierarchy, Integer memberAction)
   {
      LinkedList list;
      if (memberName.equals(""))
      {
         list = new LinkedList();
         list.add(getMemberDeflt());

      }
      else
      {
         try
         {
            HYAOLAPMember member = getMember(memberName);
            if (member != null)
            {
               String  queryString = " Select * From \"" + getName() + "\"" +
                                     " Where Ancestors(\"" + member.getName() + "\", \"" + hierarchy + "\")";
               list = (LinkedList) getQueryMembers(queryString);
            }
            else
            {
               list = new LinkedList();
            }
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
            return null;
         }

      }
      return list;

   }


   /**
    * Passes 1 as the member action together with the member's own hierarchy name.
    */
   public List getAncestors(HYAOLAPMember member)
   {
      return getAncestors(member.getName(), member.getHierName(), new Integer(1));
   }


   public HYAOLAPMember getMember(String memberName)
   {
      return getMember(memberName, getHierarchyDefltName());
   }

   // IHYCOLAPMember

   public HYAOLAPMember getMember(String memberName, String hierarchyName)
   {
      HYAOLAPMember member = null;
      if (memberName != null && !memberName.equals(""))
      {
         try
         {
            // The current alias table comes from the cube, so setCube must have been called;
            // otherwise the exception is logged and null is returned.
            String aliasTableName = ((IHYAOLAPADMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();
            String queryString = " Select * From \"" + getName() + "\" Where Property(\"" + aliasTableName + "\", \"" + memberName +"\")";
            LinkedList list = (LinkedList) getQueryMembers(queryString);
            // The Member query runs only when the alias lookup found nothing; for example, a name
            // that matches no alias but is a real member name is found on this second pass.
            if (list.size() == 0)
            {
               queryString = " Select * From \"" + getName() + "\" Where Member(\"" + memberName + "\" , \"" + hierarchyName + "\")";
               list = (LinkedList)getQueryMembers(queryString);
            }
            // Zero or several entries leave member null, so an ambiguous name is treated as not
            // found.
            if (list.size() == 1)
            {
               member = (HYAOLAPMember)list.getFirst();
            }
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
         }
      }
      return member;
   }


   /**
    * A null member gives an empty list instead of null.
    */
   public List getSiblings(HYAOLAPMember member)
   {
      List list;
      if (member != null)
      {
         list = getSiblings(member.getName(), member.getHierName(), new Integer(1));
      }
      else
      {
         list = new LinkedList();
      }
      return list;
   }


   public List getSiblings(String memberName, String memberHierarchy, Integer memberAction)
   {
      LinkedList list = null;
      // A null or empty name yields an empty list; unlike getChildren it does not fall back to the
      // default member.
      if (memberName == null || memberName.equals(""))
      {
         list = new LinkedList();
      }
      else
      {
         try
         {
            HYAOLAPMember member = getMember(memberName);
            if (member != null)
            {
               // The final true argument is passed through in the Siblings expression as written.
               String queryString = " Select * From \"" +  getName() + "\" Where Siblings(\"" + member.getName() + "\", \"" + memberHierarchy + "\", true )";
               list = (LinkedList) getQueryMembers(queryString);
            }
            else
            {
               list = new LinkedList();
            }
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
         }
      }
      // Replaces the null left by an exception, so callers of this method always get a list.
      if (list == null)
         list = new LinkedList();

      return list;
   }


   public HYAOLAPMember getParent(HYAOLAPMember member)
   {
      HYAOLAPMember parent = null;
      if (member != null)
         parent = getParent(member.getName(), member.getHierName(), new Integer(1));
      return parent;
   }


   /**
    * The member is resolved through getMember, and the Parent expression is built from its
    * resolved name; the first returned entry is taken as the parent, and none gives null.
    */
   public HYAOLAPMember getParent(String memberName, String memberHierarchy, Integer memberAction)
   {
      HYAOLAPMember parent = null;
      HYAOLAPMember member;
      if (memberName != null)
      {
         try
         {
            member = getMember(memberName);
            if (member != null)
            {
               String queryString = " Select * From \"" +  getName() + "\" Where Parent(\"" + member.getName() + "\", \"" + memberHierarchy + "\", false )";

               LinkedList list = (LinkedList) getQueryMembers(queryString);
               if (list != null && list.size() > 0)
               {
                  parent = (HYAOLAPMember)list.get(0);
               }
            }
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
         }
      }
      return parent;
   }


   public List getDescendants(HYAOLAPMember memberToDescendFrom)
   {
      List list;
      if (memberToDescendFrom != null)
      {
         list = getDescendants(memberToDescendFrom.getName(), memberToDescendFrom.getHierName(), new Integer(1));
      }
      else
      {
         list = new LinkedList();
      }
      return list;
   }


   /**
    * Same flow as getSiblings, but the query selects the current alias table column; a null or
    * empty name, an unknown member or a failure all end in an empty list.
    */
   public List getDescendants(String memberToDescendFromName, String memberHierarchy, Integer memberAction)
   {
      LinkedList list = null;
      try
      {
         if (memberToDescendFromName == null || memberToDescendFromName.equals(""))
         {
            list = new LinkedList();
         }
         else
         {
            HYAOLAPMember member = getMember(memberToDescendFromName);
            if (member != null)
            {
               String aliasTableName = ((IHYAOLAPADMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();
               String queryString =
                  " Select \"" + aliasTableName + "\" From \"" + getName() + "\"" +
                  " Where Descendants(\"" + member.getName() + "\", \"" + memberHierarchy + "\", true )";

               list = (LinkedList) getQueryMembers(queryString);
            }
            else
            {
               list = new LinkedList();
            }
         }
      }
      catch (Exception e)
      {
         HYAUtil.logException(e);
      }

      if (list == null)
         list = new LinkedList();

      return list;
   }

   /**
    * This method is used to get a list of descendants from a  given member or member and
    * hierarchy. Despite similarity with getDescendants, this is an optimized method
    * that returns a delimited string that contains the names (dimension or member).
    * This method is useful when use of alias is turned on, and names of the
    * descendant members is required.
    *
    * @param member
    *        The Member selection that is used as the source.
    * @return Delimited string of names.
    */
   public String getDescendantsString(HYAOLAPMember member)
   {
      String strReturn = "";

      if (member != null)
      {
         strReturn = getDescendantsString(member.getName(), member.getHierName());
      }

      return strReturn;
   }

   /**
    * The report script names the member directly, with no getMember lookup; the result is the
    * action's raw text, and a null or empty name or any failure gives "".
    */
   public String getDescendantsString(String memberToDescendFromName, String memberHierarchy)
   {
      String strReturn = "";

      if (memberToDescendFromName != null && !memberToDescendFromName.equals(""))
      {
         String queryScript = "<DESCENDANTSOF \"" + memberToDescendFromName + "\" <FORMAT {MBRNAMES TABSEPARATED ALTNAMES NEWLINESEPARATED }";
         try
         {
            // The transaction comes from the database's administration object, so the cube and its
            // database must be set.
            IAPTransaction tx = ((IAPMdAdm)((HYAOLAPADMDatabase)getCube().getDatabase()).getADM()).createTransaction();
            IAPActionInstance ai = ((IAPAction) m_ADMDim).createActionInstance("QueryMembers");
            ai.setParameterValue("QueryScript", queryScript);
            tx.begin();
            try
            {
               ((IAPAction) m_ADMDim).execute(ai);
            }
            finally
            {
               // Commit sits in finally so the transaction is ended even when execute throws; the
               // exception still reaches the outer catch.
               tx.commit();
            }
            strReturn = ai.getResultValue();
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
            strReturn = "";
         }
      }
      return strReturn;
   }

   /**
    * This method returns true if the member has children, false otherwise.
    *
    * @param memberToGetChildrenFromName
    *        The name of the member whose children need to be retrieved.
    * @return Whether the member has children or not.
    */
   public boolean hasChildren(String memberToGetChildrenFromName)
   {
      boolean bReturn = false;

      if (memberToGetChildrenFromName != null && !memberToGetChildrenFromName.equals(""))
      {
         // Asks for the children's names one per line and decides from the line count, without
         // building member objects.
         String queryScript = "<CHILDRENOF \"" + memberToGetChildrenFromName + "\" <FORMAT {MBRNAMES NEWLINESEPARATED }";
         try
         {
            IAPTransaction tx = ((IAPMdAdm)((HYAOLAPADMDatabase)getCube().getDatabase()).getADM()).createTransaction();
            IAPActionInstance ai = ((IAPAction) m_ADMDim).createActionInstance("QueryMembers");
            ai.setParameterValue("QueryScript", queryScript);
            tx.begin();
            try
            {
               ((IAPAction) m_ADMDim).execute(ai);
            }
            finally
            {
               tx.commit();
            }
            String strQueryResult = ai.getResultValue();
            RE re = null;
            String[] astrSplit = null;
            try
            {
               re = new RE("\n");
               astrSplit = re.split(strQueryResult);
            }
            catch (RESyntaxException e)
            {
               HYAUtil.logException(e);
            }
            // The result is split at newlines and more than one piece means children; for example
            // "A\nB" splits into two pieces and gives true, while one line with no newline gives
            // one piece and false.
            bReturn = (astrSplit != null && astrSplit.length > 1);
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
         }
      }

      return bReturn;
   }

   /**
    * retOnInvalid is passed to HYAOLAPADMUtil, which builds the Where clause for the non-member
    * modes.
    */
   public List resolveMember(HYAOLAPMember memberSelection, Boolean retOnInvalid)
   {
      LinkedList list = new LinkedList();
      if (memberSelection != null)
      {
         try
         {
            // msMEMBER resolves a single member by name. Every other mode is turned into a
            // query expression by HYAOLAPADMUtil. The result is empty for a null selection or on
            // failure.
            if (memberSelection.getSelMode().intValue() == msMEMBER)
            {
               HYAOLAPMember member = getMember(memberSelection.getName());
               if (member != null)
                  list.add(member);
            }
            else
            {
               String queryString = HYAOLAPADMUtil.getMemberQueryString(memberSelection, retOnInvalid, this);
               // The cast holds because getQueryMembers always returns a LinkedList; on an
               // exception the list built so far is returned.
               list = (LinkedList) getQueryMembers(" Select * From \"" + getName() + "\" Where " + queryString);
            }
         }
         catch (Exception e)
         {
            HYAUtil.logException(e);
         }
      }
      return list;
   }


   /**
    * Reads the enumeration names of the UDA property on the member class contained by the "Mem"
    * association.
    */
   public LinkedList getUDAs()
   {
      LinkedList list = new LinkedList();
      try
      {
         IAPClassType classType = ((IAPLeafObject)m_ADMDim).getMetaClassType();
         // Get the ClassType of the member association ("Mem")
         IAPClassType memClassType = classType.getAssociationType("Mem").getContainedClassType();
         // Get the UDA property type
         int dimType = getDimType();
         // Dimension types 5 and 6 are the codes getEssDimType assigns to attribute dimensions;
         // they return an empty list here.
         if (dimType == 5 || dimType == 6)
            return list;
         IAPPropertyType udaProptype = memClassType.getPropertyType("UDA");
         for (int index = 0; index < udaProptype.getEnumCount(); index++)
         {
            list.add(udaProptype.getEnumName(index));
         }
      }
      catch (APException e)
      {
         HYAUtil.logException(e);
         // Clears any names already added so a failure never yields a partial list.
         list.clear();
      }

      return list;
   }


   /**
    * Returns the enumeration value for the UDA whose name matches exactly; -1 for no match, for
    * attribute dimension types 5 and 6, or for any failure.
    */
   public int getUDAValue(String uda)
   {
      int value = -1;
      try
      {
         IAPClassType classType = ((IAPLeafObject)m_ADMDim).getMetaClassType();
         // Get the ClassType of the member association ("Mem")
         IAPClassType memClassType = classType.getAssociationType("Mem").getContainedClassType();
         int dimType = getDimType();
         // Get the UDA property type
         if (dimType == 5 || dimType == 6)
            return value;
         IAPPropertyType udaProptype = memClassType.getPropertyType("UDA");
         int udaCount = udaProptype.getEnumCount();
         for (int i = 0; i < udaCount; i++)
         {
             String strTemp = udaProptype.getEnumName(i);
             if(strTemp.equals(uda))
             {
                 // The value comes from the property type's own enumeration, not from the loop
                 // index.
                 value = udaProptype.getEnum(strTemp);
                 break;
             }
         }

      }
      catch (APException e)
      {
      }

      return value;
   }


   /**
    * Modes 0 to 13 are always offered; mode 14 is added only when getDimType is 2, the code
    * getEssDimType gives to time dimensions.
    */
   public List getValidSelectionModes()
   {
      ArrayList list = new ArrayList();
      list.add(new Integer(0));
      list.add(new Integer(1));
      list.add(new Integer(2));
      list.add(new Integer(3));
      list.add(new Integer(4));
      list.add(new Integer(5));
      list.add(new Integer(6));
      list.add(new Integer(7));
      list.add(new Integer(8));
      list.add(new Integer(9));
      list.add(new Integer(10));
      list.add(new Integer(11));
      list.add(new Integer(12));
      list.add(new Integer(13));
      // time dimensions
      if (getDimType() == 2)
         list.add(new Integer(14));
      return list;
   }


   /**
    * Reads the storage setting from the root hierarchy relation, found as the "HR" child named
    * like the dimension inside the "Hi" child of the same name.
    */
   protected int getEssDataStorage()
   {
      int intReturn = -1;

      try
      {
         IAPComposite composite = (IAPComposite) m_ADMDim;

         IAPComposite hierComposite = (IAPComposite) composite.getChild(null, m_strDimName, "Hi");
         IAPPropertiedInstance relation = (IAPPropertiedInstance) hierComposite.getChild(null, m_strDimName, "HR");

         String admResult = relation.getPropertyValue("Data Storage");

         // The first four values are compared ignoring case and "Label Only" and "Shared" exactly;
         // any other text, or a read failure, leaves -1.
         if (admResult.equalsIgnoreCase("Store Data"))
            intReturn = 0;
         else if (admResult.equalsIgnoreCase("Dynamic Calc"))
            intReturn = 1;
         else if (admResult.equalsIgnoreCase("Dynamic Calc and Store"))
            intReturn = 2;
         else if (admResult.equalsIgnoreCase("Never Shared"))
            intReturn = 3;
         else if (admResult.equals("Label Only"))
            intReturn = 4;
         else if (admResult.equals("Shared"))
            intReturn = 5;
      }
      catch(APException e){}
      return intReturn;
   }


   /**
    * Maps the DimensionType text to codes 0 to 6; other code here tests 2 for time and 5 or 6 for
    * attribute dimensions, and unmatched text or a failure gives -1.
    */
   protected int getEssDimType()
   {
      int intReturn = -1;
      try
      {
         String admResult = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue("DimensionType");
         if (admResult.equals("None Dimension"))
            intReturn = 0;
         else if (admResult.equals("Account Dimension"))
            intReturn = 1;
         else if (admResult.equals("Time Dimension"))
            intReturn = 2;
         else if (admResult.equals("Country Dimension"))
            intReturn = 3;
         else if (admResult.equals("Currency partition Dimension"))
            intReturn = 4;
         else if (admResult.equals("Attribute Dimension"))
            intReturn = 5;
         else if (admResult.equals("Attribute Calc Dimension"))
            intReturn = 6;
      }
      catch (APException e)
      {
         HYAUtil.logException(e);
      }
      return intReturn;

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
    * Only dimension type 5 is examined; the DataType text is matched against the library constants
    * to give 0 to 3, and anything else gives -1.
    */
   public int getAttrDimType()
   {
      int intReturn = -1;
      try
      {
         // attribute dimensions
         if (getDimType() == 5)
         {
            String admResult = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue("DataType");
            if (admResult.equals(EAPEssAttributeDimensionDataType.DATETIME))
               intReturn = 0;
            else if (admResult.equals(EAPEssAttributeDimensionDataType.NUMBER))
               intReturn = 1;
            else if (admResult.equals(EAPEssAttributeDimensionDataType.TEXT))
               intReturn = 2;
            else if (admResult.equals(EAPEssAttributeDimensionDataType.BOOLEAN))
               intReturn = 3;
         }
      }
      catch (APException e)
      {
      }
      return intReturn;
   }


   /**
    * Returns the property value as read, or null when the read fails.
    */
   public String getParentDim()
   {
      String strParentDim = null;

      try
      {
         strParentDim = ((IAPPropertiedInstance)m_ADMDim).getPropertyValue("The name of the base dimension");
      }
      catch (APException e)
      {
      }

      return strParentDim;
   }


   /**
    * Scans the metadata class for a readable multi-valued property type with this name, ignoring
    * case, then reads every value of that property.
    */
   public List getAttrDimNames()
   {
      ArrayList list = new ArrayList();
      String propertyTypeName = "Associated Attribute Dimensions";

      try
      {
         IAPClassType classType = ((IAPLeafObject)m_ADMDim).getMetaClassType();
         // A class with at most one property type returns the empty list without reading any
         // values.
         if (classType.getPropertyTypeCount() <= 1)
         {
            return list;
         }

         for (int i = 0; i < classType.getPropertyTypeCount(); ++i)
         {
            IAPPropertyType propType = classType.getPropertyType(i);
            if ((propType.getName().equalsIgnoreCase(propertyTypeName)) &&
                (propType.isReadable()) && (propType.isMultiValue()))
            {
               int valuesCount = ((IAPPropertiedInstance)m_ADMDim).
                  getPropertyValueCount(propertyTypeName);
               for (int y = 0; y < valuesCount; ++y)
               {
                  list.add(((IAPPropertiedInstance)m_ADMDim).
                           getPropertyValue(propertyTypeName, y));
               }
            }
         }
      }
      catch (APException e)
      {
         HYAUtil.logException(e);
      }
      return list;
   }


   /**
    * Names come from all hierarchies of the dimension, not only the default one.
    */
   public List getGenerationNames()
   {
      return getNamedGroups("Generation");
   }


   /**
    * Unlike getLevelNames(String), this collects named groups of type "Level" across every
    * hierarchy instead of asking one hierarchy wrapper.
    */
   public List getLevelNames()
   {
      return getNamedGroups("Level");
   }


   /**
    * Walks every hierarchy and each of its named groups, keeping names whose type equals strType
    * exactly; a name present in several hierarchies appears once per hierarchy.
    */
   protected List getNamedGroups(String strType)
   {
      LinkedList list = new LinkedList();
      try
      {
         IAPMdDimension dim = m_ADMDim;
         IAPIterator hierarchies = dim.getHierarchies();
         hierarchies.first();
         while (!hierarchies.done())
         {
            IAPMdHierarchy hierarchy = (IAPMdHierarchy)hierarchies.item(ORDINAL);
            IAPIterator namedGroups = hierarchy.getNamedGroups();
            namedGroups.first();
            while (!namedGroups.done())
            {
               IAPMdNamedGroup namedGroup = (IAPMdNamedGroup)namedGroups.item(ORDINAL);
               if (namedGroup.getType().equals(strType))
               {
                  list.add(((IAPNamedObject)namedGroup).getName());
               }
               namedGroups.next();
            }
            hierarchies.next();
         }
      }
      catch (APException e)
      {
         HYAUtil.logException(e);
      }
      return list;
   }


   public IHYAOLAPDimExtended getExtendedInterface()
   {
      return this;
   }


   // HYAOLAPADMDim
   public void setCube(IHYAOLAPCube pivot)
   {
      m_OLAPCube = (HYAOLAPADMCube)pivot;
   }


   public IHYAOLAPCube getCube()
   {
      return m_OLAPCube;
   }


   /**
    * Only the name is replaced; the backing dimension and cached values are left as they are.
    */
   public void setName(String dimName)
   {
      this.m_strDimName = dimName;
   }


   public void setFrom (IAPMdDimension dim)
   {
      m_ADMDim = dim;
      m_strDimName = ((IAPNamedObject)dim).getName();
      m_strDimAlias = null;
      m_OLAPHierDeflt = null;
      m_TopMemberList = null;
      m_lHierList     = null;
      m_intDimType     = getEssDimType();
      // Order matters here. m_ADMDim must be set before both Ess lookups read it, and m_strDimName
      // must be set before getEssDataStorage, because it locates the root relation by that name.
      // The cached alias, default hierarchy, top members and hierarchies are dropped so they
      // reload for the new dimension.
      m_intDataStorage = getEssDataStorage();
   }

   // ------------------------------
   // Helper methods
   // ------------------------------

   protected IHYAOLAPHierarchy convertHier(IAPMdHierarchy hier)
      throws Exception
   {
      // setFrom must run before populateLevelList so the level list is read from the bound
      // hierarchy; any exception propagates to populateHierList.
      HYAOLAPADMHierarchy olapHier = new HYAOLAPADMHierarchy();
      olapHier.setFrom (hier);
      olapHier.populateLevelList();
      return olapHier;
   }


   protected void populateHierList()
      throws Exception
   {
      // The list is assigned before loading starts. If loading fails partway, it is set back to
      // null, so later callers retry. The exception is still rethrown after logging.
      m_lHierList = new LinkedList();
      try
      {
         HYAOLAPADMHierarchy hier;
         IAPMdDimension dim = m_ADMDim;
         IAPIterator hierarchies = dim.getHierarchies();
         hierarchies.first();
         while (!hierarchies.done())
         {
            IAPMdHierarchy admHierarchy = (IAPMdHierarchy)hierarchies.item(ORDINAL);
            hier = (HYAOLAPADMHierarchy)convertHier (admHierarchy);
            // The first hierarchy returned by the iterator becomes the default; later hierarchies
            // do not replace it.
            if (m_OLAPHierDeflt == null)
               m_OLAPHierDeflt = hier;
            m_lHierList.add(hier);
            hierarchies.next();
         }
      }
      catch(Exception e)
      {
         HYAUtil.logException(e);
         m_lHierList = null;
         throw e;
      }
   }


   protected List findTopMembers(String hierName)
   {
      // Uses the same query path as other lookups, so each top member comes with its descendant
      // relations.
      String queryString = " Select * From \"" + getName() + "\" Where TopOfHierarchy(\"" + hierName + "\")";
      return getQueryMembers(queryString);
   }

   // This is an optimized way to get the member names with children.
   // When a hierarchy is selected, this routine recursively will add all the members in the hierarchy organized as they are displayed.
   protected List getQueryMembersWithChildren(IAPMdHierarchyRelation hierRel, String aliasTableName) throws APException
   {
      HYAOLAPMember member;
      LinkedList list = new LinkedList();

      if (hierRel != null)
      {
         member = new HYAOLAPMember();

         member.setName(((IAPNamedObject)hierRel).getName());
         member.setDimName(getName());
         // The alias is read from the relation's property named after the current alias table.
         member.setAlias(((IAPPropertiedInstance)hierRel).getPropertyValue(aliasTableName));

         int intLevel = hierRel.getLevel();
         member.setLevel(new Integer(intLevel));
         if (intLevel > 0)
         {
            // this is a non-leaf member just set to true.
            member.setHasChildren(true);
         }
         else
         {
            // this is a leaf member but it might have duplicate member's with children.
            String strHasDup = ((IAPPropertiedInstance)hierRel).getPropertyValue("HasHADesc");
            // The property text is parsed with Boolean, so only "true" in any case gives true; any
            // other text or null gives false.
            member.setHasChildren((new Boolean(strHasDup)).booleanValue());
         }

         int intIndent = hierRel.getGeneration();
         // Indent is generation minus one and is set only above generation 1; for example
         // generation 3 gives indent 2, while a generation 1 root keeps the member's default.
         if (intIndent > 1)
         {
            member.setIndent(intIndent-1);
         }

         list.add(member);

         // Children are added depth-first after their parent, so a root R with child A and
         // grandchild B yields R, A, B in display order.
         if (((IAPComposite)hierRel).getChildCount("HR") > 0)
         {
            IAPIterator children = hierRel.getChildHierarchyRelations();
            children.first();
            while (!children.done())
            {
               IAPMdHierarchyRelation childRelation = (IAPMdHierarchyRelation)children.item(ORDINAL);
               list.addAll(getQueryMembersWithChildren(childRelation, aliasTableName));
               children.next();
            }
         }
      }
      return list;
   }


   // Perform query based on query string. Each matching member is followed in the
   // returned list by its descendant relations.
   protected List getQueryMembers(String queryString)
   {

      LinkedList members = new LinkedList();

      try
      {
         IAPMdDimension dim = m_ADMDim;
         // A new member selection is created per call, so queries share no selection state.
         IAPQryMemberSelection queryDim = dim.createMemberSelection();

         // set the queryString expression.
         ((IAPQrySupportExpressions)queryDim).setExpressionString(0, queryString);
         // evaluate it.
         ((IAPQryBase)queryDim).performOp(false);

         IAPIterator hierarchyRelations = queryDim.getHierarchyRelations();

         // Read once per query and passed to every recursive call, so all members in one result
         // use the same alias table.
         String aliasTableName = ((IHYAOLAPADMCubeExtended)getCube().getExtendedInterface()).getCurrentAliasTableName();
         for (hierarchyRelations.first(); !hierarchyRelations.done(); hierarchyRelations.next())
         {
            IAPMdHierarchyRelation relation = (IAPMdHierarchyRelation)hierarchyRelations.item(ORDINAL);
            members.addAll(getQueryMembersWithChildren(relation, aliasTableName));
         }
      }
      catch (Exception e)
      {
         HYAUtil.logException(e);
         // Discards partial results on failure, so callers get either the full expansion or an
         // empty LinkedList, never null.
         members = new LinkedList();
      }
      return members;
   }


}
