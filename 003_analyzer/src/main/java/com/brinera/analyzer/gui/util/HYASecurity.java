package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Method;

public class HYASecurity
{
  /**
   * Privilege names passed as the single String argument to the method returned by enable().
   */
  public final static String UniversalFileAccess = "UniversalFileAccess";
  public final static String UniversalConnect = "UniversalConnect";
  public final static String UniversalPrintJobAccess = "UniversalPrintJobAccess";
  public final static String UniversalSystemClipboardAccess = "UniversalSystemClipboardAccess";
  public final static String UniversalExecAccess = "UniversalExecAccess";

  private static Method enablePrivilege = null;

  protected HYASecurity()
  {
  }

  /*
   * Looks up the method used to enable privileges: the Netscape
   * PrivilegeManager when available, otherwise the local enablePrivilege.
   * The result is cached; it is null if no method was found.
   */
  public static Method enable()
  {
    // Parameter types for the lookup: one String, matching enablePrivilege(String).
    Class[] param = new Class[1];
    param[0] = new String().getClass();

    // Only a non-null result is cached, so a failed lookup is repeated on every call.
    if (enablePrivilege != null)
      return enablePrivilege;
    else {
      try {
        // The Netscape class is tried only on a Navigator 4 VM that is not Sun's; elsewhere it is
        // skipped.
        if (HYAHack.isNav4() && !HYAHack.isSun())
        {
          Class pm = Class.forName("netscape.security.PrivilegeManager");
          enablePrivilege = pm.getMethod("enablePrivilege", param);

          if (enablePrivilege != null)
            return enablePrivilege;
        }
      }
      catch (Exception e)
      {
        // A failed Netscape lookup is only logged and falls through to the local method.
        HYAUtil.logException(e);
      }
    }

    try
    {
      HYASecurity obj = new HYASecurity();
      // Resolves the public static enablePrivilege(String) of this class, so callers can invoke
      // the result with a null target.
      enablePrivilege = obj.getClass().getMethod("enablePrivilege", param);
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }

    return enablePrivilege;
  }

  /*
   * Just a helper method to package up the argument for the
   * enablePrivilege method
   */
  public static  Object[] get(String privilege)
  {
    // Method.invoke takes its arguments as an Object array; this wraps one privilege name.
    Object[] result = new Object[1];
    result[0] = privilege;

    return result;
  }

  /*
   * Stand-in privilege method; it only writes a debug message.
   */
  public static void enablePrivilege(String priv)
  {
    if (HYAUtil.isDebug())
      HYAGUIUtil.debugOut("Attempting to get privileges");
  }

}
