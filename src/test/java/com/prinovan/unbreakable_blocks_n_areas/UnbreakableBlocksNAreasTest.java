/*
 * Loads the mod through GameHost and checks that its three items are registered under the mod's
 * namespace with their own classes, and that the mod's main_tab lists exactly those items.
 */
package com.prinovan.unbreakable_blocks_n_areas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.prinovan.unbreakable_blocks_n_areas.item.AreaProtectionWand;
import com.prinovan.unbreakable_blocks_n_areas.item.BlockProtectionWand;
import com.prinovan.unbreakable_blocks_n_areas.item.GlobalProtectionManager;

import host.GameHost;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class UnbreakableBlocksNAreasTest {
    @Test
    void loadingTheModRegistersTheItemsAndListsThemInItsTab() throws Exception {
        GameHost.load();
        // The order of these ids is the order the tab is expected to show.
        List<Item> registered = List.of("area_protection_wand", "block_protection_wand", "global_protection_manager").stream()
                .map(id -> ForgeRegistries.ITEMS.getValue(new ResourceLocation("unbreakable_blocks_n_areas", id))).toList();
        assertInstanceOf(AreaProtectionWand.class, registered.get(0));
        assertInstanceOf(BlockProtectionWand.class, registered.get(1));
        assertInstanceOf(GlobalProtectionManager.class, registered.get(2));

        // The tab is looked up by main_tab in Registries.f_279569_; comparing lists, not sets,
        // makes the check cover the order and any extra entry.
        List<Item> shown = Registries.f_279569_.getValue(new ResourceLocation("unbreakable_blocks_n_areas", "main_tab"))
                .displayItems().stream().map(ItemStack::m_41720_).toList();
        assertEquals(registered, shown);
    }
}
