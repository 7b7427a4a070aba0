/*
 * Drives the plugin named in plugin.yml through text lines given to Server.act, then checks which
 * stand each player ends up on and what gets printed. JUnit makes a new instance for each test, so
 * each test gets its own plugins folder and a server started by start. In that server alice holds
 * siteverywhere.sit and siteverywhere.block, while bob and carol hold only siteverywhere.player.
 * Standard output is redirected into printed, which lets said capture player and console messages
 * between calls.
 */
package com.synonor.siteverywhere;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class SitEverywhereTest {
    /**
     * The nanoTime suffix gives each instance a new folder, so a config.yml edited in one test is
     * not seen by another.
     */
    private final File plugins = new File("target/plugins/" + System.nanoTime());
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        // Autoflush pushes each println into printed before said reads it.
        System.setOut(new PrintStream(printed, true, UTF_8));
        server = new Server();
        server.enable(plugins);
        // Players are placed at x = 10 × the number already joined, so alice stands at (0, 64, 0)
        // and bob at (10, 64, 0).
        act("alice joins siteverywhere.sit,siteverywhere.block", "bob joins siteverywhere.player", "carol joins siteverywhere.player");
    }

    /** Carries out the lines and returns the player of the last one. */
    private Player act(String... lines) throws Exception {
        Player player = null;
        for (String line : lines) {
            player = server.act(line);
        }
        return player;
    }

    /** What the server prints, messages to players and the console included, while it carries out the lines. */
    private String said(String... lines) throws Exception {
        // Only output from these lines is returned, not output left over from earlier steps.
        printed.reset();
        act(lines);
        return printed.toString(UTF_8);
    }

    @Test
    public void sitCommand() throws Exception {
        // The stand is 1.70 below alice's y of 64, which gives 62.30.
        assertEquals("SitStand at (0.00, 62.30, 0.00)", act("alice /sit").getVehicle().toString());
        assertEquals("alice <- §cYou are already sitting.\n", said("alice /sit"));
        assertEquals("bob <- §cYou don't have permission to do that.\n", said("bob /sit"));
        assertEquals("console <- §cThis command can only be used by players.\n", said("console /sit"));
    }

    @Test
    public void clickingTheLowerHalfOfABlockWithAnEmptyHand() throws Exception {
        // Bob lacks siteverywhere.block.
        assertNull(act("bob clicks OAK_STAIRS").getVehicle());
        // None of these seats alice: a player she lacks siteverywhere.player for, top halves, a
        // full block, and a held stick.
        assertNull(act("alice clicks bob", "alice clicks TOP_OAK_STAIRS", "alice clicks TOP_OAK_SLAB", "alice clicks STONE",
            "alice holds STICK", "alice clicks OAK_STAIRS").getVehicle());
        // The clicked block is at (0, 63, 1). The stand is centred at +0.5 on x and z, 0.95 below
        // the block for stairs and 1.45 below for carpet.
        assertEquals("SitStand at (0.50, 62.05, 1.50)", act("alice holds AIR", "alice clicks OAK_STAIRS").getVehicle().toString());
        assertEquals("SitStand at (0.50, 61.55, 1.50)", act("alice dismounts", "alice clicks WHITE_CARPET").getVehicle().toString());
    }

    @Test
    public void clickingAPlayer() throws Exception {
        assertEquals("SitStand at (0.00, 64.00, 0.00) riding alice", act("bob clicks alice").getVehicle().toString());
        assertEquals("carol <- §cThat player already has someone on their shoulders!\n", said("carol clicks alice"));
        assertNull(act("bob dismounts", "bob clicks alice").getVehicle());
    }

    @Test
    public void quitAndDisableRemoveTheStand() throws Exception {
        assertNull(act("alice /sit", "alice quits").getVehicle());
        Player bob = act("bob clicks carol");
        server.disable();
        assertNull(bob.getVehicle());
    }

    @Test
    public void editedMessage() throws Exception {
        var config = new File(plugins, "SitEverywhere/config.yml").toPath();
        // The edit goes to the copy in the plugins folder, so a second start reads it back.
        Files.writeString(config, Files.readString(config).replace("&cYou don't have permission to do that.", "&aSit down first"));
        start();
        assertEquals("bob <- §aSit down first\n", said("bob /sit"));
    }
}
