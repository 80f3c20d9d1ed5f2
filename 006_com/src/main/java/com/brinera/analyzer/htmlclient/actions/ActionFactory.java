/*
 * Turns a command name into a handler: it builds a class name in the package of HtmlAction, loads
 * that class by reflection and keeps one instance per class name. Later calls with the same
 * command get that same object. A lookup or construction failure puts a message on the client
 * context and yields a NullAction instead.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.ClientContext;
import com.brinera.analyzer.htmlclient.MessageBundle;

import java.util.Hashtable;
import java.util.Locale;

/**
 * A factory to create action objects from command names
 * 
 */
public class ActionFactory
{
	private Hashtable actionCache;

	public ActionFactory()
	{
		actionCache = new Hashtable();
	}

	public HtmlAction makeAction(ClientContext context, String command)
	{
		String fullClassName;
		String className;
		HtmlAction action = null;
		char capCommand;

		// A null or empty command becomes a single space so charAt(0) below has a character, which
		// gives the class name " Action".
		if (command == null || command.length() == 0)
			command = " ";

		capCommand = Character.toUpperCase(command.charAt(0));
		className = "";
		className += capCommand;
		// Only the first letter is upper case, so "setTextArea" becomes "Settextarea" plus
		// "Action"; Locale.ENGLISH keeps the lowercasing independent of the default locale.
		className += command.toLowerCase(Locale.ENGLISH).substring(1);
		className += "Action";

		// Action classes live in the same package as the action interface
		fullClassName = ((actionClass == null ? (actionClass = classForName("com.brinera.analyzer.htmlclient.actions.HtmlAction")) : actionClass)).getName();

		// Keeps the package prefix including its trailing dot.
		fullClassName = fullClassName.substring(0, fullClassName.lastIndexOf('.') + 1);
		fullClassName += className;

		action = (HtmlAction)actionCache.get(fullClassName);

		if (action != null)
			return action;

		try
		{
			action = (HtmlAction)Class.forName(fullClassName)
					.newInstance();

			actionCache.put(fullClassName, action);
		} // try

		catch (ClassNotFoundException e)
		{
			context.addMessage(MessageBundle.getString(
					"action_ACTION_NOT_SUPPORTED",
					new String[]
					{ command }));
			// The fallback is not cached, so each repeat of an unknown command adds its message
			// again.
			action = new NullAction();
		} // catch
		catch (Exception e)
		{
			context.addMessage(MessageBundle.getString(
					"action_EXCEPTION",
					new String[]
					{ command, e.getMessage() }));
			action = new NullAction();
		} // catch

		return action;

	}
	static Class actionClass;
	
	/**
	 * Loads a class by name, failing with a NoClassDefFoundError
	 */
	static Class classForName(String className)
	{
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
