package com.ralnelin.mmdplay.event;

/**
 * Marks a screen with @Subscribe methods: MyBaseActivity registers it on the event bus while it
 * exists.
 */
public interface EventSubscriber {
}
