// Stand-in for the Baidu Map SDK's OverlayOptions (no registry serves the SDK): describes an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay createOverlay();
}
