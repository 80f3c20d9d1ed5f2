package com.brinera.analyzer.gui.dialog;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.brinera.analyzer.gui.peers.HYApFDSubscriptionController;

/** Choosing the dimension of a subscription controller. */
public class HYASubscriptionControllerSelectDimensionPanelTest
{
	@Test
	public void panelWithoutReportOpensAndRefusesOKWithNoDimension()
	{
		HYApFDSubscriptionController controller = new HYApFDSubscriptionController();
		controller.getDataSourceList().add("Sales");
		controller.setDataSourceName("Sales");
		HYASubscriptionControllerSelectDimensionPanel panel =
			new HYASubscriptionControllerSelectDimensionPanel(controller, null);
		assertFalse(panel.onOK());
	}
}
