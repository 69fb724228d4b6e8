/*
 * Holds branching probabilities for each intersection type. They are built from seven tuned
 * parameters and can be written to or read from an XML file with JAXB. The constructor spreads
 * each parameter evenly over the interpretations it covers and stacks the four per-type rows into
 * probFixedtype. getInterpretation and getProb index that table by type, then by interpretation.
 * getCopy rebuilds a new instance from the same parameters, so a copy gets its own arrays.
 */
package graph.probabilityInterpreter;

import java.io.File;
import java.io.Serializable;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Probability interpreter build from the actual data.
 * <p>
 * {@link IProbInterpreter}
 * 
 *
 */
@XmlRootElement
public class TunedByBlockInterpreter implements IProbInterpreter, Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute
	double type2_doubleLink;

	@XmlAttribute
	double type2_standardLength;

	@XmlAttribute
	double type3_oneEnd;

	@XmlAttribute
	double type3_oneDouble;

	@XmlAttribute
	double type3_twoDouble;

	@XmlAttribute
	double type3_AllDetach;

	@XmlAttribute
	double type3_AllDouble;

	public double type1[];

	public double type2[];

	public double type3[];

	public double type4[];

	public double[][] probFixedtype;

	/**
	 * This form leaves every parameter at zero and every array null, so getInterpretation and
	 * getProb fail until the arrays are set; JAXB needs it to unmarshal.
	 */
	public TunedByBlockInterpreter() {
	}

	public TunedByBlockInterpreter(double type2_standardLength,
			double type2_doubleLink, double type3_oneEnd,
			double type3_oneDouble, double type3_twoDouble,
			double type3_AllDetach, double type3_AllDouble) {
		this.type2_doubleLink = type2_doubleLink;
		this.type2_standardLength = type2_standardLength;
		this.type3_oneEnd = type3_oneEnd;
		this.type3_oneDouble = type3_oneDouble;
		this.type3_twoDouble = type3_twoDouble;
		this.type3_AllDetach = type3_AllDetach;
		this.type3_AllDouble = type3_AllDouble;

		type1 = new double[] { 1 };

		// The double-link weight is split over two interpretations; with generateDefault, 0.6669
		// gives 0.33345 each, next to 0.333 for the standard one.
		type2 = new double[] { type2_standardLength, type2_doubleLink / 2,
				type2_doubleLink / 2 };

		// Seventeen entries: oneEnd split three ways, oneDouble split twelve ways, then AllDetach
		// and AllDouble unsplit; the array index is the interpretation number that getProb
		// receives.
		type3 = new double[] { type3_oneEnd / 3, type3_oneEnd / 3,
				type3_oneEnd / 3, type3_oneDouble / 12, type3_oneDouble / 12,
				type3_oneDouble / 12, type3_oneDouble / 12, type3_oneDouble / 12,
				type3_oneDouble / 12, type3_oneDouble / 12, type3_oneDouble / 12,
				type3_oneDouble / 12, type3_oneDouble / 12, type3_oneDouble / 12,
				type3_oneDouble / 12, type3_AllDetach, type3_AllDouble };

		// Type 4 depends on no parameter: fifteen equal entries of 2/30.
		type4 = new double[] { 2.0/30, 2.0/30, 2.0/30, 2.0/30, 2.0/30, 2.0/30,
				2.0/30, 2.0/30, 2.0/30, 2.0/30, 2.0/30, 2.0/30, 2.0/30, 2.0/30,
				2.0/30 };

		probFixedtype = new double[][] { type1, type2, type3, type4 };

	}

	public double[] getInterpretation(int type) {
		return probFixedtype[type];
	}

	@Override
	public double getProb(byte[] randVec) {
		// randVec[0] selects the type row and randVec[1] the interpretation; either one out of
		// range throws ArrayIndexOutOfBoundsException.
		return probFixedtype[randVec[0]][randVec[1]];
	}

	@Override
	public Object getCopy() {
		return new TunedByBlockInterpreter(this.type2_standardLength,
				this.type2_doubleLink, this.type3_oneEnd, this.type3_oneDouble,
				this.type3_twoDouble, this.type3_AllDetach, this.type3_AllDouble);
	}

	/**
	 * exports the interpreter.
	 *
	 * @param directory
	 *            directory where to export it.
	 */
	public void export(String directory) {
		// Written as formatted XML under the fixed name probInterpreter.txt inside the given
		// directory; JAXB failures are rethrown unchecked.
		File file = new File(directory + File.separator + "probInterpreter.txt");
		try {
			JAXBContext jaxbContext = JAXBContext
					.newInstance(TunedByBlockInterpreter.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(this, file);

		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * exports the interpreter
	 *
	 * @param directory
	 *            directory (folder) in which the name of the interpreter will
	 *            be appended.
	 * @param param
	 *            the actual interpreter.
	 */
	public static void export(String directory, TunedByBlockInterpreter param) {
		File file = new File(directory + File.separator + "probInterpreter.txt");
		try {
			JAXBContext jaxbContext = JAXBContext
					.newInstance(TunedByBlockInterpreter.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
			// output pretty printed
			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			jaxbMarshaller.marshal(param, file);

		} catch (JAXBException e) {
			throw new RuntimeException(e);
		}
	}

	public static TunedByBlockInterpreter generateDefault() {
		// Gives type2 = {0.333, 0.33345, 0.33345} and type3 entries of about 0.0588 each
		// (0.1765/3, 0.7059/12, then 0.0589 twice).
		return new TunedByBlockInterpreter(0.333, 0.6669, 0.1765, 0.7059, 0, 0.0589,
				0.0589);
	}

	public static TunedByBlockInterpreter importObject(String directory) {
		TunedByBlockInterpreter param = null;
		try {

			// Unlike export, the argument is the path of the file itself, not its folder; on a
			// JAXB error the stack trace is printed and null is returned.
			File file = new File(directory);
			JAXBContext jaxbContext = JAXBContext
					.newInstance(TunedByBlockInterpreter.class);

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			param = (TunedByBlockInterpreter) jaxbUnmarshaller.unmarshal(file);
			return param;
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		return null;

	}
}
