// Stand-in for the tgtools library's StringUtil, which no registry serves; only the member this plug-in calls.
package tgtools.util;

public class StringUtil {

	public static boolean isNullOrEmpty(String p_Value) {
		return null == p_Value || p_Value.length() == 0;
	}
}
