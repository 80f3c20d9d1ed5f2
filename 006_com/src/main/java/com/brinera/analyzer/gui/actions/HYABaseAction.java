package com.brinera.analyzer.gui.actions;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

/** Base class for all Analyzer actions that use standard
 *    localized label strings.  Just extend this guy
 *    and call this constructor:
 *     <p><code>super("Your Action Name")</code>.
 *
 */
public abstract class HYABaseAction extends AbstractAction
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.AnalyzerStrings");

    public HYABaseAction(String actionName)
    {
        super("",null);
        // The label key is the action name plus "_LABEL". A missing key makes
        // ResourceBundle.getString throw MissingResourceException.
        putValue(Action.NAME, res.getString(actionName + "_LABEL"));
    }

}
