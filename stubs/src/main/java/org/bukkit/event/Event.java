// Stand-in for the server's base event.
package org.bukkit.event;

public abstract class Event {
}
