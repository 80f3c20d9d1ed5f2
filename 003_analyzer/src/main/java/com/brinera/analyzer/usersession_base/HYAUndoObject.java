package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Method;

/**
 * This object encapsulates the following:
 * -An Object that contains a method
 * -The name of the method on the object
 * -Class[] parameterTypes so we can get the method out on the instance of that object
 * -Object[] parameters which is used to set the parameters on the method
 * 
 * setsReturnValue tells the HYAUndoSequence to keep the result of this 
 * method so that following UndoObjects can use it
 * 
 * useReturnValueAsParameter tells us to take the returnValue from setsReturnValue and
 * put it into a parameter of the method that is missing it's paramter value(it will be null)
 */
public class HYAUndoObject {
	private Method method;
	/**
	 * When useReturnValueAsParameter is set, the null entries here are the slots that receive the
	 * sequence's last return value.
	 */
	private Object[] parameters;
	private Class[] parameterTypes;
	private Object actor;
	private String methodName;
	private boolean usesReturnValue;
	private boolean setsReturnValue;
	private boolean useReturnValueAsParameter;
	/**
	 * methodName stays null in this form. The sequence still works because
	 * useReturnValueAsParameter is false here, so it calls invoke() on the stored Method rather
	 * than looking a method up by name.
	 */
	public HYAUndoObject(boolean setsReturnValue, Object actor, Method method, Class[] paramterTypes, Object[] parameters) {
		setActor(actor);
		setMethod(method);
		setParameterTypes(paramterTypes);	
		setParameters(parameters);
		setUsesReturnValue(false);
		setSetsReturnValue(setsReturnValue);
		setUseReturnValueAsParameter(false);
	}
	/**
	 * No actor or Method is stored here, so invoke() returns null. The sequence instead calls
	 * methodName on its last return value, because usesReturnValue is true.
	 */
	public HYAUndoObject(boolean setsReturnValue, String methodName, Class[] paramterTypes, Object[] parameters) {
		setMethodName(methodName);
		setParameterTypes(paramterTypes);	
		setParameters(parameters);
		setUsesReturnValue(true);
		setSetsReturnValue(setsReturnValue);
		setUseReturnValueAsParameter(false);
	}	
	/**
	 * method must not be null. Its name is kept because the sequence looks the method up by name
	 * on the actor's runtime class when it fills parameters with the return value.
	 */
	public HYAUndoObject(boolean setsReturnValue, boolean useReturnValueAsParameter, Object actor, Method method, Class[] paramterTypes, Object[] parameters) {
		setActor(actor);
		setMethod(method);
		setMethodName(method.getName());
		setParameterTypes(paramterTypes);	
		setParameters(parameters);
		setUsesReturnValue(false);
		setSetsReturnValue(setsReturnValue);
		setUseReturnValueAsParameter(useReturnValueAsParameter);		
	}
	public HYAUndoObject(boolean setsReturnValue, boolean useReturnValueAsParameter, String methodName, Class[] paramterTypes, Object[] parameters) {
		setMethodName(methodName);
		setParameterTypes(paramterTypes);	
		setParameters(parameters);
		setUsesReturnValue(true);
		setSetsReturnValue(setsReturnValue);
		setUseReturnValueAsParameter(useReturnValueAsParameter);
	}	
	
	/**
	 * Invokes method with actor and it's parameters.
	 * Returns null if the invocation fails.
	 */
	public Object invoke() {
		// Any failure, including one thrown by the target, is logged and gives null. That null
		// cannot be told apart from a void method or a null result. The stored parameter array is
		// passed as is.
		Object ret = null;
		try {
			ret = getMethod().invoke(getActor(), getParameters());
		} catch (Exception e) {
			HYAUtil.logException(e);
			ret =  null;
		}
		return ret;
	}
	public void setMethod(Method newMethod) {
		method = newMethod;
	}
	public Method getMethod() {
		return method;
	}
	public void setParameters(Object[] newParameters) {
		parameters = newParameters;
	}
	public Object[] getParameters() {
		return parameters;
	}
	public void setActor(Object newActor) {
		actor = newActor;
	}
	public Object getActor() {
		return actor;
	}
	public void setParameterTypes(Class[] newParameterTypes) {
		parameterTypes = newParameterTypes;
	}
	public Class[] getParameterTypes() {
		return parameterTypes;
	}
	public void setMethodName(String newMethodName) {
		methodName = newMethodName;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setUsesReturnValue(boolean newUsesReturnValue) {
		usesReturnValue = newUsesReturnValue;
	}
	public boolean isUsesReturnValue() {
		return usesReturnValue;
	}
	public void setSetsReturnValue(boolean newSetsReturnValue) {
		setsReturnValue = newSetsReturnValue;
	}
	public boolean isSetsReturnValue() {
		return setsReturnValue;
	}
	public void setUseReturnValueAsParameter(boolean newUseReturnValueAsParameter) {
		useReturnValueAsParameter = newUseReturnValueAsParameter;
	}
	public boolean isUseReturnValueAsParameter() {
		return useReturnValueAsParameter;
	}
} // end of HYAUndoObject
