/*
 * Holds one sampled candidate: its lengths, its interpretation bytes and its lists of integers,
 * plus a probability carried through three stages. The constructor stores the raw probability.
 * setAflterFilter keeps or zeroes it, and normalize(factor) scales that result, so the calls must
 * come in that order. The process exits when any of these values turns out NaN.
 */
package graph.sampleGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class SampleVector {
	double probBeforeFilter;
	public double probAfterFilter;
	public double probAfterNorm;
	public boolean filter;
	public ArrayList<Double> lenghtList=new ArrayList<Double>();
	int mitoNb;
	double probEachMito;
	
	byte[] interpretation;
	ArrayList<LinkedList<Integer>> mitoList;
	
	public SampleVector(double iprobBeforeFilter, boolean ifilter,ArrayList<Double> ilengthlist){
		lenghtList=ilengthlist;
		probBeforeFilter=iprobBeforeFilter;
		filter=ifilter;
		mitoNb=ilengthlist.size();
		// An empty length list makes this 1.0/0, which in double arithmetic is Infinity and not an
		// exception.
		probEachMito=1.0/mitoNb;
		if (Double.isNaN(probBeforeFilter)){
			System.out.println("probBeforeFilter = nan");
			System.exit(-1);
		}
	}
	/**
	 * A filter of false gives 0, so a rejected candidate adds nothing to a later normalization
	 * sum.
	 */
	public void setAflterFilter(){
		if (filter){
			probAfterFilter=probBeforeFilter;
		}
		else probAfterFilter =0; 
		
	}
	public void normalize(double factor){
		// The product is stored before the checks run, but any NaN or infinite input ends the
		// process with status -1.
		probAfterNorm=factor*probAfterFilter;
			if (Double.isNaN(factor)){
				System.out.println("factor = nan");
				System.exit(-1);
			}
			if (Double.isInfinite(factor)){
				System.out.println("factor = infinite");
				System.exit(-1);
			}
			if (Double.isNaN(probAfterFilter)){
				System.out.println("probAfterFilter = nan");
				System.exit(-1);
			}
			if (Double.isNaN(probAfterNorm)){
				System.out.println("probAfterNorm = nan");
				System.exit(-1);
			}
		}
	
	/**
	 * Each length lands in bucket floor(length/lengthIncrement) and adds 1/n, so the values sum to
	 * 1. For example, lengths 2.5, 3.9 and 7.0 with increment 2 give {1: 2/3, 3: 1/3}. An empty
	 * list returns an empty map.
	 */
	public HashMap<Integer,Double> getRatio(double lengthIncrement){
		HashMap<Integer,Double> ratio=new HashMap<Integer,Double>();
		double lenght;
		double prob= 1.0/lenghtList.size();
		for (Iterator<Double> iterator = lenghtList.iterator(); iterator.hasNext();) {
			lenght = iterator.next();
			Integer index=(int) Math.floor(lenght/lengthIncrement);
			if (ratio.containsKey(index)){
				ratio.put(index, ratio.get(index)+prob);
			}
			else {
				ratio.put(index, prob);
			}
		}
		
		return ratio;
	}
	public ArrayList<LinkedList<Integer>> getMitoList() {
		return mitoList;
	}
	public void setMitoList(ArrayList<LinkedList<Integer>> mitoList) {
		this.mitoList = mitoList;
	}
	public byte[] getInterpretation() {
		return interpretation;
	}
	public void setInterpretation(byte[] interpretation) {
		this.interpretation = interpretation;
	}
	/**
	 * The length list is the object passed to the constructor, so clearing it also empties it for
	 * anyone else holding that list.
	 */
	public void clear(){
		lenghtList.clear();
			interpretation=null;
			mitoList.clear();
	}
}
