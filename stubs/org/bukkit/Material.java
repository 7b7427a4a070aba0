// Stands in for Bukkit.
package org.bukkit;

public enum Material { AIR, STONE, STICK, OAK_STAIRS, OAK_SLAB, WHITE_CARPET }
