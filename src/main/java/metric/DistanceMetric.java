/*
 * Measures how the three distances in Distance react when a discretised Gaussian over 100 bins is
 * shifted, widened or mixed with uniform random noise. Each sweep method fills realDist once as
 * the reference. On each step it rebuilds testDist, compares the pair and prints "step ; distance"
 * to standard output. Both arrays are instance state, so every sweep overwrites the data of the
 * last one.
 */
package metric;

import java.util.Random;

public class DistanceMetric {
	
	/**
	 * Reference distribution, one bin per integer position 0 to 99, fixed at the start of each
	 * sweep.
	 */
	double[] realDist;
	/**
	 * Candidate distribution rebuilt on every sweep step.
	 */
	double[] testDist;
	
	
	public DistanceMetric(){
		realDist = new double[100];
		testDist = new double[100];
	}
	
	public void getDistanceResultKulback(double std, double startPos, double finalPos, double increment){
		double currentPos = startPos;
		setGaussian(startPos , std , realDist);
		// The centre moves down from startPos until it falls below finalPos, so startPos must be
		// the larger bound; the first step compares two identical distributions.
		while(currentPos >= finalPos){
			setGaussian(currentPos, std, testDist);
			double distance = Distance.getKullback_Leibler(realDist, testDist);
			System.out.println(currentPos + " ; " + distance);
			currentPos -= increment;
		}
		
	}
	
	public void getDistanceTotalVariance(double std, double startPos, double finalPos, double increment){
		double currentPos = startPos;
		setGaussian(startPos , std , realDist);
		while(currentPos >= finalPos){
			setGaussian(currentPos, std, testDist);
			double distance = Distance.totalVariationSum(realDist, testDist);
			System.out.println(currentPos + " ; " + distance);
			currentPos -= increment;
		}
		
	}
	
	public void getDistanceEMD(double std, double startPos, double finalPos, double increment){
		double currentPos = startPos;
		setGaussian(startPos , std , realDist);
		while(currentPos >= finalPos){
			setGaussian(currentPos, std, testDist);
			double distance = Distance.earthMoversDistance(realDist, testDist);
			System.out.println(currentPos + " ; " + distance);
			currentPos -= increment;
		}
		
	}
	
	public void setGaussian(double center, double std, double[] dist){
		double sum = 0.0;
		for(int i = 0; i < dist.length; i++){
			// Normal density at integer position i; 2.506628 approximates the square root of 2π,
			// and the normalisation below cancels this constant anyway.
			dist[i] = (1/(std*2.506628)) * Math.exp ((Math.pow((i - center),2))/(2*std*std) * (-1));
			sum += dist[i];
		}
		// Rescales so the bins sum to 1, making the array a probability distribution whatever std
		// is.
		double ratio = 1/sum;
		for(int i = 0; i < dist.length; i++){
			dist[i] *= ratio;
		}
		
	}
	
	public void getDistanceFlatResultKulback(double StartStd, double position, double finalStd, double increment){
		double currentPos = StartStd;
		setGaussian(position , StartStd , realDist);
		// The centre stays fixed while the standard deviation grows from StartStd to finalStd, so
		// only the width of testDist changes between steps.
		while(currentPos <= finalStd){
			setGaussian(position, currentPos, testDist);
			double distance = Distance.getKullback_Leibler(realDist, testDist);
			System.out.println(currentPos + " ; " + distance);
			currentPos += increment;
		}
		
	}
	
	public void getDistanceFlatTotalVariance(double StartStd, double position, double finalStd, double increment){
		double currentPos = StartStd;
		setGaussian(position , StartStd , realDist);
		while(currentPos <= finalStd){
			setGaussian(position, currentPos, testDist);
			double distance = Distance.totalVariationSum(realDist, testDist);
			System.out.println(currentPos + " ; " + distance);
			currentPos += increment;
		}
		
	}
	
	public void getDistanceFlatEMD(double StartStd, double position, double finalStd, double increment){
		double currentPos = StartStd;
		setGaussian(position , StartStd , realDist);
		while(currentPos <= finalStd){
			setGaussian(position, currentPos, testDist);
			double distance = Distance.earthMoversDistance(realDist, testDist);
			System.out.println(currentPos + " ; " + distance);
			currentPos += increment;
		}
		
	}
	
	/**
	 * Spreads random mass totalling area over the bins, adds it to dist and renormalises to sum 1.
	 * The loops run over realDist.length, so dist needs at least 100 bins.
	 */
	public void getNoise(double area, double[] dist){
		Random rand = new Random();
		double[] temp = new double[100];
		double sum = 0.0;
		for(int i = 0 ; i < realDist.length ; i++){
			temp[i] = rand.nextDouble();
			sum += temp[i];
		}
		double ratio = area/sum;
		for(int i = 0 ; i < realDist.length ; i++){
			temp[i] *= ratio;
		}
		for(int i = 0 ; i < realDist.length ; i++){
			dist[i] = temp[i] + dist[i];
		}
		
		double sum2 = 0.0;
		for(int i = 0 ; i < realDist.length ; i++){
			sum2 += dist[i];
		}
		double ratio2 = 1.0/sum2;
		for(int i = 0 ; i < realDist.length ; i++){
			dist[i] *= ratio2;
		}
		
	}
	
	public void getDistanceNoiseFlatResultKulback(double minRatio, double maxRatio, double position, double std, double increment){
		double currentRatio = minRatio;
		setGaussian(position , std , realDist);
		while(currentRatio <= maxRatio){
			setGaussian(position, std, testDist);
			// Noise mass r/(1-r) makes the noise a fraction r of the final mass: r = 0.2 gives
			// area 0.25, total 1.25, noise share 0.25/1.25 = 0.2.
			getNoise(currentRatio/(1-currentRatio), testDist);
			double distance = Distance.getKullback_Leibler(realDist, testDist);
			System.out.println(currentRatio + " ; " + distance);
			currentRatio += increment;
		}
		
	}
	
	public void getDistanceNoiseFlatTotalVariance(double minRatio, double maxRatio, double position, double std, double increment){
		double currentRatio = minRatio;
		setGaussian(position , std , realDist);
		while(currentRatio <= maxRatio){
			setGaussian(position, std, testDist);
			getNoise(currentRatio/(1-currentRatio), testDist);
			double distance = Distance.totalVariationSum(realDist, testDist);
			System.out.println(currentRatio + " ; " + distance);
			currentRatio += increment;
		}
		
	}
	
	public void getDistanceNoiseFlatEMD(double minRatio, double maxRatio, double position, double std, double increment){
		double currentRatio = minRatio;
		setGaussian(position , std , realDist);
		while(currentRatio <= maxRatio){
			setGaussian(position, std, testDist);
			getNoise(currentRatio/(1-currentRatio), testDist);
			double distance = Distance.earthMoversDistance(realDist, testDist);
			System.out.println(currentRatio + " ; " + distance);
			currentRatio += increment;
		}
		
	}
	
	public static void main(String[] args){
		DistanceMetric distTest = new DistanceMetric();
		
		// Sweeps the standard deviation from 3 to 8 in steps of 0.1 with the centre at bin 55,
		// using Kullback-Leibler divergence.
		distTest.getDistanceFlatResultKulback(3, 55 , 8 , 0.1);
	}
	

}
