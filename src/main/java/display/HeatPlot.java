package display;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class HeatPlot {
	// heat map of the values, drawn in the red channel
	String path = "";
	double[][] array;
	int[][] intarray;
	public HeatPlot() {
	}
	
	/**
	 * Makes a copy so later changes to the caller's array don't reach this plot. The array must be
	 * non-empty, and every row must be at least as long as row 0.
	 */
	public HeatPlot(int[][] intarray){
		this.intarray = new int[intarray.length][intarray[0].length];
		for (int i = 0 ; i < intarray.length ; i++) {
			for (int j = 0 ; j<intarray[0].length ; j++) {
				this.intarray[i][j] = intarray[i][j];
			}
		}
		
	}

	/**
	 * Index i is x (image width) and j is y. Values are meant to lie in 0..1: 0.5 gives
	 * round(127.5)=128, drawn as 0xFF800000. Only the low 8 bits of the rounded value survive the
	 * mask.
	 */
	public BufferedImage Output(double[][] doublearray) {
		// go trough image
		if (intarray == null)
			intarray = new int[doublearray.length][doublearray[0].length];
		int xLenght = doublearray.length;
		int yLength = doublearray[0].length;
		BufferedImage b = new BufferedImage(xLenght, yLength,
				BufferedImage.TYPE_INT_ARGB_PRE);
		for (int i = 0; i < xLenght; i++) {
			for (int j = 0; j < yLength; j++) {
				// get one pixel as float
				float value;
				value = (float) doublearray[i][j];
				// create opaque rgb-value with the value in red
					int R = Math.round(255*value);
					R = (R << 16) & 0x00FF0000;
					int result = 0xFF000000 | R;
					b.setRGB(i, j, result);
			}
		}
		return b;
	}
	
	/**
	 * Grey image with the low 8 bits of each value in R, G and B. intarray must already be set,
	 * either by the constructor or by Output(double[][]).
	 */
	public BufferedImage Output() throws IOException {
		// go trough image
		// creates a new image and sets the pixel
		int xLenght = intarray.length;
		int yLength = intarray[0].length;
		BufferedImage b = new BufferedImage(xLenght, yLength,
				BufferedImage.TYPE_INT_ARGB_PRE);
		for (int x = 0; x < xLenght; x++) {
			for (int y = 0; y < yLength; y++) {
				// same value in every colour channel
				int rgb = 0xFF000000 | (intarray[x][y] & 0xFF) << 16
						| (intarray[x][y] & 0xFF) << 8
						| intarray[x][y] & 0xFF;

				b.setRGB(x, y, rgb);
			}
		}
		return b;
	}

}
