/*
 * Static trace and log entry points; each body is empty, so every call does nothing.
 */
package com.ff.ads;

public final class DebugLog {
	public static void trace() {
	}

	public static void log(String str) {
	}

	public static void log(String str, Object arg) {
	}

	public static void log(String str, Object arg1, Object arg2, Object arg3) {
	}

}
