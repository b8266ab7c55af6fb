// Stand-in for Minecraft's LootContext: which table is rolled, in which level, for which entity.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final ServerLevel level;
    private final ResourceLocation tableId;
    @Nullable
    private final Entity thisEntity;

    public LootContext(ServerLevel level, ResourceLocation tableId, @Nullable Entity thisEntity) {
        this.level = level;
        this.tableId = tableId;
        this.thisEntity = thisEntity;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public ResourceLocation getQueriedLootTableId() {
        return tableId;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) {
        // Any parameter other than THIS_ENTITY gives null, unlike Minecraft, which returns
        // whichever parameters the roll was given.
        return param == LootContextParams.THIS_ENTITY ? (T) thisEntity : null;
    }
}
