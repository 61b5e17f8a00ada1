// Example: the game's part, played on the stand-in host in stubs/. A server starts with its overworld in run/,
// one player joins, and each line of standard input is one thing the player does; what the player would see is printed.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public class DiminishingHealthExample {
	/**
	 * Printed once before input is read and again each time act returns false for a line.
	 */
	private static final String USAGE = "usage: tick N | eat ITEM | hurt AMOUNT | sleep | gamerule NAME true|false | score NAME VALUE | /COMMAND | hud | status";

	// Arguments: other mod ids to report as loaded, such as cravings modernfix
	public static void main(String[] args) throws Exception {
		Path run = Path.of("run");
		ModLoader.load(run, args);
		// The world save sits under the same run directory given to ModLoader.load, and exactly
		// one player, named Player, joins before any input is read.
		MinecraftServer server = new MinecraftServer(run.resolve("saves/world"));
		server.m_6846_().join("Player");
		System.out.println(USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// The loop ends when readLine returns null at the end of standard input; each line is
		// trimmed and split on runs of whitespace, so "  tick   5 " becomes [tick, 5].
		for (String line; (line = in.readLine()) != null;) {
			// The player is fetched again for every line, as element 0 of the list from
			// server.m_6846_().m_11314_().
			if (!act(server, server.m_6846_().m_11314_().get(0), line.trim().split("\\s+")))
				System.out.println(USAGE);
		}
		System.out.println("[server] stopped");
	}

	/**
	 * Returns true when the line was carried out, and false for an unknown word, a rejected value
	 * or a missing or unparsable argument, which main answers with the usage line.
	 */
	private static boolean act(MinecraftServer server, ServerPlayer player, String[] words) {
		try {
			// A first word starting with a slash runs the whole line, rejoined with single spaces,
			// as a command whose source is built from the player.
			if (words[0].startsWith("/")) {
				server.m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), player.m_20155_(), server.m_129783_(), 0, player.m_6302_(),
						player.m_5446_(), server, player), String.join(" ", words));
				return true;
			}
			// A blank line splits into one empty word, which reaches default and returns false.
			switch (words[0]) {
				case "tick" -> {
					// "tick 3" calls server.tick() three times; a count of zero or less runs none.
					for (int i = Integer.parseInt(words[1]); i > 0; i--)
						server.tick();
				}
				case "eat" -> {
					// The id goes through ResourceLocation.parse, so "eat apple" and "eat
					// minecraft:apple" name the same item; a null lookup result makes the line
					// fail.
					Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(words[1]));
					if (item == null)
						return false;
					player.eat(new ItemStack(item));
				}
				case "hurt" -> player.hurt(Float.parseFloat(words[1]));
				case "sleep" -> player.sleep();
				case "gamerule" -> {
					// The value must be exactly true or false, because Boolean.parseBoolean alone
					// would read any other word as false; the line succeeds only if set also
					// returns true.
					return words[2].matches("true|false") && server.m_129783_().m_6106_().m_5470_().set(words[1], Boolean.parseBoolean(words[2]));
				}
				case "score" -> {
					Scoreboard scoreboard = server.m_129783_().m_6188_();
					// When no objective of that name comes back, one is created with the name as
					// its display text and integer rendering, and then the player's score is set.
					Objective objective = scoreboard.m_83477_(words[1]);
					if (objective == null)
						objective = scoreboard.m_83436_(words[1], ObjectiveCriteria.f_83588_, Component.m_237113_(words[1]), ObjectiveCriteria.RenderType.INTEGER);
					scoreboard.m_83471_(player.m_6302_(), objective).m_83402_(Integer.parseInt(words[2]));
				}
				case "hud" -> Minecraft.m_91087_().renderGui();
				case "status" -> {
					System.out.println("max health: " + player.m_21233_());
					System.out.println("health: " + player.m_21223_());
					// Each active effect prints as its registry key followed by the value of
					// m_19557_, joined by commas.
					System.out.println("effects: " + player.m_21220_().stream()
							.map(effect -> ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_()) + " " + effect.m_19557_()).collect(Collectors.joining(", ")));
					System.out.println("advancements: " + String.join(", ", player.m_8960_().done()));
				}
				default -> {
					return false;
				}
			}
			return true;
		} catch (RuntimeException e) { // a missing or unreadable argument
			return false;
		}
	}
}
