/*
 * Carries a full snapshot of one level's protection state from server to client: packed
 * single-block positions, box regions and global block id strings. On the client it hands the
 * snapshot to the protection cache. toBytes writes, and the buffer constructor reads, the same
 * fields in the same order: the long array, then a region count with six ints per region, then a
 * string count with one string each.
 */
package com.prinovan.unbreakable_blocks_n_areas.network.packet;

import com.prinovan.unbreakable_blocks_n_areas.client.ClientProtectionCache;
import com.prinovan.unbreakable_blocks_n_areas.world.ProtectionSavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncProtectionDataPacket {
    private final long[] blocks;
    private final List<ProtectionSavedData.Region> regions;
    private final List<String> globalBlocks;

    /**
     * The block and region getters return fresh copies and the global set is copied again here, so
     * later server edits do not alter a packet that has already been built.
     */
    public SyncProtectionDataPacket(ProtectionSavedData data) {
        this.blocks = data.getProtectedBlocksArray();
        this.regions = data.getProtectedRegions();
        this.globalBlocks = new ArrayList<>(data.getGlobalBlocks());
    }

    /**
     * Mirrors toBytes field for field; a count of 0 leaves an empty list. Example: two regions
     * take 4 + 2 × 24 = 52 bytes after the long array.
     */
    public SyncProtectionDataPacket(FriendlyByteBuf buf) {
        this.blocks = buf.m_178381_(); // Reads long[] array
        int regionCount = buf.readInt();
        this.regions = new ArrayList<>();
        for (int i = 0; i < regionCount; i++) {
            // Java evaluates arguments left to right, so the six reads arrive in the minX, minY,
            // minZ, maxX, maxY, maxZ order that toBytes writes.
            this.regions.add(new ProtectionSavedData.Region(
                    buf.readInt(), buf.readInt(), buf.readInt(),
                    buf.readInt(), buf.readInt(), buf.readInt()
            ));
        }
        int globalCount = buf.readInt();
        this.globalBlocks = new ArrayList<>();
        for (int i = 0; i < globalCount; i++) {
            this.globalBlocks.add(buf.m_130277_());
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130091_(this.blocks); // Writes long[] array
        buf.writeInt(this.regions.size());
        for (ProtectionSavedData.Region r : this.regions) {
            buf.writeInt(r.minX); buf.writeInt(r.minY); buf.writeInt(r.minZ);
            buf.writeInt(r.maxX); buf.writeInt(r.maxY); buf.writeInt(r.maxZ);
        }
        buf.writeInt(this.globalBlocks.size());
        for (String s : this.globalBlocks) {
            buf.m_130070_(s);
        }
    }

    /**
     * The cache update is queued to run later, but the packet is marked handled at once, before
     * that update runs.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ClientProtectionCache.update(this.blocks, this.regions, this.globalBlocks);
        });
        context.setPacketHandled(true);
        return true;
    }
}
