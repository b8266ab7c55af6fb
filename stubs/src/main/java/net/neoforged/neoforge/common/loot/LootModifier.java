// Stand-in for NeoForge's LootModifier: a global loot modifier applied when all its conditions pass.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.jetbrains.annotations.NotNull;

public abstract class LootModifier implements IGlobalLootModifier {
    /** The "conditions" field; the stand-in has no condition types, so only an empty list reads or writes. */
    private static final MapCodec<LootItemCondition[]> CONDITIONS = new MapCodec<>() {
        @Override
        public void encode(LootItemCondition[] value, JsonObject into) {
            if (value.length > 0) {
                throw new UnsupportedOperationException("No loot condition types in the stand-in");
            }
            into.add("conditions", new JsonArray());
        }

        @Override
        public LootItemCondition[] decode(JsonObject from) {
            // A missing conditions field reads as no conditions here, while NeoForge's codec
            // requires the field.
            if (from.has("conditions") && !from.getAsJsonArray("conditions").isEmpty()) {
                throw new UnsupportedOperationException("No loot condition types in the stand-in");
            }
            return new LootItemCondition[0];
        }
    };

    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    protected static <T extends LootModifier> Products.P1<RecordCodecBuilder.Mu<T>, LootItemCondition[]> codecStart(
            RecordCodecBuilder.Instance<T> instance) {
        return instance.group(RecordCodecBuilder.of(modifier -> modifier.conditions, CONDITIONS));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }
        return doApply(generatedLoot, context);
    }

    @NotNull
    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
