// Stand-in for Minecraft's VillagerTrades: the stand-in world's level-1 trades, as listings that make offers.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

import org.jetbrains.annotations.Nullable;

public class VillagerTrades {
    /**
     * Only level 1 of two professions is filled here; Minecraft fills levels 1 to 5 for each
     * trading profession.
     */
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();
    public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>();

    static {
        TRADES.put(VillagerProfession.FARMER, level1(new EmeraldForItems(Items.WHEAT, 20),
                new ItemsForEmeralds(Items.BREAD, 1, 6)));
        TRADES.put(VillagerProfession.LIBRARIAN, level1(new EmeraldForItems(Items.PAPER, 24),
                new ItemsForEmeralds(Items.BOOK, 9, 1)));
        // One level-1 listing here; Minecraft's wandering trader has many more, and a second
        // level.
        WANDERING_TRADER_TRADES.put(1, new ItemListing[] {new ItemsForEmeralds(Items.OAK_LOG, 1, 8)});
    }

    private static Int2ObjectMap<ItemListing[]> level1(ItemListing... listings) {
        Int2ObjectMap<ItemListing[]> levels = new Int2ObjectOpenHashMap<>();
        levels.put(1, listings);
        return levels;
    }

    public interface ItemListing {
        @Nullable
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    /** Some items for one emerald. */
    static class EmeraldForItems implements ItemListing {
        private final Item item;
        private final int cost;

        EmeraldForItems(Item item, int cost) {
            this.item = item;
            this.cost = cost;
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemCost(item, cost), Optional.empty(), new ItemStack(Items.EMERALD), 0, 16, 2,
                    0.05F, 0);
        }
    }

    /** Some emeralds for a number of items. */
    static class ItemsForEmeralds implements ItemListing {
        private final Item item;
        private final int emeralds;
        private final int count;

        ItemsForEmeralds(Item item, int emeralds, int count) {
            this.item = item;
            this.emeralds = emeralds;
            this.count = count;
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemCost(Items.EMERALD, emeralds), Optional.empty(), new ItemStack(item, count),
                    0, 12, 1, 0.05F, 0);
        }
    }
}
