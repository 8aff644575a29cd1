/*
 * Holds the fully qualified JPUSH_MESSAGE permission string as a compile-time constant in a nested
 * class.
 */
package com.belnelin.luliang;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String JPUSH_MESSAGE="com.belnelin.luliang.permission.JPUSH_MESSAGE";
	}
}
