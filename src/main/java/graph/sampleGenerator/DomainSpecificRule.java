package graph.sampleGenerator;

import graph.connectionInterpreter.LocalInterpretationList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Domain specific rules dependent of the domain. Checks the validity of the
 * solution.
 *
 */
public class DomainSpecificRule {

	Sampler sampler;

	/** Minimal length for a intersection of type 3 to be valid. */
	final int MINLENGTHFORENDOF3 = 3;

	/** Constructor for domain specific rule. */
	public DomainSpecificRule(Sampler sampler) {

		this.sampler = sampler;
	}

	/**
	 * Checks if the given mitochondrion is valid.
	 *
	 * @param interp
	 *            vector of interpretation (each slot of this list is the
	 *            interpretation of each mitochondria)
	 * @return true if this interpretation gives a valid mitochondrion, false
	 *         otherwise
	 */
	public boolean checkInterpVector(byte[] interp) {
		// Accepts every vector.
		return true;
	}

	/**
	 * Checks an entire set of mitochondria and give back a boolean array of
	 * errors.
	 *
	 * @param mitoListQ
	 *            list of the linked mitochondria
	 * @return a list of boolean with: 0: true mean there was an error, 1: too
	 *         small, 2: end of 3, 3: doubling back
	 */
	public boolean[] isThereAProblem(ArrayList<LinkedList<Integer>> mitoListQ) {
		// Both flags stay false, so the result is always all false. Index 0 is true when any later
		// flag is set.
		boolean noEnd = false;
		boolean no3Elem = false;
		if (no3Elem || noEnd) {
			return new boolean[] { true, no3Elem, noEnd, false };
		} else {
			return new boolean[] { false, no3Elem, noEnd, false };
		}
	}

