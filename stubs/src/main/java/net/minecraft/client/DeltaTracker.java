// Stand-in for Minecraft's DeltaTracker: the client's frame timer (the partial tick is always 1).
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
