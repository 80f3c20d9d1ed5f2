package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * <b>HYAUndoSequence</b> defines an undo transaction in Analyzer.
 * <p>It holds a list of HYAUndoObjects that are invoked in order on undo; on redo the
 * HYAUndoObjects of the current state sequence are invoked.
 * <p>There are 4 ways to add methods to the HYAUndoSequence
 * <ul><li>addMethod(boolean setsReturnValue, String methodName, Class[] parameterTypes, Object[] parameters)
 * calls the method on the last return value</li>
 * <li>addMethod(boolean setsReturnValue, Object actor, String methodName, Class[] parameterTypes, Object[] parameters)
 * calls the method on the given actor</li>
 * <li>addMethod(boolean setsReturnValue, boolean useReturnValueAsParameter, String methodName, Class[] parameterTypes, Object[] parameters)
 * calls the method on the last return value, optionally putting the return value into the null parameters</li>
 * <li>addMethod(boolean setsReturnValue, boolean useReturnValueAsParameter, Object actor, String methodName, Class[] parameterTypes, Object[] parameters)
 * calls the method on the given actor, optionally putting the return value into the null parameters</li>
 * </ul>
 */

public class HYAUndoSequence extends ArrayList {
	private String displayName;
	/**
	 * undo() replays this list, while redo() replays currentState, so redo requires currentState
	 * to be set.
	 */
	private HYAUndoSequence currentState;
	/**
	 * This is shared by undo and redo and is cleared at the start of each replay, so a step that
	 * reads it before any step sets it sees null.
	 */
	private Object returnValue;
	public HYAUndoSequence() {
		super();
	}
	public HYAUndoSequence(String displayName) {
		super();
		setDisplayName(displayName);
	}
	/**
	 * Nothing is looked up here. The method is resolved at replay time on the runtime class of the
	 * return value.
	 */
	public void addMethod(boolean setsReturnValue, String methodName, Class[] parameterTypes, Object[] parameters) {
		try {
			add(new HYAUndoObject(setsReturnValue, methodName, parameterTypes, parameters));
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}	
	/**
	 * getMethod needs a public method that exactly matches parameterTypes on the actor's runtime
	 * class. If the lookup fails or actor is null, the error is logged and no step is added.
	 */
	public void addMethod(boolean setsReturnValue, Object actor, String methodName, Class[] parameterTypes, Object[] parameters) {
		try {
			add(new HYAUndoObject(setsReturnValue, actor, actor.getClass().getMethod(methodName, parameterTypes), parameterTypes, parameters));		
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}
	public void addMethod(boolean setsReturnValue, boolean useReturnValueAsParameter, String methodName, Class[] parameterTypes, Object[] parameters) {
		try {
			add(new HYAUndoObject(setsReturnValue, useReturnValueAsParameter, methodName, parameterTypes, parameters));
		} catch (Exception e) {
			HYAUtil.logException(e);	
		}
	}
	public void addMethod(boolean setsReturnValue, boolean useReturnValueAsParameter, Object actor, String methodName, Class[] parameterTypes, Object[] parameters) { 
		try {
			add(new HYAUndoObject(setsReturnValue, useReturnValueAsParameter, actor, actor.getClass().getMethod(methodName, parameterTypes), parameterTypes, parameters));		
		} catch (Exception e) {
			HYAUtil.logException(e);
		}
	}
	/**
	 * Invokes the HYAUndoObjects of this sequence in order; unlike doUndo in HYAUndoManager
	 * there is no synchronization and the undo actions are not updated
	 */
	public void undo() {
		// Steps run in insertion order, and a failing step is logged before the loop moves on. A
		// failing step that sets returnValue sets it to null, so later return-value steps are
		// skipped.
		returnValue = null;
		for (int i = 0; i < size(); i++) {
			try {
				if (!((HYAUndoObject)get(i)).isUsesReturnValue()) {
					String methodName = ((HYAUndoObject)get(i)).getMethodName();
					Class[] parameterTypes = ((HYAUndoObject)get(i)).getParameterTypes();
					Object[] parameters = ((HYAUndoObject)get(i)).getParameters();
					if (((HYAUndoObject)get(i)).isUseReturnValueAsParameter()) {
						// The copy keeps the stored null slots for the next replay. For example,
						// stored {null, "x"} with returnValue R is called as {R, "x"}, and the
						// stored array stays {null, "x"}.
						Object[] parametersCopy = new Object[parameters.length];
						System.arraycopy(parameters, 0, parametersCopy, 0, parameters.length);
						for (int j = 0; j < parameters.length; j++) {
							if (parameters[j] == null) {
								parametersCopy[j] = returnValue;
							}
						}
						if (((HYAUndoObject)get(i)).isSetsReturnValue()) {
							returnValue = ((HYAUndoObject)get(i)).getActor().getClass().getMethod(methodName, parameterTypes).invoke(((HYAUndoObject)get(i)).getActor(), parametersCopy);
						} else {
							Method me = ((HYAUndoObject)get(i)).getActor().getClass().getMethod(methodName, parameterTypes);
							me.invoke(((HYAUndoObject)get(i)).getActor(), parametersCopy);
						}
					} else {
						if (((HYAUndoObject)get(i)).isSetsReturnValue()) {
							returnValue =  ((HYAUndoObject)get(i)).invoke();
						} else {
							((HYAUndoObject)get(i)).invoke();;
						}
					}
				} else {
					// Steps that call into the return value are skipped entirely while it is null.
					if (returnValue != null) {
						String methodName = ((HYAUndoObject)get(i)).getMethodName();
						Class[] parameterTypes = ((HYAUndoObject)get(i)).getParameterTypes();
						Object[] parameters = ((HYAUndoObject)get(i)).getParameters();	
						if (((HYAUndoObject)get(i)).isUseReturnValueAsParameter()) {
							Object[] parametersCopy = new Object[parameters.length];
							System.arraycopy(parameters, 0, parametersCopy, 0, parameters.length);
							for (int j = 0; j < parameters.length; j++) {
								if (parameters[j] == null) {
									parametersCopy[j] = returnValue;
								}
							}
							if (((HYAUndoObject)get(i)).isSetsReturnValue()) {
								// The old return value is both the receiver and the value put into
								// the null slots, and the result then replaces it.
								returnValue = returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parametersCopy);
							} else {
								returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parametersCopy);
							}
						} else {
							if (((HYAUndoObject)get(i)).isSetsReturnValue()) {
								returnValue =  returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parameters);
							} else {
								returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parameters);
							}
						}
					}
				}
			} catch (Exception e) {
				if (get(i) instanceof HYAUndoObject && ((HYAUndoObject)get(i)).isSetsReturnValue())
					returnValue = null;
				HYAUtil.logException(e);
			}
		}
	}
	/**
	 * Invokes the HYAUndoObjects of the current state in order; unlike doRedo in HYAUndoManager
	 * there is no synchronization and the redo actions are not updated
	 */
	public void redo() {
		// This mirrors undo() over the current state and shares returnValue with it.
		returnValue = null;
		for (int i = 0; i < getCurrentState().size(); i++) {
			try {
				if (!((HYAUndoObject)getCurrentState().get(i)).isUsesReturnValue()) {
					String methodName = ((HYAUndoObject)getCurrentState().get(i)).getMethodName();
					Class[] parameterTypes = ((HYAUndoObject)getCurrentState().get(i)).getParameterTypes();
					Object[] parameters = ((HYAUndoObject)getCurrentState().get(i)).getParameters();
					if (((HYAUndoObject)getCurrentState().get(i)).isUseReturnValueAsParameter()) {
						Object[] parametersCopy = new Object[parameters.length];
						System.arraycopy(parameters, 0, parametersCopy, 0, parameters.length);
						for (int j = 0; j < parameters.length; j++) {
							if (parameters[j] == null) {
								parametersCopy[j] = returnValue;
							}
						}
						if (((HYAUndoObject)getCurrentState().get(i)).isSetsReturnValue()) {
							returnValue = ((HYAUndoObject)getCurrentState().get(i)).getActor().getClass().getMethod(methodName, parameterTypes).invoke(((HYAUndoObject)getCurrentState().get(i)).getActor(), parametersCopy);
						} else {
							Method me = ((HYAUndoObject)getCurrentState().get(i)).getActor().getClass().getMethod(methodName, parameterTypes);
							me.invoke(((HYAUndoObject)getCurrentState().get(i)).getActor(), parametersCopy);
						}
					} else {
						if (((HYAUndoObject)getCurrentState().get(i)).isSetsReturnValue()) {
							returnValue =  ((HYAUndoObject)getCurrentState().get(i)).invoke();
						} else {
							((HYAUndoObject)getCurrentState().get(i)).invoke();
						}
					}
				} else {
					if (returnValue != null) {
						String methodName = ((HYAUndoObject)getCurrentState().get(i)).getMethodName();
						Class[] parameterTypes = ((HYAUndoObject)getCurrentState().get(i)).getParameterTypes();
						Object[] parameters = ((HYAUndoObject)getCurrentState().get(i)).getParameters();	
						if (((HYAUndoObject)getCurrentState().get(i)).isUseReturnValueAsParameter()) {
							Object[] parametersCopy = new Object[parameters.length];
							System.arraycopy(parameters, 0, parametersCopy, 0, parameters.length);
							for (int j = 0; j < parameters.length; j++) {
								if (parameters[j] == null) {
									parametersCopy[j] = returnValue;
								}
							}
							if (((HYAUndoObject)getCurrentState().get(i)).isSetsReturnValue()) {
								returnValue = returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parametersCopy);
							} else {
								returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parametersCopy);
							}
						} else {
							if (((HYAUndoObject)getCurrentState().get(i)).isSetsReturnValue()) {
								returnValue =  returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parameters);
							} else {
								returnValue.getClass().getMethod(methodName, parameterTypes).invoke(returnValue, parameters);
							}
						}
					}
				}
			} catch (Exception e) {
				if (getCurrentState().get(i) instanceof HYAUndoObject && ((HYAUndoObject)getCurrentState().get(i)).isSetsReturnValue())
					returnValue = null;
				HYAUtil.logException(e);
			}
		}
	}
	public void setDisplayName(String newDisplayName) {
		displayName = newDisplayName;
	}
	public String getDisplayName() {
		return displayName;
	}
	/**
	 * HYAUndoManager uses this for its hint text and stack dump. It is null when the sequence is
	 * built with the no-argument constructor.
	 */
	public String toString() {
		return getDisplayName();
	}
	public void setCurrentState(HYAUndoSequence newCurrentState) {
		currentState = newCurrentState;
	}
	public HYAUndoSequence getCurrentState() {
		return currentState;
	}
} // end of HYAUndoSequence
