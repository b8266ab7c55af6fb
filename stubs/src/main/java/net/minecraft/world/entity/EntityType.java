// Stand-in for Minecraft's EntityType: the entity types of the stand-in world, registered under minecraft:<name>.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class EntityType<T extends Entity> {
    /**
     * Only these sixteen types are registered here, far fewer than in Minecraft.
     */
    public static final EntityType<Player> PLAYER = register("player", MobCategory.MISC, null);
    public static final EntityType<ItemEntity> ITEM = register("item", MobCategory.MISC, ItemEntity::new);
    public static final EntityType<PrimedTnt> TNT = register("tnt", MobCategory.MISC, PrimedTnt::new);
    public static final EntityType<Projectile> ARROW = register("arrow", MobCategory.MISC, Projectile::new);
    /**
     * Each mob type builds a plain Mob here, not its own Minecraft class such as Villager or
     * Zombie.
     */
    public static final EntityType<Mob> VILLAGER = mob("villager", MobCategory.MISC);
    public static final EntityType<Mob> ZOMBIE = mob("zombie", MobCategory.MONSTER);
    public static final EntityType<Mob> SKELETON = mob("skeleton", MobCategory.MONSTER);
    public static final EntityType<Mob> CREEPER = mob("creeper", MobCategory.MONSTER);
    public static final EntityType<Mob> ELDER_GUARDIAN = mob("elder_guardian", MobCategory.MONSTER);
    public static final EntityType<Mob> ENDER_DRAGON = mob("ender_dragon", MobCategory.MONSTER);
    public static final EntityType<Mob> GIANT = mob("giant", MobCategory.MONSTER);
    public static final EntityType<Mob> WARDEN = mob("warden", MobCategory.MONSTER);
    public static final EntityType<Mob> WITHER = mob("wither", MobCategory.MONSTER);
    public static final EntityType<Mob> PIG = mob("pig", MobCategory.CREATURE);
    public static final EntityType<Mob> COW = mob("cow", MobCategory.CREATURE);
    public static final EntityType<Mob> WANDERING_TRADER = mob("wandering_trader", MobCategory.CREATURE);

    private final MobCategory category;
    @Nullable
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(MobCategory category, @Nullable BiFunction<EntityType<T>, Level, T> factory) {
        this.category = category;
        this.factory = factory;
    }

    private static EntityType<Mob> mob(String name, MobCategory category) {
        return register(name, category, Mob::new);
    }

    private static <T extends Entity> EntityType<T> register(String name, MobCategory category,
            @Nullable BiFunction<EntityType<T>, Level, T> factory) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name),
                new EntityType<>(category, factory));
    }

    public MobCategory getCategory() {
        return category;
    }

    /** A new entity of this type in the level, or null for a type that can't be summoned (player). */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    @Override
    public String toString() {
        return "entity.minecraft." + BuiltInRegistries.ENTITY_TYPE.getKey(this).getPath();
    }
}
