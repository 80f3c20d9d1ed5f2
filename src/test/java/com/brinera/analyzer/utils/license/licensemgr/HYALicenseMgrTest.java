package com.brinera.analyzer.utils.license.licensemgr;

import static org.junit.Assert.assertEquals;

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
}
