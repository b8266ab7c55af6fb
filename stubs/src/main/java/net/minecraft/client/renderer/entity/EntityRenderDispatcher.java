// Stand-in for Minecraft's EntityRenderDispatcher: entity models are not rebuilt, so it draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public void setRenderShadow(boolean renderShadow) {
    }

    public void render(Entity entity, double x, double y, double z, float yaw, float partialTick,
            PoseStack pose, MultiBufferSource buffers, int packedLight) {
    }
}
