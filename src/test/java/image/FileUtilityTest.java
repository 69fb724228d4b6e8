/*
 * Writes small JPEG files and empty TIFF and PNG files into a temporary folder tree, then checks
 * which paths FileUtility.getAllImage collects. The test calls it once with only a path, and twice
 * with flags that pick binary images or grey ones. Paths are made relative to the folder and
 * sorted, so the expected lists do not depend on the order of the file walk.
 */
package image;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilityTest {

	@TempDir
	Path dir;

	/**
	 * Each image is a 16 by 16 square filled with one colour, so a black file and a grey file
	 * differ only in their pixel values.
	 */
	private File jpg(String name, Color color) throws Exception {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 16, 16);
		File file = dir.resolve(name).toFile();
		// The parent folders are created first, so names such as cells/grey.jpg can be written.
		file.getParentFile().mkdirs();
		ImageIO.write(image, "jpg", file);
		return file;
	}

	private List<String> found(boolean all, boolean isForBinary) {
		ArrayList<String> list = new ArrayList<String>();
		if (all) {
			FileUtility.getAllImage(dir.toString(), list);
		} else {
			FileUtility.getAllImage(dir.toString(), list, false, isForBinary);
		}
		List<String> names = new ArrayList<String>();
		for (String path : list) {
			names.add(dir.relativize(Path.of(path)).toString());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	void imagesAreFoundOutsideResultFoldersAndSortedByBinary() throws Exception {
		jpg("binary.jpg", Color.BLACK);
		jpg("cells/grey.jpg", Color.GRAY);
		jpg("cells_RES/result.jpg", Color.BLACK);
		// These TIFF files are empty, so only their extension can make them match.
		dir.resolve("stack.tif").toFile().createNewFile();
		dir.resolve("cells/stack.tiff").toFile().createNewFile();
		dir.resolve("cells/notes.png").toFile().createNewFile();
		// The search skips the cells_RES folder and the PNG file, but it still returns empty TIFF
		// files.
		assertEquals(List.of("binary.jpg", "cells/grey.jpg", "cells/stack.tiff", "stack.tif"), found(true, false));
		// The black JPEG counts as binary and the grey one does not, whichever folder each is in.
		assertEquals(List.of("binary.jpg"), found(false, true));
		assertEquals(List.of("cells/grey.jpg"), found(false, false));
	}
}
