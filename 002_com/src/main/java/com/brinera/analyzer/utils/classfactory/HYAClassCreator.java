package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.exception.HYAClassCreateException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/*******************************************************************************

  HYAClassCreator used for Class Factory
  
  Description:
    This class is used to deliver instances of requested object.   
    The object may be a local App Class or remote EJB
 
*******************************************************************************/

public class HYAClassCreator implements Serializable
{	

	public HYAClassCreator()
	{ 
	}
	
	/**
	 * Creates a local App class or EJB.
	 * based on the flag received in the ClassObject Attributes
	 */
	public Object createObject(IHYAClassObject _objIClassToCreate) throws HYAClassCreateException
	{
		// Every log line casts the argument to HYAClassObject, so any other IHYAClassObject
		// implementation fails there with ClassCastException. Local classes need an accessible
		// no-argument constructor.
		Object						objCreatedClass = null;
		HYAClassCreateException     ex;

		//Create a local App class or EJB
		if (_objIClassToCreate.isLocalClass())
		{
			try
			{
				//Create the the requested instance of object based on the parameters
				Class objNewClass = Class.forName(_objIClassToCreate.getClassName());
				objCreatedClass = objNewClass.newInstance();
			} 
			catch (ClassNotFoundException cnfe) 
			{
				//Log error info - this should make it easier to figure out - common error
				System.out.println("CLASS CREATION FAILURE/EXCEPTION: " + ((HYAClassObject)_objIClassToCreate).objectToXMLString());

				// ClassNotFoundException must be caught before Exception. Both paths wrap with
				// codes 200, 2, false, the message text and the original exception as cause.
				ex = new HYAClassCreateException(200,
												  2,
												  false,
												  cnfe.getMessage(),
												  cnfe);
				throw ex;
			}
			catch (Exception e) 
			{
				//Log error info - this should make it easier to figure out
				System.out.println("CLASS CREATION FAILURE/EXCEPTION: " + ((HYAClassObject)_objIClassToCreate).objectToXMLString());

				ex = new HYAClassCreateException(200, 
												 2,
												 false,
												 e.getMessage(),
												 e);
				throw ex;
			}
		} 
		else
		{
			System.out.println("CLASS EJB CREATION ATTEMPT: " + ((HYAClassObject)_objIClassToCreate).objectToXMLString());

			//Create an EJB using JNDI and get the underlying EJB class
			objCreatedClass = createEJB(_objIClassToCreate.getJNDIServer(), 
										_objIClassToCreate.getJNDIContextFactory(),
										_objIClassToCreate.getJNDIName(),
										_objIClassToCreate.getClassName());

			//Write debug info - if EJB is null then there was a problem creating EJB
			String sIsObjectNull = (objCreatedClass == null) ? "OBJECT NULL, NOT CREATED CORRECTLY" : "OBJECT CREATED CORRECTLY";

			System.out.println("CLASS EJB CREATION: " + sIsObjectNull);
		}
		
		// Null only if the EJB create method returned null; every failure path throws instead.
		return objCreatedClass;
	}

