// Stand-in: marks a class holding event handlers.
package org.bukkit.event;

public interface Listener {
}
