// Stand-in for NeoForge's ModLoadingContext: the mod being constructed.
package net.neoforged.fml;

public final class ModLoadingContext {
    /**
     * One instance is shared by all threads here; NeoForge keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return activeContainer;
    }

    void setActiveContainer(ModContainer container) {
        this.activeContainer = container;
    }
}
