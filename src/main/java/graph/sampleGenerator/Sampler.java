package graph.sampleGenerator;

import elementType.AbstractObject;
import elementType.SkeletonPixel;

import graph.VerticePortmanteau;
import graph.connectionInterpreter.LocalInterpretationList;
import graph.lengthInterpreter.ILenghtInterpreter;
import graph.probabilityInterpreter.FixedInterpreter;
import graph.probabilityInterpreter.IProbInterpreter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Common part of the samplers: the graph of one connected part, the
 * interpretation of each element and the mitochondria that a whole
 * interpretation gives.
 *
 * {@link TreeSampler}, {@link RandomSampler}
 *
 */
public abstract class Sampler implements ISampleGenerator {

	/** The most probable samples that are printed. */
	private static final int NBTOPRINT = 10;

	/**
	 * Gives the probability of each interpretation for an element type.
	 */
	protected IProbInterpreter probInterp;

	protected ILenghtInterpreter lengthInter;

	protected Random rand;

	/**
	 * setGraph and clear replace this with an empty list.
	 */
	protected ArrayList<SampleVector> sample = new ArrayList<SampleVector>();

	/** The elements of the graph. */
	protected AbstractObject[] vertice;

	/**
	 * The sum of row i is the neighbour count of element i, which setTypeVector turns into its
	 * type.
	 */
	protected byte[][] connexionMatrix;

	/** Type of each element: number of neighbours - 1 (5 neighbours give 3). */
	protected byte[] typeVector;

	/** Cumulated probabilities of the interpretations of each type. */
	protected ArrayList<double[]> sumInterp;

	/** Probability of each interpretation of each element. */
	protected double[][] probList;

	/** Index in vertice of each neighbour of each element, in order. */
	protected int[][] connectedElements;

	/** Number of doubled rows of each interpretation of each element. */
	protected int[][] doubleNumber;

	/** Number of probable interpretations with a doubled row of each element. */
	protected int[] potNumberElement;

	protected int[] condBreakerCount = new int[5];

	protected int[][] countList;

	/** The elements put in a mitochondrion. */
	protected HashSet<Integer> taken = new HashSet<Integer>();

	protected int nbSampled;

	protected int nbGoodFound;

	protected boolean isOpeningComplete;

	protected ArrayList<double[]> openingData = new ArrayList<double[]>();

	/** Last interpretation number of each element. */
	protected byte[] maxVector;

	/**
	 * Survives clear(), and is refilled only by setSampleToPrint.
	 */
	private ArrayList<SampleVector> sampleToPrint = new ArrayList<SampleVector>();

	/**
	 * No graph is set here; setGraph must run before any other method.
	 */
	public Sampler(IProbInterpreter probInterp, ILenghtInterpreter lengthInter) {
		this.probInterp = probInterp;
		this.lengthInter = lengthInter;
	}

