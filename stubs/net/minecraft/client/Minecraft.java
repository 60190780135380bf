// Stand-in for the game: the screen it shows; its main is the start.
package net.minecraft.client;

import net.minecraft.client.gui.screens.MultiplayerOptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
	public Screen screen;

	public void setScreen(Screen screen) {
		this.screen = screen;
		screen.init(this);
	}

	public static void main(String[] args) {
		Minecraft minecraft = new Minecraft();
		minecraft.setScreen(new PauseScreen());
		System.out.println(minecraft.screen);
		minecraft.setScreen(new MultiplayerOptionsScreen(minecraft.screen));
		System.out.println(minecraft.screen);
	}
}
