// Stand-in for chromatic_redstone's component filter: channel bits per endpoint, the block and its owner.
package com.drarezo.chromaticfocused.filter;

import java.util.UUID;

public record ComponentFilter(byte inputMask, byte outputMask, byte leftMask, byte rightMask, String blockId, UUID owner) {
    public int mask(FilterEndpoint endpoint) {
        return new byte[] {inputMask, outputMask, leftMask, rightMask}[endpoint.ordinal()];
    }
}
