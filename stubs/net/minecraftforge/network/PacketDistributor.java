// Stand-in for Forge's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;

public enum PacketDistributor {
    ALL;

    public List<Connection> noArg() { return new ArrayList<>(Connection.OPEN); }
}
