// Stand-in for Minecraft's client main: a singleplayer world driven by lines on standard input.
package net.minecraft.client.main;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

/**
 * Unlike Minecraft's client main, which parses launch options and opens a game window, this one
 * builds a server world itself and feeds each standard-input line to execute, stopping the world
 * when a stop line arrives or input ends.
 */
public final class Main {
    /** Blocks that drop something other than their own item. */
    private static final Map<Block, Item> BLOCK_DROPS = Map.of(Blocks.STONE, Items.COBBLESTONE,
            Blocks.GRASS_BLOCK, Items.DIRT, Blocks.IRON_ORE, Items.RAW_IRON, Blocks.DIAMOND_ORE, Items.DIAMOND);
    /** Each mob's entities/ loot table. */
    private static final Map<EntityType<?>, List<Item>> MOB_DROPS = Map.of(EntityType.ZOMBIE, List.of(Items.ROTTEN_FLESH),
            EntityType.SKELETON, List.of(Items.BONE, Items.ARROW), EntityType.CREEPER, List.of(Items.GUNPOWDER),
            EntityType.PIG, List.of(Items.PORKCHOP), EntityType.COW, List.of(Items.BEEF, Items.LEATHER));

    private final MinecraftServer server;
    private final PrintStream out;

    public Main(Path worldFolder, long seed, PrintStream out) {
        ModLoader.load();
        this.out = out;
        this.server = new MinecraftServer(worldFolder, seed, out);
        LootModifierManager.reload();
        server.start();
        out.println("Started world " + worldFolder + " with seed " + seed);
    }

