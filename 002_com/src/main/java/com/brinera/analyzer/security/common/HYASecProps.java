/*
 * Builds two case-insensitive lookup tables from permission names to numeric code strings and
 * answers lookups against them. The constructor calls init, which creates both TreeMaps and fills
 * the object-type table with 40 entries (eight families of five actions) and the instance table
 * with 4 entries, each keyed by the upper-cased name. The two getters upper-case the caller's key
 * the same way and return the stored code, or null when the key is absent or null. The maps are
 * the only state, and init must run before any lookup returns a code.
 */
package com.brinera.analyzer.security.common;

import java.io.Serializable;
import java.util.TreeMap;

/**
 *******************************************************************************
 * 보안관련 속성정보를 보유하는 클래스
 * </p>
 */
public class HYASecProps implements Serializable
{
	/**
	 * Raw TreeMap, so keys are sorted Strings and callers get Object back;
	 * getSecObjTypePermPropertyID casts to String. It holds upper-cased names such as "VIEWREAD"
	 * as keys and code strings such as "10" as values. It stays null until init runs.
	 */
	protected TreeMap			m_treeMapSecObjTypePerm		= null;							// 객체별권한정보 Map
	/**
	 * Holds the four instance-level entries, for example "CREATOR" mapped to "103". It is kept
	 * separate from the type table so that a short name like "Read" cannot collide with the longer
	 * type names.
	 */
	protected TreeMap			m_treeMapSecObjInstPerm		= null;							// 객체인스턴스 권한정보 Map
	
