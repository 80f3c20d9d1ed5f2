package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.AnalyzerClient;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

/** Implements the <code>Transferable</code> interface for a list of report
 * properties.
 */
public class HYATransferableReportPropsList extends LinkedList implements Transferable {
	/** No arg contructor.
	 */
	public HYATransferableReportPropsList() {}

	/** Constructor which takes a <code>Collection</code> of objects.
	 * @param c Collection of items in this list.
	 */
	public HYATransferableReportPropsList(Collection c) {
		super(c);
	}

	/** Returns an array of <code>DataFlavor</code>s for this transfer type.
	 * @return Tranfer <code>DataFlavor</code>s.
	 */
	public DataFlavor[] getTransferDataFlavors() {
		// The context class loader is swapped to AnalyzerClient.defaultClassLoader only while the
		// flavor is built, and the finally block always puts the old one back.
		ClassLoader oldCL = Thread.currentThread().getContextClassLoader(),
												 newCL = AnalyzerClient.defaultClassLoader;
		try {
			Thread.currentThread().setContextClassLoader(newCL);
			DataFlavor flav = getDataFlavor();
			return new DataFlavor[]
					 {flav};
		}
		catch(Exception e) {
			// If the flavor cannot be built, plain string flavor is offered so the transfer still
			// has one flavor to negotiate.
			return new DataFlavor[]
					 {DataFlavor.stringFlavor};
		}
		finally {
			try {
				Thread.currentThread().setContextClassLoader(oldCL);
			}
			catch(Exception e) {}
		}
	}

	/** Determines if the list support the given <code>DataFlavor</code>.
	 * @param flav DataFlavor checked.
	 * @return TRUE if the object can be returned as the specified DataFlavor.
	 */
	public boolean isDataFlavorSupported(DataFlavor flav) {
		// Supported when the flavor's representation class is this class or any supertype, such as
		// LinkedList, List or Object.
		Class cl = flav.getRepresentationClass();
		return cl.isInstance(this);
	}

	/** Returns this list, whatever flavor is requested.
	 * @param flav DataFlavor requested from the object.
	 * @throws UnsupportedFlavorException Exception for invalid data formats
	 * @throws IOException Err in the file system
	 * @return Object requested.
	 */
	public Object getTransferData(DataFlavor flav) throws UnsupportedFlavorException, IOException {
		// Hands out this list itself for every flavor, so the receiver and the source share one
		// list.
		return this;
	}

	/** Static access to this object's <code>DataFlavor</code>.
	 */
	public static DataFlavor getDataFlavor() {
		// The class is looked up once and kept in reportPropsListClass for later calls.
		Class c = reportPropsListClass == null ? (reportPropsListClass = loadClass("com.brinera.analyzer.gui.HYATransferableReportPropsList")) : reportPropsListClass;
		return new DataFlavor(c, "Report Properties List");
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException e) {
			// The lookup failure is rethrown as an Error, so callers handle no checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class reportPropsListClass;
}
