package graph.probabilityInterpreter;

/**
 * Fixed interpretation probability interpreter.
 * <p>
 * {@link IProbInterpreter}
 * 
 *
 */
public class FixedInterpreter implements IProbInterpreter {

	/** The type 1 probability. */
	public static double[] type1 = { 1 };

	/** The type 2 probability. */
	public static double[] type2 = { 0.333, 0.333, 0.35 };

	/** The type 3 probability. */
	public static double[] type3 = { 0.0588235, 0.0588235, 0.0588235,
			0.0588235, 0.0588235, 0.0588235, 0.0588235, 0.0588235,
			0.0588235, 0.0588235, 0.0588235, 0.0588235, 0.0588235,
			0.0588235, 0.0588235, 0.0588235, 0.059 };

	/** The type 4 probability. */
	public static double[] type4 = { 0.06667, 0.06667, 0.06667, 0.06667,
			0.06667, 0.06667, 0.06667, 0.06667, 0.06667, 0.06667,
			0.06667, 0.06667, 0.06667, 0.06667, 0.0699 };

	/** The probability matrix. */
	public static double[][] probFixedtype = { type1, type2, type3, type4 };

	/** Default constructor. */
	public FixedInterpreter() {
	}

	/**
	 * Returns the shared static row itself, so writing into it changes it for every instance and
	 * for the cumulative sums RandomSampler builds.
	 */
	public double[] getInterpretation(int type) {
		return probFixedtype[type];
	}

	@Override
	public double getProb(byte[] randVec) {
		// randVec[0] is the type (0 to 3) and randVec[1] the index within that type's row; an
		// index past the row throws ArrayIndexOutOfBoundsException.
		return probFixedtype[randVec[0]][randVec[1]];
	}

	@Override
	public Object getCopy() {
		// All probabilities are static, so there is no state to copy.
		return new FixedInterpreter();
	}

}
