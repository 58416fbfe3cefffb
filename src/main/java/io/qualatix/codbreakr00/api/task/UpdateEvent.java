package io.qualatix.codbreakr00.api.task;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired by Main once every server tick; every GUI redraws and animates on it.
 */
public class UpdateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private UpdateTime updateTime;

    public UpdateEvent(UpdateTime updateTime) {
        this.updateTime = updateTime;
    }

    public UpdateTime getUpdateTime() {
        return updateTime;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
