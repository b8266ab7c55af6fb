/*
 * Checks that PlayerCauser.fromEntity finds the player behind an entity: the player itself, an
 * arrow it owns and TNT it primed each give that player, while two arrows owning each other, a
 * zombie and null each give null.
 */
package com.privavia.realrandomizer.util;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerCauserTest {

    @Test
    void tracesPlayersThroughArrowsAndTntAndStopsOnCycles(@TempDir Path world) {
        // The server is built on a fresh JUnit temporary folder, so each run starts from an empty
        // world directory.
        MinecraftServer server = new MinecraftServer(world, 0L, System.out);
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, "Steve");
        assertSame(player, PlayerCauser.fromEntity(player));

        Projectile arrow = EntityType.ARROW.create(level);
        arrow.setOwner(player);
        assertSame(player, PlayerCauser.fromEntity(arrow));
        assertSame(player, PlayerCauser.fromEntity(new PrimedTnt(level, 0, 0, 0, player)));

        Projectile first = EntityType.ARROW.create(level);
        Projectile second = EntityType.ARROW.create(level);
        // Each arrow is the other's owner, so following owners never reaches a player; the test
        // expects null rather than a call that never returns.
        first.setOwner(second);
        second.setOwner(first);
        assertNull(PlayerCauser.fromEntity(first));
        assertNull(PlayerCauser.fromEntity(EntityType.ZOMBIE.create(level)));
        assertNull(PlayerCauser.fromEntity(null));
    }
}
