/*
 * Receives the set of globally protected block ids and shows a GlobalProtectionScreen built from
 * that set on the client.
 */
package com.prinovan.unbreakable_blocks_n_areas.client;

import com.prinovan.unbreakable_blocks_n_areas.client.gui.GlobalProtectionScreen;

import java.util.Set;

import net.minecraft.client.Minecraft;

public class ClientPacketHandler {
    public static void handleOpenGui(Set<String> blocks) {
        Minecraft.m_91087_().m_91152_(new GlobalProtectionScreen(blocks));
    }
}
