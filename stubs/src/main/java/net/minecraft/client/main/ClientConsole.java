// Stand-in host part: the console's client verbs (keys, typing, mouse, screenshots of the open screen).
package net.minecraft.client.main;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Set;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public final class ClientConsole {
    private static final Set<String> VERBS = Set.of("key", "type", "click", "drag", "scroll", "screenshot");
    private static final int DRAG_STEPS = 4;

    private static Screen shownScreen;

    private ClientConsole() {
    }

    public static boolean handle(String verb, String[] args, PrintStream out) {
        if (!VERBS.contains(verb)) {
            return false;
        }
        Screen screen = Minecraft.getInstance().screen;
        try {
            if (verb.equals("key")) {
                key(screen, args[0], out);
            } else if (screen == null) {
                out.println("No screen open");
            } else if (verb.equals("type")) {
                for (char c : String.join(" ", args).toCharArray()) {
                    // Characters reach the screen only through charTyped with modifier mask 0,
                    // without the keyPressed events that real keyboard typing in Minecraft also
                    // sends.
                    screen.charTyped(c, 0);
                }
            } else if (verb.equals("screenshot")) {
                screenshot(screen, args, out);
            } else {
                mouse(screen, verb, args);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            out.println("Bad arguments for " + verb);
        }
        reportScreen(out);
        return true;
    }

    // Prints "[screen] <title>" or "[screen] closed" when the open screen changed since the last report;
    // the console calls it after each client tick too (a key mapping opens its screen on the tick).
    public static void reportScreen(PrintStream out) {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != shownScreen) {
            shownScreen = screen;
            out.println(screen == null ? "[screen] closed" : "[screen] " + screen.getTitle().getString());
        }
    }

    private static void key(Screen screen, String name, PrintStream out) {
        int keyCode = keyCode(name.toUpperCase());
        if (keyCode < 0) {
            out.println("Unknown key: " + name);
        } else if (screen != null) {
            screen.keyPressed(keyCode, 0, 0);
        } else {
            KeyMapping.click(keyCode);
        }
    }

    // GLFW's constants are compile-time ints, so reading them here never loads the GLFW native.
    private static int keyCode(String name) {
        if (name.matches("[A-Z0-9]")) {
            // For a letter or digit the GLFW key code equals its uppercase ASCII code, so "a"
            // gives 65, which is GLFW_KEY_A.
            return name.charAt(0);
        }
        return switch (name) {
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            default -> -1;
        };
    }

    private static void mouse(Screen screen, String verb, String[] args) {
        double x = Double.parseDouble(args[0]);
        double y = Double.parseDouble(args[1]);
        if (verb.equals("scroll")) {
            screen.mouseScrolled(x, y, 0, Double.parseDouble(args[2]));
            return;
        }
        double x2 = verb.equals("drag") ? Double.parseDouble(args[2]) : x;
        double y2 = verb.equals("drag") ? Double.parseDouble(args[3]) : y;
        screen.mouseClicked(x, y, 0);
        if (verb.equals("drag")) {
            double dx = (x2 - x) / DRAG_STEPS;
            double dy = (y2 - y) / DRAG_STEPS;
            // A drag from (0,0) to (40,20) sends four mouseDragged calls at (10,5), (20,10),
            // (30,15) and (40,20), each with delta (10,5), rather than one per cursor move as real
            // input does.
            for (int i = 1; i <= DRAG_STEPS; i++) {
                screen.mouseDragged(x + dx * i, y + dy * i, 0, dx, dy);
            }
        }
        Screen now = Minecraft.getInstance().screen;
        if (now != null) {
            now.mouseReleased(x2, y2, 0);
        }
    }

    private static void screenshot(Screen screen, String[] args, PrintStream out) {
        File file = new File(args[0]);
        int mouseX = args.length >= 3 ? Integer.parseInt(args[1]) : -1;
        int mouseY = args.length >= 3 ? Integer.parseInt(args[2]) : -1;
        GuiGraphics gfx = new GuiGraphics();
        screen.render(gfx, mouseX, mouseY, 0f);
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            ImageIO.write(gfx.image(), "png", file);
        } catch (IOException e) {
            out.println("Cannot save screenshot " + args[0] + ": " + e.getMessage());
            return;
        }
        out.println("Saved screenshot " + args[0] + " (" + gfx.image().getWidth() + "x" + gfx.image().getHeight() + ")");
        out.println("[text] " + String.join(" | ", gfx.drawnText));
        for (String line : gfx.tooltipLines) {
            out.println("[tooltip] " + line);
        }
    }
}
