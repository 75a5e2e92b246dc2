/*
 * Loads the tile images and a binary map resource, builds its Layers, and copies layer cell
 * positions into WarCanvas static fields. The stream holds cols, rows, tileSize and the layer
 * count as shorts, then one type byte per layer, then each layer's cells, read by Layer.load with
 * cols as the scale. Layer 1 supplies obstacle rectangles, layers 2 and 3 bomb positions, layer 4
 * target positions, and layer 5 the camera start and base offset. render draws one background
 * image and then layers 0 and 1.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap {
 
	public int rows;
	public int cols;
	public int tileCount;
	public int tileSize;
	public int pixelWidth;
	public Layer layers[];

	// Source rectangles (x, y, width, height) of the tiles, four values per tile
	public final static short tileData[]= {
		 32,0,16,32,
		 64,0,16,16,
		 64,16,16,16,
		 80,0,16,16,
		 80,16,16,16,
		 96,0,16,16,
		 96,16,16,16,
		 112,0,16,16,
		 112,16,16,16,
		 128,0,16,16,
		 128,16,16,16,
		 144,0,16,16,
		 144,16,16,16,
		 160,0,16,16,
		 160,16,16,16,
		 176,0,16,16,
		 176,16,16,16,
		 192,0,16,16,
		 192,16,16,16,
		 208,0,16,16,
		 208,16,16,16,
		 224,0,16,16,
		 0,0,32,32,
		 224,16,16,16,
		 240,0,16,16,
		 240,16,16,16,
		 256,0,16,16,
		 256,16,16,16,
		 272,0,16,16,
		 272,16,16,16,
		 288,0,16,16,
		 288,16,16,16,
		 304,0,16,16,
		 304,16,16,16,
		 320,0,16,16,
		 320,16,16,16,
		 336,0,16,16,
		 336,16,16,16,
		 352,0,16,16,
		 352,16,16,16,
		 368,0,16,16,
		 368,16,16,16,
		 384,0,16,16,
		 384,16,16,16,
		 400,0,16,16,
		 400,16,16,16,
		 416,0,16,16,
		 416,16,16,16,
		 48, 0,16,32,
		 432,0,16,16,
		 432,16,16,16,
		 448,0,16,16,
		 448,16,16,16,
		 464,0,16,16,
		 464,16,16,16,
		 480,0,16,16,
		 480,16,16,16,
		 496,0,16,16,
		 496,16,16,16,
		 512,0,16,16,
		 512,16,16,16,
		 528,0,16,16
	};
	/**
	 * Static, so Layer.draw reads it directly and each new TileMap replaces it; index 0 is never
	 * filled.
	 */
	public static Image[] images;
	public TileMap(String s_res){	
	
		images = new Image[63];	
		try{
			// A single try wraps the whole loop, so the first image that fails to load stops the
			// rest and leaves their slots null.
			for(int i =1;i<=62;i++){
				images[i] = Image.createImage("/"+i+".png");			
			}
		}
		catch(Exception e){System.out.println("-.-");}
		
		
		InputStream is = getClass().getResourceAsStream(s_res);
		DataInputStream dis = new DataInputStream(is);		
		try {
			cols = dis.readShort();
			rows = dis.readShort();			
			tileCount = rows * cols;
			tileSize = dis.readShort();
			pixelWidth = tileSize * cols;
			int n = dis.readShort();
			System.out.println("total Layers :"+n);
			layers = new Layer[n];
			for (int i = 0; i < n; i++) {
				layers[i] = new Layer();
				layers[i].type = dis.readByte();
			}
			
			// Type bytes for all layers come before any cell data in the stream, so the types are
			// read in a separate loop first.
			for (int i = 0; i < n; i++) {
				layers[i].load(tileData, cols, dis);
			}
			
			dis.close();
		} 
		catch (Exception ex)
		{
			System.out.println("hahah");
		}
		
		try {
			WarCanvas.mapWidth = tileCount;
			WarCanvas.mapHeight = pixelWidth;
			
			// Indexes layers 2 to 5, so the map needs at least six layers; with fewer, the index
			// error ends this block and leaves later WarCanvas fields unset.
			WarCanvas.enemyBombCount = layers[2].count;
			WarCanvas.extraBombCount = layers[3].count;
			WarCanvas.bombTotal = WarCanvas.enemyBombCount + WarCanvas.extraBombCount;
			// Layer 2 cells fill the first enemyBombCount slots. Layer 3 follows from that offset, so
			// with enemyBombCount 3 its first cell lands at index 3.
			WarCanvas.bombXs = new int[WarCanvas.bombTotal];
			WarCanvas.bombYs = new int[WarCanvas.bombTotal];
			for (int i = 0; i < WarCanvas.enemyBombCount; i++) {
				WarCanvas.bombXs[i] = layers[2].cells[i].x;
				WarCanvas.bombYs[i] = layers[2].cells[i].y;
			}
			for (int i = 0; i < WarCanvas.extraBombCount; i++) {
				WarCanvas.bombXs[i + WarCanvas.enemyBombCount] = layers[3].cells[i].x;
				WarCanvas.bombYs[i + WarCanvas.enemyBombCount] = layers[3].cells[i].y;
			}

			WarCanvas.obstacleCount = layers[1].count;
			WarCanvas.blockX = new int[WarCanvas.obstacleCount];
			WarCanvas.blockY = new int[WarCanvas.obstacleCount];
			WarCanvas.blockW = new int[WarCanvas.obstacleCount];
			WarCanvas.blockH = new int[WarCanvas.obstacleCount];
			for (int i = 0; i < layers[1].count; ++i) {
				WarCanvas.blockX[i] = layers[1].cells[i].x;
				WarCanvas.blockY[i] = layers[1].cells[i].y;
			}
			for (int i = 0; i < WarCanvas.obstacleCount; ++i) {
				WarCanvas.blockW[i] = layers[1].cells[i].width;
				WarCanvas.blockH[i] = layers[1].cells[i].height;
			}

			WarCanvas.bulletCount = layers[4].count;
			WarCanvas.targetXs = new int[WarCanvas.bulletCount];
			WarCanvas.targetYs = new int[WarCanvas.bulletCount];
			for (int i = 0; i < WarCanvas.bulletCount; ++i) {
				WarCanvas.targetXs[i] = layers[4].cells[i].x;
				WarCanvas.targetYs[i] = layers[4].cells[i].y;
			}

			// The first cell of layer 5 sets the camera, and the second gives a position stored
			// relative to it: camera (32, 64) and second cell (48, 96) give baseX 16 and baseY 32.
			WarCanvas.cameraX = layers[5].cells[0].x;
			WarCanvas.cameraY = layers[5].cells[0].y;
			int px = layers[5].cells[1].x;
			int py = layers[5].cells[1].y;
			WarCanvas.baseX = px - WarCanvas.cameraX;
			WarCanvas.baseY = py - WarCanvas.cameraY;
	
		}
		catch(Exception e)
		{}	}

	

public void render(Graphics g)
 {
	// 11 columns by 13 rows of 16-pixel steps cover 176 by 208 pixels, the size of each Layer's
	// viewport; MIDP treats anchor 0 as top-left.
	for(int i = 0; i <= 10; i++){
		for(int j = 0; j <= 12;j++){
		g.drawImage(images[14], i*16, j*16, 0);
		}
	}
	// Only layers 0 and 1 are drawn; layers 2 to 5 only supply the positions copied into
	// WarCanvas.
	layers[0].draw(g);
	layers[1].draw(g);
 }
}
