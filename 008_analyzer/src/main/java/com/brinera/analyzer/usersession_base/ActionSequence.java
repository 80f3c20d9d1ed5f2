/*
 * Collects deferred method calls as list entries and later runs them in list order, either through
 * reflection or through the entry's own invoke. Entries marked synchronous store their result in
 * one shared returnValue field. Later entries can get that value in place of null arguments, or,
 * when by-name, are called on it. executeCurrentState runs another sequence's entries but reads
 * and writes this object's returnValue, so results carry over between the two run methods and
 * between runs. Failures at add or run time are logged for each entry and never stop the loop.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.ArrayList;

/**
 * Queue of DeferredInvocation entries. Execution casts every element, so an entry of any other
 * type fails its cast and is skipped with the failure logged.
 */
public class ActionSequence extends ArrayList {

  private String displayName;

  public ActionSequence() {
    super();
  }

  public ActionSequence(String displayName) {
    this();
    setDisplayName(displayName);
  }

  /**
   * Resolves the method once, at add time, with getMethod on the target's runtime class, so only
   * public methods, inherited ones included, are found. A null target or an unknown name raises an
   * exception that is logged, and then nothing is added, so the sequence simply lacks that entry.
   */
  public void addTargetInvocation(boolean synchronous, Object target, String methodName, Class paramSignatures[], Object args[]) {
    try {
      HYAUtil.log("methodName = " + methodName);

      add(new DeferredInvocation(synchronous, target, target.getClass().getMethod(methodName, paramSignatures), paramSignatures, args));
    }
    catch(Exception e) {
      HYAUtil.logException(e);
    }
  }

  /**
   * Unlike addTargetInvocation, no target or Method object is passed, so the method name is not
   * checked against any class here.
   */
  public void addNamedInvocation(boolean synchronous, boolean closure, String methodName, Class paramSignatures[], Object args[]) {
    try {
      HYAUtil.log("methodName = " + methodName);

      add(new DeferredInvocation(synchronous, closure, methodName, paramSignatures, args));
    }
    catch(Exception e) {
      HYAUtil.logException(e);
    }
  }

  // cache of return values from actions linked with null parameters
  private Object returnValue;

  // sequence run by executeCurrentState
  private ActionSequence currentState;

