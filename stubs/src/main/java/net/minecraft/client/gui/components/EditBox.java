// Stand-in for Minecraft's EditBox: a one-line text field with a hint and a change responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox implements GuiEventListener, Renderable {
    private final Font font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component hint;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    /**
     * Unlike Minecraft, a value already longer than the new limit is not cut.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setValue(String text) {
        changeValue(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    public String getValue() {
        return value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    private void changeValue(String text) {
        value = text;
        if (responder != null) {
            responder.accept(text);
        }
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return isMouseOver(mouseX, mouseY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, removing the last character; Minecraft's box also moves a
        // cursor, deletes forward, selects, copies and pastes.
        if (!focused) {
            return false;
        }
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (!value.isEmpty()) {
                changeValue(value.substring(0, value.length() - 1));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        // Text is always appended at the end; Minecraft's inserts at the cursor and also rejects
        // the section sign.
        if (!focused || c < ' ' || c == 127) {
            return false;
        }
        if (value.length() < maxLength) {
            changeValue(value + c);
        }
        return true;
    }

    @Override
    public void render(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        gfx.fill(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        gfx.fill(x, y, x + width, y + height, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null) {
            gfx.drawString(font, hint, x + 4, textY, 0xFF707070);
        } else {
            int end = gfx.drawString(font, value, x + 4, textY, 0xFFE0E0E0);
            if (focused) {
                gfx.fill(end, textY + 7, end + 5, textY + 8, 0xFFE0E0E0);
            }
        }
    }
}
