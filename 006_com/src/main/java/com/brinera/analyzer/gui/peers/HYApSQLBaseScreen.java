/*
 * Peer for a tabular SQL result screen built on an image panel. Row data and column names are not
 * held here; they are read from and written to the manager built by createGUIManager, which is a
 * HYAmSQLBaseScreen. The two-argument constructor passes its data through these setters, so it
 * relies on a manager being in place once super() returns.
 */
package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSQLBaseScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASQLBaseScreen;
import com.brinera.analyzer.printing.HYAPrintableComponent;
import com.brinera.analyzer.printing.IHYAPrintableComponent;

import java.awt.Container;

@SuppressWarnings("ALL")
public class HYApSQLBaseScreen
    extends HYApImagePanel implements IHYAGUIPeer,IHYASQLBaseScreen
{

  public HYApSQLBaseScreen ()
  {
    super();
  }
  public HYApSQLBaseScreen(Object[][] rowData, String[] columnNames)
  {
    super();
    setData(rowData);
    setColumnNames(columnNames);
  }
  public HYApSQLBaseScreen (IHYAGUIManager aGUIManager)
  {
    super(aGUIManager);
  }

  /**
   * Attaches the new manager under the parent's manager only when the parent is a HYApJComponent
   * that has a manager; otherwise the manager stays unattached.
   */
  public  IHYAGUIManager createGUIManager()
  {
    // Create the manager
    HYAmSQLBaseScreen aGUIManager = new HYAmSQLBaseScreen(this);

      // Search for the parent
      Container aContainer = this.getParent();

      // If it is found add the newly created manager to the parent
      if ( (aContainer != null) && (aContainer instanceof HYApJComponent) )
      {
        IHYAGUIManager aParent = ( (HYApJComponent) aContainer).getGUIManager();
        if (aParent != null)
          ( (HYAmJComponent) aParent).add( (HYAmJComponent) aGUIManager);
      }

      //Associate with the gui peer
      setGUIManager(aGUIManager);

      return aGUIManager;


  }

    public Object[][] getData()
    {
      // The IHYASQLBaseScreen cast requires the current manager to implement that interface; any
      // other manager throws ClassCastException.
      return  ((IHYASQLBaseScreen)getGUIManager()).getData();
    }

    public void setData(Object[][] aData)
    {
      ((IHYASQLBaseScreen)getGUIManager()).setData(aData);

    }

    public String[] getColumnNames()
    {
      return  ((IHYASQLBaseScreen)getGUIManager()).getColumnNames();
    }

    public void setColumnNames(String[] aColumnNames)
    {
      ((IHYASQLBaseScreen)getGUIManager()).setColumnNames(aColumnNames);

    }
    public  IHYAPrintableComponent getPrintable()
     {
         // The whole peer is printed, not just its data.
         return new HYAPrintableComponent(this);
     }

  }
