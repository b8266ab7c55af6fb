/*
 * Drives the tracker screen through the console game: key presses open it, clicks switch tabs and
 * focus the search box, and each screenshot line prints the screen's status text, which the
 * asserts read. The screen draws from DiscoveryCache, so discoveries made while it is open show up
 * on the next frame without reopening it.
 */
package com.privavia.realrandomizer.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privavia.realrandomizer.GameSession;

import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrackerScreenTest {

    /**
     * Reads a private field by reflection; the target is null for the static
     * DiscoveryCache.openScreen field.
     */
    private static Object field(Class<?> owner, Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    void keyYOpensTheTrackerWithTheSyncedDiscoveries(@TempDir Path world) throws IOException {
        GameSession session = new GameSession(world, 42L);
        session.run("join Steve");
        // With nothing discovered, Y opens the Discovery Tracker on its empty message, and ESCAPE
        // closes it before the next step.
        String empty = session.run("key Y", "screenshot " + world.resolve("empty.png"), "key ESCAPE");
        assertTrue(empty.contains("[screen] Discovery Tracker") && empty.contains("Nothing discovered yet"), empty);
        String shown = session.run("break oak_log", "kill zombie", "key Y", "screenshot " + world.resolve("graph.png"));
        assertTrue(Minecraft.getInstance().screen instanceof TrackerScreen);
        // One block break and one kill give two discoveries, each a two-node chain: 2 cycles / 4
        // items.
        assertTrue(shown.contains("| 2 cycles / 4 items |") && shown.contains("| oak_log |"), shown);
        // Only the RGB bits of the pixel are compared; alpha is masked off.
        assertEquals(0x1A1D24, ImageIO.read(world.resolve("graph.png").toFile()).getRGB(840, 44) & 0xFFFFFF,
                "the search bar is not painted over by the background");
        // The screen stays open while stone is broken, and the next screenshot already counts the
        // third chain: 3 cycles / 6 items.
        String live = session.run("break stone", "screenshot " + world.resolve("live.png"));
        session.run("stop");
        assertTrue(live.contains("| 3 cycles / 6 items |"), live);
    }

    @Test
    void tabsSearchResetTooltipAndClosing(@TempDir Path world) throws ReflectiveOperationException {
        GameSession session = new GameSession(world, 42L);
        session.run("join Steve", "break oak_log", "kill zombie", "loot chests/abandoned_mineshaft bone");
        // The screen is set directly instead of through key Y, so the test holds the exact
        // instance it later inspects.
        TrackerScreen screen = new TrackerScreen();
        Minecraft.getInstance().setScreen(screen);

        // A click at 120,40 selects the Blocks tab, leaving only the oak_log chain. A click at
        // 10,40 then shows every category again, and the tooltip at 48,58 belongs to the loot
        // chest node.
        assertTrue(session.run("click 120 40", "screenshot " + world.resolve("blocks.png"))
                .contains("| 1 cycles / 2 items |"), "the Blocks tab shows only block chains");
        String tooltip = session.run("click 10 40", "screenshot " + world.resolve("all.png") + " 48 58");
        assertTrue(tooltip.contains("[tooltip] minecraft:chests/abandoned_mineshaft"), tooltip);

        // Clicking at 20,10 focuses the search box; after oak_log is typed, the view stands at
        // 150% on its chain.
        String searched = session.run("click 20 10", "type oak_log", "screenshot " + world.resolve("search.png"));
        assertTrue(searched.contains("| oak_log | 150% | 1 cycles / 2 items |"), searched);
        // Seven backspaces erase the seven characters of "oak_log" before "minecraft" is typed. A
        // new query sets the match index back to 0, and ENTER steps it to 1.
        session.run("key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE",
                "key BACKSPACE", "type minecraft");
        assertEquals(0, field(TrackerScreen.class, screen, "activeMatchIndex"));
        session.run("key ENTER");
        assertEquals(1, field(TrackerScreen.class, screen, "activeMatchIndex"));

        // A click and three scroll steps at 200,150 take the zoom from 150% to 180%, and R returns
        // it to 100%.
        String zoomed = session.run("click 300 200", "scroll 200 150 3", "screenshot " + world.resolve("zoom.png"));
        String reset = session.run("key R", "screenshot " + world.resolve("reset.png"));
        assertTrue(zoomed.contains("| 180% |") && reset.contains("| 100% |"), zoomed + reset);

        // DiscoveryCache keeps the shown screen in a static field and clears that field when the
        // screen closes.
        assertSame(screen, field(DiscoveryCache.class, null, "openScreen"));
        session.run("key ESCAPE");
        assertNull(Minecraft.getInstance().screen);
        assertNull(field(DiscoveryCache.class, null, "openScreen"));
        // Setting the same instance again keeps its query and zoom, the same reuse ClientEvents
        // relies on with its single screen.
        Minecraft.getInstance().setScreen(screen);
        String reopened = session.run("screenshot " + world.resolve("reopened.png"));
        session.run("stop");
        assertTrue(reopened.contains("| minecraft | 150% |"), "search and view are kept: " + reopened);
    }
}
