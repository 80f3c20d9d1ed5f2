package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.OlapRemoteMarker;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlEncoder;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Connection;
import java.util.LinkedList;
import java.util.List;

/**
 * Representation of a level columns in physical SQL hierarchy.
 */
public class SqlLevel extends HYAXMLBase implements OlapRemoteMarker
{
	//////////////////////////////////////////////////////////////////////////////
	protected PhysicalCube m_sqlDim;
	//perhaps could be also a virtual cube and all mapping will be from physical cubes.	
	//////////////////////////////////////////////////////////////////////////////

	protected String m_strLevelName;
	protected int m_iLevelNumber;
	protected int m_iSortOrder;
	protected boolean m_bSortById;
	protected TableColumn2 m_sqlColumnName;
	protected TableColumn2 m_sqlColumnNameAlias;

	/////////////////////////////////////////////////////////////////////////////
	public SqlLevel(PhysicalCube parentdim)
	{
		super("LEVEL");
		reset(false);
		m_sqlDim = parentdim;
	}

	/////////////////////////////////////////////////////////////////////////////
	protected void reset(boolean bKeepParent)
	{
		if (!bKeepParent)
			m_sqlDim = null;

		m_strLevelName = "";
		m_iLevelNumber = -1;
		m_sqlColumnName = null;
		m_sqlColumnNameAlias = null;
		m_iSortOrder = 0;
		m_bSortById = true;
	}

	/////////////////////////////////////////////////////////////////////////////
	public Member findMember(String memberKey)
	{
		if (getLevelNumber().intValue() == 0)
		{
			//Level 0 only has 1 member
			Member m = getSqlDim().getTopMember();
			if (m.getName().compareTo(memberKey) == 0)
				return m;
			return null;
		}

		//Need to build the condition on the member key and then query the
		//members matching it
		Member aMember = null;

		//This members condition to accept the member key value
		SqlPredicate aCond = null;
		List condlist = buildMemberFilter(memberKey, true);
		if (condlist != null && !condlist.isEmpty())
			aCond = (SqlPredicate) condlist.get(0);

		String sqlwhere = null;
		if (aCond != null)
			sqlwhere = aCond.getText();
		List aList = queryMembers(sqlwhere);
		if (aList == null || aList.isEmpty())
			return null;

		//OK lets extract the member
		aMember = (Member) aList.get(0);
		return aMember;
	}

	/////////////////////////////////////////////////////////////////////////////
	public List buildMemberFilter(String memberKey, boolean bFilterByKey)
	{
		//Column to filter on
		int coltype = 0;
		String strExpression = getColumnName().getQualifiedColumn();
		String scolexpr = null;

		boolean bNeedQuote = false;
		if (bFilterByKey)
		{
			scolexpr = strExpression;
			bNeedQuote = isColumnNumeric();
		}
		else
		{
			scolexpr = getColumnNameAlias().getQualifiedColumn();
			bNeedQuote = isAliasNumeric();
		}

		StringBuffer aBuf = new StringBuffer();
		aBuf.append(scolexpr + " = ");

		if (!bNeedQuote)
			aBuf.append("'");
		aBuf.append(SqlBuilder.escapeQuotes(memberKey));
		if (!bNeedQuote)
			aBuf.append("'");

		List alist = new LinkedList();

		if (getLevelNumber().intValue() == 0)
			return alist;

		alist.add(new SqlPredicate(aBuf.toString(), getLevelNumber().intValue()));

		return alist;
	}

	/////////////////////////////////////////////////////////////////////////////
	public String buildKeyAlias(boolean bFilterByKey, String separator)
	{
		String strKey = null;
		strKey = bFilterByKey ? "ID" : "ALIAS";

		StringBuffer aBuf = new StringBuffer();
		aBuf.append(getSqlDim().getName());
		aBuf.append(separator);
		aBuf.append(getLevelNumber().toString());
		aBuf.append(separator);
		aBuf.append(strKey);

		return aBuf.toString();
	}

