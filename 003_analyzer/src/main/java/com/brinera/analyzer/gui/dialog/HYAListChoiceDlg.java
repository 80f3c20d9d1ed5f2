package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Provides a list choice dialog for use with the HYADialogFactory.
 */
public class HYAListChoiceDlg extends HYAAbstractDlgPanel
{
    JTextArea lblDescription = new JTextArea();

    JPanel jPanel1 = new JPanel();

    JList lstValue = new JList();

    javax.swing.DefaultListModel model = null;

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    FlowLayout flowLayout1 = new FlowLayout(FlowLayout.CENTER, 0, 15);

    String mDesc = "";

    String mTitle = "";

    int mDefaultIndex = 0;

    Object mDefaultItem = null;

    List mChoices = null;

    /**
     * Choice list with the first item preselected
     */
    public HYAListChoiceDlg(List choices)
    {
	// The literal 0 is an int, so this resolves to the index constructor rather than the Object
	// one, and the first item is preselected.
	this(choices, 0, "",
		"");
	init();
    }

    /**
     * Builds the dialog components for the given choices.
     *
     * @param choices list representing the choices for the dialog
     * @param title title to be displayed with the list
     * @param desc description to be displayed with the list
     */
    private HYAListChoiceDlg(List choices, String title, String desc)
    {
	super();

	try
	{
	    mDesc = desc;
	    mTitle = title;
	    mChoices = choices;

	    jbInit();
	}
	catch (Exception ex)
	{
	    HYAUtil.logException(ex);
	}
    }

    /**
     * Choice list with the item at the given index preselected.
     *
     * @param choices list representing the choices for the dialog
     * @param defaultIndex index representing the item to be initially selected
     * @param title title to be displayed with the list
     * @param desc description to be displayed with the list
     */
    public HYAListChoiceDlg(List choices, int defaultIndex, String title,
	    String desc)
    {
	this(choices, title, desc);

	mDefaultIndex = defaultIndex;

	init();
    }

    /**
     * Choice list with the given item preselected.
     *
     * @param choices list representing the choices for the dialog
     * @param defaultItem item to be initially selected by default
     * @param title title to be displayed with the list
     * @param desc description to be displayed with the list
     */
    public HYAListChoiceDlg(List choices, Object defaultItem, String title,
	    String desc)
    {
	this(choices, title, desc);

	mDefaultItem = defaultItem;

	init();
    }

    /**
     * just set up stuff
     */
    void jbInit() throws Exception
    {
	lblDescription.setLineWrap(true);
	lblDescription.setWrapStyleWord(true);
	lblDescription.setBackground(this.getBackground());
	lblDescription.setEditable(false);
	lblDescription.setText(mDesc);

	// The list shows a Vector copy of choices, so later changes to that list are not reflected. If
	// choices is null, this throws, the error is logged, and lstValue stays the initial empty
	// list.
	lstValue = new JList(new Vector(mChoices));

	this.setLayout(gridBagLayout1);

	// The titled border is added only for a non-null, non-empty title.
	if ((mTitle != null) && !mTitle.equals(""))
	    jPanel1.setBorder(BorderFactory.createTitledBorder(mTitle));
	jPanel1.setLayout(new BorderLayout());

	add(lblDescription, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 5, 0, 5), 0, 0));
	add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
		GridBagConstraints.WEST, GridBagConstraints.BOTH,
		new Insets(5, 5, 10, 5), 20, 20));
	jPanel1.add(new JScrollPane(lstValue), BorderLayout.CENTER);
	setPreferredSize(new Dimension(350, 150));
    }

    /**
     * initialization code
     */
    public void init()
    {
	// A default item takes precedence over the index. An item that is not in the list, compared by
	// equals, clears the selection. An index at or beyond the list size selects nothing.
	if (mDefaultItem != null)
	{
	    lstValue.setSelectedValue(mDefaultItem, true);
	}
	else
	{
	    lstValue.setSelectedIndex(mDefaultIndex);
	}
    }

    /******************************************************/
    /**
     * Get the object representing the returned value back to the caller of the
     * selection dialog
     */
    /* in */
    /* return Object - the object that the user selected */
    /*
     * in/out/err: none
     */
    /******************************************************/
    public Object getValue()
    {
	// This holds the default item until onOK replaces it with the user's choice. Before OK it is
	// null for the index constructors.
	return mDefaultItem;
    }

    /******************************************************/
    /**
     * Get the index of the object representing the returned value back to the
     * caller of the selection dialog
     */
    /* in */
    /* return int - the index of the object that the user selected */
    /*
     * in/out/err: none
     */
    /******************************************************/
    public int getValueIndex()
    {
	// Before onOK this is still the constructor's index, which is 0 for the item constructor,
	// whatever item was preselected.
	return mDefaultIndex;
    }

    /*******************************************************/
    /**
     * Process handler for "ok"
     */
    /* in */
    /* return boolean - true always. */
    /*
     * in/out/err:
     */
    /*******************************************************/
    public boolean onOK()
    {
	// With nothing selected, the index becomes -1 and the item becomes null.
	mDefaultIndex = lstValue.getSelectedIndex();
	mDefaultItem = lstValue.getSelectedValue();
	return true;
    }

    /**
     * Returns the selected object; overrides base class.
     *
     * @return the data value returned from this dialog
     */
    public Object getContent()
    {
	return getValue();
    }

    /**
     * Allows setting of the dialog's data value
     */
    public void setContent(Object dataValue)
    {
	// This changes only the list selection. getContent reflects the change only after onOK copies
	// it.
	lstValue.setSelectedValue(dataValue, true);
    }
}
