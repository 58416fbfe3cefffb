// Stand-in of the server API (not the real server): the plug-ins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class in this stub; Bukkit's PluginManager is an interface.
 */
public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private static class Handler {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final EventHandler annotation;

        Handler(Listener listener, Plugin plugin, Method method) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.annotation = method.getAnnotation(EventHandler.class);
        }
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public List<Plugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /** Runs onDisable once, then drops the plug-in's handlers and tasks. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        ((JavaPlugin) plugin).setEnabled(false);
        handlers.removeIf(handler -> handler.plugin == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Handlers are added even when the plug-in is disabled, whereas Bukkit throws
        // IllegalPluginAccessException in that case.
        Set<Method> methods = new LinkedHashSet<>();
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) methods.add(method);
        }
        for (Method method : methods) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, plugin, method));
            }
        }
    }

    public void unregisterAll(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    /** Runs the handlers registered when the call starts, LOWEST priority first. */
    public void callEvent(Event event) {
        List<Handler> due = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) due.add(handler);
        }
        due.sort(Comparator.comparing(handler -> handler.annotation.priority()));
        // Handlers here also run for cancelled events, while Bukkit skips a handler whose
        // EventHandler sets ignoreCancelled.
        for (Handler handler : due) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException ex) {
                ex.getCause().printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }
    }
}
