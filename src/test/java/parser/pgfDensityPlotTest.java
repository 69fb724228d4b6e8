/*
 * Writes a density plot to memory and checks the standalone TikZ document it produces: its opening
 * line, some coordinate triples, one green smooth curve, and the end tag.
 */
package parser;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class pgfDensityPlotTest {

	@Test
	void densityIsAStandaloneDocumentWithEachLengthNormalised() throws Exception {
		StringWriter writer = new StringWriter();
		// The call takes a two-row matrix, 0.1 and three numbers, then four arrays of length two,
		// which matches the two rows.
		new pgfDensityPlot(writer).writeFile(new double[][] { { 1, 1, 2 }, { 0, 0, 0 } }, 0.1, 0, 1, 0,
				new double[] { 0, 0 }, new double[] { 0.5, 0.25 }, new double[] { 0.5, 0.5 }, new double[] { 1, 0 });
		String tex = writer.toString();
		assertTrue(tex.startsWith(" \\documentclass[tikz]{standalone}"));
		assertTrue(tex.contains(" ( 0.0 , 0.0 , 0.25 ) ( 1.0 , 0.0 , 0.0 )"));
		// The 0.2 in this triple comes from the second row of the matrix, which holds only zeros.
		assertTrue(tex.contains(" ( 0.0 , 0.2 , 0.5 )"));
		// The green curve is drawn from the array {0.5, 0.5}, with one point at each index.
		assertTrue(tex.contains("\\addplot+[smooth, green] coordinates { \n  ( 0.0 , 0.5 ) \n  ( 1.0 , 0.5 )"));
		assertTrue(tex.trim().endsWith("\\end{document}"));
	}
}
