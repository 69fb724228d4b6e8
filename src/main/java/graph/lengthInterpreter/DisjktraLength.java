/*
 * Computes the length of a chain of vertices, given as indices into a vertex array, from each
 * vertex's distance map. Both length methods first have every vertex without a map compute one
 * with the shared Dijkstra field. They then sum, for each listed vertex, the map distance between
 * the two chain neighbors it joins, with separate rules for chain ends. getLenght finds those
 * neighbors by testing adjacency with isConnected and adds 1.2 per link, while getLenght2 takes
 * them from the list order.
 */
package graph.lengthInterpreter;

import elementType.AbstractObject;

import graph.VerticePortmanteau;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import metric.Dijkstra;

public class DisjktraLength implements ILenghtInterpreter {

	Dijkstra dij = new Dijkstra();

	@Override
	public double getLenght(LinkedList<Integer> objectList, AbstractObject[] vertice) {
		/*On check on calcule les distance map uniquement si de besoin (n'influe pas du tout si non*/
		for(AbstractObject obj: vertice){
			// Every array element is cast to VerticePortmanteau, so any other AbstractObject type
			// fails with ClassCastException; a freshly computed map that is non-null but all zero
			// ends the process.
			if(!((VerticePortmanteau)obj).isDistanceMapSet()){
				((VerticePortmanteau)obj).calculateDistanceMap(dij);
				double[][] map  = ((VerticePortmanteau)obj).getDistanceMap();
				if(map != null) {
					boolean not0 = false;

					for(int i = 0; i < map.length; i++){
						for(int j = 0; j < map[i].length; j++){
							if(map[i][j] != 0){
								not0 = true;
							}
						}
					}
					if(!not0) {
						System.out.println("problem of null length everywhere ");
						System.exit(-1);
					}
				}

			}
		}
		double lenght = 0;
		LinkedList<Integer> neighborhood = new LinkedList<Integer>();
		Integer enCours = -1;

		for(int pos = 0; pos < objectList.size(); pos++){
			enCours = objectList.get(pos);
			neighborhood.clear();
			/*A  list of the neighboor that are connected to this vertice must be constructed*/
			for(int i : objectList){
				// Collects, without duplicates, the list members adjacent to the current vertex;
				// the whole list is scanned, so a neighbor anywhere in it counts, not only the
				// previous or next entry.
				if(isConnected(enCours, i, vertice) && !neighborhood.contains(i)) neighborhood.add(i);
			}

			if(neighborhood.size() == 2){ // 2 neighboors
				// With exactly two neighbors in the list, the length through this vertex is read
				// from its distance map between them; a non-positive value prints the map and ends
				// the process.
				int conn1 = neighborhood.pop();
				int conn2 = neighborhood.pop();

				/* calculation with djikstra map*/
				double lengthToAdd = ((VerticePortmanteau)vertice[enCours])
						.getDistanceMap(vertice[conn1], vertice[conn2]);

				/*distance map result should never be 0 here!!!*/
				if(lengthToAdd <= 0) {
					System.out.println(lengthToAdd);
					System.out.println("vertice conn1   " + vertice[conn1]);
					System.out.println("vertice conn2   " + vertice[conn2]);
					System.out.println("vertice enCours   " + vertice[enCours]);
					for(int i = 0; i < ((VerticePortmanteau)vertice[enCours]).getDistanceMap().length; i++){
						System.out.println(Arrays.toString(((VerticePortmanteau)vertice[enCours]).getDistanceMap()[i]));
					}
					System.out.println("problem of null or negative length. length = "+lengthToAdd);
					System.exit(-1);
				}

				lenght += lengthToAdd;
			} else if(neighborhood.size() == 1){ // only 1 neighboor
				neighborhood.pop();
				// With one neighbor, the vertex contributes 1.2 times its component size, so a
				// component of 10 adds 12.0.
				double toAdd = vertice[enCours].getComponent().size()*1.2;
				lenght += toAdd;
			} else if(pos == objectList.size() - 1 || pos == 0){ // it's the end of the list
				// Reached at the first or last position with zero or more than two neighbors; the
				// component size is split by the neighborhood count, so 9 over 3 adds 3.0.
				double toAdd = (double) vertice[enCours].getComponent().size()/vertice[enCours].getNeighborhoodNb();
				lenght += toAdd;
			} else if (!neighborhood.contains(objectList.get(pos + 1))){
				// branch: the next vertice of the list is not a neighbor
				System.out.println("we have a vertice connected to "+neighborhood.size()+" to add length..."+vertice[enCours].getNeighborhoodNb());
				// At an interior position whose next list entry is not adjacent, diagnostics are
				// printed and the process exits with -5.
				for(AbstractObject obj : vertice[enCours].getNeighborhoodList()) {
					System.out.println("neigh: "+obj);
				}
				for(Integer a:neighborhood) {
					System.out.println("real neigh: "+vertice[a]);
				}
				for(Integer i : objectList) {
					System.out.println(vertice[i] + "   vertice nb  "+i);
				}
				System.out.println("theres in the list of object:= "+objectList.size());
				System.out.println("the current is := "+vertice[enCours]);
				System.out.println(enCours);
				System.exit(-5);
			}else{ // length between the previous and the next vertice of the list
				// Interior vertex with three or more neighbors, the next entry among them: the
				// distance is taken between the previous and next list entries.
				double lengthToAdd = ((VerticePortmanteau)vertice[enCours])
						.getDistanceMap(vertice[objectList.get(pos-1)], vertice[objectList.get(pos+1)]);
				lenght += lengthToAdd;
			}
		}
		// Adds 1.2 per link between consecutive entries, so a list of 4 vertices gets 3.6. For an
		// empty list this term is -1.2, which makes the total negative and triggers the exit
		// below.
		double toAdd = (objectList.size()-1)*1.2;
		lenght += toAdd;

		if(lenght < 0){
			System.out.println("length is null!!");
			System.out.println(objectList.size());
			System.exit(-5);
		}

		return lenght;
	}

