/*
 * Holds the algorithm settings that ImageAnalyzer.run reads: skeleton image output, subgraph
 * dumping, pruning, merge flags, bin width and probability limits. Instances move between
 * processes in two ways: Java serialization (Main receives them as hex strings) and JAXB XML,
 * written to and read from a file named paramAlgo.txt. Every field has a default, so a bare
 * instance is already usable.
 */
package analyzer;

import java.io.File;
import java.io.Serializable;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ParameterAlgorithm implements Serializable{

	/**
	 * Both ends of the hex serialization need the same version number, or deserialization fails.
	 */
	private static final long serialVersionUID = 1L;
	private boolean outputSkeletonImage=false;
	private boolean outputErodeImage=false;
	private boolean printAllSubgraph=false;
	/**
	 * The number of prune passes run; the default of 0 disables pruning.
	 */
	private int pruneSkeleton=0;
	/**
	 * The length handed to every prune pass.
	 */
	private int maxLength=3;
	private boolean merge3SEsepBy1=false;
	private boolean merge3SEsepBy2=false;

	/**
	 * The bin width given to Result, which also scales the final earth mover's distance.
	 */
	private double sizebin=0.5;
	/**
	 * Passed both to the Result constructor and to completeLenghtDistribution.
	 */
	private double maxUntruncatedProb=1.0;
	/**
	 * The probability step used by the graph analyzer and by the length distribution.
	 */
	private double probIncrement=1E-3;
	
	public int getPruneSkeleton() {
		return pruneSkeleton;
	}
	@XmlElement
	public void setPruneSkeleton(int pruneSkeleton) {
		this.pruneSkeleton = pruneSkeleton;
	}
	public boolean isOutputSkeletonImage() {
		return outputSkeletonImage;
	}
	@XmlElement
	public void setOutputSkeletonImage(boolean outputSkeletonImage) {
		this.outputSkeletonImage = outputSkeletonImage;
	}
	public boolean isOutputErodeImage() {
		return outputErodeImage;
	}
	@XmlElement
	public void setOutputErodeImage(boolean outputErodeImage) {
		this.outputErodeImage = outputErodeImage;
	}
	public boolean isMerge3SEsepBy1() {
		return merge3SEsepBy1;
	}
	@XmlElement
	public void setMerge3SEsepBy1(boolean merge3sEsepBy1) {
		merge3SEsepBy1 = merge3sEsepBy1;
	}
	public boolean isMerge3SEsepBy2() {
		return merge3SEsepBy2;
	}
	@XmlElement
	public void setMerge3SEsepBy2(boolean merge3sEsepBy2) {
		merge3SEsepBy2 = merge3sEsepBy2;
	}
	public double getSizebin() {
		return sizebin;
	}
	@XmlElement
	public void setSizebin(double sizebin) {
		this.sizebin = sizebin;
	}
	public double getMaxUntruncatedProb() {
		return maxUntruncatedProb;
	}
	@XmlElement
	public void setMaxUntruncatedProb(double maxUntruncatedProb) {
		this.maxUntruncatedProb = maxUntruncatedProb;
	}
	public double getProbIncrement() {
		return probIncrement;
	}
	@XmlElement
	public void setProbIncrement(double probIncrement) {
		this.probIncrement = probIncrement;
	}
	public boolean isPrintAllSubgraph() {
		return printAllSubgraph;
	}
	@XmlElement
	public void setPrintAllSubgraph(boolean printAllSubgraph) {
		this.printAllSubgraph = printAllSubgraph;
	}
	
	/**
	 * Writes this instance as indented XML to directory/paramAlgo.txt, replacing any existing
	 * file; JAXB errors are rethrown unchecked.
	 */
	public void export(String directory) {
		File file=new File(directory+File.separator+"paramAlgo.txt");
		
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(ParameterAlgorithm.class);

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			
			jaxbMarshaller.marshal(this, file);
		} catch (JAXBException e) {
		throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Same as the instance export, but it writes the given object, so a caller needs no receiver.
	 */
	public static void export(String directory,ParameterAlgorithm param) {
		File file=new File(directory+File.separator+"paramAlgo.txt");
		
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(ParameterAlgorithm.class);

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			
			jaxbMarshaller.marshal(param, file);
		} catch (JAXBException e) {
		throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * The argument is used as the file path itself, so pass the full paramAlgo.txt path; on a JAXB
	 * error it prints the trace and returns null.
	 */
	public static ParameterAlgorithm importObject(String directory) {
		ParameterAlgorithm param=null;
		try {
				File file=new File(directory);
				JAXBContext jaxbContext = JAXBContext.newInstance(ParameterAlgorithm.class);
		 
				Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
				param = (ParameterAlgorithm) jaxbUnmarshaller.unmarshal(file);
			} catch (JAXBException e) {
				e.printStackTrace();
				return null;
			}
		return param;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	
}
