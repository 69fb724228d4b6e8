package zTemp;

import display.HeatPlot;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Window showing an image in a scroll pane.
 *
 */
public class ScrolledPane extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Window of an image.
	 *
	 * @param image
	 *            the image to show
	 */
	public ScrolledPane(BufferedImage image) {
		getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(image))));
		// The window is the image plus 30 by 50 pixels, capped at 800 each way. A 1000 × 300 image
		// gives an 800 × 350 window that scrolls.
		setSize(Math.min(image.getWidth() + 30, 800), Math.min(image.getHeight() + 50, 800));
	}

	/**
	 * Window of a table of values, drawn by {@link HeatPlot}.
	 *
	 * @param values
	 *            the values to show
	 */
	public ScrolledPane(double[][] values) {
		this(new HeatPlot().Output(values));
	}
}
