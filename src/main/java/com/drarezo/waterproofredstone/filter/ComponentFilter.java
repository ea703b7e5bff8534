/*
 * Carries four byte channel masks, one per endpoint, plus a block id and an owner UUID.
 */
package com.drarezo.waterproofredstone.filter;

import java.util.UUID;

public record ComponentFilter(byte inputMask, byte outputMask, byte leftMask, byte rightMask, String blockId, UUID owner) {
}
