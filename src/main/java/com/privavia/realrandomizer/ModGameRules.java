/*
 * Registers five boolean game rules, all defaulting to true, that switch block, mob and loot
 * randomization and the boss and spawn-egg exclusions. Registration happens in the static field
 * initializers, so the class has to be loaded before the rules exist; the empty init() only forces
 * that load.
 */
package com.privavia.realrandomizer;

import net.minecraft.world.level.GameRules;

public final class ModGameRules {

    /**
     * GameRules.register returns the key used to read the rule from a level's GameRules; the
     * category only groups the rule in the game-rule list.
     */
    public static final GameRules.Key<GameRules.BooleanValue> RULE_DO_RANDOMIZE_BLOCKS = GameRules.register("doRandomizeBlocks", GameRules.Category.DROPS, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_DO_RANDOMIZE_MOBS = GameRules.register("doRandomizeMobs", GameRules.Category.SPAWNING, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_DO_RANDOMIZE_LOOT = GameRules.register("doRandomizeLoot", GameRules.Category.DROPS, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_EXCLUDE_BOSSES = GameRules.register("excludeBosses", GameRules.Category.SPAWNING, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> RULE_EXCLUDE_SPAWN_EGGS = GameRules.register("excludeSpawnEggs", GameRules.Category.DROPS, GameRules.BooleanValue.create(true));

    private ModGameRules() {
    }

    /** Triggers static initialization of this class, which registers all game rules. */
    public static void init() {
    }
}
