/*
 * Builds two lookup tables that translate uppercase permission names into numeric ID strings: one
 * for object-type permissions and one for object-instance permissions. The constructor calls
 * initPermissions, which replaces both maps with new TreeMaps and fills them, so any earlier
 * contents are discarded. Keys are stored uppercased, and TreeMap compares String keys
 * case-sensitively, so a caller must uppercase a name before looking it up.
 */
package com.brinera.analyzer.security.common;

import java.io.Serializable;
import java.util.TreeMap;

/**
* The HYASecProps class holds the maps from permission names to permission IDs
* for object types and object instances.
*/

public class HYASecProps    implements Serializable
{

	/**
	 * Object-type map: keys look like VIEWREAD and values like "10". It is a raw TreeMap, so
	 * lookups return Object.
	 */
	protected TreeMap				m_treeMapSecObjTypePerm = null;
	/**
	 * Object-instance map, which initPermissions fills with four entries.
	 */
	protected TreeMap				m_treeMapSecObjInstPerm = null;
	public HYASecProps()
	{
		// Filling the maps here means a new instance never holds null maps.
		initPermissions();

	}

	/**
	 * This method is public, so calling it again resets both maps to the fixed entries and drops
	 * anything added since.
	 */
	public void initPermissions()
	{
		//Create tree maps for ObjectType and ObjectInstance Permissions
		m_treeMapSecObjTypePerm = new TreeMap();
		m_treeMapSecObjInstPerm = new TreeMap();

		// IDs are Strings, and keys iterate alphabetically rather than by ID; for example,
		// DATABASEADD comes before VIEWREAD.
		m_treeMapSecObjTypePerm.put("ViewRead".toUpperCase(), "10");
		m_treeMapSecObjTypePerm.put("ViewUpdate".toUpperCase(), "11");
		m_treeMapSecObjTypePerm.put("ViewDelete".toUpperCase(), "12");
		m_treeMapSecObjTypePerm.put("ViewAdd".toUpperCase(), "13");
		m_treeMapSecObjTypePerm.put("ViewSuper".toUpperCase(), "14");
		m_treeMapSecObjTypePerm.put("ViewGroupRead".toUpperCase(), "20");
		m_treeMapSecObjTypePerm.put("ViewGroupUpdate".toUpperCase(), "21");
		m_treeMapSecObjTypePerm.put("ViewGroupDelete".toUpperCase(), "22");
		m_treeMapSecObjTypePerm.put("ViewGroupAdd".toUpperCase(), "23");
		m_treeMapSecObjTypePerm.put("ViewGroupSuper".toUpperCase(), "24");
		
		// Each group of five uses consecutive IDs, with Read, Update, Delete, Add and Super taking
		// base+0 to base+4. With base 30 here, DATABASESUPER maps to "34".
		m_treeMapSecObjTypePerm.put("DatabaseRead".toUpperCase(), "30");
		m_treeMapSecObjTypePerm.put("DatabaseUpdate".toUpperCase(), "31");
		m_treeMapSecObjTypePerm.put("DatabaseDelete".toUpperCase(), "32");
		m_treeMapSecObjTypePerm.put("DatabaseAdd".toUpperCase(), "33");
		m_treeMapSecObjTypePerm.put("DatabaseSuper".toUpperCase(), "34");
		
		m_treeMapSecObjTypePerm.put("UserRead".toUpperCase(), "1000");
		m_treeMapSecObjTypePerm.put("UserUpdate".toUpperCase(), "1001");
		m_treeMapSecObjTypePerm.put("UserDelete".toUpperCase(), "1002");
		m_treeMapSecObjTypePerm.put("UserAdd".toUpperCase(), "1003");
		m_treeMapSecObjTypePerm.put("UserSuper".toUpperCase(), "1004");

		m_treeMapSecObjTypePerm.put("UserGroupRead".toUpperCase(), "1010");
		m_treeMapSecObjTypePerm.put("UserGroupUpdate".toUpperCase(), "1011");
		m_treeMapSecObjTypePerm.put("UserGroupDelete".toUpperCase(), "1012");
		m_treeMapSecObjTypePerm.put("UserGroupAdd".toUpperCase(), "1013");
		m_treeMapSecObjTypePerm.put("UserGroupSuper".toUpperCase(), "1014");

		m_treeMapSecObjTypePerm.put("RoleRead".toUpperCase(), "1020");
		m_treeMapSecObjTypePerm.put("RoleUpdate".toUpperCase(), "1021");
		m_treeMapSecObjTypePerm.put("RoleDelete".toUpperCase(), "1022");
		m_treeMapSecObjTypePerm.put("RoleAdd".toUpperCase(), "1023");
		m_treeMapSecObjTypePerm.put("RoleSuper".toUpperCase(), "1024");

		m_treeMapSecObjTypePerm.put("ObjectTypePermissionRead".toUpperCase(), "1030");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionUpdate".toUpperCase(), "1031");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionDelete".toUpperCase(), "1032");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionAdd".toUpperCase(), "1033");
		m_treeMapSecObjTypePerm.put("ObjectTypePermissionSuper".toUpperCase(), "1034");

		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionRead".toUpperCase(), "1040");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionUpdate".toUpperCase(), "1041");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionDelete".toUpperCase(), "1042");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionAdd".toUpperCase(), "1043");
		m_treeMapSecObjTypePerm.put("ObjectInstancePermissionSuper".toUpperCase(), "1044");

		// The instance set has no Super entry, and Creator takes the fourth ID, 103.
		m_treeMapSecObjInstPerm.put("Read".toUpperCase(), "100");
		m_treeMapSecObjInstPerm.put("Update".toUpperCase(), "101");
		m_treeMapSecObjInstPerm.put("Delete".toUpperCase(), "102");
		m_treeMapSecObjInstPerm.put("Creator".toUpperCase(), "103");


	}

}
