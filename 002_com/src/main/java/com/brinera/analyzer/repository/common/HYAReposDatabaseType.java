/*
 * Pairs a database type id with its description, using -1 and null as unset markers. validate
 * ignores its mode argument and returns TRUE only once both values are set, and clone copies both
 * into a new instance.
 */
package com.brinera.analyzer.repository.common;

import java.io.Serializable;

public class HYAReposDatabaseType implements Serializable 
{
	/*
	** Attributes
	*/
	protected	int		m_intDBTID;
	protected	String	m_strDescrip;

	/*
	** Constructors
	*/
	public	 HYAReposDatabaseType () 
	{
		super();

		init();
	}

	/*
	** Methods
	*/
	protected	void init () 
	{
		m_intDBTID	= -1;
		m_strDescrip	= null;
	}

	public	Boolean	validate (int mode) 
	{
		Boolean validFlag = Boolean.FALSE;

		if (m_intDBTID == -1) {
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
	public	int	getDBTypeID () {
		return m_intDBTID;
	}

	public	String	getDBDescrip () {
		return m_strDescrip;
	}

	/*
	** Set Methods
	*/
	public	void	setDBTypeID (int id) {
		m_intDBTID = id;
	}

	public	void	setDBDescrip (String desc) {
		m_strDescrip = desc;
	}

	public	Object	clone () {
		// The new instance shares the description string with this one, which matters little
		// because String is immutable.
		HYAReposDatabaseType dbType = new HYAReposDatabaseType();

		dbType.setDBTypeID(this.getDBTypeID());
		dbType.setDBDescrip(this.getDBDescrip());

		return dbType;
	}
}
