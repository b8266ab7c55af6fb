/*
 * Records villager trades as TRADE discoveries for the trading player while the villager-trade
 * config option is on. Only server-side players trading an offer that VillagerTradeRandomizer
 * reports as mapped, with a non-empty result, are recorded, pairing the item from originalResult
 * with the item actually received.
 */
package com.privavia.realrandomizer.event;

import com.privavia.realrandomizer.config.RealRandomizerConfig;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryService;
import com.privavia.realrandomizer.random.VillagerTradeRandomizer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

/**
 * Subscribed on the game event bus, where trade events are posted.
 */
@EventBusSubscriber(modid = "realrandomizer", bus = EventBusSubscriber.Bus.GAME)
public final class GameplayEvents {

    private GameplayEvents() {
    }

    @SubscribeEvent
    public static void onTradeWithVillager(TradeWithVillagerEvent event) {
        // The config check comes first, so nothing else is evaluated while trades are disabled.
        if (!RealRandomizerConfig.ENABLE_VILLAGER_TRADES.get()) {
            return;
        }
        // Only index offers that VillagerTradeRandomizer reports as mapped.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (!VillagerTradeRandomizer.isMappedOffer(event.getMerchantOffer())) {
                return;
            }
            ItemStack result = event.getMerchantOffer().getResult();
            // An empty result has no item worth indexing.
            if (result.isEmpty()) {
                return;
            }
            // Passing the player targets only them with the update, though the stored entry is
            // world-wide and reaches others at their next login.
            DiscoveryService.recordAndSend(
                    player.server,
                    DiscoveryCategory.TRADE,
                    BuiltInRegistries.ITEM.getKey(VillagerTradeRandomizer.originalResult(event.getMerchantOffer())),
                    BuiltInRegistries.ITEM.getKey(result.getItem()),
                    player);
        }
    }
}