	/**
	 * Each name constant pairs with the _VALUE constant that follows it. init stores the
	 * upper-cased name as the key, so "ViewRead" becomes "VIEWREAD" and maps to "10". Within a
	 * family, Read, Update, Delete, Add and Super take the last digits 0 through 4, so the View
	 * family runs from 10 to 14.
	 */
	protected final static String M_STR_OBJTYPEPERM_VIEW_READ			= "ViewRead";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEW_READ_VALUE		= "10";									// <객체별 권한정보_10>
	protected final static String M_STR_OBJTYPEPERM_VIEW_UPDATE			= "ViewUpdate";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEW_UPDATE_VALUE	= "11";									// <객체별 권한정보_11>
	protected final static String M_STR_OBJTYPEPERM_VIEW_DELETE			= "ViewDelete";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEW_DELETE_VALUE	= "12";									// <객체별 권한정보_12>
	protected final static String M_STR_OBJTYPEPERM_VIEW_ADD			= "ViewAdd";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEW_ADD_VALUE		= "13";									// <객체별 권한정보_13>
	protected final static String M_STR_OBJTYPEPERM_VIEW_SUPER			= "ViewSuper";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEW_SUPER_VALUE	= "14";									// <객체별 권한정보_14>
	/**
	 * The ViewGroup family follows the same five-action layout with codes 20 to 24.
	 */
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_READ			= "ViewGroupRead";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_READ_VALUE	= "20";									// <객체별 권한정보_20>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_UPDATE		= "ViewGroupUpdate";						// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_UPDATE_VALUE	= "21";									// <객체별 권한정보_21>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_DELETE		= "ViewGroupDelete";						// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_DELETE_VALUE	= "22";									// <객체별 권한정보_22>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_ADD			= "ViewGroupAdd";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_ADD_VALUE		= "23";									// <객체별 권한정보_23>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_SUPER			= "ViewGroupSuper";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_VIEWGROUP_SUPER_VALUE	= "24";									// <객체별 권한정보_24>
	/**
	 * The Database family uses codes 30 to 34, again ordered Read, Update, Delete, Add, Super.
	 */
	protected final static String M_STR_OBJTYPEPERM_DATABASE_READ			= "DatabaseRead";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_READ_VALUE		= "30";									// <객체별 권한정보_30>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_UPDATE			= "DatabaseUpdate";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_UPDATE_VALUE	= "31";									// <객체별 권한정보_31>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_DELETE			= "DatabaseDelete";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_DELETE_VALUE	= "32";									// <객체별 권한정보_32>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_ADD			= "DatabaseAdd";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_ADD_VALUE		= "33";									// <객체별 권한정보_33>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_SUPER			= "DatabaseSuper";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_DATABASE_SUPER_VALUE	= "34";									// <객체별 권한정보_34>
	/**
	 * From here the codes move into the thousands. User uses 1000 to 1004, then UserGroup 1010,
	 * Role 1020, ObjectTypePermission 1030 and ObjectInstancePermission 1040, each family stepping
	 * by ten.
	 */
	protected final static String M_STR_OBJTYPEPERM_USER_READ			= "UserRead";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USER_READ_VALUE		= "1000";								// <객체별 권한정보_1000>
	protected final static String M_STR_OBJTYPEPERM_USER_UPDATE			= "UserUpdate";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USER_UPDATE_VALUE	= "1001";								// <객체별 권한정보_1001>
	protected final static String M_STR_OBJTYPEPERM_USER_DELETE			= "UserDelete";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USER_DELETE_VALUE	= "1002";								// <객체별 권한정보_1002>
	protected final static String M_STR_OBJTYPEPERM_USER_ADD			= "UserAdd";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USER_ADD_VALUE		= "1003";								// <객체별 권한정보_1003>
	protected final static String M_STR_OBJTYPEPERM_USER_SUPER			= "UserSuper";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USER_SUPER_VALUE	= "1004";								// <객체별 권한정보_1004>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_READ			= "UserGroupRead";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_READ_VALUE	= "1010";								// <객체별 권한정보_1010>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_UPDATE		= "UserGroupUpdate";						// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_UPDATE_VALUE	= "1011";								// <객체별 권한정보_1011>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_DELETE		= "UserGroupDelete";						// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_DELETE_VALUE	= "1012";								// <객체별 권한정보_1012>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_ADD			= "UserGroupAdd";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_ADD_VALUE		= "1013";								// <객체별 권한정보_1013>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_SUPER			= "UserGroupSuper";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_USERGROUP_SUPER_VALUE	= "1014";								// <객체별 권한정보_1014>
	protected final static String M_STR_OBJTYPEPERM_ROLE_READ			= "RoleRead";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_ROLE_READ_VALUE		= "1020";								// <객체별 권한정보_1020>
	protected final static String M_STR_OBJTYPEPERM_ROLE_UPDATE			= "RoleUpdate";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_ROLE_UPDATE_VALUE	= "1021";								// <객체별 권한정보_1021>
	protected final static String M_STR_OBJTYPEPERM_ROLE_DELETE			= "RoleDelete";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_ROLE_DELETE_VALUE	= "1022";								// <객체별 권한정보_1022>
	protected final static String M_STR_OBJTYPEPERM_ROLE_ADD			= "RoleAdd";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_ROLE_ADD_VALUE		= "1023";								// <객체별 권한정보_1023>
	protected final static String M_STR_OBJTYPEPERM_ROLE_SUPER			= "RoleSuper";							// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_ROLE_SUPER_VALUE	= "1024";								// <객체별 권한정보_1024>
	/**
	 * These names are long, for example "ObjectTypePermissionRead", which is upper-cased to
	 * "OBJECTTYPEPERMISSIONREAD" before storage. Callers must pass the full name, in any letter
	 * case, to get "1030".
	 */
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_READ				= "ObjectTypePermissionRead";			// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_READ_VALUE			= "1030";								// <객체별 권한정보_1030>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE				= "ObjectTypePermissionUpdate";			// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE_VALUE			= "1031";								// <객체별 권한정보_1031>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE				= "ObjectTypePermissionDelete";			// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE_VALUE		= "1032";								// <객체별 권한정보_1032>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD						= "ObjectTypePermissionAdd";					// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD_VALUE		= "1033";								// <객체별 권한정보_1033>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER			= "ObjectTypePermissionSuper";			// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER_VALUE		= "1034";								// <객체별 권한정보_1034>
	/**
	 * Despite the OBJINSTPERM in their names, these five entries are stored in
	 * m_treeMapSecObjTypePerm, not in the instance table. getSecObjInstPermPropertyID therefore
	 * cannot find them.
	 */
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_READ			= "ObjectInstancePermissionRead";		// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_READ_VALUE		= "1040";								// <객체별 권한정보_1040>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE			= "ObjectInstancePermissionUpdate";		// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE_VALUE	= "1041";								// <객체별 권한정보_1041>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE			= "ObjectInstancePermissionDelete";		// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE_VALUE	= "1042";								// <객체별 권한정보_1042>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_ADD				= "ObjectInstancePermissionAdd";				// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_ADD_VALUE		= "1043";								// <객체별 권한정보_1043>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER			= "ObjectInstancePermissionSuper";		// <객체별 권한정보>
	protected final static String M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER_VALUE		= "1044";								// <객체별 권한정보_1044>
	
