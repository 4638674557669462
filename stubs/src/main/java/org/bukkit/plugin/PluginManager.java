/** Stand-in for the Bukkit server API, not the real server: only what the Cylian plug-in and the stand-in server call. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldListener;
import org.bukkit.event.world.WorldSaveEvent;

public class PluginManager {

	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> handlers = new ArrayList<Method>();
	private final List<WorldListener> worldSaveListeners = new ArrayList<WorldListener>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				listeners.add(listener);
				handlers.add(method);
			}
		}
	}

	// Event.Type has WORLD_SAVE only, handled by WorldListener.onWorldSave
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		// Type, priority and plugin are ignored and the listener is cast to WorldListener, unlike
		// Bukkit, which dispatches by type and priority.
		worldSaveListeners.add((WorldListener) listener);
	}

	public void callEvent(Event event) {
		for (int i = 0; i < handlers.size(); i++) {
			if (handlers.get(i).getParameterTypes()[0].isInstance(event)) {
				try {
					handlers.get(i).invoke(listeners.get(i), event);
				} catch (InvocationTargetException e) {
					// Bukkit logs a handler's exception rather than rethrowing it.
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		if (event instanceof WorldSaveEvent) {
			for (WorldListener listener : worldSaveListeners) {
				listener.onWorldSave((WorldSaveEvent) event);
			}
		}
	}
}
