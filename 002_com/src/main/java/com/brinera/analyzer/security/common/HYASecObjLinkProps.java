package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 ******************************************************************************
 * 객체연관속성 클래스 (Security object link property)
 * </p>
 */
public class HYASecObjLinkProps extends HYAXMLBase implements Serializable
{
	/**
	 * Element name this class reads and writes. objectFromXML rejects any node whose name differs,
	 * with an exact, case-sensitive comparison.
	 */
	public final static String M_STR_NODE_NAME						= "SECURITYOBJECTLINKPROPERTY";
	
	protected final static String M_STR_LINK_PROPERTY_ID			= "LINKPROPERTYID";						// 객체연관속성ID
	protected final static String M_STR_PROPERTY					= "PROPERTY";							// 객체연관속성
	
	protected String m_strObjectLinkPropertyID						= null;				// 객체연관속성ID
	protected String m_strObjectLinkProperty						= null;				// 객체연관속성

	/**
	 ***************************************************************************
	 * 기본 생성자. 내부변수를 초기화한다.
	 * </p>
	 */
	public HYASecObjLinkProps( )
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
		m_strObjectLinkPropertyID=null;						// 객체연관속성ID
		m_strObjectLinkProperty=null;						// 객체연관속성
	}
	
	/**
	 ***************************************************************************
	 * 객체연관속성ID(Security Object Link Property ID)를 설정한다.
	 * </p>
	 *
	 * @param strObjectLinkPropertyID	- 객체연관속성ID(String)
	 */
	public void setObjectLinkPropertyID( String strObjectLinkPropertyID )
	{
		m_strObjectLinkPropertyID = strObjectLinkPropertyID;
	}
	
	/**
	 ***************************************************************************
	 * 객체연관속성(Security Object Link Property)을 설정한다.
	 * </p>
	 *
	 * @param strObjectLinkProperty	- 객체연관속성(String)
	 */
	public void setObjectLinkProperty( String strObjectLinkProperty )
	{
		m_strObjectLinkProperty = strObjectLinkProperty;
	}
	
	/**
	 ***************************************************************************
	 * 객체연관속성ID(Security Object Link Property ID)를 반환한다.
	 * </p>
	 *
	 * @return			- 객체연관속성ID
	 */
	public String getObjectLinkPropertyID( )
	{
		return m_strObjectLinkPropertyID;
	}
	
	/**
	 ***************************************************************************
	 * 객체연관속성(Security Object Link Property)을 반환한다.
	 * </p>
	 *
	 * @return			- 객체연관속성
	 */
	public String getObjectLinkProperty( )
	{
		return m_strObjectLinkProperty;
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
		// dwFlags is not consulted. Only the ID is required; the property value may still be null
		// and the object passes.
		Boolean bReturn = new Boolean(false);
		
		/*** Parameter checking ***/							// 입력변수 체크
		if( m_strObjectLinkPropertyID == null ) return bReturn;
		
		return Boolean.TRUE;
	}
	
	/**
	 ***************************************************************************
	 * 객체의 자기복제를 수행한다.
	 * </p>
	 * 
	 * @return			- 복제된 객체
	 */
	public Object clone( )
	{
		// Builds a fresh instance through the constructor, so only the two strings set below are
		// carried over. String references are shared, which is harmless because strings are
		// immutable.
		HYASecObjLinkProps objSecObjLinkPropsClone = new HYASecObjLinkProps( );
		
		objSecObjLinkPropsClone.setObjectLinkPropertyID( this.getObjectLinkPropertyID( ) );
		objSecObjLinkPropsClone.setObjectLinkProperty( this.getObjectLinkProperty( ) );
		
		return objSecObjLinkPropsClone;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// XML Interface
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
			// The base-class read must succeed before the element name is checked and any field is
			// touched.
			if( super.objectFromXML( objXMLNode ).booleanValue( ) == false ) return Boolean.FALSE;
	        
			if( objXMLNode.getName( ).compareTo( M_STR_NODE_NAME ) != 0 ) return Boolean.FALSE;
			
			// If reading the second attribute throws, the ID read here stays assigned while the
			// method returns FALSE. Callers should not reuse the object after a failed read.
			m_strObjectLinkPropertyID = objXMLNode.getPropertyString( M_STR_LINK_PROPERTY_ID, "" );
			m_strObjectLinkProperty = objXMLNode.getPropertyString( M_STR_PROPERTY, "" );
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
			// A null from the base class means no node was created. It is passed back as null
			// without writing any attribute.
			if( objNode == null ) return null;
			
			// Fields are handed over as they are, null included. Call validate first if a missing
			// ID must not be written.
			objNode.createPropertyString( M_STR_LINK_PROPERTY_ID, m_strObjectLinkPropertyID );
			objNode.createPropertyString( M_STR_PROPERTY, m_strObjectLinkProperty );
		}
		catch( Exception exception ) { return null; }
		
		return objNode;
	}
}
