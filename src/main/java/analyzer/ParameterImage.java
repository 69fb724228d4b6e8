/*
 * Holds the per-image settings used by ImageAnalyzer.run: the binarization threshold, the
 * statistics switch, the time and try limits for each subgraph, and the length binning factor.
 * Like ParameterAlgorithm, it travels either through Java serialization or as JAXB XML in
 * paramImage.txt.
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
public class ParameterImage implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * On the 0–255 scale: it is used directly for thresholding and divided by 255 for the surface
	 * calculation.
	 */
	private int threshold=120;
	/**
	 * When false, run skips the probability matrix, length distribution and pick-probability
	 * computations.
	 */
	private boolean statAnal=true;
	/**
	 * This limit and the try limit both go to the sampler and to the graph analyzer.
	 */
	private int maxTimeBySubgraph=5000;
	private int maxTryBySubgraph=2000000;
	/**
	 * The binning factor passed to binRawDistrib and setBinnedReal.
	 */
	private double nbByLenght=13.;
	
	/**
	 * JAXB needs a no-argument constructor to unmarshal this class.
	 */
	public ParameterImage(){
	
	}
	
	/**
	 * Sets only the binning factor; the other fields keep their defaults.
	 */
	public ParameterImage(double l){nbByLenght = l;}
	
	public int getMaxTimeBySubgraph() {
		return maxTimeBySubgraph;
	}
	@XmlElement
	public void setMaxTimeBySubgraph(int maxTimeBySubgraph) {
		this.maxTimeBySubgraph = maxTimeBySubgraph;
	}
	public int getMaxTryBySubgraph() {
		return maxTryBySubgraph;
	}
	@XmlElement
	public void setMaxTryBySubgraph(int maxTryBySubgraph) {
		this.maxTryBySubgraph = maxTryBySubgraph;
	}
	public int getThreshold() {
		return threshold;
	}
	@XmlElement
	public void setThreshold(int thress) {
		this.threshold = thress;
	}
	public boolean isStatAnal() {
		return statAnal;
	}
	@XmlElement
	public void setStatAnal(boolean statAnal) {
		this.statAnal = statAnal;
	}
	public double getNbByLenght() {
		return nbByLenght;
	}
	@XmlElement
	public void setNbByLenght(double nbByLenght) {
		this.nbByLenght = nbByLenght;
	}
	/**
	 * Writes indented XML to directory/paramImage.txt; JAXB errors become unchecked exceptions.
	 */
	public void export(String directory) {
		File file = new File(directory + File.separator + "paramImage.txt");

		try {
			
			JAXBContext jaxbContext = JAXBContext.newInstance(ParameterImage.class);

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(this, file);

		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void export(String directory,ParameterImage im) {
		File file = new File(directory + File.separator + "paramImage.txt");

		try {
			
			JAXBContext jaxbContext = JAXBContext.newInstance(ParameterImage.class);

			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(im, file);

		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}
	}

	
	/**
	 * Reads from the given path as a file, not a folder; on failure it prints the trace and
	 * returns null.
	 */
	public static ParameterImage importObject(String directory) {
		ParameterImage param=null;
		try {
				File file=new File(directory);
				JAXBContext jaxbContext = JAXBContext.newInstance(ParameterImage.class);
		 
				Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
				 param = (ParameterImage) jaxbUnmarshaller.unmarshal(file);
			} catch (JAXBException e) {
				e.printStackTrace();
				return null;
			}
		return param;
	}

}
