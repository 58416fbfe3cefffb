// Stand-in of the server API (not the real server): the console prints to standard output and
// keeps what it was sent.
package org.bukkit.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConsoleCommandSender implements CommandSender {
    public final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message.replaceAll("§.", ""));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
