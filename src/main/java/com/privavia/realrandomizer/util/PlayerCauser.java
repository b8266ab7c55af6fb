package com.privavia.realrandomizer.util;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;

import org.jetbrains.annotations.Nullable;

/** Helpers for tracing an entity back to the responsible player where possible. */
public final class PlayerCauser {
	private PlayerCauser() {}

	/** Resolve an entity source to the player responsible, if the chain leads to one. */
	@Nullable
	public static ServerPlayer fromEntity(@Nullable Entity entity) {
		// TNT records its igniter; projectiles record their shooter. The visited set stops
		// entity ownership cycles from looping forever.
		Entity current = entity;
		// Tracks entities by reference rather than equals().
		Set<Entity> visited = Collections.newSetFromMap(new IdentityHashMap<>());
		while (current != null && visited.add(current)) {
			if (current instanceof ServerPlayer player) {
				return player;
			}
			if (current instanceof PrimedTnt tnt) {
				current = tnt.getOwner();
			} else if (current instanceof Projectile projectile) {
				current = projectile.getOwner();
			} else {
				// Any other entity type ends the chain without a player.
				return null;
			}
		}
		// Reached on null input, when TNT or a projectile has no owner, or when the chain returns
		// to an already visited entity.
		return null;
	}
}