	/**
	 * Creates an EJB using JNDI and returns an object of the underlying EJB class
	 */
	protected  Object createEJB (String sJNDIServer, 
								  String sJNDIContextFactory,
								  String sJNDIName,
								  String sHomeClassName) throws HYAClassCreateException
	{
		Object objEJBClass = null;
		Exception exCurrExecption;
		// Properties is a Hashtable, which InitialContext accepts. Hashtable rejects null values,
		// so a null server or factory name throws NullPointerException at the puts below. That
		// happens outside any try, so it is not wrapped.
		Hashtable braEnvironment = new Properties();
		String sObjStatus = "NOT SET";

		//Initialize the JNDI Context
		braEnvironment.put(Context.PROVIDER_URL,sJNDIServer); 
		braEnvironment.put(Context.INITIAL_CONTEXT_FACTORY,sJNDIContextFactory);      

		InitialContext context = null;
		try 
		{
			context = new InitialContext(braEnvironment);
		}
		catch (NamingException e) 
		{
			System.out.println("Error on obtaining the InitialContext/NamingException");
			exCurrExecption = e;
			// Context failures carry the numeric code 23005 rather than the message text.
			throw new HYAClassCreateException( 200, 2, false, 23005, exCurrExecption);
		}
		catch (Exception e) 
		{
			System.out.println("Error on obtaining the InitialContext/Exception");
			exCurrExecption = e;
			throw new HYAClassCreateException( 200, 2, false, 23005, exCurrExecption);
		}

		EJBHome ejbHome = null;
		
		// sHomeClassName must name the home interface class. A narrowed object that is not an
		// EJBHome raises ClassCastException, which the generic catch reports. sObjStatus only
		// feeds the error logs.
		try 
		{		 
			//Look-up the EJB using JNDI Name - this gives the Home Interface
			Object objHomeInterface = context.lookup(sJNDIName);

			//Debug code - object should be null or valid...
			if (objHomeInterface == null)
				sObjStatus = "NULL obj";
			else
				sObjStatus = "obj VALID";

			//Narrow the looked-up object to the Home Interface class
			ejbHome = (EJBHome) PortableRemoteObject.narrow(objHomeInterface, Class.forName(sHomeClassName));
			objHomeInterface = null;
		}
		catch (NamingException ne) 
		{
			System.out.println("Error during JNDI Lookup/NamingException");
			exCurrExecption = ne;
			// Lookup failures pass the exception's message text instead of a numeric code.
			throw new HYAClassCreateException( 200, 2, false, exCurrExecption.getMessage(), exCurrExecption);		
		}
		catch (ClassNotFoundException ce) 
		{
			System.out.println("Error during JNDI Lookup/ClassNotFoundException:" +  ce.getMessage() + " HomeClassName: "+ sHomeClassName + "Obj Status: " + sObjStatus);
			exCurrExecption = ce;
			throw new HYAClassCreateException( 200, 2, false, exCurrExecption.getMessage(), exCurrExecption);
		}
		catch (Exception e) 
		{
			System.out.println("Error during JNDI Lookup/Exception"+  e.getMessage() + " HomeClassName: "+ sHomeClassName + "Obj Status: " + sObjStatus);
			exCurrExecption = e;
			throw new HYAClassCreateException( 200, 2, false, exCurrExecption.getMessage(), exCurrExecption);
		}
		finally
		{
			if (ejbHome == null)
				closeContext(context);
		}
		
		try 
		{
			//Get the class from the Home Object and run the create method with no arguments
			java.lang.Class home = ejbHome.getClass();
			
			// Null parameter types select the public no-argument create, inherited ones included.
			// invoke with null passes no arguments.
			java.lang.reflect.Method create = home.getMethod("create", null);

			objEJBClass = create.invoke(ejbHome, null);
		}
		catch (NoSuchMethodException me)
		{
			System.out.println("Error Creating Remote Interface, Method not found: " + me.getMessage());
			Object arrObjs[] = {me.getMessage()};
			// Each creation failure gets its own code, 23007 to 23010, with the exception message
			// as the single argument.
			throw new HYAClassCreateException( 200, 2, false, 23007, arrObjs, me);
		}
		catch (InvocationTargetException ivte)
		{
			// This means create itself threw; that exception is the cause of ivte.
			System.out.println("Error Creating Remote Interface, Invocation Error: " + ivte.getMessage());
			Object arrObjs[]  = {ivte.getMessage()};
			throw new HYAClassCreateException( 200, 2, false, 23008, arrObjs, ivte);
		}
		catch (IllegalAccessException iae)
		{
			System.out.println("Error Creating Remote Interface, Illegal Access: " + iae.getMessage());
			Object arrObjs[]  = {iae.getMessage()};
			throw new HYAClassCreateException( 200, 2, false, 23009, arrObjs, iae);
		}
		catch (Exception e)
		{
			System.out.println("Error Creating Remote Interface, Exception: " + e.getMessage());
			Object arrObjs[]  = {e.getMessage()};
			throw new HYAClassCreateException( 200, 2, false, 23010, arrObjs, e);
		}
		finally
		{
			closeContext(context);
		}
		
	  return objEJBClass;
    }

	private static void closeContext(InitialContext context)
	{
		try
		{
			context.close();
		}
		catch (NamingException ne)
		{
			System.out.println("Error closing the InitialContext/NamingException");
		}
	}

}
