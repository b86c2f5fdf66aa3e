// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's level and its saved data.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage storage;

    public ServerLevel(Map<BlockPos, Block> blocks, Map<String, CompoundTag> savedTags) {
        super(false, blocks);
        // Saved data comes from this tag map, not Minecraft's data files.
        this.storage = new DimensionDataStorage(savedTags);
    }

    public DimensionDataStorage m_8895_() { return storage; }
}