	/**
	 * Resets the samples and condBreakerCount, so one sampler can be used again for another graph.
	 */
	public void setGraph(byte[][] connexionMatrix, AbstractObject[] vertice) {
		this.connexionMatrix = connexionMatrix;
		this.vertice = vertice;
		sample = new ArrayList<SampleVector>();
		condBreakerCount = new int[5];
		sumInterp = new ArrayList<double[]>();
		for (double[] probType : FixedInterpreter.probFixedtype) {
			double[] sum = new double[probType.length];
			for (int j = 0; j < probType.length; j++) {
				// This builds running sums. For example, {0.2, 0.3, 0.5} gives {0.2, 0.5, 1.0}.
				sum[j] = probType[j] + (j > 0 ? sum[j - 1] : 0);
			}
			sumInterp.add(sum);
		}
		setTypeVector();
		connectedElements = new int[vertice.length][];
		probList = new double[vertice.length][];
		doubleNumber = new int[vertice.length][];
		potNumberElement = new int[vertice.length];
		for (int i = 0; i < vertice.length; i++) {
			ArrayList<AbstractObject> neighborhood = vertice[i].getNeighborhoodList();
			connectedElements[i] = new int[neighborhood.size()];
			for (int r = 0; r < neighborhood.size(); r++) {
				// indexOf uses equals and gives -1 for a neighbour missing from vertice.
				connectedElements[i][r] = Arrays.asList(vertice).indexOf(neighborhood.get(r));
			}
			probList[i] = probInterp.getInterpretation(typeVector[i]);
			doubleNumber[i] = new int[probList[i].length];
			for (int k = 0; k < probList[i].length; k++) {
				byte[][] interp = LocalInterpretationList.getInterpretationMatrix(typeVector[i], k);
				for (int r = 0; r < neighborhood.size(); r++) {
					if (interp[r].length == 2) {
						doubleNumber[i][k]++;
					}
				}
				// With two neighbours an interpretation counts as doubled once at most, however
				// many of its rows are doubled.
				if (neighborhood.size() == 2) {
					doubleNumber[i][k] = Math.min(doubleNumber[i][k], 1);
				}
				// Interpretations of probability 0.001 or less are not counted.
				if (doubleNumber[i][k] > 0 && probList[i][k] > 0.001) {
					potNumberElement[i]++;
				}
			}
		}
		// This must come after sumInterp and typeVector are built, because it reads both.
		setMaxVector();
	}

	/** Sets the type of each element from the connection matrix. */
	protected void setTypeVector() {
		typeVector = new byte[vertice.length];
		for (int i = 0; i < vertice.length; i++) {
			int count = 0;
			for (byte connected : connexionMatrix[i]) {
				count += connected;
			}
			// Type is count - 1: 1 neighbour gives 0 and 4 gives 3. A count of 5 also gives 3, and
			// a count of 0 leaves type 0.
			if (count > 0) {
				typeVector[i] = (byte) (count == 5 ? 3 : count - 1);
			}
		}
	}

	/** Sets the last interpretation number of each element. */
	protected void setMaxVector() {
		maxVector = new byte[vertice.length];
		for (int i = 0; i < vertice.length; i++) {
			// The number of interpretations comes from the fixed table of the type, not from
			// probInterp.
			maxVector[i] = (byte) (sumInterp.get(typeVector[i]).length - 1);
		}
	}

	/**
	 * Gives the labels of each edge for an interpretation of each element.
	 *
	 * @param interp
	 *            interpretation number of each element
	 * @return m[i][j]: the labels of element i on its edge to j, {0} where i
	 *         and j are not neighbours
	 */
	public byte[][][] getMatrixInterpretation(byte[] interp) {
		byte[][][] m = new byte[vertice.length][vertice.length][];
		for (int i = 0; i < vertice.length; i++) {
			for (int j = 0; j < vertice.length; j++) {
				// Every pair starts as {0}, so labelNumber gives 0 for elements that are not
				// neighbours.
				m[i][j] = new byte[] { 0 };
			}
			int[][] fixed = null;
			byte[][] rows = null;
			// For these elements interp[i] is ignored. fixed[0] and fixed[1] hold the two
			// neighbour indices that get label 1 and label 2, and the cast needs a
			// VerticePortmanteau.
			if (vertice[i].connectionAlreadyInterpreted()) {
				fixed = ((VerticePortmanteau) vertice[i]).getAlreadyInterpretedConnection();
			} else {
				rows = LocalInterpretationList.getInterpretationMatrix(typeVector[i], interp[i]);
			}
			for (int r = 0; r < connectedElements[i].length; r++) {
				int j = connectedElements[i][r];
				if (rows != null) {
					// The row is cloned, so m shares no array with the interpretation table.
					m[i][j] = rows[r].clone();
				} else {
					for (byte label = 1; label <= 2; label++) {
						if (fixed[label - 1][0] == j || fixed[label - 1][1] == j) {
							m[i][j] = new byte[] { label };
						}
					}
				}
			}
		}
		return m;
	}

