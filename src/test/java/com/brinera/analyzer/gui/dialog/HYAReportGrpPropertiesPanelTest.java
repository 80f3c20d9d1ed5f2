package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

/** Sharing of a report group on its properties panel. */
public class HYAReportGrpPropertiesPanelTest
{
	/** A session that holds one user group of the user and the report group's links. */
	static class Session extends HYACSBaseSession
	{
		final LinkedList links = new LinkedList();
		final List perms = new ArrayList();

		Session()
		{
			super(null, "test", null, null);
		}

		public List getUserGroupsForUser(IHYATransmitListener l, String userID)
		{
			HYASecUserGrp grp = new HYASecUserGrp();
			grp.setUserGrpID("11");
			grp.setUserGrpName("Sales");
			List list = new ArrayList();
			list.add(grp);
			return list;
		}

		public HYAReposReportGrp getReposReportGrp(IHYATransmitListener l, Integer reportGroupID)
		{
			HYAReposReportGrp grp = new HYAReposReportGrp();
			grp.setObjectLinkList(links);
			return grp;
		}

		public boolean deleteUserGrpFromReportGrp(IHYATransmitListener l, Integer repGrpID, String userGrpID)
		{
			return true;
		}

		public boolean addUserGrpToReportGrp(IHYATransmitListener l, Integer repGrpID, String userGrpID)
		{
			return true;
		}

		public boolean updateReportGrpPermForUserGrp(IHYATransmitListener l, String a, Integer b, String perm)
		{
			perms.add(perm);
			return true;
		}

		void link(String type, String id, String perm)
		{
			HYASecObjLink link = new HYASecObjLink();
			link.setAssignedToType(type);
			link.setAssignedToID(id);
			link.setInstancePermissionName(perm);
			links.add(new HYAReposObjLink(link));
		}
	}

	private static HYAReportGrpPropertiesPanel panel(Session session, String userID)
	{
		HYAReportGroup group = new HYAReportGroup();
		group.setID(3);
		HYAReportGrpPropertiesPanel panel = new HYAReportGrpPropertiesPanel(session, group, userID);
		panel.setName("Sales reports");
		return panel;
	}

	@Test
	public void creatorLinkOfAnotherUserDoesNotMakeCreator()
	{
		Session session = new Session();
		session.link("User", "7", "Creator");
		assertFalse(panel(session, "5").isCreator());
	}

	@Test
	public void readShareStaysReadOnOK()
	{
		Session session = new Session();
		session.link("User", "5", "Creator");
		session.link("UserGroup", "11", "Read");
		panel(session, "5").onOK();
		assertEquals(1, session.perms.size());
		assertEquals(new HYASecPropsStd().getSecObjInstPermPropertyID("Read"), session.perms.get(0));
	}
}
