// Stand-in for chromatic_redstone's filter endpoints.
package com.drarezo.chromaticfocused.filter;

public enum FilterEndpoint { INPUT, OUTPUT, LEFT, RIGHT }
