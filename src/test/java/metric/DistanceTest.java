/*
 * Checks the DistanceMetric console output, three distances between small distributions, and
 * Dijkstra path lengths on a four-node weighted matrix.
 */
package metric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

class DistanceTest {

	@Test
	void distanceMetricPrintsStdAndDistanceRows() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Standard output is captured while main runs and is restored in finally, even if main
		// throws.
		System.setOut(new PrintStream(out));
		try {
			DistanceMetric.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		List<String> rows = out.toString().lines().toList();
		assertTrue(rows.size() > 40);
		// Each row reads "std ; distance", and the first row has std 3.0 and distance 0.0.
		assertEquals("3.0 ; 0.0", rows.get(0));
		for (String row : rows) {
			assertTrue(Double.parseDouble(row.split(" ; ")[1]) >= 0);
		}
	}

	@Test
	void distancesOfTwoDistributions() {
		// The third entry of the first distribution is 0, so it adds nothing, giving
		// 0.5·log(0.5/0.25) + 0.5·log(0.5/0.75).
		assertEquals(0.5 * Math.log(2) + 0.5 * Math.log(2.0 / 3),
				Distance.getKullback_Leibler(new double[] { 0.5, 0.5, 0 }, new double[] { 0.25, 0.75, 0.5 }), 1e-12);
		// The absolute differences are summed without halving: |1−0| + |0−1| = 2.
		assertEquals(2, Distance.totalVariationSum(new double[] { 1, 0 }, new double[] { 0, 1 }), 1e-12);
		// All the mass moves two bins, from index 0 to index 2, so the distance is 1 × 2 = 2.
		assertEquals(2, Distance.earthMoversDistance(new double[] { 1, 0, 0 }, new double[] { 0, 0, 1 }), 1e-12);
	}

	@Test
	void dijkstraGivesPathLengthZeroToItselfAndInfinityWhenUnreachable() {
		// 0 - 1 - 2, and 3 alone
		double[][] links = { { 0, 1, 0, 0 }, { 1, 0, 1.5, 0 }, { 0, 1.5, 0, 0 }, { 0, 0, 0, 0 } };
		Dijkstra dijkstra = new Dijkstra();
		// The path goes 0 to 1 to 2, so its length is 1 + 1.5 = 2.5.
		assertEquals(2.5, dijkstra.getDistanceIsoDistance(links, 0, 2), 1e-12);
		assertEquals(0, dijkstra.getDistanceIsoDistance(links, 1, 1));
		// The timeout stops the test if the search does not end when the target cannot be reached.
		assertEquals(Double.POSITIVE_INFINITY, assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> dijkstra.getDistanceIsoDistance(links, 0, 3)));
	}
}
