package com.brinera.analyzer.security.securitystd.securitystdimpl;

import com.brinera.analyzer.security.IHYASecProps;

import java.io.Serializable;
import java.util.TreeMap;

/**
 * HYASecPropsStd is a default implementation of IHYASecProps.
 * <br><br>this class stores the names of secure object type permissions
 * and of secure object instance permissions, each associated with a value.
 * Names are stored in upper case.
 */

public class HYASecPropsStd
implements IHYASecProps,Serializable
{
	/**
	 * Keys are upper-case permission names and values are numeric codes held as Strings. Lookups
	 * upper-case their argument, so every key added here must already be upper case or it can
	 * never match.
	 */
	protected TreeMap m_treeMapSecObjTypePerm=null;
	protected TreeMap m_treeMapSecObjInstPerm=null;
	
	public HYASecPropsStd()
	{
		initialize();
	}
	
/**
 * initialize the class variables
 */
	public void initialize()
	{
		// Both maps are replaced, not cleared. Since this method is public, calling it again drops
		// any entries added since construction.
		m_treeMapSecObjTypePerm = new TreeMap();
		// The instance map holds only Read, Update, Delete and Creator, with codes 100 to 103. It
		// is separate from the type map, so a name like Read is not found through
		// getPropertyValue.
		m_treeMapSecObjInstPerm = new TreeMap();
		
		// Each five-entry group ends its code in 0 to 4 in the order Read, Update, Delete, Add,
		// Super. For example, REPORTGROUPDELETE maps to "22" and USERSUPER to "1004".
		m_treeMapSecObjTypePerm.put("ReportRead".toUpperCase(),"10");
		m_treeMapSecObjTypePerm.put("ReportUpdate".toUpperCase(),"11");
		m_treeMapSecObjTypePerm.put("ReportDelete".toUpperCase(),"12");
		m_treeMapSecObjTypePerm.put("ReportAdd".toUpperCase(),"13");
		m_treeMapSecObjTypePerm.put("ReportSuper".toUpperCase(),"14");

		m_treeMapSecObjTypePerm.put("ReportGroupRead".toUpperCase(),"20");
		m_treeMapSecObjTypePerm.put("ReportGroupUpdate".toUpperCase(),"21");
		m_treeMapSecObjTypePerm.put("ReportGroupDelete".toUpperCase(),"22");
		m_treeMapSecObjTypePerm.put("ReportGroupAdd".toUpperCase(),"23");
		m_treeMapSecObjTypePerm.put("ReportGroupSuper".toUpperCase(),"24");

		m_treeMapSecObjTypePerm.put("DatabaseRead".toUpperCase(),"30");
		m_treeMapSecObjTypePerm.put("DatabaseUpdate".toUpperCase(),"31");
		m_treeMapSecObjTypePerm.put("DatabaseDelete".toUpperCase(),"32");
		m_treeMapSecObjTypePerm.put("DatabaseAdd".toUpperCase(),"33");
		m_treeMapSecObjTypePerm.put("DatabaseSuper".toUpperCase(),"34");
		
		m_treeMapSecObjTypePerm.put("UserRead".toUpperCase(),"1000");
		m_treeMapSecObjTypePerm.put("UserUpdate".toUpperCase(),"1001");
		m_treeMapSecObjTypePerm.put("UserDelete".toUpperCase(),"1002");
		m_treeMapSecObjTypePerm.put("UserAdd".toUpperCase(),"1003");
		m_treeMapSecObjTypePerm.put("UserSuper".toUpperCase(),"1004");
		
		m_treeMapSecObjTypePerm.put("UserGroupRead".toUpperCase(),"1010");
		m_treeMapSecObjTypePerm.put("UserGroupUpdate".toUpperCase(),"1011");
		m_treeMapSecObjTypePerm.put("UserGroupDelete".toUpperCase(),"1012");
		m_treeMapSecObjTypePerm.put("UserGroupAdd".toUpperCase(),"1013");
		m_treeMapSecObjTypePerm.put("UserGroupSuper".toUpperCase(),"1014");
		
		m_treeMapSecObjTypePerm.put("RoleRead".toUpperCase(),"1020");
		m_treeMapSecObjTypePerm.put("RoleUpdate".toUpperCase(),"1021");
		m_treeMapSecObjTypePerm.put("RoleDelete".toUpperCase(),"1022");
		m_treeMapSecObjTypePerm.put("RoleAdd".toUpperCase(),"1023");
		m_treeMapSecObjTypePerm.put("RoleSuper".toUpperCase(),"1024");
		
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionRead".toUpperCase(),"1030");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionUpdate".toUpperCase(),"1031");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionDelete".toUpperCase(),"1032");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionAdd".toUpperCase(),"1033");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionSuper".toUpperCase(),"1034");
		
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionRead".toUpperCase(),"1040");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionUpdate".toUpperCase(),"1041");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionDelete".toUpperCase(),"1042");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionAdd".toUpperCase(),"1043");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionSuper".toUpperCase(),"1044");
		
		m_treeMapSecObjTypePerm.put("ObjectLinkRead".toUpperCase(),"1050");
		m_treeMapSecObjTypePerm.put("ObjectLinkUpdate".toUpperCase(),"1051");
		m_treeMapSecObjTypePerm.put("ObjectLinkDelete".toUpperCase(),"1052");
		m_treeMapSecObjTypePerm.put("ObjectLinkAdd".toUpperCase(),"1053");
		m_treeMapSecObjTypePerm.put("ObjectLinkSuper".toUpperCase(),"1054");
		
		m_treeMapSecObjTypePerm.put("ObjectLinkPropRead".toUpperCase(),"1060");
		m_treeMapSecObjTypePerm.put("ObjectLinkPropUpdate".toUpperCase(),"1061");
		m_treeMapSecObjTypePerm.put("ObjectLinkPropDelete".toUpperCase(),"1062");
		m_treeMapSecObjTypePerm.put("ObjectLinkPropAdd".toUpperCase(),"1063");
		m_treeMapSecObjTypePerm.put("ObjectLinkPropSuper".toUpperCase(),"1064");
		
		// Designer is a single entry with no Read/Update/Delete/Add/Super variants.
		m_treeMapSecObjTypePerm.put("Designer".toUpperCase(),"1070");
		
		//Object Instance Properties
		
		m_treeMapSecObjInstPerm.put("Read".toUpperCase(),"100");
		m_treeMapSecObjInstPerm.put("Update".toUpperCase(),"101");
		m_treeMapSecObjInstPerm.put("Delete".toUpperCase(),"102");
		m_treeMapSecObjInstPerm.put("Creator".toUpperCase(),"103");
	}
	
/**
 * returns the value associated with a secure object type permission.
 * The name of the permission must be passed in; case is ignored.
 * Returns null if the name is unknown or null.
 * 
 * @param aPermName
 * @return java.lang.String
 */
public String getPropertyValue(String aPermName)
{
	String propVal = null;
	try
	{
		// A null name throws at toUpperCase and the catch turns it into null. Callers therefore
		// cannot tell null input from an unknown name.
		propVal = (String) m_treeMapSecObjTypePerm.get(aPermName.toUpperCase());
	}
	catch (Exception e)
	{
		propVal = null;
	}
	return propVal;
}

/**
	returns the value associated with a secure object instance permission.
	The name of the permission must be passed in; case is ignored.
	Returns null if the name is unknown or null.
	@return java.lang.String
	@param aPropName java.lang.String
*/
public String getDefaultValue(String aPropName)
{
	String defaultValue = null;
	try
	{
		// Same rule as getPropertyValue: a null or unknown name both give null, and lookup is
		// against the instance map only.
		defaultValue = (String) m_treeMapSecObjInstPerm.get(aPropName.toUpperCase());
	}
	catch (Exception e)
	{
		defaultValue = null;
	}
	return defaultValue;
}
}
