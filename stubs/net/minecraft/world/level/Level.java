// Stand-in for Minecraft's net.minecraft.world.level.Level: its side and its blocks.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, Block> blocks;
    public ResourceKey<Level> dimension = new ResourceKey<>("minecraft:overworld");

    public Level(boolean clientSide, Map<BlockPos, Block> blocks) {
        this.f_46443_ = clientSide;
        this.blocks = blocks;
    }

    public boolean m_5776_() { return f_46443_; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public BlockState m_8055_(BlockPos pos) { return new BlockState(blocks.getOrDefault(pos, Blocks.f_50016_)); }

    /**
     * Minecraft's setBlock takes a block state and update flags, not a bare block.
     */
    public void setBlock(BlockPos pos, Block block) { blocks.put(pos, block); }
}
