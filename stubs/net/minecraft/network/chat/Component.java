// Stand-in for Minecraft's Component: a text and its contents.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public final class Component {

    private final Object contents;

    private Component(Object contents) {
        this.contents = contents;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(new TranslatableContents(key, args));
    }

    public Object getContents() {
        return contents;
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
