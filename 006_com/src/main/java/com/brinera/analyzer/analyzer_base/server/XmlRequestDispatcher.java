/*
 * Routes an XML command to handlers: each "method" child node is either a "childRequest",
 * forwarded by its objectName to the host user session server, or the name of a method on the
 * concrete subclass, called by reflection with that node as its only argument. The last handler's
 * Serializable result is returned, and any failure in the reflective branch is logged and turned
 * into an HYAException.
 */
package com.brinera.analyzer.analyzer_base.server;

import com.brinera.analyzer.usersession_base.SessionServerBase;
import com.brinera.analyzer.usersession_base.server.UserSessionServer;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

public abstract class XmlRequestDispatcher extends SessionServerBase {

protected ServerHandle host = null;
protected ContextWrapper context;

  public XmlRequestDispatcher(ServerHandle host, ContextWrapper context) {

    this.context = context;

    if (host != null) {
      this.host = host;
    }
  }

  /**
   * Allow to alter Host.
   */
  public void setHost(ServerHandle host) {
    this.host = host;
  }

  /**
   * Dispatch a request.
   */
  public Serializable dispatch(IHYAXMLNodeGen command) {

    Serializable response = null;

    // Each "method" child is handled in document order and overwrites response, so only the last
    // one's result is returned; a failing reflective call ends the loop and returns at once.
    LinkedList methods = command.getChildNodes("method");

    for (int i = 0; i < methods.size(); ++i) {

      IHYAXMLNodeGen the_method = (IHYAXMLNodeGen) methods.get(i);

      String the_methodName = the_method.getAttribute("methodName", "");

      if (the_methodName.equals("childRequest")) {

        // A failing child request is returned as the response object itself, not wrapped, and the
        // loop goes on to the next method node.
        try {
          response = handleChildRequest(the_method);
        } catch (Exception e) {
          response = e;
        }
      } else {
        // The Class object is looked up once and cached in the static field; if lookup fails,
        // loadClass throws NoClassDefFoundError, an Error that escapes the catch blocks below.
        Class[] par_types = {iXmlNodeGenClass == null ? iXmlNodeGenClass = loadClass("com.brinera.analyzer.utils.xml.IHYAXMLNodeGen") : iXmlNodeGenClass,};
        Object[] parameters = {the_method};

        try {
          response = invokeMethod(this, the_methodName, par_types, parameters);
        } catch (InvocationTargetException e) {
          // The invoked method's own exception is unwrapped, so the error code and message come
          // from it rather than from the reflection wrapper.
          return wrapException(e.getTargetException());
        } catch (Exception e) {
          return wrapException(e);
        }
      }
    }

    return response;
  }

  /**
   * Handles a "childRequest" request.
   *
   * @throws HYAException
   */
  protected Serializable handleChildRequest(IHYAXMLNodeGen command) throws HYAException {

    Serializable response = null;

    String the_objectName = command.getAttribute("objectName", "");
    String the_instanceName = command.getAttribute("instanceName", "");

    // Any other objectName leaves the response null. The host must be a UserSessionServer, or the
    // cast fails.
    if ("OLAP".equals(the_objectName))
      response = ((UserSessionServer) getHost()).handleOlapRequest(the_instanceName, command);
    else if ("ReportSQLDataSrc".equals(the_objectName))
      response = ((UserSessionServer) getHost()).handleReportSqlDataSrcRequest(the_instanceName, command);

    return response;
  }


  /**
   * Reflection call
   */
  private Serializable invokeMethod(Object targetObject, String methodName, Class[] parameterTypes, Object[] parameters) throws Exception {

    Class aclass = targetObject.getClass();

    // getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
    // ones, so a command name must match a method of the concrete subclass taking exactly one
    // IHYAXMLNodeGen.
    Method meth = aclass.getDeclaredMethod(methodName,
        parameterTypes);

    Object o = meth.invoke(targetObject, parameters);

    return (Serializable) o;
  }

  /**
   * This method returns the related host.
   *
   */
  protected ServerHandle getHost() {
    return host;
  }

  public ContextWrapper getContext() {
    return context;
  }

  /**
   * Wraps an exception.
   *
   */
  protected HYAException wrapException(Throwable e) {

    HYAUtil.logException(e);
    int exceptionCode = 0;
    // Only an HYAException keeps its error code; any other throwable is reported with code 0.
    if (e instanceof HYAException) {
      exceptionCode = ((HYAException) e).getErrorCode();
    }
    return new HYAException(0, exceptionCode, false, e.getMessage());

  }

  /**
   * Wrapper of Class.forName.
   *
   */
  static Class loadClass(String cls) {
    try {
      return Class.forName(cls);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class iXmlNodeGenClass;
}
