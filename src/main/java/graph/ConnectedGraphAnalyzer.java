/*
 * Builds a graph of VerticePortmanteau vertices from a list of skeleton elements, expanding each
 * element that has five neighbours into a ring of five vertices. From that graph it derives an
 * adjacency matrix and a per-vertex type vector, and hands both to the Sampler.
 * calculateProbMatrix then has the Sampler generate samples, renormalises them, and accumulates a
 * probability-by-length sparse matrix and a distribution over the size of each sample's length
 * list. It exports the matrix to a temporary MAT file and records quality figures.
 * getPrRatioTimeProbObj reloads that file, so it needs calculateProbMatrix to have run first and
 * probGraph to be set through its setter. The analysable flag, cleared at several stages, tells
 * callers whether the matrices were built; the other methods report positions, counts, images and
 * semicolon-separated text from the same vertex array.
 */
package graph;

import elementDescriptor.SpatStatNetworkDescriptionBlock;

import elementType.AbstractObject;
import elementType.EndPixel;
import elementType.FourElement;
import elementType.SkeletonPixel;

import graph.sampleGenerator.SampleVector;
import graph.sampleGenerator.Sampler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.ujmp.core.Matrix;
import org.ujmp.core.SparseMatrix;
import org.ujmp.jmatio.ExportMatrixMAT;
import org.ujmp.jmatio.ImportMatrixMAT;

import probability.Distribution;

import zTemp.ScrolledPane;

/**
 * Each instance handles one connected sub-graph; the Sampler receives the graph only if the
 * constructor's checks leave analysable true.
 */
public class ConnectedGraphAnalyzer {

	/**
	 * Source objects, parallel by index to vertice; an item with five neighbours fills five
	 * consecutive slots that all hold the same object.
	 */
	private AbstractObject[] tempVertice;

	/**
	 * One wrapper per slot; its neighbour links point to other entries of this array, which lets
	 * getIndexList map them back to indices by identity.
	 */
	private VerticePortmanteau[] vertice; // the similar information in a
											// portmanteau class.
	private byte[][] connexionMatrix;
	/**
	 * Derived in setTypeVector as the row count minus one, except that a count of five also maps
	 * to 3, so the values are 0 to 3.
	 */
	private byte[] typeVector; // for the element in the graph the type are the
								// number of neighborn. (isolated point are not
								// considered)
	private ArrayList<SampleVector> sample = new ArrayList<SampleVector>();

	/**
	 * Width of one length bin; lengths are divided by it to pick a column of probMatrix.
	 */
	private double lengthIncrement;
	/**
	 * Width of one probability bin over [0,1]; values are divided by it to pick a row of
	 * probMatrix.
	 */
	private double probIncrement;
	/**
	 * Created lazily in generateProbMatrix, then set back to null once exported, so each call
	 * builds a fresh matrix.
	 */
	private SparseMatrix probMatrix = null;
	/**
	 * Written by generateProbMatrix, read back by getPrRatioTimeProbObj, and deleted when the JVM
	 * exits.
	 */
	private File tempProbMatrixFile;

	private int lenghtCount;
	private int probCount;

	/**
	 * Accumulator keyed by the size of a sample's length list, holding summed normalised
	 * probability; cleared at the end of generateProbMatrix.
	 */
	private HashMap<Integer, Double> mitoNB = new HashMap<Integer, Double>();
	private Distribution mitoNb;
	/**
	 * Copy of mitoNb passed through transformRatio with step 0.001.
	 */
	private Distribution ratio_mitoNb;
	private Distribution probGraph;
	private Distribution NewProbGraph;

	public boolean analysable = true;
	public boolean goodInterpretationFound = true;

	Sampler sampleGenerator;
	boolean printed = false;
	double mitoMean;
	double meanProb;
	int nbElem;

	/**
	 * Eleven slots filled by calculateProbMatrix: slot 0 is set to 0 and slot 5 becomes 1 only
	 * when the opening is complete.
	 */
	double[] qualityList;

