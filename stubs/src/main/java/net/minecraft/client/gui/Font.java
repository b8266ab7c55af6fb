// Stand-in for Minecraft's Font: a fixed-width font of 6 px per character and 9 px per line.
package net.minecraft.client.gui;

public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }
}