	/////////////////////////////////////////////////////////////////////////////
	public String buildColumnExpression(boolean bIsId, boolean bAddAlias, String separator, boolean isVirtual)
	{
		//Column to filter on
		String strExpression = getColumnName().getQualifiedColumn();
		String strExpressionAlias = getColumnNameAlias().getQualifiedColumn();
		String scolexpr = null;

		scolexpr = bIsId ? strExpression : strExpressionAlias;

		//Make use of virtual column (aggregator) arrangement
		if (isVirtual)
			scolexpr = "COUNT(DISTINCT " + scolexpr + ")";

		//If no neeed for alias just return the expression now.
		if (!bAddAlias)
			return scolexpr;

		int datatype = ((SqlContext) getSqlDim().getSqlContext()).getQuoteType();

		//Wrap the alias to recognizable SQL keys
		String quotechar = SqlBuilder.quoteChar(datatype);
		String strKey = buildKeyAlias(bIsId, separator);
		strKey = quotechar + strKey + quotechar;
		if (datatype == 3)
			strKey = SqlBuilder.escapeQuotes(strKey);

		StringBuffer aBuf = new StringBuffer();
		aBuf.append(scolexpr);
		aBuf.append(" ");
		aBuf.append(strKey);

		return aBuf.toString();
	}

	/////////////////////////////////////////////////////////////////////////////
	//where contains the filter.
	protected List queryMembers(String memberFilter)
	{
		//Should be setting this together with the level
		if (getLevelNumber().intValue() == 0)
		{
			LinkedList alist = new LinkedList();

			Member m = getSqlDim().getTopMember();
			alist.add(m);
			return alist;
		}

		//Inclusion of the fact id column in the query is turned off
		boolean bInclFactId = false;
		StringBuffer ssberr = new StringBuffer();

		StringBuffer sbSQL = new StringBuffer();

		SqlContext sqlCtxt = (SqlContext) getSqlDim().getSqlContext();
		if (sqlCtxt == null)
			return new LinkedList();

		HYAUtil.trace("Start Getting Members", false);

		String sqlKey = getColumnName().getQualifiedColumn();
		String sqlKeyAlias = getColumnNameAlias().getQualifiedColumn();

		sbSQL.append("SELECT DISTINCT ");

		if (bInclFactId)
		{
			sbSQL.append(getSqlDim().getFactColumn().getQualifiedColumn());
			sbSQL.append(" FACTID");
			sbSQL.append(", ");
		}
		sbSQL.append(buildColumnExpression(true, false, null, false));
		sbSQL.append(", ");
		sbSQL.append(buildColumnExpression(false, false, null, false));
		sbSQL.append(" ");

		// OK now let's take care of member filters here if there are any
		boolean b = false;
		sbSQL.append(" FROM ");
		sbSQL.append(getSqlDim().getFromClause());

		//Get the dimension conditions here
		String conds1 = getSqlDim().getConditions();

		///////////////////////////////////////////////////////////////////////
		if ((memberFilter != null && memberFilter.length() > 0) || (conds1 != null && conds1.trim().length() > 0))
		{
			sbSQL.append(" WHERE ");
			b = false;

			if ((memberFilter != null && memberFilter.length() > 0))
			{
				sbSQL.append(" " + memberFilter);
				b = true;
			}

			// Append the dimension conditions
			if ((conds1 != null && conds1.trim().length() > 0))
			{
				if (b)
					sbSQL.append(" AND ");
				sbSQL.append(conds1);
			}
		}
		///////////////////////////////////////////////////////////////////////

		//Sort the data in the query itself
		//Default is no need to sort
		if (getSortOrder() != 0)
		{
			sbSQL.append(" ORDER BY ");

			sbSQL.append(buildColumnExpression(isSortById(), false, null, false));

			sbSQL.append(" " + getSortKeyword() + " ");
		}

		LinkedList aList = new LinkedList();

		HYAUtil.dumpToFile(sbSQL.toString(), "c:\\" + "SqlMembersList" + ".txt", true);

		Connection conn = null;
		java.sql.Statement stmt = null;
		try
		{
			String strQuery = sbSQL.toString();

			conn = sqlCtxt.getConnection();
			if (conn == null)
				return aList;

			stmt = conn.createStatement();

			long millisecs = HYAUtil.currentTime();
			java.sql.ResultSet rs = stmt.executeQuery(strQuery);
			HYAUtil.logElapsed("Member SQL", millisecs);
			if (rs == null)
				return aList;

			// PERF: profiling required here to tune only the portion where it
			//       goes through the extraction process from SQL to OLAP Member
			millisecs = HYAUtil.currentTime();
			String strID;
			String strAlias;
			String strFactId = null;
			int iSQLColType = java.sql.Types.OTHER;

			java.sql.ResultSetMetaData md = rs.getMetaData();

			if (sqlCtxt.getQuoteType() == 4)
			{
				//This database type requires an explicit commit
				conn.commit();
			}

			Member aMember = null;
			int ipos = 1;
			Object ovalue = null;
			int coltype = java.sql.Types.OTHER;

			// e.g. Factid.GEOGRAPHYID
			if (bInclFactId)
			{
				coltype = md.getColumnType(ipos++);
			}

			if (true)
			{
				coltype = md.getColumnType(ipos++);
			}

			getColumnName().setSqlColType(coltype);

			if (true)
			{
				coltype = md.getColumnType(ipos++);
			}
			getColumnNameAlias().setSqlColType(coltype);

			while (rs.next())
			{
				aMember = null;
				ipos = 1;

				// e.g. Factid.GEOGRAPHYID
				if (bInclFactId)
				{
					strFactId = rs.getString(ipos++);
					if (strFactId == null)
						continue;
					strFactId = strFactId.trim();
				}

				if (true)
				{
					strID = rs.getString(ipos++);
					if (strID == null)
						continue;
					strID = strID.trim();
				}

				if (true)
				{
					strAlias = rs.getString(ipos++);
					if (strAlias == null)
						continue;
					strAlias = strAlias.trim();
				}

				//Create member
				aMember = new Member(strID, strAlias, getSqlDim().getName(), getLevelNumber());
				aMember.setProperty("isVirtCube", true);

				// Assign the correct level now!!
				aMember.setLevel(getLevelNumber());

				aList.add(aMember);
			}

			HYAUtil.logElapsed("Parse JDBC Resultset into List of OLAP Members", millisecs);
		}
		catch (Throwable t)
		{
			HYAUtil.logException(t);
			//Report the erroneous query string being executed
			System.out.println("getMembers: Exception executing JDBC statement: " + sbSQL.toString());
			System.out.println("getMembers: Exception executing JDBC statement, Exception Message: " + t.getMessage());
			aList.clear();
		}
		finally
		{
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (java.sql.SQLException e)
				{
					HYAUtil.logException(e);
				}
			}
			sqlCtxt.releaseConnection(conn);
		}

