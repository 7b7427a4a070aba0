/*
 * Bukkit plugin entry point that sets up the sitting feature and answers the /sit command.
 * onEnable creates the SitManager, registers SitListener, which reaches that manager through
 * getSitManager, and loads chat messages from config into static fields that getMessage returns.
 * The /sit command drops a stale sitting record, refuses players already seated or without
 * permission, and otherwise seats the player on the ground. onDisable removes every seat stand.
 */
package com.synonor.siteverywhere;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SitEverywhere extends JavaPlugin {
    private SitManager sitManager;
    /**
     * These static messages are filled only by loadMessages, so getMessage returns null for them
     * until onEnable has run.
     */
    private static String NO_PERMISSION_MSG;
    private static String ALREADY_SITTING_MSG;
    private static String PLAYER_ONLY_MSG;
    private static String PLAYER_OCCUPIED_MSG;

    @Override
    public void onEnable() {
        // Created first, so getSitManager is non-null once events start reaching SitListener.
        this.sitManager = new SitManager(this);
        getServer().getPluginManager().registerEvents(new SitListener(this), this);
        
        saveDefaultConfig();
        loadMessages();
        
        getLogger().info("SitEverywhere enabled!");
    }

    @Override
    public void onDisable() {
        if (sitManager != null) {
            sitManager.clearAllSittingPlayers();
        }
        getLogger().info("SitEverywhere disabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("sit")) {
            return false;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage(getMessage("player-only"));
            return true;
        }

        Player player = (Player) sender;
        
        // A tracked player who no longer rides anything has a stale entry; removing it and its
        // stand here lets the command seat them again instead of reporting already-sitting.
        if (player.getVehicle() == null && sitManager.isSitting(player)) {
            sitManager.unsitPlayer(player);
        }
        
        if (sitManager.isSitting(player)) {
            player.sendMessage(getMessage("already-sitting"));
            return true;
        }

        // Permission is checked after the sitting test, so a player without permission who is
        // already seated gets already-sitting rather than no-permission.
        if (!player.hasPermission("siteverywhere.sit")) {
            player.sendMessage(getMessage("no-permission"));
            return true;
        }

        sitManager.sitPlayerOnGround(player);
        return true;
    }

    public SitManager getSitManager() {
        return sitManager;
    }

    private void loadMessages() {
        // saveDefaultConfig writes config.yml only when it is missing, and reloadConfig rereads
        // the file, so the values below come from disk.
        saveDefaultConfig();
        reloadConfig();
        
        // A missing key falls back to the default text, and & codes such as &c become chat
        // colours.
        NO_PERMISSION_MSG = ChatColor.translateAlternateColorCodes('&', 
            getConfig().getString("messages.no-permission", "&cYou don't have permission to do that."));
        ALREADY_SITTING_MSG = ChatColor.translateAlternateColorCodes('&', 
            getConfig().getString("messages.already-sitting", "&cYou are already sitting."));
        PLAYER_ONLY_MSG = ChatColor.translateAlternateColorCodes('&', 
            getConfig().getString("messages.player-only", "&cThis command can only be used by players."));
        PLAYER_OCCUPIED_MSG = ChatColor.translateAlternateColorCodes('&', 
            getConfig().getString("messages.player-occupied", "&cThat player already has someone on their shoulders!"));
    }

    /**
     * Unknown keys give an empty string rather than null.
     */
    public String getMessage(String key) {
        switch (key) {
            case "no-permission":
                return NO_PERMISSION_MSG;
            case "already-sitting":
                return ALREADY_SITTING_MSG;
            case "player-only":
                return PLAYER_ONLY_MSG;
            case "player-occupied":
                return PLAYER_OCCUPIED_MSG;
            default:
                return "";
        }
    }
}
