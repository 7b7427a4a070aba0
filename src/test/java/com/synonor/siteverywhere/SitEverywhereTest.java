package com.synonor.siteverywhere;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class SitEverywhereTest {
    private final File plugins = new File("target/plugins/" + System.nanoTime());
    private Server server;

    @Before
    public void start() throws Exception {
        server = new Server();
        server.enable(plugins);
        act("alice joins siteverywhere.sit,siteverywhere.block", "bob joins siteverywhere.player", "carol joins siteverywhere.player");
    }

    private Player act(String... lines) throws Exception {
        for (String line : lines) {
            server.act(line);
        }
        return server.getPlayer(lines[lines.length - 1].split(" ")[0]);
    }

    @Test
    public void sitCommand() throws Exception {
        assertEquals("SitStand at (0.00, 62.30, 0.00)", act("alice /sit").getVehicle().toString());
        assertEquals(List.of("§cYou are already sitting."), act("alice /sit").messages);
        assertEquals(List.of("§cYou don't have permission to do that."), act("bob /sit").messages);
        act("console /sit");
        assertEquals(List.of("§cThis command can only be used by players."), server.consoleMessages);
    }

    @Test
    public void clickingTheLowerHalfOfABlockWithAnEmptyHand() throws Exception {
        assertNull(act("bob clicks OAK_STAIRS", "alice clicks bob", "alice clicks TOP_OAK_STAIRS", "alice clicks TOP_OAK_SLAB",
            "alice clicks STONE", "alice holds STICK", "alice clicks OAK_STAIRS").getVehicle());
        assertNull(server.getPlayer("bob").getVehicle());
        assertEquals("SitStand at (0.50, 62.05, 1.50)", act("alice holds AIR", "alice clicks OAK_STAIRS").getVehicle().toString());
        assertEquals("SitStand at (0.50, 61.55, 1.50)", act("alice dismounts", "alice clicks WHITE_CARPET").getVehicle().toString());
    }

    @Test
    public void clickingAPlayer() throws Exception {
        assertEquals("SitStand at (0.00, 64.00, 0.00) riding alice", act("bob clicks alice").getVehicle().toString());
        assertEquals(List.of("§cThat player already has someone on their shoulders!"), act("carol clicks alice").messages);
        assertNull(act("bob dismounts", "bob clicks alice").getVehicle());
    }

    @Test
    public void dismountQuitAndDisableRemoveTheStand() throws Exception {
        var stand = act("alice /sit").getVehicle();
        act("alice dismounts");
        assertTrue(stand.isDead());
        stand = act("alice /sit").getVehicle();
        act("alice quits");
        assertTrue(stand.isDead());
        stand = act("bob clicks carol").getVehicle();
        server.disable();
        assertTrue(stand.isDead());
    }

    @Test
    public void editedMessage() throws Exception {
        var config = new File(plugins, "SitEverywhere/config.yml").toPath();
        Files.writeString(config, Files.readString(config).replace("&cYou don't have permission to do that.", "&aSit down first"));
        start();
        assertEquals(List.of("§aSit down first"), act("bob /sit").messages);
    }
}
