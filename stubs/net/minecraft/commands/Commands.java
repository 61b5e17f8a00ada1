// Stand-in for Minecraft's net.minecraft.commands.Commands: the server's commands, with vanilla's tellraw.
package net.minecraft.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public Commands() {
		// tellraw @s <json text>
		dispatcher.register(m_82127_("tellraw").executes(context -> {
			String[] words = context.getInput().split(" ", 3);
			// Only @s is accepted here, while Minecraft's tellraw takes any target selector.
			if (words.length < 3 || !words[1].equals("@s") || !(context.getSource().m_81373_() instanceof Player player))
				throw new CommandSyntaxException("tellraw: no target in " + context.getInput());
			player.m_5661_(Component.m_237113_(text(JsonParser.parseString(words[2]))), false);
			return 1;
		}));
	}

	/**
	 * Flattens the JSON to plain text from strings, arrays, text and extra, dropping styles and
	 * keys such as translate, which Minecraft resolves.
	 */
	private static String text(JsonElement json) {
		if (json.isJsonPrimitive())
			return json.getAsString();
		StringBuilder text = new StringBuilder();
		if (json.isJsonArray())
			json.getAsJsonArray().forEach(part -> text.append(text(part)));
		else {
			if (json.getAsJsonObject().has("text"))
				text.append(json.getAsJsonObject().get("text").getAsString());
			if (json.getAsJsonObject().has("extra"))
				text.append(text(json.getAsJsonObject().get("extra")));
		}
		return text.toString();
	}

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { // literal
		return LiteralArgumentBuilder.literal(name);
	}

	public CommandDispatcher<CommandSourceStack> m_82094_() { // getDispatcher
		return dispatcher;
	}

	public int m_230957_(CommandSourceStack source, String command) { // performPrefixedCommand
		String line = command.startsWith("/") ? command.substring(1) : command;
		try {
			return dispatcher.execute(line, source);
		} catch (CommandSyntaxException e) {
			System.out.println("[command] could not run: " + line);
			return 0;
		}
	}
}
