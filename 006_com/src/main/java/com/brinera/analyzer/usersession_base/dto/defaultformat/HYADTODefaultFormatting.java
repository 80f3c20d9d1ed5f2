package com.brinera.analyzer.usersession_base.dto.defaultformat;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYADBFormat;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import com.brinera.analyzer.usersession_base.dto.common.HYAAbstractDTOObject;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.exception.dto.HYADTOException;
import com.brinera.analyzer.utils.exception.dto.HYADTOValidationException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;

/**
 * DTO that applies the default formatting to a dataset.
 */
public class HYADTODefaultFormatting extends HYAAbstractDTOObject
{
	/**
	 * Supplies the Not_A_NUMBER, No_Access and DEFAULT_FORMAT display strings.
	 */
	protected ResourceBundle			res			= HYAResourceFactory
													.getBundle("com.brinera.analyzer.usersession_base.dto.defaultformat.HYAResDTODefaultFormatting");

	public static final String			OBJECTNAME	= "HYADTODefaultFormatting";

	protected final static int			M_INT_APPLY_ORDER	= 20;

	public final static String	UNIQUE_NAME				= "DEFAULT_FORMAT";

	protected static final String		M_STR_XML_NAME_ID	= "NAME";

	// Local Vars
	protected transient HYADTOManager	m_ParentObj;

	transient protected HYADisplayData	m_displayPrefs;

	transient protected HYADBFormatList	m_dbFormatList;

	private HYACSDataSource mDataSource 	= null;

 	/**
	 * constructor taking the parent DTO manager
	 */
	public HYADTODefaultFormatting(HYADTOManager parent)
	{
		// The parent must be set before applyDTO, which reads the data source and dataset through
		// it.
		m_ParentObj = parent;
		initialize();
	}

	public HYADTODefaultFormatting ()
	{
		
	}
	
	public boolean validate() throws HYADTOValidationException
	{
		return true;
	}

	public void updateMembersWithDimSelection(HYACSDataSource dataSrc)
	{
	}

	/**
	 * initialize all formatting objects, this is called
	 * during construction
	 */
	public boolean initialize()
	{
		// Display preferences are loaded only in applyDTO, so setFormatter, setMissing and
		// setMultiplier need a prior applyDTO call.
		m_displayPrefs = null;

		return true;
	}

	/**
	 * The default formatting DTO cannot be renamed.
	 */
	public void setDTOName(String aNewName)
	{
	}

	public void setParent(HYADTOManager newParent)
	{
		m_ParentObj = newParent;
	}

	/**
	 * apply formatting to a dataset
	 */
	public boolean applyDTO() throws HYADTOException
	{
		// Preferences and the format list are fetched on every apply, so changes to them take
		// effect the next time this runs.
		m_displayPrefs = m_ParentObj.getDataSource().getDisplayData();
		m_dbFormatList = m_ParentObj.getDataSource().getConnection().getFormatList();
		// Order matters: setDefaults writes the preference FORMAT on every cell, setDBFormatting
		// then overrides FORMAT and FONT for matched tuples, and banding goes last.
		setDefaults();
		setDBFormatting();
		setBanding(m_ParentObj.getDataSource().getData());

		return true;
	}

