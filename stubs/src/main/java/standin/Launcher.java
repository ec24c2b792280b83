// Stand-in for the host's launcher: loads the mods as FML does, runs one server and one client, and plays typed lines.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.Stats;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Launcher {
    private static final Pattern AS_PLAYER = Pattern.compile("(\\w+): (.*)");

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.overworld();
    private final Minecraft client;
    /** Players who left, kept with their attachments as saved through the codecs. */
    private final Map<String, ServerPlayer> left = new HashMap<>();
    private final Map<String, JsonObject> saved = new HashMap<>();

    private Launcher(String user) throws Exception {
        client = new Minecraft(new User(user));
        client.disconnect = () -> leave(user);
        Language.load("minecraft");
        // Mod classes marked for the dedicated server only are still constructed below, whereas
        // FML on a client skips them.
        List<Class<?>> classes = modClasses();
        // Classes for both sides are constructed before client-only ones
        for (Class<?> type : classes.stream().filter(c -> c.isAnnotationPresent(Mod.class))
                .sorted(Comparator.comparing(c -> c.getAnnotation(Mod.class).dist().length == 1)).toList()) {
            String modId = type.getAnnotation(Mod.class).value();
            ModContainer mod = mods.computeIfAbsent(modId, ModContainer::new);
            Language.load(modId);
            Constructor<?> constructor = type.getConstructors()[0];
            // Parameters other than the event bus, container and Dist get null, where FML refuses
            // to construct such a mod; Dist is always CLIENT.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes()).map(p -> p == IEventBus.class
                    ? mod.getEventBus() : p == ModContainer.class ? mod : p == Dist.class ? Dist.CLIENT : null).toArray());
            out("Constructed " + type.getName());
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)) {
                        boolean modBus = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                        ((EventBus) (modBus ? mods.get(subscriber.modid()).getEventBus() : NeoForge.EVENT_BUS))
                                .addMethod(method);
                    }
                }
            }
        }
        // One RegisterEvent stands for all registries, where NeoForge posts one per registry, and
        // no common setup event is posted.
        for (Event event : List.of(new RegisterEvent(), new RegisterPayloadHandlersEvent(), new FMLClientSetupEvent())) {
            mods.values().forEach(mod -> mod.getEventBus().post(event));
        }
        ServerLifecycleHooks.handleServerAboutToStart(server);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getDispatcher()));
        // Only server configs get a Loading event; common and client configs are not loaded at
        // startup as FML loads them.
        serverConfigs((mod, config) -> mod.getEventBus().post(new ModConfigEvent.Loading(config)));
        out("Server started; client user " + user);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        int user = Arrays.asList(args).indexOf("--user");
        Launcher launcher = new Launcher(user >= 0 ? args[user + 1] : "Dev");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank() && !line.startsWith("#")) {
                out("> " + line);
                try {
                    launcher.run(line);
                } catch (RuntimeException e) {
                    out("error: " + e);
                }
            }
        }
    }

    private static void out(String text) {
        System.out.println(text);
    }

    /** Every class under each mod root: the folder or jar that holds a META-INF/neoforge.mods.toml. */
    private static List<Class<?>> modClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            URI uri = URI.create(url.toString().replace("META-INF/neoforge.mods.toml", ""));
            Path root = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri);
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Launcher.class.getClassLoader()));
                }
            }
        }
        return classes;
    }

    private void serverConfigs(BiConsumer<ModContainer, ModConfig> action) {
        mods.values().forEach(mod -> mod.getConfigs().stream().filter(c -> c.getType() == ModConfig.Type.SERVER)
                .forEach(config -> action.accept(mod, config)));
    }

    private void run(String line) {
        Matcher asPlayer = AS_PLAYER.matcher(line);
        String rest = asPlayer.matches() ? asPlayer.group(2) : line;
        if (rest.startsWith("/") || rest.startsWith("tab /")) {
            command(asPlayer.matches() ? asPlayer.group(1) : null, rest);
            return;
        }
        String[] w = rest.split(" ");
        switch (w[0]) {
            case "join" -> join(w[1]);
            case "leave" -> leave(w[1]);
            case "op" -> {
                server.getPlayerList().op(w[1]);
                out("Made " + w[1] + " a server operator");
            }
            case "gamerule" -> out(level.getGameRules().set(w[1], Boolean.parseBoolean(w[2]))
                    ? "Gamerule " + w[1] + " is now set to: " + w[2] : "Unknown game rule " + w[1]);
            case "hardcore" -> out("Hardcore world: " + (level.hardcore = Boolean.parseBoolean(w[1])));
            case "difficulty" -> out("The difficulty is " + (level.difficulty = Difficulty.valueOf(w[1].toUpperCase())));
            case "give" -> {
                ItemStack stack = new ItemStack(w[2], Integer.parseInt(w[3]),
                        w.length > 4 ? Set.of(EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP) : Set.of());
                out((player(w[1]).getInventory().add(stack) ? "Gave " : "No room for ") + stack + " to " + w[1]);
            }
            case "xp" -> out(w[1] + " has " + (player(w[1]).experienceLevel = Integer.parseInt(w[2])) + " levels");
            case "awake" -> {
                player(w[1]).getStats().setValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), Integer.parseInt(w[2]));
                out(w[1] + " has been awake for " + w[2] + " ticks");
            }
            case "time" -> out("Sky darkness " + (level.skyDarken = w[1].equals("night") ? 11 : 0));
            case "kill" -> player(w[1]).die();
            case "respawn" -> {
                ServerPlayer player = player(w[1]);
                if (player.isDeadOrDying() || w.length > 2) {
                    server.getPlayerList().respawn(player, w.length > 2);
                    out(w[1] + (w.length > 2 ? " left the End" : " respawned"));
                } else {
                    out(w[1] + " is alive");
                }
            }
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    // Server and client tick in turn on this one thread, where the game runs the
                    // integrated server on its own thread.
                    server.tick();
                    client.tick();
                }
            }
            case "show" -> show(player(w[1]));
            case "world" -> out("Rules " + level.getGameRules() + ", hardcore " + level.hardcore + ", " + level.difficulty
                    + ", sky darkness " + level.skyDarken + "\nDropped items: " + entities(ItemEntity.class, e -> e.getItem())
                    + "\nDropped XP: " + entities(ExperienceOrb.class, ExperienceOrb::getValue)
                    + "\nPhantoms: " + entities(Phantom.class, Phantom::blockPosition));
            case "config" -> serverConfigs((mod, config) -> {
                @SuppressWarnings("unchecked")
                ModConfigSpec.ConfigValue<List<String>> value =
                        (ModConfigSpec.ConfigValue<List<String>>) config.getSpec().getValues().get("allowedStates." + w[1]);
                value.set(w.length > 2 ? List.of(w[2].split(",")) : List.of());
                out(value.getPath() + " = " + value.get());
                mod.getEventBus().post(new ModConfigEvent.Reloading(config));
            });
            case "esc" -> client.setScreen(new PauseScreen(true));
            case "click", "hover" -> widget(w[0].equals("click"), rest.substring(w[0].length() + 1));
            case "screen" -> {
                out("Screen: " + (client.screen == null ? "none" : client.screen.getTitle().getString()));
                render(-1, -1).drawn().forEach(drawn -> out("  " + drawn));
            }
            case "client" -> out(client.level == null ? "Client has no level"
                    : "Client level hardcore: " + client.level.getLevelData().isHardcore());
            case "mods" -> mods.values().forEach(mod -> mod.getCustomExtension(IConfigScreenFactory.class)
                    .ifPresent(factory -> client.setScreen(factory.createScreen(mod, client.screen))));
            default -> out("Unknown line: " + line);
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private <T> String entities(Class<T> type, java.util.function.Function<T, Object> describe) {
        return level.getEntities().stream().filter(type::isInstance).map(e -> String.valueOf(describe.apply(type.cast(e))))
                .collect(Collectors.joining(", "));
    }

    private void command(String who, String line) {
        CommandSourceStack source = who == null ? server.createCommandSourceStack()
                : new CommandSourceStack(server, player(who), server.getPlayerList().isOp(who) ? 4 : 0);
        try {
            if (line.startsWith("tab /")) {
                out("Suggestions: " + String.join(", ", server.getDispatcher().suggest(line.substring(5), source)));
            } else {
                server.getDispatcher().execute(line.substring(1), source);
            }
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private void join(String name) {
        ServerPlayer player = new ServerPlayer(level, name, new ServerGamePacketListenerImpl());
        if (left.containsKey(name)) {
            // State is copied from the kept player object rather than read back from saved player
            // data as a real server does; only attachments go through the saved JSON.
            player.restoreFrom(left.get(name), true);
            player.setHealth(left.get(name).getHealth());
            saved.get(name).entrySet().forEach(entry -> player.loadData(NeoForgeRegistries.ATTACHMENT_TYPES.get(
                    ResourceLocation.parse(entry.getKey())), entry.getValue()));
        }
        if (name.equals(client.getUser().getName())) {
            client.level = new ClientLevel(level.hardcore);
        }
        server.getPlayerList().placeNewPlayer(player);
    }

    private void leave(String name) {
        ServerPlayer player = player(name);
        if (name.equals(client.getUser().getName())) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            client.level = null;
            client.setScreen(null);
        }
        server.getPlayerList().remove(player);
        // Attachments are saved as JSON under their registry id, not as NBT as NeoForge saves
        // them.
        JsonObject data = new JsonObject();
        player.attachments().forEach((type, value) -> {
            JsonElement json = type.write(value);
            if (json != null) {
                NeoForgeRegistries.ATTACHMENT_TYPES.forEach((id, registered) -> {
                    if (registered == type) {
                        data.add(id.toString(), json);
                    }
                });
            }
        });
        left.put(name, player);
        saved.put(name, data);
        out("Saved " + name + ": " + data);
    }

    private static void show(ServerPlayer player) {
        List<String> items = new ArrayList<>();
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            if (!player.getInventory().getItem(slot).isEmpty()) {
                items.add(player.getInventory().getItem(slot).toString());
            }
        }
        out(player.getScoreboardName() + ": " + player.gameMode() + ", " + (player.isDeadOrDying() ? "dead" : "alive")
                + ", level " + player.experienceLevel + ", items: " + String.join(", ", items));
    }

    private GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (client.screen != null) {
            client.screen.render(graphics, mouseX, mouseY, 0);
        }
        return graphics;
    }

    /** Clicks or hovers a widget found by its label, or a cycle button by its name. */
    private void widget(boolean click, String label) {
        render(-1, -1);
        AbstractWidget widget = client.screen == null ? null : find(client.screen, label);
        if (widget == null) {
            out("No widget " + label);
        } else if (!click) {
            render(widget.getX() + widget.getWidth() / 2, widget.getY() + widget.getHeight() / 2);
            List<FormattedCharSequence> tooltip = client.screen.tooltip();
            out("Tooltip: " + (tooltip == null ? "none"
                    : tooltip.stream().map(FormattedCharSequence::text).collect(Collectors.joining(" "))));
        } else if (widget.active) {
            widget.onPress();
        } else {
            out(label + " is inactive");
        }
    }

    private static AbstractWidget find(ContainerEventHandler parent, String label) {
        for (GuiEventListener child : parent.children()) {
            if (child instanceof AbstractWidget widget && (widget.getMessage().getString().equals(label)
                    || widget instanceof CycleButton<?> cycle && cycle.getName().getString().equals(label))) {
                return widget;
            }
            AbstractWidget found = child instanceof ContainerEventHandler container ? find(container, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
