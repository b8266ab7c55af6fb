/*
 * A client-only screen that draws discovered randomizer entries as a pannable, zoomable graph of
 * chains. A tab bar picks which discovery categories feed the graph, and a search box filters the
 * view down to matching chains. refresh gathers entries for the selected tab's categories from
 * DiscoveryCache, rebuilds the CycleGraph and reapplies the current search. onSearchChanged then
 * fills searchResults and visibleIds, computes x offsets that pack the matching chains together,
 * and fits the view to them. Rendering and hit-testing share one transform: graph position scaled
 * by zoom, then shifted by panX and panY.
 */
package com.privavia.realrandomizer.client;

import com.privavia.realrandomizer.RealRandomizer;
import com.privavia.realrandomizer.discovery.DiscoveryCategory;
import com.privavia.realrandomizer.discovery.DiscoveryEntry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * init can run again on the same instance, so fields such as firstInit, savedSearchText and the
 * graph state carry over between those runs rather than being rebuilt.
 */
@OnlyIn(Dist.CLIENT)
public final class TrackerScreen extends Screen {

    /**
     * Height of the top search bar. The one-pixel border sits at this y, and the tab strip starts
     * just below it.
     */
    private static final int SEARCH_BAR_HEIGHT = 28;
    private static final int SEARCH_BOX_X = 8;
    private static final int SEARCH_BOX_Y = 7;
    private static final int SEARCH_BOX_W = 200;
    private static final int SEARCH_BOX_H = 12;
    private static final int TAB_BAR_HEIGHT = 20;
    private static final int TAB_PAD_X = 4;
    private static final int TAB_GAP = 2;
    private static final int TAB_TEXT_Y_OFFSET = 6;
    /**
     * Side of a node's icon box in screen pixels. Only node positions scale with zoom; icons,
     * borders, labels and hit boxes keep this size at any zoom.
     */
    private static final int NODE_ICON_SIZE = 16;
    private static final int HIGHLIGHT_PAD = 4;
    private static final int LABEL_Y_OFFSET = 18;
    /**
     * Longer labels are cut to their first 14 characters plus "...". Only nodes cut this way get
     * the full-id tooltip.
     */
    private static final int MAX_LABEL_LEN = 15;
    private static final int LINE_THICKNESS = 1;
    /**
     * Dashed lines draw DASH_LEN pixels on in every DASH_PERIOD, so 3 on and 3 off.
     */
    private static final int DASH_LEN = 3;
    private static final int DASH_PERIOD = 6;
    private static final int ZOOM_TEXT_X_OFFSET = 40;
    private static final int ZOOM_TEXT_Y = 8;
    private static final int STATS_TEXT_Y = 8;
    private static final int MAX_SEARCH_LEN = 100;
    /**
     * Converts zoom to the percent readout, so a zoom of 1.5 shows "150%".
     */
    private static final int ZOOM_PERCENT = 100;
    private static final int HELP_Y_OFFSET = 12;
    private static final int INITIAL_PAN_X = 40;
    private static final int INITIAL_PAN_Y = 50;
    private static final float ENTITY_RENDER_Z = 100.0F;
    private static final float ENTITY_ICON_ROTATION = 180.0F;
    private static final float ENTITY_ICON_YAW = 180.0F;
    /**
     * The scroll wheel and fitViewTo clamp zoom to this range. CENTER_ZOOM is both the zoom used
     * when centering on one node and the upper cap when fitting several.
     */
    private static final double MIN_ZOOM = 0.25;
    private static final double MAX_ZOOM = 3.0;
    private static final double ZOOM_STEP = 0.1;
    private static final double CENTER_ZOOM = 1.5;
    private static final int FIT_PADDING = 40;
    /**
     * Column width from CycleGraph. minColumn and maxColumn divide xPos by it to work in whole
     * columns, and computeCompaction multiplies back to get pixel shifts.
     */
    private static final double CELL_W = CycleGraph.COLUMN_WIDTH;
    private static final int CELL_H = CycleGraph.ROW_HEIGHT;
    /**
     * Extra pixels around the icon that still count as a hit in nodeAt.
     */
    private static final int HIT_PAD = 2;

    private static final int COLOR_SCREEN_BG = 0xFF0D0F14;
    private static final int COLOR_SEARCH_BG = 0xFF1A1D24;
    private static final int COLOR_SEARCH_BORDER = 0xFF333740;

    private static final int COLOR_TAB_BG = 0xFF1A1D24;
    private static final int COLOR_TAB_SELECTED_BG = 0xFF2A2F3A;
    private static final int COLOR_TAB_BORDER = 0xFF333740;
    private static final int COLOR_TAB_SELECTED_BORDER = 0xFF44AAFF;
    private static final int COLOR_TAB_TEXT = 0xFF888888;
    private static final int COLOR_TAB_TEXT_SELECTED = 0xFFFFFFFF;

    private static final int COLOR_EDGE = 0xFF555555;
    private static final int COLOR_MERGE_EDGE = 0xFF886644;

    private static final int COLOR_NODE_BG = 0xFF1A1D24;
    private static final int COLOR_ROOT_BORDER = 0xFF44AAFF;
    private static final int COLOR_LEAF_BORDER = 0xFFAA6644;
    private static final int COLOR_MERGE_BORDER = 0xFFAA44AA;
    private static final int COLOR_DEFAULT_BORDER = 0xFF333740;

    private static final int COLOR_HIGHLIGHT = 0xFFFFFF44;
    private static final int COLOR_ACTIVE_MATCH = 0xFF44FF44;
    /**
     * Its alpha byte is below 0xFF, so the fill is translucent. It is drawn before edges and nodes
     * so the chain shows as a tint behind them.
     */
    private static final int COLOR_CHAIN_HIGHLIGHT = 0x60FFAA00;

    private static final int COLOR_LABEL = 0xFFCCCCCC;
    private static final int COLOR_INFO = 0xFF888888;
    private static final int COLOR_EMPTY = 0xFF888888;

    /**
     * Rebuilt in place by refresh. All drawing, hit testing and search read from this one
     * instance.
     */
    private final CycleGraph graph = new CycleGraph();

    private Tab selectedTab = Tab.ALL;

    private EditBox searchBox;

