/*
 * Draws random interpretation vectors for a graph, turns each into a list of mitochondria,
 * measures their lengths and stores each result with its probability as a SampleVector. setGraph
 * must run before sampling. It builds per-type tables from FixedInterpreter, the per-vertex type
 * and probability rows, and the maxVector bounds. generateSampleList then runs
 * generateSampleIsoProb, which draws up to maxTryBySubgraph vectors and stops early once
 * maxTimeBySubgraph milliseconds have passed.
 */
package graph.sampleGenerator;

import elementType.AbstractObject;

import graph.lengthInterpreter.ILenghtInterpreter;
import graph.probabilityInterpreter.FixedInterpreter;
import graph.probabilityInterpreter.IProbInterpreter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

/**
 * Random sampler. Generate multiple possible solution of interpretation for the
 * image.
 *
 */
public class RandomSampler extends Sampler implements ISampleGenerator {

	/** The random used. */
	private Random rand;

	/** If it can be analyzed = has single end and no line. */
	public boolean analysable = true;

	/**
	 * Compared against differences of System.currentTimeMillis, so this is in milliseconds.
	 */
	private int maxTimeBySubgraph = 0;

	private int maxTryBySubgraph = 0;


	/**
	 * One row per vertex, holding the interpreter's probabilities for that vertex's type; filled
	 * by getProb(IProbInterpreter).
	 */
	private double[][] probList;

	private ILenghtInterpreter lengthInter;

	private IProbInterpreter probInterp;

	/**
	 * 
	 * @param maxTimeBySubgraph - maximum time allowed for the generation
	 * @param maxTryBySubgraph - maximum try before returning something
	 * @param probInter - probability interpreter
	 * @param lengthInter - length interpreter
	 */
	public RandomSampler(int maxTimeBySubgraph, int maxTryBySubgraph,
			IProbInterpreter probInter, ILenghtInterpreter lengthInter) {

		super(probInter, lengthInter);
		rand = new Random();
		this.probInterp = probInter;
		this.lengthInter = lengthInter;
		this.maxTimeBySubgraph = maxTimeBySubgraph;
		this.maxTryBySubgraph = maxTryBySubgraph;
	}

	public void setGraph(byte[][] connexionMatrix, AbstractObject[] vertice) {
		super.setGraph(connexionMatrix, vertice);
		this.connexionMatrix = connexionMatrix;
		this.vertice = vertice;
		sample = new ArrayList<SampleVector>();

		this.probList = new double[vertice.length][];
		sumInterp = new ArrayList<double[]>();
		// sumInterp holds cumulative sums of each FixedInterpreter row; for example, type 2
		// {0.333, 0.333, 0.35} becomes {0.333, 0.666, 1.016}.
		for (int i = 0; i < FixedInterpreter.probFixedtype.length; i++) {
			int lenght = FixedInterpreter.probFixedtype[i].length;
			double[] toAdd = new double[lenght];
			double sum = 0;
			for (int j = 0; j < lenght; j++) {
				sum += FixedInterpreter.probFixedtype[i][j];
				toAdd[j] = sum;
			}
			sumInterp.add(toAdd);
		}

		// getProb reads typeVector, so setTypeVector must run first; maxVector is allocated before
		// setMaxVector runs.
		setTypeVector();
		getProb(probInterp);
		maxVector = new byte[vertice.length];
		setMaxVector();

	}

