package com.brinera.analyzer.security.securitystd;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The stub hands each security call to the implementation's method of the same meaning. */
public class HYASecStdStubTest
{
	@Test
	public void roleIsAssignedToTheUserGroup() throws Exception
	{
		final List calls = new ArrayList();
		HYASecStdStub stub = new HYASecStdStub();
		stub.m_ISecStd = (IHYASecStd) Proxy.newProxyInstance(IHYASecStd.class.getClassLoader(),
			new Class[] { IHYASecStd.class }, (proxy, method, args) -> {
				calls.add(method.getName() + Arrays.asList(args));
				return Boolean.TRUE;
			});
		stub.addRoleToUserGrp("admin", "7", "3");
		assertEquals("[addRoleToUserGrp[admin, 7, 3]]", calls.toString());
	}
}
