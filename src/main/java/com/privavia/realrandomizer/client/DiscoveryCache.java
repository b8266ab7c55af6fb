package com.privavia.realrandomizer.client;

import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Client-side cache of all randomization entries, grouped by category.
 *
 * Populated from two sources:
 * 1. {@link #replaceAll(List)} — full sync.
 * 2. {@link #add(DiscoveryEntry)} — incremental update.
 *
 * Any open {@link TrackerScreen} is notified so it re-populates its lists.
 */
public final class DiscoveryCache {

    /**
     * Static, so it outlives any screen. Lists are kept sorted by source.
     */
    private static final Map<DiscoveryCategory, List<DiscoveryEntry>> CACHE = new EnumMap<>(DiscoveryCategory.class);

    private static TrackerScreen openScreen;

    private DiscoveryCache() {}

    /** Replace the entire cache with a fresh snapshot. */
    public static void replaceAll(List<DiscoveryEntry> entries) {
        CACHE.clear();
        for (DiscoveryEntry entry : entries) {
            // Duplicates in a snapshot are kept; only add filters them.
            CACHE.computeIfAbsent(entry.category(), k -> new ArrayList<>()).add(entry);
        }
        sortAll();
        notifyScreen();
    }

    /** Add a single entry (incremental discovery). */
    public static void add(DiscoveryEntry entry) {
        List<DiscoveryEntry> list = CACHE.computeIfAbsent(entry.category(), k -> new ArrayList<>());
        // Equality decides duplicates. A duplicate neither re-sorts nor notifies the screen.
        if (!list.contains(entry)) {
            list.add(entry);
            list.sort(Comparator.comparing(DiscoveryEntry::source));
            notifyScreen();
        }
    }

    /** Get all known entries for a category, sorted by source ID. */
    public static List<DiscoveryEntry> get(DiscoveryCategory category) {
        // Returns the cached list itself, so it reflects later updates. The fallback for an empty
        // category is immutable.
        return CACHE.getOrDefault(category, List.of());
    }

    public static int count(DiscoveryCategory category) {
        return CACHE.getOrDefault(category, List.of()).size();
    }

    public static void clearAll() {
        CACHE.clear();
        notifyScreen();
    }

    static void bindScreen(TrackerScreen screen) {
        // Only one screen is tracked; binding another replaces it.
        openScreen = screen;
    }

    static void unbindScreen() {
        openScreen = null;
    }

    private static void sortAll() {
        for (List<DiscoveryEntry> list : CACHE.values()) {
            list.sort(Comparator.comparing(DiscoveryEntry::source));
        }
    }

    private static void notifyScreen() {
        // Null when no tracker screen is open.
        if (openScreen != null) {
            openScreen.refresh();
        }
    }
}