		HYAUtil.trace("Finish Getting Members", false);
		return aList;
	}

	/////////////////////////////////////////////////////////////////////////////
	public boolean isColumnNumeric()
	{
		int ict = getColumnName().getSqlColType();
		return isNumericType(ict);
	}

	/////////////////////////////////////////////////////////////////////////////
	public boolean isAliasNumeric()
	{
		int ict = getColumnNameAlias().getSqlColType();
		return isNumericType(ict);
	}

	/////////////////////////////////////////////////////////////////////////////
	public static boolean isNumericType(int tint)
	{
		if (tint == java.sql.Types.BIGINT)
			return true;

		//Reconsider Bit
		if (tint == java.sql.Types.BIT)
			return true;

		if (tint == java.sql.Types.DECIMAL)
			return true;

		if (tint == java.sql.Types.DOUBLE)
			return true;

		if (tint == java.sql.Types.REAL)
			return true;

		if (tint == java.sql.Types.FLOAT)
			return true;

		if (tint == java.sql.Types.INTEGER)
			return true;

		if (tint == java.sql.Types.NUMERIC)
			return true;

		if (tint == java.sql.Types.SMALLINT)
			return true;

		//Reconsider TinyInt
		if (tint == -6)
			return true;

		return false;
	}

	/////////////////////////////////////////////////////////////////////////////

	// sort numeric you need this attribute to be true
	// you should allow specification of isSortById()
	// thereby implying this certain columname for ID is 
	// needed to sort.  It is okay to have two methods 
	// one to do the querying and the other the 
	// sort by keyword since it may also take care
	// of sorting an aliasName.
	// e.g.
	//     FACTID           MEMBER_ID xxx
	//     |GEOGRAPHYID|  |MEMBERKEY|xx
	public Integer getLevelNumber()
	{
		return new Integer(m_iLevelNumber);
	}

	public void setLevelNumber(int iLevelNumber)
	{
		m_iLevelNumber = iLevelNumber;
	}

	public void setSqlDim(PhysicalCube sqlDim)
	{
		m_sqlDim = sqlDim;
	}

	public PhysicalCube getSqlDim()
	{
		return m_sqlDim;
	}

	public TableColumn2 getColumnName()
	{
		return m_sqlColumnName;
	}

	public void setColumnName(TableColumn2 sqlColumnName)
	{
		m_sqlColumnName = sqlColumnName;
	}

	public TableColumn2 getColumnNameAlias()
	{
		return m_sqlColumnNameAlias;
	}

	public void setColumnNameAlias(TableColumn2 sqlColumnNameAlias)
	{
		m_sqlColumnNameAlias = sqlColumnNameAlias;
	}

	/////////////////////////////////////////////////////////////////////////////
	public String toString()
	{
		return getName();
	}

	/////////////////////////////////////////////////////////////////////////////
	public String getName()
	{
		if (getLevelNumber().intValue() == 0 && getSqlDim() != null)
		{
			//if the base level, give it the name of the father dim
			initDefaultNames();
		}

		if (m_strLevelName == null || m_strLevelName.length() <= 0)
			return getLevelNumber().toString();

		return m_strLevelName;
	}

	/////////////////////////////////////////////////////////////////////////////
	public void setName(String sz)
	{
		m_strLevelName = sz;
	}

	/////////////////////////////////////////////////////////////////////////////
	public int getSortOrder()
	{
		return m_iSortOrder;
	}

	/////////////////////////////////////////////////////////////////////////////
	public void setSortOrder(int iOrderType)
	{
		switch (iOrderType)
		{
			case 0:
				m_iSortOrder = 0;
				break;

			case 1:
				m_iSortOrder = 1;
				break;

			case 2:
				m_iSortOrder = 2;
				break;

			default:
				m_iSortOrder = 0;
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	protected String getSortKeyword()
	{
		String sort = "DEFAULT";

		switch (getSortOrder())
		{
			case 0:
				sort = "DEFAULT";
				break;
			case 1:
				sort = "ASC";
				break;
			case 2:
				sort = "DESC";
				break;
			default:
				sort = "DEFAULT";
		}
		return sort;
	}

	//////////////////////////////////////////////////////////////////////////
	protected void parseSortOrder(String sz)
	{
		if ("ASC".compareToIgnoreCase(sz) == 0)
			m_iSortOrder = 1;
		else if ("DESC".compareToIgnoreCase(sz) == 0)
			m_iSortOrder = 2;
		else if ("DEFAULT".compareToIgnoreCase(sz) == 0)
			m_iSortOrder = 0;
		else
			m_iSortOrder = 0;
	}

	/////////////////////////////////////////////////////////////////////////////
	public boolean isSortById()
	{
		return m_bSortById;
	}

	/////////////////////////////////////////////////////////////////////////////
	public void setSortById(boolean sort)
	{
		m_bSortById = sort;
	}

	/////////////////////////////////////////////////////////////////////////////
	public void initDefaultNames()
	{
		if (getLevelNumber().intValue() == 0 && getSqlDim() != null)
		{
			StringBuffer aBuf = null;

			// OK now lets set the name as the dimension name specified.
			aBuf = new StringBuffer();

			aBuf.append("'");
			aBuf.append(SqlBuilder.escapeQuotes(getSqlDim().getName()));
			aBuf.append("Lvl0'");

			setName(aBuf.toString());

			//give default values to the column names
			String strCol = "'" + SqlBuilder.escapeQuotes(getSqlDim().getName()) + "'";

			//drop all the schema and table and table alias continue
			setColumnName(new TableColumn2(null,
					null, null, strCol, java.sql.Types.VARCHAR));
			setColumnNameAlias(new TableColumn2(null,
					null, null, strCol, java.sql.Types.VARCHAR));
		}

	}

	/**
	* Default implementation for the virtual object from xml
	*/
	public Boolean objectFromXML(IHYAXMLNodeGen root)
	{
		boolean fromlegacy = false;

		//Guarantee all variable internal are reset 
		reset(true);

		if (!super.objectFromXML(root))
			return Boolean.FALSE;

		//Verify the object's tag
		String szObjectName = root.getNodeName2();
		if (!"LEVEL".equals(szObjectName))
			return Boolean.FALSE;

		//Read all the information from the xml data structure
		int versionnumber = root.getInt("VERSION", 600);
		if (versionnumber < 700)
			fromlegacy = true;

		setLevelNumber(root.getInt("LEVELNUMBER", 0));
		setName(UrlEncoder.decode(root.getString("NAME", getLevelNumber().toString())));

		//Sort by members
		String sort = root.getString("SORT", "DEFAULT");
		parseSortOrder(sort);

		boolean b = root.getBoolean("SORTBYID", true);
		setSortById(b);

		//only 1 version special case
		TableColumn2 sqlcol = null;
		String schema, tbl, colname;
		int datatype;

		if (fromlegacy)
		{
			//grab the context column
			sqlcol = ((SqlContext) getSqlDim().getSqlContext()).getContextColumn();
			schema = sqlcol.getSchema();
			tbl = sqlcol.getTable();

			//this is name of the column
			colname = root.getString("COLUMNNAME", "");
			datatype = root.getInt("DATATYPE", java.sql.Types.OTHER);

			// quote the column name with brackets for this quoting type
			if (((SqlContext) getSqlDim().getSqlContext()).getQuoteType() == 1)
			{
				colname = "[" + colname + "]";
			}

			sqlcol = new TableColumn2(schema, sqlcol.getTableType(), tbl, colname, datatype);

			//default settings in the emulated version
			setColumnName(sqlcol);
			setColumnNameAlias(new TableColumn2(sqlcol));
		}

		//Read the column information from the newer version of xml formated data structure
		IHYAXMLNodeGen colnode = root.getChildNode("COLUMNID");
		if (colnode != null)
		{
			colnode = colnode.getChildNode("TABLECOLUMN");
		}
		if (colnode != null)
		{
			TableColumn2 onecol = new TableColumn2();
			if (onecol.objectFromXML(colnode))
			{
				setColumnName(onecol);
			}
		}

		colnode = root.getChildNode("COLUMNALIAS");
		if (colnode != null)
		{
			colnode = colnode.getChildNode("TABLECOLUMN");
		}
		if (colnode != null)
		{
			TableColumn2 onecol = new TableColumn2();
			if (onecol.objectFromXML(colnode))
			{
				setColumnNameAlias(onecol);
			}
		}

		//Assume to be true for all other situation we really have no clue what needs 
		//to fail the current operation.  Basically assume when code reaches here all 
		//is in order
		return Boolean.TRUE;
	}

	/**
	* Default implementation for the object to XML node implementation
	* This implementation guarantees to maintain a certain contract
	*/
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen root)
	{
		//Create my child xml node structure which should guarantee to go all the ways
		//ane unle the <OBJECTNAME></OBJECTNAME> and of course the ID must be there.
		IHYAXMLNodeGen xnode = super.objectToXMLNode(root);
		if (xnode == null)
			return null;

		xnode.setString("NAME", UrlEncoder.encode(getName()));
		//save the level number and the version of the level structure
		xnode.setInt("LEVELNUMBER", getLevelNumber().intValue());
		xnode.setInt("VERSION", 700);

		//sort mechanism
		String sortby = getSortKeyword();
		xnode.setString("SORT", sortby);
		boolean b = isSortById();
		xnode.setBoolean("SORTBYID", b);

		IHYAXMLNodeGen anode;

		//Adding SQLColumn node
		anode = xnode.addChild("COLUMNID");
		if (getColumnName() != null)
			getColumnName().objectToXMLNode(anode);

		anode = xnode.addChild("COLUMNALIAS");
		if (getColumnNameAlias() != null)
			getColumnNameAlias().objectToXMLNode(anode);

		//Return the node
		return xnode;
	}
}
