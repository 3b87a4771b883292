package com.unity3d.player.events;

import java.util.List;

/**
 * Asks UnityApplication to download these image URLs into the cache.
 */
public class CacheCrossImagesEvent {
    public List<String> mImageList;

    public CacheCrossImagesEvent(List<String> mImageList) {
        this.mImageList = mImageList;
    }
}