	@Override
	public ArrayList<SampleVector> generateSampleList() {
		sample = new ArrayList<SampleVector>();
		// Exceptions are printed, and the samples already collected are still returned.
		try {
			generateSampleIsoProb(this.maxTryBySubgraph);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sample;

	}

	private byte[] setRandomVector() {
		byte[] vec = new byte[vertice.length];

		for (int i = 0; i < vertice.length; i++) {
			// Each entry is drawn uniformly from 0 to maxVector[i] inclusive.
			vec[i] = (byte) (rand.nextInt(maxVector[i] + 1));
		}
		return vec;
	}

	private byte[][][] checkEndOfDoubleBranching(byte[][][] matrixInterp)
			throws Exception {

		// Counts this row's two-valued entries and its single nonzero entries; the row is changed
		// only when it has exactly two two-valued entries and nothing else nonzero.
		for (int i = 0; i < vertice.length; i++) {
			int count = 0;
			int badCount = 0;
			int[] pos = new int[4];
			for (int j = 0; j < vertice.length; j++) {
				if (matrixInterp[i][j].length == 2) {
					if (count < 2) {
						// The first two-valued entry goes to pos[0] and pos[1], the second to
						// pos[2] and pos[3]; later ones are counted but not recorded.
						pos[count + count] = i;
						pos[count + count + 1] = j;
					}
					count++;
				} else if (matrixInterp[i][j][0] != 0) {
					badCount++;
				}
			}

			if (count == 2 && badCount == 0) {
				int firstStart = matrixInterp[pos[0]][pos[1]][0];
				int secondStart = matrixInterp[pos[0]][pos[1]][1];

				int firstArrival = matrixInterp[pos[2]][pos[3]][1];
				int secondArrival = matrixInterp[pos[2]][pos[3]][0];
				// The two pairs either match in the same order or crossed; this branch handles the
				// same order, the next one the crossed order, and anything else throws.
				if (firstStart == firstArrival && secondStart == secondArrival) {
					/*
					 * we handle the connecting aboulic possibility and
					 * reverting to a 0 connexion if necessary
					 */
					if (matrixInterp[pos[1]][pos[0]][0] != 0) {
						// The reverse entries at [j][i] decide which stored value has its sign
						// flipped, so 3 becomes -3 and 0 stays 0.
						if (!(matrixInterp[pos[3]][pos[2]].length == 2)
								|| matrixInterp[pos[3]][pos[2]][1] == 0) {
							byte val = matrixInterp[pos[2]][pos[3]][1];
							matrixInterp[pos[2]][pos[3]][1] = (byte) (0 - val);
						}
					} else {
						if (matrixInterp[pos[3]][pos[2]].length == 2
								&& !(matrixInterp[pos[3]][pos[2]][1] == 0)) {
							byte val = matrixInterp[pos[0]][pos[1]][0];
							matrixInterp[pos[0]][pos[1]][0] = (byte) (0 - val);
						}
					}

					/*
					 * we handle the connecting doubler possibility and
					 * reverting to a 0 connexion if necessary
					 */
					if (matrixInterp[pos[1]][pos[0]].length == 2
							&& !(matrixInterp[pos[1]][pos[0]][1] == 0)) {

						if (matrixInterp[pos[3]][pos[2]][0] == 0) {
							byte val = matrixInterp[pos[2]][pos[3]][0];
							matrixInterp[pos[2]][pos[3]][0] = (byte) (0 - val);
						}
					} else {
						if (matrixInterp[pos[3]][pos[2]].length != 0
								&& matrixInterp[pos[3]][pos[2]][0] != 0) {
							byte val = matrixInterp[pos[0]][pos[1]][1];
							matrixInterp[pos[0]][pos[1]][1] = (byte) (0 - val);
						}
					}
				} // end if possibility 1

				else if (firstStart == secondArrival
						&& secondStart == firstArrival) {

					// In the crossed order, index 0 of one pair meets index 0 of the other, so the
					// flips compare and change matching indices.
					if (matrixInterp[pos[1]][pos[0]][0] != 0) {
						if (matrixInterp[pos[3]][pos[2]][0] == 0) {
							byte val = matrixInterp[pos[2]][pos[3]][0];
							matrixInterp[pos[2]][pos[3]][0] = (byte) (0 - val);
						}
					} else {
						if (matrixInterp[pos[3]][pos[2]][0] != 0) {
							byte val = matrixInterp[pos[0]][pos[1]][0];
							matrixInterp[pos[0]][pos[1]][0] = (byte) (0 - val);
						}
					}

					if (matrixInterp[pos[1]][pos[0]].length == 2
							&& !(matrixInterp[pos[1]][pos[0]][1] == 0)) {

						if (matrixInterp[pos[3]][pos[2]].length == 2
								&& !(matrixInterp[pos[3]][pos[2]][1] == 0)) {

						} else {
							byte val = matrixInterp[pos[2]][pos[3]][1];
							matrixInterp[pos[2]][pos[3]][1] = (byte) (0 - val);
						}
					} else {
						if (matrixInterp[pos[3]][pos[2]].length == 2
								&& !(matrixInterp[pos[3]][pos[2]][1] == 0)) {
							byte val = matrixInterp[pos[0]][pos[1]][1];
							matrixInterp[pos[0]][pos[1]][1] = (byte) (0 - val);
						}
					}
				} else {
					// Neither order matches, so the whole check aborts with an exception.
					System.out.println("problem");
					throw new Exception("not supposed");
				}
			}

		}

		return matrixInterp;
	}

	private void generateSample(int size) throws Exception {

		// Each try keeps its sample only if every mitochondrion is non-null; a null list ends the
		// JVM with status -1.
		for (int i = 0; i < size; i++) {
			byte[] randVec = setRandomVector();

			byte[][][] matTemp = getMatrixInterpretation(randVec);

			ArrayList<LinkedList<Integer>> listMito = getMitoList(matTemp,
					true, true);

			ArrayList<Double> lenght = new ArrayList<Double>();
			double prob = getProb(randVec);
			boolean problem = false;
			if(listMito!=null){
			for (LinkedList<Integer> mito : listMito) {

				if (mito != null) {
					double l = lengthInter.getLenght(mito, vertice);
					lenght.add(l);
				} else {
					problem = true;
				}
			}
			}
			else{
				System.exit(-1);
			}

			// only valid samples are kept
			if (!problem) {
				SampleVector sampTemp = new SampleVector(prob, !problem, lenght);

				sample.add(sampTemp);
			}
		}

	}

	private void generateSampleIsoProb(int size) throws Exception {
		double prob = 1;
		boolean problem = false;
		long tStart = System.currentTimeMillis();
		byte[] IntTypeVector = new byte[2];
		for (int i = 0; i < size; i++) {
			prob = 1;

			byte[][][] matTemp = null;
			byte[] randVec = null;

			randVec = setRandomVectorIsoProb();

			matTemp = getMatrixInterpretation(randVec);

			ArrayList<LinkedList<Integer>> listVertice = getMitoList(matTemp,
					true, true);

			ArrayList<Double> lenght = new ArrayList<Double>();

			problem = false;

			// IntTypeVector is reused as the (type, interpretation) pair for each vertex; the
			// product over all vertices is the sample probability.
			for (int l = 0; l < typeVector.length; l++) {
				IntTypeVector[0] = (typeVector[l]);
				IntTypeVector[1] = randVec[l];
				prob *= probInterp.getProb(IntTypeVector);
			}

			// Checked after the vector is drawn and scored, so the draw in progress when time runs
			// out is dropped.
			if (System.currentTimeMillis() - tStart > this.maxTimeBySubgraph) {
				break;
			}

			if (listVertice != null) {
				for (LinkedList<Integer> mito : listVertice) {
					if (mito != null) {
						double l = lengthInter.getLenght(mito, vertice);
						// A length of -1 from the length interpreter marks the sample invalid and
						// is not stored.
						if (l == -1) {
							problem = true;
						} else {
							lenght.add(l);
						}
					} else {
						problem = true;
					}
				}

				// Invalid samples are still added, flagged by the second argument; a null list
				// adds nothing.
				SampleVector sampTemp = new SampleVector(prob, !problem, lenght);

				sample.add(sampTemp);
			}
		}
		System.gc();
	}

	private byte[] setRandomVectorIsoProb() {

		byte[] vec = new byte[vertice.length];

		for (int i = 0; i < vertice.length; i++) {
			// Only the row length is used, so each interpretation of a type is equally likely; for
			// example, a type 2 vertex gets 0, 1 or 2 with one third chance each.
			int selected = rand.nextInt(sumInterp.get(typeVector[i]).length);
			vec[i] = (byte) (selected);
		}
		return vec;
	}

	private void getProb(IProbInterpreter inter) {
		for (int i = 0; i < vertice.length; i++) {
			probList[i] = inter.getInterpretation(typeVector[i]);
		}
	}

	private double getProb(byte[] interVector) throws Exception {
		double prob = 1;

		// Multiplies each vertex's chosen probability; for example, under FixedInterpreter two
		// type 2 vertices at interpretation 2 give 0.35 × 0.35 = 0.1225. A result outside [0, 1]
		// throws.
		for (int i = 0; i < vertice.length; i++) {

			prob = prob * probList[i][interVector[i]];
		}
		if (!(prob <= 1f && prob >= 0)) {
			throw new Exception("impossible prob");
		}
		return prob;
	}

	@Override
	public long getTotalPossibilityNumber() {
		// Product of the maxVector entries; a zero entry prints a warning and makes the total 0.
		long toReturn = 1;
		for (byte tot : maxVector) {
			toReturn *= tot;
			if (tot == 0) {
				System.out.println("PROBLEM tot = 0!!!!!");
			}
		}
		return toReturn;
	}

	@Override
	public Object getCopy() {
		// The copy gets copies of both interpreters and its own Random but no graph, so setGraph
		// must be called on it before sampling.
		return new RandomSampler(maxTimeBySubgraph, maxTryBySubgraph,
				(IProbInterpreter) probInterp.getCopy(),
				(ILenghtInterpreter) lengthInter.getCopy());
	}
}
