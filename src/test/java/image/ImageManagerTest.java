/*
 * Draws black lines on a white 60 by 40 picture and runs ImageManager in a fixed order: labelling,
 * then skeleton building, then one operation under test. The tests check the star handling,
 * junction and end detection at the right border, and pruning. The object array is read as [x][y],
 * while the image array is read as [y][x].
 */
package image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elementType.AbstractObject;
import elementType.EndPixel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageManagerTest {

	/** Black lines on a white picture wider than high, cut into skeleton pixels. */
	private static ImageManager skeleton(int[][] lines) throws Exception {
		BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 60, 40);
		g.setColor(Color.BLACK);
		for (int[] l : lines) {
			g.drawLine(l[0], l[1], l[2], l[3]);
		}
		// The pixel at (20, 20) is cleared, which leaves a hole where the two star arms cross.
		image.setRGB(20, 20, Color.WHITE.getRGB());
		ImageManager manager = new ImageManager(image, 0);
		// Labelling runs before setSkeletonArray, so the skeleton is built from the labelled
		// image.
		manager.label_8Connected(0, 0);
		manager.setSkeletonArray();
		return manager;
	}

	@Test
	void starOfFourArmsKeepsItsArmsAndGetsItsCentre() throws Exception {
		// A vertical line and a horizontal line cross at (20, 20), giving four arms.
		ImageManager star = skeleton(new int[][] { { 20, 5, 20, 35 }, { 5, 20, 35, 20 } });
		star.destroyStar();
		AbstractObject[][] pixels = star.getObjectArray();
		// After destroyStar, the cleared centre holds an object again and the arm pixels next to
		// it remain.
		assertNotNull(pixels[20][20]);
		assertNotNull(pixels[20][19]);
		assertNotNull(pixels[21][20]);
	}

	@Test
	void junctionOnTheLastColumnAndEndsFarFromTheDiagonal() throws Exception {
		// The vertical line lies on the last column, x = 59, and the horizontal one stops at x =
		// 58 to meet it.
		ImageManager tee = skeleton(new int[][] { { 59, 5, 59, 30 }, { 45, 15, 58, 15 } });
		tee.findCubePixel();
		tee.setEndPixel();
		int ends = 0;
		for (AbstractObject[] column : tee.getObjectArray()) {
			for (AbstractObject pixel : column) {
				if (pixel instanceof EndPixel) {
					ends++;
					assertTrue(((EndPixel) pixel).getDistanceToBorder() < 1);
				}
			}
		}
		// The three ends are (59, 5), (59, 30) and (45, 15), and each is expected to lie under 1
		// from the border.
		assertEquals(3, ends);
	}

	@Test
	void pruningDeletesOnlyBranchesShorterThanTheMaximum() throws Exception {
		// One branch is 15 pixels long and the other 2, and the pruning limit is 12.
		ImageManager lines = skeleton(new int[][] { { 30, 5, 44, 5 }, { 10, 30, 11, 30 } });
		lines.prunneSkeleton(12);
		assertNotNull(lines.getObjectArray()[30][5]);
		assertNull(lines.getObjectArray()[10][30]);
		// Besides losing its object, the pruned pixel turns white in the image.
		assertEquals(255, lines.getImageDouble()[10][30]); // the image is indexed [y][x]
	}
}
