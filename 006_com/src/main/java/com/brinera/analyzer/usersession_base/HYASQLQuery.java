package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * <p>Title: HYASQLQuery.java</p>
 * <p>Description: This class contains the SQL Query information stored by the SQL data provider.</p>
 *
 */
public class HYASQLQuery extends HYAXMLBase {

    /**
     * Tag names below are the XML property keys; renaming one stops older documents from loading
     * that value.
     */
    public static final String OBJECTNAME = "sqlQuery";
    public static final String XMLTAG_JDBC_DRIVER = "jdbcDriver";
    public static final String XMLTAG_JDBC_CONNECT = "jdbcConnectString";
    public static final String XMLTAG_JDBC_USERID = "jdbcUserID";
    public static final String XMLTAG_JDBC_PASSWORD = "jdbcPassword";
    public static final String XMLTAG_JDBC_QUERY = "jdbcQuery";
    public static final String XMLTAG_JDBC_ROWLIMIT = "jdbcRowLimit";
    public static final String XMLTAG_JDBC_FETCHSIZE = "jdbcFetchSize";
    public static final String XMLTAG_VENDOR = "vendor";
    public static final String XMLTAG_ISUSINGANALYZERUSERANDPASS = "isUsingAnalyzerUserAndPass";
	public static final int VENDOR_UNSET = -1;
	public static final int VENDOR_OTHER = 1;
	public static final int VENDOR_DB2V7 = 2;
	public static final int VENDOR_SQLSERVER = 3;
	public static final int VENDOR_ORACLE = 4;
	public static final int VENDOR_JDBCODBC = 5;
	public static final int VENDOR_DB2V8= 6;
	public static final int VENDOR_TERADATA= 7;

    /**
     * These are not final, so reassigning one changes what getVendor derives for a driver set
     * afterwards.
     */
    public static String sqlDriver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
    public static String db2Driver = "COM.ibm.db2.jdbc.net.DB2Driver";
    public static String db2v8Driver = "COM.ibm.db2.jdbc.net.DB2Driver";
    public static String oracleDriver = "oracle.jdbc.driver.OracleDriver";
    public static String accessDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
	public static String teradataDriver = "com.ncr.teradata.TeraDriver";

    protected String jdbcDriver;
    protected String jdbcConnectString;
    protected String jdbcUserID;
    protected String jdbcPassword;
    protected String jdbcQuery;
    /**
     * Every constructor overwrites these defaults; they are still used as fallbacks when
     * objectFromXML finds no tag.
     */
    protected int jdbcRowLimit = 250;
    protected int jdbcFetchSize = 100;
    protected int vendor = VENDOR_UNSET;
    protected boolean isUsingAnalyzerUserAndPass = false;


    /**
     * Default constructor
     */
    public HYASQLQuery()
    {
        this(OBJECTNAME);
    }

    /**
    * Create a SQL Query object
    */
    public HYASQLQuery(String tagName) {
         // The query starts as an empty string while the driver, connection and credentials start
         // as null.
         this(tagName,null,null,null,null,"",250,100);
    }

    /**
     * Create a SQL Query object
     */
    public HYASQLQuery(String driver, String cxn, String user, String password,
                       String query, int rowLimit, int fetchSize) {
         this(OBJECTNAME,driver, cxn, user, password, query, rowLimit,
                     fetchSize);
    }


    /**
     * Create a SQL Query object
     */
    public HYASQLQuery(String tagName, String driver, String cxn, String user, String password,
                       String query, int rowLimit, int fetchSize) {
        super(tagName);

        jdbcDriver = driver;
        jdbcConnectString = cxn;
        jdbcUserID = user;
        jdbcPassword = password;
        jdbcQuery = query;
        jdbcRowLimit = rowLimit;
        jdbcFetchSize = fetchSize;
    }

	/**
	 * Get the driver string
	 *
	 * @return
	 */
	public String getJdbcDriver()
	{
		return jdbcDriver;
	}

	/**
	 * Set the driver string
	 *
	 * @param jdbcDriver
	 */
	public void setJdbcDriver( String jdbcDriver )
	{
		this.jdbcDriver = jdbcDriver;
	}


