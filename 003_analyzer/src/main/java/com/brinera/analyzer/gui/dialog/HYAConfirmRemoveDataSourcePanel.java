/*
 * Asks the user to confirm removing a data source, with a message chosen by a Boolean flag shown
 * above a fixed confirmation line. The constructor stores the flag through setContent before
 * jbInit builds the labels, because the message is chosen from it. getContent returns the same
 * flag, and onOK always accepts.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAMultiLineLabel;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class HYAConfirmRemoveDataSourcePanel extends HYAAbstractDlgPanel
{
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResConfirmRemoveDataSourcePanel");
  public final String safeText = res.getString("NotRegisteredErrorMsg");
  public final String unSafeText = res.getString("RegisteredMsg");
  public final String confirmText = res.getString("Delete_DataSource_");
  
  /**
   * Starts as FALSE, so the no-argument constructor still holds a value, although that constructor
   * builds no components.
   */
  Boolean  safeToRemove  = Boolean.FALSE ;

  public HYAConfirmRemoveDataSourcePanel(Boolean safeToRemove)
  {
    setContent( safeToRemove);  
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.logException(ex);
    }
  }

  public HYAConfirmRemoveDataSourcePanel( )
  {
  }

  void jbInit() throws Exception
  {
    JPanel mainPanel = new JPanel(new BorderLayout( ));
    mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    // TRUE shows the NotRegisteredErrorMsg text and FALSE shows the RegisteredMsg text. A null
    // flag passed to the constructor throws here, and the exception is only logged.
    HYAMultiLineLabel text = new HYAMultiLineLabel(safeToRemove.booleanValue()?safeText:unSafeText);
    HYAMultiLineLabel confirmMessage = new HYAMultiLineLabel(confirmText);
    mainPanel.add(text,BorderLayout.NORTH);
    mainPanel.add(confirmMessage,BorderLayout.CENTER);
    this.setLayout(new BorderLayout( ));
    this.add(mainPanel,BorderLayout.CENTER);
    this.setPreferredSize(new Dimension(260,100));  
  }

  public void setContent(Object safeToRemove)
  {
    this.safeToRemove =(Boolean)safeToRemove;
  }

  public Object getContent()
  {
    return safeToRemove;
  }


  public boolean onOK()
  {
    return true;
  }

}
