package parser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Transport of objects on the command line: Java serialization written as
 * hexadecimal text, and read back from it.
 *
 */
public class SerialUtility {

	/**
	 * Serializes an object and writes its bytes as hexadecimal text.
	 *
	 * @param obj
	 *            the object to serialize
	 * @return the hexadecimal text
	 * @throws IOException
	 *             if the object cannot be serialized
	 */
	public static String getHexSerial(Object obj) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(obj);
		// close flushes the buffered data before toByteArray is read.
		out.close();
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes.toByteArray()) {
			// A negative byte is written as its unsigned value: -1 gives "ff". Every byte gives
			// exactly two lowercase characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * Reads back the object from the hexadecimal text of its serialization.
	 *
	 * @param hex
	 *            the hexadecimal text
	 * @return the object
	 * @throws IOException
	 *             if the text is not a serialized object
	 * @throws ClassNotFoundException
	 *             if the class of the object is unknown
	 */
	public static Object retrieveHexSerial(String hex) throws IOException, ClassNotFoundException {
		// An odd last character is dropped. Each pair is read in base 16 and cast back, so "ff"
		// gives 255 and then -1.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
		Object obj = in.readObject();
		in.close();
		return obj;
	}
}
