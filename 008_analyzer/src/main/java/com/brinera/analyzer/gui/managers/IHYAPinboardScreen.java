/*
 * Declares a pinboard screen holding PinboardData, a PinboardListener controller, an
 * HYADTOTrafficLight and the pinboard as an XML string. filterMembers takes a dimension name
 * together with a traffic light.
 */
package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.pinboard.PinboardListener;
import com.brinera.analyzer.gui.pinboard.PinboardData;
import com.brinera.analyzer.usersession_base.dto.trafficlight.HYADTOTrafficLight;
import com.brinera.analyzer.usersession_base.ActionSequence;

/**
 * Parent interface for all pinboard definition controller.
 *
 */

public interface IHYAPinboardScreen extends IHYAViewScreen {

    public abstract PinboardData getPinboard();

    public abstract void setPinboard(PinboardData mpigPinboardData);

    public abstract PinboardListener getController();

    public abstract void setController(PinboardListener controller);

    public abstract HYADTOTrafficLight getTrafficLight();

    public abstract void setTrafficLight(HYADTOTrafficLight tl);

    public abstract void filterMembers(String dimName, HYADTOTrafficLight tl);

    public String getPinboardXml();

    public void setPinboardXml(String pinboardXml);

    /**
     * buildPinboardCommand takes no arguments and returns an ActionSequence, which
     * addPinboardCommand accepts.
     */
    public ActionSequence buildPinboardCommand();

    public void addPinboardCommand(ActionSequence ac);
}//end IHYAPinboardScreen
