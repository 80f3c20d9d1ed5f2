/*
 * Toggles the screen's "ShowParent" property with the value "true" through the inherited action,
 * after clearing the page model of the controller's page view.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.actions.TogglePropertyAction;

import java.awt.event.ActionEvent;

/**
 * Show the parent page
 */
class ShowParentAction extends TogglePropertyAction {
    private final HYApBaseScreen screen;

    public ShowParentAction(HYApBaseScreen parentScreen) {
        super("ACTION_SHOWPARENT", parentScreen.getScreenController(), parentScreen, "ShowParent","true",true);
        screen = parentScreen;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // The model is cleared before the inherited toggle runs, so that toggle never sees the
        // page view still holding its old model.
        screen.getScreenController().getPageView().setPageModel(null);
        super.actionPerformed(actionEvent);
    }
}
