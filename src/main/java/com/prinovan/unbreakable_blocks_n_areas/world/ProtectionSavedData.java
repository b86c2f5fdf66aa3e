/*
 * Stores one level's protection as packed single-block positions, inclusive box regions and global
 * block id strings, and saves and loads it as world saved data. get() loads or creates the
 * instance and sets its dimension. Every mutator that changes something marks the data dirty and
 * sends a complete SyncProtectionDataPacket to the players in that dimension, so get() must run
 * before any change. isBlockProtected tests the exact position first and then scans the regions.
 */
package com.prinovan.unbreakable_blocks_n_areas.world;

import com.prinovan.unbreakable_blocks_n_areas.network.PacketHandler;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.SyncProtectionDataPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.network.PacketDistributor;

public class ProtectionSavedData extends SavedData {

    // Single blocks are stored as packed BlockPos longs
    private final Set<Long> protectedBlocks = new HashSet<>();
    /**
     * A list, so equal regions can be stored more than once; removeRegion drops every copy that
     * matches.
     */
    private final List<Region> protectedRegions = new ArrayList<>();
    /**
     * Not final because setGlobalBlocks swaps in a new copy instead of editing this set.
     */
    private Set<String> globalBlocks = new HashSet<>();
    // Each level keeps its own data, so changes go only to the players in that dimension.
    private ResourceKey<Level> dimension;

    /**
     * Bounds are inclusive and never reordered, so a region only matches when min ≤ max on each
     * axis. Example: min (0,60,0) to max (2,62,2) covers 3 × 3 × 3 = 27 positions, including
     * (2,62,2).
     */
    public static class Region {
        public int minX, minY, minZ, maxX, maxY, maxZ;

        public Region(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
            this.minX = minX; this.minY = minY; this.minZ = minZ;
            this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
        }

        public boolean contains(BlockPos pos) {
            return pos.m_123341_() >= minX && pos.m_123341_() <= maxX &&
                   pos.m_123342_() >= minY && pos.m_123342_() <= maxY &&
                   pos.m_123343_() >= minZ && pos.m_123343_() <= maxZ;
        }
        
        /**
         * Compares all six bounds; Region has no equals override, so removeRegion relies on this
         * to find matches.
         */
        public boolean isSame(Region other) {
            return this.minX == other.minX && this.minY == other.minY && this.minZ == other.minZ &&
                   this.maxX == other.maxX && this.maxY == other.maxY && this.maxZ == other.maxZ;
        }
    }

    public static ProtectionSavedData load(CompoundTag tag) {
        ProtectionSavedData data = new ProtectionSavedData();
        
        // Packed values are restored unchanged, so they must use the same packing that addBlock
        // and isBlockProtected apply to positions.
        long[] blocks = tag.m_128467_("ProtectedBlocks");
        for (long pos : blocks) {
            data.protectedBlocks.add(pos);
        }

        ListTag regionsTag = tag.m_128437_("ProtectedRegions", 10);
        for (int i = 0; i < regionsTag.size(); i++) {
            CompoundTag boxTag = regionsTag.m_128728_(i);
            data.protectedRegions.add(new Region(
                    boxTag.m_128451_("minX"), boxTag.m_128451_("minY"), boxTag.m_128451_("minZ"),
                    boxTag.m_128451_("maxX"), boxTag.m_128451_("maxY"), boxTag.m_128451_("maxZ")
            ));
        }

        // GlobalBlocks is read only when the key is present; without it the set stays empty.
        if (tag.m_128441_("GlobalBlocks")) {
            ListTag globalTag = tag.m_128437_("GlobalBlocks", 8); 
            for (int i = 0; i < globalTag.size(); i++) {
                data.globalBlocks.add(globalTag.m_128778_(i));
            }
        }
        return data;
    }

    /**
     * Writes all three collections under the keys that load reads, with each region as its own
     * compound of six int keys. GlobalBlocks is written even when it is empty.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_("ProtectedBlocks", protectedBlocks.stream().mapToLong(Long::longValue).toArray());

        ListTag regionsTag = new ListTag();
        for (Region box : protectedRegions) {
            CompoundTag boxTag = new CompoundTag();
            boxTag.m_128405_("minX", box.minX); boxTag.m_128405_("minY", box.minY); boxTag.m_128405_("minZ", box.minZ);
            boxTag.m_128405_("maxX", box.maxX); boxTag.m_128405_("maxY", box.maxY); boxTag.m_128405_("maxZ", box.maxZ);
            regionsTag.add(boxTag);
        }
        tag.m_128365_("ProtectedRegions", regionsTag);

        ListTag globalTag = new ListTag();
        for (String s : globalBlocks) {
            globalTag.add(StringTag.m_129297_(s));
        }
        tag.m_128365_("GlobalBlocks", globalTag);

        return tag;
    }

    // Marks the data dirty and pushes the current state to the clients in this dimension
    private void markAndSync() {
        this.m_77762_();
        // Every change sends the whole state rather than a delta, so clients replace their cache
        // instead of merging.
        PacketHandler.INSTANCE.send(PacketDistributor.DIMENSION.with(() -> dimension), new SyncProtectionDataPacket(this));
    }

    public long[] getProtectedBlocksArray() {
        return protectedBlocks.stream().mapToLong(Long::longValue).toArray();
    }

    public List<Region> getProtectedRegions() { return new ArrayList<>(protectedRegions); }
    public Set<String> getGlobalBlocks() { return new HashSet<>(globalBlocks); }

    /**
     * Set.add returns false for a position already stored, so nothing is marked or sent then;
     * removeBlock follows the same rule for an absent position.
     */
    public boolean addBlock(BlockPos pos) {
        boolean added = protectedBlocks.add(pos.m_121878_());
        if (added) markAndSync();
        return added;
    }

    public boolean removeBlock(BlockPos pos) {
        boolean removed = protectedBlocks.remove(pos.m_121878_());
        if (removed) markAndSync();
        return removed;
    }

    /**
     * Unlike the block methods, the region methods always mark and sync, even when removeRegion
     * matches nothing.
     */
    public void addRegion(Region region) {
        protectedRegions.add(region);
        markAndSync();
    }

    public void removeRegion(Region target) {
        protectedRegions.removeIf(r -> r.isSame(target));
        markAndSync();
    }

    public void setGlobalBlocks(Set<String> blocks) {
        this.globalBlocks = new HashSet<>(blocks);
        markAndSync();
    }

    public void clearAllRegions() {
        protectedRegions.clear();
        markAndSync();
    }

    public void clearAllBlocks() {
        protectedBlocks.clear();
        markAndSync();
    }

    /**
     * Example: (1,61,1) is not a stored block, but the region (0,60,0) to (2,62,2) contains it, so
     * the result is true.
     */
    public boolean isBlockProtected(BlockPos pos) {
        if (protectedBlocks.contains(pos.m_121878_())) return true;
        for (Region region : protectedRegions) {
            if (region.contains(pos)) return true;
        }
        return false;
    }

    public boolean isGlobalProtected(String id) {
        return globalBlocks.contains(id);
    }

    public static ProtectionSavedData get(ServerLevel level) {
        ProtectionSavedData data = level.m_8895_().m_164861_(ProtectionSavedData::load, ProtectionSavedData::new, "unbreakable_protection");
        // The dimension is not saved in NBT, so it is assigned on every call; a freshly loaded
        // instance has none until this line.
        data.dimension = level.m_46472_();
        return data;
    }
}