	/**
	 * Get the JDBC connect string
	 *
	 * @return
	 */
	public String getJdbcConnectString()
	{
		return jdbcConnectString;
	}

	/**
	 * Set the JDBC connect string
	 *
	 * @param jdbcConnectString
	 */
	public void setJdbcConnectString( String jdbcConnectString )
	{
		this.jdbcConnectString = jdbcConnectString;
	}


	/**
	 * Get the JDBC user ID
	 *
	 * @return
	 */
	public String getJdbcUserID()
	{
		return jdbcUserID;
	}

	/**
	 * Set the JDBC user ID
	 *
	 * @param jdbcUserID
	 */
	public void setJdbcUserID( String jdbcUserID )
	{
		this.jdbcUserID = jdbcUserID;
	}


	/**
	 * Get the JDBC password
	 *
	 * @return
	 */
	public String getJdbcPassword()
	{
		return jdbcPassword;
	}

	/**
	 * Set the JDBC password
	 *
	 * @param jdbcPassword
	 */
	public void setJdbcPassword( String jdbcPassword )
	{
		this.jdbcPassword = jdbcPassword;
	}

	/**
		* Get the JDBC query
		*
		* @return
		*/
	public String getJdbcQuery()
	{
		return jdbcQuery;
	}

	/**
	 * Set the JDBC query
	 *
	 * @param jdbcQuery
	 */
	public void setJdbcQuery( String jdbcQuery )
	{
		this.jdbcQuery = jdbcQuery;
	}


	/**
		* Get the JDBC query row limit.
		*
		* @return
		*/
	public int getJdbcRowLimit()
	{
		return jdbcRowLimit;
	}

	/**
	 * Set the JDBC query row limit
	 *
	 * @param jdbcRowLimit
	 */
	public void setJdbcRowLimit( int jdbcRowLimit )
	{
		this.jdbcRowLimit = jdbcRowLimit;
	}

	/**
	 * Set the Vendor
	 *
	 * @param vendor
	 */

	public void setVendor(int vendor) {
		this.vendor = vendor;
	}

	/**
	 * Get the vendor
	 *
	 * @return vendor
	 */

	public int getVendor() {
		// The vendor is derived once and written back, so a later setJdbcDriver does not change it
		// unless setVendor(VENDOR_UNSET) is called first.
		if (vendor == VENDOR_UNSET) {
			// A null or empty driver gives VENDOR_OTHER without any class-name matching.
			if (getJdbcDriver() == null || getJdbcDriver().equalsIgnoreCase("")) {
				vendor = VENDOR_OTHER;
			}
			else {
				// Matching ignores case and stops at the first hit. db2Driver is tested before
				// db2v8Driver, so a driver equal to both gives VENDOR_DB2V7.
				if (getJdbcDriver().equalsIgnoreCase(accessDriver))
					vendor = VENDOR_JDBCODBC;
				else if (getJdbcDriver().equalsIgnoreCase(db2Driver))
						vendor = VENDOR_DB2V7;
				else if (getJdbcDriver().equalsIgnoreCase(oracleDriver))
							vendor = VENDOR_ORACLE;
				else if (getJdbcDriver().equalsIgnoreCase(sqlDriver))
					vendor = VENDOR_SQLSERVER;
				else if (getJdbcDriver().equalsIgnoreCase(db2v8Driver))
					vendor = VENDOR_DB2V8;
				else if (getJdbcDriver().equalsIgnoreCase(teradataDriver))
					vendor = VENDOR_TERADATA;
				else
					vendor = VENDOR_OTHER;
				}
		}
		return vendor;
	}

	/**
	 * Set the JDBC query fetch size
	 *
	 * @param jdbcFetchSize
	 */
	public void setJdbcFetchSize( int jdbcFetchSize )
	{
		this.jdbcFetchSize = jdbcFetchSize;
	}

	/**
		* Get the JDBC query fetch size
		*
		* @return
		*/
	public int getJdbcFetchSize()
	{
		return jdbcFetchSize;
	}


