/*
 * Declares the key that opens the tracker screen and registers it with the game during client-side
 * mod loading.
 */
package com.privavia.realrandomizer.client;

import com.privavia.realrandomizer.RealRandomizer;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Key bindings registered on the mod event bus.
 */
@EventBusSubscriber(modid = RealRandomizer.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ModKeyBindings {

    /**
     * Translation key for the controls-menu category that holds this mod's bindings.
     */
    public static final String CATEGORY = "key.categories.realrandomizer";

    /**
     * Defaults to the Y key as a keyboard keysym; players can rebind it in the controls menu.
     */
    public static final KeyMapping OPEN_TRACKER = new KeyMapping(
            "key.realrandomizer.open_tracker",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_Y,
            CATEGORY
    );

    private ModKeyBindings() {}

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Registration makes the mapping appear in the controls menu and in saved options.
        event.register(OPEN_TRACKER);
    }
}
