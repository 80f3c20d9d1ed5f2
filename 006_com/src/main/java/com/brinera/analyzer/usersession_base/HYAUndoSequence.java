/*
 * Records a list of reflective method calls and replays them in list order when undo() or redo()
 * is called. The addMethod overloads wrap each call in an HYAUndoObject, resolving the Method up
 * front when a target instance is given. During replay a step may store its result in returnValue.
 * Later steps can use that value as the object they are invoked on, or put it into their null
 * parameter slots. undo() replays this list's own steps, while redo() replays the steps of the
 * sequence set with setCurrentState().
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;

/**
 * Elements are held as raw list entries and cast to HYAUndoObject during replay. An entry of
 * another type throws ClassCastException inside the per-step try, so it is logged and that step is
 * skipped.
 */
public class HYAUndoSequence extends ArrayList
{
    /**
     * Returned by toString(), so it stays null when the no-argument constructor is used and no
     * name is set afterwards.
     */
    private String                              displayName;
    /**
     * Holds the sequence whose steps redo() replays; redo() never reads this list's own entries.
     */
    private HYAUndoSequence                     currentState;
    /**
     * Carries a result from one step to the next. It is cleared at the start of undo() and
     * redo(), so each run starts without a value left over from an earlier one.
     */
    private Object                              returnValue;


    public HYAUndoSequence()
    {
        super();
    }


    public HYAUndoSequence(String displayName)
    {
        super();

        setDisplayName(displayName);
    }


