/*
 * Stores one reflective call for an undo or redo step: either a resolved Method with the object to
 * call it on, or only a method name whose target is found later from a sequence's running return
 * value. Three flags tell the replaying sequence where to make the call, whether to keep its
 * result, and whether null arguments are filled in. The object itself only holds these values and
 * can make the bound call through invoke().
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Method;

// reflection based undoable method invocation object
public class HYAUndoObject
{
    private String          methodName;
    private Method          method;
    private Class[]         parameterTypes;
    private Object[]        parameters;
    /**
     * Target of the stored Method; left null by the name-only constructors, whose target is the
     * sequence's running return value instead.
     */
    private Object          actor;
    /**
     * True when the call is made on the sequence's current return value rather than on actor; the
     * name-only constructors set it true and the Method constructors set it false.
     */
    private boolean         usesReturnValue;
    /**
     * When true, the sequence stores this call's result as its new return value, so later steps
     * can call on it or take it as an argument.
     */
    private boolean         setsReturnValue;
    /**
     * When true, each null entry of parameters is replaced by the sequence's return value at
     * replay time, so a literal null argument cannot be passed in this mode.
     */
    private boolean         useReturnValueAsParameter;


    // constructor for method object
    public HYAUndoObject(boolean setsReturnValue, Object actor, Method method,
                         Class[] parameterTypes, Object[] parameters)
    {
        // methodName stays null here, because usesReturnValue and useReturnValueAsParameter are
        // both false, so a sequence replays this object only through invoke(), which needs the
        // Method and not the name.
        setActor                    ( actor                );
        setMethod                   ( method               );
        setParameterTypes           ( parameterTypes       );
        setParameters               ( parameters           );
        setUsesReturnValue          ( false                );
        setSetsReturnValue          ( setsReturnValue      );
        setUseReturnValueAsParameter( false                );
    }


    // constructor for method name object
    public HYAUndoObject(boolean setsReturnValue,
                         String methodName,
                         Class[] parameterTypes,
                         Object[] parameters)
    {
        // No Method or actor is kept; at replay the sequence looks the method up by this name and
        // the parameter types on the runtime class of its return value.
        setMethodName               ( methodName           );
        setParameterTypes           ( parameterTypes       );
        setParameters               ( parameters           );
        setUsesReturnValue          ( true                 );
        setSetsReturnValue          ( setsReturnValue      );
        setUseReturnValueAsParameter( false                );
    }


    // constructor for method object
    public HYAUndoObject(boolean setsReturnValue,
                         boolean useReturnValueAsParameter,
                         Object actor,
                         Method method,
                         Class[] parameterTypes,
                         Object[] parameters)
    {
        setActor(actor);
        setMethod(method);
        // The name is kept as well, because with useReturnValueAsParameter set the sequence looks
        // the method up again by name on the actor's class instead of using the stored Method.
        setMethodName(method.getName());
        setParameterTypes(parameterTypes);
        setParameters(parameters);
        setUsesReturnValue(false);
        setSetsReturnValue(setsReturnValue);
        setUseReturnValueAsParameter(useReturnValueAsParameter);
    }


    // constructor for method name object
    public HYAUndoObject(boolean setsReturnValue,
                         boolean useReturnValueAsParameter,
                         String methodName,
                         Class[] parameterTypes,
                         Object[] parameters)
    {
        setMethodName(methodName);
        setParameterTypes(parameterTypes);
        setParameters(parameters);
        setUsesReturnValue(true);
        setSetsReturnValue(setsReturnValue);
        setUseReturnValueAsParameter(useReturnValueAsParameter);
    }


    // do invocation and return object
    public Object invoke()
    {
        try
        {
            // Method.invoke unboxes wrapper arguments for primitive parameter types and boxes a
            // primitive result; a void method yields null.
            return getMethod().invoke(getActor(), getParameters());
        }
        catch(Exception e)
        {
            // Any exception, for example one thrown by the target (wrapped in
            // InvocationTargetException) or one caused by having no stored Method, is logged and
            // turned into null, so callers cannot tell a failed call from a void or null result.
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


    public void setParameters(Object[] parameters) {
        this.parameters = parameters;
    }


    public Object[] getParameters() {
        return parameters;
    }


    public void setActor(Object actor) {
        this.actor = actor;
    }


    public Object getActor() {
        return actor;
    }


    public void setParameterTypes(Class[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }


    public Class[] getParameterTypes() {
        return parameterTypes;
    }


    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }


    public String getMethodName() {
        return methodName;
    }


    public void setUsesReturnValue(boolean usesReturnValue) {
        this.usesReturnValue = usesReturnValue;
    }


    public boolean isUsesReturnValue() {
        return usesReturnValue;
    }


    public void setSetsReturnValue(boolean setsReturnValue) {
        this.setsReturnValue = setsReturnValue;
    }


    public boolean isSetsReturnValue() {
        return setsReturnValue;
    }


    public void setUseReturnValueAsParameter(boolean useReturnValueAsParameter) {
        this.useReturnValueAsParameter = useReturnValueAsParameter;
    }


    public boolean isUseReturnValueAsParameter() {
        return useReturnValueAsParameter;
    }


}
