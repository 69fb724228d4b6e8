/*
 * Mutable pair of int width and height indices, read and changed through plain getters and setters
 * with no checks.
 */
package image;

public class IndiceVector {
int widthIndice;
int heightIndice;
public IndiceVector(int width, int height)
{
	widthIndice=width;
	heightIndice=height;
}
public int getWidthIndice() {
	return widthIndice;
}
public void setWidthIndice(int widthIndice) {
	this.widthIndice = widthIndice;
}
public int getHeightIndice() {
	return heightIndice;
}
public void setHeightIndice(int heightIndice) {
	this.heightIndice = heightIndice;
}


}
