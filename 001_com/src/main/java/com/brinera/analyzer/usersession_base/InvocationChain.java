/*
 * Holds an ordered list of MethodCall entries and runs them by reflection, passing results along
 * through one shared returnValue field. Instance calls are resolved against a fixed target when
 * they are added. On-chain calls are looked up by name on the runtime class of the current
 * returnValue when they run, and are skipped while it is null. When a call has chained arguments,
 * each null argument is replaced by returnValue before the call. runStateCalls runs the entries of
 * the chain set through setCurrentState by the same rules, reading and writing this chain's
 * returnValue, and failures are logged without stopping either loop.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;

/**
 * Elements are stored untyped, but both run loops cast each one to MethodCall, so only MethodCall
 * entries belong in the list; the two add methods below add nothing else.
 */
public class InvocationChain
extends ArrayList {
    private String displayName;
    /**
     * Chain whose entries runStateCalls executes. It must be set before runStateCalls is called,
     * because the loop condition reads its size outside the try block and a null here throws
     * NullPointerException out of the method.
     */
    private InvocationChain currentState;
    /**
     * Result of the most recent result-returning call, or null after such a call fails. It is not
     * reset when a run starts, so a second run begins with whatever the previous run left.
     */
    private Object returnValue;

    public InvocationChain() {
    }

    public InvocationChain(String displayName) {
        this.setDisplayName(displayName);
    }

    /**
     * The Method is resolved here with getMethod, which finds only public methods, inherited ones
     * included, whose parameter types match paramTypes exactly. If the lookup fails or target is
     * null, the exception is logged and no entry is added, so the chain ends up one call shorter
     * without any other signal.
     */
    public void addInstanceCall(boolean returnsResult, Object target, String methodName, Class[] paramTypes, Object[] args) {
        try {
            HYAUtil.log(new StringBuffer().append("methodName = ").append(methodName).toString());
            this.add(new MethodCall(returnsResult, target, target.getClass().getMethod(methodName, paramTypes), paramTypes, args));
        }
        catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * No method lookup happens here; only the name, parameter types and arguments are stored. For
     * an on-chain entry, runCalls resolves the method against the class of returnValue at run
     * time, so the same entry may reach different classes on different runs.
     */
    public void addNamedCall(boolean returnsResult, boolean onChain, String methodName, Class[] paramTypes, Object[] args) {
        try {
            HYAUtil.log(new StringBuffer().append("methodName = ").append(methodName).toString());
            this.add(new MethodCall(returnsResult, onChain, methodName, paramTypes, args));
        }
        catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    public void runCalls() {
        int i = 0;
        while (i < this.size()) {
            try {
                if (!((MethodCall)this.get(i)).isOnChain()) {
                    Object[] args2;
                    String methodName = ((MethodCall)this.get(i)).getMethodName();
                    HYAUtil.log(new StringBuffer().append("methodName = ").append(methodName).toString());
                    Class[] paramTypes = ((MethodCall)this.get(i)).getParamTypes();
                    Object[] args = ((MethodCall)this.get(i)).getArgs();
                    if (((MethodCall)this.get(i)).hasChainedArgs()) {
                        int j;
                        // The arguments are copied so that the stored array keeps its null markers
                        // and the chain can run again. For example, stored args {"a", null} with
                        // returnValue 7 become {"a", 7} for this call only.
                        args2 = new Object[args.length];
                        System.arraycopy(args, 0, args2, 0, args.length);
                        j = 0;
                        while (j < args.length) {
                            if (args[j] == null) {
                                args2[j] = this.returnValue;
                            }
                            ++j;
                        }
                        if (((MethodCall)this.get(i)).returnsResult()) {
                            // With chained arguments, the method is looked up again on the
                            // target's runtime class instead of going through invokeDirect.
                            this.returnValue = ((MethodCall)this.get(i)).getTarget().getClass().getMethod(methodName, paramTypes).invoke(((MethodCall)this.get(i)).getTarget(), args2);
                        } else {
                            ((MethodCall)this.get(i)).getTarget().getClass().getMethod(methodName, paramTypes).invoke(((MethodCall)this.get(i)).getTarget(), args2);
                        }
                    } else if (((MethodCall)this.get(i)).returnsResult()) {
                        this.returnValue = ((MethodCall)this.get(i)).invokeDirect();
                    } else {
                        ((MethodCall)this.get(i)).invokeDirect();
                    }
                } else if (this.returnValue != null) {
                    String methodName = ((MethodCall)this.get(i)).getMethodName();
                    HYAUtil.log(new StringBuffer().append("methodName = ").append(methodName).toString());
                    Class[] paramTypes = ((MethodCall)this.get(i)).getParamTypes();
                    Object[] args = ((MethodCall)this.get(i)).getArgs();
                    if (((MethodCall)this.get(i)).hasChainedArgs()) {
                        int j;
                        Object[] args2 = new Object[args.length];
                        System.arraycopy(args, 0, args2, 0, args.length);
                        j = 0;
                        while (j < args.length) {
                            if (args[j] == null) {
                                args2[j] = this.returnValue;
                            }
                            ++j;
                        }
                        if (((MethodCall)this.get(i)).returnsResult()) {
                            // Method.invoke returns null for a void method, so marking a void call
                            // as returning a result clears returnValue, and later on-chain calls
                            // are then skipped.
                            this.returnValue = this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args2);
                        } else {
                            this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args2);
                        }
                    } else if (((MethodCall)this.get(i)).returnsResult()) {
                        // Without chained arguments the stored array is passed unchanged, so any
                        // null in it reaches the method as a real null.
                        this.returnValue = this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args);
                    } else {
                        this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args);
                    }
                }
            }
            catch (Exception e) {
                // Any failure, including an exception thrown by the invoked method, is logged and
                // the loop goes on. A failed call that returns a result clears returnValue, so later
                // on-chain calls skip instead of running on the previous result.
                if (((MethodCall)this.get(i)).returnsResult()) {
                    this.returnValue = null;
                }
                HYAUtil.logException(e);
            }
            ++i;
        }
    }

    /**
     * Mirrors runCalls over the entries of currentState, without logging method names. Results go
     * into this chain's returnValue, not the state chain's, so a value left by runCalls carries
     * into the state calls and back out again.
     */
    public void runStateCalls() {
        int i = 0;
        while (i < this.getCurrentState().size()) {
            try {
                if (!((MethodCall)this.getCurrentState().get(i)).isOnChain()) {
                    Object[] args2;
                    String methodName = ((MethodCall)this.getCurrentState().get(i)).getMethodName();
                    Class[] paramTypes = ((MethodCall)this.getCurrentState().get(i)).getParamTypes();
                    Object[] args = ((MethodCall)this.getCurrentState().get(i)).getArgs();
                    if (((MethodCall)this.getCurrentState().get(i)).hasChainedArgs()) {
                        int j;
                        args2 = new Object[args.length];
                        System.arraycopy(args, 0, args2, 0, args.length);
                        j = 0;
                        while (j < args.length) {
                            if (args[j] == null) {
                                args2[j] = this.returnValue;
                            }
                            ++j;
                        }
                        if (((MethodCall)this.getCurrentState().get(i)).returnsResult()) {
                            this.returnValue = ((MethodCall)this.getCurrentState().get(i)).getTarget().getClass().getMethod(methodName, paramTypes).invoke(((MethodCall)this.getCurrentState().get(i)).getTarget(), args2);
                        } else {
                            ((MethodCall)this.getCurrentState().get(i)).getTarget().getClass().getMethod(methodName, paramTypes).invoke(((MethodCall)this.getCurrentState().get(i)).getTarget(), args2);
                        }
                    } else if (((MethodCall)this.getCurrentState().get(i)).returnsResult()) {
                        this.returnValue = ((MethodCall)this.getCurrentState().get(i)).invokeDirect();
                    } else {
                        ((MethodCall)this.getCurrentState().get(i)).invokeDirect();
                    }
                } else if (this.returnValue != null) {
                    String methodName = ((MethodCall)this.getCurrentState().get(i)).getMethodName();
                    Class[] paramTypes = ((MethodCall)this.getCurrentState().get(i)).getParamTypes();
                    Object[] args = ((MethodCall)this.getCurrentState().get(i)).getArgs();
                    if (((MethodCall)this.getCurrentState().get(i)).hasChainedArgs()) {
                        int j;
                        Object[] args2 = new Object[args.length];
                        System.arraycopy(args, 0, args2, 0, args.length);
                        j = 0;
                        while (j < args.length) {
                            if (args[j] == null) {
                                args2[j] = this.returnValue;
                            }
                            ++j;
                        }
                        if (((MethodCall)this.getCurrentState().get(i)).returnsResult()) {
                            this.returnValue = this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args2);
                        } else {
                            this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args2);
                        }
                    } else if (((MethodCall)this.getCurrentState().get(i)).returnsResult()) {
                        this.returnValue = this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args);
                    } else {
                        this.returnValue.getClass().getMethod(methodName, paramTypes).invoke(this.returnValue, args);
                    }
                }
            }
            catch (Exception e) {
                // As in runCalls, a failed result call clears returnValue, so later on-chain calls
                // in the state chain are skipped.
                if (((MethodCall)this.getCurrentState().get(i)).returnsResult()) {
                    this.returnValue = null;
                }
                HYAUtil.logException(e);
            }
            ++i;
        }
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Returns null for a chain built with the no-arg constructor until setDisplayName is called.
     */
    public String toString() {
        return this.getDisplayName();
    }

    public void setCurrentState(InvocationChain currentState) {
        this.currentState = currentState;
    }

    public InvocationChain getCurrentState() {
        return this.currentState;
    }
}
