/*
 * Edits the text value of a user-defined-field Member. setMember sets a label for selection modes
 * 30, 31 and 32. validateInput trims the entered text and shows an error dialog if it is empty.
 * Otherwise it stores the text as the member's selection-mode info, renames the member with a
 * prefix for its mode followed by the text, and clears the alias. getResult returns the same
 * Member object, now changed.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.FlowLayout;

import javax.swing.JLabel;

public class UserDefinedFieldDialog extends BaseDialogPanel implements IHYAOLAPTypes, IHYATransmitListener
{
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.hfmUdfDlgBundle);
	protected Member m_Member;
	private HYATextField mTextValue = new HYATextField(30, 80);
	private JLabel mIs = new JLabel();

	public UserDefinedFieldDialog()
	{
		try
		{
			initLayout();
		}
		catch (Exception ex)
		{
			HYAUtil.logException(ex);
		}
	}

	/**
	 * The order matters: layout first, then the member and its label, then the onInit hook, which
	 * is empty here.
	 */
	public UserDefinedFieldDialog(Member udf)
	{
		this();
		setMember(udf);
		onInit();
	}

	private void initLayout() throws Exception
	{
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		this.add(mIs);
		this.add(mTextValue);
	}


	protected void onInit()
	{
	}

	public boolean validateInput()
	{
		return applyUserDefinedField();
	}

	public Object getResult()
	{
		return m_Member;
	}

	public void setMember(Object member)
	{
		// A non-Member argument throws ClassCastException. A mode other than 30 to 32 leaves the
		// label text as it was.
		m_Member = (Member)member;
		switch (m_Member.getSelMode())
		{
			case 30:
				mIs.setText(res.getString("UserDefinedField1"));
				break;
			case 31:
				mIs.setText(res.getString("UserDefinedField2"));
				break;
			case 32:
				mIs.setText(res.getString("UserDefinedField3"));
				break;
		}
	}

	protected boolean validateValue()
	{
	  boolean result = true;
		// Text that is only whitespace counts as empty.
		if (mTextValue.getText().trim().length() == 0)
		{
			HYADialogFactory.showErrorDialog(null, this, res.getString("UDF_Empty"), res.getString("MissingValue"));
			result = false;
		}
		return result;
	}

	protected boolean applyUserDefinedField()
	{
		boolean result = validateValue();
		if (result)
		{
			// Example: mode 31 with input " abc " stores "abc" and names the member UDF2 text +
			// "abc". Any other mode keeps the old name but still clears the alias.
			m_Member.setSelModeInfo(mTextValue.getText().trim());
			switch (m_Member.getSelMode())
			{
				case 30:
					m_Member.setName(res.getString("UDF1") + m_Member.getSelModeInfo());
					break;
				case 31:
					m_Member.setName(res.getString("UDF2") + m_Member.getSelModeInfo());
					break;
				case 32:
					m_Member.setName(res.getString("UDF3") + m_Member.getSelModeInfo());
					break;
			}
			m_Member.setAlias("");
		}
		return result;
	}
}