	/**
	 * Finds the mitochondria of an interpretation.
	 *
	 * @param m
	 *            labels of each edge, as given by getMatrixInterpretation
	 * @param markTaken
	 *            put each element of a mitochondrion in taken, and give null
	 *            if an element is in none
	 * @param rejectRevisit
	 *            a mitochondrion that passes an element twice is a null entry
	 * @return the element indices of each mitochondrion in path order, a null
	 *         entry where the path breaks; null when the edges do not fit
	 *         together
	 */
	public ArrayList<LinkedList<Integer>> getMitoList(byte[][][] m, boolean markTaken, boolean rejectRevisit) {
		for (int i = 0; i < vertice.length; i++) {
			for (int j = 0; j < vertice.length; j++) {
				// Both directions of an edge must carry the same number of labels; if not, the
				// interpretation does not fit.
				if (labelNumber(m[i][j]) != labelNumber(m[j][i])) {
					return null;
				}
			}
		}
		boolean[][][] used = new boolean[vertice.length][][];
		for (int i = 0; i < vertice.length; i++) {
			used[i] = new boolean[connectedElements[i].length][2];
		}
		ArrayList<LinkedList<Integer>> mitoList = new ArrayList<LinkedList<Integer>>();
		// first from every end, then the closed loops
		for (boolean loop = false;; loop = true) {
			for (int i = 0; i < vertice.length; i++) {
				for (int r = 0; r < connectedElements[i].length; r++) {
					byte[] labels = m[i][connectedElements[i][r]];
					for (int s = 0; s < labels.length; s++) {
						if (!used[i][r][s] && (loop ? labels[s] > 0 : labels[s] < 0)) {
							mitoList.add(trace(m, used, i, r, s, markTaken, rejectRevisit));
						}
					}
				}
			}
			if (loop) {
				break;
			}
		}
		// getMitoList does not clear taken, so elements marked by earlier calls also count here.
		if (markTaken) {
			for (int i = 0; i < vertice.length; i++) {
				if (!taken.contains(i)) {
					return null;
				}
			}
		}
		return mitoList;
	}

	/**
	 * {0} counts as no label; any other array counts one label per slot.
	 */
	private static int labelNumber(byte[] labels) {
		return labels[0] == 0 ? 0 : labels.length;
	}

	/**
	 * Follows one mitochondrion from the slot s of the row r of the element
	 * start.
	 *
	 * @return its elements, or null if the path breaks (or passes an element
	 *         twice when rejectRevisit)
	 */
	private LinkedList<Integer> trace(byte[][][] m, boolean[][][] used, int start, int r, int s, boolean markTaken,
			boolean rejectRevisit) {
		LinkedList<Integer> mito = new LinkedList<Integer>();
		boolean broken = false;
		mito.add(start);
		if (markTaken) {
			taken.add(start);
		}
		used[start][r][s] = true;
		int current = start;
		int startRow = r;
		int startSlot = s;
		while (true) {
			int next = connectedElements[current][r];
			// back is the row of next that points to current. The path keeps the same slot index s
			// on both sides of an edge.
			int back = indexOf(connectedElements[next], current);
			if (back < 0 || used[next][back][s]) {
				broken = true;
				break;
			}
			used[next][back][s] = true;
			byte label = m[next][current][s];
			int[] partner = null;
			// The search looks for the other slot of next with the same positive label, skipping
			// the slot the path came in by; if several match, the last one wins. A negative label
			// skips the search.
			for (int rr = 0; label > 0 && partner == null && rr < connectedElements[next].length; rr++) {
				byte[] labels = m[next][connectedElements[next][rr]];
				for (int ss = 0; ss < labels.length; ss++) {
					if (labels[ss] == label && !(rr == back && ss == s)) {
						partner = new int[] { rr, ss };
					}
				}
			}
			// A closed loop ends without adding start a second time and is not broken.
			if (partner != null && next == start && partner[0] == startRow && partner[1] == startSlot) {
				break; // back at the first slot: closed loop
			}
			// The path is still followed after a revisit, so its slots are marked used.
			if (mito.contains(next) && rejectRevisit) {
				broken = true;
			}
			mito.add(next);
			if (markTaken) {
				taken.add(next);
			}
			if (label < 0) {
				break;
			}
			// A positive label with no free partner slot breaks the path.
			if (partner == null || used[next][partner[0]][partner[1]]) {
				broken = true;
				break;
			}
			used[next][partner[0]][partner[1]] = true;
			current = next;
			r = partner[0];
			s = partner[1];
		}
		// Slots of a broken path stay marked used, so getMitoList does not start from them again.
		return broken ? null : mito;
	}

