package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.olap.IHYAOLAPNamedObject;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node that holds a user object together with the name of the function
 * that should process it, and that can be transferred by drag and drop.
 */
public class HYATreeNode extends DefaultMutableTreeNode implements Transferable
{
	/**
	 * ie "getAllXXXNames, loadpagedefn,......"
	 */
	String mfunctionName;

	/** Creates a HYATreeNode with its userobject and the function name.
	 */
	public HYATreeNode(Object userObj, String functionName) {
		// The user object must not be null, because toString calls getUserObject().toString().
		super(userObj);
		mfunctionName = functionName;
	}

	/**
	 * returns the functrion name set in constructor.
	 * @return function name, eg. DELETECONTAINER.
	*/
	public String getFunctionName() {
		return mfunctionName;
	}

	  /**
	 * Returns the named object as a string.
	 * @return name if this object is of type {@link IHYAOLAPNamedObject}, or Object.toString().
	 */
	@Override
            public String toString() {
		if (getUserObject() instanceof IHYAOLAPNamedObject) {
			// Named OLAP objects are shown by getName, so the tree displays the name rather than
			// Object.toString().
			return ((IHYAOLAPNamedObject) getUserObject()).getName();
		}
		return (getUserObject().toString());
	}
	/**  itransferabe interface method, return this object for trasfer in dnd.
	 */
	public Object  getTransferData(DataFlavor parm1)
	{
		return this;
	}

	/**  itransferabe interface method, return this object for trasfer in dnd.
	* @return true
	 */
	public boolean isDataFlavorSupported(DataFlavor parm1)
	{
		// Every flavor is accepted, and getTransferData returns this node whatever flavor is asked
		// for.
		return true;
	}

	/**  itransferabe interface method, return this object type for trasfer in dnd.
	 */
	public DataFlavor[] getTransferDataFlavors()
	{
		DataFlavor[] dAr = null;
		 try {
			// The JVM-local object reference flavor hands over the node itself, usable only within
			// the same JVM. If the class cannot be loaded, null is returned instead of an array.
			dAr  =  	 new DataFlavor[] {new DataFlavor("application/x-java-jvm-local-objectref;class=com.brinera.analyzer.utils.general.HYATreeNode")};
		 } catch (ClassNotFoundException cnfe) {
		 	HYAUtil.logException(cnfe);
		 }
		return dAr;
	}
}