	/**
	 * True when vertex j is in vertex i's neighborhood list; only i's list is checked.
	 */
	public boolean isConnected(int i, int j, AbstractObject[] vertice) {
		if(vertice[i].getNeighborhoodList().contains(vertice[j])) {
			return true;
		}
		return false;
	}

	@Override
	public Object getCopy() {
		return new DisjktraLength();
	}

	public double getLenght2(ArrayList<Integer> objectLsit, AbstractObject[] vertice) {
		// An empty list throws IndexOutOfBoundsException here; a one-element list still computes
		// the missing distance maps and then returns 0.0.
		int startElem = objectLsit.get(0);
		double lenght = 0.0;
		/*On check on calcule les distance map uniquement si de besoin (n'influe pas du tout si non*/
		for(AbstractObject obj: vertice){
			if(!((VerticePortmanteau)obj).isDistanceMapSet()){
				((VerticePortmanteau)obj).calculateDistanceMap(dij);
			}
		}

		VerticePortmanteau actualElem = (VerticePortmanteau) vertice[startElem];
		if(objectLsit.size()>1) {

			// A first vertex with a single neighbor adds its component size, plus its distance to
			// border when that is set. Otherwise the map distance is added between the link
			// numbers that getNumberNotLinkedOn and getNeighBorhoodNumber give for the second
			// entry.
			if(actualElem.getNeighborhoodList().size()==1) {
				boolean isSet = actualElem.isDistanceToBorderSet();
				if(isSet) {
					lenght += vertice[startElem].getComponent().size();
					lenght += actualElem.getDistanceToBorder();
				} else {
					lenght += vertice[startElem].getComponent().size();
				}
			} else {
				int firstLink = actualElem.getNumberNotLinkedOn(vertice[objectLsit.get(1)]);
				int lastLink = actualElem.getNeighBorhoodNumber(vertice[objectLsit.get(1)]);
				lenght +=  actualElem.getDistanceMap(firstLink,lastLink);
			}

			// Each interior entry adds its map distance between its links to the previous and next
			// entries; unlike getLenght, no per-link constant is added.
			for(int i = 1; i<objectLsit.size()-1;i++) {
				actualElem = (VerticePortmanteau) vertice[objectLsit.get(i)];

				int firstLink = actualElem.getNeighBorhoodNumber(vertice[objectLsit.get(i-1)]);
				int lastLink = actualElem.getNeighBorhoodNumber(vertice[objectLsit.get(i+1)]);
				lenght +=  actualElem.getDistanceMap(firstLink,lastLink);
			}
			actualElem = (VerticePortmanteau) vertice[objectLsit.get(objectLsit.size()-1)];
			if(actualElem.getNeighborhoodList().size()==1) {
				boolean isSet = actualElem.isDistanceToBorderSet();
				if(isSet) {
					lenght += vertice[objectLsit.get(objectLsit.size()-1)].getComponent().size();

					lenght += actualElem.getDistanceToBorder();
					System.out.println("last alone");
				} else {
					lenght += vertice[objectLsit.get(objectLsit.size()-1)].getComponent().size();
				}
			} else {
				int firstLink = actualElem.getNumberNotLinkedOn(vertice[objectLsit.get(objectLsit.size()-2)]);
				int lastLink = actualElem.getNeighBorhoodNumber(vertice[objectLsit.get(objectLsit.size()-2)]);
				lenght +=  actualElem.getDistanceMap(firstLink,lastLink);
			}
		} else {
			return 0.0;
		}
		return lenght;
	}

}
