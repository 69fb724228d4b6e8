package elementDescriptor;

import java.util.ArrayList;

/**
 * Each connection is a pair of row indices into posList.
 */
public class SpatStatNetworkDescriptionBlock {

	ArrayList<int[]> connectionList;
	double[][] posList;

	public SpatStatNetworkDescriptionBlock(double[][] posList,ArrayList<int[]> connectionList) {
		this.connectionList = connectionList;
		this.posList = posList;
	}
	/**
	 * Gives the x position vector as string for Rcode
	 * @return x position vector
	 */
	public String getXvector() {
		// Needs at least one position. Builds an R vector from Java's double text, e.g.
		// "c(1.0,2.5)".
		String out = "c(" + posList[0][0];
		for (int i =1;i<posList.length;i++) {
			out += "," + posList[i][0];
		}
		out += ")";
		return out;
	}
	/**
	 * Gives the y position vector as string for Rcode
	 * @return y position vector
	 */
	public String getYvector() {
		String out = "c(" + posList[0][1];
		for (int i =1;i<posList.length;i++) {
			out += "," + posList[i][1];
		}
		out += ")";		
		return out;
	}
	/**
	 * Gives Linkvector vector as string for Rcode
	 * @return Linkvector vector
	 */
	public String getLinkvector() {
		// Flattens the pairs in order: [0,1],[1,2] gives c(0,1,1,2). Needs at least one
		// connection.
		String out = "c(" + connectionList.get(0)[0] + ","
				+ connectionList.get(0)[1];
		for (int i = 1; i < connectionList.size(); i++) {
			out += "," + connectionList.get(i)[0] + "," + connectionList.get(i)[1];
		}
		out += ")";
		return out;
	}

	public ArrayList<int[]> getConnectionList() {
		return connectionList;
	}

	public void setConnectionList(ArrayList<int[]> connectionList) {
		this.connectionList = connectionList;
	}

	public double[][] getPosList() {
		return posList;
	}

	public void setPosList(double[][] posList) {
		this.posList = posList;
	}
	/**
	 * Integrates another object
	 * @param toAdd New object to integrate
	 */
	public void Concatenate(SpatStatNetworkDescriptionBlock toAdd){
		double[][] newPosList = new double[posList.length+toAdd.posList.length][];
		for (int i = 0 ; i < posList.length; i++){
			newPosList[i] = posList[i];
		}
		for (int i = posList.length ; i < newPosList.length; i++){
			newPosList[i] = toAdd.posList[i-posList.length];
		}
		for (int[] arr : toAdd.connectionList){
			// Shifts toAdd's indices past the current positions. Example: with 3 positions, {0,1}
			// becomes {3,4}. This must happen before posList is replaced below.
			connectionList.add(new int[] {arr[0]+posList.length, arr[1]+posList.length});
		}
		posList = newPosList;
	}

}
