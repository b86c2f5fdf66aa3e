/*
 * Drives the global protection manager through its screen. Each test loads the mod, logs in a
 * creative player holding the manager and opens the screen with a right-click in the air. It then
 * clicks grid cells and the Save or Cancel button at fixed screen coordinates. Results are read
 * from the server's ProtectionSavedData, from ClientProtectionCache and from what the screen
 * draws. The coordinates assume the 400 by 300 size set in logIn, unless a test changes the size
 * before calling use().
 */
package com.prinovan.unbreakable_blocks_n_areas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinovan.unbreakable_blocks_n_areas.client.ClientProtectionCache;
import com.prinovan.unbreakable_blocks_n_areas.network.PacketHandler;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.OpenManagerGuiPacket;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.SaveGlobalBlocksPacket;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.SyncProtectionDataPacket;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import host.GameHost;
import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GlobalProtectionManagerTest {
    private final Minecraft minecraft = Minecraft.m_91087_();

    @BeforeEach
    void logIn() throws Exception {
        GameHost.load();
        // The size is set before any screen opens, because every hard-coded click position below
        // is worked out from it.
        minecraft.width = 400;
        minecraft.height = 300;
        GameHost.logIn();
        GameHost.forBoth(p -> p.creative = true);
        GameHost.hold("unbreakable_blocks_n_areas:global_protection_manager");
    }

    private static ProtectionSavedData data() { return ProtectionSavedData.get(GameHost.serverLevel); }

    // Block ids of the items drawn in the grid rows between top and bottom.
    private Set<String> drawnIds(int top, int bottom) {
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.m_88315_(graphics, -1, -1, 0);
        // graphics.items maps each drawn position, a list of x then y, to the item drawn there;
        // get(1) is y, so this keeps one horizontal band of rows.
        Set<Item> items = graphics.items.entrySet().stream()
                .filter(e -> e.getKey().get(1) >= top && e.getKey().get(1) < bottom).map(e -> e.getValue()).collect(Collectors.toSet());
        // Turns drawn items back into blocks by comparing each registered block's m_5456_ item, so
        // a drawn item that no block gives is dropped, and the ids come out as namespace:path
        // strings.
        return ForgeRegistries.BLOCKS.getValues().stream().filter(b -> items.contains(b.m_5456_()))
                .map(b -> ForgeRegistries.BLOCKS.getKey(b).toString()).collect(Collectors.toSet());
    }

    /**
     * Save sits 55 pixels left of centre and 15 above the bottom: at 400 by 300 that is x 145, y
     * 285.
     */
    private void clickSave() { minecraft.screen.m_6375_(minecraft.width / 2 - 55, minecraft.height - 15, 0); }

    @Test
    void addingABlockAndSavingUpdatesTheLevelAndTheClient() {
        data().setGlobalBlocks(Set.of("minecraft:glass"));
        // The storage is saved first, which clears the dirty flag, so the isDirty check below can
        // only pass through the Save click.
        GameHost.serverLevel.m_8895_().save();
        GameHost.use();
        // Rows from y 165 down belong to the lower grid, which shows the current global list.
        assertEquals(Set.of("minecraft:glass"), drawnIds(165, 300));

        minecraft.screen.m_6375_(28, 53, 0); // the first cell of the top grid: stone
        clickSave();
        // After Save the screen is gone, and the level's data and the client cache both hold the
        // edited list.
        assertNull(minecraft.screen);
        assertEquals(Set.of("minecraft:glass", "minecraft:stone"), data().getGlobalBlocks());
        assertTrue(data().isDirty());
        assertEquals(Set.of("minecraft:glass", "minecraft:stone"), ClientProtectionCache.globalBlocks);
    }

    @Test
    void removingABlockThenCancellingSavesNothing() {
        data().setGlobalBlocks(Set.of("minecraft:glass"));
        GameHost.use();
        // The first cell of the lower grid is at (28, 173); clicking it takes glass out of the
        // edited list only, as Cancel later shows.
        minecraft.screen.m_6375_(28, 173, 0);
        assertEquals(Set.of(), drawnIds(165, 300));
        // Cancel mirrors Save, 55 pixels right of centre: at 400 by 300 that is x 255, y 285.
        minecraft.screen.m_6375_(minecraft.width / 2 + 55, minecraft.height - 15, 0);
        assertNull(minecraft.screen);
        assertEquals(Set.of("minecraft:glass"), data().getGlobalBlocks());
    }

    @Test
    void aPlayerWithoutPermissionGetsNoScreenAndCannotSave() {
        // Without creative mode or a permission level the manager refuses to open.
        GameHost.forBoth(p -> p.creative = false);
        GameHost.use();
        assertNull(minecraft.screen);
        assertEquals(List.of("§c[!] You don't have permission to use this."), GameHost.player.messages);
        // A hand-built save packet is also refused, because its server handler repeats the
        // permission check, so the global list stays empty.
        PacketHandler.sendToServer(new SaveGlobalBlocksPacket(Set.of("minecraft:stone")));
        assertEquals(Set.of(), data().getGlobalBlocks());
    }

    @Test
    void afterAScrollAClickAddsTheBlockDrawnInThatCell() {
        minecraft.width = 94; // 3 columns
        minecraft.height = 200; // 2 rows in the top grid
        GameHost.use();
        // At this size the two top-grid rows lie between y 45 and 81.
        Set<String> firstRows = drawnIds(45, 81);
        // Scrolling by -1 over the top grid moves it on a row. The item drawn at (20, 45)
        // afterwards is the one that a click at (28, 53) must now pick.
        minecraft.screen.m_6050_(30, 50, -1);
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.m_88315_(graphics, -1, -1, 0);
        Item drawn = graphics.items.get(List.of(20, 45));
        Block block = ForgeRegistries.BLOCKS.getValues().stream().filter(b -> b.m_5456_() == drawn).findFirst().orElseThrow();
        // The rows have changed, so the add below proves that hit-testing follows the scroll
        // offset and does not use the unscrolled list.
        assertFalse(firstRows.equals(drawnIds(45, 81)));

        minecraft.screen.m_6375_(28, 53, 0);
        clickSave();
        assertEquals(Set.of(ForgeRegistries.BLOCKS.getKey(block).toString()), data().getGlobalBlocks());
    }

    @Test
    void searchNarrowsTheTopGridByIdOrName() {
        GameHost.use();
        // The search box is the screen's first widget.
        EditBox search = (EditBox) minecraft.screen.widgets.get(0);
        // Upper-case ORE still matches the lower-case ids, so the match ignores case.
        search.setValue("ORE");
        assertEquals(Set.of("minecraft:gold_ore", "minecraft:iron_ore", "minecraft:coal_ore"), drawnIds(45, 140));
        search.setValue("oak p"); // only the display name "Oak Planks" has this
        assertEquals(Set.of("minecraft:oak_planks"), drawnIds(45, 140));
    }

    @Test
    void eachPacketSurvivesTheTripThroughBytes() {
        // The accented and non-ASCII characters check that the string encoding keeps every
        // character intact.
        Set<String> ids = Set.of("minecraft:stone", "minecraft:dirt", "modé:bloc_ß");
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        new SaveGlobalBlocksPacket(ids).toBytes(buf);
        // One buffer is reused throughout: each read must consume exactly what the write before it
        // produced, or the next packet would be misread.
        new SaveGlobalBlocksPacket(buf).handle(() -> new NetworkEvent.Context(GameHost.player));
        assertEquals(ids, data().getGlobalBlocks());

        BlockPos pos = new BlockPos(-5, -60, 7);
        data().addBlock(pos);
        data().addRegion(new ProtectionSavedData.Region(-3, 0, -3, 3, 10, 3));
        new SyncProtectionDataPacket(data()).toBytes(buf);
        // The cache is emptied first so that the values checked come from this packet alone.
        ClientProtectionCache.update(new long[0], List.of(), List.of());
        // Client-bound packets have no sender, hence the null.
        new SyncProtectionDataPacket(buf).handle(() -> new NetworkEvent.Context(null));
        assertEquals(Set.of(pos.m_121878_()), ClientProtectionCache.protectedBlocks);
        assertTrue(ClientProtectionCache.protectedRegions.get(0).isSame(new ProtectionSavedData.Region(-3, 0, -3, 3, 10, 3)));
        assertEquals(ids, ClientProtectionCache.globalBlocks);

        new OpenManagerGuiPacket(ids).toBytes(buf);
        new OpenManagerGuiPacket(buf).handle(() -> new NetworkEvent.Context(null));
        // drawnIds can only report registered blocks, so the made-up third id cannot appear even
        // though the packet carried it.
        assertEquals(Set.of("minecraft:stone", "minecraft:dirt"), drawnIds(165, 300));
    }
}
