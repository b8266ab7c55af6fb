// Stand-in for Minecraft's GuiGraphics: draws one GUI frame with Java2D and records the text drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public static final int SCALE = 2;

    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    private final BufferedImage image;
    private final Graphics2D g;

    // Every string drawn in this frame, tooltip lines included, in drawing order.
    public final List<String> drawnText = new ArrayList<>();
    // The lines of the tooltip(s) drawn in this frame.
    public final List<String> tooltipLines = new ArrayList<>();

    public GuiGraphics() {
        image = new BufferedImage(Minecraft.GUI_WIDTH * SCALE, Minecraft.GUI_HEIGHT * SCALE, BufferedImage.TYPE_INT_RGB);
        g = image.createGraphics();
        g.scale(SCALE, SCALE);
        g.setFont(AWT_FONT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        drawnText.add(text);
        g.setColor(new Color((color >>> 24) == 0 ? color | 0xFF000000 : color, true));
        for (int i = 0; i < text.length(); i++) {
            g.drawString(String.valueOf(text.charAt(i)), x + i * Font.CHAR_WIDTH, y + 7);
        }
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        // Only the plain string is drawn; styles inside the component are dropped.
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawCenteredString(font, text.getString(), centerX, y, color);
    }

    /**
     * Unlike Minecraft's scissor stack, which intersects nested areas and restores the outer one
     * on disable, this replaces the clip, and disableScissor removes all clipping.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        g.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        g.setClip(null);
    }

    // Item icons are not rendered: a plain placeholder square stands for any non-empty stack.
    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
        }
    }

    /**
     * The image argument is ignored, so a tooltip's non-text part is not drawn, unlike Minecraft.
     */
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) {
        int w = 0;
        for (Component line : lines) {
            w = Math.max(w, font.width(line.getString()));
        }
        int h = lines.size() * (font.lineHeight + 1);
        int x = mouseX + 12;
        int y = Math.max(4, Math.min(mouseY - 12, Minecraft.GUI_HEIGHT - h - 4));
        if (x + w + 4 > Minecraft.GUI_WIDTH) {
            x = Math.max(4, mouseX - 16 - w);
        }
        fill(x - 4, y - 4, x + w + 4, y + h + 3, 0xFF28007F);
        fill(x - 3, y - 3, x + w + 3, y + h + 2, 0xF0100010);
        for (Component line : lines) {
            tooltipLines.add(line.getString());
            drawString(font, line, x, y, 0xFFFFFFFF);
            y += font.lineHeight + 1;
        }
    }
}
