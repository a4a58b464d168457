/*
 * Holds settings that the Simple XML framework maps from XML: an executable path, an entity
 * library path and optional parameters, which stay null when absent.
 */
package Bridedex.Baseline;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Configuration {
	@Element
	private String exefilepath;
	public String GetExefilepath(){
		return exefilepath;
	}
	@Element
	private String entitylibrarypath;
	@Element(required = false)
	private String parameters;
	public String GetParameters(){
		return parameters;
	}
	public String GetEntityLibraryPath(){
		return entitylibrarypath;
	}
}
