// Stand-in for Minecraft's KeyMapping: a named key binding that counts its pending clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    // Host: called by RegisterKeyMappingsEvent.register.
    public static void register(KeyMapping mapping) {
        if (!REGISTERED.contains(mapping)) {
            REGISTERED.add(mapping);
        }
    }

    // Host: a key press with no screen open clicks every registered mapping bound to that key.
    public static int click(int keyCode) {
        int clicked = 0;
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.keyCode == keyCode) {
                mapping.clickCount++;
                clicked++;
            }
        }
        return clicked;
    }
}
