// Stand-in for Blaze3D's InputConstants: keyboard keys by their GLFW codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public static final int KEY_LSHIFT = 340;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {}

    public enum Type {
        KEYSYM;

        /**
         * Makes a new Key on each call, unlike Minecraft, which caches one per code.
         */
        public Key getOrCreate(int keyCode) {
            return new Key(this, keyCode);
        }
    }

    public record Key(Type type, int value) {

        public int getValue() {
            return value;
        }

        public String getName() {
            return "key.keyboard." + switch (value) {
                case -1 -> "unknown";
                case KEY_LSHIFT -> "left.shift";
                default -> Character.toString(Character.toLowerCase(value));
            };
        }
    }
}
