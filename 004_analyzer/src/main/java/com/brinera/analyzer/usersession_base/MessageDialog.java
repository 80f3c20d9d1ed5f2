package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Option pane with localized button labels.
 */
public class MessageDialog extends JOptionPane
{
  /**
   * One bundle shared by all dialogs, loaded when the class initializes.
   */
  static ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.optionPaneBundle);

  /**
   * Creates an option pane.
   */
  public MessageDialog()
  {
    super();
  }

  /**
   * Creates an option pane.
   * 
   * @param message java.lang.Object
   */
  public MessageDialog(Object message)
  {
    super(message);
  }

  /**
   * Creates an option pane.
   * 
   * @param message java.lang.Object
   * @param messageType int
   */
  public MessageDialog(Object message, int messageType)
  {
    super(message, messageType);
  }

  /**
   * Creates an option pane.
   * 
   * @param message java.lang.Object
   * @param messageType int
   * @param optionType int
   */
  public MessageDialog(Object message, int messageType, int optionType)
  {
    super(message, messageType, optionType);
  }

  /**
   * Creates an option pane.
   * 
   * @param message java.lang.Object
   * @param messageType int
   * @param optionType int
   * @param icon javax.swing.Icon
   */
  public MessageDialog(Object message, int messageType, int optionType, Icon icon)
  {
    super(message, messageType, optionType, icon);
  }

  /**
   * Creates an option pane.
   * 
   * @param message java.lang.Object
   * @param messageType int
   * @param optionType int
   * @param icon javax.swing.Icon
   * @param options java.lang.Object[]
   */
  public MessageDialog(Object message, int messageType, int optionType, Icon icon, Object[] options)
  {
    super(message, messageType, optionType, icon, options);
  }

  /**
   * Creates an option pane.
   * 
   * @param message java.lang.Object
   * @param messageType int
   * @param optionType int
   * @param icon javax.swing.Icon
   * @param options java.lang.Object[]
   * @param initialValue java.lang.Object
   */
  public MessageDialog(Object message, int messageType, int optionType, Icon icon, Object[] options,
                       Object initialValue)
  {
    super(message, messageType, optionType, icon, options, initialValue);
  }

  /** Returns list of buttons text based on the passed button configuration. */
  public static final Object[] getButtonLabels(int preconfiguredOptions)
  {

    Object[] myReturnVal = null;

    // Labels follow the button order of the option type, and each call builds a new array.
    if (preconfiguredOptions == OK_CANCEL_OPTION)
    {
      Object[] opts =
      {
        resources.getString("OK"),
        resources.getString("CANCEL")
      };
      myReturnVal = opts;
    }

    else if (preconfiguredOptions == YES_NO_CANCEL_OPTION)
    {
      Object[] opts =
      {
        resources.getString("YES"),
        resources.getString("NO"),
        resources.getString("CANCEL")
      };
      myReturnVal = opts;
    }

    else if (preconfiguredOptions == YES_NO_OPTION)
    {
      Object[] opts =
      {
        resources.getString("YES"),
        resources.getString("NO")
      };
      myReturnVal = opts;
    }
    else if (preconfiguredOptions == 100)
    {
      Object[] opts =
      {
        resources.getString("REMOVE"),
        resources.getString("UPDATE")
      };
      myReturnVal = opts;
    }

    // Any other value, including DEFAULT_OPTION, falls back to OK/Cancel.
    if (myReturnVal == null)
    {
      Object[] opts =
      {
        resources.getString("OK"),
        resources.getString("CANCEL")
      };
      myReturnVal = opts;
    }

    return (myReturnVal);
  }

  /**
   * Brings up a dialog with a specified icon, where the initial choice is passed in. The dialog is
   * a message-modal dialog centered on the parent frame.
   */
  public static int showOptionDialog(Component parentComponent, Object message, String title,
                                     int optionType, int messageType, Icon icon, Object[] options,
                                     Object initialValue)
  {
    MessageDialog pane = new MessageDialog(message, messageType, optionType, icon, options,
                                           initialValue);
    pane.setInitialValue(initialValue);
    // createDialog returns a modal dialog, so show() below blocks until the user closes it.
    JDialog dialog = pane.createDialog(parentComponent, title);

    // Fixed component names let the dialog and pane be found by name.
    dialog.setName("name_OptionPaneDialog");
    pane.setName("name_OptionPanePane");

    // Moves focus to the initial value before the dialog appears.
    pane.selectInitialValue();

    dialog.setResizable(false);
    dialog.show();

    Object selectedValue = pane.getValue();

    // A null value means the dialog was closed without a choice.
    if (selectedValue == null)
    {
      return CLOSED_OPTION;
    }
    if (options == null)
    {
      // Without custom options, the value is the Integer option constant chosen.
      if (selectedValue instanceof Integer)
      {
        return ((Integer) selectedValue).intValue();
      }
      return CLOSED_OPTION;
    }
    // With custom options, the index of the chosen option is returned: picking the second label
    // returns 1. An unmatched value returns CLOSED_OPTION.
    for (int counter = 0, maxCounter = options.length; counter < maxCounter; counter++)
    {
      if (options[counter].equals(selectedValue)) { return counter; }
    }
    return CLOSED_OPTION;
  }

  /**
   * Returns the maximum number of characters per line of the message.
   * 
   * @return Max characters per line.
   */
  public int getMaxCharactersPerLineCount()
  {
    // Message strings longer than 125 characters per line are wrapped by the option pane UI.
    return 125;
  }
}