    public static void main(String[] args) throws IOException {
        List<String> list = Arrays.asList(args);
        int world = list.indexOf("--world");
        int seed = list.indexOf("--seed");
        Main game = new Main(Path.of(world >= 0 ? args[world + 1] : "run/world"),
                seed >= 0 ? Long.parseLong(args[seed + 1]) : 0L, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!game.execute(line)) {
                return;
            }
        }
        game.execute("stop");
    }

    public MinecraftServer server() {
        return server;
    }

    /** Runs one console line, then one client tick; false once the game stopped. */
    public boolean execute(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        out.println("> " + line);
        String[] words = line.split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (line.equals("stop")) {
            out.println("Stopping the server");
            server.stop();
            Minecraft.getInstance().setScreen(null);
            Minecraft.getInstance().level = null;
            return false;
        }
        try {
            if (!ClientConsole.handle(words[0], args, out)) {
                serverVerb(line, words[0], args);
            }
        } catch (RuntimeException e) {
            out.println("Error: " + e);
        }
        Minecraft.getInstance().tick();
        ClientConsole.reportScreen(out);
        return true;
    }

    private void serverVerb(String line, String verb, String[] args) {
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(source(), line);
            return;
        }
        switch (verb) {
            case "join" -> join(args[0]);
            case "op" -> {
                server.getPlayerList().op(args[0]);
                out.println("Made " + args[0] + " a server operator");
            }
            case "complete" -> {
                String typed = line.substring("complete".length()).trim();
                List<String> suggestions = server.getCommands().getDispatcher()
                        .getCompletionSuggestions(typed.startsWith("/") ? typed.substring(1) : typed, source());
                out.println(suggestions.isEmpty() ? "(no suggestions)" : String.join("  ", suggestions));
            }
            case "gamerule" -> gamerule(args);
            case "config" -> config(args[0], Boolean.parseBoolean(args[1]));
            case "save" -> {
                server.saveAll();
                out.println("Saved the game");
            }
            case "break" -> breakBlock(args[0]);
            case "loot" -> loot(args);
            case "kill" -> kill(args[0]);
            case "spawn" -> spawn(args[0]);
            case "trade" -> trade(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
            case "recipes" -> {
                for (RecipeHolder<?> holder : server.getRecipeManager().getRecipes()) {
                    out.println(holder.id() + " -> " + holder.value().getResultItem(null));
                }
            }
            case "reload" -> {
                server.getRecipeManager().reload();
                LootModifierManager.reload();
                NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.getPlayerList(), null));
                out.println("Reloaded data packs");
            }
            default -> out.println("Unknown action: " + verb);
        }
    }

    private ServerPlayer player() {
        if (server.getPlayerList().getPlayers().isEmpty()) {
            throw new IllegalStateException("no player has joined");
        }
        return server.getPlayerList().getPlayers().get(0);
    }

    private CommandSourceStack source() {
        return new CommandSourceStack(server, server.getPlayerList().isOp(player().getScoreboardName()) ? 4 : 0);
    }

    private void join(String name) {
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(server, level, name);
        // A joining player is placed at a fixed (0, 64, 0), not at the world spawn as in
        // Minecraft.
        player.moveTo(0, 64, 0, 0, 0);
        boolean local = server.getPlayerList().getPlayers().isEmpty();
        player.connection = new ServerGamePacketListenerImpl(player, local);
        if (local) {
            Minecraft.getInstance().level = level;
        }
        out.println(name + " joined the game");
        server.getPlayerList().placeNewPlayer(player);
    }

    private void gamerule(String[] args) {
        GameRules.Key<?> key = GameRules.byName(args[0]);
        if (key == null) {
            out.println("Unknown game rule: " + args[0]);
            return;
        }
        GameRules.BooleanValue value = (GameRules.BooleanValue) server.getGameRules().getRule(key);
        if (args.length > 1) {
            value.set(Boolean.parseBoolean(args[1]), server);
            out.println("Gamerule " + args[0] + " is now set to: " + value);
        } else {
            out.println("Gamerule " + args[0] + " is currently set to: " + value);
        }
    }

    private void config(String path, boolean value) {
        for (ModContainer mod : ModLoader.getMods()) {
            for (ModConfig config : mod.getConfigs()) {
                ModConfigSpec.BooleanValue entry = config.getSpec().getValue(path);
                if (entry != null) {
                    entry.set(value);
                    out.println("Config " + mod.getModId() + " " + path + " = " + value);
                    mod.getEventBus().post(new ModConfigEvent.Reloading(config));
                    return;
                }
            }
        }
        out.println("Unknown config value: " + path);
    }

    private void breakBlock(String name) {
        ResourceLocation id = ResourceLocation.parse(name);
        Block block = BuiltInRegistries.BLOCK.get(id);
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            out.println("Unknown block: " + id);
            return;
        }
        ObjectArrayList<ItemStack> drops = new ObjectArrayList<>();
        // Drops come from the fixed BLOCK_DROPS map instead of the block's loot table as in
        // Minecraft, so stone gives one cobblestone and any unlisted block gives one of its own
        // item, with no tool, enchantment or chance involved.
        Item drop = BLOCK_DROPS.getOrDefault(block, block.asItem());
        if (drop != Items.AIR) {
            drops.add(new ItemStack(drop));
        }
        showDrops(roll(id.withPrefix("blocks/"), drops, player()));
    }

    private void loot(String[] args) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (int i = 1; i < args.length; i++) {
            String[] itemAndCount = args[i].split("\\*");
            items.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemAndCount[0])),
                    itemAndCount.length > 1 ? Integer.parseInt(itemAndCount[1]) : 1));
        }
        showDrops(roll(ResourceLocation.parse(args[0]), items, player()));
    }

    /** The items of a roll of that table after the global loot modifiers. */
    private ObjectArrayList<ItemStack> roll(ResourceLocation table, ObjectArrayList<ItemStack> items, Entity entity) {
        return LootModifierManager.modifyLoot(items, new LootContext(server.overworld(), table, entity));
    }

    private void showDrops(List<ItemStack> drops) {
        out.println("Drops: " + (drops.isEmpty() ? "nothing"
                : drops.stream().map(ItemStack::toString).collect(Collectors.joining(", "))));
    }

    /** A new mob of that id in the overworld, or null (and a message) for an unknown id or a non-mob. */
    private Mob newMob(String name) {
        ResourceLocation id = ResourceLocation.parse(name);
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(id)
                && BuiltInRegistries.ENTITY_TYPE.get(id).create(server.overworld()) instanceof Mob mob) {
            return mob;
        }
        out.println("Unknown mob: " + id);
        return null;
    }

    private void kill(String name) {
        Mob mob = newMob(name);
        if (mob == null) {
            return;
        }
        ServerPlayer player = player();
        mob.moveTo(player.getX() + 2, player.getY(), player.getZ(), 0, 0);
        ObjectArrayList<ItemStack> rolled = new ObjectArrayList<>();
        // Each listed item drops exactly once, for example one bone and one arrow for a skeleton,
        // without the random counts and looting bonuses of Minecraft's entity loot tables.
        MOB_DROPS.getOrDefault(mob.getType(), List.of()).forEach(item -> rolled.add(new ItemStack(item)));
        ResourceLocation table = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).withPrefix("entities/");
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : roll(table, rolled, mob)) {
            drops.add(new ItemEntity(server.overworld(), mob.getX(), mob.getY(), mob.getZ(), stack));
        }
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(mob, new DamageSource(player, player), drops));
        showDrops(drops.stream().map(ItemEntity::getItem).toList());
    }

    private void spawn(String name) {
        Mob mob = newMob(name);
        if (mob == null) {
            return;
        }
        ServerPlayer player = player();
        List<Entity> entities = server.overworld().getAllEntities();
        int before = entities.size();
        mob.moveTo(player.getX() + 3, player.getY(), player.getZ(), 90, 0);
        if (!NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob)).isSpawnCancelled()) {
            server.overworld().addFreshEntity(mob);
        }
        out.println("Standing there: " + entities.subList(before, entities.size()).stream()
                .map(Entity::toString).collect(Collectors.joining(", ")));
    }

    private void trade(String profession, int take) {
        boolean wanderer = profession.equals("wandering_trader");
        Int2ObjectMap<VillagerTrades.ItemListing[]> levels = wanderer ? VillagerTrades.WANDERING_TRADER_TRADES
                : VillagerTrades.TRADES.get(new VillagerProfession(profession));
        VillagerTrades.ItemListing[] listings = levels == null ? null : levels.get(1);
        if (listings == null) {
            out.println("Unknown profession: " + profession);
            return;
        }
        Entity villager = (wanderer ? EntityType.WANDERING_TRADER : EntityType.VILLAGER).create(server.overworld());
        // The random source is seeded with the world seed on every call, so the same profession
        // lists the same offers each time, whereas Minecraft draws a villager's offers from that
        // villager's own random.
        RandomSource random = RandomSource.create(server.getWorldData().worldGenOptions().seed());
        List<MerchantOffer> offers = new ArrayList<>();
        for (VillagerTrades.ItemListing listing : listings) {
            MerchantOffer offer = listing.getOffer(villager, random);
            if (offer != null) {
                offers.add(offer);
                out.println("Offer " + offers.size() + ": " + offer);
            }
        }
        if (take > 0 && take <= offers.size()) {
            out.println("Took offer " + take);
            NeoForge.EVENT_BUS.post(new TradeWithVillagerEvent(player(), offers.get(take - 1)));
        }
    }
}
