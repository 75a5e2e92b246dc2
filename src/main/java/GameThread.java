/*
 * Runs the whole game as one loop on a background thread, with every piece of game state held in
 * public fields of the WarCanvas it was given. run picks a branch by canvas.screenState, and
 * inside screen 2 by canvas.menuState; in the play step (menuState 5) the canvas turnEnded flag
 * splits player input from a timed resolution chain of attack effects, scouting, hit effects and
 * the enemy pass. Branches act only by writing canvas fields and calling canvas methods in a set
 * order, so reordering calls here changes the game's rules. NameEntryForm takes the display while
 * menuState is 0 and hands it back by writing menuState or screenState, and GameMID sets the
 * static running flag before calling startThread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Game loop on its own thread. Each pass reads the canvas key flags, moves canvas.screenState (and
 * menuState inside state 2) on by one step, clears the keys, repaints and waits. Every timed step
 * below is therefore counted in passes of about 150 ms.
 */
public class GameThread implements Runnable {

    /**
     * Shared with GameMID, which created it, and with nameForm; every screen, cursor, phase and
     * key flag this loop reads or writes is a field of it.
     */
    public WarCanvas canvas;
    /**
     * Used for Display lookups and for notifyDestroyed from main menu entry 5.
     */
    public MIDlet midlet;
    /**
     * When throttle last returned, in ms from System.currentTimeMillis; each throttle call
     * measures its frame against it.
     */
    public long lastFrameTime;
    /**
     * frameStartTime and frameDelay hold the current throttle call's start time and delay; the
     * loop in run reads neither.
     */
    public long frameStartTime;
    public int frameDelay;
    /**
     * Static so GameMID can start and stop the loop without a reference to this thread. It is
     * tested only at the top of each pass, so after pauseApp clears it the current pass still
     * clears keys, repaints and sleeps before run returns.
     */
    public static boolean running = true;
    /**
     * Built once per GameThread and kept for its life, so the same form and field are shown each
     * time menuState comes back to 0.
     */
    public NameEntryForm nameForm;

    /**
     * Stores both references and builds the form but starts nothing; the loop begins only when
     * startThread is called.
     */
    public GameThread(MIDlet midlet, WarCanvas gameCanvas) {
        this.canvas = gameCanvas;
        this.midlet = midlet;
        nameForm = new NameEntryForm(this.midlet, this.canvas);
    }

