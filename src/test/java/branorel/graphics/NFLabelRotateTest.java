package branorel.graphics;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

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
}
