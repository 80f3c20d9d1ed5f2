package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPSQLDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Consists of a list of Levels.
 * 
 */
public class HYAOLAPSQLDim extends HYAXMLBase implements IHYAOLAPDim, IHYAOLAPSQLDimExtended, IHYAOLAPTypes
{
	public static final String OBJECTNAME = "DIMENSION";
	protected static final String XML_NAME = "NAME";


	protected static final String M_STR_MBR_QRY_TEMPLATE = "SELECT DISTINCT {0}, {1} FROM {2}{3}";
	protected static final String M_STR_MBR_QRY_TEMPLATE_MSSQL = "SELECT DISTINCT {0}, {1} FROM {2}[{3}]";

	
	protected HYAOLAPSQLCube m_olapCube;
	protected LinkedList m_lstLevels;
	protected String m_strName;
	protected boolean m_bIsAgg;
    

	protected static final int CHILDRENSQLSIZE = 100;



	/**
	 * NOT IMPLEMENTED FOR SQL
	 */
	public IHYAOLAPHierarchy getHierarchy(String strHierName)
	{
		return null;
	}

	/**
	 * NOT IMPLEMENTED FOR SQL
	 */
	public IHYAOLAPHierarchy getHierarchyDeflt()
	{
		return null;
	}

	/**
	 * NOT IMPLEMENTED FOR SQL
	 */
	public String getHierarchyDefltName()
	{
		return null;
	}

	/**
	 * NOT IMPLEMENTED FOR SQL
	 */
	public List getHierarchyNames()
	{
		return null;
	}

	/**
	 * NOT IMPLEMENTED FOR SQL
	 */
	public List getHierarchies()
	{
		return null;
	}

	/**
	 * NOT IMPLEMENTED FOR SQL
	 */
	public HYAOLAPMember getMember(String strUniqueName)
	{
		return null;
	}


	/**
	 * Initializes the the member,dimension or level selections into the analyzer for the cellset to build perperly
	 * Clones the member, tests it to be sure that it is the dimension, and and set the level
	 * Finally it gets the members or children as required by the selection mode
	 * NOTE: For SQL Members no compositions or calculateds members are allowed, nor are Computed Members.
	 * 
	 * @param curMember 
	 */
	public List resolveMember(HYAOLAPMember curMember, Boolean bExpand)
	{
		LinkedList lstRetval = new LinkedList();
		if (curMember == null)
			return lstRetval;;
		HYAOLAPMember clMember = (HYAOLAPMember)curMember.clone();
		// Returned copies carry msMEMBER, so they are plain selections and are not expanded again.
		clMember.setSelMode(msMEMBER);

		// If the dimension is 0 and the name is not the dim name then we have a single level selection
		if (clMember.getLevel().intValue() == 0 && this.getName().compareToIgnoreCase(clMember.getName()) != 0)
			clMember.setLevel(new Integer(1));

		int iLevel = clMember.getLevel();
		// msMEMBER gives the member alone. msCHILDREN and msDESCENDANT give the member plus its
		// children. msPARENT, msANCESTOR and msDIMTOP give only the dimension member. msSIBLING
		// and msLEVEL give the siblings. msDIMBOTTOM gives the children at level 0 and the
		// siblings otherwise. Any other mode gives an empty list.
		switch (curMember.getSelMode())
		{
			case msMEMBER:
			{
				lstRetval.add(clMember);
				break;
			}
			case msCHILDREN:
			case msDESCENDANT:
			{
				lstRetval.add(clMember);
				lstRetval.addAll(this.getChildren(clMember));
				break;
			}
			case msPARENT:
			case msANCESTOR:
			case msDIMTOP:
			{
				// NOTE: We assume that the global parent is at level 0 and the parent if its' at level 1
				lstRetval.add(this.getMemberDeflt());
				break;
			}
			case msSIBLING:
			case msLEVEL:
			{
				// If the member is level 0 (dimension member) include the member that was selected
				if(iLevel == 0)
					lstRetval.add(clMember);
				lstRetval.addAll(getSiblings(clMember));
				break;
			}
			case msDIMBOTTOM:
			{
				// If the member is at the global parent (level 0) get the children as ancestors don't apply
				if (iLevel == 0)
					lstRetval.addAll(getChildren(clMember));
				else
					lstRetval.addAll(getSiblings(clMember));
				break;
			}
			default:
				break;
		}
		return lstRetval;
	}
	
	
	/**
	 * Constructs a new dimension setting the cube with the default name and flagging it for aggregation
	 * @param prmOLAPCube
	 */
	public HYAOLAPSQLDim(IHYAOLAPCube prmOLAPCube)
	{
		super(HYAOLAPSQLDim.OBJECTNAME);
		this.init(false);
		this.setCube(prmOLAPCube);
	}


	
	/**
	 * Initializes the dimension
	 * 
	 * @param boolClearCube - if false clears the cube
	 */
	protected void init(boolean boolClearCube)
	{
		m_strName = "";
		m_bIsAgg = true;
		m_lstLevels = new LinkedList();
		// false clears the cube and true keeps it. The constructor passes false and then sets the
		// cube, while copy and objectFromXML pass true to keep it.
		if (!boolClearCube)
			m_olapCube = null;
		this.addDefaultLevel();
	}



