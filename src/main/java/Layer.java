/*
 * Loads a layer's rectangular cells from a binary stream and draws them as repeated tile images
 * relative to a viewport that follows the camera. load must run before draw, because draw reads
 * count, cells, scale and tileTable, which load sets. Each cell names a tile whose four-short
 * entry in tileTable supplies two things: the step size for repeating the image across the cell,
 * and the source position that selects which TileMap.images entry is drawn. The viewport Rect is
 * moved to WarCanvas.cameraX and cameraY at the start of every draw. It serves both for culling
 * and for turning world positions into screen positions.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * One layer of map cells; TileMap constructs it, sets type, then calls load once before any draw.
 */
public class Layer {
	
	/**
	 * Kind byte that TileMap reads from the map header for each layer, before any cell data is
	 * read.
	 */
	public int type;
	/**
	 * Cell count read by load; draw loops up to count and indexes cells with it, so it must not
	 * exceed cells.length.
	 */
	public int count;
	/**
	 * Pixels per stored unit: load multiplies each coordinate byte by it, and draw rounds tile
	 * steps up to a multiple of it.
	 */
	public int scale;
	public Cell[] cells;
	/**
	 * Four shorts per tile (source x, source y, width, height), read at 4 * tile; load stores the
	 * caller's array reference, not a copy.
	 */
	public short[] tileTable;
	/**
	 * Sized 176 by 208 to match the clip that draw sets; x and y are taken from the camera here
	 * but overwritten at the start of every draw, so only the size lasts.
	 */
	public Rect viewport = new Rect(WarCanvas.cameraX,WarCanvas.cameraY,176,208);
	
	/**
	 * Expects dis to sit at this layer's cell count. It consumes a short count, then seven bytes
	 * per cell: four coordinate bytes, a tile byte and a two-byte flags short. This leaves the
	 * stream at the next layer's data, so layers must be loaded in stream order.
	 */
	public void load(short _tileTable[],int _scale,DataInputStream dis) throws Exception
	{
		scale = _scale;
		tileTable = _tileTable;
		// Signed short: zero gives an empty layer that draw passes over entirely, and a negative
		// value makes the array allocation below throw NegativeArraySizeException.
		count = dis.readShort();
		cells = new Cell[count];
		for (int i = 0; i < count; i++) {
			cells[i] = new Cell();
			// Coordinates are stored as signed bytes in scale units, so each ranges from -128 to
			// 127 units; for example, byte 3 with scale 16 gives pixel 48.
			cells[i].x = dis.readByte() * scale;
			cells[i].y = dis.readByte() * scale;
			cells[i].width = dis.readByte() * scale;
			cells[i].height = dis.readByte() * scale;
			// Signed byte, so stored values 128 to 255 come out negative; draw treats any negative
			// tile as empty.
			cells[i].tile = dis.readByte();
			// The cast keeps only the low eight bits of the short, so 0x0140 is stored as 0x40.
			cells[i].flags = (byte) dis.readShort();
			
		}
	}
	
