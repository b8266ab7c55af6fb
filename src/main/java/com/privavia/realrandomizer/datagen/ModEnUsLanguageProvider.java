/*
 * A data generator that writes the English language file for the realrandomizer namespace. It
 * covers the mod name, the keybinding, the tracker screen texts and tabs, every command reply key
 * and the display names for five gamerules. Each %s is filled in argument order by the
 * translatable components that the command handlers send.
 */
package com.privavia.realrandomizer.datagen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

public final class ModEnUsLanguageProvider extends LanguageProvider {

    public ModEnUsLanguageProvider(PackOutput output) {
        // The namespace and locale determine where the generated file goes and which language it
        // serves.
        super(output, "realrandomizer", "en_us");
    }

    @Override
    protected void addTranslations() {
        add("modmenu.name.realrandomizer", "RealRandomizer");
        add("key.categories.realrandomizer", "RealRandomizer");
        add("key.realrandomizer.open_tracker", "Open Tracker");
        add("screen.realrandomizer.tracker", "Discovery Tracker");
        add("screen.realrandomizer.search.hint", "Search items/blocks...");
        add("screen.realrandomizer.tab.all", "All");
        add("screen.realrandomizer.tab.blocks", "Blocks");
        add("screen.realrandomizer.tab.mobs", "Mobs");
        add("screen.realrandomizer.tab.loot", "Loot");
        add("screen.realrandomizer.tab.trades", "Trades");
        add("screen.realrandomizer.empty", "Nothing discovered yet — go mine, kill, loot!");
        // This key is shared with reshuffle's layout. The placeholders take the seed, item table
        // size and mob table size, in that order.
        add("commands.realrandomizer.status", "Seed: %s | Items: %s | Mobs: %s");
        add("commands.realrandomizer.status.domains", "Enabled domains: %s");
        add("commands.realrandomizer.status.category", "%s discoveries:");
        add("commands.realrandomizer.status.not_ready", "Tables not shuffled yet (server not started).");
        add("commands.realrandomizer.reshuffle", "Reshuffled! Seed: %s | Items: %s | Mobs: %s");
        add("commands.realrandomizer.clear", "Cleared all discoveries and re-synced clients.");
        // The first %s is the looked-up id and the second is its drop-table result.
        add("commands.realrandomizer.lookup", "%s → %s (drop table)");
        add("commands.realrandomizer.lookup.block", "Block %s → %s (block table)");
        // Its single %s receives the comma-joined list of up to eight source ids.
        add("commands.realrandomizer.lookup.reverse", "Also maps from: %s");
        add("commands.realrandomizer.lookup.unknown", "Unknown item: %s");

        // Game rule display names.
        add("gamerule.doRandomizeBlocks", "Randomize block drops");
        // Vanilla shows a gamerule's display name from the key "gamerule." followed by the rule's
        // name.
        add("gamerule.doRandomizeMobs", "Randomize mob spawns and drops");
        add("gamerule.doRandomizeLoot", "Randomize chest/loot contents");
        add("gamerule.excludeBosses", "Exclude boss mobs from randomization");
        add("gamerule.excludeSpawnEggs", "Exclude spawn eggs from mob mapping");
    }
}
