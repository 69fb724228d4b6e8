package graph.probabilityInterpreter;

import prototype.IPrototypeObject;

/**
 * Probability interpreter for the propability. Is now the created object.
 * <p>
 * {@link FixedInterpreter}, {@link TunedByBlockInterpreter}
 * 
 *
 */
public interface IProbInterpreter extends IPrototypeObject {

	/**
	 * Gets the branching probability of the given type (intersection of the
	 * mitochondria line).
	 *
	 * @param type
	 *            the type of intersection
	 * @return the probability of branching
	 */
	public double[] getInterpretation(int type);

	/**
	 * Gets a single interpretation probability for one intersection.
	 *
	 * @param randVec
	 *            type and interpretation of an intersection
	 * @return probability
	 */
	public double getProb(byte[] randVec);

}
