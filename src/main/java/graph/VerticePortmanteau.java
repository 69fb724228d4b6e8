/*
 * Groups the skeleton pixels of a composed vertex and works out, for each pair of its neighbors, a
 * distance through those pixels. The copying constructor wraps another vertex and copies its
 * pixels and neighbors. Neighbors can then be added or removed. calculateDistanceMap maps each
 * neighbor to its nearest internal pixel, builds a pixel adjacency matrix, and fills a symmetric
 * neighbor-by-neighbor matrix. Distance lookups must come after it, and the neighbor list must
 * stay unchanged because matrix indices are neighbor positions. Some operations that do not apply
 * here print a message and terminate the JVM.
 */
package graph;

import elementType.AbstractObject;
import elementType.SkeletonPixel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import metric.Dijkstra;

/**
 * Every instance reports isComposed true, isNLocalisable false and type -1, and its skeleton pixel
 * list is what getComponent returns.
 */
public class VerticePortmanteau extends AbstractObject {

	
					/** list of skeletonPixel that are in this object*/
					private	ArrayList<AbstractObject> component_SkeletonPixel;
					/**
					 * The copying constructor stores the source vertex here; the no-argument
					 * constructor leaves it empty.
					 */
					private	ArrayList<VerticePortmanteau> component_AbtractObject;
					/**
					 * Neighbors in insertion order, with duplicates allowed; a neighbor's position
					 * here is its row and column in distanceMap.
					 */
					private ArrayList<AbstractObject> neighborhood; 
					/**
					 * Read only by getMassCenter and separate from the skeleton pixel list; stays
					 * null until setPixelPos is called.
					 */
					private ArrayList<int[]> pixelPos;
					private boolean test = false;
				/** link neighbor to its closest internal component*/
					private HashMap<AbstractObject,AbstractObject> neighBorhoodMap;

				/**
				 * Square matrix over neighbor positions, filled for pairs i<j and mirrored, with a
				 * diagonal left at 0; it stays null if calculateDistanceMap only ever ran with
				 * fewer than two neighbors.
				 */
				double[][] distanceMap ;
				/**
				 * calculateDistanceMap sets this to true whether or not it built the matrix.
				 */
				private boolean distanceMapSet = false;
/**
 * Adjacency weights indexed by positions in the skeleton pixel list, built by
 * generateConnectionArray.
 */
private double[][] connectionArray;
private int[][] alreadyInterpretedConnection;
/**
 * Value returned by connectionAlreadyInterpreted; set through
 * setAlreadyInterpretedConnection(boolean) or setConnectionSet.
 */
private boolean connectionSet = false;
AbstractObject[][] alreadyInterpretedConnectionObject;
 double distanceToBorder  =0.0;
/**
 * Becomes true through setBorderDistance or setDistanceToBorderSet(true); setDistanceToBorder
 * alone leaves it unchanged.
 */
boolean isDistanceToBorderSet = false;


/** constructor of vertex
	 * @param obj1 		 vertex to wrap
	 * @throws Exception 		 Exception
	 */
	public  VerticePortmanteau( VerticePortmanteau obj1) throws Exception {
		super();
		this.test=false;		
		component_SkeletonPixel = new ArrayList<AbstractObject>();
		this.component_AbtractObject = new ArrayList<VerticePortmanteau>();
		this.neighborhood = new ArrayList<AbstractObject>();
		// The source vertex becomes the single wrapped vertex, while its pixels and neighbors are
		// copied into new lists, so adding to or removing from one vertex's lists does not change
		// the other's.
		this.component_AbtractObject.add(obj1);
	
		for(AbstractObject comp: obj1.getComponent()){
			this.component_SkeletonPixel.add(comp);
		}
		
		this.neighborhood.addAll(obj1.getNeighborhoodList());
		// Left empty here; filled only when calculateDistanceMap runs with at least two neighbors.
		this.neighBorhoodMap = new HashMap<AbstractObject,AbstractObject>();
		this.connectionSet = false;
	
	}
	
	
	/** constructor of vertex
	 * @throws Exception 		 Exception
	 */
	public  VerticePortmanteau() throws Exception {
		// pixelPos, distanceMap and connectionArray stay null until their setters or
		// calculateDistanceMap assign them.
		super();
		
		component_SkeletonPixel = new ArrayList<AbstractObject>();
		this.component_AbtractObject = new ArrayList<VerticePortmanteau>();
		this.neighborhood = new ArrayList<AbstractObject>();
		this.neighBorhoodMap = new HashMap<AbstractObject,AbstractObject>();
		
		this.connectionSet = false;
		
	}

	
	
