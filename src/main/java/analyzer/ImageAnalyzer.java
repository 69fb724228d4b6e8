/*
 * Turns one image into a filled Result by building a cleaned skeleton and a graph analysis of it.
 * The pipeline reads channel 0, blurs it, thresholds it, labels 8-connected regions, skeletonizes
 * the binary image, then runs a fixed sequence of cleaning, merging and segment passes on the same
 * skeleton ImageManager. That skeleton and a TreeSampler are handed to CompleteGraphAnalyzer,
 * whose results (distributions, element ratios, mass-centre data, entropy) are copied one by one
 * into a Result created up front with the bin settings. Any exception in the image and graph stage
 * makes run return null, and so does an unresolved four-element. Optional outputs are a skeleton
 * JPEG and a folder of per-subgraph CSV files, both placed beside the input path.
 */
package analyzer;

import elementType.AbstractObject;
import elementType.FourElement;

import graph.CompleteGraphAnalyzer;
import graph.lengthInterpreter.DisjktraLength;
import graph.lengthInterpreter.ILenghtInterpreter;
import graph.probabilityInterpreter.IProbInterpreter;
import graph.sampleGenerator.RandomSampler;
import graph.sampleGenerator.Sampler;
import graph.sampleGenerator.TreeSampler;

import ij.process.BinaryProcessor;

import image.ImageManager;

import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import metric.Distance;

public class ImageAnalyzer {