    /**
     * Holds the search text across the EditBox being recreated in init and across onClose.
     */
    private String savedSearchText = "";

    /**
     * Screen position is graph position times zoom plus this pan, in pixels.
     */
    private double panX = INITIAL_PAN_X;
    private double panY = INITIAL_PAN_Y;
    private double zoom = 1.0;
    /**
     * dragStartX and dragStartY are moved on every drag event, so they hold the last mouse
     * position rather than the press position.
     */
    private boolean isDragging = false;
    private double dragStartX = 0;
    private double dragStartY = 0;
    /**
     * Lets only the first init reset the pan. Later inits keep the user's view.
     */
    private boolean firstInit = true;

    /**
     * Nodes that matched the current search. activeMatchIndex is -1 when there are none, and
     * otherwise indexes this list.
     */
    private List<CycleGraph.GraphNode> searchResults = new ArrayList<>();
    private int activeMatchIndex = -1;
    /**
     * Preview entities are created once per type. Types in failedEntityIcons are not tried again
     * for the life of this screen.
     */
    private final Map<EntityType<?>, Entity> entityIconCache = new HashMap<>();
    private final Set<EntityType<?>> failedEntityIcons = new HashSet<>();
    /**
     * Ids of every node in a chain that contains a search match. It is consulted only while
     * filterActive is true.
     */
    private final Set<ResourceLocation> visibleIds = new HashSet<>();

    /**
     * Per-tab view stored as {panX, panY, zoom}, written on leaving a tab and read on entering it.
     */
    private final Map<Tab, double[]> tabViews = new EnumMap<>(Tab.class);

    /**
     * Per-node x shift in graph pixels, filled by computeCompaction. A missing entry means no
     * shift, and the map is emptied whenever the filter is off.
     */
    private final Map<ResourceLocation, Double> xOffsets = new HashMap<>();
    private boolean filterActive = false;

    /**
     * Tells a click from a drag. pendingNodeClick holds the node under the press until the drag
     * passes the threshold or the button is released.
     */
    private boolean dragMoved = false;
    private double dragDistance = 0;
    private CycleGraph.GraphNode pendingNodeClick;

    public TrackerScreen() {
        super(
                Component.translatable("screen.realrandomizer.tracker")
        );
    }

    /**
     * Order matters here. refresh runs while the previous searchBox, if any, still exists, so a
     * re-init rebuilds the graph and reapplies the old query. On the very first init refresh skips
     * the search step.
     */
    @Override
    protected void init() {
        super.init();

        // Paired with DiscoveryCache.unbindScreen in onClose.
        DiscoveryCache.bindScreen(this);
        refresh();

        // Captures text typed into the old box before it is replaced, so a re-init keeps the
        // query.
        if (searchBox != null) {
            savedSearchText = searchBox.getValue();
        }
        searchBox = new EditBox(
                font,
                SEARCH_BOX_X,
                SEARCH_BOX_Y,
                SEARCH_BOX_W,
                SEARCH_BOX_H,
                Component.translatable(
                        "screen.realrandomizer.search.hint"
                )
        );
        searchBox.setHint(
                Component.translatable(
                        "screen.realrandomizer.search.hint"
                )
        );
        searchBox.setMaxLength(MAX_SEARCH_LEN);
        searchBox.setValue(savedSearchText);
        // The responder is attached after setValue, so restoring the text does not run the search
        // a second time; refresh above already applied it.
        searchBox.setResponder(this::onSearchChanged);
        addRenderableWidget(searchBox);

        // Only the pan is reset here. zoom starts at its field value of 1.0 and is left alone on
        // later inits.
        if (firstInit) {
            panX = INITIAL_PAN_X;
            panY = INITIAL_PAN_Y;
            firstInit = false;
        }
    }

    /**
     * Paints a flat dark fill over the whole screen in place of the default screen background.
     */
    @Override
    public void renderBackground(
            GuiGraphics gfx,
            int mouseX,
            int mouseY,
            float partialTick
    ) {
        gfx.fill(
                0,
                0,
                width,
                height,
                COLOR_SCREEN_BG
        );
    }

    @Override
    public void render(
            GuiGraphics gfx,
            int mouseX,
            int mouseY,
            float partialTick
    ) {
        // Drawing order sets layering: background, bars, tabs and text first, then the clipped
        // graph, then the tooltip and help line on top.
        renderBackground(
                gfx,
                mouseX,
                mouseY,
                partialTick
        );

        gfx.fill(
                0,
                0,
                width,
                SEARCH_BAR_HEIGHT,
                COLOR_SEARCH_BG
        );
        gfx.fill(
                0,
                SEARCH_BAR_HEIGHT,
                width,
                SEARCH_BAR_HEIGHT + LINE_THICKNESS,
                COLOR_SEARCH_BORDER
        );

        renderTabs(gfx);

        // Only the widgets: Screen.render would draw the background again, over the bars.
        searchBox.render(
                gfx,
                mouseX,
                mouseY,
                partialTick
        );

        // The cast truncates, so a zoom of 0.25 reads "25%".
        String zoomText = (int) (zoom * ZOOM_PERCENT) + "%";
        gfx.drawString(
                font,
                zoomText,
                width - ZOOM_TEXT_X_OFFSET,
                ZOOM_TEXT_Y,
                COLOR_INFO
        );

        // When a search is active the counts cover only the filtered chains; otherwise they cover
        // the whole graph.
        int[] stats = graphStats();
        // The text x is 8 + 200 + 8 = 216, just right of the search box. STATS_TEXT_Y also serves
        // as the horizontal gap.
        gfx.drawString(
                font,
                stats[0] + " cycles / " + stats[1] + " items",
                SEARCH_BOX_X + SEARCH_BOX_W + STATS_TEXT_Y,
                STATS_TEXT_Y,
                COLOR_INFO
        );

        // Returns before enableScissor, so the scissor is never left enabled on the empty path.
        if (graph.isEmpty()) {
            gfx.drawCenteredString(
                    font,
                    Component.translatable(
                            "screen.realrandomizer.empty"
                    ),
                    width / 2,
                    height / 2,
                    COLOR_EMPTY
            );
            return;
        }

        // The graph area starts below the search bar, its border and the tab strip: 28 + 20 + 1 =
        // 49.
        int graphY = SEARCH_BAR_HEIGHT + TAB_BAR_HEIGHT + LINE_THICKNESS;

        // Clips nodes that are panned upward so they cannot draw over the bars. It is disabled
        // again before the tooltip and help text, which may draw anywhere.
        gfx.enableScissor(
                0,
                graphY,
                width,
                height
        );

        // The active match's whole chain is tinted first, so edges, nodes and outlines draw over
        // the tint.
        if (activeMatchIndex >= 0 &&
                activeMatchIndex < searchResults.size()) {

            CycleGraph.GraphNode active =
                    searchResults.get(activeMatchIndex);

            for (CycleGraph.GraphNode cn :
                    graph.chainNodes(active.chainRoot())) {

                renderChainHighlight(gfx, cn);
            }
        }

        // An edge is drawn only when both of its ends pass the filter.
        for (CycleGraph.GraphEdge edge : graph.edges()) {
            if (isVisible(edge.from()) &&
                    isVisible(edge.to())) {
                renderEdge(gfx, edge);
            }
        }

        for (CycleGraph.GraphNode node : graph.nodes()) {
            if (!isVisible(node.id())) continue;
            renderNode(gfx, node);
        }

        // Match outlines go last so they sit over node borders. Every result is visible, because
        // onSearchChanged put each result's chain into visibleIds.
        for (int i = 0; i < searchResults.size(); i++) {
            renderHighlight(
                    gfx,
                    searchResults.get(i),
                    i == activeMatchIndex
            );
        }

        gfx.disableScissor();

        renderFullNameTooltip(
                gfx,
                mouseX,
                mouseY
        );

        gfx.drawCenteredString(
                font,
                Component.literal(
                        "Drag: pan / " +
                                "Scroll: zoom / " +
                                "Click: focus / " +
                                "R: reset / " +
                                "Enter: next / " +
                                "Search: filter"
                ),
                width / 2,
                height - HELP_Y_OFFSET,
                COLOR_INFO
        );
    }

