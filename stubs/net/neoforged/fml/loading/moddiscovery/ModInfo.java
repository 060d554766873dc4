// Stand-in for NeoForge's ModInfo: a mod's entry in META-INF/neoforge.mods.toml.
package net.neoforged.fml.loading.moddiscovery;

public record ModInfo(String modId, String displayName, String version) {

    public String getDisplayName() {
        return displayName;
    }

    public String getVersion() {
        return version;
    }
}
