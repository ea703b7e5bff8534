/*
 * The three channels; each ordinal is that channel's bit position in channel masks.
 */
package com.drarezo.waterproofredstone.signal;

public enum SignalChannel {
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    BLUE(0x5555FF);

    private final int color;

    SignalChannel(int color) {
        this.color = color;
    }

    public int color() {
        return color;
    }
}
