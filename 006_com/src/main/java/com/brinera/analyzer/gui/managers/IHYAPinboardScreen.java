package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.pinboard.HYAPinboardData;
import com.brinera.analyzer.gui.pinboard.IHYAPinboardListener;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;

/**
 * IHYAPinboardScreen
 */
public interface IHYAPinboardScreen extends IHYAViewScreen
{

	/** Gets the Pinboard */
	public HYAPinboardData getPinboard();

	/** Sets the Pinboard */
	public void setPinboard(HYAPinboardData pinboard);

	/** Gets the Pinboard Listener */
	public IHYAPinboardListener getPinboardListener();

	/** Sets the Pinboard Listener */
	public void setPinboardListener(IHYAPinboardListener pinboardListener);

	/** Gets the TrafficLight for this Pinboard */
	public HYADTOTrafficLight getTrafficLight();

	/** Sets the TrafficLight for this Pinboard */
	public void setTrafficLight(HYADTOTrafficLight pinboardTrafficLight);

	public void doSetupPages(String reportName, HYADTOTrafficLight pinboardTrafficLight);

	public void refresh();

}
