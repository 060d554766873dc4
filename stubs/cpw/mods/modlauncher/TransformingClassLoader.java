// Stand-in for ModLauncher's TransformingClassLoader: game and mod classes from directories pass through Mixin as they load.
package cpw.mods.modlauncher;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {

    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                // Only classes found as plain files outside cpw.mods pass through Mixin here;
                // anything from a jar loads untouched from the parent, unlike ModLauncher.
                URL url = name.startsWith("cpw.mods.") ? null : getParent().getResource(name.replace('.', '/') + ".class");
                if (url == null || !"file".equals(url.getProtocol())) {
                    return super.loadClass(name, resolve);
                }
                byte[] bytes = transformer().transformClassBytes(name, name, read(url));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    private synchronized IMixinTransformer transformer() {
        if (transformer == null) {
            transformer = MixinServiceModLauncher.boot();
        }
        return transformer;
    }

    static byte[] read(URL url) {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
