// Stand-in for CMILib's Version: server versions, the last one is the running server's.
package net.Quarilor.CMILib.Version;

public enum Version {
	v1_7_R4, v1_8_R3, v1_12_R1, v1_13_R2, v1_16_R3, v1_20_R3;

	public static boolean isCurrentHigher(Version v) {
		return values().length - 1 > v.ordinal();
	}
}
