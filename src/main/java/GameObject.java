/**
 * The default constructor leaves position and size at 0. state starts at 3, and visible and
 * enabled start true.
 */
public class GameObject {

	/**
	 * Position and dimension of the object in the screen
	 */
	public int x, y;
	public int width, height;
	public int hitPoints = 100;
	public int state = 3;
	/**
	 * Reach in tiles of an enemy, and a unit's level; creditKill promotes it.
	 */
	public int rank = 1;

	public boolean visible = true;
	public boolean enabled = true;
	public boolean paused;
	public boolean collidable;
	
	public GameObject() {}
	

	public GameObject(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	
}
