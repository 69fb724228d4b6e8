/*
 * Checks that a Distribution writes its values and its probabilities as two semicolon-separated
 * rows under a label. It also checks that ConvolutionOperator, given three fair coins, returns for
 * each coin the convolution of the other two and writes resultConvol.csv and convol.csv into the
 * working directory.
 */
package probability;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DistributionExportTest {

	@Test
	void distributionIsWrittenAsTwoRows(@TempDir Path dir) throws Exception {
		File file = dir.resolve("distribution.csv").toFile();
		FileWriter writer = new FileWriter(file);
		// The support runs from 0 to 2 with one probability for each value.
		new Distribution(0, 2, new double[] { 0.25, 0.5, 0.25 }).printDistribution(writer, "mito");
		writer.close();
		// Each cell is followed by two spaces and a semicolon, and the rows are split by a bare
		// newline with none at the end.
		assertEquals("mito  ;0.0  ;1.0  ;2.0  ;\nmito  ;0.25  ;0.5  ;0.25  ;", Files.readString(file.toPath()));
	}

	@Test
	void convolutionOfTheOthersIsComputedAndWritten() throws Exception {
		Distribution[] coins = new Distribution[3];
		for (int i = 0; i < coins.length; i++) {
			coins[i] = new Distribution(0, 1, new double[] { 0.5, 0.5 });
		}
		// The operator gets three identical coins over {0, 1}, each at 0.5.
		ConvolutionOperator operator = new ConvolutionOperator(coins, 1.0, 1e-7);
		Distribution[] withoutEach = operator.calculateValue();
		for (Distribution sum : withoutEach) {
			// Leaving one coin out sums the other two, which gives 0.25, 0.5, 0.25 over 0, 1 and
			// 2.
			assertArrayEquals(new double[] { 0.25, 0.5, 0.25 },
					new double[] { sum.getProb(0), sum.getProb(1), sum.getProb(2) }, 1e-9);
		}
		operator.printConvol();
		operator.printResult();
		// Both files are read from the working directory and not from a temporary folder.
		List<String> rows = Files.readAllLines(Path.of("resultConvol.csv"));
		assertEquals(6, rows.size());
		assertEquals("index  2 ; 0.25 ; 0.5 ; 0.25 ; ", rows.get(5));
		// All three coins together give 0.125, 0.375, 0.375, 0.125 over 0 to 3.
		assertEquals(true, Files.readAllLines(Path.of("convol.csv")).contains("2 , 0 ; 0.125 ; 0.375 ; 0.375 ; 0.125 ; "));
	}
}
