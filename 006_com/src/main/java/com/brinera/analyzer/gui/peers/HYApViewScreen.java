package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmViewScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAGUIReport;
import com.brinera.analyzer.gui.managers.IHYAViewScreen;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.usersession_base.HYAUndoSequence;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import java.awt.Container;
import java.util.List;

/**
 * Nearly all state lives in the base class and the GUI manager. This peer adds manager creation
 * and undoable page changes.
 */
public class HYApViewScreen extends HYApBaseScreen
        implements IHYAGUIPeer, IHYAViewScreen
{
    public HYApViewScreen()
    {
    }

    public HYApViewScreen(IHYAGUIManager guiManager)
    {
        // Construct base class.
        super(guiManager);

    }


    public HYApViewScreen(HYAPageManager pageManager, HYACSDataSource dataSource)
    {
        // Construct base class.
        super(pageManager, dataSource);
        // Initialize data members
        init();
    }

    public HYApViewScreen(HYAPageManager pageManager, HYACSDataSource dataSource, IHYAGUIManager guiManager)
    {
        // Construct base class.
        super(pageManager, dataSource, guiManager);
       // Initialize data members
       init();
    }

  public IHYAGUIManager createGUIManager()
  {
    HYAmViewScreen manager = new HYAmViewScreen(this);
    //if we found a container, add these to it as well.

    // See if parent is a JComponent peer.
    Container parent = this.getParent();
    if(parent != null  && parent instanceof HYApJComponent)
    {
      // Start by assuming there is no GUI manager for parent.
      IHYAGUIManager parentManager = null;
      // If parent is a JComponent peer, use its GUI manager instead.
      if(parent instanceof HYApJComponent)
      {
        parentManager =((HYApJComponent)parent).getGUIManager();
      }
      if(parentManager != null)
      {
        ((HYAmJComponent)parentManager).add((HYAmJComponent)manager);
      }
    }
      setGUIManager(manager);
    return manager;
  }


    private void init()
    {
        clearScreen();
    }

  private void clearScreen()
  {

  }


    public void setUndoablePage(List l)
    {
        // Outside a report the page is not changed at all.
        if(getGUIReport() == null)
        {
            return;
        }
        // Nothing changes and no undo step is recorded when the current page already holds every
        // requested member.
        if(getPageManager().currentPageContains(l))
        {
            //old page contains all new members, NOOP
            return;
        }

        // The undo snapshot is taken before setPage so that it records the old page.
        HYAUndoSequence undoable = doSetPageUndoSequenceBefore();

        getPageManager().setPage(l);
        if(getGUIReport().getGUIManager() instanceof IHYAGUIReport)
        {
            ((IHYAGUIReport)getGUIReport().getGUIManager()).loadLabelTags();
        }

        // Changed fires before loaded. Listeners such as HYApViewDisplay refresh their filter
        // panel on dataLoaded.
        getDataSource().fireDataChanged();
        getDataSource().fireDataLoaded();

        doSetPageUndoSequenceAfter(undoable);

    }


    public void destroy()
    {
        clearScreen();
    }

}
