package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.gui.HYAMultiLineLabel;
import com.brinera.analyzer.gui.IHYACustomEditor;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.managers.IHYAComponent;
import com.brinera.analyzer.gui.managers.IHYAContainer;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYAMultiLineLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

@SuppressWarnings("ALL")
public class HYApMultiLineLabel extends HYAMultiLineLabel
    implements IHYAGUIPeer, IHYAMultiLineLabel, IHYACustomEditor
{
  IHYAGUIManager mGUIManager = null;

  /**
   * At construction the peer normally has no parent yet, so createGUIManager only builds and
   * attaches a default manager here.
   */
  public HYApMultiLineLabel()
  {
    super();
    createGUIManager();
  }

  /**
   * this() has already attached a default manager; setGUIManager replaces it and unhooks the
   * default one's property listener.
   */
  public HYApMultiLineLabel(IHYAGUIManager aGUIManager)
  {
    this();
    setGUIManager(aGUIManager);
  }

  /**
   * aGUIManager must not be null. On the first call mGUIManager is still null, and AWT ignores
   * removing a null listener.
   */
  public void setGUIManager(IHYAGUIManager aGUIManager)
  {
    // Remove any old property change listeners
    removePropertyChangeListener(mGUIManager);

    // Set the new GUI Manager and make sure it can talk to the peer
    mGUIManager = aGUIManager;
    // The peer link is set before the listener is added, so the manager can reach its peer as soon
    // as property events arrive.
    mGUIManager.setGUIPeer(this);

    // Add the new property change listeners
    addPropertyChangeListener(mGUIManager);
  }

  public IHYAGUIManager getGUIManager()
  {
    return mGUIManager;
  }

  /**
   * Links the new manager into the parent's manager tree only when the parent is an HYApJComponent
   * that has a manager. Otherwise the manager stands alone.
   */
  public IHYAGUIManager createGUIManager()
  {
    // Create the manager
    HYAmMultiLineLabel aGUIManager = new HYAmMultiLineLabel(this);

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

  public IHYAComponent add(IHYAComponent aChild)
  {
    if (aChild != null)
    {
      // The cast picks the AWT Container.add(Component) overload. Without it, this call would come
      // back into this method. Children that are only managers never enter the Swing hierarchy.
      if (aChild instanceof IHYAGUIPeer)
      {
        //If its a gui peer just use the inherited container add
        add( (Component) aChild);
      }
      else
      {
        // Otherwise just add it to the parent manager (which will link it to
        // the corresponding gui peer
        ( (IHYAContainer) mGUIManager).add(aChild);
      }
    }

    return aChild;
  }

  /**
   * Constraints are stored on the child before either branch, so the manager path still sees them
   * even though only the peer path passes them to Swing.
   */
  public IHYAComponent add(IHYAComponent aChild, Object aConstraints)
  {
    if (aChild != null)
    {
      // First set the constraints for the child
      aChild.setConstraints(aConstraints);

      // If the child is an IHYAGUIPeer then we simply need to make the
      // JComponent call to insert its peer
      if (aChild instanceof IHYAGUIPeer)
      {
        super.add( (Component) aChild, aConstraints);
      }
      else
      {
        // Otherwise just add it to the parent manager (which will link it to
        // the corresponding gui peer
        ( (IHYAContainer) mGUIManager).add(aChild);
      }
    }

    return aChild;
  }

  /**
   * The index is used only for peer children. A manager-only child is appended by the parent
   * manager with no position.
   */
  public IHYAComponent add(IHYAComponent aChild, Object aConstraints,
                           int anIndex)
  {
    if (aChild != null)
    {
      // First set the constraints for the child
      aChild.setConstraints(aConstraints);

      // If the child is an IHYAGUIPeer then we simply need to make the
      // JComponent call to insert its peer
      if (aChild instanceof IHYAGUIPeer)
      {
        super.add( (Component) aChild, aConstraints, anIndex);
      }
      else
      {
        // Otherwise just add it to the parent manager (which will link it to
        // the corresponding gui peer
        ( (IHYAContainer) mGUIManager).add(aChild);
      }
    }

    return aChild;
  }

  public String getRawText()
  {
    return super.getRawTextArea().getText();
  }

  public String getText()
  {
    return super.getTextArea().getText();
  }

  public void setRawText(String aString)
  {
    super.getRawTextArea().setText(aString);
    // The old value is always null, so the event is always delivered to the manager listener, even
    // when the text is unchanged.
    firePropertyChange("rawTextArea", null, aString);

  }

  public void setText(String aString)
  {
    super.getTextArea().setText(aString);
    firePropertyChange("textArea", null, aString);

  }

  /**
   * The manager loads the tag first. The rendered area then takes the raw area's font and colour;
   * the setForeground call also pushes the colour to both areas.
   */
  public void loadLabelTag()
  {
    ( (IHYAMultiLineLabel) mGUIManager).loadLabelTag();

    if (getRawTextArea().getText() != null)
    {
      super.getTextArea().setFont(getRawTextArea().getFont());
      super.getTextArea().setForeground(getRawTextArea().getForeground());
      this.setForeground(getRawTextArea().getForeground());
    }
  }

  public void setForeground(Color color)
  {
    super.setForeground(color);

    // Deal with the case when the textArea has not been initialized yet
    if (textArea != null)
    {
      textArea.setForeground(color);
    }

    // Deal with the case when the rawTextArea has not been initialized yet
    if (rawTextArea != null)
    {
      rawTextArea.setForeground(color);
    }
  }

  public void setBackground(Color color)
  {
    super.setBackground(color);

    // Deal with the case when the textArea has not been initialized yet
    if (textArea != null)
    {
      textArea.setBackground(color);
    }

    // Deal with the case when the rawTextArea has not been initialized yet
    if (rawTextArea != null)
    {
      rawTextArea.setBackground(color);
    }
  }

  // Implementation of IHYACustomEditor
  public void editComponent(Hashtable h)
  {
    // The sole editable property of the peer is the html that resides in
    // the "rawTextArea".
    // This property will be edited using a JTextArea.
    HYAGenericAppDialog d =
        HYADialogFactory.MakeEditJTextAreaDialog( (Frame) SwingUtilities.
        getRoot(this), getRawTextArea(), true);
    d.show();
    if (d.wasSuccessful())
    {
      // This re-sets the text the dialog already wrote, so the "rawTextArea" property event fires
      // before the label is reloaded.
      setRawText(getRawTextArea().getText());
      loadLabelTag();
      if (h != null)
      {
        // Possible results values
        h.put("wasSuccessful", d.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);
      }
    }
    else // was not successful
    {
      if (h != null)
      {
        // Possible results values
        h.put("wasSuccessful", d.wasSuccessful() ? Boolean.TRUE : Boolean.FALSE);

      }
    }
  }

  public void layoutContainer()
  {
  }

  /**
   * This and the following accessors require the manager to implement IHYAContainer or
   * IHYAComponent, or the cast throws.
   */
  public void setLayoutName(String aName)
  {
    ((IHYAContainer) mGUIManager).setLayoutName(aName);
  }

  public String getLayoutName()
  {
    return ( (IHYAContainer) mGUIManager).getLayoutName();
  }

  public void setConstraints(Object aConstraints)
  {
    ( (IHYAComponent) mGUIManager).setConstraints(aConstraints);
  }

  public Object getConstraints()
  {
    return ( (IHYAComponent) mGUIManager).getConstraints();
  }

  public IHYAContainer getMPParent()
  {
    // The parent must implement IHYAContainer or be null.
    return (IHYAContainer) getParent();
  }

  public IHYAComponent[] getMPComponents()
  {
    java.awt.Component[] comps = getComponents();
    java.util.List mpList = new java.util.ArrayList();
    for (int i = 0; i < comps.length; i++)
      if (comps[i] instanceof IHYAComponent)
        mpList.add(comps[i]);
    return (IHYAComponent[]) mpList.toArray(new IHYAComponent[mpList.size()]);
  }
}
