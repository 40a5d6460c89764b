// Stand-in for the host's launcher: boots the mod as Forge and Minecraft do, then runs console lines as the player's commands.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class Launcher {
    public static final String DEFAULT_PLAYER = "Dev";
    private static final String END = new String("end of input");
    private static Object mod;

    public final MinecraftServer server;
    public final Minecraft client = Minecraft.m_91087_();
    public final UUID playerId;
    public GuiGraphics lastFrame;

    private Launcher(MinecraftServer server, UUID playerId) {
        this.server = server;
        this.playerId = playerId;
    }

    public static Object loadMod(Path gameDir) throws Exception {
        if (mod != null) {
            return mod;
        }
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.init(modBus);
        URL modsToml = Launcher.class.getClassLoader().getResource("META-INF/mods.toml");
        String modId;
        try (var in = modsToml.openStream()) {
            List<Config> mods = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).get("mods");
            modId = mods.get(0).get("modId");
        }
        // Loads and checks every class file for a matching @Mod, unlike Forge, which finds mod
        // classes from its scan data without loading each one.
        mod = findModClass(modsToml, modId).getConstructor().newInstance();
        DeferredRegister.fillAll();
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.load(gameDir.resolve("config"));
        }
        Language.load(modId);
        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
        modBus.post(commonSetup);
        commonSetup.runEnqueuedWork();
        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        modBus.post(attributes);
        attributes.getAttributes().forEach((type, supplier) -> type.attributes = supplier);
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.TABS.keySet()) {
            modBus.post(new BuildCreativeModeTabContentsEvent(tab));
        }
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
        modBus.post(clientSetup);
        clientSetup.runEnqueuedWork();
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        Minecraft.m_91087_().m_91290_().createRenderers(renderers.getProviders());
        return mod;
    }

    private static Class<?> findModClass(URL modsToml, String modId) throws Exception {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            ((JarURLConnection) modsToml.openConnection()).getJarFile().stream()
                    .map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(names::add);
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        }
        for (String name : names) {
            Class<?> type = Class.forName(name.replace('\\', '/').replace('/', '.').replace(".class", ""), false, Launcher.class.getClassLoader());
            Mod annotation = type.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(modId)) {
                return type;
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    public static Launcher boot(String playerName) throws Exception {
        loadMod(Path.of(System.getProperty("host.gameDir", "run")));
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        // Only the built-in chest tables exist here, each empty and sent through
        // LootTableLoadEvent, unlike a real server, which loads every table from data packs.
        for (ResourceLocation id : BuiltInLootTables.chests()) {
            LootTable table = new LootTable();
            MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(id, table));
            server.lootTables.put(id, table);
        }
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)), playerName);
        Minecraft client = Minecraft.m_91087_();
        client.f_91073_ = new ClientLevel(server.m_129783_());
        client.f_91074_ = new LocalPlayer(client.f_91073_, profile);
        NetworkRegistry.connect(() -> server.m_6846_().m_11259_(profile.getId()));
        server.m_6846_().placeNewPlayer(profile);
        return new Launcher(server, profile.getId());
    }

    public ServerPlayer player() {
        return server.m_6846_().m_11259_(playerId);
    }

    public void step(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick();
        }
    }

    private void tick() {
        // Server tick, client tick and rendering run in turn on this one thread, unlike Minecraft,
        // whose integrated server ticks on its own thread.
        server.tick();
        for (ServerPlayer player : List.copyOf(server.m_6846_().m_11314_())) {
            // A dead player respawns on the next tick with no death screen, unlike a real server,
            // which waits for the client's respawn request.
            if (!player.m_6084_()) {
                server.m_6846_().respawn(player, true);
            }
        }
        client.f_91074_.m_20359_(player());
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        NetworkRegistry.runClientWork();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        client.m_91269_().m_110104_().drawn.clear();
        GuiGraphics graphics = new GuiGraphics();
        Camera camera = new Camera(client.f_91074_.m_146892_());
        // Every stage and overlay is posted once per tick with partial tick 1, unlike the client,
        // which renders each frame with that frame's own partial tick.
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ALL) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), 1.0F, camera));
        }
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay.type(), graphics, 1.0F));
        }
        lastFrame = graphics;
    }

    public List<String> command(String line) {
        List<String> feedback = new ArrayList<>();
        // Runs with permission level 4 whatever the player's op status, unlike a real server.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player(), 4, feedback::add), line);
        return feedback;
    }

    public static void main(String[] args) throws Exception {
        String name = args.length > 0 ? args[0] : DEFAULT_PLAYER;
        Launcher host = boot(name);
        System.out.println(name + " joined the world; type a command (e.g. herobrine sanity get)");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line == END) {
                    return;
                }
                if (!line.isBlank()) {
                    host.command(line).forEach(System.out::println);
                }
            }
            host.tick();
            next += 50_000_000L;
            long wait = (next - System.nanoTime()) / 1_000_000L;
            if (wait > 0) {
                Thread.sleep(wait);
            }
        }
    }
}
