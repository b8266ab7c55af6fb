// Stand-in for Minecraft's Blocks: the blocks of the stand-in world, registered under minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block BEDROCK = register("bedrock");
    public static final Block BARRIER = register("barrier");
    public static final Block LIGHT = register("light");
    public static final Block COMMAND_BLOCK = register("command_block");
    public static final Block CHAIN_COMMAND_BLOCK = register("chain_command_block");
    public static final Block REPEATING_COMMAND_BLOCK = register("repeating_command_block");
    public static final Block STRUCTURE_BLOCK = register("structure_block");
    public static final Block STRUCTURE_VOID = register("structure_void");
    public static final Block JIGSAW = register("jigsaw");
    public static final Block SPAWNER = register("spawner");
    public static final Block END_PORTAL_FRAME = register("end_portal_frame");
    public static final Block TRIAL_SPAWNER = register("trial_spawner");
    public static final Block VAULT = register("vault");
    public static final Block END_PORTAL = register("end_portal");
    public static final Block NETHER_PORTAL = register("nether_portal");
    public static final Block STONE = register("stone");
    public static final Block COBBLESTONE = register("cobblestone");
    public static final Block DIRT = register("dirt");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block OAK_PLANKS = register("oak_planks");
    public static final Block CRAFTING_TABLE = register("crafting_table");
    public static final Block CHEST = register("chest");
    public static final Block IRON_ORE = register("iron_ore");
    public static final Block DIAMOND_ORE = register("diamond_ore");
    public static final Block STONE_BRICKS = register("stone_bricks");

    private Blocks() {
    }

    private static Block register(String name) {
        // Each block is a plain new Block() with no properties, unlike Minecraft, where every
        // block is registered with its own properties and block states.
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), new Block());
    }
}
