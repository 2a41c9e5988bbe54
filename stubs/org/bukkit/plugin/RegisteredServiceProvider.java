// Stand-in of a service that a plug-in registered with the server.
package org.bukkit.plugin;

public abstract class RegisteredServiceProvider<T> {
	public abstract T getProvider();
}
