// Stand-in for the game's mod loader: defines the game's and the mod's classes through Mixin.
package loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Loads classes under two package prefixes itself and passes their bytes through a Mixin
 * transformer before defining them, while every other name goes to the parent loader. The
 * transformer is built on the first such load: Mixin is bootstrapped, each configuration name
 * listed under mixins in fabric.mod.json is registered, and then the nested service's factory
 * creates the transformer. That service reads class bytes and resources from the system class
 * loader and keeps global properties in a plain map keyed by name. It returns null for its
 * transformer provider, class tracker and audit trail.
 */
public class GameClassLoader extends ClassLoader {
	private IMixinTransformer transformer;

	public GameClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!name.startsWith("net.minecraft.") && !name.startsWith("fr.valsatec.")) {
			return super.loadClass(name, resolve);
		}
		Class<?> loaded = findLoadedClass(name);
		if (loaded != null) {
			return loaded;
		}
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			byte[] bytes = transformer().transformClassBytes(name, name, in == null ? null : in.readAllBytes());
			if (bytes == null) {
				throw new ClassNotFoundException(name);
			}
			return defineClass(name, bytes, 0, bytes.length);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	private IMixinTransformer transformer() throws IOException {
		if (transformer == null) {
			MixinBootstrap.init();
			try (InputStream in = getResourceAsStream("fabric.mod.json")) {
				Map<?, ?> mod = new Gson().fromJson(new InputStreamReader(in), Map.class);
				for (Object config : (List<?>) mod.get("mixins")) {
					Mixins.addConfiguration((String) config);
				}
			}
			transformer = Service.createTransformer();
		}
		return transformer;
	}

	public static class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {
		}

		private final Map<IPropertyKey, Object> properties = new HashMap<>();

		static IMixinTransformer createTransformer() {
			return ((Service) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
		}

		@Override
		public String getName() {
			return "GameClassLoader";
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public Phase getInitialPhase() {
			return Phase.DEFAULT;
		}

		@Override
		public IClassProvider getClassProvider() {
			return this;
		}

		@Override
		public IClassBytecodeProvider getBytecodeProvider() {
			return this;
		}

		@Override
		public ITransformerProvider getTransformerProvider() {
			return null;
		}

		@Override
		public IClassTracker getClassTracker() {
			return null;
		}

		@Override
		public IMixinAuditTrail getAuditTrail() {
			return null;
		}

		@Override
		public Collection<String> getPlatformAgents() {
			return List.of();
		}

		@Override
		public IContainerHandle getPrimaryContainer() {
			return new ContainerHandleVirtual(getName());
		}

		@Override
		public InputStream getResourceAsStream(String name) {
			return ClassLoader.getSystemResourceAsStream(name);
		}

		@Override
		public URL[] getClassPath() {
			return new URL[0];
		}

		@Override
		public Class<?> findClass(String name) throws ClassNotFoundException {
			return findClass(name, false);
		}

		@Override
		public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
			return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
		}

		@Override
		public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
			return findClass(name, initialize);
		}

		@Override
		public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
			return getClassNode(name, true);
		}

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
			return getClassNode(name, runTransformers, 0);
		}

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
			try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) {
					throw new ClassNotFoundException(name);
				}
				ClassNode node = new ClassNode();
				new ClassReader(in).accept(node, readerFlags);
				return node;
			}
		}

		@Override
		public IPropertyKey resolveKey(String name) {
			return new Key(name);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key) {
			return (T) properties.get(key);
		}

		@Override
		public void setProperty(IPropertyKey key, Object value) {
			properties.put(key, value);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) properties.getOrDefault(key, defaultValue);
		}

		@Override
		public String getPropertyString(IPropertyKey key, String defaultValue) {
			return (String) properties.getOrDefault(key, defaultValue);
		}
	}
}
