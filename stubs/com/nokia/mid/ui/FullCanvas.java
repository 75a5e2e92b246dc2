/*
 * Stand-in for the phone maker's full-screen canvas, which no served package holds. It is a
 * Canvas that covers the whole screen; in MicroEmulator a canvas in full-screen mode receives
 * the soft keys in keyPressed as -6 (left) and -7 (right).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
