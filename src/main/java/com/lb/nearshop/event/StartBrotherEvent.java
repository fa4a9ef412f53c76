/*
 * Event holding a SupportFragment in a public field, so receivers read targetFragment directly
 * with no getter.
 */
package com.lb.nearshop.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 开启兄弟Fragment
 */
public class StartBrotherEvent {
    public SupportFragment targetFragment;

    public StartBrotherEvent(SupportFragment targetFragment) {
        this.targetFragment = targetFragment;
    }
}
