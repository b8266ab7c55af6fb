// Stand-in for Minecraft's MinecraftServer: one world folder and seed, its overworld, players, rules, recipes and commands.
package net.minecraft.server;

import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final WorldData worldData;
    private final PrintStream out;
    private final GameRules gameRules = new GameRules();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld;

    public MinecraftServer(Path worldFolder, long seed, PrintStream out) {
        this.worldData = new WorldData(new WorldOptions(seed));
        this.out = out;
        this.overworld = new ServerLevel(this, new DimensionDataStorage(worldFolder.resolve("data")));
    }

    /** Registers the commands, then posts ServerStartedEvent. */
    public void start() {
        // Commands register at start here; Minecraft posts this event when it builds its Commands,
        // which also happens on reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        ServerLifecycleHooks.handleServerStarted(this);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void saveAll() {
        // Saves only the overworld's data storage here; Minecraft also saves chunks, players and
        // the other levels.
        overworld.getDataStorage().save();
    }

    public void stop() {
        saveAll();
        ServerLifecycleHooks.handleServerStopped(this);
    }

    /** Runs the task at once: everything here happens on the one thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Where the game shows what happens. */
    public PrintStream out() {
        return out;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public Commands getCommands() {
        return commands;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }
}
