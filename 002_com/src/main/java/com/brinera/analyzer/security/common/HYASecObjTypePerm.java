package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 ******************************************************************************
 * 객체별권한정보 클래스 (Security object type permission)
 * </p>
 */
public class HYASecObjTypePerm extends HYAXMLBase implements Serializable
{
	/**
	 * Element name for this class. objectFromXML accepts only a node whose name equals it exactly.
	 */
	public final static String M_STR_NODE_NAME						= "SECURITYOBJECTTYPEPERMISSION";
	
	/**
	 * Despite the constant's name, this is the attribute that holds the permission ID.
	 */
	protected final static String M_STR_LINK_PROPERTY_ID			= "OBJECTTYPEPERMISSIONID";				// 객체별권한ID
	protected final static String M_STR_NAME						= "NAME";								// 객체별권한명

	protected String m_strObjectTypePermissionID					= null;				// 객체별권한ID
	protected String m_strObjectTypePermissionName					= null;				// 객체별권한명
	
	/**
	 ***************************************************************************
	 * 기본 생성자. 내부변수를 초기화한다.
	 * </p>
	 */
	public HYASecObjTypePerm( )
	{
		super( M_STR_NODE_NAME );
		
		init( );
	}
	
	/**
	 ***************************************************************************
	 * 내부변수를 초기화한다.
	 * </p>
	 */
	protected void init( )
	{
		m_strObjectTypePermissionID =		null;				// 객체별권한ID
		m_strObjectTypePermissionName =		null;				// 객체별권한명
	}
	
	/**
	 ***************************************************************************
	 * 특정한 상황에서의 유효성을 검증한다.
	 * </p>
	 *
	 * @param dwFlags		- 기능옵션 Flag
	 *
	 * @return				- 검증성공(TRUE), 검증실패(FALSE)
	 */
	public Boolean validate( int dwFlags )
	{
		// Both ID and name must be set for the object to pass. dwFlags is not consulted.
		Boolean bReturn = new Boolean(false);
		
		/*** Parameter checking ***/							// 입력변수 체크
		if( m_strObjectTypePermissionID == null ) 		return bReturn;
		if( m_strObjectTypePermissionName == null ) 	return bReturn;
		
		return Boolean.TRUE;
	}

	/**
	 ***************************************************************************
	 * 객체별권한ID(Security Object Type Permission ID)를 설정한다.
	 * </p>
	 *
	 * @param strObjectTypePermissionID	- 객체별권한ID(String)
	 */
	public void setObjectTypePermissionID( String strObjectTypePermissionID )
	{
		m_strObjectTypePermissionID = strObjectTypePermissionID;
	}
	
	/**
	 ***************************************************************************
	 * 객체별권한명을 설정한다.
	 * </p>
	 *
	 * @param strObjectTypePermissionName	- 객체별권한명(String)
	 */
	public void setObjectTypePermissionName( String strObjectTypePermissionName )
	{
		m_strObjectTypePermissionName = strObjectTypePermissionName;
	}
	
	/**
	 ***************************************************************************
	 * 객체별권한ID(Security Object Type Permission ID)를 반환한다.
	 * </p>
	 *
	 * @return			- 객체별권한ID
	 */
	public String getObjectTypePermissionID( )
	{
		return m_strObjectTypePermissionID;
	}
	
	/**
	 ***************************************************************************
	 * 객체별권한명을 반환한다.
	 * </p>
	 *
	 * @return			- 객체별권한명
	 */
	public String getObjectTypePermissionName( )
	{
		return m_strObjectTypePermissionName;
	}
	
	/**
	 ***************************************************************************
	 * XML노드로부터 멤버변수를 변환시킨다.
	 * </p>
	 * 
	 * @param objXMLNode		- Node object
	 *
	 * @return					- 성공(TRUE), 실패(FALSE)
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen objXMLNode )
	{
		try
		{
			if( super.objectFromXML( objXMLNode ).booleanValue( ) == false ) return Boolean.FALSE;
	        
			// The name check comes after the base-class read, so a wrongly named node still goes
			// through that read before being rejected.
			if( objXMLNode.getName( ).compareTo( M_STR_NODE_NAME ) != 0 ) return Boolean.FALSE;
			
			// If the name read below throws, this ID stays assigned while the method returns
			// FALSE.
			m_strObjectTypePermissionID = objXMLNode.getPropertyString( M_STR_LINK_PROPERTY_ID, "" );
			m_strObjectTypePermissionName = objXMLNode.getPropertyString( M_STR_NAME, "" );
		}
		catch( Exception exception ) { return Boolean.FALSE; }
		
		return Boolean.TRUE;
	}
	
	/**
	 ***************************************************************************
	 * XML노드를 생성한다.
	 * </p>
	 *
	 * @param objRootNode	- 부모 노드 객체
	 *
	 * @return				- 성공(생성된 노드), 실패(NULL)
	 */
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen objRootNode )
	{
		IHYAXMLNodeGen		objNode		= null;
		
		try
		{
			objNode = super.objectToXMLNode( objRootNode );
			if( objNode == null ) return null;
			
			// Attributes are written in ID, name order, and null fields are passed through
			// unchanged.
			objNode.createPropertyString( M_STR_LINK_PROPERTY_ID, m_strObjectTypePermissionID );
			objNode.createPropertyString( M_STR_NAME, m_strObjectTypePermissionName );
		}
		catch( Exception exception ) { return null; }
		
		return objNode;
	}
	
	/**
	 ***************************************************************************
	 * 객체를 String으로 반환하다.
	 * </p>
	 *
	 * @return				- 객체의 포매팅 String
	 */
	public String toString( )
	{
		// Returns the name alone, so this is null until a name is set or read from XML.
		return this.getObjectTypePermissionName( );
	}
}
