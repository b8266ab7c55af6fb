// Stand-in for Minecraft's Block: a registered kind of block.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public class Block {
    /** The item of the same id, or air. */
    public Item asItem() {
        return BuiltInRegistries.ITEM.get(BuiltInRegistries.BLOCK.getKey(this));
    }

    @Override
    public String toString() {
        // Bare path here; Minecraft prints Block{id}.
        return BuiltInRegistries.BLOCK.getKey(this).getPath();
    }
}
