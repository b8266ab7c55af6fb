// Stand-in for Minecraft's data-generation main: `--mod <modid> --output <dir>` runs that mod's GatherDataEvent providers.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        List<String> list = List.of(args);
        int mod = list.indexOf("--mod");
        int output = list.indexOf("--output");
        if (mod < 0 || output < 0 || mod + 1 >= args.length || output + 1 >= args.length) {
            throw new IllegalArgumentException("Usage: --mod <modid> --output <dir>");
        }
        DataGenerator generator = new DataGenerator(Path.of(args[output + 1]));
        // Only the single named mod's bus gets GatherDataEvent, whereas NeoForge's data run can
        // gather for several mods at once.
        ModLoader.getContainer(args[mod + 1]).getEventBus().post(new GatherDataEvent(generator));
        generator.run();
    }
}
