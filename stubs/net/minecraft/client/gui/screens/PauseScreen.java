// Stand-in for the game's pause menu: its buttons, built from their translation keys.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
	@Override
	protected void init() {
		createPauseMenu();
	}

	private void createPauseMenu() {
		children().add(new Button(new Component("menu.returnToGame", "Back to Game")));
		children().add(new Button(new Component("menu.shareToLan", "Open to LAN")));
		children().add(new Button(new Component("menu.multiplayerOptions.button", "Multiplayer Options")));
		children().add(new Button(new Component("menu.options", "Options...")));
	}
}
