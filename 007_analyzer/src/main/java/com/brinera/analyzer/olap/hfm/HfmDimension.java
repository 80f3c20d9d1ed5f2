/*
 * Wraps the metadata of one dimension (an IAPMdDimension) and answers member-navigation requests
 * such as top members, children, ancestors, parent, siblings, descendants and lookup. Each request
 * builds a query string of the form Select ... From "<dimension>" Where Fn(...) and passes it to
 * runQuery. runQuery runs it as a member selection and flattens every returned hierarchy relation
 * with toMembers into a list of Member objects. loadDimension must be called first, because every
 * query and property lookup goes through metaDimension. The class also reads attribute, UDA and
 * named-group metadata, and lists the selection-mode codes allowed for each dimension kind, where
 * the kind is decided by the dimension name. Most failures are logged and return an empty list,
 * null or -1 instead of throwing.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.AdmDatabase;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.Dimension;
import com.brinera.analyzer.olap.DatabaseAware;
import com.brinera.analyzer.olap.ExtendedDimension;
import com.brinera.analyzer.olap.Hierarchy;
import com.brinera.analyzer.olap.MdxBuilder;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberComparator;
import com.brinera.analyzer.olap.common.OlapCubeBase;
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

public class HfmDimension extends OlapCubeBase implements Dimension,
		ExtendedDimension, MdxBuilder {
	protected String dimensionName;
	protected int dataStorage;
	protected LinkedList hierarchies;
	/**
	 * Cache for getTopMemberList; null means the top members have not been queried since the last
	 * loadDimension or initialize.
	 */
	protected List topMembers = null;
	protected HfmDimension2 hierarchy;
	protected IAPMdDimension metaDimension;
	protected HfmCube cube;
	protected int dimType;
	protected int[] indexHolder = new int[1];

	public HfmDimension() {
		initialize();
	}

	public void reset() {
		// Each child hierarchy is reset before the list is emptied. initialize then puts in a
		// fresh list, and the name ends up null rather than "".
		if (hierarchies != null) {
			Iterator it = hierarchies.iterator();
			while (it.hasNext()) {
				HfmDimension2 dim = (HfmDimension2) it.next();
				dim.reset();
			}
			hierarchies.clear();
		}
		initialize();
		dimensionName = null;
	}

	public void release() {
		// After release, hierarchies is null instead of a new empty list.
		reset();
		cube = null;
		hierarchies = null;
	}

	protected void initialize() {
		dimensionName = "";
		dimType = 0;
		dataStorage = -1;
		topMembers = null;
		hierarchy = null;
		metaDimension = null;
		cube = null;
		hierarchies = new LinkedList();
	}

	// /
	// / MetaData related Implementations
	// /
	public void loadDimension(IAPMdDimension dim) {
		// Clearing topMembers makes the next getTopMemberList run a new query against this
		// dimension. Setting hierarchies to null makes a later reset skip its loop.
		metaDimension = dim;
		dimensionName = ((IAPNamedObject) dim).getName();
		topMembers = null;
		hierarchies = null;
		dimType = defaultDimType();
		dataStorage = defaultDataStorage();
	}

	public AdmDatabase getExtendedInterface() {
		return this;
	}

	public String getName() {
		return dimensionName;
	}

	public String getAlias() {
		return getName();
	}

	public void setCube(Cube aCube) {
		cube = (HfmCube) aCube;
	}

	public Cube getCube() {
		return cube;
	}

	protected int defaultDataStorage() {
		return -1;
	}

	public int getDataStorage() {
		return dataStorage;
	}

	protected int defaultDimType() {
		int dType = 0;
		return dType;
	}

	// /
	// / Member Selection interface
	// /
	public List getValidSelectionModes() {
		// Every dimension gets these six codes, and getDimensionKind decides the extras. Kind 1
		// adds 30–32 only for "Scenario". Kind 2 adds 1. Kind 3 adds 1, 25 and 30–32. Kind 4 adds
		// 1, plus 30–32 unless the name is "ICP". For example, "Entity" gives 0, 22, 7, 6, 2, 23,
		// 1, 25, 30, 31, 32, and "Year" gives only the base six. getDimensionKind returns only 1
		// to 4, so the default branch adds nothing.
		List modes = new ArrayList();
		modes.add(new Integer(0)); 
		modes.add(new Integer(22)); 
		modes.add(new Integer(7)); 
		modes.add(new Integer(6)); 
		modes.add(new Integer(2)); 
		
		
		modes.add(new Integer(23)); 
	
		switch (getDimensionKind()) {
		case 1: {
			if (dimensionName.equals("Scenario")) {
				
				modes.add(new Integer(30));
				modes.add(new Integer(31));
				modes.add(new Integer(32));
				
			}
			break;
		}
		case 2: {
			modes.add(new Integer(1));
			break;
		}

		case 3: {
			modes.add(new Integer(1));
			modes.add(new Integer(25));
			
			modes.add(new Integer(30));
			modes.add(new Integer(31));
			modes.add(new Integer(32));
			
			break;
		}
		case 4: {
			modes.add(new Integer(1));
			
			
			if (!dimensionName.equals("ICP")) 
			{
				modes.add(new Integer(30));
				modes.add(new Integer(31));
				modes.add(new Integer(32));
			}
			break;
		}
		default: {
			break;
		}
		}

		return modes;
	}

	public Hierarchy getHierarchy() {
		return hierarchy;
	}

	public String getHierarchyDefltName() {
		// When no hierarchy object is set, the dimension name is used as the hierarchy name.
		if (getHierarchy() != null)
			return getHierarchy().getName();
		else
			return getName();
	}

	public List levelsOf(Hierarchy hier) {
		return hier.getLevels();
	}

	public List getLevels() {
		// Returns null rather than an empty list when there is no hierarchy.
		if (getHierarchy() == null)
			return null;
		else
			return levelsOf(getHierarchy());
	}
  

	public List getTopMemberList() {
		// runQuery never returns null, so an empty result is cached as well and is not queried
		// again.
		if (topMembers == null) {
			topMembers = queryTopOfHierarchy(getHierarchyDefltName());
		}
		return topMembers;
	}

	public Member getMemberDeflt() {
		List mems = getTopMemberList();
		// if the hierarchy has multiple top level members-
		// return only the first object in the list
		if (mems.size() > 0)
			return (Member) mems.get(0);
		else
			return null;
	}

	public List getChildren(String parValue, String hryName, Integer depth) {
		List children = null;
		// parValue must not be null. An empty value asks for the root: the result is a one-element
		// list holding the default member, and that element may be null.
		if (parValue.equals("")) {
			children = new LinkedList();
			children.add(getMemberDeflt());
		} else {
			try {
				// The dimension name is passed as the hierarchy, and the depth is sent as depth+1,
				// so depth 0 becomes "1". A null depth throws inside the try and the method
				// returns null.
				String queryStr = " Select * From \"" + getName()
						+ "\" Where Children(\"" + parValue + "\", \""
						+ getName() + "\",\"False\", \"" + (depth.intValue() + 1)
						+ "\")";
				children = (LinkedList) runQuery(queryStr);
			} catch (Throwable tex) {
				HYAUtil.logException(tex);
				children = null;
			}
		}
		return children;
	}

	public List getAncestors(String parValue, String hryName, Integer depth) {
		List ancestors = new LinkedList();
		// For an empty parValue this builds the same one-element root list as getChildren. Unlike
		// getChildren, the query here uses the hryName argument and an unquoted False.
		if (parValue.equals("")) {
			ancestors = new LinkedList();
			ancestors.add(getMemberDeflt());
		} else {
			try {
				String queryStr = " Select * From \"" + getName()
						+ "\" Where Ancestors(\"" + parValue + "\", \""
						+ hryName + "\", False, \"" + (depth.intValue() + 1)
						+ "\")";
				System.out.println("getAncestors: \n" + queryStr);
				ancestors = (LinkedList) runQuery(queryStr);
			} catch (Throwable tex) {
				HYAUtil.logException(tex);
				ancestors = null;
			}
		}
		return ancestors;
	} 

	public Member findMember(String queryName, String hryName) {

		Member found = null;
		// A null or empty name returns null without running a query.
		if (queryName != null && !queryName.equals("")) {

			try {

				List allFound = new LinkedList();

				String queryStr = " Select * From \"" + getName()
						+ "\" Where Member(\"" + queryName + "\" , \"" + hryName
						+ "\")";
				allFound = (LinkedList) runQuery(queryStr);
				// The probe member carries the requested name, this dimension and generation 0.
				// MemberComparator.findMatch uses it to choose among the query results.
				Member qryMem = new Member(queryName, "", getName(), new Integer(
						0));
				if (allFound.size() > 0)
					found = MemberComparator.findMatch(qryMem,
							allFound);
			} catch (Throwable tex) {
				HYAUtil.logException(tex);
				found = null;
			}
		}
		return found;
	}

	public Member getMember(String name) {
		// Lookups by plain name always go through the default hierarchy name.
		return findMember(name, getHierarchyDefltName());
	}

	public List querySiblings(String queryName, String hryName,
			Integer generation) {
		// Never returns null: a missing name, a failed query or a null generation (which throws
		// inside the try) all give an empty list.
		if (queryName != null && queryName.length() > 0) {
			List sibs = null;
			try {
				String queryStr = " Select * From \"" + getName()
						+ "\" Where Siblings(\"" + queryName + "\", \""
						+ getName() + "\",\"False\", \"" + (generation.intValue() + 1)
						+ "\")";
				sibs = (LinkedList) runQuery(queryStr);
			} catch (Throwable tex) {
				HYAUtil.logException(tex);
			}
			if (sibs == null)
				sibs = new LinkedList();
			return sibs;
		} else {
			return new LinkedList();
		}
	}

	public List getSiblings(Member aMember) {
		// A null member gives an empty list. Otherwise its name, hierarchy and generation are
		// passed to querySiblings.
		if (aMember == null)
			return new LinkedList();
		else {
			return querySiblings(aMember.getName(), aMember.getHierarchyName(),
					aMember.getGeneration());
		}
	}

	public Member findParent(String queryName, String hryName, Integer generation) {
		// version of the HFM driver behind the cube's connection
		String nativeVersion = HfmMdxBuilder.getDriverVersion(cube.database.domain);
		
		if (HYAUtil.compareVersions(nativeVersion, "3.4") < 0) {
			HYAUtil.logMessage("HFM Parent only works in v3.4 and later.  Current HFM Version: "
					+ nativeVersion, true);
			throw new RuntimeException ("InCorrect Version of HFM");
		}
		
		if (queryName == null)
			return null;
		Member found = null;
		try {
			// The member is first confirmed through the default hierarchy, and only then is the
			// Parent query run.
			if (getMember(queryName) != null) {
				String queryStr = " Select * From \"" + this.getName()
						+ "\" Where Parent(\"" + queryName + "\", \"" + hryName
						+ "\", False, \"" + (generation.intValue() + 1) + "\")";
				System.out.println("getParent: \n" + queryStr);
				List allFound = (LinkedList) runQuery(queryStr);
				// Only the first returned relation is used, and it is the first member in
				// toMembers pre-order.
				if (allFound != null && allFound.size() > 0)
					found = (Member) allFound.get(0);
			}

		} catch (Throwable tex) {
			HYAUtil.logException(tex);
			found = null;
		}

		return found;
	}

	public Member getParent(Member aMember) {
		if (aMember == null)
			return null;
		else {
			return findParent(aMember.getName(), aMember.getHierarchyName(),
					aMember.getGeneration());
		}
	}

	public List findDescendants(String queryName, String hryName, Integer generation) {
		if (queryName != null && queryName.length() > 0) {
			List children = null;
			try {
				// Only the cube's member column is selected. Unlike the other queries, the
				// Descendants call passes true instead of False.
				String memberColumn = ((DatabaseAware) getCube()
						.getExtendedInterface()).getMemberColumn();
				String queryStr = " Select \"" + memberColumn + "\" From \""
						+ this.getName() + "\" Where Descendants(\"" + queryName
						+ "\", \"" + hryName + "\", true, \"" + (generation.intValue() + 1)
						+ "\")";
				 
				children = (LinkedList) runQuery(queryStr);
			} catch (Throwable tex) {
				HYAUtil.logException(tex);
			}
			// Failures and a blank name give an empty list, never null.
			if (children == null)
				children = new LinkedList();
			return children;
		} else {
			return new LinkedList();
		}
	}

	public List getDescendants(Member aMember) {
		// A null member gives an empty list. Otherwise its name, hierarchy and generation are
		// passed to findDescendants.
		if (aMember == null)
			return new LinkedList();
		else {
			return findDescendants(aMember.getName(), aMember.getHierarchyName(),
					aMember.getGeneration());
		}
	}

	public List resolveMember(Member target, Boolean trim) {

		List result = new LinkedList();
		if (target == null)
			return result;
 
		try {
			// Mode 0 is a plain name lookup. Any other mode builds a Where filter with
			// HfmMdxBuilder.buildMemberSelection, and the trim flag is passed through to it. If
			// anything throws, including a null selection mode, the method returns the empty list.
			if (target.getSelectionMode().intValue() == 0) {
				Member foundMem = getMember(target.getName());
				if(foundMem != null)
					 result.add (foundMem);
			}
			else
			{
				String memberFilter = HfmMdxBuilder.buildMemberSelection(target,
						trim, this);
				String queryStr = " Select * From \"" + this.getName()
						+ "\" Where " + memberFilter;
				result = (LinkedList) runQuery(queryStr);
			}
 		} catch (Throwable tex) {
			HYAUtil.logException(tex);
		}

		return result;
	}

	// /
	// / Complex Dimension Utility methods
	// /
	public int getDataType() {
		int dType = -1;
		try {
			// Only dimension type 5 reads the DataType property. DATETIME maps to 0, NUMBER to 1,
			// TEXT to 2 and BOOLEAN to 3; any other type or value leaves -1.
			if (getDimType() == 5) {
				IAPPropertiedInstance inst = (IAPPropertiedInstance) metaDimension;

				String type = inst.getPropertyValue("DataType");
				if (type.equals(EAPEssAttributeDimensionDataType.DATETIME))
					dType = 0;
				else if (type.equals(EAPEssAttributeDimensionDataType.NUMBER))
					dType = 1;
				else if (type.equals(EAPEssAttributeDimensionDataType.TEXT))
					dType = 2;
				else if (type.equals(EAPEssAttributeDimensionDataType.BOOLEAN))
					dType = 3;
			}
		} catch (APException hex) {
			HYAUtil.logException(hex);
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
		}
		return dType;
	}

	public String getBaseDimensionName() {
		String baseName = null;
		try {
			IAPPropertiedInstance inst = (IAPPropertiedInstance) metaDimension;
			// Returns null if metaDimension lacks this property or does not support property
			// lookup.
			baseName = inst
					.getPropertyValue("The name of the base dimension");

		} catch (APException hex) {
			HYAUtil.logException(hex);
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
		}

		return baseName;
	}

	public List getAssociatedAttributeDimensions() {
		List attrDimList = new ArrayList();
		String propertyTypeName   = "Associated Attribute Dimensions";
		
		try {

			IAPClassType clsTyp = ((IAPLeafObject) metaDimension)
					.getMetaClassType();
			// A class with one property type or fewer is taken to have no attribute associations,
			// so the result is empty.
			if (clsTyp.getPropertyTypeCount() <= 1)
			 return attrDimList;

			for (int i = 0; i < clsTyp.getPropertyTypeCount(); i++) {
				IAPPropertyType pttyp = clsTyp.getPropertyType(i);
				// The property type is matched ignoring case, but the values are read with the
				// exact propertyTypeName string. Every value of a readable, multi-value match is
				// added.
				if (pttyp.getName().equalsIgnoreCase(propertyTypeName)
						&& pttyp.isReadable() == true
						&& pttyp.isMultiValue() == true) {
					IAPPropertiedInstance inst = (IAPPropertiedInstance) metaDimension;
					int instances = inst.getPropertyValueCount(propertyTypeName);
					for (int j = 0; j < instances; j++) {
						String loopValue = inst.getPropertyValue(propertyTypeName, j);
						attrDimList.add(loopValue);
					}
				}
			}
		} catch (APException hex) {
			HYAUtil.logException(hex);
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
		}
		return attrDimList;
	}

	protected List getNamedGroupsOfType(String groupType) {
		LinkedList namedGrounpList = new LinkedList();
		try {
			// Walks every hierarchy and each of its named groups. Names are collected when the
			// group type equals groupType exactly, so a name found in several hierarchies appears
			// several times. Results gathered before a failure are kept.
			IAPIterator it = metaDimension.getHierarchies();
			for (it.first(); !it.done(); it.next()) {
				IAPIterator dimgen = ((IAPMdHierarchy) it.item(indexHolder))
						.getNamedGroups();
				for (dimgen.first(); !dimgen.done(); dimgen.next()) {
					IAPMdNamedGroup ng = (IAPMdNamedGroup) dimgen
							.item(indexHolder);
					if (ng.getType().equals(groupType))
						namedGrounpList.add(((IAPNamedObject) ng).getName());
				}
			}

		} catch (APException hex) {
			HYAUtil.logException(hex);
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
		}
		return namedGrounpList;
	}

	public List getGenerationNames() {
		return getNamedGroupsOfType("Generation");
	}

	public List getLevelNames() {
		return getNamedGroupsOfType("Level");
	}

	public LinkedList getUdaNames() {
		LinkedList udaList = new LinkedList();
		try {
			// The member class type is resolved before the type check, so a lookup failure also
			// gives an empty list.
			IAPClassType metaClassType = ((IAPLeafObject) metaDimension)
					.getMetaClassType()
					.getAssociationType("Mem")
					.getContainedClassType();

			int dType = getDimType();
			if (dType == 5 || dType == 6)
				return udaList; // has no UDA
			IAPPropertyType ptyp = metaClassType.getPropertyType("UDA");
			for (int i = 0; i < ptyp.getEnumCount(); i++)
				udaList.add(ptyp.getEnumName(i));
		} catch (APException hex) {
			HYAUtil.logException(hex);
			// The list is cleared on any error so that a partial UDA list is never returned.
			udaList.clear();
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
			udaList.clear();
		}
		return udaList;
	}

	public int getUdaValue(String refName) {
		// The result stays -1 when the name is not found, when the dimension type is 5 or 6, or on
		// any error.
		int udaVal = -1;
		try {
			IAPClassType metaClassType = ((IAPLeafObject) metaDimension)
					.getMetaClassType()
					.getAssociationType("Mem")
					.getContainedClassType();

			int dType = getDimType();
			if (dType == 5 || dType == 6)
				return udaVal; // has no UDA
			IAPPropertyType ptyp = metaClassType.getPropertyType("UDA");
			for (int i = 0; i < ptyp.getEnumCount(); i++) {
				String udaName = ptyp.getEnumName(i);
				if (udaName.equals(refName)) {
					udaVal = ptyp.getEnum(udaName);
					break;
				}
			}
		} catch (APException hex) {
			HYAUtil.logException(hex);
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
		}
		return udaVal;
	}

	public List getNamedGroupNames() {
		IAPIterator groupsDataExtract, hIterator;

		int[] index = new int[1];
		List namedGroupList = new ArrayList();

		try {
			// Same walk as getNamedGroupsOfType but without a type filter, using its own index
			// array instead of the shared indexHolder.
			hIterator = metaDimension.getHierarchies();
			for (hIterator.first(); !hIterator.done(); hIterator.next()) {
				groupsDataExtract = ((IAPMdHierarchy) hIterator.item(index))
						.getNamedGroups();
				for (groupsDataExtract.first(); !groupsDataExtract.done(); groupsDataExtract
						.next()) {
					IAPMdNamedGroup loopDim = (IAPMdNamedGroup) groupsDataExtract
							.item(index);
					namedGroupList.add(((IAPNamedObject) loopDim).getName());
				}
			}
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
		}
		return namedGroupList;
	}

	// /
	// / non-API OverRides
	// /
	// 1 = Scenario/Year/View/Value, 2 = Period, 3 = Entity, 4 = any other
	protected int getDimensionKind() {
		int kind = 4;

		// The names are compared case-sensitively, so "entity" falls through to kind 4.
		if (getName().equals("Scenario") || getName().equals("Year")
				|| getName().equals("View") || getName().equals("Value"))
			kind = 1;
		else if (getName().equals("Period"))
			kind = 2;
		else if (getName().equals("Entity"))
			kind = 3;
		return kind;
	}

	public boolean isEntity() {
		int kind = getDimensionKind();
		if (kind == 3)
			return true;

		return false;
	}

	// /
	// / non-API utility methods
	// /
	protected List queryTopOfHierarchy(String hryName) {
		// Only the dimension's TopOfHierarchy() is asked for; hryName does not appear in the
		// query.
		String queryStr = " Select * From \"" + getName() + "\" Where "
				+ "TopOfHierarchy()";
		return runQuery(queryStr);
	}

	protected List toMembers(IAPMdHierarchyRelation node) throws APException {
		LinkedList memberList = new LinkedList();
		// Flattens the subtree in pre-order: the node first, then each child's whole subtree. For
		// example, A with children B and C, where B has child D, gives [A, B, D, C]. A null node
		// gives an empty list.
		if (node != null) {
			Member tempMem = new Member();
			tempMem.setName(((IAPNamedObject) node).getName());
			tempMem.setDimensionName(getName());
			tempMem.setDescription(((IAPPropertiedInstance) node)
					.getPropertyValue("Description"));
			tempMem.setResolved(true);
			int level = node.getGeneration();
			// Generations below 1 leave the member's depth and generation at their Member
			// defaults.
			if (level >= 1) {
				tempMem.setDepth(level);
				tempMem.setGeneration(new Integer(level));
			}
			memberList.add(tempMem);

			// for Entity Dimension, set flag 'allowInstanced()' to TRUE
			if (isEntity())
				tempMem.setAllowInstanced(1); // true

			IAPComposite comp = (IAPComposite) node;
			// A node with no "HR" children ends the recursion.
			if ((comp.getChildCount("HR")) <= 0)
				return memberList;
			IAPIterator cIter = node.getChildHierarchyRelations();
			for (cIter.first(); !cIter.done(); cIter.next()) {
				List children = toMembers((IAPMdHierarchyRelation) cIter
						.item(indexHolder));

				// for Entity Dimension, set flag 'allowInstanced()' to TRUE
				if (isEntity())
					for (int i = 0; i < children.size(); i++)
						((Member) children.get(i)).setAllowInstanced(1); // true

				// / List assume that object addresses are passed instead of
				// their copies
				// / So even if we are passing lists they map to original
				// children that were
				// / created for each of the child.
				memberList.addAll(children);
			}
		}

		return memberList;
	}

	protected List runQuery(String queryStr) {
		LinkedList response = new LinkedList();
		try {
			// The query text goes into expression slot 0 of a new member selection, and
			// performOp(false) runs it. Each returned top relation is then expanded with
			// toMembers.
			IAPQryMemberSelection sel = metaDimension
					.createMemberSelection();
			((IAPQrySupportExpressions) sel).setExpressionString(0, queryStr);
			((IAPQryBase) sel).performOp(false);
			IAPIterator mn = sel.getHierarchyRelations();
			for (mn.first(); !mn.done(); mn
					.next()) {
				response.addAll(toMembers((IAPMdHierarchyRelation) mn
						.item(indexHolder)));
			}
		} catch (APException hex) {
			// An APException holds a chain of errors; each message is printed, and the partial
			// results gathered so far are dropped for an empty list.
			while (!hex.done()) {
				System.out.println(hex.item().getErrorMessage());
				hex.next();
			}
			response = new LinkedList();
		} catch (Throwable tex) {
			HYAUtil.logException(tex);
			response = new LinkedList();
		}
		return response;
	}
}
