// Part of the small Brigadier replacement in stubs/: unknown, refused or incomplete input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
