package com.brinera.analyzer.security.external.css;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * <PRE><B>Title:</B> SS 3.0 Container for user information when querying the Css server. </PRE>
 */
public class HYASecCssUser extends HYASecUser implements Serializable
{
	/**
	 * List objects of type String represening the email addresses<br>
	 * associated with the user who authenticated.
	 */
	protected LinkedList m_lstEmails;
	/** The common account ID for a particular user as given on his Css login, if available. */
	protected String m_strExternalLoginId;
	/** Users first name given by Css. */
	protected String m_strNameFirst;
	/** Users last name given by Css (could be familiy name). */
	protected String m_strNameLast;
	/**
	 * List of identities representing the groups which the authenticated user belongs to.
	 */
	protected LinkedList m_lstGroupIdents;
	/** Map of String objects holding particular information regarding the user. */
	protected Map m_mapUserInfo;
	/** Resource bundle to get the correct language specific messages from. */
	protected static ResourceBundle m_res =
		HYAResourceFactory.getBundle("com.brinera.analyzer.security.external.css.HYAResCss");


	/** Create a new instance of HYASecCssUser.
	 */
	public HYASecCssUser()
	{
		super();
		init();
	}

	/** Initialize the member variables of this object.
	 * For details on the member variables please refer to the member definition itself.
	 */
	protected void init()
	{
		// The superclass reset runs first so that it cannot overwrite the CSS-specific values set
		// below.
		super.init();

		//	Setting the user server information (CSS server type).
		m_AuthSrvr.setType(3);


		//	Getting user email addresses
		m_lstEmails = new LinkedList();
		//	Get common account ID for user, if available.
		m_strExternalLoginId = null;
		//	Reset locally kept user name values.
		m_strNameFirst = "";
		// Names start as empty strings, and their setters map null to "" as well, so the name
		// getters never return null.
		m_strNameLast = "";
		//	Getting list in which to store user group membership, both groups of this and external systems.
		m_lstGroupIdents = new LinkedList();
		//	Instantiating the map that will receive the externally provided additional information.
		m_mapUserInfo = new HashMap(1);
	}



	//***** METHODS *****


	//**************************************************
	//*	Copying functionality
	//*

	/**
	 * Provide a copy of this object.<br>
	 *
	 * @return A <code>Object</code> representing the byte for byte copy of the user object.
	 */
	public Object clone()
	{
		//	Create a new, temporary user object.
		HYASecCssUser theCopy = new HYASecCssUser();
		//	Copy this over to the new one.
		theCopy.copy(this);
		//*	Return the now initialized new user object.
		return theCopy;
	}

	/**
	 * Copy everything from the given object over into this user object.<br>
	 * <b>Note: </b> The above holds only for the SS related member variables. The three<br>
	 * external specific variables are populated individually as seen within the calling method.
	 */
	public void copy(HYASecUser i_objCopyme)
	{	//	First of all, re-initialize all values.
		// Re-initializing first means fields the source does not carry end up at their defaults
		// rather than keeping this object's old values.
		init();
		if ( i_objCopyme == null )
			return;

		//	Setting user values from source object.
		//	--- inherited from IHYASecUser.
		setUserID(i_objCopyme.getUserID());
		setUserName(i_objCopyme.getUserName());
		//	--- SS user related.
		setLoginID(i_objCopyme.getLoginID());
		setLoginPwd(i_objCopyme.getLoginPwd());
		setUserProperties(i_objCopyme.getUserProperties());
		setPwdChange(i_objCopyme.getPwdChange());
		// The authentication server is cloned in the next step rather than taken over by
		// reference, and the source must hold one, since a null there throws a
		// NullPointerException.
		setLastPwdDate(i_objCopyme.getLastPwdDate());
		//	--- Authentication and external authentication related user information.
		setAuthenticationServer( (HYASecAuthSrvr) i_objCopyme.getAuthenticationServer().clone() );
		setExternalIdentity(i_objCopyme.getExternalIdentity());
		setExternalToken(i_objCopyme.getExternalToken());

		//	Copy all object link information over.
		LinkedList l_objLocLoList;
		// A new list receives the source's links, so adding or removing links on either user does
		// not affect the other; the link objects themselves are shared.
		l_objLocLoList = new LinkedList();
		AbstractCollection l_objSourceLoList = i_objCopyme.getObjectLinkList();
		//	Check if the source link list is initialized to an existing object
		if ( l_objSourceLoList != null && !l_objSourceLoList.isEmpty() )
			//	Do the actual copying.
			l_objLocLoList.addAll( l_objSourceLoList );
		//	Set local link list that has been obtained.
		setObjectLinkList(l_objLocLoList);
	}


