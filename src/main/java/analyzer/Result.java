/*
 * Holds one analysis run's outputs and turns raw per-index distributions into binned histograms
 * with lower, median and upper bands. binRawDistrib needs setCompleteRawDistrib to have run first.
 * It merges groups of raw rows into numberOfBin Distribution objects. setUncertainty then reads
 * those objects into the down, median and up arrays. setBinned sums those arrays into binnedResult
 * and normalises it. The real distribution follows a parallel path through
 * setRealDistribWSmoothing and setBinnedReal, while setStat derives four coverage fractions from a
 * quality table; most remaining members are plain getters and setters.
 */
package analyzer;

import java.io.Serializable;
import java.util.ArrayList;

import probability.Distribution;

/**
 * Fields are package-private, so other classes in this package can read or write them directly as
 * well as through the accessors.
 */
public class Result implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Allocated with maxAnalSize+1 entries by the constructor; setRealDistrib can replace it with
	 * an array of any length.
	 */
	double[] realDistrib;
	int realNumberMito=0;
	double totalNumberOfMito=0;
	/**
	 * Sets the length of the three uncertainty arrays, binnedResult and binnedResultReal in the
	 * constructor, and of binnedRawDistrib and lowerValBin in binRawDistrib.
	 */
	int numberOfBin; //number of bin for the estimator protocol
	int resol; //resolution for the rawDistibrution (Min = Max+1) TO DO design
	int maxAnalSize; //Maximum number of mitochondria analyzed TO DO will depend of the resolution
	int side; //the side of the image analyzed
	///Binning param
	double nbByLength;
	/**
	 * Bin k takes every index p with (p+1)/nbByLength below (k+1)*stepBin that an earlier bin has
	 * not already taken.
	 */
	double stepBin=0.5;// bin size in percentage of 100 mito
	double maxProb=0.6; //Maximum probability tested in % TO DO
	/// mitoNb uncertainty
	double[] downMeanIncertitude;
	double[] medianMeanIncertitude;
	double[] upMeanIncertitude;
	///Binned results
	double[][] binnedResult;
	double[] binnedResultReal;
	/**
	 * Written by binRawDistrib as nbByBin*i, which is the first raw row index that falls into bin
	 * i.
	 */
	double[] lowerValBin; //lower value of the bin to be used as X of the histograms
	///Graph output TO DO
	double nbgraph;
	double connOnLenght;
	double elemOngraph;

	double notAnalysedRatio;
	double badRatio;
	double crowding;
	double usedArea;
	double entropy;
	double areaInPixelOfSignal;
	///Lowpass results etc. TO DO
	double ratioLowPass=0.2;
	int maxFreqAccepted;
	/// Raw Bootstrap Distribution (for each mito number)
	double[][] completeRawDistrib;
	/**
	 * Raised by setCompleteRawDistrib; the plain setter for the flag can change it independently
	 * of the data.
	 */
	boolean completeRawDistribBool;
	Distribution[] binnedRawDistrib;
	Distribution mitoNumberDistribution;
	/**
	 * Raised only by setMitoNbUncertaintyDistribution, not by the plain setMitoNumberDistribution.
	 */
	boolean mitoNumberDistributionBool;
	Distribution graphPickProbabilityDistribution;
	boolean graphPickProbabilityDistributionBool;

	///new results (graph module results)
	double meanConnOnLenghtAll; //graph connectivity
	double meanElementGraphAll; //element per graph
	double ratio_1_On_3=0;
	double ratio_1_On_2=0;
	double ratio_3_On_All=0;
	double ratio_1_On_All=0;
	double ratio_2_On_All=0;
	double ratio_3more_On_All=0;
	private double maxElementGraphAll; //max element per graph
	private double ratioElementGraph_more30; //percent of element more than 30
	private double ratioElementGraph_more9; //percent of element more than 9
	private double ratioElementGraph_more15; //percent of element more than 15
	private double ratioElementGraph_more45; //percent of element more than 45
	private double ratioElementGraph_more3; //percent of element more than 3


	// new results (Cluster module results)
	double[] clusterSize_OneByGraph; //cluster size if one cluster is returned by graph
	double[] clusterSize_Area; //size of the cluster by area TO DO 
	double ratio1OnALL=0; //ratio of one 
	double ratio2OnALL=0; //ratio of two
	double ratio3OnALL=0; //ratio of three
	double ratio4OnALL=0; //ratio of four
	double ratio5OnALL=0; //ratio of five
	double[] distribSizeGraph; // the distribution of the cluster size if all is a continuous cluster
	double[] distribSizeArea;
	/**
	 * Backs both getMeanSizeArea/setMeanSizeArea and getMeanElementByArea/setMeanElementByArea, so
	 * the two pairs read and write the same value.
	 */
	double meanElementByArea;

	double emd;

	String name;
	
	double[] blobSizeDistribution;
	
	double ratioAreaDonut=0;
	
	int[] massCenter;
	double[] massFromCenterDistribution;
	double[] remapMassFromCenterDistribution;
	
	//For Debugging in graph
	ArrayList<double[]> qualityStat;
	ArrayList<Double> lengthList;
	/**
	 * These four fractions are recomputed from qualityStat whenever setStat runs.
	 */
	double canSampleArea;
	double canSampleCluster;
	double analyzedArea;
	double analyzedCluster;
	int nbEnd;
	int nbJunction;
	
	///STATISTICS TO COMPARE EXPERIMENTS
	ArrayList<double[]> graphElementCount=new ArrayList<double[]>();

	/**
	 * Allocates the per-bin arrays once from numberOfBin and maxAnalSize; later calls to
	 * setNumberOfBin or setMaxAnalSize do not resize them. resol is left at 0.
	 */
	public Result(int numberOfBin,int maxAnalSize, double stepBin, double maxProb, int side){
		super();
		this.numberOfBin = numberOfBin;
		this.maxAnalSize=maxAnalSize;
		this.stepBin=stepBin;
		this.maxProb=maxProb;
		this.side=side;
		downMeanIncertitude=new double[this.numberOfBin];
		medianMeanIncertitude=new double[this.numberOfBin];
		upMeanIncertitude=new double[this.numberOfBin];
		realDistrib=new double[maxAnalSize+1];
		binnedResult=new double[this.numberOfBin][3];
		binnedResultReal=new double[this.numberOfBin];
	}

	/**
	 * Five-point moving average over the shared length of both arrays; only indices 4 to length-5
	 * are averaged and the others are set to 0. For length 10, only indices 4 and 5 are kept, e.g.
	 * index 4 = (in[2]+in[3]+in[4]+in[5]+in[6])/5. Inputs shorter than 9 give all zeros, and
	 * entries of realDistrib past the shorter length are left unchanged.
	 */
	public void setRealDistribWSmoothing(double[] realDistribInput){
		int lenght=Math.min(realDistrib.length, realDistribInput.length);
		for(int i=0; i<lenght;i++){
			if(i>=4 && i<=lenght-5){
				realDistrib[i]=(
						realDistribInput[i-2]
								+realDistribInput[i-1]
										+realDistribInput[i]
												+realDistribInput[i+1]
														+realDistribInput[i+2])/5; 
			}else{
				realDistrib[i]=0;
			}
		}
	}

	/**
	 * Walks index pixelC once over 0..maxAnalSize-1, adding each index's three band values into
	 * the current bin until the index passes the bin's upper edge. With nbByLength=4 and
	 * stepBin=0.5, bin 0 gets index 0, bin 1 gets indices 1 and 2, and bin 2 gets indices 3 and 4.
	 * Indices left over after the last bin are ignored.
	 */
	void setBinned(double nbByLength){
		this.nbByLength=nbByLength;
		int pixelC=0;
		double diVnb=1./nbByLength;
		for(int metricC=0;
				pixelC<maxAnalSize && metricC<numberOfBin;
				metricC++){
			// The outer loop advances metricC even when this loop adds nothing, so a bin narrower
			// than one index stays at its prior value.
			while((pixelC + 1) * diVnb < ((metricC + 1) * stepBin)
					&& pixelC < maxAnalSize){

				// Values are added to what binnedResult already holds, so a second call sums on
				// top of the first before the scaling below.
				binnedResult[metricC][0]+=getDownMeanIncertitude()[pixelC];
				binnedResult[metricC][1]+=getMedianMeanIncertitude()[pixelC];
				binnedResult[metricC][2]+=getUpMeanIncertitude()[pixelC];
				pixelC++;
			}
		}

		// Every column is divided by the total of the median column, so the medians sum to 1 when
		// that total is nonzero. The lower and upper bands keep their ratio to the medians.
		double totMean=0;
		for(int i=0;i<binnedResult.length;i++){
			totMean+=binnedResult[i][1];
		}
		for(int i=0;i<binnedResult.length;i++){
			binnedResult[i][0]*=1./totMean;
			binnedResult[i][1]*=1./totMean;
			binnedResult[i][2]*=1./totMean;
		}
	}

	/**
	 * Same index-to-bin walk as setBinned, applied to realDistrib and added into binnedResultReal
	 * without any scaling.
	 */
	public void setBinnedReal(double nbByLength){
		this.nbByLength=nbByLength;
		int pixelC=0;
		double diVnb=1./nbByLength;
		for(int metricC=0;
				pixelC<maxAnalSize && metricC<numberOfBin;
				metricC++){
			while((pixelC + 1) * diVnb < ((metricC + 1) * stepBin)
					&& pixelC < maxAnalSize){
				binnedResultReal[metricC]+=realDistrib[pixelC];
				pixelC++;
			}
		}
	}

	/**
	 * Array clone copies only the outer array, so each row is still shared with the caller's
	 * table.
	 */
	public void setCompleteRawDistrib(double[][] rawDistrib){
		this.completeRawDistribBool=true;
		this.completeRawDistrib=rawDistrib.clone();
	}

	/**
	 * Stores a new Distribution built from the argument and raises the flag that records it was
	 * set.
	 */
	public void setMitoNbUncertaintyDistribution(Distribution distribution){
		mitoNumberDistribution=new Distribution(distribution);
		mitoNumberDistributionBool=true;
	}
	public void setPickProbabilityDistribution(Distribution distribution){
		graphPickProbabilityDistribution =new Distribution(distribution);
		graphPickProbabilityDistributionBool=true;
	}

	/**
	 * Stateless form of the same walk, with d as the bin width; it returns a fresh
	 * numberOfBin-length array. value must have at least maxAnalSize entries, or as many as the
	 * bins reach.
	 */
	public static double[] setBinnedStatic(double nbByLength, int maxAnalSize, int numberOfBin, double d, double[] value){
		int pixelC=0;
		double diVnb=1./nbByLength;
		double[] bResult=new double[numberOfBin];
		for(int metricC=0;
				pixelC<maxAnalSize && metricC<numberOfBin;
				metricC++){
			while((pixelC + 1) * diVnb < ((metricC + 1) * d)
					&& pixelC < maxAnalSize){
				bResult[metricC]+=value[pixelC];
				pixelC++;
			}
		}
		return bResult;
	}

	/**
	 * Groups consecutive raw rows into bins of nbByBin rows each, e.g. stepBin 0.5 and nbByLength
	 * 4 give nbByBin 2, so rows 0–1 go to bin 0 and rows 2–3 to bin 1. stepBin*nbByLength must be
	 * at least 1, otherwise nbByBin is 0 and the integer division throws ArithmeticException.
	 * completeRawDistrib must already be set.
	 */
	public void binRawDistrib(double nbByLength){
		this.nbByLength=nbByLength;
		int nbByBin=(int)(stepBin*nbByLength);
		Distribution[] allRawDistrib=new Distribution[completeRawDistrib.length];
		this.binnedRawDistrib=new Distribution[numberOfBin];
		this.lowerValBin=new double[numberOfBin];
		for(int i=0; i<numberOfBin; i++) {
			this.lowerValBin[i]=nbByBin*(i);
		}
		for(int i=0; i<completeRawDistrib.length;i++){
			// Each raw row becomes a Distribution built from the arguments 0, 1 and the row
			// itself.
			allRawDistrib[i]=new Distribution(0,1,completeRawDistrib[i]);//!!! should do something more plastic
			int binPos=(i/nbByBin);
			// Rows whose bin index is numberOfBin or more are skipped; the first row of a bin is
			// stored as it is, and later rows are summed into it.
			if(binnedRawDistrib.length>binPos && binnedRawDistrib[binPos]!=null){
				Distribution temp=new Distribution(binnedRawDistrib[binPos]);
				try {
					// The sum uses a copy of the current bin as one operand; if setAsSumOf throws,
					// the bin keeps its previous Distribution and the loop continues.
					binnedRawDistrib[binPos]=Distribution.setAsSumOf(temp, allRawDistrib[i], 0.001);
				}catch(Exception e){
					e.printStackTrace();
					System.out.println(e.getMessage());
				}
			}else if(binnedRawDistrib.length>binPos){
				binnedRawDistrib[binPos]=allRawDistrib[i];
			}
		}
	}

	/**
	 * Fills the down, median and up arrays position by position from binnedRawDistrib, using the
	 * triple returned by getUncertainty(ratioKeep). A null bin gives three zeros, so the positions
	 * stay aligned with the bins. binRawDistrib must run first.
	 */
	public void setUncertainty(double ratioKeep){
		int index=0;
		for(Distribution dist:binnedRawDistrib) {
			if(dist!=null) {
				double[] res=dist.getUncertainty(ratioKeep);
				downMeanIncertitude[index]=res[0];
				medianMeanIncertitude[index]=res[1];
				upMeanIncertitude[index]=res[2];
				index++;
			}else {
				downMeanIncertitude[index]=0;
				medianMeanIncertitude[index]=0;
				upMeanIncertitude[index]=0;
				index++;
			}
		}
	}

	/**
	 * Turns each bin's Distribution into a histogram with floor(1/resol)+1 cells. A value v goes
	 * to cell floor(v/resol), e.g. resol 0.1 gives 11 cells and 0.37 lands in cell 3. Values whose
	 * cell index is past the end are dropped, and null bins give all-zero rows.
	 */
	public double[][] getBinnedRawOutput(double resol){
		int caseNb=(int) Math.floor((1/resol))+1;
		double[][] output=new double[binnedRawDistrib.length][caseNb];
		for(int i=0; i<binnedRawDistrib.length;i++){
			if(binnedRawDistrib[i]!=null){
				for(int j=0; j<binnedRawDistrib[i].value.length;j++){
					int valPos=(int) Math.floor(binnedRawDistrib[i].getValue(j)/resol);
					if(valPos<output[i].length)	output[i][valPos]+=binnedRawDistrib[i].prob[j];
				}
			}
		}
		return output;
	}


	public double[] getRealDistrib() {
		return realDistrib;
	}

	public void setRealDistrib(double[] realDistrib) {
		this.realDistrib = realDistrib;
	}

	public double getTotalNumberOfMito() {
		return totalNumberOfMito;
	}

	public void setTotalNumberOfMito(double totalNumberOfMito) {
		this.totalNumberOfMito = totalNumberOfMito;
	}

	public double[] getDownMeanIncertitude() {
		return downMeanIncertitude;
	}

	public void setDownMeanIncertitude(double[] downMeanIncertitude) {
		this.downMeanIncertitude = downMeanIncertitude;
	}

	/**
	 * Copies column 0 of the first numberOfBin rows into the existing array; the table needs at
	 * least numberOfBin rows.
	 */
	public void setDownMeanIncertitude(double[][] completeTable) {
		for(int i=0; i<numberOfBin;i++){
			downMeanIncertitude[i]=completeTable[i][0];
		}
	}
	public double[] getMedianMeanIncertitude() {
		return medianMeanIncertitude;
	}

	public void setMedianMeanIncertitude(double[] medianMeanIncertitude) {
		this.medianMeanIncertitude = medianMeanIncertitude;
	}

	/**
	 * Same as the lower-band version, reading column 1 into the median array.
	 */
	public void setMedianMeanIncertitude(double[][] completeTable) {
		for(int i=0; i<numberOfBin;i++){
			medianMeanIncertitude[i]=completeTable[i][1];
		}
	}
	public double[] getUpMeanIncertitude() {
		return upMeanIncertitude;
	}

	public void setUpMeanIncertitude(double[] upMeanIncertitude) {
		this.upMeanIncertitude = upMeanIncertitude;
	}

	/**
	 * Same as the lower-band version, reading column 2 into the upper array.
	 */
	public void setUpMeanIncertitude(double[][] completeTable) {
		for(int i=0; i<numberOfBin;i++){
			upMeanIncertitude[i]=completeTable[i][2];
		}
	}

	public double getNbgraph() {
		return nbgraph;
	}

	public void setNbgraph(double nbgraph) {
		this.nbgraph = nbgraph;
	}

	public double getConnOnLenght() {
		return connOnLenght;
	}

	public void setConnOnLenght(double connOnLenght) {
		this.connOnLenght = connOnLenght;
	}

	public double getElemOngraph() {
		return elemOngraph;
	}

	public void setElemOngraph(double elemOngraph) {
		this.elemOngraph = elemOngraph;
	}

	public double getNotAnalysedRatio() {
		return notAnalysedRatio;
	}

	public void setNotAnalysedRatio(double notAnalysedRatio) {
		this.notAnalysedRatio = notAnalysedRatio;
	}

	public double getBadRatio() {
		return badRatio;
	}

	public void setBadRatio(double badRatio) {
		this.badRatio = badRatio;
	}

	public double getCrowding() {
		return crowding;
	}

	public void setCrowding(double crowding) {
		this.crowding = crowding;
	}

	public double getUsedArea() {
		return usedArea;
	}

	public void setUsedArea(double usedArea) {
		this.usedArea = usedArea;
	}

	public double getEntropy() {
		return entropy;
	}

	public void setEntropy(double entropy) {
		this.entropy = entropy;
	}

	public double getAreaInPixelOfSignal() {
		return areaInPixelOfSignal;
	}

	public void setAreaInPixelOfSignal(double areaInPixelOfSignal) {
		this.areaInPixelOfSignal = areaInPixelOfSignal;
	}

	public int getNumberOfBin() {
		return numberOfBin;
	}

	/**
	 * Changes only the bin count used by the loops; the arrays keep the length set in the
	 * constructor.
	 */
	public void setNumberOfBin(int numberOfBin) {
		this.numberOfBin = numberOfBin;
	}

	public int getResol() {
		return resol;
	}

	public void setResol(int resol) {
		this.resol = resol;
	}

	public int getMaxAnalSize() {
		return maxAnalSize;
	}

	public void setMaxAnalSize(int maxAnalSize) {
		this.maxAnalSize = maxAnalSize;
	}

	public double getStepBin() {
		return stepBin;
	}

	public void setStepBin(double stepBin) {
		this.stepBin = stepBin;
	}

	public double getMaxProb() {
		return maxProb;
	}

	public void setMaxProb(double maxProb) {
		this.maxProb = maxProb;
	}

	public double[][] getBinnedResult() {
		return binnedResult;
	}

	public void setBinnedResult(double[][] binnedResult) {
		this.binnedResult = binnedResult;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public double getRatioLowPass() {
		return ratioLowPass;
	}

	public void setRatioLowPass(double ratioLowPass) {
		this.ratioLowPass = ratioLowPass;
	}

	public int getMaxFreqAccepted() {
		return maxFreqAccepted;
	}

	public void setMaxFreqAccepted(int maxFreqAccepted) {
		this.maxFreqAccepted = maxFreqAccepted;
	}

	public double getNbByLength() {
		return nbByLength;
	}

	public void setNbByLength(double nbByLength) {
		this.nbByLength = nbByLength;
	}

	public boolean isCompleteRawDistribBool() {
		return completeRawDistribBool;
	}

	public void setCompleteRawDistribBool(boolean completeRawDistribBool) {
		this.completeRawDistribBool = completeRawDistribBool;
	}

	public double[][] getCompleteRawDistrib() {
		return completeRawDistrib;
	}

	public Distribution getMitoNumberDistribution() {
		return mitoNumberDistribution;
	}

	/**
	 * Unlike setMitoNbUncertaintyDistribution, this stores the reference and leaves
	 * mitoNumberDistributionBool unchanged.
	 */
	public void setMitoNumberDistribution(Distribution mitoNumberDistribution) {
		this.mitoNumberDistribution = mitoNumberDistribution;
	}

	public boolean isMitoNumberDistributionBool() {
		return mitoNumberDistributionBool;
	}

	public void setMitoNumberDistributionBool(boolean mitoNumberDistributionBool) {
		this.mitoNumberDistributionBool = mitoNumberDistributionBool;
	}

	public Distribution getGraphPickProbabilityDistribution() {
		return graphPickProbabilityDistribution;
	}

	/**
	 * Stores the reference and leaves graphPickProbabilityDistributionBool unchanged.
	 */
	public void setGraphPickProbabilityDistribution(Distribution graphPickProbabilityDistribution) {
		this.graphPickProbabilityDistribution = graphPickProbabilityDistribution;
	}

	public boolean isGraphPickProbabilityDistributionBool() {
		return graphPickProbabilityDistributionBool;
	}

	public void setGraphPickProbabilityDistributionBool(boolean graphPickProbabilityDistributionBool) {
		this.graphPickProbabilityDistributionBool = graphPickProbabilityDistributionBool;
	}

	public double[] getLowerValBin() {
		return lowerValBin;
	}

	public void setLowerValBin(double[] lowerValBin) {
		this.lowerValBin = lowerValBin;
	}

	/**
	 * Writes the same field as setRealNumberMito.
	 */
	public void setExactNumberMito(int nbMitochondria) {
		this.realNumberMito=nbMitochondria;

	}

	public int getRealNumberMito() {
		return realNumberMito;
	}

	public void setRealNumberMito(int realNumberMito) {
		this.realNumberMito = realNumberMito;
	}

	public Distribution[] getBinnedRawDistrib() {
		return binnedRawDistrib;
	}

	public void setBinnedRawDistrib(Distribution[] binnedRawDistrib) {
		this.binnedRawDistrib = binnedRawDistrib;
	}

	public double getMeanConnOnLenghtAll() {
		return meanConnOnLenghtAll;
	}

	public void setMeanConnOnLenghtAll(double meanConnOnLenghtAll) {
		this.meanConnOnLenghtAll = meanConnOnLenghtAll;
	}

	public double getMeanElementGraphAll() {
		return meanElementGraphAll;
	}

	public void setMeanElementGraphAll(double meanElementGraphAll) {
		this.meanElementGraphAll = meanElementGraphAll;
	}

	public double getRatio_1_On_3() {
		return ratio_1_On_3;
	}

	public void setRatio_1_On_3(double ratio_1_On_3) {
		this.ratio_1_On_3 = ratio_1_On_3;
	}

	public double getRatio_1_On_2() {
		return ratio_1_On_2;
	}

	public void setRatio_1_On_2(double ratio_1_On_2) {
		this.ratio_1_On_2 = ratio_1_On_2;
	}


	public double getRatio_3_On_All() {
		return ratio_3_On_All;
	}

	public void setRatio_3_On_All(double Ratio_3_On_All) {
		this.ratio_3_On_All = Ratio_3_On_All;
	}

	public double getRatio_1_On_All() {
		return ratio_1_On_All;
	}

	public void setRatio_1_On_All(double ratio_1_On_All) {
		this.ratio_1_On_All = ratio_1_On_All;
	}

	public double getRatio_2_On_All() {
		return ratio_2_On_All;
	}

	public void setRatio_2_On_All(double ratio_2_On_All) {
		this.ratio_2_On_All = ratio_2_On_All;
	}

	public double getRatio_3more_On_All() {
		return ratio_3more_On_All;
	}

	public void setRatio_3more_On_All(double ratio_3more_On_All) {
		this.ratio_3more_On_All = ratio_3more_On_All;
	}

	public double[] getBinnedResultReal() {
		return binnedResultReal;
	}

	public void setBinnedResultReal(double[] binnedResultReal) {
		this.binnedResultReal = binnedResultReal;
	}

	public double getMaxElementGraphAll() {
		return maxElementGraphAll;
	}

	public void setMaxElementGraphAll(double maxElementGraphAll) {
		this.maxElementGraphAll = maxElementGraphAll;
	}

	public double getRatioElementGraph_more30() {
		return ratioElementGraph_more30;
	}

	public void setRatioElementGraph_more30(double ratioElementGraph_more30) {
		this.ratioElementGraph_more30 = ratioElementGraph_more30;
	}

	public double getRatioElementGraph_more9() {
		return ratioElementGraph_more9;
	}

	public void setRatioElementGraph_more9(double ratioElementGraph_more9) {
		this.ratioElementGraph_more9 = ratioElementGraph_more9;
	}

	public double getRatioElementGraph_more15() {
		return ratioElementGraph_more15;
	}

	public void setRatioElementGraph_more15(double ratioElementGraph_more15) {
		this.ratioElementGraph_more15 = ratioElementGraph_more15;
	}

	public double getRatioElementGraph_more45() {
		return ratioElementGraph_more45;
	}

	public void setRatioElementGraph_more45(double ratioElementGraph_more45) {
		this.ratioElementGraph_more45 = ratioElementGraph_more45;
	}

	public double getRatioElementGraph_more3() {
		return ratioElementGraph_more3;
	}

	public void setRatioElementGraph_more3(double ratioElementGraph_more3) {
		this.ratioElementGraph_more3 = ratioElementGraph_more3;
	}

	public double[] getClusterSize_OneByGraph() {
		return clusterSize_OneByGraph;
	}

	public void setClusterSize_OneByGraph(double[] clusterSize_OneByGraph) {
		this.clusterSize_OneByGraph = clusterSize_OneByGraph;
	}

	public double[] getClusterSize_Area() {
		return clusterSize_Area;
	}

	public void setClusterSize_Area(double[] clusterSize_Area) {
		this.clusterSize_Area = clusterSize_Area;
	}

	public double getRatio1OnALL() {
		return ratio1OnALL;
	}

	public void setRatio1OnALL(double ratio1OnALL) {
		this.ratio1OnALL = ratio1OnALL;
	}

	public double getRatio2OnALL() {
		return ratio2OnALL;
	}

	public void setRatio2OnALL(double ratio2OnALL) {
		this.ratio2OnALL = ratio2OnALL;
	}

	public double getRatio3OnALL() {
		return ratio3OnALL;
	}

	public void setRatio3OnALL(double ratio3OnALL) {
		this.ratio3OnALL = ratio3OnALL;
	}

	public double getRatio4OnALL() {
		return ratio4OnALL;
	}

	public void setRatio4OnALL(double ratio4OnALL) {
		this.ratio4OnALL = ratio4OnALL;
	}

	public double getRatio5OnALL() {
		return ratio5OnALL;
	}

	public void setRatio5OnALL(double ratio5OnALL) {
		this.ratio5OnALL = ratio5OnALL;
	}

	public double[] getDistribSizeGraph() {
		return distribSizeGraph;
	}

	public void setDistribSizeGraph(double[] distribSizeGraph) {
		this.distribSizeGraph = distribSizeGraph;
	}

	public double[] getDistribSizeArea() {
		return distribSizeArea;
	}

	public void setDistribSizeArea(double[] distribSizeArea) {
		this.distribSizeArea = distribSizeArea;
	}

	public double getMeanSizeArea() {
		return meanElementByArea;
	}

	public void setMeanSizeArea(double meanSizeArea) {
		this.meanElementByArea = meanSizeArea;
	}

	public double getMeanElementByArea() {
		return meanElementByArea;
	}

	public void setMeanElementByArea(double meanElementByArea) {
		this.meanElementByArea = meanElementByArea;
	}

	public void setEMD(double distanceNorm) {
		this.emd=distanceNorm;
	}

	public double getEMD() {
		return emd;
	}

	public String getName() {
		return name;
	}

	public double[] getBlobSizeDistribution() {
		return blobSizeDistribution;
	}
	
	public void setBlobSizeDistribution(double[] blobSizeDistribution) {
		this.blobSizeDistribution = blobSizeDistribution;
	}
	
	public void setName(String name) {
		this.name =name;

	}
	

	public double getRatioAreaDonut() {
		return ratioAreaDonut;
	}

	public void setRatioAreaDonut(double ratioAreaDonut) {
		this.ratioAreaDonut = ratioAreaDonut;
	}

	public int[] getMassCenter() {
		return massCenter;
	}

	public void setMassCenter(int[] massCenter) {
		this.massCenter = massCenter;
	}

	public double[] getMassFromCenterDistribution() {
		return massFromCenterDistribution;
	}

	public void setMassFromCenterDistribution(double[] massFromCenterDistribution) {
		this.massFromCenterDistribution = massFromCenterDistribution;
	}

	public double[] getRemapMassFromCenterDistribution() {
		return remapMassFromCenterDistribution;
	}

	public void setRemapMassFromCenterDistribution(double[] remapMassFromCenterDistribution) {
		this.remapMassFromCenterDistribution = remapMassFromCenterDistribution;
	}

	public ArrayList<double[]> getGraphElementCount() {
		return graphElementCount;
	}

	public void setGraphElementCount(ArrayList<double[]> graphElementCount) {
		this.graphElementCount = graphElementCount;
	}

	public ArrayList<double[]> getStat() {
		return qualityStat;
	}

	/**
	 * Stores the table and derives four fractions from it. The area fractions divide by the summed
	 * area of all rows, and the cluster fractions divide by the row count. Example: areas 10 and
	 * 30, with only the first row sampled and good, give 0.25 for both area fractions and 0.5 for
	 * both cluster fractions. An empty list gives 0/0, which is NaN in double arithmetic.
	 */
	public void setStat(ArrayList<double[]> stat) {
		this.qualityStat = stat;
		// The four totals are reset so that repeated calls do not add to earlier results.
		this.canSampleArea=0;
		this.canSampleCluster=0;
		this.analyzedArea=0;
		this.analyzedCluster=0;
		double totalArea=0;
		for(double[] statLine: qualityStat) {
			double area=statLine[1];
			double NbSampled=statLine[2];
			double NbGood=statLine[3];
			totalArea+=area;
			// A row counts as sampleable when its sampled count is positive and as analysed when
			// its good count is positive; the two tests are independent.
			if(NbSampled>0){
				canSampleArea+=area;
				canSampleCluster+=1;
			}
			if(NbGood>0){
				analyzedArea+=area;
				analyzedCluster+=1;
			}
		}
		this.canSampleArea/=totalArea;
		this.canSampleCluster/=stat.size();
		this.analyzedArea/=totalArea;
		this.analyzedCluster/=stat.size();
	}

	public ArrayList<Double> getLengthList() {
		return lengthList;
	}

	public void setLengthList(ArrayList<Double> lengthList) {
		this.lengthList = lengthList;
	}

	public double getCanSampleArea() {
		return canSampleArea;
	}

	public void setCanSampleArea(double canSampleArea) {
		this.canSampleArea = canSampleArea;
	}

	public double getCanSampleCluster() {
		return canSampleCluster;
	}

	public void setCanSampleCluster(double canSampleCluster) {
		this.canSampleCluster = canSampleCluster;
	}

	public double getAnalyzedArea() {
		return analyzedArea;
	}

	public void setAnalyzedArea(double analyzedArea) {
		this.analyzedArea = analyzedArea;
	}

	public double getAnalyzedCluster() {
		return analyzedCluster;
	}

	public int getNbEnd() {
		return nbEnd;
	}

	public void setNbEnd(int nbEnd) {
		this.nbEnd = nbEnd;
	}

	public int getNbJunction() {
		return nbJunction;
	}

	public void setNbJunction(int nbJunction) {
		this.nbJunction = nbJunction;
	}

	public void setAnalyzedCluster(double analyzedCluster) {
		this.analyzedCluster = analyzedCluster;
	}



}
