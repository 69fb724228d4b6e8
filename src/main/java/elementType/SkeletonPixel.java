package elementType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A skeleton pixel is an object that can't be separated into simpler object.
 * This representation is defined for topology reason. When we will calculate potential
 * neighborhood or scale connection we are not allowed to use a pixel. Could be pixel + interaction
 * e.g., distance field...
 * 
 * A special is that a pixel can point to a group 
 *
 */
public class SkeletonPixel extends AbstractObject {
 
	public int label;
	
	// define all the neighborhood for a pixel.
	ArrayList<AbstractObject> neighborhood;
	
	// pixel cannot separated but you can have convexity of composite object.
	ArrayList<AbstractObject> component;
	
	int x;
	int y;

	
	
	public SkeletonPixel(int label, int x, int y) {
		this.neighborhood = new ArrayList<AbstractObject>();
		this.label = label;
		this.x = x;
		this.y = y;

	}
	
	

	public boolean deleteNeighborhood(SkeletonPixel pixel) {
		boolean found = isNeighborhood(pixel);
		if (found) {
			neighborhood.remove(pixel);
		}
		return found;
	}
	
	public boolean isNeighborhood(SkeletonPixel pixel) {
		return neighborhood.contains(pixel);
	}
	
	
	@Override
	public boolean isNLocalisable() {
		return true;
	}

	/**
	 * A new one-element list holding the pixel itself, so callers can treat a pixel like a
	 * composite. Changing the list leaves the pixel unchanged.
	 */
	@Override
	public ArrayList<AbstractObject> getComponent() {
		ArrayList<AbstractObject> tempComp = new ArrayList<AbstractObject>();
		tempComp.add(this);
		return tempComp;
	}


	@Override
	public void addNeighborhood(AbstractObject obj) throws Exception {
		// There is no duplicate check, so the same object can be stored twice. delete(obj) and
		// deleteNeighborhood remove only one occurrence, while delete(collection) removes all.
		neighborhood.add(obj);
		
	}


	@Override
	public int getNeighborhoodNb() {
		return neighborhood.size();
	}


	@Override
	public ArrayList<AbstractObject> getNeighborhoodList() {
		return this.neighborhood;
	}


	@Override
	public void delete(Collection<? extends AbstractObject> c) {
		neighborhood.removeAll(c);
		
	}


	@Override
	public int getType() {
		return 1;
	}


	@Override
	public boolean isComposed() {
		return false;
	}



	public int getx() {
		return x;
	}
	public int gety() {
		return y;
	}


	

	@Override
	public void delete(AbstractObject c) {
		neighborhood.remove(c);
		
	}

	@Override
	public void deleteAllNeighborhood() {
		neighborhood.clear();
		
	}



	@Override
	public boolean connectionAlreadyInterpreted() {
		return false;
	}



	@Override
	public boolean isConnectedTo(AbstractObject obj) {
		return this.neighborhood.contains(obj);
	}



	@Override
	public ArrayList<AbstractObject> getConnectedTo(AbstractObject obj) {
		ArrayList<AbstractObject> toReturn = new ArrayList<AbstractObject>();
		
		
		// Returns every other neighbor, with no notion of direction.
		if (this.neighborhood.contains(obj)) {
				for (AbstractObject neig : neighborhood) {
					if (neig != obj) {
						toReturn.add(neig);
					}
				}
				return toReturn;
		} 

		return toReturn;
	}



	@Override
	public ArrayList<int[]> getPositionList() {
		ArrayList<int[]> position = new ArrayList<int[]>();
		
		// When component is null, as after the constructor, the pixel's own coordinates are the
		// only position.
		if (this.component != null) {
			for (AbstractObject comp : this.component) {
				int[] pos = new int[2];
				
				pos[0] = ((SkeletonPixel) comp).x;
				pos[1] = ((SkeletonPixel) comp).y;
				
				position.add(pos);
			}
		} else {
			position.add(new int[]{x, y});
		}
		
		return position;
	}
}
