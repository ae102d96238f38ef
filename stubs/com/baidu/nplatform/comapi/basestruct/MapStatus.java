// Stand-in for the Baidu navigation SDK's MapStatus (no registry serves the SDK): the map's centre
// (Mercator metres, see JNITools), level, rotation, overlooking and offsets as public fields.
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
	public int _CenterPtX;
	public int _CenterPtY;
	public float _Level = 15.0F;
	public int _Rotation;
	public int _Overlooking;
	public long _Xoffset;
	public long _Yoffset;
}
