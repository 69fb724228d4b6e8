package metric;

import org.apache.commons.math3.ml.distance.EarthMoversDistance;

public class Distance {

	/*
	 * Kullback Leibler divergence D(P||Q) where Q is approximated distribution of P
	 * terms where P or Q is 0 are skipped */

	public static double getKullback_Leibler(double[] P_toApproximate, double[] Q_Approximate){
		double sum = 0.0;

		// Iterates over Q's length, so P must be at least as long; skipping zero terms keeps
		// log(0) and division by zero out of the sum.
		for(int i = 0; i < Q_Approximate.length; i++){
			if(!(Q_Approximate[i] == 0 || P_toApproximate[i] == 0)){
				sum += P_toApproximate[i]*Math.log(P_toApproximate[i]/Q_Approximate[i]);
			}
		}
		return sum;
	}

	/*
	 * Total variation distance |P-Q|
	 */
	public static double totalVariationSum(double[] P_toApproximate, double[] Q_Approximate){
		double sum = 0.0;
		for(int i = 0; i < Q_Approximate.length; i++){
			sum += supDif(P_toApproximate[i], Q_Approximate[i]);	
		}
		return sum;
	}
	
	/**
	 * Both branches yield the same |a - b|; the sum in totalVariationSum is not halved.
	 */
	public static double supDif(double a, double b){
		double ab = Math.abs(a-b);
		double ba = Math.abs(b-a);
		if(ab > ba){
			return ab;
		}
		else{
			return ba;
		}
	}
	
	/*
	 * using Earth Mover Distance implementation
	 */
	public static double earthMoversDistance(double[] P_toApproximate, double[] Q_Approximate){
		EarthMoversDistance moverDist = new EarthMoversDistance();
		
		// The Commons Math distance needs equal lengths, so only the first Q.length entries of P
		// are used.
		double[] subPadded = new double[Q_Approximate.length];
		for(int i = 0 ; i < Q_Approximate.length ; i++){
			subPadded[i] = P_toApproximate[i];
		}
		
		return moverDist.compute(subPadded, Q_Approximate);
	}
}
