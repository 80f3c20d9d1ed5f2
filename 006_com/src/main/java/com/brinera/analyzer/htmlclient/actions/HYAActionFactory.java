package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;

import java.util.Hashtable;
import java.util.Locale;

/**
 * This object routes client requests to the correct IHYAAction.
 */
public class HYAActionFactory {

  private Hashtable actions = new Hashtable();



  /**
   * Returns the action for the given action name, or a NullAction if it cannot be created.
   *
   * @return IHYAAction
   * @param context HYAHTMLClientContext
   * @param action String
   */
  public IHYAAction makeAction(HYAHTMLClientContext context,String action) {

    // extract the name of the requested action (based on convention)
    if (action == null || action.length() == 0)
      action = " ";
    char c =Character.toUpperCase(action.charAt(0));
    String lowered = action.toLowerCase(Locale.ENGLISH);
    
    String className =  c + lowered.substring(1)+"Action";

    //compose the full action class name based on convention
    Class actionInterface = (iHYAActionClass == null) ? (iHYAActionClass = classForName("com.brinera.analyzer.htmlclient.actions.IHYAAction")) : iHYAActionClass;
    String packageName = actionInterface.getName();
    packageName = packageName.substring(0,packageName.lastIndexOf('.')+1);
    String fullClassName= new StringBuffer().append(packageName).append(className).toString();

    // check if already an instance of this action in use
    IHYAAction currentAction = (IHYAAction)actions.get(fullClassName);
    if(currentAction != null) {
      return currentAction;
    }

    try {
      Class actionClass = Class.forName(fullClassName);

      IHYAAction newAction = (IHYAAction)actionClass.newInstance();
      actions.put(fullClassName,newAction);

      return newAction;
    }
    catch (ClassNotFoundException e) {

      context.addMessage(HTMLResource.getStr("action_ACTION_NOT_SUPPORTED",new String[] { action }));
      return new NullAction();

    }
    catch (Exception e) {

      context.addMessage(HTMLResource.getStr("action_EXCEPTION",new String[] { action,e.getMessage() }));
      return new NullAction();

    }
  }
   static Class iHYAActionClass ;

   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
