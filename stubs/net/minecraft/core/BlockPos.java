// Stand-in for Minecraft's net.minecraft.core.BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    // 26 bits of x, 26 bits of z and 12 bits of y, so distinct positions give distinct longs.
    public long m_121878_() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public String m_123344_() { return x + ", " + y + ", " + z; }
}
