/*
 * Maps each non-empty set of the three channels to its colours. bits and byBits convert to and
 * from the set, and contains and channels test it against SignalChannel ordinals.
 * wireColorForPower blends the two wire colours for a redstone power from 0 to 15.
 */
package com.drarezo.waterproofredstone.signal;

import java.util.Arrays;

/** A non-empty set of channels: bit 1 is RED, 2 YELLOW and 4 BLUE. */
public enum ChannelMask {
    RED(1, 0x4C0000, 0xFD3200, 0xFF4C4C),
    YELLOW(2, 0x4C4000, 0xFFD800, 0xFFE870),
    BLUE(4, 0x00124C, 0x2A6BFF, 0x6C9BFF),
    /**
     * Mixed masks are the OR of their channels' bits, e.g. EMBERITE 3 = RED 1 | YELLOW 2, and
     * PRISMITE 7 has all three.
     */
    EMBERITE(3, 0x4C2200, 0xFF8A00, 0xFFA850),
    VIOLETTE(5, 0x34004C, 0xB23CFF, 0xC97BFF),
    VIRIDITE(6, 0x004C14, 0x2EE05A, 0x72F08E),
    PRISMITE(7, 0x4C4C4C, 0xF2F2F2, 0xFFFFFF);

    private final int bits;
    private final int baseColor;
    private final int poweredColor;
    private final int torchColor;

    ChannelMask(int bits, int baseColor, int poweredColor, int torchColor) {
        this.bits = bits;
        this.baseColor = baseColor;
        this.poweredColor = poweredColor;
        this.torchColor = torchColor;
    }

    public int bits() {
        return bits;
    }

    /** Throws IllegalArgumentException for 0 and for anything above 7, which name no mask. */
    public static ChannelMask byBits(int bits) {
        // A linear scan over the seven constants; since each has distinct bits, the first match is
        // the only one.
        for (ChannelMask mask : values()) {
            if (mask.bits == bits) {
                return mask;
            }
        }
        throw new IllegalArgumentException("No channel mask has bits " + bits);
    }

    public SignalChannel[] channels() {
        // Keeps SignalChannel declaration order, so VIOLETTE (5) yields RED then BLUE.
        return Arrays.stream(SignalChannel.values()).filter(this::contains).toArray(SignalChannel[]::new);
    }

    public boolean contains(SignalChannel channel) {
        // Shift binds tighter than &, so this is bits & (1 << ordinal); VIOLETTE 5 with BLUE
        // (ordinal 2) gives 5 & 4 = 4, true, and with YELLOW gives 5 & 2 = 0, false.
        return (bits & 1 << channel.ordinal()) != 0;
    }

    public int baseColor() {
        return baseColor;
    }

    public int poweredColor() {
        return poweredColor;
    }

    public int torchColor() {
        return torchColor;
    }

    /** Blends linearly from the base colour at power 0 to the powered colour at 15. */
    public int wireColorForPower(int power) {
        int color = 0;
        // Shifts 0, 8 and 16 handle the blue, green and red bytes; the top byte stays 0, so
        // callers add alpha themselves, as the trace renderer does with 0xFF000000.
        for (int shift = 0; shift <= 16; shift += 8) {
            int from = baseColor >> shift & 0xFF;
            int to = poweredColor >> shift & 0xFF;
            // Integer division truncates. For RED at power 7, the red byte goes from 0x4C (76)
            // toward 0xFD (253): 76 + 177 * 7 / 15 = 76 + 82 = 158. Power is not clamped, so
            // callers pass 0 to 15.
            color |= (from + (to - from) * power / 15) << shift;
        }
        return color;
    }
}
