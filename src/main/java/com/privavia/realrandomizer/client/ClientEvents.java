package com.privavia.realrandomizer.client;

import com.privavia.realrandomizer.RealRandomizer;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Opens the discovery tracker on the game event bus when its key is pressed. One
 * {@link TrackerScreen} is kept, so its search and view survive closing it.
 */
@EventBusSubscriber(modid = RealRandomizer.MODID, value = Dist.CLIENT)
public final class ClientEvents {

    private static TrackerScreen trackerScreen;

    private ClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        while (ModKeyBindings.OPEN_TRACKER.consumeClick()) {
            if (trackerScreen == null) {
                trackerScreen = new TrackerScreen();
            }
            Minecraft.getInstance().setScreen(trackerScreen);
        }
    }
}
