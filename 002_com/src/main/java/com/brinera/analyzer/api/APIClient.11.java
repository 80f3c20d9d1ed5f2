package com.brinera.analyzer.api;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.utils.exception.HYAException;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

public class APIClient extends AnalyzerClient implements IHYAOLAPTypes, ActionListener {

	Object currentCell = null;
	int currentCellRow = -1;
	int currentCellCol = -1;

	/**
	 * Maps the current cell to an alignment code: cell types 1 and 6 give 1, type 2 gives 0, and
	 * other types use user settings, which needs a data cell.
	 */
	private int getCellAlignment()
	{
		switch (getDisplay().getScreen().getCellTypeFromXY(currentCellCol, currentCellRow))
		{
		case 1:
			return 1;
		case 2:
			return 0;
		case 6:
			return 1;
		default:
		{
			if (currentCell != null && currentCell instanceof HYAOLAPDataCell)
			{
					// A missing value shown as replacement text aligns like text; otherwise it
					// keeps data alignment.
					if (((HYAOLAPDataCell)currentCell).getCell().getMissing())
					{
						if (mUserSession.getUserProps().getUserSettings().getDisplayData().getReplaceWithText())
							return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignTextType();
						else
							return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignDataType();
					}
					else
						return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignDataType();
				}
			// Reached for other cell types when the current cell is not a data cell; the return
			// below runs only if throwError returns.
			APIUtil.throwError(APIException.E_INVALID_CURRCELL);
				return ((HYApSpreadSheetScreen)getDisplay().getScreen()).getUserSettings().getAlignTextType();
		}
		}
	}

	/**
	 * Takes an Integer id, looked up by its string form, or a database name. Any other type, or a
	 * failed lookup after its dialog, ends in the RuntimeException.
	 */
	private boolean doNewReport(int reportType, Object dbase)
	{
		HYAOLAPDBConnection aecDbase = null;
		try
		{
			if (dbase instanceof Integer)
				aecDbase = mUserSession.getDatabase(this, ((Integer)dbase).toString());
			else if (dbase instanceof String)
				aecDbase = mUserSession.getDatabaseByName(this, ((String)dbase));
		}
		catch (HYAException ee)
		{
			HYADialogFactory.showErrorExceptionDialog(mDialogOnShowListener, mFrame,
		        			res.getString("Error_Retrieving_Database"), ee);
		}
		if (aecDbase == null) 
			throw new RuntimeException("Unknown Database "+dbase);
		return super.doNewReport(reportType, aecDbase);
	}

	private String addDocType(boolean trafficLights, String message)
	{
		String dtdResourcePP = "/com/brinera/analyzer/api/HYAAPIPP.dtd";
		String dtdResourceTL = "/com/brinera/analyzer/api/HYAAPITL.dtd";
		String dtdPathPP = "d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPIPP.dtd";
		String dtdPathTL = "d:/japps/analyzer6/classes/com/brinera/analyzer/api/HYAAPITL.dtd";
		FileReader dtdFile = null;
		BufferedReader dtdReader = null;
		InputStreamReader dtdStream = null;

		String dtdName = trafficLights ?  dtdPathTL : dtdPathPP;
		String dtdResource = trafficLights ? dtdResourceTL : dtdResourcePP;
				
		StringBuffer buff = new StringBuffer();
		try
		{
			if (isStandalone)
			{
				dtdFile = new FileReader(dtdName);
				dtdReader = new BufferedReader(dtdFile);
				String line;
				// Lines are joined without separators.
				while ((line = dtdReader.readLine()) != null) 
					buff.append(line);
				dtdReader.close();
			}
			else
			{
				// A missing resource gives a null stream, which lands in the catch below.
				dtdStream = new InputStreamReader(this.getClass().getResourceAsStream(dtdResource));
				dtdReader = new BufferedReader(dtdStream);
				String line;
				while ((line = dtdReader.readLine()) != null) 
					buff.append(line);
				dtdReader.close();
			}
		}
		catch (Exception e)
		{
			APIUtil.throwError(APIException.E_INVALID_UNKNOWN, e.getMessage());
		}
		// With no DTD text the message is returned without a DOCTYPE.
		if (buff.length() < 1) return message;

		// The DTD becomes the internal subset; its DOCTYPE name must match the message root
		// element.
		return trafficLights ? 
			"<!DOCTYPE APITrafficLights [" + buff.toString() + "]>"+message :
			"<!DOCTYPE APIPrintParameter [" + buff.toString() + "]>"+message;
	}

// TEST ONLY
	public String getTestHTML()
	{
		return "<HTML><H1>Returned Test HTML</H1></HTML>";
	}
}
