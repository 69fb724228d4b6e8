/*
 * Runs analyzer.Main in the same JVM on small drawn networks, captures what it prints, and turns
 * the line starting with $ back into a Result through SerialUtility's hex serialization. The
 * analysis of the default network runs once in analyseWithDefaults and is kept in the static
 * result field for the tests that read it. Other tests turn on output options and look for the
 * files written beside the image. The last test checks that failing runs still print the $ line.
 */
package analyzer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import graph.probabilityInterpreter.TunedByBlockInterpreter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import parser.SerialUtility;

import probability.Distribution;

class MainTest {

	/**
	 * On a static field, JUnit makes one temporary folder for the whole class, so the static setup
	 * can use it. Each drawing gets its own subfolder.
	 */
	@TempDir
	static Path dir;

	/**
	 * Set once by analyseWithDefaults before any test runs.
	 */
	static Result result;

	/** Three lines, a T and an X, white on black. */
	static File network(String name) throws Exception {
		// The seven segments make five separate parts: three lone lines, a T whose stem starts at
		// the middle of its bar (x 60 on the y 100 bar from 30 to 90), and an X whose two strokes
		// cross at (120, 170).
		return draw(name, new int[][] { { 20, 20, 80, 30 }, { 120, 40, 180, 120 }, { 150, 160, 190, 170 },
				{ 30, 100, 90, 100 }, { 60, 100, 60, 150 }, { 100, 150, 140, 190 }, { 100, 190, 140, 150 } });
	}

