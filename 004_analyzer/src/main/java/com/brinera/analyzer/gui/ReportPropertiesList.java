/*
 * A LinkedList that is its own Transferable, so a list of report properties can be handed through
 * Swing drag and drop as the same object. getTransferDataFlavors briefly installs the application
 * class loader while building the report flavor, and falls back to stringFlavor if that fails.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.usersession_base.AnalyzerClient;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

public class ReportPropertiesList
  extends LinkedList
  implements Transferable
{
  public ReportPropertiesList() {}
  
  public ReportPropertiesList(Collection c)
  {
    super(c);
  }
  
  public DataFlavor[] getTransferDataFlavors()
  {
	ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
    try
    {
      // The report flavor is built while the application class loader is the context loader. The
      // previous loader is put back in the finally block.
      Thread.currentThread().setContextClassLoader(AnalyzerClient.appClassLoader);
      return new DataFlavor[] { getReportFlavor() };
    }
    catch (Exception e) {
      return new DataFlavor[] { DataFlavor.stringFlavor };
    }
    finally
    {
      try
      {
        Thread.currentThread().setContextClassLoader(oldClassLoader);
      }
      catch (Exception ex) {}
    }
  }
  
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    // Any flavor whose representation class this list is an instance of is supported, such as the
    // report flavor. stringFlavor gives false, even though it is the flavor offered on failure.
    return flavor.getRepresentationClass().isInstance(this);
  }
  
  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
  {
    // Returns the list itself whatever flavor is asked for.
    return this;
  }
  
  public static DataFlavor getReportFlavor()
  {
    // The DataFlavor(Class, String) constructor gives a serialized-object MIME type with this
    // class as the representation class.
    return new DataFlavor(ReportPropertiesList.class, "Report Properties List");
  }
}