	/**
	 * Copies another formcubejdbcdimension into this one and returns the validity of the operation
	 * Clears the levels and redefines new ones, setting the dimension on it
	 * 
	 * @param formCubeJDBCDimension
	 * @return Boolean.TRUE is no errors during the operation occure
	 * 
	 */
	public Boolean copy(HYAOLAPSQLDim formCubeJDBCDimension)
	{
		try
		{
			this.init(true);

			this.setAlias(formCubeJDBCDimension.getAlias());
			this.setName(formCubeJDBCDimension.getName());
			this.isAgg(formCubeJDBCDimension.isAgg());

			List lstLevels = formCubeJDBCDimension.getLevels();
			// When the source has no level list, the default level from init is kept.
			if (lstLevels == null)
				return Boolean.TRUE;

			// init added a default level numbered 1 with the name held at that time. It must go
			// first, or addLevel would reject any copied level numbered 1 or with the same name.
			if (this.getLevels() != null)
				this.getLevels().clear();
			HYAOLAPSQLLevel clLevel = null;
			HYAOLAPSQLLevel clNew = null;
			Iterator it = lstLevels.iterator();
			while (it.hasNext())
			{
				clLevel = (HYAOLAPSQLLevel) it.next();
				clNew = clLevel.cloneObject();
				clNew.setDim(this);
				this.addLevel(clNew);
			}
			return Boolean.TRUE;
		}
		catch (Exception e)
		{
			return Boolean.FALSE;			
		}
	}

	/**
	 * Clones this dimension
	 * 
	 * @see #copy(HYAOLAPSQLDim)
	 */
	public IHYAOLAPDim cloneObject()
	{
		try
		{
			HYAOLAPSQLDim clRetval = new HYAOLAPSQLDim(this.getCube());
			clRetval.copy(this);
			return clRetval;
		}
		catch (Exception e)
		{
			return null;
		}
	}




	/**
	 * Is the dimension to be used for aggregation?
	 * @return m_bIsAgg
	 */
	public boolean isAgg()
	{
		return m_bIsAgg;
	}

	/**
	 * Set the dimension to be used for aggregation or not?
	 * 
	 * @param blnIsAgg
	 */
	public void isAgg(boolean blnIsAgg)
	{
		m_bIsAgg = blnIsAgg;
	}



	/**
	 * Create the default level
	 */
	protected void addDefaultLevel()
	{
		HYAOLAPSQLLevel defltLevel = new HYAOLAPSQLLevel(this);
		defltLevel.setDim(this);
		defltLevel.setNumber(1);
		defltLevel.setName(this.getName());
		m_lstLevels.addLast(defltLevel);
	}

