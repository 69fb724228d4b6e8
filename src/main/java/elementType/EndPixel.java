/*
 * Represents the end of a line: a composed object that wraps at most one type-1 component, keeps a
 * short neighbor list and can carry a distance to the border. The constructor checks the component
 * list and addNeighborhood limits how far the neighbor list grows. With two neighbors,
 * getConnectedTo returns the one that was not asked about.
 */
package elementType;

import java.util.ArrayList;
import java.util.Collection;

public class EndPixel extends AbstractObject {
	/**
	 * an EndPixel with at most one component and no neighbor at creation.
	 *
	 */
	ArrayList<AbstractObject> component;
	ArrayList<AbstractObject> neighborhood;
	/**
	 * Stays 0 until a setter runs; isDistanceToBorderSet tells a real 0 apart from an unset value,
	 * but only setBorderDistance sets it.
	 */
	double distanceToBorder = 0;
	boolean isDistanceToBorderSet = false;
	
	public EndPixel(ArrayList<AbstractObject> pixelComponent) throws Exception{
		this.component = new ArrayList<AbstractObject>();
		this.neighborhood = new ArrayList<AbstractObject>();
		// An empty list is accepted and leaves the pixel without components, so getPositionList
		// then returns an empty list.
		if (pixelComponent.size()>1){
			throw new Exception("end Pixel cannot have more than 1 component");
		}
		for (int i = 0;  i<pixelComponent.size(); i++){
			// Any component whose type is not 1 stops construction with an exception.
			if (pixelComponent.get(i).getType() == 1){
				this.component.add(pixelComponent.get(i));
			}else {
				throw new Exception("type 2-3 or more in component");
			}
		}
	}
	

	public void setBorderDistance(double dist){
		this.distanceToBorder = dist;
		this.isDistanceToBorderSet = true;
	}
	@Override
	public boolean isNLocalisable(){
		return false;
	}
	
	@Override
	public ArrayList<AbstractObject> getComponent(){
		// Ends the whole JVM with status -1, rather than throwing, if the list has grown past one
		// entry.
		if (this.component.size()>1){
			System.out.println("end Pixel cannot have more than 1 component");
			System.exit(-1);
		}
		return this.component;
	}

	@Override
	public void addNeighborhood(AbstractObject obj0) throws Exception{
		// A repeated neighbor is ignored. The size check runs only for new neighbors, so a pixel
		// with one neighbor still accepts a second, and a third distinct one throws.
		if (!this.neighborhood.contains(obj0)){
			if (this.neighborhood.size()>1){
				throw new Exception("end Pixel cannot have more than 1 neighborhood");
			}
			this.neighborhood.add(obj0);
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
		this.neighborhood.removeAll(c);
		
	}
	@Override
	public int getType() {
		return 10;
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
			pos[0] = ((SkeletonPixel)comp).x;
			pos[1] = ((SkeletonPixel)comp).y;
			position.add(pos);
		}
		return position; 
	}


	public double getDistanceToBorder() {
		return distanceToBorder;
	}


	/**
	 * Unlike setBorderDistance, this setter leaves isDistanceToBorderSet unchanged.
	 */
	public void setDistanceToBorder(double distanceToBorder) {
		this.distanceToBorder = distanceToBorder;
	}

}