  // runs every queued invocation; by-name invocations are called on the last cached return value
  public void executeAll() {
      // size() is read again on each pass, and each entry has its own try, so a failing entry is
      // logged and the loop moves on to the next one.
      for(int i = 0; i < size(); ++i) {
        try  {
          // Entries that are not by-name run against their own target; by-name entries, in the
          // else branch, run against returnValue instead.
          if(!((DeferredInvocation)get(i)).isByName()) {

            String methodName = ((DeferredInvocation)get(i)).getMethodName();

            HYAUtil.log("methodName = " + methodName);

            Class paramSignatures[] = ((DeferredInvocation)get(i)).getParamTypes();
            Object args[] = ((DeferredInvocation)get(i)).getArgs();
            if (((DeferredInvocation)get(i)).isCached()){ // if this one wants it's return value
              // Null arguments are replaced in a copy, so the entry's own args stay unchanged and
              // it can run again later. Example: args {"a", null} with returnValue X are passed as
              // {"a", X}. Non-null args are never replaced, and while returnValue is null the
              // nulls stay null.
              Object cached[] = new Object[args.length];
              System.arraycopy(args, 0, cached, 0, args.length);
              for(int j = 0; j < args.length; ++j) {
                if(args[j] == null) {
                  cached[j] = returnValue;
                }
              }
              // The method is looked up again on the target's class instead of going through the
              // entry's invoke, because the patched argument copy has to be passed.
              if (((DeferredInvocation)get(i)).isSynchronous()) {
                    returnValue = ((DeferredInvocation)get(i)).getTarget().getClass().getMethod(methodName, paramSignatures).invoke(((DeferredInvocation)get(i)).getTarget(), cached);
              }
              else {
                ((DeferredInvocation)get(i)).getTarget().getClass().getMethod(methodName, paramSignatures).invoke(((DeferredInvocation)get(i)).getTarget(), cached);
              }
            }
            else {
              // Only synchronous entries overwrite returnValue; other entries run, but their
              // result is dropped. A synchronous call to a void method sets returnValue to null,
              // so any following by-name entries are skipped.
              if (((DeferredInvocation)get(i)).isSynchronous()) {
                returnValue = ((DeferredInvocation)get(i)).invoke();
              }
              else {
                ((DeferredInvocation)get(i)).invoke();
              }
            }

          }
          else {
            // With no cached value, a by-name entry is skipped without any log, since there is
            // nothing to call it on.
            if (returnValue != null) {
              String methodName = ((DeferredInvocation)get(i)).getMethodName();

              HYAUtil.log("methodName = " + methodName);

              Class paramSignatures[] = ((DeferredInvocation)get(i)).getParamTypes();
              Object args[] = ((DeferredInvocation)get(i)).getArgs();
              if (((DeferredInvocation)get(i)).isCached()){ // if this one wants it's return value
                Object cached[] = new Object[args.length];
                System.arraycopy(args, 0, cached, 0, args.length);
                for(int j = 0; j < args.length; ++j) {
                  if(args[j] == null) {
                    cached[j] = returnValue;
                  }
                }
                // The lookup uses returnValue's runtime class, so the same entry can reach
                // different classes depending on what ran before it; a synchronous entry here
                // replaces the object that later by-name entries chain on.
                if (((DeferredInvocation)get(i)).isSynchronous()) {
                  returnValue = returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, cached);
                }
                else {
                  returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, cached);
                }
              }
              else {
                if (((DeferredInvocation)get(i)).isSynchronous()) {
                  returnValue = returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, args);
                }
                else {
                  returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, args);
                }
              }
            }
          }
        }
        catch(NoSuchMethodException nsme) {
          // Missing-method failures and all other failures are only logged; the entry is skipped,
          // and returnValue keeps its previous value because the assignment never happens.
          HYAUtil.logException(nsme);
        }
        catch(Exception e) {
          // other invocation failures are logged
          HYAUtil.logException(e);
        }
      }
    }

  // same as executeAll except it executes the entries of the current state
  public void executeCurrentState() {
      // getCurrentState() is read on every access, so setCurrentState must have been given a
      // sequence first. With null, the loop condition throws NullPointerException outside the try
      // for each entry, and it reaches the caller. Unlike executeAll, this method does not log
      // method names.
      for(int i = 0; i < getCurrentState().size(); ++i) {
        try  {
          if(!((DeferredInvocation)getCurrentState().get(i)).isByName()) {
            String methodName = ((DeferredInvocation)getCurrentState().get(i)).getMethodName();
            Class paramSignatures[] = ((DeferredInvocation)getCurrentState().get(i)).getParamTypes();
            Object args[] = ((DeferredInvocation)getCurrentState().get(i)).getArgs();
            if (((DeferredInvocation)getCurrentState().get(i)).isCached()){ // if this one wants it's return value
              Object cached[] = new Object[args.length];
              System.arraycopy(args, 0, cached, 0, args.length);
              for(int j = 0; j < args.length; ++j) {
                if(args[j] == null) {
                  // The value used is this object's returnValue, not the current state's, so
                  // results from executeAll feed into these entries and the other way round.
                  cached[j] = returnValue;
                }
              }
              if (((DeferredInvocation)getCurrentState().get(i)).isSynchronous()) {
                    returnValue = ((DeferredInvocation)getCurrentState().get(i)).getTarget().getClass().getMethod(methodName, paramSignatures).invoke(((DeferredInvocation)getCurrentState().get(i)).getTarget(), cached);
              }
              else {
                ((DeferredInvocation)getCurrentState().get(i)).getTarget().getClass().getMethod(methodName, paramSignatures).invoke(((DeferredInvocation)getCurrentState().get(i)).getTarget(), cached);
              }
            }
            else {
              if (((DeferredInvocation)getCurrentState().get(i)).isSynchronous()) {
                returnValue = ((DeferredInvocation)getCurrentState().get(i)).invoke();
              }
              else {
                ((DeferredInvocation)getCurrentState().get(i)).invoke();
              }
            }

          }
          else {
            if (returnValue != null) {
              String methodName = ((DeferredInvocation)getCurrentState().get(i)).getMethodName();
              Class paramSignatures[] = ((DeferredInvocation)getCurrentState().get(i)).getParamTypes();
              Object args[] = ((DeferredInvocation)getCurrentState().get(i)).getArgs();
              if (((DeferredInvocation)getCurrentState().get(i)).isCached()){ // if this one wants it's return value
                Object cached[] = new Object[args.length];
                System.arraycopy(args, 0, cached, 0, args.length);
                for(int j = 0; j < args.length; ++j) {
                  if(args[j] == null) {
                    cached[j] = returnValue;
                  }
                }
                if (((DeferredInvocation)getCurrentState().get(i)).isSynchronous()) {
                  returnValue = returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, cached);
                }
                else {
                  returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, cached);
                }
              }
              else {
                if (((DeferredInvocation)getCurrentState().get(i)).isSynchronous()) {
                  returnValue = returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, args);
                }
                else {
                  returnValue.getClass().getMethod(methodName, paramSignatures).invoke(returnValue, args);
                }
              }
            }
          }
        }
        catch(NoSuchMethodException nsme) {
          HYAUtil.logException(nsme);
        }
        catch(Exception e) {
          // other invocation failures are logged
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
   * Returns null when no display name was given, for example after the no-argument constructor.
   */
  public String toString() {
    return getDisplayName();
  }

  /**
   * Only a reference is kept; executeCurrentState never uses the given sequence's own returnValue
   * or currentState.
   */
  public void setCurrentState(ActionSequence currentState) {
    this.currentState = currentState;
  }

  public ActionSequence getCurrentState() {
    return currentState;
  }
}
