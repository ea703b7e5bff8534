// Stand-in for sticky_redstone's signal channels.
package com.drarezo.stickyredstone.signal;

public enum SignalChannel { RED, YELLOW, BLUE }
