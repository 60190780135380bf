// Stand-in for the game's text component: a translation key and its text.
package net.minecraft.network.chat;

public record Component(String key, String getString) {
}
