/*
 * Node of the merge tree built by ConvolutionOperator. A first-row node holds the summed
 * distribution of one bin, and each later node holds the sum of its one or two parents. The
 * constructor derives the node's row and position from its left parent and unites both parents'
 * bin sets, so each node records which first-row bins its distribution covers.
 */
package probability;

import java.util.HashSet;
import java.util.Set;

class ConvolNode{

	ConvolNode fatherLeft;
	ConvolNode fatherRight;
	ConvolNode rigthBrother;
	ConvolNode leftBrother;
	/**
	 * Single shared child: both parents of a merged node point to the same node here, and it stays
	 * null on the final, top node.
	 */
	ConvolNode children;
	Distribution nodeDistribution;
	int row;
	int indice;
	/**
	 * First-row bin indices combined in this node's distribution, e.g. {2,3} for the node merging
	 * bins 2 and 3.
	 */
	Set<Integer> initialSet;

	public ConvolNode(ConvolNode fatherLeft,ConvolNode fatherRight,int indice){
		this.fatherLeft=fatherLeft;
		this.fatherRight=fatherRight;
		this.initialSet=new HashSet<Integer>();

		// Position halves from row to row: parents at indices 2 and 3 give a child at index 1 one
		// row down. The passed indice is used only for a first-row node.
		if(fatherLeft != null){
			this.row=fatherLeft.getRow()+1;
			this.indice=fatherLeft.getIndice()/2;

			this.initialSet.addAll(fatherLeft.initialSet);
			if(fatherRight != null)
				this.initialSet.addAll(fatherRight.initialSet);
		}else{
			this.row=1;
			this.indice=indice;
			this.initialSet.add(indice);
		}
		this.children=null;
	}

	private int getRow(){
		return row;
	}

	private int getIndice(){
		return indice;
	}
	
	public void setDistribution(Distribution dist){
		this.nodeDistribution=dist;
	}

	public Distribution getDistribution(){
		return this.nodeDistribution;
	}

	public void setChildren(ConvolNode child){
		this.children=child;
	}

	public ConvolNode getFatherLeft() {
		return fatherLeft;
	}

	public ConvolNode getFatherRight() {
		return fatherRight;
	}

	public ConvolNode getChildren() {
		return children;
	}

	public ConvolNode getRigthBrother() {
		return rigthBrother;
	}

	public void setRigthBrother(ConvolNode brother) {
		this.rigthBrother = brother;
	}

	public void setFatherLeft(ConvolNode node) {
		this.fatherLeft =  node;		
	}

	public void setFatherRigth(ConvolNode node) {
		this.fatherRight =  node;
	}

	public ConvolNode getLeftBrother() {
		return leftBrother;
	}

	public void setLeftBrother(ConvolNode leftBrother) {
		this.leftBrother = leftBrother;
	}


}
