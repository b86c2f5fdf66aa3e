/*
 * Mod entry point: when the mod is constructed, it registers the item and creative-tab registers
 * on the mod event bus and then sets up the packet handler, so the items, their tab and the
 * network messages exist before play begins.
 */
package com.prinovan.unbreakable_blocks_n_areas;

import com.prinovan.unbreakable_blocks_n_areas.init.CreativeTabInit;
import com.prinovan.unbreakable_blocks_n_areas.init.ItemInit;
import com.prinovan.unbreakable_blocks_n_areas.network.PacketHandler;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("unbreakable_blocks_n_areas")
public class UnbreakableBlocksNAreas {
    public UnbreakableBlocksNAreas() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Items first: the creative tab's suppliers read them.
        ItemInit.ITEMS.register(modEventBus);
        CreativeTabInit.CREATIVE_TABS.register(modEventBus);

        PacketHandler.register();
    }
}
