package com.unity3d.player.events;

/**
 * Asks UnityPlayeAppActivity for its start promotion.
 */
public class ShowCrossEvent {
}
