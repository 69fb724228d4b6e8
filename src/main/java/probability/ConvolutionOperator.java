/*
 * Computes, for each input distribution, the distribution of the sum of all the other inputs,
 * reusing partial sums shared between items. The inputs are split into consecutive bins, and each
 * bin is summed into a first-row ConvolNode. Those nodes are then merged pairwise, row after row,
 * into a tree. calculateFinal rebuilds each leave-one-out sum from a few covering tree nodes plus
 * the other members of the item's own bin. printConvol and printResult read state filled by
 * calculateValue, which also calls them.
 */
package probability;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class ConvolutionOperator {

	Distribution[] initialDistribution;
	int n,binNumber,numberInEachBin,numberInLastBin,calculated=0;
	int[] nbElementByBin;
	ConvolNode[] firstRowNode;
	double resol,tailSuppresion;
	Distribution[] finalResult;

	public ConvolutionOperator(Distribution[] initialDistribution,double resol,double suppressionTail){
		this.resol=resol;
		this.initialDistribution=initialDistribution;
		this.n=initialDistribution.length;
		// Bin count grows roughly like n to the two-thirds: for n = 10, 0.5*801^0.33 is about 4.5,
		// truncated to 4, giving bins of 10/4 = 2 items with the last taking the remaining 4
		// (sizes 2,2,2,4).
		this.binNumber=(int)(0.5*Math.pow(1+8*n*n,0.33));
		this.numberInEachBin=n/binNumber;
		this.numberInLastBin=n-((binNumber-1)*numberInEachBin);
		this.nbElementByBin=new int[binNumber];
		this.tailSuppresion=suppressionTail;

		for (int i = 0; i < binNumber; i++) {
			if(i!=binNumber-1)
				nbElementByBin[i]=numberInEachBin;
			else
				if(numberInLastBin==0)
					nbElementByBin[i]=numberInEachBin;
				else
					nbElementByBin[i]=numberInLastBin;
		}

		this.firstRowNode=new ConvolNode[binNumber];
	}

	public Distribution[] calculateValue() throws Exception{		
		
		//creation of the first distribution independently as sum of a given number
		for(int i=0;i<binNumber;i++){
			// Each bin is summed left to right, trimming tails after every step. Bins start at
			// i*numberInEachBin because only the last bin differs in size.
			Distribution global=new Distribution(initialDistribution[i*numberInEachBin]);
			for (int j = 1; j < nbElementByBin[i]; j++) {
				Distribution newDist=Distribution.setAsSumOf(global,initialDistribution[(i*numberInEachBin)+j], resol);
				calculated++;
				global=new Distribution(newDist);
				global.tailSupression(this.tailSuppresion);
			}
			firstRowNode[i]=new ConvolNode(null,null, i);
			firstRowNode[i].setDistribution(global);
		}

		LinkedList<ConvolNode> list=new LinkedList<ConvolNode>();
		//light link between element of the first row
		for(int i=0;i<firstRowNode.length;i++){
			list.add(firstRowNode[i]);
			if(i != firstRowNode.length-1)
				firstRowNode[i].setRigthBrother(firstRowNode[i+1]);
			if(i !=0)
				firstRowNode[i].setLeftBrother(firstRowNode[i-1]);
		}	

		// Queue walk of the tree one row at a time. An even-indexed node merges with its right
		// brother, or is copied down unchanged if it has none. Odd-indexed nodes are skipped
		// because their left brother already merged them. With 3 bins, bin 2 is copied down and
		// then merged with the sum of bins 0 and 1. The walk ends when the index-0 node has no
		// brother.
		while (list.size() != 0) {
			ConvolNode actual=list.remove();
			ConvolNode brother=actual.getRigthBrother();
			//case where we can directly convolve actual row element
			if(brother != null && actual.indice%2 != 1){
				Distribution actualDist=actual.getDistribution();
				Distribution brotherDist=brother.getDistribution();
				Distribution newDist=Distribution.setAsSumOf(actualDist, brotherDist, resol);
				calculated++;
				newDist.tailSupression(this.tailSuppresion);
				ConvolNode node=new ConvolNode(actual,brother,-1);
				node.setDistribution(newDist);
				brother.setChildren(node);
				actual.setChildren(node);
										
				// The left brother's child already exists because a row is handled from left to
				// right. Linking it keeps the new row walkable through getRigthBrother.
				if(actual.getChildren().indice != 0){
					ConvolNode leftChildBrother=actual.getLeftBrother().getChildren();
					actual.getChildren().setLeftBrother(leftChildBrother);
					leftChildBrother.setRigthBrother(actual.getChildren());
				}

				list.add(node);
			//case dont have brother but not the first element at the left
			}else if(actual.indice != 0 && actual.indice%2 != 1){
				ConvolNode node=new ConvolNode(actual,null,-1);				
				node.setDistribution(new Distribution(actual.getDistribution()));
				actual.setChildren(node);
										
				ConvolNode leftChildBrother=actual.getLeftBrother().getChildren();
				actual.getChildren().setLeftBrother(leftChildBrother);
				leftChildBrother.setRigthBrother(actual.getChildren());

				list.add(node);
			}

		}
		calculateFinal();
		printConvol();
		printResult();
		return this.finalResult;
	}

	private void calculateFinal() throws Exception {

		finalResult=new Distribution[initialDistribution.length];

		for(int i=0;i<finalResult.length;i++){
			// Finds the bin holding item i by accumulating bin sizes: with sizes 2,2,2,4, item 5
			// sees totals 2, 4, 6 and lands in bin 2.
			int tot=this.nbElementByBin[0],actualBin=0;
			while (tot < (i+1)) {
				actualBin++;
				tot=tot+nbElementByBin[actualBin];
			}
			
			Set<Integer> LeftSet=new HashSet<Integer>();
			Set<Integer> RigthSet=new HashSet<Integer>();
			
			for(int j=0;j<this.binNumber;j++){
				if(j<actualBin)
					LeftSet.add(j);
				if(j>actualBin)
					RigthSet.add(j);
			}

			ArrayList<Distribution> toConvolute=new ArrayList<Distribution>();
			
			for(int n=(actualBin-1);n>=0;n--){
				ConvolNode actual;
				if(LeftSet.contains(n)){
					actual=firstRowNode[n];
					// Climbing while the index is odd only merges with left neighbours, so the
					// reached node covers bin n and bins to its left, never the item's own bin.
					// For item 5 above, bin 1 climbs to the node for bins 0 and 1.
					while(actual.indice%2 == 1){
						actual=actual.getChildren();
					}
					LeftSet.removeAll(actual.initialSet);
					toConvolute.add(actual.getDistribution());
				}
			}
			
			for(int n=actualBin+1;n<this.binNumber;n++){
				if(RigthSet.contains(n)){
					ConvolNode actual=firstRowNode[n];

					// Mirror of the left side: even-indexed nodes merge rightwards, so coverage
					// starts at bin n. For item 5, bin 3 is odd and is used alone.
					while((actual.indice%2 == 0) & (actual.getChildren()!= null)){
						actual=actual.getChildren();
					}
					RigthSet.removeAll(actual.initialSet);
					toConvolute.add(actual.getDistribution());
				}
			}

			// The own bin contributes its other members one by one, since every tree node
			// containing this bin also contains item i. Bins start at multiples of the first bin's
			// size.
			int beginBox=actualBin*nbElementByBin[0];
			for (int j=beginBox; j< beginBox+nbElementByBin[actualBin]; j++) {
				if(j != i){
					toConvolute.add(this.initialDistribution[j]);
				}
			}
			
			Distribution fin=null;
			
			for(Distribution dist:toConvolute){
				if(fin == null){
					fin=new Distribution(dist);
				}else{
					Distribution temp=new Distribution(fin);
					fin=Distribution.setAsSumOf(temp, dist, resol);
				}
			}			
			
			// With a single input there is nothing to add, so the result is the point mass at 0.
			finalResult[i]=fin==null ? new Distribution(0) : fin;
		}
	}

	public void printConvol() throws IOException {
		FileWriter writer=new FileWriter(new File("convol.csv"));

		LinkedList<ConvolNode> listToPrint=new LinkedList<ConvolNode>();

		for(int i=0;i<firstRowNode.length;i++){
			listToPrint.add(firstRowNode[i]);
		}

		while(listToPrint.size() != 0){
			ConvolNode actual=listToPrint.remove();

			// Only even-indexed nodes enqueue the shared child, so each node is printed once, in
			// build order. Each node gives a value line and a probability line keyed by row and
			// index.
			if((actual.indice%2 != 1) && (actual.getChildren() != null)){
				ConvolNode node=actual.getChildren();
				listToPrint.add(node);
			}

			Distribution actualDist=actual.getDistribution();

			writer.append(actual.row+" , "+actual.indice+" ; ");
			for(int i=0;i<actualDist.value.length;i++)
				writer.append(actualDist.value[i]+" ; ");
			writer.append("\n");
			writer.append(actual.row+" , "+actual.indice+" ; ");
			for(int i=0;i<actualDist.prob.length;i++)
				writer.append(actualDist.prob[i]+" ; ");
			writer.append("\n");
		}
		writer.close();
	}

	public void printResult() throws IOException {
		try (FileWriter writer=new FileWriter(new File("resultConvol.csv"))) {
			int j=0;
			for (Distribution dist: this.finalResult) {
				writer.append("index  "+j+" ; ");

				for(int i=0;i<dist.value.length;i++)
					writer.append(dist.value[i]+" ; ");
				writer.append("\n");
				writer.append("index  "+j+" ; ");
				for(int i=0;i<dist.prob.length;i++)
					writer.append(dist.prob[i]+" ; ");
				writer.append("\n");
				j++;
			}
		}
	}
}