	/**
	 * These four constants are the only ones that init stores in m_treeMapSecObjInstPerm. Their
	 * codes run from 100 to 103, and this set has Creator but no Add or Super action.
	 */
	protected final static String M_STR_OBJINSTPERM_READ		= "Read";								// <객체인스턴스 권한정보>
	protected final static String M_STR_OBJINSTPERM_READ_VALUE	= "100";								// <객체인스턴스 권한정보_100>
	protected final static String M_STR_OBJINSTPERM_UPDATE		= "Update";								// <객체인스턴스 권한정보>
	protected final static String M_STR_OBJINSTPERM_UPDATE_VALUE= "101";								// <객체인스턴스 권한정보_101>
	protected final static String M_STR_OBJINSTPERM_DELETE		= "Delete";								// <객체인스턴스 권한정보>
	protected final static String M_STR_OBJINSTPERM_DELETE_VALUE= "102";								// <객체인스턴스 권한정보_102>
	protected final static String M_STR_OBJINSTPERM_CREATOR		= "Creator";							// <객체인스턴스 권한정보>
	protected final static String M_STR_OBJINSTPERM_CREATOR_VALUE= "103";								// <객체인스턴스 권한정보_103>
	
	/**
	 ***************************************************************************
	 * 기본 생성자. 내부변수를 초기화한다.
	 * </p>
	 *
	 */
	public HYASecProps( )
	{
		// Populates both maps before the object is used. If the maps were still null, the getters
		// would hit a NullPointerException inside their try blocks and return null for every key.
		init( );
	}
	