	/**
	 * Adds a level to the dimension and returns its' status of failure or not
	 *  
	 * @param formCubeJDBCLevel
	 * 
	 * @return Boolean.TRUE if the level wasn't alreqady created, Boolean.FALSE otherwise 
	 */
	public Boolean addLevel(HYAOLAPSQLLevel formCubeJDBCLevel)
	{
		Iterator itLvls = null;
		HYAOLAPSQLLevel dxl = null;
		boolean blnDupe = false;
		itLvls = m_lstLevels.iterator();
		while (itLvls.hasNext() && !blnDupe)
		{
			dxl = (HYAOLAPSQLLevel) itLvls.next();
			// A level counts as a duplicate when its name matches (case-sensitive) or its number
			// matches. Either way it is not added and FALSE is returned.
			if (
					dxl.getName().compareTo(formCubeJDBCLevel.getName()) == 0
					|| dxl.getNumber().equals(formCubeJDBCLevel.getNumber()))
			{
				blnDupe = true;
			}
		}
		if (!blnDupe)
		{
			formCubeJDBCLevel.setDim(this);
			m_lstLevels.add(formCubeJDBCLevel);
		}
		return new Boolean(!blnDupe);
	}

	/**
	 * Returns the level of this dimension with the number passed in
	 * 
	 * @param lvlNum
	 * @return HYAOLAPSQLLevel
	 * 
	 */
	public HYAOLAPSQLLevel getLevelByNumber(int lvlNum)
	{
		HYAOLAPSQLLevel clRetval = null;
		Iterator it = m_lstLevels.iterator();
		while (it.hasNext())
		{
			clRetval = (HYAOLAPSQLLevel)it.next();
			if (clRetval.getNumber().intValue() == lvlNum)
			{
				return clRetval;
			}
		}
		return null;
	}



	/**
	 * Returns the level of this dimension, searching via the name passed in
	 * 
	 * @param strLvlName
	 * 
	 * @return IHYAOLAPLevel The level associated with <code>strLvlName</code> or null if
	 * the name is not found. 
	 */
	public IHYAOLAPLevel getLevel(String strLvlName)
	{
		if (strLvlName == null)
			return null;
        HYAOLAPSQLLevel dxl = null;
        Iterator it = m_lstLevels.iterator();
		while (it.hasNext())
		{
			dxl = (HYAOLAPSQLLevel)it.next();
            if (strLvlName.compareTo(dxl.getName()) == 0)
			{
				return dxl;
			}
		}
		return null;
	}

	/**
	 * Clears the selctions for each level object in a dimension
	 */
	public void clearLevelSelections()
	{
		Iterator it = m_lstLevels.iterator();
		while (it.hasNext())
		{
			((HYAOLAPSQLLevel)it.next()).clearSelections();
		}
	}

	/**
	 * @return List A LinkedList of levelnames as strings
	 */
	public List getLevelNames()
	{
		LinkedList lstReturn = new LinkedList();
        HYAOLAPSQLLevel clLevel = null;
        Iterator it = m_lstLevels.iterator();
		while (it.hasNext())
		{
			clLevel = (HYAOLAPSQLLevel) it.next();
			lstReturn.add(clLevel.getName());
		}
		return lstReturn;
	}

	/**
	 * @return List m_lstLevels
	 */
	public List getLevels()
	{
		return m_lstLevels;
	}

	/* START Member Interface Methods */

	/**
	 * @return String the Dimension Member Name
	 */
	public String getMemberDefltName()
	{
		return m_strName;
	}

	/**
	 * @return String the Dimension Member
	 * 
	 * Creates a new member based on its' name and level
	 */
	public HYAOLAPMember getMemberDeflt()
	{
		// The dimension member is always level 0, with name and alias both set to the default
		// member name.
		return new HYAOLAPMember(this.getMemberDefltName(), this.getMemberDefltName(), this.getName(), new Integer(0));
	}

	/**
	 * Get a single element list of the dimension.
	 * 
	 * @return List of dimension members
	 */
	public List getTopMemberList()
	{
		List lstReturn = new LinkedList();
		lstReturn.add(this.getMemberDeflt());
		return lstReturn;
	}

	/**
	 * Gets the parent of the member specified. Can be the Dim Member
	 * 
	 * @param curMember
	 * 
	 * @return HYAOLAPMember The parent of the member or null if there is no parent
	 */
	public HYAOLAPMember getParent(HYAOLAPMember curMember)
	{
		// Make sure the member is not its own parent
		if (curMember != null && curMember.getLevel().intValue() >= 1)
		{
			// return the dimension a the parent
			return getMemberDeflt();
		}
		return null;
	}

