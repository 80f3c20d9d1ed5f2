package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.resource.HYAResourceFactory;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Option pane whose buttons are localized String labels rather than int options. The pressed label
 * is mapped back to an int code by comparing it with the same labels.
 */
public class HYAYesNoToAllOptionPane extends JOptionPane
{
 /**
  * The labels are read once, when the class loads. A missing key makes getString throw and fails
  * class initialization.
  */
 static ResourceBundle  res = HYAResourceFactory.getBundle("com.brinera.analyzer.usersession_base.HYAResOptionPane");
 
 /**
  * The result mapping uses equals on these strings and the first match wins, so two equal
  * translations return the earlier code.
  */
 static String yesLabel  = res.getString("YES");
 static String noLabel   = res.getString("NO");
 static String okLabel   = res.getString("OK");
 static String cancelLabel = res.getString("CANCEL");
 static String yesToAllLabel = res.getString("YES_TO_ALL");
 static String noToAllLabel  = res.getString("NO_TO_ALL");
 
 /**
  * Must differ from JOptionPane's option types (-1, 0, 1, 2) so the checks in getOptionLabels and
  * setOptionType can tell them apart.
  */
 public static final  int YES_NO_CANCEL_TO_ALL_OPTION = 777;
 /**
  * These continue after YES_OPTION 0, NO_OPTION 1 and CANCEL_OPTION 2 so the two "to all" answers
  * get their own return codes.
  */
 public static final  int YES_TO_ALL_OPTION = 3;
 public static final  int NO_TO_ALL_OPTION = 4;

 /**
  * Sole constructor.
  */
 protected HYAYesNoToAllOptionPane(Object messageObj, int messageType,
                    int optionType, Icon icon, Object[] options,
                    Object initialValue) {
     super(messageObj, messageType, optionType, icon, options, initialValue);
 }// HYAYesNoToAllOptionPane Ctor


