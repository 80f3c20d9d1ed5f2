package com.brinera.analyzer.utils.general;

import static org.junit.Assert.assertTrue;

import com.brinera.analyzer.utils.xml.xmlsun.HYAXMLSunAdapter;

import org.junit.Test;

/** A converter that converts one report after another reads each report's settings from that report. */
public class HYASunToHYAReportMigratorTest
{
	// a report whose font is written out in it under the id Font0
	static final String FIRST = "<java><object class=\"com.brinera.analyzer.gui.HYAGUIReport\">"
		+ "<void property=\"layout\"><object class=\"com.brinera.analyzer.gui.HYADelphiLayoutManager\"/></void>"
		+ "<void property=\"font\"><object id=\"Font0\" class=\"java.awt.Font\">"
		+ "<string>Dialog</string><int>0</int><int>12</int></object></void>"
		+ "</object></java>";

	// a report whose image defines its own Font0, which the report's font refers to
	static final String SECOND = "<java><object class=\"com.brinera.analyzer.gui.HYAGUIReport\">"
		+ "<void property=\"layout\"><object class=\"com.brinera.analyzer.gui.HYADelphiLayoutManager\">"
		+ "<void property=\"componentListConstraintsCLIENT\"><void method=\"add\">"
		+ "<object class=\"com.brinera.analyzer.gui.HYAImage\">"
		+ "<void property=\"font\"><object id=\"Font0\" class=\"java.awt.Font\">"
		+ "<string>Serif</string><int>1</int><int>20</int></object></void>"
		+ "</object></void></void></object></void>"
		+ "<void property=\"font\"><object idref=\"Font0\"/></void>"
		+ "</object></java>";

	@Test
	public void takesTheFontOfTheSecondReportFromThatReport() throws Exception
	{
		HYASunToHYAReportMigrator converter = new HYASunToHYAReportMigrator();
		String first = converter.convert(FIRST, "Default", "Group", new HYAXMLSunAdapter());
		assertTrue(first, first.contains("FONT_NAME=\"Dialog\""));

		String second = converter.convert(SECOND, "Default", "Group", new HYAXMLSunAdapter());
		// the report element comes first, before its image
		String report = second.substring(0, second.indexOf('>'));
		assertTrue(second, report.contains("FONT_NAME=\"Serif\" FONT_STYLE=\"1\" FONT_SIZE=\"20\""));
	}
}
