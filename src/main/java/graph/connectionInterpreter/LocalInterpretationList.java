/*
 * Stores fixed byte tables in static nested arrays and returns one of them by group and position.
 * Each table is a jagged byte[][]. The tables of one group are collected into a byte[][][] (type1
 * to type4), and those four groups form the byte[][][][] that the lookup method indexes. Nothing
 * is computed at run time: all content is set by the static initializers when the class loads.
 */
package graph.connectionInterpreter;

/**
 * contains all types of local interpretation matrices, grouped by number of edges.
 */


public class LocalInterpretationList {
	
	// 1 edge
	static byte[][] type1num1 = new byte[][]  {{-1}};
		
	
	/**
	 * Group at index 0 of the lookup table; it holds a single table with one row of one entry.
	 */
	static byte[][][] type1 = new byte[][][] {type1num1};
	
	
	// 2 edges
	static byte[][] type2num1 = new byte[][] {{1}, 
											  {1}};
	/**
	 * Both rows list 1 then 2; type2num3 below differs only in that its second row lists them in
	 * reverse order.
	 */
	static byte[][] type2num2 = new byte[][] {{1, 2}, 
			  								  {1, 2}};
	static byte[][] type2num3 = new byte[][] {{1, 2}, 
			  								  {2, 1}};
	
	/**
	 * Group at index 1: three tables of two rows each, with type2num1 at position 0 and type2num3
	 * at position 2.
	 */
	static byte[][][] type2 = new byte[][][] {type2num1, type2num2, type2num3};
	/* end 2 edges*/
	
	
	// 3 edges
	static byte[][] type3num1 = new byte[][]   {{1}, 
												{1}, 
												{-2}};
	static byte[][] type3num2 = new byte[][]   {{-2}, 
												{1}, 
												{1}};
	static byte[][] type3num3 = new byte[][]   {{1}, 
												{-2}, 
												{1}};

	static byte[][] type3num4= new byte[][]  {{1, 2}, 
				  							  {1}, 
											  {2}};
	static byte[][] type3num5= new byte[][]  {{1}, 
											  {1, 2}, 
											  {2}};
	static byte[][] type3num6= new byte[][]  {{1}, 
											  {2}, 
											  {1, 2}};
	
	
	/**
	 * These three repeat type3num4 to type3num6 with the two-entry row written as 2, 1 instead of
	 * 1, 2, so the entry order within a row makes them separate tables.
	 */
	static byte[][] type3num7= new byte[][]  {{2, 1}, 
				  							  {1}, 
											  {2}};
	static byte[][] type3num8= new byte[][]  {{1}, 
											  {2, 1}, 
											  {2}};
	static byte[][] type3num9= new byte[][]  {{1}, 
											  {2}, 
											  {2, 1}};
	
	
	static byte[][] type3num10= new byte[][]  {{1, 2}, 
				  							{1, 2}, 
											{-3}};
	static byte[][] type3num11= new byte[][]  {{-3}, 
											{1, 2}, 
											{1, 2}};
	static byte[][] type3num12= new byte[][]  {{1, 2}, 
											{-3}, 
											{1, 2}};
	
	static byte[][] type3num13= new byte[][]  {{1, 2}, 
											{2, 1}, 
											{-3}};
	static byte[][] type3num14= new byte[][]  {{-3}, 
											{1, 2}, 
											{2, 1}};
	static byte[][] type3num15= new byte[][]  {{2, 1}, 
											{-3}, 
											{1, 2}};
	static byte[][] type3num16= new byte[][]  {{-1}, 
											   {-2}, 
											   {-3}};
	
	static byte[][] type3num17= new byte[][]  {{1, 2}, 
			  		   		{2, 3}, 
			   		   		{1, 3}};
	

	
	/**
	 * Group at index 2: seventeen tables of three rows each, at positions 0 to 16 in the order
	 * listed.
	 */
	static byte[][][] type3 = new byte[][][] {
		type3num1, type3num2, type3num3, 
		type3num4, type3num5, type3num6, 
		type3num7, type3num8, type3num9, 
		type3num10, type3num11, type3num12,
		type3num13, type3num14, type3num15,
		type3num16, type3num17,
		};
	/* end 3 edges*/
	
	
	
