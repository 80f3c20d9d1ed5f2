/*
 * Packages one method call for later execution. The call is held either as a resolved reflective
 * Method with its target object, or as a method name with parameter types, plus the argument
 * values and the by-name, synchronous and cached flags. invoke() uses only the Method, target and
 * arguments; the rest is stored for other code to read.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Method;

public class DeferredInvocation {

	/**
	 * Resolved form: byName and cached are always false here, and methodName stays null.
	 */
	public DeferredInvocation(boolean isSync, Object obj, Method method, Class[] params, Object[] args ) {
		setTarget( obj );
		setMethod( method );
		setParamTypes( params );
		setArgs( args );
		setByName( false );
		setSynchronous( isSync );
		setCached( false );
	}
	
	/**
	 * By-name form: target and method stay null, so invoke() only logs an exception and returns
	 * null until setMethod (and setTarget for an instance method) are called.
	 */
	public DeferredInvocation(boolean isSync, boolean cached, String method, Class[] params, Object[] args ) {
		setMethodName( method );
		setParamTypes( params );
		setArgs( args );
		setByName( true );
		setSynchronous( isSync );
		setCached( cached );
	}
	
	/**
	 * Any failure, including an exception thrown by the called method itself and wrapped by
	 * reflection, is logged and becomes null, so a null result looks the same as a void or
	 * null-returning call.
	 */
	public Object invoke() {
		try	{
			return getMethod().invoke( getTarget(), getArgs() );
		} catch( Exception e ) {
			HYAUtil.logException(e);
			return null;
		}
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setArgs(Object[] args){
		this.args = args;
	}
	
	public Object[] getArgs() {
		return args;
	}

	public void setTarget(Object target) {
		this.target = target;
	}

	public Object getTarget() {
		return target;
	}

	public void setParamTypes(Class[] paramTypes) {
		this.paramTypes = paramTypes;
	}

	public Class[] getParamTypes() {
		return paramTypes;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setByName(boolean byName) {
		this.byName = byName;
	}

	public boolean isByName() {
		return byName;
	}

	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	public boolean isSynchronous() {
		return synchronous;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public boolean isCached() {
		return cached;
	}

	private Method method;
	private Class[] paramTypes;
	private Object[] args;
	private Object target;

	private String methodName;
	private boolean byName;
	private boolean synchronous;
	private boolean cached;
	
}