	/**
	 * Works in two passes: first it assigns vertex slots to items, then it wires attributes and
	 * neighbourhoods, and finally it rewires each five-neighbour item into a ring.
	 */
	public ConnectedGraphAnalyzer(ArrayList<AbstractObject> item,
			int lengthIncrement, double probIncrement, Sampler sampleGen,
			Random randGen) throws Exception {

		this.sampleGenerator = sampleGen;
		this.qualityList = new double[11];
		// here we calculate the vector structure from the graph structure

		HashMap<Integer, Integer[]> itempos = new HashMap<Integer, Integer[]>();
		// actualIndex counts vertex slots and itemIndex counts items; items with neighbour counts
		// 2, 5 and 1 get positions [0], [1..5] and [6], giving seven slots.
		int actualIndex = 0;
		int itemIndex = 0;

		ArrayList<ArrayList<Integer>> listOf5 = new ArrayList<ArrayList<Integer>>();

		for (AbstractObject obj : item) {
			if (obj.getNeighborhoodNb() == 5) {
				System.out.println("there's a 5 here");
				Integer[] pos = new Integer[5];
				ArrayList<Integer> l5 = new ArrayList<Integer>();
				for (int i = 0; i < 5; i++) {
					pos[i] = actualIndex;
					l5.add(actualIndex);
					actualIndex++;

				}
				itempos.put(itemIndex, pos);
				listOf5.add(l5);
			} else {
				Integer[] pos = new Integer[1];
				pos[0] = actualIndex;
				actualIndex++;
				itempos.put(itemIndex, pos);
			}
			itemIndex++;
		}
		// Both arrays are sized by the slot count, not the item count.
		this.tempVertice = new AbstractObject[actualIndex];
		this.vertice = new VerticePortmanteau[actualIndex];
		this.lengthIncrement = lengthIncrement;
		this.probIncrement = probIncrement;
		// setting the right position for the AbstractObject
		for (int i = 0; i < item.size(); i++) {
			Integer[] positions = itempos.get(i);
			for (Integer vecPos : positions) {
				tempVertice[vecPos] = item.get(i);
				vertice[vecPos] = new VerticePortmanteau();
			}
		}

		// Every slot is visited; the five slots of a ring item each receive the item's full
		// neighbour list here.
		for (int p = 0; p < tempVertice.length; p++) {
			AbstractObject ob = tempVertice[p];
			// Only type-10 objects with a positive border distance pass it on; all other vertices
			// keep their default.
			if (ob.getType() == 10 && ((EndPixel) ob).getDistanceToBorder() > 0) {
				vertice[p].setDistanceToBorder(((EndPixel) ob)
						.getDistanceToBorder());
			}
			// A single type-4 element not marked as considered makes the whole sub-graph
			// unanalysable.
			if (ob.getType() == 4) {
				if (!((FourElement) ob).isConsidered()) {
					this.analysable = false;
					System.out.println("we do not consider this one");
				}
			}
			if (ob.connectionAlreadyInterpreted()) {
				this.vertice[p].setAlreadyInterpretedConnection(true);
				AbstractObject[][] already = ob.getConnectionAlreadyInterpreted();

				// The sentinels -1 to -4 differ, so unresolved entries can never count as equal in
				// the duplicate test below.
				AbstractObject firstA = already[0][0];
				int firstAPos = -1;
				AbstractObject firstB = already[0][1];
				int firstBPos = -2;
				AbstractObject secondA = already[1][0];
				int secondAPos = -3;
				AbstractObject secondB = already[1][1];
				int secondBPos = -4;

				// Identity search; for a ring item the last matching slot wins because later
				// matches overwrite earlier ones.
				for (int q = 0; q < tempVertice.length; q++) {
					if (tempVertice[q] == firstA) {
						firstAPos = q;
					}
					if (tempVertice[q] == firstB) {
						firstBPos = q;
					}
					if (tempVertice[q] == secondA) {
						secondAPos = q;
					}
					if (tempVertice[q] == secondB) {
						secondBPos = q;
					}
				}
				int[][] tableTemp = { { firstAPos, firstBPos },
						{ secondAPos, secondBPos } };
				this.vertice[p].setAlreadyInterpretedConnection(tableTemp);
				AbstractObject[][] temp = new AbstractObject[2][2];
				// Only resolved positions are turned into wrapper references; the others stay
				// null.
				if (firstAPos != -1)
					temp[0][0] = this.vertice[firstAPos];
				if (firstBPos != -2)
					temp[0][1] = this.vertice[firstBPos];
				if (secondAPos != -3)
					temp[1][0] = this.vertice[secondAPos];
				if (secondBPos != -4)
					temp[1][1] = this.vertice[secondBPos];
				if (temp[0][0] == null && temp[0][1] == null
						&& temp[1][0] == null && temp[1][1] == null) {
					this.analysable = false;
					System.out.println("there's null everywhere");
				}
				this.vertice[p].setAlreadyInterpretedConnectionObject(temp);
				this.vertice[p].setTest(true);

				// If any two of the four entries resolved to the same slot, the flag is switched
				// off while the position and object tables stay stored.
				if (firstAPos == firstBPos || firstAPos == secondAPos
						|| firstAPos == secondBPos || firstBPos == secondAPos
						|| firstBPos == secondBPos || secondAPos == secondBPos) {
					System.out
							.println("problem we are attached two time on the same object!!!");
					this.vertice[p].setAlreadyInterpretedConnection(false);
				}

			}

			// Each neighbour is matched by identity to the first slot that holds it, so a ring
			// item is always linked through its first slot, and the ring rewiring relies on this
			// when it replaces that slot.
			ArrayList<AbstractObject> neighborhood = ob.getNeighborhoodList();
			int nbFound = 0;
			for (AbstractObject o : neighborhood) {
				int i = 0;
				boolean found = false;
				while (!found && i < tempVertice.length) {
					if (tempVertice[i] == o) {
						found = true;
					} else {
						i++;
					}
				}
				if (found) {
					vertice[p].addNeighborhood(vertice[i]);
					nbFound++;
				}
			}
			// A vertex without found neighbours is only logged here; isAnalysable rejects it
			// later.
			if (nbFound == 0) {
				System.out.println("no element found");
			}
		} // end of seting the right connexion!
		// Each slot receives the pixels of its source object, so the five ring slots of one item
		// all carry the same pixel list.
		for (int p = 0; p < this.vertice.length; p++) {
			this.vertice[p].getComponent_SkeletonPixel().addAll(
					tempVertice[p].getComponent());
		}
		/**
		 * now the irregular element are expanded into 5 element rings
		 */
		for (ArrayList<Integer> elem5 : listOf5) {
			// Each ring slot k is linked to the previous slot, to the k-th outside neighbour and
			// to the next slot, which gives every ring vertex three neighbours.
			int pos1 = elem5.get(0);
			int pos2 = elem5.get(1);
			int pos3 = elem5.get(2);
			int pos4 = elem5.get(3);
			int pos5 = elem5.get(4);
			// modify all 5 object to connect them to the outside

			VerticePortmanteau elemVP1 = this.vertice[pos1];
			VerticePortmanteau elemVP2 = this.vertice[pos2];
			VerticePortmanteau elemVP3 = this.vertice[pos3];
			VerticePortmanteau elemVP4 = this.vertice[pos4];
			VerticePortmanteau elemVP5 = this.vertice[pos5];

			// Precondition: the first slot's list holds at least five neighbours, otherwise get(4)
			// throws.
			ArrayList<AbstractObject> fa = this.vertice[pos1]
					.getNeighborhood();
			System.out.println(fa);
			VerticePortmanteau nvp1 = (VerticePortmanteau) fa.get(0);
			VerticePortmanteau nvp2 = (VerticePortmanteau) fa.get(1);
			VerticePortmanteau nvp3 = (VerticePortmanteau) fa.get(2);
			VerticePortmanteau nvp4 = (VerticePortmanteau) fa.get(3);
			VerticePortmanteau nvp5 = (VerticePortmanteau) fa.get(4);

			// Slot 1 keeps nvp1, which already points at slot 1, so no outside replacement is
			// needed.
			elemVP1.deleteAllNeighborhood();
			elemVP1.addNeighborhood(elemVP2);
			elemVP1.addNeighborhood(nvp1);
			elemVP1.addNeighborhood(elemVP5);

			elemVP2.deleteAllNeighborhood();
			elemVP2.addNeighborhood(elemVP1);
			elemVP2.addNeighborhood(nvp2);
			// Replaces the outside vertex's reference to slot 1 with slot 2; if slot 1 is absent
			// from that list, indexOf gives -1 and set throws.
			nvp2.getNeighborhood().set(nvp2.getNeighborhood().indexOf(elemVP1), elemVP2);
			elemVP2.addNeighborhood(elemVP3);

			elemVP3.deleteAllNeighborhood();
			elemVP3.addNeighborhood(elemVP2);
			elemVP3.addNeighborhood(nvp3);
			nvp3.getNeighborhood().set(nvp3.getNeighborhood().indexOf(elemVP1), elemVP3);
			elemVP3.addNeighborhood(elemVP4);

			elemVP4.deleteAllNeighborhood();
			elemVP4.addNeighborhood(elemVP3);
			elemVP4.addNeighborhood(nvp4);
			nvp4.getNeighborhood().set(nvp4.getNeighborhood().indexOf(elemVP1), elemVP4);
			elemVP4.addNeighborhood(elemVP5);

			elemVP5.deleteAllNeighborhood();
			elemVP5.addNeighborhood(elemVP4);
			elemVP5.addNeighborhood(nvp5);
			nvp5.getNeighborhood().set(nvp5.getNeighborhood().indexOf(elemVP1), elemVP5);
			elemVP5.addNeighborhood(elemVP1);
		}

		// Runs after the ring expansion, so neighbour counts are checked on the final graph.
		this.isAnalysable();

		// When this is false, connexionMatrix and typeVector stay null, which getElementcount and
		// pixelOfDonutShape check for.
		if (this.analysable) {
			connexionMatrix = new byte[this.vertice.length][this.vertice.length];
			this.genConnMatrix();
			this.setTypeVector();
			this.sampleGenerator.setGraph(connexionMatrix, this.vertice);

		} else {
			System.out.println("not considerable subgraph");
		}
	}

