/*
 * Tests a TreeSampler, and once a RandomSampler, on small hand-built graphs: a line, a junction, a
 * ring, a star and a chain. The helpers build vertices and a matching adjacency matrix, hand both
 * to the sampler, and then turn an int vector into an interpretation and read back the list of
 * mitochondrion paths. An expected null result means the interpretation was refused. Other tests
 * check the possibility count, the opening rule of DomainSpecificRule, and repeated sampling.
 */
package graph.sampleGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import graph.VerticePortmanteau;
import graph.lengthInterpreter.DisjktraLength;
import graph.probabilityInterpreter.TunedByBlockInterpreter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SamplerTest {

	/**
	 * All tests share this one sampler, and each graph call replaces the graph it holds.
	 */
	private TreeSampler sampler = new TreeSampler(1000, 1000, TunedByBlockInterpreter.generateDefault(),
			new DisjktraLength());

	private void graph(int n, int[][] links) throws Exception {
		graph(sampler, n, links);
	}

	/** Elements joined by the given links, the neighbours in the order of the links. */
	private static void graph(Sampler sampler, int n, int[][] links) throws Exception {
		VerticePortmanteau[] vertice = new VerticePortmanteau[n];
		for (int i = 0; i < n; i++) {
			vertice[i] = new VerticePortmanteau();
		}
		// The symmetric 0/1 matrix mirrors the neighbour lists, so both views of the graph agree.
		byte[][] connexion = new byte[n][n];
		for (int[] link : links) {
			vertice[link[0]].addNeighborhood(vertice[link[1]]);
			vertice[link[1]].addNeighborhood(vertice[link[0]]);
			connexion[link[0]][link[1]] = connexion[link[1]][link[0]] = 1;
		}
		sampler.setGraph(connexion, vertice);
	}

	/**
	 * Each int is cast to a byte, one per element in index order.
	 */
	private ArrayList<LinkedList<Integer>> mitos(int... interp) {
		byte[] vector = new byte[interp.length];
		for (int i = 0; i < interp.length; i++) {
			vector[i] = (byte) interp[i];
		}
		// The taken set is cleared first, so paths found by an earlier call cannot affect this
		// one.
		sampler.taken.clear();
		return sampler.getMitoList(sampler.getMatrixInterpretation(vector), true, true);
	}

	private static List<Integer> path(Integer... elements) {
		return Arrays.asList(elements);
	}

	@Test
	void lineIsOneMitochondrionAndCannotBeDoubledBetweenEnds() throws Exception {
		graph(3, new int[][] { { 0, 1 }, { 1, 2 } });
		assertEquals(List.of(path(0, 1, 2)), mitos(0, 0, 0));
		// Setting the middle element to 1 makes the whole result null rather than a partial list.
		assertNull(mitos(0, 1, 0));
	}

	@Test
	void junctionOfThreeEndsUnderEachFamily() throws Exception {
		graph(4, new int[][] { { 0, 1 }, { 0, 2 }, { 0, 3 } });
		assertEquals(List.of(path(0, 3), path(1, 0, 2)), mitos(0, 0, 0, 0)); // one end
		assertEquals(3, mitos(15, 0, 0, 0).size()); // all detached
		assertNull(mitos(3, 0, 0, 0)); // one double: the end holds one label
		assertNull(mitos(9, 0, 0, 0)); // two double
		assertNull(mitos(16, 0, 0, 0)); // all double
	}

	@Test
	void doubledSegmentKeepsOrCrossesItsTwoMitochondria() throws Exception {
		// ends 1, 2 on junction 0, segment 3, junction 4 with ends 5, 6
		graph(7, new int[][] { { 0, 1 }, { 0, 2 }, { 0, 3 }, { 3, 4 }, { 4, 5 }, { 4, 6 } });
		// Here the shared segment 3 holds value 1 and junction 0 holds 5, so the two paths run
		// straight: 1 through 5 and 2 through 6.
		ArrayList<LinkedList<Integer>> straight = mitos(5, 0, 0, 1, 3, 0, 0);
		assertEquals(2, straight.size());
		assertTrue(straight.containsAll(List.of(path(1, 0, 3, 4, 5), path(2, 0, 3, 4, 6))));
		// With segment value 2, the ends swap partners, giving paths 1 through 6 and 2 through 5.
		ArrayList<LinkedList<Integer>> crossing = mitos(5, 0, 0, 2, 3, 0, 0);
		assertTrue(crossing.containsAll(List.of(path(1, 0, 3, 4, 6), path(2, 0, 3, 4, 5))));
	}

	@Test
	void ringIsOneClosedLoopHoldingEachElementOnce() throws Exception {
		graph(4, new int[][] { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 3, 0 } });
		// The ring 0-1-2-3-0 comes back as one path of four elements, with element 0 not repeated
		// at the end.
		assertEquals(List.of(path(0, 1, 2, 3)), mitos(0, 0, 0, 0));
	}

	@Test
	void labelWithoutPartnerBreaksItsMitochondrion() throws Exception {
		// centre of four neighbours: its fifth row is not used
		graph(5, new int[][] { { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 } });
		assertEquals(List.of(path(1, 0, 2), path(3, 0, 4)), mitos(0, 0, 0, 0, 0));
		// A centre value of 1 leaves a label with no partner, which shows up as a null entry
		// inside the list.
		assertTrue(mitos(1, 0, 0, 0, 0).contains(null));
	}

	@Test
	void possibilityNumberIsTheProductOrMaxWhenItOverflows() throws Exception {
		graph(3, new int[][] { { 0, 1 }, { 1, 2 } });
		// A line of three gives 3, and a chain of fifty gives Long.MAX_VALUE because the count
		// overflows.
		assertEquals(3, sampler.getTotalPossibilityNumber());
		int[][] links = new int[49][];
		for (int i = 0; i < links.length; i++) {
			links[i] = new int[] { i, i + 1 };
		}
		graph(50, links);
		assertEquals(Long.MAX_VALUE, sampler.getTotalPossibilityNumber());
	}

	@Test
	void doublerNextToACrossingChecksTheCrossingsOwnRow() throws Exception {
		// centre 0 of four neighbours, the segment 4 is its fourth, then end 5
		graph(6, new int[][] { { 0, 1 }, { 0, 2 }, { 0, 3 }, { 0, 4 }, { 4, 5 } });
		// The node carries 3 and a vector in which elements 4 and 5 still hold -1.
		TreeNode completed = new TreeNode(3, new byte[] { 0, 0, 0, 0, -1, -1 });
		DomainSpecificRule rule = new DomainSpecificRule(sampler);
		// At index 0 the rule accepts the node, and at index 1 it refuses it.
		assertTrue(rule.checkOpeningCondition(completed, 0));
		assertFalse(rule.checkOpeningCondition(completed, 1));
	}

	@Test
	void treeSamplerSamplesTheSameGraphAgainFromItsTree() throws Exception {
		graph(3, new int[][] { { 0, 1 }, { 1, 2 } });
		// The line of three yields exactly one sample.
		assertEquals(1, sampler.generateSampleList().size());
		int sampled = sampler.getNbSampled();
		sampler.generateSampleList();
		// A second call leaves the sampled count unchanged, so the existing tree is reused.
		assertEquals(sampled, sampler.getNbSampled());
	}

	@Test
	void randomSamplerSamplesARingAndCountsItsInterpretations() throws Exception {
		RandomSampler random = new RandomSampler(1000, 2000, TunedByBlockInterpreter.generateDefault(),
				new DisjktraLength());
		graph(random, 4, new int[][] { { 0, 1 }, { 1, 2 }, { 2, 3 }, { 3, 0 } });
		// The ring of four gives 16 interpretations for the random sampler.
		assertEquals(16, random.getTotalPossibilityNumber());
		assertFalse(random.generateSampleList().isEmpty());
	}
}
