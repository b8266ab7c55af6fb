// Stand-in for Minecraft's PrimedTnt: lit TNT, which remembers who lit it.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PrimedTnt extends Entity {
    @Nullable
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    /**
     * No fuse or random push is set here, unlike Minecraft's.
     */
    public PrimedTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(EntityType.TNT, level);
        moveTo(x, y, z, 0, 0);
        this.owner = owner;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }
}
