/*
 * Checks that the pause menu shows only its Back to Game and Options... buttons, and that the
 * multiplayer options screen either hands back the screen it was given or, given null, stays shown
 * with no buttons.
 */
package fr.valsatec.nolan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MultiplayerOptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import org.junit.jupiter.api.Test;

class NoLanTest {
	/**
	 * JUnit Jupiter makes a new test instance per method, so each test starts with its own game.
	 */
	private final Minecraft minecraft = new Minecraft();

	@Test
	void pauseMenuLosesLanAndMultiplayerOptionsButtons() {
		minecraft.setScreen(new PauseScreen());
		assertEquals("PauseScreen[Back to Game, Options...]", minecraft.screen.toString());
	}

	@Test
	void multiplayerOptionsGoesBackToLastScreenOrStaysEmpty() {
		Screen pauseScreen = new PauseScreen();
		minecraft.setScreen(new MultiplayerOptionsScreen(pauseScreen));
		// The game must show the very PauseScreen passed in, not a copy or a new one.
		assertSame(pauseScreen, minecraft.screen);

		minecraft.setScreen(new MultiplayerOptionsScreen(null));
		// The expected empty list means even the screen's Done button is gone.
		assertEquals("MultiplayerOptionsScreen[]", minecraft.screen.toString());
	}
}
