package prototype;

/**
 * Object that can give a new copy of itself (prototype pattern).
 *
 */
public interface IPrototypeObject {

	/**
	 * Creates a copy of this object.
	 *
	 * @return the copy
	 */
	public Object getCopy();

}