    /**
     * Draws the tabs in enum order. Each gets a background, a one-pixel top line that is accented
     * when selected, and a centered label.
     */
    private void renderTabs(GuiGraphics gfx) {
        Tab[] tabs = Tab.values();
        int tabWidth = tabWidth();
        int y = SEARCH_BAR_HEIGHT + LINE_THICKNESS;

        for (int i = 0; i < tabs.length; i++) {
            Tab tab = tabs[i];
            int x = tabX(i);
            boolean selected = tab == selectedTab;

            gfx.fill(
                    x,
                    y,
                    x + tabWidth,
                    y + TAB_BAR_HEIGHT,
                    selected ?
                            COLOR_TAB_SELECTED_BG :
                            COLOR_TAB_BG
            );
            gfx.fill(
                    x,
                    y,
                    x + tabWidth,
                    y + LINE_THICKNESS,
                    selected ?
                            COLOR_TAB_SELECTED_BORDER :
                            COLOR_TAB_BORDER
            );
            gfx.drawCenteredString(
                    font,
                    Component.translatable(tab.labelKey()),
                    x + tabWidth / 2,
                    y + TAB_TEXT_Y_OFFSET,
                    selected ?
                            COLOR_TAB_TEXT_SELECTED :
                            COLOR_TAB_TEXT
            );
        }
    }

    /**
     * Splits the width minus padding and gaps evenly, truncating. For a width of 400 and five
     * tabs: (400 - 8 - 8) / 5 = 76.
     */
    private int tabWidth() {
        int tabs = Tab.values().length;
        return (
                width - TAB_PAD_X * 2 -
                        TAB_GAP * (tabs - 1)
        ) / tabs;
    }

    /**
     * Left edge of a tab. With a tab width of 76, tab 2 starts at 4 + 2 * 78 = 160.
     */
    private int tabX(int index) {
        return TAB_PAD_X +
                index * (tabWidth() + TAB_GAP);
    }

    private void renderNode(
            GuiGraphics gfx,
            CycleGraph.GraphNode node
    ) {
        int sx = nodeScreenX(node);
        int sy = nodeScreenY(node);

        // Skips nodes more than 32 pixels outside the screen. Partly visible nodes still draw, and
        // the scissor clips them.
        if (sx < -NODE_ICON_SIZE * 2 ||
                sx > width + NODE_ICON_SIZE * 2 ||
                sy < -NODE_ICON_SIZE * 2 ||
                sy > height + NODE_ICON_SIZE * 2) {

            return;
        }

        // Border precedence is root, then leaf, then merge point, so a node that is both root and
        // leaf gets the root color.
        int border = COLOR_DEFAULT_BORDER;

        if (node.isRoot()) {
            border = COLOR_ROOT_BORDER;
        } else if (node.isLeaf()) {
            border = COLOR_LEAF_BORDER;
        } else if (node.isMergePoint()) {
            border = COLOR_MERGE_BORDER;
        }

        // The background is one pixel larger than the icon on each side. The four strips after it
        // overwrite that one-pixel ring with the border color.
        gfx.fill(
                sx - LINE_THICKNESS,
                sy - LINE_THICKNESS,
                sx + NODE_ICON_SIZE + LINE_THICKNESS,
                sy + NODE_ICON_SIZE + LINE_THICKNESS,
                COLOR_NODE_BG
        );

        gfx.fill(
                sx - LINE_THICKNESS,
                sy - LINE_THICKNESS,
                sx + NODE_ICON_SIZE + LINE_THICKNESS,
                sy,
                border
        );
        gfx.fill(
                sx - LINE_THICKNESS,
                sy + NODE_ICON_SIZE,
                sx + NODE_ICON_SIZE + LINE_THICKNESS,
                sy + NODE_ICON_SIZE + LINE_THICKNESS,
                border
        );
        gfx.fill(
                sx - LINE_THICKNESS,
                sy,
                sx,
                sy + NODE_ICON_SIZE,
                border
        );
        gfx.fill(
                sx + NODE_ICON_SIZE,
                sy,
                sx + NODE_ICON_SIZE + LINE_THICKNESS,
                sy + NODE_ICON_SIZE,
                border
        );

        // An id in the entity registry wins over the item lookup, even if an item shares that id.
        EntityType<?> entityType = entityTypeForIcon(node.id());
        if (entityType != null) {
            renderEntityIcon(
                    gfx,
                    entityType,
                    sx,
                    sy
            );
        } else {
            gfx.renderItem(
                    resolveIcon(node.id()),
                    sx,
                    sy
            );
        }

        String label = node.label();
        if (label.length() > MAX_LABEL_LEN) {
            // Keeps 14 characters and appends "...", so a 20-character label is shown as 17
            // characters.
            label = label.substring(
                    0,
                    MAX_LABEL_LEN - 1
            ) + "...";
        }

        gfx.drawCenteredString(
                font,
                label,
                sx + NODE_ICON_SIZE / 2,
                sy + LABEL_Y_OFFSET,
                COLOR_LABEL
        );
    }

