/**
 * Integer rectangle used for cells and viewports. intersects(Rect) counts touching edges as
 * overlap; the four-int form does the same, except that the given y must be strictly below this
 * rectangle's bottom edge.
 */
public class Rect {
	public int x;
	public int y;
	public int width;
	public int height;

	public Rect() {
		x = y = width = height = 0;
	}

	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean intersects(Rect r) {
		return (x <= r.x + r.width && y <= r.y + r.height
				&& r.x <= x + width && r.y <= y + height);
	}

	public boolean intersects(int x, int y, int width, int height) {
		return (this.x <= x + width && this.y <= y + height
				&& x <= this.x + this.width && y < this.y + this.height);
	}
 
}
