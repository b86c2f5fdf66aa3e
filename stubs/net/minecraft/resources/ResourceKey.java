// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: here it names a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(String name) {
}
