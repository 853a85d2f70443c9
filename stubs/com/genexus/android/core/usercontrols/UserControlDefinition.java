// Stand-in for the app runtime (not in this repository): a user control's registration, its name and class.
package com.genexus.android.core.usercontrols;

public class UserControlDefinition {
	public final String Name;
	public final Class<?> ClassName;
	public boolean IsScrollable = true;

	public UserControlDefinition(String name, Class<?> className) {
		Name = name;
		ClassName = className;
	}
}
