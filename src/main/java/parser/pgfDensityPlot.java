/*
 * Writes a standalone LaTeX document that uses pgfplots to draw a grayscale density surface over a
 * length axis and a probability axis, plus three line plots. The constructor prepares the preamble
 * and axis options. writeFile shifts and normalises a copy of the density matrix, then streams the
 * header, surface and curves to the given Writer and closes it, so each instance writes one
 * document.
 */
package parser;

import java.io.IOException;
import java.io.Writer;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class pgfDensityPlot {

	Writer writer;
	String header;
	String footer;
	
	public pgfDensityPlot(Writer writer) {
		header = " \\documentclass[tikz]{standalone} \n" +
				 " \\usepackage{pgfplots}  \n" +
				 " \\begin{document} \n" +
				 " \\begin{tikzpicture} \n" 
				 ;
		
		header += 
				 " \\begin{axis}[ \n " +
				 " axis lines = middle, \n" +
				 " grid = major, \n"+
				 "  grid style = {color = white!90!black}, \n"+
				  " xlabel = x, \n"+ 
				  " ylabel = y, \n";  
		header +=
						  "  no markers, \n" +
						  "  mesh/ordering=y varies, \n"+
						  " view={0}{90}, \n"+
						  " colormap = {graywhite}{color=(white) color=(gray)}, \n" +
						  " ]";
		
		footer = "\\draw[dotted,step={(axis cs:3,0.1)},help lines] (0,0) grid (axis cs:30,20); \n";
		 footer += " \\end{axis} \n" +
					 " \\end{tikzpicture} \n" +
					 " \\end{document} \n";
		
		this.writer = writer;
	}
	
	public void writeFile(double[][] Bprob, double probIncrement, double minProb, double lenghtIncrement, double minLenght, double[] background, double[] mean, double[] real, double[] smooth) throws IOException{
		writer.append(header);
		
		int lnb = Bprob.length;
		int pnb = Bprob[0].length;
		// Works on a copy so the caller's matrix is untouched by the shift and normalisation.
		double[][] prob = new double[lnb][pnb];
		
		for(int leng = 0; leng < lnb; leng++){
			for(int pro = 0; pro < pnb; pro++){
				prob[leng][pro] = Bprob[leng][pro];
			}
		}
		
		// shift each column down by the background level
		for(int leng = 0 ; leng < lnb ; leng++){
			for(int pro = 0 ; pro < pnb ; pro++){
				// With downnb = 2, bins 0 and 1 are cleared first. Each bin from 2 upward then
				// moves two places down and its old place is zeroed, so the column drops two bins
				// and its top two end at zero. A downnb of 0 or less leaves the column as it is.
				int downnb = (int) Math.floor(background[leng]/probIncrement);
				if(!(pro - downnb < 0) && downnb > 0){
					prob[leng][pro-downnb] = prob[leng][pro];
					prob[leng][pro] = 0.0;
				}
				if(downnb > 0){
					prob[leng][pro] = 0.0;
				}
			}
		}
		
		for(int leng = 0 ; leng < lnb ; leng++){
			double sum = 0.0;
			for(int pro = 0 ; pro < pnb ; pro++){
				sum += prob[leng][pro];
			}
			double ratio = 1/sum;
			// An all-zero column is skipped, since 1/sum would be infinite.
			if(sum == 0){
				continue;
			}
			for(int pro = 0 ; pro < pnb ; pro++){
				prob[leng][pro] *= ratio;
			}
		}
				
		writer.append("\\addplot3[surf,shader=interp, opacity=20] coordinates { \n");
		
		DecimalFormat df = new DecimalFormat("#.#####");
		// Curve values are cut to five decimals toward zero, while surface values are printed in
		// full.
		df.setRoundingMode(RoundingMode.DOWN);

		for(int pro = 0; pro < pnb; pro++){
			for(int leng = 0; leng < lnb; leng++){
				writer.append(" ( " + (double)(leng * lenghtIncrement) + " , " + (double)(pro * probIncrement) + " , " + (prob[leng][pro]) + " )" );
			}
			// A blank line after each probability row ends one scanline of the surface mesh.
			writer.append("\n  \n");
		}
		writer.append("}; \n");
		
		writer.append("\\addplot+[smooth, gray] coordinates { \n ");
		for(int leng = 0; leng < mean.length; leng++){
			writer.append(" ( "+ (double)(leng * lenghtIncrement) + " , " +  df.format(mean[leng])  + " ) \n " );
		}
		writer.append("}; \n");
		
		writer.append("\\addplot+[smooth, green] coordinates { \n ");
		for(int leng = 0; leng < real.length; leng++){
			writer.append(" ( "+ (double)(leng * lenghtIncrement) + " , " +  df.format(real[leng])  + " ) \n " );
		}
		writer.append("}; \n");

		writer.append("\\addplot+[smooth, red] coordinates { \n ");
		for(int leng = 0; leng < smooth.length; leng++){
			writer.append(" ( "+ (double)(leng * lenghtIncrement) + " , " +  df.format(smooth[leng])  + " ) \n " );
		}
		writer.append("}; \n");
		
		writer.append("\\end{axis} \n");
		writer.append("\\end{tikzpicture} \n");
		writer.append("\\end{document} \n ");

		writer.close();
	}


}
