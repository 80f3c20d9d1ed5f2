package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.spinner.NumericSpinner;
import com.brinera.analyzer.gui.util.spinner.SpinnerRangeListener;

import java.awt.BorderLayout;

/****************************************************************************
 * WidthPanel.java
 * Width numeric entry panel (10 to 1024), with spinner.
 */
public class WidthPanel extends BaseDialogPanel
{
   // *****************************************************************************************
   // Members
   // *****************************************************************************************

	int width = 100;
   HYANumericField txtWidth = null;
   NumericSpinner widthSpinner = null;
   
   
   // *****************************************************************************************
   // Constructors / initialisation
   // *****************************************************************************************

	public WidthPanel()
	{
		initComponents();
	}

   public WidthPanel(int newWidth)
   {
      this.width = newWidth;
      initComponents();
   }
   
   protected void initComponents()
   {
      txtWidth = new HYANumericField(100);
      txtWidth.setColumns(4);
      // The constructor value is shown unclamped. Values outside 10..1024 appear as given until
      // validateInput runs.
      txtWidth.setText(Integer.toString(width));

      widthSpinner = new NumericSpinner(txtWidth);
      // The spinner range matches the clamp in validateInput.
      widthSpinner.setRangeListener(new SpinnerRangeListener(10, 1024));

		// Names
		txtWidth.setName("name_txtWidth");
		widthSpinner.setName("name_widthSpinner");

      add(widthSpinner, BorderLayout.EAST);
      add(txtWidth, BorderLayout.CENTER);
   }

   // *****************************************************************************************
   // Interface implementation
   // *****************************************************************************************
   
   public Object getResult()
   {
      // Returns the width from the last validateInput that read a number, or the constructor value.
      return new Integer(width);
   }
   
   /**
    * Empty or non-numeric text returns false and keeps the previous width. Clamped: 5 becomes 10,
    * 2000 becomes 1024.
    */
   public boolean validateInput()
   {
      // Update width to value entered
      try {
         width = Integer.parseInt(txtWidth.getText());
      } catch (NumberFormatException nfe) {
         return false;
      }
      
      // Constrain the value
      width = (width < 10) ? 10 : width;
      width = (width > 1024) ? 1024 : width;
         
      return true;
   }
}
