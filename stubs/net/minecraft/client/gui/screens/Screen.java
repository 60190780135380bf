// Stand-in for the game's screen: the game that shows it and its buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;

public abstract class Screen {
	protected Minecraft minecraft;
	private final List<Button> buttons = new ArrayList<>();

	/**
	 * Unlike the game's Screen.init, this one takes no width or height.
	 */
	public void init(Minecraft minecraft) {
		this.minecraft = minecraft;
		buttons.clear();
		init();
	}

	protected abstract void init();

	public List<Button> children() {
		return buttons;
	}

	protected void removeWidget(Button button) {
		buttons.remove(button);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + buttons.stream().map(button -> button.getMessage().getString()).toList();
	}
}
