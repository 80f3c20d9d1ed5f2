package branorel.pro.common.lineset;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import branorel.util.NameValuePair;

import org.junit.Test;

/** A line series writes the chart definition it reads. */
public class LineSeriesTest
{
	@Test
	public void aLineSeriesKeepsItsValuesAndStyleThroughAWriteAndReload()
	{
		Hashtable chart = new Hashtable();
		chart.put("LineSets", "(\"Server #1\",xa76100)");
		chart.put("LineStyle", "(SOLID,3,xa76100,null)");
		chart.put("LineSet1", "10,21,18");
		LineSeries series = new LineSeries(chart);
		for (int run = 0; run < 2; run++)
		{
			LineSetAppearance set = (LineSetAppearance) series.getItem(0);
			assertEquals(1, series.count());
			assertEquals(3, set.count());
			assertEquals(3, set.getFill().getWidth());
			Hashtable written = new Hashtable();
			for (Object pair : series.getCDLVector())
				written.put(((NameValuePair) pair).name, ((NameValuePair) pair).value);
			series = new LineSeries(written);
		}
	}
}
