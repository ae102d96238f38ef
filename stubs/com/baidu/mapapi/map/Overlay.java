// Stand-in for the Baidu Map SDK's Overlay (no registry serves the SDK): something put on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
