/*
 * Builds CycleGraph instances from hand-made DiscoveryEntry lists and checks the layout the graph
 * derives: roots, rows, merge edges for cycles, labels, search order and category filtering. Tests
 * call build on the same graph more than once, and the later asserts show that each build replaces
 * what the previous one produced.
 */
package com.privavia.realrandomizer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class CycleGraphTest {

    /**
     * Ids live in the default namespace, so "stone" becomes minecraft:stone, the same id the graph
     * is queried with below.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    private static DiscoveryEntry entry(DiscoveryCategory category, String source, String result) {
        return new DiscoveryEntry(category, id(source), id(result));
    }

    /**
     * Sorts the paths so the asserts do not depend on the order in which the graph returns its
     * nodes.
     */
    private static List<String> ids(List<CycleGraph.GraphNode> nodes) {
        return nodes.stream().map(n -> n.id().getPath()).sorted().toList();
    }

    @Test
    void chainsGiveRootsRowsAndChainNodes() {
        CycleGraph graph = new CycleGraph();
        // stone→dirt→bone forms one block chain and the dungeon chest→cod loot entry forms a
        // second, unconnected chain, which gives two roots.
        graph.build(List.of(entry(DiscoveryCategory.BLOCK, "stone", "dirt"),
                entry(DiscoveryCategory.BLOCK, "dirt", "bone"),
                entry(DiscoveryCategory.LOOT, "chests/simple_dungeon", "cod")));
        assertEquals(2, graph.rootCount());
        // Rows count steps from the root: stone is 0, dirt 1 and bone 2.
        assertEquals(0, graph.node(id("stone")).row());
        assertEquals(2, graph.node(id("bone")).row());
        assertTrue(graph.node(id("stone")).isRoot() && graph.node(id("stone")).placeable());
        assertTrue(graph.node(id("bone")).isLeaf());
        // The label drops the chests/ folder from the path, so chests/simple_dungeon shows as
        // simple_dungeon.
        assertEquals("simple_dungeon", graph.node(id("chests/simple_dungeon")).label());
        // The stone chain holds stone, dirt and bone but not the separate loot chain.
        assertEquals(List.of("bone", "dirt", "stone"), ids(graph.chainNodes(id("stone"))));
    }

    @Test
    void aCycleGivesAMergeEdge() {
        CycleGraph graph = new CycleGraph();
        graph.build(List.of(entry(DiscoveryCategory.BLOCK, "stone", "dirt"),
                entry(DiscoveryCategory.BLOCK, "dirt", "stone")));
        assertEquals(1, graph.rootCount(), "a pure cycle starts at its first id");
        assertTrue(graph.node(id("stone")).isRoot());
        assertEquals(2, graph.nodes().size());
        // Of the two edges, the one that closes the loop back to an already placed node is the
        // single merge edge, and its target is flagged as a merge point.
        List<CycleGraph.GraphEdge> merges = graph.edges().stream().filter(CycleGraph.GraphEdge::isMerge).toList();
        assertEquals(1, merges.size());
        assertTrue(graph.node(merges.get(0).to()).isMergePoint());

        // Rebuilds with a block chain plus a bone↔cod cycle that no root reaches, so the graph
        // gives that cycle a root of its own at bone.
        graph.build(List.of(entry(DiscoveryCategory.BLOCK, "stone", "dirt"),
                entry(DiscoveryCategory.MOB_DROP, "bone", "cod"), entry(DiscoveryCategory.MOB_DROP, "cod", "bone")));
        assertEquals(2, graph.rootCount(), "a cycle no root reaches starts a chain of its own");
        assertTrue(graph.node(id("bone")).isRoot());
        // The query "cod" returns only the cod node, not the rest of its cycle.
        assertEquals(List.of("cod"), ids(graph.search("cod")));
        assertEquals(List.of("bone", "cod"), ids(graph.chainNodes(id("bone"))));
    }

    @Test
    void searchIsOrderedByLabelAndCategoriesFilter() {
        CycleGraph graph = new CycleGraph();
        List<DiscoveryEntry> entries = List.of(entry(DiscoveryCategory.BLOCK, "iron_ore", "Diamond".toLowerCase()),
                entry(DiscoveryCategory.LOOT, "chests/diamond_vault", "diamond_sword"));
        graph.build(entries);
        // The search ignores case: "DIAMOND" finds three nodes, listed by label, and iron_ore is
        // left out.
        assertEquals(List.of("diamond", "diamond_sword", "diamond_vault"),
                graph.search("DIAMOND").stream().map(CycleGraph.GraphNode::label).toList());
        // With a category given, only entries of that category are kept, so the loot nodes
        // disappear; TRADE matches no entry and leaves the graph empty.
        graph.build(entries, DiscoveryCategory.BLOCK);
        assertEquals(List.of("diamond", "iron_ore"), ids(graph.nodes()));
        graph.build(entries, DiscoveryCategory.TRADE);
        assertTrue(graph.isEmpty());
    }
}
