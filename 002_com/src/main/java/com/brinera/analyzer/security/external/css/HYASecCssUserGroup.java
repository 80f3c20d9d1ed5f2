package com.brinera.analyzer.security.external.css;

import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * <PRE>
 * <B>Title:</B> SS 3.0 Container representing user group information<br>
 * 				 when querying the Css server.
 * </PRE>
 */
public class HYASecCssUserGroup extends HYASecUserGrp
	implements Serializable
{
	/** Group name as it is handed over by the external system. */
	protected String m_strExternGrpName;
	/** Map of String objects holding particular information regarding the group. */
	protected Map m_mapExternGrpProps;


	/** Resource bundle to get the correct language specific messages from. */
	protected static ResourceBundle m_res =
		HYAResourceFactory.getBundle("com.brinera.analyzer.security.external.css.HYAResCss");




	/** Create a new instance of HYASecCssUserGroup.
	 */
	public HYASecCssUserGroup()
	{
		super();
		init();
	}

	/** Initialize the member variables of this object.
	 */
	protected void init()
	{
		super.init();
		//	Instantiating the map that will receive the externally provided additional information.
		m_strExternGrpName = null;
		// The external name starts as null, unlike the user's names, which start as "", so
		// getExternalName may return null.
		m_mapExternGrpProps = new HashMap(1);
	}




	//***** METHODS *****

	//**************************************************
	//*	Copying functionality
	//*
	/**
	 * Provide a copy of this object.<br>
	 *
	 * @return A <code>Object</code> representing the byte for byte copy of the user group object.
	 */
	public Object clone()
	{
		//	Create a new, temporary user group object.
		HYASecCssUserGroup theCopy = new HYASecCssUserGroup();
		//	Copy this over to the new one.
		theCopy.copy(this);
		//*	Return the now initialized new user group object.
		return theCopy;
	}
	/**
	 * Copy everything from the given object over into this user group object.<br>
	 * <b>Note: </b> The above holds only for the SS related member variables. The<br>
	 * external specific variables are populated individually as seen within the calling method.
	 */
	public void copy(HYASecUserGrp i_objCopyme)
	{	//	First of all, re-initialize all values.
		// Re-initializing first resets the external name and map before the SS fields are taken
		// over; a null source leaves a fresh object.
		init();
		if ( i_objCopyme == null )
			return;

		//	Setting user group values from source object.
		//	--- inherited from IHYASecUserGrp.
		setUserGrpID(i_objCopyme.getUserGrpID());
		setUserGrpName(i_objCopyme.getUserGrpName());
		//	--- Authentication provider specific attributes.
		setDescription(i_objCopyme.getDescription());
		// The link list that follows is set straight from the source's getter, without the fresh
		// LinkedList that HYASecCssUser.copy builds.
		setExternalIdentity(i_objCopyme.getExternalIdentity());

		//	Copy all object link information over.
		setObjectLinkList(i_objCopyme.getObjectLinkList());
	}

	/** Copy everything from the given source user group object into this user group object.
	 * Note that the content of the source object will overwrite anything that may be in THIS object.
	 */
	public void copy(HYASecCssUserGroup i_objCopyme)
	{	//	First of all, re-initialize all values.
		init();
		// The cast selects the HYASecUserGrp overload; without it this method would call itself
		// endlessly.
		if ( i_objCopyme == null )
			return;
		//	Call super class implementation to copy it's values.
		copy( (HYASecUserGrp)i_objCopyme);

		//	Setting special Css group attributes from source object.
		setExternalName(i_objCopyme.getExternalName());
		// The setter copies the entries into a new map, so source and copy do not share it.
		setExternalGroupInfo(i_objCopyme.getExternalGroupInfo());
	}





	//**************************************************
	//*	Accessor methods.
	//*
	/**
	 * Retrieve the group name as it is handed over by the authentication provider.
	 * @return A <code>String</code> object with the given group name or<br>
	 * <code>null</code> in case no name was provided.
	 */
	public String getExternalName()
	{
		return m_strExternGrpName;
	}
	/**
	 * Set/overwrite the group name as it is given by the authentication provider.
	 */
	public void setExternalName(String i_strExternId)
	{
		m_strExternGrpName = i_strExternId;
	}


	/**
	 * Retrieve additional information that may be provided by the authentication system
	 * for the currently authenticated user group.
	 * @return A <code>java.util.Map</code> holding the additional key/value pairs.
	 */
	public Map getExternalGroupInfo()
	{
		// Returns the internal map itself; it is never null after init or the setter.
		return m_mapExternGrpProps;
	}
	/**
	 * Set/overwrite the additional Css specific information associated with the current group.<br>
	 * Note that this function simply adds the references and may not do a byte-for-byte copy and hence
	 * modifications to the map contents may be seen from the outside accordingly.
	 * @param i_mapGrpInfo <code>java.util.Map</code> holding the additional key/value pairs.
	 */
	public void setExternalGroupInfo(Map i_mapGrpInfo)
	{
		//	Do initialization of destination map.
		m_mapExternGrpProps = new HashMap(1);

		//	Copy from source to destination, if any is specified.
		if ( i_mapGrpInfo != null && !i_mapGrpInfo.isEmpty() )
			//	Copy over all data.
			m_mapExternGrpProps.putAll( i_mapGrpInfo );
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
		// This only delegates; the external name and group info are not handled here.
		return super.objectFromXML(i_clsSourceObject);
	}

	/**
	 * Return an XML representation of this object.
	 * @param i_clsNodeAssigned the node object being assigned to represent this object
	 * @return The XML node representing this object.
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen i_clsNodeAssigned)
	{
		return super.objectToXMLNode(i_clsNodeAssigned);
	}
}