	/**
	 * Check if the opening condition is fulfilled for all possible current size
	 * of the completed in the treenode.
	 *
	 * @param completed
	 *            the completed treeNode.
	 * @param intNum
	 *            the interpretation to add.
	 * @return true if there is no reasons to abandon this branch (it is
	 *         possible that it is not alright but we cannot say for now),
	 *         return false and potential stop if impossible.
	 */
	public boolean checkOpeningCondition(TreeNode completed, int intNum) {
		// completed.row + 1 is the position that would receive intNum. In interpretationVector, -1
		// means no interpretation yet.
		Set<Integer> toCheck = new HashSet<Integer>();

		// unidentified or already interpreted elements are not checked
		if (sampler.typeVector[completed.row + 1] == 0
				|| sampler.vertice[completed.row + 1].connectionAlreadyInterpreted()) {
			return true;
		}

		// should be the same as impossible already in the start
		if (!(sampler.probList[completed.row + 1][intNum] > 0.0001)) {
			// Values at or below 0.0001 count as impossible, and the negated test also rejects
			// NaN. condBreakerCount[0] counts these cuts.
			sampler.condBreakerCount[0]++;
			return false;
		}

		/**
		 * check with what we already have there is a possibility to create
		 * something that add up to the branch 0.check possibility of a correct
		 * branching 1.check hypothetical posibility from the connection from
		 * this line to others and the connection of these other lines to other
		 * and so forth. 1.1 check the creation of a valid 3-end
		 * 
		 */

		toCheck.add(completed.row + 1);
		for (Integer pos : sampler.connectedElements[completed.row + 1]) {
			if (completed.interpretationVector[pos] >= 0)
				toCheck.add(pos);
		}

		for (int pos : toCheck) {

			/*
			 * consider only the elements that are not 3 or unidentified
			 */
			if (sampler.typeVector[pos] == 0 || sampler.typeVector[pos] == 3)
				continue;

			// DintMin and DintMax bound how many neighbours can double into pos. The branch fails
			// when Dneeded falls outside that range, though the lower bound is not enforced for
			// type 1.
			int DintMin = 0;
			int DintMax = 0;

			int Dneeded = 0;

			// only if it the position of the one that we actually do previously
			if (pos == completed.row + 1) {
				// The candidate is not yet in interpretationVector, so its double count is read
				// through intNum.
				Dneeded = sampler.doubleNumber[pos][intNum];

				if (sampler.vertice[pos].getNeighborhoodNb() == 2
						&& !sampler.vertice[pos].connectionAlreadyInterpreted()
						&& intNum > 0) {

					// An element with two neighbours and a nonzero interpretation must need
					// exactly one double; any other value ends the process with -1.
					if (Dneeded != 1) {
						System.out.println("we need " + Dneeded);
						System.exit(-1);
					}

				}

			}

			// In the case of a blindly 1 branch catched before the creation of
			// the intersection could be very useful (merge if with the
			// previous ?)

			// or current interpretation
			else {
				Dneeded = sampler.doubleNumber[pos][completed.interpretationVector[pos]];
			}

			for (Integer connectedElem : sampler.connectedElements[pos]) {
				// get good int

				int inter = -1;
				// The position being filled uses the candidate intNum.
				if (connectedElem != completed.row + 1)
					inter = completed.interpretationVector[connectedElem];
				else
					inter = intNum;
				// if it has already an interpretation take the double/aboule
				// info as posible info
				if (sampler.vertice[connectedElem].connectionAlreadyInterpreted()) {
					// Neighbours whose connection is already fixed add to neither bound.
					DintMin += 0;
					DintMax += 0;
				} else { // hard for double/0

					if (inter == -1)
						DintMin += 0;
					else if (sampler.doubleNumber[connectedElem][inter] == 0)
						DintMin += 0;
					else {
						// A double is counted as certain only for a type 1 neighbour, or when the
						// neighbour doubles on every one of its connections.
						if (sampler.typeVector[connectedElem] == 1) {
							DintMin += 1;
						} else if (sampler.doubleNumber[connectedElem][inter] == sampler.getConnectedElements()[connectedElem].length)
							DintMin += 1;
						else
							DintMin += 0;
					}
					// An unassigned neighbour might double, so it raises the maximum but not the
					// minimum.
					if (inter == -1)
						DintMax += 1;
					else if (sampler.doubleNumber[connectedElem][inter] == 0)
						DintMax += 0;
					else
						DintMax += 1;

				} // end else
			} // end iteration on connected elem on the pos

			// Example: with Dneeded 2 and DintMax 1 the branch is rejected; DintMin 3 on a type 2
			// element is rejected too.
			if (DintMin > Dneeded && sampler.typeVector[pos] != 1)
				return false;
			else if (DintMax < Dneeded)
				return false;

		}

		// 1.2
		// If we added a two in this line and all the other are equals to
		// vertice or element with an unknown connection count (infinite), or
		// connection doubling back to itself, < highest number.
		// we return false
		if (sampler.typeVector[completed.row + 1] == 2) {
			byte[][] intConn = LocalInterpretationList.getInterpretationMatrix(2,
					intNum);
			// Each negative entry in row i requires the component of the i-th connected element to
			// hold at least MINLENGTHFORENDOF3 elements.
			for (int i = 0; i < intConn.length; i++) {
				for (int j = 0; j < intConn[i].length; j++) {
					if (intConn[i][j] < 0) { // don't check 0, don't count what
																		// is connected to its self, they
																		// can't take any connections
						if (sampler.vertice[sampler.connectedElements[completed.row + 1][i]]
								.getComponent().size() < MINLENGTHFORENDOF3)
							return false;
					}
				}
			}
		}

		/*
		 * this section check if the 2 branching is possible, which mean in
		 * prevision that there is at least one of the element connected to it
		 * which is able to offer a branching (true if 0 if they do not have a
		 * int by now, and true if doubler or more is other at least 2 are not
		 * doubler). If not return false.
		 */
		if (sampler.typeVector[completed.row + 1] == 1
				&& sampler.doubleNumber[completed.row + 1][intNum] > 0) // doubler
		{
			// numberOfknown counts neighbours whose contribution is settled. numberOf2 counts the
			// connection slots toward posOfTwo whose interpretation has two entries.
			int posOfTwo = completed.row + 1;
			int numberOf2 = 0;
			int numberOfknown = 0;
			for (int conn : sampler.connectedElements[posOfTwo]) { // for the
																												// element connected to the 2
				// if it has already an interpretation
				if (sampler.vertice[conn].connectionAlreadyInterpreted()) {
					numberOfknown++;
				} else {
					// if connected but does not have an int yet
					if (completed.interpretationVector[conn] != -1) {
						numberOfknown++;
						byte[][] interp = LocalInterpretationList.getInterpretationMatrix(sampler.typeVector[conn],
								completed.interpretationVector[conn]);
						ArrayList<Integer> positionOfConn = new ArrayList<Integer>();
						for (int k = 0; k < sampler.connectedElements[conn].length; k++) {
							// if it is correctly connected to the 2
							if (sampler.connectedElements[conn][k] == posOfTwo)
								positionOfConn.add(k);
						}

						for (int posCon : positionOfConn) {
							// More than two slots toward the same element only prints diagnostics.
							if (positionOfConn.size() > 2) {
								for (int index : positionOfConn) {
									System.out.println(sampler.vertice[sampler.connectedElements[conn][index]]);
									System.out.println(sampler.vertice[sampler.connectedElements[conn][index]]
											.getNeighborhoodNb());
								}
							}
							if (interp[posCon].length == 2)
								numberOf2++;
						}

					} // end if is connected to the 2 already (non null)
					else { // is not connected
						if (sampler.typeVector[conn] == 0) {
							numberOfknown++;

						}
					}

				} // end else has int or not
			} // end for all the elements in connection with this number 2

			// The branch is cut only when more than one neighbour is settled and none offers a
			// two-entry link; with zero or one settled it stays open.
			if (numberOfknown > 1 && numberOf2 == 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Check if there are errors in the list of length.
	 * 
	 * @param lenght
	 *            list of length.
	 * @return true if there is no error.
	 */
	public boolean checkIfMitoListOkay(ArrayList<Double> lenght) {
		for (Double d : lenght) {
			// Only unboxes each value, so a null entry throws NullPointerException. Otherwise the
			// method always returns true.
			d.doubleValue();
		}

		return true;
	}

	/**
	 * Check if all of the vertice are taken in the list of mitochondria.
	 *
	 * @param mitoList
	 *            list of mitochondria.
	 * @return false if there is a not taken vertice
	 */
	public boolean checkIfAllTaken(ArrayList<ArrayList<Integer>> mitoList) {
		// Always reports that everything is taken.
		return true;
	}
}
