// Stand-in for Minecraft's Component: literal or translated text; getString() translates through Language.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

public final class Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?s");
    private final String text;
    private final Object[] args;
    private final boolean translatable;
    private final StringBuilder siblings = new StringBuilder();

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    /** A copy to append to. */
    public Component copy() {
        return new Component(text, args, translatable).append(siblings.toString());
    }

    public Component append(String text) {
        siblings.append(text);
        return this;
    }

    public String getString() {
        return translated() + siblings;
    }

    private String translated() {
        if (!translatable) {
            return text;
        }
        Matcher matcher = ARG.matcher(Language.getInstance().getOrDefault(text));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            // A "%%" stays as two signs here, where Minecraft prints a single %.
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            Object arg = index < args.length ? args[index] : "";
            matcher.appendReplacement(out, Matcher.quoteReplacement(
                    arg instanceof Component component ? component.getString() : String.valueOf(arg)));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /**
     * Gives the plain text here, where Minecraft's components print a debug form.
     */
    @Override
    public String toString() {
        return getString();
    }
}