	// 4 edges
	static byte[][] type4num1 = new byte[][]  {{1}, 
											   {1},
											   {2},
											   {2},
											   {-3}};
	static byte[][] type4num2 = new byte[][]  {{1}, 
			   								   {1},
			   								   {2},
			   								   {-3},
			   								   {2}};
	static byte[][] type4num3 = new byte[][]  {{1}, 
			   								   {1},
			   								   {-3},
			   								   {2},
			   								   {2}};

	static byte[][] type4num4 = new byte[][]  {{1}, 
											   {2},
											   {1},
											   {2},
											   {-3}};
	static byte[][] type4num5 = new byte[][]  {{1}, 
			   								   {2},
			   								   {1},
			   								   {-3},
			   								   {2}};
	static byte[][] type4num6 = new byte[][]  {{1}, 
			   								   {-3},
			   								   {1},
			   								   {2},
			   								   {2}};
	
	
	static byte[][] type4num7 = new byte[][]  {{1}, 
			   								   {2},
			   								   {2},
			   								   {1},
			   								   {-3}};
	static byte[][] type4num8 = new byte[][]  {{1}, 
			   								   {2},
			   								   {-3},
			   								   {1},
			   								   {2}};
	static byte[][] type4num9 = new byte[][]  {{1}, 
			   								   {-3},
			   								   {2},
			   								   {1},
			   								   {2}};
	
	
	
	static byte[][] type4num10 = new byte[][]  {{1}, 
			   								   {2},
			   								   {2},
			   								   {-3},
			   								   {1}};
	static byte[][] type4num11 = new byte[][]  {{1}, 
			   								   {2},
			   								   {-3},
			   								   {2},
			   								   {1}};
	static byte[][] type4num12 = new byte[][]  {{1}, 
			   								   {-3},
			   								   {2},
			   								   {2},
			   								   {1}};
	
	
	static byte[][] type4num13 = new byte[][]  {{-3}, 
			   								   {1},
			   								   {1},
			   								   {2},
			   								   {2}};
	static byte[][] type4num14 = new byte[][]  {{-3}, 
			   								   {1},
			   								   {2},
											   {1},
											   {2}};
	static byte[][] type4num15 = new byte[][]  {{-3}, 
			   								   {1},
			   								   {2},
											   {2},
											   {1}};
	
	
	
	
	
	/**
	 * Group at index 3: fifteen tables of five single-entry rows. Each holds two rows of 1, two of
	 * 2 and one of -3, with a different row order in each table.
	 */
	static byte[][][] type4 = new byte[][][] {
		type4num1, type4num2, type4num3,
		type4num4, type4num5, type4num6,
		type4num7, type4num8, type4num9,
		type4num10, type4num11, type4num12,
		type4num13, type4num14, type4num15
		};
	
	/* end 4 edges*/

	
			
	static byte[][][][] interpretation = new byte[][][][] {
		type1, type2, type3, type4 };
	
	/**
	 * get a specific interpretation matrix
	 * @param groupNumber : group of the matrix
	 * @param interpretationNumber : the number of the matrix
	 * @return the interpretation matrix
	 */
	static public byte[][] getInterpretationMatrix(int groupNumber, int interpretationNumber) {
		// groupNumber is zero-based, so group 0 holds the one-edge tables:
		// getInterpretationMatrix(1, 2) returns type2num3 and (2, 16) returns type3num17. A group
		// index outside 0 to 3, or a position past a group's size, throws
		// ArrayIndexOutOfBoundsException. The stored array itself is returned, not a copy, so
		// writing into it changes the table for every later caller.
		return interpretation[groupNumber][interpretationNumber];
	}

}
