package com.player.core;

/**
 * Work queued on the player's event list and run on its render thread.
 */
public interface EventTask {
    /**
     * Runs on the render thread, so long work here holds up drawing.
     */
    void run();
}
