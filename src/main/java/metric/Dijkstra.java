/*
 * Computes a shortest-path cost between two nodes of a weighted matrix, where an entry of at least
 * 0.9 counts as an edge and its value is the edge cost. A selected set grows from the start node:
 * updateVoisin rebuilds the frontier, updateValue costs it, and the cheapest frontier node joins
 * the set.
 */
package metric;

import java.util.ArrayList;

public class Dijkstra {

	public double getDistanceIsoDistance(double[][] connectionArray, int startElem, int endElem){
		double[] value = new double[connectionArray.length];
		ArrayList<Integer> selected = new ArrayList<Integer>();
		ArrayList<Integer> voisin = new ArrayList<Integer>();
		
		for(int i = 0; i<value.length ; i++){
			value[i] = Double.POSITIVE_INFINITY;
		}
		selected.add(startElem);
		value[startElem] = 0;
		
		
		updateVoisin(connectionArray, selected, voisin);

		// Stops once endElem is selected or nothing more is reachable; an unreachable end keeps
		// its infinite cost, which is returned.
		while(!checkIfContained(endElem, selected) && !voisin.isEmpty()){
			updateValue(value, voisin, connectionArray, selected);
			
			double minValue = Double.MAX_VALUE;
			int toSelect = 0;
			
			for(Integer voisinObj : voisin){
				int voisinIndex = voisinObj;
				if(value[voisinIndex] < minValue){
					minValue = value[voisinIndex];
					toSelect = voisinIndex;
				}
			}
			
			selected.add(toSelect);
			
			updateVoisin(connectionArray, selected, voisin);
			
			
		}
		// A zero cost for a distinct end node prints both indices and ends the JVM with status -1.
		if(value[endElem] == 0 && startElem != endElem){
			System.out.println("problem originate from here");
			System.out.println(startElem);
			System.out.println(endElem);
			System.exit(-1);
		}
		
		return value[endElem];
	}
	
	private void updateVoisin(double[][] connectionArray, ArrayList<Integer> selected, ArrayList<Integer> voisin){
		voisin.clear();
		
		for(Integer selectedObj : selected){
			int selectedIndex = selectedObj;
			for(int checkIndex = 0; checkIndex < connectionArray.length; checkIndex++){
				
				// A node next to several selected nodes is added once per such node, so duplicates
				// only repeat the same cost computation.
				if(connectionArray[selectedIndex][checkIndex] >= 0.9 &&
						!(checkIfContained(checkIndex, selected))
						){
					voisin.add(checkIndex);
				}
			}
		}
	}
	
	private void updateValue(double[] value, ArrayList<Integer> voisin, double[][] connectionArray, ArrayList<Integer> selected){
		for(Integer voisinObj : voisin){
			int voisinIndex = voisinObj;
			
			double minValue = Double.MAX_VALUE;
			int selectedIndexChoosen = -1;
			
			for(Integer selectedObj : selected){
				int selectedIndex = selectedObj;
				// Takes the adjacent selected node with the smallest cost and adds its edge:
				// selected costs 0 and 1.5 with edges 2.0 and 1.0 give 0 + 2.0 = 2.0.
				if(connectionArray[voisinIndex][selectedIndex] >= 0.9 && value[selectedIndex] < minValue){
					minValue = value[selectedIndex];
					selectedIndexChoosen = selectedIndex;
				}
			}
			
			value[voisinIndex] = minValue + connectionArray[voisinIndex][selectedIndexChoosen];
			
		}
	}
	
	private boolean checkIfContained(int value, ArrayList<Integer> array){
		for(Integer val : array){
			if(val == value){
				return true;
			}
		}
		return false;
	}

}
