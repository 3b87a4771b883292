package com.unity3d.player.cross;

/**
 * Hears the end of the cross-promotion request; showMore is false when it failed.
 */
public interface CrossListener {
    void OnRequestCrossFinish(boolean showMore);
}
