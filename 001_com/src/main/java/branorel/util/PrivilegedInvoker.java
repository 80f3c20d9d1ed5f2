/*
 * Invokes a reflected method after asking the policy engine to assert system permission. A failed
 * assertion is only passed to logError, and the call still goes ahead.
 */
package branorel.util;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.lang.reflect.Method;

public class PrivilegedInvoker
{

    private static void logError(String msg)
    {
    }

    public static Object invokeMethod( Object targetObject,
    				Method method, Object []params)
    {
        try 
        {
            PolicyEngine.assertPermission(PermissionID.SYSTEM);
        } 
    	catch (Exception e) 
        {
          logError("Exception thrown durong method assert of permission: "+e);
        }
	      
		Object retVal = null;

        // Any invoke failure is logged and rethrown as a RuntimeException.
        try
        {
        	retVal = method.invoke(targetObject, params);
        }
        catch (Exception e)
        {
        	logError("Exception thrown durong method invoke: "+e);
        	// The new exception's message carries the text of the invoke exception.
        	throw new RuntimeException("Exception thrown durong method invoke: "+e);
		}

		return retVal;

	}
	
}
