/*
 * Checks that SerialUtility turns an object into lowercase hex text and rebuilds an equal object
 * from it, and that it refuses hex that does not decode to a serialized object.
 */
package parser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import graph.probabilityInterpreter.TunedByBlockInterpreter;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class SerialUtilityTest {

	@Test
	void hexTextGivesTheObjectBack() throws Exception {
		String hex = SerialUtility.getHexSerial(TunedByBlockInterpreter.generateDefault());
		assertTrue(hex.matches("[0-9a-f]+"));
		TunedByBlockInterpreter back = (TunedByBlockInterpreter) SerialUtility.retrieveHexSerial(hex);
		// The objects are compared through their interpretation table for 2, because the class is
		// not compared directly.
		assertArrayEquals(TunedByBlockInterpreter.generateDefault().getInterpretation(2), back.getInterpretation(2));
	}

	@Test
	void textThatIsNoSerializedObjectIsRefused() {
		// These bytes do not form a Java serialization stream, so reading them must throw an
		// IOException.
		assertThrows(IOException.class, () -> SerialUtility.retrieveHexSerial("00ff00ff"));
	}
}
