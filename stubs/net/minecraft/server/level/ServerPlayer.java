// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final Listener f_8906_;

    public ServerPlayer(ServerLevel level, BlockPos pos, Connection connection) {
        super(level, pos);
        // Minecraft binds the connection after construction; this stub binds it here.
        this.f_8906_ = new Listener(connection);
        connection.player = this;
    }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    // The server's end of the player's connection.
    public static class Listener {
        public final Connection f_9742_;

        Listener(Connection connection) { this.f_9742_ = connection; }
    }
}