	/**
	 ***************************************************************************
	 * 내부변수를 초기화한다.
	 * </p>
	 *
	 */
	public void init( )
	{
		// Each call allocates new maps, so calling this public method again resets both tables to
		// the built-in defaults. Any entries that were put into the protected fields in the
		// meantime are discarded.
		m_treeMapSecObjTypePerm = new TreeMap( );			// 객체별 권한정보
		m_treeMapSecObjInstPerm = new TreeMap( );			// 인스턴스별 권한정보
		
		// 객체별 권한정보 추가
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEW_READ.toUpperCase(), M_STR_OBJTYPEPERM_VIEW_READ_VALUE );
		// Storage and lookup both use String.toUpperCase with the default locale, which makes
		// matching case-insensitive. For example, "viewupdate" and "ViewUpdate" both become
		// "VIEWUPDATE" and return "11". Because the TreeMap orders keys itself, the order of these
		// put calls has no effect.
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEW_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_VIEW_UPDATE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEW_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_VIEW_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEW_ADD.toUpperCase(), M_STR_OBJTYPEPERM_VIEW_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEW_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_VIEW_SUPER_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEWGROUP_READ.toUpperCase(), M_STR_OBJTYPEPERM_VIEWGROUP_READ_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEWGROUP_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_VIEWGROUP_UPDATE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEWGROUP_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_VIEWGROUP_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEWGROUP_ADD.toUpperCase(), M_STR_OBJTYPEPERM_VIEWGROUP_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_VIEWGROUP_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_VIEWGROUP_SUPER_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_DATABASE_READ.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_READ_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_DATABASE_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_UPDATE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_DATABASE_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_DATABASE_ADD.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_DATABASE_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_DATABASE_SUPER_VALUE );
		// Keys must stay unique after upper-casing, because a second put with the same key
		// silently replaces the earlier code. All 40 names here differ, so the type table holds 40
		// entries.
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USER_READ.toUpperCase(), M_STR_OBJTYPEPERM_USER_READ_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USER_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_USER_UPDATE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USER_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_USER_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USER_ADD.toUpperCase(), M_STR_OBJTYPEPERM_USER_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USER_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_USER_SUPER_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USERGROUP_READ.toUpperCase(), M_STR_OBJTYPEPERM_USERGROUP_READ_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USERGROUP_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_USERGROUP_UPDATE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USERGROUP_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_USERGROUP_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USERGROUP_ADD.toUpperCase(), M_STR_OBJTYPEPERM_USERGROUP_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_USERGROUP_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_USERGROUP_SUPER_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_ROLE_READ.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_READ_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_ROLE_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_UPDATE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_ROLE_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_ROLE_ADD.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_ROLE_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_ROLE_SUPER_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJTYPEPERM_READ.toUpperCase(), M_STR_OBJTYPEPERM_OBJTYPEPERM_READ_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_OBJTYPEPERM_UPDATE_VALUE);
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_OBJTYPEPERM_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD.toUpperCase(), M_STR_OBJTYPEPERM_OBJTYPEPERM_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_OBJTYPEPERM_SUPER_VALUE );
		// These five entries land in the type table, for example "OBJECTINSTANCEPERMISSIONREAD"
		// mapped to "1040".
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJINSTPERM_READ.toUpperCase(), M_STR_OBJTYPEPERM_OBJINSTPERM_READ_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE.toUpperCase(), M_STR_OBJTYPEPERM_OBJINSTPERM_UPDATE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE.toUpperCase(), M_STR_OBJTYPEPERM_OBJINSTPERM_DELETE_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJINSTPERM_ADD.toUpperCase(), M_STR_OBJTYPEPERM_OBJINSTPERM_ADD_VALUE );
		m_treeMapSecObjTypePerm.put( M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER.toUpperCase(), M_STR_OBJTYPEPERM_OBJINSTPERM_SUPER_VALUE );
		
		// 인스턴스별 권한정보 추가
		m_treeMapSecObjInstPerm.put( M_STR_OBJINSTPERM_READ.toUpperCase(), M_STR_OBJINSTPERM_READ_VALUE );
		// "Read" here maps to "100", while "ViewRead" in the other table maps to "10". Keeping
		// separate maps is what prevents a name from one set resolving to a code from the other.
		m_treeMapSecObjInstPerm.put( M_STR_OBJINSTPERM_UPDATE.toUpperCase(), M_STR_OBJINSTPERM_UPDATE_VALUE );
		m_treeMapSecObjInstPerm.put( M_STR_OBJINSTPERM_DELETE.toUpperCase(), M_STR_OBJINSTPERM_DELETE_VALUE );
		m_treeMapSecObjInstPerm.put( M_STR_OBJINSTPERM_CREATOR.toUpperCase(), M_STR_OBJINSTPERM_CREATOR_VALUE );
	}
	
	/**
	 ***************************************************************************
	 * 보안객체별 권한 Property ID를 얻는다.
	 * </p>
	 *
	 * @param strKey			- Key name
	 * 
	 * @return					- 보안객체별 Property Key ID
	 */
	public String getSecObjTypePermPropertyID( String strKey )
	{
		// Stays null when the key is not present, so the cast below returns null instead of
		// throwing.
		Object			oResult			= null;
		
		// Any exception becomes a null result. This covers a null strKey, where toUpperCase
		// throws, and maps left null.
		try
		{
			// For example, "databasedelete" upper-cases to "DATABASEDELETE" and returns "32".
			// "Creator" returns null, because that name exists only in the instance table.
			oResult = m_treeMapSecObjTypePerm.get( strKey.toUpperCase( ) );
		}
		catch( Exception exception ) { return null; }
		
		// The cast cannot fail, because init stores only String values and a null Object casts to
		// a null String.
		return (String)oResult;
	}
	
	/**
	 ***************************************************************************
	 * 보안객체인스턴스별 권한 Property ID를 얻는다.
	 * </p>
	 *
	 * @param strKey			- Key name
	 * 
	 * @return					- 보안객체인스턴스별 Property Key ID
	 */
	public String getSecObjInstPermPropertyID( String strKey )
	{
		// Remains null for unknown keys, so callers see null both for a missing name and for a
		// lookup that threw.
		Object			oResult			= null;
		
		// As in the type lookup, a null key or a null map is caught here and reported as null.
		try
		{
			// For example, "update" becomes "UPDATE" and returns "101". "ViewRead" returns null,
			// because only the four instance names live in this map.
			oResult = m_treeMapSecObjInstPerm.get( strKey.toUpperCase( ) );
		}
		catch( Exception exception ) { return null; }
		
		// Returns the code string unchanged. Callers that need a number must parse it themselves,
		// since the map stores text such as "102".
		return (String)oResult;
	}
}
