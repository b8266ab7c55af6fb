// Stand-in for Minecraft's MultiBufferSource: where rendered vertices would go (nothing is kept).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        /**
         * Draws nothing here; Minecraft's endBatch draws all batched vertices.
         */
        public void endBatch() {
        }
    }
}
