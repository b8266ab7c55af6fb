/*
 * Keeps a per-category set of discovery entries as world saved data, deduplicating by the record
 * equality of DiscoveryEntry on category, source and result. get fetches or creates the instance
 * held by the overworld's data storage, using load when saved data exists and the private
 * constructor otherwise. record and clearAll mark it dirty so the game writes it through save, and
 * load rebuilds the same layout of one list per category name. all flattens the sets in enum
 * declaration order, each sorted by source id, for syncing to clients.
 */
package com.privavia.realrandomizer.discovery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * World-saved index of player-observed randomizations. Stored under {@code realrandomizer_discoveries}
 * in the overworld's data storage, keyed per category.
 */
public final class DiscoveryStore extends SavedData {

    /**
     * Name the data storage files this under; changing it means computeIfAbsent no longer finds
     * existing saved discoveries.
     */
    private static final String DATA_NAME = "realrandomizer_discoveries";
    private static final String TAG_ENTRIES = "entries";
    private static final String TAG_SOURCE = "source";
    private static final String TAG_RESULT = "result";

    /**
     * The constructor supplies an empty store for worlds without saved data, and load parses an
     * existing tag.
     */
    private static final SavedData.Factory<DiscoveryStore> FACTORY =
            new SavedData.Factory<>(DiscoveryStore::new, DiscoveryStore::load);

    /**
     * A category has no key until its first record, or until load finds at least one valid entry
     * for it.
     */
    private final Map<DiscoveryCategory, Set<DiscoveryEntry>> discoveries = new EnumMap<>(DiscoveryCategory.class);

    private DiscoveryStore() {
    }

    public static DiscoveryStore get(MinecraftServer server) {
        // Always the overworld's storage, so every dimension reads and writes one shared index.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    /** Records a discovery; returns true if it was newly added (false means it was already known). */
    public boolean record(DiscoveryCategory category, ResourceLocation source, ResourceLocation result) {
        DiscoveryEntry entry = new DiscoveryEntry(category, source, result);
        // The set for a category is created lazily on its first record.
        Set<DiscoveryEntry> entries = discoveries.computeIfAbsent(category, k -> new HashSet<>());
        // A repeat of an identical triple makes add return false, so nothing is marked dirty and
        // DiscoveryService sends nothing.
        boolean added = entries.add(entry);
        if (added) {
            setDirty();
        }
        return added;
    }

    public List<DiscoveryEntry> all() {
        List<DiscoveryEntry> result = new ArrayList<>();
        for (DiscoveryCategory category : DiscoveryCategory.values()) {
            Set<DiscoveryEntry> entries = discoveries.get(category);
            if (entries == null) {
                continue;
            }
            // Stable order per category, sorted by source id.
            List<DiscoveryEntry> sorted = new ArrayList<>(entries);
            // Ties among entries with the same source keep whatever order the HashSet yielded.
            sorted.sort(Comparator.comparing(DiscoveryEntry::source));
            result.addAll(sorted);
        }
        return result;
    }

    public int count(DiscoveryCategory category) {
        Set<DiscoveryEntry> entries = discoveries.get(category);
        // Categories never recorded report 0 rather than failing on the missing key.
        return entries == null ? 0 : entries.size();
    }

    /** Wipes every recorded discovery. */
    public void clearAll() {
        discoveries.clear();
        // Marking dirty after clearing makes the empty state get written; otherwise the old saved
        // lists would remain on disk.
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Only categories present in the map are written; the category is the tag key, so entries
        // store just source and result strings.
        for (Map.Entry<DiscoveryCategory, Set<DiscoveryEntry>> entry : discoveries.entrySet()) {
            ListTag list = new ListTag();
            for (DiscoveryEntry discovery : entry.getValue()) {
                CompoundTag entryTag = new CompoundTag();
                entryTag.putString(TAG_SOURCE, discovery.source().toString());
                entryTag.putString(TAG_RESULT, discovery.result().toString());
                list.add(entryTag);
            }
            // Keyed by enum name, so renaming a constant makes load skip that category's saved
            // list.
            tag.put(entry.getKey().name(), list);
        }
        return tag;
    }

    private static DiscoveryStore load(CompoundTag tag, HolderLookup.Provider registries) {
        DiscoveryStore store = new DiscoveryStore();
        for (DiscoveryCategory category : DiscoveryCategory.values()) {
            // A missing key or a non-list value leaves the category out of the store.
            if (!tag.contains(category.name(), Tag.TAG_LIST)) {
                continue;
            }
            ListTag list = tag.getList(category.name(), Tag.TAG_COMPOUND);
            Set<DiscoveryEntry> entries = new HashSet<>();
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entryTag = list.getCompound(i);
                ResourceLocation source = ResourceLocation.tryParse(entryTag.getString(TAG_SOURCE));
                ResourceLocation result = ResourceLocation.tryParse(entryTag.getString(TAG_RESULT));
                // Malformed ids make tryParse return null, and that entry is dropped instead of
                // failing the whole load.
                if (source == null || result == null) {
                    continue;
                }
                entries.add(new DiscoveryEntry(category, source, result));
            }
            // Empty sets are not kept, matching record, so count and all treat them as absent.
            if (!entries.isEmpty()) {
                store.discoveries.put(category, entries);
            }
        }
        return store;
    }
}
