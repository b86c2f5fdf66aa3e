package com.prinovan.unbreakable_blocks_n_areas.network.packet;

import com.prinovan.unbreakable_blocks_n_areas.events.ProtectionEventHandler;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server: the whole edited global list from the manager screen.
 */
public class SaveGlobalBlocksPacket {
    private final Set<String> blocks;

    public SaveGlobalBlocksPacket(Set<String> blocks) {
        this.blocks = blocks;
    }

    // Same layout as OpenManagerGuiPacket: the count, then each id.
    public SaveGlobalBlocksPacket(FriendlyByteBuf buf) {
        this.blocks = OpenManagerGuiPacket.readStrings(buf);
    }

    public void toBytes(FriendlyByteBuf buf) {
        OpenManagerGuiPacket.writeStrings(buf, this.blocks);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            // The same check as opening the manager: creative, or permission level 2 (a null sender fails it).
            if (ProtectionEventHandler.canUseWand(sender)) {
                ProtectionSavedData.get(sender.m_284548_()).setGlobalBlocks(this.blocks);
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
