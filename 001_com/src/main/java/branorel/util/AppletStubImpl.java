/*
 * Gives an applet the environment it needs when it runs outside a browser. Each stub supplies
 * document and code base URLs, taken from an applet or set directly, and always reports the applet
 * as active. It returns no parameters and no context, and resize requests are only logged. Each
 * instance also keeps a table of parameter descriptions that can be merged into another stub.
 * Static state holds a shared instance, a mode number and a product name, and setMode keeps the
 * name in step with the mode through a two-way lookup table.
 */
package branorel.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 * Class to implement AppletStub interface for applet detatchment
 */

public class AppletStubImpl implements AppletStub 
{
	protected Applet applet = null;
	protected URL documentBase = null;
	protected URL codeBase = null;
	/**
	 * Holds the top-level container found by setComponent. setApplet only fills it when it is
	 * still null.
	 */
	protected Component component = null;
	/**
	 * Keys are "name:index", or "*" for the fallback entry. Values are two-element arrays of
	 * {type, description}.
	 */
	protected Hashtable parameterInfo = new Hashtable();

	/**
	 * Created when the class loads, with no applet and null URLs.
	 */
	protected static AppletStubImpl instance = new AppletStubImpl();

	public final static String versionName
		= "BranoRel " + Version.VERSION_NAME;

	protected static int mode = 0;
	/**
	 * Starts as versionName, the name mapped to the starting mode 0.
	 */
	protected static String productName = versionName;

	/**
	 * Maps both ways: Integer mode to product name, and product name to Integer mode. setMode only
	 * uses the Integer-to-name direction.
	 */
	protected static Hashtable productNames = new Hashtable();
	static
	{
		productNames.put(
						 new Integer(0), versionName);
		productNames.put(
						 versionName, new Integer(0));

		productNames.put(
						 new Integer(2), "ChartWorks Viewer");
		productNames.put(
						 "ChartWorks Viewer", new Integer(2));

		productNames.put(
						 new Integer(1), "ChartWorks Designer");
		productNames.put(
						 "ChartWorks Designer", new Integer(1));

		productNames.put(
						 new Integer(3), "BranoRel Server");
		productNames.put(
						 "BranoRel Server", new Integer(3));

		productNames.put(
						 new Integer(100), "ChartWorks Custom Application");
		productNames.put(
						 "ChartWorks Custom Application", new Integer(100));
	}

	/**
	 * Stub does nothing
	 *
	 */
	public AppletStubImpl()
	{
	}

	public AppletStubImpl(Applet applet)
	{
		this();
		// setApplet also copies the applet's document and code base URLs into this stub.
		setApplet(applet);
	}

	public AppletStubImpl(URL documentBase, URL codeBase)
	{
		this.documentBase = documentBase;
		this.codeBase = codeBase;
	}

	/**
	 * Returns the shared instance.
	 */

	public static AppletStubImpl getInstance()
	{
		return instance;
	}

	/**
	 * Method isActive ...
	 *
	 * @return boolean
	 * @see java.applet.AppletStub#isActive()
	 */
	public boolean isActive()
	{
		// Returns true on every call, so the applet is treated as running for as long as it holds
		// this stub.
		logMessage("" + this + " isActive");
		return true;
	}

	/**
	 * Method getDocumentBase ...
	 *
	 * @return URL
	 * @see java.applet.AppletStub#getDocumentBase()
	 */
	public URL getDocumentBase()
	{
		logMessage("" + this + " getDocumentBase");
		logMessage("returning: " + documentBase);
		return documentBase;
	}

	public void setDocumentBase(URL base)
	{
		documentBase = base;
	}

	/**
	 * Method getCodeBase ...
	 *
	 * @return URL
	 * @see java.applet.AppletStub#getCodeBase()
	 */
	public URL getCodeBase()
	{
		logMessage("" + this + " getCodeBase");
		logMessage("returning: " + codeBase);
		return codeBase;
	}

	public void setCodeBase(URL base)
	{
		codeBase = base;
	}

