package graph.sampleGenerator;

import elementType.AbstractObject;

import java.util.ArrayList;

import prototype.IPrototypeObject;

/**
 * Generator of multiple possible solution to the problem.
 *
 * {@link RandomSampler}
 * 
 *
 */
public interface ISampleGenerator extends IPrototypeObject {
	/**
	 * Generate sample list of all correct solution. Return only correct
	 * solution.
	 *
	 * @return correct solutions.
	 */
	ArrayList<SampleVector> generateSampleList();

	/**
	 * Find the longest mitochondrion, using the connected graph.
	 *
	 * @return length of the longest mitochondrion.
	 */
	float findlongest();

	/** Set to false all the filtering condition. */
	void deleteFilterOff();

	/**
	 * Returns the total number of cases to check.
	 *
	 * @return the total number of possibility
	 */
	public long getTotalPossibilityNumber();

	/**
	 * Set the current graph to analyze.
	 *
	 * @param connexionMatrix
	 *            connection matrix of the actual graph.
	 * @param vertice
	 *            the vertice of the actual graph.
	 */
	public void setGraph(byte[][] connexionMatrix, AbstractObject[] vertice);

}
