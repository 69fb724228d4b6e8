/*
 * Checks HeatPlot's pixels. For doubles, values[a][b] is drawn at x a, y b, with 1 as full red,
 * 0.5 as red 0x80 and 0 as black. Int arrays become grey levels, with the value in every channel:
 * 200 gives 0xC8C8C8.
 */
package display;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class HeatPlotTest {

	@Test
	void valuesAreDrawnAsPixels() throws Exception {
		BufferedImage heat = new HeatPlot().Output(new double[][] { { 0, 1 }, { 0.5, 0 } });
		assertEquals(0xFFFF0000, heat.getRGB(0, 1));
		assertEquals(0xFF800000, heat.getRGB(1, 0));
		assertEquals(0xFF000000, heat.getRGB(0, 0));
		BufferedImage grey = new HeatPlot(new int[][] { { 0, 0, 0 } }).Output();
		// One row of three values gives an image 1 wide and 3 high, so the first index is x.
		assertEquals(1, grey.getWidth());
		assertEquals(3, grey.getHeight());
		assertEquals(0xFF000000, grey.getRGB(0, 2));
		BufferedImage pixels = new HeatPlot(new int[][] { { 3, 200 } }).Output();
		assertEquals(0xFF030303, pixels.getRGB(0, 0));
		assertEquals(0xFFC8C8C8, pixels.getRGB(0, 1));
	}
}
