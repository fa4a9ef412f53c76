package com.lb.nearshop.event;

/**
 * A push came in: the user's messages may have changed, so the unread count is fetched again.
 */
public class PushReceivedEvent {
}
