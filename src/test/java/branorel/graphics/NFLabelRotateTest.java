package branorel.graphics;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Hashtable;

import branorel.pro.common.lineset.LineSeries;
import branorel.pro.common.lineset.LineSetAppearance;
import branorel.util.NameValuePair;

import org.junit.Test;

/** The label rotation filter turns an image a quarter counterclockwise at 90 degrees. */
public class NFLabelRotateTest
{
	@Test
	public void quarterTurnMovesTheTopRightPixelToTheTopLeft() throws Exception
	{
		int blue = 0xFF0000FF;
		int yellow = 0xFFFFFF00;
		int[] pixels = { blue, blue, blue, yellow,
			blue, blue, blue, blue };
		NFLabelRotate filter = new NFLabelRotate();
		filter.setRotation(90, Color.red);
		PixelGrabber grabber = new PixelGrabber(Toolkit.getDefaultToolkit().createImage(
			new FilteredImageSource(new MemoryImageSource(4, 2, pixels, 0, 4), filter)), 0, 0, -1, -1, true);
		grabber.grabPixels();

		assertEquals(2, grabber.getWidth());
		assertEquals(4, grabber.getHeight());
		int[] rotated = (int[]) grabber.getPixels();
		assertEquals(yellow, rotated[0]);
		for (int i = 1; i < rotated.length; i++)
		{
			assertEquals(blue, rotated[i]);
		}
	}

	@Test
	public void aSecondImageThroughTheSameFilterKeepsItsColors() throws Exception
	{
		int blue = 0xFF0000FF;
		int[] pixels = { blue, blue };
		NFLabelRotate filter = new NFLabelRotate();
		filter.setRotation(0, Color.red);
		for (int run = 0; run < 2; run++)
		{
			PixelGrabber grabber = new PixelGrabber(Toolkit.getDefaultToolkit().createImage(
				new FilteredImageSource(new MemoryImageSource(2, 1, pixels, 0, 2), filter)), 0, 0, -1, -1, true);
			grabber.grabPixels();
			int[] out = (int[]) grabber.getPixels();
			assertEquals(blue, out[0]);
			assertEquals(blue, out[1]);
		}
	}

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