	/**
	 * Gets the parents of the member specified. Can be the Dim Member
	 * 
	 * @param strMemberName
	 * @param strLevelName
	 * @param intLevelNum
	 * 
	 * @return HYAOLAPMember The parent of the member or null if there is no parent
	 */
	public HYAOLAPMember getParent(String strMemberName, String strLevelName, Integer intLevelNum)
	{
		if (intLevelNum != null && intLevelNum.intValue() >= 1)
		{
			// return the dimension a the parent
			return getMemberDeflt();
		}
		return null;
	}

	/**
	 * Returns the sibblings for the member specified.
	 * 
	 * @param curMember
	 * 
	 * @return List
	 */
	public List getSiblings(HYAOLAPMember curMember)
	{
		// Every member at level 1 or deeper has the dimension member as its parent. Siblings are
		// therefore always the level 1 values, even for a member at level 2.
		if (curMember != null && curMember.getLevel().intValue() >= 1)
		{
			HYAOLAPMember parMbr = this.getParent(curMember);

			// If the parent member is null (application root) return an appropriately empty list
			if (parMbr == null)
				return new LinkedList();

			List lstRe = this.getChildren(parMbr);
			if (lstRe == null)
				return new LinkedList();
			return lstRe;
		}
		return new LinkedList();
	}

	/**
	 * Returns the sibblings for the member specified.
	 * 
	 * @param strMemberName
	 * @param strLevelName
	 * @param intLevelNum
	 * 
	 * @return List
	 */
	public List getSiblings(String strMemberName, String strLevelName, Integer intLevelNum)
	{
		if (strMemberName != null && intLevelNum != null)
			return this.getSiblings(new HYAOLAPMember(strMemberName, strMemberName, this.getName(), intLevelNum));

		return new LinkedList();
	}


	/**
	 * Returns a list of the member's children excluding the dimension when that's the member
	 * 
	 * @param curMember
	 * 
	 * @return List A list of the HYAOLAPMember children of this member
	 */
	public List getChildren(HYAOLAPMember curMember)
	{
		if (curMember == null)
			return new LinkedList();

		// The hierarchy name fills the level-name parameter, which the lookup does not use. Only
		// the name and the level number matter.
		return getChildren(curMember.getName(), curMember.getHierName(), curMember.getLevel());
	}
	

