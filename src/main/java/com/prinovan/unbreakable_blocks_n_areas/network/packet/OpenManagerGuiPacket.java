/*
 * Carries a set of block id strings and, on arrival, hands them to
 * ClientPacketHandler.handleOpenGui on the game's main thread. The wire form is an int count
 * followed by each string. readStrings and writeStrings are package-visible so that
 * SaveGlobalBlocksPacket reuses exactly this layout, which means a change here changes both
 * packets.
 */
package com.prinovan.unbreakable_blocks_n_areas.network.packet;

import com.prinovan.unbreakable_blocks_n_areas.client.ClientPacketHandler;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the level's global block ids, for the manager screen to open with.
 */
public class OpenManagerGuiPacket {
    private final Set<String> blocks;

    public OpenManagerGuiPacket(Set<String> blocks) {
        this.blocks = blocks;
    }

    /**
     * Reads what toBytes writes: the count, then each id.
     */
    public OpenManagerGuiPacket(FriendlyByteBuf buf) {
        this.blocks = readStrings(buf);
    }

    public void toBytes(FriendlyByteBuf buf) {
        writeStrings(buf, this.blocks);
    }

    /**
     * Fills a HashSet, so an id repeated in the buffer is kept once and the written order is lost;
     * a count of zero or below yields an empty set.
     */
    static Set<String> readStrings(FriendlyByteBuf buf) {
        Set<String> strings = new HashSet<>();
        int count = buf.readInt();
        for (int i = 0; i < count; i++) {
            strings.add(buf.m_130277_());
        }
        return strings;
    }

    static void writeStrings(FriendlyByteBuf buf, Set<String> strings) {
        buf.writeInt(strings.size());
        for (String s : strings) {
            buf.m_130070_(s);
        }
    }

    /**
     * enqueueWork defers the screen call to the main thread instead of running it on the network
     * thread; the packet is marked handled either way.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientPacketHandler.handleOpenGui(this.blocks);
        });
        context.setPacketHandled(true);
        return true;
    }
}
