// Stand-in for chromatic_redstone's channel masks.
package com.drarezo.chromaticfocused.signal;

public enum ChannelMask {
    RED(1), YELLOW(2), BLUE(4), EMBERITE(3), VIOLETTE(5), VIRIDITE(6), PRISMITE(7);
    private final int bits;
    ChannelMask(int bits) { this.bits = bits; }
    public int bits() { return bits; }
    public boolean contains(SignalChannel channel) { return (bits & 1 << channel.ordinal()) != 0; }
}
