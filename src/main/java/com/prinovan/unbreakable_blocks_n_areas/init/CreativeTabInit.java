/*
 * Registers one creative tab in the unbreakable_blocks_n_areas namespace through a
 * DeferredRegister, which builds it later from the supplier. The icon and contents read ItemInit's
 * RegistryObjects inside lambdas, so the items are looked up only when the tab is built, not when
 * this class loads.
 */
package com.prinovan.unbreakable_blocks_n_areas.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreativeTabInit {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "unbreakable_blocks_n_areas");

    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_TABS.register("main_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.unbreakable_blocks_n_areas.main_tab"))
                    .m_257737_(() -> ItemInit.AREA_PROTECTION_WAND.get().m_7968_())

                    .m_257501_((parameters, output) -> {

                        // Entries are added in this order and appear in the tab in the same order.
                        // Each get() call needs the item to be registered already.
                        output.m_246326_(ItemInit.AREA_PROTECTION_WAND.get());
                        output.m_246326_(ItemInit.BLOCK_PROTECTION_WAND.get());
                        output.m_246326_(ItemInit.GLOBAL_PROTECTION_MANAGER.get());

                    }).m_257652_());
}
