/*
 * A node in a tree of partial interpretations, holding the row (element index) it fills, its
 * interpretation vector and its children.
 */
package graph.sampleGenerator;

import java.util.ArrayList;

class TreeNode{
	byte[] interpretationVector;
	int row;
	ArrayList<TreeNode> children;
	
	
	public TreeNode(int irow,byte[] iInterpretationVector){
		row=irow;
		interpretationVector=iInterpretationVector;
		children=new ArrayList<TreeNode>();
	}
	public void addChildren (TreeNode child){
		children.add(child);
	}
	public byte[] getInterpretationVector() {
		return interpretationVector;
	}
	public void setInterpretationVector(byte[] interpretationVector) {
		this.interpretationVector = interpretationVector;
	}
	public int getRow() {
		return row;
	}
	public void setRow(int row) {
		this.row = row;
	}
	public ArrayList<TreeNode> getChildren() {
		return children;
	}
	public void setChildren(ArrayList<TreeNode> children) {
		// The incoming list is trimmed in place before being kept.
		children.trimToSize();
		this.children = children;
	}
/**
 * Nulls the vectors and resets the rows of the whole subtree but keeps the child links, whereas
 * clear() only detaches this node.
 */
public void clearAll(){
	interpretationVector=null;
	row=0;
		if (children!=null)
			for (TreeNode t: children){
				t.clearAll();}
	}
public void clear(){
	interpretationVector=null;
	row=0;
	children=null;
}



}
