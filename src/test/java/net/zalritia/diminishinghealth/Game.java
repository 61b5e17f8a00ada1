/*
 * Each instance builds one world and drives it. The constructor copies System.out into a buffer,
 * loads mods along with any extra mod ids, and makes a new world folder under target/test-run. It
 * then joins one player named Player. The helpers reach the mod's player and world variables
 * through the server. They also feed in damage, eating, commands, the game rule, scores and config
 * edits.
 */
package net.zalritia.diminishinghealth;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.zalritia.diminishinghealth.network.DiminishingHealthModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

// Test helper: a world on the stand-in host with one player, played as the example plays it, keeping what the player saw
public class Game {
	/**
	 * These are shared by every Game, so all tests read and edit one client config file.
	 */
	static final Path RUN = Path.of("target", "test-run");
	static final Path CLIENT_CONFIG = RUN.resolve("config/Diminishing_Health-Client.toml");
	/**
	 * Counts edits across all games. The nth edit stamps its file n seconds ahead of now, so each
	 * edit is later than any before it.
	 */
	private static long edits;
	/**
	 * The real output stream is saved before any Game replaces System.out. Each tee writes here,
	 * not to the previous Game's stream, so only the newest Game captures output.
	 */
	private static final PrintStream CONSOLE = System.out;
	private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
	final MinecraftServer server;
	final Path serverConfig;

	Game(String... otherMods) throws Exception {
		// Autoflush is on, so each println reaches both the buffer and the console at once.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				seen.write(b);
				CONSOLE.write(b);
			}
		}, true));
		// Extra ids such as "modernfix" or "cravings" load those mods alongside this one.
		ModLoader.load(RUN, otherMods);
		// A new temp world folder per game keeps server configs from carrying over between tests.
		Path world = Files.createTempDirectory(Files.createDirectories(RUN), "world");
		serverConfig = world.resolve("serverconfig/Diminishing_Health.toml");
		server = new MinecraftServer(world);
		server.m_6846_().join("Player");
	}

	ServerPlayer player() {
		return server.m_6846_().m_11314_().get(0);
	}

	DiminishingHealthModVariables.PlayerVariables vars() {
		// Gives null if the player has no variables capability.
		return player().getCapability(DiminishingHealthModVariables.PLAYER_VARIABLES).orElse(null);
	}

	DiminishingHealthModVariables.MapVariables world() {
		return DiminishingHealthModVariables.MapVariables.get(server.m_129783_());
	}

	// What the player saw since the last call
	String seen() {
		String text = seen.toString();
		seen.reset();
		return text;
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++)
			server.tick();
	}

	void setMax(double max) {
		// The stored value is set first, then HealthSet applies it to the player. The tests read
		// m_21233_ afterwards.
		vars().currentMaxHealth = max;
		HealthSet.execute(player());
	}

	void die() {
		player().hurt(player().m_21223_());
	}

	void eat(String item) {
		player().eat(new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(item))));
	}

	void command(String command) {
		// Runs as the player at permission level 0. The dispatcher picks the command by the first
		// word of the line.
		server.m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, player().m_20182_(), player().m_20155_(), server.m_129783_(), 0, "Player", player().m_5446_(),
				server, player()), command);
	}

	void gamerule(boolean hardmode) {
		server.m_129783_().m_6106_().m_5470_().set("hardmodeEnabled", hardmode);
	}

	void score(String name, int value) {
		Scoreboard scoreboard = server.m_129783_().m_6188_();
		Objective objective = scoreboard.m_83477_(name);
		// The objective is made on first use, so any new name can take a score.
		if (objective == null)
			objective = scoreboard.m_83436_(name, ObjectiveCriteria.f_83588_, Component.m_237113_(name), ObjectiveCriteria.RenderType.INTEGER);
		scoreboard.m_83471_("Player", objective).m_83402_(value);
	}

	int score(String name) {
		// The objective must already exist, made either by score(name, value) or by the code under
		// test.
		return server.m_129783_().m_6188_().m_83471_("Player", server.m_129783_().m_6188_().m_83477_(name)).m_83400_();
	}

	// Edits one value of a config file as a player would, in a text editor
	static void set(Path config, String key, String value) throws Exception {
		// Replaces the rest of every line that starts with the quoted key. The value goes in as
		// raw TOML, so string values need their own quotes. For example, "Health Lost on Death"
		// set to "30" turns "= 50" into "= 30".
		Files.writeString(config, Files.readString(config).replaceAll("\"" + key + "\" = .*", "\"" + key + "\" = " + value));
		// The first edit is stamped 1 second ahead of now, the second 2 seconds, and so on.
		Files.setLastModifiedTime(config, FileTime.fromMillis(System.currentTimeMillis() + 1000 * ++edits));
	}

	void setServer(String key, String value) throws Exception {
		set(serverConfig, key, value);
	}

	static String hud() {
		// Output is swapped only while the HUD draws. Those lines reach the returned text and not
		// the Game's seen buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream drawn = new ByteArrayOutputStream();
		System.setOut(new PrintStream(drawn, true));
		Minecraft.m_91087_().renderGui();
		System.setOut(out);
		return drawn.toString();
	}
}
