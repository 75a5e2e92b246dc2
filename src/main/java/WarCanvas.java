/*
 * Runs a turn-based squad tactics game on one full-screen canvas. paint dispatches on screenState
 * and, for state 2, on menuState. The key handlers only latch flags, which resetKeys clears;
 * nothing in this class acts on them. Units, enemy objects (the bombs array) and bullets each keep
 * a screen position in x, y and a map-pixel position in width, height on a 16-pixel tile grid, and
 * every camera move shifts the screen positions of all three arrays by the opposite amount. A turn
 * moves through phase flags that applyCommand, confirmMove, fireSelected and finishAttack set and
 * drawSubScreen reads, and saveGame, loadHighScores, loadSavedGame and continueGame share one
 * record in the record store "band_save".
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Extends FullCanvas, so the whole display, soft-key strip included, belongs to paint; the size is
 * read once into screenWidth and screenHeight when the object is built.
 */
public class WarCanvas
  extends FullCanvas
{
  /**
   * Opened and closed again inside each of saveGame, loadSavedGame, continueGame and
   * loadHighScores; no method leaves it open between calls.
   */
  private RecordStore saveStore = null;
  
  private RecordStore spareStore = null;
  
  /**
   * Each method takes only the first record id this enumeration yields, so the store works as a
   * single slot holding game state and score table together.
   */
  private RecordEnumeration recordEnum = null;
  
  private Image titleImage;
  
  private Image boxImage;
  
  private Image frontImage;
  
  private Image cursorImage;
  
  private Image crossImage;
  
  private Image actorImage;
  
  private Image weaponImage;
  
  private Image faceImage;
  
  private Image textImage;
  
  private Image numberImage;
  
  private Image bombImage;
  
  private Image bomb2Image;
  
  private Image planeImage;
  
  private Image bordImage;
  
  private Image enemyImage;
  
  private Image actorsImage;
  
  private Image bigMapImage;
  
  private Image planeDongImage;
  
  private Image gameOverImage;
  
  private Image v2Image;
  
  private Image e2Image;
  
  private Image u52Image;
  
  private Image p14Image;
  
  private Image logoImage;
  
  /**
   * Top-level screen chosen in paint: -3 draws titleImage, -2 boxImage then logoImage, -1 loads
   * images and shows the loading bar, 0 the key prompt, 1 the main menu, 2 a sub-screen picked by
   * menuState, 4 the score table, 5 help, 6 about, and 8, 9 and 10 full-screen text or image
   * pages. 3 has no branch and draws nothing; selectMenu sets it just before continueGame replaces
   * it with 2.
   */
  public int screenState = -3;
  
  /**
   * Never advanced in this class; drawing code reads it as a clock, for the loading steps at 0,
   * 10, 20 and 30, the effect phases ending at 5, 15, 20 and 30, and its parity for two-frame
   * animation.
   */
  public int animFrame = 0;
  
  /**
   * Read once at construction. Several panels also use fixed coordinates up to 176 by 208 instead
   * of these values.
   */
  public int screenWidth = getWidth();
  
  public int screenHeight = getHeight();
  
  /**
   * Monospace, bold and small. Every text width and centring calculation
   * uses this font.
   */
  public Font gameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
  
  /**
   * Shared by effect jitter, the static bars and enemy drift. nextInt can be negative, so callers
   * that need 0 or more wrap it in Math.abs, while advanceEnemies uses the sign to get steps both
   * ways.
   */
  private Random random = new Random();
  
  /**
   * 1 from any press to any release. The key* latches below are set on press and stay set until
   * resetKeys, so a press is not lost if it is released before it is read.
   */
  public int keyHeld = 0;
  
  public int keyLeft = 0;
  
  public int keyRight = 0;
  
  public int keyUp = 0;
  
  public int keyDown = 0;
  
  public int keyFire = 0;
  
  public int keyNum1 = 0;
  
  public int keyNum3 = 0;
  
  public int keyNum7 = 0;
  
  public int keyNum9 = 0;
  
  public int keyNum0 = 0;
  
  public int keyStar = 0;
  
  public int keyPound = 0;
  
  public int keySoftRight = 0;
  
  public int keySoftLeft = 0;
  
  /**
   * Held state for directions and fire: true from press to release, unlike the latched key* ints,
   * which survive the release.
   */
  public boolean leftHeld = false;
  
  public boolean rightHeld = false;
  
  public boolean upHeld = false;
  
  public boolean downHeld = false;
  
  public boolean fireHeld = false;
  
  public boolean hasMusic = false;
  
  public boolean dirty = false;
  
  public boolean hideHud = false;
  
  public boolean showMap = false;
  
  public boolean paused = false;
  
  public boolean muted = false;
  
  public boolean spareFlagB = false;
  
  public boolean spareFlagJ = false;
  
  public boolean spareFlagM = false;
  
  public String playerName = "--";
  
  /**
   * Cursor in screen pixels, on 16-pixel steps; adding cameraX and cameraY gives the map pixel
   * used in obstacle, target and splash tests.
   */
  public int cursorX = 32;
  
  public int cursorY = 32;
  
  /**
   * Start tile used for the cursor in loadStage and for the squad layout in spawnUnits; resetGame
   * puts it back to 0.
   */
  public static int baseX = 0;
  
  public static int baseY = 0;
  
  public int spareX;
  
  public int spareY;
  
  /**
   * Turn number shown by drawTurnCounter and compared with the 60 and 120 limits in
   * checkTimeLimit; saved and restored with the game.
   */
  public static int turnCount;
  
  /**
   * Pixels the camera moves per clampCamera scroll; at 16 it stays on the tile grid, so screen and
   * map positions stay multiples of 16 when the camera starts on the grid.
   */
  public static int scrollStep = 16;
  
  public boolean crossBlastFx = false;
  
  public boolean bombBurstFx = false;
  
  public boolean callFx = false;
  
  public boolean flightFx = false;
  
  public boolean squadFx = false;
  
  public boolean spareFlagS = false;
  
  public boolean spareFlagQ = false;
  
  public boolean spareFlagA2 = false;
  
  /**
   * Set when an action ends the unit's part of the turn: scouting, a landed attack, or the last
   * unit finishing. In this class only resetGame clears it.
   */
  public boolean turnEnded = false;
  
  public int spareCounter = 0;
  
  /**
   * True while the selected unit's command box is up. applyCommand clears it for actions 1 to 4,
   * and for 5 only when a call is left; confirmMove sets it again after an ordinary move.
   */
  public boolean waitingPhase;
  
  /**
   * True from applyCommand action 1 until confirmMove accepts the destination; moveCursor does
   * nothing while it is false.
   */
  public boolean movingPhase;
  
  /**
   * True from applyCommand action 2 until fireSelected fires; unfireSelected sets it back when a
   * shot is taken back.
   */
  public boolean aimingPhase;
  
  public boolean scouting;
  
  /**
   * Set when a unit ends its turn, through action 4 or the stage-3 last unit's move; only
   * resetGame clears it here.
   */
  public boolean lastUnitDone;
  
  public boolean callMade;
  
  public int spareMode = 1;
  
  public int spareMode2 = 1;
  
  public boolean menuOpen = false;
  
  /**
   * drawSubScreen clears the other flag whenever it draws either page, so after a battle frame
   * with no menu and no scouting at most one of the two is still set.
   */
  public boolean showWarMap;
  
  public boolean showMission;
  
  public boolean spareFlagM2;
  
  public int spareSlot;
  
  /**
   * Support calls left. applyCommand action 5 spends one only while this is above zero; resetGame sets
   * it to 5.
   */
  public int callsLeft = 3;
  
  /**
   * Screen position of the selected unit when moving or aiming began. inRange and the range rings
   * are centred here, and scrollCamera shifts it along with the units so it stays on the same map
   * tile.
   */
  public int originX;
  
  public int originY;
  
  /**
   * Move range in tiles, copied from the unit's speed by applyCommand action 1 and passed to
   * inRange and drawRangeRing.
   */
  public int moveRange;
  
  /**
   * Counts 0 to 5 on each moveCursor call and wraps; drawSelectedUnit uses its parity as the walk
   * frame.
   */
  public int blinkFrame;
  
  /**
   * Direction 1 to 4, in the same numbering as moveAimCursor (1 up, 2 down, 3 left, 4 right). The
   * sprite code swaps 3 and 4 when picking a row of actorsImage.
   */
  public int facing = 1;
  
  /**
   * Index into units of the unit that commands, moves and attacks act on. It is static, set by
   * updateSelection and put back to 0 only by resetGame.
   */
  public static int selectedUnit;
  
  /**
   * True when the last updateSelection found a unit on the cursor tile; selectedUnit keeps its old
   * value when it is false.
   */
  public static boolean cursorOnUnit;
  
  public boolean showInfo = false;
  
  /**
   * Weapon id 1 to 11 of the active slot, taken from the unit's stats. rangeOf turns it into
   * weaponRange; ids 9, 10 and 11 pick their own sprite columns and skip the obstacle test in
   * finishAttack.
   */
  public int selectedWeapon;
  
  public int weaponRange;
  
  /**
   * Tile map of the current stage, built by loadStage from stageFiles, rendered first on the
   * battle screen and dropped by unloadStage.
   */
  private TileMap mapData;
  
  /**
   * Resource names for stages 1 to 6, filled in loadTitleImages; loadStage indexes it with the
   * stage number minus 1.
   */
  private String[] stageFiles = new String[6];
  
  /**
   * Length of bombs: enemyBombCount enemy entries followed by extraBombCount other objects. These
   * counts and bombXs, bombYs must be filled before loadStage runs.
   */
  public static int bombTotal;
  
  public static int enemyBombCount;
  
  public static int extraBombCount;
  
  /**
   * Map-pixel positions for every entry of bombs, enemies first, in the same order loadBombs
   * builds them.
   */
  public static int[] bombXs;
  
  public static int[] bombYs;
  
  /**
   * Enemy-side objects. Entries below enemyBombCount start with 50 hit points; later ones start
   * disabled with 1. Only the first group is counted by allBombsDone, drawn by drawEnemyUnits and
   * saved.
   */
  public GameObject[] bombs;
  
  /**
   * Number of blocked rectangles in blockX, blockY, blockW and blockH, all in map pixels;
   * moveCursor and finishAttack test against them.
   */
  public static int obstacleCount;
  
  public static int[] blockX;
  
  public static int[] blockY;
  
  public static int[] blockW;
  
  public static int[] blockH;
  
  /**
   * Map pixel at the screen's left edge: for every unit, bomb and bullet, screen x equals map x
   * minus cameraX, and the same holds for cameraY.
   */
  public static int cameraX = 0;
  
  public static int cameraY = 0;
  
  /**
   * Map size in pixels; scrollToSelection, clampCamera and drawPursuit keep the view inside it.
   */
  public static int mapWidth;
  
  public static int mapHeight;
  
  public static int spareMapVar;
  
  public static int spareMapVar2;
  
  /**
   * Map positions from which loadBullets builds bullets. In stage 3, targetXs[0], targetYs[0] is
   * also the tile the last unit must reach in checkStageClear.
   */
  public static int[] targetXs;
  
  public static int[] targetYs;
  
  /**
   * Size of the bullets array built by loadBullets; resetGame sets it back to 1.
   */
  public static int bulletCount = 1;
  
  /**
   * Objects built from targetXs and targetYs. Each one covers two tiles, its own and the one
   * below, which moveCursor and clearHitBullets both test.
   */
  public GameObject[] bullets;
  
  /**
   * Player squad built by spawnUnits. Index 0 is the leader, whose hit points decide game over; in
   * stage 3 the last entry has its own win and loss rules.
   */
  public Player[] units;
  
  /**
   * Names handed out by spawnUnits by index; index 0 is not used there because the leader takes
   * playerName.
   */
  public String[] unitNames = { "\u65af\u8482\u6587", "\u6c64\u59c6", "\u6c49\u514b\u65af", "\u7f57\u6069", "\u5229\u6587\u65af\u987f", "\u9a6c\u4fee", "\u585e\u7279\u5c14", "\u4f0a\u6069", "\u8d1d\u5229", "\u8a79\u59c6\u65af", "\u9a6c\u8fea\u6b27", "\u5fb7\u514b\u65af\u7279", "\u5f17\u83b1\u5207", "\u65af\u8482\u6587", "\u5927\u536b" };
  
  /**
   * Page of the weapon screen, 1 to 3; menuSlot combines it with buttonX and buttonY to get a
   * weapon id.
   */
  public int menuColumn = 1;
  
  /**
   * Cursor corner on the weapon page; menuSlot recognises only x 5 or 87 with y 24 or 84, so other
   * values select nothing.
   */
  public int buttonX = 5;
  
  public int buttonY = 24;
  
  /**
   * Leader's weapon ids by slot: index 0 holds 1 to 6, index 1 holds 7, 8, 10 or 11, index 2 holds
   * 9, as assignWeapon enforces. applySquad copies them into units[0].stats.
   */
  public int[] squadTypes = new int[3];
  
  /**
   * Rounds for the leader's slot-2 weapon; loadoutSpecialAmmo below is the slot-3 count.
   * changeReserve moves rounds between these and reserveCounts, and applySquad hands both to
   * units[0].
   */
  public int loadoutAmmo = 1;
  
  public int loadoutSpecialAmmo = 1;
  
  /**
   * Backup of the slot-2 count that restoreReserve brings back; snapshotReserve sets both backups
   * to 1.
   */
  public int loadoutAmmoBackup = 1;
  
  public int loadoutSpecialAmmoBackup = 1;
  
  public int spareCount = 1;
  
  public boolean showConfirm = false;
  
  public boolean attackPhase;
  
  public int spareAc;
  
  /**
   * Weapon id under the cursor on the weapon screen; drawLoadoutPanel previews it and
   * restoreReserve decides from it whether to roll back.
   */
  public int cursorWeapon = 1;
  
  /**
   * Stock for weapons 7 to 11, indexed by id minus 7; every entry starts at 30 in the constructor
   * and in resetGame.
   */
  public int[] reserveCounts = new int[5];
  
  /**
   * Snapshot taken by snapshotReserve and restored by restoreReserve.
   */
  public int[] reserveBackup = new int[5];
  
  /**
   * Sub-screen for screenState 2: 1, 2, 3, 4, 5, 8 and 9 have pages in drawSubScreen, and 5 is the
   * battle map; other values draw nothing.
   */
  public int menuState;
  
  /**
   * Current stage 1 to 6. It picks the map file, story and mission text, squad size, and the
   * stage-specific rules in spawnUnits, resetUnits, drawBullets, checkStageClear and
   * checkTimeLimit.
   */
  public int stageNumber = 1;
  
  public String[] creditLines = { "\u6e38\u620f\u4ee5\u7535\u89c6\u5267\u300a\u5144\u5f1f\u8fde\u300b\u4e3a", "\u521b\u4f5c\u7684\u6765\u6e90.\u672c\u6e38\u620f\u6545\u4e8b\u6781\u4e3a", "\u771f\u5b9e\u53cd\u6620\u4e86\u53d1\u751f\u572860\u591a\u5e74\u524d", "\u7684\u90a3\u4e00\u573a\u6ce2\u6f9c\u58ee\u9614\u7684\u6218\u4e89,\u60a8", "\u5c06\u548c\u60a8\u7684\u6218\u6597\u5c0f\u7ec4\u4e00\u8d77\u6267\u884c", "\u5728\u5386\u53f2\u4e2d\u66fe\u7ecf\u771f\u5b9e\u53d1\u751f\u8fc7\u7684", "\u6218\u6597\u4efb\u52a1\u3002\u3002\u3002\u3002", "\u5e26\u9886\u4f60\u7684\u8fde\u961f\u524d\u8fdb\u5427!" };
  
  public int spareAz = 0;
  
  /**
   * Arrow row on the main menu; drawArrow maps 0 to 5 onto y 45 to 145.
   */
  public int mainMenuIndex = 0;
  
  public boolean spareTrue = true;
  
  /**
   * Shows the attacker-to-target animation drawPursuit draws from the positions hitEnemies stores.
   */
  public boolean pursuitFx;
  
  /**
   * Chosen first among the idle overlays in drawSubScreen; attackTargets sets it for modes 1 and
   * 2, which also move splashX and splashY onto the hit object.
   */
  public boolean hitSplashFx = false;
  
  /**
   * Result of the last markKilled call in attackTargets; creditKill and drawHitSplash read it.
   */
  public boolean targetKilled = false;
  
  public boolean enemyTurnFlag = false;
  
  /**
   * Screen position of the unit hit by hitEnemies; hitSourceX and hitSourceY hold the attacker's.
   * drawPursuit re-bases all four when it moves the camera.
   */
  private int hitTargetX = 0;
  
  private int hitTargetY = 0;
  
  private int hitSourceX = 0;
  
  private int hitSourceY = 0;
  
  public boolean searchBombs = true;
  
  public int bombIndex = 0;
  
  public boolean spareFlagD2b;
  
  /**
   * Target tile from finishAttack, in screen pixels. attackTargets and the effect drawers add the
   * camera to compare it with map positions, and attack modes 1 and 2 overwrite it with the hit
   * object's screen position.
   */
  private int splashX;
  
  private int splashY;
  
  private int spareY2;
  
  /**
   * Enemies brought to zero by markKilled since resetGame; saveGame writes it into the score table
   * as the player's score.
   */
  private int killCount = 0;
  
  public static int spareGeneration = 1;
  
  private int spareX2 = 0;
  
  /**
   * closeReturnBox only closes the menu while this is 0.
   */
  public byte pendingKey;
  
  /**
   * Picks what menuOpen shows: 0 the pause menu, any other value the return box.
   */
  public byte returnMode;
  
  /**
   * Row of the pause menu, 0 to 6 for its seven entries; moveMenu wraps it and selectMenu acts on
   * it.
   */
  public int menuIndex;
  
  private String[] mainMenuItems = { "\u65b0\u7684\u6218\u5f79", "\u6e38\u620f\u8bfb\u6863", "\u6e38\u620f\u6392\u884c", "\u6e38\u620f\u5e2e\u52a9", "\u5173\u4e8e\u6e38\u620f", "\u9000\u51fa\u6e38\u620f" };
  
  /**
   * Help page 0 to 2: drawHelpPage shows entries 0 to 8, then 9 to 17, then the rest.
   */
  public byte helpPage = 0;
  
  /**
   * Set by hitEnemies when the attacker is a disabled object; drawPursuit then draws the attacker
   * from e2Image instead of enemyImage.
   */
  public boolean e2Enemy;
  
  /**
   * Attacker's map position from hitEnemies; drawPursuit chooses the new camera from it.
   */
  public int hitTileX;
  
  public int hitTileY;
  
  /**
   * Turns on the enemy health bars drawn by drawHitBars.
   */
  public boolean showHealthBars;
  
  public boolean hitEnabled;
  
  /**
   * Set by continueGame when a save exists. loadSavedGame returns at once until it is true and
   * clears it after a successful restore, so the save is applied only once.
   */
  public boolean loadOnResume;
  
  /**
   * Eight-entry table paired by index with scoreNames; loadHighScores leaves it sorted highest
   * first, and saveGame replaces the last, lowest entry for a new name.
   */
  private int[] scoreValues = {0,0,0,0,0,0,0,0};
  private String[] scoreNames ={ "--", "--", "--", "--", "--", "--", "--", "--" };
  
  public void paint(Graphics paramGraphics)
  {
    // Font and stroke are reset each call because helpers such as drawTargetLine and drawReturnBox
    // leave a dotted stroke and a narrow clip behind.
    paramGraphics.setFont(this.gameFont);
    paramGraphics.setStrokeStyle(Graphics.SOLID);
    if (this.screenState == -3)
    {
      paramGraphics.setColor(16777215);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      drawTitleLogo(paramGraphics);
    }
    else if (this.screenState == -2)
    {
      drawSplash(paramGraphics);
    }
    else if (this.screenState == -1)
    {
      // Images load inside paint: each call loads one group when animFrame is exactly 0, 10, 20 or
      // 30, so a group arrives only if a paint lands on that frame.
      loadStageImages();
      drawLoading(paramGraphics);
    }
    else if (this.screenState == 0)
    {
      drawKeyPrompt(paramGraphics);
    }
    else if (this.screenState == 1)
    {
      drawMainMenu(paramGraphics);
    }
    else if (this.screenState == 2)
    {
      drawSubScreen(paramGraphics);
    }
    else if (this.screenState == 4)
    {
      // The table is drawn from scoreNames and scoreValues as they are; selectMenu reloads them
      // from the store before switching here.
      drawHighScoreTable(paramGraphics);
      drawShadowText(paramGraphics, "\u9000\u51fa", this.screenWidth - this.gameFont.stringWidth("\u9000\u51fa") - 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    }
    else if (this.screenState == 5)
    {
      drawHelpPage(paramGraphics);
    }
    else if (this.screenState == 6)
    {
      drawAboutPage(paramGraphics);
    }
    else if (this.screenState == 8)
    {
      paramGraphics.setColor(0);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      drawShadowText(paramGraphics, "\u662f\u5426\u4fdd\u5b58\u6e38\u620f?", (this.screenWidth - this.gameFont.stringWidth("\u662f\u5426\u4fdd\u5b58\u6e38\u620f?")) / 2, (this.screenHeight - this.gameFont.getHeight()) / 2, 13684944, 7895160);
      drawShadowText(paramGraphics, "\u9000\u51fa", this.screenWidth - this.gameFont.stringWidth("\u9000\u51fa") - 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
      drawShadowText(paramGraphics, "\u4fdd\u5b58", 10, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    }
    else if (this.screenState == 9)
    {
      paramGraphics.setColor(0);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      paramGraphics.drawImage(this.gameOverImage, 0, 30, 0);
      drawShadowText(paramGraphics, "\u9000\u51fa", this.screenWidth - this.gameFont.stringWidth("\u9000\u51fa") - 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    }
    else if (this.screenState == 10)
    {
      paramGraphics.setColor(0);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      // Built on every call, so the page shows the same fixed lines each frame; blank entries keep
      // 15-pixel gaps between text rows.
      String[] arrayOfString = {
        "\u672c\u6e38\u620f\u4efb\u52a1\u5168\u90e8\u80dc\u5229\u5b8c\u6210....", 
        "", 
        "", 
        "", 
        "", 
        "\u6b64\u6e38\u620f\u732e\u7ed9\u53cd\u6cd5\u897f\u65af\u6218\u4e89\u80dc\u5229", 
        "60\u5468\u5e74\u548c\u6240\u6709\u70ed\u7231\u548c\u5e73\u7684\u4eba", 
        "" };
      for (byte b = 0; b < arrayOfString.length; b++) {
        drawShadowText(paramGraphics, arrayOfString[b], 10, 30 + 15 * b, 0, 16777215);
      }
      drawShadowText(paramGraphics, "\u9000\u51fa", this.screenWidth - this.gameFont.stringWidth("\u9000\u51fa") - 10, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    }
  }
  
  /**
   * For menuState 5 the battle screen is layered as map, bullets, units, enemies, cursor, alerts,
   * health bars and turn count, then at most one overlay chosen by a priority chain, then the two
   * soft-key labels.
   */
  private void drawSubScreen(Graphics paramGraphics)
  {
    if (this.menuState == 1)
    {
      drawCredits(paramGraphics);
    }
    else if (this.menuState == 2)
    {
      drawStoryText(paramGraphics, this.stageNumber, this.playerName);
    }
    else if (this.menuState == 8)
    {
      drawMissionPage(paramGraphics, this.stageNumber);
    }
    else if (this.menuState == 9)
    {
      paramGraphics.setColor(0);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      paramGraphics.setColor(255, 255, 255);
      paramGraphics.drawString("\u4efb\u52a1\u80dc\u5229", 70, 50, 0);
      paramGraphics.drawString(this.playerName + "\u6210\u529f\u5b8c\u6210\u6b64\u4efb\u52a1", 40, 90, 0);
      drawShadowText(paramGraphics, "\u786e\u5b9a", 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    }
    else if (this.menuState == 3)
    {
      drawStageIntro(paramGraphics, this.stageNumber);
    }
    else if (this.menuState == 4)
    {
      drawSquadScreen(paramGraphics);
    }
    else if (this.menuState == 5)
    {
      paramGraphics.setColor(0);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      // Draw order matters: later layers cover earlier ones, so the cursor and markers sit on top
      // of units and enemies, and the chosen overlay covers everything below it.
      this.mapData.render(paramGraphics);
      drawBullets(paramGraphics);
      drawUnits(paramGraphics);
      drawEnemyUnits(paramGraphics);
      drawCursorBox(paramGraphics, this.cursorX, this.cursorY);
      
      drawAlerts(paramGraphics);
      drawHitBars(paramGraphics);
      drawTurnCounter(paramGraphics);
      // Only the first true test in this chain draws, so an open menu hides every phase overlay
      // and scouting hides the mission and war-map pages.
      if (this.menuOpen)
      {
        if (this.returnMode == 0) {
          drawPauseMenu(paramGraphics);
        } else {
          drawReturnBox(paramGraphics);
        }
      }
      else if (this.scouting)
      {
        drawScouting(paramGraphics);
      }
      else if (this.showMission)
      {
        this.showWarMap = false;
        drawMissionBrief(paramGraphics, this.stageNumber);
      }
      else if (this.showWarMap)
      {
        this.showMission = false;
        drawWarMap(paramGraphics, this.stageNumber);
      }
      else if (this.waitingPhase)
      {
        drawCommandBoxes(paramGraphics);
      }
      else if (this.movingPhase)
      {
        drawMoveRange(paramGraphics);
        drawSelectedUnit(paramGraphics);
      }
      else if (this.squadFx)
      {
        drawWeaponSprite(paramGraphics);
        drawSquadFlight(paramGraphics, this.cursorX, this.cursorY);
      }
      else if (this.flightFx)
      {
        drawWeaponSprite(paramGraphics);
        drawTargetLine(paramGraphics, this.cursorX, this.cursorY);
      }
      else if (this.crossBlastFx)
      {
        drawWeaponSprite(paramGraphics);
        drawCrossBlast(paramGraphics, this.cursorX, this.cursorY);
      }
      else if (this.bombBurstFx)
      {
        drawWeaponSprite(paramGraphics);
        drawBombBurst(paramGraphics, this.cursorX, this.cursorY);
      }
      else if (this.callFx)
      {
        drawCallIn(paramGraphics, this.cursorX);
      }
      else if ((this.aimingPhase) && (!this.attackPhase))
      {
        // Reached with aimingPhase set and attackPhase clear: the selected unit stands in its
        // weapon pose and the weapon panel shows its three slots.
        drawWeaponSprite(paramGraphics);
        drawAimPanel(paramGraphics);
      }
      else if ((!this.aimingPhase) && (!this.attackPhase))
      {
        // With neither phase set, at most one of hit splash, enemy turn, pursuit and unit card
        // draws, in that order.
        if (this.hitSplashFx) {
          drawHitSplash(paramGraphics);
        } else if (this.enemyTurnFlag) {
          drawEnemyTurn(paramGraphics);
        } else if (this.pursuitFx) {
          drawPursuit(paramGraphics);
        } else if (this.showInfo) {
          drawUnitInfo(paramGraphics);
        }
      }
      else
      {
        // Reached while attackPhase is set: the red ring marks the weapon range around originX,
        // originY while the target is chosen.
        drawWeaponSprite(paramGraphics);
        drawAttackRange(paramGraphics);
      }
      drawShadowText(paramGraphics, "\u83dc\u5355", 2, this.screenHeight - this.gameFont.getHeight() - 2, 13684944, 0);
      drawShadowText(paramGraphics, "\u6682\u505c", this.screenWidth - this.gameFont.stringWidth("\u6682\u505c") - 2, this.screenHeight - this.gameFont.getHeight() - 2, 13684944, 0);
    }
  }
  
  /**
   * Loads only the title images; the rest arrive through loadStageImages while screenState is -1.
   * The squad defaults and reserve counts match what resetGame sets, and the score table is read
   * from the store at once.
   */
  public WarCanvas()
  {
    loadTitleImages();
    
    this.squadTypes[0] = 1;
    this.squadTypes[1] = 7;
    this.squadTypes[2] = 9;
    for (int i = 0; i < this.reserveCounts.length; i++)
    {
      this.reserveCounts[i] = 30;
      this.reserveBackup[i] = 30;
    }
    loadHighScores();
  }
  
  private void loadTitleImages()
  {
    try
    {
      this.titleImage = Image.createImage("/monternet.png");
      this.boxImage = Image.createImage("/mbox.png");
      this.logoImage = Image.createImage("/dongdong.png");
      // The name is built as i + 1 then ".map", so index 0 holds "1.map"; loadStage relies on that
      // offset of one.
      for (int i = 0; i < this.stageFiles.length; i++) {
        this.stageFiles[i] = (i + 1 + ".map");
      }
    }
    catch (Exception localException)
    {
      // Any failed image load ends the try early, so images after it and the stage names stay
      // null.
      System.out.println("frist Load EXCEPTION ^_^");
    }
  }
  
  /**
   * Drops the title-phase images so their memory can go before the battle images load;
   * loadStageImages calls it on frame 0.
   */
  private void releaseTitleImages()
  {
    this.titleImage = null;
    this.boxImage = null;
  }
  
  /**
   * frontImage is only drawn by drawKeyPrompt and logoImage by drawSplash and drawLoading, so none
   * of those screens may be drawn after this call.
   */
  public void releaseImages()
  {
    this.frontImage = null;
    this.logoImage = null;
  }
  
  /**
   * Spreads image loading over four frames so the loading screen can repaint between groups. A
   * failure is printed and the remaining images of that group stay null.
   */
  private void loadStageImages()
  {
    try
    {
      if (this.animFrame == 0)
      {
        releaseTitleImages();
      }
      else if (this.animFrame == 10)
      {
        this.frontImage = Image.createImage("/fornt.png");
        this.cursorImage = Image.createImage("/cursion.png");
        this.crossImage = Image.createImage("/mapCross.png");
        this.actorImage = Image.createImage("/stroyActor.png");
        this.weaponImage = Image.createImage("/weapon.png");
        this.faceImage = Image.createImage("/actorfaces.png");
        this.textImage = Image.createImage("/text.png");
        this.numberImage = Image.createImage("/number.png");
      }
      else if (this.animFrame == 20)
      {
        this.bombImage = Image.createImage("/bomb1.png");
        this.bomb2Image = Image.createImage("/bomb2.png");
        this.planeImage = Image.createImage("/plane.png");
        this.bordImage = Image.createImage("/bord.png");
        this.enemyImage = Image.createImage("/enemy.png");
        this.actorsImage = Image.createImage("/actors.png");
      }
      else if (this.animFrame == 30)
      {
        this.bigMapImage = Image.createImage("/bigmap.png");
        this.planeDongImage = Image.createImage("/planeDong.png");
        this.gameOverImage = Image.createImage("/gameover.png");
        this.v2Image = Image.createImage("/v2.png");
        this.e2Image = Image.createImage("/e2.png");
        this.u52Image = Image.createImage("/52.png");
        this.p14Image = Image.createImage("/14.png");
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Marks each visible, on-screen unit: a red ! when its done flag is set and a red ? otherwise;
   * hidden and off-screen units get nothing.
   */
  private void drawAlerts(Graphics paramGraphics)
  {
    for (int i = 0; i < this.units.length; i++) {
      if ((this.units[i].done) && (this.units[i].visible))
      {
        if ((this.units[i].x >= 0) && (this.units[i].x < this.screenWidth) && (this.units[i].y >= 0) && (this.units[i].y < this.screenHeight))
        {
          paramGraphics.setColor(255, 0, 0);
          paramGraphics.drawString("!", this.units[i].x, this.units[i].y, 0);
        }
      }
      else if ((!this.units[i].done) && (this.units[i].visible) && (this.units[i].x >= 0) && (this.units[i].x < this.screenWidth) && (this.units[i].y >= 0) && (this.units[i].y < this.screenHeight))
      {
        paramGraphics.setColor(255, 0, 0);
        paramGraphics.drawString("?", this.units[i].x, this.units[i].y, 0);
      }
    }
  }
  
  /**
   * Centres the view on the first visible unit whose done flag is clear, keeping a 64-pixel margin
   * where the map allows, then shifts every object by the camera change and puts the cursor on
   * that unit.
   */
  public void scrollToSelection()
  {
    int i = cameraX;
    int j = cameraY;
    
    // Stays 0 if no unit qualifies; the camera then stays put, the shift is zero and the cursor
    // goes to unit 0.
    int k = 0;
    for (int m = 0; m < this.units.length; m++) {
      if ((!this.units[m].done) && (this.units[m].visible))
      {
        k = m;
        // Example with screenWidth 176 and mapWidth 320: a unit at map x 200 gives cameraX 136 and
        // screen x 64; one at 300 trips this test and gives 300 - (176 - 20) = 144, the right-most
        // camera; one at 32 gives cameraX 32 and screen x 0.
        if (this.units[m].width + this.screenWidth - 64 > mapWidth) {
          cameraX = (this.units[m].width - (this.screenWidth - (mapWidth - this.units[m].width)));
        } else if (this.units[m].width - 64 < 0) {
          cameraX = this.units[m].width;
        } else {
          cameraX = (this.units[m].width - 64);
        }
        if (this.units[m].height + this.screenHeight - 64 > mapHeight) {
          cameraY = (this.units[m].height - (this.screenHeight - (mapHeight - this.units[m].height)));
        } else if (this.units[m].height - 64 < 0) {
          // Near the top the unit lands 16 pixels below the screen edge rather than at 0, unlike
          // the left edge case above.
          cameraY = (this.units[m].height - 16);
        } else {
          cameraY = (this.units[m].height - 64);
        }
        break;
      }
    }
    // Screen positions move by old minus new camera, so every map position (width, height) stays
    // the same.
    int n = i - cameraX;
    int i1 = j - cameraY;
    for (int i2 = 0; i2 < this.units.length; i2++)
    {
      this.units[i2].x += n;
      this.units[i2].y += i1;
    }
    this.cursorX = this.units[k].x;
    this.cursorY = this.units[k].y;
    for (int i2 = 0; i2 < this.bombs.length; i2++)
    {
      this.bombs[i2].x += n;
      this.bombs[i2].y += i1;
    }
    for (int i2 = 0; i2 < this.bullets.length; i2++)
    {
      this.bullets[i2].x += n;
      this.bullets[i2].y += i1;
    }
    // The cursor now sits exactly on the chosen unit, so this selects it unless another unit
    // shares the tile at a higher index.
    updateSelection();
  }
  
  /**
   * Opens a new turn for every visible unit: state 2 (the four-entry list ending in rest), first
   * command row, done cleared. With paramBoolean, unit 0 gets state 1, whose fourth entry is the
   * call action; stage 5 forces unit 0 back to 2 and stage 3 keeps the last unit in state 4.
   */
  public void resetUnits(boolean paramBoolean)
  {
    for (int i = 0; i < this.units.length; i++) {
      if (this.units[i].visible)
      {
        this.units[i].state = 2;
        if ((paramBoolean) && (i == 0)) {
          this.units[i].state = 1;
        }
        this.units[i].commandRow = 1;
        this.units[i].done = false;
        // These stage checks sit inside the loop, so they act on unit 0 or the last unit whenever
        // any visible unit is processed, even if that unit is itself hidden.
        if (this.stageNumber == 5) {
          this.units[0].state = 2;
        }
        if (this.stageNumber == 3) {
          this.units[(this.units.length - 1)].state = 4;
        }
      }
    }
  }
  
  /**
   * Selects the unit whose screen tile equals the cursor. If several share the tile the highest
   * index wins; if none does, selectedUnit keeps its old value and only cursorOnUnit tells the
   * caller.
   */
  public void updateSelection()
  {
    cursorOnUnit = false;
    for (int i = 0; i < this.units.length; i++) {
      if ((this.units[i].x == this.cursorX) && (this.units[i].y == this.cursorY))
      {
        selectedUnit = i;
        cursorOnUnit = true;
      }
    }
  }
  
  /**
   * Keeps the cursor on screen after it moves in direction paramInt (1 up, 2 down, 3 left, 4
   * right). While the camera can still scroll that way and the cursor is inside the margin (64
   * pixels from the top or left, 80 from the bottom or right), the view scrolls by scrollStep and
   * the cursor is pinned at the margin; at the map edge the cursor is only held on screen.
   */
  public void clampCamera(int paramInt)
  {
    if (paramInt == 1)
    {
      if (cameraY <= 0)
      {
        if (this.cursorY < 0) {
          this.cursorY = 0;
        }
      }
      else if (this.cursorY < 64)
      {
        // Example: cameraY 32 and the cursor steps from 64 to 48. The camera goes to 16, every
        // object shifts down 16 and the cursor is set back to 64, which is map row 80, the tile it
        // stepped onto.
        scrollCamera(paramInt, scrollStep);
        this.cursorY = 64;
      }
    }
    else if (paramInt == 2)
    {
      if (cameraY + this.screenHeight >= mapHeight)
      {
        // At the bottom map edge a cursor beyond screenHeight - 32 is set to screenHeight - 16;
        // with a height of 208 that is the last full tile row at 192.
        if (this.cursorY > this.screenHeight - 32) {
          this.cursorY = (this.screenHeight - 16);
        }
      }
      else if (this.cursorY > this.screenHeight - 80)
      {
        scrollCamera(paramInt, scrollStep);
        this.cursorY = (this.screenHeight - 80);
      }
    }
    else if (paramInt == 3)
    {
      if (cameraX <= 0)
      {
        if (this.cursorX <= 0) {
          this.cursorX = 0;
        }
      }
      else if (this.cursorX < 64)
      {
        scrollCamera(paramInt, scrollStep);
        this.cursorX = 64;
      }
    }
    else if (paramInt == 4) {
      if (cameraX + this.screenWidth >= mapWidth)
      {
        if (this.cursorX > this.screenWidth - 32) {
          this.cursorX = (this.screenWidth - 16);
        }
      }
      else if (this.cursorX > this.screenWidth - 80)
      {
        scrollCamera(paramInt, scrollStep);
        this.cursorX = (this.screenWidth - 80);
      }
    }
  }
  
  /**
   * Moves the camera paramInt2 pixels in direction paramInt1 and shifts the screen positions of
   * units, bombs, bullets and the move origin the other way, so map positions stay fixed. Up and
   * left stop at camera 0; down and right only check the camera is below mapHeight or mapWidth,
   * and clampCamera does the real edge test before calling.
   */
  private void scrollCamera(int paramInt1, int paramInt2)
  {
    if (paramInt1 == 1)
    {
      if (cameraY > 0)
      {
        cameraY -= paramInt2;
        for (int j = 0; j < this.units.length; j++) {
          this.units[j].y += paramInt2;
        }
        for (int j = 0; j < this.bombs.length; j++) {
          this.bombs[j].y += paramInt2;
        }
        for (int j = 0; j < this.bullets.length; j++) {
          this.bullets[j].y += paramInt2;
        }
        // The origin shifts with the objects so the range ring and inRange stay centred on the
        // unit's starting tile after a scroll.
        this.originY += paramInt2;
      }
    }
    else if (paramInt1 == 2)
    {
      if (cameraY < mapHeight)
      {
        cameraY += paramInt2;
        for (int k = 0; k < this.units.length; k++) {
          this.units[k].y -= paramInt2;
        }
        for (int k = 0; k < this.bombs.length; k++) {
          this.bombs[k].y -= paramInt2;
        }
        for (int k = 0; k < this.bullets.length; k++) {
          this.bullets[k].y -= paramInt2;
        }
        this.originY -= paramInt2;
      }
    }
    else if (paramInt1 == 3)
    {
      if (cameraX > 0)
      {
        cameraX -= paramInt2;
        for (int m = 0; m < this.units.length; m++) {
          this.units[m].x += paramInt2;
        }
        for (int m = 0; m < this.bombs.length; m++) {
          this.bombs[m].x += paramInt2;
        }
        for (int m = 0; m < this.bullets.length; m++) {
          this.bullets[m].x += paramInt2;
        }
        this.originX += paramInt2;
      }
    }
    else if ((paramInt1 == 4) && (cameraX < mapWidth))
    {
      cameraX += paramInt2;
      for (int n = 0; n < this.units.length; n++) {
        this.units[n].x -= paramInt2;
      }
      for (int n = 0; n < this.bombs.length; n++) {
        this.bombs[n].x -= paramInt2;
      }
      for (int n = 0; n < this.bullets.length; n++) {
        this.bullets[n].x -= paramInt2;
      }
      this.originX -= paramInt2;
    }
  }
  
  /**
   * Clipping to one tile shows only the top-left 16 by 16 cell of crossImage; the clip is left set
   * for the next drawer.
   */
  private void drawCursorBox(Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    paramGraphics.setClip(paramInt1, paramInt2, 16, 16);
    paramGraphics.drawImage(this.crossImage, paramInt1, paramInt2, 0);
  }
  
  /**
   * Draws the blue ring once for each moving unit; all rings share originX, originY and moveRange,
   * so one moving unit gives one ring.
   */
  public void drawMoveRange(Graphics paramGraphics)
  {
    for (int i = 0; i < this.units.length; i++) {
      if (this.units[i].moving) {
        drawRangeRing(paramGraphics, this.originX, this.originY, this.moveRange, 1);
      }
    }
  }
  
  /**
   * Checks the tile the cursor has just stepped onto and, if it is taken, out of range or inside
   * an obstacle, steps it back one tile against direction paramInt. The moving unit then follows
   * the cursor.
   */
  public void moveCursor(int paramInt)
  {
    if (!this.movingPhase) {
      return;
    }
    int i2 = 0;
    
    this.blinkFrame += 1;
    if (this.blinkFrame > 5) {
      this.blinkFrame = 0;
    }
    // A tile held by any other unit blocks unless that unit is itself marked as moving.
    for (int i3 = 0; i3 < this.units.length; i3++) {
      if ((selectedUnit != i3) && (!this.units[i3].moving) && (this.cursorX == this.units[i3].x) && (this.cursorY == this.units[i3].y)) {
        i2 = 1;
      }
    }
    // A visible bullet blocks both its own tile and the one below it.
    for (int i3 = 0; i3 < this.bullets.length; i3++) {
      if (((this.cursorX == this.bullets[i3].x) && (this.cursorY == this.bullets[i3].y) && (this.bullets[i3].visible)) || ((this.cursorX == this.bullets[i3].x) && (this.cursorY == this.bullets[i3].y + 16) && (this.bullets[i3].visible))) {
        i2 = 1;
      }
    }
    // Only the enemy part of bombs blocks movement; the later, disabled objects do not.
    for (int i3 = 0; i3 < enemyBombCount; i3++) {
      if ((this.cursorX == this.bombs[i3].x) && (this.cursorY == this.bombs[i3].y)) {
        i2 = 1;
      }
    }
    // The range test runs only when nothing else blocked, since any block already sends the cursor
    // back.
    if (i2 == 0) {
      i2 = !inRange(this.originX, this.originY, this.cursorX, this.cursorY, this.moveRange, false) ? 1 : 0;
    }
    // Obstacles are in map pixels, so the cursor is converted first. A block at x 64 with width 48
    // covers tiles starting at 64, 80 and 96: the second test accepts x from 64 up to 64 + 48 - 16
    // = 96.
    for (int i3 = 0; i3 < obstacleCount; i3++) {
      if ((cameraX + this.cursorX == blockX[i3]) && (cameraY + this.cursorY == blockY[i3]))
      {
        i2 = 1;
      }
      else if ((cameraX + this.cursorX <= blockX[i3] + blockW[i3] - 16) && (cameraX + this.cursorX >= blockX[i3]) && (cameraY + this.cursorY <= blockY[i3] + blockH[i3] - 16) && (cameraY + this.cursorY >= blockY[i3]))
      {
        i2 = 1;
      }
    }
    this.units[selectedUnit].facing = this.facing;
    // Each case undoes a one-tile step in paramInt's direction: up (1) adds 16 back to y, down (2)
    // takes 16 off, and so on.
    if (i2 != 0) {
      if (paramInt == 1)
      {
        this.cursorY += 16;
      }
      else if (paramInt == 2)
      {
        this.cursorY -= 16;
      }
      else if (paramInt == 3)
      {
        this.cursorX += 16;
      }
      else if (paramInt == 4)
      {
        this.cursorX -= 16;
      }
    }
    // The moving unit tracks the cursor, updating its screen position and its map position in
    // width and height.
    if (this.units[selectedUnit].moving)
    {
      this.units[selectedUnit].x = this.cursorX;
      this.units[selectedUnit].y = this.cursorY;
      this.units[selectedUnit].width = (cameraX + this.cursorX);
      this.units[selectedUnit].height = (cameraY + this.cursorY);
    }
  }
  
  /**
   * Draws the moving unit with a two-frame walk. The sprite row is facing minus 1 after swapping 3
   * and 4, so left (3) uses the fourth 16-pixel row of actorsImage and right (4) the third.
   */
  private void drawSelectedUnit(Graphics paramGraphics)
  {
    if (this.units[selectedUnit].moving)
    {
      this.units[selectedUnit].facing = this.facing;
      int i = 0;
      if ((this.units[selectedUnit].facing == 3) || (this.units[selectedUnit].facing == 4)) {
        i = 1;
      }
      if (this.units[selectedUnit].facing == 3) {
        this.units[selectedUnit].facing = 4;
      } else if (this.units[selectedUnit].facing == 4) {
        this.units[selectedUnit].facing = 3;
      }
      int j = this.units[selectedUnit].facing;
      // Frame k is offset (11 + i) * (k + 1) pixels: 11 then 22 for up and down, 12 then 24 for
      // the sideways rows, whose clip is one pixel narrower.
      int k = this.blinkFrame % 2;
      
      paramGraphics.setClip(this.units[selectedUnit].x + 2, this.units[selectedUnit].y, 12 - i, 16);
      paramGraphics.drawImage(this.actorsImage, this.units[selectedUnit].x + 2 - (11 + i) * (k + 1), this.units[selectedUnit].y - (j - 1) * 16, 0);
    }
  }
  
  /**
   * Accepts the cursor tile as the move destination only while moving, inside the range and with
   * the selected unit still moving; otherwise nothing changes.
   */
  public void confirmMove()
  {
    if ((this.movingPhase) && (inRange(this.originX, this.originY, this.cursorX, this.cursorY, this.moveRange, false)) && (this.units[selectedUnit].moving)) {
      // In stage 3 the last unit's turn ends with its move, since its state-4 list has no attack;
      // every other unit opens its command box with state 3, which has no move entry.
      if ((this.stageNumber == 3) && (selectedUnit == this.units.length - 1))
      {
        this.lastUnitDone = true;
        this.units[selectedUnit].menuVisible = false;
        this.movingPhase = false;
        this.units[selectedUnit].moving = false;
        this.units[selectedUnit].state = 4;
        this.units[selectedUnit].commandRow = 1;
        this.units[selectedUnit].menuVisible = false;
        this.units[selectedUnit].width = (cameraX + this.cursorX);
        this.units[selectedUnit].height = (cameraY + this.cursorY);
        this.units[selectedUnit].facing = this.facing;
        // Only when every unit is done does the turn pass to the enemy.
        if (allUnitsDone())
        {
          this.turnEnded = true;
          this.enemyTurnFlag = true;
        }
      }
      else
      {
        this.movingPhase = false;
        this.waitingPhase = true;
        this.units[selectedUnit].moving = false;
        this.units[selectedUnit].state = 3;
        this.units[selectedUnit].commandRow = 1;
        this.units[selectedUnit].menuVisible = true;
        // width and height hold the unit's map position throughout this class, which is what
        // saveGame and the hit tests read.
        this.units[selectedUnit].width = (cameraX + this.cursorX);
        this.units[selectedUnit].height = (cameraY + this.cursorY);
        this.units[selectedUnit].facing = this.facing;
      }
    }
  }
  
  /**
   * Outlines the area inRange accepts for range paramInt3 (in tiles) around the given screen tile,
   * colour by kind paramInt4. For range 3 it draws three markers across each edge 48 pixels out,
   * then one diagonal step per corner at (plus or minus 32, plus or minus 32), the corners inRange
   * trims.
   */
  private void drawRangeRing(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    for (int i = 0; i < 3; i++) {
      drawMarker(paramGraphics, paramInt1 - 16 + i * 16, paramInt2 - 16 * paramInt3, paramInt4);
    }
    for (int i = 0; i < 3; i++) {
      drawMarker(paramGraphics, paramInt1 - 16 + i * 16, paramInt2 + 16 * paramInt3, paramInt4);
    }
    for (int i = 0; i < 3; i++) {
      drawMarker(paramGraphics, paramInt1 - 16 * paramInt3, paramInt2 - 16 + i * 16, paramInt4);
    }
    for (int i = 0; i < 3; i++) {
      drawMarker(paramGraphics, paramInt1 + 16 * paramInt3, paramInt2 - 16 + i * 16, paramInt4);
    }
    // Diagonal corner steps: range minus 2 markers per corner, none for ranges 1 and 2.
    for (int i = 0; i < paramInt3 - 2; i++) {
      drawMarker(paramGraphics, paramInt1 - 32 - i * 16, paramInt2 - paramInt3 * 16 + 16 + 16 * i, paramInt4);
    }
    for (int i = 0; i < paramInt3 - 2; i++) {
      drawMarker(paramGraphics, paramInt1 + 32 + i * 16, paramInt2 - paramInt3 * 16 + 16 + 16 * i, paramInt4);
    }
    for (int i = 0; i < paramInt3 - 2; i++) {
      drawMarker(paramGraphics, paramInt1 - 32 - i * 16, paramInt2 + paramInt3 * 16 - 16 - 16 * i, paramInt4);
    }
    for (int i = 0; i < paramInt3 - 2; i++) {
      drawMarker(paramGraphics, paramInt1 + 32 + i * 16, paramInt2 + paramInt3 * 16 - 16 - 16 * i, paramInt4);
    }
  }
  
  /**
   * Draws a small plus in the centre of the tile, blue for kind 1 (move ring) and red for any
   * other kind (attack ring).
   */
  private void drawMarker(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
  {
    paramGraphics.setClip(paramInt1, paramInt2, 16, 16);
    if (paramInt3 == 1) {
      paramGraphics.setColor(0, 0, 255);
    } else {
      paramGraphics.setColor(255, 0, 0);
    }
    paramGraphics.drawLine(paramInt1 + 8, paramInt2 + 4, paramInt1 + 8, paramInt2 + 12);
    paramGraphics.drawLine(paramInt1 + 4, paramInt2 + 8, paramInt1 + 12, paramInt2 + 8);
  }
  
  /* Whether tile (paramInt3, paramInt4) lies in the range area of size paramInt5 around (paramInt1, paramInt2);
     paramBoolean excludes the centre tile. */
  public boolean inRange(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, boolean paramBoolean)
  {
    boolean bool = false;
    // First the square of half-width paramInt5 tiles: with 3 that is 48 pixels each way, a 7 by 7
    // tile block.
    if ((paramInt3 >= paramInt1 - paramInt5 * 16) && (paramInt3 <= paramInt1 + paramInt5 * 16) && (paramInt4 >= paramInt2 - paramInt5 * 16) && (paramInt4 <= paramInt2 + paramInt5 * 16))
    {
      bool = true;
      // Then each corner is trimmed: on the row i tiles in from the top or bottom edge, the tiles
      // from 2 + i tiles out to the edge are dropped. For range 3 the top row keeps x offsets -16
      // to 16 and the next row -32 to 32; for range 2 only the four corner tiles go; for range 1
      // the loops do not run and the full 3 by 3 block counts.
      for (int i = 0; i < paramInt5 - 1; i++) {
        if ((paramInt4 == paramInt2 - paramInt5 * 16 + i * 16) && (paramInt3 <= paramInt1 + 32 + i * 16 + (paramInt5 * 16 - 32 - 16 * i)) && (paramInt3 >= paramInt1 + 32 + i * 16)) {
          bool = false;
        }
      }
      for (int i = 0; i < paramInt5 - 1; i++) {
        if ((paramInt4 == paramInt2 + paramInt5 * 16 - i * 16) && (paramInt3 <= paramInt1 + 32 + i * 16 + (paramInt5 * 16 - 32 - 16 * i)) && (paramInt3 >= paramInt1 + 32 + i * 16)) {
          bool = false;
        }
      }
      for (int i = 0; i < paramInt5 - 1; i++) {
        if ((paramInt4 == paramInt2 - paramInt5 * 16 + i * 16) && (paramInt3 >= paramInt1 - 32 - i * 16 - (paramInt5 * 16 - 32 - 16 * i)) && (paramInt3 <= paramInt1 - 32 - i * 16)) {
          bool = false;
        }
      }
      for (int i = 0; i < paramInt5 - 1; i++) {
        if ((paramInt4 == paramInt2 + paramInt5 * 16 - i * 16) && (paramInt3 >= paramInt1 - 32 - i * 16 - (paramInt5 * 16 - 32 - 16 * i)) && (paramInt3 <= paramInt1 - 32 - i * 16)) {
          bool = false;
        }
      }
      // With paramBoolean the centre tile is excluded, so an attacker cannot target its own tile.
      if ((paramBoolean) && (paramInt3 == paramInt1) && (paramInt4 == paramInt2)) {
        bool = false;
      }
    }
    return bool;
  }
  
  /**
   * Draws the card of each unit on the cursor tile; if several share it, the later card covers the
   * earlier.
   */
  private void drawUnitInfo(Graphics paramGraphics)
  {
    for (int i = 0; i < this.units.length; i++) {
      if ((this.units[i].x == this.cursorX) && (this.units[i].y == this.cursorY)) {
        drawUnitCard(paramGraphics, this.units[i]);
      }
    }
  }
  
  /**
   * Info card for one unit. Levels 1 to 5 take their face from the first 48-pixel row of faceImage
   * and 6 and up from the second, at column (level minus 1 or 6) times 48; level 7 gives column
   * 48, row 48.
   */
  private void drawUnitCard(Graphics paramGraphics, Player paramPlayer)
  {
    int i = 0;
    int j = 0;
    if (paramPlayer.level <= 5)
    {
      i = (paramPlayer.level - 1) * 48;
      j = 0;
    }
    else if (paramPlayer.level > 5)
    {
      i = (paramPlayer.level - 6) * 48;
      j = 48;
    }
    int k = 0;
    // A unit low on the screen (y over 130) moves the card 144 pixels up so it does not cover the
    // unit.
    if (paramPlayer.y > 130) {
      k = 144;
    }
    paramGraphics.setClip(5, 144 - k, 167, 61);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect(0, 122 - k, 176, 84);
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect(5, 144 - k, 166, 60);
    // Level 20, the value spawnUnits gives the stage-3 special unit, uses actorImage instead of a
    // faceImage cell.
    if (paramPlayer.level == 20)
    {
      paramGraphics.setClip(6, 150 - k, 48, 48);
      paramGraphics.drawImage(this.actorImage, 6, 102 - k, 0);
    }
    else
    {
      paramGraphics.setClip(6, 150 - k, 48, 48);
      paramGraphics.drawImage(this.faceImage, 6 - i, 150 - j - k, 0);
    }
    paramGraphics.setClip(57, 150 - k, 119, 48);
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString(paramPlayer.name, 57, 150 - k, 0);
    paramGraphics.drawString("\u751f\u547d", 57, 165 - k, 0);
    paramGraphics.drawRect(58, 178 - k, 101, 5);
    paramGraphics.drawString("\u7b49\u7ea7", 57, 185 - k, 0);
    paramGraphics.drawString("" + paramPlayer.rank, 85, 187 - k, 0);
    paramGraphics.setColor(255, 0, 0);
    // The health bar is hitPoints pixels wide inside a 101-pixel frame, so values up to 100 fit.
    paramGraphics.fillRect(59, 179 - k, paramPlayer.hitPoints, 4);
  }
  
  private void drawAttackRange(Graphics paramGraphics)
  {
    drawRangeRing(paramGraphics, this.originX, this.originY, this.weaponRange, 2);
  }
  
  /**
   * Draws the weapon panel only once the selected unit is in aiming mode.
   */
  private void drawAimPanel(Graphics paramGraphics)
  {
    if (this.units[selectedUnit].aiming) {
      drawWeaponPanel(paramGraphics, this.units[selectedUnit]);
    }
  }
  
  /**
   * Steps the chosen slot (weaponSlot, 1 to 3) up with 1 or down with 2, clamped at the ends. It then
   * recomputes the weapon id and its range from that slot.
   */
  public void adjustWeapon(int paramInt)
  {
    if (paramInt == 1)
    {
      this.units[selectedUnit].weaponSlot -= 1;
      if (this.units[selectedUnit].weaponSlot <= 1) {
        this.units[selectedUnit].weaponSlot = 1;
      }
      this.selectedWeapon = this.units[selectedUnit].stats[(this.units[selectedUnit].weaponSlot - 1)];
      this.weaponRange = rangeOf(this.selectedWeapon);
    }
    else if (paramInt == 2)
    {
      this.units[selectedUnit].weaponSlot += 1;
      if (this.units[selectedUnit].weaponSlot >= 3) {
        this.units[selectedUnit].weaponSlot = 3;
      }
      this.selectedWeapon = this.units[selectedUnit].stats[(this.units[selectedUnit].weaponSlot - 1)];
      this.weaponRange = rangeOf(this.selectedWeapon);
    }
  }
  
  /**
   * Moves the aim cursor one tile in direction paramInt and steps it back if that leaves the
   * weapon range around originX, originY. Units and obstacles are not checked here; finishAttack
   * tests obstacles when the shot is taken.
   */
  public void moveAimCursor(int paramInt)
  {
    int i = this.cursorX;
    int j = this.cursorY;
    if (paramInt == 1) {
      this.cursorY -= 16;
    } else if (paramInt == 2) {
      this.cursorY += 16;
    } else if (paramInt == 3) {
      this.cursorX -= 16;
    } else if (paramInt == 4) {
      this.cursorX += 16;
    }
    if (!inRange(this.originX, this.originY, this.cursorX, this.cursorY, this.weaponRange, false))
    {
      this.cursorX = i;
      this.cursorY = j;
    }
  }
  
  /**
   * Draws the selected unit in its weapon pose. Ordinary weapons use actorsImage columns from 24
   * (sideways) or 33, weapon 9 from 79 or 90, weapons 10 and 11 from 50 or 59; the row comes from
   * facing with 3 and 4 swapped, as in drawSelectedUnit.
   */
  private void drawWeaponSprite(Graphics paramGraphics)
  {
    if ((this.selectedWeapon != 9) && (this.selectedWeapon != 10) && (this.selectedWeapon != 11))
    {
      int i;
      int j;
      int k;
      if (this.units[selectedUnit].facing == 3)
      {
        i = 4;
        j = 24;
        k = 12;
      }
      else if (this.units[selectedUnit].facing == 4)
      {
        i = 3;
        j = 24;
        k = 12;
      }
      else
      {
        i = this.units[selectedUnit].facing;
        j = 33;
        k = 13;
      }
      // Even frames show the first pose and odd frames the second, shifted k pixels further; on
      // odd frames nothing draws while callFx is set.
      if (this.animFrame % 2 == 0)
      {
        paramGraphics.setClip(this.units[selectedUnit].x + 2, this.units[selectedUnit].y, 13, 16);
        paramGraphics.drawImage(this.actorsImage, this.units[selectedUnit].x + 2 - j, this.units[selectedUnit].y - (i - 1) * 16, 0);
      }
      else if ((this.animFrame % 2 == 1) && (!this.callFx))
      {
        paramGraphics.setClip(this.units[selectedUnit].x + 2, this.units[selectedUnit].y, 13, 16);
        paramGraphics.drawImage(this.actorsImage, this.units[selectedUnit].x + 2 - j - k, this.units[selectedUnit].y - (i - 1) * 16, 0);
      }
    }
    else if (this.selectedWeapon == 9)
    {
      int m = 0;
      int i;
      int j;
      int k;
      if (this.units[selectedUnit].facing == 3)
      {
        i = 4;
        j = 79;
        m = 2;
        k = 10;
      }
      else if (this.units[selectedUnit].facing == 4)
      {
        i = 3;
        j = 79;
        m = 2;
        k = 10;
      }
      else
      {
        i = this.units[selectedUnit].facing;
        j = 90;
        k = 12;
      }
      if (this.animFrame % 2 == 0)
      {
        paramGraphics.setClip(this.units[selectedUnit].x + 2, this.units[selectedUnit].y, 12 - m, 16);
        paramGraphics.drawImage(this.actorsImage, this.units[selectedUnit].x + 2 - j, this.units[selectedUnit].y - (i - 1) * 16, 0);
      }
      else if ((this.animFrame % 2 == 1) && (!this.callFx))
      {
        paramGraphics.setClip(this.units[selectedUnit].x + 2, this.units[selectedUnit].y, 12 - m, 16);
        paramGraphics.drawImage(this.actorsImage, this.units[selectedUnit].x + 2 - j - k, this.units[selectedUnit].y - (i - 1) * 16, 0);
      }
    }
    else if ((this.selectedWeapon == 10) || (this.selectedWeapon == 11))
    {
      int n = 15;
      int i;
      int j;
      if (this.units[selectedUnit].facing == 3)
      {
        i = 4;
        j = 50;
      }
      else if (this.units[selectedUnit].facing == 4)
      {
        i = 3;
        j = 50;
      }
      else
      {
        i = this.units[selectedUnit].facing;
        j = 59;
      }
      if (this.animFrame % 2 == 0)
      {
        paramGraphics.setClip(this.units[selectedUnit].x + 2, this.units[selectedUnit].y, 15, 16);
        paramGraphics.drawImage(this.actorsImage, this.units[selectedUnit].x + 2 - j, this.units[selectedUnit].y - (i - 1) * 16, 0);
      }
      else if ((this.animFrame % 2 == 1) && (!this.callFx))
      {
        paramGraphics.setClip(this.units[selectedUnit].x + 2, this.units[selectedUnit].y, 15, 16);
        paramGraphics.drawImage(this.actorsImage, this.units[selectedUnit].x + 2 - j - n, this.units[selectedUnit].y - (i - 1) * 16, 0);
      }
    }
  }
  
  /**
   * Fires from the current slot: slot 1 needs no ammo, slot 2 spends one ammo and slot 3 one
   * specialAmmo. With the count at 0 the unit stays aiming and no phase changes; the info card is
   * hidden either way.
   */
  public void fireSelected()
  {
    if (this.units[selectedUnit].weaponSlot == 1)
    {
      this.aimingPhase = false;
      this.units[selectedUnit].aiming = false;
      this.units[selectedUnit].firing = true;
      this.attackPhase = true;
      this.selectedWeapon = this.units[selectedUnit].stats[(this.units[selectedUnit].weaponSlot - 1)];
      this.weaponRange = rangeOf(this.selectedWeapon);
    }
    else if (this.units[selectedUnit].weaponSlot == 2)
    {
      if (this.units[selectedUnit].ammo > 0)
      {
        this.units[selectedUnit].ammo -= 1;
        this.units[selectedUnit].aiming = false;
        this.units[selectedUnit].firing = true;
        this.aimingPhase = false;
        this.attackPhase = true;
        this.selectedWeapon = this.units[selectedUnit].stats[(this.units[selectedUnit].weaponSlot - 1)];
        this.weaponRange = rangeOf(this.selectedWeapon);
      }
    }
    else if ((this.units[selectedUnit].weaponSlot == 3) && 
      (this.units[selectedUnit].specialAmmo > 0))
    {
      this.units[selectedUnit].specialAmmo -= 1;
      this.units[selectedUnit].aiming = false;
      this.units[selectedUnit].firing = true;
      this.aimingPhase = false;
      this.attackPhase = true;
      this.selectedWeapon = this.units[selectedUnit].stats[(this.units[selectedUnit].weaponSlot - 1)];
      this.weaponRange = rangeOf(this.selectedWeapon);
    }
    this.showInfo = false;
  }
  
  /**
   * Takes a shot back and returns to aiming. For slots 2 and 3 the spent round is refunded, and
   * only while the unit is firing, so a second call cannot refund twice.
   */
  public void unfireSelected()
  {
    if (this.units[selectedUnit].weaponSlot == 1)
    {
      this.aimingPhase = true;
      this.units[selectedUnit].aiming = true;
      this.units[selectedUnit].firing = false;
      this.attackPhase = false;
    }
    else if (this.units[selectedUnit].weaponSlot == 2)
    {
      if (this.units[selectedUnit].firing)
      {
        this.units[selectedUnit].ammo += 1;
        this.aimingPhase = true;
        this.units[selectedUnit].aiming = true;
        this.units[selectedUnit].firing = false;
        this.attackPhase = false;
      }
    }
    else if ((this.units[selectedUnit].weaponSlot == 3) && 
      (this.units[selectedUnit].firing))
    {
      this.units[selectedUnit].specialAmmo += 1;
      this.aimingPhase = true;
      this.units[selectedUnit].aiming = true;
      this.units[selectedUnit].firing = false;
      this.attackPhase = false;
    }
  }
  
  public void finishAttack()
  {
    // The target must be inside the weapon range but not the shooter's own tile; the tile test
    // uses screen pixels and the obstacle test map pixels.
    if ((this.attackPhase) && (this.units[selectedUnit].firing) && (inRange(this.originX, this.originY, this.cursorX, this.cursorY, this.weaponRange, true)))
    {
      int m = 1;
      int i = this.cursorX + cameraX;
      int j = this.cursorY + cameraY;
      // an obstacle right next to the target blocks direct-fire weapons
      if (this.facing == 1) {
        for (int k = 0; k < obstacleCount; k++) {
          if ((i == blockX[k]) && (j + 16 == blockY[k]) && (this.selectedWeapon != 9) && (this.selectedWeapon != 10) && (this.selectedWeapon != 11)) {
            m = 0;
          }
        }
      } else if (this.facing == 2) {
        for (int k = 0; k < obstacleCount; k++) {
          if ((i == blockX[k]) && (j - 16 == blockY[k]) && (this.selectedWeapon != 9) && (this.selectedWeapon != 10) && (this.selectedWeapon != 11)) {
            m = 0;
          }
        }
      } else if (this.facing == 3) {
        for (int k = 0; k < obstacleCount; k++) {
          if ((i + 16 == blockX[k]) && (j == blockY[k]) && (this.selectedWeapon != 9) && (this.selectedWeapon != 10) && (this.selectedWeapon != 11)) {
            m = 0;
          }
        }
      } else if (this.facing == 4) {
        for (int k = 0; k < obstacleCount; k++) {
          if ((i - 16 == blockX[k]) && (j == blockY[k]) && (this.selectedWeapon != 9) && (this.selectedWeapon != 10) && (this.selectedWeapon != 11)) {
            m = 0;
          }
        }
      }
      // A blocked shot changes no phase: the unit stays firing and the player can pick another
      // tile.
      if (m == 1)
      {
        this.turnEnded = true;
        startWeaponFx(this.selectedWeapon);
        this.splashX = this.cursorX;
        this.splashY = this.cursorY;
        System.out.println("haha");
      }
    }
    // Runs whether or not the shot was taken, so the unit's own facing always matches the current
    // one.
    this.units[selectedUnit].facing = this.facing;
  }
  
  /**
   * Maps the weapon id to the effect drawSubScreen shows next: 10 or 11 the bomb burst, 7 or 9 the
   * cross blast, 8 the three-shot flight, anything else the single flight line.
   */
  private void startWeaponFx(int paramInt)
  {
    if ((paramInt == 10) || (paramInt == 11)) {
      this.bombBurstFx = true;
    } else if ((paramInt == 7) || (paramInt == 9)) {
      this.crossBlastFx = true;
    } else if (paramInt == 8) {
      this.squadFx = true;
    } else {
      this.flightFx = true;
    }
  }
  
  /**
   * Weapon panel for aiming: slots at y 150, 170 and 190 match weaponSlot 1 to 3. Slot 1 shows no count
   * (-1); slots 2 and 3 show ammo and specialAmmo.
   */
  private void drawWeaponPanel(Graphics paramGraphics, Player paramPlayer)
  {
    int i = 0;
    int j = 0;
    if (paramPlayer.level <= 5)
    {
      i = (paramPlayer.level - 1) * 48;
      j = 0;
    }
    else if (paramPlayer.level > 5)
    {
      i = (paramPlayer.level - 6) * 48;
      j = 48;
    }
    paramGraphics.setClip(5, 144, 167, 61);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect(0, 122, 176, 84);
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect(5, 144, 166, 60);
    if (paramPlayer.level == 20)
    {
      paramGraphics.setClip(6, 150, 48, 48);
      paramGraphics.drawImage(this.actorImage, 6, 102, 0);
    }
    else
    {
      paramGraphics.setClip(6, 150, 48, 48);
      paramGraphics.drawImage(this.faceImage, 6 - i, 150 - j, 0);
    }
    // Each clip window picks one cell out of a sprite sheet, with the image drawn offset so that
    // cell lands inside the clip.
    paramGraphics.setClip(55, 182, 23, 12);
    paramGraphics.drawImage(this.textImage, 8, 182, 0);
    for (int k = 0; k < 3; k++)
    {
      paramGraphics.setClip(127, 150 + k * 20, 7, 8);
      paramGraphics.drawImage(this.numberImage, 127, 150 + k * 20, 0);
    }
    paramGraphics.setClip(6, 150, 48, 48);
    paramGraphics.drawImage(this.faceImage, 6 - i, 150 - j, 0);
    
    drawWeaponSlot(paramGraphics, 127, 150, paramPlayer.stats[0], -1);
    drawWeaponSlot(paramGraphics, 127, 170, paramPlayer.stats[1], paramPlayer.ammo);
    drawWeaponSlot(paramGraphics, 127, 190, paramPlayer.stats[2], paramPlayer.specialAmmo);
    drawSlotIcon(paramGraphics, 55, 155, this.selectedWeapon);
    // The cursor row follows weaponSlot at a 20-pixel pitch, matching the three slot rows drawn
    // above.
    paramGraphics.setClip(119, 150 + (paramPlayer.weaponSlot - 1) * 20, 11, 11);
    paramGraphics.drawImage(this.cursorImage, 86, 150 + (paramPlayer.weaponSlot - 1) * 20, 0);
  }
  
  /**
   * Draws the box of every unit whose menuVisible is set, at its screen position with its state
   * and command row.
   */
  private void drawCommandBoxes(Graphics paramGraphics)
  {
    for (int i = 0; i < this.units.length; i++) {
      if (this.units[i].menuVisible) {
        drawCommandBox(paramGraphics, this.units[i].x, this.units[i].y, this.units[i].state, this.units[i].commandRow);
      }
    }
  }
  
  /**
   * Moves the command cursor, 1 up and 2 down. It stops at 4 for states 1 and 2 and at 3 for
   * states 3 and 4, which is the length of each state's list in drawCommandBox.
   */
  public void moveCommandCursor(int paramInt)
  {
    if (paramInt == 1)
    {
      this.units[selectedUnit].commandRow -= 1;
      if (this.units[selectedUnit].commandRow <= 1) {
        this.units[selectedUnit].commandRow = 1;
      }
    }
    else if (paramInt == 2)
    {
      this.units[selectedUnit].commandRow += 1;
      if ((this.units[selectedUnit].state != 3) && (this.units[selectedUnit].state != 4))
      {
        if (this.units[selectedUnit].commandRow >= 4) {
          this.units[selectedUnit].commandRow = 4;
        }
      }
      else if (this.units[selectedUnit].commandRow >= 3) {
        this.units[selectedUnit].commandRow = 3;
      }
    }
  }
  
  /**
   * Turns the cursor row into an applyCommand action, 1 move, 2 aim, 3 scout, 4 end, 5 call, because
   * each state's list leaves out different entries. State 3 has no move, so rows 1 to 3 give 2, 3,
   * 4. State 4 has no aim, so they give 1, 3, 4. Row 4 gives 5 for state 1 and 4 for state 2. Any
   * other combination gives 0, which applyCommand ignores.
   */
  public int selectedCommand()
  {
    int i = 0;
    if (this.units[selectedUnit].commandRow == 1)
    {
      if ((this.units[selectedUnit].state == 1) || (this.units[selectedUnit].state == 2) || (this.units[selectedUnit].state == 4)) {
        i = 1;
      } else if (this.units[selectedUnit].state == 3) {
        i = 2;
      }
    }
    else if (this.units[selectedUnit].commandRow == 2)
    {
      if ((this.units[selectedUnit].state == 1) || (this.units[selectedUnit].state == 2)) {
        i = 2;
      } else if ((this.units[selectedUnit].state == 3) || (this.units[selectedUnit].state == 4)) {
        i = 3;
      }
    }
    else if (this.units[selectedUnit].commandRow == 3)
    {
      if ((this.units[selectedUnit].state == 1) || (this.units[selectedUnit].state == 2)) {
        i = 3;
      } else if ((this.units[selectedUnit].state == 3) || (this.units[selectedUnit].state == 4)) {
        i = 4;
      }
    }
    else if (this.units[selectedUnit].commandRow == 4)
    {
      if (this.units[selectedUnit].state == 1) {
        i = 5;
      } else if (this.units[selectedUnit].state == 2) {
        i = 4;
      }
    }
    return i;
  }
  
  /**
   * Carries out selectedCommand's action: 1 starts a move with originX, originY at the unit and
   * moveRange from its speed; 2 starts aiming with the weapon from the current slot; 3 scouts; 4
   * ends the unit; 5 spends a call. 0 and unknown values change nothing.
   */
  public void applyCommand(int paramInt)
  {
    if (paramInt == 1)
    {
      this.movingPhase = true;
      this.units[selectedUnit].moving = true;
      this.originX = this.units[selectedUnit].x;
      this.originY = this.units[selectedUnit].y;
      this.moveRange = this.units[selectedUnit].speed;
      this.waitingPhase = false;
      System.out.println("haha aaa   i kill enemy");
    }
    else if (paramInt == 2)
    {
      this.aimingPhase = true;
      this.units[selectedUnit].aiming = true;
      this.originX = this.units[selectedUnit].x;
      this.originY = this.units[selectedUnit].y;
      this.selectedWeapon = this.units[selectedUnit].stats[(this.units[selectedUnit].weaponSlot - 1)];
      this.weaponRange = rangeOf(this.selectedWeapon);
      this.waitingPhase = false;
    }
    else if (paramInt == 3)
    {
      // Scouting ends the turn at once; drawSubScreen then shows the scouting overlay.
      this.scouting = true;
      this.turnEnded = true;
      this.waitingPhase = false;
    }
    else if (paramInt == 4)
    {
      this.lastUnitDone = true;
      this.units[selectedUnit].menuVisible = false;
      // The enemy turn starts only when allUnitsDone reports every unit done; otherwise only this
      // unit's box closes.
      if (allUnitsDone())
      {
        this.turnEnded = true;
        this.enemyTurnFlag = true;
      }
      this.waitingPhase = false;
    }
    else if ((paramInt == 5) && (this.callsLeft > 0))
    {
      this.callMade = true;
      this.callsLeft -= 1;
      this.waitingPhase = false;
    }
  }
  
  /**
   * Command box for a unit; the list shown depends on state 1 to 4, which must stay in step with
   * selectedCommand. The box is moved 80 pixels left or up when it would run off the right or
   * bottom edge.
   */
  private void drawCommandBox(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    String[] arrayOfString1 = { "\u79fb\u52a8", "\u653b\u51fb", "\u4fa6\u5bdf", "\u547c\u5524" };
    String[] arrayOfString2 = { "\u79fb\u52a8", "\u653b\u51fb", "\u4fa6\u5bdf", "\u4f11\u606f" };
    String[] arrayOfString3 = { "\u653b\u51fb", "\u4fa6\u5bdf", "\u4f11\u606f" };
    String[] arrayOfString4 = { "\u79fb\u52a8", "\u4fa6\u5bdf", "\u4f11\u606f" };
    String[] arrayOfString = null;
    if (paramInt3 == 1) {
      arrayOfString = arrayOfString1;
    } else if (paramInt3 == 2) {
      arrayOfString = arrayOfString2;
    } else if (paramInt3 == 3) {
      arrayOfString = arrayOfString3;
    } else if (paramInt3 == 4) {
      arrayOfString = arrayOfString4;
    }
    int i;
    // Example with screenWidth 176: a unit at x 128 pushes the box 80 pixels left once 128 is past
    // 176 minus the bordImage width minus 10.
    if (paramInt1 > this.screenWidth - this.bordImage.getWidth() - 10) {
      i = paramInt1 - 80;
    } else {
      i = paramInt1;
    }
    int j;
    if (paramInt2 > this.screenHeight - this.bordImage.getHeight() - 20) {
      j = paramInt2 - 80;
    } else {
      j = paramInt2;
    }
    paramGraphics.setClip(i + 20, j, 55, 70);
    paramGraphics.drawImage(this.bordImage, i + 20, j, 0);
    paramGraphics.setColor(255, 255, 255);
    for (int k = 0; k < arrayOfString.length; k++) {
      paramGraphics.drawString(arrayOfString[k], i + 40, j + 8 + k * 15, 0);
    }
    // The cursor sits on row commandRow at a 15-pixel pitch, matching the text rows drawn above.
    paramGraphics.setClip(i + 30, j + 8 + (paramInt4 - 1) * 15, 11, 11);
    paramGraphics.drawImage(this.cursorImage, i - 3, j + 8 + (paramInt4 - 1) * 15, 0);
  }
  
  /**
   * Draws idle on-screen units from actorsImage; units that are moving, aiming or firing are
   * skipped because drawSelectedUnit or drawWeaponSprite draws them. Hidden units get the cell at
   * 114, 32 instead of their sprite.
   */
  private void drawUnits(Graphics paramGraphics)
  {
    for (int i = 0; i < this.units.length; i++) {
      if ((!this.units[i].moving) && (!this.units[i].aiming) && (!this.units[i].firing) && (this.units[i].x >= 0) && (this.units[i].x < this.screenWidth) && (this.units[i].y >= 0) && (this.units[i].y < this.screenHeight)) {
        if (this.units[i].visible)
        {
          int j = 0;
          // Facing 3 gets a 13-pixel clip, facing 4 and the vertical facings 12, and as elsewhere
          // 3 and 4 swap rows.
          if ((this.units[i].facing == 3) || (this.units[i].facing == 4)) {
            j = 1;
          }
          int k;
          if (this.units[i].facing == 3) {
            k = 4;
          } else if (this.units[i].facing == 4) {
            k = 3;
            j = 0;
          } else {
            k = this.units[i].facing;
          }
          paramGraphics.setClip(this.units[i].x + 2, this.units[i].y, 12 + j, 16);
          paramGraphics.drawImage(this.actorsImage, this.units[i].x + 2, this.units[i].y - (k - 1) * 16, 0);
        }
        else
        {
          paramGraphics.setClip(this.units[i].x, this.units[i].y, 16, 16);
          paramGraphics.drawImage(this.actorsImage, this.units[i].x - 114, this.units[i].y - 32, 0);
        }
      }
    }
  }
  
  /**
   * Dotted line from the shooter's tile centre to the target's, with a bombImage cell on the
   * target; both draw only on even frames, so they blink.
   */
  private void drawTargetLine(Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    if (this.animFrame % 2 == 0)
    {
      paramGraphics.setStrokeStyle(Graphics.DOTTED);
      paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
      paramGraphics.setColor(12632256);
      paramGraphics.drawLine(paramInt1 + 8, paramInt2 + 8, this.originX + 8, this.originY + 8);
      
      paramGraphics.setClip(paramInt1 + 3, paramInt2, 10, 16);
      paramGraphics.drawImage(this.bombImage, paramInt1 + 3, paramInt2, 0);
    }
  }
  
  /**
   * Three bombImage cells one tile apart, the first 14 pixels left of the target, plus the dotted
   * line; only on even frames.
   */
  private void drawSquadFlight(Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    if (this.animFrame % 2 == 0) {
      for (int i = 0; i < 3; i++)
      {
        paramGraphics.setStrokeStyle(Graphics.DOTTED);
        paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        paramGraphics.setColor(12632256);
        paramGraphics.drawLine(paramInt1 + 8, paramInt2 + 8, this.originX + 8, this.originY + 8);
        
        paramGraphics.setClip(paramInt1 - 14 + i * 16, paramInt2, 10, 16);
        paramGraphics.drawImage(this.bombImage, paramInt1 - 14 + 16 * i, paramInt2, 0);
      }
    }
  }
  
  /**
   * Up to frame 15, random flame cells fill a plus shape: a row of three through the target and
   * one tile above and below. After that the objects in the plus are redrawn as hit, a row of
   * three on the target row or a column of three on the target column, the same tiles as
   * attackTargets mode 3.
   */
  private void drawCrossBlast(Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    if (this.animFrame <= 15)
    {
      for (int i = 0; i < 3; i++)
      {
        paramGraphics.setClip(paramInt1 + (i - 1) * 16, paramInt2, 16, 16);
        paramGraphics.drawImage(this.bombImage, paramInt1 + (i - 1) * 16 - (11 + Math.abs(this.random.nextInt() % 3) * 16), paramInt2, 0);
      }
      paramGraphics.setClip(paramInt1, paramInt2 - 16, 16, 16);
      paramGraphics.drawImage(this.bombImage, paramInt1 - (11 + Math.abs(this.random.nextInt() % 4) * 16), paramInt2 - 16, 0);
      
      paramGraphics.setClip(paramInt1, paramInt2 + 16, 16, 16);
      paramGraphics.drawImage(this.bombImage, paramInt1 - (11 + Math.abs(this.random.nextInt() % 4) * 16), paramInt2 + 16, 0);
    }
    else
    {
      for (int i = 0; i < this.bombs.length; i++) {
        // splashX and splashY are screen pixels, so the camera is added to compare them with the
        // objects' map positions.
        if (this.splashY + cameraY == this.bombs[i].height)
        {
          for (int j = 0; j < 3; j++) {
            if ((this.bombs[i].width == this.splashX + cameraX - 16 + 16 * j) && (this.bombs[i].visible))
            {
              paramGraphics.setClip(this.bombs[i].x, this.bombs[i].y, 16, 16);
              if (this.bombs[i].enabled)
              {
                paramGraphics.drawImage(this.u52Image, this.bombs[i].x, this.bombs[i].y, 0);
                paramGraphics.drawImage(this.enemyImage, this.bombs[i].x - 48, this.bombs[i].y - 32 + Math.abs(this.random.nextInt() % 2) * 16, 0);
              }
              else
              {
                paramGraphics.drawImage(this.e2Image, this.bombs[i].x, this.bombs[i].y - 32 + Math.abs(this.random.nextInt() % 2) * 16, 0);
              }
            }
          }
        }
        else if (this.splashX + cameraX == this.bombs[i].width) {
          for (int j = 0; j < 3; j++) {
            if ((this.bombs[i].height == this.splashY + cameraY - 16 + 16 * j) && (this.bombs[i].visible))
            {
              paramGraphics.setClip(this.bombs[i].x, this.bombs[i].y, 16, 16);
              if (this.bombs[i].enabled)
              {
                paramGraphics.drawImage(this.u52Image, this.bombs[i].x, this.bombs[i].y, 0);
                paramGraphics.drawImage(this.enemyImage, this.bombs[i].x - 48, this.bombs[i].y - 32 + Math.abs(this.random.nextInt() % 2) * 16, 0);
              }
              else
              {
                paramGraphics.drawImage(this.e2Image, this.bombs[i].x, this.bombs[i].y - 32 + Math.abs(this.random.nextInt() % 2) * 16, 0);
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Up to frame 20 draws the burst cells from bomb2Image with random frames; afterwards every
   * visible object in the 3 by 3 block around the target gets a hit mark, the same tiles
   * attackTargets mode 4 clears.
   */
  private void drawBombBurst(Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    if (this.animFrame <= 20)
    {
      paramGraphics.setClip(paramInt1 - 17, paramInt2 - 45, 31, 45);
      paramGraphics.drawImage(this.bomb2Image, paramInt1 - 17, paramInt2 - 45, 0);
      for (int i = 0; i < 3; i++)
      {
        paramGraphics.setClip(paramInt1 - 25 + i * 16, paramInt2 + 8, 8, 14);
        paramGraphics.drawImage(this.bomb2Image, paramInt1 - 25 + i * 16 - 32 * Math.abs(this.random.nextInt() % 2), paramInt2 - 23, 0);
      }
      paramGraphics.setClip(paramInt1 - 25, paramInt2 - 14, 8, 14);
      paramGraphics.drawImage(this.bomb2Image, paramInt1 - 57, paramInt2 - 14 - 31 * Math.abs(this.random.nextInt() % 2), 0);
      
      paramGraphics.setClip(paramInt1 + 15, paramInt2 - 14, 8, 14);
      paramGraphics.drawImage(this.bomb2Image, paramInt1 - 16, paramInt2 - 14 - 31 * Math.abs(this.random.nextInt() % 2), 0);
    }
    else
    {
      for (int i = 0; i < 3; i++) {
        for (int j = 0; j < 3; j++) {
          for (int k = 0; k < this.bombs.length; k++) {
            if ((this.bombs[k].width == this.splashX + cameraX - 16 + 16 * i) && (this.bombs[k].height == this.splashY + cameraY - 16 + 16 * j) && (this.bombs[k].visible))
            {
              paramGraphics.setClip(this.bombs[k].x, this.bombs[k].y, 16, 16);
              if (this.bombs[k].enabled) {
                paramGraphics.drawImage(this.u52Image, this.bombs[k].x, this.bombs[k].y, 0);
              }
              paramGraphics.drawImage(this.actorsImage, this.bombs[k].x - 114, this.bombs[k].y - 48, 0);
            }
          }
        }
      }
    }
  }
  
  /**
   * Up to frame 30 shows two panels and the plane climbing 16 pixels per frame from y 208, with
   * six rows of falling cells 25 pixels apart starting 62 pixels below it. Afterwards every
   * visible object strictly inside the screen gets a hit mark, the same set attackTargets mode 5
   * clears.
   */
  private void drawCallIn(Graphics paramGraphics, int paramInt1)
  {
    int i = 0;
    if (this.animFrame <= 30)
    {
      paramGraphics.setClip(0, 0, 176, 48);
      paramGraphics.setColor(2629736);
      paramGraphics.fillRect(0, 0, 176, 48);
      paramGraphics.setColor(10066329);
      paramGraphics.drawRect(0, 0, 175, 47);
      paramGraphics.drawImage(this.actorImage, -48, -48, 0);
      paramGraphics.setColor(16777215);
      paramGraphics.drawString("\u6536\u5230\u547c\u53eb", 60, 20, 0);
      
      paramGraphics.setClip(5, 144, 167, 61);
      paramGraphics.setColor(2629736);
      paramGraphics.fillRect(0, 122, 176, 84);
      paramGraphics.setColor(10066329);
      paramGraphics.drawRect(5, 144, 166, 60);
      paramGraphics.setColor(16777215);
      paramGraphics.drawString("\u8bf7\u6c42\u706b\u529b\u652f\u63f4", 60, 150, 0);
      paramGraphics.drawString("\u547c\u53eb\u6b21\u6570\u8fd8\u6709" + this.callsLeft + "\u6b21", 60, 170, 0);
      
      paramGraphics.setClip(6, 150, 48, 48);
      paramGraphics.drawImage(this.faceImage, 6, 150, 0);
      
      // i stays 0, so the rows keep a fixed spacing below the plane and move with it.
      for (int j = 0; j < 6; j++)
      {
        paramGraphics.setClip((this.screenWidth - this.planeImage.getWidth()) / 2, 270 - this.animFrame * 16 + i + j * 25, 16, 16);
        paramGraphics.drawImage(this.bombImage, (this.screenWidth - this.planeImage.getWidth()) / 2 + (j - 1) * 16 - (11 + Math.abs(this.random.nextInt() % 3) * 16), 270 - this.animFrame * 16 + i + j * 25, 0);
        
        paramGraphics.setClip((this.screenWidth - this.planeImage.getWidth()) / 2 + 20, 270 - this.animFrame * 16 + i + j * 25, 16, 16);
        paramGraphics.drawImage(this.bombImage, paramInt1 + 20 + (j - 1) * 16 - (11 + Math.abs(this.random.nextInt() % 3) * 16), 270 - this.animFrame * 16 + i + j * 25, 0);
        
        paramGraphics.setClip((this.screenWidth - this.planeImage.getWidth()) / 2 + this.planeImage.getWidth(), 270 - this.animFrame * 16 + i + j * 25, 16, 16);
        paramGraphics.drawImage(this.bombImage, (this.screenWidth - this.planeImage.getWidth()) / 2 + this.planeImage.getWidth() + (j - 1) * 16 - (11 + Math.abs(this.random.nextInt() % 3) * 16), 270 - this.animFrame * 16 + i + j * 25, 0);
        
        paramGraphics.setClip((this.screenWidth - this.planeImage.getWidth()) / 2 + this.planeImage.getWidth() - 20, 270 - this.animFrame * 16 + i + j * 25, 16, 16);
        paramGraphics.drawImage(this.bombImage, (this.screenWidth - this.planeImage.getWidth()) / 2 + this.planeImage.getWidth() - 20 + (j - 1) * 16 - (11 + Math.abs(this.random.nextInt() % 3) * 16), 270 - this.animFrame * 16 + i + j * 25, 0);
      }
      paramGraphics.setClip((this.screenWidth - this.planeImage.getWidth()) / 2, 208 - this.animFrame * 16, 134, 76);
      paramGraphics.drawImage(this.planeImage, (this.screenWidth - this.planeImage.getWidth()) / 2, 208 - this.animFrame * 16, 0);
      
      drawPlaneRow(paramGraphics, (this.screenWidth - this.planeImage.getWidth()) / 2, 208 - this.animFrame * 16 + 9);
    }
    else
    {
      for (int j = 0; j < this.bombs.length; j++) {
        if ((this.bombs[j].x < this.screenWidth) && (this.bombs[j].x > 0) && (this.bombs[j].y < this.screenHeight) && (this.bombs[j].y > 0) && (this.bombs[j].visible))
        {
          paramGraphics.setClip(this.bombs[j].x, this.bombs[j].y, 16, 16);
          if (this.bombs[j].enabled) {
            paramGraphics.drawImage(this.u52Image, this.bombs[j].x, this.bombs[j].y, 0);
          }
          paramGraphics.drawImage(this.actorsImage, this.bombs[j].x - 114, this.bombs[j].y - 48, 0);
        }
      }
    }
  }
  
  /**
   * Four 19 by 6 cells at fixed offsets across the plane, each showing one of two planeDongImage
   * frames chosen at random every draw.
   */
  private void drawPlaneRow(Graphics paramGraphics, int paramInt1, int paramInt2)
  {
    paramGraphics.setClip(paramInt1 + 18 - 7, paramInt2, 19, 6);
    paramGraphics.drawImage(this.planeDongImage, paramInt1 + 18 - 7 - 19 * Math.abs(this.random.nextInt() % 2), paramInt2, 0);
    
    paramGraphics.setClip(paramInt1 + 33 - 7, paramInt2, 19, 6);
    paramGraphics.drawImage(this.planeDongImage, paramInt1 + 33 - 7 - 19 * Math.abs(this.random.nextInt() % 2), paramInt2, 0);
    
    paramGraphics.setClip(paramInt1 + 95 - 7, paramInt2, 19, 6);
    paramGraphics.drawImage(this.planeDongImage, paramInt1 + 95 - 7 - 19 * Math.abs(this.random.nextInt() % 2), paramInt2, 0);
    
    paramGraphics.setClip(paramInt1 + 112 - 7, paramInt2, 19, 6);
    paramGraphics.drawImage(this.planeDongImage, paramInt1 + 112 - 7 - 19 * Math.abs(this.random.nextInt() % 2), paramInt2, 0);
  }
  
  /**
   * Returns true when every unit is done. Hidden units are marked done on the way, so units that
   * can no longer act do not hold up the turn.
   */
  public boolean allUnitsDone()
  {
    boolean bool = true;
    for (int i = 0; i < this.units.length; i++)
    {
      if (!this.units[i].visible) {
        this.units[i].done = true;
      }
      if (!this.units[i].done) {
        bool = false;
      }
    }
    return bool;
  }
  
  /**
   * Shows bigMapImage with seven fixed markers. Markers from the current stage's index on use the
   * base cursor cell; earlier ones use the cell 11 pixels to the right. Beyond stage 3 one extra
   * marker is drawn at 82, 58.
   */
  private void drawWarMap(Graphics paramGraphics, int paramInt)
  {
    int[] arrayOfInt1 = new int[7];
    int[] arrayOfInt2 = new int[7];
    
    arrayOfInt1[0] = 25;arrayOfInt2[0] = 124;
    arrayOfInt1[1] = 17;arrayOfInt2[1] = 80;
    arrayOfInt1[2] = 66;arrayOfInt2[2] = 60;
    arrayOfInt1[3] = 157;arrayOfInt2[3] = 45;
    arrayOfInt1[4] = 159;arrayOfInt2[4] = 150;
    arrayOfInt1[5] = 115;arrayOfInt2[5] = 145;
    arrayOfInt1[6] = 115;arrayOfInt2[6] = 166;
    
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u6218\u533a\u5730\u56fe", 62, 10, 0);
    paramGraphics.drawImage(this.bigMapImage, 0, 30, 0);
    if (paramInt > 3)
    {
      paramGraphics.setClip(82, 58, 11, 11);
      paramGraphics.drawImage(this.cursorImage, 82 - 44, 58, 0);
    }
    for (int i = paramInt - 1; i < 7; i++)
    {
      paramGraphics.setClip(arrayOfInt1[i], arrayOfInt2[i], 11, 11);
      paramGraphics.drawImage(this.cursorImage, arrayOfInt1[i], arrayOfInt2[i], 0);
    }
    for (int i = 0; i < paramInt - 1; i++)
    {
      paramGraphics.setClip(arrayOfInt1[i], arrayOfInt2[i], 11, 11);
      paramGraphics.drawImage(this.cursorImage, arrayOfInt1[i] - 11, arrayOfInt2[i], 0);
    }
  }
  
  public void moveReturnBox(int paramInt) {}
  
  /**
   * Wraps between 0 and 6, the seven entries of the pause menu: direction 1 steps up, any other
   * value steps down.
   */
  public void moveMenu(int paramInt)
  {
    if (paramInt == 1)
    {
      this.menuIndex -= 1;
      if (this.menuIndex < 0) {
        this.menuIndex = 6;
      }
    }
    else
    {
      this.menuIndex += 1;
      if (this.menuIndex > 6) {
        this.menuIndex = 0;
      }
    }
  }
  
  public void closeReturnBox()
  {
    if (this.pendingKey == 0)
    {
      this.menuOpen = false;
      this.menuIndex = 0;
    }
  }
  
  /**
   * Carries out the pause-menu row: 0 closes, 1 saves and closes, 2 resets everything and reloads
   * from the save, 3 shows the score table, 4 help, 5 about, 6 opens screen 8.
   */
  public void selectMenu()
  {
    if (this.menuIndex == 0)
    {
      this.menuOpen = false;
      this.menuIndex = 0;
    }
    else if (this.menuIndex == 1)
    {
      saveGame();
      this.menuOpen = false;
      this.menuIndex = 0;
    }
    else if (this.menuIndex == 2)
    {
      // The running stage and units are torn down before continueGame reads the save; continueGame
      // sets screenState to 2 on every path, replacing the 3 set here.
      unloadStage();
      clearUnits();
      resetGame();
      this.screenState = 3;
      continueGame();
      this.menuIndex = 0;
    }
    else if (this.menuIndex == 3)
    {
      // Reloads the table so it shows what is stored, sorted highest first.
      loadHighScores();
      this.screenState = 4;
      this.menuIndex = 0;
    }
    else if (this.menuIndex == 4)
    {
      this.screenState = 5;
      this.menuIndex = 0;
    }
    else if (this.menuIndex == 5)
    {
      this.screenState = 6;
      this.menuIndex = 0;
    }
    else if (this.menuIndex == 6)
    {
      this.screenState = 8;
      this.menuIndex = 0;
    }
  }
  
  /**
   * Horizontal dotted lines on every other row dim the battle map, then a centred 80 by 50 box
   * holds one line of text.
   */
  private void drawReturnBox(Graphics paramGraphics)
  {
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(0, 0, 0);
    paramGraphics.setStrokeStyle(Graphics.DOTTED);
    for (int i = 0; i < this.screenHeight; i += 2) {
      paramGraphics.drawLine(0, i, this.screenWidth, i);
    }
    paramGraphics.setClip((this.screenWidth - 80) / 2, (this.screenHeight - 50) / 2, 80, 50);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect((this.screenWidth - 80) / 2, (this.screenHeight - 50) / 2, 80, 50);
    
    paramGraphics.setStrokeStyle(Graphics.SOLID);
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect((this.screenWidth - 80) / 2, (this.screenHeight - 50) / 2, 79, 49);
    
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u8fd4\u56de\u6e38\u620f", (this.screenWidth - this.gameFont.stringWidth("\u8fd4\u56de\u6e38\u620f")) / 2, (this.screenHeight - this.gameFont.getHeight()) / 2, 0);
  }
  
  /**
   * Same dimming, then seven entries 20 pixels apart; the cursor uses the same y formula with
   * menuIndex, so row and cursor stay aligned.
   */
  private void drawPauseMenu(Graphics paramGraphics)
  {
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(0, 0, 0);
    paramGraphics.setStrokeStyle(Graphics.DOTTED);
    for (int i = 0; i < this.screenHeight; i += 2) {
      paramGraphics.drawLine(0, i, this.screenWidth, i);
    }
    paramGraphics.setClip((this.screenWidth - 80) / 2 + 3, (this.screenHeight - 150) / 2, 80, 160);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect((this.screenWidth - 80) / 2 + 3, (this.screenHeight - 150) / 2, 80, 160);
    
    paramGraphics.setStrokeStyle(Graphics.SOLID);
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect((this.screenWidth - 80) / 2 + 3, (this.screenHeight - 150) / 2, 79, 159);
    
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u8fd4\u56de\u6e38\u620f", (this.screenWidth - 80) / 2 + 15, (this.screenHeight - 125) / 2 + 5, 0);
    paramGraphics.drawString("\u4fdd\u5b58\u6e38\u620f", (this.screenWidth - 80) / 2 + 15, (this.screenHeight - 125) / 2 + 25, 0);
    paramGraphics.drawString("\u6e38\u620f\u8bfb\u6863", (this.screenWidth - 80) / 2 + 15, (this.screenHeight - 125) / 2 + 45, 0);
    paramGraphics.drawString("\u6e38\u620f\u6392\u884c", (this.screenWidth - 80) / 2 + 15, (this.screenHeight - 125) / 2 + 65, 0);
    paramGraphics.drawString("\u6e38\u620f\u5e2e\u52a9", (this.screenWidth - 80) / 2 + 15, (this.screenHeight - 125) / 2 + 85, 0);
    paramGraphics.drawString("\u5173\u4e8e\u6e38\u620f", (this.screenWidth - 80) / 2 + 15, (this.screenHeight - 125) / 2 + 105, 0);
    paramGraphics.drawString("\u9000\u51fa\u6e38\u620f", (this.screenWidth - 80) / 2 + 15, (this.screenHeight - 125) / 2 + 125, 0);
    
    paramGraphics.setClip((this.screenWidth - 80) / 2 + 3, (this.screenHeight - 125) / 2 + 5 + 20 * this.menuIndex, 11, 11);
    paramGraphics.drawImage(this.cursorImage, (this.screenWidth - 80) / 2 + 3 - 33, (this.screenHeight - 125) / 2 + 5 + 20 * this.menuIndex, 0);
  }
  
  /**
   * While scouting, visible disabled objects, which drawEnemyUnits never draws, are shown from
   * e2Image.
   */
  private void drawScouting(Graphics paramGraphics)
  {
    paramGraphics.setClip(60, 5, 61, 21);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect(60, 5, 60, 20);
    
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect(60, 5, 60, 20);
    
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u6b63\u5728\u4fa6\u5bdf", 65, 8, 0);
    
    for (int j = 0; j < this.bombs.length; j++) {
      if ((this.bombs[j].visible) && (!this.bombs[j].enabled))
      {
        paramGraphics.setClip(this.bombs[j].x, this.bombs[j].y, 16, 16);
        paramGraphics.drawImage(this.e2Image, this.bombs[j].x - 16, this.bombs[j].y - 16, 0);
      }
    }
  }
  
  /**
   * Builds one object per target position with screen position map minus camera, so cameraX and
   * cameraY must already hold the stage's starting camera. The branch for a count below 1 builds
   * no objects.
   */
  private void loadBullets()
  {
    this.bullets = new GameObject[bulletCount];
    if (bulletCount < 1) {
      for (int i = 0; i < bulletCount; i++)
      {
        this.bullets[i] = new GameObject(0, 0, 0, 0);
        this.bullets[i].visible = false;
      }
    } else {
      for (int i = 0; i < bulletCount; i++)
      {
        int j = targetXs[i] - cameraX;
        int k = targetYs[i] - cameraY;
        this.bullets[i] = new GameObject(j, k, targetXs[i], targetYs[i]);
      }
    }
  }
  
  private void clearBullets()
  {
    this.bullets = null;
  }
  
  /**
   * Builds the tile map for stage paramInt (1 to 6) and puts the cursor on baseX, baseY.
   * bombTotal, bombXs, bombYs, targetXs, targetYs and the counts must already hold this stage's
   * data, since loadBombs and loadBullets read them here.
   */
  public void loadStage(int paramInt)
  {
    String str = this.stageFiles[(paramInt - 1)];
    
    this.mapData = new TileMap(str);
    this.cursorX = baseX;
    this.cursorY = baseY;
    
    loadBombs();
    loadBullets();
  }
  
  /**
   * Drops map, bombs and bullets; drawing the battle screen after this needs loadStage again.
   */
  public void unloadStage()
  {
    this.mapData = null;
    clearBombs();
    clearBullets();
  }
  
  /**
   * Enemy entries come first and get 50 hit points; the extras follow from index enemyBombCount,
   * start disabled and get 1 hit point. bombTotal must be at least enemyBombCount plus
   * extraBombCount.
   */
  private void loadBombs()
  {
    this.bombs = new GameObject[bombTotal];
    for (int i = 0; i < enemyBombCount; i++)
    {
      int j = bombXs[i] - cameraX;
      int k = bombYs[i] - cameraY;
      this.bombs[i] = new GameObject(j, k, bombXs[i], bombYs[i]);
      this.bombs[i].hitPoints = 50;
    }
    for (int i = 0; i < extraBombCount; i++)
    {
      int j = bombXs[(i + enemyBombCount)] - cameraX;
      int k = bombYs[(i + enemyBombCount)] - cameraY;
      this.bombs[(i + enemyBombCount)] = new GameObject(j, k, bombXs[(i + enemyBombCount)], bombYs[(i + enemyBombCount)]);
      this.bombs[(i + enemyBombCount)].enabled = false;
      this.bombs[(i + enemyBombCount)].hitPoints = 1;
    }
  }
  
  private void clearBombs()
  {
    this.bombs = null;
  }
  
  /**
   * Builds paramInt1 units, all facing paramInt2. Unit 0 stands on baseX, baseY; odd units form a
   * column 32 pixels right and even units one 16 pixels right, one tile lower for each pair. Unit
   * 3 lands at (baseX + 32, baseY + 16) with level 4, unit 4 at (baseX + 16, baseY + 32) with
   * level 7.
   */
  private void spawnUnits(int paramInt1, int paramInt2)
  {
    this.units = new Player[paramInt1];
    for (int i = 0; i < this.units.length; i++) {
      if (i == 0)
      {
        this.units[0] = new Player(baseX, baseY, this.playerName, 1);
        this.units[0].facing = paramInt2;
        this.units[0].width = (cameraX + this.units[0].x);
        this.units[0].height = (cameraY + this.units[0].y);
        this.units[0].state = 1;
      }
      else if (i % 2 == 0)
      {
        this.units[i] = new Player(baseX + 16, baseY + 16 * i / 2, this.unitNames[i], i + 3);
        this.units[i].facing = paramInt2;
        this.units[i].width = (cameraX + this.units[i].x);
        this.units[i].height = (cameraY + this.units[i].y);
      }
      else
      {
        this.units[i] = new Player(baseX + 32, baseY + 16 * (i - 1) / 2, this.unitNames[i], i + 1);
        this.units[i].facing = paramInt2;
        this.units[i].width = (cameraX + this.units[i].x);
        this.units[i].height = (cameraY + this.units[i].y);
      }
    }
    // Stage 5 gives the leader speed 4 and state 2, the list without the call entry.
    if (this.stageNumber == 5)
    {
      this.units[0].speed = 4;
      this.units[0].state = 2;
    }
    // Stage 3's last unit gets level 20, so its card uses actorImage, and state 4, whose list has
    // no attack.
    if (this.stageNumber == 3)
    {
      this.units[(this.units.length - 1)].level = 20;
      this.units[(this.units.length - 1)].state = 4;
      this.units[(this.units.length - 1)].name = "\u5de5\u7a0b\u5e08";
    }
  }
  
  /**
   * Builds the squad for the stage: six units facing up for stages 1 to 3, eight for 4 to 6 facing
   * 4, 2 and 3. Units 1 and up get weapon ids in stats[0] and stats[1] and slot-2 ammo; the
   * leader's weapons come from applySquad.
   */
  public void setupStage(int paramInt)
  {
    switch (paramInt)
    {
    case 1: 
    case 2: 
    case 3: 
      spawnUnits(6, 1);
      this.units[1].stats[0] = 1;
      this.units[2].stats[0] = 2;
      this.units[3].stats[0] = 4;
      this.units[4].stats[0] = 5;
      this.units[5].stats[0] = 6;
      this.units[1].stats[1] = 7;
      this.units[2].stats[1] = 8;
      this.units[3].stats[1] = 10;
      this.units[4].stats[1] = 11;
      this.units[5].stats[1] = 7;
      this.units[1].ammo = 5;
      this.units[2].ammo = 5;
      this.units[3].ammo = 3;
      this.units[4].ammo = 5;
      this.units[5].ammo = 5;
      break;
    case 4: 
      spawnUnits(8, 4);
      this.units[1].stats[0] = 1;
      this.units[2].stats[0] = 2;
      this.units[3].stats[0] = 4;
      this.units[4].stats[0] = 5;
      this.units[5].stats[0] = 6;
      this.units[6].stats[0] = 1;
      this.units[7].stats[0] = 2;
      this.units[1].stats[1] = 7;
      this.units[2].stats[1] = 8;
      this.units[3].stats[1] = 10;
      this.units[4].stats[1] = 11;
      this.units[5].stats[1] = 7;
      this.units[6].stats[1] = 7;
      this.units[7].stats[1] = 8;
      this.units[1].ammo = 5;
      this.units[2].ammo = 5;
      this.units[3].ammo = 3;
      this.units[4].ammo = 5;
      this.units[5].ammo = 5;
      this.units[6].ammo = 5;
      this.units[7].ammo = 5;
      break;
    case 5: 
      spawnUnits(8, 2);
      this.units[1].stats[0] = 1;
      this.units[2].stats[0] = 2;
      this.units[3].stats[0] = 4;
      this.units[4].stats[0] = 5;
      this.units[5].stats[0] = 6;
      this.units[6].stats[0] = 1;
      this.units[7].stats[0] = 2;
      this.units[1].stats[1] = 7;
      this.units[2].stats[1] = 8;
      this.units[3].stats[1] = 10;
      this.units[4].stats[1] = 11;
      this.units[5].stats[1] = 7;
      this.units[6].stats[1] = 7;
      this.units[7].stats[1] = 8;
      this.units[1].ammo = 5;
      this.units[2].ammo = 5;
      this.units[3].ammo = 3;
      this.units[4].ammo = 5;
      this.units[5].ammo = 5;
      this.units[6].ammo = 5;
      this.units[7].ammo = 5;
      break;
    case 6: 
      spawnUnits(8, 3);
      this.units[1].stats[0] = 1;
      this.units[2].stats[0] = 2;
      this.units[3].stats[0] = 4;
      this.units[4].stats[0] = 5;
      this.units[5].stats[0] = 6;
      this.units[6].stats[0] = 1;
      this.units[7].stats[0] = 2;
      this.units[1].stats[1] = 7;
      this.units[2].stats[1] = 8;
      this.units[3].stats[1] = 10;
      this.units[4].stats[1] = 11;
      this.units[5].stats[1] = 7;
      this.units[6].stats[1] = 7;
      this.units[7].stats[1] = 8;
      this.units[1].ammo = 5;
      this.units[2].ammo = 5;
      this.units[3].ammo = 3;
      this.units[4].ammo = 5;
      this.units[5].ammo = 5;
      this.units[6].ammo = 5;
      this.units[7].ammo = 5;
      break;
    default: 
      break;
    }
  }
  
  /**
   * Must run after setupStage, which builds units; the leader takes the weapons and counts chosen
   * on the weapon screen and the others keep what setupStage gave them.
   */
  public void applySquad()
  {
    this.units[0].stats[0] = this.squadTypes[0];
    this.units[0].stats[1] = this.squadTypes[1];
    this.units[0].stats[2] = this.squadTypes[2];
    this.units[0].ammo = this.loadoutAmmo;
    this.units[0].specialAmmo = this.loadoutSpecialAmmo;
  }
  
  public void clearUnits()
  {
    this.units = null;
  }
  
  /**
   * Returns at once when cursorWeapon is 1 to 6, 9, or the weapon already in slot 1. Otherwise
   * slot 1's count and every reserve go back to the snapshot from snapshotReserve.
   */
  public void restoreReserve()
  {
    // Returns early when the cursor is on a slot-1 weapon (1 to 6), on weapon 9, or on the weapon
    // already in slot 2.
    if ((this.squadTypes[1] == this.cursorWeapon) || (this.cursorWeapon == 9) || (this.cursorWeapon == 1) || (this.cursorWeapon == 2) || (this.cursorWeapon == 3) || (this.cursorWeapon == 4) || (this.cursorWeapon == 5) || (this.cursorWeapon == 6)) {
      return;
    }
    this.loadoutAmmo = this.loadoutAmmoBackup;
    for (int i = 0; i < this.reserveBackup.length; i++) {
      this.reserveCounts[i] = this.reserveBackup[i];
    }
  }
  
  /**
   * Copies the reserves to the backup and sets both loadout backups to 1, so a later
   * restoreReserve puts loadoutAmmo back to 1.
   */
  public void snapshotReserve()
  {
    this.loadoutAmmoBackup = 1;
    this.loadoutSpecialAmmoBackup = 1;
    for (int i = 0; i < this.reserveCounts.length; i++) {
      this.reserveBackup[i] = this.reserveCounts[i];
    }
  }
  
  /**
   * Range in tiles per weapon id: 9 and 11 give 3; 1, 4, 6, 7 and 8 give 4; 2 and 5 give 5; 3 and
   * 10 give 6; any other id gives 0.
   */
  private int rangeOf(int paramInt)
  {
    int i = 0;
    if ((paramInt == 9) || (paramInt == 11)) {
      i = 3;
    } else if ((paramInt == 7) || (paramInt == 8) || (paramInt == 6) || (paramInt == 4) || (paramInt == 1)) {
      i = 4;
    } else if ((paramInt == 2) || (paramInt == 5)) {
      i = 5;
    } else if ((paramInt == 3) || (paramInt == 10)) {
      i = 6;
    }
    return i;
  }
  
  /**
   * Picks one glyph from numberImage by drawing it shifted left: code 1 is a 4-pixel glyph at x
   * 16, 0 a 7-pixel one at 77, 11 a 5-pixel one at 8, and any other n a 7-pixel one at 21 + 7 * (n
   * - 2), so 5 sits at 42.
   */
  private void drawDigit(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramInt3 == 1)
    {
      paramGraphics.setClip(paramInt1, paramInt2, 4, 8);
      paramGraphics.drawImage(this.numberImage, paramInt1 - 16, paramInt2, 0);
    }
    else if (paramInt3 == 0)
    {
      paramGraphics.setClip(paramInt1, paramInt2, 7, 8);
      paramGraphics.drawImage(this.numberImage, paramInt1 - 77, paramInt2, 0);
    }
    else if (paramInt3 == 11)
    {
      paramGraphics.setClip(paramInt1, paramInt2, 5, 8);
      paramGraphics.drawImage(this.numberImage, paramInt1 - 8, paramInt2, 0);
    }
    else
    {
      int i = 21 + 7 * (paramInt3 - 2);
      paramGraphics.setClip(paramInt1, paramInt2, 7, 8);
      paramGraphics.drawImage(this.numberImage, paramInt1 - i, paramInt2, 0);
    }
  }
  
  /**
   * Values under 10 take one glyph; larger ones draw the tens and units 8 pixels apart, so 27
   * draws 2 at x and 7 at x + 8.
   */
  private void drawNumber(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramInt3 < 10)
    {
      drawDigit(paramGraphics, paramInt1, paramInt2, paramInt3);
    }
    else
    {
      int i = paramInt3 / 10;
      int j = paramInt3 % 10;
      
      drawDigit(paramGraphics, paramInt1, paramInt2, i);
      drawDigit(paramGraphics, paramInt1 + 8, paramInt2, j);
    }
  }
  
  /**
   * weaponImage is a grid of 64 by 24 cells: odd ids use the left column at row (id - 1) / 2, even
   * ids the right column at row id / 2 - 1. Ids 7 and 8 share row 3, left and right.
   */
  private void drawSquadMarker(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
  {
    int i;
    int j;
    if (paramInt3 % 2 == 0)
    {
      i = 64;
      j = paramInt3 / 2 * 24 - 24;
    }
    else
    {
      i = 0;
      j = (paramInt3 - 1) / 2 * 24;
    }
    paramGraphics.setClip(paramInt1, paramInt2, 64, 24);
    paramGraphics.drawImage(this.weaponImage, paramInt1 - i, paramInt2 - j, 0);
  }
  
  /**
   * Draws a label cell from textImage 26 pixels below the slot and, when paramBoolean is set, a
   * numberImage cell 10 pixels above it.
   */
  private void drawLabel(Graphics paramGraphics, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      paramGraphics.setClip(paramInt1, paramInt2 - 10, 7, 8);
      paramGraphics.drawImage(this.numberImage, paramInt1, paramInt2 - 10, 0);
    }
    paramGraphics.setClip(paramInt1, paramInt2 + 26, 23, 12);
    paramGraphics.drawImage(this.textImage, paramInt1 - 47, paramInt2 + 26, 0);
  }
  
  /**
   * Digit codes shown beside a weapon id by drawActorSlot and drawWeaponSlot, one glyph each. Ids
   * with no case, such as 0 or 12, give null.
   */
  private int[] weaponTypes(int paramInt)
  {
    int[] arrayOfInt = null;
    switch (paramInt)
    {
    case 1: 
      arrayOfInt = new int[1];
      arrayOfInt[0] = 1;
      break;
    case 2: 
      arrayOfInt = new int[2];
      arrayOfInt[0] = 1;
      arrayOfInt[1] = 4;
      break;
    case 3: 
      arrayOfInt = new int[2];
      arrayOfInt[0] = 4;
      arrayOfInt[1] = 0;
      break;
    case 4: 
      arrayOfInt = new int[1];
      arrayOfInt[0] = 3;
      break;
    case 5: 
      arrayOfInt = new int[3];
      arrayOfInt[0] = 1;
      arrayOfInt[1] = 6;
      break;
    case 6: 
      arrayOfInt = new int[2];
      arrayOfInt[0] = 6;
      arrayOfInt[1] = 0;
      break;
    case 7: 
      arrayOfInt = new int[3];
      arrayOfInt[0] = 2;
      arrayOfInt[1] = 0;
      arrayOfInt[2] = 3;
      break;
    case 9: 
      arrayOfInt = new int[2];
      arrayOfInt[0] = 2;
      arrayOfInt[1] = 6;
      break;
    case 8: 
      arrayOfInt = new int[2];
      arrayOfInt[0] = 7;
      arrayOfInt[1] = 9;
      break;
    case 10: 
      arrayOfInt = new int[2];
      arrayOfInt[0] = 2;
      arrayOfInt[1] = 0;
      break;
    case 11: 
      arrayOfInt = new int[2];
      arrayOfInt[0] = 7;
      arrayOfInt[1] = 2;
      break;
    default: 
      break;
    }
    return arrayOfInt;
  }
  
  /**
   * Card for one weapon on the weapon page: label, range digit, weapon picture and its digit
   * codes. A non-negative paramInt4 adds a count after a code-11 glyph.
   */
  private void drawActorSlot(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int[] arrayOfInt = weaponTypes(paramInt3);
    
    drawLabel(paramGraphics, paramInt1, paramInt2, true);
    drawDigit(paramGraphics, paramInt1 + 47, paramInt2 + 28, rangeOf(paramInt3));
    
    drawSquadMarker(paramGraphics, paramInt1, paramInt2, paramInt3);
    
    for (int i = 0; i < arrayOfInt.length; i++) {
      drawDigit(paramGraphics, paramInt1 + 8 + i * 8, paramInt2 - 10, arrayOfInt[i]);
    }
    if (paramInt4 >= 0)
    {
      drawDigit(paramGraphics, paramInt1 + 40, paramInt2 - 10, 11);
      drawNumber(paramGraphics, paramInt1 + 47, paramInt2 - 10, paramInt4);
    }
  }
  
  /**
   * Page 1 lists weapons 1 to 4, page 2 weapons 5 to 8, page 3 weapons 9 to 11. Weapons 7 to 11
   * show their stock from reserveCounts at index id minus 7.
   */
  private void drawWeaponPage(Graphics paramGraphics, int paramInt)
  {
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect(5, 12, 166, 122);
    
    paramGraphics.setClip(60, 0, 47, 12);
    paramGraphics.drawImage(this.textImage, 60, 0, 0);
    if (paramInt == 1)
    {
      drawActorSlot(paramGraphics, 16, 34, 1, -1);
      
      drawActorSlot(paramGraphics, 98, 34, 2, -1);
      
      drawActorSlot(paramGraphics, 16, 94, 3, -1);
      
      drawActorSlot(paramGraphics, 98, 94, 4, -1);
      
      paramGraphics.setClip(84, 127, 5, 7);
      paramGraphics.drawImage(this.cursorImage, 27, 123, 0);
    }
    else if (paramInt == 2)
    {
      drawActorSlot(paramGraphics, 16, 34, 5, -1);
      
      drawActorSlot(paramGraphics, 98, 34, 6, -1);
      
      drawActorSlot(paramGraphics, 16, 94, 7, this.reserveCounts[0]);
      
      drawActorSlot(paramGraphics, 98, 94, 8, this.reserveCounts[1]);
      paramGraphics.setClip(84, 13, 5, 7);
      paramGraphics.drawImage(this.cursorImage, 16, 10, 0);
      paramGraphics.setClip(84, 127, 5, 7);
      paramGraphics.drawImage(this.cursorImage, 27, 123, 0);
    }
    else if (paramInt == 3)
    {
      drawActorSlot(paramGraphics, 16, 34, 9, this.reserveCounts[2]);
      
      drawActorSlot(paramGraphics, 98, 34, 10, this.reserveCounts[3]);
      
      drawActorSlot(paramGraphics, 16, 94, 11, this.reserveCounts[4]);
      paramGraphics.setClip(84, 13, 5, 7);
      paramGraphics.drawImage(this.cursorImage, 16, 10, 0);
    }
  }
  
  /**
   * Maps the page and button corner to the weapon id drawn in that card: top-left 1, 5 or 9,
   * top-right 2, 6 or 10, bottom-left 3, 7 or 11, bottom-right 4 or 8. The empty bottom-right card
   * of page 3 and any other position give 0.
   */
  public int menuSlot()
  {
    int i = 0;
    if ((this.buttonX == 5) && (this.buttonY == 24))
    {
      if (this.menuColumn == 1) {
        i = 1;
      } else if (this.menuColumn == 2) {
        i = 5;
      } else if (this.menuColumn == 3) {
        i = 9;
      }
    }
    else if ((this.buttonX == 87) && (this.buttonY == 24))
    {
      if (this.menuColumn == 1) {
        i = 2;
      } else if (this.menuColumn == 2) {
        i = 6;
      } else if (this.menuColumn == 3) {
        i = 10;
      }
    }
    else if ((this.buttonX == 5) && (this.buttonY == 84))
    {
      if (this.menuColumn == 1) {
        i = 3;
      } else if (this.menuColumn == 2) {
        i = 7;
      } else if (this.menuColumn == 3) {
        i = 11;
      }
    }
    else if ((this.buttonX == 87) && (this.buttonY == 84))
    {
      if (this.menuColumn == 1) {
        i = 4;
      } else if (this.menuColumn == 2) {
        i = 8;
      }
    }
    return i;
  }
  
  /**
   * Picture, label and range digit of one weapon without the count line, used to preview the
   * selected or hovered weapon.
   */
  private void drawSlotIcon(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3)
  {
    drawLabel(paramGraphics, paramInt1, paramInt2, false);
    drawDigit(paramGraphics, paramInt1 + 47, paramInt2 + 26, rangeOf(paramInt3));
    
    drawSquadMarker(paramGraphics, paramInt1, paramInt2, paramInt3);
  }
  
  /**
   * Shows the leader's chosen weapons with the slot-2 and slot-3 counts, the cursor on the slot
   * that weapon paramInt would fill, and a preview of that weapon.
   */
  private void drawLoadoutPanel(Graphics paramGraphics, int paramInt)
  {
    paramGraphics.setClip(5, 144, 167, 61);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect(0, 122, 176, 64);
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect(5, 144, 166, 60);
    paramGraphics.setClip(6, 150, 48, 48);
    paramGraphics.drawImage(this.faceImage, 6 + 1, 150, 0);
    paramGraphics.setClip(55, 182, 23, 12);
    paramGraphics.drawImage(this.textImage, 8, 182, 0);
    for (int i = 0; i < 3; i++)
    {
      paramGraphics.setClip(127, 150 + i * 20, 7, 8);
      paramGraphics.drawImage(this.numberImage, 127, 150 + i * 20, 0);
    }
    drawWeaponSlot(paramGraphics, 127, 150, this.squadTypes[0], -1);
    drawWeaponSlot(paramGraphics, 127, 170, this.squadTypes[1], this.loadoutAmmo);
    drawWeaponSlot(paramGraphics, 127, 190, this.squadTypes[2], this.loadoutSpecialAmmo);
    
    drawSlotCursor(paramGraphics, paramInt);
    
    drawSlotIcon(paramGraphics, 55, 155, paramInt);
  }
  
  /**
   * Draws the digit codes of weapon paramInt3; a count of 0 or more follows a code-11 glyph, and
   * -1 hides it.
   */
  private void drawWeaponSlot(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int[] arrayOfInt = weaponTypes(paramInt3);
    for (int i = 0; i < arrayOfInt.length; i++) {
      drawDigit(paramGraphics, paramInt1 + 7 + i * 8, paramInt2, arrayOfInt[i]);
    }
    if (paramInt4 >= 0)
    {
      drawDigit(paramGraphics, paramInt1 + 30, paramInt2, 11);
      drawNumber(paramGraphics, paramInt1 + 35, paramInt2, paramInt4);
    }
  }
  
  /**
   * Puts weapon paramInt into the slot its id belongs to; any id outside 1 to 11 is ignored.
   */
  public void assignWeapon(int paramInt)
  {
    if ((paramInt <= 6) && (paramInt >= 1)) {
      this.squadTypes[0] = paramInt;
    } else if ((paramInt == 7) || (paramInt == 8) || (paramInt == 10) || (paramInt == 11)) {
      this.squadTypes[1] = paramInt;
    } else if (paramInt == 9) {
      this.squadTypes[2] = paramInt;
    }
  }
  
  /**
   * With paramInt2 1, moves one unit from the reserve into the slot that holds the id. The slot-1
   * count stops at 5, or 3 for weapon 11, and the slot-2 count at 9. The reserve is charged only
   * when the count actually rose. With 2, the count drops by one and the reserve is refunded, down
   * to zero. Example: loadoutAmmo 5 with weapon 7 stays 5 and reserveCounts[0] is untouched.
   */
  public void changeReserve(int paramInt1, int paramInt2)
  {
    if ((paramInt1 > 6) || (paramInt1 < 1))
    {
      if ((paramInt1 == 7) || (paramInt1 == 8) || (paramInt1 == 10) || (paramInt1 == 11))
      {
        if (paramInt2 == 1)
        {
          // The reserve index comes from squadTypes[1], the weapon already in slot 2, not from
          // paramInt1: weapon 7 uses reserveCounts[0] and 11 uses [4].
          if (this.reserveCounts[(this.squadTypes[1] - 7)] > 0)
          {
            this.loadoutAmmo += 1;
            int i = 1;
            if (paramInt1 == 11)
            {
              if (this.loadoutAmmo > 3)
              {
                this.loadoutAmmo = 3;
                i = 0;
              }
            }
            else if (this.loadoutAmmo > 5)
            {
              this.loadoutAmmo = 5;
              i = 0;
            }
            if (i == 1) {
              this.reserveCounts[(this.squadTypes[1] - 7)] -= 1;
            }
          }
        }
        else if ((paramInt2 == 2) && 
          (this.loadoutAmmo > 0))
        {
          this.loadoutAmmo -= 1;
          this.reserveCounts[(this.squadTypes[1] - 7)] += 1;
        }
      }
      else if (paramInt1 == 9) {
        if (paramInt2 == 1)
        {
          // Slot 3 only ever holds weapon 9, so this index is always 2.
          if (this.reserveCounts[(this.squadTypes[2] - 7)] > 0)
          {
            this.loadoutSpecialAmmo += 1;
            int j = 1;
            if (this.loadoutSpecialAmmo > 9)
            {
              this.loadoutSpecialAmmo = 9;
              j = 0;
            }
            if (j == 1) {
              this.reserveCounts[(this.squadTypes[2] - 7)] -= 1;
            }
          }
        }
        else if ((paramInt2 == 2) && 
          (this.loadoutSpecialAmmo > 0))
        {
          this.loadoutSpecialAmmo -= 1;
          this.reserveCounts[(this.squadTypes[2] - 7)] += 1;
        }
      }
    }
  }
  
  /**
   * Cursor row for weapon paramInt: row 150 for ids 1 to 6, 170 for 7, 8, 10 and 11, 190 for 9,
   * the rows drawLoadoutPanel uses for the three slots.
   */
  private void drawSlotCursor(Graphics paramGraphics, int paramInt)
  {
    if ((paramInt > 6) || (paramInt < 1))
    {
      if ((paramInt == 7) || (paramInt == 8) || (paramInt == 10) || (paramInt == 11))
      {
        paramGraphics.setClip(119, 170, 11, 11);
        paramGraphics.drawImage(this.cursorImage, 119 - 33, 170, 0);
      }
      else if (paramInt == 9)
      {
        paramGraphics.setClip(119, 190, 11, 11);
        paramGraphics.drawImage(this.cursorImage, 119 - 33, 190, 0);
      }
    }
    else
    {
      paramGraphics.setClip(119, 150, 11, 11);
      paramGraphics.drawImage(this.cursorImage, 119 - 33, 150, 0);
    }
  }
  
  /**
   * Confirmation box with two choices drawn over the weapon screen while showConfirm is set.
   */
  private void drawConfirmBox(Graphics paramGraphics)
  {
    paramGraphics.setClip(20, 50, 129, 49);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect(20, 50, 129, 49);
    
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect(20, 50, 128, 48);
    
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u662f\u5426\u786e\u8ba4\u9009\u62e9?", 50, 60, 0);
    drawShadowText(paramGraphics, "\u5426", 100, 80, 13684944, 7895160);
    drawShadowText(paramGraphics, "\u662f", 60, 80, 13684944, 7895160);
  }
  
  /**
   * Cursor cell drawn at buttonX, buttonY, the corner menuSlot reads.
   */
  private void drawCursor(Graphics paramGraphics)
  {
    paramGraphics.setClip(this.buttonX, this.buttonY, 11, 11);
    paramGraphics.drawImage(this.cursorImage, this.buttonX - 33, this.buttonY, 0);
  }
  
  /**
   * Weapon page, loadout panel and button cursor, with the confirmation box on top when
   * showConfirm is set.
   */
  private void drawSquadScreen(Graphics paramGraphics)
  {
    drawWeaponPage(paramGraphics, this.menuColumn);
    
    drawLoadoutPanel(paramGraphics, this.cursorWeapon);
    
    drawCursor(paramGraphics);
    if (this.showConfirm) {
      drawConfirmBox(paramGraphics);
    }
  }
  
  /**
   * Draws creditLines at a 20-pixel pitch from y 20, with a soft-key caption at the bottom left.
   */
  private void drawCredits(Graphics paramGraphics)
  {
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    
    drawShadowText(paramGraphics, "\u5ffd\u7565", 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    paramGraphics.setColor(255, 255, 255);
    for (int i = 0; i < this.creditLines.length; i++) {
      paramGraphics.drawString(this.creditLines[i], 15, 20 + 20 * i, 0);
    }
  }
  
  /**
   * Stage title for stages 1 to 6, centred, with a bar whose fill is animFrame pixels wide with no
   * cap inside a 125-pixel frame; the darker fill lags 3 pixels behind.
   */
  private void drawStageIntro(Graphics paramGraphics, int paramInt)
  {
    String[] arrayOfString = { "\u7b2c\u4e00\u5173\uff1a     \u6b27\u6d32\u6218\u706b    ", "\u7b2c\u4e8c\u5173\uff1a     \u9ad8\u5730\u4e4b\u6218    ", "\u7b2c\u4e09\u5173\uff1a   \u62a2\u593a\u83b1\u8335\u6cb3    ", "\u7b2c\u56db\u5173\uff1a   \u8def\u53e3\u7684\u6289\u62e9    ", "\u7b2c\u4e94\u5173\uff1a  \u7a81\u51fa\u9a6c\u5176\u8bfa ", "\u7b2c\u516d\u5173\uff1a  \u6700\u540e\u7684\u51b3\u6218 " };
    String str = arrayOfString[(paramInt - 1)];
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    int i = (this.screenWidth - this.gameFont.stringWidth(str)) / 2;
    int j = (this.screenHeight - 15) / 2;
    drawShadowText(paramGraphics, str, i, j, 0, 15198183);
    
    Rect localProgressBar = new Rect(i - 2, j + 20, 125, 7);
    paramGraphics.setColor(0);
    paramGraphics.fillRoundRect(localProgressBar.x, localProgressBar.y, localProgressBar.width, localProgressBar.height, 3, 3);
    
    paramGraphics.setColor(15327986);
    paramGraphics.fillRoundRect(localProgressBar.x + 1, localProgressBar.y + 1, localProgressBar.width - 2, localProgressBar.height - 2, 2, 2);
    
    paramGraphics.setColor(8981214);
    paramGraphics.fillRoundRect(localProgressBar.x + 2, localProgressBar.y + 2, this.animFrame, 3, 2, 2);
    paramGraphics.setColor(3770335);
    paramGraphics.fillRoundRect(localProgressBar.x + 2, localProgressBar.y + 2, Math.max(this.animFrame - 3, 0), 3, 2, 2);
  }
  
  /**
   * Story page for the stage, scrolling up 2 pixels per frame inside the clip from y 60 to 188.
   * Lines are drawn from last to first, so the first line sits lowest; the last line starts at y
   * 330 and enters the clip at frame 71.
   */
  private void drawStoryText(Graphics paramGraphics, int paramInt, String paramString)
  {
    String[] arrayOfString = { " ", " ", " ", "\u6218\u58eb\u4eec,\u771f\u6b63\u7684\u6218\u4e89\u5f00\u59cb\u4e86", "\u8fd9\u91cc\u6709\u4f60\u4eec\u7684\u8363\u8000\u548c\u4f7f\u547d", "\u4f60\u4eec\u662f\u6700\u597d\u7684\u7a7a\u964d\u90e8\u961f", "\u7f8e\u519b\u6700\u7cbe\u82f1\u7684\u7279\u79cd\u90e8\u961f\u3002", "\u4e2d\u5c09,\u5e26\u4e0a\u4f60\u7684\u8fde\u961f,", "\u51fa\u53d1\u5427!\u5e26\u56de\u4f60\u4eec\u8363\u8000\u9001\u7ed9", "\u4f60\u4eec\u7684\u4eb2\u4eba!", "\u613f\u4e0a\u5e1d\u4fdd\u4f51\u4f60\u4eec\u3002" };
    String[] arrayOfString1 = { " ", "\u4f60\u4eec\u6210\u529f\u7684\u5b8c\u6210\u4e86\u7b2c\u4e00\u6b21\u4efb\u52a1", "\u76df\u519b\u6218\u58eb\u4ee5\u4f60\u4eec\u4e3a\u81ea\u8c6a\u4f60\u4eec\u7684", "\u4eb2\u4eba\u4ee5\u4f60\u4eec\u81ea\u8c6a\u53ef\u662f\u8fd9\u4ec5\u4ec5\u662f", "\u6218\u4e89\u521a\u521a\u5f00\u59cb\u6211\u4eec\u7684\u76df\u519b\u8981\u8fdb", "\u5165\u827e\u56e0\u80e1\u6587\u9ad8\u5730\u9632\u5fa1\u6218\u7565\u5730\u533a", "\u4e2d\u5c09\u4e0d\u80fd\u505c\u7559\u4e86,", "\u5e26\u9886\u4f60\u5144\u5f1f\u4eec\u706b\u901f\u5360\u9886\u9ad8\u5730", "\u6d88\u706d\u90a3\u91cc\u7684\u654c\u4eba\u3002", "\u76df\u519b\u8981\u8fdb\u5165\u6700\u524d\u6cbf\u6218\u7ebf\u7684\u5f00\u8def\u4efb", "\u52a1\u6709\u4f60\u4eec\u6765\u627f\u62c5" };
    String[] arrayOfString2 = { " ", " ", " ", " ", "\u4e0a\u5e1d\u4e00\u652f\u7cbe\u9510\u5fb7\u56fd\u90e8\u961f\u8ba9\u76df\u519b", "\u7684\u5766\u514b\u90e8\u961f\u8282\u8282\u64a4\u9000\u4f24\u4ea1\u91cd\u5927", "\u5f88\u96be\u5728\u5723\u8bde\u8282\u4e4b\u524d\u7ed3\u675f\u6218\u4e89\u4e86", "\u4e2d\u5c09,\u6211\u6392\u4e86\u4e00\u4e9b\u65b0\u5175\u52a0", "\u5165\u8fde\u961f\u3002", "\u73b0\u5728\u706b\u901f\u53bb\u4fee\u590d\u83b1\u8335\u6cb3\u7684\u5927\u6865", "\u4fdd\u8bc1\u76df\u519b\u7684\u540e\u63f4\u90e8\u961f\u901a\u884c" };
    String[] arrayOfString3 = { " ", " ", " ", "\u4e2d\u5c09,  \u606d\u559c\u4f60!", "\u4f60\u88ab\u664b\u5347\u4e3a\u6b65\u5175\u8425\u7684\u6267\u884c\u5b98\u3002", "\u6211\u4eec\u7684\u6570\u5343\u540d\u7a7a\u964d\u90e8\u961f\u7684\u58eb", "\u5175\u4e58\u5750\u98de\u673a\u6a2a\u8d8a\u82f1\u5409\u5229\u6d77\u5ce1", "\u524d\u5f80\u6cd5\u56fd\u3002\u5728\u5f3a\u70c8\u7684\u70ae\u706b\u653b", "\u51fb\u4e0b,  \u6211\u4eec\u7684\u98de\u673a\u88ab\u51fb\u4e2d\u4e86,", "\u6709\u7684\u58eb\u5175\u4e0d\u77e5\u9053\u4e0b\u843d\u3002  ", "\u613f\u4e0a\u5e1d\u4e0e\u4ed6\u4eec\u540c\u5728\u3002" };
    String[] arrayOfString4 = { " ", " ", " ", "\u544a\u8bc9\u5927\u5bb6\u4e00\u4e2a\u4e0d\u597d\u7684\u6d88\u606f,", "\u7531\u4e8e\u4f60\u4eec\u8fdb\u5165\u4e86\u5fb7\u519b\u7684\u519b", "\u4e8b\u5bc6\u96c6\u5730\u5e26,  \u6211\u4eec\u7684\u8f70\u70b8", "\u673a\u5df2\u7ecf\u4e0d\u80fd\u652f\u63f4,  \u4e00\u5207\u5168", "\u9760\u4f60\u4eec\u81ea\u5df1\u7684\u529b\u91cf\u4e86,  \u8bb0", "\u4f4f\u4f60\u4eec\u662f\u7f8e\u519b\u6700\u7cbe\u82f1\u7684\u7279", "\u79cd\u90e8\u961f\u3002", "\u795d\u4f60\u4eec\u5723\u8bde\u5feb\u4e50\u3002" };
    String[] arrayOfString5 = { "\u6211\u76f8\u4fe1, \u5927\u5bb6\u5df2\u7ecf\u77e5\u9053\u5e0c\u7279\u52d2", "\u6b7b\u4ea1\u7684\u6d88\u606f\u4e86\u3002\u8fd9\u662f\u4e00\u4e2a\u597d\u6d88", "\u606f, \u4f46\u662f\u4ed6\u7684\u6b7b\u4e0d\u4ee3\u8868\u6218\u4e89\u5c31", "\u6b64\u7ed3\u675f\u3002 \u8fde\u961f\u7684\u5144\u5f1f\u4eec, \u6700\u540e", "\u7684\u51b3\u6218\u5f00\u59cb\u4e86, \u6240\u6709\u7684\u58eb\u5175\u4eec", "\u5f00\u59cb\u6bd4\u8f83\u81ea\u5df1\u7684\u201d\u5f97\u5206\u201d, \u770b", "\u8c01\u6700\u6709\u8d44\u683c\u5149\u8363\u8fd4\u4e61\u3002\u4f60\u4eec\u662f", "\u4e16\u754c\u4eba\u6c11\u7684\u8363\u8000\u3002", "\u4e2d\u5c09,\u6700\u540e\u7684\u51b3\u6218\u5230\u4e86,", "\u628a\u4f60\u7684\u5144\u5f1f\u4eec\u5206\u6210\u4e24\u961f\u8fdb\u653b\u3002", "\u5149\u8363\u7684\u80dc\u5229\u5c5e\u4e8e\u4f60\u4eec" };
    
    // The arrays are built fresh on every call, so the name is prefixed once per frame and never
    // piles up; stage 5's text gets no name.
    String[] arrayOfString6 = null;
    switch (paramInt)
    {
    case 1: 
      arrayOfString6 = arrayOfString;
      arrayOfString6[7] = (paramString + arrayOfString6[7]);
      break;
    case 2: 
      arrayOfString6 = arrayOfString1;
      arrayOfString6[6] = (paramString + arrayOfString6[6]);
      break;
    case 3: 
      arrayOfString6 = arrayOfString2;
      arrayOfString6[7] = (paramString + arrayOfString6[7]);
      break;
    case 4: 
      arrayOfString6 = arrayOfString3;
      arrayOfString6[3] = (paramString + arrayOfString6[3]);
      break;
    case 5: 
      arrayOfString6 = arrayOfString4;
      break;
    case 6: 
      arrayOfString6 = arrayOfString5;
      arrayOfString6[8] = (paramString + arrayOfString6[8]);
      break;
    default: 
      break;
    }
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    
    drawShadowText(paramGraphics, "\u5ffd\u7565", 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    
    paramGraphics.setClip(10, 10, 96, 48);
    paramGraphics.drawImage(this.actorImage, 10, 10, 0);
    paramGraphics.setClip(10, 60, 160, 128);
    paramGraphics.setColor(255, 255, 255);
    for (int i = 0; i < arrayOfString6.length; i++) {
      paramGraphics.drawString(arrayOfString6[(arrayOfString6.length - i - 1)], 10, 330 - (2 * this.animFrame + i * 15), 0);
    }
  }
  
  /**
   * Mission text drawn over the lower part of the battle screen, from y 88 down, while showMission
   * is set.
   */
  private void drawMissionBrief(Graphics paramGraphics, int paramInt)
  {
    String[] arrayOfString = { 
      "1.\u653b\u4e0b\u654c\u519b\u7684\u70ae\u53f0\u8981\u585e.", "2.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1" };
    String[] arrayOfString1 = { 
      "1.60\u6b65\u5185\u653b\u4e0b\u654c\u519b\u57fa\u5730.", "2.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u8d85\u8fc760\u6b65" };
    String[] arrayOfString2 = { 
      "1.\u653b\u4e0b\u5927\u6865\u7684\u654c\u519b\u8981\u585e.", "2.\u5e76\u8ba9\u5de5\u7a0b\u5175\u4fee\u8865\u5927\u6865.", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u5de5\u7a0b\u5e08\u6b7b\u4ea1" };
    String[] arrayOfString3 = { 
      "1.60\u6b65\u5185\u653b\u4e0b\u96c6\u4e2d\u8425.", "2.60\u6b65\u5185\u8425\u6551\u51fa\u88ab\u56da\u5144\u5f1f.", 
      "3.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u8d85\u8fc7120\u6b65" };
    String[] arrayOfString4 = { 
      "1.\u5360\u9886\u654c\u519b\u57fa\u5730.", "2.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "* \u6b64\u5173\u4e0d\u53ef\u4ee5\u4f7f\u7528\u547c\u53eb", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1" };
    String[] arrayOfString5 = { 
      "1.60\u6b65\u5185\u653b\u4e0b\u654c\u519b\u57fa\u5730.", "2.60\u6b65\u5185\u653b\u4e0b\u5c71\u9876\u5821\u5792.", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u8d85\u8fc7120\u6b65" };
    String[] arrayOfString6 = null;
    switch (paramInt)
    {
    case 1: 
      arrayOfString6 = arrayOfString;
      break;
    case 2: 
      arrayOfString6 = arrayOfString1;
      break;
    case 3: 
      arrayOfString6 = arrayOfString2;
      break;
    case 4: 
      arrayOfString6 = arrayOfString3;
      break;
    case 5: 
      arrayOfString6 = arrayOfString4;
      break;
    case 6: 
      arrayOfString6 = arrayOfString5;
      break;
    default: 
      break;
    }
    paramGraphics.setClip(0, 88, 176, 120);
    paramGraphics.setColor(0, 0, 0);
    paramGraphics.fillRect(0, 88, 176, 120);
    
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u672c\u5173\u4efb\u52a1", 60, 88, 0);
    for (int i = 0; i < arrayOfString6.length; i++) {
      paramGraphics.drawString(arrayOfString6[i], 0, 105 + 15 * i, 0);
    }
  }
  
  /**
   * Turn count in the top-left corner, clipped to 50 by 20 pixels.
   */
  private void drawTurnCounter(Graphics paramGraphics)
  {
    paramGraphics.setClip(0, 0, 50, 20);
    paramGraphics.setColor(16777215);
    paramGraphics.drawString("\u7b2c" + turnCount + "\u56de\u5408", 0, 0, 0);
  }
  
  /**
   * Full-screen mission page for menuState 8, the same lines as drawMissionBrief with a blank line
   * before the loss conditions.
   */
  private void drawMissionPage(Graphics paramGraphics, int paramInt)
  {
    String[] arrayOfString = { 
      "1.\u653b\u4e0b\u654c\u519b\u7684\u70ae\u53f0\u8981\u585e.", "2.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1" };
    String[] arrayOfString1 = { 
      "1.60\u6b65\u5185\u653b\u4e0b\u654c\u519b\u57fa\u5730.", "2.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u8d85\u8fc760\u6b65" };
    String[] arrayOfString2 = { 
      "1.\u653b\u4e0b\u5927\u6865\u7684\u654c\u519b\u8981\u585e.", "2.\u5e76\u8ba9\u5de5\u7a0b\u5175\u4fee\u8865\u5927\u6865.", 
      "", "\u5931\u8d25\u6761\u4ef6:", 
      "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u5de5\u7a0b\u5e08\u6b7b\u4ea1" };
    String[] arrayOfString3 = { 
      "1.60\u6b65\u5185\u653b\u4e0b\u96c6\u4e2d\u8425.", "2.60\u6b65\u5185\u8425\u6551\u51fa\u88ab\u56da\u5144\u5f1f.", 
      "3.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "", "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u8d85\u8fc7120\u6b65" };
    String[] arrayOfString4 = { 
      "1.\u5360\u9886\u654c\u519b\u57fa\u5730.", "2.\u70b8\u6389\u6240\u6709V2\u5bfc\u5f39", 
      "* \u6b64\u5173\u4e0d\u53ef\u4ee5\u4f7f\u7528\u547c\u53eb", "", 
      "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1" };
    String[] arrayOfString5 = { 
      "1.60\u6b65\u5185\u653b\u4e0b\u654c\u519b\u57fa\u5730.", "2.60\u6b65\u5185\u653b\u4e0b\u5c71\u9876\u5821\u5792.", 
      "", "\u5931\u8d25\u6761\u4ef6:", "1.\u4e3b\u89d2\u6b7b\u4ea1", "2.\u8d85\u8fc7120\u6b65" };
    String[] arrayOfString6 = null;
    switch (paramInt)
    {
    case 1: 
      arrayOfString6 = arrayOfString;
      break;
    case 2: 
      arrayOfString6 = arrayOfString1;
      break;
    case 3: 
      arrayOfString6 = arrayOfString2;
      break;
    case 4: 
      arrayOfString6 = arrayOfString3;
      break;
    case 5: 
      arrayOfString6 = arrayOfString4;
      break;
    case 6: 
      arrayOfString6 = arrayOfString5;
      break;
    default: 
      break;
    }
    paramGraphics.setColor(0, 0, 0);
    paramGraphics.fillRect(0, 0, 176, 208);
    
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u672c\u5173\u4efb\u52a1", 60, 30, 0);
    for (int i = 0; i < arrayOfString6.length; i++) {
      paramGraphics.drawString(arrayOfString6[i], 10, 60 + 15 * i, 0);
    }
    drawShadowText(paramGraphics, "\u5ffd\u7565", 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
  }
  
  /**
   * The top 55-pixel band of titleImage appears after frame 10; the 40-pixel band below it is
   * revealed left to right, 10 pixels wider each frame.
   */
  private void drawTitleLogo(Graphics paramGraphics)
  {
    paramGraphics.setClip(0, (this.screenHeight - this.titleImage.getHeight()) / 2, this.screenWidth, 55);
    if (this.animFrame > 10) {
      paramGraphics.drawImage(this.titleImage, (this.screenWidth - this.titleImage.getWidth()) / 2, (this.screenHeight - this.titleImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }
    paramGraphics.setClip((this.screenWidth - this.titleImage.getWidth()) / 2, (this.screenHeight - this.titleImage.getHeight()) / 2 + 55, this.animFrame * 10, 40);
    paramGraphics.drawImage(this.titleImage, (this.screenWidth - this.titleImage.getWidth()) / 2, (this.screenHeight - this.titleImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
  }
  
  /**
   * Shows boxImage up to frame 20 and logoImage after, both centred on white.
   */
  private void drawSplash(Graphics paramGraphics)
  {
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    if (this.animFrame <= 20) {
      paramGraphics.drawImage(this.boxImage, (this.screenWidth - this.boxImage.getWidth()) / 2, (this.screenHeight - this.boxImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    } else {
      paramGraphics.drawImage(this.logoImage, (this.screenWidth - this.logoImage.getWidth()) / 2, (this.screenHeight - this.logoImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
    }
  }
  
  /**
   * Logo, a caption and a 52-pixel bar whose fill grows one pixel per frame; the darker fill lags
   * 3 pixels behind.
   */
  private void drawLoading(Graphics paramGraphics)
  {
    String str = "\u8f7d\u5165\u4e2d...";
    paramGraphics.setColor(16777215);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setClip((this.screenWidth - this.logoImage.getWidth()) / 2, (this.screenWidth - this.logoImage.getHeight()) / 2 - 10, this.logoImage.getWidth(), this.logoImage.getHeight());
    
    paramGraphics.drawImage(this.logoImage, (this.screenWidth - this.logoImage.getWidth()) / 2, (this.screenWidth - this.logoImage.getHeight()) / 2 - 10, 0);
    int i = (this.screenWidth - this.gameFont.stringWidth(str)) / 2;
    int j = (this.screenWidth - this.logoImage.getHeight()) / 2 + this.logoImage.getHeight() - 20;
    drawShadowText(paramGraphics, str, i, j, 0, 15198183);
    
    Rect localProgressBar = new Rect(i - 2, j + 20, 52, 7);
    paramGraphics.setColor(0);
    paramGraphics.fillRoundRect(localProgressBar.x, localProgressBar.y, localProgressBar.width, localProgressBar.height, 3, 3);
    
    paramGraphics.setColor(15327986);
    paramGraphics.fillRoundRect(localProgressBar.x + 1, localProgressBar.y + 1, localProgressBar.width - 2, localProgressBar.height - 2, 2, 2);
    
    paramGraphics.setColor(8981214);
    paramGraphics.fillRoundRect(localProgressBar.x + 2, localProgressBar.y + 2, this.animFrame, 3, 2, 2);
    paramGraphics.setColor(3770335);
    paramGraphics.fillRoundRect(localProgressBar.x + 2, localProgressBar.y + 2, Math.max(this.animFrame - 3, 0), 3, 2, 2);
  }
  
  /**
   * Front image with a prompt line and a bottom caption, then random vertical bars that sink
   * further each frame.
   */
  private void drawKeyPrompt(Graphics paramGraphics)
  {
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    
    paramGraphics.drawImage(this.frontImage, 0, 0, 0);
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u8bf7\u6309\u4efb\u610f\u952e", (this.screenWidth - this.gameFont.stringWidth("\u793a\u4f8b\u5de5\u4f5c\u5ba4\u51fa\u54c1")) / 2, 150, 0);
    
    paramGraphics.drawString("\u793a\u4f8b\u5de5\u4f5c\u5ba4\u51fa\u54c1", (this.screenWidth - this.gameFont.stringWidth("\u793a\u4f8b\u5de5\u4f5c\u5ba4\u51fa\u54c1")) / 2 - 5, this.screenHeight - this.gameFont.getHeight() - 5, 0);
    
    drawStatic(paramGraphics, this.animFrame);
  }
  
  /**
   * Menu items 20 pixels apart from y 40; drawArrow puts its cursor on the same rows.
   */
  private void drawMainMenu(Graphics paramGraphics)
  {
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    
    paramGraphics.setColor(255, 255, 255);
    for (int i = 0; i < this.mainMenuItems.length; i++) {
      paramGraphics.drawString(this.mainMenuItems[i], 60, 40 + i * 20, 0);
    }
    drawArrow(paramGraphics, this.mainMenuIndex);
  }
  
  /**
   * The help text has 21 entries; pages 0 and 1 show nine each at a 20-pixel pitch and page 2 the
   * last three. Cursor cells at the bottom differ by page.
   */
  private void drawHelpPage(Graphics paramGraphics)
  {
    drawBackdrop(paramGraphics, 1);
    
    String[] arrayOfString = { 
      "\u6e38\u620f\u63cf\u8ff0\uff1a", "\u76df\u519b\u767b\u9646\u6cd5\u56fd\u3002\u4e2d\u5c09\u96c6", 
      "\u5408\u8d77\u843d\u5355\u7684\u201cE\u8fde\u201d\u7684\u5f1f", "\u5144\u3002\u540e\u6765\uff0c\u4e2d\u5c09\u53d7\u547d\u9886", 
      "\u519b\u8fdb\u653b\u5fb7\u519b\u7684\u4e00\u4e2a\u70ae\u53f0", "\u8981\u585e\uff0c\u6218\u4e89\u70ae\u706b\u6253\u54cd\u4e86", 
      "\u6e38\u620f\u4e2d\u91c7\u53d6\u56de\u5408\u5236\u6218\u68cb", "\u7684\u6218\u6597\u6a21\u5f0f\uff0c\u53ef\u9009\u591a\u79cd", "\u6218\u6597\u6b66\u5668\u3002", 
      "\u6e38\u620f\u4f7f\u7528\u89c4\u5219\uff1a", 
      "\u6e38\u620f\u4e2d\u662f\u901a\u8fc7\u8fc7\u5173\u7684\u5f62", "\u5f0f\uff0c\u8981\u5584\u4e8e\u5404\u79cd\u5175\u79cd\u7684", "\u5bc6\u5207\u914d\u5408\u3002", 
      "\u64cd\u4f5c\u65b9\u6cd5\uff1a", 
      "2:\u4e0a8:\u4e0b4:\u5de66:\u53f3", "5:\u786e\u5b9a1:\u53d6\u6d88", 
      "3:\u5feb\u901f\u9009\u4eba7:\u67e5\u770b\u4efb\u52a1", 
      "9:\u67e5\u770b\u5730\u56fe*:\u67e5\u770b\u751f\u547d", 
      "\u5de6\u8f6f\u952e\u663e\u793a\u529f\u80fd\u9762\u7248", 
      "(\u6b66\u5668\u9009\u62e9\u6700\u7ec8\u786e\u8ba4)", "\u53f3\u8f6f\u952e\u4e3a\u6682\u505c" };
    if (this.helpPage == 0)
    {
      for (int i = 0; i < 9; i++) {
        drawShadowText(paramGraphics, arrayOfString[i], 0, i * 20, 0, 16777215);
      }
      paramGraphics.setClip(84, this.screenHeight - this.cursorImage.getHeight(), 5, 7);
      paramGraphics.drawImage(this.cursorImage, 84 - 57, this.screenHeight - this.cursorImage.getHeight(), 0);
    }
    else if (this.helpPage == 1)
    {
      for (int i = 9; i < 18; i++) {
        drawShadowText(paramGraphics, arrayOfString[i], 5, (i - 9) * 20, 0, 16777215);
      }
      paramGraphics.setClip(84, this.screenHeight - this.cursorImage.getHeight() - 7, 5, 7);
      paramGraphics.drawImage(this.cursorImage, 84 - 68, this.screenHeight - this.cursorImage.getHeight() - 7, 0);
      
      paramGraphics.setClip(84, this.screenHeight - this.cursorImage.getHeight(), 5, 7);
      paramGraphics.drawImage(this.cursorImage, 84 - 57, this.screenHeight - this.cursorImage.getHeight(), 0);
    }
    else if (this.helpPage == 2)
    {
      for (int i = 18; i < arrayOfString.length; i++) {
        drawShadowText(paramGraphics, arrayOfString[i], 5, (i - 18) * 20, 0, 16777215);
      }
      paramGraphics.setClip(84, this.screenHeight - this.cursorImage.getHeight(), 5, 7);
      paramGraphics.drawImage(this.cursorImage, 84 - 68, this.screenHeight - this.cursorImage.getHeight(), 0);
    }
  }
  
  private void drawAboutPage(Graphics paramGraphics)
  {
    drawBackdrop(paramGraphics, 1);
    
    String[] arrayOfString = { 
      "\u793a\u4f8b\u53d1\u884c\u6709\u9650\u516c\u53f8", "\u4ee3\u7406\u53d1\u884c", 
      "\u53d1\u884c\u5546\u7f51\u7ad9\uff1a", "http\uff1a//www.publisher.example", 
      "\u5ba2\u670d\u7535\u8bdd:000-00000000", 
      "\u5ba2\u670dEMAIL\uff1a", "support@publisher.example", 
      "\u5185\u5bb9\u63d0\u4f9b\uff1a", "\u793a\u4f8b\u5185\u5bb9\u5546(\u793a\u4f8b\u5de5\u4f5c\u5ba4\u51fa\u54c1)" };
    for (int i = 0; i < arrayOfString.length; i++) {
      drawShadowText(paramGraphics, arrayOfString[i], 0, i * 20 + 10, 0, 16777215);
    }
  }
  
  /**
   * x 999 means centre horizontally. Draws four one-pixel offset copies in paramInt3, then the
   * text in paramInt4 on top. The clip is reset to the whole screen first,
   * so this works after any clipped draw.
   */
  public void drawShadowText(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (paramInt1 == 999) {
      paramInt1 = (this.screenWidth - this.gameFont.stringWidth(paramString)) / 2;
    }
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(paramInt3);
    paramGraphics.drawString(paramString, paramInt1 - 1, paramInt2, Graphics.TOP | Graphics.LEFT);
    paramGraphics.drawString(paramString, paramInt1 + 1, paramInt2, Graphics.TOP | Graphics.LEFT);
    paramGraphics.drawString(paramString, paramInt1, paramInt2 - 1, Graphics.TOP | Graphics.LEFT);
    paramGraphics.drawString(paramString, paramInt1, paramInt2 + 1, Graphics.TOP | Graphics.LEFT);
    paramGraphics.setColor(paramInt4);
    paramGraphics.drawString(paramString, paramInt1, paramInt2, Graphics.TOP | Graphics.LEFT);
  }
  
  /**
   * Vertical bars 2 pixels wide every 2 pixels, each starting at a random y below 6 * paramInt, so
   * they sink as the frame number grows.
   */
  private void drawStatic(Graphics paramGraphics, int paramInt)
  {
    for (int i = 0; i < this.screenHeight; i += 2)
    {
      paramGraphics.setClip(i, Math.abs(this.random.nextInt() % ((paramInt + 1) * 4)) + 6 * paramInt, 2, this.screenHeight);
      paramGraphics.setColor(2768451);
      paramGraphics.fillRect(i, Math.abs(this.random.nextInt() % ((paramInt + 1) * 4)) + 6 * paramInt, 2, this.screenHeight);
    }
  }
  
  /**
   * Clears to black; kind 1 adds a bottom-right soft-key label, kind 2 adds both a bottom-right
   * and a bottom-left label.
   */
  private void drawBackdrop(Graphics paramGraphics, int paramInt)
  {
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    if (paramInt == 1) {
      drawShadowText(paramGraphics, "\u9000\u51fa", this.screenWidth - this.gameFont.stringWidth("\u9000\u51fa") - 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    }
    if (paramInt == 2)
    {
      drawShadowText(paramGraphics, "\u9000\u51fa", this.screenWidth - this.gameFont.stringWidth("\u9000\u51fa") - 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
      
      drawShadowText(paramGraphics, "\u786e\u5b9a", 5, this.screenHeight - this.gameFont.getHeight() - 5, 13684944, 7895160);
    }
  }
  
  /**
   * Maps menu rows 0 to 5 to y 45 to 145; the cursor cell is drawn 5 pixels above, on y 40 + 20 *
   * row, the row's text line. Other values are used as a y directly.
   */
  private void drawArrow(Graphics paramGraphics, int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      paramInt = 45;
      break;
    case 1: 
      paramInt = 65;
      break;
    case 2: 
      paramInt = 85;
      break;
    case 3: 
      paramInt = 105;
      break;
    case 4: 
      paramInt = 125;
      break;
    case 5: 
      paramInt = 145;
      break;
    default: 
      break;
    }
    paramGraphics.setClip(40, paramInt - 5, 11, 11);
    paramGraphics.drawImage(this.cursorImage, 29, paramInt - 5, 0);
  }
  
  /**
   * Draws only the enemy part of bombs, skipping paused, collidable and off-screen ones. Hidden
   * enemies show the hit-mark cell at 114, 48 of actorsImage, the same cell other effects use for
   * hit objects.
   */
  private void drawEnemyUnits(Graphics paramGraphics)
  {
    for (int i = 0; i < enemyBombCount; i++) {
      if ((!this.bombs[i].paused) && (!this.bombs[i].collidable) && (this.bombs[i].x > 0) && (this.bombs[i].x < this.screenWidth) && (this.bombs[i].y > 0) && (this.bombs[i].y < this.screenHeight)) {
        if (this.bombs[i].visible)
        {
          paramGraphics.setClip(this.bombs[i].x, this.bombs[i].y, 16, 16);
          paramGraphics.drawImage(this.enemyImage, this.bombs[i].x, this.bombs[i].y - 16, 0);
        }
        else
        {
          paramGraphics.setClip(this.bombs[i].x, this.bombs[i].y, 16, 16);
          paramGraphics.drawImage(this.actorsImage, this.bombs[i].x - 114, this.bombs[i].y - 48, 0);
        }
      }
    }
  }
  
  /**
   * Each visible disabled object drifts one random step per call: nextInt() % 2 is -1, 0 or 1, so
   * each axis moves -16, 0 or 16 pixels, in map and screen position alike.
   */
  public void advanceEnemies()
  {
    for (int i = 0; i < this.bombs.length; i++) {
      if ((!this.bombs[i].enabled) && (this.bombs[i].visible))
      {
        int j = this.random.nextInt() % 2 * 16;
        int k = this.random.nextInt() % 2 * 16;
        this.bombs[i].width += j;
        this.bombs[i].height += k;
        this.bombs[i].x += j;
        this.bombs[i].y += k;
      }
    }
  }
  
  /**
   * Hits the first visible unit within paramGameObject.rank tiles of a visible attacker, comparing
   * map positions and excluding the attacker's own tile. That unit loses 10 hit points and is
   * hidden at 0 or below; positions are kept for drawPursuit. Returns false when no unit is in
   * range.
   */
  public boolean hitEnemies(GameObject paramGameObject, Player[] paramArrayOfPlayer)
  {
    boolean bool = false;
    for (int i = 0; i < paramArrayOfPlayer.length; i++) {
      if ((inRange(paramGameObject.width, paramGameObject.height, paramArrayOfPlayer[i].width, paramArrayOfPlayer[i].height, paramGameObject.rank, true)) && (paramGameObject.visible) && (paramArrayOfPlayer[i].visible))
      {
        this.hitTargetX = paramArrayOfPlayer[i].x;
        this.hitTargetY = paramArrayOfPlayer[i].y;
        this.hitSourceX = paramGameObject.x;
        this.hitSourceY = paramGameObject.y;
        this.hitTileX = paramGameObject.width;
        this.hitTileY = paramGameObject.height;
        
        paramArrayOfPlayer[i].hitPoints -= 10;
        if (paramArrayOfPlayer[i].hitPoints <= 0) {
          paramArrayOfPlayer[i].visible = false;
        }
        if (!paramGameObject.enabled) {
          this.e2Enemy = true;
        }
        bool = true;
        break;
      }
    }
    return bool;
  }
  
  /**
   * On frame 0 the camera moves to the attacker. Its positions are turned into map pixels by
   * adding the old camera, the new camera is chosen with an 80-pixel margin, no lower than 0, or
   * clamped to mapWidth - screenWidth, and everything is shifted. Subtracting the old camera at the
   * end leaves the positions as screen pixels under the new camera.
   */
  private void drawPursuit(Graphics paramGraphics)
  {
    if (this.animFrame == 0)
    {
      int i = cameraX;
      int j = cameraY;
      this.hitSourceX += i;
      this.hitTargetX += i;
      this.hitSourceY += j;
      this.hitTargetY += j;
      if (this.hitTileX - 80 > mapWidth - this.screenWidth) {
        cameraX = (this.hitSourceX - (this.screenWidth - (mapWidth - this.hitSourceX)));
      } else {
        cameraX = Math.max(0, this.hitTileX - 80);
      }
      if (this.hitTileY - 80 > mapHeight - this.screenHeight) {
        cameraY = (this.hitSourceY - (this.screenHeight - (mapHeight - this.hitSourceY)));
      } else {
        cameraY = Math.max(0, this.hitTileY - 80);
      }
      int k = i - cameraX;
      int m = j - cameraY;
      this.hitSourceX += k;
      this.hitTargetX += k;
      this.hitSourceY += m;
      this.hitTargetY += m;
      for (int n = 0; n < this.units.length; n++)
      {
        this.units[n].x += k;
        this.units[n].y += m;
      }
      for (int n = 0; n < this.bombs.length; n++)
      {
        this.bombs[n].x += k;
        this.bombs[n].y += m;
      }
      for (int n = 0; n < this.bullets.length; n++)
      {
        this.bullets[n].x += k;
        this.bullets[n].y += m;
      }
      this.hitSourceX -= i;
      this.hitTargetX -= i;
      this.hitSourceY -= j;
      this.hitTargetY -= j;
    }
    // The attacker alternates between two 16-pixel frames on the frame parity.
    int i1 = this.animFrame % 2;
    paramGraphics.setClip(this.hitSourceX, this.hitSourceY, 16, 16);
    // The sprite row follows the attacker's position relative to its target: same row picks the 48
    // or 32 offset by side, above or below the target picks 0 or 16.
    if (this.hitSourceY == this.hitTargetY)
    {
      if (this.hitSourceX > this.hitTargetX)
      {
        if (this.e2Enemy) {
          paramGraphics.drawImage(this.e2Image, this.hitSourceX - 16 - 16 * i1, this.hitSourceY - 48, 0);
        } else {
          paramGraphics.drawImage(this.enemyImage, this.hitSourceX - 16 - 16 * i1, this.hitSourceY - 48, 0);
        }
      }
      else if (this.e2Enemy) {
        paramGraphics.drawImage(this.e2Image, this.hitSourceX - 16 - 16 * i1, this.hitSourceY - 32, 0);
      } else {
        paramGraphics.drawImage(this.enemyImage, this.hitSourceX - 16 - 16 * i1, this.hitSourceY - 32, 0);
      }
    }
    else if (this.hitSourceY > this.hitTargetY)
    {
      if (this.e2Enemy) {
        paramGraphics.drawImage(this.e2Image, this.hitSourceX - 16 - 16 * i1, this.hitSourceY, 0);
      } else {
        paramGraphics.drawImage(this.enemyImage, this.hitSourceX - 16 - 16 * i1, this.hitSourceY, 0);
      }
    }
    else if (this.hitSourceY < this.hitTargetY)
    {
      if (this.e2Enemy) {
        paramGraphics.drawImage(this.e2Image, this.hitSourceX - 16 - 16 * i1, this.hitSourceY - 16, 0);
      } else {
        paramGraphics.drawImage(this.enemyImage, this.hitSourceX - 16 - 16 * i1, this.hitSourceY - 16, 0);
      }
    }
    paramGraphics.setStrokeStyle(Graphics.DOTTED);
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(12632256);
    paramGraphics.drawLine(this.hitTargetX + 8, this.hitTargetY + 8, this.hitSourceX + 8, this.hitSourceY + 8);
    paramGraphics.setClip(this.hitTargetX, this.hitTargetY, 16, 16);
    paramGraphics.drawImage(this.bombImage, this.hitTargetX - (11 + i1 * 16), this.hitTargetY, 0);
  }
  
  /**
   * Counts the kill and hides the object once its hit points reach 0; returns whether it did.
   */
  private boolean markKilled(GameObject paramGameObject)
  {
    boolean bool = false;
    if (paramGameObject.hitPoints <= 0)
    {
      bool = true;
      this.killCount += 1;
      paramGameObject.visible = false;
    }
    return bool;
  }
  
  /**
   * Adds a kill to the selected unit's score; the fourth kill raises its rank and sets the score
   * back to 0. Example: score 3 becomes 4, which is over 3, so rank goes up and score returns to
   * 0.
   */
  public void creditKill()
  {
    if (this.targetKilled)
    {
      this.units[selectedUnit].score += 1;
      if (this.units[selectedUnit].score > 3)
      {
        this.units[selectedUnit].rank += 1;
        this.units[selectedUnit].score = 0;
      }
    }
  }
  
  /**
   * Applies damage around splashX, splashY by mode: 1 the single tile (-10), 2 the first object in
   * the row of three through it (-20), 3 the plus shape (-30 each), 4 the 3 by 3 block (set to 0),
   * 5 every visible object strictly inside the screen (set to 0). Only modes 1 and 2 return true
   * and stop at the first hit.
   */
  public boolean attackTargets(int paramInt)
  {
    boolean bool = false;
    for (int i = 0; i < this.bombs.length; i++)
    {
      if (paramInt == 1)
      {
        if ((this.splashX + cameraX == this.bombs[i].width) && (this.splashY + cameraY == this.bombs[i].height) && (this.bombs[i].visible))
        {
          this.splashX = this.bombs[i].x;
          this.splashY = this.bombs[i].y;
          this.hitEnabled = this.bombs[i].enabled;
          this.hitSplashFx = true;
          // Enemies start at 50 hit points, so a mode-1 hit needs five shots and a mode-2 hit
          // three.
          this.bombs[i].hitPoints -= 10;
          this.targetKilled = markKilled(this.bombs[i]);
          
          bool = true;
        }
      }
      else if (paramInt == 2)
      {
        if (this.splashY + cameraY == this.bombs[i].height) {
          for (int j = 0; j < 3; j++) {
            if ((this.bombs[i].width == this.splashX + cameraX - 16 + 16 * j) && (this.bombs[i].visible))
            {
              this.splashX = this.bombs[i].x;
              this.splashY = this.bombs[i].y;
              this.hitEnabled = this.bombs[i].enabled;
              this.hitSplashFx = true;
              this.bombs[i].hitPoints -= 20;
              this.targetKilled = markKilled(this.bombs[i]);
              
              bool = true;
              break;
            }
          }
        }
      }
      else if (paramInt == 3)
      {
        if (this.splashY + cameraY == this.bombs[i].height)
        {
          for (int j = 0; j < 3; j++) {
            if ((this.bombs[i].width == this.splashX + cameraX - 16 + 16 * j) && (this.bombs[i].visible))
            {
              this.bombs[i].hitPoints -= 30;
              this.targetKilled = markKilled(this.bombs[i]);
            }
          }
        }
        else if (this.splashX + cameraX == this.bombs[i].width) {
          for (int j = 0; j < 3; j++) {
            if ((this.bombs[i].height == this.splashY + cameraY - 16 + 16 * j) && (this.bombs[i].visible))
            {
              this.bombs[i].hitPoints -= 30;
              this.targetKilled = markKilled(this.bombs[i]);
            }
          }
        }
      }
      else if (paramInt == 4)
      {
        for (int j = 0; j < 3; j++) {
          for (int k = 0; k < 3; k++) {
            if ((this.bombs[i].width == this.splashX + cameraX - 16 + 16 * j) && (this.bombs[i].height == this.splashY + cameraY - 16 + 16 * k) && (this.bombs[i].visible))
            {
              // Setting hit points to 0 first makes markKilled count each object in the block.
              this.bombs[i].hitPoints = 0;
              this.targetKilled = markKilled(this.bombs[i]);
            }
          }
        }
      }
      else if (paramInt == 5) {
        if ((this.bombs[i].x < this.screenWidth) && (this.bombs[i].x > 0) && (this.bombs[i].y < this.screenHeight) && (this.bombs[i].y > 0) && (this.bombs[i].visible))
        {
          this.bombs[i].hitPoints = 0;
          this.bombs[i].visible = false;
          System.out.println("" + i);
          this.targetKilled = markKilled(this.bombs[i]);
          System.out.println("fly bomb");
        }
      }
      // Modes 1 and 2 stop the loop after the first hit, so splashX and splashY are only replaced
      // once per call.
      if (bool) {
        break;
      }
    }
    return bool;
  }
  
  /**
   * Bars are drawn only for visible, enabled, on-screen objects; the fill is hitPoints * 16 / 100
   * pixels, so 50 hit points fill 8 of 16.
   */
  private void drawHitBars(Graphics paramGraphics)
  {
    if (this.showHealthBars) {
      for (int i = 0; i < this.bombs.length; i++) {
        if ((this.bombs[i].x >= 0) && (this.bombs[i].x < this.screenWidth) && (this.bombs[i].y >= 0) && (this.bombs[i].y < this.screenHeight) && (this.bombs[i].visible) && (this.bombs[i].enabled))
        {
          paramGraphics.setClip(this.bombs[i].x, this.bombs[i].y - 4, 16, 4);
          
          paramGraphics.setColor(16777215);
          paramGraphics.fillRect(this.bombs[i].x, this.bombs[i].y - 4, 16, 4);
          paramGraphics.setColor(16711680);
          paramGraphics.fillRect(this.bombs[i].x, this.bombs[i].y - 4, this.bombs[i].hitPoints * 16 / 100, 4);
          
          paramGraphics.setColor(0);
          paramGraphics.drawRect(this.bombs[i].x, this.bombs[i].y - 4, 15, 3);
        }
      }
    }
  }
  
  /**
   * Frames 0 to 4 flash the hit tile and cycle three enemyImage rows; from frame 6 a killed target
   * shows the hit-mark cell. Frame 5 draws neither.
   */
  private void drawHitSplash(Graphics paramGraphics)
  {
    if (this.animFrame < 5)
    {
      paramGraphics.setClip(this.splashX, this.splashY, 15, 15);
      
      paramGraphics.setColor(8454143);
      paramGraphics.fillRect(this.splashX, this.splashY, 16, 16);
      if (this.hitEnabled) {
        paramGraphics.drawImage(this.u52Image, this.splashX, this.splashY, 0);
      }
      switch (this.animFrame % 3)
      {
      case 0: 
        paramGraphics.drawImage(this.enemyImage, this.splashX - 49, this.splashY - 32, 0);
        
        break;
      
      case 1: 
        paramGraphics.drawImage(this.enemyImage, this.splashX - 49, this.splashY - 17, 0);
        
        break;
      
      case 2: 
        paramGraphics.drawImage(this.enemyImage, this.splashX - 49, this.splashY - 47, 0);
        break;
      default: 
        break;
      }
    }
    if ((this.animFrame > 5) && (this.targetKilled))
    {
      paramGraphics.setClip(this.splashX, this.splashY, 16, 16);
      paramGraphics.drawImage(this.actorsImage, this.splashX - 114, this.splashY - 48, 0);
    }
  }
  
  /**
   * Small caption box at the top of the map during the enemy turn.
   */
  private void drawEnemyTurn(Graphics paramGraphics)
  {
    paramGraphics.setClip(60, 5, 61, 21);
    paramGraphics.setColor(2629736);
    paramGraphics.fillRect(60, 5, 60, 20);
    
    paramGraphics.setColor(10066329);
    paramGraphics.drawRect(60, 5, 60, 20);
    
    paramGraphics.setColor(255, 255, 255);
    paramGraphics.drawString("\u654c\u4eba\u56de\u5408", 65, 8, 0);
  }
  
  /**
   * Stage 3 draws each bullet from the whole 32-pixel v2Image; stage 6 draws none. Other stages
   * use a 16 by 32 cell, x 32 for visible bullets and x 48 for ones already hit.
   */
  private void drawBullets(Graphics paramGraphics)
  {
    if (this.stageNumber == 3)
    {
      for (int i = 0; i < this.bullets.length; i++) {
        if ((this.bullets[i].x >= 0) && (this.bullets[i].x < this.screenWidth) && (this.bullets[i].y >= 0) && (this.bullets[i].y < this.screenHeight))
        {
          paramGraphics.setClip(this.bullets[i].x, this.bullets[i].y, 32, 32);
          paramGraphics.drawImage(this.v2Image, this.bullets[i].x, this.bullets[i].y, 0);
        }
      }
      return;
    }
    if (this.stageNumber != 6) {
      for (int i = 0; i < this.bullets.length; i++) {
        if ((this.bullets[i].x > 0) && (this.bullets[i].x < this.screenWidth) && (this.bullets[i].y > 0) && (this.bullets[i].y < this.screenHeight)) {
          if (this.bullets[i].visible)
          {
            paramGraphics.setClip(this.bullets[i].x, this.bullets[i].y, 16, 32);
            paramGraphics.drawImage(this.v2Image, this.bullets[i].x - 32, this.bullets[i].y, 0);
          }
          else
          {
            paramGraphics.setClip(this.bullets[i].x, this.bullets[i].y, 16, 32);
            paramGraphics.drawImage(this.v2Image, this.bullets[i].x - 48, this.bullets[i].y, 0);
          }
        }
      }
    }
  }
  
  /**
   * Hides any visible bullet on the splash tile or with its lower tile there, but only for weapons
   * 9, 10 and 11.
   */
  public void clearHitBullets()
  {
    for (int i = 0; i < this.bullets.length; i++) {
      if ((((this.bullets[i].x == this.splashX) && (this.bullets[i].y == this.splashY) && (this.bullets[i].visible)) || ((this.bullets[i].x == this.splashX) && (this.bullets[i].y + 16 == this.splashY) && (this.bullets[i].visible))) && ((this.selectedWeapon == 9) || (this.selectedWeapon == 10) || (this.selectedWeapon == 11))) {
        this.bullets[i].visible = false;
      }
    }
  }
  
  /**
   * True when no bullet is visible, including when the array is empty.
   */
  public boolean allBulletsDown()
  {
    boolean bool = true;
    for (int i = 0; i < this.bullets.length; i++) {
      if (this.bullets[i].visible) {
        bool = false;
      }
    }
    return bool;
  }
  
  /**
   * Looks only at the first enemyBombCount entries, so the disabled extras never block a clear;
   * with no enemies it returns true.
   */
  public boolean allBombsDone()
  {
    boolean bool = true;
    for (int i = 0; i < enemyBombCount; i++) {
      if (this.bombs[i].visible) {
        bool = false;
      }
    }
    return bool;
  }
  
  /**
   * Stages 1, 2, 4 and 5 clear when all bullets are down and all enemies gone; stage 3 when all
   * enemies are gone or its last unit stands on target 0; stage 6 when all enemies are gone. On
   * success it frees the stage and units itself, so callers must not read units afterwards.
   */
  public boolean checkStageClear(int paramInt)
  {
    boolean bool = false;
    switch (paramInt)
    {
    case 1: 
      if ((allBulletsDown()) && (allBombsDone()))
      {
        unloadStage();
        clearUnits();
        bool = true;
      }
      break;
    case 2: 
      if ((allBulletsDown()) && (allBombsDone()))
      {
        unloadStage();
        clearUnits();
        bool = true;
      }
      break;
    case 3: 
      if ((allBombsDone()) || ((this.units[(this.units.length - 1)].width == targetXs[0]) && (this.units[(this.units.length - 1)].height == targetYs[0])))
      {
        unloadStage();
        clearUnits();
        bool = true;
      }
      break;
    case 4: 
      if ((allBulletsDown()) && (allBombsDone()))
      {
        unloadStage();
        clearUnits();
        bool = true;
      }
      break;
    case 5: 
      if ((allBulletsDown()) && (allBombsDone()))
      {
        unloadStage();
        clearUnits();
        bool = true;
      }
      break;
    case 6: 
      if (allBombsDone())
      {
        unloadStage();
        clearUnits();
        bool = true;
      }
      break;
    default: 
      break;
    }
    return bool;
  }
  
  /**
   * Game over (screenState 9) when the leader has 10 hit points or less, in stage 2 after turn 60,
   * in stage 3 when its last unit has 10 or less, and in stages 4 and 6 after turn 120.
   */
  public void checkTimeLimit()
  {
    if (this.units[0].hitPoints <= 10) {
      this.screenState = 9;
    }
    if (this.stageNumber == 2)
    {
      if (turnCount > 60) {
        this.screenState = 9;
      }
    }
    else if (this.stageNumber == 3)
    {
      if (this.units[(this.units.length - 1)].hitPoints <= 10) {
        this.screenState = 9;
      }
    }
    else if (this.stageNumber == 4)
    {
      if (turnCount > 120) {
        this.screenState = 9;
      }
    }
    else if ((this.stageNumber == 6) && 
      (turnCount > 120)) {
      this.screenState = 9;
    }
  }
  
  /**
   * Writes name, stage, camera, turn, calls, the three counts, then per unit, enemy and bullet its
   * state with map positions in tiles, then the eight score entries. loadHighScores runs first so
   * the stored table is merged, not overwritten.
   */
  public void saveGame()
  {
    loadHighScores();
    try
    {
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream localDataOutputStream = new DataOutputStream(localByteArrayOutputStream);
      
      localDataOutputStream.writeUTF(this.playerName);
      localDataOutputStream.writeInt(this.stageNumber);
      localDataOutputStream.writeInt(cameraX);
      localDataOutputStream.writeInt(cameraY);
      localDataOutputStream.writeInt(turnCount);
      localDataOutputStream.writeInt(this.callsLeft);
      localDataOutputStream.writeInt(this.units.length);
      localDataOutputStream.writeInt(enemyBombCount);
      localDataOutputStream.writeInt(this.bullets.length);
      for (byte b1 = 0; b1 < this.units.length; b1++)
      {
        localDataOutputStream.writeBoolean(this.units[b1].visible);
        localDataOutputStream.writeBoolean(this.units[b1].done);
        // Positions are stored in tiles, divided by 16; loading multiplies back, so any off-grid
        // pixels are lost.
        localDataOutputStream.writeInt(this.units[b1].width / 16);
        localDataOutputStream.writeInt(this.units[b1].height / 16);
        localDataOutputStream.writeInt(this.units[b1].hitPoints);
        localDataOutputStream.writeInt(this.units[b1].stats[0]);
        localDataOutputStream.writeInt(this.units[b1].stats[1]);
        localDataOutputStream.writeInt(this.units[b1].ammo);
        localDataOutputStream.writeInt(this.units[b1].specialAmmo);
      }
      for (int i = 0; i < enemyBombCount; i++)
      {
        localDataOutputStream.writeBoolean(this.bombs[i].visible);
        localDataOutputStream.writeInt(this.bombs[i].width / 16);
        localDataOutputStream.writeInt(this.bombs[i].height / 16);
        localDataOutputStream.writeInt(this.bombs[i].hitPoints);
      }
      for (byte b2 = 0; b2 < this.bullets.length; b2++)
      {
        localDataOutputStream.writeBoolean(this.bullets[b2].visible);
        localDataOutputStream.writeInt(this.bullets[b2].width / 16);
        localDataOutputStream.writeInt(this.bullets[b2].height / 16);
      }
      // Exchange sort that leaves the table highest first, so index 7 holds the lowest score.
      for (int j = 0; j < this.scoreValues.length; j++) {
        for (int m = 0; m < this.scoreValues.length; m++) {
          if (this.scoreValues[j] > this.scoreValues[m])
          {
            int n = this.scoreValues[j];
            this.scoreValues[j] = this.scoreValues[m];
            this.scoreValues[m] = n;
            String str1 = this.scoreNames[j];
            this.scoreNames[j] = this.scoreNames[m];
            this.scoreNames[m] = str1;
          }
        }
      }
      int i1 = 0;
      int i2 = 0;
      // If the name is already listed, its score rises to killCount only when killCount is at
      // least as high; a lower run leaves it.
      while (i2 < this.scoreValues.length)
      {
        if (this.scoreNames[i2].equals(this.playerName)) {
          i1 = 1;
        }
        if (i1 == 0)
        {
          i2++;
          continue;
        }
        if (this.scoreValues[i2] <= this.killCount) {
          this.scoreValues[i2] = this.killCount;
        }
        break;
      }
      // A new name replaces the lowest entry regardless of its value; loadHighScores re-sorts next
      // time.
      if (i1 == 0)
      {
        this.scoreNames[7] = this.playerName;
        this.scoreValues[7] = this.killCount;
      }
      for (int i3 = 0; i3 < this.scoreValues.length; i3++)
      {
        localDataOutputStream.writeUTF(this.scoreNames[i3]);
        localDataOutputStream.writeInt(this.scoreValues[i3]);
      }
      byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
      
      // The single record is overwritten in place, or added when the store is empty.
      this.saveStore = RecordStore.openRecordStore("band_save", true);
      
      this.recordEnum = this.saveStore.enumerateRecords(null, null, false);
      if (this.recordEnum.hasNextElement())
      {
        int i4 = this.recordEnum.nextRecordId();
        this.saveStore.setRecord(i4, arrayOfByte, 0, arrayOfByte.length);
      }
      else
      {
        this.saveStore.addRecord(arrayOfByte, 0, arrayOfByte.length);
      }
      this.saveStore.closeRecordStore();
      this.recordEnum.destroy();
    }
    catch (Exception localException)
    {
      try
      {
        this.saveStore.closeRecordStore();
        this.recordEnum.destroy();
      }
      catch (Exception localException1) {}
    }
  }
  
  /**
   * Restores the battle from the save into units, bombs and bullets already built for the saved
   * stage, looping over their current lengths, not the stored counts. The camera is read first so
   * screen positions can be rebuilt as map position minus camera.
   */
  public void loadSavedGame()
  {
    if (!this.loadOnResume) {
      return;
    }
    try
    {
      this.saveStore = RecordStore.openRecordStore("band_save", true);
      this.recordEnum = this.saveStore.enumerateRecords(null, null, false);
      if (this.recordEnum.hasNextElement())
      {
        int j = this.recordEnum.nextRecordId();
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(this.saveStore.getRecord(j));
        DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
        
        // Name and stage were already taken by continueGame, so they are skipped here.
        localDataInputStream.readUTF();
        localDataInputStream.readInt();
        cameraX = localDataInputStream.readInt();
        cameraY = localDataInputStream.readInt();
        turnCount = localDataInputStream.readInt();
        this.callsLeft = localDataInputStream.readInt();
        
        // The three stored counts are skipped; the current array lengths are trusted instead.
        localDataInputStream.readInt();
        localDataInputStream.readInt();
        localDataInputStream.readInt();
        for (int k = 0; k < this.units.length; k++)
        {
          this.units[k].visible = localDataInputStream.readBoolean();
          this.units[k].done = localDataInputStream.readBoolean();
          this.units[k].width = (localDataInputStream.readInt() * 16);
          this.units[k].height = (localDataInputStream.readInt() * 16);
          this.units[k].hitPoints = localDataInputStream.readInt();
          this.units[k].stats[0] = localDataInputStream.readInt();
          this.units[k].stats[1] = localDataInputStream.readInt();
          this.units[k].ammo = localDataInputStream.readInt();
          this.units[k].specialAmmo = localDataInputStream.readInt();
          this.units[k].x = (this.units[k].width - cameraX);
          this.units[k].y = (this.units[k].height - cameraY);
        }
        for (int k = 0; k < enemyBombCount; k++)
        {
          this.bombs[k].visible = localDataInputStream.readBoolean();
          this.bombs[k].width = (localDataInputStream.readInt() * 16);
          this.bombs[k].height = (localDataInputStream.readInt() * 16);
          this.bombs[k].hitPoints = localDataInputStream.readInt();
          this.bombs[k].x = (this.bombs[k].width - cameraX);
          this.bombs[k].y = (this.bombs[k].height - cameraY);
        }
        // The extras are not saved, so they keep their map positions and only their screen
        // positions follow the restored camera.
        for (int k = enemyBombCount; k < this.bombs.length; k++)
        {
          this.bombs[k].x = (this.bombs[k].width - cameraX);
          this.bombs[k].y = (this.bombs[k].height - cameraY);
        }
        for (int k = 0; k < this.bullets.length; k++)
        {
          this.bullets[k].visible = localDataInputStream.readBoolean();
          this.bullets[k].width = (localDataInputStream.readInt() * 16);
          this.bullets[k].height = (localDataInputStream.readInt() * 16);
          this.bullets[k].x = (this.bullets[k].width - cameraX);
          this.bullets[k].y = (this.bullets[k].height - cameraY);
        }
        // Switches straight to the battle screen and clears loadOnResume so the save is not
        // applied twice.
        this.menuState = 5;
        this.loadOnResume = false;
      }
      this.saveStore.closeRecordStore();
      this.recordEnum.destroy();
    }
    catch (Exception localException) {}
  }
  
  /**
   * Reads only name and stage. With a save it goes to the stage intro (menuState 3) and sets
   * loadOnResume; with no save or any error it starts stage 1 at menuState 0.
   */
  public void continueGame()
  {
    try
    {
      this.saveStore = RecordStore.openRecordStore("band_save", true);
      this.recordEnum = this.saveStore.enumerateRecords(null, null, false);
      if (this.recordEnum.hasNextElement())
      {
        int i = this.recordEnum.nextRecordId();
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(this.saveStore.getRecord(i));
        DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
        
        this.playerName = localDataInputStream.readUTF();
        this.stageNumber = localDataInputStream.readInt();
        this.screenState = 2;
        this.menuState = 3;
        this.loadOnResume = true;
      }
      else
      {
        this.stageNumber = 1;
        this.screenState = 2;
        this.menuState = 0;
      }
      this.saveStore.closeRecordStore();
      this.recordEnum.destroy();
    }
    catch (Exception localException)
    {
      this.stageNumber = 1;
      this.screenState = 2;
      this.menuState = 0;
    }
  }
  
  /**
   * Reads only the score table, skipping the game section by the three stored counts, which must
   * match what saveGame wrote. Any error keeps the current table, which is then sorted highest
   * first.
   */
  public void loadHighScores()
  {
    try
    {
      this.saveStore = RecordStore.openRecordStore("band_save", true);
      this.recordEnum = this.saveStore.enumerateRecords(null, null, false);
      
      if (this.recordEnum.hasNextElement())
      {
        int j = this.recordEnum.nextRecordId();
        ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(this.saveStore.getRecord(j));
        DataInputStream localDataInputStream = new DataInputStream(localByteArrayInputStream);
        
        localDataInputStream.readUTF();
        localDataInputStream.readInt();
        localDataInputStream.readInt();
        localDataInputStream.readInt();
        localDataInputStream.readInt();
        localDataInputStream.readInt();
        int n = localDataInputStream.readInt();
        int m = localDataInputStream.readInt();
        int i1 = localDataInputStream.readInt();
        for (int i2 = 0; i2 < n; i2++)
        {
          localDataInputStream.readBoolean();
          localDataInputStream.readBoolean();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
        }
        for (int i2 = 0; i2 < m; i2++)
        {
          localDataInputStream.readBoolean();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
        }
        for (int i2 = 0; i2 < i1; i2++)
        {
          localDataInputStream.readBoolean();
          localDataInputStream.readInt();
          localDataInputStream.readInt();
        }
        for (int i2 = 0; i2 < this.scoreValues.length; i2++)
        {
          this.scoreNames[i2] = localDataInputStream.readUTF();
          this.scoreValues[i2] = localDataInputStream.readInt();
        }
      }
      this.saveStore.closeRecordStore();
      this.recordEnum.destroy();
    }
    catch (Exception localException) {}
    // Runs even when nothing was read, so the default table is sorted too.
    for (int n = 0; n < this.scoreValues.length; n++) {
      for (int j = 0; j < this.scoreValues.length; j++) {
        if (this.scoreValues[n] > this.scoreValues[j])
        {
          int i1 = this.scoreValues[n];
          this.scoreValues[n] = this.scoreValues[j];
          this.scoreValues[j] = i1;
          String str1 = this.scoreNames[n];
          this.scoreNames[n] = this.scoreNames[j];
          this.scoreNames[j] = str1;
        }
      }
    }
  }
  
  /**
   * Eight rows at a 15-pixel pitch from y 60, names at x 10 and scores at x 130.
   */
  private void drawHighScoreTable(Graphics paramGraphics)
  {
    paramGraphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    paramGraphics.setColor(0);
    paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    drawShadowText(paramGraphics, "\u6e38\u620f\u6392\u540d", 60, 10, 0, 16777215);
    drawShadowText(paramGraphics, "\u59d3\u540d", 10, 40, 0, 16777215);
    drawShadowText(paramGraphics, "\u6740\u654c\u6570", 130, 40, 0, 16777215);
    for (int i = 0; i < this.scoreValues.length; i++)
    {
      drawShadowText(paramGraphics, this.scoreNames[i], 10, 60 + i * 15, 0, 16777215);
      drawShadowText(paramGraphics, "" + this.scoreValues[i], 130, 60 + i * 15, 0, 16777215);
    }
  }
  
  /**
   * The game action is checked first, then the raw code: positive codes latch the number keys,
   * star and pound, and the negative codes -6 and -7 latch keySoftLeft and keySoftRight.
   */
  public void keyPressed(int paramInt)
  {
    this.keyHeld = 1;
    switch (getGameAction(paramInt))
    {
    case UP: 
      this.keyUp = 1;
      this.upHeld = true;
      break;
    case LEFT: 
      this.keyLeft = 1;
      this.leftHeld = true;
      break;
    case RIGHT: 
      this.keyRight = 1;
      this.rightHeld = true;
      break;
    case DOWN: 
      this.keyDown = 1;
      this.downHeld = true;
      break;
    case FIRE: 
      this.keyFire = 1;
      this.fireHeld = true;
      break;
    default: 
      break;
    }
    if (paramInt > 0) {
      switch (paramInt)
      {
      case KEY_POUND: 
        this.keyPound = 1;
        break;
      case KEY_STAR: 
        this.keyStar = 1;
        break;
      case KEY_NUM0: 
        this.keyNum0 = 1;
        break;
      case KEY_NUM1: 
        this.keyNum1 = 1;
        break;
      case KEY_NUM3: 
        this.keyNum3 = 1;
        break;
      case KEY_NUM7: 
        this.keyNum7 = 1;
        break;
      case KEY_NUM9: 
        this.keyNum9 = 1;
        break;
      default: 
        break;
      }
    } else {
      switch (paramInt)
      {
      case -7: 
        this.keySoftRight = 1;
        break;
      case -6: 
        this.keySoftLeft = 1;
        break;
      default: 
        break;
      }
    }
  }
  
  /**
   * Clears only keyHeld and the held booleans; the latched ints stay set until resetKeys.
   */
  public void keyReleased(int paramInt)
  {
    this.keyHeld = 0;
    switch (getGameAction(paramInt))
    {
    case UP: 
      this.upHeld = false;
      break;
    case LEFT: 
      this.leftHeld = false;
      break;
    case RIGHT: 
      this.rightHeld = false;
      break;
    case DOWN: 
      this.downHeld = false;
      break;
    case FIRE: 
      this.fireHeld = false;
      break;
    default: 
      break;
    }
    if (paramInt > 0) {
      switch (paramInt)
      {
      default: 
        break;
      }
    } else {
      switch (paramInt)
      {
      default: 
        break;
      }
    }
  }
  
  /**
   * Clears every latch so the next read sees only new presses.
   */
  public void resetKeys()
  {
    this.keyHeld = 0;
    this.keyUp = 0;
    this.keyDown = 0;
    this.keyLeft = 0;
    this.keyRight = 0;
    this.keyFire = 0;
    this.keyNum1 = 0;
    this.keyNum3 = 0;
    this.keyNum7 = 0;
    this.keyNum9 = 0;
    this.keySoftRight = 0;
    this.keySoftLeft = 0;
    this.keyStar = 0;
    this.keyPound = 0;
    this.keyNum0 = 0;
  }
  
  /**
   * Puts every game field back to its start value: squad weapons, reserves of 30, camera and map
   * statics, stage 1, menuState 1, and callsLeft 5. It ends by dropping stage and units, so
   * loadStage and setupStage must run again before the battle screen draws.
   */
  public void resetGame()
  {
    this.squadTypes[0] = 1;
    this.squadTypes[1] = 7;
    this.squadTypes[2] = 9;
    this.killCount = 0;
    spareGeneration = 1;
    this.spareX2 = 0;
    for (int i = 0; i < this.reserveCounts.length; i++)
    {
      this.reserveCounts[i] = 30;
      this.reserveBackup[i] = 30;
    }
    this.cursorX = 32;
    this.cursorY = 32;
    baseX = 0;
    baseY = 0;
    this.spareX = 0;
    this.spareY = 0;
    turnCount = 0;
    scrollStep = 16;
    this.crossBlastFx = false;
    this.bombBurstFx = false;
    this.callFx = false;
    this.flightFx = false;
    this.squadFx = false;
    this.spareFlagS = false;
    this.spareFlagQ = false;
    this.spareFlagA2 = false;
    this.turnEnded = false;
    this.spareCounter = 0;
    this.waitingPhase = false;
    this.movingPhase = false;
    this.aimingPhase = false;
    this.scouting = false;
    this.lastUnitDone = false;
    this.callMade = false;
    this.spareMode = 1;
    this.spareMode2 = 1;
    this.menuOpen = false;
    this.showWarMap = false;
    this.showMission = false;
    this.spareFlagM2 = false;
    this.spareSlot = 0;
    this.callsLeft = 5;
    this.originX = 0;
    this.originY = 0;
    this.moveRange = 0;
    this.blinkFrame = 0;
    this.facing = 1;
    selectedUnit = 0;
    cursorOnUnit = false;
    this.showInfo = false;
    this.selectedWeapon = 0;
    this.weaponRange = 0;
    this.mapData = null;
    bombTotal = 0;
    enemyBombCount = 0;
    extraBombCount = 0;
    bombXs = null;
    bombYs = null;
    this.bombs = null;
    obstacleCount = 0;
    blockX = null;
    blockY = null;
    cameraX = 0;
    cameraY = 0;
    mapWidth = 0;
    mapHeight = 0;
    spareMapVar = 0;
    spareMapVar2 = 0;
    targetXs = null;
    targetYs = null;
    bulletCount = 1;
    this.bullets = null;
    this.units = null;
    this.menuColumn = 1;
    this.buttonX = 5;
    this.buttonY = 24;
    this.loadoutAmmo = 1;
    this.loadoutSpecialAmmo = 1;
    this.loadoutAmmoBackup = 1;
    this.loadoutSpecialAmmoBackup = 1;
    this.spareCount = 1;
    this.showConfirm = false;
    this.attackPhase = false;
    this.spareAc = 0;
    this.cursorWeapon = 1;
    this.menuState = 1;
    this.stageNumber = 1;
    this.spareAz = 0;
    this.mainMenuIndex = 0;
    this.spareTrue = true;
    this.pursuitFx = false;
    this.hitSplashFx = false;
    this.targetKilled = false;
    this.enemyTurnFlag = false;
    this.hitTargetX = 0;
    this.hitTargetY = 0;
    this.hitSourceX = 0;
    this.hitSourceY = 0;
    this.searchBombs = true;
    this.bombIndex = 0;
    this.spareFlagD2b = false;
    this.splashX = 0;
    this.splashY = 0;
    this.spareY2 = 0;
    unloadStage();
    clearUnits();
  }
}
