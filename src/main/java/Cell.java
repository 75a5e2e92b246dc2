/**
 * A Rect that also carries the tile index and flag byte that Layer reads and draws.
 */
public class Cell extends Rect {
	public byte flags;
	public byte tile;
}
