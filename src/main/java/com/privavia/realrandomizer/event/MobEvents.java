/*
 * Applies randomized mappings to mob drops and mob spawns when the mob randomization game rule is
 * on in the entity's server level, and records what was seen. Drops are swapped one stack at a
 * time and recorded as MOB_DROP only when a player killed the mob; spawns are cancelled and
 * replaced by the mapped entity type, recorded as MOB_SPAWN for all players. playerKiller resolves
 * the player from the damage source's causing entity before its direct entity.
 */
package com.privavia.realrandomizer.event;

import com.privavia.realrandomizer.ModGameRules;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryService;
import com.privavia.realrandomizer.random.RandomizerTables;
import com.privavia.realrandomizer.util.PlayerCauser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "realrandomizer")
public final class MobEvents {

    private MobEvents() {
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side levels are skipped; game rules and discovery recording only exist on the
        // server.
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        if (!level.getGameRules().getBoolean(ModGameRules.RULE_DO_RANDOMIZE_MOBS)) {
            return;
        }
        ResourceLocation mobKey = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // Resolved once before the loop because every drop shares the same killer.
        ServerPlayer killer = playerKiller(event.getSource());
        for (ItemEntity drop : event.getDrops()) {
            ItemStack stack = drop.getItem();
            if (stack.isEmpty()) {
                continue;
            }
            Item mapped = RandomizerTables.mapItem(stack.getItem());
            // Getting the same item back means it is unmapped, so both the swap and the record are
            // skipped.
            if (mapped == stack.getItem()) {
                continue;
            }
            // The new stack carries only the mapped item and the original count; data components
            // of the original stack are not copied.
            drop.setItem(new ItemStack(mapped, stack.getCount()));
            // Index the source mob together with the mapped drop item.
            if (killer != null) {
                // The source is the mob, not the original item, so a zombie whose drop maps to
                // item X records zombie to X; several stacks mapping to X dedupe to one entry.
                DiscoveryService.recordAndSend(
                        level.getServer(),
                        DiscoveryCategory.MOB_DROP,
                        mobKey,
                        BuiltInRegistries.ITEM.getKey(mapped),
                        killer);
            }
        }
    }

    /** Replaces a spawning mob with its mapped type at the same place and records the swap for everyone. */
    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        Mob mob = event.getEntity();
        if (!(mob.level() instanceof ServerLevel level)
                || !level.getGameRules().getBoolean(ModGameRules.RULE_DO_RANDOMIZE_MOBS)) {
            return;
        }
        EntityType<?> mapped = RandomizerTables.mapEntity(mob.getType());
        // Both an unmapped type and a failed create give null, and both leave the original spawn
        // untouched.
        Entity replacement = mapped == mob.getType() ? null : mapped.create(level);
        if (replacement == null) {
            return;
        }
        // Cancelling the original spawn keeps the two mobs from both entering the world.
        event.setSpawnCancelled(true);
        // Only position and rotation carry over; equipment, name and any other state of the
        // cancelled mob are not copied.
        replacement.moveTo(mob.getX(), mob.getY(), mob.getZ(), mob.getYRot(), mob.getXRot());
        level.addFreshEntity(replacement);
        // A null target broadcasts the new entry to every online player.
        DiscoveryService.recordAndSend(level.getServer(), DiscoveryCategory.MOB_SPAWN,
                BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()), BuiltInRegistries.ENTITY_TYPE.getKey(mapped), null);
    }

    @Nullable
    private static ServerPlayer playerKiller(DamageSource source) {
        // The causing entity is checked first, so an arrow's shooter wins over the arrow itself;
        // the direct entity covers the case where it alone resolves to a player.
        ServerPlayer player = PlayerCauser.fromEntity(source.getEntity());
        if (player != null) {
            return player;
        }
        return PlayerCauser.fromEntity(source.getDirectEntity());
    }
}
