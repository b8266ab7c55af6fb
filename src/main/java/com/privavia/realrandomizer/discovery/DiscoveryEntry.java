package com.privavia.realrandomizer.discovery;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * One recorded discovery: the category it belongs to, the id it was observed on, and the
 * randomized id the player actually observed.
 */
public record DiscoveryEntry(DiscoveryCategory category, ResourceLocation source, ResourceLocation result) {

    /**
     * Field order here is the wire order: category, then source, then result. Both sides must
     * encode and decode with this same codec.
     */
    public static final StreamCodec<FriendlyByteBuf, DiscoveryEntry> STREAM_CODEC = StreamCodec.composite(
            DiscoveryCategory.STREAM_CODEC,
            DiscoveryEntry::category,
            ResourceLocation.STREAM_CODEC,
            DiscoveryEntry::source,
            ResourceLocation.STREAM_CODEC,
            DiscoveryEntry::result,
            DiscoveryEntry::new
    );
}
