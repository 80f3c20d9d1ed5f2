package branorel.pro.common.barset;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import branorel.pro.common.NFAxisMap;
import branorel.util.NameValuePair;

import org.junit.Test;

/** A bar series writes the chart definition it reads. */
public class BarSeriesTest
{
	@Test
	public void eachBarSetKeepsItsAxisMapThroughAWriteAndReload()
	{
		BarSeries series = new BarSeries();
		BarAppearance first = new BarAppearance();
		BarAppearance second = new BarAppearance();
		second.setAxisMap(new NFAxisMap(2, 0));
		series.addItem(first);
		series.addItem(second);

		Hashtable written = new Hashtable();
		for (Object pair : series.getCDLVector())
			written.put(((NameValuePair) pair).name, ((NameValuePair) pair).value);
		BarSeries read = new BarSeries(written);

		assertEquals(2, read.count());
		assertEquals(2, ((BarAppearance) read.getItem(1)).getAxisMap().getXMapType());
		assertEquals(0, ((BarAppearance) read.getItem(1)).getAxisMap().getYMapType());
	}
}
