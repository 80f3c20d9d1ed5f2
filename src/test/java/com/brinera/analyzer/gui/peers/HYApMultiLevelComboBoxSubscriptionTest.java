package com.brinera.analyzer.gui.peers;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.brinera.analyzer.olap.common.HYAOLAPMember;

/** Rebuilding the combos of the multi-level combo box subscription. */
public class HYApMultiLevelComboBoxSubscriptionTest
{
	@Test
	public void rebuildKeepsTheChosenMember()
	{
		final HYAOLAPMember[][] selected = { { new HYAOLAPMember("Qtr2", "Qtr2", (String) null, new Integer(1)) } };
		HYApMultiLevelComboBoxSubscription peer = new HYApMultiLevelComboBoxSubscription() {
			public HYAOLAPMember getTopMember() { return new HYAOLAPMember("Year", "Year", (String) null, new Integer(2)); }
			public int getDepth() { return -1; }
			public int getOrientation() { return 0; }
			public HYAOLAPMember[] getSelectedMembers() { return selected[0]; }
			public void setSelectedMembers(HYAOLAPMember[] members) { selected[0] = members; }
			public List getMembersForLevel(int level) {
				return Arrays.asList(new HYAOLAPMember[] {
					new HYAOLAPMember("Qtr1", "Qtr1", (String) null, new Integer(1)),
					new HYAOLAPMember("Qtr2", "Qtr2", (String) null, new Integer(1)) });
			}
		};
		peer.updateDisplay();
		assertEquals("Qtr2", selected[0][0].getName());
	}
}
