// Stand-in for the tgtools plug-in host, which no registry serves: it loads the plug-in as the host does,
// runs it once with its eight command-line arguments and prints what it returns.
import tgtools.plugin.IPlugin;

public class PluginHost {

	public static void main(String[] args) throws Exception {
		IPlugin plugin = new dqit.mail.Plugin();
		plugin.load();
		System.out.println("[" + plugin.execute((Object[]) args) + "]");
		plugin.unload();
	}
}
