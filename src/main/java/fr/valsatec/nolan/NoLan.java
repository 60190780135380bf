/*
 * Holds the mod's identifier constant; the private constructor prevents instances.
 */
package fr.valsatec.nolan;

public final class NoLan {
	public static final String MOD_ID = "no-lan";

	private NoLan() {
	}
}
