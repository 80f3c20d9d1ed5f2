/*
 * Shows a description and a combo box of choices, and remembers what was chosen when OK is
 * pressed. Each public constructor goes through the private one, which stores the texts and builds
 * the layout. It then sets the default index or item and calls init to select it. onOK copies the
 * combo's current index and item into the same fields that held the defaults. So getValue,
 * getValueIndex and getContent report the defaults before OK and the user's choice after it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class HYAComboChoiceDlg extends HYAAbstractDlgPanel
{
    JTextArea lblDescription=new JTextArea();
    JPanel jPanel1=new JPanel();
    JComboBox cbValue=new JComboBox();
    DefaultComboBoxModel model=null;    
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER,0,15);
    String mDesc="";
    String mTitle="";
    int mDefaultIndex=0;
    Object mDefaultItem=null;
    List mChoices=null;

    /**
     * Chains to the index constructor with index 0 and empty texts, which already calls init, so
     * this second init call selects the same index again.
     */
    public HYAComboChoiceDlg(List choices)
    {
      this(choices,0,"","");
      init();
    }
    /**
     * This constructor is private, so each public path must also pick a default and call init; no
     * selection is made here.
     */
    private HYAComboChoiceDlg(List choices,String title,String desc)
    {
      try
      {
        mDesc=desc;
        mTitle=title;
        mChoices=choices;
        jbInit();
      }
      catch (Exception ex)
      {
        HYAUtil.DebugExceptionOut(ex);
      }
    }
    public HYAComboChoiceDlg(List choices,int defaultIndex,String title,String desc)
    {
      this(choices,title,desc);
      mDefaultIndex=defaultIndex;
      init();
    }
    public HYAComboChoiceDlg(List choices,Object defaultItem,String title,String desc)
    {
      this(choices,title,desc);
      mDefaultItem=defaultItem;
      init();
    }
    

    void jbInit() throws Exception
    {
        lblDescription.setLineWrap(true);
        lblDescription.setWrapStyleWord(true);
        lblDescription.setBackground(this.getBackground());
        lblDescription.setEditable(false);
        lblDescription.setText(mDesc);
        // The list is copied into a Vector, so later changes to the caller's list do not show in
        // the combo. A null list throws here, and the catch leaves the rest of the panel unbuilt.
        model=new DefaultComboBoxModel(new Vector(mChoices));
        cbValue.setModel(model);        
        this.setLayout(gridBagLayout1);

        this.setBorder(BorderFactory.createTitledBorder(""));
        if(mTitle!=null && mTitle.equals("")==false)
        {
            jPanel1.setBorder(BorderFactory.createTitledBorder(mTitle));
        }
        jPanel1.setLayout(flowLayout1);        
        this.add(lblDescription,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(jPanel1,
                 new GridBagConstraints(0, 1, 1, 1, 1.2, 1.2,
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(cbValue,null);
        setPreferredSize(new Dimension(350,120));
    }
    
    public void init()
    {
      // A default item takes priority over the index. setSelectedIndex throws for an index past
      // the end, for example index 3 with three choices, and also for index 0 when the list is
      // empty.
      if(mDefaultItem!=null)
        cbValue.setSelectedItem(mDefaultItem);
      else
        cbValue.setSelectedIndex(mDefaultIndex);
    }
    
    public Object getValue()
    {
      return mDefaultItem;
    }
    public int getValueIndex()
    { 
      return mDefaultIndex;
    }
    
    public boolean onOK()
    {
      mDefaultIndex=cbValue.getSelectedIndex();
      mDefaultItem=cbValue.getSelectedItem();
      return true;
    }

    public Object getContent()
    {
      return getValue();
    }

    public void setContent(Object dataValue)
    {
      cbValue.setSelectedItem(dataValue);
    }

}