	/**
	 * Returns a list of the member's children excluding the dimension when that's the member
	 * 
	 * @param strMemberName
	 * @param strLevelName
	 * @param intLevelNum
	 * 
	 * @return List A list of the HYAOLAPMember children of this member
	 */
	public List getChildren(String strMemberName, String strLevelName, Integer intLevelNum)
	{
		if (intLevelNum == null || strMemberName == null)
			return new LinkedList();
		int MgNum = intLevelNum.intValue();

		StringBuffer strbSQL = new StringBuffer();
		StringBuffer strbWhere = new StringBuffer();
		
		HYAOLAPSQLCube clCube = (HYAOLAPSQLCube) getCube();
		if (clCube == null)
			return new LinkedList();

		HYAUtil.logWithTimestamp("Start Getting Children",false);
		// Get the level we are looking for, if there is none return an empty list
		HYAOLAPSQLLevel levelRE = this.getLevelByNumber(MgNum + 1);
		if (levelRE == null)
		{
			return new LinkedList();
		}
		
		// Get the name of the column we're working with
		String strColName = levelRE.getTableColumnName();	
		// Put together the where clause on the member's own level, if there is no such level skip this
		HYAOLAPSQLLevel level = this.getLevelByNumber(MgNum);
		if (level != null)
		{
			strbWhere.append(" WHERE ");
			strbWhere.append(level.getTableColumnName());

			// Numeric columns are compared without quotes
			boolean addquotes = level.isTableColumnNumeric();
			strbWhere.append(" = ");					
			if (!addquotes)
				strbWhere.append("'");
			if (addquotes)
			{
				// Numeric values must form a valid number literal
				String strNumber = strMemberName.trim();
				try
				{
					// A numeric column gets the value bare, so only text that parses as a
					// BigDecimal is let through. For example, " 42 " becomes 42, while "4x" ends
					// the call with an empty list and no query is run.
					new BigDecimal(strNumber);
				}
				catch (NumberFormatException e)
				{
					return new LinkedList();
				}
				strbWhere.append(strNumber);
			}
			else
			{
				// Quotes inside a quoted value are doubled
				strbWhere.append(strMemberName.replace("'", "''"));
			}
			if (!addquotes)
				strbWhere.append("'");
		}
		
		boolean boolUseBrackets = false;
		// No matter which, it can change, take the value from the cube that's always there, within the levels could be null
		// Driver type 1 qualifies the table name with brackets
		if (((HYAOLAPSQLCube)this.getCube()).getDriverType() == 1)
			boolUseBrackets = true;

		strbSQL.append("SELECT DISTINCT ");
		strbSQL.append(strColName);
		strbSQL.append(" FROM ");
		// The schema prefix and its dot are added only when the schema name is non-empty.
		if (clCube.getSchemaName().length() > 0)
		{
			strbSQL.append(clCube.getSchemaName());
			strbSQL.append(".");			
		}

		// Use the driver type to determine which qualification is to be used
		if (boolUseBrackets)
			strbSQL.append("[");
		strbSQL.append(clCube.getTable());
		if (boolUseBrackets)
			strbSQL.append("] ");

		// The where clause is optional, point at the table immediate
		if (strbWhere.length() != 0)
			strbSQL.append(strbWhere);

		String strSQL = strbSQL.toString();

		LinkedList lstRetval = new LinkedList();

		Statement stmtJDBC = null;
		ResultSet rs = null;
		
    	Connection cnConn = null;
    	long lngTimerTmp = 0;
    	ResultSetMetaData rsmd =  null;

		HYAUtil.saveText(strSQL, "c:\\SqlChildList.txt", true);

		try
		{
    		// Use the common connection request
    		cnConn = clCube.getConnection();
    		if (cnConn == null)
    			return new LinkedList();

			stmtJDBC = cnConn.createStatement();
			
			lngTimerTmp = HYAUtil.now();
			// Perform the SQL Execution phase of the process
			rs = stmtJDBC.executeQuery(strSQL);
			HYAUtil.logElapsedSince("Children SQL", lngTimerTmp);
    		if (rs == null)
    			return lstRetval;

    		lngTimerTmp = HYAUtil.now();
    		rsmd =  rs.getMetaData();

			// For driver type 4 commit to free up the connection
			if (((HYAOLAPSQLCube)this.getCube()).getDriverType() == 4)
			{
				// Free up the connection after statement processing
				cnConn.commit();	
			}
    		// Store the column type so we know how to handle the calls later
    		levelRE.setTableColumnType(rsmd.getColumnType(1));

			HYAOLAPMember newMember = null;
			String strMbrName = null;
			String strMbrAlias = null;
			// Now that we have a populated collection, create a collection of HYAOLAPMembers to be 
			// stored off the analyzer element that acts as the dimension member in the cellset query
			while (rs.next())
			{
				strMbrName = rs.getString(1);
				// NULL column values produce no member.
				if (strMbrName == null)
					continue;
				strMbrName = strMbrName.trim();
            	// Set the Alias, if found 
            	strMbrAlias = levelRE.getMemberAlias(strMbrName);
            	// Children are built at level MgNum + 1, with the alias looked up on the child
            	// level.
            	newMember = new HYAOLAPMember(strMbrName, strMbrAlias, this.getName(), new Integer(MgNum + 1));
				lstRetval.add(newMember);
			}
			HYAUtil.logElapsedSince("Parse JDBC Resultset into List of OLAP Member Children", lngTimerTmp);
		}
		// Absorb any SQL related exceptions
		catch (Exception e)
		{
			HYAUtil.logException(e);
			// Stash the errors somewhere...
			System.out.println("getChildren: Exception executing JDBC statement: " + strSQL);
			System.out.println("getChildren: Exception executing JDBC statement, Exception Message: " + e.getMessage());
			lstRetval.clear();
		}
		finally
		{
			// Closing the statement also closes its result set.
			HYAOLAPSQLCube.closeQuietly(stmtJDBC);
			// ALWAYS ALWAYS ALWAYS free up the connection in a finally block
			clCube.releaseConnection(cnConn);
		}
		HYAUtil.logWithTimestamp("Finish Getting Children",false);
		return lstRetval;
	}


