/*
 * Represents one measure of a measures dimension, tying a name, alias and level to a SQL column
 * and an aggregation. It renders the measure as an aggregated select expression with a quoted
 * alias for the generated SQL. The aggregation lives in an AggregateFormats object, whose pattern
 * wraps the column name through MessageFormat. objectFromXML accepts both the older COLUMNNAME
 * attribute and a TABLECOLUMN child, while objectToXMLNode always writes version 700. Resolving
 * the cube, for aliases or for older XML, needs the parent set first.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ColumnHeaderValue;
import com.brinera.analyzer.utils.general.UrlEncoder;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.text.MessageFormat;

public class Member extends HYAXMLBase implements ColumnHeaderValue
{
	//////////////////////////////////////////////////
	// model primitives
	//////////////////////////////////////////////////

	/**
	 * The measures dimension this member belongs to.
	 */
	protected MeasuresDimension m_Parent;

	/**
	 * The name of the cube measure.
	 */
	protected String m_strName;
	
	/**
	 * The alias of the cube measure.
	 */
	protected String m_strNameAlias;

	/**
	 * Sql column of the measure.
	 */
	protected SqlColumn m_sqlColumn;

	/**
	 * Set to -1 by reset and returned boxed through getSelectionMode.
	 */
	protected int m_iSelectionMode;

	/**
	 * Whether this is the default member.
	 */
	protected boolean m_bDefltMbr;

	/**
	 * The level of the measure (0 after reset).
	 */
	protected int m_iLevel = 0;

	/**
	 * The aggregation of the measure and its sql formats.
	 */
	protected AggregateFormats m_olapAggregates = null;

	//////////////////////////////////////////////////
	// life cycle management
	//////////////////////////////////////////////////

	public Member(MeasuresDimension parent)
	{
		super("MEMBER");
		
		// reset runs before setParent, because reset(false) clears the parent.
		reset(false);

		setParent(parent);
	}

	protected void reset(boolean bKeepParent)
	{
		if (!bKeepParent)
			m_Parent = null;

		m_strName = "";
		m_strNameAlias = "";
		m_sqlColumn = null;
		m_bDefltMbr = false;
		m_iSelectionMode = -1;

		m_iLevel = 0;

		m_olapAggregates = new AggregateFormats();
		// Aggregation 1 is the default, and setAggregation also falls back to it when given 0.
		m_olapAggregates.setAggregation(1);
	}

	public Integer getLevel()
	{
		return new Integer(m_iLevel);
	}

	public void setLevel(Integer iLevel)
	{
		if (iLevel == null)
			return;

		this.m_iLevel = iLevel.intValue();
	}

	public void setDescription(String strDesc)
	{
	}

	public String getCaption()
	{
		return "";
	}

	public String toString()
	{
		return getName();
	}

	//////////////////////////////////////////////////
	// model facade
	//////////////////////////////////////////////////

	public String getName()
	{
		return m_strName;
	}

	public void setName(String strName)
	{
		this.m_strName = strName;
	}
	
	public String getNameAlias()
	{
		return m_strNameAlias;
	}

	public void setNameAlias(String strNameAlias)
	{
		this.m_strNameAlias = strNameAlias;
	}

	public MeasuresDimension getParent()
	{
		return this.m_Parent;
	}

	public void setParent(MeasuresDimension model)
	{
		this.m_Parent = model;
	}

	public String getParentName()
	{
		if (getParent() == null)
			return null;

		return getParent().getName();
	}

	public Integer getSelectionMode()
	{
		return new Integer(m_iSelectionMode);
	}

	public SqlColumn getSqlColumn()
	{
		return m_sqlColumn;
	}

	public void setSqlColumn(SqlColumn sqlCol)
	{
		m_sqlColumn = sqlCol;
	}

	public String toKey(String strAxisLabel)
	{
		final String strMarker = "MEASURE";
		StringBuffer sbMeasureKey = new StringBuffer();
		// For name Sales, label | and level 2 the key is Sales|2|MEASURE. formatLabel uses this
		// key as the column alias, so changing its layout changes the aliases in the SQL.
		sbMeasureKey.append(getName()).append(strAxisLabel).append(getLevel().toString()).append(strAxisLabel).append(strMarker);

		return sbMeasureKey.toString();
	}

	/**
	 * Returns the formatted expression alone, or followed by a space and the quoted key as its
	 * alias. The alias path needs a parent whose cube is an OlapCube, because the database type
	 * decides the quote characters.
	 */
	public String formatLabel(boolean bWithAlias, String strAxisLabel)
	{
		String strLabel = getFormattedName();

		if (!bWithAlias)
			return strLabel;

		OlapCube cube = (OlapCube)getParent().getCube();
		int dbType = cube.getDatabaseType();

		String strTicks = OlapSqlBuilder.quoteFor(dbType);

		String strAlias = toKey(strAxisLabel);

		//	Need the db-type to set the alias quotes according to db specifics
		strAlias =  new StringBuffer().append(strTicks).append(strAlias).append(strTicks).toString();
		
		// For database type 3 the already quoted alias is also passed through escapeQuotes.
		if (dbType == 3)
		{
			strAlias = OlapSqlBuilder.escapeQuotes(strAlias);
		}

		StringBuffer sbRes = new StringBuffer();
		sbRes.append(strLabel).append(" ").append(strAlias);

		return sbRes.toString();
	}

	public String getAggregateName()
	{
		return lookupAggregate(getAggregation());
	}

	protected String lookupAggregate(int iAggregation)
	{
		return m_olapAggregates.lookupFormat(iAggregation);
	}

	public String getFormattedName()
	{
		// Returns null when no column is set or when its column name is empty.
		if ((m_sqlColumn == null) ||
			(m_sqlColumn.getColumnName().length() <= 0))
				return null;

		String[] args = new String[1];
		args[0] = m_sqlColumn.getColumnName();

		// The column name fills placeholder {0} of the aggregation pattern; for example, a pattern
		// SUM({0}) with column AMOUNT would give SUM(AMOUNT).
		String result = MessageFormat.format(m_olapAggregates.getFormatPattern(), args);
		return result;
	}

	public int getAggregation()
	{
		return m_olapAggregates.getAggregation();
	}

	public void setAggregation(int aggregation)
	{
		m_olapAggregates.setAggregation(aggregation);

		// An aggregation of 0 is replaced by the default 1.
		if (m_olapAggregates.getAggregation() == 0)
			m_olapAggregates.setAggregation(1);
	}

	public boolean isDefault()
	{
		return m_bDefltMbr;
	}

	public void setDefault(boolean bDefaultMember)
	{
		m_bDefltMbr = bDefaultMember;
	}

	//////////////////////////////////////////////////
	// xml serializable implementation
	//////////////////////////////////////////////////

	public Boolean objectFromXML(IHYAXMLNodeGen nodeAll)
	{
		// 	Resets all but the parent before importing the xml node

		reset(true);

		// Fails early if the base class rejects the node, before the root name is checked.
		if (!super.objectFromXML(nodeAll))
			return Boolean.FALSE;

		//////////////////////////////////////////////////
		// check the root node
		//////////////////////////////////////////////////

		if (!"MEMBER".equals(nodeAll.getName()))
			return Boolean.FALSE;

		// A missing VERSION counts as 600, so nodes without it take the older COLUMNNAME path.
		int version = 600;
		version = nodeAll.getInt("VERSION", version);
		boolean v600 = (version < 700);

		IHYAXMLNodeGen child = null;

		//////////////////////////////////////////////////
		// - version 6.x.x has attribute "COLUMNNAME"
		// - version 7.x.x has element 	 "TABLECOLUMN"
		//////////////////////////////////////////////////

		if (v600)
		{
			// Older nodes only name the column, so table, owner and data type are taken from the
			// cube's default column. This needs the parent and its cube to be set before reading.
			OlapCube cube = (OlapCube)getParent().getCube();
			SqlColumn dimCol = cube.getDefaultColumn();

			String strTableName = dimCol.getTableName();
			String strTableOwner = dimCol.getOwnerName();

			String strColName;
			strColName = nodeAll.getString("COLUMNNAME", "");

			int dataType = dimCol.getDataType();

			setSqlColumn(new SqlColumn(strTableName, dataType, strTableOwner, strColName, 2));
		}

		// A TABLECOLUMN child that parses successfully overrides any column set by the older path.
		child = nodeAll.getChild("TABLECOLUMN");

		if (child != null)
		{
			SqlColumn dimCol = new SqlColumn();
 
			if (dimCol.objectFromXML(child))
				setSqlColumn(dimCol);
		}

		String strOldName = nodeAll.getString("NAME", "");
		// Names are URL-encoded on write and decoded here; the alias is stored as it stands.
		setName(UrlEncoder.decode(strOldName));
		
		String strOldNameAlias = nodeAll.getString("ALIAS", "");
		setNameAlias(strOldNameAlias);

		// The attribute key AGGREGRATION is spelled the same way in objectToXMLNode, so the two
		// must change together.
		int iAggregation = nodeAll.getInt("AGGREGRATION", 1);
		setAggregation(iAggregation);
		
		//////////////////////////////////////////////////
		// get the dimension level
		//////////////////////////////////////////////////

		Integer iDimLevel = nodeAll.getInteger("LEVEL", new Integer(1));
		// A missing LEVEL reads as 1, unlike the 0 that reset sets.
		setLevel(iDimLevel);

		//////////////////////////////////////////////////
		// get the default flag
		//////////////////////////////////////////////////

		boolean bDefault = nodeAll.getBoolean("DEFAULT", false);
		setDefault(bDefault);

		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode)
	{
		//////////////////////////////////////////////////
		// get the element <MEMBER> from superclass
		//////////////////////////////////////////////////

		IHYAXMLNodeGen nodeMember = super.objectToXMLNode(parentNode);

		if (nodeMember == null)
			return null;

		nodeMember.setString("NAME", UrlEncoder.encode(getName()));
		nodeMember.setString("ALIAS", getNameAlias());
		nodeMember.setInt("AGGREGRATION", getAggregation());
		nodeMember.setInt("LEVEL", getLevel().intValue());
		// Always written as 700, so reading this node back skips the COLUMNNAME path and relies on
		// the TABLECOLUMN child.
		nodeMember.setInt("VERSION", 700);
		nodeMember.setBoolean("DEFAULT", isDefault());

		//////////////////////////////////////////////////
		// add the sql column to the member node
		//////////////////////////////////////////////////

		if (getSqlColumn() != null)
			getSqlColumn().objectToXMLNode(nodeMember);

		return nodeMember;
	}
}