	/** Copy everything from the given source user object into this user object.
	 * Note that the content of the source object will overwrite anything that may be in THIS user object.
	 */
	public void copy(HYASecCssUser i_objCopyme)
	{	//	First of all, re-initialize all values.
		init();
		// A null source leaves this object freshly reset. The cast on the following call picks the
		// HYASecUser overload; without it Java would choose this overload again and recurse until
		// the stack overflows.
		if ( i_objCopyme == null )
			return;
		//	Call super class implementation to copy it's values.
		copy( (HYASecUser)i_objCopyme);

		//	Setting special Css user attributes from source object.
		setExternalEmailAdresses(i_objCopyme.getExternalEmailAdresses());
		// Each of these setters builds new containers, so the copy shares no list or map with the
		// source, only their elements.
		setExternalNameFirst(i_objCopyme.getExternalNameFirst());
		setExternalNameLast(i_objCopyme.getExternalNameLast());
		setExternalUserGroups(i_objCopyme.getExternalUserGroups());
		setExternalUserInfo(i_objCopyme.getExternalUserInfo());
		setExternalLoginId(i_objCopyme.getExternalLoginId());
	}





	//**************************************************
	//*	Accessor methods.
	//*
	/**
	 * Retrieve the list of email addresses attached to this user.
	 * @return A <code>java.util.List</code> containing String objects each representing a email address<br>
	 * associated with the user who authenticated.
	 */
	public List getExternalEmailAdresses()
	{
		// This returns the internal list itself, so changes made through it alter this user. The
		// setters replace the list instead of changing it, so a list fetched earlier keeps its old
		// content after a set.
		return m_lstEmails;
	}

	/**
	 * Set/overwrite the list of email addresses associated with this user to the given set.<br>
	 * Note that this function simply adds the references and may not do a byte-for-byte copy and hence
	 * modifications to the list contents may be seen from the outside accordingly.
	 * @param i_lstEmails <code>java.util.List</code> containing String objects each<br>
	 * representing one email address
	 */
	public void setExternalEmailAdresses(List i_lstEmails)
	{
		//	Do initialization of destination list.
		m_lstEmails = new LinkedList();

		//	Copy from source to destination, if any is specified.
		if ( i_lstEmails != null && !i_lstEmails.isEmpty() )
			//	Copy over all data.
			m_lstEmails.addAll(i_lstEmails);
	}

	/**
	 * Set/overwrite the list of email addresses associated with this user to the given set.<br>
	 * @param i_strEmails <code>String</code> array containing each representing one email address
	 */
	public void setExternalEmailAdresses(String[] i_strEmails)
	{
		//	Do initialization of destination list.
		m_lstEmails = new LinkedList();

		int l_intLoop = 0;
		// A null array yields an empty list; e.g. {"a@x","b@x"} gives a two-element list in the
		// same order.
		int l_intLen = i_strEmails == null ? 0 : i_strEmails.length;
		while ( i_strEmails != null && l_intLoop < l_intLen)
		{	//	Copy over all data.
			m_lstEmails.add(i_strEmails[l_intLoop++]);
		}
	}

	/**
	 * Retrieve the user login name as you were known at Css login.
	 * @return A java.lang.String containing the user ID.
	 */
	public String getExternalLoginId()
	{
		return m_strExternalLoginId;
	}

	/**
	 * Set/overwrite the login ID of the Css user.
	 */
	public void setExternalLoginId(String i_strExternalLoginId)
	{
		m_strExternalLoginId = i_strExternalLoginId;
	}


	/**
	 * Retrieve the user's first name.
	 * @return A java.lang.String containing the first name.
	 */
	public String getExternalNameFirst()
	{
		return m_strNameFirst;
	}

	/**
	 * Set/overwrite the user's first name.
	 */
	public void setExternalNameFirst(String i_strNameFirst)
	{
		m_strNameFirst = i_strNameFirst;
		//	Going for initialization with an empty string in case the name is not available.
		if ( m_strNameFirst == null )
			m_strNameFirst = "";
	}