    /**
     * Draws an elbow from the bottom center of the source icon, down to the midpoint row, across,
     * then down to the top center of the target. For y1 = 66 and y2 = 100 the horizontal run is at
     * y = 83.
     */
    private void renderEdge(
            GuiGraphics gfx,
            CycleGraph.GraphEdge edge
    ) {
        CycleGraph.GraphNode from =
                graph.node(edge.from());

        CycleGraph.GraphNode to =
                graph.node(edge.to());

        // Edges whose endpoint id has no node in the graph are skipped.
        if (from == null || to == null) {
            return;
        }

        int x1 = nodeScreenX(from) + NODE_ICON_SIZE / 2;
        int y1 = nodeScreenY(from) + NODE_ICON_SIZE;
        int x2 = nodeScreenX(to) + NODE_ICON_SIZE / 2;
        int y2 = nodeScreenY(to);

        int color = edge.isMerge() ?
                COLOR_MERGE_EDGE :
                COLOR_EDGE;

        int midY = (y1 + y2) / 2;

        // Merge edges use dashed segments in their own color; all other edges are solid.
        if (edge.isMerge()) {
            fillVDashed(gfx, x1, y1, midY, color);
            fillHDashed(
                    gfx,
                    Math.min(x1, x2),
                    Math.max(x1, x2),
                    midY,
                    color
            );
            fillVDashed(gfx, x2, midY, y2, color);
        } else {
            fillV(gfx, x1, y1, midY, color);
            fillH(
                    gfx,
                    Math.min(x1, x2),
                    Math.max(x1, x2),
                    midY,
                    color
            );
            fillV(gfx, x2, midY, y2, color);
        }
    }

    /**
     * Draws a one-pixel frame HIGHLIGHT_PAD outside the icon, a 24 by 24 box around the 16-pixel
     * icon. Active matches are green, others yellow.
     */
    private void renderHighlight(
            GuiGraphics gfx,
            CycleGraph.GraphNode node,
            boolean active
    ) {
        int sx = nodeScreenX(node);
        int sy = nodeScreenY(node);

        int color = active ?
                COLOR_ACTIVE_MATCH :
                COLOR_HIGHLIGHT;

        gfx.fill(
                sx - HIGHLIGHT_PAD,
                sy - HIGHLIGHT_PAD,
                sx + NODE_ICON_SIZE + HIGHLIGHT_PAD,
                sy - HIGHLIGHT_PAD + LINE_THICKNESS,
                color
        );
        gfx.fill(
                sx - HIGHLIGHT_PAD,
                sy + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD -
                        LINE_THICKNESS,
                sx + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD,
                sy + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD,
                color
        );
        gfx.fill(
                sx - HIGHLIGHT_PAD,
                sy - HIGHLIGHT_PAD,
                sx - HIGHLIGHT_PAD + LINE_THICKNESS,
                sy + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD,
                color
        );
        gfx.fill(
                sx + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD -
                        LINE_THICKNESS,
                sy - HIGHLIGHT_PAD,
                sx + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD,
                sy + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD,
                color
        );
    }

    /**
     * Covers the icon plus the label below it: 24 pixels wide and 4 + 16 + 4 + 18 = 42 pixels
     * tall.
     */
    private void renderChainHighlight(
            GuiGraphics gfx,
            CycleGraph.GraphNode node
    ) {
        int sx = nodeScreenX(node);
        int sy = nodeScreenY(node);

        gfx.fill(
                sx - HIGHLIGHT_PAD,
                sy - HIGHLIGHT_PAD,
                sx + NODE_ICON_SIZE + HIGHLIGHT_PAD,
                sy + NODE_ICON_SIZE +
                        HIGHLIGHT_PAD +
                        LABEL_Y_OFFSET,
                COLOR_CHAIN_HIGHLIGHT
        );
    }

    /**
     * Accepts the ends in either order. The bottom is exclusive, so a segment from 66 to 83 covers
     * rows 66 to 82.
     */
    private void fillV(
            GuiGraphics gfx,
            int x,
            int y1,
            int y2,
            int color
    ) {
        int top = Math.min(y1, y2);
        int bottom = Math.max(y1, y2);
        gfx.fill(
                x,
                top,
                x + LINE_THICKNESS,
                bottom,
                color
        );
    }

    /**
     * Extends right by LINE_THICKNESS so the horizontal run also covers the column of a vertical
     * segment that starts at its right end, closing the corner.
     */
    private void fillH(
            GuiGraphics gfx,
            int x1,
            int x2,
            int y,
            int color
    ) {
        int left = Math.min(x1, x2);
        int right = Math.max(x1, x2);
        gfx.fill(
                left,
                y,
                right + LINE_THICKNESS,
                y + LINE_THICKNESS,
                color
        );
    }

    /**
     * Dashes start at the top, and the last one is clamped to bottom. For top 10 and bottom 22 it
     * draws rows 10 to 12 and 16 to 18; the next start, 22, fails the loop test.
     */
    private void fillVDashed(
            GuiGraphics gfx,
            int x,
            int y1,
            int y2,
            int color
    ) {
        int top = Math.min(y1, y2);
        int bottom = Math.max(y1, y2);
        for (
                int y = top;
                y < bottom;
                y += DASH_PERIOD
        ) {
            gfx.fill(
                    x,
                    y,
                    x + LINE_THICKNESS,
                    Math.min(y + DASH_LEN, bottom),
                    color
            );
        }
    }