 /**
  * The array order is the button order. Any unlisted type, including DEFAULT_OPTION, falls back to
  * OK/Cancel, so this never returns null.
  */
 private static String[] getOptionLabels(int optionsType) {
     String[] options = null;
     
     if (optionsType == OK_CANCEL_OPTION) {
         options = new String[] { okLabel, cancelLabel};
     }
     else if (optionsType == YES_NO_CANCEL_OPTION) {
         options = new String[] { yesLabel, noLabel, cancelLabel};
     } 
     else if (optionsType == YES_NO_OPTION) {
         options = new String[] { yesLabel, noLabel};
     }
     else if (optionsType == YES_NO_CANCEL_TO_ALL_OPTION) {
         options = new String[] { yesLabel, yesToAllLabel, noLabel, noToAllLabel, cancelLabel};
     }
     else
     {
         options = new String[] {okLabel, cancelLabel };
     }
     return options;
 }// getOptionLabels()


/**
  * Sets the option pane's appearance and functionality to that
  * specified.
  * This is a bound property.
  *
  * @param newType Allowable values:
  *          <code>JOptionPane.YES_NO_CANCEL_OPTION</code>,<br>
  *          <code>JOptionPane.YES_NO_OPTION</code>,<br>
  *          <code>HYAYesNoToAllOptionPane.YES_NO_CANCEL_TO_ALL_OPTION</code>,<br>
  *          <code>JOptionPane.OK_CANCEL_OPTION</code><br>
  *          <code>JOptionPane.DEFAULT_OPTION</code><br>
  *
  * @exception RuntimeException if <code>newType</code> is not one of the
  *          legal values listed above
  *
  * @see #getOptionType()
  */
 public void setOptionType(int newType) {
     // Accepts the custom type alongside JOptionPane's. The property change event lets the UI
     // rebuild its buttons.
     if (newType == DEFAULT_OPTION || 
         newType == YES_NO_OPTION ||
         newType == YES_NO_CANCEL_OPTION ||
         newType == YES_NO_CANCEL_TO_ALL_OPTION ||
         newType == OK_CANCEL_OPTION) {
         int oldType = optionType;
         optionType = newType;
         firePropertyChange(OPTION_TYPE_PROPERTY, oldType, optionType);
     }
     else {
         throw new RuntimeException("JOptionPane: option type must be one of " +
             "JOptionPane.DEFAULT_OPTION, JOptionPane.YES_NO_OPTION, " +
             "JOptionPane.YES_NO_CANCEL_OPTION or " +
            "JOptionPane.OK_CANCEL_OPTION");
     }
 }
 
/**
 * Brings up a dialog with a specified icon, where the buttons shown
 * are determined by the <code>yesNoToAllType</code> parameter and the
 * initially selected button by the <code>initialChoice</code> parameter.
 * If the initial choice is not among the shown buttons, the first
 * button is selected.
 *
 * @param parentComponent the parent <code>Component</code> for
 *                  the dialog
 *
 * @param messageObj the <code>Object</code> to display
 *
 * @param title the <code>String</code> for the title of the dialog
 *
 * @param optionType the option type passed to the option pane
 *
 * @param messageType an integer designating the kind of message this is,
 *                  primarily used to determine the icon from the
 *                  pluggable Look and Feel: <code>ERROR_MESSAGE</code>,
 *                  <code>INFORMATION_MESSAGE</code>,<br>
 *                  <code>WARNING_MESSAGE</code>,<br>
 *                  <code>QUESTION_MESSAGE</code>,<br>
 *                  or <code>PLAIN_MESSAGE</code>
 *
 * @param icon the decorative icon to display
 *
 * @param yesNoToAllType an integer designating the buttons
 *                  available on the dialog: <code>YES_NO_OPTION</code>,<br>
 *                  <code>YES_NO_CANCEL_TO_ALL_OPTION</code>,<br>
 *                  <code>YES_NO_CANCEL_OPTION</code>,<br> 
 *                  <code>OK_CANCEL_OPTION</code>
 *
 * @param initialChoice the option value of the button selected initially
 *
 * @return an integer indicating the option chosen by the user,
 *         or <code>CLOSED_OPTION</code> if the user closed
 *         the dialog
 */
     public static int showHYAYesNoToAllOptionDialog(
         Component parentComponent,
         Object messageObj,
         String title,
         int optionType,
         int messageType,
         Icon icon,
         int yesNoToAllType,
         int initialChoice
        ) {

        // -1 equals JOptionPane.CLOSED_OPTION. It is returned when the dialog is closed without a
        // button, or when the value matches no label.
        int  retval = -1;
        
        List options = Arrays.asList(getOptionLabels(yesNoToAllType));

        // The pane's options are labels, so the int initialChoice is turned into a label. 1 is No,
        // 2 Cancel, 3 Yes to all, 4 No to all, and 0 gives OK. Other codes leave "", which matches
        // no button.
        String initialValue = "";
        
        if( initialChoice == 0 )
         initialValue = okLabel;
        else
         if( initialChoice == 0 )    
          initialValue = yesLabel;
        else
         if( initialChoice == 1 )       
          initialValue = noLabel;
        else
         if( initialChoice == 2 )          
          initialValue = cancelLabel;
        else
         if( initialChoice == 3 )          
          initialValue = yesToAllLabel;
        else
         if( initialChoice == 4 )          
          initialValue = noToAllLabel;
        
                        
        // Example: initialChoice 0 with YES_NO_OPTION gives OK, which is not shown, so the first
        // button (Yes) is selected.
        if ((! options.contains(initialValue)) && (options.size() > 0)) {
            initialValue = (String) options.get(0);
        }
        
        
            
        // Create the JOptionPane that will contain the other
        // components in the dialog.
        JOptionPane selectionPane = new HYAYesNoToAllOptionPane(messageObj, messageType,
             optionType, icon, options.toArray(), initialValue);
        
        selectionPane.setInitialValue(initialValue);
        
        
        
        
        // Create the dialog that contains the option pane
        // created above.
        Dialog dialog = selectionPane.createDialog(parentComponent, title);

        // Run the dialog and wait for a result from user
        selectionPane.selectInitialValue();
        dialog.setResizable(false);
        // The dialog from createDialog is modal, so show blocks until it closes and getValue is
        // read afterwards.
        dialog.show();
        dialog.dispose();

        // This is the pressed button's label, or null when the window was closed.
        Object selectedValue = selectionPane.getValue();
        
        
        if(selectedValue != null )
        {
          // OK returns YES_OPTION. JOptionPane's OK_OPTION has the same value 0, so callers may
          // test either.
          if( selectedValue.equals(okLabel))
           retval = JOptionPane.YES_OPTION;
          else
          if( selectedValue.equals(yesLabel))
           retval = JOptionPane.YES_OPTION;
          else
          if( selectedValue.equals(noLabel))
           retval = JOptionPane.NO_OPTION;
          else
          if( selectedValue.equals(cancelLabel))
           retval = JOptionPane.CANCEL_OPTION;
          else
          if( selectedValue.equals(yesToAllLabel))
           retval = YES_TO_ALL_OPTION;
          else
          if( selectedValue.equals(noToAllLabel))
           retval = NO_TO_ALL_OPTION;
        }
        
        return retval;
        
     }// showHYAYesNoToAllOptionDialog()

    
        
}// end of HYAYesNoToAllOptionPane class