	/**
	 * This is a simple proc to run through a dataset and set the default
	 * formatting.
	 */
	protected void setDefaults()
	{
		for (HYAOLAPTuple curTuple : (Vector<HYAOLAPTuple>) m_ParentObj.getOLAPDataset().getRowHdrs().getTuples())
		{
			curTuple.getTupleHeader();
			Iterator i = curTuple.getTupleMembers().iterator();
			// The header grows with each member and is cloned per member, so each member keeps a
			// snapshot of its prefix. For members A, B, C: A gets [A], B gets [A,B], C gets
			// [A,B,C].
			HYAOLAPTupleHeader newHdr = new HYAOLAPTupleHeader();
			while (i.hasNext())
			{
				HYAOLAPMember member = (HYAOLAPMember) i.next();
				newHdr.addMember(member);
				((HYAOLAPPropertiedObject) member).setProperty("TUPLE_HEADER", newHdr.clone());
			}

			for (HYAOLAPDataCell dataCell : (Vector<HYAOLAPDataCell>) curTuple.getData().getDataCells())
			{
				// Clear the hidden flag on both tuples...
				((HYAOLAPPropertiedObject) dataCell.getRowTuple()).removeProperty("tupleHidden");
				((HYAOLAPPropertiedObject) dataCell.getColTuple()).removeProperty("tupleHidden");
				HYAOLAPCell cell = dataCell.getCell();
				// setFormatter reads the value before setMissing replaces a missing value with 0.
				setFormatter(cell);
				setMissing(cell);
				setNoAccess(cell);
				setMultiplier(cell);
			}
		}

		// Column tuples only get their TUPLE_HEADER prefixes; their cells are reached through the
		// row tuples.
		for (HYAOLAPTuple curTuple : (Vector<HYAOLAPTuple>) m_ParentObj.getOLAPDataset().getColHdrs().getTuples())
		{
			HYAOLAPTupleHeader tupHdr = (HYAOLAPTupleHeader) curTuple.getTupleHeader().clone();
			Iterator i = curTuple.getTupleMembers().iterator();
			HYAOLAPTupleHeader newHdr = new HYAOLAPTupleHeader();
			while (i.hasNext())
			{
				HYAOLAPMember member = (HYAOLAPMember) i.next();
				newHdr.addMember(member);
				((HYAOLAPPropertiedObject) member).setProperty("TUPLE_HEADER", newHdr.clone());
			}
		}
	}

	/**
	 * This function will set member fonts, data fonts and data formatting
	 * for the members (tuples) that have a database format defined
	 */
	protected void setDBFormatting()
	{
		if (m_dbFormatList == null)
			return;

		// Must be assigned before getSelectionMembers, which resolves members through this field.
		mDataSource = m_ParentObj.mDataSource;
		if (mDataSource == null)
			return;

		
		List<HYAOLAPTuple> tuples = null;

		for (int i = 0; i < m_dbFormatList.getCount(); i++)
		{
			HYADBFormat curDBFormat = m_dbFormatList.getDBFormat(i);

			// resolve the member selection
			List<HYAOLAPMember> selectedMembers = getSelectionMembers(curDBFormat.getMember());

			if (selectedMembers == null || selectedMembers.size() < 1)
			{
				// nothing selected for this format; the following formats still apply
				continue;
			}

			// get the tuple list (axis 1 = columns) of this format's own dimension
			// Axis 1 means the member's dimension is on the columns; any other axis uses the
			// row tuples.
			if (mDataSource.getDimSelection(curDBFormat.getMember().getDimName()).getAxis().intValue() == 1)
			{
				tuples = mDataSource.getData().getColHdrs().getTuples();
			}
			else
			{
				tuples = mDataSource.getData().getRowHdrs().getTuples();
			}

			// now check over the member selection and apply attributes
			for (HYAOLAPTuple curTuple : tuples)
			{
				handleSelectedMembers(selectedMembers, curTuple, curDBFormat);
			}
		}
	}

