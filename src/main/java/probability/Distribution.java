/*
 * Discrete probability distribution on an evenly spaced grid from min to max, stored as parallel
 * value and prob arrays. Instances are built empty on a grid, from given probabilities, as a point
 * mass or as copies. They are then combined as sums or products of independent variables,
 * rebinned, trimmed of negligible tails and summarised by mean, spread or mode. tailSupression,
 * normalize and getMeanSD change the object in place, and setAsSumOf trims and renormalises both
 * of its arguments.
 */
package probability;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class Distribution implements Serializable{

	private static final long serialVersionUID = 1L;
	private double min;
	private double max;
	boolean minSet=false;
	public double[] value;
	public double[] prob;

	double resol;
	/**
	 * Set by constructors, transformRatio and tailSupression; getLenght reads value.length
	 * instead.
	 */
	public int lenght;	

	//constructor 1
	public Distribution(double min, double max,double resol){
		
		this.min=min;
		this.max=max;
		this.minSet=true;
		this.resol=resol;		
		// Length rounds up so the grid reaches max, with the last step possibly shorter: min 0,
		// max 1, resol 0.3 gives 5 points 0, 0.3, 0.6, 0.9, 1.
		this.lenght=(int) Math.ceil((max-min)/resol)+1;
		
		this.prob=new double[lenght];
		this.value=new double[lenght];
		
		value[0]=min;
		value[lenght-1]=max;		
		for(int i=1;i<lenght-1;i++){
			value[i]=value[i-1]+resol;
		}
		
	}
	
	//constructor 2
	public Distribution(double min, double max,double[] prob){
		
		this.min=min;
		this.max=max;
		this.minSet=true;
		this.lenght=prob.length;
		
		// The given array is stored, not copied, so changes through either reference affect both.
		// resol is derived from the point count.
		this.prob=prob;
		this.resol=(max-min)/(lenght-1.0);
		this.value=new double[lenght];
		value[0]=min;
		value[lenght-1]=max;		
		for(int i=1;i<lenght-1;i++){
			value[i]=value[i-1]+resol;
		}		
		for(int i=0;i<0;i++){
			if(Double.compare(prob[i], Double.NaN) == 0){
				Exception e=new Exception("fuck Nana");
				e.printStackTrace();
				System.exit(-1);
			}
		}
	}
	
	public Distribution() {
		
	}
	
	//constructor 3
	public Distribution(double min){
		
		// Point mass at min with probability 1; resol is set to 1 since a one-point grid has no
		// step.
		this.min=min;
		this.max=min;
		this.minSet=true;
		this.resol=1;
		this.lenght=1;
		this.prob=new double[lenght];
		this.value=new double[lenght];
		value[0]=min;
		value[0]=max;
		prob[0]=1;		
	}	

	//constructor 4, copy constructor
	public Distribution(Distribution distr) {
		
		this.minSet=true;
		this.min= distr.min;
		this.max= distr.max;
		this.resol=distr.resol;
		this.lenght=distr.lenght;
		this.prob= distr.prob.clone();
		this.value= distr.value.clone();
	}

	/**
	 * Replaces each value v by 1/v (0 stays 0) and rebins onto a new grid over [0,1] with step
	 * resolNew, clamping results above 1 into the last point. With resolNew 0.1 there are 11
	 * points: value 4 becomes 0.25 and goes to index 2, while value 0.5 becomes 2 and goes to
	 * value 1.
	 */
	public void transformRatio(double resolNew) throws Exception {

		double[] copieValue=new double[this.value.length];
		double[] copieProb=new double[this.value.length];

		for (int i = 0; i < this.value.length; i++) {

			if(value[i]==0)
				copieValue[i]=0;
			else
				copieValue[i]=1/value[i];
			copieProb[i]=prob[i];
		}

		this.min=0;
		this.max=1;
		this.resol=resolNew;
		this.lenght=(int)Math.ceil((max-min)/resolNew)+1;
		double[] temp_value=new double[lenght];
		double[] temp_prob=new double[lenght];
		for(int i=1;i<lenght-1;i++){
			temp_value[i]=temp_value[i-1]+resol;
		}
		temp_value[0]=min;
		temp_value[lenght-1]=max;

		for(int i=0;i< copieValue.length;i++){
			int index;
			double val=copieValue[i];
			if(val>max){
				index=lenght-1;
			}else if(val<min){
				index=0;
			}else{
				index=(int)Math.floor((val-min)/resol);
			}
			temp_prob[index]+=copieProb[i];
		}

		this.value=temp_value;
		this.prob=temp_prob;
		
		for(int i=0;i<this.prob.length;i++){
			// Double.compare treats NaN as equal to itself, so this matches exactly the NaN
			// entries, and any NaN ends the whole process.
			if(Double.compare(this.prob[i], Double.NaN) == 0){
				Exception e=new Exception("Problem");
				e.printStackTrace();
				System.exit(-1);
			}
		}
	}

	//getters
	public double getValue(int index) {
		return value[index];
	}

	
	public double getProb(double val) {
		return prob[getIndex(val)];
	}

	public double getProbStrict(double val, double error) {
		int pos=getIndexStrict(val, error);
		if(pos != -1)
			return prob[pos];
		else
			return 0;
	}

	private int getIndexStrict(double val, double error) {
		int pos;
		// Accepts val only when it lies less than error grid steps above a point. With min 0,
		// resol 0.5 and error 0.05, 1.02 (ratio 2.04) gives index 2 but 0.98 (ratio 1.96) gives
		// -1. Indices outside the table also give -1.
		if(((((val-min)/resol)%1) < error))
			pos=(int)Math.floor((val-min)/resol);
		else
			pos=-1;

		if(pos>=prob.length || pos<0)
			pos=-1;
		return pos;
	}

	/**
	 * Clamps to the ends, otherwise floors. A value equal to max lands at floor((max-min)/resol),
	 * which is 3, value 0.9, on the 0..1 grid with step 0.3.
	 */
	public int getIndex(double val){
		if(val>max){
			return lenght-1;
		}else if(val<min){
			return 0;
		}else{ 
			return (int)Math.floor((val-min)/resol);
		}
	}
	
	/**
	 * Scans from the left until the running mass reaches sumProb, then returns the index before
	 * it. On a grid of more than 6 points, masses 1e-14, 1e-14, 0.5 with threshold 1e-13 stop at 2
	 * and return 1. Grids of 6 points or fewer return Integer.MIN_VALUE.
	 */
	private int getMinObs(double sumProb){
		double sum=0;
		int pos=0;		
		sum=prob[pos];		
		while(sum<sumProb && pos<(prob.length-2) ){
			pos++;
			sum=sum+prob[pos];
		}
		if(this.getLenght()>6)
			return pos-1;
		else
			return Integer.MIN_VALUE;
	}

	/**
	 * Mirror of getMinObs from the right, returning Integer.MAX_VALUE for grids of 6 points or
	 * fewer.
	 */
	public int getMaxObs(double sumProb){
		double sum=0;
		int pos=this.getLenght()-1;		
		sum=prob[pos];
		while(sum<sumProb && pos>=2 ){
			pos--;
			sum=sum+prob[pos];
		}
		if(this.getLenght()>6)
			return pos+1;
		else
			return Integer.MAX_VALUE;
	}
	
	//setters
	public void normalize(){
		double sum=0;
		double ratio;
		
		for(int i=0;i<this.prob.length;i++){
			if(Double.compare(this.prob[i], Double.NaN) == 0){
				Exception e=new Exception("Problem in begining of normalize");
				e.printStackTrace();
				System.exit(-1);
			}
		}
		
		for(int i=0;i<lenght;i++){
			sum+=prob[i];
		}
		// An all-zero table gives an infinite ratio and NaN products, which the following check
		// turns into process exit.
		ratio=1.0/sum;
		for(int i=0;i<lenght;i++){
			prob[i]=prob[i]*ratio;
		}
		
		for(int i=0;i<this.prob.length;i++){
			if(Double.compare(this.prob[i], Double.NaN) == 0){
				Exception e=new Exception("Problem at the end of normalize");
				e.printStackTrace();
				System.exit(-1);
			}
		}
	}
	
	public void tailSupression(double threshold)throws Exception{
		double sum=sum();
		
		// Missing mass is checked before and after cutting, while a total above 1 passes.
		// normalize at the end rescales whatever was kept.
		if(1-sum > 4*threshold){
			System.out.println(sum);
			throw new Exception("error is to hight BEFORE the tail removing");
		}
		
		int minP=getMinObs(threshold);
		int maxP=getMaxObs(threshold);

		boolean cut=true;
		int startI=0,stopI=this.getLenght();

		// On short grids the two sentinels make startI 0 and stopI the last index, so the arrays
		// are rebuilt unchanged. If the bounds cross, nothing is cut. resol is kept, so kept
		// points stay on the original grid.
		if(minP>= maxP)
			cut=false;

		if(minP<=0)
			startI=0;
		else
			startI=minP;
		if(maxP>=this.getLenght()-1)
			stopI=this.getLenght()-1;
		else
			stopI=maxP;

		ArrayList<Double> newValue=new ArrayList<Double>();
		ArrayList<Double> newProb=new ArrayList<Double>();

		if(cut){
			for (int i=startI;i<=stopI;i++){
				newValue.add(this.value[i]);
				newProb.add(this.prob[i]);
			}

			double[] newValueTable=new double[newValue.size()];
			double[] newProbTable=new double[newValue.size()];
			this.lenght=newValueTable.length;

			for (int j=0;j<this.lenght;j++){
				newValueTable[j]=newValue.get(j).doubleValue();
				newProbTable[j]=newProb.get(j).doubleValue();
			}
			this.min=newValueTable[0];
			this.max=newValueTable[this.lenght-1];
			this.value=newValueTable;
			this.prob=newProbTable;

			double sumEnd=this.sum();
			
			if(1-sumEnd > 4*threshold){
				System.out.println(sumEnd);
				throw new Exception("error is to hight in the tail removing");
			}
		}

		this.normalize();
	}

	//distribution of the sum of two independent distributions
	public static Distribution setAsSumOf(Distribution distA,Distribution distB,double resol)throws Exception{
		// Both inputs are trimmed and renormalised in place before use. checksum then rejects any
		// with more than 0.001 of mass missing.
		distA.tailSupression(0.0000000000001);
		distB.tailSupression(0.0000000000001);
		
		distA.checksum();
		distB.checksum();
		//range on which the sum distribution is defined
		double totalmin=distA.min+distB.min;
		double totalmax=distA.max+distB.max;
		Distribution sumDistr=new Distribution(totalmin,totalmax,resol);
		//we simply fill the distribution in the good position
		for(int i=0;i<distA.lenght;i++){
			for (int j=0; j<distB.lenght;j++){
				double value=distA.getValue(i)+distB.getValue(j);
				double prob=distA.prob[i]*distB.prob[j];
				sumDistr.prob[sumDistr.getIndex(value)]+=prob;
			}
		}		
		return sumDistr;
	}

	//distribution of the product of two independent distributions
		public static Distribution setAsProductOf(Distribution distA,Distribution distB,double resol)throws Exception{
			//range on which the product distribution is defined
			double maxA=distA.getMaxValue_value();
			double maxB=distB.getMaxValue_value();
			// Sign changes can make any corner the extreme: A on [-1,2] and B on [1,3] give
			// corners -1, -3, 2 and 6, so the grid spans [-3,6]. Upper ends come from the largest
			// stored value, lower ends from min.
			double[] table={distA.min*distB.min,distA.min*maxB,maxA*distB.min,maxA*maxB};
			
			double totalmin=distA.min*distB.min;
			double totalmax=maxA*maxB;
			
			for(int i=0;i<4;i++){
				if(table[i]<totalmin)
					totalmin=table[i];
				if(table[i]>totalmax)
					totalmax=table[i];
			}
			Distribution prodDistr=new Distribution(totalmin,totalmax,resol);
			//we simply fill the distribution in the good position
			for(int i=0;i<distA.lenght;i++){
				for (int j=0; j<distB.lenght;j++){
					double value=distA.getValue(i)*distB.getValue(j);
					double prob=distA.prob[i]*distB.prob[j];
					prodDistr.prob[prodDistr.getIndex(value)]+=prob;
				}
			}		
			return prodDistr;
		}
		
		public double getMaxValue_value(){
			double m=-Double.MAX_VALUE;
			for(int i=0;i<prob.length;i++){
				if(value[i]>m)
					m=value[i];
			}
			return m;
			
		}
		
		public int getLenght(){
			return this.value.length;
		}
		
		//returns the probability table fitted on the given interval
		public double[] fitTable(double mint,double maxt,double resol){
			// Rebins into a new array only, leaving this object unchanged, and points outside
			// [mint,maxt] go to the end cells. For example, mint 0, maxt 1, resol 0.25 gives 5
			// cells, and value 0.6 goes to cell 2.
			int lenght=(int)(Math.floor((maxt-mint)/resol)+1);	
			double[] toReturn=new double[lenght];
			
			//filling the table with the old probabilities
			for(int i=0;i<prob.length;i++){
				int pos=(int)Math.floor((value[i]-mint)/resol);
				if(pos>lenght-1){
					toReturn[lenght-1]+=prob[i];					
				}else if(pos<0){
					toReturn[0]+=prob[i];					
				}else{
					toReturn[pos]+=prob[i];					
				}
			}
			for(int i=0;i<prob.length;i++){
				if(Double.compare(this.prob[i], Double.NaN) == 0){
					Exception e=new Exception("fuck nana");
					e.printStackTrace();
					System.exit(-1);
				}
			}
			
			return toReturn;
		}
		
		public double getMaxProb_value(){
			// Returns the value of the most probable point, the last one on ties since the test is
			// >=. Starting from the smallest positive double means an all-zero table returns 0.
			double maxValue=0,maxProb=Double.MIN_VALUE,maxPos=0;
			
			for(int i=0;i<prob.length;i++){
				if(prob[i]>=maxProb){
					maxProb=prob[i];
					maxValue=value[i];
					maxPos=i;
				}
			}
			return maxValue;
		}

		public double getMeanValue() {
			
			double mean=0;
			//mean = SUM (prob[i]*value[i])
			for (int i=0;i<value.length;i++){
				mean+=prob[i]*value[i];
			}
			return mean;
		}

		public double[] getUncertainty(double uncertaintyKeeped){
			// Each side's share is half the mean cell plus everything beyond it, and the outward
			// walk stops once uncertaintyKeeped of that share is reached. Masses 0.1, 0.2, 0.4,
			// 0.2, 0.1 on 0..4 with 0.8 give mean 2, shares 0.5, target 0.4 and the result [1, 2,
			// 3]. The left walk never visits index 0.
			double meanValue=this.getMeanValue();
			int meanPos=this.getIndex(meanValue);
			double meanProb=prob[meanPos];
			
			double ratioLeft=prob[meanPos]/2;			
			double ratioRigth=prob[meanPos]/2;
			
			double leftUncertainty=0,rigthUncertainty=0;
			
			if(meanPos != 0)
			for (int i=meanPos-1;i>=0;i--){
				ratioLeft+=prob[i];
				leftUncertainty=value[i];
			}
			
			if(meanPos != prob.length-1)
			for (int i=meanPos+1;i<prob.length;i++){
				ratioRigth+=prob[i];
				rigthUncertainty=this.value[i];
			}
			
			double temp=meanProb/2;
			for(int l=meanPos-1;(temp<uncertaintyKeeped*ratioLeft && l>0);l--){
				temp+=prob[l];
				leftUncertainty=value[l];
			}
			
			temp=meanProb/2;
			for(int l=meanPos+1;(temp<uncertaintyKeeped*ratioRigth && l<prob.length);l++){
				temp+=prob[l];
				rigthUncertainty=value[l];
			}
			
			return new double[]{leftUncertainty,meanValue,rigthUncertainty};			
		}
		
		public boolean isIta0(){
			if(value[0]==0 && prob[0]==1)
				return true;
			else
				return false;
		}
		
		public double sum(){
			double sum=0;
			for(int i=0;i<prob.length;i++){
				sum+=prob[i];
			}
			
			return sum;
		}

		public void addProb(Distribution toadd){
			double sum=0;
			for(int i=0;i<toadd.prob.length;i++){
				// toadd's points must fall inside this grid: indices are not clamped, and an
				// out-of-range one raises ArrayIndexOutOfBoundsException.
				prob[(int)Math.floor((toadd.value[i]-min)/resol)]+=toadd.prob[i];
				sum+=toadd.prob[i];
			}
		}
		
		public void checksum() throws Exception {
			double sum=this.sum();
			if(1-sum>0.001){
				System.out.println(sum);
				throw new Exception("problem with distribution");
			}	
		}
		
		public static double[] getBestFit(double[] real,double[] min,double[] max){
			double[] toReturn=new double[real.length];
			for(int i=0;i<min.length;i++){
				if(real[i]<=min[i])
					toReturn[i]=min[i];
				else if(real[i]>=max[i])
					toReturn[i]=max[i];
				else
					toReturn[i]=real[i];
			}
			return toReturn;
		}

		public void printDistribution(FileWriter writer,String title){

			try{
				writer.append(title+"  ;");				
				for(int i=0;i<this.value.length;i++){
					writer.append(value[i]+"  ;");					
				}
				writer.append("\n");
				writer.append(title+"  ;");				
				for(int i=0;i<value.length;i++){
					writer.append(prob[i]+"  ;");				
				}
			}catch (IOException e){
				e.printStackTrace();
			}
		}

		public double[] getMeanSD(){
			// Normalises this object in place first. SD is the population standard deviation over
			// the grid.
			this.normalize();
			double mean=0;
			for(int i=0;i<value.length;i++)
				mean+=value[i]*prob[i];
			
			double sumSD=0;			
			for(int i=0;i<value.length;i++)
				sumSD+=prob[i]*(value[i]-mean)*(value[i]-mean);
			
			double SD=Math.sqrt(sumSD);
			return new double[]{mean,SD};
		}
}
