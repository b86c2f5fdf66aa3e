// Stand-in for Minecraft's net.minecraft.network.Connection: the link between the client and its ServerPlayer.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    // The connections the server has open, which PacketDistributor.ALL reaches.
    public static final List<Connection> OPEN = new ArrayList<>();

    public ServerPlayer player;
}