	/**
	 * Unlike setDistanceToBorder, this also marks the distance as set.
	 */
	public void setBorderDistance(double dist) {
		this.distanceToBorder = dist;
		this.isDistanceToBorderSet  = true;
	}


	/**
	 * cannot happen
	 
	 */
	public void addVertice(AbstractObject obj1) {
		// Pixels come only from the wrapped vertex; any call prints a message and ends the JVM
		// with status -1.
		System.out.println("cannot addVertice on portmanteau");
		System.exit(-1);
		
	}

	/**
	 * @return false
	 */
	@Override
	public boolean isNLocalisable() {
		return false;
	}

	/**
	 * @return the component_Skeleton Pixel list
	 */
	@Override
	public ArrayList<AbstractObject> getComponent() {
		// Returns the live list, so a caller that modifies it changes this vertex's pixels and the
		// indices the connection array uses.
		return this.component_SkeletonPixel;
	}
	
	
	public ArrayList<VerticePortmanteau> getComponentAbstractObject() throws Exception {
		return this.component_AbtractObject;
	}

	/**
	 * @param obj0 add obj0 as a neigborhood object
	 */
	@Override
	public void addNeighborhood(AbstractObject obj0) throws Exception {
		
		// Appends without a duplicate check; a neighbor added after calculateDistanceMap has no
		// row in the existing distanceMap.
		this.neighborhood.add( obj0);

		
	}
	
	@Override
	public int getNeighborhoodNb() {
		return this.neighborhood.size();
	}
	/**
	 * @return the neighborhood list
	 */
	@Override
	public ArrayList<AbstractObject> getNeighborhoodList() {
		return this.neighborhood;
	}
	
	
	/** delete c from the neighborhood
	 * @param c objects to delete
	 * @throws Exception Exception
	 */
	@Override
	public void delete(Collection<? extends AbstractObject> c)	throws Exception {
		// A null collection is ignored. removeAll drops every equal occurrence, and removing
		// neighbors shifts later positions out of line with a computed distanceMap.
		if(c != null)
			this.neighborhood.removeAll(c);
		
	}


	@Override
	public void delete(AbstractObject c)	throws Exception {
		// Removes only the first equal occurrence.
		this.neighborhood.remove(c);
		
	}
	
	
	
	public double[] getMassCenter() {
		double[] massCenter = new double[2];
		double x=0;
		double y=0;
		// Averages pixelPos, not the skeleton pixels, so setPixelPos must be called first; an
		// empty list yields NaN for both coordinates (0/0).
		for(int[] pos:this.pixelPos){
			x+=pos[0];
			y+=pos[1];
		}
		massCenter[0]=x/this.pixelPos.size();
		massCenter[1]=y/this.pixelPos.size();
		return massCenter;
	}

	/** get the type as two class differents branch have different types
	 * @return id the of the type of the object
	 */
	@Override
	public int getType() {

		return -1;
	}

	/**return always true
	 * @return true can only be composed object
	 */
	@Override
	public boolean isComposed() {		
		return true;
	}

	@Override
	public void deleteAllNeighborhood() throws Exception {
		neighborhood.clear();
		
	}


	@Override
	public boolean connectionAlreadyInterpreted() {
		return this.connectionSet;
	}


	@Override
	public boolean isConnectedTo(AbstractObject obj) {
		
		boolean toReturn = false;
		// contains compares with equals, while the distance lookups below compare references.
		if(this.neighborhood.contains(obj))
			toReturn = true;
		
		return toReturn;
	}


	@Override
	public ArrayList<AbstractObject> getConnectedTo(AbstractObject obj) {
		

		// Always prints and exits with status -1; the null return is never reached.
		System.out.println("cannot getCOnnectedTo");
		System.exit(-1);
		return null;
	}


