package com.privavia.realrandomizer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Runs the console game on a world folder and collects what it prints. */
public final class GameSession {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final Main game;

    public GameSession(Path world, long seed) {
        // Autoflush pushes each println into bytes, so run sees all of a line's output as soon as
        // execute returns.
        game = new Main(world, seed, new PrintStream(bytes, true, StandardCharsets.UTF_8));
    }

    /** Feeds the lines and returns what they printed. */
    public String run(String... lines) {
        // Clearing first makes run return only what these lines printed, never output from earlier
        // calls.
        bytes.reset();
        for (String line : lines) {
            game.execute(line);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    public Main game() {
        return game;
    }

    /** Starts a world, feeds the lines, stops it and returns everything printed. */
    public static String play(Path world, long seed, String... lines) {
        GameSession session = new GameSession(world, seed);
        String out = session.run(lines);
        // run clears the buffer, so the first output is saved before "stop" runs, then both are
        // joined.
        return out + session.run("stop");
    }
}
