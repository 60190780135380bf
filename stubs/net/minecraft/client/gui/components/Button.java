// Stand-in for the game's button: only its message.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component getMessage) {
}
