// Stand-in for the server console: prints each message and keeps it to be read back.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender {

    private final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        System.out.println(message);
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }
}
