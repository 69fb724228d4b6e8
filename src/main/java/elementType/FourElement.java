package elementType;

import elementDescriptor.Direction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This a particular type of CompositeElement. This class is composed normally
 * of 4 pixel type. It is asymmetric (or asymmetrically aligned) an interpretation
 * must be found to know which direction the existing two elements are going.
 *
 */
public class FourElement extends AbstractObject {

	ArrayList<AbstractObject> component;
	ArrayList<AbstractObject> neighborhood;
	
	/**
	 * What is the interpretation we really want. We know that the most logic
	 * approach is the one where two direction are crossing each other.
	 * So we have two direction to take for the terminaison. We try to understand
	 * these two direction as the line goes crosses each other.
	 * 
	 * 
	 * The index of the first column is 0 and second is 1.
	 * 
	 * ex : [0,0] is the first line terminaison and [0,1] the second.
	 * ex2: [0,1] is the second terminaison of the first line and
	 * 		[1,0] is the first terminaison of the second line. Therefore
	 * 		[1,0] is contained in a line with a direction similar to [0,1].
	 * 
	 */
	public AbstractObject[][] connectionAlreadyInterpreted;
	
	
	/**
	 * It knows if the condition are already interpreted or not. 
	 */
	boolean connectionSet = false;
	
	/**
	 * If we will use this four element to connect other lines.
	 */
	boolean isConsidered = true;
	
	
	/**
	 * Every entry of pixelComponent must be a plain pixel (type 1). The first entry of any other
	 * type throws. An empty list gives an element with no component.
	 */
	public FourElement(ArrayList<AbstractObject> pixelComponent) throws Exception {
		component = new ArrayList<AbstractObject>();
		neighborhood = new ArrayList<AbstractObject>();
		connectionAlreadyInterpreted =  new AbstractObject[2][2];
		
		for (int i = 0; i < pixelComponent.size(); i++) {
			if (pixelComponent.get(i).getType() != 1) {
				throw new Exception("type 2-3 or more in component");
			} else {
				component.add(pixelComponent.get(i));
			}
		}
	}


	@Override
	public ArrayList<AbstractObject> getComponent() {
		return this.component;
	}

