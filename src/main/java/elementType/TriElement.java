package elementType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * For the moment we will separate 3-aligned pixel and 3-triangles pixel.
 * Mainly for simplification reason. In triangle is easy to separate in 
 * three direction but in lines is more confusing. 
 * 
 * Composite object with 3 pixels organized in a triangle shape.
 * 
 *
 */
public class TriElement extends AbstractObject {

	ArrayList<AbstractObject> component;
	ArrayList<AbstractObject> neighborhood;
	
	private boolean connectionSet = false;
	
	/**
	 * Same rule as the other composites: only plain pixels (type 1) are accepted, and the first
	 * other type throws.
	 */
	public TriElement(ArrayList<AbstractObject> pixelComponent) throws Exception {
		component = new ArrayList<AbstractObject>();
		neighborhood = new ArrayList<AbstractObject>();

		for (int i = 0; i < pixelComponent.size(); i++) {
			if (pixelComponent.get(i).getType() != 1) {
				throw new Exception("type 2-3 or more in component");
			} else {
				component.add(pixelComponent.get(i));
			}
		}
	}

	

	@Override
	public boolean isNLocalisable() {
		return false;
	}



	@Override
	public ArrayList<AbstractObject> getComponent() {
		return this.component;
	}

	@Override
	public void addNeighborhood(AbstractObject obj) throws Exception {

		// Duplicates are refused except for type 20 objects, which can be stored more than once.
		// delete(obj) then removes only one occurrence, while delete(collection) removes all.
		if (!this.neighborhood.contains(obj) || obj.getType() == 20) {
			this.neighborhood.add(obj);
		}

	}

	@Override
	public int getNeighborhoodNb() {
		return this.neighborhood.size();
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
		return 3;
	}

	@Override
	public boolean isComposed() {
		return true;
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
		return this.connectionSet;
	}


	@Override
	public boolean isConnectedTo(AbstractObject obj) {
		return this.neighborhood.contains(obj);
	}



	/**
	 * Returns all the other neighbors when the given object is a neighbor,
	 * otherwise an empty list.
	 */
	@Override
	public ArrayList<AbstractObject> getConnectedTo(AbstractObject obj) {
		ArrayList<AbstractObject> toReturn = new ArrayList<AbstractObject>();
		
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
		
		// Components are cast to SkeletonPixel, which the constructor ensures by type code only.
		for (AbstractObject comp : this.component) {
			int[] pos = new int[2];
			
			pos[0] = ((SkeletonPixel) comp).x;
			pos[1] = ((SkeletonPixel) comp).y;
			
			position.add(pos);
		}
		
		return position;
	}
	
	
}
