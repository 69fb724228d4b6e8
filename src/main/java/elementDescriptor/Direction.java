package elementDescriptor;

import elementType.AbstractObject;
import elementType.SkeletonPixel;

import java.util.Iterator;

public class Direction {
	//calculating the direction (angle) of a line as a vector
	//point[] = {[x0,y0][x1,y1]}

    static double DISTANCEOFNEAR = 5;
	static double HALFPI = .5*Math.PI;
	
	
	/**
	 * @param pos position of cell 
	 * @return angle relative to zero as double array, where Direction[pos] corresponds to array
	 */
	public static double[] getDirection(double[][] pos) {
		double[] direction = new double[pos.length];
		if (direction.length == 1) {
			direction[0] = Double.NaN;
		} else if (direction.length == 2) {
			direction[0] = forward2(pos);
			direction[1] = backward2(pos);
		} else {
			for (int i = 0; i < pos.length; i++) {
				if (i == 0) {
					direction[i] = forward3(pos, 0);
				} else if (i == (pos.length - 1)) {
					direction[i] = backward3(pos, (pos.length - 1));
				} else if (i >= 2 && i <= pos.length - 3) {
					// mean reads pos[i-2] to pos[i+2], so it runs only for 2 <= i <= length-3.
					direction[i] = mean(pos, i);
				} else {
					direction[i] = centered(pos, i);
				}
			}
		}
		return direction;
	}

	/**
	 * two-point forward method for direction of the first point
	 * @param pos coordinates
	 * @return direction in angle relative to zero
	 */
	private static double forward2(double[][] pos) {
		double dy = pos[1][1] - pos[0][1];
		double dx = pos[1][0] - pos[0][0];
		return select(dx, dy);
	}

	/**two-point backward method for direction of the last point
	 * @param pos coordinates
	 * @return direction in angle relative to zero
	 */
	private static double backward2(double[][] pos) {
		int n = (pos.length - 1);
		double dy = pos[n][1] - pos[n - 1][1];
		double dx = pos[n][0] - pos[n - 1][0];
		return select(dx, dy);
	}

	/**
	 * three-point forward method for direction
	 * first pixel is calculatet 3-forward-point method
	 * @param pos coordinates
	 * @param n point on line
	 * @return direction in angle relative to zero
	 */
	private static double forward3(double[][] pos, int n) {
		// One-sided second-order difference. Only the angle is used, so scaling does not matter:
		// (0,0),(1,0),(2,0) gives dx=2, dy=0 and angle 0.
		double dy = -3.0 * pos[n][1] + 4.0 * pos[n + 1][1] - pos[n + 2][1];
		double dx = -3.0 * pos[n][0] + 4.0 * pos[n + 1][0] - pos[n + 2][0];
		return select(dx, dy);
	}

	/**
	 * three-point backward method for direction
	 * last pixel is calculatet 3-backward-point method
	 * @param pos coordinates
	 * @param n point on line
	 * @return direction in angle relative to zero
	 */
	private static double backward3(double[][] pos, int n) {
		// Mirror of forward3, reading pos[n-2] to pos[n], so it needs n >= 2.
		double dy =  (pos[n - 2][1] - 4.0 * pos[n - 1][1] + 3.0  * pos[n][1]);
		double dx =  (pos[n - 2][0] - 4.0 * pos[n - 1][0] + 3.0 * pos[n][0]);
		return select(dx, dy);
	}

	/** central method for direction
	 * second and second to last pixel are calculatet centered-method
	 * @param pos coordinates
	 * @param n point on line
	 * @return direction in angle relative to zero
	 */
	private static double centered(double[][] pos, int n) {
		double dy = pos[n + 1][1] - pos[n - 1][1];
		double dx = pos[n + 1][0] - pos[n - 1][0];
		return select(dx, dy);
	}

	/**
	 * mean of 3-forward-point and 3-backward-point method (3 to X-2)
	 * @param pos coordinates
	 * @param n some point on the line
	 * @return direction in angle relative to zero
	 */
	private static double mean(double[][] pos, int n) {
		// Angles are averaged as unit vectors, so 170° and -170° give 180° rather than 0°. If one
		// side is NaN the other is used; if both are NaN, NaN is returned.
		double back = backward3(pos, n);
		double forw = forward3(pos, n);
		double output;
		if (Double.isNaN(back) || back == Double.POSITIVE_INFINITY || Double.isNaN(forw) || forw == Double.POSITIVE_INFINITY ) {
			if (Double.isNaN(back) || back == Double.POSITIVE_INFINITY ) {
				output = forw;
			} else {
				if (Double.isNaN(forw) || forw == Double.POSITIVE_INFINITY ){
					output = back;
				} else {
					output = forw;
				}
			}
		} else {
			output = Math.atan2(Math.sin(back) + Math.sin(forw), Math.cos(back) + Math.cos(forw));
		}
		return (output);
	}

