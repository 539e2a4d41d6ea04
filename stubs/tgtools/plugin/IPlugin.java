// Stand-in for the tgtools plug-in framework's plug-in interface, which its host hands in; only the members this plug-in uses.
package tgtools.plugin;

public interface IPlugin {

	void load() throws Exception;

	void unload() throws Exception;

	Object execute(Object... params) throws Exception;
}
