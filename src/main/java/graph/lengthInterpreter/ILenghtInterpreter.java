/*
 * Contract for measuring a list of vertex indices over a vertex array, with prototype copying
 * inherited.
 */
package graph.lengthInterpreter;

import elementType.AbstractObject;

import java.util.LinkedList;

import prototype.IPrototypeObject;

public interface ILenghtInterpreter extends IPrototypeObject {

	public double getLenght(LinkedList<Integer> objectLsit, AbstractObject[] vertice);
}
