// Stand-in for the Baidu Map SDK's MapStatusUpdate (no registry serves the SDK): the status to move to (the plain map does not move).
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