	@Override
	public ArrayList<int[]> getPositionList() {
		ArrayList<int[]> toReturn = new ArrayList <int[]>();
		// Each component is cast to SkeletonPixel, so a component of another type throws
		// ClassCastException; the result holds new [x, y] pairs in component order.
		for(AbstractObject obj: this.component_SkeletonPixel){
			int i = ((SkeletonPixel) obj).getx();
			int j = ((SkeletonPixel) obj).gety();
toReturn.add(new int[]{ i,j});
		} 
		return toReturn;
	}


	/**
	 * For each neighbor, compares every internal pixel with every pixel of that neighbor by
	 * Euclidean distance and records the internal pixel of the closest pair. Example: with
	 * internal pixels (0,0) and (2,0) and neighbor pixel (3,0), the distances are 3 and 1, so
	 * (2,0) is chosen.
	 */
	private void setNeighborhoodMap() {
		/**for each neighbor */
		for(AbstractObject neigh: this.neighborhood){
			AbstractObject nearest = null;
			double length;
			// Holds the smallest distance found so far; nearest stays null if either pixel list is
			// empty.
			double maxDist = Double.MAX_VALUE;
			int compX;
			int compY;
			int neighCompX;
			int neighCompY;
			/**compute distance between each component */
			for(AbstractObject comp: component_SkeletonPixel){
				 compX = ((SkeletonPixel) comp).getx();
				 compY = ((SkeletonPixel) comp).gety();
				
				for(AbstractObject neighComp: neigh.getComponent()){
					 neighCompX = ((SkeletonPixel) neighComp).getx();
					 neighCompY = ((SkeletonPixel) neighComp).gety();
					length = Math.sqrt((compX - neighCompX)*(compX - neighCompX)+(compY - neighCompY)*(compY - neighCompY));
					
					/** compute min distance */
					
					if(length<maxDist){
						// The strict comparison keeps the first internal pixel found on ties.
						maxDist = length;
						nearest = comp;					
					}
				}
				
			}
			/** build the map neigh/closest internal component */
			this.neighBorhoodMap.put(neigh,nearest);
		}
	}


