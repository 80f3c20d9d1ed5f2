/*
 * Holds a JDBC query definition: driver class, connection string, user ID, password, query text,
 * row limit, fetch size, a vendor code and a flag for using the analyzer's own user and password.
 * The definition round-trips through XML properties. The vendor code is set explicitly, read from
 * XML, or derived from the driver name on the first getVendor call, which stores the result. The
 * password goes through HYAUtil.encrypt on write and HYAUtil.decrypt on read, each given the user
 * ID, so the two values are written and read together.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYASQLQuery extends HYAXMLBase
{
	public static final String OBJECTNAME = "sqlQuery";

	public	static final String	XMLTAG_JDBC_DRIVER		= "jdbcDriver";
	public	static final String	XMLTAG_JDBC_CONNECT		= "jdbcConnectString";
	public	static final String	XMLTAG_JDBC_USERID			= "jdbcUserID";
	public	static final String	XMLTAG_JDBC_PASSWORD		= "jdbcPassword";
	public	static final String	XMLTAG_JDBC_QUERY			= "jdbcQuery";
	public	static final String	XMLTAG_JDBC_ROWLIMIT		= "jdbcRowLimit";
	public	static final String	XMLTAG_JDBC_FETCHSIZE		= "jdbcFetchSize";
	public	static final String XMLTAG_VENDOR				= "vendor";
	public	static final String XMLTAG_ISUSINGANALYZERUSERANDPASS = "isUsingAnalyzerUserAndPass";

	protected	String	jdbcDriver;
	protected	String	jdbcConnectString;
	protected	String	jdbcUserID;
	protected	String	jdbcPassword;
	protected	String	jdbcQuery;
	/**
	 * The constructors overwrite these defaults with their own arguments; the no-argument path
	 * passes the same 250 and 100.
	 */
	protected	int		jdbcRowLimit	= 250;
	protected	int		jdbcFetchSize = 100;
	/**
	 * Starts unset, so getVendor derives the code from the driver unless setVendor or an XML read
	 * supplies one.
	 */
	protected	int		vendor = VENDOR_UNSET;
	protected	boolean	isUsingAnalyzerUserAndPass = false;

	public static final int VENDOR_UNSET=-1;
	public static final int VENDOR_OTHER=1;
	public static final int VENDOR_DB2V7=2;
	public static final int VENDOR_SQLSERVER=3;
	public static final int VENDOR_ORACLE=4;
	public static final int VENDOR_JDBCODBC=5;
	public static final int VENDOR_DB2V8=6;
	public static final int VENDOR_TERADATA=7;

	/**
	 * These are not final, so changing any of these driver names changes which vendor getVendor
	 * derives afterwards.
	 */
	public static String sqlDriver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
	public static String db2Driver = "COM.ibm.db2.jdbc.net.DB2Driver";
	public static String db2v8Driver = "COM.ibm.db2.jdbc.net.DB2Driver";
	public static String oracleDriver = "oracle.jdbc.driver.OracleDriver";
	public static String accessDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
	public static String teradataDriver = "com.ncr.teradata.TeraDriver";

	public HYASQLQuery()
	{
		this( OBJECTNAME );
	}

	public HYASQLQuery( String strObjectName )
	{
		// Driver, connection string and credentials start null, while the query starts as an empty
		// string.
		this( strObjectName, null, null, null, null, "", 250, 100 );
	}

	public HYASQLQuery( String strJdbcDriver, String strJdbcConnect, String strJdbcUserID, String strJdbcPassword, String strJdbcQuery, int strRowLimit, int strFetchSize )
	{
		this( OBJECTNAME, strJdbcDriver, strJdbcConnect, strJdbcUserID, strJdbcPassword, strJdbcQuery, strRowLimit, strFetchSize );
	}

	public HYASQLQuery( String strObjectName, String strJdbcDriver, String strJdbcConnect, String strJdbcUserID, String strJdbcPassword, String strJdbcQuery, int strRowLimit, int strFetchSize )
	{
		super( strObjectName );

		jdbcDriver 			= strJdbcDriver;
		jdbcConnectString 	= strJdbcConnect;
		jdbcUserID 			= strJdbcUserID;
		jdbcPassword 		= strJdbcPassword;
		jdbcQuery 			= strJdbcQuery;
		jdbcRowLimit 		= strRowLimit;
		jdbcFetchSize = strFetchSize;
	}

	public String getJdbcDriver()
	{
		return jdbcDriver;
	}

	public void setJdbcDriver( String strJdbcDriver )
	{
		jdbcDriver = strJdbcDriver;
	}

	public String getJdbcConnectString()
	{
		return jdbcConnectString;
	}

	public void setJdbcConnectString( String strJdbcConnectString )
	{
		jdbcConnectString = strJdbcConnectString;
	}

	public String getJdbcUserID()
	{
		return jdbcUserID;
	}

	public void setJdbcUserID( String strJdbcUserID )
	{
		jdbcUserID = strJdbcUserID;
	}

	public String getJdbcPassword()
	{
		return jdbcPassword;
	}

	public void setJdbcPassword( String strJdbcPassword )
	{
		jdbcPassword = strJdbcPassword;
	}

	public String getJdbcQuery()
	{
		return jdbcQuery;
	}

	public void setJdbcQuery( String strJdbcQuery )
	{
		jdbcQuery = strJdbcQuery;
	}

	public int getJdbcRowLimit()
	{
		return jdbcRowLimit;
	}

	public void setJdbcRowLimit( int strJdbcRowLimit )
	{
		jdbcRowLimit = strJdbcRowLimit;
	}

	public void setVendor( int strVendor )
	{
		vendor = strVendor;
	}

	public int getVendor()
	{
		// The derived code is stored in vendor, so later driver changes do not alter it until
		// vendor is set back to VENDOR_UNSET. A null or empty driver gives VENDOR_OTHER.
		if ( vendor == VENDOR_UNSET )
		{
			if ( getJdbcDriver() != null && ! getJdbcDriver().equalsIgnoreCase( "" ) )
			{
				// The driver is compared with the constants ignoring case, in the order written,
				// and the first match wins; an unrecognised driver falls through to VENDOR_OTHER.
				if ( getJdbcDriver().equalsIgnoreCase( accessDriver ) )
					vendor = VENDOR_JDBCODBC;						// access/odbc
				else if ( getJdbcDriver().equalsIgnoreCase( db2Driver  ) )
					vendor = VENDOR_DB2V7;							// DB2
				else if ( getJdbcDriver().equalsIgnoreCase( oracleDriver ) )
					vendor = VENDOR_ORACLE;						// ORACLE
				else if ( getJdbcDriver().equalsIgnoreCase( sqlDriver ) )
					vendor = VENDOR_SQLSERVER;					  // MS SQL Server
				else if ( getJdbcDriver().equalsIgnoreCase( db2v8Driver ) )
					vendor = VENDOR_DB2V8;
				else if ( getJdbcDriver().equalsIgnoreCase( teradataDriver ) )
					vendor = VENDOR_TERADATA;					  // Teradata
				else
					vendor = VENDOR_OTHER;
			}
			else
				vendor = VENDOR_OTHER;
		}
		return vendor;
	}

	public void setJdbcFetchSize ( int strFetchSize )
	{
		this.jdbcFetchSize = strFetchSize;
	}

	public int getJdbcFetchSize()
	{
		return jdbcFetchSize;
	}

	public void setIsUsingAnalyzerUserAndPass ( boolean strIsUsingAnalyzerUserAndPass )
	{
		this.isUsingAnalyzerUserAndPass = strIsUsingAnalyzerUserAndPass;
	}

	public boolean isUsingAnalyzerUserAndPass()
	{
		return isUsingAnalyzerUserAndPass;
	}


	public Boolean objectFromXML( IHYAXMLNodeGen xmlSource )
	{
		IHYAXMLNodeGen xmlOriginal = xmlSource;
		// Look the node up under the default name first, then under the original alias.
		String strTmpName = m_strXMLNodeName;
		m_strXMLNodeName = OBJECTNAME;
		IHYAXMLNodeGen xmlObjectNode = findXMLNode( xmlSource );
		if ( xmlObjectNode == null ) 
		{
			m_strXMLNodeName = strTmpName;
			xmlObjectNode = findXMLNode( xmlOriginal );
		}

		// Call the top most object for formalities and then proceed down the line
		if ( xmlObjectNode != null && super.objectFromXML( xmlObjectNode ) == true )
		{
			jdbcDriver =	xmlObjectNode.getPropertyString( XMLTAG_JDBC_DRIVER, null );
			jdbcConnectString =	xmlObjectNode.getPropertyString( XMLTAG_JDBC_CONNECT, null );
			jdbcUserID =	xmlObjectNode.getPropertyString( XMLTAG_JDBC_USERID, null );
			// The user ID is read first because decrypt receives it along with the stored value,
			// matching encrypt on write. A missing password property reaches decrypt as an empty
			// string, not null.
			jdbcPassword =	HYAUtil.decrypt( jdbcUserID, xmlObjectNode.getPropertyString( XMLTAG_JDBC_PASSWORD, "" ) );
			jdbcQuery =	xmlObjectNode.getPropertyString( XMLTAG_JDBC_QUERY, null );
			// Missing numeric and flag properties fall back to the values already held, so an
			// absent row limit keeps 250 on a freshly built object.
			jdbcRowLimit =	xmlObjectNode.getPropertyInt( XMLTAG_JDBC_ROWLIMIT, jdbcRowLimit );
			jdbcFetchSize = xmlObjectNode.getPropertyInt( XMLTAG_JDBC_FETCHSIZE, jdbcFetchSize );
			// A missing vendor property yields VENDOR_UNSET, so getVendor derives it from the
			// driver.
			vendor = xmlObjectNode.getPropertyInt( XMLTAG_VENDOR, VENDOR_UNSET );
			isUsingAnalyzerUserAndPass = xmlObjectNode.getPropertyBool( XMLTAG_ISUSINGANALYZERUSERANDPASS, isUsingAnalyzerUserAndPass );
			// The alias saved above is restored on both return paths, so later lookups on this
			// object use its own name again.
			m_strXMLNodeName = strTmpName;
			return Boolean.TRUE;
		}

		m_strXMLNodeName = strTmpName;
		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParent )
	{
		IHYAXMLNodeGen xmlObjectNode = super.objectToXMLNode( xmlParent );

		if ( xmlObjectNode != null )
		{
			xmlObjectNode.createPropertyString( XMLTAG_JDBC_DRIVER, jdbcDriver );
			xmlObjectNode.createPropertyString( XMLTAG_JDBC_CONNECT, jdbcConnectString );
			xmlObjectNode.createPropertyString( XMLTAG_JDBC_USERID, jdbcUserID );
			// Encrypted with the same user ID written one line above, so objectFromXML can reverse
			// it.
			xmlObjectNode.createPropertyString( XMLTAG_JDBC_PASSWORD, HYAUtil.encrypt( jdbcUserID, jdbcPassword ) );
			xmlObjectNode.createPropertyString( XMLTAG_JDBC_QUERY, jdbcQuery );
			xmlObjectNode.createPropertyInt( XMLTAG_JDBC_ROWLIMIT, jdbcRowLimit );
			xmlObjectNode.createPropertyInt( XMLTAG_JDBC_FETCHSIZE, jdbcFetchSize );
			// Writes the field as it stands: VENDOR_UNSET unless getVendor or setVendor has set
			// it, in which case a later read derives it again from the driver.
			xmlObjectNode.createPropertyInt( XMLTAG_VENDOR, vendor );
			xmlObjectNode.createPropertyBool( XMLTAG_ISUSINGANALYZERUSERANDPASS, isUsingAnalyzerUserAndPass );
		}

		return xmlObjectNode;
	}

}