	private static int indexOf(int[] array, int value) {
		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public float findlongest() {
		float longest = 0;
		for (SampleVector sam : sample) {
			for (Double lenght : sam.lenghtList) {
				longest = Math.max(longest, lenght.floatValue());
			}
		}
		return longest;
	}

	@Override
	public long getTotalPossibilityNumber() {
		long total = 1;
		for (byte max : maxVector) {
			try {
				// For example, maxVector {2, 3} gives 3 * 4 = 12. On overflow the result is capped
				// at Long.MAX_VALUE.
				total = Math.multiplyExact(total, max + 1);
			} catch (ArithmeticException e) {
				return Long.MAX_VALUE;
			}
		}
		return total;
	}

	@Override
	public void deleteFilterOff() {
		for (SampleVector sam : sample) {
			sam.filter = true;
		}
	}

	/** Keeps the most probable valid samples that hold a mito list. */
	public void setSampleToPrint() {
		sampleToPrint = new ArrayList<SampleVector>();
		for (SampleVector sam : sample) {
			if (sam.filter && sam.mitoList != null) {
				sampleToPrint.add(sam);
			}
		}
		// The list is sorted by probBeforeFilter, highest first. List.sort is stable, so ties keep
		// the sample order.
		sampleToPrint.sort((a, b) -> Double.compare(b.probBeforeFilter, a.probBeforeFilter));
		while (sampleToPrint.size() > NBTOPRINT) {
			sampleToPrint.remove(NBTOPRINT);
		}
	}

	/** Drops the reference to the samples, but those to print. */
	public void clear() {
		sample = new ArrayList<SampleVector>();
	}

	/**
	 * Writes an image of each sample to print: name/k.jpg, grey where the
	 * binary image has signal, each mitochondrion in a colour of its own.
	 *
	 * @param side
	 *            size of the images
	 * @param name
	 *            folder of the images
	 * @param binarImage
	 *            the binary image, indexed [x][y]
	 * @throws IOException
	 *             if an image cannot be written
	 */
	public void printAllInterpretation(int side, String name, int[][] binarImage) throws IOException {
		// The seed is not fixed, so colours change from run to run and two mitochondria can share
		// a colour.
		Random colorRand = new Random();
		for (int k = 0; k < sampleToPrint.size(); k++) {
			BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
			// The binary image is clipped to side × side.
			for (int x = 0; x < Math.min(side, binarImage.length); x++) {
				for (int y = 0; y < Math.min(side, binarImage[x].length); y++) {
					if (binarImage[x][y] != 0) {
						image.setRGB(x, y, Color.GRAY.getRGB());
					}
				}
			}
			for (LinkedList<Integer> mito : sampleToPrint.get(k).mitoList) {
				int color = new Color(colorRand.nextInt(256), colorRand.nextInt(256), colorRand.nextInt(256)).getRGB();
				for (Integer position : mito) {
					for (AbstractObject comp : vertice[position].getComponent()) {
						image.setRGB(((SkeletonPixel) comp).getx(), ((SkeletonPixel) comp).gety(), color);
					}
				}
			}
			ImageIO.write(image, "jpg", new File(name + File.separator + k + ".jpg"));
		}
	}

	public int getNbSampled() {
		return nbSampled;
	}

	public int getNbGoodFound() {
		return nbGoodFound;
	}

	public boolean isOpeningComplete() {
		return isOpeningComplete;
	}

	public int[] getCondBreakerCount() {
		return condBreakerCount;
	}

	public ArrayList<double[]> getOpeningData() {
		return openingData;
	}

	public int[][] getCountList() {
		return countList;
	}

	public int[][] getConnectedElements() {
		return connectedElements;
	}
}
