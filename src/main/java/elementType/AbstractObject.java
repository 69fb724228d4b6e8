package elementType;

import java.util.ArrayList;
import java.util.Collection;

/**
 * basis class
 *
 */
public abstract class AbstractObject {
	/**
	 * Public and false by default. It is only ever set by outside code.
	 */
	public boolean distanceMap;
	/**test if pixel is n-localisable or not
	 * @return true if localisable, false if not
	 */
	public abstract boolean isNLocalisable();

	/**
	 * @return components of abstract object, if there is no component should be create
	 */
	public abstract ArrayList<AbstractObject> getComponent();

	/**
	 * add neighberhood with security check
	 * @param obj0 adds object0
	 * @throws Exception, when are too many neighbors
	 */
	public abstract void addNeighborhood(AbstractObject obj0) throws Exception;

	/**
	 * @return size of the Neighborhood-vector
	 */
	public abstract int getNeighborhoodNb();

	/**
	 * get the list of all nearby neighbors
	 * if the abstract Object is composedPixel return component neighbors,
	 * endpixel only two neighbors, etc.
	 * 
	 * @return list of neighbors
	 */
	public abstract ArrayList<AbstractObject> getNeighborhoodList();

	/**
	 * delete abstract objects from list of neighbors
	 * @param c list of objects which should be deleted
	 * @throws Exception if deleting fails
	 */
	public abstract void delete(Collection<? extends AbstractObject> c) throws Exception;

	/**
	 * delete abstract object from list of neighbors
	 * @param c delete object
	 * @throws Exception if deleting fails
	 */
	public abstract void delete(AbstractObject c) throws Exception;

	/** 
	 * get the type of Object 
	 * @return type number
	 */
	public abstract int getType();

	/**
	 * is object is full connectedComponentPixel or endPixel is true, otherwise is false
	 * @return true if composed
	 */
	public abstract boolean isComposed();

	/**
	 * removes all neighbors
	 * @throws Exception if removing fails
	 */
	public abstract void deleteAllNeighborhood() throws Exception;

	/**
	 * Both shown subclasses always return false.
	 */
	public abstract boolean connectionAlreadyInterpreted();
	/**
	 * checks if there is something connected
	 * @param obj object to check
	 * @return true if obj is a neighbor
	 */
	public abstract boolean isConnectedTo(AbstractObject obj);
	/**
	 * @param obj,object to be connected to
	 * @return vector of connected objects
	 */
	public abstract ArrayList<AbstractObject> getConnectedTo(AbstractObject obj);
	/**
	 * @return {x,y} positions of the components
	 */
	public abstract ArrayList<int[]> getPositionList();
	/**
	 * checks if created by distance map
	 * @return true if created by distance map
	 */
	public boolean isDistanceMap(){
		return this.distanceMap;
	}
	
	
	/**
	 * Returns null unless overridden, so callers must allow for null.
	 */
	public AbstractObject[][] getConnectionAlreadyInterpreted() {
		return null;
	}

}