	/**
	 * Retrieve the user's last name.
	 * @return A java.lang.String containing the last name.
	 */
	public String getExternalNameLast()
	{
		return m_strNameLast;
	}

	/**
	 * Set/overwrite the user's last name.
	 */
	public void setExternalNameLast(String i_strNameLast)
	{
		m_strNameLast = i_strNameLast;
		//	Going for initialization with an empty string in case the name is not available.
		if ( m_strNameLast == null )
			m_strNameLast = "";
	}


	/**
	 * Retrieve the groups that the user is a member of.
	 * @return A <code>java.util.List</code> containing String objects each representing the<br>
	 * identity of a group which the user is a member of.
	 */
	public List getExternalUserGroups()
	{
		// This is the live internal list, as with the email addresses.
		return m_lstGroupIdents;
	}

	/**
	 * Set/overwrite the groups that the current user is a member of.<br>
	 * Note that the identities must match the groups as they are defined in the target system.<br>
	 * Note also that this function simply adds the references and may not do a byte-for-byte copy and hence
	 * modifications to the list contents may be seen from the outside accordingly.
	 * @param i_lstGroups <code>java.util.List</code> containing String objects each representing<br>
	 * the identity of an external user group
	 */
	public void setExternalUserGroups(List i_lstGroups)
	{
		//	Do initialization of destination list.
		m_lstGroupIdents = new LinkedList();

		//	Copy from source to destination, if any is specified.
		if ( i_lstGroups != null && !i_lstGroups.isEmpty() )
			//	Copy over all data.
			m_lstGroupIdents.addAll(i_lstGroups);
	}

	/**
	 * Set/overwrite the groups that the current user is a member of.<br>
	 * Note that the identities must match the groups as they are defined in the target system.<br>
	 * @param i_strGroups <code>String</code> array containing each representing<br>
	 * the identity of an external user group
	 */
	public void setExternalUserGroups(String[] i_strGroups)
	{
		//	Do initialization of destination list.
		m_lstGroupIdents = new LinkedList();

		int l_intLoop = 0;
		int l_intLen = i_strGroups == null ? 0 : i_strGroups.length;
		while ( i_strGroups != null && l_intLoop < l_intLen)
		{	//	Copy over all data.
			m_lstGroupIdents.add(i_strGroups[l_intLoop++]);
		}
	}

	/**
	 * Retrieve additional information that may be provided by the authentication system
	 * for the currently authenticated user.
	 * @return A <code>java.util.Map</code> holding the additional key/value pairs.
	 */
	public Map getExternalUserInfo()
	{
		// Never null: init and the setter always install a new map, copying only a non-empty
		// source.
		return m_mapUserInfo;
	}

	/**
	 * Set/overwrite the additional Css user specific information associated with the current user.<br>
	 * Note that this function simply adds the references and may not do a byte-for-byte copy and hence
	 * modifications to the map contents may be seen from the outside accordingly.
	 * @param i_mapUserInfo <code>java.util.Map</code> holding the additional key/value pairs.
	 */
	public void setExternalUserInfo(Map i_mapUserInfo)
	{
		//	Do initialization of destination map.
		m_mapUserInfo = new HashMap();

		//	Copy from source to destination, if any is specified.
		if ( i_mapUserInfo != null && !i_mapUserInfo.isEmpty() )
			//	Copy over all data.
			m_mapUserInfo.putAll( i_mapUserInfo );
	}



	//**************************************************
	//*	XML Import/Export
	//*

	/**
	 * Replace object properties with data read from the given object in XML format.
	 * <b>Note:</b> Overwrites all existing all values and properties
	 * of this object even if no replacement value can be found in the source XML object.
	 * @param i_clsSourceObject the source XML object
	 * @return Boolean true if the object could be read successfully.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen i_clsSourceObject)
	{
		// This only delegates, so the CSS-specific fields (emails, names, groups, user info, login
		// ID) are not read from XML by this class.
		return super.objectFromXML(i_clsSourceObject);
	}

	/**
	 * Return an XML representation of this object.
	 * @param i_clsNodeAssigned the node object being assigned to represent this object
	 * @return The XML node representing this object.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen i_clsNodeAssigned)
	{
		// Likewise, none of the CSS-specific fields are written here.
		return super.objectToXMLNode(i_clsNodeAssigned);
	}
}
