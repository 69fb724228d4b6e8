/*
 * Draws black lines on a white 60x60 image. Before CompleteGraphAnalyzer is built with a
 * TreeSampler and labbelImage is called, ImageManager's steps run in this order: labelling,
 * skeleton array, end pixels, line segments. @BeforeEach rebuilds all of this for each test. The
 * tests check the description vectors, the windows opened by printing, and the folders and images
 * written by printAllInterp.
 */
package graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import elementDescriptor.SpatStatNetworkDescriptionBlock;

import graph.lengthInterpreter.DisjktraLength;
import graph.probabilityInterpreter.TunedByBlockInterpreter;
import graph.sampleGenerator.TreeSampler;

import image.ImageManager;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zTemp.ScrolledPane;

class CompleteGraphAnalyzerTest {

	CompleteGraphAnalyzer analyzer;

	/** A skeleton of a T and a line, cut into elements and graphs. */
	@BeforeEach
	void labelSkeleton() throws Exception {
		BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 60, 60);
		g.setColor(Color.BLACK);
		g.drawLine(5, 5, 40, 5);
		// The stem starts at y 6, just under the bar at y 5, so the two lines touch and form a T.
		// The line at x 45 stays apart from it.
		g.drawLine(20, 6, 20, 40);
		g.drawLine(45, 20, 45, 55);
		g.dispose();
		ImageManager skeleton = new ImageManager(image, 0);
		skeleton.label_8Connected(0, 0);
		skeleton.setSkeletonArray();
		skeleton.setEndPixel();
		skeleton.setLineSegment();
		analyzer = new CompleteGraphAnalyzer(skeleton, 1, 1E-3, 1000, 1000, new TreeSampler(1000, 1000,
				TunedByBlockInterpreter.generateDefault(), new DisjktraLength()));
		analyzer.labbelImage();
	}

	private static List<Double> numbers(String vector) {
		assertTrue(vector.startsWith("c(") && vector.endsWith(")"));
		// The vectors come as text of the form c(a,b,...). The wrapper is stripped and the text
		// split on commas.
		return Arrays.stream(vector.substring(2, vector.length() - 1).split(",")).map(Double::valueOf).toList();
	}

	@Test
	void descriptionGivesPixelsAndLinksOfAdjacentPixels() {
		SpatStatNetworkDescriptionBlock description = analyzer.getDescription();
		List<Double> x = numbers(description.getXvector());
		List<Double> y = numbers(description.getYvector());
		List<Double> links = numbers(description.getLinkvector());
		double pixels = 0;
		for (ConnectedGraphAnalyzer graph : analyzer.getSeparetedGraphList()) {
			pixels += graph.getArea();
		}
		// There is one x value for each pixel, counted over the areas of all the graphs.
		assertEquals(pixels, x.size());
		assertEquals(x.size(), y.size());
		// Each part's pixels are connected, so n pixels need at least n - 1 links, and each link
		// takes two numbers. For example, parts of 40 and 30 pixels need at least 136 numbers.
		assertTrue(links.size() >= 2 * (x.size() - analyzer.getSeparetedGraphList().size()));
		for (int i = 0; i < links.size(); i += 2) {
			// Link indices start at 1. Linked pixels are 8-adjacent, at most √2 ≈ 1.414 apart,
			// which is under 1.5.
			int a = links.get(i).intValue() - 1;
			int b = links.get(i + 1).intValue() - 1;
			assertTrue(Math.hypot(x.get(a) - x.get(b), y.get(a) - y.get(b)) < 1.5);
		}
		boolean[] none = new boolean[analyzer.getSeparetedGraphList().size()];
		// With no part selected, the description is null.
		assertEquals(null, analyzer.getDescription(none, true));
	}

	@Test
	void subgraphWindowsShowTheGraph() throws Exception {
		ConnectedGraphAnalyzer graph = analyzer.getSeparetedGraphList().get(0);
		graph.printGraph(60);
		// printMitoList is private, so it is called through reflection, here with element list {0}
		// and size 60.
		Method printMitoList = ConnectedGraphAnalyzer.class.getDeclaredMethod("printMitoList", ArrayList.class,
				int.class);
		printMitoList.setAccessible(true);
		printMitoList.invoke(graph, new ArrayList<Integer>(List.of(0)), 60);
		List<String> titles = new ArrayList<String>();
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof ScrolledPane && frame.isVisible()) {
				titles.add(frame.getTitle());
				// Each window found is closed, so none stays open after the test.
				frame.dispose();
			}
		}
		assertTrue(titles.containsAll(List.of("" + graph, "mito")));
	}

	@Test
	void allInterpretationFoldersAndSubgraphImagesAreMade(@TempDir Path dir) {
		File interpretation = dir.resolve("interpretation").toFile();
		File subgraph = dir.resolve("subgraph").toFile();
		interpretation.mkdir();
		subgraph.mkdir();
		// An all-zero binary image is enough. One folder and one jpg are expected for each part
		// index.
		analyzer.printAllInterp(interpretation.getPath(), subgraph.getPath(), new int[60][60]);
		int nb = analyzer.getSeparetedGraphList().size();
		for (int i = 0; i < nb; i++) {
			assertTrue(new File(interpretation, "" + i).isDirectory());
			assertTrue(new File(subgraph, i + ".jpg").exists());
		}
	}
}
