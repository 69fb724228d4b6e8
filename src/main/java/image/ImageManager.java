/*
 * Loads an image into an ImageJ processor, copies one colour channel into a double grid, and turns
 * labelled pixels into a graph of skeleton elements that later passes merge into composite
 * elements. label_8Connected or output fills labelling, indexed [x][y], which setSkeletonArray
 * reads to build objectArray, also [x][y], with one SkeletonPixel per labelled cell linked to its
 * occupied eight neighbours. The cube, tri-cycle, star, pairing, end-pixel and line-segment passes
 * then rewrite objectArray so that every pixel of a merged group points to one shared element,
 * mostly through setupNewElement. The double grid image is indexed [y][x] and feeds surface
 * counts, pruning and border distances.
 */
package image;

import elementType.AbstractObject;
import elementType.CubePixel;
import elementType.EndPixel;
import elementType.FourElement;
import elementType.LineSegment;
import elementType.SkeletonPixel;
import elementType.TriElement;

import ij.ImagePlus;
import ij.gui.Toolbar;
import ij.plugin.CanvasResizer;
import ij.plugin.ChannelSplitter;
import ij.process.ColorProcessor;
import ij.process.ImageProcessor;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.InputMismatchException;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

import javax.imageio.ImageIO;

public class ImageManager {
	/**
	 * Working image for every pixel read; threshold and prunneSkeleton overwrite its pixels in
	 * place, and the width and height used for all arrays come from it.
	 */
	public ImageProcessor imageProc;
	/**
	 * One ImagePlus per colour channel, rebuilt by setArray from the current imageProc.
	 */
	ImagePlus[] imageStack;
	/**
	 * Per-pixel label indexed [x][y]; 0 means unlabelled and label_8Connected numbers components
	 * from 1.
	 */
	private int[][] labelling;

	/**
	 * Graph grid indexed [x][y]: a cell is null, a SkeletonPixel, or the composite element that
	 * absorbed that pixel, so many cells can hold the same object.
	 */
	AbstractObject[][] objectArray;

	/**
	 * {x, y} positions where setLineSegment found more than one onward neighbour while growing a
	 * segment.
	 */
	ArrayList<int[]> problemList = new ArrayList<int[]>();

	/**
	 * Copy of one channel indexed [y][x] (rows first), the reverse of labelling and objectArray.
	 */
	double[][] image;

	/**
	 * Raw image read by setImage, kept before the square padding.
	 */
	Image imageIo;
	/**
	 * Half-size of the square window that getDistanceToBorder searches around each end pixel.
	 */
	int WINDOWRADIUS = 20;

	/**
	 * Constructor for image manager
	 *
	 * @param url URl of the image
	 * @throws IOException excpetion
	 */
	public ImageManager(String url, int channel) throws IOException {
		// setImage must run first: it creates imageProc, which getWidth and getHeight read for
		// every array size below.
		this.setImage(url);
		this.setArray();
		this.setLabelling(new int[getWidth()][getHeight()]);
		// Rows first, height then width, matching the [y][x] order setDoubleImage fills.
		image = new double[getHeight()][getWidth()];
		this.setDoubleImage(channel);
	}

	public ImageManager(Image image, int channel) {
		// Wraps an in-memory Image directly, without the square padding that setImage adds, so
		// width and height may differ here.
		imageProc = new ColorProcessor(image);
		this.setArray();
		this.setLabelling(new int[getWidth()][getHeight()]);
		this.image = new double[getHeight()][getWidth()];
		this.setDoubleImage(channel);
	}

	/**
	 * Initialize imagProc
	 *
	 * @param url Url of image
	 * @throws IOException exception
	 */
	public void setImage(String url) throws IOException {

		// open image;
		File img = new File(url);
		System.out.println(img);

		// ImageIO.read returns null when no registered reader accepts the file, which the check
		// below turns into an IOException.
		imageIo = ImageIO.read(img);
		System.out.println(imageIo);
		if (imageIo == null)
			throw new IOException("no image can be read from " + url);

		// pad the image to a square on a black canvas
		Toolbar.setBackgroundColor(Color.WHITE);
		imageProc = new ColorProcessor(imageIo);
		CanvasResizer cr = new CanvasResizer();
		int heigth = imageProc.getHeight();
		int wide = imageProc.getWidth();
		// The square side is the larger dimension; e.g. 300 wide by 200 high gives a 300 by 300
		// canvas, the original inserted at the top-left and the bottom 100 rows left at the fill
		// colour.
		int newSide = wide;
		if (heigth >= wide) {
			newSide = heigth;
		}
		// createProcessor gives a blank processor of the same kind, here colour, so insert copies
		// pixels without conversion.
		ImageProcessor ipNew = imageProc.createProcessor(newSide, newSide);
		ipNew.setColor(Color.BLACK);
		ipNew.fill();
		ipNew.insert(imageProc, 0, 0);
		imageProc = ipNew;
	}

	public Image getImage() {
		// Builds a fresh AWT image from the current, possibly modified, processor.
		return imageProc.createImage();
	}

	/**
	 * Get the width of image
	 *
	 * @return integer of the width
	 */
	public int getWidth() {
		return imageProc.getWidth();
	}

	/**
	 * Get the height of the image
	 *
	 * @return integer of the height
	 */
	public int getHeight() {
		return imageProc.getHeight();
	}

	/**
	 * Generate the channel array
	 *
	 */
	public void setArray() {
		// ChannelSplitter turns a colour image into one image per channel (red, green, blue),
		// stored in imageStack.
		ImagePlus imagePlus = new ImagePlus("image", this.imageProc);
		imageStack = ChannelSplitter.split(imagePlus);
	}

	public Image getChannel(int i) {
		// Splits again first so the returned channel reflects any in-place edits made to imageProc
		// since construction.
		this.setArray();
		return imageStack[i].getImage();
	}

	public ImageProcessor getImageProcessor() {
		return imageProc;
	}

	/**
	 * Label the image in function of the wanted channel
	 *
	 * @param channel the channel to label on
	 * @param value   the value we want to choose
	 */
	public void label_8Connected(int channel, int value) {
		// Breadth-first flood fill: every unlabelled pixel whose channel value equals value seeds
		// a new label, and the queue spreads that label to all eight neighbours with the same
		// value.
		Queue<IndiceVector> queue = new LinkedList<IndiceVector>();
		// Labels start at 1 because 0 in labelling marks a pixel not yet visited.
		int curlab = 1;

		// Algorithm for labelling
		int i = 0, j = 0;
				IndiceVector temp = null;
		// One loop visits pixels row by row: j is the column and i the row, with j wrapping to 0
		// and i advancing at the end of each row.
		while (i < this.getHeight() && j < this.getWidth()) {
			// getPixel(x, y, null) returns the per-channel values of one pixel; labelling is
			// indexed [x][y], so j comes first in both.
			if (imageProc.getPixel(j, i, null)[channel] == value
					&& this.getLabelling()[j][i] == 0) {
				// A pixel is labelled when it is queued, not when it is polled, so no pixel is
				// ever queued twice.
				this.getLabelling()[j][i] = curlab;
				queue.add(new IndiceVector(j, i));
				while (!queue.isEmpty()) {
					temp = queue.poll();
					int n = temp.getWidthIndice(), m = temp.getHeightIndice();
					// Each of the eight neighbour tests checks bounds first; the short-circuit
					// keeps getPixel and the array index inside the image.
					if (m + 1 < this.getHeight()
							&& imageProc.getPixel(n, m + 1, null)[channel] == value
							&& this.getLabelling()[n][m + 1] == 0) {
						this.getLabelling()[n][m + 1] = curlab;
						queue.add(new IndiceVector(n, m + 1));
					}
					if (m + 1 < this.getHeight() && n + 1 < this.getWidth()
							&& imageProc.getPixel(n + 1, m + 1, null)[channel] == value
							&& this.getLabelling()[n + 1][m + 1] == 0) {
						this.getLabelling()[n + 1][m + 1] = curlab;
						queue.add(new IndiceVector(n + 1, m + 1));
					}
					if (n + 1 < this.getWidth()
							&& imageProc.getPixel(n + 1, m, null)[channel] == value
							&& this.getLabelling()[n + 1][m] == 0) {
						this.getLabelling()[n + 1][m] = curlab;
						queue.add(new IndiceVector(n + 1, m));
					}
					if (m - 1 >= 0 && n + 1 < this.getWidth()
							&& imageProc.getPixel(n + 1, m - 1, null)[channel] == value
							&& this.getLabelling()[n + 1][m - 1] == 0) {
						this.getLabelling()[n + 1][m - 1] = curlab;
						queue.add(new IndiceVector(n + 1, m - 1));
					}
					if (m - 1 >= 0
							&& imageProc.getPixel(n, m - 1, null)[channel] == value
							&& this.getLabelling()[n][m - 1] == 0) {
						this.getLabelling()[n][m - 1] = curlab;
						queue.add(new IndiceVector(n, m - 1));
					}
					if (m - 1 >= 0 && n - 1 >= 0
							&& imageProc.getPixel(n - 1, m - 1, null)[channel] == value
							&& this.getLabelling()[n - 1][m - 1] == 0) {
						this.getLabelling()[n - 1][m - 1] = curlab;
						queue.add(new IndiceVector(n - 1, m - 1));
					}
					if (n - 1 >= 0
							&& imageProc.getPixel(n - 1, m, null)[channel] == value
							&& this.getLabelling()[n - 1][m] == 0) {
						this.getLabelling()[n - 1][m] = curlab;
						queue.add(new IndiceVector(n - 1, m));
					}
					if (n - 1 >= 0 && m + 1 < this.getHeight()
							&& imageProc.getPixel(n - 1, m + 1, null)[channel] == value
							&& this.getLabelling()[n - 1][m + 1] == 0) {
						this.getLabelling()[n - 1][m + 1] = curlab;
						queue.add(new IndiceVector(n - 1, m + 1));
					}

				}
				// The next seed gets a fresh number; e.g. two separate blobs of the value end up
				// labelled 1 and 2.
				curlab++;
			}

			// At the last column the scan moves to the start of the next row; the outer condition
			// ends the loop after the last row.
			if (j == this.getWidth() - 1) {
				j = 0;
				i++;
			} else {
				j++;
			}
		}

	}

