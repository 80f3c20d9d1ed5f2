package com.brinera.analyzer.usersession_base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.security.common.HYASecObjTypePerm;
import com.brinera.analyzer.usersession_base.client.HYACSAdminSession;

/** Pending permission changes of a role while auto-commit is off. */
public class HYARoleTest
{
	@Test
	public void undoneAddAndRemoveAreNotCommitted() throws Exception
	{
		HYARole role = new HYARole(new HYACSAdminSession(null, null, null)
		{
			public boolean addObjTypePermToRole(IHYATransmitListener l, String role, String perm)
			{
				return true;
			}
		}, null);
		HYASecObjTypePerm perm = new HYASecObjTypePerm();
		perm.setObjectTypePermissionName("Read");
		role.addPermission(perm);
		role.removePermission(perm);
		assertEquals(0, role.getPermissions().length);
		role.addPermission(perm);
		role.commitPermissions();
		role.removePermission(perm);
		role.addPermission(perm);
		assertEquals(1, role.getPermissions().length);
	}
}
