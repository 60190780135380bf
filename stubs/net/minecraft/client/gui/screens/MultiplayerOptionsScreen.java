// Stand-in for the game's multiplayer options screen: the screen before it and a Done button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class MultiplayerOptionsScreen extends Screen {
	private final Screen lastScreen;

	public MultiplayerOptionsScreen(Screen lastScreen) {
		this.lastScreen = lastScreen;
	}

	@Override
	protected void init() {
		children().add(new Button(new Component("gui.done", "Done")));
	}
}
