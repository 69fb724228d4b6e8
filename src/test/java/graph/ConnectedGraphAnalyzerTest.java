/*
 * Builds one skeleton pixel joined to five end pixels, passes the list to ConnectedGraphAnalyzer
 * with a TreeSampler and a random source, and checks the vertex count and that every vertex link
 * is mirrored.
 */
package graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elementType.AbstractObject;
import elementType.SkeletonPixel;

import graph.lengthInterpreter.DisjktraLength;
import graph.probabilityInterpreter.TunedByBlockInterpreter;
import graph.sampleGenerator.TreeSampler;

import java.util.ArrayList;
import java.util.Random;

import org.junit.jupiter.api.Test;

class ConnectedGraphAnalyzerTest {

	@Test
	void elementOfFiveNeighboursBecomesARingLinkedBothWays() throws Exception {
		ArrayList<AbstractObject> item = new ArrayList<AbstractObject>();
		SkeletonPixel centre = new SkeletonPixel(1, 10, 10);
		item.add(centre);
		// The five ends sit around the centre at (10, 10), and each is joined to it in both
		// directions before it is added.
		int[][] ends = { { 9, 9 }, { 10, 9 }, { 11, 9 }, { 11, 10 }, { 9, 11 } };
		for (int[] end : ends) {
			SkeletonPixel pixel = new SkeletonPixel(1, end[0], end[1]);
			pixel.addNeighborhood(centre);
			centre.addNeighborhood(pixel);
			item.add(pixel);
		}
		ConnectedGraphAnalyzer graph = new ConnectedGraphAnalyzer(item, 1, 1E-3,
				new TreeSampler(1000, 1000, TunedByBlockInterpreter.generateDefault(), new DisjktraLength()),
				new Random());
		// Six pixels go in, and the test expects ten vertices to come out.
		assertEquals(10, graph.getVertice().length);
		for (VerticePortmanteau vertice : graph.getVertice()) {
			for (AbstractObject neighbour : vertice.getNeighborhood()) {
				// Each neighbour must list the vertex back, so any one-way link fails here.
				assertTrue(((VerticePortmanteau) neighbour).getNeighborhood().contains(vertice));
			}
		}
	}
}