	/**
	 * Draws every cell that passes the checks below by repeating its tile image across the cell
	 * rectangle in steps of the tile's rounded size. Each image is placed at its world position
	 * minus the viewport position.
	 */
	public void draw(Graphics g) {
		// Repositioning before the loop keeps culling and screen offsets in step with the current
		// camera; without it the layer would use the camera position of the previous call.
		viewport.x = WarCanvas.cameraX;
		viewport.y = WarCanvas.cameraY;
		for (int i = 0; i < count; i++) {
			// A cell is skipped when it lies wholly outside the viewport, has flag bit 0x40 set,
			// or has a negative tile; the negative check also keeps 4 * tile from indexing before
			// the start of the table.
			if(viewport.intersects(cells[i]) && (cells[i].flags & 0x40)==0 && cells[i].tile >= 0){
				
				// tileX receives the width entry (offset 2) and tileY the height entry (offset 3);
				// both serve only as step sizes, not as source positions.
				int tileX = tileTable[4 * cells[i].tile + 2];
				int tileY = tileTable[4 * cells[i].tile + 3];
				// Rounds the width up to a multiple of scale: width 16 with scale 10 gives (15 /
				// 10 + 1) * 10 = 20, while width 32 with scale 16 stays 32. A width of 0 yields
				// one scale step, since -1 / scale truncates to 0, and a scale of 0 throws
				// ArithmeticException here.
				int cellW = ((tileX - 1) / scale + 1) * scale;
				int cellH = ((tileY - 1) / scale + 1) * scale;
				// Resets the clip to the full 176 by 208 area for each drawn cell, so tiles are
				// cut only at that boundary.
				g.setClip(0, 0, 176, 208);
				
					// Steps across the cell in tile-sized strides: a cell 48 wide with cellW 16
					// draws at x, x + 16 and x + 32. A width that is not a multiple of cellW draws
					// a last tile that extends past the cell edge.
					for (int x = cells[i].x; x < cells[i].x + cells[i].width; x += cellW) {
						for (int y = cells[i].y; y < cells[i].y + cells[i].height; y += cellH) {
							
						// Per-tile culling, so a large cell that is only partly on screen draws
						// just the tiles that reach the viewport.
						if (viewport.intersects(x, y, cellW, cellH))
							{
							// Pick the tile image by the tile's source position in the tileset
							if (tileTable[4 * cells[i].tile] == 32 && tileTable[4 * cells[i].tile + 1] == 0) {
								// The branches compare only the source x and y entries, never
								// width or height. With the tileData table that TileMap passes,
								// each entry k has its own pair and draws images[k + 1]; here
								// entry 0 at (32, 0) gives images[1].
								g.drawImage(TileMap.images[1], x - viewport.x,y - viewport.y,Graphics.TOP | Graphics.LEFT);
							}
							
							else if	(tileTable[4 * cells[i].tile] == 64 && tileTable[4 * cells[i].tile + 1] == 0) {
								
									// Entry 1 at (64, 0) draws images[2]; from here on most source
									// x values appear twice, with y 0 and then y 16, giving two
									// consecutive image indices.
									g.drawImage(TileMap.images[2], x - viewport.x,
											y - viewport.y,Graphics.TOP | Graphics.LEFT);
							}
							else if	(tileTable[4 * cells[i].tile] == 64 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								g.drawImage(TileMap.images[3], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 80 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[4], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 80 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								g.drawImage(TileMap.images[5], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 96 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[6], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 96 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								// Entry 6 at (96, 16) draws images[7], the second image of the
								// pair for source x 96.
								g.drawImage(TileMap.images[7], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 112 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[8], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 112 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								g.drawImage(TileMap.images[9], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 128 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[10], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 128 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								g.drawImage(TileMap.images[11], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 144 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[12], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 144 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								g.drawImage(TileMap.images[13], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 160 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[14], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 160 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								g.drawImage(TileMap.images[15], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 176 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[16], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 176 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[17], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 192 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								g.drawImage(TileMap.images[18], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 192 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[19], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 208 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[20], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 208 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[21], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 224 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[22], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 0 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								// Entry 22 at (0, 0) is the 32 by 32 tile; its branch sits in
								// table order between the two 224 branches, and it draws
								// images[23].
								g.drawImage(TileMap.images[23], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 224 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[24], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 240 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[25], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 240 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[26], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 256 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[27], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 256 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[28], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 272 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[29], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 272 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[30], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 288 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[31], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 288 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[32], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 304 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[33], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 304 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[34], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							
							else if	(tileTable[4 * cells[i].tile] == 320 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[35], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 320 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[36], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 336 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[37], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 336 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[38], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 352 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[39], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 352 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[40], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 368 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[41], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 368 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[42], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 384 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[43], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 384 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[44], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 400 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[45], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 400 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[46], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 416 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[47], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 416 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[48], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 48 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								// Entry 48 at (48, 0) is the other 16 by 32 tile besides entry 0,
								// and it draws images[49].
								g.drawImage(TileMap.images[49], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
								
						}
							else if	(tileTable[4 * cells[i].tile] == 432 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[50], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 432 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[51], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 448 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[52], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 448 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[53], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 464 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[54], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 464 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[55], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 480 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[56], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 480 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[57], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 496 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[58], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 496 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[59], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 512 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								g.drawImage(TileMap.images[60], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);
						}
							else if	(tileTable[4 * cells[i].tile] == 512 && tileTable[4 * cells[i].tile + 1] == 16) {
								
								
								g.drawImage(TileMap.images[61], x - viewport.x,
										y - viewport.y,Graphics.TOP | Graphics.LEFT);

						}
							else if	(tileTable[4 * cells[i].tile] == 528 && tileTable[4 * cells[i].tile + 1] == 0) {
								
								
								// Entry 61 at (528, 0) is the last table entry and draws
								// images[62], the highest index TileMap loads; a source pair that
								// matches no branch draws nothing for that tile.
								g.drawImage(TileMap.images[62], x - viewport.x,
											y - viewport.y,Graphics.TOP | Graphics.LEFT);
							}
						}
					}
				}
			}
		}
	}


}