	/**
	 * Builds an n by n matrix over the skeleton pixels, giving the Euclidean distance to pixel
	 * pairs whose coordinates differ by at most one on both axes and 0 to other pairs. Example:
	 * (3,4) to (4,5) gives about 1.414, (3,4) to (4,4) gives 1, a pixel to itself gives 0, and
	 * (3,4) to (5,4) fails the 1.1 test because the integer difference is 2.
	 */
	private void generateConnectionArray() {
		this.connectionArray = new double[this.component_SkeletonPixel.size()][this.component_SkeletonPixel.size()];
		int row = 0;
		int column  = 0;
		
		
		/** for each component */
		for(AbstractObject obj: this.component_SkeletonPixel){
int objX;
int objY;
int obj2X;
int obj2Y;

			/** get compx and y */

			 objX = ((SkeletonPixel) obj).getx();
			objY = ((SkeletonPixel) obj).gety();
			// Column restarts on each row so both indices match positions in the skeleton pixel
			// list.
			column  = 0;

			/** get all connected compx and y */
			for(AbstractObject obj2: this.component_SkeletonPixel){
				obj2X = ((SkeletonPixel) obj2).getx();
				 obj2Y = ((SkeletonPixel) obj2).gety();
				/** if both pixels are adjacent */
				 if((Math.abs(objX-obj2X)<=1.1)&&(Math.abs(objY-obj2Y)<=1.1) ){
					/** update iso distanceArray */
					this.connectionArray[row][column] =  (Math.sqrt(Math.pow(objX - obj2X,2)+Math.pow((objY - obj2Y),2)));
				}
				column +=1;
			}
			row+=1;
		}
		
	}

	
	/**
	 * Works only with more than one neighbor; otherwise it just sets the flag, and distanceMap
	 * keeps whatever it held before.
	 */
	public void calculateDistanceMap(Dijkstra dij){
		

		if(this.neighborhood.size()>1){
			this.setNeighborhoodMap();
			
			this.generateConnectionArray();
			
			
			this.distanceMap = new double[this.neighborhood.size()][this.neighborhood.size()];
	for(int i=0 ; i<this.neighborhood.size() ;i++){
		for(int j = 0 ; j <this.neighborhood.size() ;j++){

			// Only the upper triangle is computed and then copied to the lower one, so the
			// diagonal keeps Java's default 0.
			if(j>i){
				// These are positions in the skeleton pixel list of each neighbor's nearest
				// internal pixel, matching the connection array rows; a null nearest pixel gives
				// -1 unless the list contains null.
				int indexI = this.component_SkeletonPixel.indexOf(this.neighBorhoodMap.get(this.neighborhood.get(i)));
				int indexJ = this.component_SkeletonPixel.indexOf(this.neighBorhoodMap.get(this.neighborhood.get(j)));			
				if(this.neighBorhoodMap.get(this.neighborhood.get(i)) == this.neighBorhoodMap.get(this.neighborhood.get(j))){
					// Two neighbors attached at the same internal pixel get a fixed 1.2 instead of
					// a computed path value.
					this.distanceMap[i][j] = 1.2;
					if(this.distanceMap[i][j]==0){
						System.out.println("problem in distance map");
						System.exit(-1);
					}
					}
				
				//closest internal nodes differ
				else{
				

					// The adjacency matrix and both pixel indices go to the Dijkstra object; a
					// result of exactly 0 prints both neighbors and exits with status -1.
					this.distanceMap[i][j] = dij.getDistanceIsoDistance(this.connectionArray, indexI, indexJ);
	
					if(this.distanceMap[i][j]==0){
						System.out.println(this.neighborhood.get(i));
						System.out.println(this.neighborhood.get(j));
						System.out.println("problem distance is null"	);
						System.exit(-1);
					}
				}
				this.distanceMap[j][i] = this.distanceMap[i][j];
			}		
		}
		}
	
		}
		this.setDistanceMapSet(true);
		
	}


	/**
	 * Returns null for objects not in the map, including every neighbor before
	 * calculateDistanceMap has run.
	 */
	public AbstractObject getNeighBorhoodMapOf(AbstractObject obj) {
		return this.neighBorhoodMap.get(obj);
	}


	/**
	 * Finds the position by equals and returns -1 when the object is absent; this position is the
	 * row index into distanceMap.
	 */
	public int getNeighBorhoodNumber(AbstractObject obj) {
		return this.neighborhood.indexOf(obj);
	}


	public int getNumberNotLinkedOn(AbstractObject obj) {
		// Returns the index of the first neighbor that is not the same reference as obj. Example:
		// with neighbors [A, B], obj A gives 1 and obj B gives 0. If every neighbor is obj, or
		// there are none, it prints a message and returns 0.
		int i =0;
		for(AbstractObject neigh:this.neighborhood){
			if(neigh!=obj)
				return i;
			i++;
		}
			System.out.println("ALL LINKED FIRST SELECTED");
		
		
		return 0;
	}


	/**
	 * There is no bounds or null check, so the map must have been computed with at least two
	 * neighbors.
	 */
	public double getDistanceMap(int start,int end) {
		return this.distanceMap[start][end];
	}


	public boolean isDistanceMapSet() {
		return distanceMapSet;
	}


	public void setDistanceMapSet(boolean distanceMapSet) {
		this.distanceMapSet = distanceMapSet;
	}


	public int[][] getAlreadyInterpretedConnection() {
		return alreadyInterpretedConnection;
	}


	public void setAlreadyInterpretedConnection(int[][] alreadyInterpretedConnection) {
		this.alreadyInterpretedConnection = alreadyInterpretedConnection;
	}


	/**
	 * Drops the integer matrix and sets the flag that connectionAlreadyInterpreted reads.
	 */
	public void setAlreadyInterpretedConnection(boolean b) {
		this.alreadyInterpretedConnection = null;
		this.connectionSet = b;
	}


	public ArrayList<AbstractObject> getComponent_SkeletonPixel() {
		return component_SkeletonPixel;
	}


