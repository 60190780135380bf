/*
 * Runs at the start of the multiplayer options screen's init. It reads the screen's lastScreen and
 * minecraft fields by reflection, calls setScreen on minecraft with lastScreen, and then cancels
 * the rest of init. Field and method lookups search the runtime class and then each superclass in
 * turn, so inherited private members are also found.
 */
package fr.valsatec.nolan.mixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.gui.screens.MultiplayerOptionsScreen")
public abstract class MultiplayerOptionsScreenMixin {
	@Inject(method = "init", at = @At("HEAD"), cancellable = true)
	private void noLan$closeMultiplayerOptionsScreen(CallbackInfo info) {
		try {
			Object lastScreen = getFieldValue(this, "lastScreen");
			Object minecraft = getFieldValue(this, "minecraft");
			// If either field is null, no screen switch happens, but init is still cancelled.
			if (minecraft != null && lastScreen != null) {
				Method setScreen = findMethod(minecraft.getClass(), "setScreen", 1);
				setScreen.setAccessible(true);
				setScreen.invoke(minecraft, lastScreen);
			}
			info.cancel();
		} catch (ReflectiveOperationException ignored) {
			info.cancel();
		}
	}

	private static Object getFieldValue(Object target, String fieldName) throws ReflectiveOperationException {
		Field field = findField(target.getClass(), fieldName);
		field.setAccessible(true);
		return field.get(target);
	}

	/**
	 * Returns the first field with this name, starting from the most-derived class, so a subclass
	 * field hides a superclass field of the same name.
	 */
	private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
		for (Class<?> current = type; current != null; current = current.getSuperclass()) {
			for (Field field : current.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					return field;
				}
			}
		}
		throw new NoSuchFieldException(name);
	}

	/**
	 * Matches on name and parameter count only, not parameter types; the first match, starting
	 * from the most-derived class, is returned.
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
