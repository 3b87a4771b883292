package com.unity3d.player.events;

/**
 * The cross-promotion request has ended; isShowMore tells whether the more button shows.
 */
public class RequestStartupEvent {
    public boolean isShowMore;

    public RequestStartupEvent(boolean isShowMore) {
        this.isShowMore = isShowMore;
    }
}
