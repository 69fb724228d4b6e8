/*
 * Stores one run of skeleton pixels as a chain with exactly two end neighbors. Pixels are appended
 * with addComponent, which moves lastPixel while firstPixel keeps the constructor's pixel. Slot 0
 * of the neighborhood array belongs to the first-pixel end and slot 1 to the last-pixel end.
 * setDirection turns the pixel coordinates into per-pixel directions through
 * Direction.getDirection and averages them at each end, and getDir then hands back the average for
 * whichever end neighbor asks, so setDirection must run before getDir. The neighbor-removal
 * methods all throw.
 */
package elementType;

import elementDescriptor.Direction;

import java.util.ArrayList;
import java.util.Collection;

public class LineSegment extends AbstractObject {

	ArrayList<AbstractObject> component;
	/**
	 * Fixed two slots, never resized: index 0 pairs with dirBeg and index 1 with dirEnd, and an
	 * empty slot stays null.
	 */
	AbstractObject[] neighborhood;
	AbstractObject firstPixel;
	AbstractObject lastPixel;
	double[][] position;
	double[] direction;
	boolean directionSet=false;
	
	/**
	 * Mean of the first directions and mean of the last directions, each over up to five pixels;
	 * both stay 0 until setDirection runs.
	 */
	double dirBeg;
	double dirEnd;
	
	double[] meanDir;
	double[] meanNormalDir;

	public LineSegment(AbstractObject firstPixel) throws Exception {
		component = new ArrayList<AbstractObject>();
		neighborhood = new AbstractObject[2];
		component.add(firstPixel);
		this.firstPixel = firstPixel;
		this.lastPixel = firstPixel;
	}

	@Override
	public boolean isNLocalisable() {
		return false;
	}

	@Override
	public ArrayList<AbstractObject> getComponent() {
		return component;
	}

	/**
	 * Appends at the tail only, so the component order is the chain order from firstPixel to
	 * lastPixel.
	 */
	public void addComponent(AbstractObject obj) throws Exception {
		component.add(obj);
		lastPixel = obj;
	}

	@Override
	public void addNeighborhood(AbstractObject obj) throws Exception {
		// Always writes slot 1, so a second call replaces the first neighbor; slot 0 can only be
		// filled through setNeighborhood.
		neighborhood[1] = obj;
	}

	@Override
	public int getNeighborhoodNb() {
		int neighborhoodNb = 0;
		if (neighborhood[0] != null) {
			neighborhoodNb++;
		}
		if (neighborhood[1] != null) {
			neighborhoodNb++;
		}
		return neighborhoodNb;
	}

	@Override
	public ArrayList<AbstractObject> getNeighborhoodList() {
		// Always returns two entries, with null for an empty slot, so callers must check for null.
		ArrayList<AbstractObject> toReturn = new ArrayList<AbstractObject>();
		for (int i = 0; i < 2; i++) {
			toReturn.add(neighborhood[i]);
		}
		return toReturn;

	}

	@Override
	public void delete(Collection<? extends AbstractObject> c) throws Exception {
		throw new Exception("do not use with lineSegement");
	}

	@Override
	public int getType() {
		return 20;
	}

	@Override
	public boolean isComposed() {
		return true;
	}

	@Override
	public void delete(AbstractObject c) throws Exception {
		throw new Exception("do not use with lineSegement");

	}

	@Override
	public void deleteAllNeighborhood() throws Exception {
		throw new Exception("do not use with lineSegement");
	}

	// ----------specific method of LineSegment------------

	public AbstractObject getFirstPixel() {
		return firstPixel;
	}

	public void setFirstPixel(AbstractObject firstPixel) {
		this.firstPixel = firstPixel;
	}

	public AbstractObject getLastPixel() {
		return lastPixel;
	}

	public void setLastPixel(AbstractObject lastPixel) {
		this.lastPixel = lastPixel;
	}

	public AbstractObject[] getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(int i, AbstractObject neighborhood)
			throws Exception {
		// Slot 0 may not hold a plain pixel (type 1); any other slot accepts one.
		if (i == 0 && neighborhood.getType() == 1) {
			throw new Exception("the first neighborhood shouldn't be of type 1");
		}
		this.neighborhood[i] = neighborhood;
	}

