// Stand-in for chromatic_redstone's signal channels.
package com.drarezo.chromaticfocused.signal;

public enum SignalChannel { RED, YELLOW, BLUE }