	@Override
	public void addNeighborhood(AbstractObject obj) throws Exception {

		// Equal objects are not stored twice, so delete(obj) removes a neighbor completely.
		if (!this.neighborhood.contains(obj)) {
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
		return 4;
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
	public boolean isNLocalisable() {
		return false;
	}


	/**
	 * Notice that i don't take into account the genericity of the object
	 * that must be known at the end.
	 * 
	 * Find the right shape to understand which line are crossing each other.
	 * When there is two lines possible we think that the object is composed
	 * of four lines and nothing else. We are working asymmetrically so the
	 * neighboor will really matter. Let's do it.
	 * 
	 */
	public boolean setConnection() {
		// The result depends on the neighbor count. With 4 neighbors they are paired by direction.
		// With 3 they are paired by pixel contact. With 5 the first four get a fixed pairing. Any
		// other count clears isConsidered. Nothing here ever sets isConsidered back to true.
		double[] dir = new double[4];
		double[] possibility = new double[3];
		AbstractObject[] dirObj = new AbstractObject[4];
		double [] temp = Direction.getMassCenter(this);
		double thisXcenter = temp[0];
		double thisYcenter = temp[1];
		
		// dirObj follows neighborhood order, so the order of insertion decides the indexes used in
		// the pairings.
		if (neighborhood.size() == 4) {
			for (int i = 0; i < 4; i++) {
				dirObj[i] = this.neighborhood.get(i);
			}
			
			
			// calculate direction between the center of the 4 element
			// and possible direction.
			for (int j = 0; j < 4; j++) {
				double[] val = Direction.getNearMassCenter(dirObj[j], this);
				double xCenter = val[0];
				double yCenter = val[1];
				
				dir[j] = Direction.select(xCenter -thisXcenter, yCenter-thisYcenter);
			}
			
			
			// Each possibility sums the angle differences of one way to split the four neighbors
			// into two pairs. The split with the largest sum is kept, so each row of
			// connectionAlreadyInterpreted holds a pair whose directions differ most. On a tie the
			// earlier possibility wins because the tests use >=.
			possibility[0] = Direction.angleDiff(dir[0],dir[1]) + Direction.angleDiff(dir[2],dir[3]);
			possibility[1] = Direction.angleDiff(dir[0],dir[2]) + Direction.angleDiff(dir[1],dir[3]);
			possibility[2] = Direction.angleDiff(dir[0],dir[3]) + Direction.angleDiff(dir[1],dir[2]);
			
			
			
			// Now we take all the direction and make them crossed.
			if (possibility[0] >= possibility[1] && possibility[0] >= possibility[2] ) {
				/*
				 * The line are crossing each other like this
				 * 0 1
				 * 2 3
				 */
				 
				connectionAlreadyInterpreted[0][0] = dirObj[0];
				connectionAlreadyInterpreted[0][1] = dirObj[1];
				connectionAlreadyInterpreted[1][0] = dirObj[2];
				connectionAlreadyInterpreted[1][1] = dirObj[3];
			} else if (possibility[1] >= possibility[0] && possibility[1] >= possibility[2]) {
				/*
				 * The line are crossing each other like this
				 * 0 2
				 * 1 3
				 */
				connectionAlreadyInterpreted[0][0] = dirObj[0];
				connectionAlreadyInterpreted[0][1] = dirObj[2];
				connectionAlreadyInterpreted[1][0] = dirObj[1];
				connectionAlreadyInterpreted[1][1] = dirObj[3];
			} else {
				/*
				 * The line are crossing each other like this
				 * 0 1
				 * 3 2
				 * 
				 * 0 - 3 
				 * 1 - 2
				 */
				connectionAlreadyInterpreted[0][0] = dirObj[0];
				connectionAlreadyInterpreted[0][1] = dirObj[3];
				connectionAlreadyInterpreted[1][0] = dirObj[1];
				connectionAlreadyInterpreted[1][1] = dirObj[2];
			}
			
						
			// The same object at two of the four positions stops the whole process, not just this
			// element.
			if (dirObj[0] == dirObj[3]
					|| dirObj[0] == dirObj[2]
							|| dirObj[0] == dirObj[1]
									|| dirObj[2] ==  dirObj[1]
											|| dirObj[1] ==  dirObj[3]
													|| dirObj[2] ==  dirObj[3]	
				) {
				System.out.println("TWO SIMILAR!!!!");
				System.exit(-1);
			}
			
			
			
			// And there is nothing more to do.
			connectionSet = true;		
		} else if (neighborhood.size() == 3) {
			System.out.println("new 4 with 3 element");
			Map<AbstractObject, AbstractObject> link = new HashMap<AbstractObject, AbstractObject>();
			ArrayList<AbstractObject> doubleOne = new ArrayList<AbstractObject>();
			ArrayList<AbstractObject> selected = new ArrayList<AbstractObject>();
			Map<AbstractObject, ArrayList<AbstractObject>> neighTOArrayComp = new HashMap<AbstractObject, ArrayList<AbstractObject>>();
			// The neighbor loop is outermost, so all contacts of one neighbor are seen one after
			// another. The check on link, which keeps only the latest neighbor per component
			// pixel, is enough to skip a pair met again through another pixel of the same
			// neighbor.
			for (AbstractObject neigh : neighborhood) {
				for (AbstractObject comp : getComponent()) {
					for (AbstractObject pixElem : neigh.getComponent()) {
						int xNeig = ((SkeletonPixel) pixElem).getx();
						int yNeig = ((SkeletonPixel) pixElem).gety();
						int xComp = ((SkeletonPixel) comp).getx();
						int yComp = ((SkeletonPixel) comp).gety();
						// Coordinates are ints, so <= 1.01 means a difference of at most 1. That
						// is 8-connected contact, diagonals included.
						if (Math.abs(xNeig - xComp) <= 1.01 && Math.abs(yNeig - yComp) <= 1.01) {
							boolean contained = false;
							for (AbstractObject obj : link.keySet()) {
								if (obj == comp) {
									if (link.get(obj) == neigh) {
										contained = true;
										
									}
								}
							}
							if (contained == false) {
								link.put(comp, neigh);
								// A neighbor's first contact puts it in selected. Its second
								// contact moves it to doubleOne. A third contact adds it back to
								// selected while it stays in doubleOne. For example, a neighbor
								// touching two component pixels ends only in doubleOne.
								if (!selected.contains(neigh)) {
									selected.add(neigh);
								} else {
									doubleOne.add(neigh);
									selected.remove(neigh);
								}
								// Both components and neighbor pieces are cast to SkeletonPixel,
								// so they must be pixels.
								if (neighTOArrayComp.get(neigh) != null) {
									neighTOArrayComp.get(neigh).add(comp);
								} else {
									ArrayList<AbstractObject> arr = new ArrayList<AbstractObject>();
									arr.add(comp);
									neighTOArrayComp.put(neigh, arr);
								}
								
							}	
						}
					}
				}
			} 
			
			// The map size is the number of neighbors that touch at least one component pixel.
			if (neighTOArrayComp.size() == 2) {
				System.out.println("@ WTF A 2");
				isConsidered = false;
			} else if (neighTOArrayComp.size() == 3 && !doubleOne.isEmpty()) {
				// A null in [0][0] marks this 3-neighbor layout, and getConnectedTo reads it
				// differently. The first double contact always goes to [0][1].
				if (selected.size() != 1) {
					
					
					//
					// We prefer to have an invalid four element, when we merge
					// the skeleton, everything will go in the way the algo
					// will have decided.
					connectionAlreadyInterpreted[0][0] = null;
					connectionAlreadyInterpreted[0][1] = doubleOne.get(0);
					connectionAlreadyInterpreted[1][0] = selected.get(0);
					connectionAlreadyInterpreted[1][1] = selected.get(1);
					
				} else {
					
					
					
					//
					// We prefer to have an invalid four element, when we merge
					// the skeleton, everything will go in the way the algo
					// will have decided.
					connectionAlreadyInterpreted[0][0] = null;
					connectionAlreadyInterpreted[0][1] = doubleOne.get(0);
					connectionAlreadyInterpreted[1][0] = selected.get(0);
					connectionAlreadyInterpreted[1][1] = doubleOne.get(1);
					
				}
				connectionSet = true;	
				
				
				
			} else { 
				isConsidered = false;
			}
			
			
			
		} else if (neighborhood.size() == 5) {
			// Only the first four neighbors are used, paired 0-3 and 1-2 without any geometry. The
			// fifth is ignored.
			for (int i = 0; i < 4; i++) {
				dirObj[i] = this.neighborhood.get(i);
			}
			
			connectionAlreadyInterpreted[0][0] = dirObj[0];
			connectionAlreadyInterpreted[0][1] = dirObj[3];
			connectionAlreadyInterpreted[1][0] = dirObj[1];
			connectionAlreadyInterpreted[1][1] = dirObj[2];
			
			// And there is nothing more to do.
			connectionSet = true;					
		} else {
			isConsidered = false;
		}
		
		
		// A considered element with [0][1] null, or with [0][0], [0][1] and [1][1] all null, ends
		// the process.
		if (isConsidered) {
			if ((connectionAlreadyInterpreted[0][0] == null && connectionAlreadyInterpreted[0][1] == null && connectionAlreadyInterpreted[1][1] == null)
					|| connectionAlreadyInterpreted[0][1] == null) {
				System.out.println("null here in object 4 element");
				System.out.println("we will crash");
				System.exit(-1);
			}
		}
		
		return connectionSet;

	}
	


	@Override
	public boolean connectionAlreadyInterpreted() {
		return connectionSet;
	}
	
	
	/**
	 * If the connection are already set, which terminaison are in direct contact. 
	 */
	public int getConnection(AbstractObject obj) {
		// -4 means: I don't know
		int ConnNum = -4;
		for (int i = 0; i < 2; i++) {
			if (this.connectionAlreadyInterpreted[i][0] == obj) {
				ConnNum=i;
			}
			if (this.connectionAlreadyInterpreted[i][1] == obj) {
				ConnNum=i;
			}
		}
		return ConnNum;
	}


	@Override
	public boolean isConnectedTo(AbstractObject obj) {
		return this.neighborhood.contains(obj);
	}



	/**
	 * Returns the neighbors that continue the line coming from the given
	 * neighbor, according to the interpreted connections. The list is empty
	 * when the object is not a neighbor or has no interpreted connection.
	 */
	@Override
	public ArrayList<AbstractObject> getConnectedTo(AbstractObject obj) {
		ArrayList<AbstractObject> toReturn = new ArrayList<AbstractObject>();
		
		int num = -4;
		
		if (this.neighborhood.contains(obj)) {
			if (getConnection(obj) == -4) {
				
			} else {
				num = getConnection(obj);
				if (this.connectionAlreadyInterpreted[0][0] != null) {
					if(this.connectionAlreadyInterpreted[num][0] == obj) {
						toReturn.add(this.connectionAlreadyInterpreted[num][1]);
					} else if (this.connectionAlreadyInterpreted[num][1] == obj) {
						toReturn.add(this.connectionAlreadyInterpreted[num][0]);
					}
				} else {
					// With [0][0] null, a neighbor in row 0 gets both row-1 entries, and a
					// neighbor in row 1 gets only [0][1]. With row 0 = {null, D} and row 1 = {S,
					// T}, asking D gives [S, T] and asking S gives [D].
					if (num == 0) {
						toReturn.add(this.connectionAlreadyInterpreted[1][0]);
						toReturn.add(this.connectionAlreadyInterpreted[1][1]);
					} else {
						toReturn.add(this.connectionAlreadyInterpreted[0][1]);
					}
				}
				
			}
		}

		
		return toReturn;
	}
	
	
	

	@Override
	public ArrayList<int[]> getPositionList() {
		ArrayList<int[]> position = new ArrayList<int[]>();
		
		for (AbstractObject comp : this.component) {
			int[] pos = new int[2];
			
			pos[0] = ((SkeletonPixel) comp).x;
			pos[1] = ((SkeletonPixel) comp).y;
			
			position.add(pos);
		}
		
		return position;
	}

 



	@Override
	public AbstractObject[][] getConnectionAlreadyInterpreted() {
		return connectionAlreadyInterpreted;
	}


	public boolean isConsidered() {
		return isConsidered;
	}
	
	public boolean isConnectionSet() {
		return connectionSet;
	}

	public void setConnectionSet(boolean connectionSet) {
		this.connectionSet = connectionSet;
	}
	public void setConsidered(boolean isConsidered) {
		this.isConsidered = isConsidered;
	}
}
