// Stand-in for Minecraft's Items: the items of the stand-in world, registered under minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class Items {
    /**
     * Only these items exist here, each a bare Item; Minecraft registers every item, and blocks
     * such as chest or stone as BlockItem.
     */
    public static final Item AIR = register("air", new Item());
    public static final Item CHEST = register("chest", new Item());
    public static final Item COMMAND_BLOCK = register("command_block", new Item());
    public static final Item CHAIN_COMMAND_BLOCK = register("chain_command_block", new Item());
    public static final Item REPEATING_COMMAND_BLOCK = register("repeating_command_block", new Item());
    public static final Item COMMAND_BLOCK_MINECART = register("command_block_minecart", new Item());
    public static final Item STRUCTURE_BLOCK = register("structure_block", new Item());
    public static final Item STRUCTURE_VOID = register("structure_void", new Item());
    public static final Item JIGSAW = register("jigsaw", new Item());
    public static final Item BARRIER = register("barrier", new Item());
    public static final Item LIGHT = register("light", new Item());
    public static final Item DEBUG_STICK = register("debug_stick", new Item());
    public static final Item BEDROCK = register("bedrock", new Item());
    public static final Item SPAWNER = register("spawner", new Item());
    public static final Item END_PORTAL_FRAME = register("end_portal_frame", new Item());
    public static final Item TRIAL_SPAWNER = register("trial_spawner", new Item());
    public static final Item VAULT = register("vault", new Item());
    public static final Item PLAYER_HEAD = register("player_head", new Item());
    public static final Item ZOMBIE_HEAD = register("zombie_head", new Item());
    public static final Item CREEPER_HEAD = register("creeper_head", new Item());
    public static final Item SKELETON_SKULL = register("skeleton_skull", new Item());
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item());
    public static final Item PIGLIN_HEAD = register("piglin_head", new Item());
    public static final Item STONE = register("stone", new Item());
    public static final Item COBBLESTONE = register("cobblestone", new Item());
    public static final Item DIRT = register("dirt", new Item());
    public static final Item GRASS_BLOCK = register("grass_block", new Item());
    public static final Item OAK_LOG = register("oak_log", new Item());
    public static final Item OAK_PLANKS = register("oak_planks", new Item());
    public static final Item STICK = register("stick", new Item());
    public static final Item CRAFTING_TABLE = register("crafting_table", new Item());
    public static final Item IRON_ORE = register("iron_ore", new Item());
    public static final Item RAW_IRON = register("raw_iron", new Item());
    public static final Item IRON_INGOT = register("iron_ingot", new Item());
    public static final Item DIAMOND_ORE = register("diamond_ore", new Item());
    public static final Item DIAMOND = register("diamond", new Item());
    public static final Item EMERALD = register("emerald", new Item());
    public static final Item WHEAT = register("wheat", new Item());
    public static final Item BREAD = register("bread", new Item());
    public static final Item PAPER = register("paper", new Item());
    public static final Item BOOK = register("book", new Item());
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item());
    public static final Item BONE = register("bone", new Item());
    public static final Item ARROW = register("arrow", new Item());
    public static final Item GUNPOWDER = register("gunpowder", new Item());
    public static final Item PORKCHOP = register("porkchop", new Item());
    public static final Item BEEF = register("beef", new Item());
    public static final Item LEATHER = register("leather", new Item());
    public static final Item COD = register("cod", new Item());
    public static final Item STONE_BRICKS = register("stone_bricks", new Item());
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item());
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item());
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template", new Item());
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", new SpawnEggItem(EntityType.ZOMBIE));
    public static final Item PIG_SPAWN_EGG = register("pig_spawn_egg", new SpawnEggItem(EntityType.PIG));

    private Items() {
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }
}