	// choosing from atan: +-PI -> depend on quadrante
	/**
	 * @param dx difference in x
	 * @param dy difference in y
	 * @return select the right atan part
	 */
	public static double select(double dx, double dy) {
		// Quadrant correction for atan, giving a result in (-pi, pi]. Example: dx=-1, dy=0 gives
		// pi. dx=0 gives ±pi/2 through atan(±Infinity), and dx=dy=0 gives NaN.
		double a = Math.atan(dy / dx);
		if (dy < 0 && dx < 0) {
			return a - Math.PI;
		} else {
			if (dy >= 0 && dx < 0) {
				return a + Math.PI;
			} else {
				return a;
			}
		}
	}

	// difference of two angles, min(diff)
	/**
	 * getting min angle difference in radiant
	 * @param angle1 angle one in radiant
	 * @param angle2 angle two in radiant
	 * @return angle difference in radiant
	 */
	public static double angleDiff(double angle1, double angle2) {
		// Result lies in [0, pi] for any input range. Example: 350° and 10° give |340| % 360 =
		// 340, which is over 180, so the result is 20°.
		double beta = (angle1*180)/Math.PI;
		double alpha = (angle2*180)/Math.PI;
		double phi = Math.abs(beta-alpha)%360;
		double distance = phi>180 ? 360-phi:phi;
		return (distance*Math.PI)/180;
	}
	
	/**
	 * get MassCenter of object
	 * @param object object whose components are averaged
	 * @return double of {x,y} for position of the mass center
	 */
	public static double[] getMassCenter(AbstractObject object) {
		// Every component must be a SkeletonPixel. No components gives 0/0, which is NaN.
		double xMassCenter = 0;
		double yMassCenter = 0;
		for (AbstractObject obj : object.getComponent()) {
			xMassCenter += ((SkeletonPixel) obj).getx();
			yMassCenter += ((SkeletonPixel) obj).gety();
		}
		xMassCenter = xMassCenter/object.getComponent().size();
		yMassCenter = yMassCenter/object.getComponent().size();
		return new double[] {xMassCenter,yMassCenter};
	}
	/**
	 * mass center of the components of objectToGetCenter that lie closer than DISTANCEOFNEAR
	 * to the first component of objectToGetDistance
	 * @param objectToGetCenter center
	 * @param objectToGetDistance comparison
	 * @return double of {x,y} for position of the mass center
	 */
	public static double[] getNearMassCenter(AbstractObject objectToGetCenter, AbstractObject objectToGetDistance) {
		// Only the first component of objectToGetDistance is used as the reference point. The
		// distance test is strict (< 5). An empty reference, or no component near it, leaves i=0,
		// so the result is NaN.
		double xMassCenter = 0;
		double yMassCenter = 0;
		int i = 0;
		for (AbstractObject obj : objectToGetCenter.getComponent()) {
			Iterator<AbstractObject> iterator = objectToGetDistance.getComponent().iterator();
			if (iterator.hasNext()) {
				AbstractObject obj1 = iterator.next();
				double xPixelCenter = ((SkeletonPixel) obj1).getx();
				double yPixelCenter = ((SkeletonPixel) obj1).gety();
				double xGetCenter = ((SkeletonPixel) obj).getx();
				double yGetCenter = ((SkeletonPixel) obj).gety();
				double distance = Math.sqrt((xPixelCenter-xGetCenter)*(xPixelCenter-xGetCenter) + (yPixelCenter-yGetCenter)*(yPixelCenter-yGetCenter));
				if (distance < DISTANCEOFNEAR){
					xMassCenter += ((SkeletonPixel) obj).getx();
					yMassCenter += ((SkeletonPixel) obj).gety();
					i++;
				}
			}
		}
		xMassCenter = xMassCenter/i;
		yMassCenter = yMassCenter/i;
		return new double[] {xMassCenter,yMassCenter};
	}
}