	/**
	 * A funciton to threshold the image in function of the channel
	 *
	 * @param threshold threshold
	 * @param channel   the channel to threshold on
	 * @return bufferedImage
	 */
	public BufferedImage threshold(int threshold, int channel) {
		// temp keeps its previous value when channel is not 0, 1 or 2, so such a channel
		// thresholds a constant 0.
		int temp = 0;

		int width = this.getWidth();
		int height = this.getHeight();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {

				// Pull one byte out of the packed RGB int: channel 0 is bits 16 to 23, 1 is bits 8
				// to 15, 2 is bits 0 to 7.
				if (channel == 0) {
					temp = (imageProc.getPixel(x, y) >> 16) & 0xFF;
				} else if (channel == 1) {
					temp = (imageProc.getPixel(x, y) >> 8) & 0xFF;
				} else if (channel == 2) {
					temp = imageProc.getPixel(x, y) & 0xFF;
				}
				// The output is inverted: values above threshold become 0 (black) and the rest get
				// all 24 colour bits set (white); e.g. threshold 128 and red 200 gives black.
				if (temp > threshold) {

					imageProc.putPixel(x, y, 0);
				} else {

					imageProc.putPixel(x,y,16777215);
				}

			}
		}
		// imageProc itself has been overwritten; the returned image is a copy of its current
		// state.
		return imageProc.getBufferedImage();
	}

	/**
	 * Output file
	 *
	 * @param channel the channel we output results on
	 */
	public void output(int channel) {
		// labelling implication area

		int i = 0, j = 0;
		while (i < this.getHeight() && j < this.getWidth()) {
			// Copies the raw channel value as the label, so labels here are intensities rather
			// than component numbers; setSkeletonArray later treats any positive value as a
			// skeleton pixel.
			this.getLabelling()[j][i] = imageProc.getPixel(j, i, null)[channel];

			if (j == this.getWidth() - 1) {
				j = 0;
				i++;
			} else {
				j++;
			}
		}

	}

	////////////////////////////////////////////////////
	//			Skeleton Function						//
	////////////////////////////////////////////////////

	/**
	 * Build the object array of skeleton pixels and their neighborhoods
	 */
	public void setSkeletonArray() throws Exception {
		// Rebuilt from scratch, so any graph from an earlier run is discarded.
		objectArray = new AbstractObject[this.getWidth()][this.getHeight()];
		// set the skeleton pixel
		for (int i = 0; i < this.getWidth(); i++) {
			for (int j = 0; j < this.getHeight(); j++) {
				// Any positive label becomes a SkeletonPixel carrying that label and its x, y.
				if (this.getLabelling()[i][j] > 0) {
					objectArray[i][j] = new SkeletonPixel(getLabelling()[i][j],
							i, j);

				}

			}
		}

		// set neighborhood

		for (int m = 0; m < this.getWidth(); m++) {
			// Second pass links each pixel to its occupied neighbours; since both pixels of an
			// adjacent pair visit each other, every link is recorded in both directions.
			for (int n = 0; n < this.getHeight(); n++) {
				// set one connection
				if (objectArray[m][n] != null) {
					// Each link needs the neighbour inside the grid, labelled, and present in
					// objectArray.
					if (m + 1 < this.getWidth()
							&& getLabelling()[m + 1][n] > 0
							&& objectArray[m + 1][n] != null) {

						objectArray[m][n].addNeighborhood(objectArray[m + 1][n]);
					}

					// set two connection

					if (m + 1 < this.getWidth() && n + 1 < this.getHeight()
							&& objectArray[m + 1][n + 1] != null
							&& getLabelling()[m + 1][n + 1] > 0) {

						objectArray[m][n]
								.addNeighborhood(objectArray[m + 1][n + 1]);
					}

					if (m + 1 < this.getWidth() && n - 1 >= 0
							&& objectArray[m + 1][n - 1] != null
							&& getLabelling()[m + 1][n - 1] > 0) {

						objectArray[m][n]
								.addNeighborhood(objectArray[m + 1][n - 1]);
					}

					if (m - 1 >= 0 && objectArray[m][n] != null
							&& getLabelling()[m - 1][n] > 0) {

						objectArray[m][n].addNeighborhood(objectArray[m - 1][n]);
					}

					if (m - 1 >= 0 && n + 1 < this.getHeight()
							&& objectArray[m - 1][n + 1] != null
							&& getLabelling()[m - 1][n + 1] > 0) {

						objectArray[m][n]
								.addNeighborhood(objectArray[m - 1][n + 1]);
					}

					if (m - 1 >= 0 && n - 1 >= 0
							&& objectArray[m - 1][n - 1] != null
							&& getLabelling()[m - 1][n - 1] > 0) {

						objectArray[m][n]
								.addNeighborhood(objectArray[m - 1][n - 1]);
					}

					// set three connection
					if (n + 1 < this.getHeight() && objectArray[m][n + 1] != null
							&& getLabelling()[m][n + 1] > 0) {

						objectArray[m][n].addNeighborhood(objectArray[m][n + 1]);
					}

					if (n - 1 >= 0 && objectArray[m][n - 1] != null
							&& getLabelling()[m][n - 1] > 0) {

						objectArray[m][n].addNeighborhood(objectArray[m][n - 1]);
					}

				}
			}

		}

	}

	/**
	 * Builds a diagnostic image: empty cells white, occupied cells yellow, then overridden in
	 * order so the last matching rule wins: no neighbours red, type 4 with no first connection
	 * green, two neighbours black, three neighbours blue.
	 */
	public BufferedImage linkNumber() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		BufferedImage b = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB);
		int R = 0;
		int G = 0;
		int B = 0;
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				if (objectArray[i][j] != null) {
					R = Math.round(1 * 255);
					B = Math.round(0 * 255);
					G = Math.round(1 * 255);
					if (objectArray[i][j].getNeighborhoodNb() == 0) {
						R = Math.round(1f * 255);
						G = Math.round(0f * 255);
						B = Math.round(0f * 255);
					}

					// The cast to FourElement runs only after getType returns 4, thanks to
					// short-circuit evaluation.
					if (objectArray[i][j].getType() == 4 && ((FourElement) objectArray[i][j]).connectionAlreadyInterpreted[0][0] == null  ){
						R = Math.round(0f * 255);
						G = Math.round(1f * 255);
						B = Math.round(0f * 255);
					}
					if (objectArray[i][j].getNeighborhoodNb() == 2) {
						R = Math.round(0f * 255);
						G = Math.round(0f * 255);
						B = Math.round(0f * 255);
					}
					if (objectArray[i][j].getNeighborhoodNb() == 3) {
						R = Math.round(0f * 255);
						G = Math.round(0f * 255);
						B = Math.round(1f * 255);
					}


				} else {
					R = Math.round(1f * 255);
					G = Math.round(1f * 255);
					B = Math.round(1f * 255);
				}
				// Pack as ARGB with alpha fully set; e.g. R 255, G 255, B 0 gives 0xFFFFFF00, the
				// yellow default.
				R = (R << 16) & 0x00FF0000;
				G = (G << 8) & 0x0000FF00;
				B = B & 0x000000FF;
				int result = 0xFF000000 | R | G | B;
				b.setRGB(i, j, result);
			}
		}

		return b;
	}

	public void findCubePixel() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		// Both loops stop one short of the edge because each test reads the cell to the right and
		// the one below.
		for (int x = 0; x < width - 1; x++) {
			for (int y = 0; y < height - 1; y++) {

				CubePixel cube;
				// A 2x2 block of type 1 pixels, each with more than two neighbours, is collapsed
				// into one CubePixel.
				if (objectArray[x][y] != null
						&& objectArray[x][y].getType() == 1
						&& objectArray[x][y].getNeighborhoodNb() > 2
						&& objectArray[x + 1][y] != null
						&& objectArray[x + 1][y].getType() == 1
						&& objectArray[x + 1][y].getNeighborhoodNb() > 2
						&& objectArray[x][y + 1] != null
						&& objectArray[x][y + 1].getType() == 1
						&& objectArray[x][y + 1].getNeighborhoodNb() > 2
						&& objectArray[x + 1][y + 1] != null
						&& objectArray[x + 1][y + 1].getType() == 1
						&& objectArray[x + 1][y + 1].getNeighborhoodNb() > 2) {

					cube = new CubePixel(objectArray[x][y], objectArray[x + 1][y],
							objectArray[x][y + 1], objectArray[x + 1][y + 1]);
					// Neighbour lists are gathered before the cells are overwritten, because they
					// are the only record of the block's outside links.
					ArrayList<AbstractObject> temp = new ArrayList<AbstractObject>();
					temp.addAll(objectArray[x][y].getNeighborhoodList());
					temp.addAll(objectArray[x + 1][y].getNeighborhoodList());
					temp.addAll(objectArray[x + 1][y + 1].getNeighborhoodList());
					temp.addAll(objectArray[x][y + 1].getNeighborhoodList());

					objectArray[x][y] = cube;
					objectArray[x + 1][y] = cube;
					objectArray[x][y + 1] = cube;
					objectArray[x + 1][y + 1] = cube;

					// Only elements not already linked and not among the cube's components are
					// added, so the four members and repeats are skipped.
					for (AbstractObject element : temp) {
						if (!cube.getNeighborhoodList().contains(element)
								&& !cube.getComponent().contains(element)) {
							cube.addNeighborhood(element);
						}
					}

					// Each outside neighbour drops its links to the absorbed pixels and links to
					// the cube, making the links added above mutual.
					for (AbstractObject element : cube.getNeighborhoodList()) {
						for (AbstractObject comp : cube.getComponent()) {
							element.getNeighborhoodList().remove(comp);
						}
						element.getNeighborhoodList().add(cube);
					}

				}
			}
		}
	}

	public void findTriCycle() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();

		AbstractObject[] tricycle = new AbstractObject[3]; // for trycle search

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				AbstractObject actual = objectArray[x][y];
				if (actual != null) {
					// Cycle3 returns three non-null elements forming a triangle through actual, or
					// three nulls when there is none.
					tricycle = Cycle3(actual);

					if (tricycle[0] != null && tricycle[1] != null
							&& tricycle[2] != null) {
						// tri found
						// set list component and neighborhood for abstract
						// object

						ArrayList<AbstractObject> component = new ArrayList<AbstractObject>(); // list
																				// of
																				// component
																				// of
																				// the
																				// cycle
						component.addAll(tricycle[0].getComponent());
						// Pixels of all three elements together become the components of the new
						// element.
						component.addAll(tricycle[1].getComponent());
						component.addAll(tricycle[2].getComponent());

						// The three elements themselves, used by setupNewElement to find links
						// that must be removed.
						ArrayList<AbstractObject> constituant = new ArrayList<AbstractObject>();
						constituant.add(tricycle[0]);
						constituant.add(tricycle[1]);
						constituant.add(tricycle[2]);

						ArrayList<AbstractObject> neighborhood = new ArrayList<AbstractObject>(); // list
																					// of
																					// neighborhood
																					// of
																					// the
																					// cycle
						ArrayList<AbstractObject> tempNeigborhood = new ArrayList<AbstractObject>(); // list of all neighbor includig component
						// Union of the three neighbour lists, filtered below to elements outside
						// the triangle with no repeats.
						tempNeigborhood.addAll(tricycle[0].getNeighborhoodList());
						tempNeigborhood.addAll(tricycle[1].getNeighborhoodList());
						tempNeigborhood.addAll(tricycle[2].getNeighborhoodList());
						for (AbstractObject obj : tempNeigborhood) {
							if (!component.contains(obj)
									&& !neighborhood.contains(obj)
									&& obj != tricycle[0]
									&& obj != tricycle[1]
									&& obj != tricycle[2]) {
								neighborhood.add(obj);
							}
						}

						TriElement newTri = new TriElement(component);
						// setupNewElement rewires all outside links to newTri and repoints every
						// component cell to it.
						setupNewElement(component, neighborhood, constituant, newTri);

					}
				}

				// Second case, tested on the element read at the start of this cell: a single type
				// 1 pixel with exactly three neighbours becomes a TriElement on its own.
				if (actual != null && actual.getType() == 1 && actual.getNeighborhoodNb() == 3) {
					//convert the 3 element star into a 3 element

					ArrayList<AbstractObject> component = new ArrayList<AbstractObject>();
					component.add(actual);
					TriElement newTri = new TriElement(component);
					ArrayList<AbstractObject> neighborhood = new ArrayList<AbstractObject>();
					for (AbstractObject obj: actual.getNeighborhoodList()){
						neighborhood.add(obj);
					}
					// The pixel is both the only component and the only constituant, so its own
					// links are removed before newTri takes them over.
					setupNewElement(component,neighborhood,component,newTri);
				}
			}
		}

	}

	private AbstractObject[] Cycle3(AbstractObject start) throws Exception {
		AbstractObject element1 = start;

		// get the neighborhood of e1
		ArrayList<AbstractObject> element1Voisin = element1.getNeighborhoodList();
		int Nbelement1Voisin = element1Voisin.size();

		AbstractObject element2 = null;
		AbstractObject element3 = null;
		boolean found = false;
		// Consistency check: no neighbour of start may also be one of start's components.
		for (int q = 0; q < Nbelement1Voisin; q++) {
			if (element1.getComponent().contains(element1Voisin.get(q))) {
				throw new InputMismatchException(
						"neighborhood is a component of element1");
			}
		}

		// found is part of both loop conditions, so the search stops at the first hit and element2
		// and element3 keep its values.
		for (int i = 0; i < Nbelement1Voisin && !found; i++) {
			element2 = element1Voisin.get(i);

			ArrayList<AbstractObject> element2Voisin = element2.getNeighborhoodList();
			int Nbelement2Voisin = element2Voisin.size();

			for (int j = 0; j < Nbelement2Voisin && !found; j++) {
				element3 = element2Voisin.get(j);

				boolean toTestMore = true;
				// toTestMore is false when element3 is start or part of it, so the step straight
				// back to start along the same edge is ignored.
				if (!element1.getComponent().contains(element3)
						&& element1 != element3) {
					toTestMore = true;
				} else {
					toTestMore = false;
				}
				// With toTestMore set, the checks below throw on a self-link in the graph, e.g.
				// element2 listed among its own neighbours.
				if (element3 == element2 && toTestMore) {
					throw new InputMismatchException("elem2 = elem3");
				}
				if (element1 == element2 && toTestMore) {
					throw new InputMismatchException("elem1 = elem2");
				}
				if (element1 == element3 && toTestMore) {
					throw new InputMismatchException("elem1 = elem3");
				}
				// A hit is element3 listing start as a neighbour, closing the path start,
				// element2, element3 into a triangle.
				if (element3.getNeighborhoodList().contains(element1)
						&& toTestMore) {
					found = true; // we found a double connection
				}

			}

		}
		AbstractObject[] toReturn = new AbstractObject[3];
		// When nothing is found the loop variables still hold the last elements tried, so three
		// nulls are returned instead.
		if (found) {
			toReturn[0] = element1;
			toReturn[1] = element2;
			toReturn[2] = element3;
		}

		else {
			toReturn[0] = null;
			toReturn[1] = null;
			toReturn[2] = null;
		}

		return toReturn;
	}

	public void destroyStar() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Edge cells rely on the catch: a pattern that reads outside the grid, such as x -
				// 1 at x = 0, counts as no star.
				try{
					// Pattern: type 1 pixels above, left, right and below an empty centre at (x, y
					// + 1), that is a plus shape around a hole; starProcedure receives the centre.
					if (objectArray[x][y] != null
						&& objectArray[x][y].getType() == 1
						&& objectArray[x + 1][y + 1] != null
						&& objectArray[x + 1][y + 1].getType() == 1
						&& objectArray[x - 1][y + 1] != null
						&& objectArray[x - 1][y + 1].getType() == 1
						&& objectArray[x][y + 2] != null
						&& objectArray[x][y + 2].getType() == 1
						&& objectArray[x][y + 1] == null) {

					// destroy star
					this.starProcedure(x, y + 1);
				}

				}catch (IndexOutOfBoundsException e) {
					// no star here
				}

			}
		}

	}

	void deleteSkeletonPixel(int x, int y) throws Exception {
		// Only type 1 cells may be removed here; any other type throws InputMismatchException.
		if ((objectArray[x][y].getType() != 1)) {
			throw new InputMismatchException(
					"your'e not trying to delete a skeleton Pixel");
		}

		// Each neighbour is asked to delete its link to this pixel before the cell is cleared.
		for (AbstractObject obj : objectArray[x][y].getNeighborhoodList()) {
			obj.delete(objectArray[x][y]);
		}
		objectArray[x][y] = null;
	}

	private void deleteEndPixel(int x, int y) throws Exception {
		// Same removal as deleteSkeletonPixel, restricted to type 10 elements.
		if ((objectArray[x][y].getType() != 10)) {
			throw new InputMismatchException(
					"your'e not trying to delete a type 10");
		}

		for (AbstractObject obj : objectArray[x][y].getNeighborhoodList()) {
			obj.delete(objectArray[x][y]);
		}

		objectArray[x][y] = null;
	}

	private void addSkeletonPixel(int x, int y) throws Exception {
		// Refuses an occupied cell, so an existing element is never overwritten.
		if ((objectArray[x][y] != null)) {
			throw new InputMismatchException(
					"a pixel is already present here");
		}

		// find the friend of the new pixel
		ArrayList<AbstractObject> friend = new ArrayList<AbstractObject>();

		// Collect every occupied 8-neighbour, bounds-checked on each side, as a future link.
		if ((x + 1 < this.getWidth() && y - 1 >= 0 && objectArray[x + 1][y - 1] != null)) {
			friend.add(objectArray[x + 1][y - 1]);
		}
		if (x + 1 < this.getWidth() && objectArray[x + 1][y] != null) {
			friend.add(objectArray[x + 1][y]);
		}
		if (x + 1 < this.getWidth() && y + 1 < this.getHeight() && objectArray[x + 1][y + 1] != null) {
			friend.add(objectArray[x + 1][y + 1]);
		}
		if (y + 1 < this.getHeight() && objectArray[x][y + 1] != null) {
			friend.add(objectArray[x][y + 1]);
		}

		if (x - 1 >= 0 && y + 1 < this.getHeight()
				&& objectArray[x - 1][y + 1] != null) {
			friend.add(objectArray[x - 1][y + 1]);
		}
		if (x - 1 >= 0 && objectArray[x - 1][y] != null) {
			friend.add(objectArray[x - 1][y]);
		}
		if (x - 1 >= 0 && y - 1 >= 0 && objectArray[x - 1][y - 1] != null) {
			friend.add(objectArray[x - 1][y - 1]);
		}
		if (y - 1 >= 0 && objectArray[x][y - 1] != null) {
			friend.add(objectArray[x][y - 1]);
		}

		// Added pixels carry label Integer.MAX_VALUE rather than a labelling value.
		SkeletonPixel newOne = new SkeletonPixel(Integer.MAX_VALUE, x, y);
		objectArray[x][y] = newOne;

		// set neighborhood;
		for (AbstractObject obj : friend) {
			// Links are added on both sides, keeping the graph symmetric.
			newOne.addNeighborhood(obj);
			obj.addNeighborhood(newOne);
		}

	}

	// all objects form a star (knot strucute)
	// we know that in the structure of neighborhood, a star would be present
	// if the three uppermost are degree 1 with just one same neighborhood (our
	// white part is leaf)
	// big problem at extremities of the image
	private void starProcedure(int x, int y) throws Exception {

		// The four arms around the empty centre (x, y), in the order right, left, below, above;
		// destroyStar has checked that all four cells are occupied by type 1 pixels.
		ArrayList<AbstractObject> starMember = new ArrayList<AbstractObject>();
		starMember.add(objectArray[x + 1][y]);

		starMember.add(objectArray[x - 1][y]);

		starMember.add(objectArray[x][y + 1]);

		starMember.add(objectArray[x][y - 1]);


		int deleted = 0;
		for (AbstractObject obj : starMember) {

			// verify that they form a cluster
			boolean toDelete = true;
			// An arm stays marked for deletion only if every one of its neighbours is another arm,
			// that is, it hangs on the star alone.
			for (AbstractObject neighborhood : obj.getNeighborhoodList()) {
				if (!starMember.contains(neighborhood)) {
					toDelete = false;
				}
			}

			if (toDelete) {
				// The cast relies on arms being SkeletonPixel objects, which destroyStar's type 1
				// test has checked.
				this.deleteSkeletonPixel(((SkeletonPixel) obj).getx(),
							((SkeletonPixel) obj).gety());
				deleted++;
			}
		}

		// With three arms removed only one remains; the centre is filled and links to it.
		if (deleted == 3) {
			// 3 deleted only 1 white left so we add it
			this.addSkeletonPixel(x, y);
		}

		// No arm was isolated: fill the centre, then remove each arm whose every neighbour is the
		// centre or touches the centre, since the centre now bridges them.
		if (deleted == 0) {
			// replace em separatedly
			this.addSkeletonPixel(x, y);
			for (AbstractObject obj : starMember) {
				boolean toDelete = true;
				for (AbstractObject neighborhood : obj.getNeighborhoodList()) {
					if (neighborhood != objectArray[x][y] && !neighborhood.getNeighborhoodList().contains(objectArray[x][y])) {
						toDelete = false;
					}
				}

				if (toDelete) {
					this.deleteSkeletonPixel(((SkeletonPixel) obj).getx(),
								((SkeletonPixel) obj).gety());
					deleted++;
				}
			}
		}

	}


	public void separedBy0TriElement() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {

				if (objectArray[x][y] != null
						&& objectArray[x][y].getType() == 3) {
					// Looks for two distinct type 3 elements linked directly; their pixels are
					// merged into one FourElement.
					ArrayList<AbstractObject> firstNeigborhood = objectArray[x][y].getNeighborhoodList();

					boolean found = false;
					// Stops at the first partner for this cell.
					for (int i = 0; i < firstNeigborhood.size() && !found; i++) {
						if (firstNeigborhood.get(i).getType() == 3
								&& (firstNeigborhood.get(i) != objectArray[x][y])) {
							found = true; // FOUND A FOUR
							/*
							 * ARRAYLIST component = all component include from
							 * object and second ARRAYLIST neighborhood = all
							 * neighbor of component from object and second (one
							 * case FOUR in between) ABSTRACTOBJECT constituant
							 * = reference of both component of four
							 */
							ArrayList<AbstractObject> component = new ArrayList<AbstractObject>();
							component.addAll(objectArray[x][y].getComponent());
							component.addAll(firstNeigborhood.get(i).getComponent());

							ArrayList<AbstractObject> constituant = new ArrayList<AbstractObject>();
							constituant.add(objectArray[x][y]);
							constituant.add(firstNeigborhood.get(i));

							ArrayList<AbstractObject> neighborhood = new ArrayList<AbstractObject>();
							ArrayList<AbstractObject> tempNeigborhood = new ArrayList<AbstractObject>();
							tempNeigborhood.addAll(objectArray[x][y].getNeighborhoodList());
							tempNeigborhood.addAll(firstNeigborhood.get(i).getNeighborhoodList());

							// Outside neighbours of the pair, excluding the pair, its pixels and
							// repeats.
							for (AbstractObject obj : tempNeigborhood) {
								if (!component.contains(obj)
										&& !neighborhood.contains(obj)
										&& obj != objectArray[x][y]
										&& obj != firstNeigborhood.get(i)) {
									neighborhood.add(obj);
								}
							}

							// Merge only when the pair has at most four outside neighbours; e.g.
							// two elements each with three links, one of them to each other, leave
							// 2 + 2 = 4 and merge.
							if (neighborhood.size()<=4){
								FourElement newFour = new FourElement(component);
								setupNewElement(component, neighborhood, constituant, newFour);
							}


						}
					}

				}
			}
		}

	}

	public void separedBy1TriElement() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {

				if (objectArray[x][y] != null
						&& objectArray[x][y].getType() == 3) {
					ArrayList<AbstractObject> firstNeigborhood = objectArray[x][y].getNeighborhoodList();

					boolean found = false;
					for (int i = 0; i < firstNeigborhood.size() && !found; i++) {

						// Path type 3, type 1, then another type 3: all three are merged into one
						// FourElement, here with no limit on outside neighbours.
						if (firstNeigborhood.get(i).getType() == 1) {
							ArrayList<AbstractObject> secondNeigborhood = firstNeigborhood.get(i).getNeighborhoodList();
							for (int j = 0; j < secondNeigborhood.size()
									&& !found; j++) {

								if (secondNeigborhood.get(j).getType() == 3
										&& secondNeigborhood.get(j) != objectArray[x][y]) {
									// found ends all loops, so only the first such path per cell
									// is merged.
									found = true; // FOUND A FOUR
									/*
									 * ARRAYLIST component = all component
									 * include from object and second
									 * ARRAYLIST neighborhood = all neighbor of
									 * component from object and second (one
									 * case FOUR in between) ABSTRACTOBJECT
									 * constituant = reference of both component
									 * of four
									 */
									ArrayList<AbstractObject> component = new ArrayList<AbstractObject>();
									component.addAll(objectArray[x][y].getComponent());
									component.addAll(firstNeigborhood.get(i)
											.getComponent());
									component.addAll(secondNeigborhood.get(j)
											.getComponent());

									ArrayList<AbstractObject> constituant = new ArrayList<AbstractObject>();
									constituant.add(objectArray[x][y]);
									constituant.add(firstNeigborhood.get(i));
									constituant.add(secondNeigborhood.get(j));

									ArrayList<AbstractObject> neighborhood = new ArrayList<AbstractObject>();
									ArrayList<AbstractObject> tempNeigborhood = new ArrayList<AbstractObject>();
									tempNeigborhood.addAll(objectArray[x][y].getNeighborhoodList());
									tempNeigborhood.addAll(firstNeigborhood.get(i).getNeighborhoodList());
									tempNeigborhood.addAll(secondNeigborhood.get(j).getNeighborhoodList());

									// Outside neighbours exclude the three constituants, their
									// pixels and repeats.
									for (AbstractObject obj : tempNeigborhood) {
										if (!component.contains(obj)
												&& !neighborhood
												.contains(obj)
												&& obj != objectArray[x][y]
												&& obj != firstNeigborhood
												.get(i)
												&& obj != secondNeigborhood
												.get(j)) {
											neighborhood.add(obj);
										}
									}
									FourElement newFour = new FourElement(component);
									setupNewElement(component, neighborhood, constituant, newFour);

								}
							}

						}
					}

				}
			}
		}

	}

	public void separedBy2TriElement() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {

				if (objectArray[x][y] != null
						&& objectArray[x][y].getType() == 3) {
					ArrayList<AbstractObject> firstNeigborhood = objectArray[x][y].getNeighborhoodList();

					boolean found = false;
					for (int i = 0; i < firstNeigborhood.size() && !found; i++) {

						if (firstNeigborhood.get(i).getType() == 1) {
							ArrayList<AbstractObject> secondNeigborhood = firstNeigborhood.get(i).getNeighborhoodList();
							for (int j = 0; j < secondNeigborhood.size()
									&& !found; j++) {
								// Path type 3, type 1, type 1, then another type 3: all four are
								// merged into one FourElement.
								if (secondNeigborhood.get(j).getType() == 1) {
									ArrayList<AbstractObject> thirdNeigborhood = secondNeigborhood.get(j).getNeighborhoodList();

									for (int k = 0; k < thirdNeigborhood.size()
											&& !found; k++) {
										if (thirdNeigborhood.get(k).getType() == 3
												&& thirdNeigborhood.get(k) != objectArray[x][y]) {
											// found ends all three loops after the first merge for
											// this cell.
											found = true; // FOUND A FOUR
											/*
											 * ARRAYLIST component = all
											 * component include from object and
											 * second ARRAYLIST neighborhood =
											 * all neighbor of component from
											 * object and second (one case FOUR
											 * in between) ABSTRACTOBJECT
											 * constituant = reference of both
											 * component of four
											 */
											ArrayList<AbstractObject> component = new ArrayList<AbstractObject>();
											component.addAll(objectArray[x][y].getComponent());
											component.addAll(firstNeigborhood.get(i).getComponent());
											component.addAll(secondNeigborhood.get(j).getComponent());
											component.addAll(thirdNeigborhood.get(k).getComponent());

											ArrayList<AbstractObject> constituant = new ArrayList<AbstractObject>();
											constituant.add(objectArray[x][y]);
											constituant.add(firstNeigborhood.get(i));
											constituant.add(secondNeigborhood.get(j));
											constituant.add(thirdNeigborhood.get(k));

											ArrayList<AbstractObject> neighborhood = new ArrayList<AbstractObject>();
											ArrayList<AbstractObject> tempNeigborhood = new ArrayList<AbstractObject>();
											tempNeigborhood.addAll(objectArray[x][y].getNeighborhoodList());
											tempNeigborhood.addAll(firstNeigborhood.get(i).getNeighborhoodList());
											tempNeigborhood.addAll(secondNeigborhood.get(j).getNeighborhoodList());
											tempNeigborhood.addAll(thirdNeigborhood.get(k).getNeighborhoodList());

											// Outside neighbours exclude all four constituants,
											// their pixels and repeats.
											for (AbstractObject obj : tempNeigborhood) {

												if (!component.contains(obj)
														&& !neighborhood
														.contains(obj)
														&& obj != objectArray[x][y]
														&& obj != firstNeigborhood
														.get(i)
														&& obj != secondNeigborhood
														.get(j)
														&& obj != thirdNeigborhood
														.get(k)) {
													neighborhood.add(obj);
												}
											}

											FourElement newFour = new FourElement(component);
											setupNewElement(component, neighborhood, constituant, newFour);

										}
									}
								}
							}
						}
					}
				}
			}
		}

	}

	//////////////////////////////////////////////////////
	// //List methods to add element to object Array (4 et 5)
	//////////////////////////////////////////////////////

	private ArrayList<ArrayList<AbstractObject>> setComponentNoNeighborhood(
			ArrayList<AbstractObject> component) throws Exception {
		ArrayList<ArrayList<AbstractObject>> neighForComponent = new ArrayList<ArrayList<AbstractObject>>();
		for (AbstractObject obj : component) {
			ArrayList<AbstractObject> item = new ArrayList<AbstractObject>();
			item.add(obj);
			item.addAll(obj.getNeighborhoodList());

			// Component pixels lose every link; the new element takes over the outside links
			// instead.
			obj.deleteAllNeighborhood();


		}
		return neighForComponent;
	}

	private HashMap<AbstractObject, ArrayList<AbstractObject>> deleteLinkToComponentOfNeighborhoodOfNeighborhoodOfElement(
			ArrayList<AbstractObject> component,
			ArrayList<AbstractObject> neighborhood,
			 ArrayList<AbstractObject> constituant) throws Exception {
		// return the list of all neighborhood deleted;
		HashMap<AbstractObject, ArrayList<AbstractObject>> hmap = new HashMap<AbstractObject, ArrayList<AbstractObject>>();
		// For each outside neighbour, links into the merged group, either a raw component pixel or
		// a constituant element, are removed; the returned map records which were removed for each
		// neighbour.
		for (AbstractObject obj : neighborhood) {
			ArrayList<AbstractObject> neigborhoodNeigborhood = obj.getNeighborhoodList();
			ArrayList<AbstractObject> toDelete = new ArrayList<AbstractObject>();
			for (AbstractObject neig : neigborhoodNeigborhood) {
				if (component.contains(neig)) {
					toDelete.add(neig);
				}else{
					if( constituant.contains(neig)){
						toDelete.add(neig);
					}
				}
			}
			// Deletion happens after the scan so the list being iterated is not changed during
			// iteration.
			for (AbstractObject toDel : toDelete) {

				// add if not containing
				if (!hmap.containsKey(obj)) {
					hmap.put(obj, new ArrayList<AbstractObject>());
					hmap.get(obj).add(toDel);

				} else {
					hmap.get(obj).add(toDel);
				}

				obj.delete(toDel);
			}
		}

		return hmap;
	}

			// Set the object Array to the new Element
		private ArrayList<Object[]> setLinkToElement(
			 ArrayList<AbstractObject> component,
			 AbstractObject toLinkTo) {
		// return the list of all position of component
		ArrayList<Object[]> objList = new ArrayList<Object[]>();
		// Every component must be type 1; its cell is repointed to the new element and its {x, y,
		// pixel} triple is recorded.
		for (AbstractObject obj : component) {
			if (obj.getType()==1){
				Object[] vec = {((SkeletonPixel)obj).getx(),((SkeletonPixel)obj).gety(),obj};
				objList.add(vec);
				objectArray[((SkeletonPixel) obj).getx()][((SkeletonPixel) obj).gety()] = toLinkTo;
			}
			else{
				// A non-pixel component stops the whole merge with an exception.
				throw new InputMismatchException("not a type 1 as component");
			}

		}

		return objList;
	}

	///////////////////////////////////////////////////
	// ////GEOMETRY INITIALISATION ABSTRACTOBJECT //////
	///////////////////////////////////////////////////

	private String getPosList(AbstractObject obj){
		// Builds "(x,y)," for each stored position, trailing comma included.
		String s = "";
		for (int pos[]: obj.getPositionList()){
			s += "("+pos[0]+","+pos[1]+"),";
		}
		return s;
	}


	private void setupNewElement(ArrayList<AbstractObject> component,
								 ArrayList<AbstractObject> neighborhood,
								 ArrayList<AbstractObject> constituant,
								 AbstractObject newElement) throws Exception{
		String initialTalk = "The constituant are : \n ";
		for (AbstractObject obj : constituant) {
			initialTalk += "\t " + obj + getPosList(obj)+"\n";
			for (AbstractObject cobj : obj.getNeighborhoodList()) {
				initialTalk += "\t\t\t wt neigh :  " + cobj + getPosList(cobj)+"\n";
			}

		}


			// Order matters: component pixels lose their links first, then outside neighbours drop
			// links into the group, and only then are links to the new element added, so no
			// neighbour is left pointing at an absorbed element.
			ArrayList<ArrayList<AbstractObject>> neighborhoodWithoutComponent = setComponentNoNeighborhood(component);

			HashMap<AbstractObject, ArrayList<AbstractObject>> deletedFromNeighborhood = deleteLinkToComponentOfNeighborhoodOfNeighborhoodOfElement(component, neighborhood,constituant);

			//Add element to neighborhood

			for (AbstractObject obj : neighborhood) {
					// Neighbours link to the new element here; the new element links back after
					// its cells are set, so the links end up mutual.
					obj.addNeighborhood(newElement);
				}


			// Repoints every component cell to newElement; throws if any component is not type 1.
			setLinkToElement(component, newElement);


			//Add neighborhood
			for (AbstractObject obj : neighborhood) {
					newElement.addNeighborhood(obj);
				}

			// More than four neighbours is only reported on the console, not rejected.
			if (newElement.getNeighborhoodList().size()>4){
				System.out.println("we create a 5 !!");
			}



	}

	////////////////////////////////////////////////////
	//				other function					//
	////////////////////////////////////////////////////

	public int[][] getLabelling() {
		// The array is returned directly; writes into it, as label_8Connected makes, change the
		// manager's labels.
		return labelling;
	}

	public void setLabelling(int[][] labelling) {
		this.labelling = labelling;
	}

	public void deleteRedStub() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();

		//delete of conencted red enpoints first
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// A type 1 pixel with one neighbour that itself has one neighbour is an isolated
				// pair; deleting one leaves its partner with no links, which the next pass
				// removes.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 1 && objectArray[x][y].getNeighborhoodNb() == 1
						&& (objectArray[x][y].getNeighborhoodList().get(0)).getNeighborhoodNb() == 1) {
					this.deleteSkeletonPixel(x, y);
				}

			}
		}

		// delete of pure end
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Removes type 1 pixels left with no links at all.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 1 && objectArray[x][y].getNeighborhoodNb() == 0) {
					this.deleteSkeletonPixel(x, y);
				}

			}
		}

		//delete end label 10 connected
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// A type 10 element whose first neighbour is also type 10 is removed; a partner
				// left without links falls to the last pass.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 10
						&& objectArray[x][y].getNeighborhoodNb() != 0
						&& (objectArray[x][y].getNeighborhoodList().get(0)).getType() == 10) {
					this.deleteEndPixel(x, y);
				}

			}
		}
		//delete end label 10 pure
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 10
						&& objectArray[x][y].getNeighborhoodNb() == 0) {
					// Removes type 10 elements with no links.
					this.deleteEndPixel(x, y);
				}

			}
		}

	}

	public void morphTriIntoFour() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		int total=0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// A type 3 element with exactly four neighbours is rebuilt as a FourElement over
				// the same components.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 3 && objectArray[x][y].getNeighborhoodNb() == 4){
					total++;
					FourElement morphInto = new FourElement(objectArray[x][y].getComponent());
					// The new element copies the old neighbour list, then each neighbour swaps its
					// link from the old element to the new one.
					for (AbstractObject obj: objectArray[x][y].getNeighborhoodList()){
						morphInto.addNeighborhood(obj);
					}
					for (AbstractObject obj: objectArray[x][y].getNeighborhoodList()){
						obj.delete(objectArray[x][y]);
						obj.addNeighborhood(morphInto);
					}

					// Every component cell is repointed, so later cells of the same old element no
					// longer match type 3 and it is converted only once.
					for (AbstractObject obj: objectArray[x][y].getComponent()){
						objectArray[((SkeletonPixel)obj).getx()][((SkeletonPixel)obj).gety()] = morphInto;
					}

				}

			}
		}
		System.out.println("the number type 3 with 4 neigborhood is "+ total);

	}

	public void morphFourIntoTri() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		int total=0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Reverse of morphTriIntoFour: a type 4 element with exactly three neighbours
				// becomes a TriElement over the same components and links.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 4 && objectArray[x][y].getNeighborhoodNb() == 3){
					total++;
					TriElement morphInto = new TriElement(objectArray[x][y].getComponent());
					for (AbstractObject obj: objectArray[x][y].getNeighborhoodList()){
						morphInto.addNeighborhood(obj);
					}
					for (AbstractObject obj: objectArray[x][y].getNeighborhoodList()){
						obj.delete(objectArray[x][y]);
						obj.addNeighborhood(morphInto);
					}

					// Repointing all component cells keeps the same element from being converted
					// again at its other cells.
					for (AbstractObject obj: objectArray[x][y].getComponent()){
						objectArray[((SkeletonPixel)obj).getx()][((SkeletonPixel)obj).gety()] = morphInto;
					}

				}

			}
		}
		System.out.println("the number type 4 with 3 neigborhood is "+ total);

	}

	public void setEndPixel() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		int total= 0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {

				// Each type 1 pixel with one neighbour becomes an EndPixel through
				// setupNewElement, then gets its distance to the nearest zero in image.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 1
						&& objectArray[x][y].getNeighborhoodNb() == 1) {
					total++;
					ArrayList<AbstractObject> component = new ArrayList<AbstractObject>();
					component.addAll(objectArray[x][y].getComponent());

					ArrayList<AbstractObject> constituant = new ArrayList<AbstractObject>();
					constituant.add(objectArray[x][y]);

					ArrayList<AbstractObject> neighborhood = new ArrayList<AbstractObject>();
					ArrayList<AbstractObject> tempNeigborhood = new ArrayList<AbstractObject>();
					tempNeigborhood.addAll(objectArray[x][y].getNeighborhoodList());

					for (AbstractObject obj : tempNeigborhood) {
						if (!component.contains(obj)
								&& !neighborhood.contains(obj)
								&& obj != objectArray[x][y]) {
							neighborhood.add(obj);
						}
					}

					EndPixel newEndPixel = new EndPixel(component);
					setupNewElement(component, neighborhood, constituant, newEndPixel);
					// Position of the first stored point; getDistanceToBorder takes x first, then
					// y.
					int posX = newEndPixel.getPositionList().get(0)[0];
					int posY = newEndPixel.getPositionList().get(0)[1];
					// WINDOWRADIUS bounds the search, so an end pixel with no zero within 20 cells
					// gets a very large distance.
					double dist = getDistanceToBorder(posX,posY,WINDOWRADIUS);
					newEndPixel.setBorderDistance(dist);
				}
			}
		}
		System.out.println("number of endPixel ="+total);
	}

	public void setLineSegment() throws Exception {
		int width = this.getWidth();
		int height = this.getHeight();
		int total = 0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// if type Element x,y = skeleton element
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 1 && LineSegment.neighborhoodChecker(objectArray[x][y])) {
					//generate a new line segment
					total++;
					AbstractObject neighTypeOne = null;
					AbstractObject neigTypeNotOne = null;
					// Neighbours are split into one of type 1, where the chain grows, and one of
					// another type; with several of a kind the last one seen wins.
					for (AbstractObject obj : objectArray[x][y].getNeighborhoodList()) {
						if (obj==null){
							System.out.println("problem null object code: 1379");
							throw new Exception("null object problem");
						}
						if (obj.getType() == 1) {
							neighTypeOne = obj;
						} else {
							neigTypeNotOne = obj;
						}

					}
					// The start pixel is both first and last pixel until the walk extends the
					// segment.
					LineSegment newLine = new LineSegment(objectArray[x][y]);
					newLine.setFirstPixel(objectArray[x][y]);
					newLine.setLastPixel(objectArray[x][y]);
					// The start pixel's links are replaced by links to the segment: slot 0 holds
					// the non-type-1 end, slot 1 the growing end.
					neighTypeOne.delete(objectArray[x][y]);
					neigTypeNotOne.delete(objectArray[x][y]);
					objectArray[x][y].deleteAllNeighborhood();
					neighTypeOne.addNeighborhood(newLine);
					neigTypeNotOne.addNeighborhood(newLine);
					newLine.setNeighborhood(0, neigTypeNotOne);
					newLine.setNeighborhood(1, neighTypeOne);
					objectArray[x][y] = newLine;


					// Absorb pixels along slot 1 while it is type 1; e.g. E, p1, p2, p3, T with p1
					// as start gives slot 0 = E, then p2 and p3 are absorbed and the walk stops at
					// slot 1 = T.
					while (newLine.getNeighborhood()[1].getType() == 1) {
						if (newLine.getNeighborhood()[1]==null){
							System.out.println("problem null object code: 1407");
							throw new Exception("null object problem");
						}
						AbstractObject toAdd = newLine.getNeighborhood()[1];
						AbstractObject toAddNext = null;
						int test = 0;
						// Count neighbours of the next pixel whose type is not 20, the type
						// setLineSegmentDirection casts to LineSegment; the one left is the next
						// step.
						for (AbstractObject obj : toAdd.getNeighborhoodList()) {

							if (obj.getType() != 20) {
								toAddNext = obj;
								test++;
							}
							// More than one such neighbour is a branch: its position is logged and
							// stored in problemList, and the last one found is followed.
							if (test > 1) {
								System.out.println("problem here");
								System.out.println("numberof component in line :"+newLine.getComponent().size());
								for (AbstractObject voisin: toAdd.getNeighborhoodList()){
									System.out.println("voisin: "+ voisin.getType());
								}
								System.out.println("position :  x: "+ ((SkeletonPixel) toAdd).getx() + "  y : " + ((SkeletonPixel)toAdd).gety());
								problemList.add(new int[]{((SkeletonPixel) toAdd).getx(),((SkeletonPixel)toAdd).gety()});
							}
						}

						// No onward neighbour, so the walk stops with slot 1 still on toAdd.
						if (test == 0) {
							// deletion of last line node which have just the endpixel
							System.out.println("this is embarrassing");
							break;
						}
						// Absorb toAdd: its onward neighbour drops it, toAdd loses all links,
						// joins the components and becomes lastPixel, and slot 1 moves to the
						// onward neighbour, which links back to the segment.
						toAddNext.delete(toAdd);
						newLine.getNeighborhood()[1] = null;
						toAdd.deleteAllNeighborhood();
						newLine.addComponent(toAdd);
						newLine.setLastPixel(toAdd);
						newLine.getNeighborhood()[1] = toAddNext;
						toAddNext.addNeighborhood(newLine);
						int xPos = ((SkeletonPixel) toAdd).getx();
						int yPos = ((SkeletonPixel) toAdd).gety();
						// The absorbed pixel's cell now points to the segment, so the outer scan
						// skips it as type 1.
						objectArray[xPos][yPos] = newLine;

					}
				}
			}
		}
		System.out.println("total number of segment = "+total);
	}



	public void setLineSegmentDirection(){
		int width = this.getWidth();
		int height = this.getHeight();
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// A segment fills many cells, so isDirectionSet keeps setDirection from running
				// once per cell.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 20 && !((LineSegment) objectArray[x][y]).isDirectionSet()){
					((LineSegment) objectArray[x][y]).setDirection();
				}
			}
		}
	}

	public void set4Connection(){
		int width = this.getWidth();
		int height = this.getHeight();
		int total = 0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Each FourElement spans several cells; isConnectionSet limits setConnection to
				// one call, and only calls returning true are counted.
				if (objectArray[x][y] != null && objectArray[x][y].getType() == 4 && !((FourElement) objectArray[x][y]).isConnectionSet()) {
					if (((FourElement) objectArray[x][y]).setConnection()){
						total++;
					}
				}
			}
		}
		System.out.println("total number of connected four := "+total);
	}

	public AbstractObject[][] getObjectArray() {
		// Returns the live grid, not a copy.
		return objectArray;
	}

	public void setObjectArray(AbstractObject[][] objectArray) {
		this.objectArray = objectArray;
	}


	public void separeLineSegment(SkeletonPixel obj) throws Exception {

		SkeletonPixel probPoint = obj;
		int probPointposX = probPoint.getx();
		int probPointposY = probPoint.gety();

		LineSegment oldLineSegment = (LineSegment) objectArray[probPointposX][probPointposY];
		// Positions in the component list are treated as order along the line: index minus 1 and
		// index plus 1 are the pixels on either side.
		int probPointIndex = oldLineSegment.getComponent().lastIndexOf(probPoint);
		int compSize = oldLineSegment.getComponent().size();
		// Needs a pixel on each side, so probPointIndex must be between 1 and compSize minus 2.
		SkeletonPixel beforeProbPoint = (SkeletonPixel) oldLineSegment.getComponent().get(probPointIndex-1);
		SkeletonPixel nextProbPoint = (SkeletonPixel) oldLineSegment.getComponent().get(probPointIndex+1);

		// extraction of the componnent
		ArrayList< SkeletonPixel > beforePointContainer = new ArrayList<SkeletonPixel>();
		// Pixels before and after the two neighbours; e.g. 7 components with the point at index 3
		// give before = indices 0 to 1, next = 5 to 6, and indices 2 and 4 become end points.
		for (int i = 0 ; i <probPointIndex-1;i++){
			beforePointContainer.add((SkeletonPixel) oldLineSegment.getComponent().get(i));
		}
		ArrayList< SkeletonPixel > nextPointContainer = new ArrayList<SkeletonPixel>();
		for (int i = probPointIndex+2 ; i <compSize;i++){
			nextPointContainer.add((SkeletonPixel) oldLineSegment.getComponent().get(i));
		}

		// extract the probPoint of the oldLine Segment

		oldLineSegment.getComponent().remove(probPoint);
		// The problem pixel's cell is emptied, leaving a gap between the two new end points.
		objectArray[probPointposX][probPointposY] = null;


		//Transform after problem Point in an endpoint
		oldLineSegment.getComponent().remove(nextProbPoint);
		ArrayList<AbstractObject> tempNext = new ArrayList<AbstractObject>();
		tempNext.add(nextProbPoint);
		int nextProbPointPosX = nextProbPoint.getx();
		int nextProbPointPosY = nextProbPoint.gety();
		EndPixel afterNewEndPoint = new EndPixel(tempNext);
		objectArray[nextProbPointPosX][nextProbPointPosY] =  afterNewEndPoint;

		//Transform before problem Point to an endPoint
		//extract the component list

		oldLineSegment.getComponent().remove(beforeProbPoint);
		ArrayList<AbstractObject> tempBefore = new ArrayList<AbstractObject>();
		tempBefore.add(beforeProbPoint);
		int beforeProbPointPosX = beforeProbPoint.getx();
		int beforeProbPointPosY = beforeProbPoint.gety();
		EndPixel beforeNewEndPoint = new EndPixel(tempBefore);
		objectArray[beforeProbPointPosX][beforeProbPointPosY] =  beforeNewEndPoint;


		// transform element before and after probPoint into LineSegment
		// before existe
		// take after neighbor
		if (beforePointContainer.size()>0) {
			for (SkeletonPixel pix: beforePointContainer){
				oldLineSegment.getComponent().remove(pix);
			}
			LineSegment beforeNewLineSegment = new LineSegment(beforePointContainer.get(0));
			for (int j = 1; j < beforePointContainer.size(); j++){
				beforeNewLineSegment.addComponent(beforePointContainer.get(j));
			}
			beforeNewLineSegment.setNeighborhood(1, beforeNewEndPoint);// extremety link new after

			for (SkeletonPixel pix: beforePointContainer){
				objectArray[pix.getx()][pix.gety()] = beforeNewLineSegment;
			}
			//add end Point and before Element to eachother
			beforeNewEndPoint.addNeighborhood(beforeNewLineSegment);

			//change the first link of the first segment to this one
			AbstractObject beforeNeighborhood = oldLineSegment.getNeighborhood()[0];
			oldLineSegment.getNeighborhood()[0] = null;
			beforeNeighborhood.delete(oldLineSegment);
			beforeNeighborhood.addNeighborhood(beforeNewLineSegment);
			beforeNewLineSegment.setNeighborhood(0,beforeNeighborhood);

		}else{ // before don't exist probPoint is next Endpoint
			//change link with End Point
			AbstractObject beforeNeighborhood = oldLineSegment.getNeighborhood()[0];
			oldLineSegment.getNeighborhood()[0] = null;
			beforeNeighborhood.delete(oldLineSegment);
			beforeNeighborhood.addNeighborhood(beforeNewEndPoint);
			beforeNewEndPoint.addNeighborhood(beforeNeighborhood);


		}

		// AFTER



		// after exist
		if (nextPointContainer.size()>0) {
			// Pixels after form a new segment with the old slot 1 neighbour in slot 0 and the new
			// end point in slot 1, the reverse orientation of the old segment.
			for (SkeletonPixel pix: nextPointContainer){
				oldLineSegment.getComponent().remove(pix);
			}
			LineSegment nextNewLineSegment = new LineSegment(nextPointContainer.get(0));
			for (int j = 1; j < nextPointContainer.size(); j++){
				nextNewLineSegment.addComponent(nextPointContainer.get(j));
			}
			nextNewLineSegment.setNeighborhood(1, afterNewEndPoint);// extremety link new after

			for (SkeletonPixel pix: nextPointContainer){
				objectArray[pix.getx()][pix.gety()] = nextNewLineSegment;
			}
			//add end Point and next Element to each other
			afterNewEndPoint.addNeighborhood(nextNewLineSegment);

			//change the last link of the first segment to this one
			AbstractObject afterNeighborhood = oldLineSegment.getNeighborhood()[1];
			afterNeighborhood.delete(oldLineSegment);
			afterNeighborhood.addNeighborhood(nextNewLineSegment);
			nextNewLineSegment.setNeighborhood(0,afterNeighborhood);
			oldLineSegment.getNeighborhood()[1] = null;

		}else{ // next don't exist probPoint is next Endpoint
			// No pixels after: the end point links straight to the old slot 1 neighbour.
			AbstractObject afterNeighborhood = oldLineSegment.getNeighborhood()[1];
			afterNeighborhood.delete(oldLineSegment);
			afterNeighborhood.addNeighborhood(afterNewEndPoint);
			afterNewEndPoint.addNeighborhood(afterNeighborhood);
			oldLineSegment.getNeighborhood()[1] = null;
		}



	}


	public void separeDiscontinuity(){

	}


	///////////////////////////////
	//	Image representation	//
	///////////////////////////////

	public void emptyRessources(){
		// Releases image data; imageProc is then null, so getWidth, getHeight and every method
		// using them must not be called afterwards.
		imageStack = null;
		imageProc = null;
	}

	public BufferedImage randomColorElement() throws Exception {
		// Different Bufferedimage
		int width = this.getWidth();
		int height = this.getHeight();
		// Cells not painted keep value 0, since a new TYPE_INT_RGB image starts with all pixels
		// zero, which is black.
		BufferedImage b = new BufferedImage(width, height,BufferedImage.TYPE_INT_RGB);
		ArrayList<AbstractObject> objList = new ArrayList<AbstractObject>();
		int R = 0;
		int G = 0;
		int B = 0;
		Random rand = new Random();
		System.out.println(objList.size() );
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				// The contains check lists a composite element once even though many cells hold
				// it.
				if (!objList.contains(objectArray[i][j]) && objectArray[i][j] != null){
					objList.add(objectArray[i][j]);
				}
			}
		}

		for (AbstractObject aObj: objList){
			ArrayList<AbstractObject> component = aObj.getComponent();
			// One random colour per element, each channel from 0 to 255, packed with alpha set as
			// in linkNumber.
			R = (int) Math.round(255 * rand.nextDouble());
			G = (int) Math.round(255 * rand.nextDouble());
			B = (int) Math.round(255 * rand.nextDouble());
			R = (R << 16) & 0x00FF0000;
			G = (G << 8) & 0x0000FF00;
			B = B & 0x000000FF;
			int result = 0xFF000000 | R | G | B;
			for (AbstractObject con: component){
				// Components are cast to SkeletonPixel for their coordinates.
				int i = ((SkeletonPixel)con).getx();
				int j = ((SkeletonPixel)con).gety();
				b.setRGB(i, j, result);

			}
		}

		return b;

	}

	public void prunneSkeleton(int maxLength)  {
		ArrayList<AbstractObject> endPixel = new ArrayList<AbstractObject>();
		//find end Pixel
		for (int i = 0; i < objectArray.length; i++) {
			for (int j = 0; j < objectArray[0].length; j++) {
				// Start points are occupied cells with exactly one neighbour.
				if (objectArray[i][j] != null && ((SkeletonPixel)objectArray[i][j]).getNeighborhoodNb()==1) {
					endPixel.add(objectArray[i][j]);
				}

			}

		}
		ArrayList<AbstractObject> actualList = new ArrayList<AbstractObject>();
		for (AbstractObject pix: endPixel){
			actualList = new ArrayList<AbstractObject>();
			actualList.add(pix);
			AbstractObject actual = pix;
			boolean Notend = true;
			// Walk from the end pixel through cells with one or two links, adding the single
			// unvisited neighbour each step, until a junction, a dead end or maxLength pixels.
			while (Notend && actualList.size() < maxLength){
				if (actual.getNeighborhoodList().size()!= 1 && actual.getNeighborhoodList().size()!= 2){
					Notend = false;
					continue;
				}
				ArrayList<AbstractObject> neigborhood = new ArrayList<AbstractObject> ();
				for (AbstractObject o : actual.getNeighborhoodList()){
					if (!actualList.contains(o)){
						neigborhood.add(o);
					}
				}

				// Zero unvisited neighbours means the far end is reached; two or more means a
				// fork; both stop the walk.
				if (neigborhood.size()==1){
					actual = neigborhood.get(0);
					actualList.add(actual);
				}
				else{
					Notend = false;
				}

			}
			// A walk shorter than maxLength is erased; e.g. maxLength 5 and an isolated line e, p,
			// f collects 3 pixels and all three are removed from labelling, objectArray and image.
			if (actualList.size() < maxLength){
				for (AbstractObject obj: actualList){
					int i = ((SkeletonPixel)obj).getx();
					int j = ((SkeletonPixel)obj).gety();
					System.out.println("DELETED");
					this.labelling[i][j]= 0;
					this.objectArray[i][j]= null;
					// image is rows first, hence [j][i] against labelling's [i][j].
					this.image[j][i] = 0;

				}

			}
			// The processor is rebuilt from labelling after each end pixel: labelled cells 0, the
			// rest all 24 colour bits set.
			int[][] intArray = new int[this.labelling.length][this.labelling[0].length];
			for (int i = 0; i < this.labelling.length; i++) {
				for (int j = 0; j < this.labelling[0].length; j++) {
					if (this.labelling[i][j] != 0) {
						intArray[i][j] = 0;
					} else {
						intArray[i][j] = 16777215;
					}
				}
			}
			this.imageProc.setIntArray(intArray);
		}

	}

	public int calculateSurface(double threshold){
		int total = 0;
		for (int i = 0; i< image.length; i++){
			for (int j = 0; j< image[0].length; j++){
				// Counts cells strictly above threshold; e.g. threshold 0 counts every nonzero
				// channel value.
				if (image[i][j] > threshold){
					total +=1;
				}
			}
		}

		return total;
	}

	public int getMaxNumberCluster(){
		int max = 0;
		for (int i = 0; i< image.length; i++){
			for (int j = 0; j< image[0].length; j++){
				// labelling is [x][y] while the bounds come from image [y][x], hence the swapped
				// indices.
				if (labelling[j][i]>max){
					max = labelling[j][i];
				}
			}
		}
		System.out.println("max:" + max);
		return max;
	}

	private ArrayList<Integer> getClusterSurfaceList(){
		int max = getMaxNumberCluster();
		ArrayList<Integer> surfaceList = new ArrayList<>();
		// Counts pixels for each label 1 to max; labels with a single pixel are left out, so list
		// positions do not track label numbers.
		for (int i = 1;i <= max; i++){
			int currentCount  = 0;
			for (int m = 0; m < image.length; m++){
				for (int n = 0; n< image[0].length; n++){
					if (labelling[n][m]==i){
						currentCount +=1;
					}
				}
			}
			if (currentCount > 1){
				surfaceList.add(currentCount);
			}
		}
		return surfaceList;
	}

	private void setDoubleImage(int channel) {

	 		for (int i = 0; i < image.length; i++) {
			 for (int j = 0; j < image[0].length; j++) {
				// getPixel takes x then y, so j is the column; the stored value is the chosen
				// channel of that pixel.
				image[i][j] = imageProc.getPixel(j, i,null)[channel];

			 }
	 		}
	}

	/**
	 * Distance from (i, j) = (x, y) to the nearest 0 in image within a square window of half-size
	 * radius, clipped to the image, with the window end exclusive.
	 */
	private double getDistanceToBorder(int i, int j, int radius) {
		int startx = 0;
		int endx = image[0].length;
		int starty = 0;
		int endy = image.length;

		// The window start moves in only when it stays inside the image; e.g. i = 5 and radius 20
		// keep startx at 0 and set endx to 25.
		if (i-radius >= 0){
			startx = i - radius;
		}
		if (i+radius <= endx){
			endx = i + radius;
		}

		if (j-radius >= 0){
			starty = j - radius;
		}
		if (j+radius <= endy){
			endy = j + radius;
		}

		double min= Double.MAX_VALUE;
		for (int x= startx; x < endx;x++)
		{
			for (int y= starty; y < endy; y++)
			{
				if (image[y][x]==0 ){
					// Squares are taken in int before the square root.
					double dist =  Math.sqrt((i-x)*(i-x)+(j-y)*(j-y));
					if (dist < min){
						min = dist;
					}
				}
			}
		}
		// Half a pixel is subtracted and the result floored at 0; e.g. the nearest zero 3 cells
		// away gives 2.5, an adjacent one 0.5; with no zero found the result stays
		// Double.MAX_VALUE.
		min -= 0.5;
		if (min <= 0){
			min = 0;
		}
		return min;
	}

	public int[][] getImageInteger() {
		int[][] imageInt = new int[image.length][image[0].length];
		for (int i = 0; i< image.length; i++){
			for (int j = 0; j< image[0].length; j++){
				// Only cells exactly equal to 1 become 1; every other value, including 255,
				// becomes 0.
				if (image[i][j] ==1){
					imageInt[i][j]=1;
				}
			}
		}
		return imageInt;
	}

	public BufferedImage getBufferedFromInt() {
		// Different Bufferedimage
		BufferedImage img = new BufferedImage(this.getWidth(),this.getHeight(), BufferedImage.TYPE_INT_RGB);

		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				// Occupied objectArray cells are painted white; empty ones keep the zero starting
				// value.
				if (objectArray[x][y] != null){
					img.setRGB(x, y, Color.WHITE.getRGB());



				}
			}
		}

		return img;
	}

	public double[][] getImageDouble(){
		// Returns the live [y][x] grid; prunneSkeleton writes zeros into it.
		return image;
	}
}
