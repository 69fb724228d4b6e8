import analyzer.ParameterAlgorithm;
import analyzer.ParameterImage;
import analyzer.Result;

import graph.probabilityInterpreter.TunedByBlockInterpreter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import parser.SerialUtility;

import probability.Distribution;

/**
 * Plays the caller program: makes the three parameter objects (the defaults,
 * or the XML files paramAlgo.txt, paramImage.txt and probInterpreter.txt of
 * the folder given as second argument), starts analyzer.Main on the image,
 * reads its $ line back and prints the main figures of the Result.
 *
 * java -cp "target/mito-analyzer-1.0.jar:target/lib/*" examples/AnalyseImage.java image.jpg [parameterFolder]
 */
public class AnalyseImage {

	/**
	 * The defaults are used unless a parameter folder is given; in that case all three files are
	 * read from it.
	 */
	public static void main(String[] args) throws Exception {
		TunedByBlockInterpreter interpreter = TunedByBlockInterpreter.generateDefault();
		ParameterAlgorithm algoParam = new ParameterAlgorithm();
		ParameterImage imageParam = new ParameterImage();
		if (args.length > 1) {
			interpreter = TunedByBlockInterpreter.importObject(args[1] + File.separator + "probInterpreter.txt");
			algoParam = ParameterAlgorithm.importObject(args[1] + File.separator + "paramAlgo.txt");
			imageParam = ParameterImage.importObject(args[1] + File.separator + "paramImage.txt");
		}
		// The child process runs with this program's java and class path, so analyzer.Main and the
		// serialized classes are the same on both sides.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// The parameters travel as hex serial text in the arguments. The child's error output goes
		// straight to this console, and only its standard output is read below.
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "analyzer.Main",
				args[0], SerialUtility.getHexSerial(interpreter), SerialUtility.getHexSerial(algoParam),
				SerialUtility.getHexSerial(imageParam)).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Result result = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		// Standard output is read to its end before waitFor, so the child cannot block on a full
		// pipe. If several lines start with $, the last one wins.
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (line.startsWith("$")) {
				result = (Result) SerialUtility.retrieveHexSerial(line.substring(1));
			}
		}
		process.waitFor();
		// The result is null when no $ line came, or when the $ line itself decodes to null.
		if (result == null) {
			System.out.println("the analysis gave no result");
			System.exit(1);
		}
		Distribution mitoNumber = result.getMitoNumberDistribution();
		System.out.println("mitochondria count distribution:");
		for (int i = 0; i < mitoNumber.value.length; i++) {
			System.out.println("  " + mitoNumber.value[i] + " : " + mitoNumber.prob[i]);
		}
		System.out.println("median binned length distribution: " + Arrays.toString(result.getMedianMeanIncertitude()));
		System.out.println("EMD: " + result.getEMD());
		System.out.println("ends: " + result.getNbEnd() + ", junctions: " + result.getNbJunction());
	}
}
