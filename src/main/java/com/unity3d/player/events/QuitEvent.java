package com.unity3d.player.events;

/**
 * Asks the live activity to quit through its QuitRate.
 */
public class QuitEvent {
    public boolean isQuit;

    public QuitEvent(boolean isQuit) {
        this.isQuit = isQuit;
    }
}
