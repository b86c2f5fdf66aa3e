// The host's part: loads the mod once per JVM as Forge's loader and the game would, logs a player in, and plays a short session.
package host;

import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public final class GameHost {
    public static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    public static Map<String, CompoundTag> savedTags;
    public static ServerLevel serverLevel;
    public static Level clientLevel;
    public static ServerPlayer player;
    public static LocalPlayer localPlayer;
    private static String modId;

    private GameHost() {
    }

    // Reads the mod id from mods.toml, constructs that mod's @Mod class, registers its subscribers and its commands.
    public static synchronized void load() throws Exception {
        if (modId != null) return;
        Blocks.f_50016_.m_5456_(); // the game's own blocks are registered before any mod loads
        Path toml = Path.of(GameHost.class.getClassLoader().getResource("META-INF/mods.toml").toURI());
        Matcher id = Pattern.compile("modId=\"([^\"]+)\"").matcher(Files.readString(toml));
        // Only the first modId in mods.toml is taken, whereas Forge loads every mod that a
        // mods.toml declares.
        id.find();
        modId = id.group(1);

        Path root = toml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, GameHost.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getConstructor().newInstance();
        }
        // This host is a client with its server, so subscribers for either side load.
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // A subscriber that gives no modid is skipped here, because the annotation's empty
            // default never matches; Forge instead assigns such a subscriber to the mod that
            // contains it.
            if (subscriber == null || !subscriber.modid().equals(modId)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
    }

    // A fresh world: a server and a client level over the same blocks, and one player joined to both by a connection.
    public static void logIn() {
        Map<BlockPos, Block> blocks = new HashMap<>();
        savedTags = new HashMap<>();
        serverLevel = new ServerLevel(blocks, savedTags);
        clientLevel = new Level(true, blocks);
        Connection connection = new Connection();
        player = new ServerPlayer(serverLevel, new BlockPos(0, 64, 0), connection);
        localPlayer = new LocalPlayer(clientLevel, new BlockPos(0, 64, 0));
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = localPlayer;
        minecraft.connection = connection;
        minecraft.m_91152_(null);
        Connection.OPEN.clear();
        Connection.OPEN.add(connection);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    // The game keeps both sides' player alike: mode, permission, sneaking and the items held.
    public static void forBoth(Consumer<Player> change) {
        change.accept(player);
        change.accept(localPlayer);
    }

    public static ItemStack hold(String itemId) {
        ItemStack stack = new ItemStack(itemId == null ? Items.f_41852_ : ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId)));
        forBoth(p -> p.mainHand = stack);
        return stack;
    }

    // A right-click on a block: the client runs the held item first, then the server, whose answer counts.
    public static InteractionResult useOn(BlockPos pos) {
        localPlayer.mainHand.m_41720_().m_6225_(new UseOnContext(localPlayer, InteractionHand.MAIN_HAND, pos));
        return player.mainHand.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, pos));
    }

    // A right-click in the air.
    public static InteractionResult use() {
        localPlayer.mainHand.m_41720_().m_7203_(clientLevel, localPlayer, InteractionHand.MAIN_HAND);
        return player.mainHand.m_41720_().m_7203_(serverLevel, player, InteractionHand.MAIN_HAND).result();
    }

    // A left-click held until the block breaks: either side may stop it, then the server's break event decides.
    public static boolean leftClick(BlockPos pos) {
        boolean clientStopped = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(localPlayer, pos));
        boolean serverStopped = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos));
        if (clientStopped || serverStopped || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(serverLevel, pos, player))) {
            return false;
        }
        serverLevel.setBlock(pos, Blocks.f_50016_);
        return true;
    }

    public static void main(String[] args) throws Exception {
        load();
        logIn();
        BlockPos stone = new BlockPos(0, 63, 0);
        BlockPos dirt = new BlockPos(3, 64, 3);
        BlockPos glass = new BlockPos(9, 63, 9);
        serverLevel.setBlock(stone, Blocks.STONE);
        serverLevel.setBlock(dirt, Blocks.DIRT);
        serverLevel.setBlock(glass, Blocks.GLASS);

        forBoth(p -> p.creative = true);
        hold(modId + ":block_protection_wand");
        report("creative player right-clicks the stone at " + stone.m_123344_() + " with the block protection wand", useOn(stone));
        hold(modId + ":area_protection_wand");
        report("right-clicks 2, 63, 2 with the area protection wand", useOn(new BlockPos(2, 63, 2)));
        report("right-clicks 4, 65, 4", useOn(new BlockPos(4, 65, 4)));
        report("left-clicks to apply", leftClick(new BlockPos(4, 65, 4)) ? "broken" : "not broken");

        forBoth(p -> p.creative = false);
        hold(null);
        report("survival player tries to break the stone at " + stone.m_123344_(), leftClick(stone) ? "broken" : "refused");
        report("tries to break the dirt at " + dirt.m_123344_() + ", inside the area", leftClick(dirt) ? "broken" : "refused");

        forBoth(p -> p.creative = true);
        hold(modId + ":global_protection_manager");
        report("creative player uses the global protection manager", use());
        Minecraft minecraft = Minecraft.m_91087_();
        report("the screen open", minecraft.screen.title.getString());
        minecraft.screen.m_6375_(28, 53, 0);
        minecraft.screen.m_6375_(minecraft.width / 2 - 55, minecraft.height - 15, 0);
        report("clicks the first block of the top grid, then Save; the screen open", minecraft.screen);

        CommandSourceStack op = new CommandSourceStack(serverLevel, 4);
        report("an operator runs /unbreakable clear_all_blocks", COMMANDS.execute("unbreakable clear_all_blocks", op));
        op.messages.forEach(message -> System.out.println("  [command] " + message.replaceAll("§.", "")));

        forBoth(p -> p.creative = false);
        hold(null);
        report("survival player tries to break the stone again, now only on the global list", leftClick(stone) ? "broken" : "refused");
        report("tries to break the glass at " + glass.m_123344_(), leftClick(glass) ? "broken" : "refused");
    }

    private static void report(String action, Object result) {
        System.out.println("> " + action + ": " + result);
        player.messages.forEach(message -> System.out.println("  [chat] " + message.replaceAll("§.", "")));
        player.messages.clear();
    }
}
