/*
 * Builds the server config spec for seven boolean toggles in three sections: recipes, loot and
 * trades. The static initializer assigns each public value while the builder is inside the
 * matching section, then builds SERVER_SPEC last. The command code and other callers read each
 * value with get() whenever they need it.
 */
package com.privavia.realrandomizer.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Per-domain toggles for recipe and extra-loot randomization. Loot toggles
 * are checked together with the doRandomizeLoot gamerule.
 */
public final class RealRandomizerConfig {

    /**
     * Built only after every define call, so all seven values belong to this spec.
     */
    public static final ModConfigSpec SERVER_SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_RECIPES;
    public static final ModConfigSpec.BooleanValue ENABLE_CHEST_LOOT;
    public static final ModConfigSpec.BooleanValue ENABLE_FISHING;
    public static final ModConfigSpec.BooleanValue ENABLE_VILLAGER_GIFTS;
    public static final ModConfigSpec.BooleanValue ENABLE_VILLAGER_TRADES;
    public static final ModConfigSpec.BooleanValue ENABLE_ARCHAEOLOGY;
    public static final ModConfigSpec.BooleanValue ENABLE_TRIAL_SPAWNER;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("Randomize recipe results (crafting table, furnace family,",
                        "smithing, stonecutting). Only the output item is mapped through",
                        "the item shuffle table; ingredients stay vanilla.")
                .push("recipes");
        // Recipes are the only toggle that defaults to false. Every loot and trade toggle defaults
        // to true.
        ENABLE_RECIPES = b.comment("Randomize crafting and furnace recipe outputs.",
                        "Default: false.")
                .define("enabled", false);
        // Each push is paired with a pop, so the next section becomes a sibling rather than being
        // nested inside recipes.
        b.pop();

        b.comment("Loot sub-domains. Each toggle is AND-gated with the",
                        "doRandomizeLoot gamerule: both the gamerule and the toggle must",
                        "be on for that loot family to randomize.")
                .push("loot");
        // Each define returns the live value handle that is stored in the static field.
        ENABLE_CHEST_LOOT = b.comment("Randomize chest contents (chests/* tables).")
                .define("chests", true);
        ENABLE_FISHING = b.comment("Randomize fishing results (gameplay/fishing/*).")
                .define("fishing", true);
        ENABLE_VILLAGER_GIFTS = b.comment("Randomize hero-of-the-village gifts (gameplay/hero_of_the_village/*).")
                .define("villager_gifts", true);
        ENABLE_ARCHAEOLOGY = b.comment("Randomize archaeology brushing results (archaeology/*).")
                .define("archaeology", true);
        ENABLE_TRIAL_SPAWNER = b.comment("Randomize trial chamber spawner rewards (spawners/trial_chamber/*).")
                .define("trial_spawner", true);
        b.pop();

        // Trades get their own section. Its key "enabled" therefore resolves to trades.enabled and
        // does not clash with recipes.enabled.
        b.comment("Villager trade randomization (trades are code-generated,",
                        "not loot tables).")
                .push("trades");
        ENABLE_VILLAGER_TRADES = b.comment("Randomize the result item of villager offers.")
                .define("enabled", true);
        b.pop();

        // Must run after every define, since values added later would not be part of the built
        // spec.
        SERVER_SPEC = b.build();
    }

    private RealRandomizerConfig() {
    }
}