    /**
     * Same dash pattern along x. Unlike fillH, it does not extend past the right end.
     */
    private void fillHDashed(
            GuiGraphics gfx,
            int x1,
            int x2,
            int y,
            int color
    ) {
        int left = Math.min(x1, x2);
        int right = Math.max(x1, x2);
        for (
                int x = left;
                x < right;
                x += DASH_PERIOD
        ) {
            gfx.fill(
                    x,
                    y,
                    Math.min(x + DASH_LEN, right),
                    y + LINE_THICKNESS,
                    color
            );
        }
    }

    /**
     * Layout x plus the compaction shift; the shift is zero when no filter is active.
     */
    private double nodeGraphX(CycleGraph.GraphNode node) {
        return node.xPos() +
                xOffsets.getOrDefault(
                        node.id(),
                        0.0
                );
    }

    /**
     * For an xPos of 100, zoom 1.5 and panX 40, the result is (int) 190.0 = 190. The cast
     * truncates toward zero.
     */
    private int nodeScreenX(CycleGraph.GraphNode node) {
        return (int) (
                nodeGraphX(node) * zoom + panX
        );
    }

    /**
     * Y has no offset term, because compaction only moves chains sideways.
     */
    private int nodeScreenY(CycleGraph.GraphNode node) {
        return (int) (
                node.row() *
                        CELL_H *
                        zoom +
                        panY
        );
    }

    @Override
    public boolean mouseClicked(
            double mouseX,
            double mouseY,
            int button
    ) {
        // A left click strictly inside the tab strip, 29 < y < 49, picks a tab and is consumed
        // there.
        if (button == 0 &&
                mouseY > SEARCH_BAR_HEIGHT + LINE_THICKNESS &&
                mouseY < SEARCH_BAR_HEIGHT +
                        LINE_THICKNESS +
                        TAB_BAR_HEIGHT) {

            // Division by the tab pitch maps a click in a gap to the tab on its left. Truncation
            // toward zero also maps the 4-pixel left padding to tab 0.
            int tabIndex = (int) (
                    (mouseX - TAB_PAD_X) /
                            (tabWidth() + TAB_GAP)
            );

            if (tabIndex >= 0 &&
                    tabIndex < Tab.values().length) {

                // The outgoing tab's view is saved before switching. refresh rebuilds the graph
                // for the new categories and reapplies the search. When that search has matches,
                // fitViewTo replaces the view just restored.
                saveTabView(selectedTab);
                selectedTab = Tab.values()[tabIndex];
                restoreTabView(selectedTab);
                refresh();
                return true;
            }
        }

        // Lets widgets such as the search box take the click. Its result is ignored, and this
        // method always reports the click as handled.
        super.mouseClicked(
                mouseX,
                mouseY,
                button
        );

        // Pressing below the bars starts a possible drag and remembers the node under the cursor.
        // Centering waits for the release, so a drag that begins on a node does not jump the view.
        if (mouseY >
                SEARCH_BAR_HEIGHT + TAB_BAR_HEIGHT &&
                button == 0) {

            isDragging = true;
            dragMoved = false;
            dragDistance = 0;
            pendingNodeClick = nodeAt(
                    mouseX,
                    mouseY
            );
            dragStartX = mouseX;
            dragStartY = mouseY;

            // Clears focus so that later keys, such as R, reach the graph handling in keyPressed
            // instead of the search box.
            searchBox.setFocused(false);
            setFocused(null);
        }

        return true;
    }

    @Override
    public boolean mouseDragged(
            double mouseX,
            double mouseY,
            int button,
            double dragX,
            double dragY
    ) {
        // Accumulates the Manhattan distance of each move. Once the total passes 3 pixels the
        // gesture counts as a drag and the pending node click is dropped.
        if (isDragging) {
            dragDistance += Math.abs(mouseX - dragStartX) +
                    Math.abs(mouseY - dragStartY);
            if (
                    dragDistance >
                            3
            ) {
                dragMoved = true;
                pendingNodeClick = null;
            }

            // The pan uses the change since the last event in screen pixels, so the graph follows
            // the cursor one to one at any zoom.
            panX += mouseX - dragStartX;
            panY += mouseY - dragStartY;
            dragStartX = mouseX;
            dragStartY = mouseY;
            return true;
        }
        return super.mouseDragged(
                mouseX,
                mouseY,
                button,
                dragX,
                dragY
        );
    }

    @Override
    public boolean mouseReleased(
            double mouseX,
            double mouseY,
            int button
    ) {
        // Centers on the pressed node only when no drag happened. The pending node is cleared
        // either way.
        if (button == 0) {
            isDragging = false;

            if (
                    !dragMoved &&
                            pendingNodeClick != null
            ) {
                centerOnNode(pendingNodeClick);
            }

            pendingNodeClick = null;
        }
        return super.mouseReleased(
                mouseX,
                mouseY,
                button
        );
    }

    @Override
    public boolean mouseScrolled(
            double mouseX,
            double mouseY,
            double scrollX,
            double scrollY
    ) {
        // Zooms around the cursor: the graph point under the mouse stays put. With zoom 1.0,
        // mouseX 200 and panX 40, the point is at 160; one notch up gives ratio 1.1 and panX = 200
        // - 160 * 1.1 = 24, and 160 * 1.1 + 24 = 200.
        double oldZoom = zoom;
        zoom = Math.max(
                MIN_ZOOM,
                Math.min(
                        MAX_ZOOM,
                        zoom + scrollY * ZOOM_STEP
                )
        );

        // oldZoom is never zero, since every assignment to zoom is at least MIN_ZOOM or a stored
        // earlier value. At a limit the ratio is 1 and the pan does not change.
        double ratio = zoom / oldZoom;
        panX = mouseX -
                (mouseX - panX) * ratio;
        panY = mouseY -
                (mouseY - panY) * ratio;

        return true;
    }

    @Override
    public boolean keyPressed(
            int keyCode,
            int scanCode,
            int modifiers
    ) {
        // Escape is checked first, so it closes the screen even while the search box has focus.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            onClose();
            return true;
        }

        // While the search box is focused, Enter steps through matches and every other key goes to
        // the box. The method returns without calling super, so R types a letter there instead of
        // resetting the view.
        if (searchBox != null &&
                searchBox.isFocused()) {

            if (
                    keyCode ==
                            GLFW.GLFW_KEY_ENTER
            ) {
                cycleSearchMatch();
                return true;
            }

            return searchBox.keyPressed(
                    keyCode,
                    scanCode,
                    modifiers
            );
        }