	/**
	 * True only for a pixel with exactly two neighbors where exactly one of them is a plain pixel,
	 * e.g. one pixel neighbor and one composite neighbor.
	 */
	public static boolean neighborhoodChecker(AbstractObject obj) {
		boolean okay = false;
		if (obj.getType() == 1) {
			if (obj.getNeighborhoodNb() == 2) {
				if (obj.getNeighborhoodList().get(0).getType() != 1 && obj.getNeighborhoodList().get(1).getType() == 1) {
					okay = true;
				}
				if (obj.getNeighborhoodList().get(1).getType() != 1 && obj.getNeighborhoodList().get(0).getType() == 1) {
					okay = true;
				}
			}
		}
		return okay;
	}

	public void setDirection() {
		// The per-pixel coordinates are rebuilt from scratch on each call, so calling again after
		// addComponent picks up the new pixels.
		direction = new double[component.size()];
		position = new double[component.size()][2];

		for (int i = 0; i < component.size(); i++) {
			position[i][0] = ((SkeletonPixel) component.get(i)).getx();
			position[i][1] = ((SkeletonPixel) component.get(i)).gety();
		}
		direction = Direction.getDirection(position);
		directionSet = true;
		if (component.size() == 1) {
			dirBeg = direction[0];
			dirEnd = direction[0];
		} else if (component.size() == 2) {
			dirBeg = direction[0];
			dirEnd = direction[1];
		} else if (component.size() == 3) {
			dirBeg = (direction[0] + direction[1]) / 2;
			dirEnd = (direction[1] + direction[2]) / 2;
		} else if (component.size() == 4) {
			dirBeg = (direction[0] + direction[1] + direction[2]) / 3;
			dirEnd = (direction[1] + direction[2] + direction[3]) / 3;
		} else if (component.size() == 5) {
			dirBeg = (direction[0] + direction[1] + direction[2] + direction[3]) / 4;
			dirEnd = (direction[1] + direction[2] + direction[3] + direction[4]) / 4;
		} else {
			dirBeg = (direction[0] + direction[1] + direction[2] + direction[3] + direction[4]) / 5;
			dirEnd = (direction[component.size() - 5] + direction[component.size() - 4] + direction[component.size() - 3] + direction[component.size() - 2] + direction[component.size() - 1]) / 5;
		}

	}

	public boolean isDirectionSet() {
		return directionSet;
	}

	public double getDir(AbstractObject neigh) {
		// If both slots hold the same object, slot 0 wins and dirBeg is returned; a non-neighbor
		// gets 0.
		if (neigh == neighborhood[0]) {
			return dirBeg;
		} else if (neigh == neighborhood[1]) {
			return dirEnd;
		} else
			return 0.;
	}

	@Override
	public boolean connectionAlreadyInterpreted() {
		return false;
	}

	@Override
	public boolean isConnectedTo(AbstractObject obj) {
		boolean toReturn = false;
		for (AbstractObject neig : neighborhood) {
			if (neig == obj) {
				toReturn = true;
			}
		}
		return toReturn;
	}

	@Override
	public ArrayList<AbstractObject> getConnectedTo(AbstractObject obj) {
		ArrayList<AbstractObject> toReturn = new ArrayList<AbstractObject>();

		// Returns the other slot as it stands, which can be null; if both slots hold obj the list
		// is empty.
		if (isConnectedTo(obj)) {
			for (AbstractObject neig : neighborhood) {
				if (neig != obj)
					toReturn.add(neig);
			}
		} else {
			return toReturn;
		}

		return toReturn;
	}

	@Override
	public ArrayList<int[]> getPositionList() {
		ArrayList<int[]> position = new ArrayList<int[]>();

		for (AbstractObject comp : this.component) {
			int[] pos = new int[2];

			// Each component must be a SkeletonPixel, otherwise the cast throws
			// ClassCastException.
			pos[0] = ((SkeletonPixel) comp).x;
			pos[1] = ((SkeletonPixel) comp).y;

			position.add(pos);
		}

		return position;
	}

}
