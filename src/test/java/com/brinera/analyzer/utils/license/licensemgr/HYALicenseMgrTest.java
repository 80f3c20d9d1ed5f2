package com.brinera.analyzer.utils.license.licensemgr;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.session.HYASessionHook;
import com.brinera.analyzer.utils.general.HYAGlobalProps;

import org.junit.Test;

/** Licensing as the session manager starts it, from the shipped settings, which hold no key. */
public class HYALicenseMgrTest
{
	static Boolean initLicensing(HYAGlobalProps props) throws Exception
	{
		HYALicenseMgr mgr = new HYALicenseMgr();
		mgr.setGlobalProps(props);
		return mgr.initLicensing();
	}

	@Test
	public void refusesWithoutAValidKey() throws Exception
	{
		HYAGlobalProps props = new HYAGlobalProps("src/main/webapp/WEB-INF/conf/analyzer.properties");
		assertEquals(null, props.getGlobalPropValue(IHYALicenseMgr.M_STR_GBL_PROP_LICENSE_KEY));
		assertEquals(Boolean.FALSE, initLicensing(props));
		props.setGlobalPropValue(IHYALicenseMgr.M_STR_GBL_PROP_LICENSE_KEY, "NOT-A-LICENCE-KEY");
		assertEquals(Boolean.FALSE, initLicensing(props));
	}

	/** The server without a key runs its own one-day evaluation of three concurrent clients. */
	@Test
	public void serverWithoutKeyRefusesTheFourthClient() throws Exception
	{
		HYALicenseMgr mgr = new HYALicenseMgr();
		mgr.setGlobalProps(new HYAGlobalProps("src/main/webapp/WEB-INF/conf/analyzer.properties"));
		mgr.setClientType(IHYALicenseMgr.M_INT_CLIENT_TYPE_SERVER);
		assertEquals(Boolean.TRUE, mgr.initLicensing());
		String[] clients = { "10.0.0.1", "10.0.0.1", "10.0.0.2", "10.0.0.3", "10.0.0.4" };
		for (int i = 0; i < clients.length; i++)
		{
			HYASessionHook session = new HYASessionHook("u" + i, "login" + i);
			session.setClientID(clients[i]);
			// sessions of one client count once
			assertEquals(clients[i], Boolean.valueOf(i < 4), mgr.validateLicense(session));
		}
	}
}
