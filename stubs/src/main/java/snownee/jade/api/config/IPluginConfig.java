// Stand-in: Jade.
package snownee.jade.api.config;

public interface IPluginConfig { }