	/**
	 *  The following code will review the column set and apply the proper
	 *  banding flags to the data...very simplistic.
	 */
	static public void setBanding(HYAOLAPData theData)
	{
		// column dimension (axis 1)
		String lastValue = "";
		boolean oddRow = false;
		int offset = 0;

		offset = theData.getDimCount(1).intValue();
		// Picks the member to band on. With one column dimension it is index 0; with 3 dimensions
		// it is index 1, the second to last.
		offset = (offset == 1) ? 0 : offset - 2;

		for (HYAOLAPTuple tuple : (Vector<HYAOLAPTuple>) theData.getColHdrs().getTuples())
		{
			String checkValue = ((HYAOLAPMember) tuple.getTupleMembers().get(offset)).getDisplayName();

			// band everything for the tuple
			if (checkValue.compareTo(lastValue) != 0)
			{
				// The band flips only when the member at the offset changes, so consecutive tuples
				// sharing it get the same band.
				oddRow = !oddRow;
				lastValue = checkValue;
			}

			bandTuple(tuple, oddRow, 1);
		}

		// row dimension (axis 2), offset by the page dimensions (axis 3)
		lastValue = "";
		oddRow = false;
		// Row index skips past the page members. With 3 row dimensions and 1 page dimension: 3
		// becomes 2, plus 0 gives 2. With 1 row and 2 pages: 1 plus 1 gives 2.
		offset = theData.getDimCount(2);
		if (offset > 1)
			--offset;
		offset += theData.getDimCount(3).intValue() - 1;

		for (HYAOLAPTuple tuple : (Vector<HYAOLAPTuple>) theData.getRowHdrs().getTuples())
		{
			String checkValue = ((HYAOLAPMember) tuple.getTupleMembers().get(offset))
					.getDisplayName();

			// band everything for the tuple
			if (checkValue.compareTo(lastValue) != 0)
			{
				oddRow = !oddRow;
				lastValue = checkValue;
			}

			bandTuple(tuple, oddRow, 2);
		}
	}

	private static void bandTuple(HYAOLAPTuple tuple, boolean oddRow, int axis)
	{
		Iterator j = tuple.getData().getDataCells().iterator();
		while (j.hasNext())
		{
			HYAOLAPDataCell dataCell = (HYAOLAPDataCell) j.next();

			if (axis == 2)
			{
				// Even bands remove the flag, so repeated applies clear banding left by an earlier
				// run.
				if (oddRow)
				{
					((HYAOLAPPropertiedObject) dataCell).setProperty("rowBanded", true);
				}
				else
				{
					((HYAOLAPPropertiedObject) dataCell).removeProperty("rowBanded");
				}

			}
			else if (axis == 1)
			{
				if (oddRow)
				{
					((HYAOLAPPropertiedObject) dataCell).setProperty("colBanded", true);
				}
				else
				{
					((HYAOLAPPropertiedObject) dataCell).removeProperty("colBanded");
				}
			}
		}
	}

	/**
	 * This function will resolve any "indirect" member selection types.
	 */
	private List getSelectionMembers(HYAOLAPMember member)
	{
		List<HYAOLAPMember> memberList = null;
		// msMEMBER is the member itself. Other modes are expanded by the data source, and
		// the member is appended to the resolved list.
		if (member.getSelMode().intValue() == IHYAOLAPTypes.msMEMBER)
		{
			memberList = new ArrayList<HYAOLAPMember>();
			memberList.add(member);
		}
		else
		{
			try
			{
				// resolve member
				memberList = mDataSource.resolveMember(null, member, Boolean.FALSE);
				if (memberList != null)
				{
					memberList.add(member);
				}
			}
			catch (Exception e)
			{
				// A failed resolution is only logged.
				HYAUtil.logException(e);
			}
		}

		return memberList;
	}

