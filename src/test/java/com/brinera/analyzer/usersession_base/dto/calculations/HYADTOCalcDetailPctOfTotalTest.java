package com.brinera.analyzer.usersession_base.dto.calculations;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;

public class HYADTOCalcDetailPctOfTotalTest {

	@Test
	public void missingCellCountsWithTheMissingValueUnderAction2() {
		HYADTOCalc calc = new HYADTOCalc();
		calc.setMissingAction(2);
		calc.setMissingValue(30);
		HYAOLAPTuple other = new HYAOLAPTuple();
		other.getTupleHeader().addMember(new HYAOLAPMember("Sales", "Sales", (String) null, null));
		HYAOLAPDataLine line = new HYAOLAPDataLine();
		HYAOLAPCell present = new HYAOLAPCell();
		present.setValue(10.0);
		HYAOLAPCell missing = new HYAOLAPCell();
		missing.setValue(0.0);
		missing.setMissing(true);
		line.addDataCell(new HYAOLAPDataCell(present, other, other));
		line.addDataCell(new HYAOLAPDataCell(missing, other, other));
		HYAOLAPTuple tuple = new HYAOLAPTuple();
		tuple.setData(line);
		HYADTOCalcDetailPctOfTotal detail = new HYADTOCalcDetailPctOfTotal(calc);
		detail.vctOprndCells = new Vector(line.getDataCells());
		detail.calcPct(tuple);
		assertEquals(25.0, present.getValueAsDouble().doubleValue(), 1e-9);
		assertEquals(75.0, missing.getValueAsDouble().doubleValue(), 1e-9);
	}
}