	static File draw(String name, int[][] lines) throws Exception {
		// TYPE_INT_RGB starts with every pixel at zero, so the lines are white on black.
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.setStroke(new BasicStroke(3));
		for (int[] l : lines) {
			g.drawLine(l[0], l[1], l[2], l[3]);
		}
		// A folder per drawing keeps each run's output files apart, so a test can count or find
		// them beside its own network.jpg.
		File folder = dir.resolve(name).toFile();
		folder.mkdir();
		File file = new File(folder, "network.jpg");
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** Runs analyzer.Main as the caller does and decodes its $ line. */
	static Result analyse(File image, ParameterAlgorithm algoParam) throws Exception {
		String output = run(image, algoParam, new ParameterImage());
		assertFalse(output.contains("no good interpretation found"));
		assertFalse(output.contains("Exception"));
		return decode(output);
	}

	static String run(File image, ParameterAlgorithm algoParam, ParameterImage imageParam) throws Exception {
		// Main writes its results to System.out, so the stream is swapped for a buffer and
		// restored in the finally block, even if Main throws.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		try {
			// The arguments come in this order: image path, then the hex of the interpreter, the
			// algorithm parameters and the image parameters, as examples/AnalyseImage passes them.
			Main.main(new String[] { image.getPath(),
					SerialUtility.getHexSerial(TunedByBlockInterpreter.generateDefault()),
					SerialUtility.getHexSerial(algoParam), SerialUtility.getHexSerial(imageParam) });
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	static Result decode(String output) throws Exception {
		// get() throws if no line starts with $; substring(1) drops the $ before decoding.
		String line = output.lines().filter(l -> l.startsWith("$")).findFirst().get();
		return (Result) SerialUtility.retrieveHexSerial(line.substring(1));
	}

	static boolean coloured(File file) throws Exception {
		BufferedImage image = ImageIO.read(file);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				// Grey and white pixels have nearly equal channels, so their spread is near zero.
				// For example, a line pixel of (120, 60, 60) has a spread of 60 and counts as
				// coloured.
				int max = Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()));
				int min = Math.min(c.getRed(), Math.min(c.getGreen(), c.getBlue()));
				if (max - min > 30) { // JPEG dims the colours of lines one pixel wide
					return true;
				}
			}
		}
		return false;
	}

	@BeforeAll
	static void analyseWithDefaults() throws Exception {
		File image = network("default");
		result = analyse(image, new ParameterAlgorithm());
		assertEquals(1, image.getParentFile().list().length); // nothing written beside the image
	}

	@Test
	void analysisGivesCountsAndDistributions() {
		// 13 ends are 2 for each of the three lines, 3 for the T and 4 for the X.
		assertEquals(13, result.getNbEnd());
		assertEquals(1, result.getNbJunction());
		Distribution count = result.getMitoNumberDistribution();
		for (int i = 0; i < count.value.length; i++) {
			if (count.prob[i] > 0) {
				// Only the counts 7 and 8 may carry probability, so a probability near 0.75 for 7
				// leaves about 0.25 for 8.
				assertTrue(count.value[i] == 7 || count.value[i] == 8);
			}
		}
		assertEquals(0.75, count.getProb(7), 0.01);
		assertEquals(5, result.getGraphPickProbabilityDistribution().value.length); // one pick probability a part
		assertTrue(Arrays.stream(result.getMedianMeanIncertitude()).sum() > 0);
		assertTrue(result.getEMD() >= 0);
	}

	@Test
	void skeletonImageIsColouredElementByElement() throws Exception {
		ParameterAlgorithm algoParam = new ParameterAlgorithm();
		algoParam.setOutputSkeletonImage(true);
		File image = network("skeleton");
		analyse(image, algoParam);
		// The skeleton image is named after the full image path, so it is network.jpgskeleton.jpg
		// in the same folder.
		assertTrue(coloured(new File(image.getPath() + "skeleton.jpg")));
	}

	@Test
	void subgraphReportHasRowsAndImagesForEachSubgraph() throws Exception {
		ParameterAlgorithm algoParam = new ParameterAlgorithm();
		algoParam.setPrintAllSubgraph(true);
		File image = network("report");
		analyse(image, algoParam);
		// The report folder is named after the image path with "subgraph" added.
		File report = new File(image.getPath() + "subgraph");
		for (String text : new String[] { "interpretationCount.csv", "conditionBreaker.csv", "openingTree.csv" }) {
			String content = Files.readString(new File(report, text).toPath());
			for (int i = 0; i < 5; i++) {
				assertTrue(content.contains("name: ; " + i + "\n"), text + " " + i);
			}
		}
		String info = Files.readString(new File(report, "subgraphInfo.csv").toPath());
		boolean coloured = false;
		for (int i = 0; i < 5; i++) {
			assertTrue(info.contains(i + " ; true ; true ; "));
			assertTrue(new File(report, "subgraph/" + i + ".jpg").exists());
			// The |= means only one of the five first interpretation images has to be coloured.
			coloured |= coloured(new File(report, "interpretation/" + i + "/0.jpg"));
		}
		assertTrue(coloured);
	}

	@Test
	void decodedResultIsPostProcessed() throws Exception {
		double[][] raw = result.getBinnedRawOutput(0.01);
		// Binning at 0.01 gives 101 columns, one more than 1 / 0.01.
		assertEquals(101, raw[0].length);
		// The expected values are 1, then 2+3 and 4+5, so the input values are summed into bins.
		assertArrayEquals(new double[] { 1, 5, 9 },
				Result.setBinnedStatic(2, 6, 3, 1, new double[] { 1, 2, 3, 4, 5, 6 }));
		double[] real = new double[101];
		real[50] = 5;
		// The mass of 5 at index 50 is spread as 1 on each of indices 48 to 52, while 47 and 53
		// stay 0.
		result.setRealDistribWSmoothing(real);
		assertArrayEquals(new double[] { 0, 1, 1, 1, 1, 1, 0 }, Arrays.copyOfRange(result.getRealDistrib(), 47, 54));
		result.setBinnedReal(13);
		// Rebinning to 13 keeps the total mass of 5.
		assertEquals(5, Arrays.stream(result.getBinnedResultReal()).sum(), 1e-9);
		result.binRawDistrib(13);
		result.setUncertainty(0.7);
		// After setUncertainty, each bin must keep down <= median <= up.
		for (int i = 0; i < result.getMedianMeanIncertitude().length; i++) {
			assertTrue(result.getDownMeanIncertitude()[i] <= result.getMedianMeanIncertitude()[i]);
			assertTrue(result.getMedianMeanIncertitude()[i] <= result.getUpMeanIncertitude()[i]);
		}
		double[][] table = new double[40][3];
		table[39][1] = 1;
		// Column 1 of each row is read as the median, so row 39 gives median[39] = 1.
		result.setMedianMeanIncertitude(table); // a row a bin
		assertEquals(1, result.getMedianMeanIncertitude()[39]);
	}

	@Test
	void networkOfOnePartIsAnalysed() throws Exception {
		Distribution t = analyse(draw("t", new int[][] { { 30, 100, 90, 100 }, { 60, 100, 60, 150 } }),
				new ParameterAlgorithm()).getMitoNumberDistribution();
		// A lone T must give 2 or 3 mitochondria, with all of the probability shared between them.
		assertEquals(1, t.getProb(2) + t.getProb(3), 1e-6);
	}

	@Test
	void failedAnalysesStillEndWithTheResultLine() throws Exception {
		ParameterImage noSample = new ParameterImage();
		// With zero tries for each subgraph, nothing is sampled, yet Main still prints a $ line.
		// Its Result puts probability 1 on a count of 0.
		noSample.setMaxTryBySubgraph(0);
		String output = run(network("unsampled"), new ParameterAlgorithm(), noSample);
		assertTrue(output.contains("no good interpretation found"));
		assertEquals(1, decode(output).getMitoNumberDistribution().getProb(0));
		// For an image that does not exist, Main prints "@ image finish" and a $ line that decodes
		// to null.
		output = run(new File(dir.toFile(), "missing.jpg"), new ParameterAlgorithm(), new ParameterImage());
		assertTrue(output.contains("@ image finish"));
		assertNull(decode(output));
	}
}