	/**
	 * Method getParameter ...
	 *
	 * @param name of type String
	 * @return String
	 * @see java.applet.AppletStub#getParameter(String)
	 */
	public String getParameter(String name)
	{
		// No parameters are supplied. Every name, known or not, yields null.
		logMessage("" + this + " getParameter(" + name + ")");
		return null;
	}

	/**
	 * Method getAppletContext ...
	 *
	 * @return AppletContext
	 * @see java.applet.AppletStub#getAppletContext()
	 */
	public AppletContext getAppletContext()
	{
		logMessage("" + this + " getAppletContext()");
		return null;
	}

	/**
	 * Method appletResize ...
	 *
	 * @param width of type int
	 * @param height of type int
	 * @see java.applet.AppletStub#appletResize(int, int)
	 */
	public void appletResize(int width, int height)
	{
		// The request is only logged, and no size is changed.
		logMessage("" + this + " appletResize(" + width + "," + height + ")");
	}

	public static String getProductName()
	{
		return AppletStubImpl.productName;
	}

	public static void setProductName(String productName)
	{
		AppletStubImpl.productName = productName;
	}

	public static int getMode()
	{
		return AppletStubImpl.mode;
	}

	/**
	 * The mode is stored even when no name is mapped to it, and productName then keeps its old
	 * value. For example, setMode(1) sets "ChartWorks Designer", while setMode(5) leaves the name
	 * unchanged.
	 */
	public static void setMode(int mode)
	{
		AppletStubImpl.mode = mode;
		String t = null;
		if ((t = (String)productNames.get(new Integer(mode))) != null)
		{
			setProductName(t);
		}
	}

	public Applet getApplet()
	{
		return applet;
	}

	public void setApplet(Applet applet)
	{
		this.applet = applet;
		// Only the first applet decides the component, because later calls find it already set.
		if (component == null)
		{
			setComponent(applet);
		}
		// Exceptions while reading the applet's URLs are caught. If getCodeBase fails, the
		// document base has already been updated. If the applet is null, neither base changes.
		try
		{
			setDocumentBase(applet.getDocumentBase());
			setCodeBase(applet.getCodeBase());
		}
		catch (Exception e)
		{
		}
	}

	public void setComponent(Component c)
	{
		// Recurses up the parent chain and stores the first component with no parent. For an
		// applet inside a panel inside a frame, the frame is stored.
		if (c == null
			|| c.getParent() == null)
		{
			this.component = c;
		}
		else // walk up to the top-level container
		{
			setComponent(c.getParent());
		}
	}

	public void addParameterInfo(
								 String name,
								 int index,
								 String type,
								 String description)
	{
		String[] spec = new String[2];

		spec[0] = type;
		spec[1] = description;

		// Adding the same name and index again replaces the earlier spec.
		parameterInfo.put(name + ":" + index, spec);
	}

	public String[] getParameterInfo(String name, int index)
	{
		String[] spec = (String[])parameterInfo.get(name + ":" + index);

		if (spec == null)
		{
			// When no exact "name:index" entry exists, the "*" entry is returned. If neither
			// exists, the result is null.
			spec = (String[])parameterInfo.get("*");
		}

		return spec;
	}

	public void copyParameterInfoFrom(AppletStubImpl source)
	{
		copyParameterInfo(this, source);
	}

	public static void copyParameterInfo(
										 AppletStubImpl destination,
										 AppletStubImpl source)
	{
		String key;

		Enumeration e = source.parameterInfo.keys();

		while (e.hasMoreElements())
		{
			key = (String)e.nextElement();
			// Keys the destination already has are kept, so only missing entries are copied. Fresh
			// arrays are built, so the two stubs do not share spec arrays afterwards.
			if (destination.parameterInfo.get(key) == null)
			{
				String[] spec = (String[])(source.parameterInfo.get(key));

				if (spec == null)
					continue;

				String[] copy = new String[2];
				copy[0] = new String(spec[0]);
				copy[1] = new String(spec[1]);
				destination.parameterInfo.put(new String(key), copy);
			}
		}
	}

	private void logMessage(String msg)
	{
		// All of the stub's tracing goes through ErrorLog with the same fixed first argument.
		ErrorLog.log(64L, msg);
	}
}
