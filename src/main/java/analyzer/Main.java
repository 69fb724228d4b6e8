package analyzer;

import graph.probabilityInterpreter.IProbInterpreter;

import java.io.IOException;

import parser.SerialUtility;

/**
 * Entry point for running one analysis in a separate process; the caller reads the result from
 * standard output.
 */
public class Main {

	/**
	 * Main class for external run of the program and return appropriated result.
	 * output result starting with $
	 *
	 * @param arg path of image to analyse, then the hex serialized probability interpreter
	 * (function that take lenght and give probability), algorithm parameters and image parameters
 */
	public static void main(String[] arg) {
			// arg[0] is the image path and arg[1..3] are hex-serialized objects; with fewer than
			// four arguments this throws before anything runs.
			String intepreterSettingHex=arg[1];
			String algoParamHex=arg[2];
			String imageParamHex=arg[3];
			
			Result res=null;
			
		
				try {
						IProbInterpreter intepreterSetting=(IProbInterpreter) SerialUtility.retrieveHexSerial(intepreterSettingHex);
						ParameterAlgorithm algoParam=(ParameterAlgorithm) SerialUtility.retrieveHexSerial(algoParamHex);
						ParameterImage imageParam=(ParameterImage) SerialUtility.retrieveHexSerial(imageParamHex);
						System.out.println("running analyzer");
						// A cast to the wrong type throws ClassCastException, which this catch
						// does not handle.
						res=ImageAnalyzer.run(arg[0],intepreterSetting,algoParam,imageParam);
						System.out.println("End Analyzer");
				} catch (IOException|ClassNotFoundException e) {
					System.out.println("PROBLEM");
					System.out.println(e.getLocalizedMessage());
					e.printStackTrace();
				}
			
		System.out.println("@ image finish");
		// The caller looks for the line starting with "$"; a failed or null run still prints "$"
		// followed by the hex of null.
		String output="$";
		
		try {
			output=output.concat(SerialUtility.getHexSerial(res));
		} catch (IOException e) {
		e.printStackTrace();
		}
		System.out.println(output);
	}
}
