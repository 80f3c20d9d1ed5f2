/*
 * Pairs an object type id with its description, using -1 and null as unset markers. validate
 * ignores its mode and returns TRUE only once both values are set, and clone copies both into a
 * new instance.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposObjectType implements Serializable 
{
	/*
	** Attributes
	*/
	protected	int	m_intOTID;
	protected	String	m_strDescrip;

	/*
	** Constructors
	*/
	public	 HYAReposObjectType () 
	{
		super();

		init();
	}

	/*
	** Methods
	*/
	protected	void init () 
	{
		m_intOTID	= -1;
		m_strDescrip	= null;
	}

	public	Boolean	validate (int mode) 
	{
		Boolean validFlag = Boolean.FALSE;

		// For example, id 3 with a null description still fails at the second check.
		if (m_intOTID == -1) {
			return validFlag;
		}

		if (m_strDescrip == null) {
			return validFlag;
		}

		return Boolean.TRUE;
	}

	/*
	** Get Methods
	*/
	public	int	getObjectTypeID () {
		return m_intOTID;
	}

	public	String	getObjectDescrip () {
		return m_strDescrip;
	}

	/*
	** Set Methods
	*/
	public	void	setObjectTypeID (int id) {
		m_intOTID = id;
	}

	public	void	setObjectDescrip (String desc) {
		m_strDescrip = desc;
	}

	public	Object	clone () {
		HYAReposObjectType oto = new HYAReposObjectType();

		oto.setObjectTypeID(this.getObjectTypeID());
		oto.setObjectDescrip(this.getObjectDescrip());

		return oto;
	}
}
