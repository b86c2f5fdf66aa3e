// Stand-in for Forge's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public enum PacketDistributor {
    ALL, DIMENSION;

    public List<Connection> noArg() { return new ArrayList<>(Connection.OPEN); }

    // The connections whose player is in the given dimension.
    public List<Connection> with(Supplier<ResourceKey<Level>> dimension) {
        return Connection.OPEN.stream().filter(c -> c.player.m_9236_().m_46472_().equals(dimension.get())).toList();
    }
}
