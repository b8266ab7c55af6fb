// Stand-in for NeoForge's FinalizeSpawnEvent: a mob about to spawn, whose spawn can be cancelled.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.Event;

public class FinalizeSpawnEvent extends Event {
    private final Mob entity;
    private boolean spawnCancelled;

    public FinalizeSpawnEvent(Mob entity) {
        this.entity = entity;
    }

    public Mob getEntity() {
        return entity;
    }

    public void setSpawnCancelled(boolean cancel) {
        this.spawnCancelled = cancel;
    }

    public boolean isSpawnCancelled() {
        return spawnCancelled;
    }
}
