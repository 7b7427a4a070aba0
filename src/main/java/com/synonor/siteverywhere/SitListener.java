/*
 * Turns player clicks into seats and clears seats when players leave them. A bare-handed
 * right-click on a stair, slab, step or carpet seats the player on that block unless it is an
 * upper half. A right-click on another player seats the clicker on that player. Both paths require
 * that the clicker neither rides anything nor is tracked as sitting, and each needs its own
 * permission. Dismounting or quitting removes the player's stand through SitManager.
 */
package com.synonor.siteverywhere;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.spigotmc.event.entity.EntityDismountEvent;

public class SitListener implements Listener {
    private final SitEverywhere plugin;
    /**
     * Time in milliseconds of each player's last accepted entity click; entries are overwritten,
     * not removed.
     */
    private final Map<UUID, Long> cooldown = new HashMap<>();

    public SitListener(SitEverywhere plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockRightClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }

        Player player = event.getPlayer();
        Block block = event.getClickedBlock();
        SitManager sitManager = plugin.getSitManager();
        
        if (player.getVehicle() != null || sitManager.isSitting(player)) {
            return;
        }
        
        if (block == null || !player.hasPermission("siteverywhere.block")) {
            return;
        }

        ItemStack itemInHand = player.getInventory().getItemInMainHand();
        // Only an empty main hand seats the player, so right-clicking with an item keeps its usual
        // use, such as placing a block.
        if (itemInHand != null && itemInHand.getType() != Material.AIR) {
            return;
        }

        if (isSittable(block)) {
            try {
                // Upper-half stairs and top slabs return without cancelling, so those clicks act
                // as normal and do not seat the player.
                if (block.getBlockData() instanceof org.bukkit.block.data.Bisected) {
                    org.bukkit.block.data.Bisected bisected = 
                        (org.bukkit.block.data.Bisected) block.getBlockData();
                    if (bisected.getHalf() == org.bukkit.block.data.Bisected.Half.TOP) {
                        return;
                    }
                }
                
                if (block.getBlockData() instanceof org.bukkit.block.data.type.Slab) {
                    org.bukkit.block.data.type.Slab slab = 
                        (org.bukkit.block.data.type.Slab) block.getBlockData();
                    if (slab.getType() == org.bukkit.block.data.type.Slab.Type.TOP) {
                        return;
                    }
                }
            } catch (NoClassDefFoundError e) {
                // Block data API unavailable; sit without the top-half check
            }
            
            sitManager.sitPlayerOnBlock(player, block);
            // Cancelling keeps the click from also acting on the block once the player is seated.
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerRightClick(PlayerInteractAtEntityEvent event) {
        Player clicker = event.getPlayer();
        if (cooldown.containsKey(clicker.getUniqueId())) {
            // A click less than 250 ms after the last accepted one is dropped without updating the
            // time. For example, clicks at 1000 and 1200 ms keep the stored time at 1000, and the
            // second click is ignored.
            if (System.currentTimeMillis() - cooldown.get(clicker.getUniqueId()) < 250) {
                // spam click protection
                return;
            }
        }
        // The time is stored before the target check, so clicks on any entity, not only players,
        // restart the 250 ms window.
        cooldown.put(clicker.getUniqueId(), System.currentTimeMillis());
        
        if (!(event.getRightClicked() instanceof Player)) {
            return;
        }

        Player target = (Player) event.getRightClicked();
        SitManager sitManager = plugin.getSitManager();
        
        if (clicker.getVehicle() != null || sitManager.isSitting(clicker)) {
            return;
        }

        if (!clicker.hasPermission("siteverywhere.player")) {
            return;
        }
        
        // sitPlayerOnPlayer itself checks whether the target already carries a passenger and
        // messages the clicker if so. The event is cancelled in that case too.
        sitManager.sitPlayerOnPlayer(clicker, target);
        event.setCancelled(true);
    }

    @EventHandler
    public void onDismount(EntityDismountEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();
        // Getting off any vehicle ends the sit; unsitPlayer does nothing for players without a
        // tracked stand.
        plugin.getSitManager().unsitPlayer(player);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Clearing on quit leaves no stand behind for a player who has gone.
        plugin.getSitManager().unsitPlayer(event.getPlayer());
    }

    private boolean isSittable(Block block) {
        try {
            // Block data types catch stairs and slabs first. Carpets and other blocks fall through
            // to the name check, which accepts any material whose name contains STAIRS, SLAB, STEP
            // or CARPET.
            if (block.getBlockData() instanceof org.bukkit.block.data.type.Stairs ||
                block.getBlockData() instanceof org.bukkit.block.data.type.Slab) {
                return true;
            }
        } catch (NoClassDefFoundError e) {
            // Block data API unavailable; fall back to the material name
        }
        
        String typeName = block.getType().name();
        return typeName.contains("STAIRS") || 
               typeName.contains("SLAB") || 
               typeName.contains("STEP") ||
               typeName.contains("CARPET");
    }
}
