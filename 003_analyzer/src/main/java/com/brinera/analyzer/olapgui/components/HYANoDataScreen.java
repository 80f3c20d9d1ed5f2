/*
 * A view screen that shows only a centred "No Data Available" label, filling the screen through a
 * BorderLayout.
 */
package com.brinera.analyzer.olapgui.components;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/*
	<b>Description:</b>
    View Screen when no data exists yet
 */
public class HYANoDataScreen extends HYAViewScreen
{

    BorderLayout borderLayout1 = new BorderLayout();
    JLabel lblNoData = new JLabel();

    public HYANoDataScreen()
    {
        try
        {
            // If building the label fails, the exception is logged and the screen stays as far as
            // it was built.
            jbInit();
        }
        catch (Exception ex)
        {
            HYAUtil.logException(ex);
        }
    }






    void jbInit() throws Exception
    {
        lblNoData.setHorizontalAlignment(SwingConstants.CENTER);
        lblNoData.setHorizontalTextPosition(SwingConstants.CENTER);
        lblNoData.setText("No Data Available");
        this.setLayout(borderLayout1);
        // Placing the label in CENTER lets it take all the space in the screen.
        this.add(lblNoData, BorderLayout.CENTER);
    }

}