	/**
	 * Returns null on failure instead of throwing, so callers must check the result before using
	 * it.
	 */
	public static Result run(String pathImage, IProbInterpreter intepreterSetting, ParameterAlgorithm algoParam, ParameterImage imageParam){
	
		//parameter
		int NUMBEROFBIN=40; //number of Bin for size distribution
		// The same value goes to the Result constructor and to completeLenghtDistribution, so the
		// two size ranges always agree.
		int MAXANALYSEDSIZE=200; //max size for size distribution
		// With 1, lengths handed to the length distribution stay in pixel units.
		int RESOLUTION=1; //a pixel correspond to how many nm
		int CHANNEL=0; //the wanted channel

		System.out.println("start of analysis");

			//Initial Step
			//initial step of generation of graph and definition of data
			//Declaration and initialisation of objects for data Analysis

			ILenghtInterpreter lengthInter=new DisjktraLength();
			// This RandomSampler is replaced on the next line by a TreeSampler built with the same
			// arguments, so only the TreeSampler reaches CompleteGraphAnalyzer.
			Sampler sampleGen=new RandomSampler(imageParam.getMaxTimeBySubgraph(),imageParam.getMaxTryBySubgraph(),intepreterSetting,lengthInter);
			sampleGen=new TreeSampler(imageParam.getMaxTimeBySubgraph(),imageParam.getMaxTryBySubgraph(),intepreterSetting,lengthInter);

			CompleteGraphAnalyzer analGraph=null;
			// The bins come from NUMBEROFBIN and MAXANALYSEDSIZE, and the bin width and
			// probability cap from algoParam; the last argument is 0.
			Result result=new Result(NUMBEROFBIN,MAXANALYSEDSIZE,algoParam.getSizebin(),algoParam.getMaxUntruncatedProb(),0);

			ImageManager simpleLayer=null;
			ImageManager skeleton=null;
			
			try{
				simpleLayer=new ImageManager(pathImage,CHANNEL);
				
					ImageManager blurredSimpleLayer=new ImageManager(simpleLayer.getChannel(CHANNEL),CHANNEL);
					blurredSimpleLayer.getImageProcessor().blurGaussian(0.0);

				//----------------------------------------------------------//
				ImageManager oneLayer=new ImageManager(blurredSimpleLayer.getChannel(CHANNEL),CHANNEL);  
				// The threshold is on the 0–255 scale; the same value divided by 255 is reused for
				// calculateSurface near the end.
				oneLayer.threshold(imageParam.getThreshold(),CHANNEL);

				//Generation of skeleton image
				    File outputSkeleton=new File(pathImage+"skeleton"+".jpg");

						oneLayer.label_8Connected(CHANNEL, 0);
		
					// ImageJ's BinaryProcessor wraps a ByteProcessor, so the thresholded image is
					// converted to 8-bit first.
					BinaryProcessor binPro=new BinaryProcessor(oneLayer.getImageProcessor().convertToByteProcessor());
					
					binPro.skeletonize();			
					// A new ImageManager is built from the skeletonized image and labelled again,
					// because the skeleton's connectivity differs from the thresholded blobs.
					skeleton=new ImageManager(binPro.createImage(),CHANNEL);           
					skeleton.label_8Connected(CHANNEL, 0);

						skeleton.setSkeletonArray();
						
						skeleton.destroyStar();
						// Pruning runs getPruneSkeleton() times, each time with the same
						// maxLength; the default of 0 skips pruning.
						for(int i=0;i<algoParam.getPruneSkeleton();i++){skeleton.prunneSkeleton(algoParam.getMaxLength());}
											
						// This writes the raw skeleton; if the flag is set, the same file is
						// overwritten later with the coloured element image.
						if(algoParam.isOutputSkeletonImage())ImageIO.write( binPro.getBufferedImage(), "jpg", outputSkeleton);

						// The star and stub removal passes are called repeatedly in this fixed
						// order on the same skeleton instance.
						skeleton.destroyStar();
						skeleton.destroyStar();
						skeleton.deleteRedStub();
						skeleton.deleteRedStub();
						skeleton.deleteRedStub();
						skeleton.destroyStar();
						skeleton.deleteRedStub();

						skeleton.findCubePixel();
						skeleton.findTriCycle();
						skeleton.findTriCycle();

						// This check only logs elements with more than four neighbours; processing
						// continues regardless.
						for(AbstractObject[] objLine:skeleton.getObjectArray()){
							for(AbstractObject obj:objLine){
								if(obj!=null){
									if(obj.getNeighborhoodList().size()>4){
										System.out.println("MORE THAN 4 HERE POS1");
									}}}}
						// Merging across zero separating elements always runs, while the one- and
						// two-element variants depend on the algorithm flags.
						skeleton.separedBy0TriElement();
						if(algoParam.isMerge3SEsepBy1())skeleton.separedBy1TriElement();
						if(algoParam.isMerge3SEsepBy2())skeleton.separedBy2TriElement();
						skeleton.morphTriIntoFour();
						skeleton.morphFourIntoTri();
						
						skeleton.setEndPixel();
						// setLineSegment runs both before and after destroyStar, so segments
						// reflect the skeleton after that removal.
						skeleton.setLineSegment();
						skeleton.destroyStar();
						skeleton.setLineSegment();		

			//     -------------------------LAST STEP -----------------------------------------
						skeleton.setLineSegmentDirection();	
						skeleton.set4Connection();
						
						// A type-4 element that is marked as considered but whose connection was
						// not interpreted aborts the whole image with null, which also skips
						// emptyRessources.
						for(AbstractObject[] objLine:skeleton.getObjectArray()){
							for(AbstractObject obj:objLine){
								if(obj!=null){
									if(obj.getType()==4&&!obj.connectionAlreadyInterpreted()){
											if(((FourElement) obj).isConsidered()){
												System.out.println("problem 4 not interpreted");
												return null;}}}}}

							//try to write the image
							if(algoParam.isOutputSkeletonImage())ImageIO.write( skeleton.randomColorElement(), "jpg", outputSkeleton);
							skeleton.deleteRedStub();

			    	// The analyzer takes the cleaned skeleton, a fixed 1, the probability
			    	// increment, the per-subgraph time and try limits, and the TreeSampler.
			    	analGraph=new CompleteGraphAnalyzer(skeleton, 1,algoParam.getProbIncrement(),imageParam.getMaxTimeBySubgraph(),imageParam.getMaxTryBySubgraph(),sampleGen);
			    	analGraph.labbelImage();
			    	// The probability matrix, length distribution and mean pick probability are
			    	// computed only when statistical analysis is enabled; the result getters below
			    	// are called either way.
			    	if (imageParam.isStatAnal()){
			    		analGraph.generateMatrixProbAllGraph(true,false,CHANNEL);
			    		analGraph.completeLenghtDistribution(MAXANALYSEDSIZE,RESOLUTION,algoParam.getMaxUntruncatedProb(),algoParam.getProbIncrement());
			    		analGraph.calculateDistributionMeanGraphPickProb();
			   
			    	}
			    	if (algoParam.isPrintAllSubgraph()){
			    		// For "cell.tif" this gives "cell.tifsubgraph" plus the separator; the two
			    		// subfolders and four CSV files are created there.
			    		String subgraphFolder=pathImage+"subgraph"+File.separator;
			    		new File(subgraphFolder+"interpretation").mkdirs();
			    		new File(subgraphFolder+"subgraph").mkdirs();
			    		FileWriter[] writers={new FileWriter(subgraphFolder+"interpretationCount.csv"),new FileWriter(subgraphFolder+"conditionBreaker.csv"),new FileWriter(subgraphFolder+"subgraphInfo.csv"),new FileWriter(subgraphFolder+"openingTree.csv")};
			    		// The writers are passed by position in the array order: interpretation
			    		// count, condition breaker, subgraph info and opening tree.
			    		analGraph.printAllInfoSubgraph(writers[0],writers[1],writers[2],writers[3],subgraphFolder+"interpretation",subgraphFolder+"subgraph",oneLayer.getLabelling());
			    		for(FileWriter writer:writers)writer.close();
			    	}
				} catch (Exception e) {
					// Any failure in the stage above is printed to standard error, to standard
					// output and again to standard error, and the whole run yields null.
					e.printStackTrace(System.err);e.printStackTrace(System.out); e.printStackTrace();
					return null;
					}
			try{skeleton.randomColorElement();}catch(Exception e){ e.printStackTrace(System.err);e.printStackTrace(System.out); e.printStackTrace();}

			// Resources are released here, yet skeleton is still queried for surface and cluster
			// count further down.
			skeleton.emptyRessources();

			result.setBlobSizeDistribution(analGraph.getBlobSizeDistribution());
			result.setRatioAreaDonut( analGraph.getRatioAreaDonut());
			//------------------ Calcualte distance from center distribution  ----------------------->
			result.setMassCenter(analGraph.getMassCenter());
			result.setMassFromCenterDistribution(analGraph.getMassFromCenterDistribution());
			result.setRemapMassFromCenterDistribution(analGraph.getRemapMassFromCenterDistribution());
			result.setGraphElementCount( analGraph.getElementCount());
			
			result.setLengthList(analGraph.get2SeLength());
			// Indexes 0–5 are ratios, and 6 and 7 hold the end and junction counts as doubles,
			// which are cast to int.
			double[] ratioSe = analGraph.getSE_ratio();
			result.setRatio_1_On_3(ratioSe[0]);
			result.setRatio_1_On_2(ratioSe[1]);
			result.setRatio_3_On_All(ratioSe[2]);
			result.setRatio_1_On_All(ratioSe[3]);
			result.setRatio_2_On_All(ratioSe[4]);
			result.setRatio_3more_On_All(ratioSe[5]);
			result.setNbEnd((int) ratioSe[6]);
			result.setNbJunction((int) ratioSe[7]);

			// The five entries map in order to ratios 1 through 5 over all elements.
			double[] ratioSEAll = analGraph.getRatioSETotal();
			result.setRatio1OnALL(ratioSEAll[0]);
			result.setRatio2OnALL(ratioSEAll[1]);
			result.setRatio3OnALL(ratioSEAll[2]);
			result.setRatio4OnALL(ratioSEAll[3]);
			result.setRatio5OnALL(ratioSEAll[4]);

			//-----------------set Distribution
			double[] distribSize=analGraph.getDistribSizeGRaph();
			result.setDistribSizeGraph(distribSize);
		
			double[] distribSizeArea = analGraph.getDistribSizeArea();
			result.setDistribSizeArea(distribSizeArea);
		

			double m=analGraph.getMeanSizeArea();
			result.setMeanSizeArea(m);

			result.setMaxElementGraphAll(analGraph.getMaxElementGraphAll());

			//--------------ZONE OF INERTIA VALUE----------------->
			result.setRatioElementGraph_more3(analGraph.getRatioElementGraph_more3());
			result.setRatioElementGraph_more9(analGraph.getRatioElementGraph_more9());
			result.setRatioElementGraph_more15(analGraph.getRatioElementGraph_more15());
			result.setRatioElementGraph_more30(analGraph.getRatioElementGraph_more30());
			result.setRatioElementGraph_more45(analGraph.getRatioElementGraph_more45());

			// find the number of mitochondria to simulate!
			result.setTotalNumberOfMito(analGraph.getMitoNumber().getMaxValue_value());

			//-------------COMPLETE CLUSTERING----------------------->
			result.setAreaInPixelOfSignal(skeleton.calculateSurface(imageParam.getThreshold()/255.));
			// Crowding is signal area divided by the largest cluster number reported by the
			// skeleton.
			result.setCrowding(result.getAreaInPixelOfSignal()/skeleton.getMaxNumberCluster());
			// Used area is signal area divided by the image's pixel count; for example, 5000
			// pixels in a 100×100 image give 0.5.
			result.setUsedArea(result.getAreaInPixelOfSignal()/(simpleLayer.getWidth()*simpleLayer.getHeight()));

			result.setEntropy(analGraph.getEntropy());

			//------SPECIAL PART ONLY FOR CLUSTER ---------------------------->
			result.setNbgraph(analGraph.getNbgraph());
			result.setConnOnLenght(analGraph.getMeanConnOnLenght());
			result.setElemOngraph(analGraph.getMeanElementGraph());
			result.setNotAnalysedRatio(analGraph.getNotAnalysedRatio());
			result.setBadRatio(analGraph.getBadRatio());

			result.setMeanConnOnLenghtAll(analGraph.getMeanConnOnLenghtAll());
			result.setMeanElementGraphAll(analGraph.getMeanElementGraphAll());

			result.setMeanElementByArea(analGraph.getMeanSizeArea());

			result.setCompleteRawDistrib(analGraph.getFinalDistrib());
			// The raw distribution is rebinned using nbByLenght from the image parameters.
			result.binRawDistrib(imageParam.getNbByLenght());
			//------SPECIAL PART ONLY FOR REAL WORLD---------------------------->
			result.setUncertainty(0.7);
			result.setMitoNbUncertaintyDistribution(analGraph.getMitoNumber());
			result.setPickProbabilityDistribution(analGraph.getMeanGraphPickProb());
			result.setStat(analGraph.getQualityInfo());
			result.setBinnedReal(imageParam.getNbByLenght());
			// The copy is normalised to sum to 1, for example [2,6,2] becomes [0.2,0.6,0.2]; a
			// zero total would give NaN entries.
			double[] mean=result.getMedianMeanIncertitude().clone();
			double tot=0;
			for(double d:mean){tot+=d;}
			for(int i=0;i<mean.length;i++ ){mean[i]/=tot;}
			
			double[] realbin=result.binnedResultReal.clone();
			double totreal=0;
			for(double d:realbin){totreal+=d;}
			for(int i=0;i<realbin.length;i++ ){realbin[i]/=totreal;}
			// The earth mover's distance is taken between the normalised mean and
			// result.binnedResultReal, then multiplied by sizebin; for example, 4 × 0.5 = 2.0.
			double distanceNorm=Distance.earthMoversDistance(mean, result.binnedResultReal)*algoParam.getSizebin();
			result.setEMD(distanceNorm);

			return result;}}
