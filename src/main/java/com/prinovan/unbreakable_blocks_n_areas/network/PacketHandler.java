/*
 * Sets up one Forge network channel for the mod, registers its three message types, and offers
 * helpers to send on it to one player, to the server, or to every player. register() hands out
 * message ids from a shared counter in call order. It must run before any send, and in the same
 * order on client and server, so that each id maps to the same class on both sides.
 */
package com.prinovan.unbreakable_blocks_n_areas.network;

import com.prinovan.unbreakable_blocks_n_areas.network.packet.OpenManagerGuiPacket;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.SaveGlobalBlocksPacket;
import com.prinovan.unbreakable_blocks_n_areas.network.packet.SyncProtectionDataPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The supplier gives the local version and both predicates need an exact string match with the
     * remote side, so changing PROTOCOL_VERSION makes peers on the old value refuse the channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("unbreakable_blocks_n_areas", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Message discriminator counter; each registration takes the current value and then increments
     * it, giving ids 0, 1 and 2 in the order below.
     */
    private static int id = 0;

    public static void register() {
        // Register packets with their respective directions
        INSTANCE.messageBuilder(OpenManagerGuiPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(OpenManagerGuiPacket::new)
                .encoder(OpenManagerGuiPacket::toBytes)
                .consumerMainThread(OpenManagerGuiPacket::handle)
                .add();

        INSTANCE.messageBuilder(SaveGlobalBlocksPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(SaveGlobalBlocksPacket::new)
                .encoder(SaveGlobalBlocksPacket::toBytes)
                .consumerMainThread(SaveGlobalBlocksPacket::handle)
                .add();

        INSTANCE.messageBuilder(SyncProtectionDataPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncProtectionDataPacket::new)
                .encoder(SyncProtectionDataPacket::toBytes)
                .consumerMainThread(SyncProtectionDataPacket::handle)
                .add();
    }

    // Standard send methods
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        INSTANCE.sendTo(msg, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }

    /**
     * Goes to every connected player whatever their dimension, unlike ProtectionSavedData's sync,
     * which targets a single dimension.
     */
    public static void sendToAll(Object msg) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), msg);
    }
}
