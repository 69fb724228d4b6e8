/*
 * Represents a composed pixel made of four component objects and a neighbor list that can grow.
 * The components are fixed when it is built, while neighbors are added and removed through the
 * AbstractObject methods. Positions are read by casting each component to SkeletonPixel.
 */
package elementType;

import java.util.ArrayList;
import java.util.Collection;

public class CubePixel extends AbstractObject {
	/**
	 * Holds the four constructor arguments in call order; getComponent returns this same list, so
	 * a caller that changes it changes the cube.
	 */
	ArrayList<AbstractObject> component = new ArrayList<AbstractObject>();
	ArrayList<AbstractObject> neighborhood;
	
	/**
	 * Create a Cubepixel from four component pixels and no neighbor. The order is not important.
	 */
	public CubePixel(AbstractObject obj0,AbstractObject obj1,AbstractObject obj2,AbstractObject obj3){
		this.component.add(obj0);
		this.component.add(obj1);
		this.component.add(obj2);
		this.component.add(obj3);
		this.neighborhood = new ArrayList<AbstractObject>();
	}

	@Override
	public boolean isNLocalisable(){
		return false;
	}
	
	@Override
	public ArrayList<AbstractObject> getComponent(){
		return this.component;
	}

	@Override
	public void addNeighborhood(AbstractObject obj0) throws Exception{
		// There is no duplicate or count check here, so adding the same object twice stores it
		// twice and getNeighborhoodNb counts both entries.
		this.neighborhood.add(obj0);
	}

	@Override
	public int getNeighborhoodNb() {
		return this.neighborhood.size();
	}
	public void deleteNeigborhoodNb(AbstractObject obj0){
		// Removes only the first matching entry, the same as delete(AbstractObject).
		this.neighborhood.remove(obj0);
	}
	@Override
	public ArrayList<AbstractObject> getNeighborhoodList() {
		return this.neighborhood;
	}

	@Override
	public void delete(Collection<? extends AbstractObject> c) {
		this.neighborhood.removeAll(c);
		
	}
	@Override
	public int getType() {
		return 2;
	}

	@Override
	public boolean isComposed() {
		return true;
	}

	@Override
	public void delete(AbstractObject c) {
		this.neighborhood.remove(c);
	}

	@Override
	public void deleteAllNeighborhood() {
		this.neighborhood.clear();
	}

	@Override
	public boolean connectionAlreadyInterpreted() {
		return false;
	}

	@Override
	public boolean isConnectedTo(AbstractObject obj) {
		return (this.neighborhood.contains(obj));
	}

	@Override
	public ArrayList<AbstractObject> getConnectedTo(AbstractObject obj) {
		ArrayList<AbstractObject> toReturn = new ArrayList<AbstractObject>();
		// Example: with neighbors [A, B, C] and obj B the result is [A, C]; if obj is not a
		// neighbor the result is an empty list.
		if (this.neighborhood.contains(obj)){
			for(AbstractObject neig : this.neighborhood){
				if (neig != obj){
					toReturn.add(neig);
				}
			}
			return toReturn;
		}else{
			return toReturn;
		}
	}
	
	@Override
	public ArrayList<int[]> getPositionList() {
		ArrayList<int[]> position = new ArrayList<int[]>();
		for(AbstractObject comp: this.component){
			int[] pos= new int[2];
			// Each component must be a SkeletonPixel, otherwise the cast throws
			// ClassCastException.
			pos[0] = ((SkeletonPixel)comp).x;
			pos[1] = ((SkeletonPixel)comp).y;
			position.add(pos);
		}
		return position; 
	}

}