	/**
	 * Gets the descendants
	 */
	public List getDescendants(String memberName, String levelName, Integer level)
	{
		return this.getChildren(memberName,  levelName,  level);
	}


	/**
	 * Gets the ancestors
	 */
	public List getAncestors(String memberName, String levelName, Integer level)
	{
		List lstReturnVal = new LinkedList();
		HYAOLAPMember result = this.getParent(memberName, levelName, level);
		if ( result != null)
			lstReturnVal.add(result);
		return lstReturnVal;
	}

	/**
	 * Gets the ancestors of the member
	 */
	public List getAncestors(HYAOLAPMember curMember)
	{
		// A null member throws here; it is not turned into an empty list.
		return this.getAncestors(curMember.getName(), curMember.getHierName(), curMember.getLevel());
	}

	/**
	 * Gets the descendants
	 */
	public List getDescendants(HYAOLAPMember curMember)
	{
		// Descendants are only the direct children; deeper levels are not walked.
		return getChildren(curMember);
	}
	
	/**
	 * Returns this as the extended interface
	 */
	public IHYAOLAPDimExtended getExtendedInterface()
	{
		return this;
	}


	public int getDimType()
	{
		return 0;
	}

	
	/**
	 * NOT IMPLEMENTED FOR SQL
	 */
	public int getDataStorage()
	{
		return -1;
	}
	
	
	
	public String getDefaultMemberQuerySQL(String strTbName)
	{
		if (this.getCube() != null)
		{
			String strSchema = ((HYAOLAPSQLCube) this.getCube()).getSchemaName();
            strSchema.trim();
            if (strSchema.length() <= 0)
                strSchema = "";
            else
                strSchema = strSchema + ".";

			// With driver type 1, schema "sales", table "facts" and first-level column REGION, the
			// result is SELECT DISTINCT REGION, REGION FROM sales.[facts]. Every other case drops
			// the schema, giving SELECT DISTINCT REGION, REGION FROM facts.
			if (((HYAOLAPSQLCube)this.getCube()).getDriverType() == 1)
			{				
				return MessageFormat.format(HYAOLAPSQLDim.M_STR_MBR_QRY_TEMPLATE_MSSQL, 
						new String[]{this.getTableColumnName(), 
										this.getTableColumnName(),
										strSchema,
										strTbName});
			}
		} 
		return MessageFormat.format(HYAOLAPSQLDim.M_STR_MBR_QRY_TEMPLATE, 
				new String[]{this.getTableColumnName(), 
								this.getTableColumnName(),
								"",
								strTbName});	
	}

	/**
	 * @return Returns the cube.
	 */
	public IHYAOLAPCube getCube()
	{
		return m_olapCube;
	}

	/**
	 * @param prmCube The cube to set.
	 */
	public void setCube(IHYAOLAPCube prmCube)
	{
		try
		{
			// A cube that is not an HYAOLAPSQLCube fails the cast and leaves m_olapCube null.
			// getChildren then always returns an empty list.
			m_olapCube = (HYAOLAPSQLCube) prmCube;
		}
		catch (Exception e)
		{
			m_olapCube = null;			
		}
	}

	/**
	 * @return Returns the m_strName.
	 */
	public String getName()
	{
		return m_strName;
	}

	/**
	 * @param name The m_strName to set.
	 */
	public void setName(String name)
	{
		m_strName = name;
	}


	public String getAlias()
	{
		return this.getName();
	}
	public void setAlias(String alias)
	{
		this.setName(alias);
	}


	public String getTableName(int strDepCubeType)
	{
		if (this.getCube() == null)
			return null;

		String strName = ((HYAOLAPSQLCube) this.getCube()).getTable();
		return strName;		
	}
		
	/**
	 * @param queryString
	 */
	public void setMemberQuerySQL(String queryString)
	{
		// Setters recreate the default level when the list is empty, so there is always a first
		// level to write to. The getters below return "" or -1 instead.
		if (m_lstLevels.size() <= 0)
			this.addDefaultLevel();
		((HYAOLAPSQLLevel)this.m_lstLevels.getFirst()).setMemberQuerySQL(queryString);
	}


	/**
	 * @return String Returns the member query SQL of the first level.
	 */
	public String getMemberQuerySQL()
	{
		if (m_lstLevels.size() <= 0)
			return "";
		return ((HYAOLAPSQLLevel)this.m_lstLevels.getFirst()).getMemberQuerySQL();
	}

