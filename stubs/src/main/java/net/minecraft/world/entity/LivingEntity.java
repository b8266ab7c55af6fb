// Stand-in for Minecraft's LivingEntity: an entity with a body and head rotation.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRotO;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
