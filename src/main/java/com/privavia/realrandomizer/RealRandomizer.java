/*
 * Mod entry point: it registers the game rules, the global loot modifier codec and the server
 * config, and re-applies randomization when that config is reloaded while a server is running.
 */
package com.privavia.realrandomizer;

import com.privavia.realrandomizer.config.RealRandomizerConfig;
import com.privavia.realrandomizer.loot.RandomizeDropsModifier;
import com.privavia.realrandomizer.system.RandomizerSystems;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.MapCodec;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

@Mod(RealRandomizer.MODID)
public final class RealRandomizer {

    public static final String MODID = "realrandomizer";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIERS = DeferredRegister.create(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS, MODID);

    static {
        // Runs at class load, before the constructor attaches the register to the mod bus, so the
        // codec entry is queued in time.
        GLOBAL_LOOT_MODIFIERS.register("randomize_drops", () -> RandomizeDropsModifier.CODEC);
    }

    public RealRandomizer(IEventBus modEventBus) {
        // Loads ModGameRules so that its rules get registered.
        ModGameRules.init();
        GLOBAL_LOOT_MODIFIERS.register(modEventBus);
        ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.SERVER, RealRandomizerConfig.SERVER_SPEC);
        modEventBus.addListener(RealRandomizer::onConfigReload);
    }

    private static void onConfigReload(ModConfigEvent.Reloading event) {
        // Reloads of any other config are ignored.
        if (event.getConfig().getSpec() != RealRandomizerConfig.SERVER_SPEC) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // No server is running, for example on the title screen, so there is nothing to apply.
        if (server == null) {
            return;
        }
        // execute queues the work on the server thread, where world and player state are handled.
        server.execute(() -> {
            // Recipes are resent to all online players only when applyAll returns true.
            if (RandomizerSystems.applyAll(server)) {
                RandomizerSystems.resyncRecipes(server, server.getPlayerList().getPlayers().stream());
            }
        });
    }
}
