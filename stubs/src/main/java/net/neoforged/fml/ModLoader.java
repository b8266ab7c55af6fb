// Stand-in for NeoForge's mod loader (FML): finds each mod by its neoforge.mods.toml, constructs it and registers its subscribers.
package net.neoforged.fml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /**
     * Every modId = "..." line in the file matches, wherever it sits, while NeoForge parses the
     * TOML and takes mod ids only from its [[mods]] entries.
     */
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /** Loads every mod on the class path, once per process. */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Path root = Path.of(toml.toURI()).getParent().getParent();
                List<Class<?>> classes = scan(root, loader);
                Matcher matcher = MOD_ID.matcher(text);
                while (matcher.find()) {
                    construct(matcher.group(1), classes, loader);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load mods", e);
        }
        for (ModContainer container : MODS.values()) {
            container.getEventBus().post(new RegisterPayloadHandlersEvent());
            container.getEventBus().post(new RegisterKeyMappingsEvent());
        }
    }

    public static ModContainer getContainer(String modId) {
        load();
        ModContainer container = MODS.get(modId);
        if (container == null) {
            throw new IllegalArgumentException("No mod " + modId);
        }
        return container;
    }

    public static Collection<ModContainer> getMods() {
        load();
        return MODS.values();
    }

    private static void construct(String modId, List<Class<?>> classes, ClassLoader loader)
            throws ReflectiveOperationException, IOException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modBus);
        MODS.put(modId, container);
        ModLoadingContext.get().setActiveContainer(container);
        for (Class<?> cls : classes) {
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a public constructor taking a single IEventBus is tried, and if there is
                // none this throws, while NeoForge also accepts constructors taking the
                // ModContainer, the Dist or no arguments.
                cls.getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
        for (Class<?> cls : classes) {
            EventBusSubscriber subscriber = cls.getAnnotation(EventBusSubscriber.class);
            // No side is checked here, unlike NeoForge, which registers a subscriber only on the
            // Dist it names.
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(cls);
            }
        }
        ModLoadingContext.get().setActiveContainer(null);
        try (InputStream lang = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Language.getInstance().putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
    }

    private static List<Class<?>> scan(Path root, ClassLoader loader) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
