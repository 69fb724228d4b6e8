/*
 * Measures a chain of vertices as the total component size of the vertices at the listed indices,
 * counting an index once per occurrence; an empty list gives 0.0, and getCopy returns a fresh
 * instance because the class keeps no state.
 */
package graph.lengthInterpreter;

import elementType.AbstractObject;

import java.util.LinkedList;

public class ComponentLenght implements ILenghtInterpreter {

	@Override
	public double getLenght(LinkedList<Integer> objectLsit, AbstractObject[] vertice) {
		double lenght = 0.0;
		for(Integer index : objectLsit) {
			if(vertice[index].getNeighborhoodNb() == 3) {
				lenght += vertice[index].getComponent().size();
			} else {
				lenght += vertice[index].getComponent().size();
			}
		}
		return lenght;
	}

	@Override
	public Object getCopy() {
		return new ComponentLenght();
	}

}