	/**
		* Set whether or not we are using the global analyzer user and pass for this
		* connection
		*
		* @param isUsingAnalyzerUserAndPass true or false
		*/
	public void setIsUsingAnalyzerUserAndPass(boolean isUsingAnalyzerUserAndPass)
	{
		this.isUsingAnalyzerUserAndPass = isUsingAnalyzerUserAndPass;
	}

	/**
	 * See if we are using the global Analyzer User and Password for the SQL Connection.
	 *
	 * @return
	 */
	public boolean isUsingAnalyzerUserAndPass()
	{
		return isUsingAnalyzerUserAndPass;
	}



    /**
     * @param xmlNode
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
       IHYAXMLNodeGen node = xmlNode;
       // The lookup tries OBJECTNAME first and then the caller's tag name. The saved name is
       // restored on every return path, so later writes still use the instance's own tag.
       String origNodeName = m_strXMLNodeName;
	   m_strXMLNodeName = OBJECTNAME;
       node = findXMLNode(xmlNode);
       if( node == null ){
           m_strXMLNodeName = origNodeName;
           node = findXMLNode(xmlNode);
       }

       if( node != null && super.objectFromXML(node) )
       {
            jdbcDriver =node.getPropertyString(XMLTAG_JDBC_DRIVER,null);
            jdbcConnectString =node.getPropertyString(XMLTAG_JDBC_CONNECT,null);
            // The user ID must be read before the password, because decrypt takes it as its first
            // argument. objectToXMLNode passes the same user ID to encrypt.
            jdbcUserID = node.getPropertyString(XMLTAG_JDBC_USERID,null);
            jdbcPassword =HYAUtil.decryptPassword(jdbcUserID, node.getPropertyString(XMLTAG_JDBC_PASSWORD,""));
            jdbcQuery =node.getPropertyString(XMLTAG_JDBC_QUERY,null);
            // Missing row-limit and fetch-size tags keep the current values, for example 250 and
            // 100 from the default constructor.
            jdbcRowLimit =node.getPropertyInt(XMLTAG_JDBC_ROWLIMIT,jdbcRowLimit);
            jdbcFetchSize = node.getPropertyInt(XMLTAG_JDBC_FETCHSIZE, jdbcFetchSize);
			// A missing vendor tag reads as VENDOR_UNSET, so getVendor derives it from the driver.
			vendor = node.getPropertyInt(XMLTAG_VENDOR, VENDOR_UNSET);
			isUsingAnalyzerUserAndPass = node.getPropertyBool(XMLTAG_ISUSINGANALYZERUSERANDPASS, isUsingAnalyzerUserAndPass);
			m_strXMLNodeName = origNodeName;
            return Boolean.TRUE;
       }
       m_strXMLNodeName = origNodeName;
       return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen node = super.objectToXMLNode(parent);
        if( node != null )
        {
            node.createPropertyString(XMLTAG_JDBC_DRIVER, jdbcDriver);
            node.createPropertyString(XMLTAG_JDBC_CONNECT, jdbcConnectString);
            node.createPropertyString(XMLTAG_JDBC_USERID, jdbcUserID);
            // The stored password depends on jdbcUserID at write time, and objectFromXML reverses
            // it with the user ID read from the same node.
            node.createPropertyString(XMLTAG_JDBC_PASSWORD, HYAUtil.encryptPassword(jdbcUserID,jdbcPassword));
            node.createPropertyString(XMLTAG_JDBC_QUERY, jdbcQuery);
            node.createPropertyInt(XMLTAG_JDBC_ROWLIMIT, jdbcRowLimit);
            node.createPropertyInt(XMLTAG_JDBC_FETCHSIZE, jdbcFetchSize);
			// This writes the field directly. If getVendor was never called, VENDOR_UNSET (-1) is
			// saved.
			node.createPropertyInt(XMLTAG_VENDOR, vendor);
			node.createPropertyBool(XMLTAG_ISUSINGANALYZERUSERANDPASS, isUsingAnalyzerUserAndPass);
		}
        return node;
    }
}
