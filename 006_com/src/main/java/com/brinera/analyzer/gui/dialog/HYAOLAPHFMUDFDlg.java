/*
 * Edits the value of a member selected by one of three user-defined-field modes. setContent labels
 * the text box for msUDF1, msUDF2 or msUDF3. onOK rejects a blank value, then stores the trimmed
 * text as the member's selection info, renames the member with a per-mode prefix plus that text,
 * and clears its alias. As a transmit listener it sets a busy cursor around transmissions and
 * clears it afterwards.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.JLabel;

public class HYAOLAPHFMUDFDlg extends HYAAbstractDlgPanel implements IHYAOLAPTypes, IHYATransmitListener
{
	private  ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResHFMUDFDlg");
	protected HYAOLAPMember m_Member;
	private HYATextField mTextValue=new HYATextField(30,80);
	private JLabel mIs=new JLabel();

  //Construct the dialog
public HYAOLAPHFMUDFDlg()
{
	super();
	try
	{
		jbInit();
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
	}
}
public HYAOLAPHFMUDFDlg(HYAOLAPMember member)
{
	// setContent runs after the no-argument constructor has built the label, and the init hook
	// runs last.
	this();
	setContent(member);
	init();
}
	//Component initialization
private void jbInit() throws Exception
{
	this.setLayout(new FlowLayout(FlowLayout.CENTER,
		5,
		5));
	this.add(mIs);
	this.add(mTextValue);
}
/**
 * Empty hook called by the member constructor after setContent; subclasses can override it.
 */
protected void init()
{
}
public boolean onOK()
{
	return applyChanges();
}
public Object getContent()
{
	return m_Member;
}
public void setContent(Object content)
{
	// The content must be an HYAOLAPMember; modes other than the three UDF ones leave the label
	// empty.
	m_Member = (HYAOLAPMember)content;
	switch (m_Member.getSelMode())
	{
		case msUDF1:
			mIs.setText(res.getString("UserDefinedField1"));
		break;
		case msUDF2:
			mIs.setText(res.getString("UserDefinedField2"));
		break;
		case msUDF3:
			mIs.setText(res.getString("UserDefinedField3"));
		break;
	}
}
protected boolean validateChanges()
{
	boolean bRet=true;
	// Whitespace-only input counts as empty and shows an error dialog.
	if (mTextValue.getText().trim().length()==0)
	{
		HYADialogFactory.showErrorDialog(null, this, res.getString("UDF_Empty"), res.getString("MissingValue"));
		bRet=false;
	}
	return bRet;
}
protected boolean applyChanges()
{
	boolean bRet=validateChanges();
	if (bRet)
	{
		// Example: text " X " is stored as "X", and in msUDF1 mode the name becomes the UDF1
		// prefix followed by X. Other modes keep the old name.
		m_Member.setSelModeInfo(mTextValue.getText().trim());
		switch (m_Member.getSelMode())
		{
			case msUDF1:
				m_Member.setName(res.getString("UDF1")+m_Member.getSelModeInfo());
			break;
			case msUDF2:
				m_Member.setName(res.getString("UDF2")+m_Member.getSelModeInfo());
			break;
			case msUDF3:
				m_Member.setName(res.getString("UDF3")+m_Member.getSelModeInfo());
			break;
		}
		// The alias is cleared on every accepted edit.
		m_Member.setAlias("");
	}
	return bRet;
}
public void beforeTransmit(){
	// The busy cursor is set before each transmit and cleared in afterTransmit.
	HYAGUIUtil.setTransmitCursor(getClass(),this);
}
public void afterTransmit(){
	HYAGUIUtil.clearTransmitCursor(getClass(),this);
}
}
