package com.unity3d.player.events;

/**
 * Asks the live activity to show its rate dialog.
 */
public class ShowRateEvent {
}
