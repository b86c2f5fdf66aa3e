/*
 * Declares the mod's three items in one DeferredRegister for the unbreakable_blocks_n_areas
 * namespace. Each item is created by a supplier, so the objects exist only once the registry runs.
 * All three get the same Item.Properties with m_41487_(1), and each keeps its behavior in its own
 * class. CreativeTabInit and other code reach them only through these RegistryObject fields.
 */
package com.prinovan.unbreakable_blocks_n_areas.init;

import com.prinovan.unbreakable_blocks_n_areas.item.AreaProtectionWand;
import com.prinovan.unbreakable_blocks_n_areas.item.BlockProtectionWand;
import com.prinovan.unbreakable_blocks_n_areas.item.GlobalProtectionManager;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemInit {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "unbreakable_blocks_n_areas");

    public static final RegistryObject<Item> AREA_PROTECTION_WAND = ITEMS.register("area_protection_wand",
            () -> new AreaProtectionWand(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BLOCK_PROTECTION_WAND = ITEMS.register("block_protection_wand",
            () -> new BlockProtectionWand(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> GLOBAL_PROTECTION_MANAGER = ITEMS.register("global_protection_manager",
            () -> new GlobalProtectionManager(new Item.Properties().m_41487_(1)));
}
