package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

import java.util.Hashtable;

/**
 * Creates an HTML context "action" for the HTML client.
 * <br>
 */
public class HYAActionFactory
{
    /**
     * Holds one shared action instance per fully-qualified class name, so actions must keep no
     * per-request state.
     */
    private Hashtable actions;

    public HYAActionFactory()
    {
        this.actions = new Hashtable();
    }

    /**
     * Returns an action whose methods are to be called.
     * The name of the action must correspond to a class with the same name
     * that is located in the same package as HYAActionFactory.
     */
    public IHYAAction makeAction(HYAHTMLClientContext htmlContext, String actionName)
    {
        // A null or empty name becomes a single space. That maps to a class that can't be found,
        // so a NullAction and a not-supported message result.
        if (actionName == null || actionName.length() == 0)
            actionName = " "; // throws a null action

        // get fully-qualified action class name
        char firstChar = Character.toUpperCase(actionName.charAt(0));
        // Names are case-insensitive; for example, "loadREPORT" becomes "LoadreportAction".
        String className = "" + firstChar + actionName.toLowerCase().substring(1) + "Action";
        String thisClassName = IHYAAction.class.getName();
        int lastDot = thisClassName.lastIndexOf('.');
        // The package prefix, trailing dot included, comes from IHYAAction, so action classes must
        // live in that same package.
        String packageName = thisClassName.substring(0, lastDot + 1);
        className = packageName + className;

        // return action from class cache
        IHYAAction action = (IHYAAction) actions.get(className);
        if (action != null)
            return action;

        // if not found, make action from scratch
        try
        {
            Class instanceClass = Class.forName(className);
            // Needs an accessible no-arg constructor. Package-private actions such as
            // DrilldownAction work because this factory is in the same package.
            action = (IHYAAction) instanceClass.newInstance();

            // cache the class instance and return
            actions.put(className, action);
        }
        // handle error if case where action is not supported
        catch (ClassNotFoundException ex)
        {
            String errorStr = HTMLResource.getStr("action_ACTION_NOT_SUPPORTED", new String[] {actionName});
            htmlContext.addMessage(errorStr);
            // Failures are not cached, so each later request retries the lookup and adds the
            // message again.
            action = new NullAction();
        }
        // handle all exceptions as errors
        catch (Exception ex)
        {
            String errorStr = HTMLResource.getStr("action_EXCEPTION", new String[]{actionName, ex.getMessage()});
            htmlContext.addMessage(errorStr);
            action = new NullAction();
        }

        return action;
    }
}
