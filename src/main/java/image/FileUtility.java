/*
 * Walks a directory tree recursively and gathers image file paths into the caller's list, printing
 * each match. Folders whose name ends with "_RES" after the last underscore are skipped. One walk
 * keeps only .jpg files whose testBinary result matches the requested flag. The other walk keeps
 * .jpg, .tif and .tiff files without decoding them.
 */
package image;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class FileUtility {

	/**
	 * Gray levels strictly between HIGHBLACK and LOWWHITE mark an image as not binary.
	 */
	static int HIGHBLACK=40;
	static int LOWWHITE=220;
	
	public static void getAllImage(String pathFile,ArrayList<String> fileFound, boolean overWrite,boolean isForBinary){
		File file = new File(pathFile);
		if (file.isDirectory()) {
		// Without an underscore, the name from its second character is compared, so "scan_RES" is
		// skipped and "scans" is walked.
		int pos=file.getName().lastIndexOf('_');
		if (pos==-1) pos=1; 
		String type=file.getName().substring(pos,file.getName().length());
		if (type.compareTo("_RES")==0 || file.listFiles()==null)return ;
			
			// process all subfolders
			for(File f : file.listFiles()){
				getAllImage(f.getAbsolutePath(),fileFound,overWrite,isForBinary);
			}
		} else {
			int i;
			String extension = "";

			// The extension match is case sensitive, so "a.JPG" is not collected.
			i = pathFile.lastIndexOf('.');
			if (i > 0) {
				extension = pathFile.substring(i + 1);
			}

			if ((extension.compareTo("jpg") == 0) && (testBinary(pathFile)==isForBinary)) {
				fileFound.add(pathFile);
				
				System.out.println("@ JPG found :" + pathFile);
			}
		}
	}

	
	
	/**
	 * Returns false when reading fails or no image is decoded. Images with other than one or three
	 * data elements per pixel return true without any pixel check.
	 */
	public static boolean testBinary( String pathFile)
	{
	    File input=new File(pathFile);

	    BufferedImage image = null;
		try {
			image = ImageIO.read(input);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (image == null) return false;
	
		
		Raster ras=image.getRaster();
		
		int numofChannels=ras.getNumDataElements();
		
		
		if (numofChannels ==3)
		{
			int[] val=null;
			for (int i=0;i<image.getWidth();i++)
			{
				
				for (int j=0;j<image.getHeight();j++)
				{
					val=ras.getPixel(i, j, val);
					
					int R=val[0];
					int G=val[1];
					int B=val[2];
					// Pure black is accepted before the gray test. For example (10,20,10) fails as
					// unequal, (100,100,100) fails as mid gray, and (230,230,230) passes.
					if (R !=0 || G !=0 || B !=0)
					{
					
					if ((R!=G)|| (G!=B)|| (B!=R))return false;
					
					if ((R>HIGHBLACK)&&((R<LOWWHITE))) return false;
					 
					}
					
					
				}
			}
			
			
		}else
			if  (numofChannels ==1)
			{
				int[] val=null;
				for (int i=0;i<image.getWidth();i++)
				{
					
					for (int j=0;j<image.getHeight();j++)
					{
						val=ras.getPixel(i, j, val);
						
						int GrayScale=val[0];
						if ((GrayScale>HIGHBLACK)&&((GrayScale<LOWWHITE))) return false;
						 
						
						
						
						
					}
				}
				
				
			}
		
		return true;
		
	}
	
	public static void getAllImage(String pathFile,ArrayList<String> fileFound){
		File file = new File(pathFile);
		if (file.isDirectory()) {
		int pos=file.getName().lastIndexOf('_');
		if (pos==-1) pos=1; 
		String type=file.getName().substring(pos,file.getName().length());
		if (type.compareTo("_RES")==0 || file.listFiles()==null)return ;
			
			// process all subfolders
			for(File f : file.listFiles()){
				getAllImage(f.getAbsolutePath(),fileFound);
			}
		} else {
			int i;
			String extension = "";

			i = pathFile.lastIndexOf('.');
			if (i > 0) {
				extension = pathFile.substring(i + 1);
			}

			if ((extension.compareTo("jpg") == 0) ||( extension.compareTo("tif") == 0)||( extension.compareTo("tiff") == 0) ) {
				fileFound.add(pathFile);
				System.out.println("@ JPG found :" + pathFile);
			}
		}
	}
	


	
}