    /**
     * Passes only the method name and types to HYAUndoObject, leaving resolution to it. Any
     * exception from the constructor is logged and no step is added, so the list can end up
     * shorter than the number of addMethod calls.
     */
    public void addMethod(boolean setsReturnValue,
                          String methodName,
                          Class[] parameterTypes,
                          Object[] parameters)
    {
        try
        {
            add(new HYAUndoObject(setsReturnValue, methodName, parameterTypes, parameters));
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
    }


    /**
     * Resolves a public method, inherited ones included, on the runtime class of classInstance. A
     * missing method, or a null classInstance, throws here, and the step is logged and dropped.
     */
    public void addMethod(boolean setsReturnValue,
                          Object classInstance,
                          String methodName,
                          Class[] parameterTypes,
                          Object[] parameters)
    {
        try
        {
            add(new HYAUndoObject(  setsReturnValue,
                                    classInstance,
                                    classInstance.getClass().getMethod(methodName, parameterTypes),
                                    parameterTypes,
                                    parameters));
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
    }


    /**
     * Same as the name-only overload, plus a flag that makes replay fill each null parameter with
     * the current returnValue.
     */
    public void addMethod(boolean setsReturnValue,
                          boolean useReturnValueAsParameter,
                          String methodName,
                          Class[] parameterTypes,
                          Object[] parameters)
    {
        try
        {
            add(new HYAUndoObject(  setsReturnValue,
                                    useReturnValueAsParameter,
                                    methodName,
                                    parameterTypes,
                                    parameters));
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
    }


    /**
     * Combines both options: the method is resolved on classInstance now, and its null parameters
     * are filled from returnValue during replay.
     */
    public void addMethod(boolean setsReturnValue,
                          boolean useReturnValueAsParameter,
                          Object classInstance,
                          String methodName,
                          Class[] parameterTypes,
                          Object[] parameters)
    {
        try
        {
            add(new HYAUndoObject(setsReturnValue,
                                  useReturnValueAsParameter,
                                  classInstance,
                                  classInstance.getClass().getMethod(methodName, parameterTypes),
                                  parameterTypes,
                                  parameters));
        }
        catch(Exception e)
        {
            HYAUtil.logException(e);
        }
    }


    /**
     * Steps run strictly in list order because returnValue carries results forward. Reordering the
     * list changes which result a later step receives as its target or argument.
     */
    public void undo()
    {
        returnValue = null;
        for(int i = 0; i < this.size(); i++)
        {
            try
            {
                // A step not flagged as using the return value is invoked on its own actor. A
                // flagged step is instead invoked on whatever the previous value-setting step
                // returned.
                if(!((HYAUndoObject) this.get(i)).isUsesReturnValue())
                {
                    String   methodName     = ((HYAUndoObject) this.get(i)).getMethodName();
                    Class[]  parameterTypes = ((HYAUndoObject) this.get(i)).getParameterTypes();
                    Object[] parameters = ((HYAUndoObject) this.get(i)).getParameters();

                    if(((HYAUndoObject) this.get(i)).isUseReturnValueAsParameter())
                    {
                        // Works on a copy so that the stored array keeps its null placeholders.
                        // Without the copy, the first run would overwrite them, and later runs
                        // would pass stale values instead of the new result.
                        Object[] newParameters = new Object[parameters.length];
                        System.arraycopy(parameters, 0, newParameters, 0, parameters.length);

                        // null parameters are replaced by the previous return value
                        for(int j = 0; j < parameters.length; j++)
                            if(parameters[j] == null)
                                newParameters[j] = returnValue;

                        // The method is looked up again by name and types on the actor's runtime
                        // class on every run, rather than reusing a resolved Method.
                        if(((HYAUndoObject) this.get(i)).isSetsReturnValue())
                            returnValue = ((HYAUndoObject) this.get(i)).getActor().getClass().
                                    getMethod(methodName, parameterTypes).
                                    invoke(((HYAUndoObject) this.get(i)).getActor(), newParameters);
                        else
                            ((HYAUndoObject) this.get(i)).getActor().getClass().
                                    getMethod(methodName, parameterTypes).
                                    invoke(((HYAUndoObject) this.get(i)).getActor(), newParameters);
                    }
                    else
                    {
                        // Steps without parameter substitution delegate the whole call to
                        // HYAUndoObject.invoke().
                        if(((HYAUndoObject) this.get(i)).isSetsReturnValue())
                            returnValue = ((HYAUndoObject) this.get(i)).invoke();
                        else
                            ((HYAUndoObject) this.get(i)).invoke();
                    }
                }
                else if(returnValue != null)
                {
                    // Reached only when the step uses the return value and an earlier step left a
                    // non-null one. If returnValue is null, the step is skipped silently and
                    // nothing is logged.
                    String   methodName     = ((HYAUndoObject) this.get(i)).getMethodName();
                    Class[]  parameterTypes = ((HYAUndoObject) this.get(i)).getParameterTypes();
                    Object[] parameters     = ((HYAUndoObject) this.get(i)).getParameters();

                    if(((HYAUndoObject) this.get(i)).isUseReturnValueAsParameter())
                    {
                        // Here returnValue is both the target and the filler for null slots. For
                        // example, with stored parameters {"x", null} and returnValue R, the call
                        // is R.method("x", R).
                        Object[] newParameters = new Object[parameters.length];
                        System.arraycopy(parameters, 0, newParameters, 0, parameters.length);

                        for(int j = 0; j < parameters.length; j++)
                            if(parameters[j] == null)
                                newParameters[j] = returnValue;

                        // The lookup uses returnValue's runtime class. If that class has no such
                        // public method, NoSuchMethodException goes to the catch below, which
                        // clears returnValue for a value-setting step.
                        if(((HYAUndoObject) this.get(i)).isSetsReturnValue())
                            returnValue = returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, newParameters);
                        else
                            returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, newParameters);
                    }
                    else
                    {
                        // The stored parameters are passed as they are, so any null in them
                        // reaches the method as null.
                        if(((HYAUndoObject) this.get(i)).isSetsReturnValue())
                            returnValue = returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, parameters);
                        else
                            returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, parameters);
                    }
                }
            }
            catch(Exception e)
            {
                // If a step that sets the return value throws here, returnValue is cleared, as a
                // failure in invoke() does.
                if(this.get(i) instanceof HYAUndoObject && ((HYAUndoObject) this.get(i)).isSetsReturnValue())
                    returnValue = null;
                // Logging instead of rethrowing lets the loop go on, so one failing step does not
                // stop the steps after it.
                HYAUtil.logException(e);
            }
        }
    }


    /**
     * Mirrors undo() step for step, but iterates over getCurrentState(). The loop condition lies
     * outside the try, so calling this before setCurrentState() with a non-null sequence throws
     * NullPointerException out of redo(). The value passed between steps is this object's
     * returnValue, not the other sequence's.
     */
    public void redo()
    {
        // Reset so that the first step that uses the return value is skipped rather than acting on
        // a result left over from an earlier undo() or redo().
        returnValue = null;
        for(int i = 0; i < this.getCurrentState().size(); i++)
        {
            try
            {
                if(!((HYAUndoObject) this.getCurrentState().get(i)).isUsesReturnValue())
                {
                    String   methodName     = ((HYAUndoObject) this.getCurrentState().get(i)).getMethodName();
                    Class[]  parameterTypes = ((HYAUndoObject) this.getCurrentState().get(i)).getParameterTypes();
                    Object[] parameters     = ((HYAUndoObject) this.getCurrentState().get(i)).getParameters();

                    // Null slots are substituted on a copy, as in undo(), so the other sequence's
                    // stored parameters stay unchanged.
                    if(((HYAUndoObject) this.getCurrentState().get(i)).isUseReturnValueAsParameter())
                    {
                        Object[] newParameters = new Object[parameters.length];
                        System.arraycopy(parameters, 0, newParameters, 0, parameters.length);

                        // null parameters are replaced by the previous return value
                        for(int j = 0; j < parameters.length; j++)
                            if(parameters[j] == null)
                                newParameters[j] = returnValue;

                        if(((HYAUndoObject) this.getCurrentState().get(i)).isSetsReturnValue())
                            returnValue = ((HYAUndoObject) this.getCurrentState().get(i)).getActor().getClass().
                                    getMethod(methodName, parameterTypes).
                                    invoke(((HYAUndoObject) this.getCurrentState().get(i)).getActor(), newParameters);
                        else
                            ((HYAUndoObject) this.getCurrentState().get(i)).getActor().getClass().
                                    getMethod(methodName, parameterTypes).
                                    invoke(((HYAUndoObject) this.getCurrentState().get(i)).getActor(), newParameters);
                    }
                    else
                    {
                        if(((HYAUndoObject) this.getCurrentState().get(i)).isSetsReturnValue())
                            returnValue = ((HYAUndoObject) this.getCurrentState().get(i)).invoke();
                        else
                            ((HYAUndoObject) this.getCurrentState().get(i)).invoke();
                    }
                }
                else if(returnValue != null)
                {
                    // Only reached with a non-null returnValue. Steps that use the return value
                    // are skipped without logging when no earlier step produced one.
                    String   methodName     = ((HYAUndoObject) this.getCurrentState().get(i)).getMethodName();
                    Class[]  parameterTypes = ((HYAUndoObject) this.getCurrentState().get(i)).getParameterTypes();
                    Object[] parameters     = ((HYAUndoObject) this.getCurrentState().get(i)).getParameters();

                    if(((HYAUndoObject) this.getCurrentState().get(i)).isUseReturnValueAsParameter())
                    {
                        Object[] newParameters = new Object[parameters.length];
                        System.arraycopy(parameters, 0, newParameters, 0, parameters.length);

                        for(int j = 0; j < parameters.length; j++)
                            if(parameters[j] == null)
                                newParameters[j] = returnValue;

                        if(((HYAUndoObject) this.getCurrentState().get(i)).isSetsReturnValue())
                            returnValue = returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, newParameters);
                        else
                            returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, newParameters);
                    }
                    else
                    {
                        if(((HYAUndoObject) this.getCurrentState().get(i)).isSetsReturnValue())
                            returnValue = returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, parameters);
                        else
                            returnValue.getClass().getMethod(methodName, parameterTypes).
                                    invoke(returnValue, parameters);
                    }
                }
            }
            catch(Exception e)
            {
                // The instanceof test keeps the catch block from throwing a second
                // ClassCastException when the failing entry is not an HYAUndoObject.
                if(this.getCurrentState().get(i) instanceof HYAUndoObject
                        && ((HYAUndoObject) this.getCurrentState().get(i)).isSetsReturnValue())
                    returnValue = null;
                // As in undo(), execution goes on with the next step after logging.
                HYAUtil.logException(e);
            }
        }
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getDisplayName() {
        return displayName;
    }


    /**
     * Shows the display name in place of the list contents. The result is null when no name was
     * ever set.
     */
    public String toString() {
        return getDisplayName();
    }


    /**
     * Stores the reference itself, so later changes to that sequence's entries are what the next
     * redo() replays.
     */
    public void setCurrentState(HYAUndoSequence currentState) {
        this.currentState = currentState;
    }


    public HYAUndoSequence getCurrentState() {
        return currentState;
    }


}
