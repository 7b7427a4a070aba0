// Stands in for Bukkit.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public record Block(Material getType, BlockData getBlockData, Location getLocation) { }
