// Stand-in for Mojang's Brigadier com.mojang.brigadier.exceptions.CommandSyntaxException: a line that is no command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	/**
	 * Takes a plain message, unlike Brigadier's, which takes an exception type and a message.
	 */
	public CommandSyntaxException(String message) {
		super(message);
	}
}
