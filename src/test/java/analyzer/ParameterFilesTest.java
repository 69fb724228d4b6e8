/*
 * Exports the three parameter objects, set to values other than the defaults, into a temporary
 * folder, then reads them back with importObject from paramAlgo.txt, paramImage.txt and
 * probInterpreter.txt. Each pair is compared by the hex text of its serialization, which matches
 * only if every serialized field is equal.
 */
package analyzer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import graph.probabilityInterpreter.TunedByBlockInterpreter;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import parser.SerialUtility;

class ParameterFilesTest {

	@TempDir
	Path dir;

	@Test
	void parameterFilesAreReadBackIntoEqualObjects() throws Exception {
		String folder = dir.toString();
		ParameterAlgorithm algoParam = new ParameterAlgorithm();
		algoParam.setPrintAllSubgraph(true);
		algoParam.setSizebin(0.25);
		algoParam.export(folder);
		ParameterImage imageParam = new ParameterImage(7.5);
		imageParam.setThreshold(90);
		ParameterImage.export(folder, imageParam);
		TunedByBlockInterpreter interpreter = new TunedByBlockInterpreter(0.5, 0.5, 0.2, 0.6, 0, 0.1, 0.1);
		TunedByBlockInterpreter.export(folder, interpreter);

		assertEquals(SerialUtility.getHexSerial(algoParam),
				SerialUtility.getHexSerial(ParameterAlgorithm.importObject(folder + File.separator + "paramAlgo.txt")));
		assertEquals(SerialUtility.getHexSerial(imageParam),
				SerialUtility.getHexSerial(ParameterImage.importObject(folder + File.separator + "paramImage.txt")));
		TunedByBlockInterpreter imported = TunedByBlockInterpreter
				.importObject(folder + File.separator + "probInterpreter.txt");
		// The interpreter is compared through its copies, and its probFixedtype table is checked
		// on its own with assertArrayEquals.
		assertEquals(SerialUtility.getHexSerial(interpreter.getCopy()), SerialUtility.getHexSerial(imported.getCopy()));
		assertArrayEquals(interpreter.probFixedtype, imported.probFixedtype);
	}
}
