/**
 * Player is a GameObject with a name, level, boolean status flags and counters that start at speed
 * 3, two lives, health 3 and ammo 9. The constructor sets position, name and level, replaces
 * GameObject's initial state 3 with 1, and seeds stats[2] with 9.
 */
public class Player extends GameObject {


	public String name;
	public int level;
	public boolean active = false;
	public boolean visible2 = false;
	public boolean moving = false;
	public boolean jumping = false;
	public boolean falling = false;
	public boolean hurt = false;
	public boolean dead = false;
	public boolean aiming = false;
	public boolean done = false;
	public boolean firing = false;
	public boolean menuVisible = false;
	public int facing;
	public int specialAmmo;
	public int speed=3;
	public int lives=2;
	public int commandRow = 1;
	public int[] stats = new int[3];
	public int health=3;
	public int ammo=9;
	public int weaponSlot=1;
	public int stage = 1;
	public int score=0;

	


	public Player(int x, int y, String nam,int level) {

		this.x = x;
		super.y=y;
		this.name=nam;
		this.level = level;
		super.state =1;
		stats[2]=9;
		
	}
	
				
}
