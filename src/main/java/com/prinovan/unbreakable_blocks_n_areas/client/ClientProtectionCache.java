/*
 * Client-side mirror of the server's protection data, replaced as a whole by update and read by
 * isProtected, so the client can tell ahead of the server which blocks may not be broken.
 */
package com.prinovan.unbreakable_blocks_n_areas.client;

import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class ClientProtectionCache {
    public static final Set<Long> protectedBlocks = new HashSet<>();
    public static final List<ProtectionSavedData.Region> protectedRegions = new ArrayList<>();
    public static final Set<String> globalBlocks = new HashSet<>();

    /**
     * Each collection is cleared before refilling, so every call replaces the previous snapshot
     * instead of merging into it.
     */
    public static void update(long[] blocks, List<ProtectionSavedData.Region> regions, List<String> global) {
        protectedBlocks.clear();
        for (long b : blocks) protectedBlocks.add(b);
        protectedRegions.clear();
        protectedRegions.addAll(regions);
        globalBlocks.clear();
        globalBlocks.addAll(global);
    }

    /**
     * Checks the packed position against single blocks, then scans every region, and only then
     * falls back to the block's registry id.
     */
    public static boolean isProtected(BlockPos pos, String blockId) {
        if (protectedBlocks.contains(pos.m_121878_())) return true;
        for (ProtectionSavedData.Region r : protectedRegions) {
            if (r.contains(pos)) return true;
        }
        return globalBlocks.contains(blockId);
    }
}