	/**
	 * create the conection matrix from the verticePortmanto
	 */
	private void genConnMatrix() {
		// Rows follow each vertex's own neighbour list, so the matrix is symmetric only where
		// links were added in both directions.
		for (int j = 0; j < vertice.length; j++) {
			for (int pos : this.getIndexList(vertice[j])) {
				connexionMatrix[j][pos] = 1;
			}
		}

	}

	/**
	 * get the index in the list
	 * 
	 * @param obj
	 * @return the indices of the neighbours of obj
	 */
	private ArrayList<Integer> getIndexList(AbstractObject obj) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Linear identity search for each neighbour; neighbours that are not in vertice are
		// dropped without notice.
		for (AbstractObject obj2 : obj.getNeighborhoodList()) {
			boolean found = false;
			int index = -1;
			for (int i = 0; !found && i < vertice.length; i++) {
				if (vertice[i] == obj2) {
					index = i;
					found = true;
				}
			}

			if (found) {
				list.add(index);
			}
		}

		return list;
	}

	/**
	 * from the connection matrix we set the island type
	 */
	private void setTypeVector() {

		typeVector = new byte[this.vertice.length];
		// For example, a row with three ones gives type 2, a row with five gives 3, and an empty
		// row leaves 0 and clears analysable.
		for (int i = 0; i < this.vertice.length; i++) {
			int count = 0;
			for (int j = 0; j < this.vertice.length; j++) {
				if (connexionMatrix[i][j] == 1) {
					count++;
				}
			}
			if (count == 0) {
				this.analysable = false;
			} else {
				if (count == 5) {
					typeVector[i] = 3;
				} else {
					typeVector[i] = (byte) (count - 1);
				}
			}
		}
	}

	/**
	 * Paints the pixels of each listed vertex in one random opaque colour and shows the image in a
	 * window; a pixel coordinate outside side makes setRGB throw.
	 */
	private void printMitoList(ArrayList<Integer> mitoList, int side)
			throws Exception {
		// the size of the image
		int width = side;
		int height = side;

		// create buffered image
		BufferedImage b = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB_PRE);

		int R = 0;
		int G = 0;
		int B = 0;

		Random rand = new Random();
		for (Integer position : mitoList) {
			ArrayList<AbstractObject> component = this.vertice[position]
					.getComponent();
			// the random color for the mistochondria

			R = (int) Math.round(255 * rand.nextDouble()); // value between 0-255
			G = (int) Math.round(255 * rand.nextDouble()); // value between 0-255
			B = (int) Math.round(255 * rand.nextDouble()); // value between 0-255

			R = (R << 16) & 0x00FF0000; // bit shift the red value to the left by 16 bits
			G = (G << 8) & 0x0000FF00; // bit shift the green value to the left by 8 bits
			B = B & 0x000000FF; // erase the 24 first bits, leaving the 8 least significant bits
			
			// Forces the alpha byte to 0xFF so the colour is fully opaque.
			int result = (0xFF000000) | R | G | B;
			
			for (AbstractObject con : component) {
				int i = ((SkeletonPixel) con).getx();
				int j = ((SkeletonPixel) con).gety();

				b.setRGB(i, j, result);
			}

		}

		ScrolledPane scrolledPane = new ScrolledPane(b);
		scrolledPane.setTitle("mito");
		scrolledPane.setVisible(true);

	}

	/**
	 * Sums getComponent sizes, whereas getArea sums getComponent_SkeletonPixel sizes.
	 */
	public double totalPixelCount() throws Exception {
		double nb = 0;
		for (VerticePortmanteau obj : vertice) {
			nb += obj.getComponent().size();
		}
		return nb;
	}

	/**
	 * when the sample is complet we renormalise the whole sample.
	 */
	private void renormalizeSample() {
		// we create a normalize probability vector
		double totalProb = 0;
		// setAflterFilter computes probAfterFilter, which must happen before it is summed.
		for (SampleVector sam : this.sample) {
			sam.setAflterFilter();
			totalProb += sam.probAfterFilter;
		}
		// A zero total would make the factor infinite; 1 is used instead and the failure is
		// recorded.
		if (totalProb == 0) {
			this.goodInterpretationFound = false;
			totalProb = 1;
			System.out.println("no good interpretation found");
		}
		
		// With filtered probabilities of 0.2 and 0.6, the total is 0.8 and the factor 1.25 is
		// passed to each sample's normalize.
		double factor = 1 / totalProb;
		
		// A nonzero but tiny total can still overflow to infinity, in which case nothing is
		// normalised and the graph is marked unanalysable.
		if (!Double.isInfinite(factor)) {
			for (SampleVector sam : this.sample) {
				sam.normalize(factor);
			}
		} else {
			this.analysable = false;
			this.goodInterpretationFound = false;
		}
	}
	
	
	/**
	 * Sums probAfterNorm over the current sample, so it is meaningful only after
	 * renormalizeSample.
	 */
	public double getTotalProb() {
		double total = 0;
		for (SampleVector sam : this.sample){
			total += sam.probAfterNorm;
		}
		return total;
	}

	/**
	 * GENERATE THE PROBABILITY MATRIX: the matrix is from the ratio of the
	 * length to the total area. The matrix is exported to a temporary file
	 * and then released.
	 * 
	 * @return null, the matrix being released after the export
	 * @throws Exception
	 */
	private SparseMatrix generateProbMatrix() throws Exception {
		// Renormalising first makes probAfterNorm available for the accumulation below.
		this.renormalizeSample();
		int longest = Math.round(sampleGenerator.findlongest());

		// With a longest length of 23 and increment 5 there are 4 length bins, so columns run from
		// 0 to 4; with probIncrement 0.25, probCount is 5 and rows run from 0 to 5.
		this.lenghtCount = (int) (longest / this.lengthIncrement);
		this.probCount = (int) (1.0 / this.probIncrement) + 1;

		if (probMatrix == null) {
			probMatrix = SparseMatrix.Factory.zeros(this.probCount + 1,
					this.lenghtCount + 1);
		}
		for (SampleVector sampl : this.sample) {
			if (sampl.filter) {
				HashMap<Integer, Double> ratio = sampl
						.getRatio(this.lengthIncrement);
				for (@SuppressWarnings("rawtypes")
				Iterator it = ratio.entrySet().iterator(); it.hasNext();) {
					@SuppressWarnings("unchecked")
					Map.Entry<Integer, Double> pair = (Map.Entry<Integer, Double>) it
							.next();
					// For a value of 0.37 with increment 0.1 the row is 3; values above the top
					// bin are clamped into row probCount.
					int proabilityPosition = (int) (pair.getValue() / this.probIncrement);

					if (proabilityPosition > this.probCount) {
						proabilityPosition = this.probCount;
					}

					// The key is used directly as a column, so getRatio is expected to return
					// length bins within 0 to lenghtCount.
					int lengh = pair.getKey();

					double value = this.probMatrix.getAsDouble(
							proabilityPosition, lengh);
					this.probMatrix.setAsDouble(value + sampl.probAfterNorm,
							proabilityPosition, lengh);
				}
			}
		}

		// we put the 1 or 0 prob for each length
		for (int j = 0; j < this.lenghtCount + 1; j++) {
			double sum = 0;
			for (int k = 1; k < this.probCount + 1; k++) {
				sum += this.probMatrix.getAsDouble(k, j);
			}
			this.probMatrix.setAsDouble(1 - sum, 0, j);
		}

		/*
		 * fill the mito number and the proportion
		 */

		for (SampleVector sampl : this.sample) {
			// Only samples that passed the filter contribute, each adding its normalised
			// probability under its list size.
			if (sampl.filter) {
				int nb = sampl.lenghtList.size();
				if (mitoNB.containsKey(nb)) {
					double value = mitoNB.get(nb);
					mitoNB.put(nb, sampl.probAfterNorm + value);
				} else {
					mitoNB.put(nb, sampl.probAfterNorm);
				}
			}
		}

		// conversion to the stadart discreate probability vector
		int max = 0;

		// The largest key sets the array length, so keys index probaN directly.
		for (@SuppressWarnings("rawtypes")
		Iterator it = mitoNB.entrySet().iterator(); it.hasNext();) {
			@SuppressWarnings("unchecked")
			Map.Entry<Integer, Double> pair = (Map.Entry<Integer, Double>) it
					.next();
			if (pair.getKey() > max) {
				max = pair.getKey();
			}
		}
		double[] probaN = new double[max + 1];

		for (@SuppressWarnings("rawtypes")
		Iterator it = mitoNB.entrySet().iterator(); it.hasNext();) {
			@SuppressWarnings("unchecked")
			Map.Entry<Integer, Double> pair = (Map.Entry<Integer, Double>) it
					.next();
			probaN[pair.getKey()] = pair.getValue();
		}

		// Index 0 gets the leftover mass only when it is positive; for sizes 1 with 0.5 and 2 with
		// 0.3, index 0 becomes 0.2.
		double sum = 0;
		for (int i = 1; i < probaN.length; i++) {
			sum += probaN[i];
		}

		double rest = 1 - sum;
		if (rest > 0) {
			probaN[0] = rest;
		}
		this.setMitoNb(new Distribution(0.0, max, probaN));
		this.getMitoNb().checksum();
		this.getMitoNb().normalize();
		
		this.ratio_mitoNb = new Distribution(this.getMitoNb());
		this.ratio_mitoNb.transformRatio(0.001);
		this.ratio_mitoNb.checksum();

		// Cleared so that the next call starts from an empty accumulator.
		mitoNB.clear();
		// The matrix is written to disk and then released; the method therefore returns null.
		tempProbMatrixFile = File.createTempFile("matrix", ".mat");
		tempProbMatrixFile.deleteOnExit();
		ExportMatrixMAT.toFile(tempProbMatrixFile, this.probMatrix, null);
		this.probMatrix = null;
		return this.probMatrix;
	}

	/**
	 * calculateProbMatrix: main method calculate the probability matrix all the
	 * state of the state
	 * 
	 * @param isoProb
	 *            : if sub-graph has isoprobable interpretation
	 * @param boolPrint
	 *            : if the sub-graphe needs to be printed out
	 * @param side
	 *            : size of the picture
	 * @throws Exception
	 */
	public void calculateProbMatrix(boolean isoProb, boolean boolPrint, int side)
			throws Exception {

		// here we know the sum of each interpretation path now we calculate all
		// the sample

		if (isoProb) {
			// generate random sample for the isoprobable distribution
			sample = this.sampleGenerator.generateSampleList();
		} else {
			sample = this.sampleGenerator.generateSampleList();
		}

		// Renormalises the sample and fills mitoNb, ratio_mitoNb and the temporary matrix file.
		this.generateProbMatrix();
		// Quality figures: area, number sampled, number found, total possibilities, opening
		// completeness and the five condition-breaker counts.
		this.qualityList[0] = 0;
		this.qualityList[1] = this.getArea();
		this.qualityList[2] = this.sampleGenerator.getNbSampled();
		this.qualityList[3] = this.sampleGenerator.getNbGoodFound();
		this.qualityList[4] = sampleGenerator.getTotalPossibilityNumber();
		if (this.sampleGenerator.isOpeningComplete()) {
			this.qualityList[5] = 1;
		}
		int[] val = this.sampleGenerator.getCondBreakerCount();
		this.qualityList[6] = val[0];
		this.qualityList[7] = val[1];
		this.qualityList[8] = val[2];
		this.qualityList[9] = val[3];
		this.qualityList[10] = val[4];

		// we garbage the not important element quickly

		this.sampleGenerator.setSampleToPrint();
		this.sampleGenerator.clear();

		System.gc();

	}

	/**
	 * get the probability of the interpretaion for the size of the object
	 * 
	 * @param lenght
	 *            : the size of the object
	 * @return : probability density
	 * @throws Exception
	 */
	public Distribution getPrRatioTimeProbObj(double lenght) throws Exception {
		// The matrix is read from the temporary file on every call.
		Matrix loadedMatrix = ImportMatrixMAT.fromFile(tempProbMatrixFile, null);

		Distribution proba;
		// Inside the range, length 12 with increment 5 uses column 2, and each row i adds its
		// value to the bin at i times probIncrement of a [0,1] distribution with step 0.001.
		if (lenght <= this.lengthIncrement * this.lenghtCount) {
			proba = new Distribution(0.0, 1.0, 0.001);
			int len = (int) Math.floor(lenght / this.lengthIncrement);
			for (int i = 0; i < this.probCount + 1; i++) {
				proba.prob[proba.getIndex(i * probIncrement)] = loadedMatrix
						.getAsDouble(i, len)
						+ proba.prob[proba.getIndex(i * probIncrement)];
			}
			proba.checksum();
		} else {
			// Lengths beyond the last bin get a Distribution built with the single value 0.0.
			proba = new Distribution(0.0);
			proba.checksum();
		}
		
		// Combines the result with probGraph at step 0.001.
		Distribution toReturn = Distribution.setAsProductOf(proba,
				this.getProbGraph(), 0.001);
		return toReturn;
	}

	public long getTotalPossibilityNumber() {

		return this.sampleGenerator.getTotalPossibilityNumber();
	}

	public Distribution getNewProbGraph() {
		return NewProbGraph;
	}

	public void setNewProbGraph(Distribution newProbGraph) {
		NewProbGraph = newProbGraph;
	}

	public double[] getElementcount() {
		// Seven bins indexed by type; setTypeVector only produces types 0 to 3, and a null type
		// vector returns all zeros.
		double[] countVec = new double[7];
		if (this.typeVector != null) {
			for (byte t : this.typeVector) {
				countVec[t] = countVec[t] + 1;
			}
			return countVec;
		} else {
			return countVec;
		}

	}

	public SpatStatNetworkDescriptionBlock getDescription() {
		// Collects every component pixel of every vertex into one flat list.
		ArrayList<SkeletonPixel> notDone = new ArrayList<SkeletonPixel>();
		for (VerticePortmanteau abs : this.vertice) {
			for (AbstractObject obj : abs.getComponent()) {
				notDone.add((SkeletonPixel) obj);
			}
		}
		ArrayList<int[]> connectionList = new ArrayList<int[]>();
		double[][] posList = new double[notDone.size()][2];
		for (int i = 0; i < notDone.size(); i++) {
			SkeletonPixel p = notDone.get(i);
			posList[i] = new double[] { p.getx(), p.gety() };

			// find all the points connected to this one
			for (int j = 0; j < notDone.size(); j++) {
				if (j != i) {
					SkeletonPixel q = notDone.get(j);
					// A distance below 1.5 accepts the 8 surrounding pixels (distance 1 or about
					// 1.414) and nothing further.
					double dist = Math.sqrt(Math.pow(p.getx() - q.getx(), 2)
							+ Math.pow(p.gety() - q.gety(), 2));
					if (dist < 1.5) {
						boolean found = false;
						// A pair is skipped if its reverse is already stored, so each adjacent
						// pair appears once as (smaller, larger) with 1-based indices.
						for (int[] conn : connectionList) {
							if (conn[0] == j + 1) {
								if (conn[1] == i + 1) {
									found = true;
								}
							}
						}
						if (!found) {
							connectionList.add(new int[] { i + 1, j + 1 });
						}
					}
				}
			}
		}

		SpatStatNetworkDescriptionBlock spatDescription = new SpatStatNetworkDescriptionBlock(
				posList, connectionList);

		return spatDescription;
	}

	public ArrayList<double[]> get3SEPosition() {
		ArrayList<double[]> posList = new ArrayList<double[]>();
		for (VerticePortmanteau vp : this.vertice) {
			// Every vertex with more than two neighbours counts, so each slot of a ring
			// contributes a position; its first pixel is used, and an empty component would throw.
			if (vp.getNeighborhoodNb() > 2) {
				ArrayList<AbstractObject> comp = vp.getComponent();

				double posx = ((SkeletonPixel) comp.get(0)).getx();
				double posy = ((SkeletonPixel) comp.get(0)).gety();
				posList.add(new double[] { posx, posy });
			}

		}

		return posList;
	}
	
	
	public ArrayList<double[]> get1SEPosition() {
		ArrayList<double[]> posList = new ArrayList<double[]>();
		for (VerticePortmanteau vp : this.vertice) {
			// Endpoints are kept unless their single neighbour has exactly three or exactly one
			// neighbour.
			if (vp.getNeighborhoodNb() == 1) {
				boolean toAdd = true;
				
				if (vp.getNeighborhoodList().get(0).getNeighborhoodNb() == 3){
					toAdd = false;
				} else{
					if(vp.getNeighborhoodList().get(0).getNeighborhoodNb()==1){
						toAdd = false;
					}
				}

				if (toAdd){	
					ArrayList<AbstractObject> comp = vp.getComponent();
					
					
					double posx = ((SkeletonPixel) comp.get(0)).getx();
					double posy = ((SkeletonPixel) comp.get(0)).gety();
					posList.add(new double[] { posx, posy });
				}
			}

		}

		return posList;
	}
	
	

	/**
	 * test if the graph is analysable or not.
	 */
	private void isAnalysable() {

		// Five neighbours are accepted and only logged; more than five or none make the graph
		// unanalysable.
		for (int i = 0; i < this.getVertice().length; i++) {
			if (this.getVertice()[i].getNeighborhoodNb() == 5) {
				System.out.println("analysable connected graph to 5");
			}
			if (this.getVertice()[i].getNeighborhoodNb() > 5) {
				this.analysable = false;
				System.out.println("non-analysable connected graph MORE than 5");
			}
			if (this.getVertice()[i].getNeighborhoodNb() == 0) {
				this.analysable = false;
				System.out.println("non-analysable connected graph 0");
			}
		}
	}

	public double pixelOfBlobShape() {
		// test it the graph does not contain any 3 or 4 element.
		boolean isBlob = true;
		for (VerticePortmanteau vp : this.vertice) {
			// Any vertex with three or more neighbours means the shape is not a blob, and -1 is
			// returned.
			if (vp.getNeighborhoodNb() >= 3) {
				isBlob = false;
				break;
			}
		}

		if (isBlob) {
			return this.getArea();
		} else {
			return -1;
		}

	}

	public double pixelOfDonutShape() {
		// The area is truncated to int before it is compared with the vertex count.
		if (((int) this.getArea()) == this.vertice.length) {
			return this.getArea();
		} else {
			if(typeVector==null) return -1;
			
			for (int i = 0; i < vertice.length; i++) {
				// Matches a vertex whose matrix row has two ones while getNeighborhoodNb reports
				// three.
				if (typeVector[i] == 1) {
					if (vertice[i].getNeighborhoodNb() == 3) {
						return this.getArea();
					}
				}
			}
			return -1;
		}
	}

	public VerticePortmanteau[] getVertice() {
		return vertice;
	}

	public void setVertice(VerticePortmanteau[] vertice) {
		this.vertice = vertice;
	}

	public byte[] getTypeVector() {
		return typeVector;
	}

	public void setTypeVector(byte[] typeVector) {
		this.typeVector = typeVector;
	}

	public Distribution getProbGraph() {
		return probGraph;
	}

	public void setProbGraph(Distribution probGraph) {
		this.probGraph = probGraph;
	}

	public Distribution getMitoNb() {
		return mitoNb;
	}

	public void setMitoNb(Distribution mitoNb) {
		this.mitoNb = mitoNb;
	}

	/**
	 * Shows a 0/1 image of all source objects indexed [x][y] and then blocks the calling thread
	 * for 8 seconds; coordinates of side or more throw.
	 */
	public void printGraph(int side) {
		double[][] im = new double[side][side];
		for (AbstractObject object : this.tempVertice) {
			for (AbstractObject o : object.getComponent()) {
				int x = ((SkeletonPixel) o).getx();
				int y = ((SkeletonPixel) o).gety();
				im[x][y] = 1;
			}
		}

			ScrolledPane scrolledPane = new ScrolledPane(im);
			scrolledPane.setTitle("" + this);
			scrolledPane.setVisible(true);
			
			try {
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

	}

	/**
	 * Same as printGraph, but for a single object.
	 */
	public void printGraph(AbstractObject object, int side) {
		double[][] im = new double[side][side];

		for (AbstractObject o : object.getComponent()) {
			int x = ((SkeletonPixel) o).getx();
			int y = ((SkeletonPixel) o).gety();
			im[x][y] = 1;
		}

			ScrolledPane scrolledPane = new ScrolledPane(im);
			scrolledPane.setTitle("" + this);
			scrolledPane.setVisible(true);
			try {
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

	}

	/**
	 * Writes one semicolon-separated line for each opening data row, using its first five columns.
	 */
	public void printOpeningTreeInfo(int graphNumber, FileWriter writer)
			throws IOException {
		ArrayList<double[]> value = this.sampleGenerator.getOpeningData();
		writer.append("\n");
		writer.append("name: ; " + graphNumber + "\n");
		writer.append("row ; type ; no Cond;  with Cond; ratio ; \n");
		for (double[] row : value) {
			writer.append(row[0] + ";" + row[1] + ";" + row[2] + ";" + row[3]
					+ ";" + row[4] + "; \n");
		}

	}

	public void printSubgraphInfo(int graphnumber, FileWriter writer,
			boolean header) throws IOException {
		// Normalises mitoNb in place before reading its mean and SD; mitoNb exists only after
		// calculateProbMatrix.
		this.mitoNb.normalize();
		double[] statMitoN = this.mitoNb.getMeanSD();
		double[] statMeanProb = { 0.0, 0.0 };
		if (this.probGraph != null) {
			statMeanProb = this.probGraph.getMeanSD();
		}

		// The count found is cast to double first, so this division is never integer division.
		double ratio = (double) sampleGenerator.getNbGoodFound()
				/ sampleGenerator.getNbSampled();

		if (header) {
			writer
					.append("graphNumber; analysable; goodInterpretationFound;  meanMitoNumber; mitoNumberSD; meanProb; meanProb SD ;nbElem; complete Opening; nbTried; nbfound; reject ratio; opening size no condition ; opening size with condition ; ratio of prunning; number of element open  \n");
		}

		// Uses the last opening row; columns 2, 3, 4 and 0 match the last four header fields in
		// order, and an empty list makes get(-1) throw.
		ArrayList<double[]> opening = this.sampleGenerator.getOpeningData();
		int lastIndex = opening.size() - 1;
		writer.append(graphnumber + " ; ");
		writer.append(this.analysable + " ; ");
		writer.append(this.goodInterpretationFound + " ; ");
		writer.append(statMitoN[0] + " ; ");
		writer.append(statMitoN[1] + " ; ");
		writer.append(statMeanProb[0] + " ; ");
		writer.append(statMeanProb[1] + " ; ");
		writer.append(this.vertice.length + " ; ");

		writer.append(this.sampleGenerator.isOpeningComplete() + " ; ");
		writer.append(this.sampleGenerator.getNbSampled() + " ; ");
		writer.append(this.sampleGenerator.getNbGoodFound() + " ; ");
		writer.append(ratio + " ; ");
		writer.append(opening.get(lastIndex)[2] + " ; ");
		writer.append(opening.get(lastIndex)[3] + " ; ");
		writer.append(opening.get(lastIndex)[4] + " ; ");
		writer.append(opening.get(lastIndex)[0] + " ; ");
		writer.append(" \n ");

	}

	public void PrintConditionBreaker(int graphNumber, FileWriter writer)
			throws IOException {

		int[] probCause = this.sampleGenerator.getCondBreakerCount();
		writer.append("\n");
		writer.append("name: ; " + graphNumber + "\n");
		writer
				.append("c: prob=0 ; c: Dpot+Dint>= Dneeded  ;c: Dint<= Dneeded  ;c: probWhimself ;c: probWconnected \n");
		writer.append(probCause[0] + ";" + probCause[1] + ";" + probCause[2]
				+ ";" + probCause[3] + ";" + probCause[4] + " \n");

	}

	public void PrintInterpretationCount(int graphNumber, FileWriter writer)
			throws IOException {
		// The first line labels each cell as i,j and the second gives the counts in the same
		// order, so the two lines line up column by column.
		int[][] count = this.sampleGenerator.getCountList();
		writer.append("\n");
		writer.append("name: ; " + graphNumber + "\n");
		for (int i = 0; i < count.length; i++) {
			for (int j = 0; j < count[i].length; j++) {
				writer.append(i + "," + j + ";");
			}
		}
		writer.append("\n");
		for (int i = 0; i < count.length; i++) {
			for (int j = 0; j < count[i].length; j++) {
				writer.append(count[i][j] + ";");
			}
		}
		writer.append("\n");
	}

	public void PrintInterpretation(String name, int side, int[][] binarImage)
			throws IOException {
		System.out.println("connectedGraph ");
		System.out.println(name);
		this.sampleGenerator.printAllInterpretation(side, name, binarImage);
	}

	/**
	 * Writes white pixels as 3x3 blocks into a JPEG named name plus .jpg.
	 */
	public void PrintSubgraph(String name, int side) {
		double[][] im = new double[side][side];
		for (AbstractObject object : this.tempVertice) {
			for (AbstractObject o : object.getComponent()) {
				int x = ((SkeletonPixel) o).getx();
				int y = ((SkeletonPixel) o).gety();
				im[x][y] = 1;
			}
		}

		String path = name + ".jpg";

		File tempFile = new File(path);
		
		BufferedImage buffered = new BufferedImage(im.length, im[0].length,
				BufferedImage.TYPE_INT_RGB);

		for (int i = 0; i < im.length; i++) {
			for (int j = 0; j < im[i].length; j++) {

				int result = 0;
				// The image holds only 0 or 1, so the 0.3 threshold selects the object pixels.
				if (im[i][j] > 0.3) {
					
					result |= 0xFF;
					result |= 0xFF<<8;
					result |= 0xFF<<16;
					
					// Each of the nine writes is guarded on its own, so a block at the image edge
					// loses only the positions that fall outside.
					try {
					buffered.setRGB(i, j, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i+1, j, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i, j+1, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i-1, j, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i, j-1, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i+1, j-1, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i-1, j+1, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i+1, j+1, result);
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
					buffered.setRGB(i-1, j-1, result);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

		}

		try {
			ImageIO.write(buffered, "jpg", tempFile);
		} catch (IOException e) {
			e.printStackTrace(System.out);
			e.printStackTrace(System.err);
			e.printStackTrace();
		}
	}

	/**
	 * Sums the pixel lists copied in the constructor, in which every ring slot repeats its item's
	 * pixels.
	 */
	public double getArea() {
		double nb = 0;
		for (VerticePortmanteau v : vertice) {
			nb += v.getComponent_SkeletonPixel().size();
		}
		return nb;
	}

	public AbstractObject[] getTempVertice() {
		return tempVertice;
	}

	public void setTempVertice(AbstractObject[] tempVertice) {
		this.tempVertice = tempVertice;
	}

	public double[] getQualityList() {
		return qualityList;
	}

	public void setQualityList(double[] qualityList) {
		this.qualityList = qualityList;
	}

	public ArrayList<Double> get2SeLength() {
		ArrayList<Double> list = new ArrayList<Double>();
		for(VerticePortmanteau verP : this.vertice){
			// Collects the component sizes of vertices that have exactly two neighbours.
			if(verP.getNeighborhoodNb()==2)
			{
				list.add((double) verP.getComponent_SkeletonPixel().size());
			}
		}
		return list;
	}

}
