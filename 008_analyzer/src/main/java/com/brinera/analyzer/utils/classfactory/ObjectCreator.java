/*
 * Builds Java objects from a SettingsProvider, either locally by class name or remotely through an
 * EJB home found over JNDI. createObject picks the path from getEnabled(): true instantiates the
 * named class with its no-argument constructor, false hands four settings to createEjbObject. The
 * remote path opens an InitialContext, looks up and narrows the home, reflectively calls its
 * no-argument create, and closes the context on every exit. Failures are logged to standard output
 * and rethrown as StandardException.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.exception.StandardException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Instantiates local and JNDI based (EJB) Java objects from settings objects.
 *
 * @see ClassObject
 *
 * @implements Serializable
*/
public class ObjectCreator implements Serializable
{
        //Creates Object based on the SettingsProvider
    public Object createObject(SettingsProvider Settings)
        throws StandardException
    {
        // Stays null only on the remote path, when the home's create returns null; the local path
        // either yields an instance or throws.
        Object Result = null;
        //Determine if the target object is local or Remote
        if(Settings.getEnabled())
        {
            try
            {
                // Needs a public no-argument constructor; an abstract class, an interface or a
                // constructor that throws lands in the generic catch below.
                Result = Class.forName(Settings.getClassName()).newInstance();
            }
            catch( ClassNotFoundException e )
            {
                // The log line casts Settings to ClassObject, so any other SettingsProvider throws
                // ClassCastException here instead of the StandardException.
                System.out.println("CLASS CREATION FAILURE/EXCEPTION: " +
                    ((ClassObject) Settings).objectToXMLString());
                throw new com.brinera.analyzer.utils.exception.StandardException(
                    200, 2, false,
                        e.getMessage(),e);
            }
            catch( Exception g )
            {
                System.out.println("CLASS CREATION FAILURE/EXCEPTION: " +
                    ((ClassObject) Settings).objectToXMLString());
                throw new com.brinera.analyzer.utils.exception.StandardException(
                    200, 2, false,
                        g.getMessage(),g);
            }
        }
        else
        {
            System.out.println("CLASS EJB CREATION ATTEMPT: " +
                    ((ClassObject) Settings).objectToXMLString());
            // Settings fields are reused positionally: display name becomes the provider URL, path
            // the initial context factory class, description the lookup name, class name the home
            // interface class.
            Result = createEjbObject(Settings.getDisplayName(), Settings.getPath(),
                                Settings.getDescription(), Settings.getClassName());
            String strCreatedCorrectly = "";
            // Only logs the outcome; a null Result is still returned to the caller without an
            // exception.
            if(Result == null)
                strCreatedCorrectly = "OBJECT NULL, NOT CREATED CORRECTLY";
            else
                strCreatedCorrectly = "OBJECT CREATED CORRECTLY";
            System.out.println("CLASS EJB CREATION: " +strCreatedCorrectly);
        }
        return Result;
    }
    //------------------------------------------------------------------------------
    // Looks up an EJB home object through JNDI and creates the remote object from it
    protected Object createEjbObject(
            String strJndiServer
        ,   String strInitContextFactory
        ,   String strLookupName
        ,   String strObjClassHomeName )
            throws StandardException
    {
        InitialContext jndiContext = null;
        EJBHome home = null;
        Properties env = null;
        Class cls = null;
        // Reported in lookup failure messages: "NOT SET" means the lookup threw, otherwise it
        // tells whether the lookup returned null before narrowing failed.
        String objStatus = "NOT SET";

        Object result = null;

        // Properties is a Hashtable, so a null URL or factory name throws NullPointerException
        // here, outside any try block.
        env = new Properties();
        env.put( "java.naming.provider.url", strJndiServer );
        env.put( "java.naming.factory.initial", strInitContextFactory);

        //  Obtain initial JNDI context
        try
        {
            // If this constructor fails, no context exists, so nothing needs closing before
            // rethrowing.
            jndiContext = new InitialContext(env);
        }
        catch( NamingException e ) {
            System.out.println("Error on obtaining the InitialContext/" +
                    "NamingException");
            throw new com.brinera.analyzer.utils.exception.StandardException( 200, 2, false, 23005, e );
        }
        catch( Exception g )
        {
            System.out.println("Error on obtaining the InitialContext/" +
                    "Exception");
            throw new com.brinera.analyzer.utils.exception.StandardException( 200, 2, false, 23005, g );
        }

        //  Look up home interface
        try
        {
            Object objref = jndiContext.lookup( strLookupName );
            if(objref == null)
               objStatus = "NULL obj";
            else
                objStatus = "obj VALID";
            // Narrowing checks the looked-up reference against the home class named in the
            // settings; an unknown class name reaches the ClassNotFoundException catch.
            home = (EJBHome) PortableRemoteObject.narrow(objref,
                Class.forName(strObjClassHomeName));
            objref = null;
        }
        catch( NamingException e )
         {
            System.out.println("Error during JNDI Lookup/NamingException");
            throw new com.brinera.analyzer.utils.exception.StandardException(
                        200, 2, false,
                        e.getMessage(),e);
         }
        catch( ClassNotFoundException e )
        {
            System.out.println("Error during JNDI Lookup/" + "ClassNotFoundException:" + e.getMessage() +
                " HomeClassName: " + strObjClassHomeName + "Obj Status: " + objStatus);
            throw new com.brinera.analyzer.utils.exception.StandardException(
                        200, 2, false,
                        e.getMessage(),e);
        }
        catch( Exception g )
        {
            System.out.println("Error during JNDI Lookup/" + "Exception" + g.getMessage() +
                " HomeClassName: " + strObjClassHomeName + "Obj Status: " + objStatus);
            throw new com.brinera.analyzer.utils.exception.StandardException(
                        200, 2, false,
                        g.getMessage(),g);
        }
        finally
        {
            // Closes the context only when the home was not obtained, keeping it open for the
            // create call below, whose own finally closes it.
            if( home == null )
                closeContext( jndiContext );
        }
        try
        {
            //get the class from the home object
            cls = home.getClass();
            //get the remote object
            Method method = cls.getMethod("create",null);
            // InvocationTargetException wraps any exception thrown by create itself; each failure
            // kind gets its own code, 23007 to 23010.
            result = method.invoke(home,null);
        }
        catch( NoSuchMethodException e )
        {
            System.out.println("Error Creating Remote Interface, Method not found: "+ e.getMessage());
            Object aErrors[] = {e.getMessage()};
            throw new com.brinera.analyzer.utils.exception.StandardException(
                        200, 2, false, 23007, aErrors, e);
        }
        catch( InvocationTargetException e )
        {
            System.out.println("Error Creating Remote Interface, Invocation Error: "+ e.getMessage());
            Object aErrors[] = {e.getMessage()};
            throw new com.brinera.analyzer.utils.exception.StandardException(
                        200, 2, false, 23008, aErrors, e);
        }
        catch( IllegalAccessException e )
        {
            System.out.println("Error Creating Remote Interface, Illegal Access: "+ e.getMessage());
            Object aErrors[] = {e.getMessage()};
            throw new com.brinera.analyzer.utils.exception.StandardException(
                        200, 2, false, 23009, aErrors, e);
        }
        catch( Exception g )
        {
            System.out.println("Error Creating Remote Interface, Exception: "+ g.getMessage());
            Object aErrors[] = {g.getMessage()};
            throw new com.brinera.analyzer.utils.exception.StandardException(
                        200, 2, false, 23010, aErrors, g);
        }
        finally
        {
            // Runs on success and failure, so the context is released whether or not create
            // succeeded.
            closeContext( jndiContext );
        }

        return result;
    }

    /**
     * Receives only contexts whose construction succeeded, so jndiContext is non-null here; a
     * close failure is logged and swallowed so it cannot mask the result or an earlier exception.
     */
    private static void closeContext( InitialContext jndiContext )
    {
        try
        {
            jndiContext.close();
        }
        catch( NamingException e )
        {
            System.out.println("Error closing the InitialContext/NamingException");
        }
    }
}
