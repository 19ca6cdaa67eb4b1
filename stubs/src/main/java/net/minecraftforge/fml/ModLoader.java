// Stand-in for Forge's mod loader: finds each mod through META-INF/mods.toml and @Mod, constructs it,
// registers its @Mod.EventBusSubscriber classes, loads its configs and runs its common setup.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private static final Map<ForgeConfigSpec, Path> CONFIGS = new LinkedHashMap<>();
    private static boolean loaded;

    // Once per JVM, as in the game; later calls do nothing.
    public static synchronized void loadMods(Path gameDir) throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        EntityType.bootstrap();
        Items.bootstrap();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            // The mod's classes are in a directory on the classpath, as in a development run.
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(file).toString().replace(root.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
                load(mod.get("modId"), classes, gameDir);
            }
        }
    }

    private static void load(String modId, List<Class<?>> classes, Path gameDir) throws Exception {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        ModLoadingContext.set(context);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a no-argument constructor is used; Forge can also pass the loading context
                // to the mod's constructor.
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModBusGroup() : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : ((ModLoadingContext) context).configs.entrySet()) {
            String name = modId + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml";
            CONFIGS.put(config.getValue(), gameDir.resolve("config").resolve(name));
        }
        reloadConfigs();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        context.getModBusGroup().post(setup);
        // Enqueued work runs right after this mod's event here; Forge runs it later on the main
        // thread, after every mod has handled the event.
        setup.runEnqueuedWork();
        ModLoadingContext.set(null);
    }

    // Forge loads a config again when its file changes; the stand-in does when asked.
    public static synchronized void reloadConfigs() throws Exception {
        for (Map.Entry<ForgeConfigSpec, Path> config : CONFIGS.entrySet()) {
            config.getKey().load(config.getValue());
        }
    }
}