	/**
	 * @return String Returns the table column name of the first level.
	 */
	public String getTableColumnName()
	{
		if (m_lstLevels.size() <= 0)
			return "";
		return ((HYAOLAPSQLLevel)this.m_lstLevels.getFirst()).getTableColumnName();	
	}


	/**
	 * @param TableColumnName The m_strTableColumnName to set.
	 */
	public void setTableColumnName(String TableColumnName)
	{
		if (this.m_lstLevels.size() <= 0)
			this.addDefaultLevel();		
		((HYAOLAPSQLLevel)this.m_lstLevels.getFirst()).setTableColumnName(TableColumnName);
	}

	/**
	 * @return int Returns the table column number of the first level.
	 */
	public int getTableColumnNum()
	{
		if (m_lstLevels.size() <= 0)
			return -1;
		return ((HYAOLAPSQLLevel)this.m_lstLevels.getFirst()).getTableColumnNum();		
	}

	/**
	 * Given a member name, return its' alias
	 */
    public String getMemberAlias(String prmMember)
    {
		if (m_lstLevels.size() <= 0)
			return "";
		return ((HYAOLAPSQLLevel)this.m_lstLevels.getFirst()).getMemberAlias(prmMember);
    }


	/**
	 * Given a member alias, return its' name
	 */
    public String getMemberName(String prmMember)
    {
		if (m_lstLevels.size() <= 0)
			return "";
		return ((HYAOLAPSQLLevel)this.m_lstLevels.getFirst()).getMemberName(prmMember);
    }
	
	/**
	 * Returns a list of valid modes though selection value generators
	 */
	public List getValidSelectionModes()
	{
		ArrayList clReturn = new ArrayList();
		// Mode 4 is not offered here, although resolveMember handles it like 3 and 7.
		clReturn.add(new Integer(0));
		clReturn.add(new Integer(1));
		clReturn.add(new Integer(2));
		clReturn.add(new Integer(3));		
		clReturn.add(new Integer(5));
		clReturn.add(new Integer(6));
		clReturn.add(new Integer(7));
		clReturn.add(new Integer(8));
		return clReturn;
	}
	
	
	public Boolean objectFromXML(IHYAXMLNodeGen prmNode)
	{
		this.init(true);
		// This drops the default level that init just added, so only the levels read from XML
		// remain. They are added without addLevel's duplicate check.
		m_lstLevels = new LinkedList();		
		
		if (!super.objectFromXML(prmNode).booleanValue())
			return Boolean.FALSE;

		if (!HYAOLAPSQLDim.OBJECTNAME.equals(prmNode.getName()))
			return Boolean.FALSE;
				
		this.setName(prmNode.getPropertyString(HYAOLAPSQLDim.XML_NAME, ""));

		// Completed the levels
		List lstNodes = prmNode.getChildren("LEVEL");
		IHYAXMLNodeGen clItem = null;
		HYAOLAPSQLLevel clLevel = null;
		Iterator it = lstNodes.iterator();
		while (it.hasNext())
		{
			clItem = (IHYAXMLNodeGen) it.next();
			clLevel = new HYAOLAPSQLLevel(this);
			// A failing level returns FALSE and leaves the levels loaded before it in place.
			if (!clLevel.objectFromXML(clItem).booleanValue())
				return Boolean.FALSE;

			// Each level's member query runs as the level is loaded, before the next level is
			// read.
			clLevel.executeMembersQuery();
			// Add the level to the dimension
			m_lstLevels.add(clLevel);
		}
		return Boolean.TRUE;
	}

	
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen prmNode)
	{
		IHYAXMLNodeGen clNode = prmNode.createChild(HYAOLAPSQLDim.OBJECTNAME);
		clNode.createPropertyString(HYAOLAPSQLDim.XML_NAME, this.getName());

		HYAOLAPSQLLevel clLevel = null;
		Iterator it = m_lstLevels.iterator();
		while (it.hasNext())
		{	
			clLevel = (HYAOLAPSQLLevel) it.next();
			if (clLevel.objectToXMLNode(clNode) == null)
				return null;
		}
		return clNode;
	}
}
