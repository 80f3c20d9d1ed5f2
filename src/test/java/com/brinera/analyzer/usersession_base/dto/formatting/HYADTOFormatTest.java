package com.brinera.analyzer.usersession_base.dto.formatting;

import static org.junit.Assert.assertEquals;

import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.usersession_base.dto.HYADTOManager;
import org.junit.Test;

/** A format applied to a report's data set. */
public class HYADTOFormatTest
{
	@Test
	public void valueFormatKeepsTheHeaderTuples() throws Exception
	{
		final HYAOLAPData data = new HYAOLAPData();
		HYAOLAPTuple tuple = new HYAOLAPTuple();
		tuple.setData(new HYAOLAPDataLine());
		data.getRowHdrs().addTuple(tuple);
		HYADTOFormat format = new HYADTOFormat(new HYADTOManager(null) {
			public HYAOLAPData getOLAPDataset() { return data; }
		});
		format.setApplyToAxis(2);
		HYADTOFormatProp prop = new HYADTOFormatProp();
		prop.setCellPropertyToCompare(HYADTOFormatProp.CMP_CELL_VALUE);
		format.addProperty(prop);
		format.applyDTO();
		assertEquals(1, data.getRowHdrs().getTuples().size());
	}
}
