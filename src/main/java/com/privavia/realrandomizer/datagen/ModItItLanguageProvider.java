/*
 * Writes the Italian language file for the same namespace, using the same keys in the same order
 * as the English provider. Any key left out here falls back to the English text at runtime.
 */
package com.privavia.realrandomizer.datagen;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.LanguageProvider;

public final class ModItItLanguageProvider extends LanguageProvider {

    public ModItItLanguageProvider(PackOutput output) {
        // Only the locale differs from the English provider.
        super(output, "realrandomizer", "it_it");
    }

    @Override
    protected void addTranslations() {
        add("modmenu.name.realrandomizer", "RealRandomizer");
        add("key.categories.realrandomizer", "RealRandomizer");
        add("key.realrandomizer.open_tracker", "Apri Tracker");
        add("screen.realrandomizer.tracker", "Tracker Scoperte");
        add("screen.realrandomizer.search.hint", "Cerca oggetti/blocchi...");
        add("screen.realrandomizer.tab.all", "Tutto");
        add("screen.realrandomizer.tab.blocks", "Blocchi");
        add("screen.realrandomizer.tab.mobs", "Mob");
        add("screen.realrandomizer.tab.loot", "Loot");
        add("screen.realrandomizer.tab.trades", "Scambi");
        add("screen.realrandomizer.empty", "Nessuna scoperta ancora — mina, uccidi, saccheggia!");
        // Takes the same three arguments in the same order as the English key, so the command
        // needs no locale-specific code.
        add("commands.realrandomizer.status", "Seed: %s | Oggetti: %s | Mob: %s");
        add("commands.realrandomizer.status.domains", "Domini attivi: %s");
        // The word order differs from English, but there is still exactly one placeholder.
        add("commands.realrandomizer.status.category", "Scoperte %s:");
        add("commands.realrandomizer.status.not_ready", "Tabelle non ancora generate (server non avviato).");
        add("commands.realrandomizer.reshuffle", "Rimescolato! Seed: %s | Oggetti: %s | Mob: %s");
        add("commands.realrandomizer.clear", "Scoperte azzerate e client ri-sincronizzati.");
        // Keeps the two placeholders in the same order, for the looked-up id and then its mapped
        // item.
        add("commands.realrandomizer.lookup", "%s → %s (tabella drop)");
        add("commands.realrandomizer.lookup.block", "Blocco %s → %s (tabella blocchi)");
        add("commands.realrandomizer.lookup.reverse", "Proviene anche da: %s");
        add("commands.realrandomizer.lookup.unknown", "Oggetto sconosciuto: %s");

        // Display names delle game rule.
        add("gamerule.doRandomizeBlocks", "Randomizza drop blocchi");
        // These gamerule keys must match the English ones so that both locales label the same
        // rules.
        add("gamerule.doRandomizeMobs", "Randomizza spawn e drop mob");
        add("gamerule.doRandomizeLoot", "Randomizza contenuti bauli/loot");
        add("gamerule.excludeBosses", "Escludi boss dalla randomizzazione");
        add("gamerule.excludeSpawnEggs", "Escludi uova spawn dalla mappatura mob");
    }
}
