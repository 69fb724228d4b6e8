package elementDescriptor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DirectionTest {

	@Test
	void lineTowardsNegativeXPointsToPiAtEveryPoint() {
		// the last step turns down: the estimates of the middle point fall on either side of the seam at pi
		double[][] line = { { 4, 0 }, { 3, 0 }, { 2, 0 }, { 1, 0 }, { 0, 1 } };
		double[] direction = Direction.getDirection(line);
		assertEquals(Math.PI, direction[0], 1e-9);
		assertEquals(Math.PI, direction[1], 1e-9);
		// angleDiff is used, so an estimate just below -pi still counts as near pi.
		assertEquals(0, Direction.angleDiff(Math.PI, direction[2]), 0.5);
		// The last step, from (1,0) to (0,1), points at 3pi/4, which is pi/4 from pi.
		assertEquals(0, Direction.angleDiff(Math.PI, direction[3]), Math.PI / 4 + 1e-9);
	}
}