	/**
	 * process a tuple and apply format attributes if necessary
	 */
	private boolean handleSelectedMembers(List selectedMembers, HYAOLAPTuple curTuple,
			HYADBFormat curDBFormat)
	{
		// verify that one of the members matches the tuple
		// if so then apply settings
		Font memberFont = curDBFormat.getMemberFont();
		Font dataFont = curDBFormat.getDataFont();

		for (int i = 0; i < selectedMembers.size(); i++)
		{
			HYAOLAPMember member = HYAOLAPSupport.apFindMemberInList(
					(HYAOLAPMember) selectedMembers.get(i), curTuple.getTupleMembers());
			// One match is enough to format the whole tuple. Later formats in the list overwrite
			// earlier ones on the same tuple.
			if (member != null)
			{
				// apply member formatting
				if (memberFont != null)
				{
					Iterator k = curTuple.getTupleMembers().iterator();
					while (k.hasNext())
					{
						HYAOLAPMember curMember = (HYAOLAPMember) k.next();

						// The font goes on every member of the tuple, not just the matched one.
						curMember.setProperty("FONT", memberFont);

					}
				}

				// apply data cell formatting
				Iterator j = curTuple.getData().getDataCells().iterator();
				while (j.hasNext())
				{
					HYAOLAPDataCell dataCell = (HYAOLAPDataCell) j.next();
					((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FORMAT",
							curDBFormat.getFormat());
					((HYAOLAPPropertiedObject) dataCell.getCell()).setProperty("FONT", dataFont);
				}
			}
		}

		return true;
	}

	/**
	 * As the name implies, this method will set the cell formatter based on the
	 * user preferences
	 */
	protected void setFormatter(HYAOLAPCell cell)
	{
		// Both flags are removed in the else branch, so a cell that is no longer negative, or
		// whose preference is turned off, loses earlier negative colouring.
		if (cell.getValueAsDouble() < 0 && m_displayPrefs.getNegFormatted())
		{
			((HYAOLAPPropertiedObject) cell).setProperty("negFORMAT", true);

			// set the foreground color to the display
			// preferences color value
			((HYAOLAPPropertiedObject) cell).setProperty("fgCOLOR", (m_displayPrefs
					.getNegFormatColor()));

		}
		else
		{
			// clear the negative formatting
			((HYAOLAPPropertiedObject) cell).removeProperty("negFORMAT");
			((HYAOLAPPropertiedObject) cell).removeProperty("fgCOLOR");
		}
		// set the format to the preferences format
		((HYAOLAPPropertiedObject) cell).setProperty("FORMAT", m_displayPrefs.getFormat());
	}

	/**
	 * This function is used for cells that are empty. A user may prefer to
	 * replace these cells with a custom string, otherwise they are set to 0.
	 * Non-numeric values get a "not a number" display string.
	 */
	protected void setMissing(HYAOLAPCell cell)
	{
		if (cell.getMissing())
		{
			// replace text is selected
			if (m_displayPrefs.getReplaceWithText())
			{
				// set replace text
				cell.setDisplayString(m_displayPrefs.getReplaceText());
			}
			else
			{
				// set the value of the cell to 0
				cell.setValue(0.0);
				// With replace text chosen, the cell stays missing and keeps its value; only its
				// display string changes.
				cell.setMissing(false);
			}
		}
		double d = cell.getValueAsDouble();
		// This runs for every cell, so NaN or infinite values get the Not_A_NUMBER text even if
		// replace text was set above.
		if (d == Double.NEGATIVE_INFINITY || d == Double.POSITIVE_INFINITY || Double.isNaN(d))
		{
			cell.setDisplayString(res.getString("Not_A_NUMBER"));
		}
	}

	/**
	 * This function is used for no access cells.
	 */
	protected void setNoAccess(HYAOLAPCell cell)
	{
		if (cell.getNoAccess())
		{
			cell.setDisplayString(res.getString("No_Access"));
		}
	}

	/**
	 * This function is used to set the multiplication factor Value to all data cell.
	 */
	protected void setMultiplier(HYAOLAPCell cell)
	{
		((HYAOLAPPropertiedObject) cell).setProperty("multiplier", Double.toString(m_displayPrefs
				.getMultiplier()));
	}

	public String getDTOClassFactoryID()
	{
		return OBJECTNAME;
	}

	public boolean canReorder()
	{
		// Default formatting keeps a fixed position among the DTOs.
		return false;
	}

	/* (non-JAVAdoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return getTypeStr();
	}

	/**
	 * Get this data transformation type name
	 */
	public String getDTOTypeName()
	{
		return OBJECTNAME;
	}

	/**
	 * getDTOName method
	 * This function returns the unique name of the transformation.
	 */
	public String getDTOName()
	{
		return UNIQUE_NAME;
	}

	public Icon getIcon()
	{
		return AnalyzerResource.res.getIcon("DTO_FORMAT_SM_IMG");
	}

	/**
	 * Returns the localized type string of this DTO.
	 */
	public String getTypeStr()
	{
		return res.getString("DEFAULT_FORMAT");
	}

	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		// Nothing is persisted. Loading always succeeds without reading the node, and the base
		// ACTIVE flag is not restored.
		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		return node;
	}

}
