package com.unity3d.player;

/**
 * Empty base of classes whose members the game reaches by name.
 */
public class UnityClassProguard {
}
