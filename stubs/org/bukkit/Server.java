// Stands in for a Bukkit server.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Slab;
import org.bukkit.block.data.type.Stairs;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.event.entity.EntityDismountEvent;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final CommandSender console = message -> System.out.println("console <- " + message);
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private Map<String, Map<?, ?>> description;
    private JavaPlugin plugin;

    public PluginManager getPluginManager() { return pluginManager; }

    public void enable(File pluginsFolder) throws ReflectiveOperationException {
        description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = "" + description.get("name");
        plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name));
        plugin.onEnable();
    }

    /** Carries out one player's action and returns that player (null for the console). */
    public Player act(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        Player player = players.get(words[0]);
        String action = words[1], object = words.length > 2 ? words[2] : "", label = action.substring(1);
        if (action.equals("joins")) {
            players.put(words[0], new Player(words[0], List.of(object.split(",")), new Location(world, 10 * players.size(), 64, 0)));
        } else if (action.startsWith("/") && description.get("commands").containsKey(label)) {
            plugin.onCommand(player == null ? console : player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
        } else if (action.equals("holds")) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(object)));
        } else if (action.equals("clicks") && players.containsKey(object)) {
            // One event is fired with no hand, where Bukkit fires it once for each hand.
            pluginManager.callEvent(new PlayerInteractAtEntityEvent(player, players.get(object)));
        } else if (action.equals("clicks")) {
            boolean top = object.startsWith("TOP_");
            object = object.replace("TOP_", "");
            BlockData data = object.endsWith("_STAIRS") ? (Stairs) () -> top ? Bisected.Half.TOP : Bisected.Half.BOTTOM
                : object.endsWith("_SLAB") ? (Slab) () -> top ? Slab.Type.TOP : Slab.Type.BOTTOM : new BlockData() { };
            Block block = new Block(Material.valueOf(object), data, player.getLocation().add(0, -1, 1));
            // One event is fired with no hand, where Bukkit fires it once for each hand.
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
        } else if (action.equals("dismounts") && player.getVehicle() != null) {
            player.leaveVehicle();
            // The event fires after the player has already left the stand and cannot be cancelled,
            // unlike Spigot, which fires it before and lets it be cancelled.
            pluginManager.callEvent(new EntityDismountEvent(player));
        } else if (action.equals("quits")) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            players.remove(words[0]);
        }
        return players.getOrDefault(words[0], player);
    }

    public void disable() { plugin.onDisable(); }

    private void showPlayers() {
        for (Player player : players.values()) {
            System.out.println("  " + player + (player.getVehicle() == null ? " stands" : " sits on " + player.getVehicle()));
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        server.enable(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.act(in.nextLine());
            server.showPlayers();
        }
        server.disable();
        server.showPlayers();
    }
}
