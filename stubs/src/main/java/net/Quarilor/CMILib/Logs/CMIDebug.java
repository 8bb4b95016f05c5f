// Stand-in for CMILib's CMIDebug: prints debug values.
package net.Quarilor.CMILib.Logs;

import java.util.Arrays;

import standin.StandInServer;

public class CMIDebug {
	public static void d(Object... o) {
		StandInServer.get().print("[CMIDebug] " + (o.length == 1 ? String.valueOf(o[0]) : Arrays.toString(o)));
	}
}
