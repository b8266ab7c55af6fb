/*
 * Lists the discovery categories and encodes each on the wire by its constant name.
 */
package com.privavia.realrandomizer.discovery;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The kinds of randomized mapping the index tracks.
 */
public enum DiscoveryCategory {
    BLOCK,
    MOB_SPAWN,
    MOB_DROP,
    LOOT,
    TRADE;

    /**
     * Decoding calls valueOf, so an unrecognized name throws IllegalArgumentException.
     */
    public static final StreamCodec<ByteBuf, DiscoveryCategory> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(DiscoveryCategory::valueOf, Enum::name);
}