        // Resets only zoom and pan. The tab, the search and the saved tab views are kept.
        if (keyCode ==
                GLFW.GLFW_KEY_R) {
            zoom = 1.0;
            panX = INITIAL_PAN_X;
            panY = INITIAL_PAN_Y;
            return true;
        }

        return super.keyPressed(
                keyCode,
                scanCode,
                modifiers
        );
    }

    @Override
    public boolean charTyped(
            char c,
            int modifiers
    ) {
        if (searchBox != null &&
                searchBox.isFocused()) {

            return searchBox.charTyped(
                    c,
                    modifiers
            );
        }
        return super.charTyped(
                c,
                modifiers
        );
    }

    /**
     * A blank query and a query with no matches both turn the filter off and clear its state. The
     * whole graph is shown again, but the current pan and zoom stay.
     */
    private void onSearchChanged(
            String query
    ) {
        String trimmed = query.trim();

        if (trimmed.isEmpty()) {
            searchResults.clear();
            activeMatchIndex = -1;
            filterActive = false;
            visibleIds.clear();
            xOffsets.clear();
            return;
        }

        List<CycleGraph.GraphNode> matches =
                graph.search(trimmed);

        if (matches.isEmpty()) {
            searchResults.clear();
            activeMatchIndex = -1;
            filterActive = false;
            visibleIds.clear();
            xOffsets.clear();
            return;
        }

        // Exact matches are preferred. If a node's label or id string equals the query ignoring
        // case, only such nodes are kept; otherwise every match from graph.search is kept.
        List<CycleGraph.GraphNode> exact =
                new ArrayList<>();
        String lower = trimmed.toLowerCase();

        for (CycleGraph.GraphNode n : matches) {
            if (
                    n.label()
                            .toLowerCase()
                            .equals(lower) ||
                            n.id()
                                    .toString()
                                    .toLowerCase()
                                    .equals(lower)
            ) {
                exact.add(n);
            }
        }

        searchResults = exact.isEmpty() ?
                matches :
                exact;
        // The first result becomes active, but the view is fitted to all visible chains rather
        // than centered on it.
        activeMatchIndex = 0;

        filterActive = true;
        visibleIds.clear();

        // Each result brings in its whole chain, so results that share a chain root add the same
        // ids more than once, which the set absorbs.
        for (CycleGraph.GraphNode match :
                searchResults) {

            for (CycleGraph.GraphNode chainNode :
                    graph.chainNodes(
                            match.chainRoot()
                    )) {

                visibleIds.add(
                        chainNode.id()
                );
            }
        }

        computeCompaction();
        fitViewTo(visibleIds);
    }

    // Shifts each visible chain horizontally so the filtered chains sit side by side.
    private void computeCompaction() {
        // Offsets are recomputed from scratch each time, so stale shifts from an earlier query
        // never remain.
        xOffsets.clear();
        if (!filterActive) {
            return;
        }

        // Groups the visible nodes by chain root, so every node in a chain gets the same shift and
        // the chain keeps its internal layout.
        Map<ResourceLocation, List<CycleGraph.GraphNode>> chains =
                new HashMap<>();

        for (CycleGraph.GraphNode n :
                graph.nodes()) {

            if (!visibleIds.contains(n.id())) {
                continue;
            }

            chains.computeIfAbsent(
                    n.chainRoot(),
                    ignored -> new ArrayList<>()
            ).add(n);
        }

        List<ResourceLocation> roots =
                new ArrayList<>(chains.keySet());

        // Chains keep their original left-to-right order by their leftmost column.
        roots.sort(
                Comparator.comparingDouble(
                        root ->
                                minColumn(
                                        chains.get(root)
                                )
                )
        );

        // cursor is the next free column. For chain A spanning columns 3 to 5 and chain B spanning
        // 10 to 11: A shifts by -3 columns to 0 to 2 and cursor becomes 3, then B shifts by -7
        // columns to 3 to 4.
        double cursor = 0;
        for (ResourceLocation root : roots) {
            List<CycleGraph.GraphNode> chain =
                    chains.get(root);
            double min = minColumn(chain);
            double max = maxColumn(chain);
            double shift =
                    (cursor - min) *
                            CELL_W;

            for (CycleGraph.GraphNode n : chain) {
                xOffsets.put(
                        n.id(),
                        shift
                );
            }

            // Advances past the chain's width in columns, so chains are packed with no empty
            // column between them.
            cursor += max - min + 1;
        }
    }

    /**
     * Leftmost xPos of a chain, in columns. Chains built in computeCompaction always hold at least
     * one node, so the MAX_VALUE seed is always replaced.
     */
    private static double minColumn(
            List<CycleGraph.GraphNode> chain
    ) {
        double min = Double.MAX_VALUE;
        for (CycleGraph.GraphNode n : chain) {
            min = Math.min(
                    min,
                    n.xPos()
            );
        }
        return min / CELL_W;
    }

    /**
     * Rightmost xPos of a chain in columns; the mirror of minColumn.
     */
    private static double maxColumn(
            List<CycleGraph.GraphNode> chain
    ) {
        double max = -Double.MAX_VALUE;
        for (CycleGraph.GraphNode n : chain) {
            max = Math.max(
                    max,
                    n.xPos()
            );
        }
        return max / CELL_W;
    }

    /**
     * Builds the bounding box of the given nodes in graph pixels, including the icon and label
     * height. It then picks the largest zoom that fits the box inside the screen minus a 40-pixel
     * margin and centers the box.
     */
    private void fitViewTo(
            Set<ResourceLocation> ids
    ) {
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;

        for (CycleGraph.GraphNode n :
                graph.nodes()) {

            if (!ids.contains(n.id())) {
                continue;
            }

            minX = Math.min(
                    minX,
                    nodeGraphX(n)
            );
            maxX = Math.max(
                    maxX,
                    nodeGraphX(n) +
                            NODE_ICON_SIZE
            );
            minY = Math.min(
                    minY,
                    n.row() *
                            CELL_H
            );
            maxY = Math.max(
                    maxY,
                    n.row() *
                            CELL_H +
                            NODE_ICON_SIZE +
                            LABEL_Y_OFFSET
            );
        }

        // Floors at 1 so a screen narrower than the margins cannot yield a zero or negative zoom.
        double availW = Math.max(
                1,
                width - FIT_PADDING * 2
        );
        double availH = Math.max(
                1,
                height - FIT_PADDING * 2
        );
        // For a 400 by 300 screen the available area is 320 by 220. A box of 160 by 110 gives
        // min(2.0, 2.0) = 2.0, which is then capped to CENTER_ZOOM, 1.5.
        double fitZoom = Math.min(
                availW /
                        Math.max(
                                1,
                                maxX - minX
                        ),
                availH /
                        Math.max(
                                1,
                                maxY - minY
                        )
        );

        zoom = Math.max(
                MIN_ZOOM,
                Math.min(
                        CENTER_ZOOM,
                        fitZoom
                )
        );
        panX = width / 2.0 -
                ((minX + maxX) / 2.0) * zoom;
        panY = height / 2.0 -
                ((minY + maxY) / 2.0) * zoom;
    }

    /**
     * Wraps around the result list: with three results the index goes 1, 2, 0. Typing sets the
     * index to 0 without centering, so the first Enter centers on the second result.
     */
    private void cycleSearchMatch() {
        if (searchResults.isEmpty()) return;

        activeMatchIndex =
                (activeMatchIndex + 1) %
                        searchResults.size();
        centerOnNode(
                searchResults.get(
                        activeMatchIndex
                )
        );
    }

    /**
     * Sets zoom to 1.5 and places the node's top-left icon corner on the screen center. The x
     * includes the compaction offset so it matches where the node is drawn.
     */
    private void centerOnNode(
            CycleGraph.GraphNode node
    ) {
        zoom = CENTER_ZOOM;
        panX =
                width / 2.0 -
                        nodeGraphX(node) * zoom;
        panY =
                height / 2.0 -
                        node.row() *
                                CELL_H *
                                zoom;
    }

    /**
     * Shows the node's full id, not its label, and only for nodes whose label was truncated in
     * renderNode.
     */
    private void renderFullNameTooltip(
            GuiGraphics gfx,
            int mouseX,
            int mouseY
    ) {
        CycleGraph.GraphNode hovered =
                nodeAt(mouseX, mouseY);

        if (
                hovered != null &&
                        hovered.label().length() >
                                MAX_LABEL_LEN
        ) {
            gfx.renderTooltip(
                    font,
                    List.of(
                            Component.literal(
                                    hovered.id()
                                            .toString()
                            )
                    ),
                    Optional.empty(),
                    mouseX,
                    mouseY
            );
        }
    }

    /**
     * Hit-tests with the same transform used for drawing. Only visible nodes are tested, and on
     * overlap the first node in graph.nodes() order wins.
     */
    private CycleGraph.GraphNode nodeAt(
            double mouseX,
            double mouseY
    ) {
        for (CycleGraph.GraphNode node :
                graph.nodes()) {

            if (!isVisible(node.id())) {
                continue;
            }

            int sx = nodeScreenX(node);
            int sy = nodeScreenY(node);

            // The box spans the icon plus HIT_PAD on each side. It also reaches font.lineHeight
            // further down, toward the label.
            if (
                    mouseX >= sx - HIT_PAD &&
                            mouseX <= sx +
                                    NODE_ICON_SIZE +
                                    HIT_PAD &&
                            mouseY >= sy - HIT_PAD &&
                            mouseY <= sy +
                                    NODE_ICON_SIZE +
                                    HIT_PAD +
                                    font.lineHeight
            ) {

                return node;
            }
        }
        return null;
    }

    /**
     * Stores a new array on each save, so one tab's saved view never shares storage with
     * another's.
     */
    private void saveTabView(Tab tab) {
        tabViews.put(
                tab,
                new double[] {
                        panX,
                        panY,
                        zoom
                }
        );
    }

    /**
     * A tab that has never been visited gets the default pan and a zoom of 1.0.
     */
    private void restoreTabView(Tab tab) {
        double[] view = tabViews.get(tab);

        if (view == null) {
            panX = INITIAL_PAN_X;
            panY = INITIAL_PAN_Y;
            zoom = 1.0;
        } else {
            panX = view[0];
            panY = view[1];
            zoom = view[2];
        }
    }

    /**
     * With no filter active every node is visible.
     */
    private boolean isVisible(
            ResourceLocation id
    ) {
        return !filterActive ||
                visibleIds.contains(id);
    }

    /**
     * Returns {cycles, items}. Unfiltered, these are the graph's root count and node count;
     * filtered, they count roots and nodes among the visible ids only.
     */
    private int[] graphStats() {
        if (!filterActive) {
            return new int[] {
                    graph.rootCount(),
                    graph.nodes().size()
            };
        }

        int cycles = 0;
        int items = 0;

        for (CycleGraph.GraphNode n :
                graph.nodes()) {

            if (!visibleIds.contains(n.id())) {
                continue;
            }
            items++;
            if (n.isRoot()) {
                cycles++;
            }
        }

        return new int[] {
                cycles,
                items
        };
    }

    /**
     * Used only when the id is not an entity type. Loot ids whose path starts with "chests/" get a
     * chest icon. Anything else gets an empty air stack, which draws nothing, so only the box and
     * label show.
     */
    private ItemStack resolveIcon(
            ResourceLocation id
    ) {
        if (
                BuiltInRegistries.ITEM.containsKey(id)
        ) {
            return BuiltInRegistries.ITEM.get(id)
                    .getDefaultInstance();
        }

        if (id.getPath().startsWith("chests/")) {
            return Items.CHEST
                    .getDefaultInstance();
        }

        return Items.AIR
                .getDefaultInstance();
    }

    @Nullable
    private EntityType<?> entityTypeForIcon(
            ResourceLocation id
    ) {
        // Get on the entity type registry falls back to a default entry for unknown ids, so
        // containsKey is checked first.
        if (
                !BuiltInRegistries
                        .ENTITY_TYPE.containsKey(id)
        ) {
            return null;
        }

        return BuiltInRegistries
                .ENTITY_TYPE.get(id);
    }

    /**
     * Draws a live entity model in the 16-pixel box. The model is scaled so its larger
     * bounding-box side fills the box and is anchored at the bottom center. A 0.6 by 1.8 entity
     * gets a scale of 16 / 1.8, about 8.9, so it stands 16 pixels tall.
     */
    private void renderEntityIcon(
            GuiGraphics gfx,
            EntityType<?> type,
            int x,
            int y
    ) {
        Minecraft mc = Minecraft.getInstance();

        // Without a loaded level no preview entity can be made, so the box is left without an
        // icon.
        if (
                mc.level == null ||
                        failedEntityIcons.contains(type)
        ) {
            return;
        }

        Entity entity =
                entityIconCache.get(type);

        if (entity == null) {
            entity = createEntityIcon(
                    type,
                    mc.level
            );

            if (entity == null) return;

            entityIconCache.put(
                    type,
                    entity
            );
        }

        float size = Math.max(
                entity.getBbWidth(),
                entity.getBbHeight()
        );
        float scale =
                NODE_ICON_SIZE / size;

        // The negative z scale and the 180-degree turn about z map world space, where y points up,
        // onto GUI space, where y points down, so the model stands upright. The z translate lifts
        // it above the node background.
        PoseStack pose = new PoseStack();
        pose.translate(
                x + NODE_ICON_SIZE / 2.0F,
                y + NODE_ICON_SIZE,
                ENTITY_RENDER_Z
        );
        pose.scale(
                1.0F,
                1.0F,
                -1.0F
        );
        pose.scale(
                scale,
                scale,
                scale
        );
        pose.mulPose(
                Axis.ZP.rotationDegrees(
                        ENTITY_ICON_ROTATION
                )
        );

        MultiBufferSource.BufferSource
                buffers =
                mc.renderBuffers()
                        .bufferSource();

        // Any runtime failure marks the type as failed and drops its cached entity, so the error
        // is logged once and not retried every frame. endBatch in finally flushes the buffered
        // geometry even when rendering throws.
        try {
            mc.getEntityRenderDispatcher()
                    .setRenderShadow(false);
            mc.getEntityRenderDispatcher()
                    .render(
                            entity,
                            0,
                            0,
                            0,
                            0,
                            mc.getTimer()
                                    .getGameTimeDeltaPartialTick(
                                            false
                                    ),
                            pose,
                            buffers,
                            0xF000F0
                    );
        } catch (RuntimeException e) {
            failedEntityIcons.add(type);
            entityIconCache.remove(type);
            RealRandomizer.LOGGER.warn(
                    "Cannot render tracker icon for {}",
                    type,
                    e
            );
        } finally {
            buffers.endBatch();
        }
    }

    /**
     * A null from type.create is neither cached nor marked failed, so renderEntityIcon tries again
     * on the next frame. An exception marks the type failed.
     */
    @Nullable
    private Entity createEntityIcon(
            EntityType<?> type,
            Level level
    ) {
        try {
            Entity entity = type.create(level);
            if (entity != null) {
                orientPreviewEntity(entity);
            }
            return entity;
        } catch (RuntimeException e) {
            failedEntityIcons.add(type);
            RealRandomizer.LOGGER.warn(
                    "Cannot create tracker icon entity for {}",
                    type,
                    e
            );
            return null;
        }
    }

    /**
     * Sets the current and previous yaws to the same value, so partial-tick interpolation during
     * rendering always gives the same fixed facing.
     */
    private static void orientPreviewEntity(Entity entity) {
        entity.setYRot(ENTITY_ICON_YAW);
        entity.setYHeadRot(ENTITY_ICON_YAW);
        entity.yRotO = ENTITY_ICON_YAW;

        if (entity instanceof LivingEntity living) {
            living.yBodyRot = ENTITY_ICON_YAW;
            living.yBodyRotO = ENTITY_ICON_YAW;
            living.yHeadRotO = ENTITY_ICON_YAW;
        }
    }

    /**
     * Collects entries for every category of the selected tab and rebuilds the graph from them. It
     * then reruns the current query so the filter, offsets and view match the new graph; this step
     * is skipped until init has created the search box.
     */
    void refresh() {
        List<DiscoveryEntry> all =
                new ArrayList<>();

        for (DiscoveryCategory cat :
                selectedTab.categories()) {

            all.addAll(
                    DiscoveryCache.get(cat)
            );
        }

        graph.build(
                all,
                selectedTab.categories()
        );

        if (searchBox != null) {
            onSearchChanged(
                    searchBox.getValue()
            );
        }
    }

    /**
     * Constant order sets the tab order on screen and the index that mouseClicked maps clicks to.
     * ALL spans all five categories.
     */
    private enum Tab {
        ALL(
                "screen.realrandomizer.tab.all",
                DiscoveryCategory.BLOCK,
                DiscoveryCategory.MOB_SPAWN,
                DiscoveryCategory.MOB_DROP,
                DiscoveryCategory.LOOT,
                DiscoveryCategory.TRADE
        ),

        BLOCKS(
                "screen.realrandomizer.tab.blocks",
                DiscoveryCategory.BLOCK
        ),

        MOBS(
                "screen.realrandomizer.tab.mobs",
                DiscoveryCategory.MOB_SPAWN,
                DiscoveryCategory.MOB_DROP
        ),

        LOOT(
                "screen.realrandomizer.tab.loot",
                DiscoveryCategory.LOOT
        ),

        TRADES(
                "screen.realrandomizer.tab.trades",
                DiscoveryCategory.TRADE
        );

        private final String tabLabelKey;

        private final DiscoveryCategory[] tabCategories;

        Tab(
                String labelKey,
                DiscoveryCategory... categories
        ) {
            this.tabLabelKey = labelKey;
            this.tabCategories = categories;
        }

        String labelKey() {
            return tabLabelKey;
        }

        DiscoveryCategory[] categories() {
            return tabCategories;
        }
    }

    /**
     * Keeps the query for when this instance is shown again, and undoes the bindScreen from init
     * before closing.
     */
    @Override
    public void onClose() {
        savedSearchText =
                searchBox != null ?
                        searchBox.getValue() :
                        "";

        DiscoveryCache.unbindScreen();

        super.onClose();
    }
}
