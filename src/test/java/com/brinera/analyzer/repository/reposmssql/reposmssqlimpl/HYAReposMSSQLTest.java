package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.classfactory.HYAClassFactory;
import com.brinera.analyzer.utils.general.HYAObjCache;
import com.brinera.analyzer.utils.jdbc.independent.HYAPoolManager;
import com.brinera.analyzer.utils.sql.reposcreationutil.HYAReposCreationTest;

import java.nio.file.Files;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The repository as the server creates it from the shipped class list, on the MS SQL Server
 * stand-in at the H2 server of its settings: new users, user groups and report groups get their ids from the repository's identity
 * query and read back through its own queries.
 */
public class HYAReposMSSQLTest
{
	org.h2.tools.Server h2;
	String url;
	HYAReposMSSQL repos;
	String admin;

	@Before
	public void createRepository() throws Exception
	{
		h2 = org.h2.tools.Server.createTcpServer("-tcpPort", "9092", "-ifNotExists",
			"-baseDir", Files.createTempDirectory("repos").toString()).start();
		HYAClassFactory factory = new HYAClassFactory("src/main/webapp/WEB-INF/conf/xml.properties",
			"src/main/webapp/WEB-INF/conf/classes.xml");
		url = factory.getObject("IHYAReposPoolManager").getProperties().getProperty("DbURL");
		HYAReposCreationTest.createRepository(url);
		HYAObjCache cache = new HYAObjCache();
		cache.setClassFactory(factory);
		repos = (HYAReposMSSQL) factory.createObject("IHYAReposMSSQL");
		repos.init(cache);

		// the caller: the built-in Administrator of the default data
		admin = repos.authenticateUserLogin(new HYASecAuthenticationCredential("Administrator", "password")).getUserID();
	}

	@After
	public void stopServer()
	{
		if (h2 != null)
			h2.stop();
	}

	@Test
	public void addsUserUserGroupAndReportGroupAndReadsThemBack() throws Exception
	{
		Connection conn = DriverManager.getConnection(url, "sa", "password");

		String userID = repos.addUser(admin, user("jdoe", "s3cret"));
		HYASecUser readUser = repos.getUser(admin, userID);
		assertEquals("jdoe", readUser.getLoginID());
		assertEquals("s3cret", readUser.getLoginPwd());
		assertEquals("Standard Security", readUser.getAuthenticationServer().getName());
		PreparedStatement ps = conn.prepareStatement("SELECT LoginPwd FROM tblUsers WHERE USRID = ?");
		ps.setInt(1, Integer.parseInt(userID));
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertFalse(rs.getString(1).contains("s3cret"));
		conn.close();

		HYASecUserGrp group = new HYASecUserGrp();
		group.setUserGrpName("Analysts");
		group.setDescription("Report readers");
		String groupID = repos.addUserGrp(admin, group);
		assertEquals("Analysts", repos.getUserGrp(admin, groupID).getUserGrpName());

		HYAReposReportGrp reportGroup = new HYAReposReportGrp();
		reportGroup.setName("Sales");
		reportGroup.setCorporate(Boolean.FALSE);
		String reportGroupID = repos.addReportGroup(admin, admin, reportGroup);
		assertEquals("Sales", repos.getReportGroup(admin, reportGroupID).getName());
	}

	@Test
	public void listsTheObjectTypePermissionsOfTheAdministratorsGroup() throws Exception
	{
		// the default group Administrators (2) has the role Administrator
		assertFalse(repos.getObjTypePermsForUserGrp(admin, "2").isEmpty());
	}

	@Test
	public void aUserGroupAdministratorUpdatesAndRemovesADatabaseOfTheGroup() throws Exception
	{
		// a user whose role may update user groups (1011) and update and delete databases (31, 32), not users
		String groupAdmin = repos.addUser(admin, user("gadmin", "s3cret"));
		HYASecRole role = new HYASecRole();
		role.setRoleName("Group administrator");
		String roleID = repos.addRole(admin, role);
		repos.addObjTypePermToRole(admin, roleID, "1011");
		repos.addObjTypePermToRole(admin, roleID, "31");
		repos.addObjTypePermToRole(admin, roleID, "32");
		repos.addRoleToUser(admin, groupAdmin, roleID);

		HYASecUserGrp group = new HYASecUserGrp();
		group.setUserGrpName("Analysts");
		String groupID = repos.addUserGrp(admin, group);
		HYAReposDatabase db = new HYAReposDatabase();
		db.setName("Sample");
		db.setDbTid(1);
		String dbID = repos.addDatabase(admin, admin, db);
		repos.addDBToUserGrp(admin, dbID, groupID, "");

		assertTrue(repos.updateDBForUserGrp(groupAdmin, dbID, groupID, "100", null));
		assertTrue(repos.deleteDBFromUserGrp(groupAdmin, groupID, dbID));
	}

	@Test
	public void aFailedAddUserHandsItsConnectionBackToThePoolOnce() throws Exception
	{
		// the pool manager a class list without one gets, on the same repository
		HYAClassFactory factory = new HYAClassFactory("src/main/webapp/WEB-INF/conf/xml.properties",
			"src/main/webapp/WEB-INF/conf/classes.xml");
		Properties props = new Properties();
		props.putAll(factory.getObject("IHYAReposPoolManager").getProperties());
		props.setProperty("poolName", repos.m_strConnName);
		HYAPoolManager pool = new HYAPoolManager();
		pool.init(props);
		repos.poolmgr = pool;

		// the credential of a user of an authentication server that does not exist is refused
		// after the user row went in
		HYASecMSSQLUser jdoe = user("jdoe", "s3cret");
		jdoe.getAuthenticationServer().setId(99);
		try
		{
			repos.addUser(admin, jdoe);
			fail("added a user of an unknown authentication server");
		}
		catch (RemoteException expected)
		{
		}

		// two borrowers get two connections, not one connection twice
		Connection first = pool.getConnection(repos.m_strConnName);
		Connection second = pool.getConnection(repos.m_strConnName);
		assertNotSame(first, second);
		PreparedStatement ps = first.prepareStatement("SELECT COUNT(*) FROM tblUsers WHERE LoginID = ?");
		ps.setString(1, "jdoe");
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(0, rs.getInt(1));
	}

	private static HYASecMSSQLUser user(String loginID, String password)
	{
		HYASecMSSQLUser user = new HYASecMSSQLUser();
		user.setLoginID(loginID);
		user.setLoginPwd(password);
		user.setUserName(loginID);
		user.getAuthenticationServer().setId(1);
		return user;
	}
}
