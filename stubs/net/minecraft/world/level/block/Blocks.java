// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: air and a handful of ordinary blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only fourteen blocks exist here, where Minecraft's Blocks defines hundreds.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", "Air", false);
    public static final Block STONE = register("stone", "Stone", true);
    public static final Block DIRT = register("dirt", "Dirt", true);
    public static final Block GLASS = register("glass", "Glass", true);

    static {
        register("water", "Water", false);
        String[][] others = {{"cobblestone", "Cobblestone"}, {"oak_planks", "Oak Planks"}, {"sand", "Sand"},
                {"gravel", "Gravel"}, {"gold_ore", "Gold Ore"}, {"iron_ore", "Iron Ore"}, {"coal_ore", "Coal Ore"},
                {"bedrock", "Bedrock"}, {"obsidian", "Obsidian"}};
        for (String[] block : others) register(block[0], block[1], true);
    }

    private static Block register(String id, String name, boolean hasItem) {
        Block block = new Block(name, hasItem);
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
