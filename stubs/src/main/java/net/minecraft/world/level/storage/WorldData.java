// Stand-in for Minecraft's WorldData.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public record WorldData(WorldOptions worldGenOptions) {
}
