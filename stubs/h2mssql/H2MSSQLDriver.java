/*
 * Stand-in: the MS SQL Server stand-in over H2, a JDBC driver for the MS SQL Server repository
 * (reposmssql), whose server can't be had here. A URL "jdbc:h2mssql:REST" opens the H2 database
 * "jdbc:h2:REST" (in MODE=MSSQLServer), and every call is handed to H2. A connection works in the
 * schema DBO (created when missing), as a login's tables stand in the schema dbo on MS SQL Server,
 * so "dbo.tblX" and "tblX" name the same table. Only these forms of MS SQL Server's SQL, which H2
 * does not parse, are rewritten into H2's: @@IDENTITY becomes SCOPE_IDENTITY(), a column alias in
 * single quotes (AS 'Identity') a quoted identifier, several columns after one ALTER TABLE ... ADD
 * are put in parentheses, and the filegroup (ON [PRIMARY]), CLUSTERED / NONCLUSTERED and WITH NOCHECK
 * are dropped. Nothing else is changed or answered here.
 */
package h2mssql;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class H2MSSQLDriver implements Driver
{
	public static final String URL_PREFIX = "jdbc:h2mssql:";

	private static final Pattern IDENTITY = Pattern.compile("@@IDENTITY", Pattern.CASE_INSENSITIVE);
	private static final Pattern QUOTED_ALIAS = Pattern.compile("\\bAS\\s+'(\\w+)'", Pattern.CASE_INSENSITIVE);
	private static final Pattern ADD_COLUMNS = Pattern.compile("^(\\s*ALTER\\s+TABLE\\s+\\S+\\s+ADD\\s+)(?!CONSTRAINT\\b)([^,]+,.*)$",
		Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern FILEGROUP = Pattern.compile("\\)\\s*ON\\s+\\[\\w+\\]\\s*$", Pattern.CASE_INSENSITIVE);
	private static final Pattern CLUSTERED = Pattern.compile("\\b(PRIMARY\\s+KEY|UNIQUE)\\s+(?:NON)?CLUSTERED\\b", Pattern.CASE_INSENSITIVE);
	private static final Pattern NOCHECK = Pattern.compile("\\bWITH\\s+NOCHECK\\s+ADD\\b", Pattern.CASE_INSENSITIVE);
	private static final List SQL_METHODS = Arrays.asList(new String[] {"prepareStatement", "prepareCall",
		"nativeSQL", "execute", "executeQuery", "executeUpdate", "executeLargeUpdate", "addBatch"});

	static
	{
		try
		{
			DriverManager.registerDriver(new H2MSSQLDriver());
		}
		catch (SQLException e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		Connection con = org.h2.Driver.load().connect(toH2URL(url), info);
		Statement stmt = con.createStatement();
		stmt.execute("CREATE SCHEMA IF NOT EXISTS DBO");
		stmt.execute("SET SCHEMA DBO");
		stmt.close();
		return (Connection) wrap(con, Connection.class, null);
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(URL_PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
	{
		return org.h2.Driver.load().getPropertyInfo(toH2URL(url), info);
	}

	public int getMajorVersion()
	{
		return org.h2.Driver.load().getMajorVersion();
	}

	public int getMinorVersion()
	{
		return org.h2.Driver.load().getMinorVersion();
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}

	private static String toH2URL(String url)
	{
		return "jdbc:h2:" + url.substring(URL_PREFIX.length());
	}

	/** The forms of MS SQL Server's SQL named above in H2's form; any other SQL is returned as it is. */
	static String rewrite(String sql)
	{
		String h2Sql = IDENTITY.matcher(sql).replaceAll("SCOPE_IDENTITY()");
		h2Sql = QUOTED_ALIAS.matcher(h2Sql).replaceAll("AS \"$1\"");
		h2Sql = NOCHECK.matcher(h2Sql).replaceAll("ADD");
		h2Sql = CLUSTERED.matcher(h2Sql).replaceAll("$1");
		h2Sql = FILEGROUP.matcher(h2Sql).replaceAll(")");
		return ADD_COLUMNS.matcher(h2Sql).replaceAll("$1($2)");
	}

	/**
	 * A proxy of the given JDBC interface that hands each call to H2's object, with the SQL text
	 * rewritten; statements it returns are wrapped the same way and answer the wrapped connection.
	 */
	private static Object wrap(Object target, Class type, Connection con)
	{
		return Proxy.newProxyInstance(H2MSSQLDriver.class.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
			String name = method.getName();
			if (name.equals("equals") && args.length == 1)
				return Boolean.valueOf(proxy == args[0]);
			if (name.equals("hashCode") && args == null)
				return Integer.valueOf(System.identityHashCode(proxy));
			if (name.equals("getConnection") && con != null)
				return con;
			if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(name))
				args[0] = rewrite((String) args[0]);
			Object result;
			try
			{
				result = method.invoke(target, args);
			}
			catch (InvocationTargetException e)
			{
				throw e.getCause();
			}
			if (result != null && Statement.class.isAssignableFrom(method.getReturnType()))
				return wrap(result, method.getReturnType(), con != null ? con : (Connection) proxy);
			return result;
		});
	}
}
