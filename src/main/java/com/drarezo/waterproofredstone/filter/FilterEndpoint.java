/*
 * The endpoint order matters: SyncedFilterCache indexes its mask arrays by ordinal.
 */
package com.drarezo.waterproofredstone.filter;

public enum FilterEndpoint {
    INPUT,
    OUTPUT,
    LEFT,
    RIGHT
}
