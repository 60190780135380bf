/*
 * After the pause menu is built, removes each child widget whose message matches one of two
 * translation keys or one of four English and French labels. The nested helper gets the screen's
 * children, reads each widget's message by reflection, and calls the screen's removeWidget on each
 * match. Reflective failures end the pass quietly.
 */
package fr.valsatec.nolan.mixin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.gui.screens.PauseScreen")
public abstract class PauseScreenMixin {
	@Inject(method = "createPauseMenu", at = @At("TAIL"))
	private void noLan$removeLanAndMultiplayerOptionsButtons(CallbackInfo info) {
		NoLanReflection.removeMatchingWidgets(
			this,
			new String[] {"menu.multiplayerOptions.button", "menu.shareToLan"},
			new String[] {
				"Multiplayer Options", "Options multijoueur",
				"Open to LAN", "Ouvrir au LAN"
			}
		);
	}

	private static final class NoLanReflection {
		static void removeMatchingWidgets(Object screen, String[] keys, String[] labels) {
			// A reflective failure on any child, such as one without getMessage, ends the whole
			// pass; widgets removed before it stay removed.
			try {
				List<?> children = getChildren(screen);
				if (children == null || children.isEmpty()) {
					return;
				}

				// Loops over a copy so that removeWidget can change the screen's own list without
				// disturbing this loop.
				for (Object child : new ArrayList<>(children)) {
					if (matchesWidget(child, keys, labels)) {
						removeWidget(screen, child);
					}
				}
			} catch (ReflectiveOperationException ignored) {
			}
		}

		private static List<?> getChildren(Object screen) throws ReflectiveOperationException {
			Method children = findMethod(screen.getClass(), "children", 0);
			children.setAccessible(true);

			Object result = children.invoke(screen);
			// A result that is not a List becomes null, which the caller treats as nothing to
			// remove.
			return result instanceof List<?> list ? list : null;
		}

		private static boolean matchesWidget(Object widget, String[] keys, String[] labels) throws ReflectiveOperationException {
			Method getMessage = findMethod(widget.getClass(), "getMessage", 0);
			getMessage.setAccessible(true);

			Object message = getMessage.invoke(widget);
			if (message == null) {
				return false;
			}

			// Keys are checked against the message's toString form; labels are checked against the
			// getString text.
			String text = String.valueOf(message);
			String visibleText = getVisibleText(message);
			for (String key : keys) {
				if (text.contains(key)) {
					return true;
				}
			}

			for (String label : labels) {
				// A case-insensitive substring match: the text "Open to LAN..." contains "open to
				// lan" once lowercased, so it matches. An empty text matches none of these labels.
				if (visibleText.equalsIgnoreCase(label) || visibleText.toLowerCase().contains(label.toLowerCase())) {
					return true;
				}
			}

			return false;
		}

		private static String getVisibleText(Object message) {
			try {
				Method getString = findMethod(message.getClass(), "getString", 0);
				getString.setAccessible(true);
				Object text = getString.invoke(message);
				// A null result or a failed lookup gives an empty string, so the label checks fail
				// instead of throwing.
				return text == null ? "" : String.valueOf(text);
			} catch (ReflectiveOperationException ignored) {
				return "";
			}
		}

		private static void removeWidget(Object screen, Object widget) throws ReflectiveOperationException {
			Method removeWidget = findMethod(screen.getClass(), "removeWidget", 1);
			removeWidget.setAccessible(true);
			removeWidget.invoke(screen, widget);
		}

		/**
		 * Uses the same name-and-parameter-count search: parameter types are not checked, and the
		 * most-derived declaration wins.
		 */
		private static Method findMethod(Class<?> type, String name, int paramCount) throws NoSuchMethodException {
			for (Class<?> current = type; current != null; current = current.getSuperclass()) {
				for (Method method : current.getDeclaredMethods()) {
					if (method.getName().equals(name) && method.getParameterTypes().length == paramCount) {
						return method;
					}
				}
			}
			throw new NoSuchMethodException(name);
		}
	}
}