    // Sleeps for the rest of the frame so a frame lasts at least delay ms
    protected void throttle(int delay) {

        frameDelay = delay;
        frameStartTime = System.currentTimeMillis();
        int sleeptime;
        // A frame already longer than delay still sleeps 1 ms. With delay 150 and 40 ms since the
        // previous call returned, the sleep is 110 ms. lastFrameTime starts at 0, so the first call
        // sleeps 1 ms.
        if ((frameStartTime - lastFrameTime) > frameDelay) {
            sleeptime = 1;
        } else {
            // On this branch the gap is at most frameDelay, so the sleep is between 0 and
            // frameDelay ms; with delay 150 and a gap of exactly 150 ms it is 0.
            sleeptime = frameDelay - (int) (frameStartTime - lastFrameTime);
        }

        // An interrupted sleep is printed and the frame simply ends early; lastFrameTime is still
        // updated after it.
        try {
            Thread.sleep(sleeptime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken after the sleep, so the next call measures only the loop's own work. Calls end up
        // about delay ms apart, with that work counted inside that time.
        lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Shows the canvas, then runs until running is false or an exception reaches the outer catch,
     * which prints it and ends the thread.
     */
    public void run() {
        // The canvas is made current once here; later display swaps happen only through the name
        // form in menuState 0, which puts the canvas back itself.
        Display.getDisplay(midlet).setCurrent(canvas);

        try {
            // Each pass runs exactly one branch of the screenState chain below, then the shared
            // tail of key reset, repaint and throttle.
            while (running) {

                // States -3, -2 and -1 are timed screens that count animFrame up and move on with
                // no key check. From animFrame 0, state -3 leaves when animFrame reaches 21, so it
                // lasts 21 passes, about 3.2 s at 150 ms.
                if (canvas.screenState == -3) {
                    canvas.animFrame += 1;
                    if (canvas.animFrame > 20) {
                        canvas.screenState = -2;
                        canvas.animFrame = 0;
                    }
                } else if (canvas.screenState == -2) {
                    // Leaves after 41 passes. The throttle looks at screenState after the branch
                    // has run, so the -3 pass that switches here already sleeps 200 ms and the
                    // last -2 pass, which switches away, sleeps 150 ms; the state lasts about 8.2
                    // s.
                    canvas.animFrame += 1;
                    if (canvas.animFrame > 40) {
                        canvas.screenState = -1;
                        canvas.animFrame = 0;
                    }
                } else if (canvas.screenState == -1) {
                    // Uses >= 48, so this state lasts 48 passes, about 7.2 s, and hands animFrame
                    // 0 to state 0.
                    canvas.animFrame += 1;
                    if (canvas.animFrame >= 48) {
                        canvas.animFrame = 0;
                        canvas.screenState = 0;
                    }
                } else if (canvas.screenState == 0) {
                    // animFrame climbs by 2 and stops at 60 after 30 passes, about 4.5 s, then
                    // holds there; only keyHeld moves on, and it does so at any time, even before
                    // 60 is reached.
                    canvas.animFrame += 2;
                    if (canvas.animFrame >= 60) {
                        canvas.animFrame = 60;
                    }

                    if (canvas.keyHeld == 1) {
                        canvas.screenState = 1;
                        // animFrame is reset and releaseImages called once, on the pass that
                        // leaves for the main menu.
                        canvas.animFrame = 0;
                        canvas.releaseImages();
                    }
                } else if (canvas.screenState == 1) {

                    {
                        // mainMenuIndex wraps through 0 to 5; each value is one entry below,
                        // picked with keyFire or keySoftLeft.
                        if (canvas.keyUp == 1) {
                            canvas.mainMenuIndex--;
                            if (canvas.mainMenuIndex < 0) {
                                canvas.mainMenuIndex = 5;
                            }
                        } else if (canvas.keyDown == 1) {
                            canvas.mainMenuIndex++;
                            if (canvas.mainMenuIndex > 5) {
                                canvas.mainMenuIndex = 0;
                            }
                        }

                        // New Game sets menuState 0 and stageNumber 1; the name form appears on
                        // the next pass, since this pass has already taken the screenState 1
                        // branch.
                        if ((canvas.mainMenuIndex == 0 && canvas.keyFire == 1)
                                || (canvas.mainMenuIndex == 0 && canvas.keySoftLeft == 1)) {
                            canvas.screenState = 2;
                            canvas.menuState = 0;
                            canvas.stageNumber = 1;
                        } // New Game

                        else if ((canvas.mainMenuIndex == 1 && canvas.keyFire == 1)
                                || (canvas.mainMenuIndex == 1 && canvas.keySoftLeft == 1)) {
                            // The loop has no branch for screenState 3, so while it stays 3 each
                            // pass only clears keys, repaints and sleeps.
                            canvas.screenState = 3;
                            canvas.continueGame();
                        } // Continue Game

                        else if ((canvas.mainMenuIndex == 2 && canvas.keyFire == 1)
                                || (canvas.mainMenuIndex == 2 && canvas.keySoftLeft == 1)) {
                            // High scores load once, on entry; state 4 itself only waits for
                            // keySoftRight.
                            canvas.screenState = 4;
                            canvas.loadHighScores();

                        } // High Scores

                        else if ((canvas.mainMenuIndex == 3 && canvas.keyFire == 1)
                                || (canvas.mainMenuIndex == 3 && canvas.keySoftLeft == 1)) {
                            // Help and About only switch screens here; states 5 and 6 handle their
                            // own keys below.
                            canvas.screenState = 5;
                        } // Help

                        else if ((canvas.mainMenuIndex == 4 && canvas.keyFire == 1)
                                || (canvas.mainMenuIndex == 4 && canvas.keySoftLeft == 1)) {
                            canvas.screenState = 6;
                        } // About

                        else if ((canvas.mainMenuIndex == 5 && canvas.keyFire == 1)
                                || (canvas.mainMenuIndex == 5 && canvas.keySoftLeft == 1)) {
                            // running is not cleared on this path, and any exception from
                            // notifyDestroyed is ignored, so the loop itself does not stop here.
                            try {
                                midlet.notifyDestroyed();
                            } catch (Exception e) {
                            }
                        } // Exit

                    }
                } else if (canvas.screenState == 4) {
                    if (canvas.keySoftRight == 1) {
                        // menuOpen is set true only during play, so true here means the play menu
                        // is still open; keySoftRight then goes back to screen 2 at menuState 5
                        // with that menu still open, otherwise to the main menu.
                        if (canvas.menuOpen == true) {
                            canvas.screenState = 2;
                            canvas.menuState = 5;
                        } else {
                            // Only this exit, from high scores to the main menu, sets the static
                            // WarCanvas.spareGeneration to 1; the help and About exits do not.
                            WarCanvas.spareGeneration = 1;
                            canvas.screenState = 1;
                        }
                    }
                } else if (canvas.screenState == 5) {
                    // Unlike mainMenuIndex, helpPage stops at 0 and 2 instead of wrapping. It is
                    // reset to 0 on leaving, so help reopens at the top.
                    if (canvas.keyUp == 1) {
                        canvas.helpPage--;
                        if (canvas.helpPage < 0) {
                            canvas.helpPage = 0;
                        }
                    } else if (canvas.keyDown == 1) {
                        canvas.helpPage++;
                        if (canvas.helpPage > 2) {
                            canvas.helpPage = 2;
                        }
                    } else if (canvas.keySoftRight == 1) {
                        // Same exit rule as high scores, without touching spareGeneration.
                        if (canvas.menuOpen == true) {
                            canvas.screenState = 2;
                            canvas.menuState = 5;
                        } else {
                            canvas.screenState = 1;
                        }
                        canvas.helpPage = 0;
                    }
                } else if (canvas.screenState == 6) {
                    if (canvas.keySoftRight == 1) {
                        // About follows the same exit rule as help, with no page to reset.
                        if (canvas.menuOpen == true) {
                            canvas.screenState = 2;
                            canvas.menuState = 5;
                        } else {
                            canvas.screenState = 1;
                        }
                    }
                } else if (canvas.screenState == 8) {
                    // The right soft key releases the stage and units before resetGame; the left
                    // one calls saveGame before resetGame. Both return to the main menu.
                    if (canvas.keySoftRight == 1) {
                        canvas.unloadStage();
                        canvas.clearUnits();
                        canvas.resetGame();
                        canvas.screenState = 1;
                    } else if (canvas.keySoftLeft == 1) {
                        canvas.saveGame();
                        canvas.resetGame();
                        canvas.screenState = 1;
                    }
                } else if (canvas.screenState == 9) {

                    // Unlike state 8, the exits of states 9 and 10 call neither saveGame nor
                    // resetGame; keySoftRight only releases the stage and units and returns to the
                    // main menu.
                    if (canvas.keySoftRight == 1) {
                        canvas.unloadStage();
                        canvas.clearUnits();
                        canvas.screenState = 1;
                    }

                } else if (canvas.screenState == 10) {

                    // State 10 is reached only when a stage is cleared, or skipped with keyStar,
                    // while stageNumber is 6 or more, since next would pass 6; resetGame has
                    // already run on each of those paths.
                    if (canvas.keySoftRight == 1) {
                        canvas.unloadStage();
                        canvas.clearUnits();
                        canvas.screenState = 1;
                    }
                } else if (canvas.screenState == 2) {

                    // show the name entry form
                    if (canvas.menuState == 0) {
                        // The form is put up only while it is not already current, since each
                        // setCurrent takes the focus off its field. The form's commands set
                        // menuState 1 or state 1, and that ends it.
                        if (Display.getDisplay(midlet).getCurrent() != nameForm) {
                            Display.getDisplay(midlet).setCurrent(nameForm);
                        }
                    }

                    // Sub-states before play: 1 waits for the left soft key; 2 runs up to 100
                    // passes or until that key; 8 waits for it; 3 loads the stage; 9 waits for it
                    // and goes back to 2.
                    if (canvas.menuState == 1) {
                        if (canvas.keySoftLeft == 1) {
                            // spareMode is set to 1 as the countdown in menuState 2 begins.
                            canvas.menuState = 2;
                            canvas.spareMode = 1;
                        }
                    } else if (canvas.menuState == 2) {
                        canvas.animFrame += 2;
                        // animFrame climbs by 2, so the 200 limit is met on the 100th pass, about
                        // 15 s. Resetting it to 0 matters because menuState 3 loads the stage only
                        // while animFrame is 0.
                        if ((canvas.animFrame >= 200) || (canvas.keySoftLeft == 1)) {
                            canvas.animFrame = 0;
                            canvas.menuState = 8;
                        }
                    } else if (canvas.menuState == 8) {
                        // A left soft key pressed on the pass that left menuState 2 is cleared at
                        // the end of that pass, so it cannot also count here; a second press is
                        // needed.
                        if (canvas.keySoftLeft == 1) {
                            canvas.menuState = 3;
                        }
                    } else if (canvas.menuState == 9) {
                        // Entered from a stage clear or skip with stageNumber already raised, so
                        // the intro and loading run again for the new stage.
                        if (canvas.keySoftLeft == 1) {
                            canvas.menuState = 2;
                        }
                    } else if (canvas.menuState == 3) {
                        // Load and setup run on the first pass only, while animFrame is 0;
                        // animFrame then climbs by 2 and reaches 100 on the 50th pass, about 7.5
                        // s. An exception from either call is only printed, and the count still
                        // goes on to menuState 4.
                        if (canvas.animFrame == 0) {
                            try {
                                canvas.loadStage(canvas.stageNumber);
                                canvas.setupStage(canvas.stageNumber);
                            } catch (Exception e) {
                                System.out.println(e);
                            }
                        }
                        canvas.animFrame += 2;
                        if (canvas.animFrame >= 100) {
                            canvas.animFrame = 0;
                            canvas.menuState = 4;
                            // loadSavedGame is called once, on the pass that enters weapon
                            // selection, after the stage was loaded and set up.
                            canvas.loadSavedGame();
                        }
                    } else if (canvas.menuState == 4) {
                        // showConfirm false means the slot cursor is being moved; true means the
                        // start panel is open. The cursor sits at buttonX 5 or 87 and buttonY 24
                        // or 84 on page menuColumn 1 to 3, and menuSlot turns that position into
                        // cursorWeapon.
                        if (canvas.showConfirm == false) {
                            if (canvas.keyRight == 1) {
                                // From 5 this gives 87; from 87 the sum 169 is clamped back to 87.
                                canvas.buttonX += 82;
                                // On page 3 the slot at buttonX 87, buttonY 84 is skipped. keyRight
                                // on the bottom row leaves buttonX at 5, and down at 87 wraps to
                                // 24, so the pages hold 4, 4 and 3 slots.
                                if ((canvas.menuColumn == 3) && (canvas.buttonY == 84)) {
                                    if (canvas.buttonX > 80) {
                                        canvas.buttonX = 5;
                                    }
                                } else if (canvas.buttonX > 87) {
                                    canvas.buttonX = 87;
                                }
                                // cursorWeapon is recomputed from the new position after every
                                // move.
                                canvas.cursorWeapon = canvas.menuSlot();
                            } else if (canvas.keyLeft == 1) // left
                            {
                                // From 87 this gives 5; from 5 it gives -77, clamped to 5.
                                canvas.buttonX -= 82;
                                if (canvas.buttonX < 5) {
                                    canvas.buttonX = 5;
                                }
                                canvas.cursorWeapon = canvas.menuSlot();
                            } else if (canvas.keyUp == 1) // up
                            {
                                // From row 84 this lands on 24. From row 24 it falls below 24:
                                // pages 2 and 3 go back one page to that page's bottom row, while
                                // page 1 stays at 24.
                                canvas.buttonY -= 60;
                                if (canvas.buttonY < 24 && canvas.menuColumn == 2) {
                                    canvas.menuColumn = 1;
                                    canvas.buttonY = 84;
                                } else if (canvas.buttonY < 24 && canvas.menuColumn == 3) {
                                    canvas.menuColumn = 2;
                                    canvas.buttonY = 84;
                                } else {
                                    canvas.buttonY = 24;
                                }

                                canvas.cursorWeapon = canvas.menuSlot();
                            } else if (canvas.keyDown == 1) // down
                            {
                                // From 24 this gives 84. From 84 it gives 144: pages 1 and 2 go on
                                // to the next page's top row, and page 3 is held at 84.
                                canvas.buttonY += 60;
                                if (canvas.menuColumn == 3 && canvas.buttonX == 87) {
                                    if (canvas.buttonY > 80) {
                                        canvas.buttonY = 24;
                                    }
                                } else if (canvas.buttonY > 84 && canvas.menuColumn == 1) {
                                    canvas.menuColumn = 2;
                                    canvas.buttonY = 24;
                                } else if (canvas.buttonY > 84 && canvas.menuColumn == 2) {
                                    canvas.menuColumn = 3;
                                    canvas.buttonY = 24;
                                } else {
                                    canvas.buttonY = 84;
                                }
                                canvas.cursorWeapon = canvas.menuSlot();
                            } else if (canvas.keyFire == 1) {

                                // Fire calls restoreReserve, then assigns cursorWeapon and calls
                                // changeReserve with 1, in that order; keyNum1 only calls
                                // changeReserve with 2 and assigns nothing.
                                canvas.restoreReserve();
                                canvas.assignWeapon(canvas.cursorWeapon);
                                canvas.changeReserve(canvas.cursorWeapon, 1);

                            } else if (canvas.keyNum1 == 1) {
                                canvas.changeReserve(canvas.cursorWeapon, 2);

                            } else if (canvas.keySoftLeft == 1) {
                                // With the panel open, keyFire and keySoftLeft both start the battle
                                // (applySquad before snapshotReserve), and keyNum1 and keySoftRight both
                                // close it.
                                canvas.showConfirm = true;
                            }

                        } else {
                            if (canvas.keyFire == 1) {
                                canvas.applySquad();
                                canvas.snapshotReserve();
                                canvas.menuState = 5;
                            } else if (canvas.keyNum1 == 1) {
                                canvas.showConfirm = false;
                            } else if (canvas.keySoftLeft == 1) {
                                canvas.applySquad();
                                canvas.snapshotReserve();
                                canvas.menuState = 5;
                            } else if (canvas.keySoftRight == 1) {
                                canvas.showConfirm = false;
                            }
                        }

                    } else if (canvas.menuState == 5) {
                        // turnEnded false means player input; true means the timed resolution below
                        // runs and input is ignored.
                        if ((canvas.turnEnded == false)) {
                            // With the menu closed, the held-direction flags are read first and
                            // scroll the free cursor on every pass a key stays held, but only with
                            // no phase active and no call made; at most one held direction acts
                            // per pass, in the order up, down, left, right.
                            if (canvas.menuOpen == false) {
                                if ((canvas.upHeld)) {
                                    if (!canvas.waitingPhase && !canvas.movingPhase && !canvas.aimingPhase
                                            && !canvas.attackPhase) {
                                        if (!canvas.callMade) {
                                            canvas.cursorY -= canvas.scrollStep;
                                            // Direction codes are 1 up, 2 down, 3 left and 4
                                            // right, the same for clampCamera, moveCursor,
                                            // moveAimCursor and facing below; updateSelection runs
                                            // after clampCamera.
                                            canvas.clampCamera(1);
                                            canvas.updateSelection();
                                        }
                                    }
                                } else if ((canvas.downHeld)) {
                                    if (!canvas.waitingPhase && !canvas.movingPhase && !canvas.aimingPhase
                                            && !canvas.attackPhase) {
                                        if (!canvas.callMade) {
                                            canvas.cursorY += canvas.scrollStep;
                                            canvas.clampCamera(2);
                                            canvas.updateSelection();
                                        }
                                    }
                                } else if ((canvas.leftHeld)) {
                                    if (!canvas.waitingPhase && !canvas.movingPhase && !canvas.aimingPhase
                                            && !canvas.attackPhase) {
                                        if (!canvas.callMade) {
                                            canvas.cursorX -= canvas.scrollStep;
                                            canvas.clampCamera(3);
                                            canvas.updateSelection();

                                        }
                                    }
                                } else if ((canvas.rightHeld)) {
                                    if (!canvas.waitingPhase && !canvas.movingPhase && !canvas.aimingPhase
                                            && !canvas.attackPhase) {
                                        if (!canvas.callMade) {
                                            canvas.cursorX += canvas.scrollStep;
                                            canvas.clampCamera(4);
                                            canvas.updateSelection();
                                        }
                                    }
                                }
                                // The one-pass direction keys are handled in the same pass as the
                                // held scroll. facing takes the key's direction on every press,
                                // whatever the phase.
                                if (canvas.keyUp == 1) {
                                    canvas.facing = 1;
                                    // In waitingPhase and aimingPhase, up and down move the command
                                    // cursor or the weapon slot; keyLeft and keyRight do nothing there.
                                    if (canvas.waitingPhase) {
                                        canvas.moveCommandCursor(1);
                                    } else if (canvas.movingPhase) {
                                        // In movingPhase the cursor moves one scrollStep before
                                        // moveCursor gets the direction, and the camera is clamped
                                        // last.
                                        canvas.cursorY -= canvas.scrollStep;
                                        canvas.moveCursor(1);
                                        canvas.clampCamera(1);
                                    } else if (canvas.aimingPhase) {
                                        canvas.adjustWeapon(1);
                                    } else if (canvas.attackPhase) {
                                        // In attackPhase the selected unit turns toward the key's
                                        // direction as the aim cursor moves.
                                        canvas.units[canvas.selectedUnit].facing = 1;
                                        canvas.moveAimCursor(1);
                                        canvas.clampCamera(1);
                                    } else if (canvas.callMade) {
                                        canvas.cursorY -= canvas.scrollStep;
                                        canvas.clampCamera(1);
                                    }
                                } // up
                                else if (canvas.keyDown == 1) {
                                    canvas.facing = 2;
                                    if (canvas.waitingPhase) {
                                        canvas.moveCommandCursor(2);
                                    } else if (canvas.movingPhase) {
                                        canvas.cursorY += canvas.scrollStep;
                                        canvas.moveCursor(2);
                                        canvas.clampCamera(2);
                                    } else if (canvas.aimingPhase) {
                                        canvas.adjustWeapon(2);
                                    } else if (canvas.attackPhase) {
                                        canvas.units[canvas.selectedUnit].facing = 2;
                                        canvas.moveAimCursor(2);
                                        canvas.clampCamera(2);
                                    } else if (canvas.callMade) {
                                        canvas.cursorY += canvas.scrollStep;
                                        canvas.clampCamera(2);
                                    }
                                } // down
                                else if (canvas.keyLeft == 1) {
                                    canvas.facing = 3;
                                    // These empty branches keep a left press in waitingPhase or
                                    // aimingPhase from reaching the movingPhase, attackPhase or
                                    // callMade branches.
                                    if (canvas.waitingPhase) {
                                    } else if (canvas.aimingPhase) {
                                    } else if (canvas.movingPhase) {
                                        canvas.cursorX -= canvas.scrollStep;
                                        canvas.moveCursor(3);
                                        canvas.clampCamera(3);
                                    } else if (canvas.attackPhase) {
                                        canvas.units[canvas.selectedUnit].facing = 3;
                                        canvas.moveAimCursor(3);
                                        canvas.clampCamera(3);
                                    } else if (canvas.callMade) {
                                        canvas.cursorX -= canvas.scrollStep;
                                        canvas.clampCamera(3);
                                    }
                                } // left
                                else if (canvas.keyRight == 1) {
                                    canvas.facing = 4;
                                    if (canvas.waitingPhase) {
                                    } else if (canvas.aimingPhase) {
                                    } else if (canvas.movingPhase) {
                                        canvas.cursorX += canvas.scrollStep;
                                        canvas.moveCursor(4);
                                        canvas.clampCamera(4);
                                    } else if (canvas.attackPhase) {
                                        canvas.units[canvas.selectedUnit].facing = 4;
                                        canvas.moveAimCursor(4);
                                        canvas.clampCamera(4);
                                    } else if (canvas.callMade) {
                                        canvas.cursorX += canvas.scrollStep;
                                        canvas.clampCamera(4);
                                    }
                                } else if (canvas.keyFire == 1) {
                                    // Selection needs cursorOnUnit and no active phase. A
                                    // visible unit not yet menuVisible or done is marked both and
                                    // enters waitingPhase; confirmMove runs even when the unit is
                                    // not taken.
                                    if (canvas.cursorOnUnit && !canvas.aimingPhase
                                            && !canvas.callMade
                                            && !canvas.waitingPhase
                                            && !canvas.attackPhase) {
                                        if (!canvas.units[canvas.selectedUnit].menuVisible
                                                && !canvas.units[canvas.selectedUnit].done
                                                && canvas.units[canvas.selectedUnit].visible) {
                                            canvas.units[canvas.selectedUnit].menuVisible = true;
                                            canvas.units[canvas.selectedUnit].done = true;
                                            canvas.waitingPhase = true;
                                        }
                                        canvas.confirmMove();
                                    } else if (canvas.cursorOnUnit && canvas.waitingPhase) {
                                        // In waitingPhase, Fire passes the command from
                                        // selectedCommand to applyCommand; in aimingPhase it
                                        // fires, and in attackPhase it finishes the attack. Each
                                        // of these needs cursorOnUnit, so with the cursor off a
                                        // unit Fire does nothing in these phases unless callMade
                                        // is set.
                                        canvas.applyCommand(canvas.selectedCommand());
                                    } else if (canvas.cursorOnUnit && canvas.aimingPhase) {
                                        canvas.fireSelected();
                                    } else if (canvas.cursorOnUnit && canvas.attackPhase) {
                                        canvas.finishAttack();
                                    }

                                    else if (canvas.callMade) {
                                        // A throw ends input at once; the resolution below waits
                                        // 41 passes on callFx, then clears callMade.
                                        canvas.turnEnded = true;
                                        // attackPhase routes the next passes into the resolution
                                        // chain; callFx is checked third there, so a pending
                                        // crossBlastFx or bombBurstFx would resolve first.
                                        canvas.attackPhase = true;
                                        canvas.callFx = true;
                                    }

                                } else if (canvas.keyNum3 == 1) {
                                    // Info opens only with no phase and no call made; keyNum1
                                    // closes it.
                                    if (!canvas.waitingPhase && !canvas.movingPhase && !canvas.aimingPhase
                                            && !canvas.attackPhase) {
                                        if (!canvas.callMade) {
                                            canvas.scrollToSelection();
                                            canvas.showInfo = true;
                                        }
                                    }
                                } else if (canvas.keyNum1 == 1) {
                                    // keyNum1 steps back one phase. The checks run in this order,
                                    // so a later one that sets waitingPhase is not undone by the
                                    // first check in the same pass.
                                    if (canvas.showInfo) {
                                        canvas.showInfo = false;
                                    }

                                    if (canvas.units[canvas.selectedUnit].menuVisible
                                            && canvas.units[canvas.selectedUnit].done
                                            && canvas.waitingPhase) {
                                        canvas.units[canvas.selectedUnit].menuVisible = false;
                                        canvas.units[canvas.selectedUnit].done = false;
                                        canvas.waitingPhase = false;
                                    }
                                    // unfireSelected is the step back from attackPhase and is
                                    // called only while cursorOnUnit is true.
                                    if (canvas.cursorOnUnit && canvas.attackPhase) {
                                        canvas.unfireSelected();
                                    }
                                    // Aiming steps back to the command menu: waitingPhase and
                                    // menuVisible are set again, while done keeps its value.
                                    if ((canvas.aimingPhase && canvas.units[canvas.selectedUnit].aiming)) {
                                        canvas.aimingPhase = false;
                                        canvas.units[canvas.selectedUnit].aiming = false;
                                        canvas.waitingPhase = true;
                                        canvas.units[canvas.selectedUnit].menuVisible = true;
                                    }
                                    if ((canvas.movingPhase && canvas.units[canvas.selectedUnit].moving)) {
                                        // Undoing a move restores the start position that applyCommand 1 saved
                                        // in originX and originY.
                                        canvas.units[canvas.selectedUnit].x = canvas.originX;
                                        canvas.units[canvas.selectedUnit].y = canvas.originY;
                                        // width and height receive the origin plus the static
                                        // WarCanvas.cameraX and cameraY; with originX 40 and
                                        // cameraX 120, width becomes 160.
                                        canvas.units[canvas.selectedUnit].width = canvas.originX + WarCanvas.cameraX;
                                        canvas.units[canvas.selectedUnit].height = canvas.originY + WarCanvas.cameraY;
                                        // The cursor goes back onto the unit as well, so the next
                                        // move starts from there.
                                        canvas.cursorX = canvas.units[canvas.selectedUnit].x;
                                        canvas.cursorY = canvas.units[canvas.selectedUnit].y;
                                        canvas.movingPhase = false;
                                        canvas.units[canvas.selectedUnit].moving = false;
                                        canvas.waitingPhase = true;
                                        canvas.units[canvas.selectedUnit].menuVisible = true;
                                    }

                                } // unselect

                                else if (canvas.keyNum7 == 1) {
                                    // keyNum7, keyNum9 and keyStar each flip one display flag per
                                    // press and touch no phase.
                                    if (canvas.showMission == false) {
                                        canvas.showMission = true;
                                    }
                                    else {
                                        canvas.showMission = false;
                                    }
                                }
                                else if (canvas.keyNum9 == 1) {
                                    if (canvas.showWarMap == false) {
                                        canvas.showWarMap = true;
                                    }
                                    else {
                                        canvas.showWarMap = false;
                                    }
                                }
                                else if (canvas.keyStar == 1)
                                {
                                    if (canvas.showHealthBars == true) {
                                        canvas.showHealthBars = false;
                                    } else {
                                        canvas.showHealthBars = true;
                                    }
                                } else if (canvas.keySoftLeft == 1) {
                                    // returnMode 0 uses moveMenu and selectMenu; returnMode 1 uses
                                    // moveReturnBox and closeReturnBox.
                                    canvas.menuOpen = true;
                                    canvas.returnMode = 0;
                                } else if (canvas.keySoftRight == 1) {
                                    canvas.menuOpen = true;
                                    canvas.returnMode = 1;
                                }

                            } else { // menu open

                                // With the menu open none of the play keys act; keyUp and keyDown
                                // move within whichever box returnMode chose.
                                if (canvas.keyUp == 1) {
                                    if (canvas.returnMode == 0) {
                                        canvas.moveMenu(1);
                                    } else {
                                        canvas.moveReturnBox(1);
                                    }
                                } else if (canvas.keyDown == 1) {
                                    if (canvas.returnMode == 0) {
                                        canvas.moveMenu(2);
                                    } else {
                                        canvas.moveReturnBox(2);
                                    }
                                }

                                else if ((canvas.keyFire == 1) || (canvas.keySoftLeft == 1)) {
                                    if (canvas.returnMode == 0) {
                                        canvas.selectMenu();
                                    } else {
                                        canvas.closeReturnBox();
                                    }
                                } else if (canvas.keySoftRight == 1) {
                                    // Closing only clears menuOpen; returnMode keeps its value
                                    // until the next soft key sets it again.
                                    canvas.menuOpen = false;
                                } else if (canvas.keyStar == 1) {
                                    // keyStar here skips the current stage without checking it:
                                    // from stage 3, next is 4 and the intro waits in menuState 9;
                                    // from stage 6, next is 7, which is past the last stage and
                                    // ends in state 10.
                                    int next = canvas.stageNumber + 1;
                                    if (next <= 6) {
                                        canvas.resetGame();
                                        canvas.screenState = 2;
                                        canvas.menuState = 9;
                                        canvas.stageNumber = next;
                                    } else {
                                        canvas.resetGame();
                                        canvas.screenState = 10;

                                    }

                                }

                            }

                        }
                        else {
                            // With turnEnded true no key is read; each pass runs the first true
                            // flag of attackPhase, scouting, hitSplashFx and enemyTurnFlag, in
                            // that order.
                            if (canvas.attackPhase) {

                                // waitDone becomes 1 only on the pass where a pending wait finishes;
                                // hitFound holds that attack's result.
                                boolean hitFound = false;
                                int waitDone = 0;

                                // Only the first pending wait flag in this order counts. From
                                // animFrame 0: cross blast 21 passes, burst 31, call 41, flight 11,
                                // squad 11, each then attacking with its own code 3, 4, 5, 1 or 2.
                                if (canvas.crossBlastFx) {
                                    canvas.animFrame++;
                                    if (canvas.animFrame > 20) {
                                        canvas.crossBlastFx = false;

                                        canvas.animFrame = 0;

                                        hitFound = canvas.attackTargets(3);
                                        waitDone = 1;
                                    }
                                }
                                else if (canvas.bombBurstFx) {
                                    canvas.animFrame++;
                                    if (canvas.animFrame > 30) {
                                        canvas.bombBurstFx = false;

                                        canvas.animFrame = 0;

                                        hitFound = canvas.attackTargets(4);
                                        waitDone = 1;
                                    }

                                }
                                else if (canvas.callFx) {
                                    canvas.animFrame++;
                                    if (canvas.animFrame > 40) {
                                        canvas.animFrame = 0;
                                        canvas.callFx = false;

                                        // callMade is cleared only here in this loop, when the
                                        // call resolves, ending the free call cursor that keyFire
                                        // started.
                                        canvas.callMade = false;

                                        hitFound = canvas.attackTargets(5);
                                        waitDone = 1;
                                    }
                                }
                                else if (canvas.flightFx) {
                                    canvas.animFrame++;
                                    if (canvas.animFrame > 10) {
                                        canvas.flightFx = false;
                                        canvas.animFrame = 0;
                                        hitFound = canvas.attackTargets(1);
                                        waitDone = 1;
                                    }
                                }
                                else if (canvas.squadFx) {
                                    canvas.animFrame++;
                                    if (canvas.animFrame > 10) {
                                        canvas.squadFx = false;
                                        canvas.animFrame = 0;
                                        hitFound = canvas.attackTargets(2);
                                        waitDone = 1;
                                    }
                                }

                                if (waitDone == 1) {
                                    // A hit keeps turnEnded true, so the hit effect runs next. A
                                    // miss returns to input unless allUnitsDone, which starts the
                                    // stage-end pass instead. Either way the selected unit is
                                    // released.
                                    if (hitFound) {
                                        // creditKill runs on every hit, before the splash; the
                                        // splash branch later clears hitEnabled and targetKilled,
                                        // while a miss calls clearHitBullets instead.
                                        canvas.hitSplashFx = true;
                                        canvas.creditKill();

                                    }
                                    else {

                                        canvas.turnEnded = false;
                                        canvas.clearHitBullets();
                                        if (canvas.allUnitsDone()) {
                                            canvas.turnEnded = true;
                                            // enemyTurnFlag is last in the resolution chain, so
                                            // the enemy pass starts only once attackPhase,
                                            // scouting and hitSplashFx are all false.
                                            canvas.enemyTurnFlag = true;
                                        }

                                    }
                                    // These run on both outcomes; clearing attackPhase is what
                                    // lets the chain move on to hitSplashFx, or on a miss lets
                                    // input resume.
                                    canvas.attackPhase = false;
                                    canvas.units[canvas.selectedUnit].firing = false;
                                    canvas.units[canvas.selectedUnit].menuVisible = false;

                                }

                                // Stage clear is checked on every attackPhase pass, not only when
                                // a wait finishes.
                                if (canvas.checkStageClear(canvas.stageNumber) == true) {
                                    // Same stage advance as keyStar in the menu, but only once
                                    // checkStageClear reports the stage done; resetGame runs
                                    // before screenState and stageNumber are written.
                                    int next = canvas.stageNumber + 1;
                                    if (next <= 6) {
                                        canvas.resetGame();
                                        canvas.screenState = 2;

                                        canvas.menuState = 9;

                                        canvas.stageNumber = next;
                                    } else {
                                        canvas.resetGame();
                                        canvas.screenState = 10;
                                    }
                                }
                            } else if (canvas.scouting) {
                                // Scouting holds for 11 passes from animFrame 0, then releases the
                                // unit's menu and returns to input, or to the enemy pass when
                                // allUnitsDone is true.
                                canvas.animFrame++;
                                if (canvas.animFrame > 10) {
                                    canvas.animFrame = 0;

                                    canvas.turnEnded = false;
                                    canvas.scouting = false;

                                    canvas.units[canvas.selectedUnit].menuVisible = false;

                                    if (canvas.allUnitsDone()) {
                                        canvas.turnEnded = true;
                                        canvas.enemyTurnFlag = true;

                                    }
                                }
                            } else if (canvas.hitSplashFx) {

                                // The hit effect lasts 16 passes, then clears the hit flags and
                                // returns the same way as scouting.
                                canvas.animFrame++;
                                if (canvas.animFrame > 15) {
                                    canvas.animFrame = 0;
                                    // hitEnabled and targetKilled are cleared along with the
                                    // splash, so the next attack starts from false.
                                    canvas.hitEnabled = false;
                                    canvas.hitSplashFx = false;
                                    canvas.targetKilled = false;

                                    canvas.turnEnded = false;
                                    if (canvas.allUnitsDone()) {
                                        canvas.turnEnded = true;
                                        canvas.enemyTurnFlag = true;

                                    }

                                }
                            }
                            else if (canvas.enemyTurnFlag) {
                                // noneAttacked stays true unless the scan finds a bomb; break
                                // stops at the first one, so one bomb acts per search.
                                boolean noneAttacked = true;
                                // searchBombs scans from bombIndex for the next bomb whose
                                // hitEnemies is true, then pauses in pursuitFx. If none is left, or
                                // bombs is empty, the pass ends: units reset, turnCount rises and
                                // the wandering objects move.
                                if (canvas.searchBombs) {
                                    for (int i = canvas.bombIndex; i < canvas.bombs.length; i++) {
                                        if (canvas.hitEnemies(canvas.bombs[i], canvas.units)) {
                                            // With 4 bombs and bombIndex 0, a hit at i 1 sets
                                            // bombIndex 2, and after the pursuit pause scanning
                                            // resumes at 2, so each bomb is tested at most once
                                            // per enemy pass.
                                            canvas.bombIndex = i + 1;

                                            if (canvas.bombIndex == canvas.bombs.length - 1) {
                                                canvas.bombIndex = canvas.bombs.length - 1;
                                            }
                                            canvas.pursuitFx = true;
                                            canvas.searchBombs = false;
                                            noneAttacked = false;
                                            break;
                                        }
                                    }

                                    if (noneAttacked == true) {
                                        canvas.pursuitFx = false;
                                        canvas.searchBombs = true;
                                        canvas.enemyTurnFlag = false;

                                        canvas.turnEnded = false;

                                        // With turnEnded false the next pass reads input again,
                                        // unless the stage check below switches screens; bombIndex
                                        // 0 lets the next enemy pass scan from the first bomb.
                                        canvas.resetUnits(true);
                                        canvas.bombIndex = 0;
                                        canvas.turnCount++;
                                        canvas.advanceEnemies();

                                        // Like the other stage-clear paths, this one waits in
                                        // menuState 9 for the left soft key.
                                        if (canvas.checkStageClear(canvas.stageNumber) == true) {
                                            int next = canvas.stageNumber + 1;
                                            if (next <= 6) {
                                                canvas.resetGame();
                                                canvas.screenState = 2;

                                                canvas.menuState = 9;

                                                canvas.stageNumber = next;
                                            } else {
                                                canvas.resetGame();
                                                canvas.screenState = 10;
                                            }

                                        }

                                    }
                                } else if (canvas.pursuitFx) {
                                    // Each found bomb holds the enemy pass for 11 passes before
                                    // checkTimeLimit runs for it.
                                    canvas.animFrame++;

                                    if (canvas.animFrame > 10) {
                                        canvas.animFrame = 0;
                                        // e2Enemy is cleared before checkTimeLimit, so each call
                                        // starts from false.
                                        canvas.e2Enemy = false;
                                        canvas.checkTimeLimit();
                                        // The pass ends once bombIndex passes the last bomb;
                                        // with 4 bombs, a hit at index 3 sets bombIndex 4 and ends
                                        // it here. Otherwise scanning resumes on the next pass.
                                        if (canvas.bombIndex >= canvas.bombs.length) {

                                            canvas.enemyTurnFlag = false;
                                            canvas.turnEnded = false;
                                            canvas.bombIndex = 0;
                                            canvas.pursuitFx = false;
                                            canvas.searchBombs = true;

                                            // This end-of-pass block matches the one for a scan
                                            // that finds nothing, stage-clear check included.
                                            canvas.resetUnits(true);
                                            canvas.turnCount++;
                                            canvas.advanceEnemies();

                                            if (canvas.checkStageClear(canvas.stageNumber) == true) {
                                                int next = canvas.stageNumber + 1;
                                                if (next <= 6) {
                                                    canvas.resetGame();
                                                    canvas.screenState = 2;

                                                    canvas.menuState = 9;

                                                    canvas.stageNumber = next;
                                                } else {
                                                    canvas.resetGame();
                                                    canvas.screenState = 10;
                                                }
                                            }

                                        } else {
                                            // Otherwise the next pass scans on from bombIndex, so
                                            // bombs before it are not tested again this enemy
                                            // pass.
                                            canvas.pursuitFx = false;
                                            canvas.searchBombs = true;
                                        }
                                    }
                                }

                            }
                        }

                    }

                }

                // Keys are cleared on every pass, including passes whose screen ignored them, so a
                // press does not carry over to a later pass or screen.
                canvas.resetKeys();
                canvas.repaint();
                // serviceRepaints blocks until the requested paint has run, so each frame shows
                // this pass's state before the sleep.
                canvas.serviceRepaints();

                // state -2 runs with a longer frame delay
                if (canvas.screenState == -2) {
                    throttle(200);
                } else {
                    throttle(150);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new thread on this Runnable; GameMID calls it once per startApp, after
     * setting running true.
     */
    public void startThread() {
        new Thread(this).start();
    }
}
