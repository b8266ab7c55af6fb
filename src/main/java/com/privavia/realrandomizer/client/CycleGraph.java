/*
 * Turns a list of source→result discovery entries into positioned nodes and edges for drawing.
 * build resets all state, filters entries by category into an adjacency map, and picks sorted
 * roots. It then runs walk from each root to fix every node's row, its single tree parent and its
 * merge edges; ids left unplaced lie on cycles and become extra roots. assignColumns then spreads
 * leaves across consecutive columns and centres each parent over its children. createNodes must
 * run before createEdges so that merge targets can be flagged. The query methods read only what
 * the last build produced.
 */
package com.privavia.realrandomizer.client;

import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Computes a tree/DAG layout from discovery data.
 *
 * Builds a directed graph from source→result pairs, finds roots (nodes with
 * no incoming edges, then the first id of each cycle no root reaches), then
 * walks each root's outgoing edges to place nodes in rows and columns.
 *
 * Can be limited to a subset of categories, and supports searching the built
 * nodes. Every node records which root started its chain so that
 * {@link #chainNodes(ResourceLocation)} can answer "which nodes does this
 * root lead to?".
 */
public final class CycleGraph {

    public static final class GraphNode {
        private final ResourceLocation nodeId;
        private final String nodeLabel;
        private final boolean nodePlaceable;
        private final double nodeXPos;
        private final int nodeRow;
        private final boolean nodeRoot;
        private final boolean nodeLeaf;
        /** The root entry id whose chain produced this node. Roots map to themselves. */
        private final ResourceLocation nodeChainRoot;
        /**
         * Only field set after construction; createEdges sets it through markMerge once all nodes
         * exist.
         */
        private boolean mergePoint;

        GraphNode(ResourceLocation id, String label, boolean placeable, double xPos, int row, boolean root, boolean leaf, ResourceLocation chainRoot) {
            this.nodeId = id;
            this.nodeLabel = label;
            this.nodePlaceable = placeable;
            this.nodeXPos = xPos;
            this.nodeRow = row;
            this.nodeRoot = root;
            this.nodeLeaf = leaf;
            this.nodeChainRoot = chainRoot;
        }

        public ResourceLocation id() { return nodeId; }
        public String label() { return nodeLabel; }
        public boolean placeable() { return nodePlaceable; }
        public double xPos() { return nodeXPos; }
        public int row() { return nodeRow; }
        public boolean isRoot() { return nodeRoot; }
        public boolean isLeaf() { return nodeLeaf; }
        public ResourceLocation chainRoot() { return nodeChainRoot; }
        public boolean isMergePoint() { return mergePoint; }
        void markMerge() { this.mergePoint = true; }
    }

    public static final class GraphEdge {
        private final ResourceLocation edgeFrom;
        private final ResourceLocation edgeTo;
        /**
         * True for a cross-branch or cycle-closing link, false for a tree edge from parent to
         * child.
         */
        private final boolean edgeMerge;

        GraphEdge(ResourceLocation from, ResourceLocation to, boolean merge) {
            this.edgeFrom = from;
            this.edgeTo = to;
            this.edgeMerge = merge;
        }

        public ResourceLocation from() { return edgeFrom; }
        public ResourceLocation to() { return edgeTo; }
        public boolean isMerge() { return edgeMerge; }
    }

    /**
     * Filled by createNodes in the iteration order of the rows HashMap, so callers should not rely
     * on its order.
     */
    private final List<GraphNode> nodes = new ArrayList<>();
    /**
     * Holds the same nodes as the list, keyed by id for node() and for createEdges to find merge
     * targets.
     */
    private final Map<ResourceLocation, GraphNode> nodeMap = new HashMap<>();
    private final List<GraphEdge> edges = new ArrayList<>();
    /**
     * Total of never-a-result roots plus cycle-entry roots from the last build.
     */
    private int rootCount = 0;
    /**
     * Next free column for a leaf; it is shared across all roots in one build, so separate trees
     * sit side by side instead of overlapping.
     */
    private int leafCounter = 0;

    public void build(List<DiscoveryEntry> entries) {
        build(entries, DiscoveryCategory.values());
    }

    public void build(List<DiscoveryEntry> entries, DiscoveryCategory... categories) {
        // All instance state is reset first, so the same CycleGraph can be rebuilt repeatedly; an
        // empty entry list, or a filter that matches nothing, leaves it empty.
        nodes.clear();
        nodeMap.clear();
        edges.clear();
        rootCount = 0;
        leafCounter = 0;

        Map<ResourceLocation, LinkedHashSet<ResourceLocation>> edgeMap = new HashMap<>();
        Set<ResourceLocation> allIds = new LinkedHashSet<>();
        Set<ResourceLocation> resultSet = new HashSet<>();
        // Set.of throws on duplicate categories, so each category may be passed only once.
        collect(entries, Set.of(categories), edgeMap, allIds, resultSet);

        if (allIds.isEmpty()) {
            return;
        }

        List<ResourceLocation> roots = computeRoots(allIds, resultSet);

        Map<ResourceLocation, Integer> rows = new HashMap<>();
        Map<ResourceLocation, List<ResourceLocation>> children = new HashMap<>();
        Map<ResourceLocation, List<ResourceLocation>> merges = new HashMap<>();
        Map<ResourceLocation, ResourceLocation> chainRoots = new HashMap<>();
        Set<ResourceLocation> placed = new HashSet<>();
        // Roots share one placed set, so a node reachable from two roots belongs to whichever
        // sorted root reaches it first; each root starts with a fresh path.
        for (ResourceLocation root : roots) {
            walk(root, 0, root, edgeMap, placed, new HashSet<>(), rows, children, merges, chainRoots);
        }
        // A group that only maps among itself has no root: it starts at its first id not yet placed.
        for (ResourceLocation id : allIds) {
            // Example: entries a→b and b→a have no root, so the first loop places nothing; a,
            // first in insertion order, becomes a root, b is its child at row 1, and b→a becomes a
            // merge edge.
            if (!placed.contains(id)) {
                roots.add(id);
                walk(id, 0, id, edgeMap, placed, new HashSet<>(), rows, children, merges, chainRoots);
            }
        }
        // Counted after the second loop so that cycle roots are included.
        rootCount = roots.size();

        Map<ResourceLocation, Double> columns = new HashMap<>();
        // Roots are processed in list order, so each root's leaves take the next run of column
        // numbers.
        for (ResourceLocation root : roots) {
            assignColumns(root, children, columns);
        }

        // createNodes must come first, because createEdges looks merge targets up in nodeMap to
        // flag them.
        createNodes(rows, columns, children, chainRoots);
        createEdges(rows, children, merges);
    }

    /**
     * Keeps only entries in the chosen categories; the LinkedHashSet per source drops repeated
     * source→result pairs, and allIds keeps first-seen order, which decides which cycle member
     * becomes a root.
     */
    private static void collect(List<DiscoveryEntry> entries, Set<DiscoveryCategory> categories,
                                 Map<ResourceLocation, LinkedHashSet<ResourceLocation>> edgeMap,
                                 Set<ResourceLocation> allIds, Set<ResourceLocation> resultSet) {
        for (DiscoveryEntry e : entries) {
            if (!categories.contains(e.category())) {
                continue;
            }
            edgeMap.computeIfAbsent(e.source(), o -> new LinkedHashSet<>()).add(e.result());
            allIds.add(e.source());
            allIds.add(e.result());
            resultSet.add(e.result());
        }
    }

    /**
     * A root is an id that is never a result; sorting by string form makes the order of these
     * roots independent of entry order.
     */
    private static List<ResourceLocation> computeRoots(Set<ResourceLocation> allIds, Set<ResourceLocation> resultSet) {
        List<ResourceLocation> roots = new ArrayList<>();
        for (ResourceLocation id : allIds) {
            if (!resultSet.contains(id)) {
                roots.add(id);
            }
        }
        roots.sort(Comparator.comparing(ResourceLocation::toString));
        return roots;
    }

    private void createNodes(Map<ResourceLocation, Integer> rows, Map<ResourceLocation, Double> columns,
                              Map<ResourceLocation, List<ResourceLocation>> children,
                              Map<ResourceLocation, ResourceLocation> chainRoots) {
        for (var entry : rows.entrySet()) {
            ResourceLocation id = entry.getKey();
            int row = entry.getValue();
            // Falls back to column 0.0 if no column was assigned.
            double column = columns.getOrDefault(id, 0.0);
            boolean placeable = isPlaceable(id);
            // Leaf means the node has no tree children; it may still have merge edges going out.
            boolean leaf = children.getOrDefault(id, List.of()).isEmpty();
            // Only walk starting points get row 0, so row 0 marks a root; xPos scales the column,
            // so column 0.5 gives 45.0.
            GraphNode node = new GraphNode(id, shortId(id), placeable, column * COLUMN_WIDTH, row, row == 0, leaf, chainRoots.get(id));
            nodes.add(node);
            nodeMap.put(id, node);
        }
    }

    private void createEdges(Map<ResourceLocation, Integer> rows,
                              Map<ResourceLocation, List<ResourceLocation>> children,
                              Map<ResourceLocation, List<ResourceLocation>> merges) {
        for (ResourceLocation id : rows.keySet()) {
            for (ResourceLocation child : children.getOrDefault(id, List.of())) {
                edges.add(new GraphEdge(id, child, false));
            }
            // Merge edges set the flag on their target, which is how a node reached from several
            // places, or one that closes a cycle, is marked.
            for (ResourceLocation target : merges.getOrDefault(id, List.of())) {
                edges.add(new GraphEdge(id, target, true));
                GraphNode existing = nodeMap.get(target);
                if (existing != null) {
                    existing.markMerge();
                }
            }
        }
    }

    /**
     * Pre-order simple-path DFS from a root. The first visit places the node
     * at the depth reached via that path. Any outgoing edge that targets an
     * already-visited node becomes a merge edge: the target gets the
     * {@link GraphNode#isMergePoint()} flag and the edge is recorded so the
     * renderer can draw a cross-branch connection.
     */
    private void walk(ResourceLocation id, int row, ResourceLocation chainRoot,
                      Map<ResourceLocation, LinkedHashSet<ResourceLocation>> edgeMap,
                      Set<ResourceLocation> placed, Set<ResourceLocation> path,
                      Map<ResourceLocation, Integer> rows,
                      Map<ResourceLocation, List<ResourceLocation>> children,
                      Map<ResourceLocation, List<ResourceLocation>> merges,
                      Map<ResourceLocation, ResourceLocation> chainRoots) {
        // Stops when the id is already on the current path or was placed by any earlier walk,
        // which ends recursion on cycles and gives each node at most one tree parent.
        if (path.contains(id) || placed.contains(id)) {
            return;
        }

        // The node is marked before its children are visited, so a cycle back to it is recorded as
        // a merge rather than recursed into.
        path.add(id);
        placed.add(id);
        rows.put(id, row);
        chainRoots.put(id, chainRoot);

        LinkedHashSet<ResourceLocation> outs = edgeMap.get(id);
        List<ResourceLocation> childList = new ArrayList<>();
        List<ResourceLocation> mergeList = new ArrayList<>();
        if (outs != null) {
            // Targets are sorted by string form so that child order, and thus rows and columns,
            // does not depend on entry order.
            List<ResourceLocation> sortedOuts = new ArrayList<>(outs);
            sortedOuts.sort(Comparator.comparing(ResourceLocation::toString));
            for (ResourceLocation next : sortedOuts) {
                // A self-mapping produces neither a child nor a merge edge.
                if (next.equals(id)) {
                    continue;
                }
                // The target is already placed, on this path or on an earlier branch, so only a
                // merge edge is recorded. Example: a→b, b→c, a→c puts c at row 2 under b, then a→c
                // becomes a merge edge and c a merge point.
                if (path.contains(next) || placed.contains(next)) {
                    mergeList.add(next);
                    continue;
                }
                childList.add(next);
                walk(next, row + 1, chainRoot, edgeMap, placed, path, rows, children, merges, chainRoots);
            }
        }

        // Every placed node gets a children entry and a merges entry, possibly empty.
        children.put(id, childList);
        merges.put(id, mergeList);
        // Removing the id on return keeps path limited to the current chain, while placed keeps
        // it.
        path.remove(id);
    }

    /**
     * Returns a node's column, computed depth-first: a leaf takes the next leafCounter value and a
     * parent takes the mean of its children's columns. Example: root r with leaf children x and y
     * gives x 0, y 1 and r 0.5.
     */
    private double assignColumns(ResourceLocation id, Map<ResourceLocation, List<ResourceLocation>> children,
                                  Map<ResourceLocation, Double> columns) {
        // A cached column is returned unchanged.
        Double cached = columns.get(id);
        if (cached != null) {
            return cached;
        }
        List<ResourceLocation> childList = children.getOrDefault(id, List.of());
        if (childList.isEmpty()) {
            double col = leafCounter++;
            columns.put(id, col);
            return col;
        }
        double sum = 0;
        for (ResourceLocation child : childList) {
            sum += assignColumns(child, children, columns);
        }
        double col = sum / childList.size();
        columns.put(id, col);
        return col;
    }

    /**
     * Placeable means the id is a key in the built-in block registry.
     */
    private static boolean isPlaceable(ResourceLocation id) {
        return BuiltInRegistries.BLOCK.containsKey(id);
    }

    /**
     * The label is the last '/'-separated segment of the path, without namespace:
     * minecraft:foo/bar gives bar and minecraft:stone gives stone.
     */
    private static String shortId(ResourceLocation id) {
        String path = id.getPath();
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * Read-only views over the live lists, so a later build changes what they show.
     */
    public List<GraphNode> nodes() { return Collections.unmodifiableList(nodes); }
    public List<GraphEdge> edges() { return Collections.unmodifiableList(edges); }
    public GraphNode node(ResourceLocation id) { return nodeMap.get(id); }
    public int rootCount() { return rootCount; }
    public boolean isEmpty() { return nodes.isEmpty(); }

    public List<GraphNode> search(String query) {
        // Matches case-insensitively on the label or the full id string, so an empty query matches
        // every node; results are ordered by label ignoring case, then by id.
        String lower = query.toLowerCase();
        List<GraphNode> results = new ArrayList<>();
        for (GraphNode n : nodes) {
            if (n.label().toLowerCase().contains(lower) || n.id().toString().toLowerCase().contains(lower)) {
                results.add(n);
            }
        }
        results.sort(Comparator.comparing(GraphNode::label, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(GraphNode::id));
        return results;
    }

    /**
     * Returns every node whose walk began at rootId, in nodes() order; an id that was not a root
     * gives an empty list.
     */
    public List<GraphNode> chainNodes(ResourceLocation rootId) {
        List<GraphNode> result = new ArrayList<>();
        for (GraphNode n : nodes) {
            if (n.chainRoot().equals(rootId)) {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * Multiplier that turns a column index into GraphNode.xPos.
     */
    static final int COLUMN_WIDTH = 90;
    static final int ROW_HEIGHT = 42;
}
