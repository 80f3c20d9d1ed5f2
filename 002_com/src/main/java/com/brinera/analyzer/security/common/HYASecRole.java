package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 ******************************************************************************
 * 권한정보 클래스 (Security user role)
 * </p>
 */
public class HYASecRole extends HYAXMLBase implements Serializable
{
	/**
	 * Element name for roles. The node found below must carry exactly this name.
	 */
	public final static String M_STR_NODE_NAME			= "SECURITYROLE";
	
	protected final static String M_STR_ROLE_ID			= "ROLEID";					// 권한ID
	protected final static String M_STR_ROLE_NAME		= "ROLENAME";				// 권한명

	protected String m_strRoleID						= null;		// 권한ID
	protected String m_strRoleName						= null;		// 권한명

	/**
	 ***************************************************************************
	 * 기본 생성자. 내부변수를 초기화한다.
	 * </p>
	 */
	public HYASecRole( )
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
		m_strRoleID = null;					// 권한ID
		m_strRoleName = null;					// 권한명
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
		// Both role ID and role name must be set. dwFlags is not consulted.
		Boolean bReturn = new Boolean(false);
		
		/*** Parameter checking ***/							// 입력변수 체크
		if( m_strRoleID == null ) 		return bReturn;
		if( m_strRoleName == null ) 	return bReturn;
		
		return Boolean.TRUE;
	}
	
	/**
	 ***************************************************************************
	 * 권한ID(Security Role ID)를 설정한다.
	 * </p>
	 *
	 * @param strRoleID	- 권한ID(String)
	 */
	public void setRoleID( String strRoleID )
	{
		m_strRoleID = strRoleID;
	}
	
	/**
	 ***************************************************************************
	 * 권한명을 설정한다.
	 * </p>
	 *
	 * @param strRoleName	- 권한명(String)
	 */
	public void setRoleName( String strRoleName )
	{
		m_strRoleName = strRoleName;
	}
	
	/**
	 ***************************************************************************
	 * 권한ID(Security Role ID)를 반환한다.
	 * </p>
	 *
	 * @return			- 권한ID
	 */
	public String getRoleID( )
	{
		return m_strRoleID;
	}
	
	/**
	 ***************************************************************************
	 * 권한명을 반환한다.
	 * </p>
	 *
	 * @return			- 권한명
	 */
	public String getRoleName( )
	{
		return m_strRoleName;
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
			// Checks and reads all use the node returned by findXMLNode, not objXMLNode directly.
			// If that node is null, the method ends in FALSE at the latest through the catch.
			IHYAXMLNodeGen objXMLNodeTemp = this.findXMLNode( objXMLNode );
			if( super.objectFromXML( objXMLNodeTemp ).booleanValue( ) == false ) return Boolean.FALSE;
	        
			if( objXMLNodeTemp.getName( ).compareTo( M_STR_NODE_NAME ) != 0 ) return Boolean.FALSE;
			
			// If reading the role name throws, the role ID stays assigned while FALSE is returned.
			m_strRoleID = objXMLNodeTemp.getPropertyString( M_STR_ROLE_ID, "" );
			m_strRoleName = objXMLNodeTemp.getPropertyString( M_STR_ROLE_NAME, "" );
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
			// A null from the base class ends the write here, and neither attribute is created.
			if( objNode == null ) return null;
			
			// Attributes are written as ROLEID then ROLENAME, and null fields are passed through
			// unchanged.
			objNode.createPropertyString( M_STR_ROLE_ID, m_strRoleID );
			objNode.createPropertyString( M_STR_ROLE_NAME, m_strRoleName );
		}
		catch( Exception exception ) { return null; }
		
		return objNode;
	}
}
