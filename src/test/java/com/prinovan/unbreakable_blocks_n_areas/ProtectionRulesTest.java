/*
 * Checks the protection rules as Forge events see them. Each test loads the mod, logs in a fresh
 * player, and protects block A and the box REGION in the server's ProtectionSavedData. It then
 * posts break, left-click, explosion, mob-griefing and login events on the Forge bus, where a true
 * result from post means a listener cancelled the event. Further tests cover syncing to
 * ClientProtectionCache, the clear commands, saving and reloading, and region bounds.
 */
package com.prinovan.unbreakable_blocks_n_areas;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prinovan.unbreakable_blocks_n_areas.client.ClientProtectionCache;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData.Region;

import host.GameHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProtectionRulesTest {
    private static final BlockPos A = new BlockPos(-7, -64, 300);
    /**
     * INSIDE falls within REGION; FREE lies outside both A and REGION.
     */
    private static final BlockPos INSIDE = new BlockPos(11, 61, 11);
    private static final BlockPos FREE = new BlockPos(40, 70, 40);
    /**
     * Corners (10, 60, 10) and (12, 62, 12) are both inclusive, so INSIDE at (11, 61, 11) is
     * covered.
     */
    private static final Region REGION = new Region(10, 60, 10, 12, 62, 12);

    @BeforeEach
    void logIn() throws Exception {
        GameHost.load();
        GameHost.logIn();
        data().addBlock(A);
        data().addRegion(REGION);
    }

    private static ProtectionSavedData data() { return ProtectionSavedData.get(GameHost.serverLevel); }

    private static boolean breakCancelled(BlockPos pos) {
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(GameHost.serverLevel, pos, GameHost.player));
    }

    @Test
    void survivalBreaksOfProtectedBlocksAreCancelledAndCreativeOnesGoThrough() {
        BlockPos glass = new BlockPos(30, 70, 30);
        // Global protection goes by the block that is actually placed, so glass is set at this
        // position before the global list names it.
        GameHost.serverLevel.setBlock(glass, Blocks.GLASS);
        GameHost.serverLevel.setBlock(FREE, Blocks.STONE);
        data().setGlobalBlocks(Set.of("minecraft:glass"));
        assertTrue(breakCancelled(A));
        assertTrue(breakCancelled(INSIDE));
        assertTrue(breakCancelled(glass));
        // FREE holds stone, which is neither protected nor on the global list, so its break goes
        // through.
        assertFalse(breakCancelled(FREE));
        GameHost.forBoth(p -> p.creative = true);
        // The same player in creative mode breaks the protected A.
        assertFalse(breakCancelled(A));
    }

    @Test
    void leftClicksAreCancelledOnTheServerFromTheDataAndOnTheClientFromTheCache() {
        // The server player is judged by the saved data and the local player by the cache; right
        // after login both agree.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(GameHost.player, A)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(GameHost.localPlayer, INSIDE)));
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(GameHost.localPlayer, FREE)));
        // With the cache emptied, the client side no longer stops a left-click on A, while the
        // server side still does.
        ClientProtectionCache.update(new long[0], List.of(), List.of());
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(GameHost.localPlayer, A)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(GameHost.player, A)));
    }

    @Test
    void explosionsSpareProtectedBlocksAndMobsOnThemMayNotGrief() {
        // The list is mutable because the detonation handler removes protected positions from it;
        // only FREE survives.
        List<BlockPos> affected = new ArrayList<>(List.of(A, FREE, INSIDE));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(GameHost.serverLevel, affected));
        assertEquals(List.of(FREE), affected);

        // An entity standing on INSIDE gets DENY for griefing, while one on FREE keeps DEFAULT.
        EntityMobGriefingEvent onProtected = new EntityMobGriefingEvent(new Entity(GameHost.serverLevel, INSIDE));
        EntityMobGriefingEvent elsewhere = new EntityMobGriefingEvent(new Entity(GameHost.serverLevel, FREE));
        MinecraftForge.EVENT_BUS.post(onProtected);
        MinecraftForge.EVENT_BUS.post(elsewhere);
        assertEquals(Event.Result.DENY, onProtected.getResult());
        assertEquals(Event.Result.DEFAULT, elsewhere.getResult());
    }

    @Test
    void loginAndEveryLaterChangeReachTheClientCache() {
        data().setGlobalBlocks(Set.of("minecraft:dirt"));
        // The cache is emptied before the login event, so the values checked come from the login
        // sync.
        ClientProtectionCache.update(new long[0], List.of(), List.of());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(GameHost.player));
        assertEquals(Set.of(A.m_121878_()), ClientProtectionCache.protectedBlocks);
        assertTrue(ClientProtectionCache.protectedRegions.get(0).isSame(REGION));
        assertEquals(Set.of("minecraft:dirt"), ClientProtectionCache.globalBlocks);

        // Each later change reaches the cache straight away, with no second login.
        data().addBlock(FREE);
        assertTrue(ClientProtectionCache.protectedBlocks.contains(FREE.m_121878_()));
        data().removeBlock(A);
        assertEquals(Set.of(FREE.m_121878_()), ClientProtectionCache.protectedBlocks);
        // A new Region with equal bounds still removes the stored one, so removal compares bounds
        // and not identity.
        data().removeRegion(new Region(10, 60, 10, 12, 62, 12));
        assertTrue(ClientProtectionCache.protectedRegions.isEmpty());
    }

    @Test
    void clearCommandsNeedPermissionLevelTwoAndClearTheirPart() {
        // Level 1 fails the requirement; this dispatcher throws on that, and A stays protected.
        CommandSourceStack player = new CommandSourceStack(GameHost.serverLevel, 1);
        assertThrows(IllegalArgumentException.class, () -> GameHost.COMMANDS.execute("unbreakable clear_all_blocks", player));
        assertTrue(data().isBlockProtected(A));

        CommandSourceStack op = new CommandSourceStack(GameHost.serverLevel, 2);
        // clear_all_regions returns 1, removes only the regions and empties the cached regions as
        // well.
        assertEquals(1, GameHost.COMMANDS.execute("unbreakable clear_all_regions", op));
        assertFalse(data().isBlockProtected(INSIDE));
        assertTrue(data().isBlockProtected(A));
        assertTrue(ClientProtectionCache.protectedRegions.isEmpty());
        GameHost.COMMANDS.execute("unbreakable clear_all_blocks", op);
        assertFalse(data().isBlockProtected(A));
        assertTrue(ClientProtectionCache.protectedBlocks.isEmpty());
        assertEquals(List.of("§a[Unbreakable] Successfully cleared all protected AREA regions!",
                "§a[Unbreakable] Successfully cleared all single protected blocks!"), op.messages);
    }

    @Test
    void aSaveLoadsBackIntoAFreshLevel() {
        data().setGlobalBlocks(Set.of("minecraft:glass"));
        // The save writes into GameHost.savedTags, which the fresh ServerLevel below reads back.
        GameHost.serverLevel.m_8895_().save();
        ProtectionSavedData loaded = ProtectionSavedData.get(new ServerLevel(new HashMap<>(), GameHost.savedTags));
        assertNotSame(data(), loaded);
        assertArrayEquals(data().getProtectedBlocksArray(), loaded.getProtectedBlocksArray());
        assertTrue(loaded.isBlockProtected(INSIDE));
        assertEquals(Set.of("minecraft:glass"), loaded.getGlobalBlocks());

        // A tag holding only ProtectedBlocks, with no global list, still loads, and its global set
        // comes out empty.
        CompoundTag older = new CompoundTag();
        older.m_128388_("ProtectedBlocks", new long[] {A.m_121878_()});
        ProtectionSavedData fromOlder = ProtectionSavedData.load(older);
        assertTrue(fromOlder.isBlockProtected(A));
        assertTrue(fromOlder.getGlobalBlocks().isEmpty());
    }

    @Test
    void regionBoundsAreInclusiveAndAnInvertedBoxHoldsNothing() {
        Region box = new Region(0, 0, 0, 2, 2, 2);
        assertTrue(box.contains(new BlockPos(0, 0, 0)) && box.contains(new BlockPos(2, 2, 2)));
        assertFalse(box.contains(new BlockPos(3, 2, 2)) || box.contains(new BlockPos(2, 3, 2)) || box.contains(new BlockPos(2, 2, 3)));
        assertFalse(box.contains(new BlockPos(-1, 0, 0)) || box.contains(new BlockPos(0, -1, 0)) || box.contains(new BlockPos(0, 0, -1)));
        // Here min x 2 is above max x 0, and no position passes; the corners are not swapped into
        // order.
        assertFalse(new Region(2, 0, 0, 0, 2, 2).contains(new BlockPos(1, 1, 1)));
    }
}
