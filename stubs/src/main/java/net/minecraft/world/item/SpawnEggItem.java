// Stand-in for Minecraft's SpawnEggItem: an item that spawns one entity type.
package net.minecraft.world.item;

import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type) {
        this.type = type;
    }

    public EntityType<?> getType() {
        return type;
    }
}
