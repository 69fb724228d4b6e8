/*
 * Builds a tree of partial interpretations one element (row) at a time, keeping only children that
 * pass the domain rule, until it runs out of time or memory, empties a row or fills the last
 * element. It then turns nodes of the last finished row into SampleVector objects whose length
 * lists pass the rule. generateSampleList drives generateSymetricTree, setCount and then low or
 * high sampling. completeRow, actualRow and sample are shared between these steps, and the tree is
 * cleared at the end.
 */
package graph.sampleGenerator;

import graph.lengthInterpreter.ILenghtInterpreter;
import graph.probabilityInterpreter.IProbInterpreter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class TreeSampler extends Sampler implements ISampleGenerator {
	/**
	 * completeRow is the last finished row of nodes, all at the same row index; actualRow gathers
	 * the children of the next row.
	 */
	ArrayList<TreeNode> completeRow;
	ArrayList<TreeNode> actualRow;
	/**
	 * A millisecond budget, applied separately to tree building and to high sampling.
	 */
	int timeTraversal;
	int sampleNumber;
	int problemCounter;
	boolean finish=false;
	DomainSpecificRule specRule;
	
	
	
public TreeSampler(int iTimeTraversal, int iSampleNumber, IProbInterpreter iProbInterp, ILenghtInterpreter iLengthInterp){
		super(iProbInterp, iLengthInterp);
		timeTraversal=iTimeTraversal;
		sampleNumber=iSampleNumber;		
		rand=new Random();
		openingData=new ArrayList<double[]>();
		specRule=new DomainSpecificRule(this);
	}
	
	
	private void generateSampleIsoProb(int size) {
			generateSymetricTree();
			setCount();
			// Low sampling uses every node once and runs only when the tree reached the last
			// element with fewer nodes than sampleNumber. For example, with sampleNumber 100, 40
			// complete nodes give 40 samples, while 40 nodes at an earlier row give 100 random
			// draws.
			if (completeRow.size()<sampleNumber && completeRow.get(0).row==typeVector.length-1){
				System.out.println("sampling low");
				sampleWhenLowSample();
				nbSampled=completeRow.size(); 
			}
			else {
				System.out.println("sampling high");
				sampleWhenHighSample();
				nbSampled=sampleNumber;
			}
			if (completeRow.get(0).row==typeVector.length-1){
				isOpeningComplete=true;
			}
			nbGoodFound=sample.size();
			// Clears both rows so the tree can be collected before gc is requested.
			for ( TreeNode t: completeRow)
				t.clearAll();
			for ( TreeNode t: actualRow)
				t.clearAll();
			System.gc();
	
		}
	/**
	 * Counts, for each element and each of its interpretations, how many final-row nodes chose it;
	 * unset (-1) positions are skipped.
	 */
	private void setCount(){
		countList=new int[probList.length][];
		for (int i=0; i< countList.length;i++){
			countList[i]=new int[probList[i].length];
		}
		int lengthInterp=completeRow.get(0).getInterpretationVector().length;
		for (TreeNode node: completeRow){
			for (int i =0 ; i< lengthInterp; i++){
				if (node.interpretationVector[i]!=-1)
					countList[i][node.interpretationVector[i]]++;
			}
		}
	}
	public Object getCopy(){
		return (new TreeSampler(timeTraversal, sampleNumber, (IProbInterpreter) probInterp.getCopy(), (ILenghtInterpreter) lengthInter.getCopy()));
	}
	
	private byte[] createInterpretation(byte[] lastInterp, int elem, byte interp){
		// Each child gets its own copy of the vector, so siblings never share an array.
		byte[] toReturn=lastInterp.clone();
		toReturn[elem]= interp;
		// The process exits if the interpretation index exceeds the number allowed for that
		// element's type.
		if (interp>= sumInterp.get(typeVector[elem]).length){
			System.out.println("problem interpretation creator");
			System.exit(0);
		}
		return toReturn;
	}
	private byte[] createHead(){
		// All -1 means nothing is interpreted yet; the root uses row -1, so its children fill
		// element 0.
		byte[] toReturn=new byte[vertice.length];
		for (int i=0; i< vertice.length;i++){
			toReturn[i]=-1;
		}
		return toReturn;
	}
	// product of the probabilities of each element's interpretation
	private double getProb(byte[] interVector){
			// Every entry must be a valid index; both sampling paths pass fully filled vectors. A
			// NaN product fails both bounds and also exits.
			double prob=1.0;
			for (int i=0; i< vertice.length; i++){					
				prob*=probList[i][interVector[i]];
			}
			if(!(prob<=1 && prob>=0)){
				System.out.println(prob);
				System.out.println("prob proble");
				System.exit(-1);
			}
			
		return prob;
	}
	/**
	 * Keeps entries that are already set and draws each -1 entry uniformly among its type's
	 * interpretation count.
	 */
	private byte[] randomizePartVector(byte[] actualValue){
		
		byte[] vec=new byte[vertice.length];
		for (int i=0; i< vertice.length; i++){
			int selected;
			if (actualValue[i]!=-1){
				selected=actualValue[i];}
			else {
				selected=rand.nextInt((sumInterp.get(typeVector[i]).length));}
				vec[i]=(byte) selected;
		}
		return vec;
	}
	
	/**
	 * Exceptions are printed, and whatever was sampled so far is returned.
	 */
	public ArrayList<SampleVector> generateSampleList(){
		sample=new ArrayList<SampleVector>();
		try{
			generateSampleIsoProb(-2);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		return sample;		
	}
	/**
	 * Type 0 always opens. Otherwise the interpretation needs a probability above 0.001 and a
	 * count of connected elements that is neither too small nor too large. Dint counts set
	 * neighbours with a positive doubleNumber, and Dpot counts unset neighbours with potential.
	 * For example, Dneeded 2, Dint 1 and Dpot 0 is rejected and increments counters 1 and 3.
	 */
	public boolean checkOpeningCondition(TreeNode completed, int intNum){
		
		if (typeVector[completed.row+1]==0){
			return true;
		}
		
		if( probList[completed.row+1][intNum]>0.001){
			int Dint=0;
			int Dpot=0;
			int Dneeded=doubleNumber[completed.row+1][intNum];
			byte inter;

			for (Integer connectedElem: connectedElements[completed.row+1]){
				inter=completed.interpretationVector[connectedElem];
				if (inter!=-1){
					if (doubleNumber[connectedElem][inter]>0){
						Dint++;
					}
				}
				else {
					if (potNumberElement[connectedElem]>0){
						Dpot++;
					}
				}
			}
			if (Dpot+Dint<Dneeded) {
				condBreakerCount[1]++;
				condBreakerCount[3]++;
				return false;
			}// if not Exactly filled
			else if (Dint > Dneeded){
				// Type 1 tolerates an excess as long as Dint stays at most 2.
				if (typeVector[completed.row+1]== 1 && Dint<=2){
				 return true; }
				 else { condBreakerCount[2]++;
				condBreakerCount[3]++;
				return false;}
				}
			else return true;
			}
		else {
			condBreakerCount[0]++;
			return false;}			
	}
	public void generateSymetricTree(){
		System.out.println("Starting a new Tree");
		long startTime = System.currentTimeMillis();
		long estimatedTime = 0;
		Runtime runtime = Runtime.getRuntime();
		completeRow=new ArrayList<TreeNode>();
		actualRow=new ArrayList<TreeNode>();
		finish=false;
		
		completeRow.add(new TreeNode(-1, createHead()));
		while( estimatedTime <timeTraversal && !finish){
			int nbChild=sumInterp.get(typeVector[completeRow.get(0).row+1]).length;
			int tried=0;
			for (TreeNode completed: completeRow){
				if (estimatedTime>timeTraversal){
					finish=true;
					break;
				}
				if (completed.row==typeVector.length){
					finish=true;
					break;
				}		
				// Building stops once less than 30% of the current heap is free.
				if ((double) runtime.freeMemory()/runtime.totalMemory()<0.3){
					finish=true;
					break;
				}
				nbChild=sumInterp.get(typeVector[completed.row+1]).length;
				tried+=nbChild;
				for (int i=0;i<nbChild; i++){
					if (specRule.checkOpeningCondition(completed,i)){
						TreeNode child=new TreeNode(completed.row+1,createInterpretation(completed.interpretationVector,completed.row+1, (byte) i));
						completed.addChildren(child);
						actualRow.add(child);
					}
					
				}
			estimatedTime = System.currentTimeMillis()-startTime;
			}
			int row=completeRow.get(0).row+1;
			// Records the row, its type, candidates tried, children kept and the kept ratio.
			openingData.add(new double[]{row, typeVector[row], tried, actualRow.size(), (double) actualRow.size()/tried});
			if (actualRow.size()==0){
				System.out.println("NO ELEMENT IN THE TREE");
				finish=true;
			}
			else {
				if (actualRow.get(0).row==typeVector.length-1)
					 finish=true;
					 // The rows are swapped only when building continues or the last element was
					 // reached. A row cut short by time or memory is discarded, and the older
					 // finished row stays as completeRow.
					 if (!finish || actualRow.get(0).row==typeVector.length-1){
				 	for( TreeNode c: completeRow){
				 		// clear only detaches the parents; their children live on in actualRow.
				 		c.clear();}
				 	completeRow.clear();
				 	completeRow=actualRow;
				 	actualRow=new ArrayList<TreeNode>();
				 	}
			
			}
			}
	System.out.println( " Out of Tree Sampler");
	}

	public void sampleWhenLowSample(){
		byte[] randVec=null;
		ArrayList<LinkedList<Integer>> listMito=null;
		double prob=0;
		problemCounter=0;
		boolean problem;
		double l;
		ArrayList<Double> lenght=null;
		for (TreeNode node: completeRow){
			randVec=node.getInterpretationVector();
			problem=false;
			byte[][][] matTemp=getMatrixInterpretation(randVec);
			taken.clear();
			listMito=getMitoList(matTemp,true, true);
			lenght=new ArrayList<Double>();
			prob = getProb(randVec);
			// A null list is counted and skipped, a null entry marks the candidate as a problem,
			// and checkIfMitoListOkay can reject the lengths.
			if (listMito==null){
				problemCounter++;
				continue;
				}
			else{
			for (LinkedList<Integer> mito : listMito){
				if (mito!=null){
					l=lengthInter.getLenght(mito, vertice);
					lenght.add(l);}
				else{ 
					problemCounter++;
					problem=true;
								}
			}
			if (!specRule.checkIfMitoListOkay(lenght)) problem=true;
			if (!problem){
				// The filter flag is always true here because only unproblematic candidates are
				// built.
				SampleVector sam=new SampleVector(prob,!problem,lenght);
				// ArrayList.clone is shallow, so the inner LinkedLists stay shared with listMito.
				sam.setMitoList((ArrayList<LinkedList<Integer>>) listMito.clone());
				sam.interpretation=randVec;
				sample.add(sam);
			}
		}
		}
	}

	
	/**
	 * Draws sampleNumber random nodes with replacement, fills their unset elements randomly and
	 * stops early when the time budget is used up.
	 */
	public void sampleWhenHighSample (){
		byte[] randVec=null;
		ArrayList<LinkedList<Integer>> listMito=null;
		double prob=0;
		problemCounter=0;
		boolean problem;
		double l;
		long startTime=System.currentTimeMillis();
		int rowSize=completeRow.size();
		ArrayList<Double> lenght = null;
		for (int i =0; i< sampleNumber;i++){
			if (System.currentTimeMillis()-startTime> timeTraversal) {
				System.out.println("no more time for sampling");
				System.out.println("completed sample: "+ sample.size());
				break;}
			
			 problem=false;
			if (completeRow.get(0).row==typeVector.length){
				randVec=completeRow.get(rand.nextInt(rowSize)).getInterpretationVector();
			}
			else { TreeNode selected=completeRow.get(rand.nextInt(rowSize));
				randVec=randomizePartVector(selected.interpretationVector);
			}
			byte[][][] matTemp=getMatrixInterpretation(randVec);
			listMito=getMitoList(matTemp, false, false);
			lenght=new ArrayList<Double>();
			prob = getProb(randVec);
		if (listMito!=null){
			for (LinkedList<Integer> mito : listMito){
				if (mito!=null){
					l=lengthInter.getLenght(mito, vertice);
					lenght.add(l);
				}
				else 
					problem=true;
					}
				if (!specRule.checkIfMitoListOkay(lenght)) problem=true;
			 if(!problem){
				SampleVector sam=new SampleVector(prob,!problem,lenght);
				sam.setMitoList((ArrayList<LinkedList<Integer>>) listMito.clone());
				sam.interpretation=randVec;
				sample.add(sam);
				}
				}
		else problemCounter++;
	}
	}
}