	public void setComponent_SkeletonPixel(
			ArrayList<AbstractObject> component_SkeletonPixel) {
		this.component_SkeletonPixel = component_SkeletonPixel;
	}


	public ArrayList<VerticePortmanteau> getComponent_AbtractObject() {
		return component_AbtractObject;
	}


	public void setComponent_AbtractObject(
			ArrayList<VerticePortmanteau> component_AbtractObject) {
		this.component_AbtractObject = component_AbtractObject;
	}


	/**
	 * Returns the live list; editing it changes which neighbor each distanceMap index refers to.
	 */
	public ArrayList<AbstractObject> getNeighborhood() {
		return neighborhood;
	}


	public void setNeighborhood(ArrayList<AbstractObject> neighborhood) {
		this.neighborhood = neighborhood;
	}


	public ArrayList<int[]> getPixelPos() {
		return pixelPos;
	}


	public void setPixelPos(ArrayList<int[]> pixelPos) {
		this.pixelPos = pixelPos;
	}


	public HashMap<AbstractObject, AbstractObject> getNeighBorhoodMap() {
		return neighBorhoodMap;
	}


	public void setNeighBorhoodMap(
			HashMap<AbstractObject, AbstractObject> neighBorhoodMap) {
		this.neighBorhoodMap = neighBorhoodMap;
	}


	public double[][] getDistanceMap() {
		
		return distanceMap;
	}

	/**
	 * Finds both objects by reference in the neighbor list, keeping the last match when one
	 * appears twice, then reads the matrix. It exits with status -4 if either object is missing or
	 * both resolve to the same position, which includes passing the same object twice.
	 */
	public double getDistanceMap(AbstractObject absObj1,
			AbstractObject absObj2) {
		int posObj1=-1;
		int posObj2=-1;
		for(int neig=0;neig<this.neighborhood.size();neig++){
			
			if(this.neighborhood.get(neig)==absObj1){
				posObj1 = neig;
			}
			if(this.neighborhood.get(neig)==absObj2){
				posObj2 = neig;
			}
			
		}
if(posObj1==-1)	{
	System.out.println("problem posObj1 =-1 in distance map");
System.exit(-4);
}
if(posObj2==-1)	{
	System.out.println("problem posObj2 =-1 in distance map");
System.exit(-4);
}
if(posObj2==posObj1){
	System.out.println(absObj1);
	System.out.println(absObj2);
	System.out.println("two position are equal in distance map");
	for(AbstractObject obj:this.neighborhood){
		System.out.println("neigh:="+obj );
	}
System.exit(-4);
}
		return this.distanceMap[posObj1][posObj2];
	}


	public void setDistanceMap(double[][] distanceMap) {
		this.distanceMap = distanceMap;
	}


	public double[][] getConnectionArray() {
		return connectionArray;
	}


	public void setConnectionArray(double[][] connectionArray) {
		this.connectionArray = connectionArray;
	}


	public boolean isConnectionSet() {
		return connectionSet;
	}


	public void setConnectionSet(boolean connectionSet) {
		this.connectionSet = connectionSet;
	}


	@Override
	public AbstractObject[][] getConnectionAlreadyInterpreted() {
		return this.alreadyInterpretedConnectionObject ;
	}


	public void setAlreadyInterpretedConnectionObject(
			AbstractObject[][] alreadyInterpretedConnectionObject2) {
		this.alreadyInterpretedConnectionObject = alreadyInterpretedConnectionObject2;
		
	}


	/**
	 * Within this class, test is only stored here and read back through getTest.
	 */
	public void setTest(boolean b) {
		this.test = b;
		
	}


	public double getDistanceToBorder() {
		return distanceToBorder;
	}


	public void setDistanceToBorder(double distanceToBorder) {
		this.distanceToBorder = distanceToBorder;
	}


	public boolean getTest() {
		return this.test;
	}


	public boolean isDistanceToBorderSet() {
		return isDistanceToBorderSet;
	}


	public void setDistanceToBorderSet(boolean isDistanceToBorderSet) {
		this.isDistanceToBorderSet = isDistanceToBorderSet;
	}
}
