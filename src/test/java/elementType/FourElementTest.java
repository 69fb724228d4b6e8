/*
 * Builds a 2x2 block of skeleton pixels at (10,10) to (11,11) and adds three neighbours, each
 * diagonal to a different corner. setConnection then returns false, and the block is left
 * unconsidered.
 */
package elementType;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FourElementTest {

	@Test
	void threeNeighboursEachOnOneCornerLeaveTheBlockUnconsidered() throws Exception {
		FourElement four = new FourElement(new ArrayList<AbstractObject>(List.of(new SkeletonPixel(1, 10, 10),
				new SkeletonPixel(1, 11, 10), new SkeletonPixel(1, 10, 11), new SkeletonPixel(1, 11, 11))));
		four.addNeighborhood(new SkeletonPixel(1, 9, 9));
		four.addNeighborhood(new SkeletonPixel(1, 12, 9));
		four.addNeighborhood(new SkeletonPixel(1, 12, 12));
		assertFalse(four.setConnection());
		assertFalse(four.isConsidered());
	}
}
